/*
 * Classifies flight-controller boards by their type strings. toBoardName turns a short hardware
 * code into a board name, while isOldBoardCode, isWifiDevice and isOtaDevice test membership in
 * fixed lists. One more method scans the stored list of recently connected devices for two board
 * names. isOtaDevice delegates to isWifiDevice, and each short code isWifiDevice accepts maps
 * through toBoardName to a board name it also accepts, so a device gets the same Wi-Fi answer
 * before and after translation. Only isOldBoardCode ignores letter case.
 */
package fc.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils2;
import app.util.StringUtils;

public abstract class DeviceUtils {
    /**
     * Static, so a single list is shared by every caller; the raw type puts no check on what is
     * added.
     */
    public static List knownDevices=new ArrayList();

    /**
     * Matching is exact and case-sensitive. Several codes collapse to one name, such as "SBBLE10",
     * "SBBLE30" and "SBBLE33", and any unlisted input, such as "sbbe25", comes back unchanged.
     */
    public static String toBoardName(String deviceType){
        switch (deviceType){
            case "SBBE25":
            case "SD40B2":
                return "SPEEDYBEE_BEE25";
            case "SBBE35":
                return "SPEEDYBEE_BEE35";
            case "MBST":
                return "MAMBA_WIFI_FC";
            case "SKST":
                return "SKYSTAR_F7";
            case "SWUB":
                return "SPEEDYBEE_ADAPTER2";
            case "GRBLE40":
                return "GEPRC_F4";
            case "HGLF":
                return "HGLRC_ZEUS5_AIO";
            case "SBPINM":
                return "SPEEDYBEE_F405V3";
            case "SBMNLT":
                return "SPEEDYBEE_F405MINI";
            case "SBBLE20":
            case "SBBLE40":
            case "SBBLE42":
                return "SPEEDYBEE_F4AIO";
            case "DTBLE40":
                return "MAMBA_F722";
            case "HGLFC1":
                return "HGLRC_SPECTERF7";
            case "SBBLE43":
            case "SBBLE44":
                return "SPEEDYBEE_F7AIO";
            case "SPCT25":
                return "SPECTER_25AIO";
            case "SBBLE10":
            case "SBBLE30":
            case "SBBLE33":
                return "SPEEDYBEE_BUA1";
            case "SBBNV3":
                return "SPEEDYBEE_BT_NANO_V3";
            case "SBF4V4":
                return "SPEEDYBEE_F405V4";
            case "SBLED1":
                return "SPEEDYBEE_LEDSTRIP01";
            case "SBM501":
                return "SPEEDYBEE_MASTER5_DC";
            case "SF40W1":
                return "SPEEDYBEE_F405WING_APP_V2";
            case "SBWP01":
                return "SPEEDYBEE_FLEX25";
            case "SBBLE11":
            case "SBBLE31":
            case "SBBLE32":
                return "SPEEDYBEE_BUA2";
            case "DARW40":
                return "DARWIN_F4";
            case "NETN40":
                return "NEUTRONRC_H7";
            case "NTH7BT":
                return "NEUTRONRC_H7_BT";
            case "SD72M2":
                return "SPEEDYBEE_MARIO5";
            case "HOLYBO":
                return "KAKUTE_H7";
            case "GEPRC1":
                return "GEPRC1";
            case "ADPT03":
                return "SPEEDYBEE_ADAPTER3";
            case "SF40A0":
            case "SF40A2":
                return "SPEEDYBEE_F405AIO";
            case "HGLDMO":
                return "HGLRC_HGLDMO";
            case "HGLFC2":
                return "HGL_FC_C3";
            case "APEX40":
                return "APEX_F7_HD";
            case "GERCF7":
                return "GEPRC_F7";
            case "SBF7MN":
                return "SPEEDYBEE_F7MINI";
            case "TMTRFC":
                return "TMOTOR_F7PRO";
            case "TCMM40":
                return "TCMM_RC_F4";
            case "IFBLE40":
                return "IFLIGHT_SUCCEX_F7_TWING";
            case "SBF7V2":
            case "FRCEF7":
                return "SPEEDYBEE_F7V2";
             case "HGLF7B":
                return "HGLRC_F760_BOX";
             case "SBF7V4":
                 return "SPEEDYBEE_F7V4";
             case "SKZN01":
                 return "SKYZONE_F405_NAVI_DELUX";
             case "SBMARO":
                 return "SPEEDYBEE_MARIO";
             case "TMF740":
                 return "TMOTOR_F7";
             case "CLRC40":
                 return "CR_BLE_USB_ADAPTER";
             case "SBF7V3":
                 return "SPEEDYBEE_F7V3";
             case "SBFWF4":
                 return "SPEEDYBEE_F405WING";
             case "SBFWC2":
                 return "SPEEDYBEE_F405WING_MINI";
             case "SBF7AO":
                 return "SPEEDYBEE_F745AIO";
            // Returning the input lets already-translated names pass through. No result is itself
            // a listed code except "GEPRC1", which maps to itself, so translating twice gives the
            // same answer as translating once.
            default:
                return deviceType;
        }
    }

