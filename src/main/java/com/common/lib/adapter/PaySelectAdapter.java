/*
 * Rows of the payment method picker: each label of PaySelectDialog with the icon of its method,
 * in the dialog's order (Razer, MyCard, Fun coin, Alipay, WeChat).
 */
package com.common.lib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.R;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

/**
 * Pairs each row's label with the icon at the same position in ICONS. Labels must therefore be
 * passed in icon order, and there can be at most as many as there are icons.
 */
public class PaySelectAdapter extends BaseAdapter {
    /**
     * Icons are indexed by position: row 0 gets paypal and row 4 gets ninefunwechat. A sixth label
     * would make getView throw ArrayIndexOutOfBoundsException at position 5.
     */
    private static final int[] ICONS = {R.drawable.paypal, R.drawable.mycard_pay, R.drawable.fun_bi_pay, R.drawable.ninefunalipay, R.drawable.ninefunwechat};
    private Activity context;
    private List<String> data;

    public PaySelectAdapter(Activity context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it only holds while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled one is offered. A recycled row gets both its
            // text and its icon overwritten below, so no stale icon remains.
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "pay_select_item"), viewGroup, false);
        }
        ((TextView) view.findViewById(ResourceUtil.getId(context, "pay_select_item_text"))).setText(data.get(i));
        ((ImageView) view.findViewById(ResourceUtil.getId(context, "pay_select_item_image"))).setImageResource(ICONS[i]);
        return view;
    }
}
