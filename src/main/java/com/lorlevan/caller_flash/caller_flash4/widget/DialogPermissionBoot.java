/*
 * A two-button prompt built on BaseDialog, with its own layout, a 0.9 width ratio and no
 * animators. initViews binds the cancel and settings buttons. A click dismisses the dialog and
 * then reports 0 for cancel or 1 for settings to the registered listener.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.lorlevan.caller_flash.caller_flash4.R;

public class DialogPermissionBoot extends BaseDialog {

    private onClickListener onClickListener;
    private Button cancel;
    private Button setting;

    public DialogPermissionBoot(@NonNull Context context) {
        super(context);
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Nullable
    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Nullable
    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        cancel = findViewById(R.id.dialog_cancle);
        setting = findViewById(R.id.dialog_setting);

        // Clicks made with no listener set leave the dialog open, because dismiss sits inside the
        // null check.
        cancel.setOnClickListener(view -> {
            if (onClickListener != null){
                dismiss();
                onClickListener.onClick(0);
            }
        });
        setting.setOnClickListener(view -> {
            if (onClickListener != null){
                dismiss();
                onClickListener.onClick(1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permisson_boot;
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * choice is 0 from dialog_cancle and 1 from dialog_setting; no other value is sent.
     */
    public interface onClickListener{
        public void onClick(int choice);
    }
}
