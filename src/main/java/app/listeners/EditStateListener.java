/*
 * Callback contract through which an implementer is told of a loading flag and a reset.
 */
package app.listeners;

public interface EditStateListener {

    void setLoading(boolean isLoading);

    void onReset();
}
