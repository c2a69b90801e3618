/*
 * Binds FlashDetailBean phases to rows showing the phase label with the layout position appended,
 * the open time in ms, the flash count and the stop time in s. The delete and edit views appear
 * only for editable entries and are registered as child click targets. Their tags carry the
 * entry's id and a Bundle of its values for the click handler to read.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;

import java.util.List;

public class FlashDetailAdapter extends BaseQuickAdapter<FlashDetailBean, BaseViewHolder> {

    private List<FlashDetailBean> mdatas;

    public FlashDetailAdapter(int layoutResId, @Nullable List<FlashDetailBean> data) {
        super(layoutResId, data);
        this.mdatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashDetailBean item) {
        if (item.isCanEdit()) {
            helper.setVisible(R.id.txt_delete, true);
            helper.setVisible(R.id.txt_edit, true);
        } else {
            helper.setVisible(R.id.txt_delete, false);
            helper.setVisible(R.id.txt_edit, false);
        }
        helper.setText(R.id.txt_phase, item.getPhase() + helper.getLayoutPosition());
        helper.setText(R.id.txt_opentime, item.getFlashOpenTime() + "ms");
        helper.setText(R.id.txt_flash_count, item.getFlashCount() + "次");
        helper.setText(R.id.txt_stoptime, item.getFlashStopTime() + "s");
        helper.addOnClickListener(R.id.txt_delete);
        helper.addOnClickListener(R.id.txt_edit);
        // The delete tag is the entry's id boxed as a Long, read from mdatas at the row's layout
        // position.
        helper.setTag(R.id.txt_delete, Long.valueOf(mdatas.get(helper.getLayoutPosition()).getId()));
        // The edit tag bundles openTime, stopTime, flashCount and sqlId, so the click handler gets
        // every value of the entry without a list lookup.
        Bundle bundle = new Bundle();
        bundle.putInt("openTime",item.getFlashOpenTime());
        bundle.putFloat("stopTime",item.getFlashStopTime());
        bundle.putInt("flashCount",item.getFlashCount());
        bundle.putLong("sqlId",mdatas.get(helper.getLayoutPosition()).getId());
        helper.setTag(R.id.txt_edit, bundle);
    }
}
