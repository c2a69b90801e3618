/*
 * Fills the about screen from the app's own package info and sends taps on its rows to other
 * screens. initData binds every view field that initViews and initListeners then use, so it has to
 * run before them. All three clickable views share the single onClick, which tells them apart by
 * view id.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;

/**
 * About screen: app name and version, with rows to the help page and the feedback list.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headBack;
    private TextView headTitles;
    private TextView txtAppName;
    private TextView txtVersion;
    private TextView rvHelp;
    private TextView rvFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack = findViewById(R.id.head_back);
        headTitles = findViewById(R.id.head_center_title);
        txtAppName = findViewById(R.id.txt_app_name);
        txtVersion = findViewById(R.id.txt_version);
        rvHelp = findViewById(R.id.rv_help);
        rvFeedback = findViewById(R.id.rv_feedback);
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("关于我们");
    }

    @Override
    protected void initViews() {
        txtAppName.setText(R.string.app_name);
        try {
            // Looks up this app's own package with flags 0. If the lookup throws, the version line
            // keeps whatever text the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersion.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        headBack.setOnClickListener(this);
        rvHelp.setOnClickListener(this);
        rvFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view given this listener matches no case and does nothing.
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rv_help:
                openActivity(HelpActivity.class);
                break;
            case R.id.rv_feedback:
                openActivity(SuggestListActivity.class);
                break;
        }
    }
}
