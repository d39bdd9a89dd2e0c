/*
 * Checks under Robolectric that a BaseActivity subclass runs its five setup hooks in a fixed
 * order, that the web screen builder starts a WebViewActivity which loads the url it was given,
 * and that AppManager can finish screens by class or all at once. Screen only records each hook's
 * name, so the test can compare the whole sequence in one assertion.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;


import com.common.lib.WebViewActivity;
import com.common.lib.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that records the order of its hooks. */
    public static class Screen extends BaseActivity {
        /**
         * Each hook appends its own name, so after setup() the list holds the order in which
         * BaseActivity called them.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        protected void getExtraParams() {
            hooks.add("getExtraParams");
        }

        @Override
        protected void loadViewLayout() {
            hooks.add("loadViewLayout");
        }

        @Override
        protected void findViewById() {
            hooks.add("findViewById");
        }

        @Override
        protected void setListener() {
            hooks.add("setListener");
        }

        @Override
        protected void processLogic() {
            hooks.add("processLogic");
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void hooksRunInOrderAndAppManagerFinishesScreensByClass() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(Arrays.asList("getExtraParams", "loadViewLayout", "findViewById", "setListener", "processLogic"), screen.hooks);

        // the agreement page: the builder starts the web screen, which loads the url
        new WebViewActivity.Builder().setContext(screen).setUrl("http://127.0.0.1:18080/service?language=en_US").build();
        // The builder only starts an intent from the screen and Robolectric does not launch it, so
        // the test builds the WebViewActivity from that same intent to see what it does with the
        // url.
        Intent started = shadowOf(screen).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1:18080/service?language=en_US",
                shadowOf((WebView) web.findViewById("webview")).getLastLoadedUrl());

        // Finishing by class reaches only the web screen, while finishAllActivity reaches the
        // first screen too, so both screens must be in AppManager's list once they are set up.
        AppManager.getAppManager().finishActivity(WebViewActivity.class);
        assertTrue(web.isFinishing());
        assertFalse(screen.isFinishing());
        AppManager.getAppManager().finishAllActivity();
        assertTrue(screen.isFinishing());
    }
}
