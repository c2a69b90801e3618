/*
 * Lets the user set up the flash alert for messages: an on/off switch, a blink count where 0 means
 * endless, and a blink interval in milliseconds. initData loads these values from SpUtils and
 * initViews shows them, so initViews depends on initData having run first. The two seek bars write
 * into mflashCount and timeflash. The preview reads those fields, and the confirm button saves
 * them. The switch is saved as soon as it changes, but the count and interval are saved only on
 * confirm. The preview runs on its own thread, turns the camera flash on and off through
 * flashUtils, then posts message 0 to previewHandler.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 消息闪光灯调节界面
 */

public class MessageFlashLightActivity extends BaseActivity implements View.OnClickListener {
    private int mflashCount;
    private int mflashFrequency_open=500;
    private int mflashFrequency_close=500;
    /**
     * Total length of the endless-count preview, in milliseconds. It is used as the CountDownTimer
     * span, with one tick per 1000 ms.
     */
    private int timerTime=8000;
    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView head_center_title;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.swich_btn)
    SwitchButton swichBtn;
    @BindView(R.id.rv_parent)
    LinearLayout rvParent;
    @BindView(R.id.flash_count_SeekBar)
    IndicatorSeekBar flash_count_SeekBar;
    @BindView(R.id.txt_flash_count)
    TextView txt_flash_count;
    @BindView(R.id.flash_frequency_SeekBar)
    IndicatorSeekBar flash_frequency_SeekBar;
    @BindView(R.id.txt_frequency)
    TextView txt_frequency;
    @BindView(R.id.yulan)
    TextView yulan;
    @BindView(R.id.determine)
    TextView determine;

    /**
     * Holds the CountDownTimer of the most recent endless preview; it is reassigned on each such
     * preview.
     */
    private CountDownTimer timer;
    private Thread thread;
    CamaraFlashUtils flashUtils;
    /**
     * Milliseconds of each on phase and each off phase. A value of 0 is replaced with 500 before a
     * preview.
     */
    private int timeflash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MessageFlashLightActivity_ViewBinding, which searches
        // this activity's window. The views are null until this call.
        ButterKnife.bind(this);
    }

    @SuppressLint("HandlerLeak")
    Handler previewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Message 0 marks the end of a preview. It re-enables the button that onClick
                    // disabled, so only one preview runs at a time.
                    yulan.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * 预览闪光灯显示
     * @param flashCount 闪烁次数，0 为无限
     * @param timeflash 每次亮、灭的毫秒数
     */
    private void yuLanFlash(final int flashCount , final int timeflash) {
      // Each preview gets a new thread, because the sleeps below would otherwise freeze the screen
      // for the whole preview.
      new Thread(new Runnable() {
            @Override
            public void run() {
                //控制有限次数
                if (flashCount > 0) {
                    // Each pass lasts two timeflash periods. For example, a count of 5 with 500 ms
                    // gives 5 blinks over about 5000 ms.
                    for (int i = 0; i < flashCount; i++) {
                        flashUtils.openFlash();
                        try {
                            // An interrupt is only printed; the blink sequence carries on.
                            Thread.sleep(timeflash);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        flashUtils.closeFlash();
                        try {
                            Thread.sleep(timeflash);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent after the last close, so the flash is off when the button comes back.
                    previewHandler.sendEmptyMessage(0);
                } else {
                    /**
                     * 进行countDownTimer 操作的时候，需要在当前开启的线程中加入
                     * Looper.prepare();
                     * Looper.loop();
                     * ,否则会报Can't create handler inside thread that has not called Looper.prepare() 错误
                     */
                    Looper.prepare();
                    // Used for an endless count. With 8000 ms and 1000 ms ticks, each tick blinks
                    // once on this worker's Looper, and each blink takes 2 × timeflash ms. For
                    // example, 500 ms fills each second with one blink.
                    timer=new CountDownTimer(timerTime,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            flashUtils.openFlash();
                            try {
                                Thread.sleep(timeflash);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            flashUtils.closeFlash();
                            try {
                                Thread.sleep(timeflash);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            previewHandler.sendEmptyMessage(0);
                            // Ends Looper.loop() below, so the worker thread ends with the preview.
                            Looper.myLooper().quit();
                        }
                    };
                    // Must come before Looper.loop(), which does not return until onFinish quits
                    // it.
                    timer.start();
                    // Blocks this thread to deliver the timer's ticks and its finish call, which
                    // quits it.
                    Looper.loop();
                }
            }
        }).start();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        head_center_title.setText(getResources().getString(R.string.sms_flash));
        headBack.setOnClickListener(this);
        yulan.setOnClickListener(this);
        determine.setOnClickListener(this);

        // Falls back to 5 blinks when no count has been saved.
        mflashCount=SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHCOUNT,5);
        // timeflash and the open time read the same key, matching the confirm step that writes one
        // value to both keys. With none stored it starts at the 500 ms that is shown and previewed,
        // so confirming without moving the slider never stores 0.
        timeflash = SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHOPENTIME, 500);

        mflashFrequency_open=SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHOPENTIME);
        mflashFrequency_close=SpUtils.getInstance().getInt(AppConstans.MESSAGEFLASHCLOSETIME);

        // The preview uses flashUtils, so a preview only works after initData has run.
        flashUtils = new CamaraFlashUtils(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_flash_light;
    }

    @Override
    protected void initViews() {
        // Uses the switch's current checked state as the fallback when no value has been saved.
        boolean isOpen = SpUtils.getInstance().getBoolean(AppConstans.MESSAGETURNOROFF,swichBtn.isChecked());
        Log.e("tag", "0000000000000000000:  " + isOpen);
        if (isOpen) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }
        // A count of 0 is shown as the endless label, following the same rule the count slider
        // uses.
        if(mflashCount == 0){
            txt_flash_count.setText("无限");
        }else {
            txt_flash_count.setText(mflashCount + "次");
        }

        // A stored 0 is shown as the 500 ms the preview will use.
        if(timeflash == 0){
            txt_frequency.setText("500ms");
        }else {
            txt_frequency.setText(timeflash + "ms");
        }
    }

    @Override
    protected void initListeners() {
        // The switch state is saved as soon as it changes, independently of the confirm button.
        swichBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked)
                    SpUtils.getInstance().putBoolean(AppConstans.MESSAGETURNOROFF, true);
                else {
                    SpUtils.getInstance().putBoolean(AppConstans.MESSAGETURNOROFF, false);
                }
            }
        });

        flash_count_SeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // A progress of 0 stands for an endless preview, and that 0 is what yuLanFlash
                // receives.
                txt_flash_count.setText(progress == 0 ? "无限" : progress + "次");
                mflashCount = progress;
            }
        });

        flash_frequency_SeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                txt_frequency.setText(progress + "ms");
                // A 0 taken from this slider stays 0 until a preview replaces it with 500. If the
                // user confirms before previewing, 0 is stored, and the next initViews shows it as
                // 500ms.
                timeflash=progress;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.yulan:
                Log.e("tag", "*************************************************************: "
                        + mflashCount);
                // Stays disabled until the preview thread sends message 0.
                yulan.setEnabled(false);
                // The 500 is written back into timeflash, so confirming after a preview stores 500
                // rather than 0.
                if(timeflash==0){
                    timeflash=500;
                }
                yuLanFlash(mflashCount, timeflash);
                break;
            case R.id.determine:
                // Both the open key and the close key get the same timeflash, so the saved on and
                // off phases are always equal.
                SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHCOUNT, mflashCount);
                SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHOPENTIME, timeflash);
                SpUtils.getInstance().putInt(AppConstans.MESSAGEFLASHCLOSETIME, timeflash);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value of 0 means no background was chosen, and the layout's own background is
        // kept. Otherwise the value is used as a resource id. It is re-read on every resume.
        int localbgphoto = SpUtils.getInstance().getInt(AppConstans.LOCALBGPHOTO);
        if (localbgphoto != 0) {
            rvParent.setBackgroundResource(localbgphoto);
        }
    }
}
