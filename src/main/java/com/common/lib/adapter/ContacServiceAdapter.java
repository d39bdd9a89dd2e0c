/*
 * Renders one row per submitted support question. Each row shows the title, creation time,
 * description, question type and a label for the reply status. Views are found by resource name
 * through ResourceUtil and cached in a holder stored as the row's tag, so recycled rows skip those
 * lookups. The position-based getters at the end let a click handler read the fields of a chosen
 * row without casting getItem's result.
 */
package com.common.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.lib.R;
import com.common.lib.entity.ReplyBean;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class ContacServiceAdapter extends BaseAdapter {
    private Context context;
    private List<ReplyBean.DataBeanX.DataBean> data;

    public ContacServiceAdapter(Context context, List<ReplyBean.DataBeanX.DataBean> data) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReplyBean.DataBeanX.DataBean bean = data.get(i);
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "contacservice_item"), viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.problemdescription_text = view.findViewById(ResourceUtil.getId(context, "problemdescription_text"));
            viewHodler.submissiontime_text = view.findViewById(ResourceUtil.getId(context, "submissiontime_text"));
            viewHodler.prepaid_phone_problem = view.findViewById(ResourceUtil.getId(context, "prepaid_phone_problem"));
            viewHodler.state_text = view.findViewById(ResourceUtil.getId(context, "state_text"));
            viewHodler.problemtype_text = view.findViewById(ResourceUtil.getId(context, "problem_type_text"));
            // The tag is set only when the row is first inflated. The else branch relies on every
            // recycled view having come through this branch.
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }

        viewHodler.problemdescription_text.setText(bean.getTitle());
        viewHodler.submissiontime_text.setText(bean.getCreate_at());
        viewHodler.prepaid_phone_problem.setText(bean.getDescript());
        viewHodler.problemtype_text.setText(bean.getQuestion_type());

        // Maps is_reply codes 0 to 3 onto four status strings; for example, 2 shows Replied. Any
        // other code sets nothing, so a recycled row keeps the status text of the row it last
        // showed.
        switch (bean.getIs_reply()) {
            case 0:
                viewHodler.state_text.setText(R.string.Wait_for_the_reply);
                break;
            case 1:
                viewHodler.state_text.setText(R.string.New_question);
                break;
            case 2:
                viewHodler.state_text.setText(R.string.Replied);
                break;
            case 3:
                viewHodler.state_text.setText(R.string.Resolved);
                break;
        }

        return view;
    }

    /**
     * These helpers index the same list that getView uses, so any position outside 0 to
     * getCount()-1 throws from List.get.
     */
    public String getTitle(int i) {
        return data.get(i).getTitle();
    }

    public String getDescript(int i) {
        return data.get(i).getDescript();
    }

    public int getIsreply(int i) {
        return data.get(i).getIs_reply();
    }

    public String getCreateat(int i) {
        return data.get(i).getCreate_at();
    }

    public int getId(int i) {
        return data.get(i).getId();
    }

    class ViewHodler {
        TextView prepaid_phone_problem, problemdescription_text, submissiontime_text, state_text, problemtype_text;
    }
}
