/*
 * Assigns FlashDetailActivity's eight view fields from views found by id under the activity's
 * decor view or a given root, and clears them again on unbind. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws an exception naming the field when the view
 * is absent or of another type.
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

public class FlashDetailActivity_ViewBinding implements Unbinder {
  private FlashDetailActivity target;

  @UiThread
  public FlashDetailActivity_ViewBinding(FlashDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashDetailActivity_ViewBinding(FlashDetailActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'headTitles'", TextView.class);
    target.headRightTitle = Utils.findRequiredViewAsType(source, R.id.head_right_title, "field 'headRightTitle'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.txtYulan = Utils.findRequiredViewAsType(source, R.id.txt_yulan, "field 'txtYulan'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  /**
   * Can succeed only once. The target is nulled first, so a second call throws
   * IllegalStateException, and every bound field is set to null so the activity no longer holds
   * its views through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlashDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.headRightTitle = null;
    target.linearHead = null;
    target.recy = null;
    target.txtYulan = null;
    target.txtUse = null;
    target.bottomLayout = null;
  }
}
