// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): HTTP client for the app backend.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return instance;
    }

    public void postRegister(BaseCallback cb) {
        post("app/register", new FormBody.Builder(), cb);
    }

    public void postUpdate(BaseCallback cb) {
        post("app/update", new FormBody.Builder(), cb);
    }

    public void postNews(BaseCallback cb) {
        post("app/news", new FormBody.Builder(), cb);
    }

    /** type: order kind, pid: plan id (Gds gid), amount: price (0 = the plan's own), pway: 1 WeChat, 2 Alipay. */
    public void postOrder(int type, int pid, float amount, int pway, BaseCallback cb) {
        post("order/create", new FormBody.Builder().add("type", "" + type).add("pid", "" + pid)
                .add("amount", "" + amount).add("pway", "" + pway), cb);
    }

    /** images: Base64 pictures, each followed by a comma. */
    public void postAddService(String contact, String content, String type, String images, BaseCallback cb) {
        post("service/add", new FormBody.Builder().add("contact", contact).add("content", content)
                .add("type", type).add("images", images), cb);
    }

    /** This device's feedback entries. */
    public void postGetServices(BaseCallback cb) {
        post("service/list", new FormBody.Builder(), cb);
    }

    public void postGetServicesDetails(int id, BaseCallback cb) {
        post("service/details", new FormBody.Builder().add("id", "" + id), cb);
    }

    public void postAddReply(int id, String content, BaseCallback cb) {
        post("service/reply", new FormBody.Builder().add("id", "" + id).add("content", content), cb);
    }

    public void postEndService(int id, BaseCallback cb) {
        post("service/end", new FormBody.Builder().add("id", "" + id), cb);
    }

    private void post(String path, FormBody.Builder form, final BaseCallback cb) {
        Context context = GeetolSDK.getContext();
        form.add("device", SpUtils.getInstance().getString(GeetolSDK.DEVICE_ID)).add("pkg", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            form.add("ver", "" + info.versionName).add("vercode", "" + info.versionCode);
        } catch (Exception ignored) {
        }
        final Request request = new Request.Builder()
                .url(System.getProperty("geetolsdk.url", "http://127.0.0.1:8099/") + path).post(form.build()).build();
        final Type type = cb.getClass().getGenericSuperclass() instanceof ParameterizedType
                ? ((ParameterizedType) cb.getClass().getGenericSuperclass()).getActualTypeArguments()[0] : Object.class;
        final Handler handler = new Handler(Looper.getMainLooper());
        cb.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> cb.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object bean = null;
                Exception error = null;
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + ": " + body);
                    } else if ((bean = gson.fromJson(body, type)) == null) {
                        error = new JsonParseException("empty answer");
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Object result = bean;
                final Exception err = error;
                handler.post(() -> {
                    if (err == null) {
                        cb.onSuccess(response, result);
                    } else {
                        cb.onError(response, response.code(), err);
                    }
                });
            }
        });
    }
}
