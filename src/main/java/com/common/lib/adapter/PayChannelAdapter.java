/*
 * Lists payment categories as selectable rows, each with an icon and a name, and gives the row at
 * index select the highlighted background. Icons load through ImageUtils, which receives the
 * context cast to Activity, so the adapter must be built with an Activity context. getcate_id
 * returns the id of the row the caller picked, as text.
 */
package com.common.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.R;
import com.common.lib.entity.PayChannel;
import com.common.lib.utils.ImageUtils;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
    private Context context;
    private List<PayChannel.DataBean.CategoryBean> category;

    /**
     * Index of the highlighted row. The start value of -1 matches no position, so nothing is
     * highlighted at first. Callers assign it directly, and the change shows only on rows drawn
     * afterwards, for example after notifyDataSetChanged.
     */
    public int select = -1;

    public PayChannelAdapter(Context context, List<PayChannel.DataBean.CategoryBean> category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        return category.size();
    }

    @Override
    public Object getItem(int i) {
        return category.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PayChannel.DataBean.CategoryBean bean = category.get(i);
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "voucher_venter_item"), viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.imageView = view.findViewById(ResourceUtil.getId(context, "voucher_venteritem_image"));
            viewHodler.textView = view.findViewById(ResourceUtil.getId(context, "voucher_venteritem_text"));
            viewHodler.linearLayout = view.findViewById(ResourceUtil.getId(context, "voucher_venteritem_ll"));
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // Both branches set a background because a recycled view keeps the background of the row
        // it last showed. Without the else branch, old highlights would stay on screen.
        if (i == select) {
            viewHodler.linearLayout.setBackgroundResource(R.drawable.ninefunpayblue_background);
        } else {
            viewHodler.linearLayout.setBackgroundResource(R.drawable.ninefunpay_background);
        }

        viewHodler.textView.setText(bean.getCate_name());
        ImageUtils.showImage((Activity) context, bean.getIcon(), viewHodler.imageView);
        return view;
    }

    public String getcate_id(int i) {
        // Appending an empty string turns the id into text; an id of 12, for example, comes back
        // as "12".
        return category.get(i).getCate_id() + "";
    }

    class ViewHodler {
        ImageView imageView;
        TextView textView;
        LinearLayout linearLayout;
    }
}
