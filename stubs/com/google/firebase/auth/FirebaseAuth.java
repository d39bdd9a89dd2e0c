/*
 * Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): signs in locally with the
 * credential a provider's sign-in gave; the user id is derived from provider and token.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Task.forException(new IllegalArgumentException("credential holds no token"));
        }
        String uid = UUID.nameUUIDFromBytes((credential.provider + ":" + credential.token).getBytes()).toString();
        currentUser = new FirebaseUser(uid, credential.provider);
        return Task.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }
}
