/*
 * Lets the user choose a battery percentage on a seek bar and confirm it. Each seek bar change
 * updates powerPercent and the percent label together. Confirm dismisses the dialog, hands
 * powerPercent to the listener and then stores it in SpUtils under POWERPERCENT, while cancel only
 * dismisses. The listener is called without a null check, so setPowerPercentListener must be
 * called before confirm can be tapped.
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
 * 电量保护设置对话框
 */
public class PowerProtectionDialog extends BaseDialog {

    private Context mContext;
    private TextView txt_powerNum, txt_queding,txt_quxiao;
    private IndicatorSeekBar indicatorSeekBar;
    private onPowerProtectListener onPowerProtectListener;
    public PowerProtectionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected float getWidthRatio() {
        // Width ratio handed to BaseDialog; it is narrower than the 0.9 the other dialogs here
        // use.
        return 0.8f;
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
        txt_powerNum = findViewById(R.id.power_num);
        txt_queding = findViewById(R.id.queding);
        txt_quxiao=findViewById(R.id.quxiao);
        indicatorSeekBar = findViewById(R.id.powerSeekBar);
        indicatorSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int i) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // The label and the value move together: progress 25 shows "25%" and makes 25 the
                // value that confirm will report.
                txt_powerNum.setText(progress + "%");
                powerPercent = progress;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int i, String s, boolean b) {

            }
        });
        txt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });
        txt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener runs before the save below, so code that reads POWERPERCENT from
                // SpUtils inside the callback still sees the previous value.
                onPowerProtectListener.onPowerListener(powerPercent);
                //保存设定的电量百分比
                SpUtils.getInstance().putInt(AppConstans.POWERPERCENT, powerPercent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_power_protect;
    }
    /**
     * Stays 10 until onProgressChanged fires, so confirming with no progress change reports and
     * saves 10.
     */
    private int powerPercent = 10;

    public interface onPowerProtectListener {
        void onPowerListener(int powerPercent);
    }

    public void setPowerPercentListener(onPowerProtectListener onPowerProtectListener) {
        this.onPowerProtectListener = onPowerProtectListener;
    }
}
