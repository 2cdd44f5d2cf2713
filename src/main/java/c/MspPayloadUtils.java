/*
 * Converts between the ESC settings block and name/value pairs. toMap decodes a read block into a
 * LinkedHashMap, toValues flattens it in that same order, and toBlock rebuilds the 0x70 bytes from
 * those values by position. offset and size locate each field for both directions and for
 * EscPassthrough.writeValue, so the order of NAMES is the layout itself and must not be changed.
 */
package c;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ESC settings block as the 4-way interface reads it (BLHeli layout): 0x70 bytes kept at
 * flash address 0x1A00 (EEPROM address 0 on Atmel ESCs), erased by 0x200-byte pages. The
 * outputs page passes settingsLength as the flash address and settingsAddress as the byte count.
 */
public class MspPayloadUtils {
    public static final int settingsLength = 0x1A00;
    public static final int blockLength = 0x200;
    public static final int settingsAddress = 0x70;

    static final String[] NAMES = {"MAIN_REVISION", "SUB_REVISION", "LAYOUT_REVISION", "P_GAIN", "I_GAIN",
            "GOVERNOR_MODE", "LOW_VOLTAGE_LIMIT", "MOTOR_GAIN", "MOTOR_IDLE", "STARTUP_POWER", "PWM_FREQUENCY",
            "MOTOR_DIRECTION", "INPUT_PWM_POLARITY", "MODE", "PROGRAMMING_BY_TX", "REARM_AT_START",
            "GOVERNOR_SETUP_TARGET", "STARTUP_RPM", "STARTUP_ACCEL", "VOLT_COMP", "COMMUTATION_TIMING",
            "DAMPING_FORCE", "GOVERNOR_RANGE", "STARTUP_METHOD", "PPM_MIN_THROTTLE", "PPM_MAX_THROTTLE",
            "BEEP_STRENGTH", "BEACON_STRENGTH", "BEACON_DELAY", "THROTTLE_RATE", "DEMAG_COMPENSATION",
            "BEC_VOLTAGE_HIGH", "PPM_CENTER_THROTTLE", "SPOOLUP_TIME", "TEMPERATURE_PROTECTION",
            "LOW_RPM_POWER_PROTECTION", "PWM_INPUT", "PWM_DITHER", "BRAKE_ON_STOP", "LED_CONTROL",
            "LAYOUT", "MCU", "NAME"};

    /** Offset of the index-th field; MODE takes 2 bytes, the last three are 16-character texts. */
    static int offset(int index) {
        // LAYOUT, MCU and NAME land at 0x40, 0x50 and 0x60, and NAME ends exactly at 0x70. Below
        // those, every field after MODE moves up one byte: PROGRAMMING_BY_TX (14) is at 15 and
        // LED_CONTROL (39) is at 40.
        if (index >= 40) return 0x40 + 16 * (index - 40);
        return index <= 13 ? index : index + 1;
    }

    static int size(int index) {
        return index >= 40 ? 16 : index == 13 ? 2 : 1;
    }

    /** The fields of a read block, in layout order: numbers, MODE high byte first, texts trimmed. */
    public static Map<String, Object> toMap(List<Integer> data) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Decoding stops at the first field that does not fit, so a short read gives only a
        // leading run of fields.
        for (int i = 0; i < NAMES.length && offset(i) + size(i) <= data.size(); i++) {
            int at = offset(i);
            if (size(i) == 16) {
                StringBuilder text = new StringBuilder();
                // Each byte becomes one char directly, and trim removes the space padding that
                // bytesOf adds.
                for (int b = 0; b < 16; b++) text.append((char) (int) data.get(at + b));
                map.put(NAMES[i], text.toString().trim());
            } else {
                map.put(NAMES[i], size(i) == 2 ? (data.get(at) << 8) | data.get(at + 1) : data.get(at));
            }
        }
        return map;
    }

    public static Object[] toValues(Map<String, Object> map) {
        return map.values().toArray();
    }

    /** The index-th field's bytes; texts padded with spaces. */
    static List<Integer> bytesOf(int index, Object value) {
        List<Integer> out = new ArrayList<>();
        if (size(index) == 16) {
            String text = String.valueOf(value);
            for (int b = 0; b < 16; b++) out.add(b < text.length() ? text.charAt(b) & 0xFF : ' ');
        } else {
            // Non-text values go through String.valueOf and parseInt, so a non-numeric value
            // throws NumberFormatException. A one-byte field keeps only the low 8 bits, so 300 is
            // written as 44.
            int v = Integer.parseInt(String.valueOf(value));
            if (size(index) == 2) out.add((v >> 8) & 0xFF);
            out.add(v & 0xFF);
        }
        return out;
    }

    /** The whole block from the values; bytes no field covers read 0xFF (erased flash). */
    static int[] toBlock(Object[] values) {
        int[] block = new int[settingsAddress];
        java.util.Arrays.fill(block, 0xFF);
        // Values are placed by position, not by name, which is why toMap's map must keep layout
        // order. Values past the end of NAMES are ignored. Fewer values leave the later fields at
        // 0xFF, as do the unassigned bytes 0x29 to 0x3F.
        for (int i = 0; i < values.length && i < NAMES.length; i++) {
            List<Integer> bytes = bytesOf(i, values[i]);
            for (int b = 0; b < bytes.size(); b++) block[offset(i) + b] = bytes.get(b);
        }
        return block;
    }
}
