/*
 * Reads the active network's transports from ConnectivityManager and maps them to a small int
 * code. All three public methods return the same result.
 */
package mb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The kind of network the phone is on, which decides whether the screens ask the server for
 * newer device lists: 1 Wi-Fi, 2 mobile data, 0 none.
 */
public abstract class DeviceTypeUtils {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or a network with no reported capabilities both end as 0 below.
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular counts as 1.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        // Any other transport, such as Ethernet or Bluetooth, gives 0, the same result as having
        // no network.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : 0;
    }

    /**
     * getDeviceType and getType are aliases and always return the same code as getNetworkType.
     */
    public static int getDeviceType(Context context) {
        return getNetworkType(context);
    }

    public static int getType(Context context) {
        return getNetworkType(context);
    }
}
