/*
 * A floating ball shown in its own window through WindowManager, whose shared side and message
 * state lives in SdkRoundView's static fields and singleton. Construction inflates round_view by
 * resource name, loads the gift info icon, and shows the left or right message badge from
 * SdkRoundView.isMsg and isNearLeft. A touch counts as a tap when it is released within 150 ms of
 * going down and at least 500 ms after the last accepted tap, and a tap opens the gift-bag
 * activity. setParams must be called before updateViewPosition or the edge-snap task, since both
 * read and write mParams. hidePop slides the icon out and then swaps this window for the hide
 * window.
 */
package com.common.lib.widget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.entity.SdkBeanGiftInfo;
import com.common.lib.sdk.NineFunSdkGiftbagActivity;
import com.common.lib.utils.ImageUtils;
import com.common.lib.utils.L;
import com.common.lib.utils.SdkFileUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 小悬浮窗 View 的创建
 */
public class SdkRoundWindowSmallView extends LinearLayout {
    private static final String TAG = "RoundView";

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    private ImageView imageview;
    private View msgLeft, msgRight;


    private int mWidth;
    private int mHeight;

    /**
     * 按下时x
     */
    private float mPrevX;

    /**
     * 按下时y
     */
    private float mPrevY;

    /**
     * 按下时间
     */
    private long mLastTouchDownTime = 0;

    private AnimationTimerTask mAnimationTask;
    private Timer mAnimationTimer;
    private Handler mHandler = new Handler();
    /**
     * Timer period in milliseconds; 16 ms gives roughly 60 position updates per second.
     */
    private int mAnimationPeriodTime = 16; // 参考60fps
    private final int TOUCH_TIME_THRESHOLD = 150; // 单击事件触发最大的时间间隔


    private Context context;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    public SdkRoundWindowSmallView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display metrics can leave out system bar areas, so on API 23 and later the real display
        // width replaces mWidth, while mHeight keeps the metrics value.
        mWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        mHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowManager.getDefaultDisplay().getRealSize(point);
            mWidth = point.x;
        }

        LayoutInflater.from(context).inflate(SdkFileUtil.getResIdFromFileName(context, "layout", "round_view"), this);

        imageview = (ImageView) findViewById(SdkFileUtil.getResIdFromFileName(context, "id", "iv_content"));
        msgLeft = findViewById(SdkFileUtil.getResIdFromFileName(context, "id", "round_msg_left"));
        msgRight = findViewById(SdkFileUtil.getResIdFromFileName(context, "id", "round_msg_right"));

        // The cast requires that this view be built with an Activity context; any other context
        // throws ClassCastException here and again on tap.
        ImageUtils.showImage((Activity) context, SdkBeanGiftInfo.getInstance().getComment_icon(), imageview);

        if (SdkRoundView.isMsg) {
            if (SdkRoundView.isNearLeft) {
                msgLeft.setVisibility(VISIBLE);
            } else {
                msgRight.setVisibility(VISIBLE);
            }
        } else {
            msgLeft.setVisibility(GONE);
            msgRight.setVisibility(GONE);
        }

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchDownTime = System.currentTimeMillis();
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancel is handled like a release, so a gesture cancelled within the time
                    // limit still counts as a tap.
                    case MotionEvent.ACTION_CANCEL:
                        if(isOnClickEvent() && !isFastDoubleClick()){
                            L.e(TAG, "onTouch: 你点击了悬浮球");
                            NineFunSdkGiftbagActivity.open((Activity) context);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still receives it.
                return false;
            }
        });
    }


    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    // 防双击
    private long lastClickTime;
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime moves only when a tap is accepted: taps at 0, 300 and 600 ms give accept,
        // reject (300 < 500), accept (600 >= 500).
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否是单击事件
     *
     * @return true: 是单击事件
     * false: 不是单击事件
     */
    protected boolean isOnClickEvent() {
        // Only the press length is checked, not movement: a down at 1000 ms and an up at 1120 ms
        // gives 120 < 150, so even a quick drag counts as a tap.
        long deltaTime = System.currentTimeMillis() - mLastTouchDownTime;
        if (deltaTime < TOUCH_TIME_THRESHOLD) {
            return true;
        }
        return false;
    }


    /**
     * 设置显示隐藏状态
     *
     * @param visibilityState
     */
    public void setVisibilityState(int visibilityState) {
        // VISIBLE queues the delayed message and GONE removes any pending one; other states such
        // as INVISIBLE leave the queue unchanged.
        if (visibilityState == View.VISIBLE) {
            timehide();
        } else if (visibilityState == View.GONE) {
            handler.removeMessages(1);
        }
        setVisibility(visibilityState);
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    public void updateViewPosition() {
        windowManager.updateViewLayout(this, mParams);
    }


    /**
     * 延迟 3 秒发送隐藏消息
     */
    public void timehide() {
        Message msg = new Message();
        msg.what = 1;
        // Every call queues another message with what 1, so repeated calls stack until
        // removeMessages(1) clears them all.
        handler.sendMessageDelayed(msg, 3000);
    }

    /**
     * 取消延迟的隐藏消息
     */
    public void stopDelayed() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * 以滑出动画隐藏悬浮球，并切换为隐藏窗口
     */
    public void hidePop() {
        Animation slideOut = null;
        if (SdkRoundView.isNearLeft) {
            slideOut = AnimationUtils.loadAnimation(context, SdkFileUtil.getResIdFromFileName(context, "anim", "slide_out_left"));
        } else {
            slideOut = AnimationUtils.loadAnimation(context, SdkFileUtil.getResIdFromFileName(context, "anim", "slide_out_right"));
        }
        imageview.startAnimation(slideOut);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide window is created before this small window is removed, so the ball
                // never leaves the screen without a replacement.
                SdkRoundView.getInstance().createHideWindow(context);
                SdkRoundView.getInstance().removeSmallWindow(context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示悬浮球提示消息
     */
    public void showRoundMsg() {
        if (SdkRoundView.isNearLeft) {
            msgLeft.setVisibility(VISIBLE);
        } else {
            msgRight.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏悬浮球提示消息
     */
    public void hideRoundMsg() {
        msgLeft.setVisibility(GONE);
        msgRight.setVisibility(GONE);
    }




    class AnimationTimerTask extends TimerTask {
        int mDestX = 0;
        int mStepX = 0;

        public AnimationTimerTask() {
            // The side is chosen by the ball's x against half the width. With mWidth 1080 and x
            // 700 the ball heads right, with step (1080 - 700) / 10 = 38; with x 300 it heads left
            // to 0, with step -30.
            if (mParams.x > mWidth / 2) {
                // Writing the shared static flag lets the badges and hidePop pick the matching
                // side afterwards.
                SdkRoundView.isNearLeft = false;
                mDestX = mWidth - imageview.getWidth();
                mStepX = (mWidth - mParams.x) / 10;
            } else {
                SdkRoundView.isNearLeft = true;
                mDestX = 0;
                mStepX = -(mParams.x / 10);
            }
        }

        @Override
        public void run() {
            // Within one step of the target, x is set to mDestX exactly, so the run ends even when
            // the distance is not a multiple of the step.
            if (Math.abs(mDestX - mParams.x) <= Math.abs(mStepX)) {
                mParams.x = mDestX;
            } else {
                mParams.x += mStepX;
            }

            try {
                // The task runs on the Timer's thread, so the window update is posted to mHandler,
                // which was bound to the looper of the thread that built this view.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewPosition();
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            // Once the target is reached, both the task and its timer are cancelled, which ends
            // the timer's thread.
            if (mParams.x == mDestX) {
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }
        }
    }
}
