/*
 * Shows the announcement the server sent with the activation (UrlData sdk_notice) and closes.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.lib.DataStore;

public class AnnouncementActivity extends BaseActivity {

    /**
     * No extras are passed; the text to show is read from DataStore when the views are set up.
     */
    public static void Open(Activity activity) {
        activity.startActivity(new Intent(activity, AnnouncementActivity.class));
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        // The layout is resolved by name through BaseActivity and ResourceUtil.
        setContentView("activity_announcement");
    }

    /**
     * Fills the text from the activation's UrlData, so that data has to be in DataStore by the
     * time this screen opens.
     */
    @Override
    protected void findViewById() {
        ((TextView) findViewById("announcement_content")).setText(DataStore.getInstance().getUrlData().getSdk_notice());
    }

    @Override
    protected void setListener() {
        findViewById("announcement_close").setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Only the close button is given this listener, so any click here ends the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
