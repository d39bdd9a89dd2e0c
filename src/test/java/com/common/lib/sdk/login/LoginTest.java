/*
 * Drives the SDK's login and account screens end to end under Robolectric. Each test starts the
 * game's MainActivity, asks for a login through the engine's native interface, clicks and types
 * into the screens the SDK opens, and then checks three things: what the game is told, what is
 * saved in shared preferences and what the local server accepts. setUp gives every test its own
 * device id and account name, clears DataStore and waits until activation has stored the url data,
 * so each test starts from a fresh SDK state. Helpers wrap the moves between screens, the answers
 * to sign-in intents and the checks on the login event.
 */
package com.common.lib.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.adjust.sdk.Adjust;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.TestSupport;
import com.common.lib.WebViewActivity;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.OtherLoginListener;
import com.common.lib.popupwindow.SwitchLanguageDialog;
import com.common.lib.sdk.AnnouncementActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.ResetpasswordsActivity;
import com.common.lib.sdk.SDKFastLoginActivity;
import com.common.lib.sdk.SDKLoginActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.sdk.SDKOtherLoginDialog;
import com.common.lib.sdk.SDKRegisterActivity;
import com.common.lib.sdk.SdkFindPasswordActivity;
import com.common.lib.sdk.SendEmailCodeActivity;
import com.common.lib.utils.SharedPreferenceUtil;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.landenia.sdk.BaseChildApi;
import com.nhn.android.naverlogin.OAuthLogin;
import com.quavalin.cs.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.gameserver.GameServer;

