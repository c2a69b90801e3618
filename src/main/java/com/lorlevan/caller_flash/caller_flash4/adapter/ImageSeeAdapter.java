/*
 * Read-only image grid over ImageBean entries. It reuses the picker cell layout with the delete
 * icon hidden and loads each image by path, with the launcher icon as placeholder and error image.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.ImageLoader;
import com.lorlevan.caller_flash.caller_flash4.R;

import java.util.List;

public class ImageSeeAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ImageSeeAdapter(@Nullable List<ImageBean> data) {
        super(R.layout.su_item_image_choose_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        // The shared cell layout includes a delete icon, which is hidden here because this grid
        // only displays images.
        helper.setVisible(R.id.iv_del, false);
        ImageLoader.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv), item.getPath(), R.mipmap.ic_launcher, R.mipmap.ic_launcher, false);

    }
}
