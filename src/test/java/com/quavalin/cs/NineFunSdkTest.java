/*
 * Exercises the SDK on a bare Robolectric Activity through NineFunSdk's singleton or a new
 * BaseChildApi. Listener callbacks append short strings to heard, which the tests poll or compare.
 * The facade test takes one account through init, login, zone and role reports, the float view,
 * payment and logout. It then repeats the reports to see them refused. The other tests cover
 * activation while the ad id is missing, AppsFlyer and Facebook event recording, the language
 * switch and the update check.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;
import com.common.lib.Store;
import com.common.lib.TestSupport;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.ProductData;
import com.common.lib.entity.RoleInfo;
import com.common.lib.entity.ServiceInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.sdk.GameAction;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.utils.SharedPreferenceUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.landenia.sdk.BaseChildApi;
import com.landenia.sdk.NineFunSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.common.lib.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NineFunSdk facade and BaseChildApi's other public calls, for a game host without the Egret shell. */
@RunWith(RobolectricTestRunner.class)
public class NineFunSdkTest {
    /**
     * Filled in callback order. Most checks use contains, but the activation test needs the exact
     * list.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity host;

    @Before
    public void start() {
        TestSupport.startServer();
        // A plain Activity is enough as host, since the SDK is called directly rather than through
        // MainActivity.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        new BaseChildApi(host).destroySDK();
    }

    @Test
    public void facadeRunsInitLoginReportsPayAndLogout() throws Exception {
        NineFunSdk sdk = NineFunSdk.getInstance();
        sdk.init(host, new ActiveListener() {
            public void initSuccess(int code) {
                heard.add("init " + code);
            }

            public void initError() {
                heard.add("init error");
            }
        });
        // Init reports code 0 through initSuccess once activation completes.
        assertTrue(waitFor(() -> heard.contains("init 0")));
        AppLoginListener login = new AppLoginListener() {
            public void onLoginSuccess(String json, int type, int ball) {
                heard.add("login " + type + " " + ball);
            }

            public void onLoginFailed(int code, String msg) {
                heard.add("login failed");
            }

            public void onLogincancel() {
                heard.add("login cancel");
            }
        };
        // With no session, login opens the SDK login screen instead of answering the listener.
        sdk.login(host, login);
        assertEquals(SDKOtherLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Gives the session that the reports, payment and logout below rely on.
        TestSupport.logInNewAccount(host);

        // The zone and role reports share sid 2 and role f1 and differ only in level, 3 then 4.
        ServiceInfo zone = new ServiceInfo();
        zone.setSid("2");
        zone.setRole_id("f1");
        zone.setRole_name("Fay");
        zone.setRole_level("3");
        ServiceLoginListener zoneHeard = new ServiceLoginListener() {
            public void serviceloginsucces() {
                heard.add("zone");
            }

            public void serviceloginerror() {
                heard.add("zone error");
            }
        };
        // Both reports answer asynchronously, so they are awaited together after the second call.
        sdk.servicelogin(host, zone, zoneHeard);
        RoleInfo role = new RoleInfo();
        role.setSid("2");
        role.setRole_id("f1");
        role.setRole_name("Fay");
        role.setRole_level("4");
        SubmitRoleinfoListener roleHeard = new SubmitRoleinfoListener() {
            public void submitRoleinfoSuccess() {
                heard.add("role");
            }

            public void submitRoleinfoerror() {
                heard.add("role error");
            }
        };
        sdk.submitRoleInfo(host, role, roleHeard);
        assertTrue(waitFor(() -> heard.contains("zone") && heard.contains("role")));

        // Showing and hiding the float view must add and then remove exactly one ImageView window.
        sdk.showFloatView(host);
        assertEquals(1, balls());
        sdk.hideFloatView(host);
        assertEquals(0, balls());

        // An empty CosumerData is enough to start the pay screen for a result. The pay listener is
        // never called here.
        sdk.googlePay(host, "gem_60", new CosumerData(), new PayListener() {
            public void firstPaySuccess() {
            }

            public void paysuccess() {
            }

            public void payerror() {
            }
        });
        assertEquals(GooglePayActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        sdk.loginOut(host, new LogoutListener() {
            public void onLogoutSuccess() {
                heard.add("logout");
            }

            public void onLogoutFailed(String msg) {
                heard.add("logout failed");
            }
        });
        assertTrue(waitFor(() -> heard.contains("logout")));
        // Logout clears the stored token, which is why the same reports made next are refused.
        assertEquals("", SharedPreferenceUtil.getPreference(host, "token", ""));
        // logged out: the server refuses the reports
        sdk.servicelogin(host, zone, zoneHeard);
        sdk.submitRoleInfo(host, role, roleHeard);
        assertTrue(waitFor(() -> heard.contains("zone error") && heard.contains("role error")));
    }

    @Test
    public void activationWaitsForTheAdIdAndIsSentOnce() throws Exception {
        host.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE).edit().putString("adid", "").commit();   // no ad id yet
        new BaseChildApi(host).active(new ActiveListener() {
            public void initSuccess(int code) {
                heard.add("init " + code);
            }

            public void initError() {
                heard.add("init error");
            }
        }, host);
        // The sleep gives background work real time and the idle drains the main looper, yet
        // nothing may be heard.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());   // nothing is sent while the ad id is missing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the third try takes the Android id
        // An exact one-item list, not contains, so a second activation reply would fail the test.
        assertTrue(waitFor(() -> heard.equals(List.of("init 0"))));
    }

    @Test
    public void trackingCallsRecordTheirEvents() {
        BaseChildApi api = new BaseChildApi(host);
        // Both event lists are static, so they are cleared before recording.
        AppsFlyerLib.EVENTS.clear();
        AppEventsLogger.EVENTS.clear();
        CosumerData role = new CosumerData();
        role.setRole_id("t1");
        // Every GameAction value is reported for one role, followed by a level 12 report and a
        // purchase.
        for (GameAction action : GameAction.values()) api.submitUserInfo(host, action, role);
        api.submitUserLevel(host, role, 12);
        ProductData product = new ProductData();
        product.setId("gem_60");
        product.setPrice_amount("4990000");
        product.setPrice_currency_code("USD");
        api.submitPayInfo(host, product);
        // The lists fix both the order and which calls each library records: five AppsFlyer events
        // against ten Facebook ones, the day-login ones included.
        assertEquals("[af_create_role, enterServer, af_tutorial_completion, af_level_achieved, af_purchase]",
                names(AppsFlyerLib.EVENTS).toString());
        assertEquals("[Create_role, enterServer, fb_mobile_tutorial_completion, 2_days_login, 3_days_login, 7_days_login, "
                + "15_days_login, 30_days_login, fb_mobile_level_achieved, fb_mobile_purchase]", names(AppEventsLogger.EVENTS).toString());
        // Index 3 is af_level_achieved and index 9 is fb_mobile_purchase, so they carry the level
        // and the price amount given above.
        assertTrue(AppsFlyerLib.EVENTS.get(3).contains("af_level=12"));
        assertTrue(AppEventsLogger.EVENTS.get(9).contains("amount=4990000"));
    }

    @Test
    public void languageSwitchAndUpdateCheck() {
        BaseChildApi api = new BaseChildApi(host);
        api.languageSwitch(host, "en_US");
        // fr_FR is not taken. The language stays en_US and only the first switch sends a
        // broadcast.
        api.languageSwitch(host, "fr_FR");
        assertEquals("en_US", Store.getLanguageLocal(host));
        List<Intent> broadcasts = shadowOf(host.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("EVENT_REFRESH_LANGUAGE", broadcasts.get(0).getStringExtra("msg"));

        // With the update flag at its default, false, checkUpdate starts nothing.
        api.checkUpdate(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        AppUpdateManager.setUpdateAvailable(true);
        try {
            api.checkUpdate(host);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppUpdateManager.ACTION_UPDATE, shadowOf(host).getNextStartedActivity().getAction());
        } finally {
            // The flag is static, so it is reset even when the assertion fails, which keeps other
            // tests on the no-update path.
            AppUpdateManager.setUpdateAvailable(false);
        }
    }

    private static List<String> names(List<String> events) {
        List<String> out = new ArrayList<>();
        // The event name is the text before the first space. A line with no space would make
        // substring throw.
        for (String e : events) out.add(e.substring(0, e.indexOf(' ')));
        return out;
    }

    private int balls() {
        // Counts windows whose class is exactly ImageView, so subclasses are not counted.
        return (int) TestSupport.windows(host).stream().filter(v -> v.getClass() == ImageView.class).count();
    }
}
