/*
 * Every method is a static pass-through. Value splits go to MspProtocol.firstByte, splitBytes2 and
 * splitBytes4, request framing to MspProtocol.buildFrame, and received hex to
 * MspProtocol.startListening. Identity and status reads return fields of MspResponseParser and
 * MspProtocol at call time. The named-settings part keeps its own state: requestSettings fills
 * pendingSettings and sends one 4103 request per name; readSettingInfo, called while the parser's
 * payload holds a 4103 reply, stores one ConfigItem in settings and reports when the last pending
 * name has been answered. Frames are sent by casting the context to Sender, so that context must
 * implement it.
 */
package protocol;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.msp.MspProtocol;
import f.MspResponseParser;

/**
 * The older screens' MSP codec (also called MspHelper and MessageFactory there): numbers packed
 * little-endian into the byte values of a request payload, requests framed as MSP v1/v2
 * (MspProtocol.buildFrame), received hex handed to the reply reader (MspProtocol.startListening),
 * and the identity the controller reported. Each operation is kept under the names the screens use.
 */
public abstract class MspCodec {

    /** Commands of the app's own link protocol that some screens send. */
    public enum AppCommand {
        /**
         * exitCli is a separate constant from EXIT. Ordinals follow declaration order, so
         * inserting a constant shifts the ordinals of those after it.
         */
        CONNECT, CONNECTED, START, ENTER_CLI, EXIT, exitCli
    }

