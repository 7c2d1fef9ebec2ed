/*
 * Binder stub for receiving results: the constructor registers the stub under its descriptor, and
 * onTransact decodes an incoming call into a result code and an optional Bundle. The decoded
 * result goes to the receiver field of ResultReceiverBinder, so any concrete stub must be that
 * subclass. Proxy only wraps a remote binder and adds no outgoing calls.
 */
package support.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public interface IResultReceiver extends IInterface {

    public abstract static class Stub  extends Binder implements IResultReceiver  {
        public static final int defaultFlags;

        static {
            defaultFlags = 0;
        }

        /**
         * attachInterface lets queryLocalInterface return this object directly to callers in the
         * same process.
         */
        public Stub() {this.attachInterface(this, "android.support.v4.os.IResultReceiver");}

        @Override
        public IBinder asBinder() {return this;}

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This answers descriptor queries from the remote side with the interface name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                // A FIRST_CALL_TRANSACTION carries a result. The delivery below casts this to
                // ResultReceiverBinder, so any other subclass fails with ClassCastException.
                case IBinder.FIRST_CALL_TRANSACTION:
                    // A parcel written for a different interface is rejected before any field is
                    // read.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // The sender's presence flag: 0 means the result Bundle is null.
                    if (data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // Deliver the result to the enclosing ResultReceiver
                    ((ResultReceiverBinder) this).receiver.send(resultCode, resultData);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

        }

        public static class Proxy implements IResultReceiver {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

    }


}
