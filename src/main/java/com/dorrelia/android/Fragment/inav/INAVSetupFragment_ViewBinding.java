/*
 * ButterKnife binding for INAVSetupFragment. ButterKnife.bind constructs it with the fragment and
 * its inflated root; the constructor looks up each of the fragment's 34 annotated views by id and
 * writes it straight into the matching field. unbind sets every one of those fields back to null.
 * The fragment keeps this object as its Unbinder and calls unbind from onDestroy, after which its
 * null checks skip all further view updates.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import butterknife.internal.Utils;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Works only because the fragment's fields are package-visible and this class sits in the same
 * package; ButterKnife locates it from the fragment's class name plus "_ViewBinding".
 */
public class INAVSetupFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses null as the mark that the
     * bindings are already cleared.
     */
    public INAVSetupFragment target;

    /**
     * source is the root view inflated in onCreateView; every id below has to exist under it with
     * the stated type, or binding fails before onCreateView returns.
     */
    public INAVSetupFragment_ViewBinding(INAVSetupFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.battery_detected_cells_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_detected_cells_value, "field 'battery_detected_cells_value'", TextView.class);
        target.battery_voltage_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_voltage_value, "field 'battery_voltage_value'", TextView.class);
        target.battery_percentage_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_percentage_value, "field 'battery_percentage_value'", TextView.class);
        target.battery_remaining_capacity_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_remaining_capacity_value, "field 'battery_remaining_capacity_value'", TextView.class);
        target.battery_full_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_full_value, "field 'battery_full_value'", TextView.class);
        target.battery_thresholds_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_thresholds_value, "field 'battery_thresholds_value'", TextView.class);
        target.drawing_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawing_value, "field 'drawing_value'", TextView.class);
        target.drawn_value1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawn_value1, "field 'drawn_value1'", TextView.class);
        target.drawn_value2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawn_value2, "field 'drawn_value2'", TextView.class);
        target.rssi_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rssi_value, "field 'rssi_value'", TextView.class);
        target.power_draw_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.power_draw_value, "field 'power_draw_value'", TextView.class);
        // Typed as the library's ExpandableLayout, so the layout must declare that widget for this
        // id, not a plain container.
        target.arming_disable_flags_expandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_expandable, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
        // Utils here is the same butterknife.internal class imported above; only the spelling
        // differs from the preceding lines.
        target.arming_disable1 = Utils.findRequiredViewAsType(source, R.id.arming_disable1, "field 'arming_disable1'", LinearLayout.class);
        target.arming_disable2 = Utils.findRequiredViewAsType(source, R.id.arming_disable2, "field 'arming_disable2'", LinearLayout.class);
        target.arming_disable3 = Utils.findRequiredViewAsType(source, R.id.arming_disable3, "field 'arming_disable3'", LinearLayout.class);
        target.arming_disable4 = Utils.findRequiredViewAsType(source, R.id.arming_disable4, "field 'arming_disable4'", LinearLayout.class);
        target.arming_disable5 = Utils.findRequiredViewAsType(source, R.id.arming_disable5, "field 'arming_disable5'", LinearLayout.class);
        target.arming_disable6 = Utils.findRequiredViewAsType(source, R.id.arming_disable6, "field 'arming_disable6'", LinearLayout.class);
        target.arming_disable7 = Utils.findRequiredViewAsType(source, R.id.arming_disable7, "field 'arming_disable7'", LinearLayout.class);
        target.arming_disable8 = Utils.findRequiredViewAsType(source, R.id.arming_disable8, "field 'arming_disable8'", LinearLayout.class);
        // The eight image views pair one-to-one with the row layouts above, matching the row order
        // that updateArmingFlags uses.
        target.arming_disable1_img = Utils.findRequiredViewAsType(source, R.id.arming_disable1_img, "field 'arming_disable1_img'", ImageView.class);
        target.arming_disable2_img = Utils.findRequiredViewAsType(source, R.id.arming_disable2_img, "field 'arming_disable2_img'", ImageView.class);
        target.arming_disable3_img = Utils.findRequiredViewAsType(source, R.id.arming_disable3_img, "field 'arming_disable3_img'", ImageView.class);
        target.arming_disable4_img = Utils.findRequiredViewAsType(source, R.id.arming_disable4_img, "field 'arming_disable4_img'", ImageView.class);
        target.arming_disable5_img = Utils.findRequiredViewAsType(source, R.id.arming_disable5_img, "field 'arming_disable5_img'", ImageView.class);
        target.arming_disable6_img = Utils.findRequiredViewAsType(source, R.id.arming_disable6_img, "field 'arming_disable6_img'", ImageView.class);
        target.arming_disable7_img = Utils.findRequiredViewAsType(source, R.id.arming_disable7_img, "field 'arming_disable7_img'", ImageView.class);
        target.arming_disable8_img = Utils.findRequiredViewAsType(source, R.id.arming_disable8_img, "field 'arming_disable8_img'", ImageView.class);
        // The single icon that updateArmingFlags hides or shows depending on whether any disable
        // token was found.
        target.arming_able = Utils.findRequiredViewAsType(source, R.id.arming_able, "field 'arming_able'", ImageView.class);
        target.fixTypeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fixTypeValue, "field 'fixTypeValue'", TextView.class);
        target.satsValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.satsValue, "field 'satsValue'", TextView.class);
        target.latitudeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.latitudeValue, "field 'latitudeValue'", TextView.class);
        target.longitudeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.longitudeValue, "field 'longitudeValue'", TextView.class);
        // Bound like the others as a TextView; the fragment adds its click listener and may hide
        // it after this constructor returns.
        target.resetSettingsBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.resetSettingsBtn, "field 'resetSettingsBtn'", TextView.class);
    }

    /**
     * Must be called at most once per binding; the fragment calls it from onDestroy.
     */
    @Override
    public void unbind() {
        INAVSetupFragment target = this.target;
        // A second call fails here, so callers have to drop or null their Unbinder after the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding itself no longer holds the fragment, whatever happens to
        // the field writes below.
        this.target = null;

        // Each field is reset to null, which the fragment's null checks rely on to ignore messages
        // that arrive after teardown.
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
        target.arming_disable1_img = null;
        target.arming_disable2_img = null;
        target.arming_disable3_img = null;
        target.arming_disable4_img = null;
        target.arming_disable5_img = null;
        target.arming_disable6_img = null;
        target.arming_disable7_img = null;
        target.arming_disable8_img = null;
        target.arming_able = null;
        target.fixTypeValue = null;
        target.satsValue = null;
        target.latitudeValue = null;
        target.longitudeValue = null;
        target.resetSettingsBtn = null;
    }
}
