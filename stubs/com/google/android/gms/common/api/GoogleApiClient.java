package com.google.android.gms.common.api;

/**
 * Stand-in for the play-services API client whose two connection callback types the app.signin
 * client builders take.
 */
public abstract class GoogleApiClient {
    /**
     * Both interfaces are empty here, unlike play-services, which declares onConnected,
     * onConnectionSuspended and onConnectionFailed.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
