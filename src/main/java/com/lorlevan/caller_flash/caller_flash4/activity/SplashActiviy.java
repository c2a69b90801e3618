/*
 * Shows a splash image while the app starts its call-flash service, registers the device and
 * caches server configuration, then moves on to MainActivity. With a network, initViews checks the
 * phone-state permission. Once the permission is held, regDevice registers the device if the
 * stored flag asks for it and then calls getUpdate. getUpdate replaces the locally stored
 * UpdateBean, Ads, Gds, Swt, Contract and Vip rows with the server's answer. The network callbacks
 * end in jumpToMain, which posts the switch to MainActivity on mHandler after 3 seconds; onDestroy
 * removes that post.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Ads;
import com.lorlevan.caller_flash.caller_flash4.bean.Contract;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.bean.ResultBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Swt;
import com.lorlevan.caller_flash.caller_flash4.bean.UpdateBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.service.CallFlashService;
import com.lorlevan.caller_flash.caller_flash4.utils.GlideLoadUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.PermissionUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.CenterDialog;
import com.lorlevan.caller_flash.caller_flash4.widget.OnDialogClickListener;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class SplashActiviy extends BaseActivity{

    @BindView(R.id.splash_img)
    ImageView splashImg;
    /**
     * Carries the delayed jump to MainActivity. onDestroy empties its queue so a pending jump
     * cannot run after the screen is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * Copy of the stored registration flag, read once in initData with true as the fallback passed
     * to getBoolean.
     */
    private boolean isReg;
    /**
     * Request code of the phone-state permission, passed to checkAndRequestPermission and
     * requestPermission. Results with any other code are ignored.
     */
    private int READ_PHONE_STATE_REQUEST=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isReg = SpUtils.getInstance().getBoolean(AppConstans.LOCK_IS_REG, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_activiy;
    }

    @Override
    protected void initViews() {
        //启动服务
        Intent intent = new Intent(this, CallFlashService.class);
        // The service starts before any network or permission check, so it runs even when the
        // splash goes straight to MainActivity.
        startService(intent);
        // Without a network, neither registration nor the update fetch is tried, and the splash
        // just waits and moves on.
        if (Utils.isNetworkAvailable(this)) {
            // The callback runs regDevice when the permission is already held. Results delivered
            // under READ_PHONE_STATE_REQUEST are handled in onRequestPermissionsResult.
            PermissionUtils.checkAndRequestPermission(this, Manifest.permission.READ_PHONE_STATE, READ_PHONE_STATE_REQUEST, new PermissionUtils.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    regDevice();
                }
            });
        }else {
            jumpToMain();
        }
    }

    @Override
    protected void initListeners() {
    }

    //更新接口
    private void getUpdate() {
        // Fetches the server configuration and caches it in LitePal tables through DataSupport.
        // Each table is emptied before the new rows are saved, so only the latest answer is kept.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null) {
                    if (response.isSuccessful()) {

                        // Only one UpdateBean row is kept: the old one is deleted before the new
                        // one is saved.
                        if (DataSupport.findFirst(UpdateBean.class) != null) {
                            DataSupport.deleteAll(UpdateBean.class);
                        }
                        updateBean.save();

                        List<Ads> ads = updateBean.getAds();

                        // Old ads are dropped whether or not the reply carries any, so a reply
                        // without ads leaves the table empty.
                        if (DataSupport.findAll(Ads.class).size()>0) {
                            if (DataSupport.findAll(Ads.class) != null) {
                                DataSupport.deleteAll(Ads.class);
                            }
                        }

                        if (ads != null) {
                            for (int i = 0; i < ads.size(); i++) {
                                Ads ad = ads.get(i);
                                // An ad at position "322" is loaded into the splash image, and a
                                // tap opens its link. If several ads match, the click handler of
                                // the last one stays.
                                if (ad.getPos().equals("322")) {
                                    GlideLoadUtils.getInstance().glideLoad(SplashActiviy.this, ad.getImg(), splashImg, R.mipmap.ic_launcher);
                                    splashImg.setOnClickListener(v -> {
                                        openActionView(ad.getLink());
                                    });
                                }
                                // Every ad in the reply is stored, whether it is shown or not.
                                ad.save();
                            }
                        }


                        List<Gds> gds = updateBean.getGds();
                        if (DataSupport.findAll(Gds.class).size()>0) {
                            if (DataSupport.findAll(Gds.class) != null) {
                                DataSupport.deleteAll(Gds.class);
                            }
                        }

                        // The first plan is marked selected and all others cleared; three plans,
                        // for example, are saved as true, false, false.
                        for (int i = 0; i < gds.size(); i++) {
                            Gds plan = gds.get(i);
                            if (i == 0) {
                                plan.setSelect(true);
                            } else {
                                plan.setSelect(false);
                            }
                            plan.save();
                        }

                        List<Swt> swt = updateBean.getSwt();
                        if (DataSupport.findAll(Swt.class).size()>0) {
                            if (DataSupport.findAll(Swt.class) != null) {
                                DataSupport.deleteAll(Swt.class);
                            }
                        }
                        for (int j = 0; j < swt.size(); j++) {
                            swt.get(j).save();
                        }

                        // Contract and Vip are single rows, replaced the same way as UpdateBean.
                        Contract contract = updateBean.getContract();
                        if (DataSupport.findFirst(Contract.class) != null) {
                            DataSupport.deleteAll(Contract.class);
                        }
                        contract.save();

                        Vip vip = updateBean.getVip();
                        if(DataSupport.findFirst(Vip.class)!=null) {
                            DataSupport.deleteAll(Vip.class);
                        }
                        vip.save();
                    }
                }
                // The jump to MainActivity follows even when the body is null or the response was
                // not successful.
                jumpToMain();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // A server error still leads to MainActivity. The tables keep what the previous
                // run cached, since they are only rewritten in onSuccess.
                jumpToMain();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure takes the same way out as onError, leaving the cached tables
                // unchanged.
                jumpToMain();
            }
        });
    }

    /**
     * Opens MainActivity after 3 seconds, unless this screen has already been finished, as it is
     * when the permission result opened MainActivity at once.
     */
    private void jumpToMain() {
        if (isFinishing()) {
            return;
        }
        // The post opens MainActivity and then finishes the splash, so the back button does not
        // return here.
        mHandler.postDelayed(() -> {
            openActivity(MainActivity.class);
            finish();
        },3000);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    //注册设备
    private void regDevice() {
        // Pending registration runs first, and the update fetch follows only if the server reports
        // success; a failed registration goes on to MainActivity and is tried again on the next
        // launch. Without pending registration the update is fetched directly.
        if (isReg) {
            Log.e("TAG","开始注册");
            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    // The flag is cleared only when the server accepts the device. onFailure sets it
                    // back to true, so the next launch registers again.
                    Log.e("TAG","注册成功！"+resultBean.isIssucc());
                    if (resultBean.isIssucc()) {
                        SpUtils.getInstance().putBoolean(AppConstans.LOCK_IS_REG, false);
                        getUpdate();
                    } else {
                        // A refusal skips the update fetch, so the cached configuration stays as
                        // the last run left it.
                        jumpToMain();
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    // Unlike onFailure, this branch does not rewrite the stored flag. The flag is
                    // still true here because only a successful registration clears it.
                    Log.e("TAG","注册失败"+e.toString());
                    jumpToMain();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    Log.e("TAG","注册失败");
                    SpUtils.getInstance().putBoolean(AppConstans.LOCK_IS_REG,true);
                    jumpToMain();
                }
            });
        } else {
            getUpdate();
        }
    }

    /**
     * Shows a two-button tip dialog with the given title, body text and confirm label. OK calls
     * OnDialogOK before dismissing; cancel dismisses before calling OnDialogExit. Clicks on other
     * views do nothing. listener is called without a null check.
     */
    public void ShowTipDialog(String title, String text, String confirmText, OnDialogClickListener listener) {
        CenterDialog dialog2Bt = new CenterDialog(this.context, R.layout.dialog_tip_2_bt_layout, new int[]{R.id.dialog_bt_dis,R.id.dialog_bt_ok});

        dialog2Bt.setOnCenterClickListener((baseDialog, v) -> {
            switch (v.getId()) {
                case R.id.dialog_bt_ok:
                    listener.OnDialogOK();
                    dialog2Bt.dismiss();
                    break;
            }
            switch (v.getId()) {
                case R.id.dialog_bt_dis:
                    dialog2Bt.dismiss();
                    listener.OnDialogExit();
                    break;
            }
        });
        dialog2Bt.show();
        dialog2Bt.setText(R.id.dialog_tv_title, title);
        dialog2Bt.setText(R.id.dialog_tv_text, text);
        dialog2Bt.setText(R.id.dialog_bt_ok, confirmText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages with a null token also cancels the delayed jump posted by
        // jumpToMain.
        if (mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode == READ_PHONE_STATE_REQUEST) {
            PermissionUtils.onRequestPermissionResult(this,
                    Manifest.permission.READ_PHONE_STATE,
                    grantResults, new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            // isReg still holds the value read in initData. The registration
                            // callbacks change only the stored flag, not this field.
                            regDevice();
                            // With isReg false, the splash skips the 3-second wait: it shows a
                            // toast, opens MainActivity and finishes at once, while the update
                            // fetch started by regDevice keeps running. With isReg true, the
                            // registration chain's own jumpToMain does the move.
                            if (!isReg){
                                ToastUtils.showShortToast("获取权限");
                                Intent intent = new Intent(SplashActiviy.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            }
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // The user refused before. The dialog explains why the permission is
                            // wanted and lets them choose between being asked again and going on
                            // without it.
                            ShowTipDialog("温馨提示", "授予权限能使数据与手机绑定，点击确定继续授权", "确定", new OnDialogClickListener() {
                                @Override
                                public void OnDialogOK() {
                                    // Asking again sends a new result to this method under the
                                    // same request code, so this dialog may appear again after
                                    // another refusal.
                                    PermissionUtils.requestPermission(context, Manifest.permission.READ_PHONE_STATE, READ_PHONE_STATE_REQUEST);
                                }

                                @Override
                                public void OnDialogExit() {
                                    Log.e("tag","***************************************");
                                    // Declining still registers the device and fetches the update,
                                    // without the permission.
                                    regDevice();
                                }

                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            // When the system will no longer ask, the flow goes on to
                            // registration, just as after declining in the dialog.
                            regDevice();
                        }
                    });
        }
    }

}
