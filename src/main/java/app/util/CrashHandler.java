/*
 * Installs itself as the process-wide default handler for uncaught exceptions, keeping the
 * previous default. On a crash it logs the message through FileUtils.writeLog on a new thread with
 * its own Looper, waits three seconds, then kills the process.
 */
package app.util;

import android.content.Context;
import android.os.Looper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance = new CrashHandler();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public Map extras = new HashMap();

    public static CrashHandler getInstance() {
        return instance;
    }

    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread(() -> {
            Looper.prepare();
            FileUtils.writeLog("异常为：" + ex.getMessage());
            Looper.loop();
        }).start();
        return true;
    }

    /**
     * Must run before other code replaces the default handler, so that the handler captured here
     * is the prior one.
     */
    public void init(Context context2) {
        this.context = context2;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The previous handler runs only when handleException returns false, which happens only
        // for a null throwable.
        if (!handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }
        try {
            // The three-second pause gives the logging thread time to run before the process is
            // killed.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
