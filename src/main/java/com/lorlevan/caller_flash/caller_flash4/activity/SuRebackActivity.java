/*
 * Posts a reply to the feedback entry named by the launching intent and closes only when the
 * server confirms it. onCreate reads the entry id and wires the submit and close buttons.
 * sendReply checks the text, then the callback drives the progress bar: it is shown before the
 * request and hidden again on every outcome. A refused or failed reply shows a toast and leaves
 * the screen open, so the same text can be sent again.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.ResultBean;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a reply to the feedback entry whose id comes in the "data" extra, then closes with
 * RESULT_OK.
 */
public class SuRebackActivity extends AppCompatActivity {
    private EditText etContent;
    private ProgressBar progressBar;
    /**
     * Entry id from the "data" extra. It is -1 when the extra is absent, and the request is then
     * sent with -1.
     */
    private int service_id;

    private void sendReply() {
        String content = etContent.getText().toString();
        // An empty reply stops here with a toast and sends no request.
        if (Utils.isEmpty(content)) {
            ToastUtils.showShortToast("回复内容不能为空哦");
            return;
        }
        HttpUtils.getInstance().postAddReply(service_id, content, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("回复失败" + e);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                progressBar.setVisibility(View.GONE);
                // A null body counts as a failure, and the toast then carries no server message.
                if (bean != null && bean.isIssucc()) {
                    // RESULT_OK tells the screen that started this one that a reply was stored.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShortToast("回复失败" + (bean == null ? "" : bean.getMsg()));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("回复失败" + e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_reback);
        service_id = getIntent().getIntExtra("data", -1);
        etContent = findViewById(R.id.et_content);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.submit).setOnClickListener(v -> sendReply());
        findViewById(R.id.iv_dis).setOnClickListener(v -> finish());
    }
}
