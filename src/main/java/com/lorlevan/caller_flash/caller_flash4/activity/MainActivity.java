/*
 * Home screen that fills a banner with ad images from the local database, sends each menu entry to
 * its screen, and picks a startup prompt after an update check. checkNews posts a request. A new
 * version shows an update dialog. When there is no update, or the update is declined, the screen
 * shows either the auto-start prompt or the VIP reminder. The SMS entry requires SMS permissions
 * first. The notification entry cycles the notification listener component and requires
 * accessibility to be on.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Ads;
import com.lorlevan.caller_flash.caller_flash4.bean.ChoiceBean;
import com.lorlevan.caller_flash.caller_flash4.bean.GetNewBean;
import com.lorlevan.caller_flash.caller_flash4.receiver.BootBroadcastReceiver;
import com.lorlevan.caller_flash.caller_flash4.service.NotificationService;
import com.lorlevan.caller_flash.caller_flash4.utils.GlideImageLoader;
import com.lorlevan.caller_flash.caller_flash4.utils.MobileInfoUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.NotificationServiceUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.PermissionUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.DialogDownLoadAPK;
import com.lorlevan.caller_flash.caller_flash4.widget.DialogPermissionBoot;
import com.lorlevan.caller_flash.caller_flash4.widget.HintDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity {

    @BindView(R.id.phone_flash)
    LinearLayout phone_flash;
    @BindView(R.id.sms_flash)
    LinearLayout sms_flash;
    @BindView(R.id.notice_flash)
    LinearLayout notice_flash;
    @BindView(R.id.set_flash)
    LinearLayout set_flash;
    @BindView(R.id.my_vip)
    LinearLayout my_vip;
    @BindView(R.id.about_us)
    LinearLayout about_us;//手机权限
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Set again by toggleNotificationListenerService on each use.
     */
    PackageManager packageManager;
    /**
     * Created in initData and used by the notification entry to check whether accessibility is on.
     */
    private NotificationServiceUtils utils;
    /**
     * Checked with request code 110 before the SMS flash screen opens.
     */
    private String[] smsPermissions = new String[]{
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS
    };
    @BindView(R.id.head_center_title)
    TextView head_center_title;
    @BindView(R.id.banner)
    Banner banner;
    private List<String> images;
    private List<Ads> mList;
    private List<ChoiceBean> choiceBeans;

    /**
     * Makes sure the boot broadcast receiver is explicitly enabled. It runs right after the user
     * is sent to the auto-start settings screen.
     */
    private void decide() {
        PackageManager packageManager = getPackageManager();
        // 获取接收者组件
        ComponentName componentName = new ComponentName(
                //这个参数是packname  
                context.getPackageName(),
                // 这个参数是 要开机自启动的广播接收者  
                BootBroadcastReceiver.class.getName());
        // The default state also counts as not enabled here, so it is replaced by an explicit
        // enabled setting.
        int state = packageManager.getComponentEnabledSetting(componentName);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            //如果现在看来是禁用或未知等其它状态就把它状态改为启用：【第三个参数DONT_KILL_APP是不用强制关闭app】  
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * The listener is attached after show(). Only choice 1 acts here, and any other choice is
     * ignored.
     */
    private void showBoot() {
        DialogPermissionBoot dialogPermissionBoot = new DialogPermissionBoot(this);
        dialogPermissionBoot.show();
        dialogPermissionBoot.setOnClickListener((int choice) -> {
            switch (choice) {
                case 1:
                    Intent intent = MobileInfoUtils.jumpStartInterface(context);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 222 marks this launch. decide() runs immediately, not when the
                    // settings screen returns.
                    startActivityForResult(intent, 222);
                    decide();
                    break;
            }
        });
    }

    /**
     * Opens the VIP screen only when the inherited vip info exists and isIsout() is true;
     * otherwise it does nothing.
     */
    private void showNewMemberMind(){
        if (vip == null) return;
        if (vip.isIsout()) {
            openActivity(VIPActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Starts the update check, whose callback decides which prompt appears.
        checkNews();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        utils = new NotificationServiceUtils(this);
        head_center_title.setText("来电闪光灯");
        //轮播图
        images = new ArrayList<>();
        // Reads every stored Ads row through LitePal. Only rows whose pos is "323" feed the
        // banner, so if none match, the banner starts with an empty list.
        mList = DataSupport.findAll(Ads.class);
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPos().equals("323")) {
                images.add(mList.get(i).getImg());
            }
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. A press more than 2000 ms after the last hint shows the hint
        // again and restarts the window, and a press within it finishes the screen. For example,
        // presses at 10000 and 11500 ms close the screen, while presses at 10000 and 12500 ms only
        // show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast("再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        // Other keys and key-up events keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void checkNews() {
        // Runs asynchronously. The failure and error callbacks are empty, so on those paths
        // neither the update dialog nor any startup prompt appears.
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, GetNewBean bean) {
                // Requires an HTTP success, a parsed bean and the hasnew flag. Anything else goes
                // straight to the startup prompt choice.
                if (response.isSuccessful() && bean != null && bean.isHasnew()) {
                    // The dialog shows the version name with a "V" in front.
                    DialogDownLoadAPK dialogDownLoadAPK = new DialogDownLoadAPK(MainActivity.this, "V" + bean.getVername());
                    dialogDownLoadAPK.show();
                    dialogDownLoadAPK.setOnClickListener((boolean download) -> {
                        if (download) {
                            // Accepting hands the download URL to openActionView and skips both
                            // startup prompts.
                            openActionView(bean.getDownurl());
                        } else {
                            // The boot prompt shows when hasSelfStartScreen() is true and
                            // bootReceiverState is not 1; otherwise the VIP reminder shows. Only
                            // one of the two appears.
                            if (MobileInfoUtils.hasSelfStartScreen() && MobileInfoUtils.bootReceiverState(MainActivity.this) != 1) {
                                showBoot();
                            } else {
                                showNewMemberMind();
                            }
                        }
                    });
                } else {
                    // This is the same choice that is made when the update is declined.
                    if (MobileInfoUtils.hasSelfStartScreen() && MobileInfoUtils.bootReceiverState(MainActivity.this) != 1) {
                        showBoot();
                    } else {
                        showNewMemberMind();
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });


    }

    @Override
    protected void initListeners() {
        phone_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CallFlashActivity.class);
            }
        });


        sms_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 110. The SMS flash screen opens from the permission callback.
                PermissionUtils.checkAndRequestMorePermissions(MainActivity.this, smsPermissions, 110, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        openActivity(MessageFlashLightActivity.class);
                    }
                });

            }
        });

        notice_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles the notification listener component before every check, even when the
                // hint dialog is shown instead of the notice screen.
                toggleNotificationListenerService();
                // Without accessibility on, confirming the hint dialog opens the system
                // accessibility settings. The notice screen opens only when accessibility is
                // already on.
                if (!utils.isAccessibilitySettingsOn(MainActivity.this)) {
                    HintDialog hintDialog = new HintDialog(context);
                    hintDialog.show();
                    hintDialog.setOnClickListener(new HintDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            startActivity(intent);
                        }
                    });

                } else {
                    openActivity(NoticeActivity.class);
                }
            }
        });
        set_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SettingActivity.class);
            }
        });
        my_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(VIPActivity.class);
            }
        });
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AboutActivity.class);
            }
        });

    }


    /**
     * Disables and then re-enables NotificationService, which leaves it enabled. DONT_KILL_APP
     * keeps the process alive through both changes.
     */
    private void toggleNotificationListenerService() {
        packageManager = this.getPackageManager();
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

}
