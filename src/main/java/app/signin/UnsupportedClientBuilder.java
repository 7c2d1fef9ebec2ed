/*
 * Builder that refuses to create clients: every buildClient call throws NoSuchMethodError.
 * SignInApi keeps it as the secondary builder and only checks it for null.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import app.api.ApiDefinition;
import app.common.ClientConfig;

public final class UnsupportedClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // NoSuchMethodError is an Error, not an Exception, so catch (Exception) handlers do not
        // stop it.
        throw new NoSuchMethodError();
    }
}
