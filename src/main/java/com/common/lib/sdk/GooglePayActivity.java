/*
 * Runs one Google Play purchase for the game and has no screen of its own. It keeps the consumer
 * data in DataStore, wraps DataStore's PayListener so that the outcome also becomes this screen's
 * result (1010 paid; 1011 with error_message_google_pay otherwise), and starts the billing flow of
 * BaseChildApi.initGooglePay, which closes this screen through AppManager when the flow ends.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.PayListener;
import com.landenia.sdk.BaseChildApi;

public class GooglePayActivity extends ProductPayActivity {
    @Override
    protected void processLogic() {
        final PayListener listener = DataStore.getInstance().getPayListener();
        DataStore.getInstance().setPayListener(new PayListener() {
            @Override
            public void firstPaySuccess() {
                listener.firstPaySuccess();
            }

            @Override
            public void paysuccess() {
                setResult(1010);
                listener.paysuccess();
            }

            @Override
            public void payerror() {
                setResult(1011, new Intent().putExtra("error_message_google_pay", getString(R.string.purchase_cancel)));
                listener.payerror();
            }
        });
        new BaseChildApi(this).initGooglePay(this, productId);
    }

    public static void open(Activity activity, String productId, CosumerData cosumerData) {
        open(activity, GooglePayActivity.class, productId, cosumerData);
    }
}
