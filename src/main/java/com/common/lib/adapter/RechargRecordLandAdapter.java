/*
 * Shows recharge records, one row per entry, with creation time, game name, server name and
 * amount, each prefixed by ": ". An arrow image on each row switches the amount between visible
 * and gone, and swaps its icon between uphide and dropdown. The adapter keeps which positions are
 * expanded, so each row's click and each bind follow that row's own state.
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

public class RechargRecordLandAdapter extends BaseAdapter {
    private Context context;
    private List<Rechargerecord.DataBean.ListBean> datalist;
    /**
     * Positions whose amount is shown; every other row shows it gone.
     */
    private Set<Integer> expanded = new HashSet<>();
    private static final String TAG = "RechargRecordLandAdapte";

    public RechargRecordLandAdapter(Context context, List<Rechargerecord.DataBean.ListBean> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int i) {
        return datalist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Rechargerecord.DataBean.ListBean bean = datalist.get(i);
        ViewHodler hodler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "rechaegrecord_item"), viewGroup, false);
            hodler = new ViewHodler();
            // Setting the tag before the lookups works because the tag holds the same holder
            // object, and the lookups below fill that object in place.
            view.setTag(hodler);

            hodler.timetext = view.findViewById(ResourceUtil.getId(context, "rechargerecord_timetext"));
            hodler.gamename = view.findViewById(ResourceUtil.getId(context, "rechargerecord_gamenametext"));
            hodler.servicename = view.findViewById(ResourceUtil.getId(context, "rechargerecord_secrvienametext"));
            hodler.money = view.findViewById(ResourceUtil.getId(context, "rechargerecord_moneytext"));
            hodler.rechargerecord_imageview = view.findViewById(ResourceUtil.getId(context, "rechargerecord_imageview"));
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        // Visibility and icon are set on every bind, so a recycled row shows this position's state.
        hodler.money.setVisibility(expanded.contains(i) ? View.VISIBLE : View.GONE);
        hodler.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context, expanded.contains(i) ? "uphide" : "dropdown"));
        hodler.timetext.setText(": " + bean.getCreated_at());
        hodler.gamename.setText(": " + bean.getGame_name());
        hodler.servicename.setText(": " + bean.getServer_name());
        // The amount gets a fixed USD_ prefix; a change_num of 4.99, for example, appears as ":
        // USD_4.99".
        hodler.money.setText(": USD_" + bean.getChange_num());

        // Toggles the amount's visibility and the arrow icon
        hodler.rechargerecord_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded.add(i)) {
                    hodler.money.setVisibility(View.VISIBLE);
                    hodler.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context, "uphide"));
                } else {
                    expanded.remove(i);
                    hodler.money.setVisibility(View.GONE);
                    hodler.rechargerecord_imageview.setImageResource(ResourceUtil.getDrawableId(context, "dropdown"));
                }
            }
        });
        return view;
    }


    class ViewHodler {
        TextView timetext, gamename, servicename, money;
        ImageView rechargerecord_imageview;
    }
}
