/*
 * Primary client factory for the sign-in API, used by SignInApi to build signInApi; it turns
 * connection parameters into a SignInApiClient.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import app.api.ApiDefinition;
import app.client.SignInApiClient;
import app.common.ClientConfig;

public final class SignInClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options must be sign-in options; the cast fails otherwise.
        SignInConfig signInConfig = (SignInConfig) options;
        // The client is built from the context, looper, config and the two connection listeners;
        // the options object plays no part beyond the cast above.
        return new SignInApiClient(context, looper, config, connectionCallbacks, connectionFailedListener);
    }
}
