/*
 * Checks that, once Robolectric has created the manifest's Application and run its onCreate before
 * the test, each start-up step has left its mark: the application class, the file-logging flag,
 * the crash handler, the image loader and the wxApi field.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.socket.NativeLogger;
import app.util.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The manifest's Application runs its whole init chain. */
    @Test
    public void appStartsItsSdksAndHandlers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(NativeLogger.fileLoggingEnabled);
        // assertSame compares identity, so any other handler object installed after CrashHandler's
        // would fail this check.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(BaseApplication.wxApi);
    }
}
