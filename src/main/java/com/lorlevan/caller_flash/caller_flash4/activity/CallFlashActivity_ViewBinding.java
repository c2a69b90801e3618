/*
 * Binds the views for CallFlashActivity through ButterKnife. The constructor looks up each of the
 * activity's 17 @BindView fields by id in a source view, with the window's decor view as the
 * default, and assigns them with type checks. unbind drops the activity reference and sets every
 * one of those fields back to null, and it may run only once.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;

public class CallFlashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private CallFlashActivity target;

  @UiThread
  public CallFlashActivity_ViewBinding(CallFlashActivity target) {
    // Using the decor view as the root means any view in the whole window can be found by its id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallFlashActivity_ViewBinding(CallFlashActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, and the quoted field name is
    // used in the error message.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_titles, "field 'headTitles'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.txtFlashCount = Utils.findRequiredViewAsType(source, R.id.txt_flash_count, "field 'txtFlashCount'", TextView.class);
    target.rvFlashCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_count, "field 'rvFlashCount'", RelativeLayout.class);
    target.txtFrequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txtFrequency'", TextView.class);
    target.rvFlashFrequency = Utils.findRequiredViewAsType(source, R.id.rv_flash_frequency, "field 'rvFlashFrequency'", RelativeLayout.class);
    target.txtTexiao = Utils.findRequiredViewAsType(source, R.id.txt_texiao, "field 'txtTexiao'", TextView.class);
    target.rvFlashTexiao = Utils.findRequiredViewAsType(source, R.id.rv_flash_texiao, "field 'rvFlashTexiao'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.txtLoopCount = Utils.findRequiredViewAsType(source, R.id.txt_loop_count, "field 'txtLoopCount'", TextView.class);
    target.rvFlashLoopCount = Utils.findRequiredViewAsType(source, R.id.rv_flash_loop_count, "field 'rvFlashLoopCount'", RelativeLayout.class);
    target.btnFlash = Utils.findRequiredViewAsType(source, R.id.btn_flash, "field 'btnFlash'", Button.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", RelativeLayout.class);
    target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
    target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swichBtn, "field 'swichBtn'", SwitchButton.class);
    target.swichEffectBtn = Utils.findRequiredViewAsType(source, R.id.swichEffectBtn, "field 'swichEffectBtn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFlashActivity target = this.target;
    // A second unbind finds target null and fails here, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // After this point every bound field reads null, so code that still touches these views after
    // unbind gets a NullPointerException.
    target.headBack = null;
    target.headTitles = null;
    target.linearHead = null;
    target.txtFlashCount = null;
    target.rvFlashCount = null;
    target.txtFrequency = null;
    target.rvFlashFrequency = null;
    target.txtTexiao = null;
    target.rvFlashTexiao = null;
    target.textView = null;
    target.txtLoopCount = null;
    target.rvFlashLoopCount = null;
    target.btnFlash = null;
    target.rvParent = null;
    target.head_center_title = null;
    target.swichBtn = null;
    target.swichEffectBtn = null;
  }
}
