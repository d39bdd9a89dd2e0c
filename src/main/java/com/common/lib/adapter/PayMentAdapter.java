/*
 * Lists payment channels as selectable rows, each with an icon and a name, and gives the row at
 * index select the highlighted background. Rows are recycled through a holder kept in the view's
 * tag. channelId and channelName return the chosen row's fields as strings to whichever caller
 * handles the selection. The context is cast to Activity for image loading, so it must be an
 * Activity.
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
import com.common.lib.entity.PayMent;
import com.common.lib.utils.ImageUtils;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class PayMentAdapter extends BaseAdapter {
    private Context context;
    private List<PayMent.DataBean> datapayment;

    /**
     * Highlighted position. At -1 no row matches. Callers set it directly and must redraw the list
     * before the new highlight appears.
     */
    public int select = -1;

    public PayMentAdapter(Context context, List<PayMent.DataBean> datapayment) {
        this.context = context;
        this.datapayment = datapayment;
    }

    @Override
    public int getCount() {
        return datapayment.size();
    }

    @Override
    public Object getItem(int i) {
        return datapayment.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PayMent.DataBean bean = datapayment.get(i);
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "voucher_payment_item"), viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.imageView = view.findViewById(ResourceUtil.getId(context, "voucher_paymentitem_image"));
            viewHodler.textView = view.findViewById(ResourceUtil.getId(context, "voucher_paymentitem_text"));
            viewHodler.linearLayout = view.findViewById(ResourceUtil.getId(context, "voucher_paymentitem_ll"));
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }

        // Every bind sets one of the two backgrounds, so a recycled row never carries over the
        // highlight of the position it showed before.
        if (i == select) {
            viewHodler.linearLayout.setBackgroundResource(R.drawable.ninefunpayblue_background);
        } else {
            viewHodler.linearLayout.setBackgroundResource(R.drawable.ninefunpay_background);
        }

        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        ImageUtils.showImage((Activity) context, bean.getChannel_icon(), viewHodler.imageView);
        viewHodler.textView.setText(bean.getChannel_name());
        return view;
    }

    public String channelId(int i) {
        return datapayment.get(i).getChannel_id() + "";
    }

    public String channelName(int i) {
        // Concatenation turns a null name into the text "null" instead of returning null.
        return datapayment.get(i).getChannel_name() + "";
    }

    class ViewHodler {
        ImageView imageView;
        TextView textView;
        LinearLayout linearLayout;
    }
}
