/*
 * The float menu opened from the floating ball: "switch account" hands over to the game's
 * FloatAccountChangeListner (which logs out and logs in again) and closes; "customer service"
 * opens the ticket list.
 */
package com.common.lib.sdk;

import android.view.View;

import com.common.lib.DataStore;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.sdk.servicesystem.ContactServiceActivity;
import com.common.lib.utils.ResourceUtil;

public class MenuActivity extends BaseActivity {

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_menu");
    }

    @Override
    protected void findViewById() {
        findViewById("menu_switch_account").setOnClickListener(this);
        findViewById("menu_customer_service").setOnClickListener(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "menu_switch_account")) {
            FloatAccountChangeListner listener = DataStore.getInstance().getmFloatAccountChangeListner();
            if (listener != null) {
                listener.onsuccess();
            }
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "menu_customer_service")) {
            ContactServiceActivity.open(this);
        }
    }
}
