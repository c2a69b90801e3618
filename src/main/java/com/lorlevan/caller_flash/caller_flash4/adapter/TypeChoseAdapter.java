/*
 * Single-choice list of type names: each row shows the name and a selected or unselected icon
 * depending on whether it sits at currentPosition. setCurrentPosition moves the selection and
 * redraws only the old and new rows, and getCurrentType reads the chosen name back.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;

import java.util.List;

public class TypeChoseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first type counts as chosen before any user choice.
     */
    private int currentPosition = 0;
    private Context context;

    public TypeChoseAdapter(@Nullable List<String> data) {
        super(R.layout.su_item_typelayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type, item);
        if (helper.getAdapterPosition() == currentPosition) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.su_xuanzhong);
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.su_weixuanzhong);
        }
    }

    public String getCurrentType() {
        // Falls back to a fixed "other" label when the list is null or the index is out of range,
        // e.g. an empty list with the default position 0.
        if (mData == null || mData.size() <= currentPosition) {
            return "其他";
        }
        return mData.get(currentPosition);
    }

    public void setCurrentPosition(int currentPosition) {
        // The old position is kept so both the previously selected row and the new one are
        // rebound; notifying only the new row would leave two selected icons.
        int position = this.currentPosition;
        this.currentPosition = currentPosition;
        notifyItemChanged(position);
        notifyItemChanged(currentPosition);
    }
}
