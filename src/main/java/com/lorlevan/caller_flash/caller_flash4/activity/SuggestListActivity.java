/*
 * Shows the feedback entries the backend returns and keeps them current. initViews creates the
 * adapter with no data and starts the first load. loadList replaces the adapter's data when the
 * answer reports success and leaves it unchanged otherwise. The details screen and the add screen
 * are both started with RELOAD_REQUEST. onActivityResult calls loadList again only when one of
 * them ends with RESULT_OK, so backing out without a change sends no request.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.SuggestListAdapter;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists this device's feedback entries. A row opens its details, the head bar's add image opens
 * SuAddActivity; RESULT_OK from either reloads the list.
 */
public class SuggestListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One request code serves both child screens, because either result leads to the same reload.
     */
    private static final int RELOAD_REQUEST = 122;

    private ImageView headBack;
    private TextView headTitles;
    private ImageView headRightImg;
    private RecyclerView rvSuggest;
    private SuggestListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.su_activity_suggest_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack = findViewById(R.id.head_back);
        headTitles = findViewById(R.id.head_center_title);
        headRightImg = findViewById(R.id.head_right_img);
        rvSuggest = findViewById(R.id.rv_suggest);
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("意见反馈");
        headRightImg.setImageResource(R.mipmap.jiahao);
    }

    @Override
    protected void initViews() {
        rvSuggest.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear once loadList succeeds.
        adapter = new SuggestListAdapter(null);
        rvSuggest.setAdapter(adapter);
        loadList();
    }

    @Override
    protected void initListeners() {
        headBack.setOnClickListener(this);
        headRightImg.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SuggestListActivity.this, SuDetailsActivity.class);
                // The row's entry id goes into the "data" extra, the same key SuRebackActivity
                // reads its entry id from. position indexes the adapter's current data.
                intent.putExtra("data", ((ServiceItemBean) adapter.getData().get(position)).getId());
                startActivityForResult(intent, RELOAD_REQUEST);
            }
        });
    }

    private void loadList() {
        HttpUtils.getInstance().postGetServices(new BaseCallback<DataResultBean<List<ServiceItemBean>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<ServiceItemBean>> bean) {
                // Only a non-null answer that reports success replaces the rows. A refused answer,
                // a failure or an error keeps what is shown and shows no message.
                if (bean != null && bean.getIssucc()) {
                    // replaceData swaps in the whole list, so a reload does not add duplicate
                    // rows.
                    adapter.replaceData(bean.getData());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, are ignored.
        if (requestCode == RELOAD_REQUEST && resultCode == RESULT_OK) {
            loadList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.head_right_img:
                startActivityForResult(new Intent(this, SuAddActivity.class), RELOAD_REQUEST);
                break;
        }
    }
}
