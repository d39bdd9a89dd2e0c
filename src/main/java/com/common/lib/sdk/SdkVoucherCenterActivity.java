/*
 * The voucher center: two tabs, the pay fragment (Fun coin when PaymentGet holds 2, else the
 * category and channel picker) and the recharge records, shown one at a time. The fragments
 * finish this screen themselves once an order moves on to its confirm screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.lib.DataStore;
import com.common.lib.PaymentGet;
import com.common.lib.R;
import com.common.lib.entity.CosumerData;
import com.common.lib.fragment.FunBiPayFragment;
import com.common.lib.fragment.RechargerecordFragment;
import com.common.lib.fragment.VoucherCenterFragment;
import com.common.lib.utils.ResourceUtil;

public class SdkVoucherCenterActivity extends BaseActivity {
    private TextView payTab, recordTab;
    private Fragment payFragment, recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the fragments are made anew on every start, so none is restored from a saved state
        super.onCreate(null);
    }

    @Override
    protected void getExtraParams() {
        String productId = getIntent().getStringExtra("key_product_data");
        DataStore.getInstance().setCosumerData((CosumerData) getIntent().getSerializableExtra("key_cosumer_data"));
        payFragment = PaymentGet.getInstance().getPayment() == 2 ? new FunBiPayFragment(productId) : new VoucherCenterFragment(productId);
        recordFragment = new RechargerecordFragment();
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_voucher_center");
    }

    @Override
    protected void findViewById() {
        payTab = (TextView) findViewById("voucher_tab_pay");
        recordTab = (TextView) findViewById("voucher_tab_record");
    }

    @Override
    protected void setListener() {
        payTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        onClick(payTab);
    }

    @Override
    public void onClick(View v) {
        boolean pay = v == payTab;
        payTab.setBackgroundResource(pay ? R.drawable.ninefunpayblue_background : R.drawable.ninefunpay_background);
        recordTab.setBackgroundResource(pay ? R.drawable.ninefunpay_background : R.drawable.ninefunpayblue_background);
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getId(this, "voucher_center_content"), pay ? payFragment : recordFragment).commit();
    }

    public static void open(Activity activity, String productId, CosumerData cosumerData) {
        ProductPayActivity.open(activity, SdkVoucherCenterActivity.class, productId, cosumerData);
    }
}
