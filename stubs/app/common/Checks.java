package app.common;

/**
 * Stand-in for the play-services precondition helper that app.signin.SignInApi calls.
 */
public final class Checks {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
