/*
 * Adapts Glide to the banner library's ImageLoader, so each banner image path or URL is loaded by
 * Glide into its ImageView.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load(path).into(imageView);
    }
}
