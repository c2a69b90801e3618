/*
 * An update-download prompt built on BaseDialog. It names its layout and width ratio, returns no
 * show or dismiss animator, and wires the cancel area and the download button in initViews. Each
 * click dismisses the dialog first and then reports the choice as a boolean to the registered
 * listener.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlevan.caller_flash.caller_flash4.R;

public class DialogDownLoadAPK extends BaseDialog {

    private ImageView download;
    private LinearLayout cancel;
    private String versionName;
    private onClickListener onClickListener;

    public DialogDownLoadAPK(@NonNull Context context,String versionName) {
        super(context);
        this.versionName = versionName;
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
        cancel = findViewById(R.id.download_cancle);
        download = findViewById(R.id.download_button);

        // With no listener set, both clicks do nothing, not even dismiss, so setOnClickListener
        // must be called before these views can close the dialog.
        cancel.setOnClickListener(view -> {
            if (onClickListener != null){
                // Dismissing before the callback means the listener runs after the dialog has been
                // asked to close.
                dismiss();
                onClickListener.onClick(false);
            }
        });
        download.setOnClickListener(view -> {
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

    /**
     * The field is read inside the click lambdas at the moment of each click, so a listener set
     * after initViews still takes effect.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * download is true from the download button and false from the cancel area.
     */
    public interface onClickListener{
        public void onClick(boolean download);
    }
}
