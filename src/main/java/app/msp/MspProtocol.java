/*
 * Builds outgoing MSP requests, reassembles board replies from received hex text, checks their
 * checksums and passes payloads to the reply parser, while the whole app shares connection state
 * through static fields. A reply flows from startListening to handleResponse to dispatchResponse.
 * startListening has to run first, because it stores the Handler that handleResponse needs and
 * sets commandId and dataStart for each frame it cuts. Identity replies 1 to 4 copy the parser's
 * version, firmware and board values into fields here. Lookup tables name ports, serial functions
 * and mode box ids, and localized box-name maps are built from Android string resources. Helpers
 * turn decimal text into little-endian bytes, convert between hex text, bytes and characters, and
 * encode the set-setting payload.
 */
package app.msp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import app.config.VersionUtils;
import fc.config.FilteredItemList;
import fc.config.IntList;
import fc.config.ItemBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.util.LocaleUtils;
import app.util.StringUtils;

/**
 * The class is abstract and every member is static, so callers use it as a shared namespace and
 * never create an instance.
 */
public abstract class MspProtocol {
    public static boolean active = true;
    public static boolean busy = false;
    public static int[] channelValues;
    public static boolean auxState;
    /**
     * Hex-character offset of the payload plus two: 12 for a $M frame (5 header bytes, 10
     * characters) and 18 for a $X frame (8 header bytes, 16 characters). handleResponse subtracts
     * 2 from it, and startListening sets it again for every frame.
     */
    public static int dataStart = 12;
    public static int maxRetries = 3;
    public static int attempts;

    /**
     * Received hex text not yet used as whole frames. startListening appends to it, cuts frames
     * off its front and keeps an incomplete tail here until the next call.
     */
    public static String inputBuffer = "";
    /**
     * Command of the frame being handled. startListening sets it just before calling
     * handleResponse, which logs it, uses it as Message.what for error replies and passes it on.
     */
    public static int commandId = -1;
    public static int packedFlags;
    public static int profileCount = 20;

    public static int blackboxDevice;
    public static int flashSize;
    public static int errorCount;
    public static int batteryCells;

    /**
     * handleResponse passes this to dispatchResponse as the request argument; it stays -1 unless
     * something else sets it.
     */
    public static int lastRequest = -1;
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static IntList accelTrimStore = new IntList();


    public static String firmwareVersion = "";
    public static String firmwareIdentifier = "BTFL";
    public static String firmwareReleaseDate = "";
    public static String apiVersion = "";
    public static String apiVersion2 = "0";
    public static String apiVersionNumber = "";
    public static String boardIdentifier = "";
    public static String craftName = "";
    public static String boardName = "";
    public static String boardName2 = "";
    public static String boardNameDisplay = "";
    public static String connectionStatus = "";
    public static String auxChannelCount = "0";
    public static String batteryValue = "0";
    public static String versionCode = "0";

    /**
     * Created lazily by getPendingRequests, so it may be null before that call.
     */
    public static List frameQueue;
    public static FilteredItemList portHandler = new FilteredItemList();
    public static ItemBuffer commandQueue = new ItemBuffer();

    public static int errorCount2;
    public static int gyroRate;
    public static int armingFlags;

    public static int selectedPort;
    public static boolean connected;
    public static int packetCount;
    public static long flightTime;
    public static long lastTimestamp;

    public static Map portMap;
    /**
     * Filled with English box names as a side effect of each buildBoxNames call.
     */
    public static Map channelNames;
    public static Map idMap;
    /**
     * Cache for getLocalizedBoxNames, built once from buildOsdBoxNames.
     */
    public static Map localizedBoxNames;

    public static int batteryCells2;

    /**
     * English names that buildOsdBoxNames writes; the Chinese-language branch reads them to append
     * English after each localized name.
     */
    public static Map modeMap;

    /**
     * Index into baudRates: 0 selects "AUTO" and the default 1 selects "9600".
     */
    public static int baudIndex = 1;
    public static String[] baudRates = new String[]{"AUTO", "9600", "19200", "38400", "57600", "115200", "230400", "250000", "400000", "460800", "500000", "921600", "1000000", "1500000", "2000000", "2470000",};


    /**
     * Handler that startListening stores and handleResponse requires; dispatchResponse also hands
     * it to the reply parser.
     */
    public static Handler responseHandler;


    /**
     * Port id to display name. Ids 0–9 and 50–60 are two numbering schemes, so one name can appear
     * under two ids (for example "UART1" under 0 and 51), and a lookup from name to id is not
     * unique.
     */
    public static Map uartPortNames = new HashMap() {
        {
            put(0, "UART1");
            put(1, "UART2");
            put(2, "UART3");
            put(3, "UART4");
            put(4, "UART5");
            put(5, "UART6");
            put(6, "UART7");
            put(7, "UART8");
            put(8, "UART9");
            put(9, "UART10");
            put(20, "USB VCP");
            put(30, "SOFTSERIAL1");
            put(31, "SOFTSERIAL2");
            put(40, "LPUART1");
            put(50, "UART0");
            put(51, "UART1");
            put(52, "UART2");
            put(53, "UART3");
            put(54, "UART4");
            put(55, "UART5");
            put(56, "UART6");
            put(57, "UART7");
            put(58, "UART8");
            put(59, "UART9");
            put(60, "UART10");
            put(70, "PIOUART0");
            put(71, "PIOUART1");
            put(72, "PIOUART2");
            put(73, "PIOUART3");
            put(74, "PIOUART4");
            put(75, "PIOUART5");
            put(76, "PIOUART6");
            put(77, "PIOUART7");
            put(78, "PIOUART8");
            put(79, "PIOUART9");
        }
    };


