/*
 * Base for the app's activities: onCreate sets the subclass layout, binds ButterKnife views, then
 * calls initData, initViews and initListeners in that order and registers the activity with
 * MyApplication. onDestroy passes it to MyApplication through doForFinish. It also carries an
 * Alipay purchase flow: pay posts an order through HttpUtils, runs PayTask on a worker thread, and
 * mHandler turns the result into toasts and payListener callbacks, plus a VIP refresh through
 * updateVip on success. The VIP record lives in the static vip field shared by all subclasses and
 * is mirrored into the LitePal database.
 */
package com.lorlevan.caller_flash.caller_flash4.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lorlevan.caller_flash.caller_flash4.application.MyApplication;
import com.lorlevan.caller_flash.caller_flash4.bean.ApliyBean;
import com.lorlevan.caller_flash.caller_flash4.bean.UpdateBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.Apputils;
import com.lorlevan.caller_flash.caller_flash4.utils.PayResult;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both are set to this in onCreate and are null before then.
     */
    protected Activity activity;
    protected Context context;

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle bundle);

    /**
     * Static, so shared by all activities; loaded from the database in onCreate and replaced by
     * updateVip, and null until either finds a record.
     */
    public static Vip vip = null;

    /**
     * Posts an order with type as its second argument and fixed values for the rest. A reply with
     * isIssucc false shows the server message, and a network failure shows a timeout toast.
     * onError and unsuccessful responses do nothing, so payListener is not called in those cases.
     */
    protected void pay(int type) {
        HttpUtils.getInstance().postOrder(1, type, 0.0F, 2, new BaseCallback<ApliyBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
            }

            @Override
            public void onSuccess(Response response, ApliyBean apliyBean) {
                if (response.isSuccessful() && apliyBean != null) {
                    if (!apliyBean.isIssucc()) {
                        ToastUtils.showShortToast(apliyBean.getMsg());
                    } else {
                        // payV2 blocks, so it runs on a worker thread and reports back through mHandler
                        Runnable payRunnable = () -> {
                            PayTask payTask = new PayTask(activity);
                            // The result map travels in a Message so the handling below runs on
                            // the thread that created mHandler rather than on this worker thread.
                            Map<String, String> result = payTask.payV2(apliyBean.getPackage_str(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };
                        new Thread(payRunnable).start();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Calls the superclass finish directly, skipping any finish override in a subclass; final so
     * subclasses cannot change that.
     */
    public final void clear() {
        super.finish();
    }

    /**
     * Optional; every result branch checks it for null, so a payment still completes without a
     * listener.
     */
    protected PaysuccessListener payListener;

    /**
     * Message code that marks a payment result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Only "9000" counts as success and triggers updateVip plus PaySuccess; every
                    // other status, including unlisted ones through default, shows a toast and
                    // reports the raw status to PayFail.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            updateVip();
                            if (payListener != null) {
                                payListener.PaySuccess();
                            }
                            break;
                        case "8000":
                            ToastUtils.showShortToast("正在处理中");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case "4000":
                            ToastUtils.showShortToast("订单支付失败");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case "5000":
                            ToastUtils.showShortToast("重复请求");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case "6001":
                            ToastUtils.showShortToast("已取消支付");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case "6002":
                            ToastUtils.showShortToast("网络连接出错");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        case "6004":
                            ToastUtils.showShortToast("正在处理中");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                        default:
                            ToastUtils.showShortToast("支付失败");
                            if (payListener != null) {
                                payListener.PayFail(payResult.getResultStatus());
                            }
                            break;
                    }
                    // Runs after every payment result, success or not, setting the NOVIP_STILLTIP
                    // flag through SpUtils.
                    SpUtils.getInstance().putBoolean(AppConstans.NOVIP_STILLTIP, true);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the current VIP data from the server and, on a successful response, stores it in the
     * static field and deletes existing Vip rows before saving, keeping a single stored record.
     * Failures and errors leave both the field and the database unchanged.
     */
    protected void updateVip() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null && response.isSuccessful()) {
                    vip = updateBean.getVip();
                    if (DataSupport.findFirst(Vip.class) != null) {
                        DataSupport.deleteAll(Vip.class);
                    }
                    vip.save();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks up the views it
        // injects.
        setContentView(getLayoutId());
        context = this;
        activity = this;
        ButterKnife.bind(this);
        // initData runs before initViews, so subclasses can read saved state before building
        // views.
        initData(savedInstanceState);
        // runOnUiThread runs the lambda at once because onCreate is already on the UI thread, so a
        // stored VIP record is loaded into the static field before initViews.
        runOnUiThread(() -> {
            if (DataSupport.findFirst(Vip.class) != null) {
                vip = DataSupport.findFirst(Vip.class);
            }
        });
        initViews();
        initListeners();
        // Paired with doForFinish in onDestroy.
        MyApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().doForFinish(this);
    }

    /**
     * Reacts to broadcasts whose "reason" extra is "homekey" or "recentapps" by going home through
     * Apputils and finishing this activity; other reasons and a missing extra are ignored.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String reason = intent.getStringExtra("reason");
            String action = intent.getAction();
            if (reason != null) {
                if (reason.equals("homekey")) {
                    Apputils.goHome(BaseActivity.this);
                    BaseActivity.this.finish();

                } else if (reason.equals("recentapps")) {
                    Apputils.goHome(BaseActivity.this);
                    BaseActivity.this.finish();
                }
            }
        }
    };

    public void setPayListener(PaysuccessListener payListener) {
        this.payListener = payListener;
    }


    /**
     * Receives payment outcomes from mHandler; PayFail gets the raw result status string.
     */
    public interface PaysuccessListener {

        void PaySuccess();

        void PayFail(String status);
    }

    /**
     * Overload that starts the activity without extras.
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * Opens the URL with ACTION_VIEW in whatever app handles it; null or empty URLs are ignored.
     */
    public void openActionView(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Extras are copied into the intent only when given.
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

}
