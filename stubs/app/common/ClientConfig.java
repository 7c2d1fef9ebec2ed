package app.common;

/**
 * Stand-in for the play-services client settings passed to the app.signin client builders.
 */
public class ClientConfig {
}
