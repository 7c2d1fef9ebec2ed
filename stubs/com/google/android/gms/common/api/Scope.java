package com.google.android.gms.common.api;

/**
 * Stand-in for the play-services sign-in scope that app.signin.SignInApi names: one scope string.
 */
public class Scope {
    public final String scopeUri;

    public Scope(String scopeUri) {
        // Takes a null or empty string, unlike the play-services Scope, which throws for one.
        this.scopeUri = scopeUri;
    }
}
