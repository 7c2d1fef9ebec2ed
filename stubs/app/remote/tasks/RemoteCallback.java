package app.remote.tasks;

import android.os.Bundle;

/**
 * Stand-in for the measurement service's result callback that ServiceCallWithListener registers:
 * receives one result bundle.
 */
public interface RemoteCallback {
    void onResult(Bundle result);
}
