/*
 * Builds the option label lists a configuration screen can offer for motor protocols, gyro and
 * loop rates, serial receiver protocols and radio protocols. Entries are chosen by VersionUtils
 * checks, mostly against "API" with one against "FCV", and one entry also depends on
 * MspProtocol.getFirmwareTag. Each list method returns a fresh String array in the order of its
 * add calls, so an entry's position shifts whenever a check before it changes result. getGyroRates
 * and getLoopRates read MspProtocol.frameCount, and getLoopRates formats every entry through
 * formatFrequency.
 */
package app.config;

import app.msp.MspProtocol;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigOptions {

    /**
     * Label for the rate that is baseFreq divided by multiplier; a zero baseFreq gives the
     * relative label instead, e.g. multiplier 4 gives "Gyro / 4".
     */
    public static String formatFrequency(int multiplier, double baseFreq) {
        if (baseFreq == 0) {
            return "Gyro / " + multiplier;
        }
        // The quotient is scaled by 100 before StringUtils.formatDecimal and divided by 100 after
        // parsing, so formatDecimal must return text Double.parseDouble accepts. E.g. baseFreq 8
        // and multiplier 3: 8 / 3 * 100 is 266.66..., which goes through formatDecimal and
        // parseDouble and is divided back by 100 before formatNumber builds the text.
        String formatted = StringUtils.formatDecimal(((baseFreq / multiplier) * 100));
        return StringUtils.formatNumber(Double.parseDouble(formatted) / 100) + " kHz";
    }

    /**
     * Four labels are always present, BRUSHED needs API 1.20.0 and the DSHOT group needs 1.31.0;
     * e.g. API 1.40.0 yields ten entries ending DSHOT600, DSHOT1200, PROSHOT1000.
     */
    public static String[] getMotorProtocols() {
        List<String> items = new ArrayList<>();

        items.add("PWM");
        items.add("ONESHOT125");
        items.add("ONESHOT42");
        items.add("MULTISHOT");

        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            items.add("BRUSHED");
        }

        if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
            items.add("DSHOT150");
            items.add("DSHOT300");
            items.add("DSHOT600");

            // DSHOT1200 is offered only for API versions from 1.31.0 up to, but not including,
            // 1.42.0.
            if (VersionUtils.isVersionBelow("API", "1.42.0")) {
                items.add("DSHOT1200");
            }
            if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                items.add("PROSHOT1000");
            }
            // DISABLED needs API 1.43.0 and, being the last add inside the 1.31.0 block, always
            // comes last.
            if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                items.add("DISABLED");
            }
        }

        return items.toArray(new String[0]);
    }

    /**
     * From API 1.43.0 this returns a single label, MspProtocol.frameCount divided by 1000 (e.g.
     * 8000 gives 8 before formatNumber), or "No gyro" when that count is zero; older versions get
     * eight labels, 8/1 to 8/8 kHz, from formatFrequency.
     */
    public static String[] getGyroRates(boolean gyroSyncEnabled) {
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            int frameTime = MspProtocol.frameCount;
            return new String[]{ frameTime == 0 ? "No gyro" : StringUtils.formatNumber((double)frameTime / 1000) + " kHz" };
        }

        String[] result = new String[8];
        for (int i = 1; i <= 8; i++) {
            result[i - 1] = formatFrequency(i, 8);
        }

        return result;
    }

    /**
     * Entry i-1 is the base frequency divided by i. From API 1.43.0 the base is
     * MspProtocol.frameCount / 1000, so a zero count makes every entry "Gyro / i"; older versions
     * use 8 / gyroRate, e.g. gyroRate 2 gives base 4 and quotients 4, 2, 1.333..., 1, down to 0.5.
     */
    public static String[] getLoopRates(boolean gyroSyncEnabled, int gyroRate) {
        double baseFreq = VersionUtils.isVersionAtLeast("API", "1.43.0")
                ? MspProtocol.frameCount / 1000d
                : 8 / (double)gyroRate;

        String[] result = new String[8];
        for (int i = 1; i <= 8; i++) {
            result[i - 1] = formatFrequency(i, baseFreq);
        }

        return result;
    }

    /**
     * From API 1.46.0 the first entry is NONE and SPEKTRUM1024 moves near the end, after IRC
     * GHOST. Later entries sit in nested checks, so each also requires every enclosing version;
     * MAVLINK, for instance, needs all checks from 1.24.0 up to 1.47.0 to pass.
     */
    public static String[] getSerialRxProtocols() {
        List<String> items = new ArrayList<>();

        if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
            items.add("NONE");
        } else {
            items.add("SPEKTRUM1024");
        }
        items.add("SPEKTRUM2048");

        items.add("SBUS");
        items.add("SUMD");
        items.add("SUMH");
        items.add("XBUS_MODE_B");
        items.add("XBUS_MODE_B_RJ01");

        if (VersionUtils.isVersionAtLeast("API", "1.15.0")) {
            items.add("IBUS");
        }

        // Tags "BTFL" or "BTTR" need "FCV" 2.6.0 and tag "CLFL" needs API 1.31.0; any other tag
        // never gets JETIEXBUS.
        if (((MspProtocol.getFirmwareTag().equals("BTFL") || MspProtocol.getFirmwareTag().equals("BTTR"))
                && VersionUtils.isVersionAtLeast("FCV", "2.6.0"))
                || (MspProtocol.getFirmwareTag().equals("CLFL")
                && VersionUtils.isVersionAtLeast("API", "1.31.0"))) {
            items.add("JETIEXBUS");
        }

        if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
            items.add("CRSF");
        }

        if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
            items.add("SPEKTRUM2048/SRXL");

            if (VersionUtils.isVersionAtLeast("API", "1.35.0")) {
                items.add("TARGET_CUSTOM");

                if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
                    // The same protocol is labelled FPORT from API 1.46.0 and FrSky FPort before
                    // that.
                    if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                        items.add("FPORT");
                    } else {
                        items.add("FrSky FPort");
                    }

                    if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                        items.add("SPEKTRUM SRXL2");

                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            items.add("IRC GHOST");

                            if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                                items.add("SPEKTRUM1024");

                                if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                                    items.add("MAVLINK");
                                }
                            }
                        }
                    }
                }
            }
        }

        return items.toArray(new String[0]);
    }

    /**
     * Empty below API 1.31.0; each deeper check appends another group, so API 1.41.0 returns the
     * nine base entries, four from 1.37.0 and three from 1.41.0.
     */
    public static String[] getRadioProtocols() {
        List<String> items = new ArrayList<>();

        if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
            items.add("NRF24_V202_250K");
            items.add("NRF24_V202_1M");

            items.add("NRF24_SYMA_X");
            items.add("NRF24_SYMA_X5C");

            items.add("NRF24_CX10");
            items.add("CX10A");
            items.add("NRF24_H8_3D");
            items.add("NRF24_INAV");

            items.add("FRSKY_D");

            if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
                items.add("FRSKY_X");
                items.add("A7105_FLYSKY");
                items.add("A7105_FLYSKY_2A");
                items.add("NRF24_KN");

                if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
                    items.add("SFHSS");
                    items.add("SPEKTRUM");
                    items.add("FRSKY_X_LBT");

                    if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                        items.add("REDPINE");

                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            items.add("FRSKY_X_V2");
                            items.add("FRSKY_X_LBT_V2");
                            items.add("EXPRESSLRS");
                        }
                    }
                }
            }
        }

        return items.toArray(new String[0]);
    }

}
