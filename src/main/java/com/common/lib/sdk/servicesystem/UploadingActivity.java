/*
 * Empty screen: every lifecycle hook and the click handler are left blank, and loadViewLayout sets
 * no content view, so nothing is shown.
 */
package com.common.lib.sdk.servicesystem;

import android.view.View;

import com.common.lib.sdk.BaseActivity;

public class UploadingActivity extends BaseActivity{
    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