import static com.common.lib.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each login and account job, from the game's sdkLogin through the screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * nanoTime makes the value unique per test instance, so accounts registered on the server by
     * earlier tests do not clash with this one's. It serves as Android id, account name and
     * provider user id.
     */
    private final String id = "u" + System.nanoTime();   // this test's accounts, tokens and device
    private ActivityController<MainActivity> main;
    private EgretNativeAndroid engine;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The device id is written before the game starts, so the SDK reads this test's value from
        // its first step.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        DataStore.getInstance().clearData();   // a new process: the SDK sets itself up again
        startGame();
    }

    private void startGame() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The engine field is private in MainActivity, so it is read by reflection. It is both how
        // tests call the SDK (callNativeInterface) and where messages sent to the game are read
        // back.
        engine = ReflectionHelpers.getField(main.get(), "nativeAndroid");
        // Activation completes asynchronously, and until the url data arrives, later steps such as
        // the service agreement link have no address.
        assertTrue(TestSupport.waitFor(() -> DataStore.getInstance().getUrlData() != null));   // activated
    }

    @Test
    public void googleLogin() throws Exception {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_google_login);
        // The intent is what the sign-in screen would hand back: provider id, token and display
        // name. The display name is what the game later receives as userName.
        signIn(screen, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, id)
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-" + id).putExtra(GoogleSignIn.EXTRA_NAME, "G" + id));
        awaitLogin("G" + id);
        // The result code on the choice screen differs per provider, and the Facebook and Naver
        // tests check their own.
        assertEquals(1008, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // A successful Google login also opens the announcement screen.
        next(screen, AnnouncementActivity.class);
    }

    @Test
    public void facebookLogin() throws Exception {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_facebook_login);
        signIn(screen, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-" + id)
                .putExtra(LoginManager.EXTRA_ID, id).putExtra(LoginManager.EXTRA_NAME, "F" + id));
        awaitLogin("F" + id);
        assertEquals(1006, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void naverLogin() throws Exception {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_naver_login);
        signIn(screen, Activity.RESULT_OK, new Intent().putExtra(OAuthLogin.EXTRA_ACCESS_TOKEN, "naver-" + id)
                .putExtra(OAuthLogin.EXTRA_ID, id).putExtra(OAuthLogin.EXTRA_NAME, "N" + id));
        awaitLogin("N" + id);
        assertEquals(1015, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fastLoginMakesAGuestOfTheDevice() throws Exception {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_fast_login);
        // The choice screen closes as soon as fast login is picked, before any reply arrives.
        assertTrue(screen.isFinishing());
        SDKFastLoginActivity fast = next(screen, SDKFastLoginActivity.class);
        // null skips the name check because the guest name is not chosen by the test, so only its
        // prefix is checked.
        assertTrue(awaitLogin(null).getString("userName").startsWith("guest"));
        assertTrue(fast.isFinishing());
        // The value is compared as a String because sp casts whatever is stored to String.
        assertEquals("4", sp("login_type"));
        assertFalse(sp("psw_fast").isEmpty());
    }

    @Test
    public void accountLogin() throws Exception {
        // The account is made directly on the server first, so this test covers only the login
        // screen.
        register(id, "secret1", "");
        SDKLoginActivity login = accountScreen();
        type(login, R.id.sdk_login_et_name, id);
        type(login, R.id.sdk_login_et_psd, "secret1");
        click(login, R.id.sdk_login_btn);
        awaitLogin(id);
        assertTrue(login.isFinishing());
        // A successful account login keeps the typed password in preferences under psd.
        assertEquals("secret1", sp("psd"));
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        // Adjust.EVENTS is shared across tests, so it is cleared first; otherwise an earlier
        // registration would satisfy the check.
        Adjust.EVENTS.clear();
        SDKLoginActivity login = accountScreen();
        click(login, R.id.sdk_login_register);
        SDKRegisterActivity register = next(login, SDKRegisterActivity.class);
        type(register, R.id.sdk_register_et_name, id);
        type(register, R.id.sdk_register_et_psd, "secret1");
        type(register, R.id.sdk_register_et_email, id + "@mail.test");
        click(register, R.id.sdk_register_btn);
        awaitLogin(id);
        assertTrue(Adjust.EVENTS.contains("gsiajz"));   // loginType 0: PlatformSDK reports a registration
        // Registering closes both the register screen and the login screen beneath it.
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItWithTheMailedCode() throws Exception {
        String email = id + "@mail.test";
        register(id, "secret1", email);
        SDKLoginActivity login = accountScreen();
        click(login, R.id.sdk_login_forgot);
        SdkFindPasswordActivity find = next(login, SdkFindPasswordActivity.class);
        type(find, R.id.findpsw_et_username, id);
        type(find, R.id.findpsw_et_mailbox, email);
        click(find, R.id.sdk_findpsw_notarize);
        // The server's reply arrives asynchronously, and the find screen finishes only after it.
        assertTrue(TestSupport.waitFor(find::isFinishing));
        ResetpasswordsActivity reset = next(find, ResetpasswordsActivity.class);
        // mailedCode reads the code the server recorded for this address, as the user would read
        // it from the mail.
        type(reset, R.id.resetpsw_verification_code, GameServer.mailedCode(email));
        type(reset, R.id.ed_resetnedpsw, "secret2");
        type(reset, R.id.ed_confirmpsw, "secret2");
        click(reset, R.id.confirm_button);
        assertTrue(TestSupport.waitFor(reset::isFinishing));
        // The new password is checked twice: the SDK stored it, and the server now accepts it for
        // a direct login, where code 1 in the reply is taken as acceptance.
        assertEquals("secret2", sp("psd"));
        Map<String, String> params = new HashMap<>();
        params.put("name", id);
        params.put("password", "secret2");
        assertTrue(TestSupport.post(Constant.DATA_SDK_USER_LOGIN, params).contains("\"code\":1"));
    }

    @Test
    public void forgotPasswordAnsweredByAPageThatIsNotJsonStopsLoadingAndSaysSo() {
        String url = Constant.DATA_SDK_FINDPSWSENDEMAIL;
        // The endpoint is pointed at the service page, which answers with HTML, so parsing the
        // reply as JSON fails. The finally block restores this shared static so later tests use
        // the usual endpoint.
        Constant.DATA_SDK_FINDPSWSENDEMAIL = DataStore.getInstance().getUrlData().getService();   // an HTML page answers
        try {
            SdkFindPasswordActivity find = Robolectric.buildActivity(SdkFindPasswordActivity.class).setup().get();
            type(find, R.id.findpsw_et_username, id);
            type(find, R.id.findpsw_et_mailbox, id + "@mail.test");
            click(find, R.id.sdk_findpsw_notarize);
            assertTrue(TestSupport.waitFor(() -> ShadowToast.showedToast(find.getString(R.string.toast_network_error))));
            // The loading dialog must be dismissed after the failure, not left on screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.DATA_SDK_FINDPSWSENDEMAIL = url;
        }
    }

    @Test
    public void emailVerify() throws Exception {
        // emailVerify needs a logged-in token, so the token from a server registration is written
        // to preferences instead of going through the screens.
        SharedPreferenceUtil.savePreference(main.get(), "token", register(id, "secret1", "").getString("token"));
        // This is the call the game makes, and it starts the verification screen from the given
        // activity.
        new BaseChildApi(main.get()).emailVerify(main.get());
        SendEmailCodeActivity verify = next(main.get(), SendEmailCodeActivity.class);
        String email = id + "@mail.test";
        type(verify, R.id.email_code_et_email, email);
        click(verify, R.id.email_code_send);
        // Sending completes asynchronously, so the code exists only once the server has handled
        // the request.
        assertTrue(TestSupport.waitFor(() -> GameServer.mailedCode(email) != null));
        type(verify, R.id.email_code_et_code, GameServer.mailedCode(email));
        click(verify, R.id.email_code_verify);
        assertTrue(TestSupport.waitFor(verify::isFinishing));
        assertEquals(verify.getString(R.string.login_email_verified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirToasts() {
        SDKLoginActivity login = accountScreen();
        // Each screen checks its fields in order and stops at the first empty one, so filling one
        // field moves the refusal on to the next.
        click(login, R.id.sdk_login_btn);
        assertToast(R.string.login_account_null);
        type(login, R.id.sdk_login_et_name, id);
        click(login, R.id.sdk_login_btn);
        assertToast(R.string.login_psd_null);
        click(login, R.id.sdk_login_register);
        SDKRegisterActivity register = next(login, SDKRegisterActivity.class);
        type(register, R.id.sdk_register_et_name, id);
        type(register, R.id.sdk_register_et_psd, "secret1");
        click(register, R.id.sdk_register_btn);
        // Name and password are filled, so the missing email is the field refused.
        assertToast(R.string.email_null);
        // The login screen is still open beneath the register screen, so its forgot link still
        // works.
        click(login, R.id.sdk_login_forgot);
        SdkFindPasswordActivity find = next(login, SdkFindPasswordActivity.class);
        click(find, R.id.sdk_findpsw_notarize);
        assertToast(R.string.login_account_null);
        type(find, R.id.findpsw_et_username, id);
        click(find, R.id.sdk_findpsw_notarize);
        assertToast(R.string.email_null);
        // The reset screen is built directly, since reaching it through the screens needs a mailed
        // code.
        ResetpasswordsActivity reset = Robolectric.buildActivity(ResetpasswordsActivity.class).setup().get();
        click(reset, R.id.confirm_button);
        assertToast(R.string.account_vcode_null);
        type(reset, R.id.resetpsw_verification_code, "123456");
        type(reset, R.id.ed_resetnedpsw, "secret2");
        click(reset, R.id.confirm_button);
        // The confirmation field is left empty, and the reset screen reports that with the
        // password toast.
        assertToast(R.string.login_psd_null);
        SendEmailCodeActivity verify = Robolectric.buildActivity(SendEmailCodeActivity.class).setup().get();
        click(verify, R.id.email_code_send);
        assertToast(R.string.email_null);
        // No refused form reaches the game: no login event was sent.
        assertTrue(engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        register(id, "secret1", "");
        SDKLoginActivity login = accountScreen();
        type(login, R.id.sdk_login_et_name, id);
        type(login, R.id.sdk_login_et_psd, "secret9");
        click(login, R.id.sdk_login_btn);
        // The toast shows the server's own message, so it is matched as literal text rather than
        // through the app's strings.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.showedToast("wrong password")));
        assertFalse(login.isFinishing());
        // No token is saved on failure, so sp returns its empty default.
        assertEquals("", sp("token"));
        assertTrue(engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).isEmpty());
    }

    @Test
    public void cancelledSignInsAndTheBackKeyLeaveTheScreenOpen() {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_google_login);
        signIn(screen, Activity.RESULT_CANCELED, null);
        assertToast(R.string.google_service_null);
        click(screen, R.id.view_google_login);   // a Google account that Firebase refuses
        signIn(screen, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, ""));
        // This message comes from the sign-in failure and is matched literally. The reset clears
        // it so that the following assertToast sees only later toasts.
        assertTrue(ShadowToast.showedToast("credential holds no token"));
        ShadowToast.reset();
        click(screen, R.id.view_facebook_login);
        signIn(screen, Activity.RESULT_CANCELED, null);
        // Each provider maps a cancel to its own toast: Facebook to a cancel message, Naver to a
        // failure.
        assertToast(R.string.account_login_cancel);
        click(screen, R.id.view_naver_login);
        signIn(screen, Activity.RESULT_CANCELED, null);
        assertToast(R.string.account_login_failure);
        // The game's listener is kept and called from the wrapper, so the back key is both
        // recorded here and still delivered to the game.
        AppLoginListener game = DataStore.getInstance().getAppLoginListener();
        List<String> told = new ArrayList<>();
        DataStore.getInstance().setAppLoginListener(new AppLoginListener() {
            public void onLoginSuccess(String json, int loginType, int ballSwitch) { told.add("success"); }
            public void onLoginFailed(int code, String msg) { told.add("failed"); }
            public void onLogincancel() { told.add("cancel"); game.onLogincancel(); }
        });
        // Back is consumed (returns true) and reported as a login cancel only, but the screen
        // stays open and the game gets no login event.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("cancel"), told);
        assertFalse(screen.isFinishing());
        assertTrue(engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).isEmpty());
    }

    @Test
    public void serviceAgreementAndLanguageSwitch() {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.tv_service_protocol);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement url is the service address from activation plus the current language,
        // en_US before any switch.
        assertEquals(DataStore.getInstance().getUrlData().getService() + "?language=en_US", page.getStringExtra("url"));
        click(screen, R.id.login_language_cut);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchLanguageDialog);
        // Picking zh_TW saves the language and broadcasts a refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.language_zh_tw).performClick();
        assertEquals("zh_TW", Store.getLanguageLocal(screen));
        // get(0) reads the first broadcast the application sent in this test, which is the
        // language refresh.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.example.action", sent.getAction());
        assertEquals("EVENT_REFRESH_LANGUAGE", sent.getStringExtra("msg"));
    }

    @Test
    public void otherLoginDialogForwardsItsFourButtons() {
        List<String> calls = new ArrayList<>();
        SDKOtherLoginDialog dialog = new SDKOtherLoginDialog();
        dialog.setOtherLoginListener(new OtherLoginListener() {
            public void onFastLogin() { calls.add("fast"); }
            public void onGoogleLogin() { calls.add("google"); }
            public void onFacebookLogin() { calls.add("facebook"); }
            public void onNaverLogin() { calls.add("naver"); }
        });
        dialog.show(main.get().getFragmentManager(), "other_login");
        // show() commits the dialog asynchronously, so executing pending transactions now creates
        // its view and getView() is not null.
        main.get().getFragmentManager().executePendingTransactions();
        // The buttons are clicked in a different order from the listener's methods, so the
        // recorded list shows that each button reaches its own callback.
        for (int view : new int[]{R.id.view_google_login, R.id.view_facebook_login, R.id.view_naver_login, R.id.view_fast_login}) {
            dialog.getView().findViewById(view).performClick();
        }
        assertEquals(List.of("google", "facebook", "naver", "fast"), calls);
    }

    /** The game asks for a login; with no cached token the login choice screen opens. */
    private SDKOtherLoginActivity sdkLogin() {
        engine.callNativeInterface("sdkLogin", "");
        return next(main.get(), SDKOtherLoginActivity.class);
    }

    private SDKLoginActivity accountScreen() {
        SDKOtherLoginActivity screen = sdkLogin();
        click(screen, R.id.view_account_login);
        return next(screen, SDKLoginActivity.class);
    }

    /** Answers the sign-in screen that the login screen started last, as the user would. */
    private static void signIn(Activity screen, int resultCode, Intent result) {
        ShadowActivity shadow = shadowOf(screen);
        // getNextStartedActivityForResult takes the intent the screen last started for a result,
        // and receiveResult feeds it back with the given code. Idling the main looper then runs
        // what the result posted before the test checks it.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the game's login event and checks it against the login the SDK stored. */
    private JSONObject awaitLogin(String userName) throws Exception {
        // The event can arrive after a network reply, so the test waits for it first. Only the
        // first message is read, since each test logs in once.
        assertTrue(TestSupport.waitFor(() -> !engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).isEmpty()));
        JSONObject event = new JSONObject(engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).get(0));
        // The data part must carry the same token stored in preferences and the uid of DataStore's
        // user.
        assertEquals(0, event.getInt("code"));
        JSONObject user = event.getJSONObject("data");
        assertTrue(DataStore.getInstance().isLogin());
        assertEquals(sp("token"), user.getString("token"));
        assertEquals(DataStore.getInstance().getUserInfo().getId(), user.getString("uid"));
        if (userName != null) {
            assertEquals(userName, user.getString("userName"));
        }
        return user;
    }

    /** Makes an account on the server as another device would; returns its login data. */
    private static JSONObject register(String name, String psd, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", psd);
        params.put("email", email);
        // Posts straight to the register endpoint without the app's screens. A reply that is not
        // JSON with a data object fails the test, with the reply as the message.
        String reply = TestSupport.post(Constant.DATA_SDK_USER_REGISTER, params);
        try {
            return new JSONObject(reply).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(reply, e);
        }
    }

    private String sp(String key) {
        // A missing key gives the empty default rather than null.
        return (String) SharedPreferenceUtil.getPreference(main.get(), key, "");
    }

    private static void click(Activity screen, int view) {
        // performClick runs the view's click listener at once on the test thread.
        screen.findViewById(view).performClick();
    }

    private static void type(Activity screen, int view, String text) {
        ((EditText) screen.findViewById(view)).setText(text);
    }

    /** The text was shown since the last check. */
    private static void assertToast(int text) {
        // Passes for any toast shown since the last reset, not only the latest one, then resets so
        // the next check sees only new toasts.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(text)));
        ShadowToast.reset();
    }
}
