/*
 * Splits a blackbox file into logs by searching for the start marker, then parses each log lazily
 * through FirmwareFormat into frames and events, caching the parsed Series by index. hasData is
 * the call that switches the open log; the getters without an index, and log(-1), act on that log,
 * falling back to log 0 while none has been opened. Each frame is filled by a listener that copies
 * the main and slow values and integrates gyro rates into three heading columns, so the frame
 * layout matches the names list built from the header.
 */
package app.audio;

import java.io.IOException;
import app.model.Config;
import app.model.Series;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A blackbox file: the logs it holds (each starts with FirmwareFormat.LOG_START), parsed on first
 * use and kept in an LruCache. hasData(i) opens log i; the other calls read the open log (an index
 * below 0 means the open one). A frame is a double[] of the main fields, the slow fields and the
 * computed heading[0..2] (roll, pitch, yaw in radians, integrated from gyroADC).
 */
public class BlackboxLog {

    public static final String[] HEADING_FIELDS = {"heading[0]", "heading[1]", "heading[2]"};

    public final byte[] bytes;
    public final List<Integer> logStarts = new ArrayList<>();
    public final LruCache logs = new LruCache(2);
    /**
     * -1 until hasData succeeds once; after that it holds the last log found to contain frames.
     */
    public int currentLog = -1;

