/*
 * Runs on the plugin's Timer thread during a scan: until duration seconds have passed since
 * startTime it posts a copy of foundDevices to Dart as onScanResult on the main thread, then it
 * ends the scan and cancels itself.
 */
package app.otg;

import android.os.Handler;
import android.os.Looper;

import util.Logger2;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;

public class ScanTask extends TimerTask {
    private final OtgPlugin plugin;
    private final LocalDateTime startTime;
    private final Integer duration;

    public ScanTask(OtgPlugin plugin, LocalDateTime startTime, Integer duration) {
        this.plugin = plugin;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public void run() {
        LocalDateTime now = LocalDateTime.now();
        long elapsedTime = Duration.between(startTime, now).getSeconds();
        // 计算经过的时间
        if (elapsedTime >= duration) {
            if (plugin.getCurrentMethod().equals("startScanOTGDevice")) {
                plugin.setCurrentMethod("");
            }
            Logger2.log("\u626b\u63cf\u65f6\u95f4\u5230\u4e86\uff0c\u7ed3\u675f\u626b\u63cf");
            this.cancel();
            plugin.setKeepScanTimer(true);
            plugin.setScanTimer(null);
        } else {
            // Copied on the timer thread so the post sends a fixed list rather than the live set
            // that updateDeviceState rewrites.
            final ArrayList<Map<String, String>> deviceSnapshot = new ArrayList<>(plugin.getFoundDevices());
            Handler midHandler = new Handler(Looper.getMainLooper());
            midHandler.post(() -> plugin.getChannel().invokeMethod("onScanResult",deviceSnapshot));
        }
    }
}
