// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewsController
// (unserved): keeps the engine's view factories and answers the Dart side's "create" and "dispose"
// calls on the "flutter/platform_views" channel, adding each created view to the attached
// FlutterView (a FrameLayout here) so that it is part of the activity's window.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter's controller sizes and places each view through virtual displays or hybrid composition,
 * but this one only adds the view to the attached FrameLayout and ignores size and position.
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) return false;
        factories.put(viewTypeId, factory);
        return true;
    };
    private Context context;
    private FrameLayout flutterView;

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attach(Context context, BinaryMessenger messenger) {
        this.context = context;
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            int id = ((Number) args.get("id")).intValue();
            switch (call.method) {
                case "create": {
                    PlatformViewFactory factory = factories.get((String) args.get("viewType"));
                    if (factory == null || views.containsKey(id)) {
                        result.error("error", "Cannot create platform view " + args.get("viewType") + " #" + id, null);
                        return;
                    }
                    byte[] params = (byte[]) args.get("params");
                    Object creationArgs = params == null ? null : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                    PlatformView view = factory.create(context, id, creationArgs);
                    views.put(id, view);
                    if (flutterView != null) flutterView.addView(view.getView());
                    result.success(id);
                    break;
                }
                case "dispose": {
                    PlatformView view = views.remove(id);
                    if (view == null) {
                        result.error("error", "No platform view #" + id, null);
                        return;
                    }
                    view.dispose();
                    if (view.getView().getParent() != null) ((ViewGroup) view.getView().getParent()).removeView(view.getView());
                    result.success(null);
                    break;
                }
                // Calls that Flutter's controller handles, such as resize, touch and setDirection,
                // end here as not implemented.
                default:
                    result.notImplemented();
            }
        });
    }

    /** The activity the views are built in, once the engine is attached to one. */
    public void attachToContext(Context context) {
        this.context = context;
    }

    public void attachToView(FrameLayout flutterView) {
        this.flutterView = flutterView;
    }

    public void detachFromView(FrameLayout flutterView) {
        if (this.flutterView == flutterView) this.flutterView = null;
    }

    public PlatformView getPlatformViewById(int id) {
        return views.get(id);
    }
}
