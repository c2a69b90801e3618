/*
 * Binds fourteen views of SettingActivity's layout into its fields by id and expected type, and
 * nulls the same fourteen fields on unbind. The four switches must be the app's own SwitchButton
 * class under their ids. A missing id or a view of another type makes its lookup throw during
 * construction.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the search starts from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.headBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'headBack'", ImageView.class);
    target.headTitles = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'headTitles'", TextView.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    target.swichRockMobile = Utils.findRequiredViewAsType(source, R.id.swich_rock_mobile, "field 'swichRockMobile'", SwitchButton.class);
    target.swichLightNoflash = Utils.findRequiredViewAsType(source, R.id.swich_no_light, "field 'swichLightNoflash'", SwitchButton.class);
    target.swichWencall = Utils.findRequiredViewAsType(source, R.id.swich_wencall, "field 'swichWencall'", SwitchButton.class);
    target.txtRuntime = Utils.findRequiredViewAsType(source, R.id.txt_runtime, "field 'txtRuntime'", TextView.class);
    target.rvRuntime = Utils.findRequiredViewAsType(source, R.id.rv_runtime, "field 'rvRuntime'", RelativeLayout.class);
    target.txtBatteryProtect = Utils.findRequiredViewAsType(source, R.id.txt_batteryProtect, "field 'txtBatteryProtect'", TextView.class);
    target.txtBatteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_battery_percent, "field 'txtBatteryPercent'", TextView.class);
    target.rvBatteryProtect = Utils.findRequiredViewAsType(source, R.id.rv_batteryProtect, "field 'rvBatteryProtect'", RelativeLayout.class);
    target.txtRockMobile = Utils.findRequiredViewAsType(source, R.id.txt_rock_mobile, "field 'txtRockMobile'", TextView.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", LinearLayout.class);
    // The field is named flashlight while its id is swich_flashlight. The string argument names
    // the field for the error message.
    target.flashlight = Utils.findRequiredViewAsType(source, R.id.swich_flashlight, "field 'flashlight'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag. A second unbind sees null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops referencing the activity before it clears the activity's fields.
    this.target = null;

    target.headBack = null;
    target.headTitles = null;
    target.linearHead = null;
    target.swichRockMobile = null;
    target.swichLightNoflash = null;
    target.swichWencall = null;
    target.txtRuntime = null;
    target.rvRuntime = null;
    target.txtBatteryProtect = null;
    target.txtBatteryPercent = null;
    target.rvBatteryProtect = null;
    target.txtRockMobile = null;
    target.rvParent = null;
    target.flashlight = null;
  }
}
