/*
 * Registers a factory with the engine's platform-view registry under a fixed view type, so that
 * each Flutter view of that type gets a MagnetometerPlatformView that shares the engine's binary
 * messenger.
 */
package magnetometer;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MagnetometerPlugin implements FlutterPlugin {
    public final String viewType;
    public final Context context;

    public MagnetometerPlugin(Context context) {
        viewType = "plugins.flutter.io/magnetometer_platform_view";
        this.context = context;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getPlatformViewRegistry().registerViewFactory(viewType, new MagnetometerViewFactory(context, binding.getBinaryMessenger()));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
