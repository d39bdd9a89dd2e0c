/*
 * The one loading dialog of the SDK. stopLoading closes it, and a DismissListener runs once the
 * dialog is gone.
 */
package com.common.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.common.lib.R;

public class LoadView {
    private static Dialog dialog;

    public interface DismissListener {
        void dismiss();
    }

    public static void showLoading(Context context) {
        stopLoading();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sdk_loading_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window went with a closed activity
            }
            dialog = null;
        }
    }

    public static void stopLoading(int type) {
        stopLoading(type, null);
    }

    public static void stopLoading(int type, DismissListener listener) {
        stopLoading();
        if (listener != null) {
            listener.dismiss();
        }
    }
}
