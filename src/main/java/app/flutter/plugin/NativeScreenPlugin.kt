/*
 * Registers a platform view factory under "native_screen_view" when attached to a Flutter engine,
 * passing the plugin's context and the engine's messenger; detaching does nothing.
 */
package app.flutter.plugin

import android.content.Context
import app.nativeview.NativeViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin

class NativeScreenPlugin(private val context: Context): FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(
            "native_screen_view", NativeViewFactory(context, binding.binaryMessenger)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
