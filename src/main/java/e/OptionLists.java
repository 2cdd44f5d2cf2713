/*
 * Every getter builds its list or array from literals on each call, so callers never share an
 * instance and cannot change one another's choices. Array position is the firmware value: a stored
 * 3 in a choice array is the element at index 3. The nested classes hold one entry each in final
 * fields and can be constructed only within package e. Lists built by Arrays.asList are
 * fixed-size; only getServoRates returns a list a caller may grow or shrink.
 */
package e;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The INAV screens' fixed choice lists (firmware tables by index): features by bit, sensor and
 * GPS choices, gyro low-pass options, ESC protocols with their update rates, servo rates and the
 * navigation settings' names.
 */
public class OptionLists {

    /**
     * One feature row: bit is its position in the 32-bit feature mask, and group decides whether
     * it gets its own switch or a row among the "other" ones.
     */
    public static class FeatureOption {
        final int bit;
        final String group, name, description;

        FeatureOption(int bit, String group, String name, String description) {
            this.bit = bit;
            this.group = group;
            this.name = name;
            this.description = description;
        }

        public int getBit() { return bit; }
        public String getGroup() { return group; }
        public String getName() { return name; }
        public String getDescription() { return description; }
    }

    public static class LpfOption {
        final String label;
        /**
         * Stored as an int, and getSamplePeriod widens it to double for arithmetic.
         */
        final int samplePeriod;

        LpfOption(String label, int samplePeriod) {
            this.label = label;
            this.samplePeriod = samplePeriod;
        }

        public String getLabel() { return label; }
        /** Gyro sample period in µs. */
        public double getSamplePeriod() { return samplePeriod; }
    }

    public static class EscProtocol {
        final String name, info;
        final List<Integer> rates;

        EscProtocol(String name, String info, Integer... rates) {
            this.name = name;
            this.info = info;
            // Arrays.asList wraps the varargs array, so getRates returns a fixed-size list: add or
            // remove throws UnsupportedOperationException, while set would write through to the
            // array.
            this.rates = Arrays.asList(rates);
        }

        public String getName() { return name; }
        public String getInfo() { return info; }
        public List<Integer> getRates() { return rates; }
    }

    /** CURRENT_METER, GPS and VBAT have their own switches; the "other" ones get a row each. */
    public static List<FeatureOption> getFeatures(Context context) {
        // Bits missing from this list, such as 3, 5, 8 and 9, get no row at all. Example: bit 11
        // is CURRENT_METER in group battery, so it appears under the battery switch rather than
        // among the others.
        return Arrays.asList(
                new FeatureOption(0, "other", "THR_VBAT_COMP", "Throttle compensation by battery voltage"),
                new FeatureOption(1, "battery", "VBAT", "Battery voltage monitoring"),
                new FeatureOption(2, "other", "TX_PROF_SEL", "Profile selection by stick command"),
                new FeatureOption(4, "other", "MOTOR_STOP", "Don't spin the motors when armed"),
                new FeatureOption(6, "other", "SOFTSERIAL", "Enable CPU based serial ports"),
                new FeatureOption(7, "gps", "GPS", "GPS for navigation and telemetry"),
                new FeatureOption(10, "other", "TELEMETRY", "Telemetry output"),
                new FeatureOption(11, "battery", "CURRENT_METER", "Battery current monitoring"),
                new FeatureOption(12, "other", "REVERSIBLE_MOTORS", "Reversible motors (3D)"),
                new FeatureOption(15, "other", "RSSI_ADC", "Analog RSSI input"),
                new FeatureOption(16, "other", "LED_STRIP", "Multi-color RGB LED strip support"),
                new FeatureOption(17, "other", "DASHBOARD", "OLED screen display"),
                new FeatureOption(19, "other", "BLACKBOX", "Blackbox flight data recorder"),
                new FeatureOption(22, "other", "AIRMODE", "Permanently enable AIRMODE"),
                new FeatureOption(24, "other", "VTX", "Video transmitter control"),
                new FeatureOption(28, "other", "PWM_OUTPUT_ENABLE", "Enable motor and servo outputs"),
                new FeatureOption(29, "other", "OSD", "On-screen display"),
                new FeatureOption(30, "other", "FW_LAUNCH", "Permanently enable launch mode"),
                new FeatureOption(31, "other", "FW_AUTOTRIM", "Continuous servo auto-trim"));
    }

