/*
 * Renders ServiceItemBean entries into su_item_layout rows, filling in time, a status label, type,
 * title and description. The status label is picked from the numeric status by a switch.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.lorlevan.caller_flash.caller_flash4.R;

import java.util.List;

public class SuggestListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {


    public SuggestListAdapter(@Nullable List<ServiceItemBean> data) {
        super(R.layout.su_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time, item.getAddtime());
        // The pending-reply label is the default, so statuses 0 and 1 and any value not listed
        // show as pending; 2 shows replied and 99 resolved.
        String state = "待回复";
        switch (item.getStatus()) {
            case 0:
                state = "待回复";
                break;
            case 1:
                state = "待回复";
                break;
            case 2:
                state = "已回复";
                break;
            case 99:
                state = "已解决";
                break;
        }
        helper.setText(R.id.tv_state, state);
        // The type is shown after a fixed prefix label.
        helper.setText(R.id.tv_type, "类型：" + item.getType());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDescribe());
    }
}
