/*
 * A ViewPager that records the last disallow-intercept request. For events with two or more
 * pointers, it briefly re-allows interception so its own intercept logic still sees them, then
 * restores the disallow flag.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutipleTouchViewPager extends ViewPager {

    /**
     * 是否拦截滑动事件
     */
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatch;
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // The override below rewrites mIsDisallowIntercept on each call, so the closing call
            // sets it back to true.
            requestDisallowInterceptTouchEvent(false);
            isDispatch = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            isDispatch = super.dispatchTouchEvent(ev);
        }
        return isDispatch;
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean isDisallowIntercept) {
        mIsDisallowIntercept = isDisallowIntercept;
        super.requestDisallowInterceptTouchEvent(isDisallowIntercept);
    }
}
