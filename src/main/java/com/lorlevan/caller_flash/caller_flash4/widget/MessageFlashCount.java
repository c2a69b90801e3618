/*
 * Lets the user pick one flash count for both messages and notifications, with no off option. The
 * seek bar listener keeps flashCount and the "次" label in step. Confirm closes the dialog, writes
 * the count under both MESSAGEFLASHCOUNT and NOTIFICATIONFLASHCOUNT, then calls the listener with
 * it. setData fills the bar and label from a saved value and needs the views that initViews finds.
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

public class MessageFlashCount extends BaseDialog {
    private TextView quxiao;
    private TextView queding;
    private TextView txt_flash_count;
    private IndicatorSeekBar indicatorSeekBar;
    private FlashCountDialog.OnClickListener onClickListener;  //确定点击监听
    /**
     * Default of 20, used until the seek bar reports progress.
     */
    private int flashCount=20;
    private Context context;
    public MessageFlashCount(@NonNull Context context) {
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
        txt_flash_count= findViewById(R.id.txt_flash_count);
        indicatorSeekBar= findViewById(R.id.flash_count_SeekBar);
        quxiao= findViewById(R.id.quxiao);
        queding= findViewById(R.id.queding);
        indicatorSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                txt_flash_count.setText(progress+"次");
                flashCount=progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both keys always get the same value, so 12 is stored twice; the two counts
                // cannot differ when set through this dialog.
                SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHCOUNT,flashCount);
                SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONFLASHCOUNT,flashCount);
                onClickListener.onClick(flashCount);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message_flashcount;
    }

    /**
     * Sets the label directly rather than waiting for the seek bar callback; for example,
     * setData(12) shows "12次".
     */
    public void setData(int count){
            indicatorSeekBar.setProgress(count);
            txt_flash_count.setText(count+"次");
    }
    /**
     * Accepts FlashCountDialog.OnClickListener, so callers pass that type. It is called with the
     * count that was just stored.
     */
    public void setOnClickListener(FlashCountDialog.OnClickListener listener){
        onClickListener=listener;
    }
    public interface OnClickListener{
        void onClick(int messageCount);
    }
}
