/*
 * Edits three flash parameters on seek bars and reports them to a listener: flashFrequency in
 * milliseconds, flashCount, and stopTime in seconds. Each seek bar's onProgressChanged writes its
 * field and its label together, so after a drag the labels match what will be sent. Preview sends
 * the current three values with confirmed false and leaves the dialog open, while confirm
 * dismisses and sends them with true. Unlike the other dialogs here, nothing is persisted, so
 * storing the values is up to the listener.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 闪烁设置对话框
 */
public class ScintillationEffectDialog extends BaseDialog {

    private TextView txt_flash_frequency, txt_flash_count, stop_time, yulan,queding;
    private IndicatorSeekBar openSeekBar, closeSeekBar, stopSeekBar;
    private Context mContext;

    public ScintillationEffectDialog(@NonNull Context context) {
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
        txt_flash_frequency = findViewById(R.id.txt_flash_frequency);
        txt_flash_count = findViewById(R.id.txt_flash_count);
        stop_time = findViewById(R.id.stop_time);
        openSeekBar = findViewById(R.id.openSeekBar);
        closeSeekBar = findViewById(R.id.closeSeekBar);
        stopSeekBar = findViewById(R.id.stopSeekBar);
        yulan = findViewById(R.id.yulan);
        queding=findViewById(R.id.queding);

        openSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // openSeekBar feeds flashFrequency: a progress of 150 stores 150 and shows
                // "150ms".
                flashFrequency = progress;
                txt_flash_frequency.setText(flashFrequency + "ms");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        //闪烁次数
        closeSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                flashCount = progress;
                txt_flash_count.setText(flashCount + "次");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        stopSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Reads progressFloat rather than the int progress so that fractional seconds
                // survive. A position of 0.5 gives stopTime 0.5 and the label "0.5s", which the
                // int value could not hold.
                stopTime = progressFloat;
                stop_time.setText(stopTime + "s");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Preview does not dismiss, so the user can adjust and preview again and
                    // again. The null check makes the listener optional here.
                    onClickListener.onClick(false, flashFrequency, flashCount, stopTime);
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback handles the
                // confirmed values with the dialog already closing.
                dismiss();
                if(onClickListener!=null){
                    onClickListener.onClick(true, flashFrequency, flashCount, stopTime);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scintillation_effect;
    }

    /**
     * Pre-fills the labels and seek bars. It touches views that initViews assigns, so call it only
     * after the dialog has been created. It does not assign the fields directly, so they take
     * these values only if setProgress triggers onProgressChanged. Otherwise preview and confirm
     * report the defaults until the user drags.
     */
    public void setData(int flashFrequency, int flashCount ,float stopTime) {
        txt_flash_frequency.setText(flashFrequency + "ms");
        txt_flash_count.setText(flashCount + "次");
        stop_time.setText(stopTime + "s");
        openSeekBar.setProgress(flashFrequency);
        closeSeekBar.setProgress(flashCount);
        // stopTime is passed as a float so the seek bar can sit between whole steps, matching the
        // progressFloat read in the callback.
        stopSeekBar.setProgress(stopTime);
    }

    /**
     * Default of 100 ms. Preview or confirm reports it when no progress change has set the field.
     */
    private int flashFrequency = 100;
    //闪烁次数
    private int flashCount = 3;
    //中断时间
    private float stopTime = 0.5f;

    private ScintillationEffectDialog.OnClickListener onClickListener;

    public interface OnClickListener {
        /**
         * confirmed is true when the values come from confirm and false for preview.
         */
        void onClick(boolean confirmed, int flashFrequency, int flashCount, float stopTime);
    }

    public void setOnClickListener(ScintillationEffectDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
