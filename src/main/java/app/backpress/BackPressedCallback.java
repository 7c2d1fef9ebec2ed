/*
 * Abstract back-press handler that holds an enabled flag and a copy-on-write list of Cancellable
 * handles; subclasses implement the back action.
 */
package app.backpress;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackPressedCallback {

    public CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<>();
    public boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
