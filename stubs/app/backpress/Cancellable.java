package app.backpress;

/**
 * Stand-in for androidx.activity's package-private Cancellable: something a back-pressed callback
 * can cancel.
 */
public interface Cancellable {
    void cancel();
}
