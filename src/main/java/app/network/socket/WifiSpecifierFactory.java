/*
 * Returns a fresh, unconfigured Android WifiNetworkSpecifier builder on every call.
 */
package app.network.socket;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiSpecifierFactory {
    public static WifiNetworkSpecifier.Builder newSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
