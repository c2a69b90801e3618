/*
 * Binds CommLockInfo entries to rows that show the app name, the app icon looked up in the
 * PackageManager by package name, and an on/off switch. Every switch toggle goes to the one
 * SwitchCheckedChangedListener with that row's current value, id and position.
 * setSwitchChangedListener must therefore be called before the user can flip any switch.
 */
package com.lorlevan.caller_flash.caller_flash4.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;

import java.util.List;

/**
 * 适配器
 */
public class AppListAdapter extends BaseQuickAdapter<CommLockInfo, BaseViewHolder> {

    private PackageManager mPackageManager;
    private Context mContext;
    private SwitchCheckedChangedListener mListener;

    /**
     * This is the same list given to the base adapter. The switch callback reads entries from it
     * by layout position, not from the bound item.
     */
    private List<CommLockInfo> commLockInfos;

    public AppListAdapter(Context mContext, int layoutResId, @Nullable List<CommLockInfo> datas) {
        super(layoutResId, datas);
        this.mContext = mContext;
        mPackageManager = mContext.getPackageManager();
        this.commLockInfos = datas;
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommLockInfo item) {

        holder.setText(R.id.txt_icon_name, item.getAppName());
        // An unknown package throws NameNotFoundException. The stack trace is printed and the row
        // keeps whatever icon its view already showed.
        try {
            holder.setImageDrawable(R.id.img_iconRes, mPackageManager.getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A recycled row still holds the listener of the row it showed before; it is dropped so
        // that setting the state below reports no change. A value of 0 turns the switch on; any
        // other value turns it off.
        holder.setOnCheckedChangeListener(R.id.swicth_trun_on, null);
        if (item.getIsLocked() == 0) {
            holder.setChecked(R.id.swicth_trun_on, true);
        } else {
            holder.setChecked(R.id.swicth_trun_on, false);
        }

        holder.setOnCheckedChangeListener(R.id.swicth_trun_on, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position is read when the toggle happens, not when the row is bound.
                // getCurrent and getId therefore come from whatever entry sits at that row now.
                mListener.onChecked(isChecked, commLockInfos.get(holder.getLayoutPosition()).getCurrent(), commLockInfos.get(holder.getLayoutPosition()).getId(), holder.getLayoutPosition());
            }
        });

    }

    /**
     * Callback for switch toggles. currentlock and id are taken from the CommLockInfo at the
     * toggled position.
     */
    public interface SwitchCheckedChangedListener {
        void onChecked(boolean isChecked, int currentlock, long id, int position);
    }

    public void setSwitchChangedListener(SwitchCheckedChangedListener listener) {
        mListener = listener;
    }


}
