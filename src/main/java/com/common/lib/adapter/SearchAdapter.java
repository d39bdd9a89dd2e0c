/*
 * Rows of FAQ search results: one antistop_item row per result, showing its title.
 */
package com.common.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.lib.entity.FaqBean;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

/**
 * Keeps the caller's list itself, not a copy. Later changes to that list show once the adapter is
 * notified, and getItem returns the FaqBean entry, so a click can read its id.
 */
public class SearchAdapter extends BaseAdapter {
    private List<FaqBean.DataBeanX.DataBean> list;
    private Context mContext;

    public SearchAdapter(List<FaqBean.DataBeanX.DataBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the count is read straight from it.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows are reused as they are. Only the title text is reset, and it is set to
            // list.get(i).getTitle().
            view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "antistop_item"), viewGroup, false);
        }
        ((TextView) view.findViewById(ResourceUtil.getId(mContext, "antistop_text"))).setText(list.get(i).getTitle());
        return view;
    }
}
