/*
 * Shows a prompt with a cancel button and a settings button and reports the tapped one to a
 * listener as 0 or 1. setTextTip replaces the tip text. Each button dismisses and then calls back,
 * but only when a listener is set; without one, taps do nothing and the dialog stays open.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;

public class WhiteDialogBoot extends BaseDialog {

    private Button cancel;
    private Button setting;
    public WhiteDialogBoot(@NonNull Context context) {
        super(context);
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
        cancel = findViewById(R.id.dialog_cancle);
        setting = findViewById(R.id.dialog_setting);
        // Cancel reports position 0; the setting button below reports 1.
        cancel.setOnClickListener(view -> {
            if (onClickListener != null) {
                dismiss();
                onClickListener.onClick(0);
            }
        });

        setting.setOnClickListener(view -> {
            if (onClickListener != null) {
                dismiss();
                onClickListener.onClick(1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_whiteboot;
    }
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener{
        void onClick(int position);
    }

    private onClickListener onClickListener;

    /**
     * 设置对话框的提示内容
     */
    public void setTextTip(String tip){
        // Looks the view up on every call, so it works only once the dialog's layout is in place,
        // for example after initViews.
        TextView tv = findViewById(R.id.tv_bootdialog_tip);
        tv.setText(tip);
    }
}
