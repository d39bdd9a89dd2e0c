/*
 * Stand-in for the ONE store in-app SDK purchase (com.onestore.iap.api.PurchaseData): JSON made
 * from the product and payload, signed with the Base64 SHA-256 of the JSON.
 */
package com.onestore.iap.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

public class PurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final String json;

    PurchaseData(String packageName, String productId, String developerPayload) {
        long time = System.currentTimeMillis();
        this.productId = productId;
        this.purchaseToken = productId + "." + time + "." + System.nanoTime();
        try {
            json = new JSONObject().put("orderId", "ONESTORE-" + purchaseToken).put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", time).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", purchaseToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return json;
    }

    /**
     * This is a plain hash made with no private key, so it will not verify against the app's
     * public key, unlike ONE store's signature.
     */
    public String getSignature() {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
