/*
 * Stand-in for a Firebase Auth credential (com.google.firebase.auth.AuthCredential): a provider
 * and the token that provider's sign-in gave.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
