package app.common;

/**
 * Stand-in for the play-services account accessor that app.signin.SignInClient takes.
 */
public interface AccountAccessor {
}
