/*
 * Image picker grid over a list of path or URL strings, capped at image_num entries. While fewer
 * than image_num images are held, an extra trailing cell asks the listener to add more. Each image
 * cell reports taps by position and has a delete button that removes the entry and rebinds.
 * AddAloneData, AddDatas and replaceData change datas in place and notify the view; getDatas
 * returns that same list.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gtdev5.geetolsdk.mylibrary.util.ImageLoader;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lorlevan.caller_flash.caller_flash4.R;

import java.util.ArrayList;
import java.util.List;

public class ImageChoseAdapter extends RecyclerView.Adapter<ImageChoseAdapter.MyViewHolder> {


    private List<String> datas;
    private Context context;
    /**
     * Maximum number of images. It also decides whether the trailing add cell exists.
     */
    private int image_num;//图片限制数量

    private OnItemClickListener listener;


    public ImageChoseAdapter(Context context, int image_num, List<String> datas, OnItemClickListener listener) {
        this.image_num = image_num;
        this.datas = datas;
        this.context = context;
        this.listener = listener;
        // A null list is replaced with an empty one, so the size checks and adds below never see
        // null.
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    /**
     * 增加一条数据
     */
    public void AddAloneData(String data) {
        // Empty data is skipped. The new item lands at index size - 1, so only that slot is
        // notified.
        if (Utils.isNotEmpty(data)) {
            datas.add(data);
            notifyItemInserted(datas.size() - 1);
        }

    }

    /**
     * 批量增加数据
     */
    public void AddDatas(List<String> list) {
        if (list != null) {
            this.datas.addAll(list);
            // A full refresh is used because the added images may also remove the add cell once
            // the cap is reached.
            notifyDataSetChanged();
        }
    }

    public void replaceData(String data, int position) {
        // Only an existing index is replaced; a position equal to or above size is ignored.
        if (Utils.isNotEmpty(data) && position < datas.size()) {
            datas.remove(position);
            datas.add(position, data);
            notifyItemChanged(position);
        }
    }


    /**
     * 获得 图片地址数组
     */
    public List<String> getDatas() {

        return datas;
    }


    @Override
    public ImageChoseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.su_item_image_choose_layout, null);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        // Example with image_num 3: two images give a count of 3 (two images plus the add cell);
        // three images also give 3, with no add cell.
        return datas.size() < this.image_num ? datas.size() + 1 : datas.size();
    }

    @Override
    public void onBindViewHolder(ImageChoseAdapter.MyViewHolder holder, final int position) {
        //添加
        if (position >= datas.size()) {
            holder.iv_del.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.tianjiatupian);
            holder.imageView.setOnClickListener(view -> {
                // Passes the remaining room; for example, image_num 3 with one image passes 2.
                listener.OnAddItemClick(image_num - datas.size());
            });
        } else {
            // Uri.parse is tried first. If that load throws, the raw string is passed to
            // ImageLoader instead.
            try {
                //可能是路径
                ImageLoader.getInstance().loadImage(context, holder.imageView, Uri.parse(datas.get(position)));
            } catch (Exception e) {
                //url
                ImageLoader.getInstance().loadImage(context, holder.imageView, datas.get(position));
            }

            holder.imageView.setOnClickListener(view -> {
                listener.OnItemClick(position);
            });
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(view -> {

                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // cell, so later cells get their shifted indexes and the add cell returns once the
                // list is below the cap.
                datas.remove(position);
                notifyDataSetChanged();
            });

        }


    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView iv_del;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }


    public interface OnItemClickListener {
        void OnAddItemClick(int num);

        void OnItemClick(int position);
    }
}
