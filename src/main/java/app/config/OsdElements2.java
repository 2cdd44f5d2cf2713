/*
 * Builds the list of on-screen display elements offered for a connected flight controller, and
 * converts each element's screen position to and from one packed integer. createElements reads the
 * four static sensor and link flags, plus VersionUtils and FeatureFlags checks, so its result
 * depends on those being set before it runs. A position exists in three forms: a packed int (x in
 * bits 0–5, y in bits 6–11, a flag in bit 13), separate x and y, and one row-major index.
 * unpackPosition turns the packed int into x, y and index, and packPosition recomputes x and y
 * from the index through randomizePosition before packing. Both pick a row width from
 * displayItemDataVersion, so an index survives the round trip only when both calls get the same
 * version.
 */
package app.config;

import com.dorrelia.android.R;

import fc.config.OsdElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. Because the class is abstract it cannot be created with new, so every
 * use goes through the class name. The static flags below are shared by every caller of
 * createElements.
 */
public abstract class OsdElements2 {
    // The connected craft's sensors and links; INAVOSDFragment sets them from its replies.
    public static boolean hasEscTelemetry, hasBaroSensor, hasCrsfLink, hasAirspeedSensor;

    /**
     * Sets elem.x and elem.y from elem.index (the element's row-major cell), using a row width
     * chosen by displayItemDataVersion. The same version-to-width table appears in unpackPosition
     * and must stay in step with it.
     */
    public static OsdElement randomizePosition(OsdElement elem,int displayItemDataVersion) {
        // Width 30 is the fallback for every displayItemDataVersion not named below, including 0,
        // 1, 2, 6 and any negative or unknown value. Only 3, 4, 5, 7 and 8 choose a wider row, so
        // a new version value needs an entry here and in unpackPosition, or it will silently use
        // 30.
        int mwth = 30;
        if (displayItemDataVersion == 3) {
            mwth = 50;
        } else if (displayItemDataVersion == 4) {
            mwth = 60;
        } else if (displayItemDataVersion == 5 || displayItemDataVersion == 7 || displayItemDataVersion == 8) {
            mwth = 53;
        }
        // Java applies % before &, so this is (index % mwth) & 0x3F. The mask keeps x in 0..63,
        // which is the 6-bit field packPosition writes, even when the index is negative or mwth is
        // wider than 64. Example: index = 125 and mwth = 53 give x = 19.
        elem.x = elem.index % mwth & 0x3F;
        // Integer division gives the row number. With index = 125 and mwth = 53, y = 2, and
        // unpackPosition rebuilds the index as 19 + 2 * 53 = 125. That round trip only holds while
        // the index is non-negative and index / mwth is below 64, because the mask cuts y to 6
        // bits.
        elem.y = elem.index / mwth & 0x3F;
        // The same object passed in is changed in place and returned. Callers that ignore the
        // return value still see the new x and y on their own reference.
        return elem;
    }

