/*
 * Stand-in for a Firebase Auth user (com.google.firebase.auth.FirebaseUser).
 */
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