    /**
     * Returns true at the first stored entry whose deviceType equals one of two board names. Those
     * names are toBoardName results (of "SBBE25" or "SD40B2", and of "SF40A0" or "SF40A2"), so an
     * entry saved with the raw code does not match.
     */
    public static boolean hasRecentSpeedyBee(Context context) {
        String recentDeviceFile = FileUtils2.readInternalFile(context, "RecentConnectDevices");
        // An empty file or an empty JSON array skips parsing and yields false.
        if (StringUtils.isNotEmpty(recentDeviceFile) && ! recentDeviceFile.equals("[]")) {
            try {
                JSONArray array = new JSONArray(recentDeviceFile);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // getString throws when the key is missing, so an entry without deviceType
                    // ends the whole scan through the exception below instead of being skipped.
                    String deviceType = object.getString("deviceType");
                    if( "SPEEDYBEE_BEE25".equals(deviceType)||"SPEEDYBEE_F405AIO".equals(deviceType)){
                        return true;
                    }
                }
            } catch (JSONException e) {
                // Rethrown unchecked, so a malformed file reaches the caller as an exception
                // rather than as a false result.
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * Compares ignoring case, so "sbbe25" counts as old, and a null code gives false because
     * equalsIgnoreCase(null) is false. Some codes here, such as "SBBE25" and "SF40A0", are also
     * translated by toBoardName, so an old board can still have a board name.
     */
    public static boolean isOldBoardCode(String boardCode) {
        return "SBM503".equalsIgnoreCase(boardCode)
                || "SD40M8".equalsIgnoreCase(boardCode)
                || "SD43MB".equalsIgnoreCase(boardCode)
                || "SBM502".equalsIgnoreCase(boardCode)
                || "OXS9C1".equalsIgnoreCase(boardCode)
                || "SD40B3".equalsIgnoreCase(boardCode)
                || "SD43MA".equalsIgnoreCase(boardCode)
                || "OXF3F0".equalsIgnoreCase(boardCode)
                || "OXD4L1".equalsIgnoreCase(boardCode)
                || "SD40M7".equalsIgnoreCase(boardCode)
                || "SF40A3".equalsIgnoreCase(boardCode)
                || "OXA3V0".equalsIgnoreCase(boardCode)
                || "SD40M6".equalsIgnoreCase(boardCode)
                || "SF40V5".equalsIgnoreCase(boardCode)
                || "SF40A0".equalsIgnoreCase(boardCode)
                || "SBBE25".equalsIgnoreCase(boardCode)
                || "SF74S0".equalsIgnoreCase(boardCode)
                || "SD40T1".equalsIgnoreCase(boardCode)
                || "SF40A1".equalsIgnoreCase(boardCode)
                || "OXD4L0".equalsIgnoreCase(boardCode)
                || "SF40A2".equalsIgnoreCase(boardCode)
                || "OF74S1".equalsIgnoreCase(boardCode)
                || "SD40B2".equalsIgnoreCase(boardCode)
                || "SD40T2".equalsIgnoreCase(boardCode)
                || "SD43M4".equalsIgnoreCase(boardCode)
                || "SD43M5".equalsIgnoreCase(boardCode)
                || "SF74S1".equalsIgnoreCase(boardCode)
                || "OXS9C0".equalsIgnoreCase(boardCode)
                || "SD43M6".equalsIgnoreCase(boardCode)
                || "SD43M7".equalsIgnoreCase(boardCode)
                || "SD43M8".equalsIgnoreCase(boardCode)
                || "SD43M9".equalsIgnoreCase(boardCode);
    }

    /**
     * True when the connection type is exactly "WIFI" or the device type is in the list below.
     * connectionType may be null, but deviceType is compared first and must not be.
     */
    public static boolean isWifiDevice(String connectionType, String deviceType) {
        // these Mamba boards are treated as the Wi-Fi flight controller
        if (deviceType.equals("MAMBA_F722_APP")
                ||deviceType.equals("MAMBA_MK4_F722_APP")
                ||deviceType.equals("MAMBA_MK1_F405_APP")
                ||deviceType.equals("MAMBA_MK4_F740_AIO")
                ||deviceType.equals("MAMBA_MK4_H743_V2")){
            // Only the local copy changes. None of these five names is in the list below, so
            // without this rewrite they would count as Wi-Fi only over a "WIFI" connection.
            deviceType="MAMBA_WIFI_FC";
        }
        return (connectionType!=null && connectionType.equals("WIFI"))||(deviceType.equals("SWUB")
                || deviceType.equals("MBST")
                || deviceType.equals("SKST")
                || deviceType.equals("HGLF")
                || deviceType.equals("SPEEDYBEE_ADAPTER2")
                || deviceType.equals("MAMBA_WIFI_FC")
                || deviceType.equals("HGLRC_ZEUS5_AIO")
                || deviceType.equals("SKYSTAR_F7"));
    }

    /**
     * Whether the board is flashed over the air (OtaFlasher, over the Wi-Fi command channel):
     * the Wi-Fi flight controllers isWifiDevice names.
     */
    public static boolean isOtaDevice(String deviceType) {
        // The null check comes before isWifiDevice dereferences the type. Passing a null
        // connection type means only the type list counts, so a board merely connected over Wi-Fi
        // is not reported as flashed over the air.
        return deviceType != null && isWifiDevice(null, deviceType);
    }
}
