/*
 * Creates one MagnetometerPlatformView for each Flutter request, decoding the creation arguments
 * with the standard message codec and giving every view the same messenger.
 */
package magnetometer;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class MagnetometerViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;

    public MagnetometerViewFactory(Context context, BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        // StandardMessageCodec turns a Dart map into a Map here. The view calls isEmpty on it, so
        // the arguments must be a map, which may be empty, and not null.
        final Map creationParams = (Map) args;
        return new MagnetometerPlatformView(context, messenger, id, creationParams);
    }
}
