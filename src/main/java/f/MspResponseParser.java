/*
 * Decodes one flight-controller reply at a time from its hex text into a value object or log
 * string, and posts it as an android.os.Message to a shared Handler. handleReply receives the
 * command code, the payload byte count and the payload hex. It stores the hex in payloadHex, and
 * the read helpers consume it from the front, two characters per byte, little-endian. Each switch
 * case reads the fields in wire order, choosing its layout from firmwareVariant() and from "API"
 * or "FCV" version checks. Many cases also copy values into the public static fields, which other
 * cases and other classes read later. So the order of replies matters where one case depends on a
 * value that another case stored.
 */
package f;

import android.os.Handler;
import android.os.Message;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.OsdElements;
import app.config.ModeUtils;
import app.config.HuffmanDecoder;
import app.config.GlobalFunction;
import app.config.OsdElements2;
import app.config.VersionUtils;

import fc.config.AdjustmentRange;
import fc.config.AdjustmentState;
import fc.config.AdvancedConfig;
import fc.config.AnalogData;
import fc.config.ArmingConfig;
import fc.config.Attitude;
import fc.config.TrimOffsets;
import fc.config.BatteryConfig;
import fc.config.BatteryState;
import fc.config.BeeperConfig;
import fc.config.BlackboxConfig;
import fc.config.BoardAlignment;
import fc.config.BoardConfig;
import fc.config.BrakingConfig;
import fc.config.BitFlags;
import fc.config.ChannelLimits;
import fc.config.ChannelMapping;
import fc.config.CompGps;
import fc.config.CurrentMeter;
import fc.config.CurrentMeterConfig;
import fc.config.CurrentMeterReading;
import fc.config.CustomElement;
import fc.config.OsdCustomElements;
import fc.config.DataflashChunk;
import fc.config.DataflashSummary;
import fc.config.ExtendedSettings;
import fc.config.FailsafeConfig;
import fc.config.FilterConfig;
import fc.config.RcTuningSettings;
import fc.config.FixedWingConfig;
import fc.config.GpsConfig;
import fc.config.GpsRescueConfig;
import fc.config.GpsStatistics;
import fc.config.IdentInfo;
import fc.config.IndexedRange;
import fc.config.InavAdvancedConfig;
import fc.config.InavFailsafeConfig;
import fc.config.InavFilterConfig;
import fc.config.InavMiscConfig;
import fc.config.InavMixerConfig;
import fc.config.InavPidAdvanced;
import fc.config.InavPidSettings;
import fc.config.InavRateProfile;
import fc.config.InavRcTuning;
import fc.config.InavRxConfig;
import fc.config.InavStatus;
import fc.config.InavVtxConfig;
import fc.config.HsvColor;
import fc.config.LedModeColor;
import fc.config.LedStripEntry;
import fc.config.LimitPair;
import fc.config.LogicCondition;
import fc.config.MiscConfig;
import fc.config.MixerConfig;
import fc.config.ModeRange;
import fc.config.Motor3dConfig;
import fc.config.MotorConfig;
import fc.config.MotorMixRule;
import fc.config.MotorMixRuleList;
import fc.config.MotorTelemetry;
import fc.config.NavPosholdConfig;
import fc.config.OsdAlarms;
import fc.config.OsdConfig;
import fc.config.OsdElement;
import fc.config.OsdLayoutCount;
import fc.config.OsdPreferences;
import fc.config.NamedValue;
import fc.config.OsdTimer;
import fc.config.NamedToggle;
import fc.config.OutputMappingList;
import fc.config.PidAdvanced;
import fc.config.PositionEstimationConfig;
import fc.config.ProgrammingPid;
import fc.config.RawGps;
import fc.config.RawImu;
import fc.config.RcChannel;
import fc.config.RcDeadband;
import fc.config.RcTuning;
import fc.config.RebootResult;
import fc.config.RthLandConfig;
import fc.config.RxConfig;
import fc.config.RxFailChannel;
import fc.config.Safehome;
import fc.config.SatelliteInfo;
import fc.config.SdCardSummary;
import fc.config.SensorAlignment;
import fc.config.SensorConfig;
import fc.config.SensorStatus;
import fc.config.SerialPortConfig;
import fc.config.ServoConfig;
import fc.config.ServoMixRule;
import fc.config.ServoMixRuleList;
import fc.config.SimplifiedPidGains;
import fc.config.SimplifiedTuning;
import fc.config.StatusEx;
import fc.config.StatusInfo;
import fc.config.TableSize;
import fc.config.VersionPair;
import fc.config.VoltageMeter;
import fc.config.VoltageMeterConfig;
import fc.config.VoltageMeterReading;
import fc.config.VtxConfig;
import fc.config.VtxTableBand;
import fc.config.VtxTablePowerLevel;
import fc.config.Waypoint;
import fc.config.WaypointInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.Chars;
import app.util.StringUtils;
import app.util.DateUtils;

// Turns a decoded MSP reply from the flight controller into a message for the reply handler.
public abstract class MspResponseParser {

    /**
     * Feature bit mask, set only by reply 66, which also passes it to FeatureOptions; reply 36
     * updates FeatureOptions but not this field.
     */
    public static int featureMask;
    /**
     * Used bytes of the dataflash. Reply 70 resets it to 0 first and fills it only when the reply
     * carries the full 13-byte body, so a short reply leaves 0 here.
     */
    public static long flashUsedSize;
    /**
     * Total dataflash size from the last reply 70, or 0 when that reply was shorter than 13 bytes.
     */
    public static long flashTotalSize;
    /**
     * Arming flag word. The INAV status of reply 150 stores a 16-bit value here, and reply 8192
     * stores a 32-bit one.
     */
    public static int armingFlags;
    /**
     * Firmware build text, rebuilt by every reply 5: 20 characters ("date time") on BTFL,
     * otherwise every payload byte as a character.
     */
    public static String buildDate = "";
    /**
     * Item count taken from the 3-byte form of reply 8210. The position form of 8210 reads exactly
     * this many 16-bit words, so the count reply must arrive first; while it is still 0, the
     * position form reads nothing.
     */
    public static int osdItemCount;
    /**
     * Replaced on every reply 105 with a map from channel label to channel value, covering only
     * channels from the fifth on (plus an "AUTO" entry outside INAV).
     */
    public static Map auxChannelValues;
    /**
     * Decimal text of the 32-bit flight-mode word from reply 101 or the non-INAV form of reply
     * 150.
     */
    public static String modeFlags = "";
    /**
     * OSD profile count; it stays 1 unless a Pelritra OSD reply at API 1.41.0 or later reports
     * more.
     */
    public static int osdProfileCount = 1;
    /**
     * One 32-bit word per 4 payload bytes of reply 113; that reply stores its result only here and
     * sends no object.
     */
    public static int[] activeBoxes;
    /**
     * Video system byte shared by the OSD replies. INAV reply 84 and reply 8214 write it, and
     * reply 8210 uses the stored value when it unpacks positions, so 8210 positions depend on
     * whichever of those replies came last.
     */
    public static int videoSystem;
    public static Map dataMap;
    public static Map infoMap;
    public static Map stateMap;
    public static Map valueMap;
    /**
     * Read only by reply 99, which chooses its text from this flag; nothing in this class writes
     * it.
     */
    public static boolean armingDisabled;
    /**
     * Target of every decoded message. While it is null, each reply is decoded and then dropped,
     * and sending is left true.
     */
    public static Handler replyHandler;
    /**
     * Read only in the arming-enabled text of reply 99; nothing in this class writes it.
     */
    public static boolean runawayTakeoffDisabled;
    /**
     * Decimal text of the sensor mask, written by replies 101, 150 and 8192.
     */
    public static String sensors = "0";
    /**
     * Current profile byte from reply 101 or the non-INAV form of reply 150.
     */
    public static int profile;
    /**
     * Rate profile from the non-INAV form of reply 150. That reply resets it to 0 first, so a
     * reply from before API 1.16.0 leaves it at 0.
     */
    public static int rateProfile;
    /**
     * Pelritra-style status replies at API 1.16.0 or later overwrite this; it is 3 until then.
     */
    public static int profileCount = 3;
    public static int platformType;
    /**
     * "major.minor.0" text built by reply 1 from its second and third bytes.
     */
    public static String apiVersion = "";
    /**
     * CPU temperature, read only by the BTFL form of reply 150 from API 1.46.0. Other status
     * replies copy the previous value into their StatusEx unchanged.
     */
    public static int cpuTemp;
    /**
     * Built by reply 160 as "0x" followed by the three words in hex without leading zeros.
     */
    public static String uniqueDeviceId = "";
    /**
     * "a.b.c" text of the three bytes of reply 3.
     */
    public static String fcVersion = "";
    /**
     * Four characters from reply 2; "BTFL" until that reply arrives.
     */
    public static String fcIdentifier = "BTFL";
    /**
     * Arming-disable flag word from the non-INAV form of reply 150 from API 1.36.0; older replies
     * leave the earlier value.
     */
    public static long armingDisableFlags;
    /**
     * Count byte that comes just before armingDisableFlags in reply 150.
     */
    public static int armingDisableCount;
    /**
     * Battery voltage text from reply 110 (tenths, or hundredths on BTFL from API 1.41.0) or reply
     * 8194 (hundredths).
     */
    public static String voltage = "0";
    /**
     * Text form of the board type byte of reply 4; "0" on BTFL before API 1.35.0, and unchanged on
     * other variants.
     */
    public static String boardType = "";
    /**
     * Number of mode ranges; 20 until reply 34 sets it to the payload size divided by 4.
     */
    public static int modeRangeCount = 20;
    /**
     * Target capability byte from reply 4 on BTFL from API 1.37.0.
     */
    public static int targetCapabilities;
    /**
     * Configuration state byte from reply 4 on BTFL from API 1.42.0.
     */
    public static int configurationState;
    /**
     * 16-bit value from reply 4 on BTFL from API 1.43.0.
     */
    public static int sampleRateHz;
    /**
     * Reply 4 first sets this to the 4-character identifier, then replaces it with the target or
     * board name when one is present.
     */
    public static String targetName = "";
    /**
     * Display name from reply 4. On BTFL from API 1.39.0 with a non-empty board name, it becomes
     * "manufacturer/board(target)".
     */
    public static String boardName = "";
    /**
     * Always the four identifier characters of the last reply 4.
     */
    public static String boardIdentifier = "";
    /**
     * Channel count of reply 105 minus 4, as text. It is "0" when that reply holds fewer than 4
     * channels.
     */
    public static String auxChannelCount = "0";
    /**
     * Milliseconds text from DateUtils.now() taken at the last reply 110 or 8194.
     */
    public static String analogTimestamp = "0";
    /**
     * Box id bytes from reply 119, in reply order.
     */
    public static List boxIds;
    /**
     * Names from reply 116, in the same order as the box ids.
     */
    public static List<String> boxNames;
    /**
     * Shared servo mix list. Replies 241 and 8224 clear it, refill it and commit it; reply 8208
     * sets its rule limit.
     */
    public static ServoMixRuleList servoMixRules = new ServoMixRuleList();
    /**
     * Shared motor mix list. Reply 4101 clears, refills and commits it; reply 8208 sets its motor
     * limit.
     */
    public static MotorMixRuleList motorMixer = new MotorMixRuleList();
    /**
     * Output mapping bytes, rebuilt by reply 8202, which sends no object.
     */
    public static OutputMappingList outputMapping = new OutputMappingList();
    /**
     * Sixteen baud-rate labels in fixed order, with "AUTO" at index 0.
     */
    public static String[] baudRates = {"AUTO", "9600", "19200", "38400", "57600", "115200", "230400", "250000", "400000",
            "460800", "500000", "921600", "1000000", "1500000", "2000000", "2470000"};
    public static String infoText = "";
    public static int lastSelection = -1;
    public static int lastPosition = -1;
    public static boolean enabled = true;
    public static int defaultLength = 12;
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * True from the start of handleReply until just before the message is handed to replyHandler.
     */
    public static boolean sending = false;
    /**
     * Hex text of the reply still unread. Every reader removes its bytes from the front, so the
     * order of the read calls in a case is the wire order.
     */
    public static String payloadHex = "";