    /**
     * Every one-value name from here through encodeInt returns MspProtocol.firstByte of the text.
     * To change what a one-byte value becomes, change firstByte, not these.
     */
    public static int toUint8(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toByte(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int parseValue(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toUInt8(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toInt(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toByteValue(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int encodeValue(String value) {
        return MspProtocol.firstByte(value);
    }

    /**
     * Same body as its neighbours: MspProtocol.firstByte of the text.
     */
    public static int Z(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int parseNumber(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toIntValue(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int parseU8(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int toValue(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int parseUint8(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int parseByte(String value) {
        return MspProtocol.firstByte(value);
    }

    /**
     * Inside MspCodec and its subclasses, an unqualified parseInt(text) resolves to this one-byte
     * read, not Integer.parseInt. parseHexByte below calls Integer.parseInt explicitly.
     */
    public static int parseInt(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int encodeUint8(String value) {
        return MspProtocol.firstByte(value);
    }

    public static int encodeInt(String value) {
        return MspProtocol.firstByte(value);
    }

    /**
     * The two-byte names from here through toBytes, X included, all return
     * MspProtocol.splitBytes2. Y is the one exception in the run.
     */
    public static int[] toUint16Bytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toUint16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toTwoBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitUint16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toShortBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toUInt16Bytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toUInt16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitValue(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] encodePair(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toIntPair(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toBytePair(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] encodeTwoBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toInt16Bytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitU16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] parseValuePair(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] parseU16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    /**
     * Y returns the four-value split: it calls encodeQuad, which ends in MspProtocol.splitBytes4.
     */
    public static int[] Y(String value) {
        return encodeQuad(value);
    }

    /**
     * Same two-byte split as toBytes.
     */
    public static int[] X(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] toBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    /**
     * The four-byte names end in MspProtocol.splitBytes4; encodeQuad is also what Y calls.
     */
    public static int[] toUint32Bytes(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] toUint32(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] toFourBytes(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] toInt32Bytes(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] encodeQuad(String value) {
        return MspProtocol.splitBytes4(value);
    }

    /**
     * Every request builder from here through buildMspRequest returns
     * MspProtocol.buildFrame(command, payload) unchanged. The payload is a list of byte values,
     * such as the Integer list requestSettings builds.
     */
    public static byte[] buildMessage(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] encode(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] buildPacket(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] build(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] buildRequest(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] create(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] buildFrame(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    /**
     * Same as buildMessage: the frame comes straight from MspProtocol.buildFrame.
     */
    public static byte[] H(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] buildCommand(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] createMessage(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] encodeRequest(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] encodeFrame(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] createRequest(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] encodeMessage(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    /**
     * Nothing here forces v2 framing. The frame is whatever MspProtocol.buildFrame gives this
     * command, exactly as for buildMessage.
     */
    public static byte[] buildV2(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    public static byte[] buildMspRequest(int command, List payload) {
        return MspProtocol.buildFrame(command, payload);
    }

    /**
     * handleResponse, parseResponse, handleData, sendCliCommand and sendRequest all pass the
     * context, hex and handler to MspProtocol.startListening, which hands complete replies to the
     * handler.
     */
    public static void handleResponse(Context context, String hex, Handler handler) {
        MspProtocol.startListening(context, hex, handler);
    }

    public static void parseResponse(Context context, String hex, Handler handler) {
        MspProtocol.startListening(context, hex, handler);
    }

    public static void handleData(Context context, String hex, Handler handler) {
        MspProtocol.startListening(context, hex, handler);
    }

    /**
     * The same call as handleResponse: the hex goes to startListening, and no frame is built here.
     */
    public static void sendCliCommand(Context context, String hex, Handler handler) {
        MspProtocol.startListening(context, hex, handler);
    }

    // The older connect page's names (FCFragment/MainFragment): its replies go to the parser with
    // its handler, a new query chain starts, and the board's unique id and build date are read.
    public static void sendRequest(Context context, String hex, Handler handler) {
        MspProtocol.startListening(context, hex, handler);
    }

    /** Set while the demo link answers in place of a board; the connect page clears it. */
    public static boolean demoOverride;

    public static void connect(Context context, boolean a, boolean b) {
        mb.MspSender.reset(context);
    }

    /**
     * The same value as getUid below: the parser's unique device id.
     */
    public static String getDeviceId() {
        return f.MspResponseParser.uniqueDeviceId;
    }

    public static String getBuildDate() {
        return f.MspResponseParser.buildDate;
    }

    public static String getBoardName() {
        return MspProtocol.getBoardName();
    }

    /**
     * boardIdentifier is read as a field, while getBoardName goes through a method.
     * getFlightControllerId, getFcCatalogKey and getPinGroupKey below return this same field.
     */
    public static String getBoardIdentifier() {
        return MspProtocol.boardIdentifier;
    }

    /**
     * getFcVariant, getFirmwareType, getFcIdentifier and getFirmwareIdentifier all return
     * MspProtocol.getFirmwareTag, so they always agree.
     */
    public static String getFcVariant() {
        return MspProtocol.getFirmwareTag();
    }

    public static String getFirmwareType() {
        return MspProtocol.getFirmwareTag();
    }

    public static String getFcIdentifier() {
        return MspProtocol.getFirmwareTag();
    }

    public static String getFirmwareIdentifier() {
        return MspProtocol.getFirmwareTag();
    }

    /**
     * Both version getters, this one and getFirmwareVersion, return MspProtocol.getModelName.
     */
    public static String getFcVersion() {
        return MspProtocol.getModelName();
    }

    public static String getFirmwareVersion() {
        return MspProtocol.getModelName();
    }

    public static String getApiVersion() {
        return MspProtocol.getApiVersion();
    }

    /**
     * These read MspResponseParser's fields at call time, so each call reflects the latest parsed
     * reply. Lists come back as the parser's own objects, not copies.
     */
    public static String getBoardType() {
        return MspResponseParser.boardType;
    }

    public static String getVoltage() {
        return MspResponseParser.voltage;
    }

    public static String getModeFlags() {
        return MspResponseParser.modeFlags;
    }

    /**
     * The flags come back as a long, while their count is a separate int.
     */
    public static long getArmingDisableFlags() {
        return MspResponseParser.armingDisableFlags;
    }

    public static int getArmingDisableFlagCount() {
        return MspResponseParser.armingDisableCount;
    }

    public static List getBoxIds() {
        return MspResponseParser.boxIds;
    }

    /**
     * getBaudRateIndex, baudRateIndex, encodeBaudRate and baudIndex further down all return
     * MspProtocol.indexOfBaudRate for the rate text.
     */
    public static int getBaudRateIndex(String rate) {
        return MspProtocol.indexOfBaudRate(rate);
    }

    public static int baudRateIndex(String rate) {
        return MspProtocol.indexOfBaudRate(rate);
    }

    public static int encodeBaudRate(String rate) {
        return MspProtocol.indexOfBaudRate(rate);
    }

    /**
     * encodeFunctions goes through functionMask. All four function-mask names end in
     * MspProtocol.combineFlags over the list.
     */
    public static int encodeFunctions(List functions) {
        return functionMask(functions);
    }

    public static int functionMask(List functions) {
        return MspProtocol.combineFlags(functions);
    }

    public static int toFunctionMask(List functions) {
        return MspProtocol.combineFlags(functions);
    }

    public static int getFunctionMask(List functions) {
        return MspProtocol.combineFlags(functions);
    }

    // Further names of the same little-endian splits (2 and 4 bytes) and of the hex reader.
    public static int[] splitTwoBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitToBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitFunctionMask(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] parseShortBytes(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] encodeUint16(String value) {
        return MspProtocol.splitBytes2(value);
    }

    public static int[] splitFourBytes(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] splitU32(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] splitUint32(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] toUInt32(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] encodeUint32(String value) {
        return MspProtocol.splitBytes4(value);
    }

    public static int[] encodeFourBytes(String value) {
        return MspProtocol.splitBytes4(value);
    }

    /** The first byte of a hex string, e.g. "0A1F" -> 10. */
    public static int parseHexByte(String hex) {
        // Only the first two characters are read, so "0A1F" ignores "1F". A shorter text throws
        // StringIndexOutOfBoundsException, and non-hex characters throw NumberFormatException.
        return Integer.parseInt(hex.substring(0, 2), 16);
    }

    /** The text after its first count characters. */
    public static String skip(String text, int count) {
        // A count of 0 gives the whole text, and a count beyond its length throws
        // StringIndexOutOfBoundsException. On hex text, skip(hex, 2) drops one byte.
        return text.substring(count);
    }

    // The motor protocol index as the advanced-config request carries it (MspProtocol.adjustCommandId).
    public static int toMotorProtocolValue(int index) {
        return MspProtocol.adjustCommandId(index);
    }

    /**
     * Same as toMotorProtocolValue: MspProtocol.adjustCommandId of the index.
     */
    public static int toProtocolValue(int index) {
        return MspProtocol.adjustCommandId(index);
    }

    public static int mapFastPwmProtocol(int index) {
        return MspProtocol.adjustCommandId(index);
    }

    public static int getMotorProtocolValue(int index) {
        return MspProtocol.adjustCommandId(index);
    }

    // ===================== what the Butterflight/EmuFlight screens read =====================

    public static int channelCount = 20;

    /**
     * Short names for the Butterflight/EmuFlight screens. Each forwards to a method above, so
     * behaviour lives in one place.
     */
    public static byte[] buildPayload(int command, List payload) { return buildMessage(command, payload); }
    public static int[] parseTwoValues(String value) { return toTwoBytes(value); }
    public static int baudIndex(String rate) { return MspProtocol.indexOfBaudRate(rate); }
    /**
     * The parser's voltage text, unchanged.
     */
    public static String getBatteryVoltage() { return getVoltage(); }
    /**
     * Returns the same count as getArmingDisableFlagCount.
     */
    public static int getArmingDisableFlagsCount() { return getArmingDisableFlagCount(); }
    /** Box ids in the order of the box-id reply; a mode flag bit i belongs to the i-th id. */
    public static List getModeIds() { return MspResponseParser.boxIds; }
    /**
     * The same list object as getBoxIds and getModeIds.
     */
    public static List getChannelIds() { return MspResponseParser.boxIds; }
    /** The active-mode flags of the last status reply, as text. */
    public static String getBitmask() { return MspResponseParser.modeFlags; }
    /**
     * The same text as getModeFlags, getBitmask and getSelected.
     */
    public static String getActiveModeFlags() { return MspResponseParser.modeFlags; }
    /** Aux channel values of the last RC reply, by channel label. */
    public static Map getLatestValues() { return MspResponseParser.auxChannelValues; }
    /**
     * The aux count comes back as the parser's text, not as a number.
     */
    public static String getAuxCount() { return MspResponseParser.auxChannelCount; }
    /** Board type of the board-info reply: 0 a flight controller, 1 an OSD-only board, 2 a flight controller with OSD. */
    public static String getGyroState() { return getBoardType(); }
    /**
     * getLastReceiveTime, getLastResponseTime and MessageFactory.getLastUpdateTime all give
     * analogTimestamp, a string.
     */
    public static String getLastReceiveTime() { return MspResponseParser.analogTimestamp; }
    public static String getLastResponseTime() { return getLastReceiveTime(); }
    /** The board identifier (4 characters), which the device catalogue and pin groups are keyed by. */
    public static String getFlightControllerId() { return MspProtocol.boardIdentifier; }
    public static String getFcCatalogKey() { return MspProtocol.boardIdentifier; }
    /**
     * All three board-identifier keys return one field, so catalogue and pin-group lookups always
     * use the same key.
     */
    public static String getPinGroupKey() { return MspProtocol.boardIdentifier; }

    /** CLI text arrives as hex like MSP replies: the characters it carries. */
    public static String formatCliOutput(String hex) {
        // hexToBytes gives the byte values as Integer objects. Each becomes one char of the same
        // code, so "4F4B" gives "OK" and bytes 128–255 become single characters. Multi-byte UTF-8
        // text is not decoded.
        StringBuilder text = new StringBuilder();
        for (Object b : MspResponseParser.hexToBytes(hex)) {
            text.append((char) (int) (Integer) b);
        }
        return text.toString();
    }

    /**
     * formatCliText, decode, toCliText and CommandHelper.formatResponse all return
     * formatCliOutput's result.
     */
    public static String formatCliText(String hex) { return formatCliOutput(hex); }
    public static String decode(String hex) { return formatCliOutput(hex); }
    /** Serial port identifiers -> names (the camera firmware page's port picker). */
    @SuppressWarnings("unchecked")
    public static final Map<Integer, String> FUNCTION_NAMES = (Map<Integer, String>) MspProtocol.uartPortNames;
    /**
     * Another name for formatCliOutput.
     */
    public static String toCliText(String hex) { return formatCliOutput(hex); }

    // ===================== what the oldest screens read =====================

    /**
     * Names of the modes the board reported (reply 116), else those of its box ids; mode flag bit i
     * belongs to name i.
     */
    public static List<String> getModeNames() {
        // The parser's own list is returned, so a caller that changes it changes what later calls
        // see.
        if (MspResponseParser.boxNames != null) return MspResponseParser.boxNames;
        List<String> names = new ArrayList<>();
        // Without box ids, or without MspProtocol.channelNames, there is nothing to name, so an
        // empty new list comes back.
        if (MspResponseParser.boxIds == null || MspProtocol.channelNames == null) return names;
        for (Object id : MspResponseParser.boxIds) {
            Object name = MspProtocol.channelNames.get(id);
            // An id missing from channelNames becomes its own text: ids [0, 99] with only 0 named
            // give [the name of 0, "99"].
            names.add(name == null ? "" + id : (String) name);
        }
        return names;
    }

    /** The mode flags of the last status reply (bit i: mode i of getModeNames is on). */
    public static String getSelected() { return MspResponseParser.modeFlags; }

    /** Whether the motor test is on; the Motors screen switches it. */
    public static boolean motorTestActive;

    public static void setMotorTest(Context context, boolean enabled, boolean sendValues) {
        motorTestActive = enabled;
    }

    // ===================== named settings (MSP2_COMMON_SETTING_INFO 4103) =====================

    /** The named settings read so far, by name; the screens edit their values in place. */
    public static Map<String, q9.ConfigItem> settings = new HashMap<>();
    /**
     * The same map object as settings, so a put through either name is seen through the other, as
     * long as settings is not reassigned.
     */
    public static Map<String, q9.ConfigItem> configItems = settings;
    /**
     * Names still waiting for a 4103 reply. requestSettings replaces this list, and
     * readSettingInfo removes from it.
     */
    static List<String> pendingSettings = new ArrayList<>();

    /**
     * Array form of the list version below.
     */
    public static void requestSettings(Context context, String[] names) {
        requestSettings(context, Arrays.asList(names));
    }

    /** Asks for each name's info (4103); the reply to the last one is posted as 4099. */
    public static void requestSettings(Context context, List<String> names) {
        // A new batch replaces the old list. Names still pending from an earlier call are
        // forgotten, and that call's last reply no longer ends a batch.
        pendingSettings = new ArrayList<>(names);
        // An empty list sends nothing and leaves pendingSettings empty.
        for (String name : names) {
            List<Integer> payload = new ArrayList<>();
            // The name is encoded with the platform default charset, and each byte is masked to
            // 0–255 so that bytes above 127 are not sent as negatives.
            for (byte b : name.getBytes()) payload.add(b & 0xFF);
            // The zero ends the name, so "ab" goes out as [0x61, 0x62, 0].
            payload.add(0);
            ((Sender) context).sendMsp(buildMessage(4103, payload));
        }
    }

    /**
     * Reads a 4103 reply: name, group (2), type, section, mode, min (4), max (4), index (2),
     * profile (2), for a lookup setting (mode 0x40) the max - min + 1 names, then the value
     * (type 0 u8, 1 i8, 2 u16, 3 i16, 4 u32, 5 float, 6 text).
     * Returns true when it was the last setting asked for.
     */
    public static boolean readSettingInfo() {
        // Every read below consumes bytes from the parser's current payload, so the order of the
        // calls must match the reply layout exactly. Moving or dropping one skip shifts every
        // later field.
        q9.ConfigItem item = new q9.ConfigItem();
        // The name and the key hold the same text.
        item.name = item.key = readText();
        // The two-byte group is read only so that it is skipped.
        MspResponseParser.readU16();
        int type = MspResponseParser.readU8();
        // The section byte, skipped.
        MspResponseParser.readU8();
        int mode = MspResponseParser.readU8();
        item.min = MspResponseParser.readS32();
        item.max = MspResponseParser.readU32();
        // Index and profile, two bytes each, skipped together as four bytes.
        MspResponseParser.readUnsigned(4);
        if (mode == 0x40) {
            // The option names come before the value: a lookup setting with min 0 and max 2 reads
            // 3 names.
            item.options = new String[item.max - item.min + 1];
            for (int i = 0; i < item.options.length; i++) {
                item.options[i] = readText();
            }
        }
        if (type == 6) {
            item.value = readText();
        } else {
            // Width by type from the table: types 0 and 1 read 1 byte, 2 and 3 read 2, 4 and 5
            // read 4. Math.min sends any type above 5 other than 6 to the 4-byte width.
            long raw = MspResponseParser.readUnsigned(new int[]{1, 1, 2, 2, 4, 4}[Math.min(type, 5)]);
            // Signed types are cast back after the unsigned read: raw 255 of type 1 gives "-1",
            // and raw 65535 of type 3 gives "-1". Type 5 takes the four bytes as float bits, so
            // 0x3F800000 gives "1.0".
            item.value = type == 1 ? "" + (byte) raw : type == 3 ? "" + (short) raw : type == 5 ? "" + Float.intBitsToFloat((int) raw) : "" + raw;
        }
        // A later reply for the same name replaces the stored item.
        settings.put(item.name, item);
        // List.remove drops only the first match, so a name requested twice needs two replies. A
        // name that was not pending leaves the list unchanged.
        pendingSettings.remove(item.name);
        // Once the list is empty, every further reply also returns true, until requestSettings
        // starts a new batch.
        return pendingSettings.isEmpty();
    }

    /** What sends a frame to the board: the main activity. */
    public interface Sender {
        /**
         * The context passed to requestSettings, writeEeprom, writeAndReboot and showRebootPrompt
         * must implement this, or the cast throws ClassCastException.
         */
        void sendMsp(byte[] frame);
    }

    /** A zero-terminated text of the reply (or its rest). */
    static String readText() {
        // Reads until a 0 byte, which is consumed but not kept, or until the payload runs out.
        // Each byte becomes one char of the same code.
        StringBuilder text = new StringBuilder();
        // Checking the payload first stops a text with no terminator from reading past the end of
        // the reply.
        while (!MspResponseParser.payloadHex.isEmpty()) {
            int c = MspResponseParser.readU8();
            if (c == 0) break;
            text.append((char) c);
        }
        return text.toString();
    }

    /** MSP_EEPROM_WRITE (250) through the activity. */
    public static void writeEeprom(Context context) {
        ((Sender) context).sendMsp(buildMessage(250, null));
    }

    /**
     * Another name for writeEeprom.
     */
    public static void saveToEeprom(Context context) { writeEeprom(context); }

    /** Writes the settings to EEPROM, then restarts the board (MSP_SET_REBOOT). */
    public static void writeAndReboot(Context context) {
        // The EEPROM write (250) is sent before the reboot (68), so the write is requested before
        // the restart.
        writeEeprom(context);
        ((Sender) context).sendMsp(buildMessage(68, null));
    }

    /** The last write of a save chain was acknowledged: confirming writes the values to EEPROM (250). */
    public static void showRebootPrompt(Context context) {
        // Cancel only closes the dialog, while confirm runs writeEeprom with the same context.
        // That context must therefore be an Activity for the dialog and a Sender for the write,
        // and the call must come from the UI thread.
        new android.app.AlertDialog.Builder(context).setMessage(com.dorrelia.android.runcambf.R.string.confirm)
                .setNegativeButton(com.dorrelia.android.runcambf.R.string.cancel, null)
                .setPositiveButton(com.dorrelia.android.runcambf.R.string.confirm, (d, w) -> writeEeprom(context)).show();
    }

    /** The INAV output mapping and servo rules as last read (replies 8202, 241/8224). */
    public static fc.config.OutputMappingList outputMapping = MspResponseParser.outputMapping;
    /**
     * outputMapping and servoRules, like J, K and L below and MspHelper's fields, take the
     * parser's objects when MspCodec is initialised. If the parser later assigns new objects to
     * its fields, these keep the old ones.
     */
    public static fc.config.ServoMixRuleList servoRules = MspResponseParser.servoMixRules;
    /** The mixer screen's names: J servo rules, K motor rules, L output mapping. */
    public static fc.config.ServoMixRuleList J = servoRules;
    /**
     * K takes MspResponseParser.motorMixer when the class is initialised, like J and L.
     */
    public static fc.config.MotorMixRuleList K = MspResponseParser.motorMixer;
    public static fc.config.OutputMappingList L = outputMapping;

    /** The board's unique id (MSP_UID 160), as hex. */
    public static String getUid() { return MspResponseParser.uniqueDeviceId; }

    /** Received hex from the link, parsed into replies for the handler (the oldest connect page). */
    public static void processData(String hex, Handler handler) {
        // Uses the application instance as the context: the same call as
        // MessageFactory.parseResponse.
        parseResponse(com.dorrelia.android.runcambf.BaseApplication.getInstance(), hex, handler);
    }
}
