/*
 * Stand-in for the ONE store in-app SDK client (com.onestore.iap.api.PurchaseClient): answers on
 * the main thread. A purchase is canceled (unpaid) unless a test has switched it to paid.
 */
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PurchaseClient {
    private static volatile boolean paid;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface ProductListener {
        void onProduct(ProductDetail product);
    }

    public interface PurchaseListener {
        void onPurchased(PurchaseData purchase);

        void onCanceled();
    }

    /** Tests only: true makes every purchase go through paid, false (the default) unpaid. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public PurchaseClient(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void queryProduct(String productId, ProductListener listener) {
        ProductDetail product = new ProductDetail(productId);
        main.post(() -> listener.onProduct(product));
    }

    public void launchPurchase(Activity activity, String productId, String developerPayload, PurchaseListener listener) {
        if (paid) {
            PurchaseData purchase = new PurchaseData(context.getPackageName(), productId, developerPayload);
            main.post(() -> listener.onPurchased(purchase));
        } else {
            main.post(listener::onCanceled);
        }
    }
}
