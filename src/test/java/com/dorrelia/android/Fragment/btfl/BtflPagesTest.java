package com.dorrelia.android.Fragment.btfl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import app.pelritra.PelritraHostFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class BtflPagesTest {
    private BinaryMessenger dart;
    private MainActivity activity;
    private final List<MethodCall> sent = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        java.lang.reflect.Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger();
        new MethodChannel(dart, "flutterCallbackMethodChannel").setMethodCallHandler((call, result) -> sent.add(call));
    }

    /** Opens the platform view as the Dart side does, then plays the Flutter poller's demo requests. */
    private PelritraHostFragment open(String pageType, int... codes) {
        Map<String, Object> params = new HashMap<>(Map.of("modeType", "BTFL", "pageType", pageType, "mode", "demo"));
        java.nio.ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", new HashMap<>(Map.of("id", 0, "viewType", "native_screen_view", "params", bytes)));
        shadowOf(Looper.getMainLooper()).idle();
        PelritraHostFragment host = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof PelritraHostFragment) host = (PelritraHostFragment) f;
        MspProtocol.inputBuffer = "";
        for (int code : codes) {
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("getDemoData", MspProtocol.buildFrame(code, null));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void explore() {
        String[] pages = System.getProperty("pages", "setup,ports,configuration,power,pid,receiver,modes,adjustments,motors,osd,led,cli,vtx,failsafe").split(",");
        int[] all = {1, 2, 3, 4, 5, 10, 32, 34, 36, 38, 40, 42, 44, 50, 52, 54, 56, 61, 64, 70, 75, 77, 79, 80, 84, 85, 90, 92, 94, 96, 99, 101, 102, 103, 104, 105, 106, 108, 110, 111, 112, 116, 117, 119, 124, 125, 126, 128, 129, 130, 131, 132, 133, 150, 160, 184, 238, 240, 4105, 12294, 12298};
        for (String page : pages) {
            try {
                launch();
                PelritraHostFragment host = open(page, all);
                List<String> out = new ArrayList<>();
                texts(host.getView(), out);
                System.out.println("PAGE " + page + " " + out);
            } catch (Throwable e) {
                System.out.println("PAGE " + page + " FAILED " + e);
                e.printStackTrace(System.out);
            }
        }
    }
}