    /**
     * Function name to number. TELEMETRY_MSP and TELEMETRY_LTM share the value 4, and no name maps
     * to 8.
     */
    public static Map sensorTypeIds = new HashMap() {
        {
            put("MSP", 0);
            put("GPS", 1);
            put("TELEMETRY_FRSKY", 2);
            put("TELEMETRY_HOTT", 3);
            put("TELEMETRY_MSP", 4);
            put("TELEMETRY_LTM", 4);
            put("TELEMETRY_SMARTPORT", 5);
            put("RX_SERIAL", 6);
            put("BLACKBOX", 7);
            put("TELEMETRY_MAVLINK", 9);
            put("ESC_SENSOR", 10);
            put("TBS_SMARTAUDIO", 11);
            put("TELEMETRY_IBUS", 12);
            put("IRC_TRAMP", 13);
            put("DORRELIA_DEVICE_CONTROL", 14);
            put("LIDAR_TF", 15);
            put("FRSKY_OSD", 16);
            put("VTX_MSP", 17);
        }
    };

    /**
     * Function name to bit position, read by combineFlags. Two names map to 25 and set the same
     * bit, and no name maps to 13.
     */
    public static Map featureIds = new HashMap() {
        {
            put("MSP", 0);
            put("GPS", 1);
            put("TELEMETRY_FRSKY", 2);
            put("TELEMETRY_HOTT", 3);
            put("TELEMETRY_LTM", 4);
            put("TELEMETRY_SMARTPORT", 5);
            put("RX_SERIAL", 6);
            put("BLACKBOX", 7);
            put("TELEMETRY_MAVLINK", 8);
            put("TELEMETRY_IBUS", 9);
            put("DORRELIA_DEVICE_CONTROL", 10);
            put("TBS_SMARTAUDIO", 11);
            put("IRC_TRAMP", 12);
            put("OPFLOW", 14);
            put("LOG", 15);
            put("RANGEFINDER", 16);
            put("VTX_FFPV", 17);
            put("ESC", 18);
            put("GSM_SMS", 19);
            put("FRSKY_OSD", 20);
            put("DJI_FPV", 21);
            put("SBUS_OUTPUT", 22);
            put("SMARTPORT_MASTER", 23);
            put("IMU2", 24);
            put("MSP_DISPLAYPORT", 25);
            put("HDZERO_VTX", 25);
            put("GIMBAL", 26);
            put("HEADTRACKER", 27);
        }
    };


    public static int getModeBits() {
        if (StringUtils.isEmpty(batteryCells2 + "")) {
            batteryCells2 = 0;
        }
        return batteryCells2;
    }

    /**
     * Replaces a null craftName with "" and stores that, so callers never get null;
     * getFirmwareTag, getModelName and getFirmwareVersion follow the same pattern.
     */
    public static String getCraftName() {
        if (craftName == null) {
            craftName = "";
        }
        return craftName;
    }

    /**
     * Returns "BTFL" until setFirmwareType or a command-2 reply changes it.
     */
    public static String getFirmwareTag() {
        if (firmwareIdentifier == null) {
            firmwareIdentifier = "";
        }
        return firmwareIdentifier;
    }

    /**
     * Returns boardIdentifier, which dispatchResponse sets from the parser's fcVersion when a
     * command-3 reply arrives.
     */
    public static String getModelName() {
        if (boardIdentifier == null) {
            boardIdentifier = "";
        }
        return boardIdentifier;
    }

    public static String getLastResponse() {
        return firmwareReleaseDate;
    }

    // MSP v1 帧（$M<）或命令码大于 254 时的 MSP v2 帧（$X<）
    public static byte[] buildFrame(int command, List params) {
        // The v1 command field is one byte, so commands up to 254 use a v1 frame; larger ids such
        // as MSP2_COMMON_SET_SETTING (4100) need the 16-bit v2 command field.
        int length;
        if (command <= 254) {
            length = params != null ? params.size() : 0;
            byte[] result = new byte[6 + length];
            // Bytes '$', 'M', '<' open the frame; byte 3 is the payload size and byte 4 the
            // command.
            result[0] = 36;
            result[1] = 77;
            result[2] = 60;
            result[3] = (byte) length;
            result[4] = (byte) command;
            // The XOR starts with size and command and then folds in each parameter. XORing the
            // full Integer changes only bits above 8, which the byte cast at the end drops.
            // Example: command 100 with params [1, 2] gives 2^100^1^2 = 101, so the frame is 36 77
            // 60 2 100 1 2 101.
            int xor = length ^ command;

            for (int i = 0; i < length; ++i) {
                // Each parameter must be an Integer, and only its low byte goes into the frame.
                result[5 + i] = (byte) (((Integer) params.get(i)) & 255);
                xor ^= (Integer) params.get(i);
            }

            result[5 + length] = (byte) xor;
            return result;
        } else {
            length = params != null ? params.size() : 0;
            // A v2 frame has 8 header bytes ('$', 'X', '<', flag, command low and high, size low
            // and high), then the payload and one CRC byte.
            byte[] result = new byte[9 + length];
            result[0] = 36;
            result[1] = 88;
            result[2] = 60;
            result[3] = 0;
            // The command is little-endian: 4100 (0x1004) becomes 4, then 16.
            result[4] = (byte) (command & 255);
            result[5] = (byte) (command >> 8 & 255);
            result[6] = (byte) (length & 255);
            // The size is also little-endian in two bytes, so a v2 payload can exceed 255 bytes.
            result[7] = (byte) (length >> 8 & 255);

            for (int i = 0; i < length; ++i) {
                result[8 + i] = ((Integer) params.get(i)).byteValue();
            }

            // The CRC covers flag, command, size and payload and leaves out the three-byte '$X<'
            // preamble, which matches what verifyChecksum checks.
            result[8 + length] = crc8Range(result, 3, 8 + length);
            return result;
        }
    }

