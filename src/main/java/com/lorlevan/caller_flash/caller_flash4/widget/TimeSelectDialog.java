/*
 * Sets two durations, opentime and closetime, both in milliseconds, from two seek bars. Dragging a
 * seek bar updates its field and its label. Preview passes the current pair to the listener with
 * preview true. Confirm dismisses, passes the pair with preview false and copies both values into
 * the call, notification and message flash keys in SpUtils. Those writes sit inside the listener
 * null check, so without a listener confirm saves nothing. An optional OnBackPress hook runs
 * before the normal back handling.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 时长设置对话框
 */
public class TimeSelectDialog extends BaseDialog {
    private Context mContext;
    private TextView txt_opentime, txt_closeTime, txt_queding, txt_yulan;
    private IndicatorSeekBar openSeekBar, closeSeekBar;
    private yulanOnClickListener onClickListener;
    private OnBackPress backPress;

    public TimeSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        openSeekBar = findViewById(R.id.openSeekBar);
        closeSeekBar = findViewById(R.id.closeSeekBar);
        txt_yulan = findViewById(R.id.yulan);
        txt_queding = findViewById(R.id.queding);
        txt_opentime = findViewById(R.id.open_time);
        txt_closeTime = findViewById(R.id.close_time);
        openSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Progress 300 sets opentime to 300 and shows "300ms"; closeSeekBar below does the
                // same for closetime.
                opentime = progress;
                txt_opentime.setText(opentime + "ms");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        closeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                closetime = progress;
                txt_closeTime.setText(closetime + "ms");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        txt_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Here the first argument is true for preview, the reverse of
                    // ScintillationEffectDialog, where true means confirmed. Keep this in mind
                    // when one listener class serves both dialogs.
                    onClickListener.onClick(true, opentime, closetime);
                }
            }
        });
        txt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    // One confirm writes the same pair to three key pairs. A choice of 400/600
                    // becomes the open and close time for calls, notifications and messages alike,
                    // overwriting any earlier per-type values.
                    onClickListener.onClick(false, opentime, closetime);
                    //填充通话闪烁弹窗
                    SpUtils.getInstance().putInt(AppConstans.FLASHOPENTIME,opentime);
                    SpUtils.getInstance().putInt(AppConstans.FLASHCLOSETIME,closetime);
                    //填充通知闪烁弹窗
                    SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONOPENTIME,opentime);
                    SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONCLOSETIME,closetime);
                    //填充短信闪烁弹窗
                    SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHOPENTIME,opentime);
                    SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHCLOSETIME,closetime);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_time;
    }


    /**
     * Both default to 500 ms and change only in the seek bar callbacks, so confirming with no
     * progress change reports and saves 500/500.
     */
    private int opentime = 500;
    private int closetime = 500;

    public interface yulanOnClickListener {
        void onClick(boolean preview, int opentime, int closetime);
    }

    /**
     * Must run after initViews because it uses the views that initViews assigns. It sets the
     * labels but leaves opentime and closetime to onProgressChanged, which updates them only if
     * setProgress fires it.
     */
    public void setData(int opentime, int closetime) {
        openSeekBar.setProgress(opentime);
        txt_opentime.setText(opentime + "ms");
        closeSeekBar.setProgress(closetime);
        txt_closeTime.setText(closetime + "ms");
    }

    public void setOnClickListener(yulanOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnBackPress {
        void OnBackPress();
    }

    public void setBackPress(OnBackPress onBackPress) {
        this.backPress = onBackPress;
    }

    /**
     * Enables or disables the preview button. It dereferences txt_yulan, so call it only after
     * initViews.
     */
    public void setClick(boolean click){
        if (click){
            txt_yulan.setClickable(true);
        }else{
            txt_yulan.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The hook runs before super, so it fires ahead of the dialog's default back handling.
        if (backPress != null) {
            backPress.OnBackPress();
        }
        super.onBackPressed();
    }
}
