/*
 * Contract for a sign-in client: start and stop sign-in, pass results to a callback, and receive
 * completion with an account accessor.
 */
package app.signin;

import app.api.ApiDefinition;
import app.client.SignInCallback;
import app.common.AccountAccessor;

public interface SignInClient extends ApiDefinition.Client {
    void handleSignInResult(SignInCallback callback);

    void onSignInComplete(AccountAccessor accountAccessor, boolean flag);

    void startSignIn();

    void stopSignIn();
}
