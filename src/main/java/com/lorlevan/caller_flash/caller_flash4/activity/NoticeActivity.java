/*
 * Runs the notification-flash settings screen. initData reads the stored flash count and interval
 * from SpUtils. initViews and the two seek bars show and change those values. The preview button
 * blinks the camera flash on a worker thread through CamaraFlashUtils, and the confirm button
 * writes the values back and closes the screen. onResume fills the app-count label from
 * CommLockInfo rows in the LitePal database; while LOCK_IS_INIT_DB is unset, it first builds those
 * rows from the launcher apps in LoadAppInfoAsncTask behind a loading dialog.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;
import com.lorlevan.caller_flash.caller_flash4.comparator.ComparatorApplist;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView head_center_title;

    @BindView(R.id.swichBtn)
    SwitchButton swichBtn;
    @BindView(R.id.rv_flash_loop_count)
    RelativeLayout rv_flash_loop_count;
    @BindView(R.id.txt_listsize)
    TextView txtListsize;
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
     * Created in initData with this activity; the preview threads call openFlash and closeFlash on
     * it.
     */
    CamaraFlashUtils flashUtils;

    /**
     * Assigned by both preview methods, so it holds whichever timer was started last.
     */
    private CountDownTimer timer;
    private Thread thread;
    /**
     * Open and close times are loaded from preferences in initData. Only the open time is copied
     * into timeflash, and confirming writes timeflash to both keys.
     */
    private int mflashFrequency_open = 500;
    private int mflashFrequency_close = 500;
    /**
     * The default is 2 when nothing is stored. A value of 0 or less switches yuLanFlash from a
     * fixed number of blinks to the timed mode.
     */
    private int mflashCount;//闪烁次数
    /**
     * Total length in ms of the timed preview; both preview timers tick every 1000 ms within it.
     */
    private int timerTime = 8000;//闪烁时间
    /**
     * One interval in ms, used for both the on phase and the off phase of the preview and saved to
     * both time keys.
     */
    private int timeflash;
    /**
     * Scratch counter for apps whose isSetUnLock is 0; onResume resets it to 0 after showing it.
     */
    private int appListSize = 0;
    private boolean dataIsExistDB;
    private PackageManager mPackageManager;
    /**
     * Filled on the background thread in doInBackground, then sorted, counted and saved on the
     * main thread in onPostExecute.
     */
    private List<CommLockInfo> datalist;
    /**
     * Shown in onResume before the loader task starts and cancelled in onPostExecute.
     */
    private LoadingDailog loadingDialog;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    yulan.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Previews the pattern off the main thread. With count above 0 it runs count cycles of flash
     * on for interval ms and then off for interval ms; for example, count 2 with interval 500
     * takes about 2000 ms. Otherwise it blinks once per timer tick for timerTime ms.
     */
    private void yuLanFlash(final int count,final int interval){

        new Thread(new Runnable() {
            @Override
            public void run() {
                if(count>0){
                    for (int i = 0; i < count; i++) {
                        flashUtils.openFlash();
                        try {
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        flashUtils.closeFlash();
                        try {
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent only after the loop, so the preview button stays disabled until the
                    // last off phase ends.
                    handler.sendEmptyMessage(0);
                }else{
                    // CountDownTimer delivers its callbacks on the Looper of the thread that
                    // creates it, so this worker needs its own Looper. loop() keeps the thread
                    // running to deliver onTick and onFinish, which quits it.
                    Looper.prepare();
                    timer = new CountDownTimer(timerTime, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Each tick runs a whole on/off cycle inside the callback on this
                            // worker's Looper, so the next tick waits until the cycle has
                            // finished.
                            flashUtils.openFlash();
                            try {
                                Thread.sleep(interval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            flashUtils.closeFlash();
                            try {
                                Thread.sleep(interval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            handler.sendEmptyMessage(0);
                            // Ends Looper.loop() below, so the worker thread ends with the preview.
                            Looper.myLooper().quit();
                        }
                    };
                    timer.start();
                    Looper.loop();
                }
            }
        }).start();

    }

    /**
     * Timed variant that starts a new thread on each tick, running one cycle of openTime ms on and
     * closeTime ms off. The flash is turned off when the timer finishes. Callbacks arrive on the
     * Looper of the thread that calls this method.
     */
    private void yulanFlash(final int openTime, final int closeTime) {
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
                flashUtils.closeFlash();
            }
        };
        timer.start();
    }

    /**
     * Loads the stored count (default 2) and open and close times (default 500 ms). It then
     * creates the flash helper and the PackageManager used later by the preview and the app
     * loader.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        head_center_title.setText("通知闪光");
        mflashCount = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONFLASHCOUNT, 2);
        mflashFrequency_open = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONOPENTIME, 500);
        mflashFrequency_close = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONCLOSETIME, 500);
        // The interval starts from the stored one, so confirming without moving the slider keeps it.
        timeflash = mflashFrequency_open;
        flashUtils = new CamaraFlashUtils(this);
        mPackageManager = getPackageManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initViews() {

        // The switch's current state is the fallback when the preference has never been written.
        if (SpUtils.getInstance().getBoolean(AppConstans.NOTIFICATIONTRUNOROFF, swichBtn.isChecked())) {
            swichBtn.setChecked(true);
        } else {
            swichBtn.setChecked(false);
        }

        txt_flash_count.setText(mflashCount + "次");
        // A stored interval of 0 is shown as the 500 ms default.
        if(timeflash==0){
            txt_frequency.setText(500 + "ms");
        }else{
            txt_frequency.setText(timeflash + "ms");
        }
    }

    @Override
    protected void initListeners() {

        // Persists the switch at once, separate from the confirm button.
        swichBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().putBoolean(AppConstans.NOTIFICATIONTRUNOROFF, true);
                } else {
                    SpUtils.getInstance().putBoolean(AppConstans.NOTIFICATIONTRUNOROFF, false);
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
                // The slider value is taken as is, so 0 here makes the preview use the timed mode.
                txt_flash_count.setText(progress + "次");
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
                // Only timeflash changes here; mflashFrequency_open and mflashFrequency_close keep
                // their loaded values.
                txt_frequency.setText(progress + "ms");
                timeflash = progress;
            }
        });

        rv_flash_loop_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume runs again when the user returns from the list, so the count label is
                // refreshed.
                openActivity(AppListActivity.class);
            }
        });

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until handler gets message 0 from the preview thread, so two
                // previews cannot run at once.
                yulan.setEnabled(false);
                // A stored 0 would leave no visible blink, so the displayed 500 ms default is used.
                if(timeflash==0){
                    timeflash = 500;
                }
                yuLanFlash(mflashCount,timeflash);
            }
        });

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One interval is written as both the open time and the close time. These keys are
                // the ones read in initData.
                SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONFLASHCOUNT, mflashCount);
                SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONOPENTIME, timeflash);
                SpUtils.getInstance().putInt(AppConstans.NOTIFICATIONCLOSETIME, timeflash);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first use the apps are loaded asynchronously behind a dialog that cannot be
        // cancelled. Later the rows are counted directly: rows with isSetUnLock 0, 1, 0 show 2.
        if (!SpUtils.getInstance().getBoolean(AppConstans.LOCK_IS_INIT_DB)) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(true)
                    .create();
            loadingDialog.show();
            new LoadAppInfoAsncTask().execute();
        } else {
            List<CommLockInfo> list = DataSupport.findAll(CommLockInfo.class);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsSetUnLock() == 0) {
                    appListSize++;
                }
            }
            txtListsize.setText("" + appListSize);
            appListSize = 0;
        }
    }

    /**
     * Raw AsyncTask. doInBackground lists launcher activities and builds one CommLockInfo for each
     * entry. onPostExecute, on the main thread, sorts the rows, shows the count and saves them
     * once.
     */
    class LoadAppInfoAsncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Matches launcher entries, so an app with several launcher activities yields several
            // entries.
            List<ResolveInfo> resolveinfoList = mPackageManager.queryIntentActivities(intent, 0);
            datalist = new ArrayList<>();

            for (ResolveInfo resolveInfo : resolveinfoList) {
                CommLockInfo temp = new CommLockInfo();
                try {
                    ApplicationInfo applicationinfo = mPackageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    String appName = mPackageManager.getApplicationLabel(applicationinfo).toString();
                    String packageName = applicationinfo.packageName;
                    // Skips this app's own package and any entry without a label or icon.
                    if (applicationinfo.loadLabel(mPackageManager) != null && applicationinfo.loadIcon(mPackageManager) != null && !applicationinfo.packageName.equals(getPackageName())) {
                        // Four specific app labels get the fixed current values 1000, 999, 998 and
                        // 997; every other app gets 0.
                        if (appName.equals("QQ")) {
                            temp.setCurrent(999);
                        }else if(appName.equals("微信")){
                            temp.setCurrent(1000);
                        }else if(appName.equals("信息")){
                            temp.setCurrent(998);
                        }else if(appName.equals("TIM")){
                            temp.setCurrent(997);
                        }else {
                            temp.setCurrent(0);
                        }
                        temp.setPackageName(packageName);
                        temp.setAppInfo(applicationinfo);
                        temp.setAppName(appName);
                        // New rows start with both flags set to 1, so the count shown right after
                        // loading is 0.
                        temp.setIsLocked(1);
                        temp.setIsSetUnLock(1);
                        datalist.add(temp);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            loadingDialog.cancel();
            Collections.sort(datalist, new ComparatorApplist());

            for (int i = 0; i < datalist.size(); i++) {
                if (datalist.get(i).getIsSetUnLock() == 0) {
                    appListSize++;
                }
            }
            txtListsize.setText("" + appListSize);
            // Checked again before saving, so the rows are written at most once. The flag is then
            // set, and later onResume calls read the database instead.
            dataIsExistDB = SpUtils.getInstance().getBoolean(AppConstans.LOCK_IS_INIT_DB);
            if (!dataIsExistDB) {
                DataSupport.saveAll(datalist);
            }
            SpUtils.getInstance().putBoolean(AppConstans.LOCK_IS_INIT_DB, true);
        }
    }

}
