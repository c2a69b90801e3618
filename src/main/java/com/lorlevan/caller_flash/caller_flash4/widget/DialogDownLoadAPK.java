package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlevan.caller_flash.caller_flash4.R;

public class DialogDownLoadAPK extends BaseDialog {

    private ImageView dowload;
    private LinearLayout cancle;
    private String versionCode;
    private onClickListener onClickListener;

    public DialogDownLoadAPK(@NonNull Context context,String versionCode) {
        super(context);
        this.versionCode = versionCode;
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
        cancle = findViewById(R.id.download_cancle);
        dowload = findViewById(R.id.download_button);

        // Without a listener, taps do nothing and the dialog stays open. When a listener is set,
        // the dialog is closed before the callback runs.
        cancle.setOnClickListener(view -> {
            if (onClickListener != null){
                dismiss();
                onClickListener.onClick(false);
            }
        });
        dowload.setOnClickListener(view -> {
            if (onClickListener != null){
                dismiss();
                onClickListener.onClick(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * ok_cancel is true from the download button and false from the cancel area.
     */
    public interface onClickListener{
        public void onClick(boolean ok_cancel);
    }
}
