/*
 * Keeps the gift icon's windows: the small round view (SdkRoundWindowSmallView) and, once it has
 * slid out, a docked half-hidden ball at the same edge that brings it back when tapped. The
 * windows and their WindowManager are held here, so closing works from any screen.
 */
package com.common.lib.widget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.lib.R;
import com.common.lib.widget.FloatWindowMgr;

public class SdkRoundView {
    /** A message badge is shown on the icon. */
    public static boolean isMsg = false;
    /** The icon sits at the left edge (else the right one). */
    public static boolean isNearLeft = true;

    private static SdkRoundView instance;
    private WindowManager windowManager;
    private SdkRoundWindowSmallView smallWindow;
    private ImageView hideWindow;

    public static SdkRoundView getInstance() {
        if (instance == null) {
            instance = new SdkRoundView();
        }
        return instance;
    }

    /** Shows the icon, adding its window on the first call (or when the activity is another one). */
    public void showRoundView(Activity activity) {
        if (smallWindow != null && smallWindow.getContext() != activity) {
            closeRoundView(activity);
        }
        if (smallWindow != null) {
            smallWindow.setVisibilityState(View.VISIBLE);
        } else if (hideWindow != null) {
            hideWindow.setVisibility(View.VISIBLE);
        } else {
            windowManager = activity.getWindowManager();
            smallWindow = new SdkRoundWindowSmallView(activity);
            WindowManager.LayoutParams params = params(activity);
            smallWindow.setParams(params);
            windowManager.addView(smallWindow, params);
        }
    }

    public void hideRoundView(Activity activity) {
        if (smallWindow != null) {
            smallWindow.setVisibilityState(View.GONE);
        }
        if (hideWindow != null) {
            hideWindow.setVisibility(View.GONE);
        }
    }

    /** Removes every window of the icon. */
    public void closeRoundView(Context context) {
        removeSmallWindow(context);
        if (hideWindow != null) {
            remove(hideWindow);
            hideWindow = null;
        }
    }

    /** Docks a half-hidden ball at the icon's edge; a tap on it shows the icon again. */
    public void createHideWindow(final Context context) {
        hideWindow = new ImageView(context);
        hideWindow.setImageResource(R.drawable.float_ball);
        hideWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(hideWindow);
                hideWindow = null;
                showRoundView((Activity) context);
            }
        });
        WindowManager.LayoutParams params = params(context);
        params.x = -context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 2;
        windowManager.addView(hideWindow, params);
    }

    public void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            smallWindow.stopDelayed();
            remove(smallWindow);
            smallWindow = null;
        }
    }

    private WindowManager.LayoutParams params(Context context) {
        return FloatWindowMgr.windowParams(Gravity.TOP | (isNearLeft ? Gravity.LEFT : Gravity.RIGHT),
                context.getResources().getDisplayMetrics().heightPixels / 2);
    }

    /** A window of a destroyed activity is gone already. */
    private void remove(View window) {
        if (window.getParent() != null) {
            windowManager.removeViewImmediate(window);
        }
    }
}
