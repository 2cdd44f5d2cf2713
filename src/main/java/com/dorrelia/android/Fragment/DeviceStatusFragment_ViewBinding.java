/*
 * Connects DeviceStatusFragment's five @BindView fields to views in an inflated layout and clears
 * them again on unbind. ButterKnife.bind builds it, and the fragment calls unbind from onDestroy.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class DeviceStatusFragment_ViewBinding implements Unbinder {
  private DeviceStatusFragment target;

  @UiThread
  public DeviceStatusFragment_ViewBinding(DeviceStatusFragment target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to TextView; the quoted field name appears
    // in the error raised when a view is missing or of the wrong type.
    target.portUtilizationValue = Utils.findRequiredViewAsType(source, R.id.port_utilization_value, "field 'portUtilizationValue'", TextView.class);
    target.packetErrorValue = Utils.findRequiredViewAsType(source, R.id.packet_error_value, "field 'packetErrorValue'", TextView.class);
    target.i2cErrorValue = Utils.findRequiredViewAsType(source, R.id.i2c_error_value, "field 'i2cErrorValue'", TextView.class);
    target.cycleTimeValue = Utils.findRequiredViewAsType(source, R.id.cycle_time_value, "field 'cycleTimeValue'", TextView.class);
    target.cpuLoadValue = Utils.findRequiredViewAsType(source, R.id.cpu_load_value, "field 'cpuLoadValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStatusFragment target = this.target;
    // A second unbind throws instead of returning quietly; target is cleared before the fields so
    // the binding keeps no reference to the fragment afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portUtilizationValue = null;
    target.packetErrorValue = null;
    target.i2cErrorValue = null;
    target.cycleTimeValue = null;
    target.cpuLoadValue = null;
  }
}
