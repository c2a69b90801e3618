/*
 * Shows and edits the caller-flash settings, each kept in the SpUtils preference store under an
 * AppConstans key. initViews copies the stored booleans into four switches and the stored run time
 * and battery percent into labels. initListeners writes each switch change straight back, and the
 * flashlight switch also turns the camera flash on or off through flashUtils, which initData must
 * have created first. onClick handles the back icon and the two rows: the run-time dialog result
 * is zero-padded and saved by timeAddZero, and the battery dialog result only updates its label.
 * onResume applies a stored background resource.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.FlashStartTimeDialog;
import com.lorlevan.caller_flash.caller_flash4.widget.PowerProtectionDialog;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView headTitles;

    @BindView(R.id.linear_head)
    LinearLayout linearHead;


    @BindView(R.id.swich_rock_mobile)
    SwitchButton swichRockMobile;
    @BindView(R.id.swich_no_light)
    SwitchButton swichLightNoflash;

    @BindView(R.id.rv_runtime)
    RelativeLayout rvRuntime;
    @BindView(R.id.txt_runtime)
    TextView txtRuntime;
    @BindView(R.id.rv_batteryProtect)
    RelativeLayout rvBatteryProtect;
    @BindView(R.id.txt_batteryProtect)
    TextView txtBatteryProtect;
    @BindView(R.id.txt_battery_percent)
    TextView txtBatteryPercent;


    @BindView(R.id.swich_wencall)
    SwitchButton swichWencall;
    @BindView(R.id.txt_rock_mobile)
    TextView txtRockMobile;
    @BindView(R.id.rv_parent)
    LinearLayout rvParent;
    @BindView(R.id.swich_flashlight)
    SwitchButton flashlight;

    /**
     * Created in initData and used only by the flashlight switch listener, so initData has to run
     * before that switch can be toggled.
     */
    CamaraFlashUtils flashUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initData(Bundle savedInstanceState) {
        // The back icon and the two rows share this activity as their click listener; onClick
        // tells them apart by view id.
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(this.getResources().getString(R.string.setting_flash));
        headBack.setOnClickListener(this);
        rvRuntime.setOnClickListener(this);
        rvBatteryProtect.setOnClickListener(this);


        flashUtils = new CamaraFlashUtils(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {

        //设置闪光灯
        boolean flash_light = SpUtils.getInstance().getBoolean(AppConstans.FLASHLIGHT);
        flashlight.setChecked(flash_light);
        //摇动手机关闭来电灯光
        boolean rockMobile = SpUtils.getInstance().getBoolean(AppConstans.ROCKMOBILETRUNOFF);
        swichRockMobile.setChecked(rockMobile);

        //不亮屏关闭来电闪光灯
        boolean lightScreen = SpUtils.getInstance().getBoolean(AppConstans.LIGHTSCREENTRUNOFF);
        swichLightNoflash.setChecked(lightScreen);

        // Unlike the three reads above, this one passes the switch's current state from the layout
        // as the fallback.
        boolean wenCall = SpUtils.getInstance().getBoolean(AppConstans.WENCALLTRUNOFF, swichWencall.isChecked());
        swichWencall.setChecked(wenCall);

        //设置运行时间段
        String app_runtime = SpUtils.getInstance().getString(AppConstans.APPRUNTIME);
        // TextUtils.isEmpty is true for both null and "", so a missing or empty stored range shows
        // the whole day, 00:00-23:59.
        if (!TextUtils.isEmpty(app_runtime)){
            txtRuntime.setText(app_runtime);
        }else {
            txtRuntime.setText("00:00-23:59");
        }

        // With no stored percent the label shows 10, the threshold BatteryBroadCastReceiver uses.
        int powerPercent = SpUtils.getInstance().getInt(AppConstans.POWERPERCENT, 10);

        txtBatteryPercent.setText(powerPercent+"%");

    }

    @Override
    protected void initListeners() {
        // Each switch listener saves the new state at once, so the preferences follow the switches
        // with no separate save step.
        flashlight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SpUtils.getInstance().putBoolean(AppConstans.FLASHLIGHT, isChecked);
                // Besides storing the choice, the switch acts on the camera flash right away: on
                // lights it, off turns it off.
                if (isChecked){
                    flashUtils.openFlash();
                }else {
                    flashUtils.closeFlash();
                }
            }
        });

        swichRockMobile.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SpUtils.getInstance().putBoolean(AppConstans.ROCKMOBILETRUNOFF, isChecked);
            }
        });


        swichLightNoflash.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SpUtils.getInstance().putBoolean(AppConstans.LIGHTSCREENTRUNOFF, isChecked);
            }
        });

        swichWencall.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SpUtils.getInstance().putBoolean(AppConstans.WENCALLTRUNOFF,isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_back:
                finish();
                break;

            case R.id.rv_runtime:
                // Attaching the listener after show() still catches the selection, because the
                // user's click is handled on the UI thread only after this method returns.
                FlashStartTimeDialog timeDialog = new FlashStartTimeDialog(this);
                timeDialog.show();
                timeDialog.setTimeSelectListener(new FlashStartTimeDialog.onTimeSelectListener() {
                    @Override
                    public void onclick(String startHour, String startMinute, String endHour, String endMinute) {
                        timeAddZero(startHour, startMinute, endHour, endMinute);
                    }
                });
                break;

            case R.id.rv_batteryProtect:
                PowerProtectionDialog powerProtectionDialog = new PowerProtectionDialog(this);
                powerProtectionDialog.show();
                // Only the label changes here; this class writes no percent to SpUtils.
                powerProtectionDialog.setPowerPercentListener(new PowerProtectionDialog.onPowerProtectListener() {
                    @Override
                    public void onPowerListener(int percent) {
                        txtBatteryPercent.setText(percent+"%");
                    }
                });
                break;
        }
    }

    /**
     * Pads each of the four parts below 10 with a leading zero, then shows the range and stores it
     * both as the text "HH:MM-HH:MM" and as four ints. For example "7", "5", "22", "30" give
     * "07:05-22:30". Each part must be a decimal integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void timeAddZero(String startHour,String startMinute,String endHour,String endMinute){
        if (Integer.parseInt(startHour) < 10){
            startHour = "0"+startHour;
        }
        if (Integer.parseInt(startMinute) < 10){
            startMinute = "0"+startMinute;
        }
        if (Integer.parseInt(endHour) < 10){
            endHour = "0"+endHour;
        }
        if (Integer.parseInt(endMinute) < 10){
            endMinute = "0"+endMinute;
        }

        txtRuntime.setText(startHour+":"+startMinute+"-"+endHour+":"+endMinute);
        SpUtils.getInstance().putString(AppConstans.APPRUNTIME,startHour+":"+startMinute+"-"+endHour+":"+endMinute);
        // Parsing the padded text again gives back the plain number ("07" becomes 7), so the int
        // keys carry no padding.
        SpUtils.getInstance().putInt(AppConstans.APPRUNTIME_SH,Integer.parseInt(startHour));
        SpUtils.getInstance().putInt(AppConstans.APPRUNTIME_SM,Integer.parseInt(startMinute));
        SpUtils.getInstance().putInt(AppConstans.APPRUNTIME_EH,Integer.parseInt(endHour));
        SpUtils.getInstance().putInt(AppConstans.APPRUNTIME_EM,Integer.parseInt(endMinute));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A value of 0 counts as no background chosen and leaves the layout's own background. Any
        // other value is used as a drawable resource id. Reading it in onResume picks up a change
        // made on another screen each time this one returns to the front.
        int localbg = SpUtils.getInstance().getInt(AppConstans.LOCALBGPHOTO);
        if (localbg != 0)
            rvParent.setBackgroundResource(localbg);
    }

}
