/*
 * Connects MessageFlashLightActivity's annotated fields to views by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up every id in the given view, and findRequiredViewAsType throws if an id is missing or
 * its view has another type. unbind nulls every field, and a second call throws.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

public class MessageFlashLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a cleared binding is recognized.
   */
  private MessageFlashLightActivity target;

  @UiThread
  public MessageFlashLightActivity_ViewBinding(MessageFlashLightActivity target) {
    // The decor view is the root of the activity's window, so this works only after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageFlashLightActivity_ViewBinding(MessageFlashLightActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if this lookup fails.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swich_btn, "field 'swichBtn'", SwitchButton.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", LinearLayout.class);
    target.flash_count_SeekBar = Utils.findRequiredViewAsType(source, R.id.flash_count_SeekBar, "field 'flash_count_SeekBar'", IndicatorSeekBar.class);
    target.txt_flash_count = Utils.findRequiredViewAsType(source, R.id.txt_flash_count, "field 'txt_flash_count'", TextView.class);
    target.flash_frequency_SeekBar = Utils.findRequiredViewAsType(source, R.id.flash_frequency_SeekBar, "field 'flash_frequency_SeekBar'", IndicatorSeekBar.class);
    target.txt_frequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txt_frequency'", TextView.class);
    target.yulan = Utils.findRequiredViewAsType(source, R.id.yulan, "field 'yulan'", TextView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFlashLightActivity target = this.target;
    // Stops a second unbind with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that any later call fails the check above.
    this.target = null;

    target.headBack = null;
    target.head_center_title = null;
    target.linearHead = null;
    target.swichBtn = null;
    target.rvParent = null;
    target.flash_count_SeekBar = null;
    target.txt_flash_count = null;
    target.flash_frequency_SeekBar = null;
    target.txt_frequency = null;
    target.yulan = null;
    target.determine = null;
  }
}
