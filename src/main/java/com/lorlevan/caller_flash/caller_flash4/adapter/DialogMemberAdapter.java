/*
 * Shows Gds plans as selectable cards with a name, the current price, the original price struck
 * through, and a hint line. One card at a time is highlighted. currentPosition starts at the last
 * item; a tap reports the plan to the click listener, moves currentPosition to that card and
 * rebinds every row. The highlighted plan's gid is stored while its row is bound, so getGid
 * matches the selection only after that bind. setOnItemClickListener must be called before any
 * card is tapped.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.holder.DialogMemberHolder;

import java.util.ArrayList;
import java.util.List;

public class DialogMemberAdapter extends RecyclerView.Adapter {
    private List<Gds> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private MyOnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted card. With an empty list it starts at -1, which matches no row.
     */
    private int currentPosition;
    /**
     * Gid of the Gds at currentPosition. It is written only in onBindViewHolder.
     */
    private int gid;

    private int getcurrentPosition() {
        return currentPosition;
    }

    public int getGid() {
        return gid;
    }

    /**
     * 初始化
     */
    public DialogMemberAdapter(Context context, List<Gds> data) {
        this.mContext = context;
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
        // The selection defaults to the last plan; for example, three plans give currentPosition
        // 2.
        currentPosition = mList.size() - 1;
    }


    @Override
    public int getItemCount() {
        // 返回的数据有>0就返回，没有的就返回0
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof DialogMemberHolder) {
            // bean and position are final so the click listener below captures the values from
            // this bind.
            final Gds bean = mList.get(position);
            ((DialogMemberHolder) holder).name.setText(bean.getName());
            ((DialogMemberHolder) holder).new_price.setText(bean.getPrice());
            ((DialogMemberHolder) holder).old_price.setText(bean.getOriginal());
            ((DialogMemberHolder) holder).hint.setText("仅需 " + bean.getPrice());
            ((DialogMemberHolder) holder).old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
            // A card whose name contains the marker text shows the tuijian badge.
            if (bean.getName().contains("永久")) {
                ((DialogMemberHolder) holder).tuijian.setVisibility(View.VISIBLE);
            }

            // 如果位置和被选中的一样，设置为选中状态，字为白色
            if (position == currentPosition) {
                ((DialogMemberHolder) holder).linearLayout.setBackgroundResource(R.drawable.ll_chack_false_backgrage);
                ((DialogMemberHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.white));
                ((DialogMemberHolder) holder).hint.setTextColor(mContext.getResources().getColor(R.color.white));
                ((DialogMemberHolder) holder).new_price.setTextColor(mContext.getResources().getColor(R.color.white));
                ((DialogMemberHolder) holder).old_price.setTextColor(mContext.getResources().getColor(R.color.white));
                // The highlighted row stores its gid here, and getGid returns the most recent
                // value stored.
                gid = bean.getGid();
            } else {
                ((DialogMemberHolder) holder).linearLayout.setBackgroundResource(R.drawable.ll_chack_true_backgrage);
                ((DialogMemberHolder) holder).name.setTextColor(mContext.getResources().getColor(R.color.dialog_button));
                ((DialogMemberHolder) holder).hint.setTextColor(mContext.getResources().getColor(R.color.dialog_button));
                ((DialogMemberHolder) holder).new_price.setTextColor(mContext.getResources().getColor(R.color.dialog_button));
                ((DialogMemberHolder) holder).old_price.setTextColor(mContext.getResources().getColor(R.color.dialog_button));

            }
            holder.itemView.setTag(position);
            ((DialogMemberHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the selection moves, so inside click getGid still
                    // returns the gid of the previously highlighted plan.
                    onItemClickListener.click(bean, position);
                    currentPosition = position;
                    // A full rebind is needed because the previously highlighted card must also be
                    // redrawn in the unselected style.
                    notifyDataSetChanged();
                }
            });
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DialogMemberHolder holder = null;
        View convertView = null;
        if (convertView == null) {
            // Each call inflates a new item_newmemer view and wraps it in a holder, which is also
            // stored as the view's tag.
            convertView = mInflater.inflate(R.layout.item_newmemer, parent, false);
            holder = new DialogMemberHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (DialogMemberHolder) convertView.getTag();
        }
        return holder;
    }

    /**
     * 点击事件接口
     */
    public interface MyOnItemClickListener {

        /**
         * id receives the adapter position of the tapped card.
         */
        void click(Gds bean, int id);


    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
