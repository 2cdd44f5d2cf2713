// Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.NavigationChannel
// (unserved): asks the Dart side to push or pop a named route on "flutter/navigation" (with the
// standard method codec here).
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter's class also has setInitialRoute and pushRouteInformation.
 */
public class NavigationChannel {
    private final MethodChannel channel;

    public NavigationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/navigation");
    }

    public void pushRoute(String route) {
        channel.invokeMethod("pushRoute", route);
    }

    public void popRoute() {
        channel.invokeMethod("popRoute", null);
    }
}
