// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformView (unserved).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
