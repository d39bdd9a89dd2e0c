/*
 * Stand-in for the Google Sign-In client (com.google.android.gms.auth.api.signin.GoogleSignInClient):
 * the sign-in screen is an Intent to be started for a result (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("request_email", options.email);
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
