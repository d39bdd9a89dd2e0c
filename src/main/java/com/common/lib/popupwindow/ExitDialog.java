/*
 * Asks whether to leave the game. Confirm closes the SDK's screens and the game's activity;
 * cancel only closes the dialog.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.common.lib.R;
import com.common.lib.utils.AppManager;

public class ExitDialog extends Dialog {
    private final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.exit_confirm).setOnClickListener(v -> {
            dismiss();
            AppManager.getAppManager().finishAllActivity();
            activity.finish();
        });
    }
}
