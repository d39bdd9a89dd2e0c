/*
 * A white title bar that inflates the view_topbar layout into itself, finds its title text and
 * back frame through name-based resource ids, and by default finishes the hosting Activity when
 * the back frame is tapped. The layout must be inflated before the views are looked up, since the
 * back frame is only reachable after inflation. On every measure pass the bar also resets its own
 * layout size to full width and 45 dp tall.
 */
package com.common.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.utils.AppUtils;
import com.common.lib.utils.ResourceUtil;

public class TopBarView extends LinearLayout implements View.OnClickListener {
    private FrameLayout imBack;
    private TextView tvTitle;

    private int titleResId;

    private boolean isShowIm;
    private int resId;
    private int colorId;


    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView();
        findAllViews();
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are written into the layout params after measuring, so they take effect on the
        // next layout pass rather than the current one.
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().height = AppUtils.dip2px(getContext(), 45);
    }

    private void addView() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "view_topbar"), this, true);
    }

    private void findAllViews() {
        tvTitle = (TextView) findViewById(ResourceUtil.getId(getContext(), "tvTitle"));
        imBack = (FrameLayout) findViewById(ResourceUtil.getId(getContext(), "imBack"));
        imBack.setOnClickListener(this);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        // This replaces the bar itself as the listener, so onClick and its Activity finish no
        // longer run for taps on the back frame.
        imBack.setOnClickListener(listener);
    }

    private void setData() {
        tvTitle.setText(titleResId != -1 ? AppUtils.getString(getContext(), titleResId) : "");
        setBackgroundColor(AppUtils.getColor(getContext(), colorId));
        if (isShowIm) {
            Drawable drawable = AppUtils.getDrawable(getContext(), resId);
            drawable.setBounds(0, 0, AppUtils.dip2px(getContext(), 55), AppUtils.dip2px(getContext(), 25));
            tvTitle.setCompoundDrawables(drawable, null, null, null);

        }
    }

    @Override
    public void onClick(View v) {
        // The Activity is finished only when the view's context is an Activity; with any other
        // context the tap does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
