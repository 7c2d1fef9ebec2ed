/*
 * Holds static definitions for a sign-in API: two client keys, a builder that creates
 * SignInApiClient instances, and a builder that throws when used. The static block builds
 * signInApi from the primary builder and key under the name "SignIn.API". The secondary builder
 * and key are only null-checked there.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import app.api.ApiDefinition;
import app.client.SignInApiClient;
import app.common.Checks;

public final class SignInApi {
    public static final ApiDefinition.ClientKey<SignInApiClient> clientKey = new ApiDefinition.ClientKey<>();
    public static final ApiDefinition.ClientKey<SignInApiClient> secondaryClientKey = new ApiDefinition.ClientKey<>();
    public static final ApiDefinition.ClientBuilder<SignInApiClient, SignInConfig> clientBuilder = new SignInClientBuilder();
    public static final ApiDefinition.ClientBuilder<SignInApiClient, Object> unsupportedBuilder = new UnsupportedClientBuilder();
    public static final ApiDefinition<SignInConfig> signInApi;

    static {
        new Scope("profile");
        new Scope("email");
        signInApi = new ApiDefinition<>("SignIn.API", clientBuilder, clientKey);
        Checks.checkNotNull(unsupportedBuilder, "Cannot construct an Api with a null ClientBuilder");
        Checks.checkNotNull(secondaryClientKey, "Cannot construct an Api with a null ClientKey");
    }
}
