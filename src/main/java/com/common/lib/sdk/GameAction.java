/*
 * Game milestones reported through submitUserInfo.
 */
package com.common.lib.sdk;

/**
 * Adding or reordering constants changes ordinal() values, so append new milestones at the end.
 */
public enum GameAction {
    CREATE_ROLE,
    ENTER_SERVER,
    TUTORIAL_COMPLETION,
    EVENT_2_DAYS_LOGIN,
    EVENT_3_DAYS_LOGIN,
    EVENT_7_DAYS_LOGIN,
    EVENT_15_DAYS_LOGIN,
    EVENT_30_DAYS_LOGIN
}
