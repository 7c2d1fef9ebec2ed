package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import app.api.ApiDefinition;
import app.common.ClientConfig;

/**
 * Stand-in for the play-services sign-in client that app.signin.SignInClientBuilder creates; it
 * connects to nothing.
 */
public class SignInApiClient implements ApiDefinition.Client {
    public SignInApiClient(Context context, Looper looper, ClientConfig config,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }
}
