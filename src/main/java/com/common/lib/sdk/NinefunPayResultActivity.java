/*
 * Shows a payment result title and reports the outcome to the pay listener held in DataStore when
 * the user confirms or presses back. getExtraParams reads the result code and title from the
 * Intent, and findViewById shows that title, so it relies on getExtraParams having run first. Code
 * "1" or "2" counts as success and anything else, including a missing code, as failure. With no
 * listener set, nothing is reported, but the screen still closes.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;

public class NinefunPayResultActivity extends BaseActivity{
    private Context mContext=this;
    private static final String TAG="NinefunPayResultActivit";
    private Button confirmbtn;
    /**
     * Result code from the Intent's "code" extra; it alone decides success or failure.
     */
    private String paycode;
    private TextView textViewresult;
    private String title;

    @Override
    protected void loadViewLayout() {
        setContentView("activity_ninefunpayresult");
    }

    @Override
    protected void findViewById() {
        confirmbtn=(Button)findViewById("ninefunpay_resultbtn");
        textViewresult=(TextView)findViewById("ninefunpay_resulttext");
        // The confirm listener is registered here, so setListener has nothing left to do.
        confirmbtn.setOnClickListener(this);
        //显示支付的标题
        textViewresult.setText(title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void getExtraParams() {
        //获取支付的判断条件
        paycode=getIntent().getStringExtra("code");
        //获取支付的标题
        title=getIntent().getStringExtra("title");
        L.e(TAG, "getExtraParams: paycode   ---  "+paycode+"title--  > "+title);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==ResourceUtil.getId(mContext, "ninefunpay_resultbtn")){
             // Null or "" both count as failure; e.g. "1" or "2" calls paysuccess, while "0" calls
             // payerror.
             if(TextUtils.isEmpty(paycode)){
                 //支付失败
                 if (DataStore.getInstance().getPayListener() != null) {
                     DataStore.getInstance().getPayListener().payerror();
                 }
             }else{
                 if(paycode.equals("1")||paycode.equals("2")){
                     //支付成功
                     if (DataStore.getInstance().getPayListener() != null) {
                         DataStore.getInstance().getPayListener().paysuccess();
                     }
                 }else{
                     //支付失败
                     if (DataStore.getInstance().getPayListener() != null) {
                         DataStore.getInstance().getPayListener().payerror();
                     }
                 }
             }
             // Finishes whatever the outcome, and whether or not a listener was notified.
             finish();
        }
    }

    /**
     * The repeat-count check makes a held back key report only once; returning true consumes the
     * event so the default back handling doesn't also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //后退事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Same as the confirm button: reports the pay result to the pay listener and closes.
            onClick(confirmbtn);
            Log.e(TAG,"onKeyDown:点击返回");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
