/*
 * Shows a single image full screen: the image address arrives as the "url" intent extra, is read
 * in getExtraParams, and is handed to ImageUtils.showImage once the image view is found; the back
 * area simply finishes the activity.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.lib.sdk.BaseActivity;
import com.common.lib.utils.ImageUtils;

/**
 * 相片详情页面
 */

public class PhotodetailActivity extends BaseActivity{
    private RelativeLayout back;
    private Context mContext = this;
    private ImageView serviceimage;
    private String url;
    @Override
    protected void getExtraParams() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void findViewById() {
        back = (RelativeLayout) findViewById("service_backimage");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serviceimage = (ImageView) findViewById("service_cloud_image");
        // Uses the url field set by getExtraParams, so that hook must have run before this one;
        // mContext is this activity itself, which is why the cast to Activity holds.
        ImageUtils.showImage((Activity) mContext,url,serviceimage);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_photodetails");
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
