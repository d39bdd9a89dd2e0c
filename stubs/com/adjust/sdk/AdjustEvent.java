/*
 * Stand-in for the Adjust SDK event (com.adjust.sdk.AdjustEvent): an event token with an
 * optional revenue.
 */
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.token = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
