/*
 * Binds and clears NoticeActivity's view fields by id. The one-argument constructor uses the
 * activity's decor view as the search root. The two-argument constructor looks up every field's
 * view under the given root, and each lookup fails if the view is missing or of the wrong type.
 * unbind nulls the fields and the stored target.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or of the wrong
    // type.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
    target.swichBtn = Utils.findRequiredViewAsType(source, R.id.swichBtn, "field 'swichBtn'", SwitchButton.class);
    target.rv_flash_loop_count = Utils.findRequiredViewAsType(source, R.id.rv_flash_loop_count, "field 'rv_flash_loop_count'", RelativeLayout.class);
    target.txtListsize = Utils.findRequiredViewAsType(source, R.id.txt_listsize, "field 'txtListsize'", TextView.class);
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
    NoticeActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    target.headBack = null;
    target.head_center_title = null;
    target.swichBtn = null;
    target.rv_flash_loop_count = null;
    target.txtListsize = null;
    target.flash_count_SeekBar = null;
    target.txt_flash_count = null;
    target.flash_frequency_SeekBar = null;
    target.txt_frequency = null;
    target.yulan = null;
    target.determine = null;
  }
}
