/*
 * Turns log field names such as "gyroADC[1]" into chart labels, and formats field values as text
 * with units. The static part is built once, at class load: a table from base name to label, and
 * one debug-label map shared by every firmware name. Each getDisplayName call also records, per
 * instance, the label back to its field in displayNames. For bracket indexes 0 to 3 it also
 * records the field's colour in colors, so both maps only hold fields already named through the
 * same instance. formatFieldValue keeps no state.
 */
package app.audio;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Names, colours and value texts of the log's fields for the blackbox analyzer. getDisplayName
 * records each name it gives in displayNames (shown name to field), which the chart legend is
 * looked up by.
 */
public class FieldNameTable {

    /** Per firmware name (FilterLabels.firmwareNames): the labels of the debug fields. */
    public static final Map labelMaps = new HashMap();

    /**
     * Indexed by the bracket number, so "gyroADC[2]" reads Yaw and index 3 gives Throttle.
     */
    private static final String[] AXES = {"Roll", "Pitch", "Yaw", "Throttle"};
    /**
     * Parallel to AXES and chosen by bracket index alone, so "motor[0]" gets the same colour as
     * Roll.
     */
    private static final int[] AXIS_COLORS = {Color.rgb(255, 82, 82), Color.rgb(94, 194, 98), Color.rgb(66, 165, 245), Color.rgb(255, 209, 0)};
    /**
     * Bit n of the flight mode flags stands for entry n; bits past the last entry are ignored.
     */
    private static final String[] FLIGHT_MODES = {"ANGLE", "HORIZON", "MAG", "BARO", "GPS_HOME", "GPS_HOLD", "HEADFREE", "AUTOTUNE", "PASSTHRU", "RANGEFINDER", "FAILSAFE"};
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        String[][] names = {
                {"loopIteration", "Loop iteration"}, {"time", "Time"}, {"axisP", "PID P"}, {"axisI", "PID I"},
                {"axisD", "PID D"}, {"axisF", "PID F"}, {"rcCommand", "RC Command"}, {"rcCommands", "RC Rate"},
                {"setpoint", "Setpoint"}, {"vbatLatest", "Battery volt."}, {"amperageLatest", "Amperage"},
                {"baroAlt", "Barometer"}, {"rssi", "RSSI"}, {"gyroADC", "Gyro"}, {"accSmooth", "Accel."},
                {"magADC", "Compass"}, {"motor", "Motor"}, {"debug", "Debug"}, {"heading", "Heading"},
                {"flightModeFlags", "Flight mode"}, {"stateFlags", "State"}, {"failsafePhase", "Failsafe"},
        };
        // A repeated key would keep its last label.
        for (String[] name : names) NAMES.put(name[0], name[1]);
        Map<String, String> debug = new HashMap<>();
        debug.put("debug[all]", "Debug");
        for (int i = 0; i < 4; i++) debug.put("debug[" + i + "]", "Debug [" + i + "]");
        // Every firmware name maps to this one map instance, so a change to any entry shows under
        // all firmwares.
        for (Object firmware : FilterLabels.firmwareNames) labelMaps.put(firmware, debug);
    }

    /**
     * Keyed by label; when two fields get the same label, the later field replaces the earlier
     * one.
     */
    public Map displayNames = new HashMap();
    public Map colors = new HashMap();

    /** "gyroADC[1]" gives "Gyro [Pitch]", "motor[2]" "Motor [2]", a debug field its firmware's label. */
    public String getDisplayName(String field, int firmwareType) {
        int bracket = field.indexOf('[');
        // Requiring bracket > 0 keeps a name that starts with "[" whole.
        String base = bracket > 0 ? field.substring(0, bracket) : field;
        int index = -1;
        if (bracket > 0 && field.endsWith("]")) {
            try {
                // A non-numeric index such as "gyroADC[x]" leaves index at -1, giving the plain
                // label "Gyro".
                index = Integer.parseInt(field.substring(bracket + 1, field.length() - 1));
            } catch (NumberFormatException ignored) {
            }
        }
        String name;
        Map debug = (Map) labelMaps.get(FirmwareFormat.formatFirmware(firmwareType));
        // Only debug indexes present in the map get its label; "debug[7]" falls through to the
        // table below and gives "Debug [7]".
        if (base.equals("debug") && debug != null && debug.get(field) != null) {
            name = (String) debug.get(field);
        } else if (NAMES.containsKey(base)) {
            // "gyroADC[5]" is past AXES and gives "Gyro [5]"; motor and debug fields always show
            // the number.
            boolean axis = index >= 0 && index < AXES.length && !base.equals("motor") && !base.equals("debug");
            name = NAMES.get(base) + (index < 0 ? "" : " [" + (axis ? AXES[index] : String.valueOf(index)) + "]");
        } else {
            // A base not in the table is shown as the raw field name.
            name = field;
        }
        if (index >= 0 && index < AXIS_COLORS.length) {
            colors.put(field, AXIS_COLORS[index]);
        }
        displayNames.put(name, field);
        return name;
    }

    /**
     * The value with its unit, or the flight modes for flightModeFlags; empty for a field without
     * a unit, which callers show as a plain number.
     */
    public static String formatFieldValue(BlackboxLog log, String field, double value, int flightModeFlags) {
        if (field.equals("flightModeFlags")) {
            StringBuilder modes = new StringBuilder();
            for (int bit = 0; bit < FLIGHT_MODES.length; bit++) {
                if ((flightModeFlags & (1 << bit)) != 0) modes.append(modes.length() > 0 ? "|" : "").append(FLIGHT_MODES[bit]);
            }
            // Flags 5 set bits 0 and 2 and give "ANGLE|MAG"; no set bit gives "ACRO".
            return modes.length() > 0 ? modes.toString() : "ACRO";
        }
        if (field.equals("time")) {
            // Time is divided by 1000 into milliseconds, so 61500000 gives "1:01.500".
            return MathUtil.formatTime(value / 1000.0, true);
        }
        if (field.startsWith("motor[")) {
            return MathUtil.format(Math.round(log.toMotorPercent(value))) + " %";
        }
        if (field.equals("vbatLatest")) {
            // Stored in hundredths: 1680 gives "16.8 V".
            return MathUtil.format(value / 100.0) + " V";
        }
        if (field.equals("amperageLatest")) {
            return MathUtil.format(value / 100.0) + " A";
        }
        if (field.startsWith("heading[")) {
            // Radians, rounded to whole degrees.
            return MathUtil.format(Math.round(Math.toDegrees(value))) + " °";
        }
        return "";
    }

    /**
     * Gives the same result as formatFieldValue for the same arguments.
     */
    public static String formatValue(BlackboxLog log, String field, double value, int flightModeFlags) {
        return formatFieldValue(log, field, value, flightModeFlags);
    }
}
