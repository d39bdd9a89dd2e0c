/*
 * Pays one product through ONE store and has no screen of its own: the product's detail from the
 * store, a developer payload from the game server (getOneStoreToken), the store's purchase, then
 * the server's check of it (checkOneStoreOrder). The outcome becomes this screen's result (1010
 * paid; 1011 with error_message_google_pay otherwise).
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.OneStoreTokenListener;
import com.common.lib.utils.FastJson;
import com.landenia.sdk.BaseChildApi;
import com.onestore.iap.api.ProductDetail;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

public class OneStorePayActivity extends ProductPayActivity {
    @Override
    protected void processLogic() {
        // One api and one client serve the whole chain, so every nested callback below works with
        // the same instances.
        final BaseChildApi api = new BaseChildApi(this);
        final PurchaseClient client = new PurchaseClient(this, DataStore.getInstance().getOneStorePublicKey());
        // Keeps the queried product detail in DataStore, then asks the game server for a payload
        // for that product.
        client.queryProduct(productId, product -> {
            DataStore.getInstance().setProductDetail(product);
            api.getOneStoreToken(mContext, product, new OneStoreTokenListener() {
                @Override
                public void onGetTokenSuccess(String token) {
                    // Buys by the product id taken from the store's own detail, passing the
                    // server's token as the developer payload.
                    client.launchPurchase(mContext, product.getProductId(), token, new PurchaseClient.PurchaseListener() {
                        @Override
                        public void onPurchased(PurchaseData purchase) {
                            // The store purchase alone does not end the screen; only the server
                            // check decides between 1010 and 1011.
                            checkOrder(api, product, purchase);
                        }

                        @Override
                        public void onCanceled() {
                            // A cancel shows a toast and still ends with 1011, using the cancel
                            // text as the message.
                            Toast.makeText(mContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
                            end(1011, getString(R.string.purchase_cancel));
                        }
                    });
                }

                @Override
                public void onGetTokenFailed(String err) {
                    // A token failure ends at once with 1011 and the error text, so no store
                    // purchase is ever launched.
                    end(1011, err);
                }
            });
        });
    }

    /**
     * Sends the purchase's original JSON and signature, this app's package name and the consumer
     * data serialized as JSON for the server to check.
     */
    private void checkOrder(final BaseChildApi api, final ProductDetail product, PurchaseData purchase) {
        api.checkOneStoreOrder(purchase.getOriginalJson(), purchase.getSignature(), getPackageName(),
                FastJson.toJson(DataStore.getInstance().getCosumerData()), new OnPayListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The pay event is committed only after the server accepts the purchase,
                        // and only then does the screen end with 1010.
                        api.commitOneStorePayEvent(product, mContext);
                        end(1010, null);
                    }

                    @Override
                    public void onFailed(int httpCode, String errorMessage) {
                        // The HTTP code is dropped; only the message reaches the game.
                        end(1011, errorMessage);
                    }
                });
    }

    /**
     * Every outcome ends here: the extra is always set, null on success, and finish hands the
     * result back under the request code open used.
     */
    private void end(int resultCode, String message) {
        setResult(resultCode, new Intent().putExtra("error_message_google_pay", message));
        finish();
    }

    /**
     * Starts this screen for a result through ProductPayActivity.open, so the outcome arrives in
     * the calling activity's onActivityResult.
     */
    public static void open(Activity activity, String productId, CosumerData cosumerData) {
        open(activity, OneStorePayActivity.class, productId, cosumerData);
    }
}
