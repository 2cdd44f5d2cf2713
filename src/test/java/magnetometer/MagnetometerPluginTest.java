/*
 * Plays the Flutter side of creating a magnetometer platform view. The create call on
 * flutter/platform_views carries creation params encoded with StandardMessageCodec, and the
 * factory MagnetometerPlugin registers builds a MagnetometerPlatformView around a WebView. Once
 * the page finishes loading, the view reports onPageFinished on the string message channel and
 * passes Dart's messages on that channel into the page's updateData function. Page load is
 * simulated before the message is sent.
 */
package magnetometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class MagnetometerPluginTest {

    /** Dart creates the view through the registry; after the page loads, a message reaches the page's updateData. */
    @Test
    public void createdViewPassesMessagesToThePage() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        // The plugin is given the activity; the view it creates is later looked up by id 7.
        engine.getPlugins().add(new MagnetometerPlugin(activity));
        BinaryMessenger dart = engine.getDartExecutor().getDartMessenger();
        List<String> fromNative = new ArrayList<>();
        BasicMessageChannel<String> channel = new BasicMessageChannel<>(dart, "magnetometer_platform_view_messageChannel", StringCodec.INSTANCE);
        channel.setMessageHandler((message, reply) -> fromNative.add(message));

        Map<String, Object> params = new HashMap<>();
        params.put("width", 300.0);
        params.put("height", 200.0);
        params.put("modelName", "quad");
        params.put("modelUrl", "file:///models/");
        // The params go over as encoded bytes, which is the form the platform_views create call
        // carries.
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        Map<String, Object> create = new HashMap<>();
        create.put("id", 7);
        create.put("viewType", "plugins.flutter.io/magnetometer_platform_view");
        create.put("params", bytes);
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", create);

        MagnetometerPlatformView view = (MagnetometerPlatformView) engine.getPlatformViewsController().getPlatformViewById(7);
        WebView webView = (WebView) view.getView();
        // The WebView loads the bundled asset page, not modelUrl, while modelName and width show
        // up as the view's model type and width.
        assertEquals("file:///android_asset/inav_magnetometer.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("quad", view.getCurrentModelType());
        assertEquals(300, view.getCurrentViewWidth());

        // Robolectric loads no pages, so onPageFinished is called directly on the view's client
        // with the URL it was given.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        channel.send("{\"heading\":90}");
        // Only the page-finished notice came back to Dart; the sent message went into the page as
        // a JavaScript call.
        assertEquals("[onPageFinished]", fromNative.toString());
        assertEquals("updateData({\"heading\":90})", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