    /**
     * Builds the map only on the first call; later calls return the cached map even if the
     * language or firmware version has changed since.
     */
    public static Map getLocalizedBoxNames(Context androidContext) {
        if (localizedBoxNames == null) {
            localizedBoxNames = buildOsdBoxNames(androidContext);
        }

        return localizedBoxNames;
    }

    /**
     * getPorts rebuilds both box-name maps on every call. The first entry whose localized value
     * equals name gives the id, and -1 means no match. name must not be null, since equals is
     * called on it.
     */
    public static int getBoxIdByName(Context androidContext, String name) {
        Map boxNames = getPorts(androidContext);
        int boxId = -1;
        Iterator iterator = boxNames.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry box = (Map.Entry)iterator.next();
            if (name.equals(box.getValue())) {
                boxId = (Integer)box.getKey();
                break;
            }
        }

        // 映射中未找到时，按特定名称回退
        if (boxId == -1) {
            // These three resource strings are other resources than the ones buildBoxNames stores
            // under 32–34 (which channelNames calls CAMERA CONTROL 1–3), so they also resolve to
            // those ids.
            if (name.equals(androidContext.getString(2131887667))) {
                boxId = 32;
            } else if (name.equals(androidContext.getString(2131887666))) {
                boxId = 33;
            } else if (name.equals(androidContext.getString(2131887659))) {
                boxId = 34;
            }
        }

