/*
 * Binds SplashActiviy's splash_img ImageView into its splashImg field, searching the window's
 * decor view when no root is given, and clears the field on unbind. The lookup throws if the id is
 * missing or is not an ImageView. A second unbind throws because target is already null.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;

public class SplashActiviy_ViewBinding implements Unbinder {
  private SplashActiviy target;

  @UiThread
  public SplashActiviy_ViewBinding(SplashActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActiviy_ViewBinding(SplashActiviy target, View source) {
    this.target = target;

    target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImg = null;
  }
}
