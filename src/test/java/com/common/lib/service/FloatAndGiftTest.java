/*
 * Robolectric tests of the floating ball and gift icon that appear once the game shell has logged
 * in; each test gets a fresh logged-in shell from logIn and releases it in close. The windows
 * helper filters the windows TestSupport reports for the main activity by exact class. One test
 * goes from the ball to the menu and customer service, then switches account and expects code 4
 * sent to the game, both windows removed and the login screen started. The other taps the gift
 * icon, follows its link in a browser, comes back, copies and activates the code, then checks that
 * the icon stays hidden.
 */
package com.common.lib.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.TestSupport;
import com.common.lib.entity.SdkBeanGiftInfo;
import com.common.lib.sdk.MenuActivity;
import com.common.lib.sdk.NineFunSdkGiftbagActivity;
import com.common.lib.sdk.SDKOtherLoginActivity;
import com.common.lib.sdk.servicesystem.ContactServiceActivity;
import com.common.lib.widget.giftbagwidget.SdkRoundWindowSmallView;
import com.landenia.sdk.BaseChildApi;
import com.quavalin.cs.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FloatAndGiftTest {
    private LoggedIn shell;

    @Before
    public void logIn() throws Exception {
        shell = new LoggedIn();
    }

    @After
    public void close() throws Exception {
        shell.close();
    }

    /**
     * Matches on the exact class rather than instanceof, so a subclass of ImageView is never
     * counted among the ImageView windows.
     */
    private <T extends View> List<T> windows(Class<T> type) {
        return TestSupport.windows(shell.main).stream().filter(v -> v.getClass() == type).map(type::cast)
                .collect(Collectors.toList());
    }

    @Test
    public void ballOpensMenuWhoseSwitchLogsOutAndRemovesBallAndGift() throws Exception {
        // After login there is exactly one plain ImageView window (the ball) and one gift icon
        // window.
        assertEquals(1, windows(ImageView.class).size());
        assertEquals(1, windows(SdkRoundWindowSmallView.class).size());

        windows(ImageView.class).get(0).performClick();
        MenuActivity menu = TestSupport.next(shell.main, MenuActivity.class);
        // Customer service leaves the menu open, which is why the switch button can still be
        // clicked on the same menu afterwards.
        menu.findViewById("menu_customer_service").performClick();
        TestSupport.next(menu, ContactServiceActivity.class);

        menu.findViewById("menu_switch_account").performClick();
        assertTrue(menu.isFinishing());
        // the game hears code 4 and logs out: ball and gift icon go, and the login screen opens again
        assertTrue(TestSupport.waitFor(() -> windows(ImageView.class).isEmpty()
                && windows(SdkRoundWindowSmallView.class).isEmpty()));
        // The game must have received exactly this JSON string; a different key order or spacing
        // fails the contains check.
        assertTrue(shell.engine.getMessagesSentToGame(MainActivity.EVENT_INTERFACE).contains("{\"code\":4,\"data\":null}"));
        TestSupport.started(shell.main, SDKOtherLoginActivity.class);
    }

    @Test
    public void giftIconOpensLinkThenCopiesAndActivatesCode() throws Exception {
        SdkRoundWindowSmallView icon = windows(SdkRoundWindowSmallView.class).get(0);
        // Down and up fall on the same point (10, 10) 50 ms apart, a tap with no movement, and the
        // next line checks that it started the gift screen.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent open = TestSupport.started(shell.main, NineFunSdkGiftbagActivity.class);
        // Robolectric only records the started intent, so the gift activity is built from it by
        // hand.
        ActivityController<NineFunSdkGiftbagActivity> gift = Robolectric.buildActivity(NineFunSdkGiftbagActivity.class, open).setup();
        Button button = (Button) gift.get().findViewById("leaveforbtn");
        String code = SdkBeanGiftInfo.getInstance().getComment_code();

        // Registered before the click so the http page intent has an activity to resolve to.
        LoggedIn.addBrowser();
        button.performClick();
        Intent chooser = TestSupport.started(gift.get(), i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SdkBeanGiftInfo.getInstance().getComment_url(), page.getDataString());

        // Going through restart and resume is how coming back from the browser is played out
        // before the second click on the same button.
        gift.pause().stop().restart().resume();   // back from the browser
        assertEquals(code, ((TextView) gift.get().findViewById("giftbag_text")).getText().toString());
        button.performClick();
        ClipboardManager clipboard = (ClipboardManager) shell.main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Both conditions are needed: the gift screen finishing alone does not prove that the icon
        // window was removed.
        assertTrue(TestSupport.waitFor(() -> gift.get().isFinishing() && windows(SdkRoundWindowSmallView.class).isEmpty()));

        // activated: the server now switches the icon off, so a later login leaves it hidden
        new BaseChildApi(shell.main).showGigtBag(shell.main);
        // Asking the server again now returns switch status 0, and the icon stays absent.
        assertTrue(TestSupport.waitFor(() -> SdkBeanGiftInfo.getInstance().getSwitch_status() == 0));
        assertTrue(windows(SdkRoundWindowSmallView.class).isEmpty());
    }
}
