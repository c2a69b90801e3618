/*
 * Full-screen image viewer that pages through a list of images passed in the launching intent.
 * onCreate sets the layout and the status bar color, binds the views, then wires the listeners and
 * loads the data, in that order. loadImages parses the image list, builds the pager adapter and
 * jumps to the requested start page. The page listener keeps the "current/total" label in step
 * with the pager.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.ImagePagerAdapter;
import com.lorlevan.caller_flash.caller_flash4.widget.MutipleTouchViewPager;

import java.io.File;
import java.util.List;

/**
 * 图片查看器
 */
public class ImagesVIewActivity extends AppCompatActivity {

    @BindView(R.id.vp_images)
    MutipleTouchViewPager vpImages;
    @BindView(R.id.tv_image_page)
    TextView tvImagePage;
    @BindView(R.id.iv_exit)
    ImageView ivExit;

    /**
     * Start page, taken from the IMG_POS extra, or 0 when that extra is absent.
     */
    private int position = 0;
    private String url;
    private List<ImageBean> datas;
    private ImagePagerAdapter pagerAdapter;

    protected void setupListeners() {
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Shows the 1-based page over the adapter's size. Selecting index 2 of 5 images
                // gives "3/5", since File.separator is "/" on Android.
                tvImagePage.setText(String.valueOf((index + 1)) + File.separator + String.valueOf(pagerAdapter.getSize()));
            }

        });
        ivExit.setOnClickListener(v -> {
            finish();
        });
    }


    protected void loadImages() {
        position = getIntent().getIntExtra(IMG_POS, 0);
        // The IMG_DATAS extra carries the image list as a JSON string, which Gson turns into
        // ImageBean objects.
        datas = GsonUtils.getFromList(getIntent().getStringExtra(IMG_DATAS),ImageBean.class);
        // A null or empty list closes the viewer at once, so the adapter is never built.
        if (datas == null || datas.size() < 1) {
            ToastUtils.showShortToast("参数错误");
            finish();
            return;
        }
        // The label starts at page 1. When setCurrentItem below moves to another page,
        // onPageSelected overwrites it.
        tvImagePage.setText("1" + File.separator + String.valueOf(datas.size()));
        pagerAdapter = new ImagePagerAdapter(this, datas);
        pagerAdapter.setListener(() -> finish());
        vpImages.setAdapter(pagerAdapter);
        // A start position past the end falls back to the first page. For example, pos 7 with 5
        // images opens page 0.
        vpImages.setCurrentItem(position < datas.size() ? position : 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_images_view);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_Color),false);
        }
        // Binding must come before setupListeners and loadImages, because both use the bound
        // views.
        ButterKnife.bind(this);
        this.setupListeners();
        this.loadImages();
    }

    /**
     * IMG_POS是位置，IMG_URL是url
     */
    public static final String IMG_POS = "pos", IMG_URL = "url",IMG_DATAS = "datas";
}
