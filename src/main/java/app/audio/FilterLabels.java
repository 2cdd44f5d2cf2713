/*
 * Lookup lists that turn header numbers into names: a list position is the number the log uses, so
 * filter type 1 reads "BIQUAD", and parseFirmware stores the position of the revision's first
 * word.
 */
package app.audio;

import java.util.Arrays;
import java.util.List;

/**
 * Names the blackbox analyzer shows for numbers in the log header: the filter types (the
 * "*_type" settings) and the firmware types (Config.firmwareType).
 */
public abstract class FilterLabels {

    public static final List filterTypeNames = Arrays.asList("PT1", "BIQUAD", "PT2", "PT3");

    /** Index 0 is an unknown firmware; FirmwareFormat sets the others from "Firmware revision". */
    public static final List firmwareNames = Arrays.asList("Unknown", "Baseflight", "Cleanflight", "Betaflight", "INAV");
}
