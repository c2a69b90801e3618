/*
 * Binds the header and list views of ScintillationEffectActivity's layout into the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, which holds the whole content layout. Each lookup throws if its id is missing from
 * the layout or the view there has another type, so binding stops at the first bad view.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;

public class ScintillationEffectActivity_ViewBinding implements Unbinder {
  private ScintillationEffectActivity target;

  @UiThread
  public ScintillationEffectActivity_ViewBinding(ScintillationEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScintillationEffectActivity_ViewBinding(ScintillationEffectActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'headTitles'", TextView.class);
    target.headRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_img, "field 'headRightImg'", ImageView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    // recy must be a RecyclerView in the layout; any other view type under this id fails the type
    // check.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScintillationEffectActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws, so the fields
    // are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.headRightImg = null;
    target.linearHead = null;
    target.recy = null;
  }
}
