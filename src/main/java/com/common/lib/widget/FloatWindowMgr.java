/*
 * The floating ball shown after login: one small view added through the activity's WindowManager
 * (an application window on the activity's token, so no overlay permission is needed). A tap opens
 * MenuActivity. The ball and its WindowManager are kept here, so removing needs no context.
 */
package com.common.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.lib.R;
import com.common.lib.sdk.MenuActivity;

public class FloatWindowMgr {
    private static ImageView ball;
    private static WindowManager windowManager;

    /** Shows the ball on the given activity, unless one is shown already. */
    public static void showSmallwin(Context context) {
        if (ball != null) {
            return;
        }
        final Activity activity = (Activity) context;
        windowManager = activity.getWindowManager();
        ball = new ImageView(activity);
        ball.setImageResource(R.drawable.float_ball);
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MenuActivity.class));
            }
        });
        windowManager.addView(ball, windowParams(Gravity.TOP | Gravity.LEFT, activity.getResources().getDisplayMetrics().heightPixels / 3));
    }

    /** A small application window on the activity's token that lets touches outside it through. */
    public static WindowManager.LayoutParams windowParams(int gravity, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        params.gravity = gravity;
        params.y = y;
        return params;
    }

    /** Removes the ball; its window is already gone when its activity was destroyed. */
    public static void removeAllwin(Context context) {
        if (ball != null && ball.getParent() != null) {
            windowManager.removeViewImmediate(ball);
        }
        ball = null;
        windowManager = null;
    }
}
