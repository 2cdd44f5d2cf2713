/*
 * Constants bound the band and channel ranges. getBands builds a new list on each call, numbering
 * the five band names from BAND_MIN upward. The two power methods choose the allowed power range
 * from the device type, and any type without a constant here falls to the default branch.
 */
package e;

import java.util.ArrayList;
import java.util.List;

/**
 * The INAV video transmitter table the configuration page offers: bands 1-5, channels 1-8, and
 * the power levels each device type takes (RTC6705 1, SmartAudio 3, Tramp 4; 0xFF unknown).
 */
public class VtxTable {
    public static final int DEVICE_UNKNOWN = 0xFF;
    public static final int DEVICE_RTC6705 = 1;
    public static final int DEVICE_SMARTAUDIO = 3;
    public static final int BAND_MIN = 1;
    public static final int BAND_MAX = 5;
    public static final int CHANNEL_MIN = 1;
    public static final int CHANNEL_MAX = 8;

    public static class VtxBand {
        final String name;
        final int number;

        VtxBand(String name, int number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }
    }

    public static List<VtxBand> getBands() {
        List<VtxBand> bands = new ArrayList<>();
        String[] names = {"Boscam A", "Boscam B", "Boscam E", "Fatshark", "Raceband"};
        // Numbers follow list order: Boscam A is 1 and Raceband is 5, which equals BAND_MAX.
        for (int i = 0; i < names.length; i++) bands.add(new VtxBand(names[i], BAND_MIN + i));
        return bands;
    }

    public static int getMinPower(int deviceType) {
        // Only SmartAudio starts at 0; every other type, including the unknown 0xFF, starts at 1.
        return deviceType == DEVICE_SMARTAUDIO ? 0 : 1;
    }

    public static int getMaxPower(int deviceType) {
        // RTC6705 tops out at 3, SmartAudio at 4 and any other type at 5, so SmartAudio offers
        // levels 0 to 4 and RTC6705 offers 1 to 3.
        return deviceType == DEVICE_RTC6705 ? 3 : deviceType == DEVICE_SMARTAUDIO ? 4 : 5;
    }
}
