/*
 * Screen with a back area and a close button, both wired to the activity's own onClick; open
 * starts it for a result with request code 1009, back just finishes it, and close brings up
 * ContactServiceActivity and then finishes.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.lib.sdk.BaseActivity;
import com.common.lib.utils.ResourceUtil;

public class ServiceInfoSubmitActivity extends BaseActivity {
    private Context mContext = this;
    private RelativeLayout backImage;
    private Button closeBtn;
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity,ServiceInfoSubmitActivity.class),1009);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        backImage = (RelativeLayout) findViewById("service_backimage");
        closeBtn = (Button)findViewById("serviceinfo_closebtn");
        backImage.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_serviceinfo_submit");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Ids are looked up at click time by the same resource names used in findViewById, so
        // renaming a layout id means changing both places.
        if(v.getId() == ResourceUtil.getId(mContext,"serviceinfo_closebtn") ){
            Intent intent = new Intent(mContext,ContactServiceActivity.class);
            // With CLEAR_TOP, Android drops any activities above an existing
            // ContactServiceActivity in the task and brings it forward, instead of stacking a new
            // copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else  if(v.getId() == ResourceUtil.getId(mContext,"service_backimage") ){
            finish();
        }
    }
}
