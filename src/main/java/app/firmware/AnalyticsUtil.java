/*
 * Sends usage analytics: feature clicks and visible OSD element names go to the method channel as
 * "dataSampling" calls, and logEvent forwards named events to ReleaseRepository.trackEvent. Two
 * event names are timed. For those names, the first logEvent call only stores a start time in the
 * shared startTimes map. The next call adds the elapsed seconds as "Time", tracks the event and
 * clears the entry, so calls for those names must come in start and finish pairs.
 */
package app.firmware;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.util.Log;

import app.config.DefaultSettings;

import fc.config.OsdElement;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ReleaseRepository;

public abstract class AnalyticsUtil {

    /**
     * Keyed by the event name plus "_Start". An entry exists only between the start call and the
     * finish call of a timed event.
     */
    public static Map<String, LocalDateTime> startTimes = new HashMap<String, LocalDateTime>();

    public static void logFeatureClick(String featureBelong, String featureName) {
        MethodChannelManager.instance.getChannel().invokeMethod("dataSampling", new HashMap<String, Object>() {
            {
                put("FeatureClick", new HashMap<String, String>() {{
                    put("FeatureBelong", featureBelong);
                    put("FeatureName", featureName);
                }});
            }
        });
    }

    /**
     * Without isWtf, an element counts when its visibility array holds true at index mode, and
     * elements whose array is null or too short for mode are skipped. With isWtf, isVisible
     * decides. Names are joined with a trailing comma, e.g. "A,B,", and sent as one string inside
     * a single-item list.
     */
    public static void logOsdUsage(int mode, List<OsdElement> elements, boolean isWtf) {
        if (elements == null || elements.isEmpty()) return;
        StringBuilder elementsString = new StringBuilder();
        for (OsdElement element : elements) {
            if (!isWtf) {
                Boolean[] positions = element.getVisibility();
                if (positions == null || mode < 0 || mode >= positions.length) continue;
                if (positions[mode]) {
                    elementsString.append(element.getName()).append(",");
                }
            } else {
                if (element.isVisible()) elementsString.append(element.getName()).append(",");
            }
        }
        final ArrayList<List<String>> elementsList = new ArrayList<>();
        List<String> item = new ArrayList<>();
        item.add(elementsString.toString());
        elementsList.add(item);
        MethodChannelManager.instance.getChannel().invokeMethod("dataSampling", new HashMap<String, Object>() {
            {
                put("OSDElementUsage", new HashMap<String, List<List<String>>>() {
                    {
                        put("Elements", elementsList);
                    }
                });
            }
        });
    }

    /**
     * Does nothing when DefaultSettings.enabled is false. For timed names, values must be mutable,
     * because "Time" is put into it.
     */
    public static void logEvent(Context context, String eventName, Map<String, String> values) {
        if (!DefaultSettings.enabled) return;
        ArrayList<String> caries = new ArrayList<String>(Arrays.asList("ConnectionUsage", "FCFirmwareFlasherV2"));
        String startTimeKey = String.format("%s_Start", eventName);
        // 计时事件：首次调用只记录开始时间
        if (caries.contains(eventName) && !startTimes.containsKey(startTimeKey)) {
            startTimes.put(startTimeKey, LocalDateTime.now());
            return;
        }
        if (caries.contains(eventName)) {
            // Example: a start at 10:00:00 and a finish at 10:02:05.7 give Time "125", because
            // getSeconds drops the fraction.
            values.put("Time", String.valueOf(Duration.between(startTimes.get(startTimeKey), LocalDateTime.now()).getSeconds()));
        }
        Log.w("ceshi", String.format("准备记录事件: %s， Attr: %s", eventName,values.toString()));
        ReleaseRepository.trackEvent(context, eventName, values);
        // Removing the key lets the next call for a timed name start a new interval. For other
        // names no such key exists, so nothing changes.
        startTimes.remove(startTimeKey);
    }
}
