// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (unserved): no
// Dart VM or renderer, only the parts the host reaches: the plugin registry, the Dart executor
// with its messenger, and the platform views.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final PluginRegistry plugins;
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);

    /**
     * No plugins are registered here; by default the Flutter engine registers the app's generated
     * plugins when it is built.
     */
    public FlutterEngine(Context context) {
        platformViewsController.attach(context, dartExecutor);
        plugins = new PluginRegistry(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}
