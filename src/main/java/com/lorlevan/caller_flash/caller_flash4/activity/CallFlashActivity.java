/*
 * Runs the settings screen for the incoming-call flash. It shows and edits the flash count, the on
 * and off durations, the loop count and the chosen effect name, and two switches write their state
 * straight into SpUtils preferences. initData loads the stored counts and durations and creates
 * the flash helper, and initViews seeds default effect rows once before filling the labels. The
 * dialogs opened from onClick update the matching field and label, and the frequency dialog can
 * start a preview through yulanFlash. That preview shares the timer field with onDestroy, and
 * onResume refreshes the effect name and background each time the screen comes back.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.ScintillationEffectBean;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.TimeUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.DialogShowMember;
import com.lorlevan.caller_flash.caller_flash4.widget.FlashCountDialog;
import com.lorlevan.caller_flash.caller_flash4.widget.LoopCountDialog;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.lorlevan.caller_flash.caller_flash4.widget.TimeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CallFlashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code sent when opening ScintillationEffectActivity; onActivityResult does not check
     * it, because onResume re-reads the effect name instead.
     */
    private static final int GOREQUESTCODE = 110;

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_titles)
    TextView headTitles;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.txt_flash_count)
    TextView txtFlashCount;
    @BindView(R.id.rv_flash_count)
    RelativeLayout rvFlashCount;
    @BindView(R.id.txt_frequency)
    TextView txtFrequency;
    @BindView(R.id.rv_flash_frequency)
    RelativeLayout rvFlashFrequency;
    @BindView(R.id.txt_texiao)
    TextView txtTexiao;
    @BindView(R.id.rv_flash_texiao)
    RelativeLayout rvFlashTexiao;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.txt_loop_count)
    TextView txtLoopCount;
    @BindView(R.id.rv_flash_loop_count)
    RelativeLayout rvFlashLoopCount;
    @BindView(R.id.btn_flash)
    Button btnFlash;
    @BindView(R.id.rv_parent)
    RelativeLayout rvParent;
    @BindView(R.id.head_center_title)
    TextView head_center_title;
    @BindView(R.id.swichBtn)
    SwitchButton swichBtn;
    @BindView(R.id.swichEffectBtn)
    SwitchButton swichEffectBtn;
    /**
     * Zero is shown as the unlimited label, and any other value as that count followed by "次".
     */
    private int mflashCount;
    /**
     * These 500 ms defaults hold until initData reads the stored values, which also fall back to
     * 500.
     */
    private int mflashFrequency_open = 500;

    private int mflashFrequency_close = 500;
    /**
     * Uses the same zero-means-unlimited display rule as mflashCount.
     */
    private int mflashLoopCount;

    CamaraFlashUtils flashUtils;
    TimeSelectDialog timeSelectDialog;
    /**
     * Kept so that a new preview can cancel the running one and so that onDestroy can cancel it
     * too.
     */
    private CountDownTimer timer;
    private Thread thread;
    /**
     * Length of a preview in ms; with the 1000 ms tick interval this gives about eight blinks per
     * preview.
     */
    private int timerTime = 8 * 1000;
    private boolean dataIsExistDB;
    private List<ScintillationEffectBean> datas;

    /**
     * Builds three non-custom effect beans and writes them to the LitePal database only while the
     * DATAISEXISTDB flag reads false.
     */
    private void initDefaultData() {

        datas = new ArrayList<>();
        ScintillationEffectBean bean = new ScintillationEffectBean();
        bean.setCustom(false);
        bean.setTitle("默认特效1");
        datas.add(bean);

        ScintillationEffectBean bean1 = new ScintillationEffectBean();
        bean1.setCustom(false);
        bean1.setTitle("默认特效2");
        datas.add(bean1);

        ScintillationEffectBean bean2 = new ScintillationEffectBean();
        bean2.setCustom(false);
        bean2.setTitle("默认特效3");
        datas.add(bean2);

        dataIsExistDB = SpUtils.getInstance().getBoolean(AppConstans.DATAISEXISTDB);
        if (!dataIsExistDB) {
            DataSupport.saveAll(datas);
        }

        // Setting the flag after the save makes later visits skip saveAll, so the three default
        // rows are inserted once rather than on every visit.
        SpUtils.getInstance().putBoolean(AppConstans.DATAISEXISTDB, true);
    }

    /**
     * Opens the membership dialog when vip's time string equals today's date in TimeUtils'
     * year-month-day form, or when vip is marked out.
     */
    private void showVipDialog() {
        if (vip.getTime().equals(TimeUtils.getStrTimeForYMD(System.currentTimeMillis())) || vip.isIsout()) {
            DialogShowMember dialog = new DialogShowMember(CallFlashActivity.this);
            dialog.show();
            dialog.setOnClickListener(new DialogShowMember.onClickListener() {
                @Override
                public void onClick(boolean yesno, int position) {
                    if (yesno) {
                        // Only a confirming click continues, passing the position the dialog
                        // reports on to pay.
                        pay(position);
                    }
                }
            });
        }
    }

    // Preview: on every tick, blink the flash once with the given on/off durations
    private void yulanFlash(final int openTime, final int closeTime) {
        // onTick runs on the main thread, so each blink sleeps on its own new thread. With open
        // 500 and close 500, a blink takes 1000 ms, which matches the tick spacing; if the two
        // times add up to more than 1000, blinks from consecutive ticks overlap.
        timer = new CountDownTimer(timerTime, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("TAG", l + "s");
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flashUtils.openFlash();

                        try {
                            Thread.sleep(openTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        flashUtils.closeFlash();

                        try {
                            Thread.sleep(closeTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
                thread.start();
            }

            @Override
            public void onFinish() {
                // Turns the torch off when the countdown ends.
                flashUtils.closeFlash();
            }
        };
        timer.start();
    }


    /**
     * Loads the stored settings into the fields. The count and loop keys are read without a
     * default, and the durations fall back to 500 ms.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        head_center_title.setText(getResources().getString(R.string.phone_flash));
        headBack.setOnClickListener(this);
        rvFlashCount.setOnClickListener(this);
        rvFlashFrequency.setOnClickListener(this);
        rvFlashTexiao.setOnClickListener(this);
        rvFlashLoopCount.setOnClickListener(this);
        btnFlash.setOnClickListener(this);

        mflashCount = SpUtils.getInstance().getInt(AppConstans.FLASHCOUNT);
        mflashFrequency_open = SpUtils.getInstance().getInt(AppConstans.FLASHOPENTIME, 500);
        mflashFrequency_close = SpUtils.getInstance().getInt(AppConstans.FLASHCLOSETIME, 500);
        mflashLoopCount = SpUtils.getInstance().getInt(AppConstans.LOOPCOUNT);
        // Must exist before yulanFlash runs, because the preview threads call it.
        flashUtils = new CamaraFlashUtils(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_flash;
    }

    @Override
    protected void initViews() {
        // Runs before the labels are filled so the default effect rows exist whatever the stored
        // effect name is.
        initDefaultData();

        String effectName = SpUtils.getInstance().getString(AppConstans.EFFECTNAME);
        if (!TextUtils.isEmpty(effectName)) {
            txtTexiao.setText(effectName);
        } else {
            // With no stored name, this falls back to the title of the first seeded effect.
            txtTexiao.setText("默认特效1");
        }

        // The switch's current checked state is the fallback when the key is absent, so an unset
        // preference leaves the switch as it is.
        if (SpUtils.getInstance().getBoolean(AppConstans.CALLFLASHTRUNOROFF, swichBtn.isChecked())) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }

        if (SpUtils.getInstance().getBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF, swichEffectBtn.isChecked())) {
            swichEffectBtn.setChecked(true);
        } else {
            swichEffectBtn.setChecked(false);
        }

        // Example: a stored value of 3 shows "3次", and 0 shows the unlimited label.
        if (mflashCount == 0) {
            txtFlashCount.setText("无限");
        } else {
            txtFlashCount.setText(mflashCount + "次");
        }
        // Only the on duration is displayed; the off duration is held in mflashFrequency_close
        // without a label.
        txtFrequency.setText(mflashFrequency_open + "ms");
        if (mflashLoopCount == 0) {
            txtLoopCount.setText("无限");
        } else {
            txtLoopCount.setText(mflashLoopCount + "次");
        }
    }

    @Override
    protected void initListeners() {

        // Each toggle writes its new state at once, so the stored value always follows the switch.
        swichBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().putBoolean(AppConstans.CALLFLASHTRUNOROFF, true);
                } else {
                    SpUtils.getInstance().putBoolean(AppConstans.CALLFLASHTRUNOROFF, false);
                }
            }
        });

        swichEffectBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().putBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF, true);
                } else {
                    SpUtils.getInstance().putBoolean(AppConstans.EFFECTCALLFLASHTRUNOROFF, false);
                }
            }
        });
    }

    /**
     * Does nothing beyond the superclass, because the returned effect is picked up in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_flash_count:
                // The chosen count updates only mflashCount and its label here, with no write to
                // SpUtils.
                final FlashCountDialog dialog = new FlashCountDialog(this);
                dialog.show();
                dialog.setOnClickListener(new FlashCountDialog.OnClickListener() {
                    @Override
                    public void onClick(int count) {
                        if (count == 0) {
                            txtFlashCount.setText("无限");
                            mflashCount = count;
                        } else {
                            txtFlashCount.setText(count + "次");
                            mflashCount = count;
                        }
                    }
                });
                // Called after the listener is set, so the dialog opens with the current count
                // preselected.
                dialog.setData(mflashCount);
                break;
            case R.id.rv_flash_frequency:
                timeSelectDialog = new TimeSelectDialog(this);
                timeSelectDialog.show();
                timeSelectDialog.setOnClickListener(new TimeSelectDialog.yulanOnClickListener() {
                    @Override
                    public void onClick(boolean yulan, int openTime, int closeTime) {
                        txtFrequency.setText(openTime + "ms");
                        mflashFrequency_open = openTime;
                        mflashFrequency_close = closeTime;
                        // Cancelling the running timer first stops its remaining ticks from
                        // interleaving blinks with the new preview.
                        if (yulan) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Passes the values just stored, so the preview uses the durations
                            // that were selected.
                            yulanFlash(mflashFrequency_open, mflashFrequency_close);
                        }
                    }
                });
                timeSelectDialog.setData(mflashFrequency_open, mflashFrequency_close);
                break;
            case R.id.rv_flash_texiao:
                // Leaving for the effect screen triggers onResume on return, and that refreshes
                // txtTexiao.
                startActivityForResult(new Intent(this, ScintillationEffectActivity.class), GOREQUESTCODE);
                break;
            case R.id.rv_flash_loop_count:
                final LoopCountDialog loopCountDialog = new LoopCountDialog(this);
                loopCountDialog.show();
                loopCountDialog.setOnClickListener(new LoopCountDialog.OnClickListener() {
                    @Override
                    public void onClick(int count) {
                        if (count == 0) {
                            txtLoopCount.setText("无限");
                            mflashLoopCount = count;
                        } else {
                            txtLoopCount.setText(count + "次");
                            mflashLoopCount = count;
                        }
                    }
                });
                // Preselects the current loop count, as setData does for the flash-count dialog.
                loopCountDialog.setData(mflashLoopCount);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through CallFlashActivity_ViewBinding, so the views are
        // usable only after this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further ticks; a blink thread that has already started still finishes its own
        // on-off cycle.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String effectName = SpUtils.getInstance().getString(AppConstans.EFFECTNAME);
        if (!TextUtils.isEmpty(effectName)) {
            txtTexiao.setText(effectName);
        } else {
            txtTexiao.setText("默认特效1");
        }

        // LOCALBGPHOTO holds a drawable resource id. Zero means none is set, which leaves the
        // layout's own background in place.
        int bgPhotoRes = SpUtils.getInstance().getInt(AppConstans.LOCALBGPHOTO);
        if (bgPhotoRes != 0) {
            rvParent.setBackgroundResource(bgPhotoRes);
        }
    }
}
