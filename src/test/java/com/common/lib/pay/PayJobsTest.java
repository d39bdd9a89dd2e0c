/*
 * Drives each pay flow of BaseChildApi end to end under Robolectric: a public pay call starts a
 * screen, that screen talks to the game server TestSupport starts, and the test follows each
 * started activity with next or started until it finishes. It then checks the result code, toasts,
 * PayListener calls and the order the server recorded. setUp builds a plain host activity, clears
 * DataStore and binds a BaseChildApi to it; most tests then log a new account in, so every token
 * is fresh. newProcess puts the billing switches, payment mode and SDK data back so no test sees
 * another's state.
 */
package com.common.lib.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.common.lib.DataStore;
import com.common.lib.PaymentGet;
import com.common.lib.R;
import com.common.lib.TestSupport;
import com.common.lib.WebViewActivity;
import com.common.lib.adapter.RechargRecordLandAdapter;
import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.Rechargerecord;
import com.common.lib.fragment.FunBiPayFragment;
import com.common.lib.fragment.VoucherCenterFragment;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.PayListener;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.sdk.NineFunPayActivity;
import com.common.lib.sdk.NinefunPayResultActivity;
import com.common.lib.sdk.OneStorePayActivity;
import com.common.lib.sdk.SdkAliPayActivity;
import com.common.lib.sdk.SdkConfirmpaymentActicity;
import com.common.lib.sdk.SdkFunaffirmActivity;
import com.common.lib.sdk.SdkMyCardPayActivity;
import com.common.lib.sdk.SdkVoucherCenterActivity;
import com.common.lib.sdk.WebPayActivity;
import com.common.lib.sdk.WeiXinPayActivity;
import com.common.lib.utils.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.landenia.sdk.BaseChildApi;
import com.onestore.iap.api.PurchaseClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.common.lib.TestSupport.next;
import static com.common.lib.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each pay job from its public call, through the stand-in server, to its end screen or result. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private Activity host;
    private BaseChildApi api;
    private String token;
    /**
     * Records PayListener calls in order, e.g. ["paid", "first"] after a verified Google purchase;
     * tests compare the whole list, so an extra or a missing call fails.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayListener listener = new PayListener() {
        @Override
        public void firstPaySuccess() {
            heard.add("first");
        }

        @Override
        public void paysuccess() {
            heard.add("paid");
        }

        @Override
        public void payerror() {
            heard.add("error");
        }
    };

    @Before
    public void setUp() {
        TestSupport.startServer();
        DataStore.getInstance().clearData(); // the SDK sets itself up again on this test's screen
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The api is bound to this test's host, so every screen it starts is read back from
        // shadowOf(host).
        api = new BaseChildApi(host);
    }

    /** Leaves the state of a new process (unpaid stand-ins, no SDK data) to the tests that follow. */
    @After
    public void newProcess() {
        // These clients keep a static paid switch; left true, it would turn the next test's unpaid
        // run into a purchase.
        BillingClient.setPaidForTests(false);
        PurchaseClient.setPaidForTests(false);
        PaymentGet.getInstance().setPayment(0);
        DataStore.getInstance().clearData();
        // After clearing, an empty URL bean is set again, so later reads of getUrlData find an
        // object.
        DataStore.getInstance().setUrlData(new ActiveUrlInfo.DataBean());
    }

    @Test
    public void googlePayUnpaidReportsErrorAndResult1011() {
        login();
        // p2 is priced USD 4.99 on the server, as the Nine Fun screen and the confirm page both
        // show.
        api.sdkPay(host, "p2", role(), listener);
        GooglePayActivity pay = next(host, GooglePayActivity.class);
        // Unpaid, the screen closes with only error heard, a single cancel toast, result 1011, and
        // the same text under error_message_google_pay.
        assertTrue(waitFor(pay::isFinishing));
        assertEquals(Arrays.asList("error"), heard);
        String cancel = host.getString(R.string.purchase_cancel);
        assertEquals(cancel, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1011, shadowOf(pay).getResultCode());
        assertEquals(cancel, shadowOf(pay).getResultIntent().getStringExtra("error_message_google_pay"));
    }

    @Test
    public void googlePayPaidIsVerifiedFirstPayAndResult1010() throws Exception {
        login();
        BillingClient.setPaidForTests(true);
        api.sdkPay(host, "p2", role(), listener);
        GooglePayActivity pay = next(host, GooglePayActivity.class);
        assertTrue(waitFor(pay::isFinishing));
        // A paid purchase is verified before the listener hears paid and then first; the order's
        // status becomes 1, while unpaid orders in other tests stay 0.
        assertEquals(Arrays.asList("paid", "first"), heard);
        assertEquals(1010, shadowOf(pay).getResultCode());
        assertEquals(1, lastOrder().getInt("status"));
    }

    @Test
    public void nineFunPayChoosesWeChatWhosePayPageEndsOnTheResultScreen() throws Exception {
        login();
        api.nineFunpay(host, "p2", role(), listener);
        NineFunPayActivity choice = next(host, NineFunPayActivity.class);
        // The String overload looks a view up by resource name; the price fills in only once the
        // product answer arrives, hence the wait.
        TextView price = (TextView) choice.findViewById("ninefunpay_moneytext");
        assertTrue(waitFor(() -> "USD 4.99".equals(price.getText().toString())));
        // The arrow opens a dialog listing five pay methods; item 4 is WeChat, checked through the
        // method label before confirming.
        choice.findViewById("arrow_down_rl").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView methods = dialog.findViewById(ResourceUtil.getId(choice, "payselect_listview"));
        assertEquals(5, methods.getAdapter().getCount());
        methods.performItemClick(null, 4, 4);
        assertEquals(host.getString(R.string.WeChat), ((TextView) choice.findViewById("paymentmethod_text")).getText().toString());
        choice.findViewById("ninefunpay_affirtbtn").performClick();
        // Confirming finishes the choice screen at once; the WeChat screen it starts ends by
        // handing over to WebPayActivity.
        assertTrue(choice.isFinishing());

        WeiXinPayActivity weixin = next(host, WeiXinPayActivity.class);
        assertTrue(waitFor(weixin::isFinishing));
        WebPayActivity web = next(host, WebPayActivity.class);
        // finishPayPage follows the page's result link; nothing was paid, so the result screen
        // reads Not paid and its button reports error.
        NinefunPayResultActivity result = finishPayPage(web);
        assertEquals("Not paid", ((TextView) result.findViewById("ninefunpay_resulttext")).getText().toString());
        result.findViewById("ninefunpay_resultbtn").performClick();
        assertEquals(Arrays.asList("error"), heard);
        assertTrue(result.isFinishing());
    }

    @Test
    public void myCardOrderIsRecordedForTheProductAndTheRolesServer() throws Exception {
        login();
        // p3 costs 9.99, so the order must show change_num 9.99, the role's server name S1 Dawn
        // and status 0, unpaid.
        api.myCardFunpay(host, "p3", role(), listener);
        SdkMyCardPayActivity myCard = next(host, SdkMyCardPayActivity.class);
        assertTrue(waitFor(myCard::isFinishing));
        JSONObject order = lastOrder();
        assertEquals("9.99 S1 Dawn 0", order.getString("change_num") + " " + order.getString("server_name") + " " + order.getInt("status"));
    }

    @Test
    public void alipayOrderGoesToPayTaskWhichIsUnpaidAndClosesWith1011() throws Exception {
        login();
        // Opened directly, not through BaseChildApi, so no PayListener is involved; the outcome is
        // read from the log, the result code and the order.
        SdkAliPayActivity.open(host, "p2", role());
        SdkAliPayActivity alipay = next(host, SdkAliPayActivity.class);
        assertTrue(waitFor(alipay::isFinishing));
        assertTrue(ShadowLog.getLogsForTag("SdkAliPayActivity").stream().anyMatch(log -> log.msg.equals("handleMessage: 6001")));
        // 1011 is the same result code the Google and One Store screens give when unpaid; 1010
        // marks a paid run.
        assertEquals(1011, shadowOf(alipay).getResultCode());
        JSONObject order = lastOrder();
        assertEquals("4.99 S1 Dawn 0", order.getString("change_num") + " " + order.getString("server_name") + " " + order.getInt("status"));

        // an order the server refuses is shown and closes the same way
        SdkAliPayActivity.open(host, "p9", role());
        SdkAliPayActivity refused = next(host, SdkAliPayActivity.class);
        assertTrue(waitFor(refused::isFinishing));
        // p9 is unknown to the server, whose refusal message becomes the toast text.
        assertEquals("unknown product: p9", ShadowToast.getTextOfLatestToast());
        assertEquals(1011, shadowOf(refused).getResultCode());

        // and so does an order request that does not reach the server
        String url = Constant.DATA_SDK_ALIPAY;
        // Nothing is expected to listen on port 1, so the order request fails without any answer;
        // finally restores the static URL so later tests reach the server.
        Constant.DATA_SDK_ALIPAY = "http://127.0.0.1:1/api/sdk/alipay";
        try {
            SdkAliPayActivity.open(host, "p2", role());
            SdkAliPayActivity unreached = next(host, SdkAliPayActivity.class);
            assertTrue(waitFor(unreached::isFinishing));
            assertEquals(1011, shadowOf(unreached).getResultCode());
        } finally {
            Constant.DATA_SDK_ALIPAY = url;
        }
    }

    @Test
    public void voucherCenterOrdersThroughCategoryAndChannelToTheConfirmedPayPage() throws Exception {
        login();
        // razerPay opens the voucher center; pay before any category is chosen only toasts a
        // request to pick a method.
        api.razerPay(host, "p2", role());
        SdkVoucherCenterActivity center = next(host, SdkVoucherCenterActivity.class);
        View toPay = find(center, "voucher_payment_topaybtn");
        toPay.performClick();
        assertEquals(host.getString(R.string.payment_method_firstly), ShadowToast.getTextOfLatestToast());
        // a Fun-coin order, then PayPal with no channel yet: pay still asks for a channel
        tap(center, "voucher_center_gridview", 0);
        // The Fun-coin tap sends an order; waiting for its answer keeps it from landing during the
        // PayPal steps.
        orderAnswered();
        tap(center, "voucher_center_gridview", 1);
        // The earlier toast has the same text, so resetting makes the check below pass only on a
        // toast from this click.
        ShadowToast.reset();
        toPay.performClick();
        assertEquals(host.getString(R.string.payment_method_firstly), ShadowToast.getTextOfLatestToast());
        assertFalse(center.isFinishing());

        tap(center, "voucher_center_gridview", 1); // PayPal
        tap(center, "voucher_payment_gridview", 0);
        // The click is repeated inside waitFor because the center finishes only on a later click,
        // once the server's answers have come in.
        assertTrue(waitFor(() -> {
            toPay.performClick();
            return center.isFinishing();
        }));
        Intent order = shadowOf(host).getNextStartedActivity();
        // The started intent carries the channel name and the raw order reply under respone; the
        // order_sn read from it must end the pay URL.
        assertEquals("PayPal", order.getStringExtra("channelName"));
        SdkConfirmpaymentActicity confirm = Robolectric.buildActivity(SdkConfirmpaymentActicity.class, order).setup().get();
        // USD_4.99 is p2's price, shown after a leading ": ".
        assertEquals(": USD_4.99", ((TextView) confirm.findViewById("voucher_center_paymoney_text")).getText().toString());
        confirm.findViewById("voucher_center_affirtbtn").performClick();
        assertTrue(waitFor(confirm::isFinishing));
        String sn = new JSONObject(order.getStringExtra("respone")).getJSONObject("data").getString("order_sn");
        // The confirmed page starts a screen whose payurl ends in web/pay?order_sn= followed by
        // this order's number.
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("payurl").endsWith("web/pay?order_sn=" + sn));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeVoucherCenterShowsRulesAndConfirmsOnChannelTap() {
        login();
        api.razerPay(host, "p2", role());
        SdkVoucherCenterActivity center = next(host, SdkVoucherCenterActivity.class);
        // In landscape the rules dialog opens from paypal_rule, and its close image dismisses it.
        find(center, "paypal_rule").performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(ResourceUtil.getId(center, "rule_cloneimage")).performClick();
        assertFalse(rules.isShowing());

        tap(center, "voucher_center_gridview", 1);
        tap(center, "voucher_payment_gridview", 0);
        // In landscape choosing a channel hides the category grid and goes straight to the confirm
        // screen, with no pay click.
        assertEquals(View.GONE, center.findViewById("voucher_center_gridview").getVisibility());
        assertTrue(waitFor(center::isFinishing));
        assertEquals(SdkConfirmpaymentActicity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOrderAnsweredAfterTheScreenIsLeftIsDropped() {
        login();
        api.razerPay(host, "p2", role());
        // Built with a controller rather than next, so the screen can be paused, stopped and
        // destroyed while its order request is still out.
        ActivityController<SdkVoucherCenterActivity> screen = Robolectric.buildActivity(SdkVoucherCenterActivity.class,
                TestSupport.started(host, SdkVoucherCenterActivity.class)).setup();
        tap(screen.get(), "voucher_center_gridview", 1);
        tap(screen.get(), "voucher_payment_gridview", 0);
        // Waits for the account header's request first, so only the order answer is in flight when
        // the screen is destroyed.
        accountShown(screen.get().getWindow().getDecorView());
        screen.pause().stop().destroy();
        orderAnswered();
        // After destroy the late order answer must start nothing from the screen.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** The system creates each pay fragment again (rotation, restored process) with the product it had. */
    @Test
    public void payFragmentsAreCreatedAgainWithTheirProduct() {
        login();
        DataStore.getInstance().setCosumerData(role());
        // Each fragment gets its product through its constructor; recreate makes the system build
        // it again, and the new one must still order p3 at 9.99 or p4 at 19.99.
        Fragment[] pays = {new VoucherCenterFragment("p3"), new FunBiPayFragment("p4")};
        String[] prices = {"9.99", "19.99"};
        for (int i = 0; i < pays.length; i++) {
            // A plain FragmentActivity hosts each fragment in android.R.id.content, so only the
            // fragment's own state survives recreate.
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pays[i]).commitNow();
            // Kept because this first view's account request may still be out after recreate.
            View before = pays[i].getView();
            screen.recreate();
            View again = screen.get().getSupportFragmentManager().getFragments().get(0).getView();
            if (i == 0) {
                AdapterView<?> categories = again.findViewById(ResourceUtil.getId(host, "voucher_center_gridview"));
                assertTrue(waitFor(() -> categories.getAdapter() != null));
                categories.performItemClick(null, 0, 0); // Fun coin
            } else {
                again.findViewById(ResourceUtil.getId(host, "funbi_pay_ll")).performClick();
            }
            String price = prices[i];
            // lastOrder throws until the account has an order, so a failed lookup counts as not
            // yet.
            assertTrue(waitFor(() -> {
                try {
                    return price.equals(lastOrder().getString("change_num"));
                } catch (Exception noOrderYet) {
                    return false;
                }
            }));
            // both fragments' account requests are answered before the next test clears the login
            accountShown(before);
            accountShown(again);
        }
    }

    @Test
    public void funCoinNeedsAChoiceThenRefusesAnEmptyBalance() {
        login();
        // With payment set to 2 the test presses the Fun-coin button funbi_payment_topaybtn;
        // newProcess sets it back to 0.
        PaymentGet.getInstance().setPayment(2);
        api.razerPay(host, "p2", role());
        SdkVoucherCenterActivity center = next(host, SdkVoucherCenterActivity.class);
        View toPay = find(center, "funbi_payment_topaybtn");
        toPay.performClick();
        assertEquals(host.getString(R.string.payment_method_firstly), ShadowToast.getTextOfLatestToast());
        center.findViewById("funbi_pay_ll").performClick();
        assertTrue(waitFor(() -> {
            toPay.performClick();
            return center.isFinishing();
        }));
        Intent order = shadowOf(host).getNextStartedActivity();
        SdkFunaffirmActivity confirm = Robolectric.buildActivity(SdkFunaffirmActivity.class, order).setup().get();
        confirm.findViewById("voucher_center_funaffirm_btn").performClick();
        // A new account has no Fun coin, so the server refuses and the confirm screen stays open
        // with its message.
        assertTrue(waitFor(() -> "not enough Fun coin".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void rechargeRecordsPageUntilTheTotalThenSayNoMoreData() {
        login();
        // Six p1 orders on channel 12 are one more than the page size of five, so page 2 holds one
        // row.
        for (int i = 0; i < 6; i++) {
            TestSupport.post(Constant.DATA_SDK_PURCHASE_CAREATEORDER, Map.of("token", token, "product_id", "p1", "channel_id", "12"));
        }
        api.razerPay(host, "p1", role());
        SdkVoucherCenterActivity center = next(host, SdkVoucherCenterActivity.class);
        find(center, "voucher_tab_record").performClick();
        ListView rows = (ListView) find(center, "rechargerecord_listview");
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5));
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) center.findViewById("rechargerecord_scrollView");
        // Each pull up loads the next page and adds it: five rows, then six; the next pull finds
        // no more and toasts.
        pull(scroll, true);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 6));
        pull(scroll, true);
        assertEquals(host.getString(R.string.No_more_data), ShadowToast.getTextOfLatestToast());

        // a pull-down keeps the rows until the answer to page 1 replaces them; paging starts again
        pull(scroll, false);
        // answerQueued runs what is due, then waits without running it until the page-1 answer is
        // queued, so the rows can be checked before it is handled.
        TestSupport.answerQueued();
        // Still six rows: the old list stays until the page-1 answer replaces it with five.
        assertEquals(6, rows.getAdapter().getCount());
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 5));
        pull(scroll, true);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 6));

        // each row's arrow shows its own amount, and a row view used again shows its new record's
        List<Rechargerecord.DataBean.ListBean> records = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            records.add((Rechargerecord.DataBean.ListBean) rows.getAdapter().getItem(i));
        }
        // The same checks run on the list's own adapter and on a landscape adapter built over its
        // first three records.
        for (BaseAdapter adapter : new BaseAdapter[]{(BaseAdapter) rows.getAdapter(), new RechargRecordLandAdapter(center, records)}) {
            View first = adapter.getView(0, null, rows);
            View second = adapter.getView(1, null, rows);
            first.findViewById(ResourceUtil.getId(host, "rechargerecord_imageview")).performClick();
            second.findViewById(ResourceUtil.getId(host, "rechargerecord_imageview")).performClick();
            // Opening the second row's arrow leaves its own amount shown, so each row keeps its
            // own open state.
            assertEquals(View.VISIBLE, second.findViewById(ResourceUtil.getId(host, "rechargerecord_moneytext")).getVisibility());
            View reused = adapter.getView(2, first, rows);
            // Row 2 reuses row 0's opened view, yet its amount starts hidden, so the open state is
            // not carried over with the view.
            assertEquals(View.GONE, reused.findViewById(ResourceUtil.getId(host, "rechargerecord_moneytext")).getVisibility());
        }
    }

    @Test
    public void oneStorePayIsUnpaidUntilTheStoreSaysPaidThenVerified() throws Exception {
        login();
        api.oneStorePay(host, "p2", role());
        OneStorePayActivity pay = next(host, OneStorePayActivity.class);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals(1011, shadowOf(pay).getResultCode());
        assertEquals(host.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());

        // The store's paid switch turns the same call into a paid purchase that is verified,
        // marking the order status 1.
        PurchaseClient.setPaidForTests(true);
        api.oneStorePay(host, "p2", role());
        OneStorePayActivity paid = next(host, OneStorePayActivity.class);
        assertTrue(waitFor(paid::isFinishing));
        assertEquals(1010, shadowOf(paid).getResultCode());
        assertEquals(1, lastOrder().getInt("status"));
    }

    @Test
    public void oneStoreTokenRefusedByTheServerEndsThePayWithItsMessage() {
        login();
        TestSupport.post(Constant.DATA_LOGOUT, Map.of("token", token));   // the server no longer knows the token
        api.oneStorePay(host, "p2", role());
        OneStorePayActivity pay = next(host, OneStorePayActivity.class);
        assertTrue(waitFor(pay::isFinishing));
        assertEquals(1011, shadowOf(pay).getResultCode());
        // The server's refusal text is passed back under the same extra name the Google screen
        // uses.
        assertEquals("token is invalid or expired, please log in again", shadowOf(pay).getResultIntent().getStringExtra("error_message_google_pay"));
    }

    @Test
    public void webPayOpensThePayPageWithTheRole() {
        login();
        boolean[] active = new boolean[1];
        // active loads the server's URL data into DataStore; the test waits for initSuccess
        // because the pay URL is checked against it.
        api.active("adid", new ActiveListener() {
            @Override
            public void initSuccess(int code) {
                active[0] = true;
            }

            @Override
            public void initError() {
            }
        });
        assertTrue(waitFor(() -> active[0]));
        api.webPay(host, role());
        WebViewActivity web = next(host, WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById("webview")).getLastLoadedUrl();
        // The loaded URL is the pay address plus a query that carries role()'s role_id r1 and
        // server_id 1.
        assertTrue(url, url.startsWith(DataStore.getInstance().getUrlData().getPay() + "?") && url.contains("role_id=r1"));
        assertTrue(url, url.contains("server_id=1"));
    }

    @Test
    public void payRefusedBeforeLogin() {
        String please = host.getString(R.string.please_login_first);
        // Without a login webPay only toasts and starts nothing, while MyCard and Google Pay start
        // their screen, which toasts the same text and closes; no listener call is heard.
        api.webPay(host, role());
        assertEquals(please, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        api.myCardFunpay(host, "p2", role(), listener);
        SdkMyCardPayActivity myCard = next(host, SdkMyCardPayActivity.class);
        assertTrue(myCard.isFinishing());
        assertEquals(please, ShadowToast.getTextOfLatestToast());

        // Reset so the check below passes only on the Google screen's own toast.
        ShadowToast.reset();
        api.sdkPay(host, "p2", role(), listener);
        GooglePayActivity google = next(host, GooglePayActivity.class);
        assertTrue(waitFor(google::isFinishing));
        assertEquals(please, ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
    }

    // ---- helpers ----

    /** Registers a new account on the server and keeps its login the way the login screens do. */
    private void login() {
        // The token is kept for direct server posts such as lastOrder and logout.
        token = TestSupport.logInNewAccount(host);
    }

    /**
     * One role for every pay call: server_id and cp sid 1, role r1 and server name S1 Dawn, which
     * the orders and the pay URL repeat.
     */
    private static CosumerData role() {
        CosumerData data = new CosumerData();
        data.setRole_id("r1");
        data.setRole_name("Hero");
        data.setCpsid("1");
        data.setServer_id("1");
        data.setGame_id("1001");
        data.setServer_name("S1 Dawn");
        data.setGame_name("Quavalin");
        data.setExtension("x1");
        return data;
    }

    /** The newest order of the logged-in account, as the records list shows it. */
    private JSONObject lastOrder() throws Exception {
        // Type 2, page 1, limit 5 asks for the records list itself; item 0 is its newest order.
        String records = TestSupport.post(Constant.DATA_SDK_PURCHASEMANAGE, Map.of("token", token, "type", "2", "page", "1", "limit", "5"));
        return new JSONObject(records).getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private static View find(BaseActivity screen, String id) {
        // A pay screen's views may be added after it is created, so the lookup waits until the
        // name resolves.
        assertTrue(waitFor(() -> screen.findViewById(id) != null));
        return screen.findViewById(id);
    }

    /** Waits until the grid holds the server's items, then taps one. */
    private static void tap(BaseActivity screen, String grid, int position) {
        AdapterView<?> view = (AdapterView<?>) find(screen, grid);
        // position must be below the item count, e.g. position 1 needs at least two items, before
        // performItemClick.
        assertTrue(waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > position));
        view.performItemClick(null, position, position);
    }

    /** Scrolls to the end of the list and drags up by 200 px (up), or to its top and drags down. */
    private static void pull(PullToRefreshScrollView view, boolean up) {
        ScrollView list = view.getRefreshableView();
        // Up scrolls to the child's full height, its bottom; down scrolls to 0, its top.
        list.scrollTo(0, up ? list.getChildAt(0).getHeight() : 0);
        // Down at y 300 and up at y 100 drags 200 px upward to pull up; swapped, it drags 200 px
        // down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, up ? 300 : 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, up ? 100 : 300, 0));
    }

    /** Runs the main looper until the pay header's account request has been answered, so that no answer outlives the test. */
    private static void accountShown(View root) {
        TextView account = root.findViewById(ResourceUtil.getId(root.getContext(), "common_pay_accouttext"));
        // The header's account text stays empty until the account answer is shown.
        assertTrue(waitFor(() -> account.getText().length() > 0));
    }

    /** Runs the main looper until the answer to the first order request has been handled. */
    private static void orderAnswered() {
        // Any onResponseData line logged under SdkRequest so far satisfies it, which is why it
        // only vouches for the first answer.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("SdkRequest").stream().anyMatch(log -> log.msg.startsWith("onResponseData"))));
    }

    /** Follows the pay page's link back to the game, as the WebView would, and opens the result screen. */
    private NinefunPayResultActivity finishPayPage(WebPayActivity web) throws Exception {
        // WebPayActivity's WebView is the first child of its android.R.id.content.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String payurl = shadowOf(view).getLastLoadedUrl();
        String page;
        // The page is fetched from the server directly, since Robolectric's WebView loads nothing.
        try (InputStream in = new URL(payurl).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The href pointing at /pay/result is taken from the HTML, and &amp; is turned back into &
        // as a browser would.
        Matcher link = Pattern.compile("href=\"([^\"]*/pay/result[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        // Calling onPageStarted with that link does what the WebView would on navigation;
        // WebPayActivity must finish and open the result screen.
        shadowOf(view).getWebViewClient().onPageStarted(view, link.group(1).replace("&amp;", "&"), null);
        assertTrue(web.isFinishing());
        return next(host, NinefunPayResultActivity.class);
    }
}
