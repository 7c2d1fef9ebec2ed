package support.resultreceiver;

import android.support.v4.os.ResultReceiver;

/**
 * Stand-in for the support library's package-private ResultReceiver.MyResultReceiver: the binder
 * side of one ResultReceiver, which hands each result it receives to that receiver.
 */
public class ResultReceiverBinder extends IResultReceiver.Stub {
    public final ResultReceiver receiver;

    public ResultReceiverBinder(ResultReceiver receiver) {
        this.receiver = receiver;
    }
}
