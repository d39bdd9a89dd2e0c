/*
 * Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): signs in locally with the
 * credential a provider's sign-in gave.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Any non-empty token signs in here, whatever its provider, while Firebase Auth verifies it
     * with its server.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Task.forException(new IllegalArgumentException("credential holds no token"));
        }
        currentUser = new FirebaseUser();
        return Task.forResult(new AuthResult());
    }

    public void signOut() {
        currentUser = null;
    }
}