    /**
     * Throws IOException for an empty file or one that holds no log (loadLogFile reports IO errors).
     */
    public BlackboxLog(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) {
            throw new IOException("The log file is empty");
        }
        this.bytes = bytes;
        BitReader reader = new BitReader(bytes);
        byte[] marker = FirmwareFormat.LOG_START.getBytes(StandardCharsets.ISO_8859_1);
        int start;
        while ((start = reader.indexOf(marker)) != -1) {
            logStarts.add(start);
            // Searching resumes past the marker, so each start is recorded once and in ascending
            // order.
            reader.position = start + marker.length;
        }
        if (logStarts.isEmpty()) {
            throw new IOException("No logs in this file");
        }
    }

    public int getLogCount() {
        return logStarts.size();
    }

    /** Opens log index and tells whether it holds frames. */
    public boolean hasData(int index) {
        // Parsing runs even for an empty log, but currentLog changes only when frames exist, so a
        // failed open leaves the previous log open.
        if (frames(log(index)).isEmpty()) {
            return false;
        }
        currentLog = index;
        return true;
    }

    /** A log whose header lacks the frame definitions, or that has no frame. */
    public boolean isTruncated(int index) {
        Series log = log(index);
        return parser(log).frameDefs.get("I") == null || frames(log).isEmpty();
    }

    /** Time of the first frame, in microseconds. */
    public int getStartTime(int index) {
        List<double[]> frames = frames(log(index));
        // With no time field the value from column 0 is returned, since timeIndex falls back to 0.
        return frames.isEmpty() ? 0 : (int) frames.get(0)[timeIndex(log(index))];
    }

    public int getEndTime(int index) {
        List<double[]> frames = frames(log(index));
        return frames.isEmpty() ? 0 : (int) frames.get(frames.size() - 1)[timeIndex(log(index))];
    }

    /** The open log's frames from startTime to endTime, as one chunk. */
    public Series[] getSeries(int startTime, int endTime) {
        Series log = log(-1);
        int time = timeIndex(log);
        List<double[]> points = new ArrayList<>();
        for (double[] frame : frames(log)) {
            if (frame[time] >= startTime && frame[time] <= endTime) points.add(frame);
        }
        // Both bounds are inclusive; the events are the whole log's, not cut to the range.
        return new Series[]{new Series(0, points, new HashMap(), log.children)};
    }

    public List<double[]> getFrames() {
        return frames(log(-1));
    }

    public Config getHeader() {
        return parser(log(-1)).config;
    }

    public Config getConfig() {
        return getHeader();
    }

    public List<String> getFieldNames() {
        return (List<String>) log(-1).attributes.get("names");
    }

    public Map<String, Integer> getFieldIndices() {
        return (Map<String, Integer>) log(-1).attributes.get("indices");
    }

    public Map<String, Integer> getFieldIndexes() {
        return getFieldIndices();
    }

    public Map<String, Integer> getFieldIndexMap() {
        return getFieldIndices();
    }

    /** The field's position in a frame, or null. */
    public Integer getFieldIndex(String name) {
        return getFieldIndices().get(name);
    }

    public Integer findFieldIndex(String name) {
        return getFieldIndex(name);
    }

    /** The field's position in a frame, or -1. */
    public int indexOf(String name) {
        Integer index = getFieldIndex(name);
        return index == null ? -1 : index;
    }

    /** A motor output as a percentage of the log's motor range (motorOutput, else min/maxthrottle). */
    public double toMotorPercent(double value) {
        int[] range = parser(log(-1)).motorOutput;
        int min = range[0];
        // Example: a range of 1000..2000 turns 1500 into 50; when max is not above min it becomes
        // min + 1, avoiding a zero divisor.
        int max = range[1] > min ? range[1] : min + 1;
        return (value - min) * 100.0 / (max - min);
    }

    // ---- parsing ----

    public Series log(int index) {
        // Negative means the open log, or log 0 while none is open; when the cache has no entry
        // the log is parsed and stored.
        if (index < 0) index = Math.max(currentLog, 0);
        Series log = logs.get(index);
        if (log == null) {
            log = parse(index);
            logs.put(index, log);
        }
        return log;
    }

    /**
     * Parses log index: points are its frames, children its events ({type, data...}), attributes
     * the parser, the field names and their indices.
     */
    public Series parse(int index) {
        int start = logStarts.get(index);
        // A log ends where the next marker starts, and the last one ends at the end of the file.
        int end = index + 1 < logStarts.size() ? logStarts.get(index + 1) : bytes.length;
        final FirmwareFormat parser = new FirmwareFormat(bytes);
        int dataStart = parser.parseHeader(start, end);

        final List<String> names = new ArrayList<>();
        if (parser.frameDefs.get("I") != null) names.addAll(Arrays.asList(parser.frameDefs.get("I").words));
        if (parser.frameDefs.get("S") != null) names.addAll(Arrays.asList(parser.frameDefs.get("S").words));
        names.addAll(Arrays.asList(HEADING_FIELDS));
        Map<String, Integer> indices = new HashMap<>();
        for (int i = 0; i < names.size(); i++) indices.put(names.get(i), i);

        final List<double[]> frames = new ArrayList<>();
        final List<long[]> events = new ArrayList<>();
        final int time = indexIn(names, "time");
        final int gyro = indexIn(names, "gyroADC[0]");
        final double gyroScale = parser.gyroScale;
        parser.listener = new FirmwareFormat.FrameListener() {
            @Override
            public void onMainFrame(long[] main, long[] slow) {
                double[] frame = new double[names.size()];
                for (int i = 0; i < main.length; i++) frame[i] = main[i];
                for (int i = 0; i < slow.length; i++) frame[main.length + i] = slow[i];
                int heading = frame.length - HEADING_FIELDS.length;
                if (!frames.isEmpty()) {
                    double[] last = frames.get(frames.size() - 1);
                    double dt = time >= 0 ? frame[time] - last[time] : 0;
                    for (int axis = 0; axis < 3; axis++) {
                        double rate = gyro >= 0 && gyro + axis < main.length ? frame[gyro + axis] : 0;
                        // Euler step: previous heading plus rate times gyroScale times the time
                        // step. The first frame keeps 0, and an axis without a gyroADC column gets
                        // rate 0, so its heading stays constant.
                        frame[heading + axis] = last[heading + axis] + rate * gyroScale * dt;
                    }
                }
                frames.add(frame);
            }

            @Override
            public void onEvent(int type, long[] data) {
                long[] event = new long[data.length + 1];
                // Events are stored as [type, data...], one element longer than the data.
                event[0] = type;
                System.arraycopy(data, 0, event, 1, data.length);
                events.add(event);
            }
        };
        if (parser.frameDefs.get("I") != null) {
            parser.parseLogData(dataStart, end);
        }

        Map attributes = new HashMap();
        attributes.put("parser", parser);
        attributes.put("names", names);
        attributes.put("indices", indices);
        return new Series(index, frames, attributes, events);
    }

    private static int indexIn(List<String> names, String name) {
        return names.indexOf(name);
    }

    private static FirmwareFormat parser(Series log) {
        return (FirmwareFormat) log.attributes.get("parser");
    }

    private static List<double[]> frames(Series log) {
        return (List<double[]>) log.points;
    }

    private static int timeIndex(Series log) {
        Integer time = (Integer) ((Map) log.attributes.get("indices")).get("time");
        // Falls back to column 0 when the log has no time field.
        return time == null ? 0 : time;
    }
}
