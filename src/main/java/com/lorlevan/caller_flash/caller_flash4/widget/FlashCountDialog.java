/*
 * Lets the user pick how many times to flash, or switch the count off, and saves the choice. The
 * seek bar listener keeps flashCount and the "次" label in step, and the radio group flips
 * useFlashCount. The confirm button writes FLASHCOUNT through SpUtils and passes the same value to
 * the registered listener. A stored 0 stands for the second radio option, and any other value is
 * the count itself. setData pushes a saved value back into the views, so it needs initViews to
 * have run first.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.warkiz.widget.IndicatorSeekBar;

public class FlashCountDialog extends BaseDialog {
    private TextView quxiao;
    private TextView queding;
    private TextView txt_flash_count;
    private IndicatorSeekBar indicatorSeekBar;
    private RadioGroup radioGroup;
    private FlashCountDialog.OnClickListener onClickListener;  //确定点击监听
    /**
     * Default count, kept until the seek bar reports progress. It agrees with radio1, which
     * initViews checks.
     */
    private int flashCount=20;
    boolean useFlashCount=true;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private Context context;
    public FlashCountDialog(@NonNull Context context) {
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
        radioGroup= findViewById(R.id.radioGroup_flashType);
        // This check happens before the change listener below is attached, so it does not pass
        // through that listener; useFlashCount already starts true to match.
        radioGroup.check(R.id.radio1);
        txt_flash_count= findViewById(R.id.txt_flash_count);
        indicatorSeekBar= findViewById(R.id.flash_count_SeekBar);
        quxiao= findViewById(R.id.quxiao);
        queding= findViewById(R.id.queding);
        radioButton1= findViewById(R.id.radio1);
        radioButton2= findViewById(R.id.radio2);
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
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id. Any id other than radio1 or radio2 leaves
                // useFlashCount unchanged.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.radio1:
                        useFlashCount=true;
                        break;
                    case R.id.radio2:
                        useFlashCount=false;
                        break;
                }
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
                // The dialog closes first, then the value is saved, then the listener gets exactly
                // what was saved, so a listener reading FLASHCOUNT sees the new value. For
                // example, with radio2 selected and the bar at 35, 0 is stored and passed.
                dismiss();
                if (useFlashCount){
                    SpUtils.getInstance().putInt(AppConstans.FLASHCOUNT,flashCount);
                    onClickListener.onClick(flashCount);
                }else {
                    SpUtils.getInstance().putInt(AppConstans.FLASHCOUNT,0);
                    onClickListener.onClick(0);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_flash_count;
    }

    /**
     * Treats 0 the same way confirm does. setData(0) selects radio2 and leaves the bar and
     * flashCount alone, so switching back to radio1 keeps the earlier count (20 by default). Any
     * other value moves the bar and sets the label directly.
     */
    public void setData(int count){
        if (count==0){
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }else {
            indicatorSeekBar.setProgress(count);
            txt_flash_count.setText(count+"次");
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        }

    }
    public void setOnClickListener(FlashCountDialog.OnClickListener listener){
        onClickListener=listener;
    }
    public interface OnClickListener{
        void onClick(int flashCount);
    }
}
