/*
 * Sends every frame through BaseMainActivity.sendMsp, so each entry point needs a Context that is
 * that activity, or the cast throws ClassCastException. The command helpers differ only in the
 * command byte, address and parameters they hand to frame. toEntries works the other way, cutting
 * replies out of collected bytes into ListEntry objects. Field bytes and offsets come from
 * MspPayloadUtils.
 */
package c;

import android.content.Context;

import com.dorrelia.android.runcambf.BaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import q9.ListEntry;

/**
 * ESC passthrough over the 4-way interface: frame 0x2F, command, address (2 bytes), parameter
 * count, parameters, CRC16-XMODEM of all of it (high byte first).
 */
public class EscPassthrough {

    /** Leaves ESC passthrough: the interface exit command 0x34. */
    public static void reset(Context context) {
        ((BaseMainActivity) context).sendMsp(frame(0x34, 0, new int[]{0}));
    }

    /**
     * The address and every parameter are cut to bytes. An address above 0xFFFF loses its upper
     * bits, and only the low 8 bits of each parameter are sent. Example: reset builds 2F 34 00 00
     * 01 00 followed by two CRC bytes, eight bytes in all.
     */
    static byte[] frame(int command, int address, int[] params) {
        byte[] out = new byte[5 + params.length + 2];
        out[0] = 0x2F;
        out[1] = (byte) command;
        out[2] = (byte) (address >> 8);
        out[3] = (byte) address;
        // The count is stored as a byte too, so 256 parameters would be written as 0.
        out[4] = (byte) params.length;
        for (int i = 0; i < params.length; i++) out[5 + i] = (byte) params[i];
        // crc starts at 0 and takes each byte into its top 8 bits, then shifts eight times with
        // polynomial 0x1021. Bits that rise above bit 15 are never shifted back down, so the low
        // 16 bits are the result.
        int crc = 0;
        for (int i = 0; i < out.length - 2; i++) {
            crc ^= (out[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }

    /**
     * Splits received bytes into the interface's replies: 0x2E, command, address (2 bytes),
     * parameter count (0 = 256), parameters, ack, CRC (2 bytes). Bytes before a frame start and
     * an incomplete last frame are dropped.
     */
    public static List<ListEntry> toEntries(List<Integer> bytes) {
        List<ListEntry> entries = new ArrayList<>();
        int i = 0;
        // Five bytes must be present before the count can be read. A frame then spans 5 header
        // bytes, count parameters, one ack and two CRC bytes. Example: with count 1 a frame takes
        // 9 bytes and the ack sits at i + 6.
        while (i + 5 <= bytes.size()) {
            if (bytes.get(i) != 0x2E) { i++; continue; }
            int count = bytes.get(i + 4) == 0 ? 256 : bytes.get(i + 4);
            if (i + 5 + count + 3 > bytes.size()) break;
            List<Integer> data = new ArrayList<>(bytes.subList(i + 5, i + 5 + count));
            int address = (bytes.get(i + 2) << 8) | bytes.get(i + 3);
            // ListEntry receives command, ack, address, count and the copied parameters, and the
            // two CRC bytes are stepped over.
            entries.add(new ListEntry(bytes.get(i + 1), bytes.get(i + 5 + count), address, count, data));
            i += 5 + count + 3;
        }
        return entries;
    }

    /** Closes the interface (0x34), as reset does. */
    public static void close(Context context) {
        reset(context);
    }

    /** Opens ESC number esc for reading and writing (0x37); the reply tells its interface mode. */
    public static void readEsc(Context context, int esc) {
        ((BaseMainActivity) context).sendMsp(frame(0x37, 0, new int[]{esc}));
    }

    /** Restarts ESC number esc (0x35), which lets it run again. */
    public static void releaseEsc(Context context, int esc) {
        ((BaseMainActivity) context).sendMsp(frame(0x35, 0, new int[]{esc}));
    }

    /** Reads count bytes of flash at address (0x3A). */
    public static void readSettings(Context context, int address, int count) {
        ((BaseMainActivity) context).sendMsp(frame(0x3A, address, new int[]{count}));
    }

    /** Reads count bytes of EEPROM at address (0x3D). */
    public static void readSettingsAt(Context context, int address, int count) {
        ((BaseMainActivity) context).sendMsp(frame(0x3D, address, new int[]{count}));
    }

    /** Erases flash page page (0x39) before the settings are written again. */
    public static void readBlocks(Context context, int page) {
        ((BaseMainActivity) context).sendMsp(frame(0x39, 0, new int[]{page}));
    }

    /** Writes the whole settings block to flash at address (0x3B). */
    public static void writeSettings(Context context, int address, Object[] values) {
        ((BaseMainActivity) context).sendMsp(frame(0x3B, address, MspPayloadUtils.toBlock(values)));
    }

    /** Writes one field to EEPROM at its offset (0x3E). */
    public static void writeValue(Context context, int index, Object value) {
        // bytesOf gives 16 bytes for a text field, 2 for MODE and 1 otherwise, and the target
        // address is that field's offset in the block.
        List<Integer> bytes = MspPayloadUtils.bytesOf(index, value);
        int[] params = new int[bytes.size()];
        for (int i = 0; i < params.length; i++) params[i] = bytes.get(i);
        ((BaseMainActivity) context).sendMsp(frame(0x3E, MspPayloadUtils.offset(index), params));
    }
}