    public static String[] getMagAlignOptions() {
        // The index is the alignment value: 0 is Default, 1 to 4 rotate, 5 to 8 rotate and flip,
        // so a stored 6 shows "CW 90° flip".
        return new String[]{"Default", "CW 0°", "CW 90°", "CW 180°", "CW 270°",
                "CW 0° flip", "CW 90° flip", "CW 180° flip", "CW 270° flip"};
    }

    public static String[] getGpsProtocols() {
        // Position is the protocol number, from NMEA at 0 to MSP at 6; a value of 7 or more has no
        // entry here.
        return new String[]{"NMEA", "UBLOX", "I2C-NAV", "DJI NAZA", "UBLOX7", "MTK", "MSP"};
    }

    public static String[] getSbasModes() {
        // Autodetect is 0 and Disabled is 5; a stored value indexes straight into this array.
        return new String[]{"Autodetect", "European EGNOS", "North American WAAS", "Japanese MSAS", "Indian GAGAN", "Disabled"};
    }

    /** Firmware before 3.0.0: the 256 Hz filter samples every 125 µs, the others every 1000 µs. */
    public static List<LpfOption> getGyroLpfOptions() {
        // Example: the 125 µs period is 8000 samples per second, and the 1000 µs entries are 1000
        // per second.
        return Arrays.asList(new LpfOption("256Hz", 125), new LpfOption("188Hz", 1000), new LpfOption("98Hz", 1000),
                new LpfOption("42Hz", 1000), new LpfOption("20Hz", 1000), new LpfOption("10Hz", 1000));
    }

    public static List<EscProtocol> getEscProtocols() {
        // Position is the protocol number, and the rates are the choices offered for that
        // protocol. Example: index 2, ONESHOT42, offers five rates from 400 to 8000, while the
        // DSHOT entries offer just one rate each.
        return Arrays.asList(
                new EscProtocol("STANDARD", "", 50, 100, 200, 400),
                new EscProtocol("ONESHOT125", "", 400, 1000, 2000),
                new EscProtocol("ONESHOT42", "", 400, 1000, 2000, 4000, 8000),
                new EscProtocol("MULTISHOT", "", 400, 1000, 2000, 4000, 8000),
                new EscProtocol("BRUSHED", "", 8000, 16000, 32000),
                new EscProtocol("DSHOT150", "", 4000),
                new EscProtocol("DSHOT300", "", 8000),
                new EscProtocol("DSHOT600", "", 16000),
                new EscProtocol("DSHOT1200", "", 16000),
                new EscProtocol("SERIALSHOT", "", 4000));
    }

    public static List<Integer> getServoRates() {
        // Wrapped in a new ArrayList, unlike the other lists here, so a caller may add or remove
        // rates without affecting later calls.
        return new ArrayList<>(Arrays.asList(50, 60, 100, 200, 250, 300));
    }

    /** The lists are built in; ready for any variant. */
    public static boolean load(int variant) {
        // Ignores variant and returns true whenever the built-in ESC list has entries; with ten
        // entries, that is always.
        return !getEscProtocols().isEmpty();
    }

    public static String[] rthAltControlModes() {
        // Index order is the firmware value: 0 is Current, 5 is "At least, linear descent".
        return new String[]{"Current", "Extra", "Fixed", "Max", "At least", "At least, linear descent"};
    }

    public static String[] rthAllowLandingOptions() {
        // Never is 0, Always is 1 and "Only on failsafe" is 2.
        return new String[]{"Never", "Always", "Only on failsafe"};
    }

    public static String[] userControlModes() {
        // Attitude is 0 and Cruise is 1.
        return new String[]{"Attitude", "Cruise"};
    }
}
