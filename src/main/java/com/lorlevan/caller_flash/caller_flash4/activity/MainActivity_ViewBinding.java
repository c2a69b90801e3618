/*
 * Binds MainActivity's six menu entries, its header title and its banner to the activity's fields,
 * and unbind nulls them. Each lookup throws if the id is missing or the view is of another class,
 * so the layout must contain all eight.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The six LinearLayout entries get their click handlers in initListeners, so they must be
    // bound before that method uses them.
    target.phone_flash = Utils.findRequiredViewAsType(source, R.id.phone_flash, "field 'phone_flash'", LinearLayout.class);
    target.sms_flash = Utils.findRequiredViewAsType(source, R.id.sms_flash, "field 'sms_flash'", LinearLayout.class);
    target.notice_flash = Utils.findRequiredViewAsType(source, R.id.notice_flash, "field 'notice_flash'", LinearLayout.class);
    target.set_flash = Utils.findRequiredViewAsType(source, R.id.set_flash, "field 'set_flash'", LinearLayout.class);
    target.my_vip = Utils.findRequiredViewAsType(source, R.id.my_vip, "field 'my_vip'", LinearLayout.class);
    target.about_us = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'about_us'", LinearLayout.class);
    target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
    // initData configures the banner right after binding, so it must resolve here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind hits the check above.
    this.target = null;

    target.phone_flash = null;
    target.sms_flash = null;
    target.notice_flash = null;
    target.set_flash = null;
    target.my_vip = null;
    target.about_us = null;
    target.head_center_title = null;
    target.banner = null;
  }
}
