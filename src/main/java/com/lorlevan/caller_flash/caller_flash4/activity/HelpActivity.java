/*
 * Shows a help web page in a WebView inside a pull-to-refresh layout. The address is the hpurl of
 * the first UpdateBean row stored with LitePal; without one, a toast appears and nothing loads.
 * Pulling down reloads the page. The progress bar shows while a page loads and hides, together
 * with the refresh indicator, when the page finishes. Back steps through the WebView's history
 * before leaving the activity.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.UpdateBean;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;

import org.litepal.crud.DataSupport;

//求助
public class HelpActivity extends BaseActivity {
    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView headCenterTitle;
    @BindView(R.id.head_right_title)
    TextView headRightTitle;
    @BindView(R.id.head_right_img)
    ImageView headRightImg;
    @BindView(R.id.head_relative)
    RelativeLayout headRelative;
    @BindView(R.id.wv_help)
    WebView wvHelp;
    /**
     * Help page address; stays null when no UpdateBean row exists or its value is missing.
     */
    String url;
    @BindView(R.id.head_titles)
    TextView headTitles;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.prv_refresh)
    PullToRefreshLayout prvRefresh;
    private UpdateBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("帮助");// 标题

        headRelative.setBackgroundColor(ContextCompat.getColor(this, R.color.main_Color));
    }

    @Override
    protected void initViews() {
        // findFirst returns null on an empty table, and the try block below absorbs the resulting
        // NullPointerException.
        bean = DataSupport.findFirst(UpdateBean.class);
        initWebView();

        // Only pull-down refresh is enabled, which is why loadMore stays empty.
        prvRefresh.setCanLoadMore(false);
        prvRefresh.setCanRefresh(true);
        prvRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The refresh indicator started by this pull is ended in onPageFinished.
                wvHelp.reload();
            }

            @Override
            public void loadMore() {

            }
        });

        try {

            url = bean.getHpurl();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // isEmpty treats both null and an empty string as no address.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToast("无效地址");
        } else {
            wvHelp.loadUrl(url);
            // Shown here and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView() {
        // Sets up JavaScript, a wide viewport scaled to overview, pinch zoom without on-screen
        // buttons, cache-first loading and utf-8 as the default text encoding.
        WebSettings webSettings = wvHelp.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 设置网页在加载的时候缓存 不去更新
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置自动加载支持的默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);

        wvHelp.setWebViewClient(new WebViewClient() {
            // This request overload is the one newer Android versions call. It shows the bar, and
            // the default implementation forwards to the String overload below, which loads the
            // link in this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                /**加载进度条的显示*/
                progressBar.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            // Runs after each page load and ends both the progress bar and any pull-to-refresh
            // started in refresh().
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                prvRefresh.finishRefresh();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**点击web页面的HerfURL的回调*/
                wvHelp.loadUrl(url);
                return true;
            }
        });


    }
    /**
     * Back first walks the WebView history and closes the activity only at its start.
     */
    @Override
    public void onBackPressed() {
        if (wvHelp.canGoBack()) {
            wvHelp.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the layout's views.
        ButterKnife.bind(this);

    }
}
