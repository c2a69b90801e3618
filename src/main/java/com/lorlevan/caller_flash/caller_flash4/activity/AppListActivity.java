/*
 * Shows every stored CommLockInfo row, sorted by ComparatorApplist, and writes a row's flags back
 * to the database as soon as its switch moves. The list loaded in initViews is shared by the
 * adapter and by the switch listener, which finds rows by adapter position, so it must keep the
 * order the adapter shows. initListeners uses the adapter, so initViews must have run before it.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.AppListAdapter;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;
import com.lorlevan.caller_flash.caller_flash4.comparator.ComparatorApplist;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Lists the stored apps. A switch stores on the row whether that app's notifications flash:
 * isLocked and isSetUnLock are 0 when on and 1 when off.
 */
public class AppListActivity extends BaseActivity {

    private ImageView headBack;
    private TextView headTitles;
    private RecyclerView rvApplist;
    private List<CommLockInfo> list;
    private AppListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack = findViewById(R.id.head_back);
        headTitles = findViewById(R.id.head_center_title);
        rvApplist = findViewById(R.id.rv_applist);
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText("应用列表");
    }

    @Override
    protected void initViews() {
        // findAll returns all rows. With none stored, the list is empty and the screen shows no
        // rows.
        list = DataSupport.findAll(CommLockInfo.class);
        // Sorts in place, so the adapter and the position lookup in the switch listener see the
        // same order.
        Collections.sort(list, new ComparatorApplist());
        rvApplist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter(this, R.layout.item_app_list, list);
        rvApplist.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setSwitchChangedListener(new AppListAdapter.SwitchCheckedChangedListener() {
            @Override
            public void onChecked(boolean isChecked, int currentlock, long id, int position) {
                // position indexes the sorted in-memory list, while id names the database row to
                // write.
                CommLockInfo info = list.get(position);
                // Both flags get the same value: checked gives 0 and unchecked gives 1.
                // NotificationService flashes only for rows whose isSetUnLock is 0.
                info.setIsLocked(isChecked ? 0 : 1);
                info.setIsSetUnLock(isChecked ? 0 : 1);
                info.update(id);
            }
        });
    }
}
