/*
 * Presents a fixed list of five payment options at the bottom of the screen and reports the chosen
 * one to a PaySelectListener. onCreate prepares the window and the layout. initview then positions
 * the window, builds the labels from string resources, binds them through PaySelectAdapter and
 * attaches the click handler. A tap passes the row's index and label to the listener and then
 * closes the dialog.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.lib.R;
import com.common.lib.adapter.PaySelectAdapter;
import com.common.lib.listener.PaySelectListener;
import com.common.lib.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择框
 */
public class PaySelectDialog extends Dialog {


    /**
     * Labels backing the adapter, filled in initview in the same order as the items array.
     */
    private List<String> datastring = new ArrayList<>();

    private Activity context;
    private PaySelectAdapter adapter;
    private ListView listView;


    private PaySelectListener listener;

    public PaySelectDialog(Activity context, PaySelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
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
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_payselect"), null);
        setContentView(view); //指定页面布局

        initview();

    }

    private void initview() {

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Wrap-content width and height combined with bottom gravity keep the window only as large
        // as its list and anchored to the bottom edge.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);



        // The array order fixes the positions reported to the listener: index 0 is the first
        // resource listed here and index 4 the last.
        String items[] = {context.getString(R.string.Razer), context.getString(R.string.MyCard_Pay), context.getString(R.string.Fun_bi), context.getString(R.string.Alipay), context.getString(R.string.WeChat)};
        for (int i = 0; i < items.length; i++) {
            datastring.add(items[i]);
        }

//给ListView绑定数据
        listView = (ListView) findViewById(ResourceUtil.getId(context, "payselect_listview"));
        adapter = new PaySelectAdapter(context, datastring);
        listView.setAdapter(adapter);

//选择后回调并关闭
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // position indexes both items and the adapter list, which hold the same labels in
               // the same order, so items[position] is the tapped row's label; position 2 gives
               // the Fun_bi string.
               listener.payselectsuccess(position, items[position]);
               // The dialog closes after the callback returns, so the listener runs while the
               // dialog is still showing.
               dismiss();

            }
        });

    }

}
