/*
 * Binds SuDetailsActivity's view fields to views found under a root view and clears them again in
 * unbind. The one-argument constructor uses the activity's decor view as that root, so it must run
 * after the activity's layout is set. Each lookup throws, naming the field, when the id is missing
 * or the view has another type. unbind works once: the stored target being null marks the bindings
 * as already cleared.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;

/**
 * ButterKnife binder for SuDetailsActivity. Each view id must exist in the layout with the field's
 * declared type.
 */
public class SuDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private SuDetailsActivity target;

  @UiThread
  public SuDetailsActivity_ViewBinding(SuDetailsActivity target) {
    // The decor view contains the whole window content, so every id from the layout set on the
    // activity is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuDetailsActivity_ViewBinding(SuDetailsActivity target, View source) {
    this.target = target;

    // tvContentTitle takes tv_title while tvTitle takes tv_title2, so field names and ids do not
    // pair up by name.
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvContentTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle'", TextView.class);
    target.rcImag = Utils.findRequiredViewAsType(source, R.id.rc_imag, "field 'rcImag'", RecyclerView.class);
    target.rcChat = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'rcChat'", RecyclerView.class);
    target.ivDis = Utils.findRequiredViewAsType(source, R.id.iv_dis, "field 'ivDis'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
    target.btBottom = Utils.findRequiredViewAsType(source, R.id.bt_bottom, "field 'btBottom'", Button.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // The id is cl_, with a trailing underscore, while the field is cl.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl_, "field 'cl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuDetailsActivity target = this.target;
    // Checked before anything is cleared, so a second call fails at once and leaves the fields as
    // they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then every field, so the views are no longer
    // reachable through this binder or through the activity's fields.
    this.target = null;

    target.tvContentTitle = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.rcImag = null;
    target.rcChat = null;
    target.ivDis = null;
    target.tvState = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvEnd = null;
    target.ns = null;
    target.btBottom = null;
    target.progressBar2 = null;
    target.relativeLayout = null;
    target.cl = null;
  }
}
