/*
 * Holds the views of one list row (new and old price, name, hint, tuijian and the ll_permanent
 * layout), looked up once so an adapter can fill them on each bind without searching the row
 * again.
 */
package com.lorlevan.caller_flash.caller_flash4.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;

public class DialogMemberHolder extends RecyclerView.ViewHolder {
    public TextView new_price;
    public TextView old_price;
    public TextView name;
    public TextView hint;
    public LinearLayout linearLayout;
    public TextView tuijian;

    public DialogMemberHolder(View itemView) {
        super(itemView);
        linearLayout=itemView.findViewById(R.id.ll_permanent);
        new_price = itemView.findViewById(R.id.new_price);
        old_price = itemView.findViewById(R.id.old_price);
        name = itemView.findViewById(R.id.name);
        hint = itemView.findViewById(R.id.hint);
        tuijian = itemView.findViewById(R.id.tuijian);

    }
}
