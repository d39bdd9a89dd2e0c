/*
 * Shows a pay page ("payurl") in a WebView, with JavaScript on and every link and redirect kept
 * inside. The pay page ends on a result address whose path ends in /pay/result, carrying the
 * outcome as query parameters code ("1" or "2" = paid) and title; that address opens
 * NinefunPayResultActivity with both, and this screen closes.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPayActivity extends BaseActivity {
    private WebView webView;
    private String payurl;

    @Override
    protected void getExtraParams() {
        payurl = getIntent().getStringExtra("payurl");
    }

    @Override
    protected void loadViewLayout() {
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Uri uri = Uri.parse(url);
                if (uri.getPath() != null && uri.getPath().endsWith("/pay/result")) {
                    Intent intent = new Intent(WebPayActivity.this, NinefunPayResultActivity.class);
                    intent.putExtra("code", uri.getQueryParameter("code"));
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!TextUtils.isEmpty(payurl)) {
            webView.loadUrl(payurl);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
