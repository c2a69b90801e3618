/*
 * Shows a confirm/cancel prompt. Cancel only closes it, while confirm calls the registered
 * OnClickListener and then closes it. The listener has to be set before confirm is pressed.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;

public class HintDialog extends BaseDialog {
    private TextView quxiao;
    private TextView queding;
    private HintDialog.OnClickListener onClickListener;  //确定点击监听
    private Context context;
    public HintDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        quxiao= findViewById(R.id.quxiao);
        queding= findViewById(R.id.queding);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Unlike the count dialogs, the listener runs before dismiss, so it executes
                    // while the dialog is still showing.
                    onClickListener.onClick();
                dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hint;
    }

    public void setData(int count){

    }
    /**
     * Supplies the confirm callback. Only one listener is kept, and a later call replaces it.
     */
    public void setOnClickListener(HintDialog.OnClickListener listener){
        onClickListener=listener;
    }
    /**
     * Takes no arguments, because the dialog collects no input.
     */
    public interface OnClickListener{
        void onClick();
    }
}
