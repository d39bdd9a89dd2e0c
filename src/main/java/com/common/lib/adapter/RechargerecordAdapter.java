/*
 * Binds a list of recharge records to list rows, writing each record's time, game, server and
 * amount into a recycled row layout. getView inflates the row once per recycled view, caches its
 * children in a ViewHodler stored as the view's tag, then fills them, shows or hides the amount as
 * that position was left, and attaches a click handler to the row's image that toggles it.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
     * Positions whose amount is shown; each row's image listener adds or removes its own position.
     */
    private Set<Integer> expanded = new HashSet<>();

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
        holder.money.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
        holder.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context,expanded.contains(position) ? "uphide" : "dropdown"));
        // Set on every bind, replacing the listener from an earlier position.
        holder.rechargerecord_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded.add(position)){
                    holder.money.setVisibility(View.VISIBLE);
                    holder.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context,"uphide"));
                }else {
                    expanded.remove(position);
                    holder.money.setVisibility(View.GONE);
                    holder.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context,"dropdown"));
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
