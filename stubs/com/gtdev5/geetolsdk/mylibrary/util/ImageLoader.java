// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): image loading through Glide.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void loadImage(Context context, ImageView view, Uri uri) {
        Glide.with(context).load(uri).into(view);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, int error, boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        Glide.with(context).load(url).apply(circle ? options.circleCrop() : options).into(view);
    }
}
