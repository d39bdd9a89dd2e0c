/*
 * Stand-in for the ONE store in-app SDK product (com.onestore.iap.api.ProductDetail): made from
 * the product id; the last run of digits in the id is the price in won ("gems_1100" costs 1100),
 * an id without digits costs 1000.
 */
package com.onestore.iap.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductDetail {
    private final String productId;
    private final String price;

    ProductDetail(String productId) {
        this.productId = productId;
        Matcher m = Pattern.compile("(\\d{1,9})\\D*$").matcher(productId);
        this.price = m.find() ? String.valueOf(Long.parseLong(m.group(1))) : "1000";
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return productId.substring(productId.lastIndexOf('.') + 1);
    }

    /** Whole won, e.g. "1100". */
    public String getPrice() {
        return price;
    }
}
