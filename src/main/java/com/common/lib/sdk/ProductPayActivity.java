/*
 * A pay screen with no view of its own: open puts the product id and the game's consumer data in
 * the extras, the screen keeps the consumer data in DataStore and runs its pay in processLogic,
 * and its result reaches the game under request code 1009. open also serves the voucher center.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.lib.DataStore;
import com.common.lib.entity.CosumerData;

abstract class ProductPayActivity extends BaseActivity {
    protected String productId;

    @Override
    protected void getExtraParams() {
        productId = getIntent().getStringExtra("key_product_data");
        DataStore.getInstance().setCosumerData((CosumerData) getIntent().getSerializableExtra("key_cosumer_data"));
    }

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    static void open(Activity activity, Class<? extends Activity> screen, String productId, CosumerData cosumerData) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("key_product_data", productId);
        intent.putExtra("key_cosumer_data", cosumerData);
        activity.startActivityForResult(intent, 1009);
    }
}
