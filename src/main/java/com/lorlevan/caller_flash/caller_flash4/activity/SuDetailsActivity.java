/*
 * Shows one feedback ticket whose id arrives in the intent extra "data". It loads the ticket with
 * postGetServicesDetails and fills the title, content, type, time, state label, picture grid and
 * reply list. The reply button opens SuRebackActivity with the same id under request code 121, and
 * a RESULT_OK from it loads the ticket again. The end link calls postEndService and, on an issucc
 * reply, returns RESULT_OK and finishes. Tapping a picture opens ImagesVIewActivity with the
 * tapped position and the full picture list as JSON.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.ImageSeeAdapter;
import com.lorlevan.caller_flash.caller_flash4.adapter.ReplyBeanAdapter;
import com.lorlevan.caller_flash.caller_flash4.bean.ResultBean;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class SuDetailsActivity extends AppCompatActivity {
    /**
     * Although bound to R.id.tv_title, this field receives the ticket's title in setBeanToView.
     */
    @BindView(R.id.tv_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title2)
    TextView tvTitle;
    @BindView(R.id.rc_imag)
    RecyclerView rcImag;
    @BindView(R.id.rc_chat)
    RecyclerView rcChat;
    @BindView(R.id.iv_dis)
    ImageView ivDis;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ns)
    NestedScrollView ns;
    @BindView(R.id.bt_bottom)
    Button btBottom;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.cl_)
    ConstraintLayout cl;
    private ImageSeeAdapter seeAdapter;
    private ReplyBeanAdapter adapter;
    /**
     * -1 means no id came with the intent, and in that case no details are fetched. The same value
     * is still passed to the reply screen and to postEndService.
     */
    private int service_id = -1;

    /**
     * The progress bar shows before the request and hides on every outcome. Only a non-null issucc
     * reply closes the screen with RESULT_OK; any other result leaves it open without a message.
     */
    private void endService() {
        HttpUtils.getInstance().postEndService(service_id, new BaseCallback<ResultBean>() {

            @Override
            public void onRequestBefore() {
                progressBar2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(okhttp3.Response response, ResultBean bean) {
                progressBar2.setVisibility(View.GONE);
                if (bean != null&&bean.isIssucc()) {
                    ToastUtils.showShortToast("服务已结束");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(okhttp3.Response response, int errorCode, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the same progress pattern as endService. It is called once at start and again whenever
     * the reply screen returns RESULT_OK.
     */
    private void getDetailsFromNet(int id) {
        HttpUtils.getInstance().postGetServicesDetails(id, new BaseCallback<DataResultBean<ServiceDetailBean>>() {

            @Override
            public void onRequestBefore() {
                progressBar2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(okhttp3.Response response, DataResultBean<ServiceDetailBean> bean) {
                progressBar2.setVisibility(View.GONE);
                if (bean != null&&bean.getIssucc()) {
                    setBeanToView(bean.getData());
                }
            }

            @Override
            public void onError(okhttp3.Response response, int errorCode, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // A missing extra yields -1, which skips the fetch.
        service_id = getIntent().getIntExtra("data", -1);
        if (service_id != -1) {
            getDetailsFromNet(service_id);
        }
    }

    private void initView() {
        btBottom.setText("回复");
        // Request code 121 is the one onActivityResult checks before reloading the ticket.
        btBottom.setOnClickListener(l -> {
            Intent intent = new Intent(this, SuRebackActivity.class);
            intent.putExtra("data", service_id);
            startActivityForResult(intent, 121);
        });
        ivDis.setOnClickListener(l -> finish());
        seeAdapter = new ImageSeeAdapter(null);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rcImag.setLayoutManager(manager);
        rcImag.setAdapter(seeAdapter);
        // Turning off nested scrolling keeps both lists from scrolling on their own inside the
        // NestedScrollView, so the page scrolls as one.
        rcChat.setNestedScrollingEnabled(false);
        rcImag.setNestedScrollingEnabled(false);
        LinearLayoutManager chatManager = new LinearLayoutManager(this);
        rcChat.setLayoutManager(chatManager);
        adapter = new ReplyBeanAdapter(null);
        rcChat.setAdapter(adapter);
        seeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SuDetailsActivity.this, ImagesVIewActivity.class);
                intent.putExtra(ImagesVIewActivity.IMG_POS, position);
                // The whole current picture list is sent as Gson JSON, so the viewer has every
                // picture and opens at the tapped index.
                intent.putExtra(ImagesVIewActivity.IMG_DATAS, new Gson().toJson(seeAdapter.getData()));
                startActivity(intent);
            }
        });
        tvEnd.setOnClickListener(l -> endService());
    }


    /**
     * 赋值
     */
    private void setBeanToView(ServiceDetailBean data) {
        // Status 0, 1 and any value with no case keep the label 待回复, so status 5 shows 待回复. Status
        // 2 shows 已回复. Status 99 shows 已解决 and hides relativeLayout and tvEnd, and no case makes
        // them visible again on a later refresh.
        if (data != null) {
            tvTime.setText(data.getAddtime());
            String state = "待回复";
            switch (data.getStatus()) {
                case 0:
                    state = "待回复";
                    break;
                case 1:
                    state = "待回复";
                    break;
                case 2:
                    state = "已回复";
                    break;
                case 99:
                    state = "已解决";
                    relativeLayout.setVisibility(View.GONE);
                    tvEnd.setVisibility(View.GONE);
                    break;
            }
            tvState.setText(state);
            tvType.setText("类型：" + data.getType());
            tvContentTitle.setText(data.getTitle());
            tvContent.setText(data.getDescribe());
            seeAdapter.replaceData(data.getImg());
            // Reverses the bean's reply list in place before the adapter gets it, so replies
            // appear in the opposite order to the response.
            Collections.reverse(data.getReply());
            adapter.replaceData(data.getReply());
        }else {
            ToastUtils.showShortToast("数据无效");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the reply screen triggers a reload; any other result leaves the
        // shown data as it is.
        if (requestCode == 121 && resultCode ==RESULT_OK) {
            getDetailsFromNet(service_id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_details);
        ButterKnife.bind(this);
        // initView must run before initData so both adapters exist before a response reaches
        // setBeanToView.
        initView();
        initData();
    }
}
