/*
 * Binds ChoiceBean entries to rows with a name and an image that Glide loads from getImgIcon,
 * using the context passed to the constructor.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.ChoiceBean;

import java.util.List;

/**
 * 适配器
 */
public class ChoiceAdapter extends BaseQuickAdapter<ChoiceBean, BaseViewHolder> {
    private Context mcontext;

    public ChoiceAdapter(Context mcontext, int resId, @Nullable List<ChoiceBean> choiceBeans) {
        super(resId, choiceBeans);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceBean item) {
        helper.setText(R.id.txt_icon_name, item.getImgIconName());
        // The Glide request is scoped to the stored constructor context, not to this row's view.
        Glide.with(mcontext).load(item.getImgIcon()).into((ImageView) helper.getView(R.id.img_icon));
    }
}
