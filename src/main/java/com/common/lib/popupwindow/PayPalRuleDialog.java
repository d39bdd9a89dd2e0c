/*
 * Shows a fixed explanation dialog from the dialog_paypalrule layout; its only behaviour is
 * closing when the close image is tapped. onCreate clears the window background and title, sets
 * the layout, and then initview wires up the close image.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.common.lib.utils.ResourceUtil;

/**
 * 支付规则说明弹框
 */
public class PayPalRuleDialog extends Dialog {

    private ImageView clone;

    private Activity context;

    public PayPalRuleDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //去除标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //解析xml布局
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_paypalrule"), null);
        setContentView(view);

        initview();
    }

    private void initview() {

        // This lookup works only after setContentView, which is why initview runs at the end of
        // onCreate.
        clone = (ImageView) findViewById(ResourceUtil.getId(context, "rule_cloneimage"));
        clone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
