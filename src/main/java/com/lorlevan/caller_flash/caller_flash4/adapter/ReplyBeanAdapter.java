/*
 * Shows a conversation of ReplyBean entries using two row layouts chosen by item type. Type 2 uses
 * the left layout and shows the staff name; type 1 uses the right layout with a fixed self label.
 * A reply with images gets a nested three-column grid backed by ImageSeeAdapter, and tapping an
 * image opens ImagesVIewActivity.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.activity.ImagesVIewActivity;

import java.util.List;

/**
 * 答复adapter
 */
public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyBeanAdapter(List<ReplyBean> data) {
        super(data);
        addItemType(2, R.layout.su_item_reply_left_layout);
        addItemType(1, R.layout.su_item_reply_right_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        //设置名称
        switch (item.getItemType()) {
            // Type 1 rows get a fixed label. Any type other than 1 or 2 leaves tv_name as the
            // layout or a previous bind set it.
            case 1:
                helper.setText(R.id.tv_name, "我");
                break;
            case 2:
                helper.setText(R.id.tv_name, item.getStaff());
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_context, item.getDescribe());
        if (item.getImg() != null && item.getImg().size() > 0) {
            // setGone(true) shows the grid and setGone(false) in the else branch hides it, so a
            // reused row never keeps an old grid visible.
            helper.setGone(R.id.rc_img, true);
            // A new layout manager and adapter are created on every bind, so each row's grid shows
            // only this reply's images.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            RecyclerView recyclerView = helper.getView(R.id.rc_img);
            recyclerView.setLayoutManager(manager);
            ImageSeeAdapter adapter = new ImageSeeAdapter(item.getImg());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // adapter here is the nested ImageSeeAdapter, so getData returns only the
                    // tapped reply's images.
                    Intent intent = new Intent(mContext, ImagesVIewActivity.class);
                    intent.putExtra(ImagesVIewActivity.IMG_POS, position);
                    // The viewer receives the tapped index under IMG_POS and the whole image list as
                    // JSON under IMG_DATAS.
                    intent.putExtra(ImagesVIewActivity.IMG_DATAS, new Gson().toJson(adapter.getData()));
                    mContext.startActivity(intent);


                }
            });

        } else {
            helper.setGone(R.id.rc_img, false);

        }

    }
}
