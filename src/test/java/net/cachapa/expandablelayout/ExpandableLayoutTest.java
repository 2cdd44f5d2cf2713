/*
 * Builds MainActivity, asks its cached engine for a native_screen_view platform view with BTFL
 * setup params, then finds the setup page inside PelritraHostFragment and taps its more button.
 * The ExpandableLayout that holds the page's buttons starts collapsed. It must be expanded and
 * visible once a second of main-looper time has passed.
 */
package net.cachapa.expandablelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.channel.MethodChannelManager;
import app.pelritra.PelritraHostFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/** The BTFL setup page's "more" button opens its buttons' ExpandableLayout. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableLayoutTest {

    @Test
    public void setupMoreButtonExpandsTheButtons() throws Exception {
        // Resets MethodChannelManager's static channel before the activity is built, as
        // BleLinkTest does.
        java.lang.reflect.Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(new HashMap<>(Map.of("modeType", "BTFL", "pageType", "setup")));
        byte[] params = new byte[encoded.remaining()];
        encoded.get(params);
        // Sends the create call to the engine cached under "a"; idling the main looper then runs
        // the work it posted, so the fragments exist when they are searched.
        new MethodChannel(FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger(), "flutter/platform_views")
                .invokeMethod("create", new HashMap<>(Map.of("id", 0, "viewType", "native_screen_view", "params", params)));
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // page stays null if no PelritraHostFragment is attached, and the lookup below then
            // throws.
            if (f instanceof PelritraHostFragment) page = ((PelritraHostFragment) f).setupFragment.getView();
        }
        ExpandableLayout buttons = page.findViewById(R.id.btnsExpandable);
        assertFalse(buttons.isExpanded());

        page.findViewById(R.id.moreButtonBtn).performClick();
        // Advances the looper's clock by a second so the expand animation can finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(buttons.isExpanded());
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }
}
