/*
 * Stand-in for Play Core update states (com.google.android.play.core.install.model.UpdateAvailability).
 */
package com.google.android.play.core.install.model;

public class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