    /**
     * what is the command code, size the payload length in bytes, and payload the whole payload as
     * hex, two characters per byte. The method resets payloadHex to payload, decodes the fields in
     * the case for what, sets m.obj to the result and posts m. Codes with no case, or branches
     * that read nothing, are posted with a null obj.
     */
    public static void handleReply(int what, int size, String payload) {
        // Set before decoding, and cleared only at the hand-off point at the end; an early return
        // or a null handler leaves it true.
        sending = true;
        payloadHex = payload;
        Message m = new Message();
        m.what = what;
        // Scratch text shared by the cases that collect characters. It starts empty on every call,
        // so no text carries over between replies.
        String text = "";

        // Every case must read each field it skips as well, so that the fields after it line up;
        // reading one byte too few or too many moves every later field.
        switch (what) {
            case 1: {
                // The first byte is the protocol version. The next two bytes become the API text:
                // bytes 01 and 2E give "1.46.0", because the concatenation calls readU8 from left
                // to right.
                int protocolVersion = readU8();
                String api = apiVersion = readU8() + "." + readU8() + ".0";
                m.obj = DateUtils.logTimestamp() + "MSP Protocol Version: " + protocolVersion + "\n" + DateUtils.logTimestamp()
                        + "API Version: " + api;
                break;
            }
            case 2: {
                // Exactly four bytes are taken as characters for the identifier, whatever the
                // payload size.
                for (int i = 0; i < 4; i++) {
                    text = text + Chars.fromCode(readU8());
                }
                fcIdentifier = text;
                m.obj = DateUtils.logTimestamp() + "Flight controller identifier: " + text;
                break;
            }
            case 3: {
                // Three bytes joined with dots; bytes 04 05 00 give "4.5.0".
                String version = fcVersion = readU8() + "." + readU8() + "." + readU8();
                m.obj = DateUtils.logTimestamp() + "Flight controller version: " + version;
                break;
            }
            case 4: {
                String identifier = "";
                // The four-character board identifier always comes first in this reply.
                for (int i = 0; i < 4; i++) {
                    identifier = identifier + Chars.fromCode(readU8());
                }
                // The hardware revision comes before the Pelritra-only fields and is read in
                // every firmware branch.
                int hardwareRevision = readU16();
                // All three names start as the identifier, so they keep it whenever a later name
                // field is absent or empty.
                boardIdentifier = identifier;
                boardName = identifier;
                targetName = identifier;
                if (firmwareVariant().equals("BTFL")) {
                    // The board type byte exists only from API 1.35.0; before that no byte is read
                    // and the text is "0".
                    boardType = "" + (VersionUtils.gte("API", "1.35.0") ? readU8() : 0);
                    String target;
                    // From API 1.37.0 a capability byte is followed by a length byte and that many
                    // target characters. An empty target keeps the identifier as both names.
                    if (VersionUtils.gte("API", "1.37.0")) {
                        targetCapabilities = readU8();
                        int targetLength = readU8();
                        target = "";
                        for (int i = 0; i < targetLength; i++) {
                            target = target + Chars.fromCode(readU8());
                        }
                        if (StringUtils.isNotEmpty(target)) {
                            targetName = target;
                            boardName = target;
                        }
                    } else {
                        target = "";
                    }
                    // The 32 signature bytes are read to keep the later fields aligned; the list
                    // is not stored.
                    List signature = new ArrayList<>();
                    if (VersionUtils.gte("API", "1.39.0")) {
                        // Board and manufacturer names are each prefixed by a length byte.
                        int boardNameLength = readU8();
                        String board = "";
                        for (int i = 0; i < boardNameLength; i++) {
                            board = board + Chars.fromCode(readU8());
                        }
                        int manufacturerLength = readU8();
                        String manufacturer = "";
                        for (int i = 0; i < manufacturerLength; i++) {
                            manufacturer = manufacturer + Chars.fromCode(readU8());
                        }
                        for (int i = 0; i < 32; i++) {
                            signature.add(Integer.valueOf(readU8()));
                        }
                        // With a non-empty board name, targetName becomes that name, and boardName
                        // joins all three, for example manufacturer "M", board "B" and target "T"
                        // give "M/B(T)". An empty board name leaves the earlier names.
                        if (StringUtils.isNotEmpty(board)) {
                            targetName = board;
                            boardName = manufacturer + "/" + board + "(" + target + ")";
                        }
                    }
                    // From API 1.41.0 one byte is skipped, then the 1.42.0 and 1.43.0 blocks each
                    // need the version before them.
                    if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.41.0")) {
                        readU8();
                        if (VersionUtils.gte("API", "1.42.0")) {
                            configurationState = readU8();
                            if (VersionUtils.gte("API", "1.43.0")) {
                                sampleRateHz = readU16();
                                // Four bytes after sampleRateHz are consumed and dropped.
                                readU32();
                            }
                        }
                    }
                } else if (firmwareVariant().equals("INAV")) {
                    // On INAV two bytes are skipped before the length-prefixed target name, which
                    // goes into the shared text.
                    readU8();
                    readU8();
                    int targetLength = readU8();
                    for (int i = 0; i < targetLength; i++) {
                        text = text + Chars.fromCode(readU8());
                    }
                    if (StringUtils.isNotEmpty(text)) {
                        targetName = text;
                        boardName = text;
                    }
                }
                // The log line shows the final boardName and the 16-bit hardware revision read
                // near the start.
                m.obj = DateUtils.logTimestamp() + "Board: " + boardName + ", version: " + hardwareRevision;
                break;
            }
            case 5: {
                String date = DateUtils.logTimestamp() + "Running firmware released on: ";
                // Cleared up front so a BTFL reply or the byte loop below fully replaces the
                // previous value.
                buildDate = "";
                if (firmwareVariant().equals("BTFL")) {
                    String day = "";
                    // The Pelritra layout has fixed widths: 11 date characters, a space added
                    // here, 8 time characters, then 7 more characters. For example, "Jan 01 2000"
                    // + " " + "12:00:00".
                    for (int i = 0; i < 11; i++) {
                        day = day + Chars.fromCode(readU8());
                    }
                    String dateTime = day + Chars.fromCode(32);
                    for (int i = 0; i < 8; i++) {
                        dateTime = dateTime + Chars.fromCode(readU8());
                    }
                    buildDate = dateTime;
                    // Seven more characters are consumed into text; the message built below does
                    // not use them.
                    for (int i = 0; i < 7; i++) {
                        text = text + Chars.fromCode(readU8());
                    }
                    // From API 1.46.0, 16-bit option words are read until a zero word. Because
                    // readU16 returns 0 once the hex runs out, the loop also stops at the end of
                    // the payload. The list is not kept.
                    if (VersionUtils.gte("API", "1.46.0")) {
                        List options = new ArrayList<>();
                        for (int option = readU16(); option != 0; option = readU16()) {
                            options.add(Integer.valueOf(option));
                        }
                    }
                } else {
                    // Outside BTFL every payload byte is a character, appended both to the log
                    // line and to buildDate.
                    for (int i = 0; i < size; i++) {
                        String ch = Chars.fromCode(readU8());
                        date = date + ch;
                        buildDate = buildDate + ch;
                    }
                }
                m.obj = date;
                break;
            }
            case 6: {
                // The fields are read in the order of this layout; changing the order of these
                // reads changes which bytes each setter receives.
                int asyncMode = readU8();
                int accTaskFrequency = readU16();
                int attitudeTaskFrequency = readU16();
                int headingHoldRateLimit = readU8();
                int headingHoldLpf = readU8();
                int yawJumpLimit = readU16();
                int gyroLpf = readU8();
                int accSoftLpfHz = readU8();
                InavPidSettings settings = new q9.NavConfig();
                settings.setAsyncMode(asyncMode);
                settings.setAccTaskFrequency(accTaskFrequency);
                settings.setAttitudeTaskFrequency(attitudeTaskFrequency);
                settings.setHeadingHoldRateLimit(headingHoldRateLimit);
                settings.setHeadingHoldLpf(headingHoldLpf);
                settings.setYawJumpLimit(yawJumpLimit);
                settings.setGyroLpf(gyroLpf);
                settings.setAccSoftLpfHz(accSoftLpfHz);
                // The object is created as q9.NavConfig but typed as InavPidSettings, so receivers
                // see the subclass.
                m.obj = settings;
                break;
            }
            case 10: {
                // All size bytes are taken as characters, for example 48 45 4C 4C 4F gives
                // "HELLO".
                for (int i = 0; i < size; i++) {
                    text = text + Chars.fromCode(readU8());
                }
                m.obj = text;
                break;
            }
            case 12: {
                // A 13-byte layout: byte, four 16-bit words, two bytes, one 16-bit word.
                int userControlMode = readU8();
                int maxSpeed = readU16();
                int maxClimbRate = readU16();
                int maxManualSpeed = readU16();
                int maxManualClimbRate = readU16();
                int maxBankAngle = readU8();
                int useThrottleMid = readU8();
                int hoverThrottle = readU16();
                NavPosholdConfig poshold = new NavPosholdConfig();
                poshold.setUserControlMode(userControlMode);
                poshold.setMaxSpeed(maxSpeed);
                poshold.setMaxClimbRate(maxClimbRate);
                poshold.setMaxManualSpeed(maxManualSpeed);
                poshold.setMaxManualClimbRate(maxManualClimbRate);
                poshold.setMaxBankAngle(maxBankAngle);
                poshold.setUseThrottleMid(useThrottleMid);
                poshold.setHoverThrottle(hoverThrottle);
                m.obj = poshold;
                break;
            }
            case 14: {
                // One flag byte is followed by nine signed 16-bit calibration words (accelerometer
                // zero, accelerometer gain, magnetometer zero).
                int axisFlags = readU8();
                short accZeroX = readS16();
                short accZeroY = readS16();
                short accZeroZ = readS16();
                short accGainX = readS16();
                short accGainY = readS16();
                short accGainZ = readS16();
                short magZeroX = readS16();
                short magZeroY = readS16();
                short magZeroZ = readS16();
                // The optical-flow scale word exists only from FCV 2.2.0. It must be read before
                // the magnetometer gains, which start at FCV 2.6.0; both are 0 when absent.
                short opflowScale = VersionUtils.gte("FCV", "2.2.0") ? readS16() : (short) 0;
                short magGainX;
                short magGainY;
                short magGainZ;
                if (VersionUtils.gte("FCV", "2.6.0")) {
                    magGainX = readS16();
                    magGainY = readS16();
                    magGainZ = readS16();
                } else {
                    magGainX = 0;
                    magGainY = 0;
                    magGainZ = 0;
                }
                BitFlags res = new BitFlags();
                res.setAxisFlags(axisFlags);
                res.setAccZeroX(accZeroX);
                res.setAccZeroY(accZeroY);
                res.setAccZeroZ(accZeroZ);
                res.setAccGainX(accGainX);
                res.setAccGainY(accGainY);
                res.setAccGainZ(accGainZ);
                res.setMagZeroX(magZeroX);
                res.setMagZeroY(magZeroY);
                res.setMagZeroZ(magZeroZ);
                res.setOpflowScale(opflowScale);
                res.setMagGainX(magGainX);
                res.setMagGainY(magGainY);
                res.setMagGainZ(magGainZ);
                m.obj = res;
                break;
            }
            case 16: {
                // Five 16-bit words in hundredths, for example raw 125 gives 1.25.
                float baroWeightZ = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float gpsPositionWeightZ = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float gpsVelocityWeightZ = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float gpsPositionWeightXY = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float gpsVelocityWeightXY = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                // Two bytes follow the five weight words.
                int minSats = readU8();
                int useGpsVelned = readU8();
                PositionEstimationConfig estimation = new PositionEstimationConfig();
                estimation.setBaroWeightZ(baroWeightZ);
                estimation.setGpsPositionWeightZ(gpsPositionWeightZ);
                estimation.setGpsVelocityWeightZ(gpsVelocityWeightZ);
                estimation.setGpsPositionWeightXY(gpsPositionWeightXY);
                estimation.setGpsVelocityWeightXY(gpsVelocityWeightXY);
                estimation.setMinSats(minSats);
                estimation.setUseGpsVelned(useGpsVelned);
                m.obj = estimation;
                break;
            }
            case 21: {
                // The first block has fixed widths: a 16-bit distance, five bytes, and two 16-bit
                // words.
                int minRthDistance = readU16();
                int climbFirst = readU8();
                int climbIgnoreEmergency = readU8();
                int tailFirst = readU8();
                int allowLanding = readU8();
                int altControlMode = readU8();
                int abortThreshold = readU16();
                int rthAltitude = readU16();
                int landMaxAltVspd;
                int landMinAltVspd;
                int landDescentRate;
                // From FCV 3.0.0 two 16-bit words come here, the first stored as the
                // minimum-altitude vertical speed and the second as the maximum. Before that a
                // single word is the descent rate. The fields that do not apply are 0.
                if (VersionUtils.gte("FCV", "3.0.0")) {
                    int minAltVspd = readU16();
                    landMaxAltVspd = readU16();
                    landMinAltVspd = minAltVspd;
                    landDescentRate = 0;
                } else {
                    landDescentRate = readU16();
                    landMinAltVspd = 0;
                    landMaxAltVspd = 0;
                }
                // These three words follow either layout above.
                int slowdownMinAlt = readU16();
                int slowdownMaxAlt = readU16();
                int emergencyDescentRate = readU16();
                RthLandConfig rth = new RthLandConfig();
                rth.setMinRthDistance(minRthDistance);
                rth.setClimbFirst(climbFirst);
                rth.setClimbIgnoreEmergency(climbIgnoreEmergency);
                rth.setTailFirst(tailFirst);
                rth.setAllowLanding(allowLanding);
                rth.setAltControlMode(altControlMode);
                rth.setAbortThreshold(abortThreshold);
                rth.setRthAltitude(rthAltitude);
                rth.setLandDescentRate(landDescentRate);
                rth.setSlowdownMinAlt(slowdownMinAlt);
                rth.setSlowdownMaxAlt(slowdownMaxAlt);
                rth.setEmergencyDescentRate(emergencyDescentRate);
                rth.setLandMinAltVspd(landMinAltVspd);
                rth.setLandMaxAltVspd(landMaxAltVspd);
                m.obj = rth;
                break;
            }
            case 20: {
                // The first byte is skipped; the rest are limit, validity and count bytes.
                readU8();
                int maxWaypoints = readU8();
                int valid = readU8();
                int count = readU8();
                WaypointInfo info = new WaypointInfo();
                info.setMaxWaypoints(maxWaypoints);
                info.setValid(valid);
                info.setCount(count);
                m.obj = info;
                break;
            }
            case 23: {
                // Three 16-bit throttle words, four bytes, then a 16-bit radius: 12 bytes.
                int cruiseThrottle = readU16();
                int minThrottle = readU16();
                int maxThrottle = readU16();
                int maxBankAngle = readU8();
                int maxClimbAngle = readU8();
                int maxDiveAngle = readU8();
                int pitchToThrottle = readU8();
                int loiterRadius = readU16();
                FixedWingConfig misc = new FixedWingConfig();
                misc.setCruiseThrottle(cruiseThrottle);
                misc.setMinThrottle(minThrottle);
                misc.setMaxThrottle(maxThrottle);
                misc.setMaxBankAngle(maxBankAngle);
                misc.setMaxClimbAngle(maxClimbAngle);
                misc.setMaxDiveAngle(maxDiveAngle);
                misc.setPitchToThrottle(pitchToThrottle);
                misc.setLoiterRadius(loiterRadius);
                m.obj = misc;
                break;
            }
            case 32: {
                // Cell voltages arrive first as tenths (raw 33 → 3.3 V). Pelritra at API 1.41.0
                // or later appends the same three values in hundredths, which overwrite them (raw
                // 330 → 3.30 V).
                float minCellVoltage = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                float maxCellVoltage = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                float warningCellVoltage = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                // The capacity word and two source bytes lie between the tenths values and the
                // BTFL hundredths block.
                int capacity = readU16();
                int voltageMeterSource = readU8();
                int currentMeterSource = readU8();
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.41.0")) {
                    minCellVoltage = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                    maxCellVoltage = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                    warningCellVoltage = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                }
                BatteryConfig battery = new BatteryConfig();
                battery.setMinCellVoltage(minCellVoltage);
                battery.setMaxCellVoltage(maxCellVoltage);
                battery.setWarningCellVoltage(warningCellVoltage);
                battery.setCapacity(capacity);
                battery.setVoltageMeterSource(voltageMeterSource);
                battery.setCurrentMeterSource(currentMeterSource);
                m.obj = battery;
                break;
            }
            case 34: {
                // The count is the payload size divided by 4, with any remainder ignored; 80 bytes
                // give 20 ranges. The count is kept in modeRangeCount for other readers.
                modeRangeCount = size / 4;
                List ranges = new ArrayList<>();
                for (int i = 0; i < modeRangeCount; i++) {
                    int boxId = readU8();
                    int auxChannel = readU8();
                    int rangeStart = readU8();
                    int rangeEnd = readU8();
                    ModeRange range = new ModeRange();
                    range.setBoxId(boxId);
                    range.setAuxChannel(auxChannel);
                    range.setRangeStart(rangeStart);
                    range.setRangeEnd(rangeEnd);
                    ranges.add(range);
                }
                m.obj = ranges;
                break;
            }
            case 36: {
                // Both variant branches pass the same mask to FeatureOptions; other variants only
                // return it. The object sent is the boxed Integer.
                int features = readU32();
                if (firmwareVariant().equals("BTFL")) {
                    FeatureOptions.setFeatureMask(features);
                } else if (firmwareVariant().equals("INAV")) {
                    FeatureOptions.setFeatureMask(features);
                }
                m.obj = features;
                break;
            }
            case 38: {
                // Three signed 16-bit angles in roll, pitch, yaw order.
                short roll = readS16();
                short pitch = readS16();
                short yaw = readS16();
                BoardAlignment alignment = new BoardAlignment();
                alignment.setRoll(roll);
                alignment.setPitch(pitch);
                alignment.setYaw(yaw);
                m.obj = alignment;
                break;
            }
            case 40: {
                // INAV sends one meter with a signed 16-bit capacity, while old Pelritra (API
                // below 1.36.0) sends an unsigned one; the two branches differ only there.
                if (firmwareVariant().equalsIgnoreCase("INAV")) {
                    short scale = readS16();
                    short offset = readS16();
                    int type = readU8();
                    short capacity = readS16();
                    CurrentMeterConfig config = new CurrentMeterConfig();
                    config.setScale(scale);
                    config.setOffset(offset);
                    config.setType(type);
                    config.setCapacity(capacity);
                    m.obj = config;
                    break;
                }
                if (VersionUtils.lt("API", "1.36.0")) {
                    short scale = readS16();
                    short offset = readS16();
                    int type = readU8();
                    int capacity = readU16();
                    CurrentMeterConfig config = new CurrentMeterConfig();
                    config.setScale(scale);
                    config.setOffset(offset);
                    config.setType(type);
                    config.setCapacity(capacity);
                    m.obj = config;
                    break;
                }
                // From API 1.36.0 a meter count is followed by entries that each start with a
                // length byte. An entry with length 6 is read as id, type and two signed 16-bit
                // words (1+1+2+2 bytes).
                int meterCount = readU8();
                List meters = new ArrayList<>();
                for (int i = 0; i < meterCount; i++) {
                    if (readU8() != 6) {
                        readU8();
                    } else {
                        CurrentMeter meter = new CurrentMeter();
                        int id = readU8();
                        int type = readU8();
                        short scale = readS16();
                        short offset = readS16();
                        meter.setId(id);
                        meter.setType(type);
                        meter.setScale(scale);
                        meter.setOffset(offset);
                        meters.add(meter);
                    }
                }
                m.obj = meters;
                break;
            }
            // Only variants that pass the API check read the second byte. The mixer byte is read
            // first and stored last.
            case 42: {
                MixerConfig mixerConfig = new MixerConfig();
                int mixer = readU8();
                if (VersionUtils.gte("API", "1.36.0")) {
                    mixerConfig.setYawMotorsReversed(readU8());
                }
                mixerConfig.setMixer(mixer);
                m.obj = mixerConfig;
                break;
            }
            case 44: {
                if (firmwareVariant().equalsIgnoreCase("INAV")) {
                    InavRxConfig info = new InavRxConfig();
                    // The INAV layout keeps the stick limits of the other branch and adds SPI
                    // fields.
                    int serialRxProvider = readU8();
                    int maxCheck = readU16();
                    int midRc = readU16();
                    int minCheck = readU16();
                    int spektrumSatBind = readU8();
                    int rxMinUsec = readU16();
                    int rxMaxUsec = readU16();
                    int spiProtocol;
                    int spiId;
                    int spiChannelCount;
                    // From API 1.21.0 a 32-bit word is dropped, then the SPI protocol, a 32-bit id
                    // and a channel count are read. Older replies give 0 for all three.
                    if (VersionUtils.gte("API", "1.21.0")) {
                        readU32();
                        spiProtocol = readU8();
                        spiId = readU32();
                        spiChannelCount = readU8();
                    } else {
                        spiProtocol = 0;
                        spiId = 0;
                        spiChannelCount = 0;
                    }
                    // One byte is skipped before the receiver type, in both version paths.
                    readU8();
                    int receiverType = readU8();
                    info.setSerialRxProvider(serialRxProvider);
                    info.setMaxCheck(maxCheck);
                    info.setMidRc(midRc);
                    info.setMinCheck(minCheck);
                    info.setSpektrumSatBind(spektrumSatBind);
                    info.setRxMinUsec(rxMinUsec);
                    info.setRxMaxUsec(rxMaxUsec);
                    info.setSpiProtocol(spiProtocol);
                    info.setSpiId(spiId);
                    info.setSpiChannelCount(spiChannelCount);
                    info.setReceiverType(receiverType);
                    m.obj = info;
                    break;
                }
                RxConfig rxConfig = new RxConfig();
                // The base layout is a byte, three 16-bit stick values, a byte, and two 16-bit
                // pulse limits: 10 bytes.
                int serialRxProvider = readU8();
                int stickMax = readU16();
                int stickCenter = readU16();
                int stickMin = readU16();
                int spektrumSatBind = readU8();
                int rxMinUsec = readU16();
                int rxMaxUsec = readU16();
                rxConfig.setSerialRxProvider(serialRxProvider);
                rxConfig.setStickMax(stickMax);
                rxConfig.setStickCenter(stickCenter);
                rxConfig.setStickMin(stickMin);
                rxConfig.setSpektrumSatBind(spektrumSatBind);
                rxConfig.setRxMinUsec(rxMinUsec);
                rxConfig.setRxMaxUsec(rxMaxUsec);
                // Each deeper block requires every version check above it: 1.20.0 adds
                // interpolation, 1.31.0 the SPI fields, then BTFL-only fields from 1.40.0 on.
                if (VersionUtils.gte("API", "1.20.0")) {
                    rxConfig.setRcInterpolation(readU8());
                    rxConfig.setRcInterpolationInterval(readU8());
                    rxConfig.setAirModeActivateThreshold(readU16());
                    if (VersionUtils.gte("API", "1.31.0")) {
                        rxConfig.setSpiProtocol(readU8());
                        rxConfig.setSpiId(readU32());
                        rxConfig.setSpiChannelCount(readU8());
                        rxConfig.setFpvCamAngle(readU8());
                        if (firmwareVariant().equalsIgnoreCase("BTFL") && VersionUtils.gte("API", "1.40.0")) {
                            rxConfig.setInterpolationChannels(readU8());
                            rxConfig.setSmoothingType(readU8());
                            rxConfig.setSetpointCutoff(readU8());
                            // From API 1.47.0 the same two byte slots are stored as throttle
                            // cutoff and auto factor instead of feedforward cutoff and input type.
                            if (VersionUtils.gte("API", "1.47.0")) {
                                rxConfig.setThrottleCutoff(readU8());
                                rxConfig.setAutoFactor(readU8());
                            } else {
                                rxConfig.setFeedforwardCutoff(readU8());
                                rxConfig.setInputType(readU8());
                            }
                            rxConfig.setDerivativeType(readU8());
                            if (firmwareVariant().equals("BTFL")) {
                                if (VersionUtils.gte("API", "1.42.0")) {
                                    rxConfig.setUsbType(readU8());
                                    rxConfig.setAutoSmoothness(readU8());
                                }
                                if (VersionUtils.gte("API", "1.44.0")) {
                                    rxConfig.setSmoothingMode(readU8());
                                    if (VersionUtils.gte("API", "1.45.0")) {
                                        // From API 1.45.0 six more bytes are copied into the uid
                                        // array in order.
                                        int[] uid = new int[6];
                                        for (int i = 0; i < 6; i++) {
                                            uid[i] = readU8();
                                        }
                                        rxConfig.setElrsUid(uid);
                                    }
                                }
                            }
                        }
                    }
                }
                m.obj = rxConfig;
                break;
            }
            case 46: {
                List colors = new ArrayList<>();
                // Each color is 4 bytes (16-bit hue, saturation, value), so 12 bytes give 3
                // colors.
                int colorCount = size / 4;
                for (int i = 0; i < colorCount; i++) {
                    int hue = readU16();
                    int saturation = readU8();
                    int value = readU8();
                    colors.add(new HsvColor(hue, saturation, value));
                }
                m.obj = colors;
                break;
            }
            case 48: {
                if (firmwareVariant().equals("INAV")) {
                    // Direction letters for bits 0 to 5 of the direction mask.
                    char[] directionLetters = {'n', 'e', 's', 'w', 'u', 'd'};
                    char[] legacyFunctionLetters = {'i', 'w', 'f', 'a', 't', 'r', 'c', 'g', 's', 'b', 'l'};
                    char[] functionLetters = {'c', 'f', 'a', 'l', 's', 'g', 'r', 'h'};
                    char[] overlayLetters;
                    // FCV 6.0.0 adds a seventh overlay letter.
                    if (VersionUtils.gte("FCV", "6.0.0")) {
                        overlayLetters = new char[]{'t', 'o', 'b', 'n', 'i', 'w', 'e'};
                    } else {
                        overlayLetters = new char[]{'t', 'o', 'b', 'n', 'i', 'w'};
                    }
                    // Legacy entries are 7 bytes, and API 1.20.0 entries are one 32-bit word, so
                    // the count is the size divided by 7 or by 4.
                    int ledCount = size / 7;
                    if (VersionUtils.gte("API", "1.20.0")) {
                        ledCount = size / 4;
                    }
                    List leds = new ArrayList<>();
                    for (int i = 0; i < ledCount; i++) {
                        // The same version test as above chooses between the 32-bit layout and the
                        // legacy 7-byte layout.
                        if (!VersionUtils.lt("API", "1.20.0")) {
                            int raw = readU32();
                            // The function number is bits 8 to 11, overlays are bits 12 to 17, and
                            // directions are bits 22 to 27. For raw 0x00401100 the function is 1
                            // ("f"), overlay bit 0 is set ("t"), and direction bit 0 is set ("n").
                            int function = raw >> 8 & 0xf;
                            List functions = new ArrayList<>();
                            // At most one function letter is added; a function number of 8 or more
                            // matches no letter and adds none.
                            for (int k = 0; k < 8; k++) {
                                if (function == k) {
                                    functions.add("" + functionLetters[k]);
                                    break;
                                }
                            }
                            int overlays = raw >> 12 & 0x3f;
                            for (int k = 0; k < overlayLetters.length; k++) {
                                if (BitUtils.isBitSet(overlays, k)) {
                                    functions.add("" + overlayLetters[k]);
                                }
                            }
                            int directionMask = raw >> 22 & 0x3f;
                            List directions = new ArrayList<>();
                            for (int k = 0; k < 6; k++) {
                                if (BitUtils.isBitSet(directionMask, k)) {
                                    directions.add("" + directionLetters[k]);
                                }
                            }
                            LedStripEntry led = new LedStripEntry();
                            led.setRawValue(raw);
                            led.setFunctions(functions);
                            led.setDirections(directions);
                            leds.add(led);
                        } else {
                            // The legacy entry is a 16-bit direction mask, a 16-bit function mask
                            // using up to 11 letters, then x, y and color bytes.
                            int directionMask = readU16();
                            List directions = new ArrayList<>();
                            for (int k = 0; k < 6; k++) {
                                if (BitUtils.isBitSet(directionMask, k)) {
                                    directions.add("" + directionLetters[k]);
                                }
                            }
                            int functionMask = readU16();
                            List functions = new ArrayList<>();
                            for (int k = 0; k < 11; k++) {
                                if (BitUtils.isBitSet(functionMask, k)) {
                                    functions.add("" + legacyFunctionLetters[k]);
                                }
                            }
                            int x = readU8();
                            int y = readU8();
                            int color = readU8();
                            LedStripEntry led = new LedStripEntry();
                            led.setDirections(directions);
                            led.setFunctions(functions);
                            led.setX(x);
                            led.setY(y);
                            led.setColor(color);
                            leds.add(led);
                        }
                    }
                    m.obj = leds;
                    break;
                }
                // Pelritra LED entries are 4 bytes each, after 2 bytes that are not part of any
                // entry; for example, a 130-byte reply holds 32 LEDs.
                int ledCount = (size - 2) / 4;
                char[] directionLetters = {'n', 'e', 's', 'w', 'u', 'd'};
                char[] functionLetters = {'c', 'f', 'a', 'l', 's', 'g', 'r'};
                // From API 1.47.0 function numbers up to 9 map to letters.
                if (VersionUtils.gte("API", "1.47.0")) {
                    functionLetters = new char[]{'c', 'f', 'a', 'l', 's', 'g', 'r', 'p', 'e', 'u'};
                }
                char[] overlayLetters = {'t', 'o', 'b', 'v', 'i', 'w'};
                // The overlay letters depend on the API: one set before 1.36.0, another between,
                // and a 7-letter set from 1.46.0.
                if (VersionUtils.lt("API", "1.36.0")) {
                    overlayLetters = new char[]{'t', 'o', 'b', 'n', 'i', 'w'};
                } else if (VersionUtils.gte("API", "1.46.0")) {
                    overlayLetters = new char[]{'t', 'y', 'o', 'b', 'v', 'i', 'w'};
                }
                List leds = new ArrayList<>();
                for (int i = 0; i < ledCount; i++) {
                    int raw = readU32();
                    int function = raw >> 8 & 0xf;
                    List functions = new ArrayList<>();
                    for (int k = 0; k < functionLetters.length; k++) {
                        if (function == k) {
                            functions.add("" + functionLetters[k]);
                            break;
                        }
                    }
                    // From API 1.46.0 the overlay field is 10 bits wide and the direction field
                    // moves up to bits 26 to 31. Before that, overlays are 6 bits and directions
                    // start at bit 22.
                    int overlayBits = raw >> 12;
                    int overlays = overlayBits & 0x3f;
                    if (VersionUtils.gte("API", "1.46.0")) {
                        overlays = overlayBits & 0x3ff;
                    }
                    for (int k = 0; k < overlayLetters.length; k++) {
                        if (BitUtils.isBitSet(overlays, k)) {
                            functions.add("" + overlayLetters[k]);
                        }
                    }
                    int directionMask = raw >> 22 & 0x3f;
                    if (VersionUtils.gte("API", "1.46.0")) {
                        directionMask = raw >> 26 & 0x3f;
                    }
                    List directions = new ArrayList<>();
                    for (int k = 0; k < 6; k++) {
                        if (BitUtils.isBitSet(directionMask, k)) {
                            directions.add("" + directionLetters[k]);
                        }
                    }
                    LedStripEntry led = new LedStripEntry();
                    led.setRawValue(raw);
                    led.setFunctions(functions);
                    led.setDirections(directions);
                    leds.add(led);
                }
                m.obj = leds;
                break;
            }
            case 50:
                // A single byte, sent as a boxed Integer.
                m.obj = readU8();
                break;
            case 52: {
                List ranges = new ArrayList<>();
                // Each adjustment range is 6 bytes, so 24 bytes give 4 ranges.
                int rangeCount = size / 6;
                for (int i = 0; i < rangeCount; i++) {
                    int slotIndex = readU8();
                    int auxChannel = readU8();
                    int rangeStart = readU8();
                    int rangeEnd = readU8();
                    int function = readU8();
                    int switchChannel = readU8();
                    AdjustmentRange range = new AdjustmentState();
                    // A range whose start and end are both 0 is marked disabled; any other pair is
                    // enabled.
                    if (rangeStart == 0 && rangeEnd == 0) {
                        range.setEnabled(false);
                    } else {
                        range.setEnabled(true);
                    }
                    range.setSlotIndex(slotIndex);
                    range.setAuxChannel(auxChannel);
                    range.setRangeStart(rangeStart);
                    range.setRangeEnd(rangeEnd);
                    range.setFunction(function);
                    range.setSwitchChannel(switchChannel);
                    ranges.add(range);
                }
                m.obj = ranges;
                break;
            }
            case 54: {
                // Each port is 7 bytes (id, 16-bit function mask, four baud bytes), so 14 bytes
                // give 2 ports.
                int portCount = size / 7;
                List ports = new ArrayList<>();
                for (int i = 0; i < portCount; i++) {
                    SerialPortConfig port = new SerialPortConfig();
                    int identifier = readU8();
                    int functionMask = readU16();
                    // Function names come from serialFunctions, one for each set bit with an entry
                    // in MspProtocol.featureIds.
                    List functions = serialFunctions(functionMask);
                    int mspBaudRate = readU8();
                    int gpsBaudRate = readU8();
                    int telemetryBaudRate = readU8();
                    int blackboxBaudRate = readU8();
                    port.setIdentifier(identifier);
                    port.setFunctionMask(functionMask);
                    port.setFunctions(functions);
                    port.setMspBaudRate(mspBaudRate);
                    port.setGpsBaudRate(gpsBaudRate);
                    port.setTelemetryBaudRate(telemetryBaudRate);
                    port.setBlackboxBaudRate(blackboxBaudRate);
                    ports.add(port);
                }
                m.obj = ports;
                break;
            }
            case 55:
            case 72:
            case 217:
            case 4106:
                // These codes carry no payload to read; each produces the same fixed ready text.
                m.obj = DateUtils.logTimestamp() + "Device - <Ready>";
                break;
            case 56: {
                // Before API 1.36.0 the reply is a single config: a scale byte, three cell
                // voltages in tenths (raw 42 gives 4.2), and from API 1.23.0 a type byte.
                if (VersionUtils.lt("API", "1.36.0")) {
                    int scale = readU8();
                    float minCell = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                    float maxCell = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                    float warningCell = Float.parseFloat(StringUtils.oneDecimal(readU8() / 10.0));
                    int meterType = VersionUtils.gte("API", "1.23.0") ? readU8() : 0;
                    VoltageMeterConfig config = new VoltageMeterConfig();
                    config.setScale(scale);
                    config.setMinCellVoltage(minCell);
                    config.setMaxCellVoltage(maxCell);
                    config.setWarningCellVoltage(warningCell);
                    config.setMeterType(meterType);
                    m.obj = config;
                    break;
                }
                // Newer replies hold a meter count, then entries that each start with a length
                // byte. A 5-byte entry is decoded; any other entry is skipped by its stated
                // length, so the next entry still lines up.
                int meterCount = readU8();
                List meters = new ArrayList<>();
                for (int i = 0; i < meterCount; i++) {
                    int length = readU8();
                    if (length != 5) {
                        for (int k = 0; k < length; k++) {
                            readU8();
                        }
                    } else {
                        VoltageMeter meter = new VoltageMeter();
                        int id = readU8();
                        int type = readU8();
                        int scale = readU8();
                        int resDivValue = readU8();
                        int resDivMultiplier = readU8();
                        meter.setId(id);
                        meter.setType(type);
                        meter.setScale(scale);
                        meter.setResDivValue(resDivValue);
                        meter.setResDivMultiplier(resDivMultiplier);
                        meters.add(meter);
                    }
                }
                m.obj = meters;
                break;
            }
            case 58:
                // A signed 32-bit value, sent boxed.
                m.obj = readS32();
                break;
            case 59:
                m.obj = readU8();
                break;
            case 61: {
                // INAV gets a q9.RcTuningConfig and other variants an ArmingConfig. Both read the
                // same two bytes first.
                ArmingConfig arming = firmwareVariant().equals("INAV") ? new q9.RcTuningConfig() : new ArmingConfig();
                if (firmwareVariant().equals("INAV")) {
                    arming.setAutoDisarmDelay(readU8());
                    arming.setDisarmKillSwitch(readU8());
                } else {
                    arming.setAutoDisarmDelay(readU8());
                    arming.setDisarmKillSwitch(readU8());
                    // Only non-INAV replies from API 1.37.0 add the small-angle byte.
                    if (VersionUtils.gte("API", "1.37.0")) {
                        arming.setSmallAngle(readU8());
                    }
                }
                m.obj = arming;
                break;
            }
            case 64: {
                List map = new ArrayList<>();
                // Every payload byte is kept in order as an Integer.
                for (int i = 0; i < size; i++) {
                    map.add(Integer.valueOf(readU8()));
                }
                m.obj = map;
                break;
            }
            case 66: {
                // A fixed 16-byte layout: mixer byte, 32-bit features, receiver byte, and five
                // signed 16-bit words.
                int mixer = readU8();
                int features = readU32();
                // The feature mask is stored in the shared field and in FeatureOptions before the
                // object is built.
                featureMask = features;
                FeatureOptions.setFeatureMask(features);
                int serialRxProvider = readU8();
                short roll = readS16();
                short pitch = readS16();
                short yaw = readS16();
                short currentScale = readS16();
                short currentOffset = readS16();
                BoardConfig config = firmwareVariant().equals("INAV") ? new q9.BlackboxSettings() : new BoardConfig();
                config.setMixer(mixer);
                config.setFeatures(features);
                config.setSerialRxProvider(serialRxProvider);
                config.setRollAlignment(roll);
                config.setPitchAlignment(pitch);
                config.setYawAlignment(yaw);
                config.setCurrentScale(currentScale);
                config.setCurrentOffset(currentOffset);
                m.obj = config;
                break;
            }
            case 68: {
                // Only BTFL from API 1.40.0 produces an object; any other reply is posted with a
                // null obj.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.40.0")) {
                    byte rebootType = readS8();
                    // A status byte follows only when the reboot type is 2 or 3; otherwise status
                    // is -1 and nothing more is read.
                    byte status = rebootType != 2 && rebootType != 3 ? (byte) -1 : readS8();
                    RebootResult result = new RebootResult();
                    result.setRebootType(rebootType);
                    result.setStatus(status);
                    m.obj = result;
                }
                break;
            }
            case 70: {
                flashUsedSize = 0L;
                boolean ready;
                boolean supported;
                int sectors;
                long totalSize;
                // The full body is 13 bytes: a flag byte and three 32-bit words. Shorter replies
                // give a summary that is not ready, not supported and has zero sizes.
                if (size >= 13) {
                    int flags = readU8();
                    // Bit 0 of the flag byte is ready and bit 1 is supported, so flags 3 sets
                    // both.
                    ready = (flags & 1) != 0;
                    supported = (flags & 2) != 0;
                    sectors = readU32();
                    totalSize = readU32();
                    flashUsedSize = readU32();
                } else {
                    totalSize = 0L;
                    sectors = 0;
                    ready = false;
                    supported = false;
                }
                // INAV gets the q9.FlashInfo subclass; the fields are set the same way.
                DataflashSummary summary = firmwareVariant().equals("INAV") ? new q9.FlashInfo() : new DataflashSummary();
                summary.setReady(ready);
                summary.setSupported(supported);
                summary.setSectors(sectors);
                summary.setTotalSize(totalSize);
                summary.setUsedSize(flashUsedSize);
                flashTotalSize = totalSize;
                m.obj = summary;
                break;
            }
            case 71: {
                // The chunk starts with its 32-bit flash address.
                int address = readU32();
                int compressionType;
                // From API 1.31.0 a 16-bit word is skipped and a compression type byte follows;
                // older replies are treated as uncompressed.
                if (VersionUtils.gte("API", "1.31.0")) {
                    readU16();
                    compressionType = readU8();
                } else {
                    compressionType = 0;
                }
                List decoded;
                // Only compression type 1 is decoded; otherwise the remaining data bytes are taken as
                // they are.
                if (compressionType == 1) {
                    // For compressed data a 16-bit character count comes next. The decoder gets
                    // the remaining hex without its last two characters, as long as more than one
                    // byte remains.
                    int charCount = readU16();
                    if (payloadHex.length() > 2) {
                        String remaining = payloadHex;
                        text = remaining.substring(0, remaining.length() - 2);
                    }
                    decoded = HuffmanDecoder.decode(hexToBytes(text), charCount);
                } else {
                    // The bytes consumed so far are (payload length - payloadHex length) / 2, and
                    // the rest of size is taken as data. With size 20 and 7 bytes already read, 13
                    // bytes are taken.
                    decoded = hexToBytes(takeHex(size - (payload.length() - payloadHex.length()) / 2));
                }
                byte[] bytes;
                if (decoded != null) {
                    // The decoded Integers are narrowed to bytes, so 255 becomes -1 in the array;
                    // a null list gives a null byte array.
                    bytes = new byte[decoded.size()];
                    for (int i = 0; i < decoded.size(); i++) {
                        bytes[i] = (byte) ((Integer) decoded.get(i)).intValue();
                    }
                } else {
                    bytes = null;
                }
                DataflashChunk chunk = new DataflashChunk();
                chunk.setAddress(address);
                chunk.setBytes(bytes);
                m.obj = chunk;
                break;
            }
            case 73:
                // INAV reads the word as signed and others as unsigned, so FFFF gives -1 on INAV
                // and 65535 otherwise.
                m.obj = firmwareVariant().equals("INAV") ? (int) readS16() : readU16();
                break;
            case 75: {
                if (firmwareVariant().equals("INAV")) {
                    // The INAV base layout is 8 bytes: two delay bytes, 16-bit throttle,
                    // kill-switch byte, 16-bit low-throttle delay, and procedure byte.
                    int delay = readU8();
                    int offDelay = readU8();
                    int throttle = readU16();
                    int killSwitch = readU8();
                    int throttleLowDelay = readU16();
                    int procedure = readU8();
                    int recoveryDelay;
                    int rollAngle;
                    int pitchAngle;
                    int yawRate;
                    int stickThreshold;
                    // From FCV 1.7.3 a recovery-delay byte and four 16-bit words follow, and from
                    // 1.7.4 a distance word and a procedure byte. Absent fields are 0.
                    if (VersionUtils.gte("FCV", "1.7.3")) {
                        recoveryDelay = readU8();
                        rollAngle = readU16();
                        pitchAngle = readU16();
                        yawRate = readU16();
                        stickThreshold = readU16();
                    } else {
                        recoveryDelay = 0;
                        rollAngle = 0;
                        pitchAngle = 0;
                        yawRate = 0;
                        stickThreshold = 0;
                    }
                    int minDistance;
                    int minDistanceProcedure;
                    if (VersionUtils.gte("FCV", "1.7.4")) {
                        minDistance = readU16();
                        minDistanceProcedure = readU8();
                    } else {
                        minDistance = 0;
                        minDistanceProcedure = 0;
                    }
                    InavFailsafeConfig failsafe = new model.FailsafeConfig();
                    failsafe.setDelay(delay);
                    failsafe.setOffDelay(offDelay);
                    failsafe.setThrottle(throttle);
                    failsafe.setKillSwitch(killSwitch);
                    failsafe.setThrottleLowDelay(throttleLowDelay);
                    failsafe.setProcedure(procedure);
                    failsafe.setRecoveryDelay(recoveryDelay);
                    failsafe.setRollAngle(rollAngle);
                    failsafe.setPitchAngle(pitchAngle);
                    failsafe.setYawRate(yawRate);
                    failsafe.setStickThreshold(stickThreshold);
                    failsafe.setMinDistance(minDistance);
                    failsafe.setMinDistanceProcedure(minDistanceProcedure);
                    m.obj = failsafe;
                    break;
                }
                // The non-INAV layout has the same 8 bytes, with the fourth field stored as switch
                // mode.
                int delay = readU8();
                int offDelay = readU8();
                int throttle = readU16();
                int switchMode = readU8();
                int throttleLowDelay = readU16();
                int procedure = readU8();
                FailsafeConfig failsafe = new FailsafeConfig();
                failsafe.setDelay(delay);
                failsafe.setOffDelay(offDelay);
                failsafe.setThrottle(throttle);
                failsafe.setSwitchMode(switchMode);
                failsafe.setThrottleLowDelay(throttleLowDelay);
                failsafe.setProcedure(procedure);
                m.obj = failsafe;
                break;
            }
            case 77: {
                List channels = new ArrayList<>();
                // Each channel is a mode byte and a 16-bit value, so 3 bytes per channel; 24 bytes
                // give 8 channels.
                int channelCount = size / 3;
                for (int i = 0; i < channelCount; i++) {
                    int mode = readU8();
                    int value = readU16();
                    RxFailChannel channel = new RxFailChannel();
                    channel.setMode(mode);
                    channel.setValue(value);
                    channels.add(channel);
                }
                m.obj = channels;
                break;
            }
            case 79: {
                // Only bit 0 of the first byte marks support. State and error bytes follow, then
                // two 32-bit sizes.
                boolean supported = (readU8() & 1) != 0;
                int state = readU8();
                int lastError = readU8();
                long freeSize = readU32();
                long totalSize = readU32();
                SdCardSummary summary = firmwareVariant().equals("INAV") ? new q9.SdCardInfo() : new SdCardSummary();
                summary.setSupported(supported);
                summary.setState(state);
                summary.setLastError(lastError);
                summary.setFreeSize(freeSize);
                summary.setTotalSize(totalSize);
                m.obj = summary;
                break;
            }
            case 80: {
                boolean supported = (readU8() & 1) != 0;
                int device = readU8();
                int rateNum = readU8();
                int rateDenom = readU8();
                int pDenom;
                int sampleRate;
                int disabledMask;
                // BTFL from API 1.36.0 adds a 16-bit P denominator, 1.44.0 a sample-rate byte and
                // 1.45.0 a 32-bit disabled mask. Each needs the one before, and missing fields are
                // 0.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.36.0")) {
                    pDenom = readU16();
                    if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.44.0")) {
                        sampleRate = readU8();
                        if (VersionUtils.gte("API", "1.45.0")) {
                            disabledMask = readU32();
                        } else {
                            disabledMask = 0;
                        }
                    } else {
                        sampleRate = 0;
                        disabledMask = 0;
                    }
                } else {
                    pDenom = 0;
                    sampleRate = 0;
                    disabledMask = 0;
                }
                // INAV gets the q9.BlackboxConfig subclass; the fields are set the same way.
                BlackboxConfig blackbox = firmwareVariant().equals("INAV") ? new q9.BlackboxConfig() : new BlackboxConfig();
                blackbox.setSupported(supported);
                blackbox.setDevice(device);
                blackbox.setRateNum(rateNum);
                blackbox.setRateDenom(rateDenom);
                blackbox.setPDenom(pDenom);
                blackbox.setSampleRate(sampleRate);
                blackbox.setDisabledMask(disabledMask);
                m.obj = blackbox;
                break;
            }
            case 84: {
                if (firmwareVariant().equals("INAV")) {
                    // The INAV header is 14 bytes: four bytes and five 16-bit alarm words.
                    // videoSystem is stored for later OSD replies.
                    int flags = readU8();
                    videoSystem = readU8();
                    int units = readU8();
                    int rssiAlarm = readU8();
                    int capacityAlarm = readU16();
                    int timeAlarm = readU16();
                    int altitudeAlarm = readU16();
                    int distanceAlarm = readU16();
                    int negativeAltitudeAlarm = readU16();
                    List items = OsdElements2.createElements();
                    Map positions = new HashMap<>();
                    int index = 0;
                    // 16-bit positions are read while more than two bytes of hex remain, so up to
                    // two trailing bytes are left unread. Positions are keyed 0, 1, 2 and so on.
                    while (payloadHex.length() > 4) {
                        int position = readU16();
                        positions.put(index, position);
                        index++;
                    }
                    // A reply with no positions sends a null obj and builds no OsdConfig.
                    if (positions.size() == 0) {
                        m.obj = null;
                        break;
                    }
                    for (OsdElement item : (List<OsdElement>) items) {
                        // An element is placed only when its id is below the number of positions
                        // received; the others keep the state createElements gave them.
                        if (positions.size() > item.getId()) {
                            int position = (Integer) positions.get(item.getId());
                            if (!StringUtils.isNotEmpty("" + position)) {
                                position = 0;
                            }
                            OsdElements2.unpackPosition(position, item, videoSystem);
                        }
                    }
                    OsdConfig osd = new OsdConfig();
                    osd.setInavFlags(flags);
                    osd.setVideoSystem(videoSystem);
                    osd.setUnits(units);
                    osd.setInavRssiAlarm(rssiAlarm);
                    osd.setInavCapacityAlarm(capacityAlarm);
                    osd.setInavTimeAlarm(timeAlarm);
                    osd.setInavAltitudeAlarm(altitudeAlarm);
                    osd.setInavDistanceAlarm(distanceAlarm);
                    osd.setInavNegativeAltitudeAlarm(negativeAltitudeAlarm);
                    osd.setDisplayItems(items);
                    m.obj = osd;
                    break;
                }
                if (firmwareVariant().equals("BTFL")) {
                    // The known elements, statistics and warnings come from the local tables.
                    // Reply values are matched to them by index.
                    List knownItems = OsdElements.getDisplayElements();
                    int knownItemCount = knownItems.size();
                    List displayItems = new ArrayList<>();
                    List statistics = new ArrayList<>();
                    List timers = new ArrayList<>();
                    List warnings = OsdElements.getWarningElements();
                    int flags = readU8();
                    int osdVideoSystem = 0;
                    int units = 0;
                    int rssiAlarm = 0;
                    int capacityAlarm = 0;
                    int timeAlarm = 0;
                    int altitudeAlarm = 0;
                    int expectedItems = knownItemCount;
                    // The video system and the alarm block are read only when the flag byte is
                    // non-zero and the reply is longer than that byte.
                    if (flags > 0 && size > 1) {
                        osdVideoSystem = readU8();
                        // The units and alarm block needs API 1.21.0 and bit 0 of the flags.
                        if (VersionUtils.gte("API", "1.21.0") && BitUtils.isBitSet(flags, 0)) {
                            units = readU8();
                            rssiAlarm = readU8();
                            capacityAlarm = readU16();
                            // Before API 1.36.0 a 16-bit time alarm comes here. Later a byte is
                            // skipped and an item-count byte follows; that count is used only from
                            // API 1.37.0, otherwise the local element count is used.
                            if (VersionUtils.lt("API", "1.36.0")) {
                                timeAlarm = readU16();
                            } else {
                                readU8();
                                expectedItems = readU8();
                                if (!VersionUtils.gte("API", "1.37.0")) {
                                    expectedItems = knownItemCount;
                                }
                            }
                            altitudeAlarm = readU16();
                        }
                    }
                    int cameraFrameWidth = 24;
                    int cameraFrameHeight = 11;
                    int warningFlags;
                    int selectedProfile;
                    int overlayRadioMode;
                    short extraOptions;
                    if (flags != 0) {
                        List positions = new ArrayList<>();
                        // Exactly expectedItems positions are read, signed before API 1.21.0. If
                        // the reply runs out, the reads return 0, so the list is still filled.
                        while (positions.size() < expectedItems) {
                            positions.add(Integer.valueOf(VersionUtils.gte("API", "1.21.0") ? readU16() : (int) readS16()));
                        }
                        int warningMask = 0;
                        if (VersionUtils.gte("API", "1.36.0")) {
                            int statCount = readU8();
                            List knownStatistics = OsdElements.getStatElements();
                            int knownStatCount = knownStatistics.size();
                            // One enable byte is read for each statistic known locally. If the
                            // reply reports more, the extras are skipped below; if it reports
                            // fewer, only the reported ones are read.
                            while (statistics.size() < knownStatCount && statCount > 0) {
                                int statEnabled = readU8();
                                int statIndex = statistics.size();
                                NamedValue statistic = (NamedValue) knownStatistics.get(statIndex);
                                statistic.setIndex(statIndex);
                                statistic.setEnabled(statEnabled == 1);
                                statistics.add(statistic);
                                statCount--;
                            }
                            for (; statCount > 0; statCount--) {
                                readU8();
                            }
                            // One 16-bit value is read for each timer the reply declares, and the
                            // local decoder fills the OsdTimer from it.
                            int timerCount = readU8();
                            while (timerCount > 0) {
                                int timerValue = readU16();
                                timerCount--;
                                int timerIndex = timers.size();
                                OsdTimer timer = new OsdTimer();
                                timer.setIndex(timerIndex);
                                timer.setValue(timerValue);
                                OsdElements.decodeTimer(timerValue, timer);
                                timers.add(timer);
                            }
                            for (; timerCount > 0; timerCount--) {
                                readU16();
                            }
                            // By default the count is the number of local warnings and the mask is
                            // 16 bits. From API 1.41.0 a count byte and a 32-bit mask follow the
                            // 16-bit word and replace both.
                            int warningCount = warnings.size();
                            int mask = readU16();
                            if (VersionUtils.gte("API", "1.41.0")) {
                                warningCount = readU8();
                                mask = readU32();
                            }
                            for (int i = 0; i < warningCount; i++) {
                                // Warning i is enabled when bit i of the mask is set; mask 5
                                // enables warnings 0 and 2.
                                boolean warningEnabled = (1 << i & mask) != 0;
                                if (i < warnings.size()) {
                                    NamedToggle warning = (NamedToggle) warnings.get(i);
                                    warning.setIndex(i);
                                    warning.setEnabled(warningEnabled);
                                } else {
                                    // Warnings beyond the local table are added as "UNKNOWN"
                                    // entries, so the list grows to the count the reply gives.
                                    NamedToggle warning = new NamedToggle("UNKNOWN", 2131888309);
                                    warning.setIndex(i);
                                    warning.setEnabled(warningEnabled);
                                    warnings.add(warning);
                                }
                            }
                            warningMask = mask;
                        }
                        if (VersionUtils.gte("API", "1.41.0")) {
                            osdProfileCount = readU8();
                            // The profile byte on the wire counts from 1, so byte 1 becomes index
                            // 0.
                            selectedProfile = readU8() - 1;
                            overlayRadioMode = readU8();
                        } else {
                            osdProfileCount = 1;
                            selectedProfile = 0;
                            overlayRadioMode = 0;
                        }
                        if (VersionUtils.gte("API", "1.43.0")) {
                            // From API 1.43.0 the camera frame size replaces the 24 by 11 default.
                            cameraFrameWidth = readU8();
                            cameraFrameHeight = readU8();
                        }
                        extraOptions = VersionUtils.gte("API", "1.46.0") ? readS16() : (short) 0;
                        for (Integer position : (List<Integer>) positions) {
                            int value = position;
                            int itemIndex = displayItems.size();
                            OsdElement item;
                            String suffix;
                            boolean unknown;
                            // Positions beyond the local table become numbered unknown elements.
                            // With 60 known items, index 61 gets suffix "2", giving "UNKNOWN_2".
                            if (itemIndex < knownItemCount) {
                                item = (OsdElement) knownItems.get(itemIndex);
                                suffix = null;
                                unknown = false;
                            } else {
                                item = new OsdElement("UNKNOWN_", 2131888234, -1, true, "UNKNOWN", 0, 0);
                                suffix = "" + (itemIndex + 1 - knownItemCount);
                                unknown = true;
                            }
                            item.setName(suffix != null ? item.getName() + suffix : item.getName());
                            item.setOrder(itemIndex);
                            item.setPosition(value);
                            item.setDescription(suffix != null ? item.getDescription() + suffix : item.getDescription());
                            // Each position is unpacked with the video system byte of this same
                            // reply, not the shared videoSystem field.
                            OsdElement decoded = OsdElements.unpackElement(value, item, osdVideoSystem);
                            decoded.setUnknown(unknown);
                            displayItems.add(decoded);
                        }
                        warningFlags = warningMask;
                    } else {
                        // When the flag byte is 0, no positions, statistics or warnings are read
                        // and these fields are 0.
                        warningFlags = 0;
                        selectedProfile = 0;
                        overlayRadioMode = 0;
                        extraOptions = 0;
                    }
                    OsdConfig osd = new OsdConfig();
                    osd.setVideoSystem(osdVideoSystem);
                    osd.setFlags(flags);
                    osd.setRssiAlarm(rssiAlarm);
                    osd.setCapacityAlarm(capacityAlarm);
                    osd.setTimeAlarm(timeAlarm);
                    osd.setAltitudeAlarm(altitudeAlarm);
                    osd.setUnits(units);
                    osd.setDisplayItems(displayItems);
                    osd.setStatistics(statistics);
                    osd.setTimers(timers);
                    osd.setWarningFlags(warningFlags);
                    osd.setWarnings(warnings);
                    osd.setProfileCount(osdProfileCount);
                    osd.setSelectedProfile(selectedProfile);
                    osd.setOverlayRadioMode(overlayRadioMode);
                    osd.setCameraFrameHeight(cameraFrameHeight);
                    osd.setCameraFrameWidth(cameraFrameWidth);
                    osd.setExtraOptions(extraOptions);
                    m.obj = osd;
                }
                break;
            }
            case 88: {
                if (firmwareVariant().equals("INAV")) {
                    // A device type of 255 ends the INAV reply; all other fields are then 0.
                    int deviceType = readU8();
                    int band;
                    int channel;
                    int power;
                    int pitMode;
                    int lowPowerDisarm;
                    if (deviceType != 255) {
                        band = readU8();
                        channel = readU8();
                        power = readU8();
                        pitMode = readU8();
                        // One byte between pit mode and low-power disarm is skipped.
                        readU8();
                        lowPowerDisarm = readU8();
                    } else {
                        band = 0;
                        channel = 0;
                        power = 0;
                        pitMode = 0;
                        lowPowerDisarm = 0;
                    }
                    InavVtxConfig vtx = new q9.VtxConfig();
                    vtx.setDeviceType(deviceType);
                    vtx.setBand(band);
                    vtx.setChannel(channel);
                    vtx.setPower(power);
                    vtx.setPitMode(pitMode);
                    vtx.setLowPowerDisarm(lowPowerDisarm);
                    m.obj = vtx;
                    break;
                }
                if (firmwareVariant().equals("BTFL")) {
                    // The BTFL body is 9 bytes; pit mode and device-ready become true for any
                    // non-zero byte.
                    int deviceType = readU8();
                    int band = readU8();
                    int channel = readU8();
                    int power = readU8();
                    boolean pitMode = readU8() != 0;
                    int frequency = readU16();
                    boolean deviceReady = readU8() != 0;
                    int lowPowerDisarm = readU8();
                    VtxConfig vtx = new VtxConfig();
                    vtx.setDeviceType(deviceType);
                    vtx.setBand(band);
                    vtx.setChannel(channel);
                    vtx.setPower(power);
                    vtx.setPitMode(pitMode);
                    vtx.setFrequency(frequency);
                    vtx.setDeviceReady(deviceReady);
                    vtx.setLowPowerDisarm(lowPowerDisarm);
                    // From API 1.42.0 a 16-bit pit frequency, a table-available byte and three
                    // table size bytes follow; tableClear is always reset to false.
                    if (VersionUtils.gte("API", "1.42.0")) {
                        int pitModeFrequency = readU16();
                        boolean tableAvailable = readU8() != 0;
                        int bands = readU8();
                        int channels = readU8();
                        int powerLevels = readU8();
                        vtx.setPitModeFrequency(pitModeFrequency);
                        vtx.setTableAvailable(tableAvailable);
                        vtx.setTableBands(bands);
                        vtx.setTableChannels(channels);
                        vtx.setTablePowerLevels(powerLevels);
                        vtx.setTableClear(false);
                    }
                    m.obj = vtx;
                }
                break;
            }
            case 90: {
                if (firmwareVariant().equalsIgnoreCase("INAV")) {
                    // The INAV layout: four bytes, two 16-bit rates, then a gyro sync byte.
                    int gyroSyncDenom = readU8();
                    int pidProcessDenom = readU8();
                    int useUnsyncedPwm = readU8();
                    int motorPwmProtocol = readU8();
                    int motorPwmRate = readU16();
                    int servoPwmRate = readU16();
                    int gyroSync = readU8();
                    InavAdvancedConfig advanced = new q9.AdvancedConfig();
                    advanced.setGyroSyncDenom(gyroSyncDenom);
                    advanced.setPidProcessDenom(pidProcessDenom);
                    advanced.setUseUnsyncedPwm(useUnsyncedPwm);
                    advanced.setMotorPwmProtocol(motorPwmProtocol);
                    advanced.setMotorPwmRate(motorPwmRate);
                    advanced.setServoPwmRate(servoPwmRate);
                    advanced.setGyroSync(gyroSync);
                    m.obj = advanced;
                    break;
                }
                int gyroSyncDenom = readU8();
                int pidProcessDenom = readU8();
                int useUnsyncedPwm = readU8();
                // The protocol byte passes through motorProtocolFromIndex, which returns it
                // unchanged.
                int motorPwmProtocol = motorProtocolFromIndex(readU8());
                int motorPwmRate = readU16();
                AdvancedConfig advanced = new AdvancedConfig();
                advanced.setGyroSyncDenom(gyroSyncDenom);
                advanced.setPidProcessDenom(pidProcessDenom);
                advanced.setUseUnsyncedPwm(useUnsyncedPwm);
                advanced.setMotorPwmProtocol(motorPwmProtocol);
                advanced.setMotorPwmRate(motorPwmRate);
                if (VersionUtils.gte("API", "1.24.0")) {
                    // Digital idle is in hundredths, so raw 550 gives 5.5.
                    advanced.setDigitalIdlePercent(Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0)));
                    if (VersionUtils.gte("API", "1.25.0")) {
                        int gyroUse32kHz = readU8();
                        if (firmwareVariant().equalsIgnoreCase("BTFL")) {
                            // The 32 kHz byte is always read to keep alignment, but it is stored
                            // as 0 from API 1.41.0.
                            advanced.setGyroUse32kHz(!VersionUtils.lt("API", "1.41.0") ? 0 : gyroUse32kHz);
                            if (VersionUtils.gte("API", "1.42.0")) {
                                // From API 1.42.0, six bytes and two 16-bit words follow, plus the
                                // three later bytes, in this order.
                                advanced.setMotorPwmInversion(readU8());
                                advanced.setGyroToUse(readU8());
                                advanced.setGyroHighFsr(readU8());
                                advanced.setGyroMovementCalibThreshold(readU8());
                                advanced.setGyroCalibDuration(readU16());
                                advanced.setGyroOffsetYaw(readU16());
                                advanced.setGyroCheckOverflow(readU8());
                                advanced.setDebugMode(readU8());
                                advanced.setDebugModeCount(readU8());
                            }
                        }
                    }
                }
                m.obj = advanced;
                break;
            }
            case 92: {
                if (firmwareVariant().equals("INAV")) {
                    int gyroSoftLpfHz = readU8();
                    int dtermLpfHz = readU16();
                    int yawLpfHz = readU16();
                    int gyroNotchHz = readU16();
                    int gyroNotchCutoff = readU16();
                    int dtermNotchHz = readU16();
                    int dtermNotchCutoff = readU16();
                    int gyroNotch2Hz = readU16();
                    int gyroNotch2Cutoff = readU16();
                    int accNotchHz;
                    int accNotchCutoff;
                    int gyroStage2LpfHz;
                    // From FCV 2.0.0 three more 16-bit filter words follow; older replies give 0
                    // for them.
                    if (VersionUtils.gte("FCV", "2.0.0")) {
                        accNotchHz = readU16();
                        accNotchCutoff = readU16();
                        gyroStage2LpfHz = readU16();
                    } else {
                        accNotchHz = 0;
                        accNotchCutoff = 0;
                        gyroStage2LpfHz = 0;
                    }
                    InavFilterConfig filter = new q9.GyroConfig();
                    filter.setGyroSoftLpfHz(gyroSoftLpfHz);
                    filter.setDtermLpfHz(dtermLpfHz);
                    filter.setYawLpfHz(yawLpfHz);
                    filter.setGyroNotchHz(gyroNotchHz);
                    filter.setGyroNotchCutoff(gyroNotchCutoff);
                    filter.setDtermNotchHz(dtermNotchHz);
                    filter.setDtermNotchCutoff(dtermNotchCutoff);
                    filter.setGyroNotch2Hz(gyroNotch2Hz);
                    filter.setGyroNotch2Cutoff(gyroNotch2Cutoff);
                    filter.setAccNotchHz(accNotchHz);
                    filter.setAccNotchCutoff(accNotchCutoff);
                    filter.setGyroStage2LpfHz(gyroStage2LpfHz);
                    m.obj = filter;
                    break;
                }
                if (firmwareVariant().equals("BTFL")) {
                    // This first byte is the gyro lowpass value only for older replies. From API
                    // 1.39.0 a 16-bit word below replaces it.
                    int gyroLowpassHz = readU8();
                    int dtermLowpassHz = readU16();
                    int yawLowpassHz = readU16();
                    int gyroNotchHz = 0;
                    int gyroNotchCutoff = 0;
                    int dtermNotchHz = 0;
                    int dtermNotchCutoff = 0;
                    int gyroNotch2Hz = 0;
                    int gyroNotch2Cutoff = 0;
                    int dtermLowpassType = 0;
                    int gyroHardwareLpf = 0;
                    int gyro32kHzHardwareLpf = 0;
                    int gyroLowpass2Hz = 0;
                    int gyroLowpassType = 0;
                    int gyroLowpass2Type = 0;
                    int dtermLowpass2Hz = 0;
                    int dtermLowpass2Type = 0;
                    int gyroLowpassDynMinHz = 0;
                    int gyroLowpassDynMaxHz = 0;
                    int dtermLowpassDynMinHz = 0;
                    int dtermLowpassDynMaxHz = 0;
                    int dynNotchRange = 0;
                    int dynNotchWidthPercent = 0;
                    int dynNotchQ = 0;
                    int dynNotchMinHz = 0;
                    int rpmFilterHarmonics = 0;
                    int rpmFilterMinHz = 0;
                    int dynNotchMaxHz = 0;
                    int dynLpfCurveExpo = 0;
                    int dynNotchCount = 0;
                    // Every field not reached by the version checks stays 0, as set above.
                    if (VersionUtils.gte("API", "1.20.0")) {
                        gyroNotchHz = readU16();
                        gyroNotchCutoff = readU16();
                        dtermNotchHz = readU16();
                        dtermNotchCutoff = readU16();
                        if (VersionUtils.gte("API", "1.21.0")) {
                            gyroNotch2Hz = readU16();
                            gyroNotch2Cutoff = readU16();
                        }
                        dtermLowpassType = VersionUtils.gte("API", "1.36.0") ? readU8() : 0;
                        if (VersionUtils.gte("API", "1.39.0")) {
                            gyroHardwareLpf = readU8();
                            gyro32kHzHardwareLpf = readU8();
                            // The 16-bit gyro lowpass here overwrites the byte read at the start
                            // of the reply.
                            gyroLowpassHz = readU16();
                            gyroLowpass2Hz = readU16();
                            gyroLowpassType = readU8();
                            gyroLowpass2Type = readU8();
                            dtermLowpass2Hz = readU16();
                            if (!VersionUtils.lt("API", "1.41.0")) {
                                dtermLowpass2Type = readU8();
                                gyroLowpassDynMinHz = readU16();
                                gyroLowpassDynMaxHz = readU16();
                                dtermLowpassDynMinHz = readU16();
                                dtermLowpassDynMaxHz = readU16();
                                // Dropped from the reply since API 1.41
                                gyro32kHzHardwareLpf = 0;
                                if (VersionUtils.gte("API", "1.42.0")) {
                                    dynNotchRange = readU8();
                                    dynNotchWidthPercent = readU8();
                                    dynNotchQ = readU16();
                                    dynNotchMinHz = readU16();
                                    rpmFilterHarmonics = readU8();
                                    rpmFilterMinHz = readU8();
                                    if (VersionUtils.gte("API", "1.43.0")) {
                                        dynNotchMaxHz = readU16();
                                        if (VersionUtils.gte("API", "1.44.0")) {
                                            dynLpfCurveExpo = readU8();
                                            dynNotchCount = readU8();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // RcTuningSettings: the type the BTFL PID screen and PidPresenter read it as.
                    FilterConfig filter = new RcTuningSettings();
                    filter.setGyroLowpassHz(gyroLowpassHz);
                    filter.setDtermLowpassHz(dtermLowpassHz);
                    filter.setYawLowpassHz(yawLowpassHz);
                    filter.setGyroNotchHz(gyroNotchHz);
                    filter.setGyroNotchCutoff(gyroNotchCutoff);
                    filter.setDtermNotchHz(dtermNotchHz);
                    filter.setDtermNotchCutoff(dtermNotchCutoff);
                    filter.setGyroNotch2Hz(gyroNotch2Hz);
                    filter.setGyroNotch2Cutoff(gyroNotch2Cutoff);
                    filter.setDtermLowpassType(dtermLowpassType);
                    filter.setGyroHardwareLpf(gyroHardwareLpf);
                    filter.setGyro32kHzHardwareLpf(gyro32kHzHardwareLpf);
                    filter.setGyroLowpass2Hz(gyroLowpass2Hz);
                    filter.setGyroLowpassType(gyroLowpassType);
                    filter.setGyroLowpass2Type(gyroLowpass2Type);
                    filter.setDtermLowpass2Hz(dtermLowpass2Hz);
                    filter.setDtermLowpass2Type(dtermLowpass2Type);
                    filter.setGyroLowpassDynMinHz(gyroLowpassDynMinHz);
                    filter.setGyroLowpassDynMaxHz(gyroLowpassDynMaxHz);
                    filter.setDtermLowpassDynMinHz(dtermLowpassDynMinHz);
                    filter.setDtermLowpassDynMaxHz(dtermLowpassDynMaxHz);
                    filter.setDynNotchRange(dynNotchRange);
                    filter.setDynNotchWidthPercent(dynNotchWidthPercent);
                    filter.setDynNotchQ(dynNotchQ);
                    filter.setDynNotchMinHz(dynNotchMinHz);
                    filter.setRpmFilterHarmonics(rpmFilterHarmonics);
                    filter.setRpmFilterMinHz(rpmFilterMinHz);
                    filter.setDynNotchMaxHz(dynNotchMaxHz);
                    filter.setDynLpfCurveExpo(dynLpfCurveExpo);
                    filter.setDynNotchCount(dynNotchCount);
                    m.obj = filter;
                }
                break;
            }
            case 94: {
                if (firmwareVariant().equals("INAV")) {
                    // Three 16-bit words, then three skipped bytes.
                    int rollPitchItermIgnoreRate = readU16();
                    int yawItermIgnoreRate = readU16();
                    int yawPLimit = readU16();
                    readU8();
                    readU8();
                    readU8();
                    int dtermSetpointWeight;
                    int pidSumLimit;
                    // From FCV 1.6.0 a weight byte and a 16-bit sum limit follow, then one more
                    // skipped byte in every version.
                    if (VersionUtils.gte("FCV", "1.6.0")) {
                        dtermSetpointWeight = readU8();
                        pidSumLimit = readU16();
                    } else {
                        dtermSetpointWeight = 0;
                        pidSumLimit = 0;
                    }
                    readU8();
                    int accelerationLimitRollPitch = readU16();
                    int accelerationLimitYaw = readU16();
                    InavPidAdvanced advanced = new InavPidAdvanced();
                    advanced.setRollPitchItermIgnoreRate(rollPitchItermIgnoreRate);
                    advanced.setYawItermIgnoreRate(yawItermIgnoreRate);
                    advanced.setYawPLimit(yawPLimit);
                    advanced.setDtermSetpointWeight(dtermSetpointWeight);
                    advanced.setPidSumLimit(pidSumLimit);
                    advanced.setAccelerationLimitRollPitch(accelerationLimitRollPitch);
                    advanced.setAccelerationLimitYaw(accelerationLimitYaw);
                    m.obj = advanced;
                    break;
                }
                if (firmwareVariant().equals("BTFL")) {
                    PidAdvanced err = new PidAdvanced();
                    err.setRollPitchItermIgnoreRate(readU16());
                    err.setYawItermIgnoreRate(readU16());
                    err.setYawPLimit(readU16());
                    err.setDeltaMethod(readU8());
                    err.setVbatPidCompensation(readU8());
                    if (VersionUtils.gte("API", "1.20.0")) {
                        // The same byte slot is stored as feedforward transition from API 1.40.0
                        // and as D-term setpoint transition before.
                        if (VersionUtils.gte("API", "1.40.0")) {
                            err.setFeedforwardTransition(readU8());
                        } else {
                            err.setDtermSetpointTransition(readU8());
                        }
                        // This byte value is replaced by the 16-bit weight read from API 1.39.0.
                        err.setDtermSetpointWeight(readU8());
                        err.setToleranceBand(readU8());
                        err.setToleranceBandReduction(readU8());
                        err.setItermThrottleGain(readU8());
                        err.setPidMaxVelocity(readU16());
                        err.setPidMaxVelocityYaw(readU16());
                        if (VersionUtils.gte("API", "1.24.0")) {
                            err.setLevelAngleLimit(readU8());
                            err.setLevelSensitivity(readU8());
                        }
                        if (VersionUtils.gte("API", "1.36.0")) {
                            err.setItermThrottleThreshold(readU16());
                            // The same word is the anti-gravity gain from API 1.45.0 and the
                            // I-term accelerator gain before.
                            int gain = readU16();
                            if (VersionUtils.gte("API", "1.45.0")) {
                                err.setAntiGravityGain(gain);
                            } else {
                                err.setItermAcceleratorGain(gain);
                            }
                        }
                        if (VersionUtils.gte("API", "1.39.0")) {
                            err.setDtermSetpointWeight(readU16());
                            if (VersionUtils.gte("API", "1.40.0")) {
                                err.setItermRotation(readU8());
                                err.setSmartFeedforward(readU8());
                                err.setItermRelax(readU8());
                                err.setItermRelaxType(readU8());
                                err.setAbsoluteControlGain(readU8());
                                err.setThrottleBoost(readU8());
                                err.setAcroTrainerAngleLimit(readU8());
                                err.setFeedforwardRoll(readU16());
                                err.setFeedforwardPitch(readU16());
                                err.setFeedforwardYaw(readU16());
                                err.setAntiGravityMode(readU8());
                                if (VersionUtils.gte("API", "1.41.0")) {
                                    int dMinRoll = readU8();
                                    int dMinPitch = readU8();
                                    int dMinYaw = readU8();
                                    int dMinGain = readU8();
                                    int dMinAdvance = readU8();
                                    int useIntegratedYaw = readU8();
                                    int integratedYawRelax = readU8();
                                    err.setDMinRoll(dMinRoll);
                                    err.setDMinPitch(dMinPitch);
                                    err.setDMinYaw(dMinYaw);
                                    err.setDMinGain(dMinGain);
                                    err.setDMinAdvance(dMinAdvance);
                                    err.setUseIntegratedYaw(useIntegratedYaw);
                                    err.setIntegratedYawRelax(integratedYawRelax);
                                    if (VersionUtils.gte("API", "1.42.0")) {
                                        err.setItermRelaxCutoff(readU8());
                                        if (VersionUtils.gte("API", "1.43.0")) {
                                            int motorOutputLimit = readU8();
                                            // The cell-count byte is signed, so FF gives -1.
                                            byte autoProfileCellCount = readS8();
                                            int idleMinRpm = readU8();
                                            err.setMotorOutputLimit(motorOutputLimit);
                                            err.setAutoProfileCellCount(autoProfileCellCount);
                                            err.setIdleMinRpm(idleMinRpm);
                                            if (VersionUtils.gte("API", "1.44.0")) {
                                                int feedforwardAveraging = readU8();
                                                int feedforwardSmoothFactor = readU8();
                                                int feedforwardBoost = readU8();
                                                int feedforwardMaxRateLimit = readU8();
                                                int feedforwardJitterFactor = readU8();
                                                int vbatSagCompensation = readU8();
                                                int thrustLinearization = readU8();
                                                err.setFeedforwardAveraging(feedforwardAveraging);
                                                err.setFeedforwardSmoothFactor(feedforwardSmoothFactor);
                                                err.setFeedforwardBoost(feedforwardBoost);
                                                err.setFeedforwardMaxRateLimit(feedforwardMaxRateLimit);
                                                err.setFeedforwardJitterFactor(feedforwardJitterFactor);
                                                err.setVbatSagCompensation(vbatSagCompensation);
                                                err.setThrustLinearization(thrustLinearization);
                                                if (VersionUtils.gte("API", "1.45.0")) {
                                                    int tpaMode = readU8();
                                                    // The TPA rate is in hundredths, so raw 65 gives
                                                    // 0.65.
                                                    float tpaRate = Float.parseFloat(StringUtils.twoDecimals(readU8()
                                                            / 100.0));
                                                    int tpaBreakpoint = readU16();
                                                    err.setTpaMode(tpaMode);
                                                    err.setTpaRate(tpaRate);
                                                    err.setTpaBreakpoint(tpaBreakpoint);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    m.obj = err;
                }
                break;
            }
            case 96: {
                if (firmwareVariant().equals("INAV")) {
                    // INAV sends six hardware bytes into a q9.SensorConfig.
                    int accHardware = readU8();
                    int baroHardware = readU8();
                    int magHardware = readU8();
                    int pitotHardware = readU8();
                    int rangefinderHardware = readU8();
                    int opflowHardware = readU8();
                    SensorConfig esc = new q9.SensorConfig();
                    esc.setInavAccHardware(accHardware);
                    esc.setInavBaroHardware(baroHardware);
                    esc.setInavMagHardware(magHardware);
                    esc.setPitotHardware(pitotHardware);
                    esc.setRangefinderHardware(rangefinderHardware);
                    esc.setOpflowHardware(opflowHardware);
                    m.obj = esc;
                    break;
                }
                SensorConfig esc = new SensorConfig();
                int accHardware = readU8();
                int baroHardware = readU8();
                int magHardware = readU8();
                esc.setAccHardware(accHardware);
                esc.setBaroHardware(baroHardware);
                esc.setMagHardware(magHardware);
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.46.0")) {
                    // BTFL from API 1.46.0 adds a fourth hardware byte.
                    esc.setSonarHardware(readU8());
                }
                m.obj = esc;
                break;
            }
            case 99: {
                String status;
                // Nothing is read from the payload; the text comes only from the two arming flags.
                if (armingDisabled) {
                    status = DateUtils.logTimestamp() + "Arming Disabled";
                } else {
                    String enabledText = DateUtils.logTimestamp() + "Arming Enabled \n";
                    status = runawayTakeoffDisabled ? enabledText + DateUtils.logTimestamp()
                            + "Runaway Takeoff Prevention temporarily Disabled"
                            : enabledText + DateUtils.logTimestamp()
                            + "Runaway Takeoff Prevention Enabled";
                }
                m.obj = status;
                break;
            }
            case 100: {
                // The version byte is in hundredths, so raw 240 gives 2.4.
                float version = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                int multiType = readU8();
                int mspVersion = readU8();
                int capability = readU32();
                IdentInfo ident = new IdentInfo();
                ident.setVersion(version);
                ident.setMultiType(multiType);
                ident.setMspVersion(mspVersion);
                ident.setCapability(capability);
                m.obj = ident;
                break;
            }
            case 101: {
                // An 11-byte layout: three 16-bit words, a 32-bit mode word and a profile byte.
                // The sensor mask, modes and profile are also kept in the shared fields.
                int cycleTime = readU16();
                int i2cErrors = readU16();
                int sensorMask = readU16();
                sensors = "" + sensorMask;
                long flightModes = readU32();
                modeFlags = "" + flightModes;
                profile = readU8();
                StatusInfo status = new StatusInfo();
                status.setSensors(sensorMask);
                status.setCycleTime(cycleTime);
                status.setI2cErrors(i2cErrors);
                status.setModeFlags(flightModes);
                status.setProfile(profile);
                m.obj = status;
                break;
            }
            case 102: {
                RawImu imu = new RawImu();
                if (firmwareVariant().equalsIgnoreCase("BTFL")) {
                    // Pelritra acceleration is divided by 2048, so raw 2048 is 1.0. Gyro values
                    // are multiplied by 1/4.1, so raw 410 is 100.
                    double accX = readS16() / 2048.0;
                    double accY = readS16() / 2048.0;
                    double accZ = readS16() / 2048.0;
                    double gyroX = readS16() * 0.24390243902439027;
                    double gyroY = readS16() * 0.24390243902439027;
                    double gyroZ = readS16() * 0.24390243902439027;
                    short magX = readS16();
                    short magY = readS16();
                    short magZ = readS16();
                    imu.setAccX(accX);
                    imu.setAccY(accY);
                    imu.setAccZ(accZ);
                    imu.setGyroX(gyroX);
                    imu.setGyroY(gyroY);
                    imu.setGyroZ(gyroZ);
                    imu.setMagX(magX);
                    imu.setMagY(magY);
                    imu.setMagZ(magZ);
                } else {
                    // Outside BTFL, acceleration is divided by 512 and the magnetometer axes by
                    // 1090, so raw 512 gives 1.0 and raw 1090 gives 1.0.
                    double accX = readS16() / 512.0;
                    double accY = readS16() / 512.0;
                    double accZ = readS16() / 512.0;
                    double gyroX = readS16() * 0.24390243902439027;
                    double gyroY = readS16() * 0.24390243902439027;
                    double gyroZ = readS16() * 0.24390243902439027;
                    double magX = readS16() / 1090.0;
                    short magY = readS16();
                    short magZ = readS16();
                    imu.setAccX(accX);
                    imu.setAccY(accY);
                    imu.setAccZ(accZ);
                    imu.setGyroX(gyroX);
                    imu.setGyroY(gyroY);
                    imu.setGyroZ(gyroZ);
                    imu.setMagX(magX);
                    imu.setMagY(magY / 1090.0);
                    imu.setMagZ(magZ / 1090.0);
                }
                m.obj = imu;
                break;
            }
            case 103: {
                // One 16-bit value per 2 bytes; an odd last byte is ignored.
                int servoCount = size / 2;
                List servos = new ArrayList<>();
                for (int i = 0; i < servoCount; i++) {
                    servos.add(Integer.valueOf(readU16()));
                }
                m.obj = servos;
                break;
            }
            case 104: {
                // One 16-bit motor value per 2 bytes, in motor order.
                int motorCount = size / 2;
                List motors = new ArrayList<>();
                for (int i = 0; i < motorCount; i++) {
                    motors.add(Integer.valueOf(readU16()));
                }
                m.obj = motors;
                break;
            }
            case 105: {
                int channelCount = size / 2;
                // The first four channels are not counted as aux, so 8 channels give "4".
                if (channelCount >= 4) {
                    auxChannelCount = "" + (channelCount - 4);
                } else {
                    auxChannelCount = "0";
                }
                List channels = new ArrayList<>();
                Map values = new HashMap<>();
                if (firmwareVariant().equals("INAV")) {
                    for (int i = 0; i < channelCount; i++) {
                        RcChannel channel = new RcChannel();
                        int value = readU16();
                        channel.setIndex(i);
                        channel.setValue(value);
                        channels.add(channel);
                        if (i >= 4) {
                            // INAV labels aux channels by their 1-based channel number, so channel
                            // index 4 becomes "CH 5".
                            values.put("CH " + (i + 1), value);
                        }
                    }
                } else {
                    // Other variants add an "AUTO" entry of 1500 and label index 4 as "AUX 1",
                    // index 5 as "AUX 2" and so on.
                    values.put("AUTO", 1500);
                    for (int i = 0; i < channelCount; i++) {
                        RcChannel channel = new RcChannel();
                        int value = readU16();
                        channel.setIndex(i);
                        channel.setValue(value);
                        channels.add(channel);
                        if (i >= 4) {
                            values.put("AUX " + (i - 3), value);
                        }
                    }
                }
                auxChannelValues = values;
                m.obj = channels;
                break;
            }
            case 106: {
                if (firmwareVariant().equals("INAV")) {
                    // INAV reads altitude as signed and ends with a 16-bit HDOP word.
                    int fixType = readU8();
                    int satellites = readU8();
                    long latitude = readS32();
                    long longitude = readS32();
                    short altitude = readS16();
                    int speed = readU16();
                    int groundCourse = readU16();
                    int hdop = readU16();
                    RawGps gps = new RawGps();
                    gps.setFixType(fixType);
                    gps.setSatellites(satellites);
                    gps.setLatitude(latitude);
                    gps.setLongitude(longitude);
                    gps.setAltitude(altitude);
                    gps.setSpeed(speed);
                    gps.setGroundCourse(groundCourse);
                    gps.setHdop(hdop);
                    m.obj = gps;
                    break;
                }
                int fixType = readU8();
                int satellites = readU8();
                long latitude = readS32();
                long longitude = readS32();
                // Outside INAV, altitude is unsigned.
                int altitude = readU16();
                int speed = readU16();
                int groundCourse = readU16();
                // The positional DOP word exists only on Pelritra from API 1.46.0.
                int positionalDop = firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.46.0")
                        ? readU16() : 0;
                RawGps gps = new RawGps();
                gps.setFixType(fixType);
                gps.setSatellites(satellites);
                gps.setLatitude(latitude);
                gps.setLongitude(longitude);
                gps.setAltitude(altitude);
                gps.setSpeed(speed);
                gps.setGroundCourse(groundCourse);
                gps.setPositionalDop(positionalDop);
                m.obj = gps;
                break;
            }
            case 107: {
                int distanceToHome = readU16();
                int directionToHome = readU16();
                int update = readU8();
                CompGps compGps = new CompGps();
                compGps.setDistanceToHome(distanceToHome);
                compGps.setDirectionToHome(directionToHome);
                compGps.setUpdate(update);
                m.obj = compGps;
                break;
            }
            case 108: {
                // Roll and pitch are in tenths (raw -125 gives -12.5); yaw is kept as the raw
                // signed word.
                float roll = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                float pitch = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                short yaw = readS16();
                Attitude attitude = new Attitude();
                attitude.setRoll(roll);
                attitude.setPitch(pitch);
                attitude.setYaw(yaw);
                m.obj = attitude;
                break;
            }
            case 109: {
                // Two signed 32-bit words are consumed and dropped; the reply is posted with a
                // null obj.
                Float.parseFloat(StringUtils.twoDecimals(readS32() / 100.0F));
                Float.parseFloat(StringUtils.twoDecimals(readS32() / 100.0F));
                break;
            }
            case 110: {
                // Voltage is in tenths (raw 126 gives 12.6) and amperage is a signed word in
                // hundredths (raw -150 gives -1.50).
                String voltageText = StringUtils.oneDecimal(readU8() / 10.0);
                voltage = voltageText;
                int mahDrawn = readU16();
                int rssi = readU16();
                String amperageText = StringUtils.twoDecimals(readS16() / 100.0);
                long timestamp = DateUtils.now();
                analogTimestamp = "" + timestamp;
                // Pelritra at API 1.41.0 or later appends voltage in hundredths, which replaces
                // the tenths value.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.41.0")) {
                    voltageText = StringUtils.twoDecimals(readU16() / 100.0);
                    voltage = voltageText;
                }
                AnalogData analog = new AnalogData();
                analog.setVoltage(Float.parseFloat(voltageText));
                analog.setMahDrawn(mahDrawn);
                analog.setRssi(rssi);
                analog.setAmperage(Float.parseFloat(amperageText));
                analog.setTimestamp(timestamp);
                m.obj = analog;
                break;
            }
            case 111: {
                if (firmwareVariant().equals("INAV")) {
                    // INAV rates are bytes multiplied by 10, so raw 20 gives 200. The combined
                    // roll-pitch rate is always 0.
                    float rcRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    float rcExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    int rollRate = readU8() * 10;
                    int pitchRate = readU8() * 10;
                    int yawRate = readU8() * 10;
                    int dynThrPid = readU8();
                    float throttleMid = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    float throttleExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    int tpaBreakpoint = readU16();
                    float rcYawExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    InavRcTuning tuning = new InavRcTuning();
                    tuning.setRcRate(rcRate);
                    tuning.setRcExpo(rcExpo);
                    tuning.setRollPitchRate(0);
                    tuning.setRollRate(rollRate);
                    tuning.setPitchRate(pitchRate);
                    tuning.setYawRate(yawRate);
                    tuning.setDynThrPid(dynThrPid);
                    tuning.setThrottleMid(throttleMid);
                    tuning.setThrottleExpo(throttleExpo);
                    tuning.setTpaBreakpoint(tpaBreakpoint);
                    tuning.setRcYawExpo(rcYawExpo);
                    m.obj = tuning;
                    break;
                }
                RcTuning tuning = new RcTuning();
                float rcRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float rcExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float rollPitchRate;
                float rollRate;
                float pitchRate;
                // Before API 1.7.0 one combined roll-pitch byte is sent; later replies send
                // separate roll and pitch bytes. The field that does not apply is 0.
                if (VersionUtils.lt("API", "1.7.0")) {
                    rollPitchRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    rollRate = 0.0F;
                    pitchRate = 0.0F;
                } else {
                    rollRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    pitchRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    rollPitchRate = 0.0F;
                }
                int yawRateRaw = readU8();
                float yawRate = Float.parseFloat(StringUtils.twoDecimals(yawRateRaw / 100.0));
                // On BTFL the byte after yaw rate is kept as dynamic throttle PID only before API
                // 1.45.0. Later it is read and dropped, and other variants have no such byte.
                if (firmwareVariant().equals("BTFL")) {
                    if (VersionUtils.lt("API", "1.45.0")) {
                        int dynThrPid = readU8();
                        tuning.setDynThrPid(Float.parseFloat(StringUtils.twoDecimals(dynThrPid / 100.0)));
                    } else {
                        readU8();
                    }
                }
                float throttleMid = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float throttleExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                int tpaBreakpoint;
                // The same split applies to the 16-bit TPA breakpoint, which is 0 whenever it is
                // not stored.
                if (firmwareVariant().equals("BTFL")) {
                    if (VersionUtils.lt("API", "1.45.0")) {
                        tpaBreakpoint = readU16();
                    } else {
                        readU16();
                        tpaBreakpoint = 0;
                    }
                } else {
                    tpaBreakpoint = 0;
                }
                float rcYawExpo;
                float rcYawRate;
                // The yaw expo byte exists from API 1.10.0 and the yaw rate byte from 1.16.0.
                if (VersionUtils.gte("API", "1.10.0")) {
                    rcYawExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    if (VersionUtils.gte("API", "1.16.0")) {
                        rcYawRate = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                    } else {
                        rcYawRate = 0.0F;
                    }
                } else {
                    rcYawExpo = 0.0F;
                    rcYawRate = 0.0F;
                }
                tuning.setRcRate(rcRate);
                tuning.setRcExpo(rcExpo);
                tuning.setRollPitchRate(rollPitchRate);
                tuning.setRollRate(rollRate);
                tuning.setPitchRate(pitchRate);
                tuning.setYawRate(yawRate);
                tuning.setThrottleMid(throttleMid);
                tuning.setThrottleExpo(throttleExpo);
                tuning.setTpaBreakpoint(tpaBreakpoint);
                tuning.setRcYawExpo(rcYawExpo);
                tuning.setRcYawRate(rcYawRate);
                // BTFL from API 1.37.0 adds pitch rate and expo bytes, then throttle limits from
                // 1.41.0, rate limits from 1.42.0, then the rates type and hover bytes from their
                // own versions.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.37.0")) {
                    tuning.setRcPitchRate(Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0)));
                    tuning.setRcPitchExpo(Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0)));
                    if (VersionUtils.gte("API", "1.41.0")) {
                        tuning.setThrottleLimitType(readU8());
                        tuning.setThrottleLimitPercent(readU8());
                        if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.42.0")) {
                            tuning.setRollRateLimit(readU16());
                            tuning.setPitchRateLimit(readU16());
                            tuning.setYawRateLimit(readU16());
                            if (VersionUtils.gte("API", "1.43.0")) {
                                tuning.setRatesType(readU8());
                            }
                            if (VersionUtils.gte("API", "1.47.0")) {
                                tuning.setThrottleHover(Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0)));
                            }
                        }
                    }
                }
                m.obj = tuning;
                break;
            }
            case 112: {
                int axisCount = size / 3;
                // The array has at least 10 rows, and one row per PID bank when the reply carries
                // more.
                int[][] pids = new int[Math.max(10, axisCount)][3];
                // Rows beyond the ones received stay 0, so a 30-byte reply fills all 10 rows and a
                // 33-byte reply gives 11.
                for (int i = 0; i < axisCount; i++) {
                    for (int k = 0; k < 3; k++) {
                        pids[i][k] = readU8();
                    }
                }
                m.obj = pids;
                break;
            }
            case 113: {
                // The count is size / 4, and the result is kept only in activeBoxes, so the
                // message carries a null obj.
                int boxCount = size / 4;
                int[] boxes = new int[boxCount];
                for (int i = 0; i < boxCount; i++) {
                    boxes[i] = readU32();
                }
                activeBoxes = boxes;
                break;
            }
            case 114: {
                if (firmwareVariant().equals("INAV")) {
                    int midRc = readU16();
                    int minThrottle = readU16();
                    int maxThrottle = readU16();
                    int minCommand = readU16();
                    int failsafeThrottle = readU16();
                    int gpsType = readU8();
                    int gpsBaudRate = readU8();
                    int gpsUbxSbas = readU8();
                    int currentOutput = readU8();
                    int rssiChannel = readU8();
                    int placeholder = readU8();
                    // INAV sends declination and cell voltages as signed words in tenths, so raw
                    // 35 gives 3.5.
                    float magDeclination = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                    int vbatScale = readU8();
                    float vbatMinCell = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                    float vbatMaxCell = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                    float vbatWarningCell = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                    InavMiscConfig misc = new q9.BatteryConfig();
                    misc.setMidRc(midRc);
                    misc.setMinThrottle(minThrottle);
                    misc.setMaxThrottle(maxThrottle);
                    misc.setMinCommand(minCommand);
                    misc.setFailsafeThrottle(failsafeThrottle);
                    misc.setGpsType(gpsType);
                    misc.setGpsBaudRate(gpsBaudRate);
                    misc.setGpsUbxSbas(gpsUbxSbas);
                    misc.setCurrentOutput(currentOutput);
                    misc.setRssiChannel(rssiChannel);
                    misc.setPlaceholder(placeholder);
                    misc.setMagDeclination(magDeclination);
                    misc.setVbatScale(vbatScale);
                    misc.setVbatMinCell(vbatMinCell);
                    misc.setVbatMaxCell(vbatMaxCell);
                    misc.setVbatWarningCell(vbatWarningCell);
                    m.obj = misc;
                    break;
                }
                int midRc = readU16();
                int minThrottle = readU16();
                int maxThrottle = readU16();
                int minCommand = readU16();
                int failsafeThrottle = readU16();
                int gpsType = readU8();
                int gpsBaudRate = readU8();
                int gpsUbxSbas = readU8();
                int currentOutput = readU8();
                int rssiChannel = readU8();
                int placeholder = readU8();
                // Other variants keep declination as the raw signed word and the cell voltages as
                // raw bytes.
                short magDeclination = readS16();
                int vbatScale = readU8();
                int vbatMinCell = readU8();
                int vbatMaxCell = readU8();
                int vbatWarningCell = readU8();
                MiscConfig misc = new MiscConfig();
                misc.setMidRc(midRc);
                misc.setMinThrottle(minThrottle);
                misc.setMaxThrottle(maxThrottle);
                misc.setMinCommand(minCommand);
                misc.setFailsafeThrottle(failsafeThrottle);
                misc.setGpsType(gpsType);
                misc.setGpsBaudRate(gpsBaudRate);
                misc.setGpsUbxSbas(gpsUbxSbas);
                misc.setCurrentOutput(currentOutput);
                misc.setRssiChannel(rssiChannel);
                misc.setPlaceholder(placeholder);
                misc.setMagDeclination(magDeclination);
                misc.setVbatScale(vbatScale);
                misc.setVbatMinCell(vbatMinCell);
                misc.setVbatMaxCell(vbatMaxCell);
                misc.setVbatWarningCell(vbatWarningCell);
                m.obj = misc;
                break;
            }
            case 116: {
                // MSP_BOXNAMES: the mode names, each ended by ';', in the order of the box ids.
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    names.append(Chars.fromCode(readU8()));
                }
                // String.split drops trailing empty strings, so "A;B;" gives [A, B].
                boxNames = new ArrayList<>(Arrays.asList(names.toString().split(";")));
                m.obj = boxNames;
                break;
            }
            case 117: {
                List names = new ArrayList<>();
                String name = "";
                for (int i = 0; i < size; i++) {
                    // This case indexes the full payload directly instead of consuming payloadHex.
                    // Characters after the last 3B are not added as a name.
                    int offset = i * 2;
                    String hex = payload.substring(offset, offset + 2);
                    // 0x3B (';') separates the names
                    if (hex.equals("3B")) {
                        names.add(name);
                        name = "";
                    } else {
                        name = name + Chars.fromCode(Integer.parseInt(hex, 16));
                    }
                }
                m.obj = names;
                break;
            }
            case 118: {
                int number = readU8();
                int action = readU8();
                // Coordinates are signed 32-bit values in units of 1e-7 degrees, so raw 515000000
                // gives 51.5.
                double latitude = (long) readS32() / 1E07;
                double longitude = (long) readS32() / 1E07;
                int altitude = readS32();
                short param1 = readS16();
                short param2 = readS16();
                short param3 = readS16();
                int flag = readU8();
                Waypoint waypoint = new Waypoint();
                waypoint.setNumber(number);
                waypoint.setAction(action);
                waypoint.setLatitude(latitude);
                waypoint.setLongitude(longitude);
                waypoint.setAltitude(altitude);
                waypoint.setParam1(param1);
                // From FCV 3.0.0 loiter time and heading follow, and from 3.1.0 a mission index.
                // param2, param3 and flag are read in every version but stored only from FCV
                // 5.0.0.
                if (VersionUtils.gte("FCV", "3.0.0")) {
                    short loiterTime = readS16();
                    short heading = readS16();
                    waypoint.setLoiterTime(loiterTime);
                    waypoint.setHeading(heading);
                    if (VersionUtils.gte("FCV", "3.1.0")) {
                        waypoint.setMissionIndex(readU8());
                        if (VersionUtils.gte("FCV", "5.0.0")) {
                            waypoint.setParam2(param2);
                            waypoint.setParam3(param3);
                            waypoint.setFlag(flag);
                        }
                    }
                }
                m.obj = waypoint;
                break;
            }
            case 119: {
                List ids = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ids.add(Integer.valueOf(readU8()));
                }
                boxIds = ids;
                m.obj = ids;
                break;
            }
            case 120: {
                List servos = new ArrayList<>();
                // Entries are decoded only when the size is a multiple of 14. Each entry is
                // 2+2+2+1+2+1+4 bytes, and the 16-bit word after rate is skipped.
                if (size % 14 == 0) {
                    for (int i = 0; i < size; i += 14) {
                        short min = readS16();
                        short max = readS16();
                        short middle = readS16();
                        byte rate = readS8();
                        readS16();
                        byte forwardChannel = readS8();
                        int reversedSources = readU32();
                        servos.add(new q9.ServoConfig(min, max, middle, rate, forwardChannel, reversedSources));
                    }
                }
                m.obj = servos;
                break;
            }
            case 124: {
                int deadbandLow = readU16();
                int deadbandHigh = readU16();
                int neutral = readU16();
                Motor3dConfig config = new Motor3dConfig();
                config.setDeadbandLow(deadbandLow);
                config.setDeadbandHigh(deadbandHigh);
                config.setNeutral(neutral);
                // The fourth 16-bit word exists only before API 1.17.0.
                if (VersionUtils.lt("API", "1.17.0")) {
                    config.setDeadbandThrottle(readU16());
                }
                m.obj = config;
                break;
            }
            case 125: {
                int deadband = readU8();
                int yawDeadband = readU8();
                int altHoldDeadband = readU8();
                // INAV reads the 3D deadband word only from API 1.24.0; other variants always read
                // it.
                int throttle3dDeadband = firmwareVariant().equals("INAV")
                        ? VersionUtils.gte("API", "1.24.0") ? readU16() : 0 : readU16();
                RcDeadband rcDeadband = new RcDeadband();
                rcDeadband.setDeadband(deadband);
                rcDeadband.setYawDeadband(yawDeadband);
                rcDeadband.setAltHoldDeadband(altHoldDeadband);
                rcDeadband.setThrottle3dDeadband(throttle3dDeadband);
                m.obj = rcDeadband;
                break;
            }
            case 126: {
                int gyroAlign = readU8();
                int accAlign = readU8();
                int magAlign = readU8();
                SensorAlignment alignment = firmwareVariant().equals("INAV") ? new q9.MagAlignConfig() : new SensorAlignment();
                alignment.setGyroAlign(gyroAlign);
                alignment.setAccAlign(accAlign);
                alignment.setMagAlign(magAlign);
                // INAV adds an optical-flow byte from FCV 2.0.0, and BTFL adds four gyro bytes
                // from API 1.41.0; no other variant reads past the third byte.
                if (firmwareVariant().equals("INAV") && VersionUtils.gte("FCV", "2.0.0")) {
                    alignment.setOpflowAlign(readU8());
                }
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.41.0")) {
                    alignment.setGyroToUse(readU8());
                    alignment.setGyro1Align(readU8());
                    alignment.setGyro2Align(readU8());
                    alignment.setGyroDetectionFlags(readU8());
                }
                m.obj = alignment;
                break;
            }
            case 127: {
                // Before API 1.19.0 nothing is read and obj stays null.
                if (VersionUtils.gte("API", "1.19.0")) {
                    List modeColors = new ArrayList<>();
                    int colorCount = size / 3;
                    for (int i = 0; i < colorCount; i++) {
                        int mode = readU8();
                        int direction = readU8();
                        int color = readU8();
                        LedModeColor modeColor = new LedModeColor();
                        modeColor.setMode(mode);
                        modeColor.setDirection(direction);
                        modeColor.setColor(color);
                        modeColors.add(modeColor);
                    }
                    m.obj = modeColors;
                }
                break;
            }
            case 128: {
                List readings = new ArrayList<>();
                // Each reading is an id byte and a voltage byte in tenths, so 2 bytes per meter.
                for (int i = 0; i < size / 2; i++) {
                    VoltageMeterReading reading = new VoltageMeterReading();
                    int id = readU8();
                    String value = StringUtils.oneDecimal(readU8() / 10.0);
                    reading.setId(id);
                    reading.setVoltage(value);
                    readings.add(reading);
                }
                m.obj = readings;
                break;
            }
            case 129: {
                List readings = new ArrayList<>();
                // Each reading is 5 bytes. Amperage is in thousandths, so raw 1500 becomes 1.5
                // before formatting.
                for (int i = 0; i < size / 5; i++) {
                    CurrentMeterReading reading = new CurrentMeterReading();
                    int id = readU8();
                    int mahDrawn = readU16();
                    String amperage = StringUtils.twoDecimals(readU16() / 1000.0);
                    reading.setId(id);
                    reading.setMahDrawn(mahDrawn);
                    reading.setAmperage(amperage);
                    readings.add(reading);
                }
                m.obj = readings;
                break;
            }
            case 130: {
                // The base body is 8 bytes. BTFL from API 1.41.0 adds a state byte and a voltage
                // in hundredths that replaces the tenths value.
                int cellCount = readU8();
                int capacity = readU16();
                String voltageText = StringUtils.oneDecimal(readU8() / 10.0);
                int mahDrawn = readU16();
                String amperageText = StringUtils.twoDecimals(readU16() / 100.0);
                int state;
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.41.0")) {
                    int batteryState = readU8();
                    String preciseVoltage = StringUtils.twoDecimals(readU16() / 100.0);
                    state = batteryState;
                    voltageText = preciseVoltage;
                } else {
                    state = 0;
                }
                BatteryState battery = new BatteryState();
                battery.setCellCount(cellCount);
                battery.setCapacity(capacity);
                battery.setVoltage(Float.parseFloat(voltageText));
                battery.setMahDrawn(mahDrawn);
                battery.setAmperage(Float.parseFloat(amperageText));
                battery.setState(state);
                m.obj = battery;
                break;
            }
            case 131: {
                int minThrottle = readU16();
                int maxThrottle = readU16();
                int minCommand = readU16();
                MotorConfig motorConfig = new MotorConfig();
                motorConfig.setMinThrottle(minThrottle);
                motorConfig.setMaxThrottle(maxThrottle);
                motorConfig.setMinCommand(minCommand);
                // BTFL from API 1.42.0 adds four bytes; the last two become booleans for any
                // non-zero value.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.42.0")) {
                    motorConfig.setMotorCount(readU8());
                    motorConfig.setMotorPoles(readU8());
                    motorConfig.setUseDshotTelemetry(readU8() != 0);
                    motorConfig.setUseEscSensor(readU8() != 0);
                }
                m.obj = motorConfig;
                break;
            }
            case 132: {
                GpsConfig gpsConfig = new GpsConfig();
                gpsConfig.setProvider(readU8());
                gpsConfig.setSbasMode(readU8());
                // The two auto bytes exist from API 1.34.0, and the BTFL pair from 1.43.0 is read
                // only within that block.
                if (VersionUtils.gte("API", "1.34.0")) {
                    gpsConfig.setAutoConfig(readU8());
                    gpsConfig.setAutoBaud(readU8());
                    if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.43.0")) {
                        gpsConfig.setHomePointOnce(readU8());
                        gpsConfig.setUbloxUseGalileo(readU8());
                    }
                }
                m.obj = gpsConfig;
                break;
            }
            case 133:
                // A signed word widened to int, so FFFF gives -1.
                m.obj = (int) readS16();
                break;
            case 135: {
                int angle = readU16();
                int initialAltitude = readU16();
                int descentDistance = readU16();
                int groundSpeed = readU16();
                int throttleMin = readU16();
                int throttleMax = readU16();
                int throttleHover = readU16();
                int sanityChecks = readU8();
                int minSats = readU8();
                int ascendRate;
                int descendRate;
                int allowArmingWithoutFix;
                int altitudeMode;
                int minStartDistance;
                int initialClimb;
                // BTFL from API 1.43.0 adds rates and two bytes, 1.44.0 a start distance, and
                // 1.46.0 an initial climb word. Every field not read is 0.
                if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.43.0")) {
                    ascendRate = readU16();
                    descendRate = readU16();
                    allowArmingWithoutFix = readU8();
                    altitudeMode = readU8();
                    if (VersionUtils.gte("API", "1.44.0")) {
                        minStartDistance = readU16();
                        if (VersionUtils.gte("API", "1.46.0")) {
                            initialClimb = readU16();
                        } else {
                            initialClimb = 0;
                        }
                    } else {
                        minStartDistance = 0;
                        initialClimb = 0;
                    }
                } else {
                    ascendRate = 0;
                    minStartDistance = 0;
                    initialClimb = 0;
                    descendRate = 0;
                    allowArmingWithoutFix = 0;
                    altitudeMode = 0;
                }
                GpsRescueConfig rescue = new GpsRescueConfig();
                rescue.setAngle(angle);
                rescue.setInitialAltitude(initialAltitude);
                rescue.setDescentDistance(descentDistance);
                rescue.setGroundSpeed(groundSpeed);
                rescue.setThrottleMin(throttleMin);
                rescue.setThrottleMax(throttleMax);
                rescue.setThrottleHover(throttleHover);
                rescue.setSanityChecks(sanityChecks);
                rescue.setMinSats(minSats);
                rescue.setAscendRate(ascendRate);
                rescue.setDescendRate(descendRate);
                rescue.setAllowArmingWithoutFix(allowArmingWithoutFix);
                rescue.setAltitudeMode(altitudeMode);
                rescue.setMinStartDistance(minStartDistance);
                rescue.setInitialClimb(initialClimb);
                m.obj = rescue;
                break;
            }
            case 137: {
                // Band number, a length-prefixed name into text, a one-character letter, a factory
                // flag, then a channel count followed by that many 16-bit frequencies.
                int bandNumber = readU8();
                int nameLength = readU8();
                for (int i = 0; i < nameLength; i++) {
                    text = text + Chars.fromCode(readU8());
                }
                String letter = Chars.fromCode(readU8());
                boolean factory = readU8() != 0;
                int channelCount = readU8();
                int[] frequencies = new int[channelCount];
                for (int i = 0; i < channelCount; i++) {
                    frequencies[i] = readU16();
                }
                VtxTableBand band = new VtxTableBand();
                band.setBandNumber(bandNumber);
                band.setName(text);
                band.setLetter(letter);
                band.setFactory(factory);
                band.setFrequencies(frequencies);
                m.obj = band;
                break;
            }
            case 138: {
                // Level byte, 16-bit value, then a label of the length given by its prefix byte.
                int level = readU8();
                int value = readU16();
                int labelLength = readU8();
                for (int i = 0; i < labelLength; i++) {
                    text = text + Chars.fromCode(readU8());
                }
                VtxTablePowerLevel powerLevel = new VtxTablePowerLevel();
                powerLevel.setLevel(level);
                powerLevel.setValue(value);
                powerLevel.setLabel(text);
                m.obj = powerLevel;
                break;
            }
            case 139: {
                int motorCount = readU8();
                List motors = new ArrayList<>();
                // Each motor is 13 bytes: 32-bit rpm, 16-bit invalid percent, temperature byte,
                // and three 16-bit words.
                for (int i = 0; i < motorCount; i++) {
                    int rpm = readU32();
                    int invalidPercent = readU16();
                    int temperature = readU8();
                    int motorVoltage = readU16();
                    int current = readU16();
                    int consumption = readU16();
                    MotorTelemetry telemetry = new MotorTelemetry();
                    telemetry.setRpm(rpm);
                    telemetry.setInvalidPercent(invalidPercent);
                    telemetry.setTemperature(temperature);
                    telemetry.setVoltage(motorVoltage);
                    telemetry.setCurrent(current);
                    telemetry.setConsumption(consumption);
                    motors.add(telemetry);
                }
                m.obj = motors;
                break;
            }
            case 140: {
                // Nine gain bytes, then two 32-bit words skipped. The D-term and gyro filter
                // blocks that follow each have two bytes, four 16-bit words and two skipped 32-bit
                // words.
                int pidMode = readU8();
                int masterMultiplier = readU8();
                int rollPitchRatio = readU8();
                int iGain = readU8();
                int dGain = readU8();
                int piGain = readU8();
                int dMaxGain = readU8();
                int feedforwardGain = readU8();
                int pitchPiGain = readU8();
                readU32();
                readU32();
                int dtermFilterMode = readU8();
                int dtermFilterMultiplier = readU8();
                int dtermLpf1Static = readU16();
                int dtermLpf1DynMin = readU16();
                int dtermLpf1DynMax = readU16();
                int dtermLpf2Static = readU16();
                readU32();
                readU32();
                int gyroFilterMode = readU8();
                int gyroFilterMultiplier = readU8();
                int gyroLpf1Static = readU16();
                int gyroLpf1DynMin = readU16();
                int gyroLpf1DynMax = readU16();
                int gyroLpf2Static = readU16();
                readU32();
                readU32();
                SimplifiedTuning tuning = new SimplifiedTuning();
                tuning.pidsMode = pidMode;
                tuning.masterMultiplier = masterMultiplier;
                tuning.rollPitchRatio = rollPitchRatio;
                tuning.iGain = iGain;
                tuning.dGain = dGain;
                tuning.piGain = piGain;
                tuning.dMaxGain = dMaxGain;
                tuning.feedforwardGain = feedforwardGain;
                tuning.pitchPiGain = pitchPiGain;
                tuning.dtermFilterMode = dtermFilterMode;
                tuning.dtermFilterMultiplier = dtermFilterMultiplier;
                tuning.dtermLpf1Static = dtermLpf1Static;
                tuning.dtermLpf1DynMin = dtermLpf1DynMin;
                tuning.dtermLpf1DynMax = dtermLpf1DynMax;
                tuning.dtermLpf2Static = dtermLpf2Static;
                tuning.gyroFilterMode = gyroFilterMode;
                tuning.gyroFilterMultiplier = gyroFilterMultiplier;
                tuning.gyroLpf1Static = gyroLpf1Static;
                tuning.gyroLpf1DynMin = gyroLpf1DynMin;
                tuning.gyroLpf1DynMax = gyroLpf1DynMax;
                tuning.gyroLpf2Static = gyroLpf2Static;
                m.obj = tuning;
                break;
            }
            case 142: {
                // Each axis is four bytes plus a 16-bit feedforward word, 6 bytes per axis in
                // roll, pitch, yaw order.
                int rollP = readU8();
                int rollI = readU8();
                int rollD = readU8();
                int rollDMax = readU8();
                int rollF = readU16();
                int pitchP = readU8();
                int pitchI = readU8();
                int pitchD = readU8();
                int pitchDMax = readU8();
                int pitchF = readU16();
                int yawP = readU8();
                int yawI = readU8();
                int yawD = readU8();
                int yawDMax = readU8();
                int yawF = readU16();
                SimplifiedPidGains gains = new SimplifiedPidGains();
                gains.rollP = rollP;
                gains.rollI = rollI;
                gains.rollD = rollD;
                gains.rollDMax = rollDMax;
                gains.rollF = rollF;
                gains.pitchP = pitchP;
                gains.pitchI = pitchI;
                gains.pitchD = pitchD;
                gains.pitchDMax = pitchDMax;
                gains.pitchF = pitchF;
                gains.yawP = yawP;
                gains.yawI = yawI;
                gains.yawD = yawD;
                gains.yawDMax = yawDMax;
                gains.yawF = yawF;
                m.obj = gains;
                break;
            }
            case 143: {
                // The same layout as reply 144, stored in the gyro fields of a new
                // SimplifiedTuning; all other fields keep their defaults.
                int filterMode = readU8();
                int filterMultiplier = readU8();
                int lpf1Static = readU16();
                int lpf1DynMin = readU16();
                int lpf1DynMax = readU16();
                int lpf2Static = readU16();
                readU32();
                readU32();
                SimplifiedTuning tuning = new SimplifiedTuning();
                tuning.gyroFilterMode = filterMode;
                tuning.gyroFilterMultiplier = filterMultiplier;
                tuning.gyroLpf1Static = lpf1Static;
                tuning.gyroLpf1DynMin = lpf1DynMin;
                tuning.gyroLpf1DynMax = lpf1DynMax;
                tuning.gyroLpf2Static = lpf2Static;
                m.obj = tuning;
                break;
            }
            case 144: {
                // The same layout as reply 143, stored in the D-term fields instead.
                int filterMode = readU8();
                int filterMultiplier = readU8();
                int lpf1Static = readU16();
                int lpf1DynMin = readU16();
                int lpf1DynMax = readU16();
                int lpf2Static = readU16();
                readU32();
                readU32();
                SimplifiedTuning tuning = new SimplifiedTuning();
                tuning.dtermFilterMode = filterMode;
                tuning.dtermFilterMultiplier = filterMultiplier;
                tuning.dtermLpf1Static = lpf1Static;
                tuning.dtermLpf1DynMin = lpf1DynMin;
                tuning.dtermLpf1DynMax = lpf1DynMax;
                tuning.dtermLpf2Static = lpf2Static;
                m.obj = tuning;
                break;
            }
            case 145: {
                // Three validity bytes in PID, gyro and D-term order, in a SimplifiedTuning whose
                // other fields keep their defaults.
                int pidValid = readU8();
                int gyroValid = readU8();
                int dtermValid = readU8();
                SimplifiedTuning tuning = new SimplifiedTuning();
                tuning.pidValid = pidValid;
                tuning.gyroValid = gyroValid;
                tuning.dtermValid = dtermValid;
                m.obj = tuning;
                break;
            }
            case 150: {
                StatusEx status = new StatusEx();
                if (firmwareVariant().equals("INAV")) {
                    // The INAV layout: three 16-bit words, a skipped 32-bit word, a profile byte,
                    // 16-bit CPU load, and 16-bit arming flags kept in armingFlags.
                    int cycleTime = readU16();
                    int i2cErrors = readU16();
                    sensors = "" + readU16();
                    readU32();
                    int currentProfile = readU8();
                    int cpuLoad = readU16();
                    armingFlags = readU16();
                    status.setCycleTime(cycleTime);
                    status.setI2cErrors(i2cErrors);
                    status.setProfile(currentProfile);
                    status.setCpuLoad(cpuLoad);
                    status.setArmingFlags(armingFlags);
                } else {
                    int cycleTime = readU16();
                    int i2cErrors = readU16();
                    int sensorMask = readU16();
                    sensors = "" + sensorMask;
                    long flightModes = readU32();
                    modeFlags = "" + flightModes;
                    profile = readU8();
                    int cpuLoad = readU16();
                    rateProfile = 0;
                    int flightModeByteCount = 0;
                    int disableCount = 0;
                    long disableFlags = 0L;
                    int configState = 0;
                    int extendedFlags = 0;
                    // From API 1.16.0 the profile count also goes to MspProtocol.slotCount, and
                    // the rate profile follows.
                    if (VersionUtils.gte("API", "1.16.0")) {
                        profileCount = readU8();
                        app.msp.MspProtocol.slotCount = profileCount;
                        rateProfile = readU8();
                        if (VersionUtils.gte("API", "1.36.0")) {
                            // The flight-mode bytes counted here are read and dropped.
                            flightModeByteCount = readU8();
                            for (int i = 0; i < flightModeByteCount; i++) {
                                readU8();
                            }
                            disableCount = readU8();
                            armingDisableCount = disableCount;
                            disableFlags = readU32();
                            armingDisableFlags = disableFlags;
                            // The configuration state and CPU temperature come only on BTFL from
                            // API 1.46.0; the extended flags byte comes from 1.47.0 inside the
                            // 1.36.0 block.
                            if (firmwareVariant().equals("BTFL") && VersionUtils.gte("API", "1.46.0")) {
                                configState = readU8();
                                cpuTemp = readU16();
                            }
                            extendedFlags = VersionUtils.gte("API", "1.47.0") ? readU8() : 0;
                        }
                    }
                    status.setSensors(sensorMask);
                    status.setCycleTime(cycleTime);
                    status.setI2cErrors(i2cErrors);
                    status.setModeFlags(flightModes);
                    status.setProfile(profile);
                    status.setCpuLoad(cpuLoad);
                    status.setProfileCount(profileCount);
                    status.setRateProfile(rateProfile);
                    status.setFlightModeByteCount(flightModeByteCount);
                    status.setArmingDisableCount(disableCount);
                    status.setArmingDisableFlags(disableFlags);
                    status.setConfigState(configState);
                    status.setCpuTemp(cpuTemp);
                    status.setExtendedFlags(extendedFlags);
                }
                m.obj = status;
                break;
            }
            case 151: {
                int healthy = readU8();
                int gyro = readU8();
                int acc = readU8();
                int mag = readU8();
                int baro = readU8();
                int gps = readU8();
                int rangefinder = readU8();
                int pitot = readU8();
                int opflow = readU8();
                // The temperature byte is read only when FCV is at least 3.1.0 and below 6.0.0.
                int temperature = VersionUtils.gte("FCV", "3.1.0") && VersionUtils.lt("FCV", "6.0.0")
                        ? readU8() : 0;
                SensorStatus status = new SensorStatus();
                status.setHealthy(healthy);
                status.setGyro(gyro);
                status.setAcc(acc);
                status.setMag(mag);
                status.setBaro(baro);
                status.setGps(gps);
                status.setRangefinder(rangefinder);
                status.setPitot(pitot);
                status.setOpflow(opflow);
                status.setTemperature(temperature);
                m.obj = status;
                break;
            }
            case 160: {
                int uid0 = readU32();
                int uid1 = readU32();
                int uid2 = readU32();
                // Integer.toHexString drops leading zeros, so words 0x1, 0xAB, 0x0 give "0x1ab0".
                m.obj = "Unique device ID: " + (uniqueDeviceId = "0x"
                        + Integer.toHexString(uid0)
                        + Integer.toHexString(uid1)
                        + Integer.toHexString(uid2));
                break;
            }
            case 164: {
                List satellites = new ArrayList<>();
                // An empty reply gives an empty list. Otherwise a count byte is followed by 4
                // bytes per satellite.
                if (size > 0) {
                    int satelliteCount = readU8();
                    for (int i = 0; i < satelliteCount; i++) {
                        int channel = readU8();
                        int svid = readU8();
                        int quality = readU8();
                        int cno = readU8();
                        SatelliteInfo satellite = new SatelliteInfo();
                        satellite.setChannel(channel);
                        satellite.setSvid(svid);
                        satellite.setQuality(quality);
                        satellite.setCno(cno);
                        satellites.add(satellite);
                    }
                }
                m.obj = satellites;
                break;
            }
            case 166: {
                // The 32-bit word after the delta is skipped.
                int messageDelta = readU16();
                readU32();
                int timeouts = readU32();
                int packetCount = readU32();
                int hdop = readU16();
                int eph = readU16();
                int epv = readU16();
                GpsStatistics statistics = new GpsStatistics();
                statistics.setMessageDelta(messageDelta);
                statistics.setTimeouts(timeouts);
                statistics.setPacketCount(packetCount);
                statistics.setHdop(hdop);
                statistics.setEph(eph);
                statistics.setEpv(epv);
                m.obj = statistics;
                break;
            }
            case 184: {
                int disabledMask = readU32();
                BeeperConfig beeper = new BeeperConfig();
                beeper.setDisabledMask(disabledMask);
                // The beacon tone byte needs API 1.37.0, and the 32-bit conditions word needs BTFL
                // from 1.39.0.
                if (VersionUtils.gte("API", "1.37.0")) {
                    beeper.setDshotBeaconTone(readU8());
                }
                if (firmwareVariant().equalsIgnoreCase("BTFL") && VersionUtils.gte("API", "1.39.0")) {
                    beeper.setDshotBeaconConditions(readU32());
                }
                m.obj = beeper;
                break;
            }
            case 189: {
                int rows = readU8();
                int columns = readU8();
                TableSize tableSize = new TableSize();
                tableSize.rows = rows;
                tableSize.columns = columns;
                // cells is rows × columns, so 5 rows and 8 columns give 40.
                tableSize.cells = rows * columns;
                m.obj = tableSize;
                break;
            }
            case 205:
                // These codes read no payload and produce fixed log lines.
                m.obj = DateUtils.logTimestamp() + "Accelerometer calibration <finished>";
                break;
            case 206:
                m.obj = DateUtils.logTimestamp() + "Magnetometer calibration <finished>";
                break;
            case 208:
                m.obj = DateUtils.logTimestamp() + "Settings Reset";
                break;
            case 225: {
                int low = readU16();
                int high = readU16();
                LimitPair limits = new LimitPair();
                limits.setLow(low);
                limits.setHigh(high);
                m.obj = limits;
                break;
            }
            case 227: {
                // Five 16-bit limits; every offset and the reserved field are set to 0.
                int rollLimit = readU16();
                int pitchLimit = readU16();
                int yawLimit = readU16();
                int throttleLimit = readU16();
                int auxLimit = readU16();
                ChannelLimits limits = new ChannelLimits();
                limits.setRollLimit(rollLimit);
                limits.setPitchLimit(pitchLimit);
                limits.setYawLimit(yawLimit);
                limits.setThrottleLimit(throttleLimit);
                limits.setAuxLimit(auxLimit);
                limits.setRollOffset(0);
                limits.setPitchOffset(0);
                limits.setYawOffset(0);
                limits.setThrottleOffset(0);
                limits.setAuxOffset(0);
                limits.setReserved(0);
                m.obj = limits;
                break;
            }
            case 229:
                m.obj = readU16();
                break;
            case 231: {
                // Two bytes, major then minor.
                int major = readU8();
                int minor = readU8();
                m.obj = new VersionPair(major, minor);
                break;
            }
            case 238: {
                List mappings = new ArrayList<>();
                // A count byte, then 3 bytes (index, function, value) per mapping.
                int mappingCount = readU8();
                for (int i = 0; i < mappingCount; i++) {
                    int index = readU8();
                    int function = readU8();
                    int value = readU8();
                    ChannelMapping mapping = new ChannelMapping();
                    mapping.setIndex(index);
                    mapping.setFunction(function);
                    mapping.setValue(value);
                    mappings.add(mapping);
                }
                m.obj = mappings;
                break;
            }
            case 240: {
                // Pitch is read before roll.
                short pitchTrim = readS16();
                short rollTrim = readS16();
                TrimOffsets trim = new TrimOffsets();
                trim.setRollTrim(rollTrim);
                trim.setPitchTrim(pitchTrim);
                m.obj = trim;
                break;
            }
            case 241:
                // The shared list is always cleared and committed. If the size does not match the
                // entry width, it is committed empty and the message carries a null obj.
                servoMixRules.clear();
                // From FCV 2.1.0 entries are 8 bytes with a 16-bit rate; before that they are 7
                // bytes with a byte rate. Three trailing bytes of each entry are skipped.
                if (VersionUtils.gte("FCV", "2.1.0")) {
                    if (size % 8 == 0) {
                        for (int i = 0; i < size; i += 8) {
                            byte target = readS8();
                            byte input = readS8();
                            short rate = readS16();
                            byte speed = readS8();
                            readU8();
                            readU8();
                            readU8();
                            ServoMixRule rule = new ServoMixRule(target, input, rate, speed);
                            servoMixRules.add(rule);
                        }
                    }
                } else if (size % 7 == 0) {
                    for (int i = 0; i < size; i += 7) {
                        byte target = readS8();
                        byte input = readS8();
                        byte rate = readS8();
                        byte speed = readS8();
                        readU8();
                        readU8();
                        readU8();
                        ServoMixRule rule = new ServoMixRule(target, input, rate, speed);
                        servoMixRules.add(rule);
                    }
                }
                servoMixRules.commit();
                break;
            case 245:
                // One byte, sent boxed.
                m.obj = readU8();
                break;
            case 250:
                m.obj = DateUtils.logTimestamp() + "EEPROM  <saved>";
                break;
            case 4101:
                // Cleared, filled with four 16-bit values per 8-byte rule when the size allows,
                // then committed; the message carries a null obj.
                motorMixer.clear();
                if (size % 8 == 0) {
                    for (int i = 0; i < size; i += 8) {
                        MotorMixRule rule = new MotorMixRule(0.0F, 0.0F, 0.0F, 0.0F);
                        rule.setFromPwm(readU16(), readU16(), readU16(), readU16());
                        motorMixer.add(rule);
                    }
                }
                motorMixer.commit();
                break;
            case 4105: {
                List ports = new ArrayList<>();
                if (firmwareVariant().equals("BTFL")) {
                    int portCount = readU8();
                    // The bytes per port are the remaining hex, less its last byte, divided by the
                    // port count. With 3 ports and 31 bytes left, each port gets 10 bytes.
                    int bytesPerPort = (payloadHex.length() - 2) / 2 / portCount;
                    for (int i = 0; i < portCount; i++) {
                        int remainingBefore = (payloadHex.length() - 2) / 2;
                        int identifier = readU8();
                        int functionMask = readU32();
                        List functions = serialFunctions(functionMask);
                        int mspBaudRate = readU8();
                        int gpsBaudRate = readU8();
                        int telemetryBaudRate = readU8();
                        int blackboxBaudRate = readU8();
                        SerialPortConfig port = new SerialPortConfig();
                        port.setIdentifier(identifier);
                        port.setFunctions(functions);
                        port.setFunctionMask(functionMask);
                        port.setMspBaudRate(mspBaudRate);
                        port.setGpsBaudRate(gpsBaudRate);
                        port.setTelemetryBaudRate(telemetryBaudRate);
                        port.setBlackboxBaudRate(blackboxBaudRate);
                        ports.add(port);
                        // Skip any trailing bytes of this port's entry
                        while (remainingBefore - (payloadHex.length() - 2) / 2 < bytesPerPort
                                && (payloadHex.length() - 2) / 2 > 0) {
                            readU8();
                        }
                    }
                } else if (firmwareVariant().equals("INAV")) {
                    // INAV entries are a fixed 9 bytes, so the count is size / 9.
                    int portCount = size / 9;
                    for (int i = 0; i < portCount; i++) {
                        int identifier = readU8();
                        int functionMask = readU32();
                        List functions = serialFunctions(functionMask);
                        int mspBaudRate = readU8();
                        int gpsBaudRate = readU8();
                        int telemetryBaudRate = readU8();
                        int blackboxBaudRate = readU8();
                        SerialPortConfig port = new SerialPortConfig();
                        port.setIdentifier(identifier);
                        port.setFunctions(functions);
                        port.setFunctionMask(functionMask);
                        port.setMspBaudRate(mspBaudRate);
                        port.setGpsBaudRate(gpsBaudRate);
                        port.setTelemetryBaudRate(telemetryBaudRate);
                        port.setBlackboxBaudRate(blackboxBaudRate);
                        ports.add(port);
                    }
                }
                m.obj = ports;
                break;
            }
            case 8192: {
                // Four 16-bit words, a profile byte and 32-bit arming flags, 13 bytes in all.
                int cycleTime = readU16();
                int i2cErrors = readU16();
                int sensorMask = readU16();
                sensors = "" + sensorMask;
                int cpuLoad = readU16();
                int profileByte = readU8();
                // The low nibble is the profile and the high nibble the battery profile, so 0x21
                // gives profile 1 and battery profile 2.
                int profileIndex = profileByte & 0xf;
                int batteryProfile = (profileByte & 0xf0) >> 4;
                armingFlags = readU32();
                InavStatus status = new InavStatus();
                if (VersionUtils.gte("FCV", "7.0.0")) {
                    // From FCV 7.0.0 profileByte is replaced by the byte at hex offset 42 (payload
                    // byte 21) of the full payload. Its low nibble is the mixer profile, and that
                    // replaced byte is what setProfileByte stores.
                    profileByte = hexToInt(hexSlice(payload, 42));
                    status.setMixerProfile(profileByte & 0xf);
                }
                status.setCycleTime(cycleTime);
                status.setI2cErrors(i2cErrors);
                status.setSensors(sensorMask);
                status.setCpuLoad(cpuLoad);
                status.setProfileByte(profileByte);
                status.setProfile(profileIndex);
                status.setBatteryProfile(batteryProfile);
                status.setArmingFlags(armingFlags);
                m.obj = status;
                break;
            }
            case 8194: {
                analogTimestamp = "" + DateUtils.now();
                boolean fullWhenPlugged;
                int batteryState;
                int cellCount;
                String voltageText;
                String amperageText;
                int mahDrawn;
                int mwhDrawn;
                int remainingCapacity;
                int percentage;
                int rssi;
                boolean useCapacityThresholds;
                int batteryCapacity;
                if (VersionUtils.gte("FCV", "2.0.0")) {
                    // From FCV 2.0.0 the flag byte comes first. Bit 0 is full-when-plugged, bit 1
                    // thresholds, bits 2 and 3 the state, bits 4 to 7 the cell count; 0x45 gives
                    // full, state 1 and 4 cells.
                    int flags = readU8();
                    fullWhenPlugged = (flags & 1) > 0;
                    boolean thresholds = (flags & 2) >> 1 > 0;
                    batteryState = (flags & 0xc) >> 2;
                    cellCount = (flags & 0xf0) >> 4;
                    voltageText = StringUtils.twoDecimals(readU16() / 100.0);
                    voltage = voltageText;
                    amperageText = StringUtils.twoDecimals(readS16() / 100.0);
                    // The power text is kept in text and reaches setPower; the older layout leaves
                    // text empty.
                    String powerText = StringUtils.twoDecimals(readS32() / 100.0);
                    mahDrawn = readS32();
                    mwhDrawn = readS32();
                    remainingCapacity = readU32();
                    percentage = readU8();
                    rssi = readU16();
                    text = powerText;
                    useCapacityThresholds = thresholds;
                    batteryCapacity = 0;
                } else {
                    // The older layout starts with voltage. Its flag byte comes after amperage and
                    // uses the same bit positions, and it also carries the capacity, which the
                    // newer layout sets to 0.
                    voltageText = StringUtils.twoDecimals(readU16() / 100.0);
                    voltage = voltageText;
                    cellCount = readU8();
                    percentage = readU8();
                    int capacity = readU16();
                    mahDrawn = readU16();
                    mwhDrawn = readU16();
                    rssi = readU16();
                    amperageText = StringUtils.twoDecimals(readS16() / 100.0);
                    int flags = readU8();
                    boolean full = (flags & 1) > 0;
                    boolean thresholds = (flags & 2) >> 1 > 0;
                    batteryState = (flags & 0xc) >> 2;
                    remainingCapacity = readU32();
                    batteryCapacity = capacity;
                    fullWhenPlugged = full;
                    useCapacityThresholds = thresholds;
                }
                AnalogData analog = new AnalogData();
                analog.setVoltage(Float.parseFloat(voltageText));
                analog.setCellCount(cellCount);
                analog.setBatteryPercentage(percentage);
                analog.setBatteryCapacity(batteryCapacity);
                analog.setPower(text);
                analog.setMahDrawn(mahDrawn);
                analog.setMwhDrawn(mwhDrawn);
                analog.setRssi(rssi);
                analog.setAmperage(Float.parseFloat(amperageText));
                analog.setFullWhenPlugged(fullWhenPlugged);
                analog.setUseCapacityThresholds(useCapacityThresholds);
                analog.setBatteryState(batteryState);
                analog.setRemainingCapacity(remainingCapacity);
                m.obj = analog;
                break;
            }
            case 8195: {
                // Mid RC is read as signed here, and the SBAS byte is signed too.
                short midRc = readS16();
                int minThrottle = readU16();
                int maxThrottle = readU16();
                int minCommand = readU16();
                int failsafeThrottle = readU16();
                int gpsType = readU8();
                int gpsBaudRate = readU8();
                byte gpsUbxSbas = readS8();
                int rssiChannel = readU8();
                float magDeclination = Float.parseFloat(StringUtils.oneDecimal(readS16() / 10.0));
                int vbatScale = readU16();
                int voltageSource;
                int cellCount;
                float cellDetectVoltage;
                // From FCV 2.0.0 a voltage source byte, a cell count byte and a detection voltage
                // in hundredths come before the cell voltages.
                if (VersionUtils.gte("FCV", "2.0.0")) {
                    voltageSource = readU8();
                    cellCount = readU8();
                    cellDetectVoltage = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                } else {
                    voltageSource = 0;
                    cellCount = 0;
                    cellDetectVoltage = 0.0F;
                }
                // Cell voltages are 16-bit words in hundredths, so raw 330 gives 3.30.
                float vbatMinCell = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float vbatMaxCell = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                float vbatWarningCell = Float.parseFloat(StringUtils.twoDecimals(readU16() / 100.0));
                int capacity = readU32();
                int capacityWarning = readU32();
                int capacityCritical = readU32();
                int capacityUnit = readU8();
                InavMiscConfig misc = new q9.BatteryConfig();
                misc.setMidRc(midRc);
                misc.setMinThrottle(minThrottle);
                misc.setMaxThrottle(maxThrottle);
                misc.setMinCommand(minCommand);
                misc.setFailsafeThrottle(failsafeThrottle);
                misc.setGpsType(gpsType);
                misc.setGpsBaudRate(gpsBaudRate);
                misc.setGpsUbxSbas(gpsUbxSbas);
                misc.setRssiChannel(rssiChannel);
                misc.setMagDeclination(magDeclination);
                misc.setVbatScale(vbatScale);
                misc.setVbatMinCell(vbatMinCell);
                misc.setVbatMaxCell(vbatMaxCell);
                misc.setVbatWarningCell(vbatWarningCell);
                misc.setCapacity(capacity);
                misc.setCapacityWarning(capacityWarning);
                misc.setCapacityCritical(capacityCritical);
                misc.setCapacityUnit(capacityUnit);
                misc.setVoltageSource(voltageSource);
                misc.setCellCount(cellCount);
                misc.setCellDetectVoltage(cellDetectVoltage);
                m.obj = misc;
                break;
            }
            case 8199: {
                // Throttle and expo bytes are in hundredths, and the main rates are bytes times
                // 10. The manual rates are kept as raw bytes.
                float throttleMid = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float throttleExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                int dynThrPid = readU8();
                int tpaBreakpoint = readU16();
                float rcExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float rcYawExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                int rollRate = readU8() * 10;
                int pitchRate = readU8() * 10;
                int yawRate = readU8() * 10;
                float manualRcExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                float manualRcYawExpo = Float.parseFloat(StringUtils.twoDecimals(readU8() / 100.0));
                int manualRollRate = readU8();
                int manualPitchRate = readU8();
                int manualYawRate = readU8();
                InavRateProfile rates = new q9.RatesConfig();
                rates.setThrottleMid(throttleMid);
                rates.setThrottleExpo(throttleExpo);
                rates.setDynThrPid(dynThrPid);
                rates.setTpaBreakpoint(tpaBreakpoint);
                rates.setRcExpo(rcExpo);
                rates.setRcYawExpo(rcYawExpo);
                rates.setRollRate(rollRate);
                rates.setPitchRate(pitchRate);
                rates.setYawRate(yawRate);
                rates.setManualRcExpo(manualRcExpo);
                rates.setManualRcYawExpo(manualRcYawExpo);
                rates.setManualRollRate(manualRollRate);
                rates.setManualPitchRate(manualPitchRate);
                rates.setManualYawRate(manualYawRate);
                m.obj = rates;
                break;
            }
            case 8202:
                // The shared mapping is rebuilt from every payload byte, and the message carries a
                // null obj.
                outputMapping.clear();
                for (int i = 0; i < size; i++) {
                    int mapping = readU8();
                    outputMapping.add(mapping);
                }
                break;
            case 8203: {
                // A fixed layout with a signed boost-factor byte and a signed bank-angle byte at
                // the end.
                int speedThreshold = readU16();
                int disengageSpeed = readU16();
                int timeout = readU16();
                byte boostFactor = readS8();
                int boostTimeout = readU16();
                int boostSpeedThreshold = readU16();
                int boostDisengageSpeed = readU16();
                byte bankAngle = readS8();
                BrakingConfig braking = new BrakingConfig();
                braking.setSpeedThreshold(speedThreshold);
                braking.setDisengageSpeed(disengageSpeed);
                braking.setTimeout(timeout);
                braking.setBoostFactor(boostFactor);
                braking.setBoostTimeout(boostTimeout);
                braking.setBoostSpeedThreshold(boostSpeedThreshold);
                braking.setBoostDisengageSpeed(boostDisengageSpeed);
                braking.setBankAngle(bankAngle);
                m.obj = braking;
                break;
            }
            case 8208: {
                byte yawMotorsReversed = readS8();
                int motorStopOnLow;
                int profileLinking;
                // From FCV 7.0.0 two bytes follow here; before that one 16-bit word, with profile
                // linking 0.
                if (VersionUtils.gte("FCV", "7.0.0")) {
                    motorStopOnLow = readU8();
                    profileLinking = readU8();
                } else {
                    motorStopOnLow = readU16();
                    profileLinking = 0;
                }
                // The platform type is also kept in the shared field.
                platformType = readS8();
                byte hasFlaps = readS8();
                short appliedPreset = readS16();
                byte maxMotors = readS8();
                byte maxServos = readS8();
                // The motor and servo limits from this reply are also pushed into the shared mix
                // lists.
                motorMixer.setMaxMotors(maxMotors);
                servoMixRules.setMaxRules(maxServos);
                InavMixerConfig mixer = new q9.BoardInfo();
                mixer.setYawMotorsReversed(yawMotorsReversed);
                mixer.setMotorStopOnLow(motorStopOnLow);
                mixer.setPlatformType(platformType);
                mixer.setHasFlaps(hasFlaps);
                mixer.setAppliedPreset(appliedPreset);
                mixer.setMaxMotors(maxMotors);
                mixer.setMaxServos(maxServos);
                mixer.setPidProfileLinking(profileLinking > 0);
                m.obj = mixer;
                break;
            }
            case 8210: {
                // A 3-byte reply (6 hex characters) is the count form. It stores the item count in
                // osdItemCount for the position form of this same code.
                if (payloadHex.length() == 6) {
                    int layoutCount = readU8();
                    osdItemCount = readU8();
                    OsdLayoutCount counts = new OsdLayoutCount();
                    counts.setLayoutCount(layoutCount);
                    counts.setItemCount(osdItemCount);
                    m.obj = counts;
                    break;
                }
                List items = OsdElements2.createElements();
                Map positions = new HashMap<>();
                // osdItemCount words are read, keyed by index. Only elements whose id is among
                // those keys are unpacked, using the shared videoSystem.
                for (int i = 0; i < osdItemCount; i++) {
                    int position = readU16();
                    positions.put(i, position);
                }
                for (OsdElement item : (List<OsdElement>) items) {
                    if (positions.containsKey(item.getId())) {
                        OsdElements2.unpackPosition((Integer) positions.get(item.getId()), item, videoSystem);
                    }
                }
                m.obj = items;
                break;
            }
            case 8212: {
                int rssi = readU8();
                int flyMinutes = readU16();
                int maxAltitude = readU16();
                int distance = readU16();
                int maxNegAltitude = readU16();
                int gforce;
                short gforceAxisMin;
                short gforceAxisMax;
                int current;
                // From FCV 2.2.0 the g-force words and a current byte come here, then from 2.1.0
                // four temperature words. These two versions are checked separately.
                if (VersionUtils.gte("FCV", "2.2.0")) {
                    gforce = readU16();
                    gforceAxisMin = readS16();
                    gforceAxisMax = readS16();
                    current = readU8();
                } else {
                    gforce = 0;
                    gforceAxisMin = 0;
                    gforceAxisMax = 0;
                    current = 0;
                }
                short imuTempMin;
                short imuTempMax;
                short baroTempMin;
                short baroTempMax;
                if (VersionUtils.gte("FCV", "2.1.0")) {
                    imuTempMin = readS16();
                    imuTempMax = readS16();
                    baroTempMin = readS16();
                    baroTempMax = readS16();
                } else {
                    imuTempMin = 0;
                    imuTempMax = 0;
                    baroTempMin = 0;
                    baroTempMax = 0;
                }
                OsdAlarms alarms = new OsdAlarms();
                // From FCV 8.0.0 two more signed words follow the temperature block.
                if (VersionUtils.gte("FCV", "8.0.0")) {
                    alarms.setAdsbDistanceWarning(readS16());
                    alarms.setAdsbDistanceAlert(readS16());
                }
                alarms.setRssi(rssi);
                alarms.setFlyMinutes(flyMinutes);
                alarms.setMaxAltitude(maxAltitude);
                alarms.setDistance(distance);
                alarms.setMaxNegAltitude(maxNegAltitude);
                alarms.setImuTempMin(imuTempMin);
                alarms.setImuTempMax(imuTempMax);
                alarms.setBaroTempMin(baroTempMin);
                alarms.setBaroTempMax(baroTempMax);
                alarms.setGforce(gforce);
                alarms.setGforceAxisMin(gforceAxisMin);
                alarms.setGforceAxisMax(gforceAxisMax);
                alarms.setCurrent(current);
                m.obj = alarms;
                break;
            }
            case 8214: {
                // Nine bytes in order. The video system is also kept in the shared field that
                // reply 8210 reads.
                videoSystem = readU8();
                int mainVoltageDecimals = readU8();
                int ahiReverseRoll = readU8();
                int crosshairsStyle = readU8();
                int leftSidebarScroll = readU8();
                int rightSidebarScroll = readU8();
                int sidebarScrollArrows = readU8();
                int units = readU8();
                int statsEnergyUnit = readU8();
                OsdPreferences preferences = new OsdPreferences();
                preferences.setVideoSystem(videoSystem);
                preferences.setMainVoltageDecimals(mainVoltageDecimals);
                preferences.setAhiReverseRoll(ahiReverseRoll);
                preferences.setCrosshairsStyle(crosshairsStyle);
                preferences.setLeftSidebarScroll(leftSidebarScroll);
                preferences.setRightSidebarScroll(rightSidebarScroll);
                preferences.setSidebarScrollArrows(sidebarScrollArrows);
                preferences.setUnits(units);
                preferences.setStatsEnergyUnit(statsEnergyUnit);
                m.obj = preferences;
                break;
            }
            case 8218: {
                boolean supported = (readU8() & 1) != 0;
                int device = readU8();
                // Rate numerator and denominator are 16-bit here; INAV from FCV 5.0.0 adds a
                // 32-bit include mask after them.
                int rateNum = readU16();
                int rateDenom = readU16();
                BlackboxConfig blackbox = new q9.BlackboxConfig();
                if (firmwareVariant().equals("INAV") && VersionUtils.gte("FCV", "5.0.0")) {
                    blackbox.setIncludeFlags(readU32());
                }
                blackbox.setSupported(supported);
                blackbox.setDevice(device);
                blackbox.setRateNum(rateNum);
                blackbox.setRateDenom(rateDenom);
                m.obj = blackbox;
                break;
            }
            case 8219:
                m.obj = DateUtils.logTimestamp() + "Blackbox config <Saved>";
                break;
            case 8224:
                servoMixRules.clear();
                if (size % 6 == 0) {
                    for (int i = 0; i < size; i += 6) {
                        // Target, input and speed are read as signed before FCV 8.0.1 and as
                        // unsigned after, so byte FF gives -1 or 255.
                        int target = VersionUtils.lt("FCV", "8.0.1") ? (int) readS8() : readU8();
                        int input = VersionUtils.lt("FCV", "8.0.1") ? (int) readS8() : readU8();
                        short rate = readS16();
                        int speed = VersionUtils.lt("FCV", "8.0.1") ? (int) readS8() : readU8();
                        byte condition = readS8();
                        servoMixRules.add(new ServoMixRule(target, input, rate, speed, condition));
                    }
                }
                servoMixRules.commit();
                break;
            case 8226: {
                List conditions = new ArrayList<>();
                // From FCV 2.5.0 entries are 14 bytes with an activator byte. From 2.6.0 the
                // operation and operand types are unsigned. Older entries are 13 bytes and get
                // activator -1.
                boolean unsignedOperands = VersionUtils.gte("FCV", "2.6.0");
                if (VersionUtils.gte("FCV", "2.5.0")) {
                    if (size % 14 == 0) {
                        for (int i = 0; i < size; i += 14) {
                            byte enabledFlag = readS8();
                            byte activator = readS8();
                            int operation = unsignedOperands ? readU8() : (int) readS8();
                            int operandAType = unsignedOperands ? readU8() : (int) readS8();
                            int operandAValue = readS32();
                            int operandBType = unsignedOperands ? readU8() : (int) readS8();
                            int operandBValue = readS32();
                            byte flags = readS8();
                            conditions.add(new LogicCondition(enabledFlag, activator, operation, operandAType,
                                    operandAValue, operandBType, operandBValue, flags));
                        }
                    }
                } else if (size % 13 == 0) {
                    for (int i = 0; i < size; i += 13) {
                        byte enabledFlag = readS8();
                        byte operation = readS8();
                        byte operandAType = readS8();
                        int operandAValue = readS32();
                        byte operandBType = readS8();
                        int operandBValue = readS32();
                        byte flags = readS8();
                        conditions.add(new LogicCondition(enabledFlag, -1, operation, operandAType, operandAValue,
                                operandBType, operandBValue, flags));
                    }
                }
                m.obj = conditions;
                break;
            }
            case 8228: {
                List functions = new ArrayList<>();
                // Each function is 9 bytes. The decoded list is not attached to the message, so
                // obj stays null.
                if (size % 9 == 0) {
                    for (int i = 0; i < size; i += 9) {
                        byte enabledFlag = readS8();
                        byte activator = readS8();
                        byte action = readS8();
                        byte operandType = readS8();
                        int operandValue = readS32();
                        byte flags = readS8();
                        functions.add(new GlobalFunction(enabledFlag, activator, action, operandType, operandValue,
                                flags));
                    }
                }
                break;
            }
            case 8230: {
                Map values = new HashMap<>();
                // Signed 32-bit values keyed 0, 1, 2 and so on; a size that is not a multiple of 4
                // gives an empty map.
                if (size % 4 == 0) {
                    int index = 0;
                    for (int i = 0; i < size; i += 4) {
                        int value = readS32();
                        values.put(index, value);
                        index++;
                    }
                }
                m.obj = values;
                break;
            }
            case 8231: {
                Map values = new HashMap<>();
                // Same layout as reply 8230: signed 32-bit values keyed by their position.
                if (size % 4 == 0) {
                    int index = 0;
                    for (int i = 0; i < size; i += 4) {
                        int value = readS32();
                        values.put(index, value);
                        index++;
                    }
                }
                m.obj = values;
                break;
            }
            case 8232: {
                List pids = new ArrayList<>();
                // Each controller is 19 bytes: two bytes and a 32-bit setpoint, a byte and a
                // 32-bit measurement, then four signed 16-bit gains.
                if (size % 19 == 0) {
                    for (int i = 0; i < size; i += 19) {
                        byte enabledFlag = readS8();
                        byte setpointType = readS8();
                        int setpointValue = readS32();
                        byte measurementType = readS8();
                        int measurementValue = readS32();
                        short gainP = readS16();
                        short gainI = readS16();
                        short gainD = readS16();
                        short gainFf = readS16();
                        pids.add(new ProgrammingPid(enabledFlag, setpointType, setpointValue, measurementType,
                                measurementValue, gainP, gainI, gainD, gainFf));
                    }
                }
                m.obj = pids;
                break;
            }
            case 8234: {
                Map values = new HashMap<>();
                // Same keyed signed 32-bit layout as replies 8230 and 8231.
                if (size % 4 == 0) {
                    int index = 0;
                    for (int i = 0; i < size; i += 4) {
                        values.put(index, readS32());
                        index++;
                    }
                }
                m.obj = values;
                break;
            }
            case 8240: {
                // size / 4 rows of four bytes each, in order.
                int rowCount = size / 4;
                int[][] rows = new int[rowCount][4];
                for (int i = 0; i < rowCount; i++) {
                    rows[i][0] = readU8();
                    rows[i][1] = readU8();
                    rows[i][2] = readU8();
                    rows[i][3] = readU8();
                }
                m.obj = rows;
                break;
            }
            case 8248: {
                // Index byte, enabled byte, then signed 32-bit latitude and longitude passed
                // through unscaled.
                int index = readU8();
                int enabledFlag = readU8();
                int latitude = readS32();
                int longitude = readS32();
                m.obj = new Safehome(index, enabledFlag, latitude, longitude);
                break;
            }
            case 8264: {
                char[] functionLetters = {'c', 'f', 'a', 'l', 's', 'g', 'r', 'h'};
                char[] overlayLetters = {'t', 'o', 'b', 'n', 'i', 'w', 'e'};
                char[] directionLetters = {'n', 'e', 's', 'w', 'u', 'd'};
                List leds = new ArrayList<>();
                // Each LED is a 32-bit word plus one extra byte, so 5 bytes per LED.
                int ledCount = size / 5;
                for (int i = 0; i < ledCount; i++) {
                    int raw = readU32();
                    int extra = readU8();
                    // The function number is bits 8 to 15, and a value of 8 or more adds no
                    // letter. Overlays are bits 16 to 22.
                    int function = raw >> 8 & 0xff;
                    List functions = new ArrayList<>();
                    for (int k = 0; k < 8; k++) {
                        if (function == k) {
                            functions.add("" + functionLetters[k]);
                            break;
                        }
                    }
                    int overlays = raw >> 16 & 0xff;
                    for (int k = 0; k < 7; k++) {
                        if (BitUtils.isBitSet(overlays, k)) {
                            functions.add("" + overlayLetters[k]);
                        }
                    }
                    // Direction bits 0 to 3 come from bits 28 to 31 of raw, and bits 4 and 5 from
                    // the low two bits of extra. Raw 0x10000100 with extra 0x01 gives function "f"
                    // and directions "n" and "u".
                    int directionMask = raw >> 28 & 0xf | (extra & 3) << 4;
                    List directions = new ArrayList<>();
                    for (int k = 0; k < 6; k++) {
                        if (BitUtils.isBitSet(directionMask, k)) {
                            directions.add("" + directionLetters[k]);
                        }
                    }
                    LedStripEntry led = new LedStripEntry();
                    led.setRawValues(raw, extra);
                    led.setFunctions(functions);
                    led.setDirections(directions);
                    leds.add(led);
                }
                m.obj = leds;
                break;
            }
            case 8448: {
                (ModeUtils.sharedHelper = new OsdCustomElements()).settings
                        .put("customElementsCount",
                                payloadHex.isEmpty() ? 0 : readU8());
                // Each setting read gives 0 when the payload is already empty.
                ModeUtils.sharedHelper.settings.put("customElementTextSize",
                        payloadHex.isEmpty() ? 0 : readU8());
                if (VersionUtils.gte("FCV", "8.0.0")) {
                    ModeUtils.sharedHelper.settings.put("customElementParts",
                            payloadHex.isEmpty() ? 0 : readU8());
                }
                // Below FCV 8.0.0 all elements arrive in this reply. From 8.0.0 this reply carries
                // only the settings, and each element comes in its own reply 8449.
                if (VersionUtils.lt("FCV", "8.0.0")) {
                    for (int i = 0; i
                            < ((Integer) ModeUtils.sharedHelper.settings.get("customElementsCount"))
                            .intValue(); i++) {
                        CustomElement element = new CustomElement();
                        ArrayList chars = new ArrayList<>();
                        for (int k = 0; k
                                < ((Integer) ModeUtils.sharedHelper.settings.get("customElementsCount"))
                                .intValue(); k++) {
                            // The part map starts with zeros, which the two reads below overwrite.
                            Map part = new HashMap() {
                                {
                                    Integer zero = 0;
                                    put("type", zero);
                                    put("value", zero);
                                }
                            };
                            part.put("type", readU8());
                            part.put("value", readU16());
                            element.items.add(part);
                        }
                        element.visibility.put("type", readU8());
                        element.visibility.put("value", readU16());
                        for (int k = 0; k
                                < ((Integer) ModeUtils.sharedHelper.settings.get("customElementTextSize"))
                                .intValue(); k++) {
                            int ch = readU8();
                            // Text is a fixed-width field. At the first zero byte, the rest of the
                            // field is skipped: with a width of 16 and a zero at index 5, 10 bytes
                            // (20 hex characters) are dropped.
                            if (ch == 0) {
                                skipHexChars((((Integer) ModeUtils.sharedHelper.settings.get("customElementTextSize"))
                                        .intValue() - 1 - k) * 2);
                                break;
                            }
                            chars.add(Integer.valueOf(ch));
                        }
                        StringBuilder builder = new StringBuilder();
                        for (Integer code : (ArrayList<Integer>) chars) {
                            builder.append((char) code.intValue());
                        }
                        element.text = builder.toString();
                        ModeUtils.sharedHelper.items.add(element);
                    }
                }
                m.obj = ModeUtils.sharedHelper;
                break;
            }
            case 8449: {
                if (VersionUtils.lt("FCV", "8.0.0")) {
                    // Below FCV 8.0.0 the method returns here, so no message is posted and sending
                    // stays true.
                    return;
                }
                CustomElement element = new CustomElement();
                ArrayList chars = new ArrayList<>();
                // The part count and text width come from the settings that reply 8448 stored, so
                // that reply must come first.
                for (int i = 0; i
                        < ((Integer) ModeUtils.sharedHelper.settings.get("customElementParts"))
                        .intValue(); i++) {
                    Map part = new HashMap() {
                        {
                            Integer zero = 0;
                            put("type", zero);
                            put("value", zero);
                        }
                    };
                    part.put("type", readU8());
                    part.put("value", readU16());
                    element.items.add(part);
                }
                element.visibility.put("type", readU8());
                element.visibility.put("value", readU16());
                for (int i = 0; i
                        < ((Integer) ModeUtils.sharedHelper.settings.get("customElementTextSize"))
                        .intValue(); i++) {
                    int ch = readU8();
                    // As in reply 8448, the unused rest of the fixed-width text is skipped at the
                    // first zero byte.
                    if (ch == 0) {
                        skipHexChars((((Integer) ModeUtils.sharedHelper.settings.get("customElementTextSize"))
                                .intValue() - 1 - i) * 2);
                        break;
                    }
                    chars.add(Integer.valueOf(ch));
                }
                StringBuilder builder = new StringBuilder();
                for (Integer code : (ArrayList<Integer>) chars) {
                    builder.append((char) code.intValue());
                }
                element.text = builder.toString();
                // Each element is added to the shared helper, so repeated replies build up the
                // list that reply 8448 started.
                ModeUtils.sharedHelper.items.add(element);
                m.obj = ModeUtils.sharedHelper;
                break;
            }
            case 12289: {
                // A count byte, then that many bytes copied into the array.
                byte count = readS8();
                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    values[i] = readU8();
                }
                m.obj = values;
                break;
            }
            case 12292:
                if (size > 0) {
                    // The bytes are read into a local array that is not attached, so obj stays
                    // null.
                    int[] values = new int[size];
                    for (int i = 0; i < size; i++) {
                        values[i] = readU8();
                    }
                }
                break;
            case 12294: {
                Map values = new HashMap<>();
                // Key byte, length byte, then that many characters, returned as a one-entry map.
                int key = readU8();
                int length = readU8();
                if (length < 0) {
                    length = 0;
                }
                for (int i = 0; i < length; i++) {
                    text = text + Chars.fromCode(readU8());
                }
                values.put(key, text);
                m.obj = values;
                break;
            }
            case 12296: {
                // Index byte and two 16-bit bounds.
                int index = readU8();
                int minimum = readU16();
                int maximum = readU16();
                IndexedRange range = new IndexedRange();
                range.setIndex(index);
                range.setMinimum(minimum);
                range.setMaximum(maximum);
                m.obj = range;
                break;
            }
            case 12298: {
                ExtendedSettings settings = new ExtendedSettings();
                // Only BTFL reads four bytes, plus a fifth from API 1.46.0; other variants get an
                // empty ExtendedSettings.
                if (firmwareVariant().equals("BTFL")) {
                    int first = readU8();
                    int second = readU8();
                    int third = readU8();
                    int fourth = readU8();
                    settings.setMode(first);
                    settings.setLevel(second);
                    settings.setOption(third);
                    settings.setFlags(fourth);
                    if (VersionUtils.gte("API", "1.46.0")) {
                        settings.setExtra(readU8());
                    }
                }
                m.obj = settings;
                break;
            }
            case 4103:
                // The named settings' info: once the last one asked for is in, the screens get 4099.
                if (protocol.MspCodec.readSettingInfo()) m.what = 4099;
                break;
            // Unknown codes are still posted, carrying only what and a null obj.
            default:
                break;
        }

        // Read once into a local so that the null check and the send use the same handler.
        Handler handler = replyHandler;
        if (handler != null) {
            sending = false;
            handler.sendMessage(m);
        }
    }

    // ===================== readers: each takes its bytes from the front of payloadHex =====================

    /** Removes and returns the next count bytes' hex text (fewer if the reply is shorter). */
    public static String takeHex(int count) {
        // count bytes are 2·count hex characters, clipped to what is left. With "0A0B0C",
        // takeHex(2) returns "0A0B" and leaves "0C".
        int n = Math.min(2 * count, payloadHex.length());
        String hex = payloadHex.substring(0, n);
        payloadHex = payloadHex.substring(n);
        return hex;
    }

    /** Unsigned little-endian value of the next count bytes; a missing byte reads as 0. */
    public static long readUnsigned(int count) {
        String hex = takeHex(count);
        long v = 0;
        // Bytes are combined from the last to the first, giving little-endian order: "3412" gives
        // 0x1234. Missing bytes add nothing, so an empty payload reads 0.
        for (int i = hex.length() / 2 - 1; i >= 0; i--) {
            v = (v << 8) | Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return v;
    }

    public static int readU8() {
        // Values from 0 to 255.
        return (int) readUnsigned(1);
    }

    public static int readU16() {
        // Two bytes little-endian, 0 to 65535.
        return (int) readUnsigned(2);
    }

    public static int readU32() {
        // The value is narrowed to int, so FFFFFFFF comes back as -1; callers that store it in a
        // long get that signed value.
        return (int) readUnsigned(4);
    }

    public static byte readS8() {
        // Narrowed to byte, so FF gives -1.
        return (byte) readUnsigned(1);
    }

    public static short readS16() {
        // Narrowed to short, so FFFF gives -1 and 0080 gives 128.
        return (short) readUnsigned(2);
    }

    public static int readS32() {
        // The same four bytes as readU32; the narrowing to int gives the signed value.
        return (int) readUnsigned(4);
    }

    /** Drops the next count hex characters. */
    public static void skipHexChars(int count) {
        // Clipped to the remaining length, so skipping past the end leaves an empty string.
        payloadHex = payloadHex.substring(Math.min(count, payloadHex.length()));
    }

    /** The firmware of the connected controller ("BTFL", "INAV", ...): the identifier reply or the share-connect job. */
    public static String firmwareVariant() {
        return app.msp.MspProtocol.getFirmwareTag();
    }

    /** Names of the serial functions whose bits are set in mask (bit numbers as MspProtocol.featureIds). */
    public static List serialFunctions(int mask) {
        List names = new ArrayList();
        // Each entry's value is a bit number. Its key is added when that bit is set in mask, in
        // the map's iteration order: mask 5 selects the entries with values 0 and 2.
        for (Object entry : app.msp.MspProtocol.featureIds.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if ((mask & (1 << (Integer) e.getValue())) != 0) {
                names.add(e.getKey());
            }
        }
        return names;
    }

    /** The motor protocol byte as the motor protocol list is indexed (the same numbering). */
    public static int motorProtocolFromIndex(int index) {
        return index;
    }

    /** The bytes of a hex string as a list of unsigned values, as HuffmanDecoder reads them. */
    public static List hexToBytes(String hex) {
        List bytes = new ArrayList();
        // Each pair of hex characters becomes one value from 0 to 255; an odd trailing character
        // is ignored, so "0AFF1" gives [10, 255].
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            bytes.add(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return bytes;
    }

    public static int hexToInt(String hex) {
        // Integer.parseInt with radix 16, which throws NumberFormatException for empty or non-hex
        // text.
        return Integer.parseInt(hex, 16);
    }

    /** The two hex characters of one byte, starting at character offset of hex. */
    public static String hexSlice(String hex, int offset) {
        // Throws StringIndexOutOfBoundsException when fewer than two characters follow offset.
        return hex.substring(offset, offset + 2);
    }
}
