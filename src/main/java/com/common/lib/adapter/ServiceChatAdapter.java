/*
 * Renders a chat transcript as a list in which each message sits on the left or the right of a
 * shared row layout, chosen by its type. getView inflates the row once, caches both sides' views
 * in a ViewHolder tag, then shows one side, hides the other and fills the text, an optional time
 * line and a background picked by whether the message carries a URL.
 */
package com.common.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.R;
import com.common.lib.entity.MessaesBean;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class ServiceChatAdapter extends BaseAdapter {


    private Context context ;
    private List<MessaesBean> data;

    public ServiceChatAdapter(Context context , List<MessaesBean> data ){
        this.context =context;
        this.data =data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            MessaesBean messaesBean = data.get(position);
        ViewHolder hodler ;
        if (convertView ==null ){
            // Inflated with a null root, so the row root's layout attributes are not resolved
            // against the list it goes into.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"service_chat_item"),null);
            hodler = new ViewHolder();
            hodler.leftLayout = convertView.findViewById(ResourceUtil.getId(context,"left_layout"));
            hodler.rightLayout = convertView.findViewById(ResourceUtil.getId(context,"right_Layout"));
            hodler.leftMsg = convertView.findViewById(ResourceUtil.getId(context,"left_msg"));
            hodler.rightMsg = convertView.findViewById(ResourceUtil.getId(context,"right_msg"));
            hodler.left_text_rl = convertView.findViewById(ResourceUtil.getId(context,"left_text_rl"));
            hodler.right_text_rl = convertView.findViewById(ResourceUtil.getId(context,"right_text_rl"));
            hodler.left_time_text = convertView.findViewById(ResourceUtil.getId(context,"left_time_text"));
            hodler.right_time_text = convertView.findViewById(ResourceUtil.getId(context,"right_time_text"));
            // The holder is tagged only after all eight lookups, and recycled rows read it back
            // instead of searching the tree again.
            convertView.setTag(hodler);
        }else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // Type 0 goes on the left and type 1 on the right; any other type matches neither branch,
        // so a recycled row keeps the side, text and backgrounds of the message it showed before.
        if (messaesBean.getType() == 0){
            hodler.leftLayout.setVisibility(View.VISIBLE);
            hodler.rightLayout.setVisibility(View.GONE);
            hodler.leftMsg.setText(messaesBean.getContent());

            // The time line is hidden rather than left blank when there is no processing time, and
            // it is set on every bind because rows are reused.
            if (!TextUtils.isEmpty(messaesBean.getProcessingTime())) {
                hodler.left_time_text.setVisibility(View.VISIBLE);
                hodler.left_time_text.setText(messaesBean.getProcessingTime());
            }else {
                hodler.left_time_text.setVisibility(View.GONE);
            }
           // A message with a non-empty URL gets the red background; otherwise the left side uses
           // the white one.
           if (TextUtils.isEmpty(messaesBean.getUrl())){
               hodler.left_text_rl.setBackgroundResource(R.drawable.white_background);
           }else {
               hodler.left_text_rl.setBackgroundResource(R.drawable.red_background);
           }
        }else if (messaesBean.getType() == 1){
            hodler.rightLayout.setVisibility(View.VISIBLE);
            hodler.leftLayout.setVisibility(View.GONE);
            hodler.rightMsg.setText(messaesBean.getContent());
            if (!TextUtils.isEmpty(messaesBean.getProcessingTime())){
                hodler.right_time_text.setVisibility(View.VISIBLE);
                hodler.right_time_text.setText(messaesBean.getProcessingTime());
            }else {
                hodler.right_time_text.setVisibility(View.GONE);
            }
            // Without a URL the right side uses the blue background instead of the left side's
            // white, so the two speakers stay distinguishable.
            if (TextUtils.isEmpty(messaesBean.getUrl())){
                hodler.right_text_rl.setBackgroundResource(R.drawable.rectangleblue_background);
            }else {
                hodler.right_text_rl.setBackgroundResource(R.drawable.red_background);
            }
        }
        return convertView;
    }

    /**
     * Left and right groups use different layout classes, so the row layout must keep these exact
     * view types for the assignments from findViewById to succeed.
     */
    class ViewHolder{
        LinearLayout leftLayout;
        RelativeLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;
        TextView left_time_text;
        TextView right_time_text;
        RelativeLayout left_text_rl;
        RelativeLayout right_text_rl;
    }
}
