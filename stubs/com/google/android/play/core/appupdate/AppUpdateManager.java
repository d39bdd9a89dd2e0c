/*
 * Stand-in for Play Core in-app updates (com.google.android.play.core.appupdate.AppUpdateManager):
 * reports no update unless a test has set one; the update screen is an Intent started for a
 * result.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    public static final String ACTION_UPDATE = "com.google.android.play.core.stub.UPDATE";
    private static volatile boolean updateAvailable;

    /** Tests only: makes every AppUpdateManager report an available update (or none again). */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.forResult(new AppUpdateInfo(updateAvailable
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(ACTION_UPDATE).putExtra("update_type", appUpdateType), requestCode);
        return true;
    }
}
