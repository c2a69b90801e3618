/*
 * Callback pair for a dialog's confirm and exit actions.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

/**
 * 对话框点击回调接口
 */
public interface OnDialogClickListener {

    void OnDialogOK();

    void OnDialogExit();
}
