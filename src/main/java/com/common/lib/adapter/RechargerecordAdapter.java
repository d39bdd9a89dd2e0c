/*
 * Binds a list of recharge records to list rows, writing each record's time, game, server and
 * amount into a recycled row layout. getView inflates the row once per recycled view, caches its
 * children in a ViewHodler stored as the view's tag, then fills them and attaches a click handler
 * to the row's image that toggles the amount between shown and hidden.
 */
package com.common.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.entity.Rechargerecord;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class RechargerecordAdapter extends BaseAdapter {

    private static final String TAG = "RechargerecordAdapter";

    /**
     * Held by reference, not copied; getCount and getView read it on every call, so it must be
     * non-null and any change to it appears once the list is redrawn.
     */
    private List<Rechargerecord.DataBean.ListBean> datalist;
    private Context context ;

    public RechargerecordAdapter(Context context, List<Rechargerecord.DataBean.ListBean> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    /**
     * One toggle for the whole adapter, not one per row: every row's image listener reads and
     * flips this same value, so the next click on any row acts on whatever the last click on any
     * row left.
     */
    private Boolean flag = false;

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         final Rechargerecord.DataBean.ListBean bean  = datalist.get(position);
        ViewHodler holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"rechaegrecord_item"),parent,false);
            holder = new ViewHodler();
            convertView.setTag(holder);
            holder.timetext = convertView.findViewById(ResourceUtil.getId(context,"rechargerecord_timetext"));
            holder.gamename = convertView.findViewById(ResourceUtil.getId(context,"rechargerecord_gamenametext"));
            holder.servicename = convertView.findViewById(ResourceUtil.getId(context,"rechargerecord_secrvienametext"));
            holder.money = convertView.findViewById(ResourceUtil.getId(context,"rechargerecord_moneytext"));
            holder.rechargerecord_imageview = convertView.findViewById(ResourceUtil.getId(context,"rechargerecord_imageview"));

        }else    holder = (ViewHodler) convertView.getTag();
        // Each value follows a ": " prefix, and because this is string concatenation a null field
        // reads as ": null".
        holder.timetext.setText(": "+bean.getCreated_at());
        holder.gamename.setText(": "+bean.getGame_name());
        holder.servicename.setText(": "+bean.getServer_name());
        holder.money.setText(": USD_"+bean.getChange_num());
        // Final copy so the anonymous listener can reach the holder bound for this row.
        final ViewHodler holder1 = holder;
        // Set on every bind, replacing the listener from an earlier position; the amount's
        // visibility is not reset during binding, so a recycled row keeps whatever the last toggle
        // left.
        holder.rechargerecord_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag){
                    flag = true;
                    holder1.money.setVisibility(View.VISIBLE);
                    holder1.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context,"uphide"));
                }else {
                    flag = false;
                    holder1.money.setVisibility(View.GONE);
                    holder1.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context,"dropdown"));
                }
            }
        });

        return convertView;
    }

    class ViewHodler{
        TextView timetext;
        TextView gamename;
        TextView servicename;
        TextView money ;
        ImageView rechargerecord_imageview ;
    }



}
