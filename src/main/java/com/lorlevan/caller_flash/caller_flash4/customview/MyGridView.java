/*
 * Grid view that ignores the height limit its parent passes and instead measures with an AT_MOST
 * height of Integer.MAX_VALUE >> 2, so the grid is sized to fit every item rather than scrolling
 * internally; the three constructors only pass through to GridView.
 */
package com.lorlevan.caller_flash.caller_flash4.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度展开、显示全部子项的gridview
 */
public class  MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 重写测量方法
    protected void onMeasure(int widthMeasure, int heightMeasure) {
        // 重写计算高度的方法
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //Integer.MAX_VALUE 代表int类型的最大值  >>2 右移两位，因为MeasureSpec的最高两位用于表示模式， AT_MOST代表该控件自己调节自己的大小
        // 调用父类的方法，传入新生成的MeasureSpec
        super.onMeasure(widthMeasure, newHeightSpec);
    }
}
