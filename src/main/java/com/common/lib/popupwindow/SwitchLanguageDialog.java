/*
 * Lets the player pick the SDK's language (zh_CN, zh_TW or en_US). The choice is saved in Store
 * and announced with the same broadcast as BaseCommonApi.languageSwitch.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.common.lib.R;
import com.common.lib.Store;

public class SwitchLanguageDialog extends Dialog {
    private final Activity activity;

    public SwitchLanguageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_switch_language);
        findViewById(R.id.language_zh_cn).setOnClickListener(v -> choose("zh_CN"));
        findViewById(R.id.language_zh_tw).setOnClickListener(v -> choose("zh_TW"));
        findViewById(R.id.language_en_us).setOnClickListener(v -> choose("en_US"));
    }

    private void choose(String language) {
        Store.setLanguageLocal(activity, language);
        Intent intent = new Intent("com.example.action");
        intent.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
        activity.sendBroadcast(intent);
        dismiss();
    }
}
