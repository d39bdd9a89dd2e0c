/*
 * Stand-in for a Firebase Auth sign-in result (com.google.firebase.auth.AuthResult).
 */
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
