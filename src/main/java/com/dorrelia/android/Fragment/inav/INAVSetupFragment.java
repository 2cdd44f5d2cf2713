/*
 * A Fragment page that inflates a layout, binds its views with ButterKnife, and fills them from
 * data the host pushes in as an integer code plus a result object. Code 8195 stores a
 * RateProfile2. Code 8194 renders TelemetryRecord fields only once that object is stored, so the
 * configuration must arrive first. Code 8192 turns chosen bits of a flags value into "##n##"
 * tokens, which updateArmingFlags matches against eight rows. Code 106 renders a SensorStatus as
 * fix type, a count and coordinates. Every view write sits behind isAdded and null checks, because
 * onDestroy unbinds the views and nulls the fields.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.TelemetryRecord;
import fc.config.SensorStatus;
import fc.config.RateProfile2;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import app.util.StringUtils;
import app.util.LedColorDialogs;

/**
 * Listens for clicks only from the reset button; onDataReceived and onMessage write to views
 * directly, so the host has to call them on the Android main thread.
 */
public class INAVSetupFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.battery_detected_cells_value)
    TextView battery_detected_cells_value;
    @BindView(R.id.battery_voltage_value)
    TextView battery_voltage_value;
    @BindView(R.id.battery_percentage_value)
    TextView battery_percentage_value;
    @BindView(R.id.battery_remaining_capacity_value)
    TextView battery_remaining_capacity_value;
    @BindView(R.id.battery_full_value)
    TextView battery_full_value;
    @BindView(R.id.battery_thresholds_value)
    TextView battery_thresholds_value;

    @BindView(R.id.drawing_value)
    TextView drawing_value;
    @BindView(R.id.drawn_value1)
    TextView drawn_value1;
    @BindView(R.id.drawn_value2)
    TextView drawn_value2;
    @BindView(R.id.rssi_value)
    TextView rssi_value;
    @BindView(R.id.power_draw_value)
    TextView power_draw_value;

    @BindView(R.id.arming_disable_flags_expandable)
    ExpandableLayout arming_disable_flags_expandable;
    @BindView(R.id.arming_disable1)
    LinearLayout arming_disable1;
    @BindView(R.id.arming_disable2)
    LinearLayout arming_disable2;
    @BindView(R.id.arming_disable3)
    LinearLayout arming_disable3;
    @BindView(R.id.arming_disable4)
    LinearLayout arming_disable4;
    @BindView(R.id.arming_disable5)
    LinearLayout arming_disable5;
    @BindView(R.id.arming_disable6)
    LinearLayout arming_disable6;
    @BindView(R.id.arming_disable7)
    LinearLayout arming_disable7;
    @BindView(R.id.arming_disable8)
    LinearLayout arming_disable8;
    @BindView(R.id.arming_disable1_img)
    ImageView arming_disable1_img;
    @BindView(R.id.arming_disable2_img)
    ImageView arming_disable2_img;
    @BindView(R.id.arming_disable3_img)
    ImageView arming_disable3_img;
    @BindView(R.id.arming_disable4_img)
    ImageView arming_disable4_img;
    @BindView(R.id.arming_disable5_img)
    ImageView arming_disable5_img;
    @BindView(R.id.arming_disable6_img)
    ImageView arming_disable6_img;
    @BindView(R.id.arming_disable7_img)
    ImageView arming_disable7_img;
    @BindView(R.id.arming_disable8_img)
    ImageView arming_disable8_img;
    @BindView(R.id.arming_able)
    ImageView arming_able;

    @BindView(R.id.fixTypeValue)
    TextView fixTypeValue;
    @BindView(R.id.satsValue)
    TextView satsValue;
    @BindView(R.id.latitudeValue)
    TextView latitudeValue;
    @BindView(R.id.longitudeValue)
    TextView longitudeValue;

    @BindView(R.id.resetSettingsBtn)
    TextView resetSettingsBtn;

    /**
     * The hosting activity, captured in onCreateView; it is null before that call and is handed to
     * the reset dialog in onClick.
     */
    public Context context;
    public Unbinder unbinder;

    /**
     * Null until a code 8195 message arrives; while it is null, code 8194 messages change nothing
     * on screen.
     */
    public RateProfile2 batteryConfig;
    /**
     * Bit positions tested in the flags value for code 8192; each set bit becomes one "##n##"
     * token.
     */
    public int[] flagIds = new int[]{
            0,1,2,3,8,9,10,11,12,13,14,15,26
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // container; the returned view is what the fragment shows.
        View view = LayoutInflater.from(context).inflate(2131493160, null);
        // Fills every @BindView field through INAVSetupFragment_ViewBinding; the returned Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, since it uses resetSettingsBtn.
        updateResetButton();
        return view;
    }

    private void updateResetButton() {
        ConnectHelper connectHelper = ConnectHelper.INSTANCE;
        resetSettingsBtn.setOnClickListener(this);
        // The click listener is attached before this check, so a hidden button still keeps it.
        if(connectHelper.getConnectDeviceInfo().isResetDisabled()){
            resetSettingsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on code; unknown codes and calls made while the fragment is not added to an
     * activity do nothing.
     */
    public void onDataReceived(int code, Object result) {
        // Locals are fresh on each call, so the token string only ever holds bits from this
        // message.
        String flagsStr = "";
        String lat = "";
        String lng = "";
        String fixType = "";
        if (isAdded()) {
            switch (code) {
                // battery readings
                case 8194:
                    // The view fields go null after unbind, and batteryConfig is null until code
                    // 8195 arrives; either case skips the update.
                    if (battery_detected_cells_value != null
                            && battery_voltage_value != null
                            && battery_remaining_capacity_value != null
                            && result != null
                            && batteryConfig != null) {
                        TelemetryRecord telemetryRecord = (TelemetryRecord) result;
                        battery_detected_cells_value.setText(telemetryRecord.getFlightMode() + "");
                        battery_voltage_value.setText(telemetryRecord.getBatteryVoltage() + " V");
                        // Digit count of the raw value picks the decimals: 1234 has 4 digits,
                        // giving 3; 12345 gives 2; 123456 gives 1; 12345678 gives -1, which the
                        // next line clamps to 0.
                        int decimals = ("" + telemetryRecord.getLastUpdate()).length() < 5
                                ? 3 : 7 - ("" + telemetryRecord.getLastUpdate()).length();
                        if (decimals < 0) decimals = 0;

                        String batteryRemaining;
                        // When getMotorMax is zero, the raw value is shown unscaled in mAh.
                        // Otherwise it is divided by 1000 and shown in Wh units.
                        if (batteryConfig.getMotorMax() == 0) {
                            double d = telemetryRecord.getLastUpdate();
                            batteryRemaining = StringUtils.formatValue(d);
                            // Decimals of 0 or 1 match no branch here, so the formatValue result
                            // stands.
                            if (decimals == 2) batteryRemaining = StringUtils.format2Decimals(d);
                            else if (decimals == 3) batteryRemaining = StringUtils.format3Decimals(d);
                            else if (decimals == 4) batteryRemaining = StringUtils.format4Decimals(d);
                        } else {
                            double d = telemetryRecord.getLastUpdate() / 1000d;
                            batteryRemaining = StringUtils.formatValue(d);
                            if (decimals == 2) batteryRemaining = StringUtils.format2Decimals(d);
                            else if (decimals == 3) batteryRemaining = StringUtils.format3Decimals(d);
                            else if (decimals == 4) batteryRemaining = StringUtils.format4Decimals(d);
                        }

                        String uint = "mAh";
                        if (batteryConfig.getMotorMax() != 0) {
                            uint = "Wh";
                        }

                        // 剩余电池
                        String remainingCapacityText = new StringBuilder().append(batteryRemaining).toString();
                        // Shows "NA" unless getThrottleMin() is above zero and the record reports
                        // armed; otherwise the number plus the unit chosen above.
                        remainingCapacityText = batteryConfig.getThrottleMin() > 0 && telemetryRecord.isArmed() ? (remainingCapacityText + " " + uint) : "NA";
                        battery_remaining_capacity_value.setText(remainingCapacityText);

                        // 计算当前电量
                        battery_percentage_value.setText(telemetryRecord.getThrottle() + " %");

                        battery_full_value.setText(telemetryRecord.isArmed() + "");
                        battery_thresholds_value.setText(telemetryRecord.isFailsafe() + "");

                        // getRssi() is shown raw with "mAh", while getCycleCount() below is
                        // divided by 1000 using the same digit rule, e.g. 2500 has 4 digits, so 3
                        // decimals and d = 2.5.
                        drawn_value1.setText(telemetryRecord.getRssi() + " mAh");
                        decimals = ("" + telemetryRecord.getCycleCount()).length() < 5 ? 3 : 7 - ("" + telemetryRecord.getCycleCount()).length();
                        if (decimals < 0) decimals = 0;
                        double d = telemetryRecord.getCycleCount() / 1000d;
                        String Wh = StringUtils.formatValue(d);
                        if (decimals == 2) Wh = StringUtils.format2Decimals(d);
                        else if (decimals == 3) Wh = StringUtils.format3Decimals(d);
                        else if (decimals == 4) Wh = StringUtils.format4Decimals(d);
                        drawn_value2.setText(Wh + " Wh");

                        drawing_value.setText(telemetryRecord.getAltitude() + " A");
                        power_draw_value.setText(telemetryRecord.getName() + " W");

                        // Scales a 0..1023 reading to a percentage, e.g. 512 / 1023 * 100 is about
                        // 50.05.
                        double rssi = telemetryRecord.getSatellites() / 1023d * 100;
                        rssi_value.setText(StringUtils.formatPercent(rssi) + " %");
                    }
                    break;
                // battery configuration
                case 8195:
                    // Replaces the stored configuration unconditionally; a null result clears it
                    // and pauses code 8194 rendering until another 8195 arrives.
                    batteryConfig = (RateProfile2) result;
                    break;
                // arming status flags
                case 8192:

                    // The bits come from MspProtocol.getProtocolVersion(), not from result.
                    int flags = MspProtocol.getProtocolVersion();
                    for (int flagId : flagIds) {
                        boolean isSet = BitUtils.isBitSet(flags, flagId);
                        if (isSet) {
                            // The ## delimiters keep a lookup for "##1##" from matching inside
                            // "##13##".
                            flagsStr += "##" + flagId + "##";
                        }
                    }

                    // Runs even when no bit is set; the empty string then gives every row the
                    // second image and collapses the panel.
                    updateArmingFlags(flagsStr);
                    break;
                // GPS data
                case 106:
                    if (fixTypeValue != null
                            && satsValue != null
                            && latitudeValue != null
                            && longitudeValue != null
                            && result != null) {
                        SensorStatus mspRawGps = (SensorStatus) result;
                        // Default fix text for a getSequence() below 1; values of 1 and of 2 or
                        // more each pick another string.
                        fixType = getString(2131887293);
                        if (mspRawGps.getSequence() >= 2) {
                            fixType = getString(2131887291);
                        } else if (mspRawGps.getSequence() >= 1) {
                            fixType = getString(2131887290);
                        }
                        fixTypeValue.setText(fixType);
                        satsValue.setText(mspRawGps.getFlags() + "");
                        // Divides by 1e7 and keeps four decimals, e.g. 475123456 becomes 47.5123,
                        // followed by a string resource.
                        lat = StringUtils.format4Decimals(mspRawGps.getTimestamp() / 1e7d) + " " + getString(2131887451);
                        latitudeValue.setText(lat);
                        lng = StringUtils.format4Decimals(mspRawGps.getDuration() / 1e7d) + " " + getString(2131887451);
                        longitudeValue.setText(lng);
                    }
                    break;
            }
        }
    }

    /**
     * Makes all eight rows visible and sets each row's image from whether its token is in flags;
     * if any token is found, it expands the panel and hides arming_able, otherwise it collapses
     * the panel and shows arming_able. It returns early if any row layout is already unbound.
     */
    public final void updateArmingFlags(String flags) {
        if (arming_disable1 == null
                || arming_disable2 == null
                || arming_disable3 == null
                || arming_disable4 == null
                || arming_disable5 == null
                || arming_disable6 == null
                || arming_disable7 == null
                || arming_disable8 == null) {
            return;
        }

        // Becomes true once any checked token is present; it decides the expand or collapse step
        // at the end.
        boolean displayed = false;
        arming_disable1.setVisibility(View.VISIBLE);
        // The first row assigns rather than ORs, which is enough because displayed starts false.
        displayed = flags.contains("##8##");
        if (displayed) {
            arming_disable1_img.setImageResource(2131689897);
        } else {
            arming_disable1_img.setImageResource(2131689898);
        }
        arming_disable2.setVisibility(View.VISIBLE);
        displayed = displayed || flags.contains("##9##");
        if (flags.contains("##9##")) {
            arming_disable2_img.setImageResource(2131689897);
        } else {
            arming_disable2_img.setImageResource(2131689898);
        }
        arming_disable3.setVisibility(View.VISIBLE);
        displayed = displayed || flags.contains("##10##");
        if (flags.contains("##10##")) {
            arming_disable3_img.setImageResource(2131689897);
        } else {
            arming_disable3_img.setImageResource(2131689898);
        }
        arming_disable4.setVisibility(View.VISIBLE);
        displayed = displayed || flags.contains("##11##");
        if (flags.contains("##11##")) {
            arming_disable4_img.setImageResource(2131689897);
        } else {
            arming_disable4_img.setImageResource(2131689898);
        }
        arming_disable5.setVisibility(View.VISIBLE);
        displayed = displayed || flags.contains("##12##");
        if (flags.contains("##12##")) {
            arming_disable5_img.setImageResource(2131689897);
        } else {
            arming_disable5_img.setImageResource(2131689898);
        }
        arming_disable6.setVisibility(View.VISIBLE);
        displayed = displayed || flags.contains("##13##");
        if (flags.contains("##13##")) {
            arming_disable6_img.setImageResource(2131689897);
        } else {
            arming_disable6_img.setImageResource(2131689898);
        }
        arming_disable7.setVisibility(View.VISIBLE);
        // Row 7 is driven by bit 26, not 14.
        displayed = displayed || flags.contains("##26##");
        if (flags.contains("##26##")) {
            arming_disable7_img.setImageResource(2131689897);
        } else {
            arming_disable7_img.setImageResource(2131689898);
        }
        arming_disable8.setVisibility(View.VISIBLE);
        // Row 8 is driven by bit 15.
        displayed = displayed || flags.contains("##15##");
        if (flags.contains("##15##")) {
            arming_disable8_img.setImageResource(2131689897);
        } else {
            arming_disable8_img.setImageResource(2131689898);
        }
        if (displayed) {
            // isExpanded is checked so that expand or collapse is only called when the state
            // actually changes.
            if(arming_disable_flags_expandable != null && !arming_disable_flags_expandable.isExpanded()) {
                arming_disable_flags_expandable.expand();
            }
            // INVISIBLE keeps the icon's layout space, so the rows around it do not shift.
            arming_able.setVisibility(View.INVISIBLE);
        } else {
            if(arming_disable_flags_expandable != null && arming_disable_flags_expandable.isExpanded()){
                arming_disable_flags_expandable.collapse();
            }
            arming_able.setVisibility(View.VISIBLE);
            arming_able.setImageResource(2131689898);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls all view fields; a second call would throw, and unbinder is null if
        // onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reset button is routed here; the dialog gets this fragment and the stored
        // context.
        switch (v.getId()) {
            case R.id.resetSettingsBtn:
                LedColorDialogs.showResetDialog(this, context);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** The name FCFragment/INAVMainFragment calls (InavTabsFragment calls onDataReceived). */
    public void onMessage(int code, Object data) {
        onDataReceived(code, data);
    }

    /**
     * The older host's hook (FCFragment/INAVMainFragment) for a profile change or a return to the
     * page: nothing shown here depends on the profile, and the values come from the host's
     * polling through onMessage, so there is nothing to re-read.
     */
    public void onProfileChanged() {
    }
}
