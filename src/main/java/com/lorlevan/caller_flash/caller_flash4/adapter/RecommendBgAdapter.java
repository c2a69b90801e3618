/*
 * BaseAdapter over RecommendBgBean entries that shows each image through Glide. A check mark
 * appears on the one selected item, and a text label appears on the first item only.
 * selectPosition starts at 0, so the first entry shows as checked until changeState moves the
 * selection and redraws all rows. Views are reused through a ViewHold tag, so findViewById runs
 * only when a view is first inflated.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.RecommendBgBean;

import java.util.LinkedList;

/***
 * 适配器
 */

public class RecommendBgAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private LinkedList<RecommendBgBean> datas = new LinkedList<RecommendBgBean>();
    private Context mContext;
    /**
     * As an int field it defaults to 0, so position 0 starts selected.
     */
    private int selectPosition;

    public RecommendBgAdapter(LinkedList<RecommendBgBean> list, Context context) {
        // Replaces the empty list from the field initializer; the caller's list is used directly.
        this.datas = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void changeState(int pos) {
        selectPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = mInflater.inflate(R.layout.item_recommend, null);
            hold.image = convertView.findViewById(R.id.image_Res);
            hold.check = convertView.findViewById(R.id.img_check);
            hold.text = convertView.findViewById(R.id.text_mr);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.image.setTag(null);
        RecommendBgBean info = datas.get(position);

        Glide.with(mContext).load(info.getImageRes()).into(hold.image);

        // Both branches set visibility so a reused view never keeps the check mark from an earlier
        // row.
        if (selectPosition == position) {
            // 是否显示选中框
            hold.check.setVisibility(View.VISIBLE);
        } else {
            hold.check.setVisibility(View.INVISIBLE);
        }

        // 是否隐藏text
        if (position > 0) {
            hold.text.setVisibility(View.INVISIBLE);
        }else{
            hold.text.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHold {
        ImageView image;
        ImageView check;
        TextView text;
    }

}
