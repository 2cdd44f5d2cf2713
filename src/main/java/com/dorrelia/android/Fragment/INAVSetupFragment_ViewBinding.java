/*
 * Connects the view fields of INAVSetupFragment to views in the inflated layout, and later clears
 * them. ButterKnife.bind in the fragment's onCreateView reaches the constructor, which looks up
 * each id in the source view and casts it to the field's type. unbind, called from the fragment's
 * onDestroy, nulls the same fields, so the fragment's null checks skip updates that arrive later.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class INAVSetupFragment_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
    */
   private INAVSetupFragment target;

   /**
    * Each lookup throws as soon as an id is missing from the layout or its view has another type,
    * so a layout mismatch fails at bind time rather than showing up later as a null field.
    */
   public INAVSetupFragment_ViewBinding(INAVSetupFragment target, View source) {
      this.target = target;

      // The quoted field name is used only in the error message when a lookup fails.
      target.battery_detected_cells_value = Utils.findRequiredViewAsType(
            source, 2131231136, "field 'battery_detected_cells_value'", TextView.class);
      target.battery_voltage_value = Utils.findRequiredViewAsType(
            source, 2131231145, "field 'battery_voltage_value'", TextView.class);
      target.battery_percentage_value = Utils.findRequiredViewAsType(
            source, 2131231139, "field 'battery_percentage_value'", TextView.class);
      target.battery_remaining_capacity_value = Utils.findRequiredViewAsType(
            source, 2131231140, "field 'battery_remaining_capacity_value'", TextView.class);
      target.battery_full_value = Utils.findRequiredViewAsType(
            source, 2131231137, "field 'battery_full_value'", TextView.class);
      target.battery_thresholds_value = Utils.findRequiredViewAsType(
            source, 2131231141, "field 'battery_thresholds_value'", TextView.class);
      target.drawing_value = Utils.findRequiredViewAsType(
            source, 2131231802, "field 'drawing_value'", TextView.class);
      target.drawn_value1 = Utils.findRequiredViewAsType(
            source, 2131231803, "field 'drawn_value1'", TextView.class);
      target.drawn_value2 = Utils.findRequiredViewAsType(
            source, 2131231804, "field 'drawn_value2'", TextView.class);
      target.rssi_value = Utils.findRequiredViewAsType(
            source, 2131233647, "field 'rssi_value'", TextView.class);
      target.power_draw_value = Utils.findRequiredViewAsType(
            source, 2131233397, "field 'power_draw_value'", TextView.class);
      target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(
            source, 2131231066, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
      target.arming_disable1 = Utils.findRequiredViewAsType(
            source, 2131231045, "field 'arming_disable1'", LinearLayout.class);
      target.arming_disable2 = Utils.findRequiredViewAsType(
            source, 2131231056, "field 'arming_disable2'", LinearLayout.class);
      target.arming_disable3 = Utils.findRequiredViewAsType(
            source, 2131231058, "field 'arming_disable3'", LinearLayout.class);
      target.arming_disable4 = Utils.findRequiredViewAsType(
            source, 2131231059, "field 'arming_disable4'", LinearLayout.class);
      target.arming_disable5 = Utils.findRequiredViewAsType(
            source, 2131231060, "field 'arming_disable5'", LinearLayout.class);
      target.arming_disable6 = Utils.findRequiredViewAsType(
            source, 2131231061, "field 'arming_disable6'", LinearLayout.class);
      target.arming_disable7 = Utils.findRequiredViewAsType(
            source, 2131231062, "field 'arming_disable7'", LinearLayout.class);
      target.arming_disable8 = Utils.findRequiredViewAsType(
            source, 2131231063, "field 'arming_disable8'", LinearLayout.class);
      target.arming_able = Utils.findRequiredViewAsType(
            source, 2131231044, "field 'arming_able'", ImageView.class);
      target.fixTypeValue = Utils.findRequiredViewAsType(
            source, 2131232095, "field 'fixTypeValue'", TextView.class);
      target.satsValue = Utils.findRequiredViewAsType(
            source, 2131233670, "field 'satsValue'", TextView.class);
      target.latitudeValue = Utils.findRequiredViewAsType(
            source, 2131232531, "field 'latitudeValue'", TextView.class);
      target.longitudeValue = Utils.findRequiredViewAsType(
            source, 2131232741, "field 'longitudeValue'", TextView.class);
      target.headingPitchRollTv = Utils.findRequiredViewAsType(
            source, 2131232335, "field 'headingPitchRollTv'", TextView.class);
      target.resetSettingsBtn = Utils.findRequiredViewAsType(
            source, 2131233587, "field 'resetSettingsBtn'", TextView.class);
      target.resetOffsetTv = Utils.findRequiredViewAsType(
            source, 2131233568, "field 'resetOffsetTv'", TextView.class);
      target.surfaceviewMask = Utils.findRequiredViewAsType(
            source, 2131234200, "field 'surfaceviewMask'", SpinKitView.class);
      target.surfaceviewFl = Utils.findRequiredViewAsType(
            source, 2131234199, "field 'surfaceviewFl'", FrameLayout.class);
   }

   /**
    * Clears target before the fields, so a second call throws instead of clearing twice. Every
    * field bound in the constructor is nulled here, so a new binding also needs its own line
    * below.
    */
   @Override
   public void unbind() {
      INAVSetupFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // After this, the fragment sees null views and returns early wherever it checks for them.
      target.battery_detected_cells_value = null;
      target.battery_voltage_value = null;
      target.battery_percentage_value = null;
      target.battery_remaining_capacity_value = null;
      target.battery_full_value = null;
      target.battery_thresholds_value = null;
      target.drawing_value = null;
      target.drawn_value1 = null;
      target.drawn_value2 = null;
      target.rssi_value = null;
      target.power_draw_value = null;
      target.arming_disable_flags_expandable = null;
      target.arming_disable1 = null;
      target.arming_disable2 = null;
      target.arming_disable3 = null;
      target.arming_disable4 = null;
      target.arming_disable5 = null;
      target.arming_disable6 = null;
      target.arming_disable7 = null;
      target.arming_disable8 = null;
      target.arming_able = null;
      target.fixTypeValue = null;
      target.satsValue = null;
      target.latitudeValue = null;
      target.longitudeValue = null;
      target.headingPitchRollTv = null;
      target.resetSettingsBtn = null;
      target.resetOffsetTv = null;
      target.surfaceviewMask = null;
      target.surfaceviewFl = null;
   }
}
