/*
 * Groups fixed string codes for tracked events, one per milestone: registration, purchase,
 * retention days, new role, level thresholds, login, app launch, checkout and paying users.
 */
package com.common.lib;

public class AdConfig {

    public static final String COMPLETE_REGISTRATION = "gsiajz";
    public static final String IN_APP_PURCHASE = "1kfue1";
    /**
     * Retention codes exist only for day 2, 3, 7 and 30.
     */
    public static final String DAY2_RETENTION = "5ittx6";
    public static final String DAY3_RETENTION = "xhc2et";
    public static final String DAY7_RETENTION = "yxio12";
    public static final String DAY30_RETENTION = "t75ip6";
    public static final String NEW_ROLE = "9a8jtg";
    /**
     * Level codes cover 50 and 100, then every 10 levels up to 150.
     */
    public static final String ACHIECVE_LEVEL_50 = "onky58";
    public static final String ACHIECVE_LEVEL_100 = "j5u6qv";
    public static final String ACHIECVE_LEVEL_110 = "8vw1jx";
    public static final String ACHIECVE_LEVEL_120 = "dqf88e";
    public static final String ACHIECVE_LEVEL_130 = "7chlae";
    public static final String ACHIECVE_LEVEL_140 = "jl67zf";
    public static final String ACHIECVE_LEVEL_150 = "338pcy";
    public static final String LOGIN = "2ti7xk";
    public static final String APP_LAUNCH = "szr3so";
    public static final String INITIATED_CHECKOUT = "p05dfc";
    public static final String PAYING_USERS = "ug2css";
}
