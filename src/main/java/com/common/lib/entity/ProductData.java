/*
 * The store product being bought (price_amount in micros, as text).
 */
package com.common.lib.entity;

/**
 * Holds two prices. price is the text as the store shows it, and price_amount is the same amount
 * in micros as text: "4990000" with price_currency_code "USD" means 4.99 dollars.
 */
public class ProductData {
    private String id;
    private String price;
    private String title;
    private String price_amount;
    private String price_currency_code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public void setPrice_amount(String price_amount) {
        // This is text, so arithmetic needs a parse to long first. Dividing by 1,000,000 gives the
        // plain amount, for example 4990000 to 4.99.
        this.price_amount = price_amount;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
