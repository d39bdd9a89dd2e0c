/*
 * Stand-in for a Google account (com.google.android.gms.auth.api.signin.GoogleSignInAccount).
 */
package com.google.android.gms.auth.api.signin;

/**
 * Email comes from the result extras even without requestEmail, whereas Google Sign-In then gives
 * null.
 */
public class GoogleSignInAccount {
    private final String id, idToken, displayName, email, givenName;

    GoogleSignInAccount(String id, String idToken, String displayName, String email, String givenName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
        this.givenName = givenName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }
}
