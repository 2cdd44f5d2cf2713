package zzlibsprobe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("PROBE uncaught in " + t.getName());
            e.printStackTrace();
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        try { com.facebook.FacebookSdk.sdkInitialize(app); System.err.println("PROBE fb ok"); } catch (Throwable e) { System.err.println("PROBE fb threw " + e); }
        Thread.sleep(4000);
        try { com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(app, "", true).registerApp(""); System.err.println("PROBE wx ok"); } catch (Throwable e) { System.err.println("PROBE wx threw " + e); }
        Thread.sleep(4000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(2000);
    }
}
