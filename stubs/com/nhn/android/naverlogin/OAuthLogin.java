/*
 * Stand-in for the Naver login SDK (com.nhn.android.naverlogin.OAuthLogin): the login screen is an
 * Intent started for a result; its extras (EXTRA_* keys) carry the tokens and the profile.
 * RESULT_CANCELED, no result or no access token is a failed login. requestApi answers the
 * profile URL from that profile and reaches no network.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLogin {
    public static final String ACTION_LOGIN = "com.nhn.android.naverlogin.stub.LOGIN";
    public static final String PROFILE_URL = "https://openapi.naver.com/v1/nid/me";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_REFRESH_TOKEN = "refresh_token";
    public static final String EXTRA_EXPIRES_IN = "expires_in";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NICKNAME = "nickname";
    static final int REQUEST_CODE = 0x4e4c;
    private static final OAuthLogin INSTANCE = new OAuthLogin();
    private String clientId;
    private OAuthLoginHandler handler;
    private String accessToken, refreshToken, profile;
    private long expiresAt;
    private ErrorCode lastError = ErrorCode.NONE;

    public enum ErrorCode {
        NONE("none"), USER_CANCEL("user_cancel"), NO_TOKEN("no_token");
        private final String code;

        ErrorCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    /**
     * The client secret and client name are ignored and nothing is checked, unlike the Naver SDK,
     * which keeps all three for its token requests to Naver's server.
     */
    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        this.handler = handler;
        ResultFragment fragment = new ResultFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "naver_login").commitNow();
        fragment.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("client_id", clientId), REQUEST_CODE);
    }

    /** Receives the login screen's result for the activity that started it. */
    public static class ResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode == REQUEST_CODE) {
                INSTANCE.finishLogin(resultCode, data);
            }
        }
    }

    void finishLogin(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            finish(ErrorCode.USER_CANCEL);
            return;
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null || token.isEmpty()) {
            finish(ErrorCode.NO_TOKEN);
            return;
        }
        try {
            profile = new JSONObject().put("resultcode", "00").put("message", "success").put("response", new JSONObject()
                    .put("id", data.getStringExtra(EXTRA_ID)).put("name", data.getStringExtra(EXTRA_NAME))
                    .put("email", data.getStringExtra(EXTRA_EMAIL)).put("nickname", data.getStringExtra(EXTRA_NICKNAME)))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        accessToken = token;
        refreshToken = data.getStringExtra(EXTRA_REFRESH_TOKEN);
        expiresAt = System.currentTimeMillis() / 1000 + data.getLongExtra(EXTRA_EXPIRES_IN, 3600);
        finish(ErrorCode.NONE);
    }

    private void finish(ErrorCode error) {
        lastError = error;
        if (handler != null) {
            handler.run(error == ErrorCode.NONE);
        }
    }

    /**
     * The tokens live only in this object's fields, so they are lost when the process ends, unlike
     * the Naver SDK, which keeps them in its stored preferences across restarts.
     */
    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getRefreshToken(Context context) {
        return refreshToken;
    }

    /** Epoch seconds. */
    public long getExpiresAt(Context context) {
        return expiresAt;
    }

    public String getTokenType(Context context) {
        return accessToken == null ? null : "bearer";
    }

    public ErrorCode getLastErrorCode(Context context) {
        return lastError;
    }

    public String getLastErrorDesc(Context context) {
        return lastError == ErrorCode.NONE ? "" : lastError.getCode();
    }

    /** Only the profile URL with the current token is answered; anything else gives null. */
    public String requestApi(Context context, String token, String url) {
        if (token != null && token.equals(accessToken) && PROFILE_URL.equals(url)) {
            return profile;
        }
        Log.d("OAuthLogin", "requestApi not answered offline: " + url);
        return null;
    }

    public boolean logout(Context context) {
        accessToken = refreshToken = profile = null;
        expiresAt = 0;
        return true;
    }
}
