package app.client;

/**
 * Stand-in for the play-services sign-in result callback that app.signin.SignInClient takes.
 */
public interface SignInCallback {
}
