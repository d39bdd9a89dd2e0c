/*
 * Shows a web page (agreement, web login, web pay) in a WebView with JavaScript on; links and
 * redirects stay inside it, and back goes back in its history first. Started through Builder.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.lib.sdk.BaseActivity;

/**
 * Follows BaseActivity's hooks. getExtraParams reads the url extra, findViewById binds the
 * WebView, setListener configures it and processLogic loads the page. Each hook uses a field that
 * an earlier one set, so they must run in that order.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * The one extra key, written by Builder.build and read by getExtraParams.
     */
    private static final String KEY_URL = "url";
    private String url;
    private WebView webView;

    @Override
    protected void getExtraParams() {
        url = getIntent().getStringExtra(KEY_URL);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_webview");
    }

    @Override
    protected void findViewById() {
        // The layout and view are looked up by resource name, so activity_webview must contain a
        // WebView with the id webview.
        webView = (WebView) findViewById("webview");
    }

    @Override
    protected void setListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links and redirects load in this WebView instead of
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void processLogic() {
        // With no url extra the view stays blank, and loadUrl is never called with null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history one page at a time. The activity closes through the
        // default handling only when no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static class Builder {
        private Context context;
        private String url;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * context must be set before build. A null url still opens the screen, which then shows
         * nothing.
         */
        public void build() {
            Intent intent = new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