        return boxId;
    }




    /**
     * Creates the shared list on first use and returns the same instance afterwards.
     */
    public static List getPendingRequests() {
        if (frameQueue == null) {
            frameQueue = new ArrayList();
        }

        return frameQueue;
    }


    public static int getBaudIndex() {
        if (!StringUtils.isNumeric(baudIndex + "")) {
            baudIndex = 1;
        }
        return baudIndex;
    }

    public static String getFirmwareVersion() {
        if (firmwareVersion == null) {
            firmwareVersion = "";
        }
        return firmwareVersion;
    }

    public static int[] getChannelValues() {
        return channelValues;
    }

    public static Map getPortMap() {
        return portMap;
    }

    /**
     * Each call writes a new English id-to-name map to channelNames and returns a new map with the
     * same ids, whose names come from string resources. Ids not listed (such as 9, 10 or 14) have
     * no entry, and 255 is the NONE entry.
     */
    public static Map buildBoxNames(final Context context) {
        channelNames = new HashMap() {
            {
                this.put(0, "ARM");
                this.put(1, "ANGLE");
                this.put(2, "HORIZON");
                this.put(3, "ALT_HOLD");
                this.put(4, "ANTI GRAVITY");
                this.put(5, "MAG");
                this.put(6, "HEADFREE");
                this.put(7, "HEADADJ");
                this.put(8, "CAMSTAB");
                this.put(11, "POS_HOLD");
                this.put(12, "PASSTHRU");
                this.put(13, "BEEPER");
                this.put(15, "LEDLOW");
                this.put(17, "CALIB");
                this.put(19, "OSD DISABLE");
                this.put(20, "TELEMETRY");
                this.put(23, "SERVO1");
                this.put(24, "SERVO2");
                this.put(25, "SERVO3");
                this.put(26, "BLACKBOX");
                this.put(27, "FAILSAFE");
                this.put(28, "AIR MODE");
                this.put(29, "3D DISABLE / SWITCH");
                this.put(30, "FPV ANGLE MIX");
                this.put(31, "BLACKBOX ERASE (>30s)");
                this.put(32, "CAMERA CONTROL 1");
                this.put(33, "CAMERA CONTROL 2");
                this.put(34, "CAMERA CONTROL 3");
                this.put(35, "FLIP OVER AFTER CRASH");
                this.put(36, "PREARM");
                this.put(37, "GPS BEEP SATELLITE COUNT");
                this.put(39, "VTX PIT MODE");
                this.put(40, "USER1");
                this.put(41, "USER2");
                this.put(42, "USER3");
                this.put(43, "USER4");
                this.put(44, "PID AUDIO");
                this.put(45, "PARALYZE");
                this.put(46, "GPS RESCUE");
                this.put(47, "ACRO TRAINER");
                this.put(48, "VTX CONTROL DISABLE");
                this.put(49, "LAUNCH CONTROL");
                this.put(50, "MSP OVERRIDE");
                this.put(51, "STICK COMMANDS DISABLE");
                this.put(52, "BEEPER MUTE");
                this.put(53, "READY");
                this.put(54, "LAP TIMER RESET");
                this.put(55, "CHIRP");
                this.put(255, "NONE");
            }
        };
        // This map is not cached, so getPorts and getBoxIdByName rebuild it on every call.
        return new HashMap() {
            {
                this.put(0, context.getString(2131887645));
                this.put(1, context.getString(2131887640));
                this.put(2, context.getString(2131887694));
                this.put(3, context.getString(2131887639));
                this.put(4, context.getString(2131887643));
                this.put(5, context.getString(2131887705));
                this.put(6, context.getString(2131887690));
                this.put(7, context.getString(2131887688));
                this.put(8, context.getString(2131887668));
                this.put(11, context.getString(2131887743));
                this.put(12, context.getString(2131887739));
                this.put(13, context.getString(2131887650));
                this.put(15, context.getString(2131887700));
                this.put(17, context.getString(2131887657));
                this.put(19, context.getString(2131887734));
                this.put(20, context.getString(2131887759));
                this.put(23, context.getString(2131887748));
                this.put(24, context.getString(2131887750));
                this.put(25, context.getString(2131887752));
                this.put(26, context.getString(2131887653));
                this.put(27, context.getString(2131887671));
                this.put(28, context.getString(2131887637));
                this.put(29, context.getString(2131887634));
                this.put(30, context.getString(2131887676));
                this.put(31, context.getString(2131887654));
                this.put(32, context.getString(2131887660));
                this.put(33, context.getString(2131887662));
                this.put(34, context.getString(2131887664));
                this.put(35, context.getString(2131887674));
                this.put(36, context.getString(2131887744));
                this.put(37, context.getString(2131887683));
                this.put(39, context.getString(2131887774));
                this.put(40, context.getString(2131887764));
                this.put(41, context.getString(2131887766));
                this.put(42, context.getString(2131887768));
                this.put(43, context.getString(2131887770));
                this.put(44, context.getString(2131887741));
                this.put(45, context.getString(2131887737));
                this.put(46, context.getString(2131887685));
                this.put(47, context.getString(2131887635));
                this.put(48, context.getString(2131887772));
                this.put(49, context.getString(2131887698));
                this.put(50, context.getString(2131887713));
                this.put(51, context.getString(2131887756));
                this.put(52, context.getString(2131887651));
                this.put(53, context.getString(2131887746));
                this.put(54, context.getString(2131887697));
                this.put(55, context.getString(2131887670));
                this.put(255, context.getString(2131887730));
            }
        };
    }

    /**
     * Uses a different id table from buildBoxNames; for example, id 3 is NAV ALTHOLD here but
     * ALT_HOLD there, and 10 exists only here. It writes modeMap and returns the localized map;
     * getLocalizedBoxNames caches the result.
     */
    public static Map buildOsdBoxNames(final Context context) {
        modeMap = new HashMap() {
            {
                this.put(0, "ARM");
                this.put(1, "ANGLE");
                this.put(2, "HORIZON");
                this.put(3, "NAV ALTHOLD");
                this.put(5, "HEADING HOLD");
                this.put(6, "HEADFREE");
                this.put(7, "HEADADJ");
                this.put(8, "CAMSTAB");
                this.put(10, "NAV RTH");
                this.put(11, "NAV POSHOLD");
                this.put(12, "MANUAL");
                this.put(13, "BEEPER");
                this.put(15, "LEDS OFF");
                this.put(16, "LIGHTS");
                this.put(19, "OSD OFF");
                this.put(20, "TELEMETRY");
                this.put(21, "AUTO TUNE");
                this.put(26, "BLACKBOX");
                this.put(27, "FAILSAFE");
                this.put(28, "NAV WP");
                this.put(29, "AIR MODE");
                this.put(30, "HOME RESET");
                this.put(31, "GCS NAV");
                this.put(32, "FPV ANGLE MIX");
                this.put(33, "SURFACE");
                this.put(34, "FLAPERON");
                this.put(35, "TURN ASSIST");
                this.put(36, "NAV LAUNCH");
                this.put(37, "SERVO AUTOTRIM");
                this.put(38, "KILLSWITCH");
                this.put(39, "CAMERA CONTROL 1");
                this.put(40, "CAMERA CONTROL 2");
                this.put(41, "CAMERA CONTROL 3");
                this.put(42, "OSD ALT 1");
                this.put(43, "OSD ALT 2");
                this.put(44, "OSD ALT 3");
                this.put(45, "NAV COURSE HOLD");
                this.put(46, "MC BRAKING");
                this.put(47, "USER1");
                this.put(48, "USER2");
                this.put(49, "LOITER CHANGE");
                this.put(50, "MSP RC OVERRIDE");
                this.put(51, "PREARM");
                this.put(52, "TURTLE");
                this.put(53, "NAV CRUISE");
                // The version check runs when the map is built, so a cached map keeps whichever
                // name was chosen then.
                this.put(54, VersionUtils.isVersionAtLeast("FCV", "7.0.0") ? "AUTO LEVEL TRIM" : "AUTO LEVEL");
                this.put(55, "WP PLANNER");
                this.put(56, "SOARING");
                this.put(57, "USER3");
                this.put(58, "USER4");
                this.put(59, "MISSION CHANGE");
                this.put(60, "BEEPER MUTE");
                this.put(61, "MULTI FUNCTION");
                this.put(62, "MIXER PROFILE 2");
                this.put(63, "MIXER TRANSITION");
                this.put(64, "ANGLE HOLD");
                this.put(65, "GIMBAL LEVEL TILT");
                this.put(66, "GIMBAL LEVEL ROLL");
                this.put(67, "GIMBAL CENTER");
                this.put(68, "HEADTRACKER");
            }
        };
        // Only the language part of the locale is compared, ignoring case, so any Chinese region
        // variant takes the suffixed form.
        boolean isZh = LocaleUtils.getLanguage(context).equalsIgnoreCase("zh");
        Map<Integer,String> localizedNames = new HashMap<Integer, String>() {
            {
                this.put(0, context.getString(2131887645));
                this.put(1, context.getString(2131887640));
                this.put(2, context.getString(2131887694));
                this.put(3, context.getString(2131887717));
                this.put(5, context.getString(2131887692));
                this.put(6, context.getString(2131887690));
                this.put(7, context.getString(2131887688));
                this.put(8, context.getString(2131887668));
                this.put(10, context.getString(2131887726));
                this.put(11, context.getString(2131887724));
                this.put(12, context.getString(2131887707));
                this.put(13, context.getString(2131887650));
                this.put(15, context.getString(2131887702));
                this.put(16, context.getString(2131887703));
                this.put(19, context.getString(2131887736));
                this.put(20, context.getString(2131887759));
                this.put(21, context.getString(2131887649));
                this.put(26, context.getString(2131887653));
                this.put(27, context.getString(2131887671));
                this.put(28, context.getString(2131887728));
                this.put(29, context.getString(2131887637));
                this.put(30, context.getString(2131887693));
                this.put(31, context.getString(2131887678));
                this.put(32, context.getString(2131887676));
                this.put(33, context.getString(2131887758));
                this.put(34, context.getString(2131887673));
                this.put(35, context.getString(2131887761));
                this.put(36, context.getString(2131887722));
                this.put(37, context.getString(2131887754));
                this.put(38, context.getString(2131887696));
                this.put(39, context.getString(2131887660));
                this.put(40, context.getString(2131887662));
                this.put(41, context.getString(2131887664));
                this.put(42, context.getString(2131887731));
                this.put(43, context.getString(2131887732));
                this.put(44, context.getString(2131887733));
                this.put(45, context.getString(2131887719));
                this.put(46, context.getString(2131887709));
                this.put(47, context.getString(2131887764));
                this.put(48, context.getString(2131887766));
                this.put(49, context.getString(2131887704));
                this.put(50, context.getString(2131887715));
                this.put(51, context.getString(2131887744));
                this.put(52, context.getString(2131887762));
                this.put(53, context.getString(2131887720));
                // Chooses the resource with the same version check as the English name for 54, so
                // both maps describe the same mode.
                this.put(54, context.getString(VersionUtils.isVersionAtLeast("FCV", "7.0.0") ? 2131887648 : 2131887647));
                this.put(55, context.getString(2131887776));
                this.put(56, context.getString(2131887755));
                this.put(57, context.getString(2131887768));
                this.put(58, context.getString(2131887770));
                this.put(59, context.getString(2131887710));
                this.put(60, context.getString(2131887651));
                this.put(61, context.getString(2131887716));
                this.put(62, context.getString(2131887712));
                this.put(63, context.getString(2131887711));
                this.put(64, context.getString(2131887641));
                this.put(65, context.getString(2131887682));
                this.put(66, context.getString(2131887681));
                this.put(67, context.getString(2131887679));
                this.put(68, context.getString(2131887687));
            }
        };
        // 中文界面下在本地化名称后附上英文模式名
        if (isZh) {
            // Every key here also exists in modeMap, so id 0, for example, becomes "<localized
            // name>(ARM)"; a key missing from modeMap would get "()".
            localizedNames.replaceAll((i, v) -> String.format("%s(%s)", v, modeMap.getOrDefault(i, "")));
        }
        return localizedNames;
    }

    /**
     * Does nothing unless both context and responseHandler are non-null. data must be one whole
     * frame in hex, with commandId and dataStart already set for it by startListening.
     */
    public static void handleResponse(Context context, String data) {
        if (context != null && responseHandler != null) {
            Log.d("mspCodeTest", "mspCode = " + commandId + "&data = " + data);
            boolean status = verifyChecksum(commandId, data);
            if (status) {

                // The prefixes 244D21 and 245821 are the hex of '$M!' and '$X!', the board's error
                // replies. The handler gets a Message whose what is the command and whose obj is
                // null, and the frame is not parsed.
                if ((data.startsWith("244D21")) || (data.startsWith("245821"))) {
                    android.os.Message tmpMsg = new android.os.Message();
                    tmpMsg.what = commandId;
                    tmpMsg.obj = null;
                    responseHandler.sendMessage(tmpMsg);
                } else {
                    // Skips the header: dataStart - 2 is 10 characters for $M and 16 for $X,
                    // leaving the payload plus the checksum byte, which dispatchResponse removes.
                    String msp_send_data = data.substring(dataStart - 2);
                    dispatchResponse(commandId, lastRequest, msp_send_data);
                }
            } else {
                // A frame that fails the checksum is only logged and goes nowhere else.
                Log.e("MSPDATARESULT", "--->CRC校验失败");
            }
        }
    }

    // ===================== byte packing (little-endian, as MSP sends numbers) =====================

    /** Gyro loop rate in Hz from the advanced-config reply (API 1.43.0 and later). */
    public static int frameCount;
    /** PID profiles the board has (status reply 150): the copy-profile dialog offers them. */
    public static int slotCount = 3;

    /**
     * Parses decimal text after trimming spaces; text that is not a decimal number throws
     * NumberFormatException, and null throws NullPointerException.
     */
    public static long parseNumber(String value) {
        return Long.parseLong(value.trim());
    }

    /**
     * Keeps the low 8 bits: "300" gives 44 and "-1" gives 255.
     */
    public static int firstByte(String value) {
        return (int) (parseNumber(value) & 0xFF);
    }

    public static int toUint8(String value) {
        return firstByte(value);
    }

    /**
     * Takes count bytes, least significant first. Higher bytes are dropped and negative values
     * come out in two's complement: ("-2", 2) gives {254, 255}, and ("70000", 2) gives {112, 17}.
     */
    public static int[] splitBytesLe(String value, int count) {
        long v = parseNumber(value);
        int[] bytes = new int[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (int) ((v >> (8 * i)) & 0xFF);
        }
        return bytes;
    }

    /**
     * splitBytes2, splitBytes, toUint16, splitUint16, splitToInts and hexToIntList all do the same
     * two-byte split, and each reads its input as decimal text.
     */
    public static int[] splitBytes2(String value) {
        return splitBytesLe(value, 2);
    }

    public static int[] splitBytes(String value) {
        return splitBytesLe(value, 2);
    }

    public static int[] toUint16(String value) {
        return splitBytesLe(value, 2);
    }

    public static int[] splitUint16(String value) {
        return splitBytesLe(value, 2);
    }

    public static int[] splitToInts(String value) {
        return splitBytesLe(value, 2);
    }

    /**
     * Three bytes: "65536" gives {0, 0, 1}.
     */
    public static int[] splitBytes3(String value) {
        return splitBytesLe(value, 3);
    }

    /**
     * Four bytes: "-1" gives {255, 255, 255, 255}.
     */
    public static int[] splitBytes4(String value) {
        return splitBytesLe(value, 4);
    }

    public static int[] splitUint32(String value) {
        return splitBytesLe(value, 4);
    }

    /** The value (decimal text) as two little-endian bytes, e.g. "300" -> {44, 1}. */
    public static int[] hexToIntList(String value) {
        return splitBytesLe(value, 2);
    }

    /** Bytes of a hex string in the order written, e.g. "0A01" -> {10, 1}. */
    public static int[] hexBytes(String hex) {
        // Reads pairs of hex digits in either case. With an odd length the last digit is ignored,
        // and a non-hex pair throws NumberFormatException.
        int[] values = new int[hex.length() / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return values;
    }

    /** Unsigned value of four little-endian bytes. */
    public static long bytesToLong(byte[] bytes) {
        // Works for any array length, with the last byte most significant: {44, 1, 0, 0} gives
        // 300. With more than 8 bytes, the first bytes are shifted out.
        long v = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            v = (v << 8) | (bytes[i] & 0xFF);
        }
        return v;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF gives 0–255, so each byte becomes exactly two uppercase digits; byte -1
            // gives "FF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String toHexString(String text) {
        // Encodes the text with the platform default charset, which is UTF-8 on Android.
        return toHexString(text.getBytes());
    }

    /** The text that a hex string spells, e.g. CLI output that arrives as hex. */
    public static String formatText(String hex) {
        // Each byte becomes one char from 0 to 255, so "414243" gives "ABC". A multi-byte UTF-8
        // sequence comes out as separate characters, not one.
        int[] bytes = hexBytes(hex);
        StringBuilder sb = new StringBuilder();
        for (int b : bytes) {
            sb.append((char) b);
        }
        return sb.toString();
    }

    /**
     * Returns a new array one byte longer and leaves the input array unchanged.
     */
    public static byte[] appendCarriageReturn(byte[] line) {
        byte[] out = new byte[line.length + 1];
        System.arraycopy(line, 0, out, 0, line.length);
        out[line.length] = '\r';
        return out;
    }

    /** Serial function mask: one bit per function name, at the bit featureIds gives it. */
    public static int combineFlags(List functions) {
        // Names missing from featureIds are skipped: ["MSP", "BLACKBOX", "FOO"] gives 1 | 128 =
        // 129. The list must not be null. The highest bit used is 27, so the mask fits in an int.
        int mask = 0;
        for (Object name : functions) {
            Object bit = featureIds.get(name);
            if (bit != null) {
                mask |= 1 << (Integer) bit;
            }
        }
        return mask;
    }

    public static int indexOfBaudRate(String rate) {
        // Needs an exact string match: "AUTO" gives 0, "115200" gives 5, and anything not in
        // baudRates gives -1.
        return java.util.Arrays.asList(baudRates).indexOf(rate);
    }

    // ===================== what the Dart side shares on connect, and the state read back =====================

    public static void setLastMessage(String value) {
        // setLastMessage, getLastMessage and getApiVersion all share apiVersion; dispatchResponse
        // also writes it when a command-1 reply arrives.
        apiVersion = value;
    }

    public static String getLastMessage() {
        return apiVersion;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static void setBoardIdentifier(String value) {
        boardIdentifier = value;
    }

    public static void setFirmwareType(String value) {
        firmwareIdentifier = value;
    }

    public static String getBoardName() {
        // Returns "" for a null boardName without storing it, unlike the getters above.
        return boardName == null ? "" : boardName;
    }

    // The screens read the last status/RC/analog replies through these getters; the reply parser
    // keeps the values.
    /** Aux channel count (channels beyond the four sticks), as text. */
    public static String getSensorStatus() {
        return f.MspResponseParser.auxChannelCount;
    }

    /** The sensor bitmask of the last status reply, as text. */
    public static String getFirmwareVersion2() {
        return f.MspResponseParser.sensors;
    }

    /** The arming flags of the last status reply. */
    public static int getProtocolVersion() {
        return f.MspResponseParser.armingFlags;
    }

    /** How many arming-disable flags the firmware has (status reply 150). */
    public static int getCellCount() {
        return f.MspResponseParser.armingDisableCount;
    }

    /** The arming-disable flags of status reply 150. */
    public static long getLastTimestamp() {
        return f.MspResponseParser.armingDisableFlags;
    }

    /** When the last analog reply came, in seconds. */
    public static String getMspStatus() {
        // Reads the parser's timestamp as milliseconds and divides with integer division: "12345"
        // gives "12". Text that is null or not a number throws NumberFormatException.
        return String.valueOf(Long.parseLong(f.MspResponseParser.analogTimestamp) / 1000);
    }

    public static Map<Integer, String> getPorts(Context context) {
        // Delegates to buildBoxNames, so each call also overwrites channelNames.
        return buildBoxNames(context);
    }

    // ===================== requests the screens build =====================

    /** MSP_ARMING_DISABLE, and the two states it carries. */
    public static final int MSP_ARMING_DISABLE = 99;
    /** MSP2_COMMON_SET_SETTING. */
    public static final int MSP2_COMMON_SET_SETTING = 4100;
    /**
     * Only updateAndSendState sets these two flags.
     */
    public static boolean armingDisabled;
    public static boolean runawayTakeoffPreventionDisabled;

    /**
     * The motor protocol index as the board takes it in the advanced-config request: the inverse
     * of the reply parser's motorProtocolFromIndex.
     */
    public static int adjustCommandId(int index) {
        return f.MspResponseParser.motorProtocolFromIndex(index);
    }

    /**
     * Records whether arming is allowed and whether runaway takeoff prevention is off (the motor
     * test needs both), and returns the arming-disable request as {99: [armingDisabled,
     * runawayTakeoffPreventionDisabled]}. With send set the request also goes out at once.
     */
    public static Map updateAndSendState(boolean enableArming, boolean disableRunawayTakeoffPrevention, boolean send) {
        // armingDisabled is the inverse of enableArming. (false, true) gives [1, 1] and (true,
        // false) gives [0, 0].
        armingDisabled = !enableArming;
        runawayTakeoffPreventionDisabled = disableRunawayTakeoffPrevention;
        List<Integer> data = new ArrayList<>();
        data.add(armingDisabled ? 1 : 0);
        data.add(runawayTakeoffPreventionDisabled ? 1 : 0);
        Map<Integer, Object> request = new HashMap<>();
        request.put(MSP_ARMING_DISABLE, data);
        if (send) {
            // Sends the map over the method channel under the name "actionDataNoDialog"; the
            // method returns the request whether or not it is sent.
            app.channel.MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog", request);
        }
        return request;
    }

    /**
     * The set-setting payload: the name's characters, a 0, then the value. A table setting sends
     * its index in the table (its value, as the pages read and write it) as one byte; a value with
     * a decimal point a 32-bit float; any other value the smallest little-endian integer that holds
     * the setting's min..max range.
     */
    public static List<Integer> encodeSetting(config.Setting setting) {
        // A missing setting, name or value gives null instead of a partial payload, so callers
        // must handle null.
        if (setting == null || setting.getName() == null || setting.getValue() == null) {
            return null;
        }
        List<Integer> data = new ArrayList<>();
        for (char c : setting.getName().toCharArray()) {
            // Each character keeps only its low 8 bits, so "ab" gives 97, 98; the 0 added next
            // ends the name.
            data.add((int) c & 0xFF);
        }
        data.add(0);
        String value = setting.getValue().trim();
        String[] table = setting.getTable();
        if (table != null) {
            // For a table setting the value is the index text; a negative result gives null, and
            // the index is added as a single list element.
            int index = app.util.ByteUtil.toInt(value);
            if (index < 0) {
                return null;
            }
            data.add(index);
            return data;
        }
        long raw;
        int size;
        try {
            // Any value containing '.' is sent as a float: "1.5" has bits 0x3FC00000, which the
            // loop below writes as {0, 0, 192, 63}.
            if (value.contains(".")) {
                raw = Float.floatToIntBits(Float.parseFloat(value));
                size = 4;
            } else {
                raw = Long.parseLong(value);
                int min = setting.getMin();
                int max = setting.getMax();
                // Picks the smallest size that holds min..max. For min 0: max up to 255 gives 1
                // byte, up to 65535 gives 2, otherwise 4. For a negative min the signed byte and
                // short limits apply, so -100..100 gives 1 byte. Example: name "ab", value "300",
                // min 0, max 1000 gives [97, 98, 0, 44, 1].
                size = min >= 0 ? (max <= 0xFF ? 1 : max <= 0xFFFF ? 2 : 4)
                        : (min >= Byte.MIN_VALUE && max <= Byte.MAX_VALUE ? 1
                        : min >= Short.MIN_VALUE && max <= Short.MAX_VALUE ? 2 : 4);
            }
        } catch (NumberFormatException e) {
            // An unparsable number gives null, so nothing partly built is returned.
            return null;
        }
        for (int i = 0; i < size; i++) {
            // Writes little-endian two's complement, so "-5" in one byte gives 251 and a float's
            // bits come out low byte first.
            data.add((int) ((raw >> (8 * i)) & 0xFF));
        }
        return data;
    }

    // ===================== frames: checksums, and replies read from the link =====================

    /** CRC-8/DVB-S2 (polynomial 0xD5) of bytes[from..to), the MSP v2 checksum. */
    public static byte crc8Range(byte[] bytes, int from, int to) {
        // Starts from 0 and processes one bit at a time; the single byte {0x01} gives 0xD5.
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                // When the top bit is set, the shifted value is XORed with the polynomial; the &
                // 0xFF keeps crc within 8 bits after each shift.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0xD5) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    /**
     * Checks the last byte of a reply given as hex: for $M the XOR of size, command and payload,
     * for $X the CRC-8 of flag, command, size and payload.
     */
    public static boolean verifyChecksum(int command, String hex) {
        // Turns the hex text into signed bytes so the checksum byte can be compared directly with
        // a byte result.
        byte[] b = new byte[hex.length() / 2];
        int[] values = hexBytes(hex);
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        // The shortest v1 frame is 6 bytes (5 header bytes and a checksum); anything shorter is
        // rejected before b[1] is read.
        if (b.length < 6) return false;
        // A v2 frame needs at least its 8 header bytes and a CRC; the CRC runs from the flag byte
        // up to the checksum byte, which it excludes.
        if (b[1] == 'X') {
            return b.length >= 9 && crc8Range(b, 3, b.length - 1) == b[b.length - 1];
        }
        int xor = 0;
        // The v1 XOR runs from the size byte through the last payload byte; the '$M' prefix and
        // direction byte are left out, as in buildFrame.
        for (int i = 3; i < b.length - 1; i++) xor ^= b[i] & 0xFF;
        return (byte) xor == b[b.length - 1];
    }

    /** Length in hex characters of the first whole frame at the start of hex, or -1. */
    public static int frameLength(String hex) {
        // 12 hex characters are the 6 bytes of the shortest v1 frame, which is also enough to read
        // the v1 size byte.
        if (hex.length() < 12) return -1;
        int[] head = hexBytes(hex.substring(0, Math.min(hex.length(), 16)));
        // The v1 size is byte 3: a size of 4 gives 2 * (6 + 4) = 20 hex characters.
        if (head[1] == 'M') return 2 * (6 + head[3]);
        // A v2 size sits in header bytes 6 and 7, so with fewer than 8 bytes received the method
        // returns -1 and the caller waits.
        if (head.length < 8) return -1;
        // The v2 size is little-endian: a size of 300 gives 2 * (9 + 300) = 618 hex characters.
        return 2 * (9 + (head[6] | head[7] << 8));
    }

    /**
     * Reads received data (hex text) for replies: whole $M>/$M!/$X>/$X! frames are cut out of the
     * accumulated text and handed to handleResponse with their command id; bytes before a '$' are
     * dropped, and an incomplete frame waits for the next call.
     */
    public static void startListening(Context context, String hex, Handler handler) {
        // The handler is stored on every call, before any frame is cut, so handleResponse can find
        // it.
        responseHandler = handler;
        inputBuffer = inputBuffer + hex;
        while (true) {
            // Only a "24" at an even offset is a real '$' byte; an odd offset straddles two bytes
            // and is skipped.
            int start = inputBuffer.indexOf("24");
            while (start >= 0 && start % 2 != 0) start = inputBuffer.indexOf("24", start + 1);
            // If no '$' is found, nothing in the buffer can start a frame, so all of it is
            // discarded.
            if (start < 0) {
                inputBuffer = "";
                return;
            }
            // Drops everything before the '$' so the frame header is at offset 0.
            inputBuffer = inputBuffer.substring(start);
            // Once the second byte has arrived and is neither 'M' nor 'X', only this '$' is
            // dropped and the search repeats. If only the '$' has arrived, frameLength returns -1
            // and the method waits for more data.
            if (inputBuffer.length() >= 4) {
                int second = Integer.parseInt(inputBuffer.substring(2, 4), 16);
                if (second != 'M' && second != 'X') {
                    inputBuffer = inputBuffer.substring(2);
                    continue;
                }
            }
            int len = frameLength(inputBuffer);
            // An incomplete frame stays in inputBuffer, and the next call adds the rest.
            if (len < 0 || inputBuffer.length() < len) return;
            String frame = inputBuffer.substring(0, len);
            inputBuffer = inputBuffer.substring(len);
            // A v1 frame shorter than 16 characters still has 12, which is enough for header bytes
            // 0 to 4.
            int[] head = hexBytes(frame.substring(0, 16 <= len ? 16 : 12));
            boolean v2 = head[1] == 'X';
            // The v2 command is little-endian in bytes 4 and 5; the v1 command is the single byte
            // 4.
            commandId = v2 ? head[4] | head[5] << 8 : head[4];
            dataStart = v2 ? 18 : 12;
            // Each frame is handled at once on this thread; the loop then looks for another frame
            // in what is left.
            handleResponse(context, frame);
        }
    }

    /**
     * Passes a verified reply to the reply parser: data is the payload hex followed by the
     * checksum byte, which is cut off here.
     */
    public static void dispatchResponse(int command, int request, String data) {
        // Cuts the two-character checksum: "0A0133" leaves payload "0A01", which the parser
        // receives as 2 bytes.
        String payload = data.substring(0, data.length() - 2);
        // The parser gets the handler before handleReply, so any message it sends for this reply
        // goes to the current listener.
        f.MspResponseParser.replyHandler = responseHandler;
        f.MspResponseParser.handleReply(command, payload.length() / 2, payload);
        // The identity replies set what the version and firmware checks read (VersionUtils "API" /
        // "FCV", getFirmwareTag), as the share-connect channel job does when Flutter connected.
        if (command == 1) {
            setLastMessage(f.MspResponseParser.apiVersion);
        } else if (command == 2) {
            setFirmwareType(f.MspResponseParser.fcIdentifier);
        } else if (command == 3) {
            setBoardIdentifier(f.MspResponseParser.fcVersion);
        } else if (command == 4) {
            boardName = f.MspResponseParser.boardName;
        }
    }
}
