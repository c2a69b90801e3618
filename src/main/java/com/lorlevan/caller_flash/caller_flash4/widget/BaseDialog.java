package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.lorlevan.caller_flash.caller_flash4.R;

/**
 * Dialog base: the first show() sets the layout, sizes the window to getWidthRatio() of the screen
 * width and runs initViews, so views can be used right after show(). Show and dismiss play the
 * subclass's animator when it gives one.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Share of the screen width the dialog takes, e.g. 0.9f.
     */
    protected abstract float getWidthRatio();

    protected AnimatorSet createShowAnimator() {
        return null;
    }

    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    protected AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getWidthRatio());
            window.setAttributes(params);
        }
        initViews();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet animator = createShowAnimator();
        if (animator == null) {
            animator = getEnterAnimator();
        }
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet animator = createDismissAnimator();
        if (animator == null) {
            animator = getExitAnimator();
        }
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