    /**
     * Create elements list
     *
     * @return List of OSD Elements
     */
    public static List<OsdElement> createElements() {
        // Each call builds a new list, so changes made to elements in one result do not reach a
        // later call. List order comes from the order of the add calls, not from where each
        // variable is declared. Which elements appear depends on hasAirspeedSensor,
        // hasEscTelemetry, hasBaroSensor, hasCrsfLink, VersionUtils and FeatureFlags at the moment
        // of the call.
        List<OsdElement> ret = new ArrayList<>();

        // These elements can be always shown.
        OsdElement rssi = new OsdElement(0, "INAV_RSSI_VALUE", R.string.osd_description_inav_rssi_value, -1 * 59, true, "99", 3, 1);
        OsdElement mainVoltage = new OsdElement(1, "INAV_MAIN_BATT_VOLTAGE", R.string.osd_description_inav_main_batt_voltage, -1 * 29, true, "16.8", 5, 1);
        // voltage and ChargeLevel are created here but added further down, after the
        // sag-compensated voltages. Moving a declaration does not change the list order, but
        // moving an add call does.
        OsdElement voltage = new OsdElement(32, "INAV_MAIN_BATT_CELL_VOLTAGE", R.string.osd_description_inav_main_batt_cell_voltage, -1, false, "", 5, 1);
        OsdElement ChargeLevel = new OsdElement(38, "INAV_MAIN_BATT_REMAINING_PERCENTAGE", R.string.osd_description_inav_main_batt_remaining_percentage, -1, false, "", 5, 1);
        OsdElement throttlePos = new OsdElement(9, "INAV_THROTTLE_POSITION", R.string.osd_description_inav_throttle_position, -1, false, "", 5, 1);
        OsdElement craftName = new OsdElement(8, "INAV_CRAFT_NAME", R.string.osd_description_inav_craft_name, -1, false, "", 12, 1);
        OsdElement flightModeFlags = new OsdElement(7, "INAV_FLYMODE", R.string.osd_description_inav_flymode, -1, false, "", 4, 1);
        // The fifth argument is true for this element and the next four, and for rssi, mainVoltage
        // and the throttle gauge added under the 9.0.0 check. Every other element passes false.
        OsdElement SAG_voltage = new OsdElement(53, "INAV_SAG_COMP_MAIN_BATT_VOLTAGE", R.string.osd_description_inav_sag_comp_main_batt_voltage, -1, true, "", 5, 1);// V with sag compensation
        OsdElement SAG_voltage_cell = new OsdElement(54, "INAV_SAG_COMP_MAIN_BATT_CELL_VOLTAGE", R.string.osd_description_inav_sag_comp_main_batt_cell_voltage, -1, true, "", 5, 1); //V with sag compensation
        OsdElement Impedance = new OsdElement(55, "INAV_POWER_SUPPLY_IMPEDANCE", R.string.osd_description_inav_power_supply_impedance, -1, true, "", 4, 1);
        OsdElement TimeRemaining = new OsdElement(48, "INAV_REMAINING_FLIGHT_TIME", R.string.osd_description_inav_remaining_flight_time, -1, true, "", 6, 1);
        OsdElement RangeRemaining = new OsdElement(49, "INAV_REMAINING_FLIGHT_DISTANCE", R.string.osd_description_inav_remaining_flight_distance, -1, true, "", 5, 1);
        // Add order for this group: rssi, mainVoltage, SAG_voltage, voltage, SAG_voltage_cell,
        // Impedance, ChargeLevel, TimeRemaining, RangeRemaining. The sag-compensated entries sit
        // next to their plain counterparts even though they are declared after them.
        ret.add(rssi);
        ret.add(mainVoltage);
        ret.add(SAG_voltage);
        ret.add(voltage);
        ret.add(SAG_voltage_cell);
        ret.add(Impedance);
        ret.add(ChargeLevel);
        ret.add(TimeRemaining);
        ret.add(RangeRemaining);
        // Added only when VersionUtils.isVersionAtLeast("FCV", "9.0.0") returns true. Otherwise
        // the list goes straight from RangeRemaining to throttlePos.
        if (VersionUtils.isVersionAtLeast("FCV", "9.0.0"))
        {
            ret.add(new OsdElement(168, "INAV_THROTTLE_GAUGE", R.string.osd_description_inav_throttle_gauge, -1, true, "", 2, 10));
        }
        ret.add(throttlePos);
        // Exactly one element with first argument 33 is added, whichever branch runs. Only the
        // name and description resource change with the version, so code that finds an element by
        // that number gets one match in both cases.
        if (VersionUtils.isVersionAtLeast("FCV", "6.1.0"))
        {
            ret.add(new OsdElement(33, "INAV_SCALED_THROTTLE_POSITION", R.string.osd_description_inav_scaled_throttle_position, -1, false, "", 5, 1));
        }
        else
        {
            ret.add(new OsdElement(33, "INAV_THROTTLE_POSITION_AUTO_THR", R.string.osd_description_inav_throttle_position_auto_throttle, -1, false, "", 5, 1));
        }
        ret.add(craftName);
        // The pilot name is added whatever the version, while the pilot logo that follows is added
        // only under the 7.0.0 check. A list built for an older version goes straight from the
        // pilot name to flightModeFlags.
        ret.add(new OsdElement(142, "INAV_PILOT_NAME", R.string.osd_description_inav_pilot_name, -1, false, "", 10, 1));
        if (VersionUtils.isVersionAtLeast("FCV", "7.0.0"))
        {
            ret.add(new OsdElement(146, "INAV_PILOT_LOGO", R.string.osd_description_inav_pilot_logo, -1, false, "", 10, 1));
        }
        ret.add(flightModeFlags);
        OsdElement messages = new OsdElement(30, "INAV_MESSAGES", R.string.osd_description_inav_messages, -1, false, "", 28, 1);
        OsdElement headingElement = new OsdElement(24, "INAV_HEADING", R.string.osd_description_inav_heading, -1, false, "", 5, 1);
        // This element is added before messages and headingElement, even though they are declared
        // just above, so under 9.0.0 it sits between flightModeFlags and messages in the list.
        if (VersionUtils.isVersionAtLeast("FCV", "9.0.0"))
        {
            ret.add(new OsdElement(167, "INAV_MIN_GROUND_SPEED", R.string.osd_description_inav_min_ground_speeed, -1, false, "", 8, 2));
        }
        OsdElement heading = new OsdElement(34, "INAV_HEADING_GRAPH", R.string.osd_description_inav_heading_graph, -1, false, "", 9, 1);
        ret.add(messages);
        ret.add(headingElement);
        ret.add(heading);
        // hasAirspeedSensor is a static field that starts as false. If createElements runs before
        // the flag is set, these two elements are missing, and a later call is needed to pick them
        // up.
        if(hasAirspeedSensor)
        {
            ret.add(new OsdElement(27, "INAV_AIR_SPEED", R.string.osd_description_inav_air_speed, -1, false, "", 5, 1));
            ret.add(new OsdElement(127, "AIR_MAX_SPEED", R.string.osd_description_air_max_speed, -1, false, "", 6, 1));
        }
        // rtc_time and rc_source are always added, right after the heading group or the airspeed
        // pair when that pair is present.
        OsdElement rtc_time = new OsdElement(29, "INAV_RTC_TIME", R.string.osd_description_inav_rtc_time, -1, false, "", 9, 1);
        OsdElement rc_source = new OsdElement(104, "INAV_RC_SOURCE", R.string.osd_description_inav_rc_source, -1, false, "", 3, 1);
        ret.add(rtc_time);
        ret.add(rc_source);
        // With hasEscTelemetry true, one ESC element is added here and one more among the
        // temperatures below. The flag is read at both places within the same call.
        if(hasEscTelemetry)
        {
            ret.add(new OsdElement(106, "INAV_ESC_RPM", R.string.osd_description_inav_esc_rpm, -1, false, "", 4, 1));
        }
        // The glide, pan-servo, mission-info and version elements are added on every call, with no
        // flag or version check.
        ret.add(new OsdElement(124, "INAV_GLIDESLOPE", R.string.osd_description_inav_glideslope, -1, false, "", 4, 1));
        ret.add(new OsdElement(136, "INAV_GLIDE_TIME", R.string.osd_description_inav_glide_time, -1, false, "", 6, 1));
        ret.add(new OsdElement(137, "INAV_GLIDE_RANGE", R.string.osd_description_inav_glide_range, -1, false, "", 5, 1));
        ret.add(new OsdElement(143, "INAV_PAN_SERVO_CENTRED", R.string.osd_description_inav_pan_servo_centred, -1, false, "", 5, 1));
        ret.add(new OsdElement(129, "INAV_MISSION_INFO", R.string.osd_description_inav_mission_info, -1, false, "", 9, 1));
        ret.add(new OsdElement(119, "INAV_VERSION", R.string.osd_description_inav_version, -1, false, "", 10, 1));
        // The 7.0.0 and 8.0.0 checks run one after the other, not nested. For 8.0.0 and up both
        // elements are added, for 7.x only the first, and below 7.0.0 neither.
        if (VersionUtils.isVersionAtLeast("FCV", "7.0.0"))
        {
            ret.add(new OsdElement(144, "INAV_MULTI FUNCTION STATUS", R.string.osd_description_inav_multi_function_status, -1, false, "", 10, 1));
        }
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
        {
            ret.add(new OsdElement(152, "INAV_BLACKBOX", R.string.osd_description_inav_blackbox, -1, false, "", 10, 1));
        }
        // All nine temperature elements are declared here, but only the first is added at once.
        // The optional baro and ESC temperatures go between it and the eight numbered sensor
        // temperatures.
        OsdElement temperature = new OsdElement(86, "IMU_TEMPERATURE", R.string.osd_description_imu_temperature, -1, false, "", 5, 1);
        OsdElement sensor1_temperature = new OsdElement(88, "SENSOR1_TEMPERATURE", R.string.osd_description_sensor1_temperature, -1, false, "", 4, 1);
        OsdElement sensor2_temperature = new OsdElement(89, "SENSOR2_TEMPERATURE", R.string.osd_description_sensor2_temperature, -1, false, "", 4, 1);
        OsdElement sensor3_temperature = new OsdElement(90, "SENSOR3_TEMPERATURE", R.string.osd_description_sensor3_temperature, -1, false, "", 4, 1);
        OsdElement sensor4_temperature = new OsdElement(91, "SENSOR4_TEMPERATURE", R.string.osd_description_sensor4_temperature, -1, false, "", 4, 1);
        OsdElement sensor5_temperature = new OsdElement(92, "SENSOR5_TEMPERATURE", R.string.osd_description_sensor5_temperature, -1, false, "", 4, 1);
        OsdElement sensor6_temperature = new OsdElement(93, "SENSOR6_TEMPERATURE", R.string.osd_description_sensor6_temperature, -1, false, "", 4, 1);
        OsdElement sensor7_temperature = new OsdElement(94, "SENSOR7_TEMPERATURE", R.string.osd_description_sensor7_temperature, -1, false, "", 4, 1);
        OsdElement sensor8_temperature = new OsdElement(95, "SENSOR8_TEMPERATURE", R.string.osd_description_sensor8_temperature, -1, false, "", 4, 1);
        ret.add(temperature);
        // Added only when hasBaroSensor is true at the time of the call.
        if(hasBaroSensor)
        {
            ret.add(new OsdElement(87, "BARO_TEMPERATURE", R.string.osd_description_baro_temperature, -1, false, "", 5, 1));
        }
        if(hasEscTelemetry)
        {
            ret.add(new OsdElement(107, "ESC_TEMPERATURE", R.string.osd_description_esc_temperature, -1, false, "", 5, 1));
        }
        ret.add(sensor1_temperature);
        ret.add(sensor2_temperature);
        ret.add(sensor3_temperature);
        ret.add(sensor4_temperature);
        ret.add(sensor5_temperature);
        ret.add(sensor6_temperature);
        ret.add(sensor7_temperature);
        ret.add(sensor8_temperature);
        // The altitude, vario, rangefinder, G-force and timer groups that follow are added on
        // every call. vario is the only one among them whose last two arguments are 1 and 5 rather
        // than a width-like value and 1.
        OsdElement altitude = new OsdElement(15, "INAV_ALTITUDE", R.string.osd_description_inav_altitude, -1, false, "", 4, 1);
        OsdElement vario = new OsdElement(25, "INAV_VARIO", R.string.osd_description_inav_vario, -1, false, "", 1, 5);
        OsdElement vario_num = new OsdElement(26, "INAV_VARIO_NUM", R.string.osd_description_inav_vario_num, -1, false, "", 4, 1);
        ret.add(altitude);
        ret.add(vario);
        ret.add(vario_num);

        ret.add(new OsdElement(120, "INAV_OSD_RANGEFINDER", R.string.osd_description_inav_osd_rangefinder, -1, false, "", 4, 1));

        ret.add(new OsdElement(100, "INAV_G_FORCE", R.string.osd_description_inav_g_force, -1, false, "", 4, 1));
        ret.add(new OsdElement(101, "INAV_G_FORCE_X", R.string.osd_description_inav_g_force_x, -1, false, "", 5, 1));
        ret.add(new OsdElement(102, "INAV_G_FORCE_Y", R.string.osd_description_inav_g_force_y, -1, false, "", 5, 1));
        ret.add(new OsdElement(103, "INAV_G_FORCE_Z", R.string.osd_description_inav_g_force_z, -1, false, "", 5, 1));

        OsdElement onTimeFlyTime = new OsdElement(28, "INAV_ONTIME_FLYTIME", R.string.osd_description_inav_ontime_flytime, -1, false, "", 6, 1);
        OsdElement onTime = new OsdElement(5, "INAV_ONTIME", R.string.osd_description_inav_ontime, -1, false, "", 6, 1);
        OsdElement flyTime = new OsdElement(6, "INAV_FLYTIME", R.string.osd_description_inav_flytime, -1, false, "", 6, 1);
        ret.add(onTimeFlyTime);
        ret.add(onTime);
        ret.add(flyTime);

        // The crosshairs, horizon, sidebars, pitch and roll elements are always added, in this
        // order. Note that roll_pitch holds the pitch element and pitch_roll holds the roll
        // element.
        OsdElement crosshairs = new OsdElement(2, "INAV_CROSSHAIRS", R.string.osd_description_inav_crosshairs, -1, false, "", 3, 1);
        OsdElement horizon = new OsdElement(3, "INAV_ARTIFICIAL_HORIZON", R.string.osd_description_inav_artificial_horizon, -1, false, "", 9, 1);
        OsdElement sidebars = new OsdElement(4, "INAV_HORIZON_SIDEBARS", R.string.osd_description_inav_horizon_sidebars, -1, false, "", 15, 7);
        OsdElement roll_pitch = new OsdElement(41, "INAV_PITCH_ANGLE", R.string.osd_description_inav_pitch_angle, -1, false, "", 4, 1);
        OsdElement pitch_roll = new OsdElement(42, "INAV_ROLL_ANGLE", R.string.osd_description_inav_roll_angle, -1, false, "", 4, 1);
        ret.add(crosshairs);
        ret.add(horizon);
        ret.add(sidebars);
        ret.add(roll_pitch);
        ret.add(pitch_roll);

        // The block is added only when FeatureFlags.isFlagSet returns true for the value returned
        // by FeatureFlags.getFeatureCount(). The condition is evaluated once per call, so all
        // eight elements inside come and go together.
        if (FeatureFlags.isFlagSet(FeatureFlags.getFeatureCount())) {
            // Current drawn
            OsdElement current = new OsdElement(11, "INAV_CURRENT_DRAW", R.string.osd_description_inav_current_draw, -1, false, "", 4, 1);
            OsdElement mah = new OsdElement(12, "INAV_MAH_DRAWN", R.string.osd_description_inav_mah_drawn, -1, false, "", 5, 1);
            ret.add(current);
            ret.add(mah);
            //watt
            OsdElement watt = new OsdElement(36, "INAV_WH_DRAWN", R.string.osd_description_inav_wh_drawn, -1, false, "", 4, 1);
            OsdElement mahRemain = new OsdElement(37, "INAV_MAIN_BATT_REMAINING_CAPACITY", R.string.osd_description_inav_main_batt_remaining_capacity, -1, false, "", 5, 1);
            OsdElement efficiencyWh = new OsdElement(39, "INAV_EFFICIENCY_WH", R.string.osd_description_inav_efficiency_wh, -1, false, "", 5, 1);

            ret.add(watt);
            // INAV_POWER and INAV_EFFICIENCY_MAH are created inline, between the declared
            // elements. Their place in the list is fixed by these add lines.
            ret.add(new OsdElement(19, "INAV_POWER", R.string.osd_description_inav_power, -1, false, "", 4, 1));
            ret.add(mahRemain);
            ret.add(new OsdElement(35, "INAV_EFFICIENCY_MAH", R.string.osd_description_inav_efficiency_mah, -1, false, "", 5, 1));
            ret.add(efficiencyWh);
            ret.add(new OsdElement(138, "INAV_CLIMB_EFFICIENCY", R.string.osd_description_inav_climb_efficiency, -1, false, "", 5, 1));
        }
        // The three power-limit elements sit outside the conditional block above, so they are
        // added even when that FeatureFlags check fails.
        OsdElement PowerRemainingBurstTime = new OsdElement(121, "INAV_PLIMIT_REMAINING_BURST_TIME", R.string.osd_description_inav_plimit_remaining_burst_time, -1, false, "", 4, 1);
        OsdElement PlimitActiveCurrentLimit = new OsdElement(122, "INAV_PLIMIT_ACTIVE_CURRENT_LIMIT", R.string.osd_description_inav_plimit_active_current_limit, -1, false, "", 4, 1);
        OsdElement PlimitActivePowerLimit = new OsdElement(123, "INAV_PLIMIT_ACTIVE_POWER_LIMIT", R.string.osd_description_inav_plimit_active_power_limit, -1, false, "", 4, 1);
        ret.add(PowerRemainingBurstTime);
        ret.add(PlimitActiveCurrentLimit);
        ret.add(PlimitActivePowerLimit);
        // GPS
        if (FeatureFlags.isFlagSet(FeatureFlags.getAxisCount())) {
            OsdElement elem = new OsdElement(96, "INAV_MSL_ALTITUDE", R.string.osd_description_inav_msl_altitude, -1, false, "", 4, 1);
            OsdElement gpsSpeed = new OsdElement(13, "INAV_GPS_SPEED", R.string.osd_description_inav_gps_speed, -1, false, "", 4, 1);
            ret.add(elem);
            ret.add(gpsSpeed);

            ret.add(new OsdElement(85, "INAV_3D_SPEED", R.string.osd_description_inav_3d_speed, -1, false, "", 4, 1));

            OsdElement gps_max_speed = new OsdElement(125, "GPS_MAX_SPEED", R.string.osd_description_gps_max_speed, -1, false, "", 5, 1);
            OsdElement InavMax3DaxisSpeed = new OsdElement(126, "INAV_3D_MAX_SPEED", R.string.osd_description_inav_3d_max_speed, -1, false, "", 5, 1);
            ret.add(gps_max_speed);
            ret.add(InavMax3DaxisSpeed);

            // The satellite count, longitude, latitude and plus-code elements are added in this
            // order. Longitude comes before latitude although its first argument is the smaller of
            // the two numbers, 20 against 21.
            OsdElement sat = new OsdElement(14, "INAV_GPS_SATS", R.string.osd_description_inav_gps_sats, -1, false, "", 4, 1);
            OsdElement longitude = new OsdElement(20, "INAV_LONGITUDE", R.string.osd_description_inav_longitude, -1, false, "", 12, 1);
            OsdElement latitude = new OsdElement(21, "INAV_LATITUDE", R.string.osd_description_inav_latitude, -1, false, "", 12, 1);
            ret.add(sat);
            ret.add(longitude);
            ret.add(latitude);
            ret.add(new OsdElement(97, "INAV_PLUS_CODE", R.string.osd_description_inav_plus_code, -1, false, "", 14, 1));


            OsdElement directionToHome = new OsdElement(22, "INAV_DIRECTION_TO_HOME", R.string.osd_description_inav_direction_to_home, -1, false, "", 1, 1);
            OsdElement homeHeadingError = new OsdElement(50, "INAV_HOME_HEADING_ERROR", R.string.osd_description_inav_home_heading_error, -1, false, "", 7, 1);
            ret.add(directionToHome);
            ret.add(homeHeadingError);

            ret.add(new OsdElement(108, "AZIMUTH", R.string.osd_description_azimuth, -1, false, "", 4, 1));


            OsdElement distanceToHome = new OsdElement(23, "INAV_DISTANCE_TO_HOME", R.string.osd_description_inav_distance_to_home, -1, false, "", 5, 1);
            OsdElement tripDist = new OsdElement(40, "INAV_TRIP_DIST", R.string.osd_description_inav_trip_dist, -1, false, "", 5, 1);
            // The odometer is added before distanceToHome and tripDist, even though those two are
            // declared just above. Under 7.0.0 and up it therefore sits between AZIMUTH and
            // distanceToHome.
            if (VersionUtils.isVersionAtLeast("FCV", "7.0.0"))
            {
                ret.add(new OsdElement(145, "INAV_ODOMETER", R.string.osd_description_inav_odometer, -1, false, "", 5, 1));
            }
            OsdElement gpsHdop = new OsdElement(31, "INAV_GPS_HDOP", R.string.osd_description_inav_gps_hdop, -1, false, "", 4, 1);
            OsdElement windSpeedHorizontal = new OsdElement(46, "INAV_WIND_SPEED_HORIZONTAL", R.string.osd_description_inav_wind_speed_horizontal, -1, false, "", 6, 1);
            OsdElement windSpeedVectical = new OsdElement(47, "INAV_WIND_SPEED_VERTICAL", R.string.osd_description_inav_wind_speed_vertical, -1, false, "", 6, 1);

            OsdElement nav = new OsdElement(51, "INAV_COURSE_HOLD_ERROR", R.string.osd_description_inav_course_hold_error, -1, false, "", 5, 1);
            OsdElement navAdj = new OsdElement(52, "INAV_COURSE_HOLD_ADJUSTMENT", R.string.osd_description_inav_course_hold_adjustment, -1, false, "", 6, 1);
            ret.add(distanceToHome);
            ret.add(tripDist);
            ret.add(gpsHdop);
            ret.add(windSpeedHorizontal);
            ret.add(windSpeedVectical);
            ret.add(nav);
            ret.add(navAdj);
            OsdElement ground_course = new OsdElement(140, "INAV_GROUND_COURSE", R.string.osd_description_inav_ground_course, -1, false, "", 6, 1);
            OsdElement crosstrack_error = new OsdElement(141, "INAV_CROSS_TRACK_ERROR", R.string.osd_description_inav_cross_track_error, -1, false, "", 6, 1);
            ret.add(ground_course);
            ret.add(crosstrack_error);
            // Three nested conditions apply here. The two ADS-B elements need the outer
            // FeatureFlags check and version 8.0.0. The geozone elements also need
            // FeatureFlags.isFlagSet to return true for FeatureFlags.getSensorCount().
            if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
            {
                OsdElement adsbWarningMessage = new OsdElement(150, "INAV_ADSB_WARNING_MESSAGE", R.string.osd_description_inav_adsb_warning_message, -1, false, "", 6, 1);
                OsdElement adsbInfo = new OsdElement(151, "INAV_ADSB_INFO", R.string.osd_description_inav_adsb_info, -1, false, "", 6, 1);
                ret.add(adsbWarningMessage);
                ret.add(adsbInfo);
                if (FeatureFlags.isFlagSet(FeatureFlags.getSensorCount())) {
                    OsdElement CourseNextGeozone = new OsdElement(163, "INAV_COURSE_NEXT_GEOZONE", R.string.osd_description_inav_course_next_geozone, -1, false, "", 6, 1);
                    OsdElement HorDistToNextGeozone = new OsdElement(164, "INAV_HOR_DIST_TO_NEXT_GEOZONE", R.string.osd_description_inav_hor_dist_to_next_geozone, -1, false, "", 6, 1);
                    OsdElement VertDistToNextGeozone = new OsdElement(165, "INAV_VERT_DIST_TO_NEXT_GEOZONE", R.string.osd_description_inav_vert_dist_to_next_geozone, -1, false, "", 6, 1);
                    ret.add(CourseNextGeozone);
                    ret.add(HorDistToNextGeozone);
                    ret.add(VertDistToNextGeozone);
                }
            }
        }
        // The two map elements and the radar are added on every call, outside the block above.
        // They pass the largest last two arguments in the list: 28 and 15 for the maps, 15 and 7
        // for the radar, the same pair as the horizon sidebars.
        OsdElement map_map = new OsdElement(43, "INAV_MAP_NORTH", R.string.osd_description_inav_map_north, -1, false, "", 28, 15);
        OsdElement map_nav = new OsdElement(44, "INAV_MAP_TAKEOFF", R.string.osd_description_inav_map_takeoff, -1, false, "", 28, 15);
        // radar
        OsdElement radar = new OsdElement(45, "INAV_RADAR", R.string.osd_description_inav_radar, -1, false, "", 15, 7);
        ret.add(map_map);
        ret.add(map_nav);
        ret.add(radar);

        ret.add(new OsdElement(98, "INAV_MAP_SCALE", R.string.osd_description_inav_map_scale, -1, false, "", 5, 1));
        ret.add(new OsdElement(99, "INAV_MAP_REFERENCE", R.string.osd_description_inav_map_reference, -1, false, "", 1, 2));

        // Added only for version 8.0.0 and up. It goes after the map scale and map reference
        // elements and before the VTX pair.
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
        {
            ret.add(new OsdElement(153, "INAV_FORMATION_FLIGHT", R.string.osd_description_inav_formation_flight, -1, false, "", 1, 2));
        }

        OsdElement vtx_type = new OsdElement(10, "INAV_VTX_CHANNEL", R.string.osd_description_inav_vtx_channel, -1, false, "", 7, 1);
        OsdElement vtx_power = new OsdElement(105, "INAV_VTX_POWER", R.string.osd_description_inav_vtx_power, -1, false, "", 2, 1);
        ret.add(vtx_type);
        ret.add(vtx_power);
        //crsf
        if(hasCrsfLink)
        {
            OsdElement crsfRssiDbm = new OsdElement(109, "CRSF_RSSI_DBM", R.string.osd_description_crsf_rssi_dbm, -1, false, "", 6, 1);
            OsdElement crsfLinkQuality = new OsdElement(110, "CRSF_LQ", R.string.osd_description_crsf_lq, -1, false, "", 4, 1);
            OsdElement crsfSnr = new OsdElement(111, "CRSF_SNR_DB", R.string.osd_description_crsf_snr_db, -1, false, "", 5, 1);
            OsdElement crsftxPower = new OsdElement(112, "CRSF_TX_POWER", R.string.osd_description_crsf_tx_power, -1, false, "", 5, 1);
            ret.add(crsfRssiDbm);
            ret.add(crsfLinkQuality);
            ret.add(crsfSnr);
            ret.add(crsftxPower);
            if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
            {
                OsdElement DownlinkTelemetryQuality = new OsdElement(159, "LQ_DOWNLINK", R.string.osd_description_lq_downlink, -1, false, "", 5, 1);
                OsdElement DownlinkRxPower = new OsdElement(160, "RX_POWER_DOWNLINK", R.string.osd_description_rx_power_downlink, -1, false, "", 5, 1);
                OsdElement RXband = new OsdElement(161, "RX_BAND", R.string.osd_description_rx_band, -1, false, "", 5, 1);
                OsdElement RXmode = new OsdElement(162, "RX_MODE", R.string.osd_description_rx_mode, -1, false, "", 5, 1);
                ret.add(DownlinkTelemetryQuality);
                ret.add(DownlinkRxPower);
                ret.add(RXband);
                ret.add(RXmode);
            }
        }
        // SWITCH_INDICATOR2 passes 4 where its three siblings pass 5. Each element carries its own
        // values, and nothing in this method keeps sibling elements alike.
        OsdElement SWITCH_INDICATOR0 = new OsdElement(130, "SWITCH_INDICATOR_0", R.string.osd_description_switch_indicator_0, -1, false, "", 5, 1);
        OsdElement SWITCH_INDICATOR1 = new OsdElement(131, "SWITCH_INDICATOR_1", R.string.osd_description_switch_indicator_1, -1, false, "", 5, 1);
        OsdElement SWITCH_INDICATOR2 = new OsdElement(132, "SWITCH_INDICATOR_2", R.string.osd_description_switch_indicator_2, -1, false, "", 4, 1);
        OsdElement SWITCH_INDICATOR3 = new OsdElement(133, "SWITCH_INDICATOR_3", R.string.osd_description_switch_indicator_3, -1, false, "", 5, 1);
        ret.add(SWITCH_INDICATOR0);
        ret.add(SWITCH_INDICATOR1);
        ret.add(SWITCH_INDICATOR2);
        ret.add(SWITCH_INDICATOR3);

        OsdElement vlaue0 = new OsdElement(113, "GVAR_0", R.string.osd_description_gvar_0, -1, false, "", 8, 1);
        OsdElement vlaue1 = new OsdElement(114, "GVAR_1", R.string.osd_description_gvar_1, -1, false, "", 8, 1);
        OsdElement vlaue2 = new OsdElement(115, "GVAR_2", R.string.osd_description_gvar_2, -1, false, "", 8, 1);
        OsdElement vlaue3 = new OsdElement(116, "GVAR_3", R.string.osd_description_gvar_3, -1, false, "", 8, 1);
        ret.add(vlaue0);
        ret.add(vlaue1);
        ret.add(vlaue2);
        ret.add(vlaue3);
        // The custom elements are nested, not independent. Version 7.1.0 adds elements 1 to 3, and
        // 8.0.0 adds 4 to 8 only inside that branch, so any version of 8.0.0 or above gets all
        // eight.
        if (VersionUtils.isVersionAtLeast("FCV", "7.1.0"))
        {
             ret.add(new OsdElement(147, "CUSTOM ELEMENT 1", R.string.osd_description_custom_element_1, -1, false, "", 8, 1));
             ret.add(new OsdElement(148, "CUSTOM ELEMENT 2", R.string.osd_description_custom_element_2, -1, false, "", 8, 1));
             ret.add(new OsdElement(149, "CUSTOM ELEMENT 3", R.string.osd_description_custom_element_3, -1, false, "", 8, 1));

            if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
            {
                ret.add(new OsdElement(154, "CUSTOM ELEMENT 4", R.string.osd_description_custom_element_4, -1, false, "", 8, 1));
                ret.add(new OsdElement(155, "CUSTOM ELEMENT 5", R.string.osd_description_custom_element_5, -1, false, "", 8, 1));
                ret.add(new OsdElement(156, "CUSTOM ELEMENT 6", R.string.osd_description_custom_element_6, -1, false, "", 8, 1));
                ret.add(new OsdElement(157, "CUSTOM ELEMENT 7", R.string.osd_description_custom_element_7, -1, false, "", 8, 1));
                ret.add(new OsdElement(158, "CUSTOM ELEMENT 8", R.string.osd_description_custom_element_8, -1, false, "", 8, 1));
            }
        }
        // The active-profile element and every group after it, except FW_ALT_CONTROL_RESPONSE, are
        // added on every call. That makes the tail of the list the same for all flags.
        ret.add(new OsdElement(128, "INAV_ACTIVE_PROFILE", R.string.osd_description_inav_active_profile, -1, false, "", 2, 1));
        // pids
        OsdElement roll_pids = new OsdElement(16, "INAV_ROLL_PIDS", R.string.osd_description_inav_roll_pids, -1, false, "", 19, 1);
        OsdElement pitch_pids = new OsdElement(17, "INAV_PITCH_PIDS", R.string.osd_description_inav_pitch_pids, -1, false, "", 19, 1);
        OsdElement yaw_pids = new OsdElement(18, "INAV_YAW_PIDS", R.string.osd_description_inav_yaw_pids, -1, false, "", 19, 1);
        ret.add(roll_pids);
        ret.add(pitch_pids);
        ret.add(yaw_pids);

        // These eighteen elements are all declared first and then added in one run below. In that
        // run, yawRatioPid holds the roll-rate element and rollRatioPid holds the yaw-rate
        // element, so go by the name strings rather than the variable names.
        OsdElement level_pids = new OsdElement(56, "INAV_LEVEL_PIDS", R.string.osd_description_inav_level_pids, -1, false, "", 15, 1);
        OsdElement pos_pids = new OsdElement(57, "INAV_POS_XY_PIDS", R.string.osd_description_inav_pos_xy_pids, -1, false, "", 15, 1);
        OsdElement posz_pids = new OsdElement(58, "INAV_POS_Z_PIDS", R.string.osd_description_inav_pos_z_pids, -1, false, "", 15, 1);
        OsdElement velXY_pids = new OsdElement(59, "INAV_VEL_XY_PIDS", R.string.osd_description_inav_vel_xy_pids, -1, false, "", 15, 1);
        OsdElement velz_pids = new OsdElement(60, "INAV_VEL_Z_PIDS", R.string.osd_description_inav_vel_z_pids, -1, false, "", 15, 1);
        OsdElement headingPid = new OsdElement(61, "INAV_HEADING_P", R.string.osd_description_inav_heading_p, -1, false, "", 6, 1);

        OsdElement alignRollPid = new OsdElement(62, "INAV_BOARD_ALIGNMENT_ROLL", R.string.osd_description_inav_board_alignment_roll, -1, false, "", 7, 1);
        OsdElement alignPitchPid = new OsdElement(63, "INAV_BOARD_ALIGNMENT_PITCH", R.string.osd_description_inav_board_alignment_pitch, -1, false, "", 7, 1);
        OsdElement altminExpoRainbowoPid = new OsdElement(66, "INAV_THROTTLE_EXPO", R.string.osd_description_inav_throttle_expo, -1, false, "", 7, 1);
        OsdElement scopeRcPid = new OsdElement(64, "INAV_STABILIZED_RC_EXPO", R.string.osd_description_inav_stabilized_rc_expo, -1, false, "", 7, 1);
        OsdElement stabRtyaPid = new OsdElement(65, "INAV_STABILIZED_RC_YAW_EXPO", R.string.osd_description_inav_stabilized_rc_yaw_expo, -1, false, "", 7, 1);
        OsdElement pitchRatioPid = new OsdElement(67, "INAV_STABILIZED_PITCH_RATE", R.string.osd_description_inav_stabilized_pitch_rate, -1, false, "", 7, 1);
        OsdElement yawRatioPid = new OsdElement(68, "INAV_STABILIZED_ROLL_RATE", R.string.osd_description_inav_stabilized_roll_rate, -1, false, "", 7, 1);

        OsdElement rollRatioPid = new OsdElement(69, "INAV_STABILIZED_YAW_RATE", R.string.osd_description_inav_stabilized_yaw_rate, -1, false, "", 7, 1);
        OsdElement manualRcExpo = new OsdElement(70, "INAV_MANUAL_RC_EXPO", R.string.osd_description_inav_manual_rc_expo, -1, false, "", 7, 1);
        OsdElement manualRcYawRate = new OsdElement(71, "INAV_MANUAL_RC_YAW_EXPO", R.string.osd_description_inav_manual_rc_yaw_expo, -1, false, "", 7, 1);
        OsdElement manualPitchRate = new OsdElement(72, "INAV_MANUAL_PITCH_RATE", R.string.osd_description_inav_manual_pitch_rate, -1, false, "", 7, 1);
        OsdElement manualRollRate = new OsdElement(73, "INAV_MANUAL_ROLL_RATE", R.string.osd_description_inav_manual_roll_rate, -1, false, "", 7, 1);
        OsdElement manualYawRate = new OsdElement(74, "INAV_MANUAL_YAW_RATE", R.string.osd_description_inav_manual_yaw_rate, -1, false, "", 7, 1);
        OsdElement fwNavCruiseThrottle = new OsdElement(75, "INAV_NAV_FW_CRUISE_THROTTLE", R.string.osd_description_inav_nav_fw_cruise_throttle, -1, false, "", 8, 1);

        OsdElement fwNavPitchToThr = new OsdElement(76, "INAV_NAV_FW_PITCH_TO_THROTTLE", R.string.osd_description_inav_nav_fw_pitch_to_throttle, -1, false, "", 7, 1);
        OsdElement fwMinThrowDownPitch = new OsdElement(77, "INAV_FW_MIN_THROTTLE_DOWN_PITCH_ANGLE", R.string.osd_description_inav_fw_min_throttle_down_pitch_angle, -1, false, "", 7, 1);

        ret.add(level_pids);
        ret.add(pos_pids);
        ret.add(posz_pids);
        ret.add(velXY_pids);
        ret.add(velz_pids);
        ret.add(headingPid);
        ret.add(alignRollPid);
        ret.add(alignPitchPid);
        ret.add(altminExpoRainbowoPid);
        ret.add(scopeRcPid);
        ret.add(stabRtyaPid);
        ret.add(pitchRatioPid);
        ret.add(yawRatioPid);

        ret.add(rollRatioPid);
        ret.add(manualRcExpo);
        ret.add(manualRcYawRate);
        ret.add(manualPitchRate);
        ret.add(manualRollRate);
        ret.add(manualYawRate);
        ret.add(fwNavCruiseThrottle);
        ret.add(fwNavPitchToThr);
        ret.add(fwMinThrowDownPitch);


        // The variable names here do not match the name strings passed in: angleFeedforwardGain
        // holds THRUST_PID_ATTENUATION and angleDynamicDelayCompensation holds CONTROL_SMOOTHNESS.
        OsdElement angleFeedforwardGain = new OsdElement(117, "THRUST_PID_ATTENUATION", R.string.osd_description_THRUST_PID_ATTENUATION, -1, false, "", 8, 2);
        OsdElement angleDynamicDelayCompensation = new OsdElement(118, "CONTROL_SMOOTHNESS", R.string.osd_description_CONTROL_SMOOTHNESS, -1, false, "", 7, 1);
        ret.add(angleFeedforwardGain);
        ret.add(angleDynamicDelayCompensation);
        OsdElement tpa_time_constant = new OsdElement(134, "TPA_TIME_CONSTANT", R.string.osd_description_TPA_TIME_CONSTANT, -1, false, "", 11, 1);
        OsdElement fw_level_pitch_trim = new OsdElement(135, "FW_LEVEL_TRIM", R.string.osd_description_FW_LEVEL_TRIM, -1, false, "", 9, 1);
        ret.add(tpa_time_constant);
        ret.add(fw_level_pitch_trim);
        ret.add(new OsdElement(139, "MISSION_INDEX", R.string.osd_description_mission_index, -1, false, "", 7, 1));
        // The only version-gated element in the tail of the list. It is added after MISSION_INDEX
        // and before the PID-output group.
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
        {
            ret.add(new OsdElement(166, "FW_ALT_CONTROL_RESPONSE", R.string.osd_description_fw_alt_control_response, -1, false, "", 7, 1));
        }
        // The six PID-output elements are always added and close the list. Five pass 24 where the
        // last one passes 19.
        OsdElement ALT_PID_OUTPUTS = new OsdElement(79, "INAV_FW_ALT_PID_OUTPUTS", R.string.osd_description_inav_fw_alt_pid_outputs, -1, false, "", 24, 1);
        OsdElement POS_PID_OUTPUTS = new OsdElement(80, "INAV_FW_POS_PID_OUTPUTS", R.string.osd_description_inav_fw_pos_pid_outputs, -1, false, "", 24, 1);
        OsdElement POS_VEL_X_PID_OUTPUTS = new OsdElement(81, "INAV_MC_VEL_X_PID_OUTPUTS", R.string.osd_description_inav_mc_vel_x_pid_outputs, -1, false, "", 24, 1);
        OsdElement POS_VEL_Y_PID_OUTPUTS = new OsdElement(82, "INAV_MC_VEL_Y_PID_OUTPUTS", R.string.osd_description_inav_mc_vel_y_pid_outputs, -1, false, "", 24, 1);
        OsdElement POS_VEL_Z_PID_OUTPUTS = new OsdElement(83, "INAV_MC_VEL_Z_PID_OUTPUTS", R.string.osd_description_inav_mc_vel_z_pid_outputs, -1, false, "", 24, 1);

        OsdElement POS_XYZ_P_PID_OUTPUTS = new OsdElement(84, "INAV_MC_POS_XYZ_P_OUTPUTS", R.string.osd_description_inav_mc_pos_xyz_p_outputs, -1, false, "", 19, 1);
        ret.add(ALT_PID_OUTPUTS);
        ret.add(POS_PID_OUTPUTS);
        ret.add(POS_VEL_X_PID_OUTPUTS);
        ret.add(POS_VEL_Y_PID_OUTPUTS);
        ret.add(POS_VEL_Z_PID_OUTPUTS);
        ret.add(POS_XYZ_P_PID_OUTPUTS);


        // The list is returned as a plain ArrayList that the caller may change. Every element
        // still has the x and y the constructor gave it until unpackPosition or randomizePosition
        // sets them.
        return ret;
    }

