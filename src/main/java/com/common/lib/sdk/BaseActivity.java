/*
 * Base of the SDK's screens. onCreate runs the hooks in this order: getExtraParams,
 * loadViewLayout, findViewById, setListener, processLogic. Each screen is kept in AppManager while
 * it lives. Layouts and views are looked up by name.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.common.lib.utils.AppManager;
import com.common.lib.utils.ResourceUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setContentView(String layoutName) {
        setContentView(ResourceUtil.getLayoutId(this, layoutName));
    }

    public View findViewById(String idName) {
        return findViewById(ResourceUtil.getId(this, idName));
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();
}
