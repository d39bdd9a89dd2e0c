/*
 * Feeds an AdapterView one row per FAQ entry and shows only each entry's title. Rows are inflated
 * from the antistop_item layout, which ResourceUtil looks up by name at runtime. A recycled view
 * reuses the TextView cached in its tag instead of searching the view tree again.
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

public class AntistopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is stored as passed and not copied, so changes the caller makes appear once the
     * widget redraws. A null list makes getCount throw.
     */
    private List<FaqBean.DataBeanX.DataBean> list;

    public AntistopAdapter(Context context, List<FaqBean.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a given entry's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FaqBean.DataBeanX.DataBean bean = list.get(i);
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "antistop_item"), viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.problem_text = view.findViewById(ResourceUtil.getId(mContext, "antistop_text"));
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }

        viewHodler.problem_text.setText(bean.getTitle());
        return view;
    }

    class ViewHodler {
        TextView problem_text;
    }
}
