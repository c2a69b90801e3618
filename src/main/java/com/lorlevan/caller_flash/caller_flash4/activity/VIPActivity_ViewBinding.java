/*
 * ButterKnife binding for VIPActivity. The constructor looks up each annotated view by id in the
 * root view and assigns it to the activity's field. It then puts one debounced click listener on
 * the root itself, from the id-less @OnClick, which forwards to onClick. unbind must run at most
 * once: it nulls every field, detaches that listener and throws if called again.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;

public class VIPActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the bindings as already
   * released.
   */
  private VIPActivity target;

  /**
   * Kept only so unbind can remove the listener it put on the root view.
   */
  private View viewSource;

  @UiThread
  public VIPActivity_ViewBinding(VIPActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has a different type, so the layout must contain every id listed here.
    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
    target.ll_permanent = Utils.findRequiredViewAsType(source, R.id.ll_permanent, "field 'll_permanent'", LinearLayout.class);
    target.ll_quarter = Utils.findRequiredViewAsType(source, R.id.ll_quarter, "field 'll_quarter'", LinearLayout.class);
    target.ll_monthly = Utils.findRequiredViewAsType(source, R.id.ll_monthly, "field 'll_monthly'", LinearLayout.class);
    target.vip_time = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vip_time'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newmember_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.permanent_name = Utils.findRequiredViewAsType(source, R.id.permanent_name, "field 'permanent_name'", TextView.class);
    target.permanent_hint = Utils.findRequiredViewAsType(source, R.id.permanent_hint, "field 'permanent_hint'", TextView.class);
    target.permanent_old_price = Utils.findRequiredViewAsType(source, R.id.permanent_old_price, "field 'permanent_old_price'", TextView.class);
    target.permanent_new_price = Utils.findRequiredViewAsType(source, R.id.permanent_new_price, "field 'permanent_new_price'", TextView.class);
    target.quarter_name = Utils.findRequiredViewAsType(source, R.id.quarter_name, "field 'quarter_name'", TextView.class);
    target.quarter_hint = Utils.findRequiredViewAsType(source, R.id.quarter_hint, "field 'quarter_hint'", TextView.class);
    target.quarter_old_price = Utils.findRequiredViewAsType(source, R.id.quarter_old_price, "field 'quarter_old_price'", TextView.class);
    target.quarter_new_price = Utils.findRequiredViewAsType(source, R.id.quarter_new_price, "field 'quarter_new_price'", TextView.class);
    target.monthly_name = Utils.findRequiredViewAsType(source, R.id.monthly_name, "field 'monthly_name'", TextView.class);
    target.monthly_hint = Utils.findRequiredViewAsType(source, R.id.monthly_hint, "field 'monthly_hint'", TextView.class);
    target.monthly_old_price = Utils.findRequiredViewAsType(source, R.id.monthly_old_price, "field 'monthly_old_price'", TextView.class);
    target.monthly_new_price = Utils.findRequiredViewAsType(source, R.id.monthly_new_price, "field 'monthly_new_price'", TextView.class);
    // @OnClick carries no ids, so the listener goes on the root view itself rather than on a
    // child.
    view = source;
    viewSource = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPActivity target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.head_center_title = null;
    target.ll_permanent = null;
    target.ll_quarter = null;
    target.ll_monthly = null;
    target.vip_time = null;
    target.pay = null;
    target.recyclerView = null;
    target.permanent_name = null;
    target.permanent_hint = null;
    target.permanent_old_price = null;
    target.permanent_new_price = null;
    target.quarter_name = null;
    target.quarter_hint = null;
    target.quarter_old_price = null;
    target.quarter_new_price = null;
    target.monthly_name = null;
    target.monthly_hint = null;
    target.monthly_old_price = null;
    target.monthly_new_price = null;

    // Clearing the listener drops the anonymous class's reference to the activity held by the root
    // view.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
