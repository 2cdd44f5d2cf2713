// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterEngineConfigurator (unserved).
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Only configureFlutterEngine is declared here; the Flutter interface also declares
 * cleanUpFlutterEngine.
 */
public interface FlutterEngineConfigurator {
    void configureFlutterEngine(FlutterEngine flutterEngine);
}
