package com.lorlevan.caller_flash.caller_flash4.customview;

import android.view.View;

/**重定向recyclerview的监听事件*/
public interface MyOnItemClickListener {
    //点击条目
    void onItemClick(View view, int position);
}
