package app.signin;

/**
 * Stand-in for the play-services sign-in options that SignInApi and SignInClientBuilder name.
 */
public class SignInConfig {
}
