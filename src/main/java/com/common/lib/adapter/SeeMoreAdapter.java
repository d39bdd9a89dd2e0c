/*
 * Shows FAQ entries as a list, one row per entry carrying only its title, inflating each row once
 * and caching its text view in a tagged holder for reuse.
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

public class SeeMoreAdapter extends BaseAdapter {

    private List<FaqBean.DataBeanX.DataBean> list;
    private Context mContext;

    public SeeMoreAdapter(Context context ,List<FaqBean.DataBeanX.DataBean> list){
        this.mContext =context;
        this.list =list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looked up before the view is prepared, so the list must be non-null and the position
        // within its bounds.
        final FaqBean.DataBeanX.DataBean bean = list.get(position);
        ViewHodler hodler ;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext,"antistop_item"),parent,false);
            hodler = new ViewHodler();
            convertView.setTag(hodler);
            // The holder keeps the title view so recycled rows skip the findViewById lookup.
            hodler.problem_text = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"antistop_text"));
        }else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // Every bind overwrites the title, so a recycled row never shows an earlier entry's text.
        hodler.problem_text.setText(bean.getTitle());

        return convertView;

    }


    class ViewHodler{
        TextView problem_text ;
    }
}
