/*
 * Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetails): the store listing
 * of a product, made from its id: the last run of digits in the id is the price in US cents
 * ("gems_499" costs $4.99); an id without digits costs $0.99.
 */
package com.android.billingclient.api;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkuDetails {
    private final String sku;
    private final long cents;

    SkuDetails(String sku) {
        this.sku = sku;
        Matcher m = Pattern.compile("(\\d{1,9})\\D*$").matcher(sku);
        this.cents = m.find() ? Long.parseLong(m.group(1)) : 99;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku.substring(sku.lastIndexOf('.') + 1);
    }

    public String getPrice() {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    public long getPriceAmountMicros() {
        return cents * 10_000;
    }

    public String getPriceCurrencyCode() {
        return "USD";
    }
}
