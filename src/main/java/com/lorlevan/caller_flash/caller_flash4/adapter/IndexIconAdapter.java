/*
 * Binds IndexIconBean entries to tiles with a name and an icon resource. Each of the first six
 * tiles gets a fixed background color chosen by its layout position.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.IndexIconBean;

import java.util.List;

/**
 * 首页图标Adapter
 */
public class IndexIconAdapter extends BaseQuickAdapter<IndexIconBean, BaseViewHolder> {

    public IndexIconAdapter(int layoutResId, @Nullable List<IndexIconBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexIconBean item) {
        helper.setText(R.id.txt_icon_name, item.getIconName());
        helper.setImageResource(R.id.img_res, item.getIconRes());
        // Colors follow position, not the bean, so reordering the list leaves each color in its
        // slot. Positions above 5 get no background call here and keep whatever color their view
        // already had.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#17b59d"));
                break;
            case 1:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#3fb838"));
                break;
            case 2:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#f4c28f"));
                break;
            case 3:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#4eccd7"));
                break;
            case 4:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#3cb2ef"));
                break;
            case 5:
                helper.setBackgroundColor(R.id.rv_parent, Color.parseColor("#f3c059"));
                break;
        }
    }
}
