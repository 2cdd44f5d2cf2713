// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewRegistry (unserved).
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when a factory is already registered under viewTypeId. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
