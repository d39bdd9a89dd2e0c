/*
 * Drives the game shell under Robolectric. Each test sends a named request with a JSON argument
 * through main.nativeAndroid and drains the main looper. It then checks what reached the game, the
 * preferences, started activities, dialogs, toasts or the test server. Setup starts the server and
 * waits until activation has stored UrlData. Teardown closes the round view and destroys the
 * activity unless a test already did. Tests that need a session first cache a fresh server login
 * with cacheLogin and replay it through sdkLogin, so no login screen is involved.
 */
package com.quavalin.cs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.common.lib.DataStore;
import com.common.lib.TestSupport;
import com.common.lib.entity.CosumerData;
import com.common.lib.R;
import com.common.lib.popupwindow.ExitDialog;
import com.common.lib.sdk.AnnouncementActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.UrlUtil;
import com.common.lib.widget.giftbagwidget.SdkRoundView;
import com.common.lib.widget.giftbagwidget.SdkRoundWindowSmallView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.common.lib.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game shell's jobs: each game request through MainActivity, PlatformSDK and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static and only ever incremented, so every cacheLogin call in the run gets a new id_token
     * and account name.
     */
    private static int seq;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        TestSupport.startServer();
        // setup() runs the activity through create, start and resume, so activation is already
        // under way when the wait below starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // activation: the server's UrlData is stored
        assertTrue(waitFor(() -> DataStore.getInstance().getUrlData() != null && DataStore.getInstance().getUrlData().getService() != null));
    }

    @After
    public void stop() {
        // main is null only when building the activity threw in start(), and then there is nothing
        // to close.
        if (main == null) return;
        SdkRoundView.getInstance().closeRoundView(main);
        // Skipped when the test already destroyed the current activity, as destroyClearsSdkData
        // does, so it is not destroyed twice.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
    }

    @Test
    public void loginWithoutCachedTokenOpensLoginScreen() {
        // Robolectric gives each test empty preferences, so no token is cached here and the shell
        // has to fall back to the login screen.
        game("sdkLogin", "");
        TestSupport.started(main, SDKOtherLoginActivity.class);
        assertTrue(events().isEmpty());
    }

    @Test
    public void cachedTokenLogsInRefreshesTokenAndShowsBallAndGift() throws Exception {
        // Expire 0 keeps the server's own token_expire, so this cached login counts as valid.
        JSONObject user = cacheLogin(0);
        game("sdkLogin", "");
        assertTrue(waitFor(() -> !events().isEmpty()));
        JSONObject event = new JSONObject(events().get(0));
        assertEquals(0, event.getInt("code"));
        JSONObject data = event.getJSONObject("data");
        assertTrue(data.getBoolean("isOk"));
        assertEquals("9377_tw", data.getString("channelName"));
        // The game gets the cached token, while the refresh awaited below replaces the stored one.
        assertEquals(user.getString("token"), data.getString("token"));
        assertEquals(user.getString("name"), data.getString("userName"));
        assertEquals(user.getString("id"), data.getString("uid"));
        // The refresh shows only as the stored token no longer matching the cached one, so it is
        // polled.
        assertTrue(waitFor(() -> !user.optString("token").equals(pref("token"))));
        // The floating ball appears asynchronously and is polled for; a plain ImageView window
        // must be shown alongside it.
        assertTrue(waitFor(() -> TestSupport.windows(main).stream().anyMatch(v -> v instanceof SdkRoundWindowSmallView)));
        assertTrue(TestSupport.windows(main).stream().anyMatch(v -> v.getClass() == ImageView.class));
        // The started AnnouncementActivity must show UrlData's sdk_notice, and its close button
        // must finish it.
        AnnouncementActivity notice = TestSupport.next(main, AnnouncementActivity.class);
        assertEquals(DataStore.getInstance().getUrlData().getSdk_notice(),
                ((TextView) notice.findViewById(R.id.announcement_content)).getText().toString());
        notice.findViewById(R.id.announcement_close).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void activationRefusedForAnotherGameLogsInitError() {
        controller.pause().stop().destroy();   // a new process, for a game the server doesn't have
        // GID is changed in the package meta-data before the rebuild, so the new activation asks
        // for game 2002.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData.putString("GID", "2002");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The refusal shows only as a PlatformSDK log line, and no UrlData may be stored.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("PlatformSDK").stream()
                .anyMatch(log -> log.msg.startsWith("initSuccess: 初始化失敗"))));
        assertNull(DataStore.getInstance().getUrlData());
    }

    @Test
    public void expiredTokenOpensLoginScreenAndDropsCache() throws Exception {
        // Expiry is in epoch seconds. With now at 1,700,000,000 the cached value is 1,700,003,600,
        // one hour ahead, and the login screen is still expected. So an hour of validity left is
        // not enough.
        cacheLogin(System.currentTimeMillis() / 1000 + 3600);
        game("sdkLogin", "");
        TestSupport.started(main, SDKOtherLoginActivity.class);
        // The stale cache is dropped, so the token reads back as the empty default.
        assertEquals("", pref("token"));
        assertTrue(events().isEmpty());
    }

    @Test
    public void payNeedsLoginAndEveryKey() throws Exception {
        String order = "{\"roleId\":\"r1\",\"productId\":\"gem_60\",\"roleName\":\"Ann\",\"zoneId\":\"1\",\"zoneName\":\"S1\",\"extraData\":\"x9\"}";
        game("sdkPay", order);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        login();
        // Only zoneName is dropped, which shows that one missing key is enough to keep the pay
        // screen from opening.
        game("sdkPay", order.replace("\"zoneName\":\"S1\",", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
        game("sdkPay", order);
        Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GooglePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("gem_60", pay.getStringExtra("key_product_data"));
        CosumerData data = (CosumerData) pay.getSerializableExtra("key_cosumer_data");
        // The order maps roleId to role_id, roleName to role_name, zoneId to cpsid and extraData
        // to extension. productId travels on its own as key_product_data.
        assertEquals("r1|Ann|1|x9", data.getRole_id() + "|" + data.getRole_name() + "|" + data.getCpsid() + "|" + data.getExtension());
    }

    @Test
    public void logoutSendsEvent3() throws Exception {
        login();
        game("sdkLogout", "");
        // The login's event sits at index 0 and the logout's at index 1.
        assertTrue(waitFor(() -> events().size() == 2));
        assertEquals("{\"code\":3,\"data\":null}", events().get(1));
        assertEquals("", pref("token"));
    }

    @Test
    public void roleReportsReachServerForActions0And1Only() throws Exception {
        login();
        String role = "{\"roleName\":\"R%s\",\"roleId\":\"id%s\",\"gameLv\":7,\"zoneId\":\"%s\",\"zoneName\":\"S\",\"action\":%s}";
        // The arguments fill the name suffix, id suffix, zoneId and action. For example,
        // format(role, 1, 1, 2, 1) gives roleName R1, roleId id1, zoneId 2 and action 1.
        game("subUserInfo", String.format(role, 0, 0, 1, 0));
        game("subUserInfo", String.format(role, 1, 1, 2, 1));
        game("subUserInfo", String.format(role, 2, 2, 3, 2));
        // Roles are read back with the same UrlData params plus the current, refreshed token.
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", pref("token"));
        AtomicReference<String> roles = new AtomicReference<>("");
        // The reports reach the server asynchronously, so the role list is fetched again until R0
        // and R1 show. The last reply is kept for the R2 check.
        assertTrue(waitFor(() -> {
            roles.set(TestSupport.post(Constant.DATA_SDK_USER_GETUSEROLESANDSERVER, params));
            return roles.get().contains("R0") && roles.get().contains("R1");
        }));
        // R2 is checked only against the reply that already holds R0 and R1.
        assertFalse(roles.get().contains("R2"));
    }

    @Test
    public void adjustEventTracksRevenueOfAction3Only() {
        // EVENTS is static and keeps earlier tests' events, so it is cleared first.
        Adjust.EVENTS.clear();
        game("adjustEvent", "{\"action\":3,\"value\":4.99}");
        game("adjustEvent", "{\"action\":2,\"value\":1}");
        // Only action 3 is tracked, with its value as USD revenue. Action 2 records nothing.
        assertEquals(List.of("1kfue1 4.99 USD"), Adjust.EVENTS);
    }

    @Test
    public void payResultsShowToasts() {
        // Result 1010 for request 1009 gives the success toast. 1011 shows the intent's
        // error_message_google_pay extra, or a default failure text when there is no intent.
        main.onActivityResult(1009, 1010, null);
        assertEquals("支付校驗成功", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1009, 1011, new Intent().putExtra("error_message_google_pay", "card declined"));
        assertEquals("card declined", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1009, 1011, null);
        assertEquals("支付校驗失敗", ShadowToast.getTextOfLatestToast());
        // Another request code shows nothing, so the count stays at the three toasts above.
        main.onActivityResult(1002, 1011, null);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndConfirmClosesEveryScreen() {
        game("exit", "");
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        // Cancel only dismisses the dialog and leaves the game running.
        exit.findViewById(R.id.exit_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // A second, SDK screen is opened so that confirming exit can be seen finishing it along
        // with the game.
        AnnouncementActivity sdkScreen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        game("exit", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
        assertTrue(main.isFinishing() && sdkScreen.isFinishing());
    }

    @Test
    public void backPressAsksBeforeClosing() {
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出游戏？", shadowOf(ask).getTitle().toString());
        assertFalse(main.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing is checked only after the looper is drained, so it also covers a finish posted
        // from the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkStartHandsItsQueryToTheAttributionListener() {
        Uri link = Uri.parse("quavalin://open?campaign=winter&af_sub1=s1");
        // A separate MainActivity built with a VIEW intent receives the link. Its campaign
        // parameter must reach the attribution listener's LOG_TAG log.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("LOG_TAG").stream()
                .anyMatch(log -> log.msg.equals("attribute: campaign = winter"))));
    }

    @Test
    public void destroyClearsSdkData() {
        // A plain destroy, with no exit request, must clear the game params and activation data.
        // stop() then skips its own destroy.
        controller.pause().stop().destroy();
        assertNull(DataStore.getInstance().getGameParams());
        assertNull(DataStore.getInstance().getUrlData());
    }

    // ---- helpers ----

    /** Logs in through sdkLogin from a cached valid login, and waits for the token refresh. */
    private void login() throws Exception {
        // Counting first lets the wait below pick out this login's event even when earlier events
        // exist.
        int before = events().size();
        String token = cacheLogin(0).getString("token");
        game("sdkLogin", "");
        // Waits for the new event and the refreshed token. The loop then drains every recorded
        // activity start, the announcement screen among them, so a caller's next check sees only
        // its own starts.
        assertTrue(waitFor(() -> events().size() > before && !token.equals(pref("token"))));
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * A new account's login reply from the server, cached as the login code caches it; expire 0
     * keeps the server's token_expire. Returns the reply's data.
     */
    private JSONObject cacheLogin(long expire) throws Exception {
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("channel_id", "5");
        // nanoTime plus the incremented seq makes each id_token new, so the server answers for a
        // new account every time.
        params.put("id_token", "host-" + System.nanoTime() + "-" + ++seq);
        params.put("name", "host" + seq);
        String reply = TestSupport.post(Constant.DATA_APP_LOGIN, params);
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        SharedPreferenceUtil.savePreference(main, "key_login_res", reply);
        SharedPreferenceUtil.savePreference(main, "token", data.getString("token"));
        // A long is stored here and Strings above, so pref(), which casts to String, must not be
        // used for token_expire.
        SharedPreferenceUtil.savePreference(main, "token_expire", expire == 0 ? data.getLong("token_expire") : expire);
        return data;
    }

    private void game(String name, String json) {
        // Fails the test if the shell rejects the request name. Idling then runs whatever the call
        // posted, so checks can follow at once.
        assertTrue(main.nativeAndroid.callNativeInterface(name, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> events() {
        // Every message the shell has sent to the game on the event interface, with the login
        // event first and later events after it.
        return main.nativeAndroid.getMessagesSentToGame(MainActivity.EVENT_INTERFACE);
    }

    private String pref(String key) {
        // Missing keys read back as the empty string.
        return (String) SharedPreferenceUtil.getPreference(main, key, "");
    }
}
