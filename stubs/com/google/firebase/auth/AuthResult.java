/*
 * Stand-in for a Firebase Auth sign-in result (com.google.firebase.auth.AuthResult).
 */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
