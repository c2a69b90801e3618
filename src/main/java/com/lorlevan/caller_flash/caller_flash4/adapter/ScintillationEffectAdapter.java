/*
 * Binds ScintillationEffectBean rows into a list, showing the delete control only on custom
 * entries and numbering titles after the first three rows. Each row's delete view and parent view
 * carry tags: the record id on the delete view, and a Bundle with the id and the displayed name on
 * the parent view. The click listeners registered through BaseQuickAdapter can then identify the
 * row from the tag alone. The row whose layout position equals currentPosition gets the bordered
 * background, so the list must be rebound after changing it.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.ScintillationEffectBean;

import java.util.List;

public class ScintillationEffectAdapter extends BaseQuickAdapter<ScintillationEffectBean, BaseViewHolder> {

    /**
     * Layout position drawn as selected; changing it has no visual effect until the affected rows
     * are bound again.
     */
    public int currentPosition = 0;
    /**
     * Overwritten on every bind, so outside convert it holds the name of whichever row was bound
     * last, not of the selected row.
     */
    public String effectName;

    /**
     * Same list handed to the base adapter; it is indexed by layout position below, so it must
     * match what the adapter displays.
     */
    private List<ScintillationEffectBean> mDatas = null;

    public ScintillationEffectAdapter(int layoutResId, @Nullable List<ScintillationEffectBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScintillationEffectBean item) {
        if (item.isCustom()) {
            helper.setVisible(R.id.txt_delete, true);
        } else {
            helper.setVisible(R.id.txt_delete, false);
        }
        helper.addOnClickListener(R.id.txt_delete);
        helper.addOnClickListener(R.id.item_parent);
        // Positions 0 to 2 show the bare title; from position 3 on, the position minus 2 is
        // appended, e.g. position 3 with title "Flash" shows "Flash1", position 5 shows "Flash3".
        int position = helper.getLayoutPosition();
        if (position > 2) {
            helper.setText(R.id.title, item.getTitle() + (position - 2));
            effectName = item.getTitle() + (position - 2);
        } else {
            helper.setText(R.id.title, item.getTitle());
            effectName = item.getTitle();
        }
        // The Long id tag lets the delete click handler find the stored record.
        helper.setTag(R.id.txt_delete, Long.valueOf(mDatas.get(helper.getLayoutPosition()).getId()));

        // The Bundle lets the item click handler read the row id under "sqlId" and the displayed,
        // numbered name under "effectName".
        Bundle bundle = new Bundle();
        bundle.putLong("sqlId", mDatas.get(helper.getLayoutPosition()).getId());
        bundle.putString("effectName", effectName);

        helper.setTag(R.id.item_parent, bundle);
        if (currentPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.item_parent, R.drawable.shap_corner_border_7dp);

        } else {
            helper.setBackgroundRes(R.id.item_parent, R.drawable.shap_all_corner_7dp);
        }
    }
}
