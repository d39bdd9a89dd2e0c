/*
 * Stand-in for Google Play Billing (com.android.billingclient.api.Purchase): a purchase of one
 * product; token, order id and JSON are made from the product id, the signature is the
 * Base64 SHA-256 of the JSON.
 */
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public class Purchase {
    private static final AtomicLong COUNTER = new AtomicLong();
    private final String token;
    private final String json;

    Purchase(String packageName, String sku) {
        long n = COUNTER.incrementAndGet();
        long time = System.currentTimeMillis();
        token = sku + "." + time + "." + n;
        try {
            json = new JSONObject().put("orderId", "GPA.STUB-" + time + "-" + n).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", time).put("purchaseState", 0)
                    .put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
