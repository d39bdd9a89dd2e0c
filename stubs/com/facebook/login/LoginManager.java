/*
 * Stand-in for the Facebook SDK login (com.facebook.login.LoginManager): the login screen is an
 * Intent started for a result. The result Intent carries the account (EXTRA_* keys); no result,
 * RESULT_CANCELED or no token is a cancel or an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * Every login here expires 60 days after finishLogin runs (60×24×60×60×1000 ms), while the
     * Facebook SDK takes the expiry from the login response.
     */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The permissions are only copied into the Intent here, whereas the Facebook SDK rejects
     * publish permissions with a FacebookException.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            Log.d("FacebookLogin", "login canceled");
            if (callback != null) callback.onCancel();
            return;
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null || token.isEmpty()) {
            if (callback != null) callback.onError(new FacebookException("login result holds no access token"));
            return;
        }
        AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_ID), System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME)));
        if (callback != null) callback.onSuccess(new LoginResult(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