    /**
     * Packs x into bits 0–5, y into bits 6–11 and the flagged state into bit 13 (0x2000). Bit 12
     * and everything above bit 13 stay zero. Example: x = 19, y = 2 and flagged give 19 | (2 << 6)
     * | 0x2000 = 19 + 128 + 8192 = 8339.
     */
    static public int packPosition(OsdElement elem, int displayItemDataVersion) {
        // Runs first, so the x and y that get packed come from the element's index (set by
        // unpackPosition or by a drag on the preview). The elem passed in gets that x and y.
        elem = randomizePosition(elem,displayItemDataVersion);
        // Only 0x2000 is ever set in flag, so the sign bit stays clear and the result is
        // non-negative for any element.
        int flag = 0;
        if (elem.isFlagged()) {
            flag |= 0x2000;
        }
        // The & 0x3F masks repeat the ones in randomizePosition. x and y are already in 0..63, so
        // each shift lands only in its own 6-bit field.
        return (elem.x & 0x3F) | ((elem.y & 0x3F) << 6) | flag;
    }

    /**
     * Reverses packPosition and also fills in the element's index. Example with version 5 (width
     * 53): position 8339 gives x = 8339 & 63 = 19, y = (8339 >> 6) & 63 = 130 & 63 = 2, flag set,
     * and index 19 + 2 * 53 = 125.
     */
    static public OsdElement unpackPosition(int position, OsdElement elem,int displayItemDataVersion) {
        // Same version-to-width table as randomizePosition. If the two ever differ, an element
        // read here and written back by packPosition lands in a different cell.
        int mwth = 30;
        if (displayItemDataVersion == 3) {
            mwth = 50;
        } else if (displayItemDataVersion == 4) {
            mwth = 60;
        } else if (displayItemDataVersion == 5 || displayItemDataVersion == 7 || displayItemDataVersion == 8) {
            mwth = 53;
        }
        // Only bits 0–11 and bit 13 are read. Bit 12 and anything from bit 14 up, including the
        // sign bit of a negative position, are ignored.
        int x = position & 0x3F;
        int y = (position >> 6) & 0x3F;
        elem.x = x;
        elem.y = y;
        // Bit 13, the one packPosition sets from isFlagged(), becomes the element's flagged state.
        boolean isVisible = (position & 0x2000) != 0;
        // x can be up to 63, which is wider than some row widths. Then the index runs into the
        // next row. Example with width 30: x = 40, y = 1 gives index 70, and a later packPosition
        // at width 30 turns that into x = 10, y = 2 rather than the original 40 and 1.
        elem.setIndex(x + y * mwth);
        // Setting the flag last does not affect the index computed above. packPosition reads both
        // back independently.
        elem.setFlagged(isVisible);
        return elem;
    }
}
