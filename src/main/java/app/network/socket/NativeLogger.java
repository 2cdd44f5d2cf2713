/*
 * Writes warning messages through java.util.logging to a daily text file in the app's Documents
 * folder, once init has run.
 */
package app.network.socket;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class NativeLogger {
    public static final Logger logger = Logger.getLogger("NativeLog");
    public static boolean fileLoggingEnabled = false;

    public static void flushLogs() {
        for (Handler handler : logger.getHandlers()) {
            handler.flush();
        }
    }

    static public void init(Context context) {
        try {
            String s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String filename = "Native_" + s + ".txt";
            File docsDir = new File(context.getFilesDir(), "Documents");
            // Logging is on only if the folder exists or could be created; until then warning()
            // does nothing.
            fileLoggingEnabled = docsDir.exists() || docsDir.mkdirs();
            if (fileLoggingEnabled) {
                // A handler is added only once, so later init calls keep writing to the first
                // day's file.
                if (logger.getHandlers().length == 0) {
                    File file = new File(context.getFilesDir().getAbsolutePath() + "/Documents/", filename);
                    FileHandler fileHandler = new FileHandler(file.getPath(), true);
                    fileHandler.setFormatter(new LogFormatter());
                    logger.addHandler(fileHandler);
                }
                // Keeps records out of parent handlers and drops anything below WARNING.
                logger.setUseParentHandlers(false);
                logger.setLevel(Level.WARNING);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static public void warning(String message) {
        if (fileLoggingEnabled) {
            logger.warning(message);
            // Flushing after each message writes it to the file at once.
            flushLogs();
        }
    }
}
