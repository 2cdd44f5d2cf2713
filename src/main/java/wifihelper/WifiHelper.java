/*
 * Wraps the system WifiManager, taken from the application context, to answer whether Wi-Fi is on
 * and whether the current connection matches a given SSID or BSSID. Every query returns false when
 * the manager, the connection info or the argument is missing.
 */
package wifihelper;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi state for WifiPlugin: whether Wi-Fi is on and whether it is joined to a given
 * network (SSID compared without the quotes Android puts round it, BSSID without case).
 */
public class WifiHelper {
    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public boolean isCurrentBssid(String bssid) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return bssid != null && info != null && bssid.equalsIgnoreCase(info.getBSSID());
    }

    public boolean isCurrentSsid(String ssid) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (ssid == null || info == null || info.getSSID() == null) return false;
        // Removes one double quote at each end, so a reported "Home" matches Home. A name without
        // quotes is compared as it is, and case counts.
        return ssid.equals(info.getSSID().replaceAll("^\"|\"$", ""));
    }
}
