/*
 * Pager over ImageBean entries, where each page is a new PhotoView that Glide loads from the
 * entry's path. Pages are added to the container when instantiated and removed when destroyed, and
 * the view itself serves as the page key. Returning POSITION_NONE makes notifyDataSetChanged
 * rebuild every page. A listener set with setListener reaches only pages created after it was set.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageBean> datas;
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, List<ImageBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    /**
     * Same value as getCount; a null list counts as zero pages.
     */
    public int getSize() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // The listener is checked when the page is created, not when it is clicked.
        if (listener != null) {
            photoView.setOnClickListener(view -> listener.OnItemclick());
        }

        Glide.with(context)
                .load(datas.get(position).getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // After a data change every page is treated as gone and recreated, so no page keeps an old
        // image.
        return POSITION_NONE;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void OnItemclick();
    }
}
