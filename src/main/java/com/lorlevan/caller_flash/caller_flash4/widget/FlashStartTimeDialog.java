/*
 * Lets the user pick a daily start and end time on four looping wheels and saves them. initViews
 * builds hour (0–23) and minute (0–59) string lists, styles the wheels with them, then wires each
 * wheel's selection listener to its own int field. Confirm closes the dialog, hands the four
 * values to the registered listener as unpadded strings, and stores them in SpUtils as four-digit
 * strings.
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
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class FlashStartTimeDialog extends BaseDialog {
    private WheelView start_wheelview_h;
    private WheelView start_wheelview_m;
    private WheelView end_wheelview_h;
    private WheelView end_wheelview_m;
    private TextView txt_quxiao;
    private TextView txt_queding;
    private onTimeSelectListener onTimeSelectListener;
    private Context context;
    private List<String> hours;
    private List<String> minutes;
    /**
     * The defaults 0:00 and 23:59 match the positions the wheels start at in initWheelView.
     * Confirming without touching a wheel therefore saves "0000" and "2359".
     */
    private int startTimeForHours=0;
    private int startTimeForMinute=0;
    private int endTimeForHours=23;
    private int endTimeForMinutes=59;
    public FlashStartTimeDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }
    /**
     * The list starts at 0, so each value's index equals the value itself; setSelection(23)
     * therefore shows hour 23.
     */
    private void initHour(){
        hours =new ArrayList<>();
        for (int i=0;i<24;i++){
            hours.add(String.valueOf(i));
        }
    }
    private void initMinute(){
        minutes=new ArrayList<>();
        for (int i=0;i<=59;i++){
            minutes.add(String.valueOf(i));
        }
    }
    private void initWheelView(){
        // All four wheels share this one style object, so a change here restyles every wheel.
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        style.textColor=context.getResources().getColor(R.color.line_Color);
        style.holoBorderColor=context.getResources().getColor(R.color.main_Color);
        style.selectedTextColor=context.getResources().getColor(R.color.main_Color);
        style.selectedTextSize=18;
        style.textSize=16;
        start_wheelview_h.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        start_wheelview_h.setSkin(WheelView.Skin.Holo); // Holo皮肤
        start_wheelview_h.setStyle(style); // 设置样式
        // Both hour wheels are backed by the same hours list, and nothing in this class changes it
        // afterwards.
        start_wheelview_h.setWheelData(hours);  // 数据集合

        start_wheelview_h.setLoop(true); // 设置是否循环播放
        start_wheelview_h.setSelection(0);
        start_wheelview_m.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        start_wheelview_m.setSkin(WheelView.Skin.Holo); // Holo皮肤
        start_wheelview_m.setStyle(style); // 设置样式
        start_wheelview_m.setWheelData(minutes);  // 数据集合
        start_wheelview_m.setLoop(true); // 设置是否循环播放
        start_wheelview_m.setSelection(0);
        end_wheelview_h.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        end_wheelview_h.setSkin(WheelView.Skin.Holo); // Holo皮肤
        end_wheelview_h.setStyle(style); // 设置样式
        end_wheelview_h.setWheelData(hours);  // 数据集合

        end_wheelview_h.setLoop(true); // 设置是否循环播放
        end_wheelview_h.setSelection(23);
        end_wheelview_m.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        end_wheelview_m.setSkin(WheelView.Skin.Holo); // Holo皮肤
        end_wheelview_m.setStyle(style); // 设置样式
        end_wheelview_m.setWheelData(minutes);  // 数据集合
        end_wheelview_m.setLoop(true); // 设置是否循环播放
        end_wheelview_m.setSelection(59);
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
        start_wheelview_h = findViewById(R.id.start_wheelview_hour);
        start_wheelview_m = findViewById(R.id.start_wheelview_mniute);
        end_wheelview_h = findViewById(R.id.end_wheelview_hour);
        end_wheelview_m = findViewById(R.id.end_wheelview_mniute);
        txt_quxiao=findViewById(R.id.quxiao);
        txt_queding=findViewById(R.id.queding);
        // Order matters here: initWheelView passes hours and minutes to setWheelData, so both
        // lists must be built first.
        initHour();
        initMinute();
        initWheelView();
        start_wheelview_h.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                // The wheel item is the displayed string, so it is parsed back to an int. The
                // lists hold only String.valueOf results of 0–59, so parseInt gets plain decimal
                // digits.
                startTimeForHours=Integer.parseInt(o);
            }
        });
        start_wheelview_m.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                startTimeForMinute=Integer.parseInt(o);
            }
        });
        end_wheelview_h.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                endTimeForHours=Integer.parseInt(o);
            }
        });
        end_wheelview_m.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                endTimeForMinutes=Integer.parseInt(o);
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
                // The listener is called before the values are stored. It gets unpadded strings,
                // such as "8" and "5" for 8:05, and would still read the previous
                // STARTFLASHTIME/ENDFLASHTIME. Start and end are not compared, so 22:00 to 06:00
                // is passed and stored as given.
                onTimeSelectListener.onclick(String.valueOf(startTimeForHours),String.valueOf(startTimeForMinute),String.valueOf(endTimeForHours),String.valueOf(endTimeForMinutes));
                // Hour and minute are stored as two digits each, e.g. 8:05 as "0805" and 23:59 as
                // "2359", so 1:15 and 11:05 stay apart.
                SpUtils.getInstance().putString(AppConstans.STARTFLASHTIME,String.format("%02d%02d",
                        startTimeForHours, startTimeForMinute));
                SpUtils.getInstance().putString(AppConstans.ENDFLASHTIME,String.format("%02d%02d",
                        endTimeForHours, endTimeForMinutes));

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_start_flashtime;
    }

    /**
     * Must be set before confirm is pressed, because the confirm handler calls this listener
     * directly.
     */
    public void setTimeSelectListener(FlashStartTimeDialog.onTimeSelectListener timeSelectListener) {
        onTimeSelectListener = timeSelectListener;
    }
    /**
     * Receives the picked times as decimal strings with no leading zeros, for example "23" and
     * "0".
     */
    public interface onTimeSelectListener {
         void onclick(String startHour, String startMinute,String endHour,String endMinute);
    }
}
