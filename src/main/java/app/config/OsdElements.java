/*
 * Builds version-dependent lists of OSD display elements, post-flight statistic entries and
 * warning toggles, and converts element placement, three-axis coordinates and timer settings to
 * and from packed integers. Each list builder calls VersionUtils with "API" version strings, and
 * the order of its add calls is the order of the returned list. In the display list most checks
 * are nested, so an inner entry appears only when every enclosing check has passed. packElement
 * and unpackElement share one bit layout, one line-width rule and one flag count from
 * MspProtocol.getBaudIndex(), so a change to either must be mirrored in the other. The unpack and
 * decode methods write into objects the caller passes in.
 */
package app.config;

import app.msp.MspProtocol;
import com.dorrelia.android.R;
import fc.config.OsdTimer;
import fc.config.Axes5;
import fc.config.NamedToggle;
import fc.config.NamedValue;
import fc.config.OsdElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so no state carries over between calls; each builder
 * returns a list of newly constructed objects, so callers may change those objects without
 * affecting later calls.
 */
public abstract class OsdElements
{
    /**
     * Returns a new list of OsdElement entries whose contents depend on the VersionUtils checks.
     * Sixteen entries are added before the first nested check, and each deeper block adds more.
     * The declared return type is a raw List, so callers get no element type and must cast the
     * entries.
     */
    public static List getDisplayElements()
    {
        // Each flag is computed once and reused. The same flag can decide both whether an entry is
        // added and which width or preview text it gets. The flags map to versions: onVtxSupported
        // 1.36.0, crosshairsSupported 1.37.0, horizonSidebarsSupported 1.39.0,
        // orientationSupported 1.44.0, adjustmentRangeSupported 1.45.0, customPositionSupported
        // 1.46.0 and displayNameSupported 1.47.0.
        boolean onVtxSupported = VersionUtils.isVersionAtLeast("API", "1.36.0");
        boolean crosshairsSupported = VersionUtils.isVersionAtLeast("API", "1.37.0");
        boolean horizonSidebarsSupported = VersionUtils.isVersionAtLeast("API", "1.39.0");
        boolean orientationSupported = VersionUtils.isVersionAtLeast("API", "1.44.0");
        boolean adjustmentRangeSupported = VersionUtils.isVersionAtLeast("API", "1.45.0");
        boolean customPositionSupported = VersionUtils.isVersionAtLeast("API", "1.46.0");
        boolean displayNameSupported = VersionUtils.isVersionAtLeast("API", "1.47.0");

        List<OsdElement> displayElements = new ArrayList<>();

        // The first five entries are added on every version. The constructor takes a key string, a
        // string resource id, an int, a boolean, a literal text and two trailing ints. Some later
        // calls add a ninth argument, an array of resource ids.
        OsdElement rssiValue = new OsdElement("RSSI_VALUE", R.string.osd_element_rssi_value,
                -59, true, "99", 3, 1);
        OsdElement statBattery = new OsdElement("MAIN_BATT_VOLTAGE", R.string.osd_stat_battery,
                -29, true, "16.8", 6, 1);
        // Crosshairs, artificial horizon and horizon sidebars pass horizonSidebarsSupported, the
        // 1.39.0 check, as the boolean argument, where every other entry passes true. On older
        // versions these three are still in the list, but with that argument false.
        OsdElement crosshairs = new OsdElement("CROSSHAIRS", R.string.osd_element_crosshairs,
                -1, horizonSidebarsSupported, "", 3, 1);
        OsdElement artificialHorizon = new OsdElement("ARTIFICIAL_HORIZON", R.string.osd_element_artificial_horizon,
                -1, horizonSidebarsSupported, "", 9, 1);
        // Horizon sidebars is the only entry among the first five whose last argument is not 1;
        // here it is 7.
        OsdElement horizonSidebars = new OsdElement("HORIZON_SIDEBARS", R.string.osd_element_horizon_sidebars,
                -1, horizonSidebarsSupported, "", 15, 7);

        displayElements.add(rssiValue);
        displayElements.add(statBattery);
        displayElements.add(crosshairs);
        displayElements.add(artificialHorizon);
        displayElements.add(horizonSidebars);

        // Each branch adds exactly two entries, so every entry added later keeps the same list
        // index whichever branch runs.
        if (onVtxSupported)
        {
            OsdElement timer1 = new OsdElement("TIMER_1", R.string.osd_element_timer_1,
                    -1, true, "00:00", 6, 1);
            OsdElement timer2 = new OsdElement("TIMER_2", R.string.osd_element_timer_2,
                    -1, true, "00:00", 6, 1);

            displayElements.add(timer1);
            displayElements.add(timer2);
        }
        else
        {
            // The single quotes are part of these key strings, unlike TIMER_1 and TIMER_2 in the
            // other branch, which carry none.
            OsdElement onTime = new OsdElement("'ONTIME'", R.string.osd_element_on_time,
                    -1, true, "05:42", 6, 1);
            OsdElement flyTime = new OsdElement("'FLYTIME'", R.string.osd_element_fly_time,
                    -1, true, "04:11", 6, 1);

            displayElements.add(onTime);
            displayElements.add(flyTime);
        }

        OsdElement flightMode = new OsdElement("FLYMODE", R.string.osd_element_flight_mode,
                -1, true, "ANGL", 4, 1);
        OsdElement craftName = new OsdElement("CRAFT_NAME", R.string.osd_element_craft_name,
                -77, true, "CRAFT_NAME", 10, 1);
        OsdElement throttlePosition = new OsdElement("THROTTLE_POSITION", R.string.osd_element_throttle_position,
                -9, true, "69", 4, 1);
        // With 1.44.0 met, a two-item array of resource ids is passed as the extra constructor
        // argument. Otherwise null is passed, so the constructor must accept null there.
        int[] vtxCoordIds = orientationSupported ? new int[]
                {
                        R.string.osd_element_vtx_channel_invert,
                        R.string.osd_element_vtx_channel_orientation,
                } : null;
        OsdElement vtxChannel = new OsdElement("VTX_CHANNEL", R.string.osd_element_vtx_channel,
                1, true, "R:2:1", 9, 1, vtxCoordIds);
        // The 1.36.0 flag switches both the text and the width together. On 1.36.0 and later
        // CURRENT_DRAW gets " 42.00" with 7 and MAH_DRAWN gets " 690" with 5. Before that they get
        // "42.0" with 5 and "690" with 4.
        OsdElement current = new OsdElement("CURRENT_DRAW", R.string.osd_element_current,
                -23, true, onVtxSupported ? " 42.00" : "42.0", onVtxSupported ? 7 : 5, 1);
        OsdElement used = new OsdElement("MAH_DRAWN", R.string.osd_element_used_mah,
                -18, true, onVtxSupported ? " 690" : "690", onVtxSupported ? 5 : 4, 1);
        OsdElement gpsSpeed = new OsdElement("GPS_SPEED", R.string.osd_element_gps_speed,
                -1, true, " 40K", 5, 1);
        OsdElement gpsSats = new OsdElement("GPS_SATS", R.string.osd_element_gps_sats,
                -1, true, "14", 4, 1);
        int[] altitudeCoordIds = orientationSupported ? new int[]
                {
                        R.string.osd_element_altitude_invert,
                        R.string.osd_element_altitude_orientation,
                } : null;
        OsdElement altitude = new OsdElement("ALTITUDE", R.string.osd_element_altitude,
                62, true, "399.7", 7, 1, altitudeCoordIds);

        // These nine follow the two timer entries, so on any version the list begins with the same
        // sixteen keys in this order, apart from the timer pair.
        displayElements.add(flightMode);
        displayElements.add(craftName);
        displayElements.add(throttlePosition);
        displayElements.add(vtxChannel);
        displayElements.add(current);
        displayElements.add(used);
        displayElements.add(gpsSpeed);
        displayElements.add(gpsSats);
        displayElements.add(altitude);

        // Everything from here to the end of the method sits inside this 1.31.0 check, and deeper
        // blocks need every outer check too. For example, GPS_LON needs 1.31.0, 1.32.0 and 1.34.0.
        // The flags tested further in (1.36.0, 1.37.0, 1.39.0 and so on) rise with depth, so each
        // added block sits under all of the lower-version checks.
        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
        {
            // The PID rows use width 19 when 1.44.0 is met and 15 otherwise. Their int arguments
            // 2370, 2402 and 2434, and 2466 for PID_RATE_PROFILE, each rise by 32.
            OsdElement pidP = new OsdElement("PID_ROLL", R.string.osd_element_pid_roll,
                    2370, true, "ROL  43  40  20", orientationSupported ? 19 : 15, 1);
            OsdElement pidI = new OsdElement("PID_PITCH", R.string.osd_element_pid_pitch,
                    2402, true, "PIT  58  50  22", orientationSupported ? 19 : 15, 1);
            OsdElement pidD = new OsdElement("PID_YAW", R.string.osd_element_pid_yaw,
                    2434, true, "YAW  70  45  20", orientationSupported ? 19 : 15, 1);
            // POWER follows the same 1.36.0 rule as current and used: " 142W" with width 5, or
            // "142W" with width 4.
            OsdElement power = new OsdElement("POWER", R.string.osd_element_power,
                    482, true, onVtxSupported ? " 142W" : "142W", onVtxSupported ? 5 : 4, 1);

            displayElements.add(pidP);
            displayElements.add(pidI);
            displayElements.add(pidD);
            displayElements.add(power);

            if (VersionUtils.isVersionAtLeast("API", "1.32.0"))
            {
                OsdElement pidRateProfile = new OsdElement("PID_RATE_PROFILE", R.string.osd_element_pid_rate_profile,
                        2466, true, "1-2", 3, 1);

                displayElements.add(pidRateProfile);

                // Exactly one of WARNINGS or BATTERY_WARNING is added. Both use the same text and
                // width, so the entries after it keep the same index either way.
                if (onVtxSupported)
                {
                    OsdElement warnings = new OsdElement("WARNINGS", R.string.osd_element_warnings,
                            -1, true, "LOW VOLTAGE", 11, 1);

                    displayElements.add(warnings);
                }
                else
                {
                    OsdElement batteryWarnings = new OsdElement("BATTERY_WARNING", R.string.osd_element_battery_warning,
                            -1, true, "LOW VOLTAGE", 11, 1);

                    displayElements.add(batteryWarnings);
                }

                OsdElement avgCellVoltage = new OsdElement("AVG_CELL_VOLTAGE", R.string.osd_element_avg_cell_voltage,
                        384, true, "3.98", 6, 1);

                displayElements.add(avgCellVoltage);

                if (VersionUtils.isVersionAtLeast("API", "1.34.0"))
                {
                    // The same array instance is handed to both GPS_LON and GPS_LAT, so the two
                    // elements share one array object. The width is 13 with 1.39.0 and 12 without
                    // it.
                    int[] statCoordIds = orientationSupported ? new int[]
                            {
                                    R.string.osd_element_gps_lon_invert,
                                    R.string.osd_element_gps_lon_int_orientation,
                                    R.string.osd_element_gps_lon_orientation,
                                    R.string.osd_element_gps_lon_precision,
                            } : null;
                    OsdElement gpsLon = new OsdElement("GPS_LON", R.string.osd_element_gps_lon,
                            -1, true, "00.00000000", horizonSidebarsSupported ? 13 : 12, 1, statCoordIds);
                    OsdElement gpsLat = new OsdElement("GPS_LAT", R.string.osd_element_gps_lat,
                            -1, true, "00.00000000", horizonSidebarsSupported ? 13 : 12, 1, statCoordIds);
                    // The width 27 equals the length of its text: "DBG" is 3 characters, plus four
                    // groups of five spaces and a "0", 4 × 6 = 24.
                    OsdElement debug = new OsdElement("DEBUG", R.string.osd_element_debug,
                            -1, true, "DBG     0     0     0     0", 27, 1);

                    displayElements.add(gpsLon);
                    displayElements.add(gpsLat);
                    displayElements.add(debug);

                    if (VersionUtils.isVersionAtLeast("API", "1.35.0"))
                    {
                        OsdElement pitchAngle = new OsdElement("PITCH_ANGLE", R.string.osd_element_pitch_angle,
                                -1, true, "-00.0", 6, 1);
                        OsdElement rollAngle = new OsdElement("ROLL_ANGLE", R.string.osd_element_roll_angle,
                                -1, true, "-00.0", 6, 1);

                        displayElements.add(pitchAngle);
                        displayElements.add(rollAngle);

                        // 1.35.0 is already met at this point, so this check adds the 1.36.0
                        // requirement. Every remaining display entry is nested inside it.
                        if (onVtxSupported)
                        {
                            // The ids here are in the order orientation, int orientation, invert,
                            // precision. The GPS array above uses invert, int orientation,
                            // orientation, precision. Any code that reads these arrays by position
                            // sees the two orders differently.
                            int[] batteryCoordIds = orientationSupported ? new int[]
                                    {
                                            R.string.osd_element_main_battery_voltage_orientation,
                                            R.string.osd_element_main_battery_voltage_int_orientation,
                                            R.string.osd_element_main_battery_voltage_invert,
                                            R.string.osd_element_main_battery_voltage_precision,
                                    } : null;
                            OsdElement batteryUsage = new OsdElement("MAIN_BATT_USAGE", R.string.osd_element_main_battery_voltage,
                                    -17, true, "", 13, 1, batteryCoordIds);
                            OsdElement disarmed = new OsdElement("DISARMED", R.string.osd_element_disarmed,
                                    -109, true, "DISARMED", 8, 1);
                            OsdElement homeDirection = new OsdElement("HOME_DIRECTION", R.string.osd_element_home_direction,
                                    -1, true, "", 1, 1);
                            // HOME_DISTANCE width depends on the 1.37.0 flag, 5 or 3. That flag
                            // can still be false here, because only 1.36.0 is guaranteed at this
                            // depth.
                            OsdElement homeDistance = new OsdElement("HOME_DISTANCE", R.string.osd_element_home_distance,
                                    -1, true, "43", crosshairsSupported ? 5 : 3, 1);
                            OsdElement headingGraph = new OsdElement("NUMERICAL_HEADING", R.string.osd_element_numerical_heading,
                                    -1, true, "90", 3, 1);
                            OsdElement vario = new OsdElement("NUMERICAL_VARIO", R.string.osd_element_numerical_vario,
                                    -1, true, "8.7", 5, 1);
                            OsdElement compassBar = new OsdElement("COMPASS_BAR", R.string.osd_element_compass_bar,
                                    -1, true, "true", 9, 1);
                            OsdElement temperature = new OsdElement("ESC_TEMPERATURE", R.string.osd_element_esc_temperature,
                                    -1, true, "45", 5, 1);
                            // ESC_RPM ends with 5, 4, so it is one of the few entries whose last
                            // argument is above 1. The others are horizon sidebars, the stick
                            // overlays, ESC_RPM_FREQ, RC_CHANNELS and CAMERA_FRAME.
                            OsdElement rpm = new OsdElement("ESC_RPM", R.string.osd_element_esc_rpm,
                                    -1, true, "226000", 5, 4);

                            displayElements.add(batteryUsage);
                            displayElements.add(disarmed);
                            displayElements.add(homeDirection);
                            displayElements.add(homeDistance);
                            displayElements.add(headingGraph);
                            displayElements.add(vario);
                            displayElements.add(compassBar);
                            displayElements.add(temperature);
                            displayElements.add(rpm);

                            // From here down, entries need 1.37.0 on top of all outer checks.
                            if (crosshairsSupported)
                            {
                                OsdElement remainingTimeEstimate = new OsdElement("REMAINING_TIME_ESTIMATE", R.string.osd_element_remaining_time_estimate,
                                        -1, true, "01:13", 5, 1);
                                OsdElement rtcDateTime = new OsdElement("RTC_DATE_TIME", R.string.osd_element_rtc_date_time,
                                        -1, true, "2017-11-11 16:20:00", 19, 1);
                                OsdElement adjustmentRange = new OsdElement("ADJUSTMENT_RANGE", R.string.osd_element_adjustment_range,
                                        -1, true, "PITCH/ROLL P: 42", 16, 1);
                                OsdElement temperature2 = new OsdElement("CORE_TEMPERATURE", R.string.osd_element_core_temperature,
                                        -1, true, "33C", 5, 1);

                                displayElements.add(remainingTimeEstimate);
                                displayElements.add(rtcDateTime);
                                displayElements.add(adjustmentRange);
                                displayElements.add(temperature2);

                                // This block needs 1.39.0, the same flag that gives crosshairs,
                                // artificial horizon and horizon sidebars a true boolean argument.
                                if (horizonSidebarsSupported)
                                {
                                    OsdElement antiGravity = new OsdElement("ANTI_GRAVITY", R.string.osd_element_anti_gravity,
                                            -1, true, "AG", 2, 1);

                                    displayElements.add(antiGravity);

                                    if (VersionUtils.isVersionAtLeast("API", "1.40.0"))
                                    {
                                        OsdElement gForce = new OsdElement("G_FORCE", R.string.osd_element_g_force,
                                                -1, true, "1.0G", 4, 1);

                                        displayElements.add(gForce);

                                        if (VersionUtils.isVersionAtLeast("API", "1.41.0"))
                                        {
                                            // rpmFrequency is created in this group, but it is
                                            // added only after the name entry below. In the list
                                            // it therefore follows PILOT_NAME or DISPLAY_NAME, not
                                            // STICK_OVERLAY_RIGHT.
                                            OsdElement motorDiagnostics = new OsdElement("MOTOR_DIAGNOSTICS", R.string.osd_element_motor_diagnostics,
                                                    -1, true, "", 4, 1);
                                            OsdElement accLogStatus = new OsdElement("LOG_STATUS", R.string.osd_element_log_status,
                                                    -1, true, "L16", 3, 1);
                                            OsdElement flipArrow = new OsdElement("FLIP_ARROW", R.string.osd_element_flip_arrow,
                                                    -1, true, "", 1, 1);
                                            OsdElement linkQuality = new OsdElement("LINK_QUALITY", R.string.osd_element_link_quality,
                                                    -1, true, "8", 2, 1);
                                            OsdElement flightDistance = new OsdElement("FLIGHT_DISTANCE", R.string.osd_element_flight_distance,
                                                    -1, true, "", 5, 1);
                                            OsdElement stickOverlayLeft = new OsdElement("STICK_OVERLAY_LEFT", R.string.osd_element_stick_overlay_left,
                                                    -1, true, "", 7, 5);
                                            OsdElement stickOverlayRight = new OsdElement("STICK_OVERLAY_RIGHT", R.string.osd_element_stick_overlay_right,
                                                    -1, true, "", 7, 5);
                                            OsdElement rpmFrequency = new OsdElement("ESC_RPM_FREQ", R.string.osd_element_esc_rpm_freq,
                                                    -1, true, "", 5, 4);

                                            displayElements.add(motorDiagnostics);
                                            displayElements.add(accLogStatus);
                                            displayElements.add(flipArrow);
                                            displayElements.add(linkQuality);
                                            displayElements.add(flightDistance);
                                            displayElements.add(stickOverlayLeft);
                                            displayElements.add(stickOverlayRight);

                                            // Exactly one name entry is added. With 1.45.0 it is
                                            // PILOT_NAME, width 10. Otherwise it is DISPLAY_NAME,
                                            // width 9. Both pass -77, the same int as CRAFT_NAME.
                                            if (adjustmentRangeSupported)
                                            {
                                                OsdElement pilotName = new OsdElement("PILOT_NAME", R.string.osd_element_pilot_name,
                                                        -77, true, "", 10, 1);

                                                displayElements.add(pilotName);
                                            }
                                            else
                                            {
                                                OsdElement craftNameAlt = new OsdElement("DISPLAY_NAME", R.string.osd_element_display_name,
                                                        -77, true, "", 9, 1);

                                                displayElements.add(craftNameAlt);
                                            }

                                            displayElements.add(rpmFrequency);

                                            // This block needs 1.42.0 and adds four entries, all
                                            // with empty text.
                                            if (VersionUtils.isVersionAtLeast("API", "1.42.0"))
                                            {
                                                OsdElement rateProfileName = new OsdElement("RATE_PROFILE_NAME", R.string.osd_element_rate_profile_name,
                                                        -1, true, "", 6, 1);
                                                OsdElement pidProfileName = new OsdElement("PID_PROFILE_NAME", R.string.osd_element_pid_profile_name,
                                                        -1, true, "", 5, 1);
                                                OsdElement profileName = new OsdElement("OSD_PROFILE_NAME", R.string.osd_element_profile_name,
                                                        -1, true, "", 5, 1);
                                                OsdElement rssiDbm = new OsdElement("RSSI_DBM_VALUE", R.string.osd_element_rssi_dbm_value,
                                                        -1, true, "", 5, 1);

                                                displayElements.add(rateProfileName);
                                                displayElements.add(pidProfileName);
                                                displayElements.add(profileName);
                                                displayElements.add(rssiDbm);

                                                // This block needs 1.43.0. CAMERA_FRAME, with 24 and
                                                // 11, has the largest trailing pair in the list.
                                                if (VersionUtils.isVersionAtLeast("API", "1.43.0"))
                                                {
                                                    OsdElement rcChannels = new OsdElement("RC_CHANNELS", R.string.osd_element_rc_channels,
                                                            -1, true, "", 5, 4);
                                                    OsdElement cameraFrame = new OsdElement("CAMERA_FRAME", R.string.osd_element_camera_frame,
                                                            -1, true, "", 24, 11);
                                                    OsdElement osdEfficiency = new OsdElement("OSD_EFFICIENCY", R.string.osd_element_osd_efficiency,
                                                            -1, true, "", 7, 1);

                                                    displayElements.add(rcChannels);
                                                    displayElements.add(cameraFrame);
                                                    displayElements.add(osdEfficiency);

                                                    // This is the same 1.44.0 check that
                                                    // orientationSupported already holds, called again
                                                    // rather than reusing the flag.
                                                    if (VersionUtils.isVersionAtLeast("API", "1.44.0"))
                                                    {
                                                        OsdElement totalFlights = new OsdElement("OSD_TOTAL_FLIGHTS", R.string.osd_element_total_flights,
                                                                -1, true, "", 5, 1);
                                                        OsdElement upDownReference = new OsdElement("OSD_UP_DOWN_REFERENCE", R.string.osd_element_up_down_reference,
                                                                -1, true, "", 1, 1);
                                                        OsdElement txUplinkPower = new OsdElement("OSD_TX_UPLINK_POWER", R.string.osd_element_tx_uplink_power,
                                                                -1, true, "", 6, 1);

                                                        displayElements.add(totalFlights);
                                                        displayElements.add(upDownReference);
                                                        displayElements.add(txUplinkPower);

                                                        // With 1.45.0 met, this block adds fifteen entries,
                                                        // all with -1, true and empty text, differing only
                                                        // in key, resource and width.
                                                        if (adjustmentRangeSupported)
                                                        {
                                                            OsdElement powerConsumed = new OsdElement("WH_DRAWN", R.string.osd_element_power_drawn,
                                                                    -1, true, "", 7, 1);
                                                            OsdElement aux = new OsdElement("AUX_VALUE", R.string.osd_element_aux,
                                                                    -1, true, "", 3, 1);
                                                            OsdElement flightMethod = new OsdElement("READY_MODE", R.string.osd_element_ready_mode,
                                                                    -1, true, "", 5, 1);
                                                            OsdElement rsnrElement = new OsdElement("RSNR_VALUE", R.string.osd_element_rsnr_value,
                                                                    -1, true, "", 3, 1);
                                                            OsdElement goggleVoltage = new OsdElement("SYS_GOGGLE_VOLTAGE", R.string.osd_element_goggle_voltage,
                                                                    -1, true, "", 7, 1);
                                                            OsdElement vtxVoltage = new OsdElement("SYS_VTX_VOLTAGE", R.string.osd_element_vtx_voltage,
                                                                    -1, true, "", 7, 1);
                                                            OsdElement bitrate = new OsdElement("SYS_BITRATE", R.string.osd_element_bitrate,
                                                                    -1, true, "", 6, 1);
                                                            OsdElement delay = new OsdElement("SYS_DELAY", R.string.osd_element_delay,
                                                                    -1, true, "", 6, 1);
                                                            OsdElement dist = new OsdElement("SYS_DISTANCE", R.string.osd_element_distance,
                                                                    -1, true, "", 3, 1);
                                                            OsdElement lq = new OsdElement("SYS_LQ", R.string.osd_element_lq,
                                                                    -1, true, "", 5, 1);
                                                            OsdElement goggleDvr = new OsdElement("SYS_GOGGLE_DVR", R.string.osd_element_goggle_dvr,
                                                                    -1, true, "", 11, 1);
                                                            OsdElement vtxDvr = new OsdElement("SYS_VTX_DVR", R.string.osd_element_vtx_dvr,
                                                                    -1, true, "", 11, 1);
                                                            OsdElement dispSkyWarnings = new OsdElement("SYS_WARNINGS", R.string.osd_element_disp_sky_warnings,
                                                                    -1, true, "", 12, 1);
                                                            OsdElement vtxTemp = new OsdElement("SYS_VTX_TEMP", R.string.osd_element_vtx_temp,
                                                                    -1, true, "", 6, 1);
                                                            OsdElement fanSpeed = new OsdElement("SYS_FAN_SPEED", R.string.osd_element_fan_speed,
                                                                    -1, true, "", 3, 1);

                                                            displayElements.add(powerConsumed);
                                                            displayElements.add(aux);
                                                            displayElements.add(flightMethod);
                                                            displayElements.add(rsnrElement);
                                                            displayElements.add(goggleVoltage);
                                                            displayElements.add(vtxVoltage);
                                                            displayElements.add(bitrate);
                                                            displayElements.add(delay);
                                                            displayElements.add(dist);
                                                            displayElements.add(lq);
                                                            displayElements.add(goggleDvr);
                                                            displayElements.add(vtxDvr);
                                                            displayElements.add(dispSkyWarnings);
                                                            displayElements.add(vtxTemp);
                                                            displayElements.add(fanSpeed);

                                                            // This block needs 1.46.0 and adds three lap-time
                                                            // entries, each with width 8.
                                                            if (customPositionSupported)
                                                            {
                                                                OsdElement gpsLapTimeCurrent = new OsdElement("GPS_LAP_TIME_CURRENT", R.string.osd_element_gps_lap_time_current,
                                                                        -1, true, "", 8, 1);
                                                                OsdElement gpsLapTimePrevious = new OsdElement("GPS_LAP_TIME_PREVIOUS", R.string.osd_element_gps_lap_time_previous,
                                                                        -1, true, "", 8, 1);
                                                                OsdElement gpsLapTimeBest3Consecutive = new OsdElement("GPS_LAP_TIME_BEST3", R.string.osd_element_gps_lap_time_best3,
                                                                        -1, true, "", 8, 1);

                                                                displayElements.add(gpsLapTimeCurrent);
                                                                displayElements.add(gpsLapTimePrevious);
                                                                displayElements.add(gpsLapTimeBest3Consecutive);

                                                                // The deepest block needs 1.47.0 and adds six
                                                                // entries. The DEBUG2 width 28 equals its text
                                                                // length: "DBG2" is 4 characters plus 24 for the
                                                                // four padded zeros.
                                                                if (displayNameSupported)
                                                                {
                                                                    OsdElement debug2 = new OsdElement("DEBUG2", R.string.osd_element_debug2,
                                                                            -1, true, "DBG2     0     0     0     0", 28, 1);
                                                                    OsdElement customMessages0 = new OsdElement("CUSTOM_MSG0", R.string.osd_element_custom_messages_row0,
                                                                            -1, true, "CUSTOM MSG1", 11, 1);
                                                                    OsdElement customMessages1 = new OsdElement("CUSTOM_MSG1", R.string.osd_element_custom_messages_row1,
                                                                            -1, true, "CUSTOM MSG2", 11, 1);
                                                                    OsdElement customMessages2 = new OsdElement("CUSTOM_MSG2", R.string.osd_element_custom_messages_row2,
                                                                            -1, true, "CUSTOM MSG3", 11, 1);
                                                                    OsdElement customMessages3 = new OsdElement("CUSTOM_MSG3", R.string.osd_element_custom_messages_row3,
                                                                            -1, true, "CUSTOM MSG4", 11, 1);
                                                                    OsdElement lidarDistance = new OsdElement("OSD_LIDAR_DIST", R.string.osd_element_rangefinder,
                                                                            -1, true, "RF:---", 6, 1);

                                                                    displayElements.add(debug2);
                                                                    displayElements.add(customMessages0);
                                                                    displayElements.add(customMessages1);
                                                                    displayElements.add(customMessages2);
                                                                    displayElements.add(customMessages3);
                                                                    displayElements.add(lidarDistance);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If the 1.31.0 check fails, the list holds just the sixteen entries added above it: five
        // fixed ones, two timer entries and nine more.
        return displayElements;
    }

    /**
     * Returns a new raw List of NamedValue entries. The 1.39.0 boundary picks one of two separate
     * lists with a different order. Below it there are 12 entries, plus RTC_DATE_TIME at the end
     * from 1.37.0. From 1.39.0 there are 14 entries, starting with RTC_DATE_TIME and including
     * STAT_BATTERY. The list then grows to 20, 24, 26 and 31 entries at 1.41.0, 1.42.0, 1.45.0 and
     * 1.46.0.
     */
    public static List getStatElements()
    {
        List<NamedValue> statElements = new ArrayList<>();

        // The else branch runs whenever isVersionBelow returns false, so the two branches never
        // both add entries.
        if (VersionUtils.isVersionBelow("API", "1.39.0"))
        {
            NamedValue maxSpeed = new NamedValue(
                    "MAX_SPEED", R.string.osd_stat_max_speed);
            NamedValue minBattery = new NamedValue(
                    "MIN_BATTERY", R.string.osd_stat_min_battery);
            NamedValue minRssi = new NamedValue(
                    "MIN_RSSI", R.string.osd_stat_min_rssi);
            NamedValue maxCurrent = new NamedValue(
                    "MAX_CURRENT", R.string.osd_stat_max_current);
            NamedValue usedMah = new NamedValue(
                    "USED_MAH", R.string.osd_stat_used_mah);
            NamedValue maxAltitude = new NamedValue(
                    "MAX_ALTITUDE", R.string.osd_stat_max_altitude);
            NamedValue blackbox = new NamedValue(
                    "BLACKBOX", R.string.osd_stat_blackbox);
            NamedValue endBattery = new NamedValue(
                    "END_BATTERY", R.string.osd_stat_end_battery);
            NamedValue timer1 = new NamedValue(
                    "TIMER_1", R.string.osd_stat_timer_1);
            NamedValue timer2 = new NamedValue(
                    "TIMER_2", R.string.osd_stat_timer_2);
            NamedValue maxDistance = new NamedValue(
                    "MAX_DISTANCE", R.string.osd_stat_max_distance);
            NamedValue blackboxNumber = new NamedValue(
                    "BLACKBOX_LOG_NUMBER", R.string.osd_stat_blackbox_log_number);

            statElements.add(maxSpeed);
            statElements.add(minBattery);
            statElements.add(minRssi);
            statElements.add(maxCurrent);
            statElements.add(usedMah);
            statElements.add(maxAltitude);
            statElements.add(blackbox);
            statElements.add(endBattery);
            statElements.add(timer1);
            statElements.add(timer2);
            statElements.add(maxDistance);
            statElements.add(blackboxNumber);

            // This nested check means RTC_DATE_TIME is the last entry from 1.37.0 up to 1.39.0,
            // but the first entry from 1.39.0 on.
            if (VersionUtils.isVersionAtLeast("API", "1.37.0"))
            {
                NamedValue displayDateTime = new NamedValue(
                        "RTC_DATE_TIME", R.string.osd_stat_rtc_date_time);

                statElements.add(displayDateTime);
            }
        }
        else
        {
            NamedValue rtcDateTime = new NamedValue(
                    "RTC_DATE_TIME", R.string.osd_stat_rtc_date_time);
            NamedValue timer1 = new NamedValue(
                    "TIMER_1", R.string.osd_stat_timer_1);
            NamedValue timer2 = new NamedValue(
                    "TIMER_2", R.string.osd_stat_timer_2);
            NamedValue maxSpeed = new NamedValue(
                    "MAX_SPEED", R.string.osd_stat_max_speed);
            NamedValue maxDistance = new NamedValue(
                    "MAX_DISTANCE", R.string.osd_stat_max_distance);
            NamedValue minBattery = new NamedValue(
                    "MIN_BATTERY", R.string.osd_stat_min_battery);
            NamedValue endBattery = new NamedValue(
                    "END_BATTERY", R.string.osd_stat_end_battery);
            NamedValue batteryAtStart = new NamedValue(
                    "STAT_BATTERY", R.string.osd_stat_battery);
            NamedValue minRssi = new NamedValue(
                    "MIN_RSSI", R.string.osd_stat_min_rssi);
            NamedValue maxCurrent = new NamedValue(
                    "MAX_CURRENT", R.string.osd_stat_max_current);
            NamedValue usedMah = new NamedValue(
                    "USED_MAH", R.string.osd_stat_used_mah);
            NamedValue maxAltitude = new NamedValue(
                    "MAX_ALTITUDE", R.string.osd_stat_max_altitude);
            NamedValue blackbox = new NamedValue(
                    "BLACKBOX", R.string.osd_stat_blackbox);
            NamedValue blackboxNumber = new NamedValue(
                    "BLACKBOX_LOG_NUMBER", R.string.osd_stat_blackbox_log_number);

            statElements.add(rtcDateTime);
            statElements.add(timer1);
            statElements.add(timer2);
            statElements.add(maxSpeed);
            statElements.add(maxDistance);
            statElements.add(minBattery);
            statElements.add(endBattery);
            statElements.add(batteryAtStart);
            statElements.add(minRssi);
            statElements.add(maxCurrent);
            statElements.add(usedMah);
            statElements.add(maxAltitude);
            statElements.add(blackbox);
            statElements.add(blackboxNumber);

            // From here on, each level is nested in the one before. A version that meets 1.42.0
            // but not 1.45.0 gets 14 + 6 + 4 = 24 entries, and 1.43.0 and 1.44.0 add nothing here.
            if (VersionUtils.isVersionAtLeast("API", "1.41.0"))
            {
                NamedValue maxG = new NamedValue(
                        "MAX_G_FORCE", R.string.osd_stat_max_g_force);
                NamedValue maxESC = new NamedValue(
                        "MAX_ESC_TEMP", R.string.osd_stat_max_esc_temp);
                NamedValue maxEscRpm = new NamedValue(
                        "MAX_ESC_RPM", R.string.osd_stat_max_esc_rpm);
                NamedValue minLink = new NamedValue(
                        "MIN_LINK_QUALITY", R.string.osd_stat_min_link);
                NamedValue flightDistance = new NamedValue(
                        "FLIGHT_DISTANCE", R.string.osd_stat_flight_dist);
                NamedValue maxFFT = new NamedValue(
                        "MAX_FFT", R.string.osd_stat_max_fft);

                statElements.add(maxG);
                statElements.add(maxESC);
                statElements.add(maxEscRpm);
                statElements.add(minLink);
                statElements.add(flightDistance);
                statElements.add(maxFFT);

                if (VersionUtils.isVersionAtLeast("API", "1.42.0"))
                {
                    NamedValue totalFlights = new NamedValue(
                            "STAT_TOTAL_FLIGHTS", R.string.osd_stat_total_flights);
                    NamedValue totalFlightTime = new NamedValue(
                            "STAT_TOTAL_FLIGHT_TIME", R.string.osd_stat_total_flight_time);
                    NamedValue totalFlightDist = new NamedValue(
                            "STAT_TOTAL_FLIGHT_DIST", R.string.osd_stat_total_flight_dist);
                    NamedValue minRssiDbm = new NamedValue(
                            "MIN_RSSI_DBM", R.string.osd_stat_min_rssi_dbm);

                    statElements.add(totalFlights);
                    statElements.add(totalFlightTime);
                    statElements.add(totalFlightDist);
                    statElements.add(minRssiDbm);

                    if (VersionUtils.isVersionAtLeast("API", "1.45.0"))
                    {
                        NamedValue usedWh = new NamedValue(
                                "USED_WH", R.string.osd_stat_used_wh);
                        NamedValue minRsnr = new NamedValue(
                                "MIN_RSNR", R.string.osd_stat_min_rsnr);

                        statElements.add(usedWh);
                        statElements.add(minRsnr);

                        if (VersionUtils.isVersionAtLeast("API", "1.46.0"))
                        {
                            NamedValue best3ConsecutiveLaps = new NamedValue(
                                    "STAT_BEST_3_CONSEC_LAPS", R.string.osd_stat_best_3_consec_laps);
                            NamedValue bestLap = new NamedValue(
                                    "STAT_BEST_LAP", R.string.osd_stat_best_lap);
                            NamedValue fullThrottleTime = new NamedValue(
                                    "STAT_FULL_THROTTLE_TIME", R.string.osd_stat_full_throttle_time);
                            NamedValue fullThrottleCounter = new NamedValue(
                                    "STAT_FULL_THROTTLE_COUNTER", R.string.osd_stat_full_throttle_counter);
                            NamedValue avgThrottle = new NamedValue(
                                    "STAT_AVG_THROTTLE", R.string.osd_stat_avg_throttle);

                            statElements.add(best3ConsecutiveLaps);
                            statElements.add(bestLap);
                            statElements.add(fullThrottleTime);
                            statElements.add(fullThrottleCounter);
                            statElements.add(avgThrottle);
                        }
                    }
                }
            }
        }

        return statElements;
    }

    /**
     * Returns a new raw List of NamedToggle entries: six on every version, then blocks appended in
     * version order. The checks at 1.39.0, 1.41.0, 1.42.0 and 1.43.0 are separate ifs, not nested,
     * and only 1.45.0 sits inside 1.43.0. For example, a 1.42.0 version gets 6 + 3 + 4 + 3 = 16
     * entries, and 1.45.0 gets 18.
     */
    public static List getWarningElements()
    {
        List<NamedToggle> warningElements = new ArrayList<>();

        // As with the display timers, the single quotes belong to the key string itself.
        NamedToggle armingDisabled = new NamedToggle(
                "'ARMING_DISABLED'", R.string.osd_warning_arming_disabled);
        NamedToggle batteryNotFull = new NamedToggle(
                "BATTERY_NOT_FULL", R.string.osd_warning_battery_not_full);
        NamedToggle batteryWarning = new NamedToggle(
                "BATTERY_WARNING", R.string.osd_warning_battery_warning);
        NamedToggle batteryCritical = new NamedToggle(
                "BATTERY_CRITICAL", R.string.osd_warning_battery_critical);
        NamedToggle visualBeeper = new NamedToggle(
                "VISUAL_BEEPER", R.string.osd_warning_visual_beeper);
        NamedToggle crashFlip = new NamedToggle(
                "CRASH_FLIP_MODE", R.string.osd_warning_crash_flip);

        warningElements.add(armingDisabled);
        warningElements.add(batteryNotFull);
        warningElements.add(batteryWarning);
        warningElements.add(batteryCritical);
        warningElements.add(visualBeeper);
        warningElements.add(crashFlip);

        if (VersionUtils.isVersionAtLeast("API", "1.39.0"))
        {
            NamedToggle escFailure = new NamedToggle(
                    "ESC_FAIL", R.string.osd_warning_esc_fail);
            NamedToggle coreTemperature = new NamedToggle(
                    "CORE_TEMPERATURE", R.string.osd_warning_core_temperature);
            NamedToggle rcSmoothingFailure = new NamedToggle(
                    "RC_SMOOTHING_FAILURE", R.string.osd_warning_rc_smoothing_failure);

            warningElements.add(escFailure);
            warningElements.add(coreTemperature);
            warningElements.add(rcSmoothingFailure);
        }

        if (VersionUtils.isVersionAtLeast("API", "1.41.0"))
        {
            NamedToggle failSafe = new NamedToggle(
                    "FAILSAFE", R.string.osd_warning_failsafe);
            NamedToggle launchControl = new NamedToggle(
                    "LAUNCH_CONTROL", R.string.osd_warning_launch_control);
            NamedToggle gpsRescueUnavailable = new NamedToggle(
                    "GPS_RESCUE_UNAVAILABLE", R.string.osd_warning_gps_rescue_unavailable);
            NamedToggle gpsRescueDisabled = new NamedToggle(
                    "GPS_RESCUE_DISABLED", R.string.osd_warning_gps_rescue_disabled);

            warningElements.add(failSafe);
            warningElements.add(launchControl);
            warningElements.add(gpsRescueUnavailable);
            warningElements.add(gpsRescueDisabled);
        }

        if (VersionUtils.isVersionAtLeast("API", "1.42.0"))
        {
            NamedToggle rssi = new NamedToggle(
                    "RSSI", R.string.osd_warning_rssi);
            NamedToggle linkQuality = new NamedToggle(
                    "LINK_QUALITY", R.string.osd_warning_link_quality);
            NamedToggle rssiDbm = new NamedToggle(
                    "RSSI_DBM", R.string.osd_warning_rssi_dbm);

            warningElements.add(rssi);
            warningElements.add(linkQuality);
            warningElements.add(rssiDbm);
        }

        if (VersionUtils.isVersionAtLeast("API", "1.43.0"))
        {
            NamedToggle overCap = new NamedToggle(
                    "OVER_CAP", R.string.osd_warning_over_cap);

            warningElements.add(overCap);

            // RSNR needs 1.45.0, and because it is nested it also needs the 1.43.0 check above to
            // pass.
            if (VersionUtils.isVersionAtLeast("API", "1.45.0"))
            {
                NamedToggle rsnr = new NamedToggle(
                        "RSNR", R.string.osd_warning_rsnr);

                warningElements.add(rsnr);
            }
        }

        return warningElements;
    }

    /**
     * Packs an element's position, visibility flags and group into one int. The low 5 bits of the
     * column go in bits 0-4, the row in bits 5-9, bit 5 of the column in bit 10, flag i in bit 11
     * + i, and the group from bit 14 up. unpackElement reads the same layout back, so the two
     * methods must change together.
     */
    public static int packElement(OsdElement element, int screenResolution)
    {
        // Characters per row: 53 for resolution type 3, otherwise 30
        int lineWidth = 30;

        // Only resolution value 3 selects 53 columns; every other value, including 0 or negative,
        // keeps 30.
        if (screenResolution == 3)
        {
            lineWidth = 53;
        }

        int a = 0;
        int pos = element.getPosition();
        // Preconditions: the array returned by getVisibility must have at least getBaudIndex()
        // entries, or the loop throws ArrayIndexOutOfBoundsException. Each entry read must also be
        // non-null, because comparing a Boolean with true unboxes it and a null entry throws
        // NullPointerException.
        Boolean[] layouts = element.getVisibility();

        // Each true flag sets bit 11 + i. For example, flags [true, false, true] set bits 11 and
        // 13, adding 2048 + 8192 = 10240.
        for (int i = 0; i < MspProtocol.getBaudIndex(); i++)
        {
            a |= (layouts[i] == true ? 1 << (i + 11) : 0);
        }

        // The group is shifted without masking. unpackElement reads only bits 14-15 through
        // 0xC000, so only group values 0 to 3 round-trip; larger values set higher bits that are
        // lost on unpack.
        a |= (element.getGroup() << 14); // Group

        // The linear position is split into column and row. For example, with 30 columns, position
        // 95 gives column 95 % 30 = 5 and row (95 - 5) / 30 = 3. The row is masked to 5 bits, so
        // rows above 31 wrap.
        int xPos = pos % lineWidth;
        a |= (((pos - xPos) / lineWidth) & 0x1F) << 5; // Y pos
        // The column gets 6 bits in total, covering 0 to 63, which fits both 30 and 53 columns.
        // For example, with 53 columns, position 40: 40 & 0x20 = 32, shifted to 1024 (bit 10), and
        // 40 & 0x1F = 8, so these bits give 1032.
        a |= (((xPos) & 0x20) << 5); // high bit of X pos
        a |= (xPos & 0x1F); // low bits of X pos

        // Continuing the 30-column example, position 95 packs to 3 << 5 = 96 plus 5, giving 101,
        // before any visibility or group bits.
        return a;
    }

    /**
     * Packs three axes into 16 bits: X in bits 0-3, Y in bits 4-7, Z in bits 8-15. Values are
     * truncated to their field, so an X of 17 is stored as 1. For example, X = 3, Y = 2, Z = 10
     * gives 3 + 32 + 2560 = 2595.
     */
    public static int packPosition(Axes5 coord)
    {
        int a = coord.getX() & 0x0f;
        a |= (coord.getY() & 0x0f) << 4;
        a |= (coord.getZ() & 0xff) << 8;
        return a;
    }

    /**
     * Reverses packElement into the element passed in: it sets position, visibility and group on
     * that object and returns the same instance. It uses the same 53-or-30 column rule, so the
     * screenResolution passed here must match the one used when packing.
     */
    public static OsdElement unpackElement(int packed, OsdElement element, int screenResolution)
    {
        // Characters per row: 53 for resolution type 3, otherwise 30
        int lineWidth = 30;

        if (screenResolution == 3)
        {
            lineWidth = 53;
        }

        // After shifting right by 5, bits 0-4 of ypos hold the row and bit 5 holds bit 10 of
        // packed. Bit 10 is where packElement stored the high bit of the column, so it lands back
        // at the column's bit 5 with no further shift.
        int ypos = packed >> 5;
        int xpos;
        // If the element is not row-packed, its current position is kept and the position bits in
        // packed are ignored. Visibility and group are still decoded.
        if (element.isRowPacked())
        {
            // Operator precedence makes the right-hand part (ypos & 0x20) | (packed & 0x1F). For
            // example, with 53 columns, packed 1032 gives ypos 32, row 0 and column 32 | 8 = 40,
            // so position 40. With 30 columns, packed 101 gives ypos 3, so 3 × 30 + 5 = 95.
            xpos = ((ypos & 0x1F) * lineWidth) + (((ypos & 0x20) | (packed) & 0x1F));
        }
        else
        {
            xpos = element.getPosition();
        }

        // Group
        int group = (packed & 0xC000) >> 14;

        // A new array is built on every call, with its size taken from getBaudIndex() just as
        // packElement uses it. Each entry is true exactly when bit 11 + i is set. For example,
        // 10240 decodes to [true, false, true] when the count is 3.
        Boolean[] visibility = new Boolean[MspProtocol.getBaudIndex()];
        for (int i = 0; i < MspProtocol.getBaudIndex(); i++)
        {
            int mask = 1 << (i + 11);
            visibility[i] = (packed & mask) != 0;
        }

        // The element is changed in place and returned, so the caller's reference and the return
        // value are the same object.
        element.setPosition(xpos);
        element.setVisibility(visibility);
        element.setGroup(group);

        return element;
    }

    /**
     * Reverses packPosition into the coord passed in and returns it. Only bits 0-15 are read, so
     * higher bits are ignored. For example, 2595 gives X = 3, Y = 2 and Z = 10.
     */
    public static Axes5 unpackPosition(int packed, Axes5 coord)
    {
        coord.setX(packed & 0x0f);
        coord.setY((packed >> 4) & 0x0f);
        coord.setZ((packed >> 8) & 0xff);
        return coord;
    }

    /**
     * Splits a timer's packed value: the source in bits 0-3, the precision in bits 4-7 and the
     * alarm time in bits 8-15.
     */
    public static void decodeTimer(int value, OsdTimer timer)
    {
        // For example, 0x0A31 gives source 1, precision 3 and alarm 0x0A = 10; bits above 15 are
        // ignored.
        timer.setSource(value & 0x0F);
        timer.setPrecision((value >> 4) & 0x0F);
        timer.setAlarm((value >> 8) & 0xFF);
    }
}
