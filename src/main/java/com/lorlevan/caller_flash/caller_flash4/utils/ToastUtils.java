/*
 * When a Context is given, the Context overloads show a new toast each time. The text-only
 * overloads share one static Toast built on MyApplication.getInstance() and only swap its text and
 * duration, so successive messages reuse that single toast. The short and long variants share the
 * same toast.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorlevan.caller_flash.caller_flash4.application.MyApplication;

public class ToastUtils {

    private static Toast mToast = null;

    /**
     * 显示耗时较短的Toast
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示耗时较短的Toast
     */
    public static void showShortToast(String message) {
        if (mToast == null)
            mToast = Toast.makeText(MyApplication.getInstance(),
                    message, Toast.LENGTH_SHORT);
        else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // The show call is posted to the main looper, so this overload can be called from any
        // thread; the text and duration are still set on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mToast.show();
            }
        });
    }
    /**
     * 显示耗时较长的Toast
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示耗时较长的Toast
     */
    public static void showLongToast(String message) {
        if (mToast == null)
            mToast = Toast.makeText(MyApplication.getInstance(),
                    message, Toast.LENGTH_LONG);
        else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        // Unlike the short variant, show runs directly on the calling thread.
        mToast.show();
    }
}
