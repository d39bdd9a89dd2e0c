/*
 * Pays one product through MyCard: posts the order (common params, token, user, role and product,
 * plus DataStore's sandbox setting) and opens the returned pay page in WebPayActivity, which ends
 * in the result screen that reports to DataStore's PayListener. A refused order shows the server's
 * message. WeiXinPayActivity runs the same order against its own endpoint.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.CosumerData;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMyCardPayActivity extends ProductPayActivity {
    /** The order endpoint and the setting that goes with it. */
    protected String putOrderParams(Map<String, Object> params) {
        params.put("sandbox", DataStore.getInstance().getSandBoxMode());
        return Constant.DATA_SDK_MYCARD;
    }

    @Override
    protected void processLogic() {
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(this, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        CosumerData cosumerData = DataStore.getInstance().getCosumerData();
        Map<String, Object> params = UrlUtil.getUrlDataParams();
        params.put("token", SharedPreferenceUtil.getPreference(this, "token", ""));
        params.put("user_id", DataStore.getInstance().getUserInfo().getId());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());
        params.put("product_id", productId);
        UrlHttpUtil.post(putOrderParams(params), params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                ToastUtil.showNetwork(mContext);
                finish();
            }

            @Override
            public void onResponseData(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 1) {
                        Intent intent = new Intent(mContext, WebPayActivity.class);
                        intent.putExtra("payurl", json.optJSONObject("data").optString("payurl"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showInfo(mContext, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    public static void open(Activity activity, String productId, CosumerData cosumerData) {
        open(activity, SdkMyCardPayActivity.class, productId, cosumerData);
    }
}
