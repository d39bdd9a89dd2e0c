/*
 * Shows a gift-bag screen that works in two steps around a trip to the browser. The first button
 * tap opens the comment URL from SdkBeanGiftInfo through a browser chooser. When the activity
 * restarts, onRestart shows the gift code from SdkBeanGiftInfo, relabels the button and sets code
 * to 1. The next tap copies the shown code to the clipboard and posts the stored code with the
 * saved token on a new thread. A code-1 reply closes the round view and this screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.Store;
import com.common.lib.entity.SdkBeanGiftInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.L;
import com.common.lib.utils.LanguageUtils;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.common.lib.widget.giftbagwidget.SdkRoundView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转浏览器领取礼包界面
 */
public class NineFunSdkGiftbagActivity extends BaseActivity{
    private static final String TAG="GiftbagActivity";
    private Context context=this;
    private TextView comment_remark,giftbagtext;
    private Button button;
    private String language;
    private RelativeLayout giftbag_rl;
    private ImageView closeImageView;
    /**
     * Button mode: 0 opens the browser, 1 copies the code and claims it; only onRestart switches
     * it to 1.
     */
    private int code=0;
    @Override
    protected void loadViewLayout() {
        setContentView("activity_giftbag");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findViewById() {


        button=(Button)findViewById("leaveforbtn");
        giftbagtext = (TextView) findViewById("giftbag_text");
        comment_remark = (TextView) findViewById("comment_remarktext");
        closeImageView=(ImageView)findViewById("giftbag_closeimage");
        comment_remark.setText(SdkBeanGiftInfo.getInstance().getComment_remark());

        // Prefers the locally stored language and falls back to the current device language; here
        // the result is only logged.
        if (TextUtils.isEmpty(Store.getLanguageLocal( DataStore.getInstance().getContext()))) {
            language = LanguageUtils.getCurrentLanguage();
        } else {
            language = Store.getLanguageLocal(DataStore.getInstance().getContext());
        }
        L.e(TAG, "findViewById: language  --- >" + language);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(code==0){
                    //打开浏览器获取礼包码
                    getGiftBag(context, SdkBeanGiftInfo.getInstance().getComment_url());
                }
                else{
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", giftbagtext.getText().toString()));

                    Toast.makeText(mContext, R.string.Copy_success,Toast.LENGTH_SHORT).show();
                    // The claim request is started from a new thread rather than directly from the
                    // click handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getCommentGiftAct();
                        }
                    }).start();

                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭窗口
                finish();
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart called.");
        // A non-null button means the views are bound. Any restart after the screen was stopped
        // switches it to copy mode, not just a return from the browser.
        if(button!=null){
            giftbagtext.setText(SdkBeanGiftInfo.getInstance().getComment_code());
            button.setText("复制");
            code=1;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i(TAG,"onStart called.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG,"onResume called.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i(TAG, "onPause called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i(TAG, "onStop called.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy called.");
    }



    /**
     * 提交礼包码领取礼包
     */
    public void getCommentGiftAct(){
        // Falls back to "" when no token has been saved.
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        Map<String, String> params = UrlUtil.getUrlDataParams();
        params.put("token", token);
        // Sends the code held in SdkBeanGiftInfo, the same value onRestart showed, rather than the
        // text view's contents.
        params.put("code", SdkBeanGiftInfo.getInstance().getComment_code());
        UrlHttpUtil.post(Constant.DATA_SDK_GETCOMMENTGIFTACT, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorType, String errorMsg) {
                L.e("请求结果", errorMsg);
                ToastUtil.showNetwork(mContext);
            }
            @Override
            public void onResponseData(final String result) {
                L.e("请求结果getCommentGiftAct response--  >  ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // On code 1 the round view is closed before this screen finishes; other codes
                    // or a parse error keep the screen open with no message.
                    if(code==1){
                        //关闭更多窗口
                        SdkRoundView.getInstance().closeRoundView(context);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打开礼包界面
     * @param activity
     */
    public static void open(Activity activity) {
        // Passes no extras; all content comes from the SdkBeanGiftInfo singleton.
        Intent intent = new Intent(activity, NineFunSdkGiftbagActivity.class);
        activity.startActivityForResult(intent, 1009);
    }
    /**
     * 打开浏览器并访问获取的URL地址
     */
    public void  getGiftBag(Context context,String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // When no app can handle the URL nothing opens, so no restart follows and code stays 0.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));


        }
    }

}
