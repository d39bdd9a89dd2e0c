/*
 * The one loading dialog of the SDK. stopLoading closes it; with type 2 (success) or 3 (failure)
 * the outcome is shown as a toast, and a DismissListener runs once the dialog is gone.
 */
package com.common.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.common.lib.R;

public class LoadView {
    private static final int TYPE_SUCCESS = 2;
    private static final int TYPE_FAILURE = 3;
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
        Context context = dialog == null ? null : dialog.getContext();
        stopLoading();
        if (context != null && (type == TYPE_SUCCESS || type == TYPE_FAILURE)) {
            Toast.makeText(context, type == TYPE_SUCCESS ? R.string.sdk_loading_success : R.string.sdk_loading_failure, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.dismiss();
        }
    }
}
