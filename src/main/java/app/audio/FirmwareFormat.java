/*
 * Decodes a blackbox log held in one byte array in two steps. parseHeader must run first: it fills
 * frameDefs and config and sizes mainFrame, slowFrame and gpsFrame, and parseFrame throws without
 * those definitions. parseLogData then reads a type letter and calls that type's setFlag to read
 * the body into the shared arrays. It calls route only once the following byte shows the frame
 * ended cleanly. Bodies are decoded by parseFrame, which reads each field's encoding from the
 * BitReader and adds predict's base value, looking back at the previousFrame and previous2Frame
 * history that completeMainFrame shifts. Completed main frames and accepted events go
 * synchronously to the listener.
 */
package app.audio;

import app.model.Config;
import app.model.Dictionary;
import app.model.Element;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser of one log in a blackbox file: its "H name:value" header lines, then the frames. A frame
 * is its type letter and its fields, each field read in its encoding (BitReader) and added to its
 * predictor's value. Each Element of frameTypes parses a frame of its kind (setFlag) and completes
 * it once the next frame is seen to start where it ended (route); main frames (I and P) are handed
 * to the listener with the last slow (S) frame's values.
 */
public class FirmwareFormat {

    /**
     * The exact first header line of a log, trailing newline included.
     */
    public static final String LOG_START = "H Product:Blackbox flight data recorder by Nicholas Sherlock\n";

    // field encodings
    public static final int ENCODING_SIGNED_VB = 0;
    public static final int ENCODING_UNSIGNED_VB = 1;
    /**
     * The varint's low 14 bits are sign-extended and then negated: 5 gives -5, and 0x3FFF gives 1.
     */
    public static final int ENCODING_NEG_14BIT = 3;
    /**
     * parseFrame lets up to eight consecutive fields with this encoding share one read.
     */
    public static final int ENCODING_TAG8_8SVB = 6;
    public static final int ENCODING_TAG2_3S32 = 7;
    public static final int ENCODING_TAG8_4S16 = 8;
    public static final int ENCODING_NULL = 9;
    /**
     * Read as three fields at once, like TAG2_3S32 but through unpackTripletsAlt.
     */
    public static final int ENCODING_TAG2_3SVARIABLE = 10;

    // field predictors
    public static final int PREDICT_0 = 0;
    public static final int PREDICT_PREVIOUS = 1;
    public static final int PREDICT_STRAIGHT_LINE = 2;
    public static final int PREDICT_AVERAGE_2 = 3;
    public static final int PREDICT_MINTHROTTLE = 4;
    /**
     * Adds the current frame's motor[0], so motor[0] must be decoded earlier in the same frame to
     * give this frame's value.
     */
    public static final int PREDICT_MOTOR_0 = 5;
    /**
     * Not read from the stream: the field becomes the previous frame's value plus the skipped
     * iterations plus one.
     */
    public static final int PREDICT_INC = 6;
    public static final int PREDICT_HOME_COORD = 7;
    public static final int PREDICT_1500 = 8;
    public static final int PREDICT_VBATREF = 9;
    /**
     * The base is lastMainFrameTime, which a logging resume event resets.
     */
    public static final int PREDICT_LAST_MAIN_FRAME_TIME = 10;
    public static final int PREDICT_MINMOTOR = 11;

    /**
     * Event types that setEventFlag decodes; any other type byte makes the event frame rejected.
     */
    public static final int EVENT_SYNC_BEEP = 0;
    public static final int EVENT_INFLIGHT_ADJUSTMENT = 13;
    public static final int EVENT_LOGGING_RESUME = 14;
    public static final int EVENT_DISARM = 15;
    public static final int EVENT_FLIGHT_MODE = 30;
    /**
     * Counts only when "End of log" and a zero byte follow the type byte.
     */
    public static final int EVENT_LOG_END = 255;

    /** A frame longer than this is taken for corrupt data. */
    public static final int MAX_FRAME_LENGTH = 256;

    /**
     * Called synchronously from inside parseLogData, once per completed main frame and once per
     * accepted event.
     */
    public interface FrameListener {
        /** A main frame (its I-frame fields) with the slow fields after them. */
        void onMainFrame(long[] main, long[] slow);

        /**
         * data holds one value for a sync beep or disarm, {function, value} for an in-flight
         * adjustment, {iteration, time} for a logging resume, two values for a flight mode change,
         * and none for the log end.
         */
        void onEvent(int type, long[] data);
    }

    public final Config config = new Config();
    /** Field definitions by frame letter; P and G take their names from I. */
    public final Map<String, Dictionary> frameDefs = new HashMap<>();
    /**
     * frameType matches a byte against the first letter of each kind, so the letters must stay
     * distinct; "H" here is the GPS home frame, because header lines are only read by parseHeader.
     */
    public final Element[] frameTypes = {
            new Element(this, "I", "Intra frame", null),
            new Element(this, "P", "Inter frame", null),
            new Element(this, "E", "Event frame", null),
            new Element(this, "S", "Slow frame", null),
            new Element(this, "G", "GPS frame", null),
            new Element(this, "H", "GPS home frame", null),
    };
    /**
     * Below 2, TAG8_4S16 fields are unpacked as nibbles instead of quads; 2 applies when the
     * header has no "Data version".
     */
    public int dataVersion = 2;
    /**
     * Holds {minimum, maximum}; entry 0 is the base of PREDICT_MINMOTOR.
     */
    public int[] motorOutput = {0, 0};
    /**
     * Counts frames rejected by parseLogData, both by failed boundary checks and by errors while
     * reading a body.
     */
    public int framesCorrupt = 0;
    /** Radians per microsecond of one gyro unit: degrees per second unless "gyro_scale" says. */
    public double gyroScale = Math.PI / 180 * 0.000001;
    public FrameListener listener;

    public BitReader stream;
    public long[] mainFrame = new long[0];
    /**
     * The last two completed main frames, which are the base of the look-back predictors; both are
     * null until the first intra frame completes.
     */
    public long[] previousFrame;
    public long[] previous2Frame;
    public long[] slowFrame = new long[0];
    public long[] gpsFrame = new long[0];
    /**
     * A copy of the last completed G frame, the base of the next G frame's look-back predictors.
     */
    public long[] lastGpsFrame;
    /**
     * Home coordinates; PREDICT_HOME_COORD adds entry 1 to fields named "...[1]" and entry 0 to
     * all others.
     */
    public long[] gpsHome = {0, 0};
    /**
     * Set when an intra frame completes and cleared by any corruption or unknown byte; inter
     * frames complete only while it is set.
     */
    public boolean mainStreamIsValid = false;
    /**
     * -1 means no main frame yet, and countSkippedFrames then returns 0.
     */
    public long lastMainFrameIteration = -1;
    public long lastMainFrameTime = -1;
    public int lastEventType = -1;
    public long[] lastEventData = new long[0];
    /**
     * Set by an accepted log end event; it stops parseLogData.
     */
    public boolean logEnded = false;

    /**
     * The offsets given to parseHeader and parseLogData index this array.
     */
    public FirmwareFormat(byte[] data) {
        this.stream = new BitReader(data);
    }

    /** "Betaflight" for the firmware type in Config.firmwareCode. */
    public static String formatFirmware(int firmwareCode) {
        // Codes outside the list, such as -1 or 9, fall back to entry 0.
        List names = FilterLabels.firmwareNames;
        return (String) names.get(firmwareCode >= 0 && firmwareCode < names.size() ? firmwareCode : 0);
    }

    /** Reads the header lines from start; returns where the frames begin. */
    public int parseHeader(int start, int end) {
        int position = start;
        // Lines are read while they start with "H "; the first other line ends the header.
        while (position + 1 < end && data()[position] == 'H' && data()[position + 1] == ' ') {
            int lineEnd = position;
            while (lineEnd < end && data()[lineEnd] != '\n') {
                lineEnd++;
            }
            // ISO-8859-1 maps every byte to one character, so no byte sequence can fail to decode.
            String line = new String(data(), position + 2, lineEnd - position - 2, StandardCharsets.ISO_8859_1);
            int colon = line.indexOf(':');
            // A line without a colon, or one starting with it, is skipped.
            if (colon > 0) {
                parseHeaderLine(line.substring(0, colon), line.substring(colon + 1).trim());
            }
            // A last line without a newline sets position one past end, which the return clips
            // back to end.
            position = lineEnd + 1;
        }
        Dictionary intra = frameDefs.get("I");
        if (intra != null) {
            // inter frames carry the intra frame's fields
            definition("P").words = intra.words;
            // Only names, count and index are shared; P keeps the predictors and encodings from
            // its own header lines.
            definition("P").count = intra.count;
            definition("P").index = intra.index;
            // Recreated on each call, so any earlier frame values are dropped.
            mainFrame = new long[intra.count];
        }
        // The slow and GPS arrays are sized only when their definitions exist; otherwise they stay
        // empty.
        if (frameDefs.containsKey("S")) slowFrame = new long[frameDefs.get("S").count];
        if (frameDefs.containsKey("G")) gpsFrame = new long[frameDefs.get("G").count];
        return Math.min(position, end);
    }

    public void parseHeaderLine(String name, String value) {
        if (name.startsWith("Field ") && name.length() > 8) {
            Dictionary def = definition(name.substring(6, 7));
            String property = name.substring(8);
            if (property.equals("name")) {
                // The names give count and an index from name to position; a repeated name keeps
                // its last position.
                def.words = value.split(",");
                def.count = def.words.length;
                def.index = new HashMap();
                for (int i = 0; i < def.count; i++) def.index.put(def.words[i], i);
            } else if (property.equals("signed")) {
                // The arrays are stored under the names shown: signed goes to frequencies,
                // predictor to lengths and encoding to codes, which is where parseFrame reads
                // them.
                def.frequencies = parseInts(value);
            } else if (property.equals("predictor")) {
                def.lengths = parseInts(value);
            } else if (property.equals("encoding")) {
                def.codes = parseInts(value);
            }
            return;
        }
        int[] numbers = parseInts(value);
        // A value with no number gives 0.
        int first = numbers.length > 0 ? numbers[0] : 0;
        switch (name) {
            case "Data version": dataVersion = first; break;
            // Kept at least 1, so shouldHaveFrame never takes a modulo by zero.
            case "I interval": config.penSize = Math.max(1, first); break;
            case "P interval":
                // "1/2", or a plain number n meaning 1/n
                if (value.contains("/")) {
                    config.gridStep = numbers[0];
                    config.gridDivisions = numbers[1];
                } else {
                    config.gridStep = 1;
                    // A plain 0 is raised to 1, meaning every iteration.
                    config.gridDivisions = Math.max(1, first);
                }
                break;
            case "minthrottle": config.minPixels = first; motorOutput[0] = first; break;
            case "maxthrottle": config.maxPixels = first; motorOutput[1] = first; break;
            case "motorOutput":
                // "48,2047" gives {48, 2047}; a single number fills both entries.
                motorOutput = new int[]{first, numbers.length > 1 ? numbers[1] : first};
                break;
            case "vbatref": config.maxRaw = first; break;
            case "rcRate":
            // Two header names set the same field; the same holds for the paired cases below.
            case "rc_rates": config.pitchLimit = first; break;
            case "gyro_scale":
                // a float's bits in hex, degrees per second; kept in radians per microsecond
                gyroScale = Float.intBitsToFloat((int) Long.parseLong(value.replace("0x", ""), 16))
                        * Math.PI / 180 * 0.000001;
                break;
            case "Firmware revision": parseFirmware(value); break;
            // The filter settings from here on are kept for display, as text or numbers, in the
            // Config fields named here.
            case "gyro_lowpass_hz": config.xAxisLabel = String.valueOf(first); break;
            case "gyro_lowpass_dyn_hz": config.yAxisRange = pair(numbers); break;
            case "gyro_lowpass2_hz": config.yAxisLabel = String.valueOf(first); break;
            case "gyro_lowpass_type":
            case "gyro_soft_type": config.lockedFlag = first; break;
            case "gyro_lowpass2_type":
            case "gyro_soft2_type": config.hiddenFlag = first; break;
            case "gyro_notch_hz": config.seriesNames = list(numbers); break;
            case "gyro_notch_cutoff": config.seriesColors = list(numbers); break;
            case "yaw_lowpass_hz":
            case "yaw_lpf_hz": config.versionTag = String.valueOf(first); break;
            case "dterm_lowpass_hz":
            case "dterm_lpf_hz": config.unitLabel = String.valueOf(first); break;
            case "dterm_lowpass_dyn_hz":
            case "dterm_lpf_dyn_hz": config.markerPos = pair(numbers); break;
            case "dterm_lowpass2_hz":
            case "dterm_lpf2_hz": config.titleText = String.valueOf(first); break;
            case "dterm_filter_type": config.exportFormat = first; break;
            case "dterm_filter2_type": config.printScale = first; break;
            case "dterm_notch_hz": config.fontName = String.valueOf(first); break;
            case "dterm_notch_cutoff": config.fontStyle = String.valueOf(first); break;
            // All other header lines are ignored.
            default: break;
        }
    }

    /** "Betaflight 4.2.0 (...) STM32F405": the type by its name, the version after it. */
    public void parseFirmware(String revision) {
        // A first word not in firmwareNames gives type 0, and a one-word revision leaves the tag
        // and version empty.
        String[] words = revision.split(" ");
        int type = FilterLabels.firmwareNames.indexOf(words[0]);
        config.firmwareType = config.firmwareIndex = config.firmwareCode = Math.max(type, 0);
        config.firmwareTag = words.length > 1 ? words[1] : "";
        config.firmwareVersion = config.firmwareTag;
    }

    /**
     * Reads the frames between start and end, handing each completed one on. A frame that is not
     * followed by the start of another (or the end) is corrupt: reading resumes one byte after its
     * start, and inter frames are dropped until the next intra frame.
     */
    public void parseLogData(int start, int end) {
        // Points the stream at start with end as its length, and clears the end flag left over
        // from any earlier read.
        stream.position = start;
        stream.length = end;
        stream.endReached = false;
        // last is the frame whose body was read but not yet checked; lastStart is where it starts.
        Element last = null;
        int lastStart = start;
        while (!logEnded) {
            int command = stream.readByte();
            // Any byte other than a frame letter gives a null type.
            Element type = command == BitReader.END_MARKER ? null : frameType((char) command);
            if (last != null) {
                int frameEnd = stream.position - (command == BitReader.END_MARKER ? 0 : 1);
                // A frame counts as complete only when a known letter or the end follows and it is
                // at most MAX_FRAME_LENGTH bytes, so the listener never sees a frame that ran into
                // unknown bytes.
                if ((command == BitReader.END_MARKER || type != null) && frameEnd - lastStart <= MAX_FRAME_LENGTH) {
                    last.route(last.kind, lastStart, frameEnd, false);
                } else {
                    mainStreamIsValid = false;
                    framesCorrupt++;
                    // Rescans from one byte after the rejected frame's letter, looking for the
                    // next letter inside what was taken for its body.
                    stream.position = lastStart + 1;
                    stream.endReached = false;
                    last = null;
                    continue;
                }
            }
            // route may have ended the log through an event.
            if (command == BitReader.END_MARKER || logEnded) {
                break;
            }
            last = type;
            if (type != null) {
                // lastStart is the letter's position, so frame lengths include the letter.
                lastStart = stream.position - 1;
                try {
                    type.setFlag(false);
                } catch (RuntimeException e) {
                    // a field definition missing from the header or an unknown encoding
                    mainStreamIsValid = false;
                    framesCorrupt++;
                    last = null;
                    // The body is rescanned from the byte after the letter, the same as after a
                    // failed boundary check.
                    stream.position = lastStart + 1;
                }
                if (stream.endReached) {
                    // a frame cut off by the end of the data is dropped
                    break;
                }
            } else {
                // An unknown byte is skipped, and main frames wait for the next intra frame.
                mainStreamIsValid = false;
            }
        }
    }

    /**
     * A linear search on the first letter of each kind; any other byte gives null.
     */
    public Element frameType(char letter) {
        for (Element type : frameTypes) {
            if (type.kind.charAt(0) == letter) return type;
        }
        return null;
    }

    // ---- frame bodies (Element.setFlag) ----

    public void setIntraFlag(boolean raw) {
        // No history is passed, so look-back predictors keep the read value and a PREDICT_INC
        // field becomes 1.
        parseFrame(frameDefs.get("I"), mainFrame, null, null, 0, raw);
    }

    public void setInterFlag(boolean raw) {
        // Decodes into mainFrame in place; previousFrame and previous2Frame stay intact because
        // completeMainFrame stores them as copies.
        parseFrame(frameDefs.get("P"), mainFrame, previousFrame, previous2Frame, countSkippedFrames(), raw);
    }

    public void setSlowFlag(boolean raw) {
        // Slow fields get no history, so every slow frame is read whole.
        parseFrame(frameDefs.get("S"), slowFrame, null, null, 0, raw);
    }

    public void setGpsFlag(boolean raw) {
        // Look-back uses the last accepted G frame, while gpsFrame itself is overwritten.
        parseFrame(frameDefs.get("G"), gpsFrame, lastGpsFrame, null, 0, raw);
    }

    public void setGpsHomeFlag(boolean raw) {
        long[] home = new long[frameDefs.get("H").count];
        parseFrame(frameDefs.get("H"), home, null, null, 0, raw);
        // gpsHome is replaced as soon as the body is read, before the frame's end is checked.
        gpsHome = home;
    }

    public void setEventFlag(boolean raw) {
        // The type byte decides the payload; an unknown type sets -1 without reading further, and
        // parseEventFrame then rejects the frame.
        lastEventType = stream.readByte();
        switch (lastEventType) {
            case EVENT_SYNC_BEEP:
            case EVENT_DISARM:
                lastEventData = new long[]{unsigned(stream.readVarint())};
                break;
            case EVENT_INFLIGHT_ADJUSTMENT: {
                int function = stream.readByte();
                // Bit 7 of the function byte chooses a 32-bit value over a zigzag varint: 133
                // gives function 5 with a 32-bit value.
                long value = (function & 128) != 0 ? stream.readInt32() : stream.readZigzagInt();
                lastEventData = new long[]{function & 127, value};
                break;
            }
            case EVENT_LOGGING_RESUME:
            case EVENT_FLIGHT_MODE:
                lastEventData = new long[]{unsigned(stream.readVarint()), unsigned(stream.readVarint())};
                break;
            case EVENT_LOG_END: {
                String text = stream.readUtf8String("End of log".length());
                // Ten text bytes must read "End of log" and a zero byte must follow; otherwise the
                // type becomes -1.
                lastEventType = text.equals("End of log") && stream.readByte() == 0 ? EVENT_LOG_END : -1;
                lastEventData = new long[0];
                break;
            }
            default:
                lastEventType = -1;
        }
    }

    // ---- completion (Element.route) ----

    public void parseIntraFrame(String kind, int start, int end, boolean raw) {
        // Lets inter frames complete again after corruption.
        mainStreamIsValid = true;
        // an intra frame is the history of the inter frames after it
        previousFrame = null;
        completeMainFrame();
    }

    public void parseInterFrame(String kind, int start, int end, boolean raw) {
        // An inter frame after a rejected or unknown region has no valid history and is dropped;
        // its values stay in mainFrame until the next body overwrites them.
        if (mainStreamIsValid) {
            completeMainFrame();
        }
    }

    /**
     * Nothing to complete: the slow values are already in slowFrame and go out with the next main
     * frame.
     */
    public void parseSlowFrame(String kind, int start, int end, boolean raw) {
    }

    public boolean parseGpsFrame(String kind, int start, int end, boolean raw) {
        // Stored as a copy, because the next G body is decoded into gpsFrame itself.
        lastGpsFrame = gpsFrame.clone();
        return true;
    }

    /**
     * The home values were already stored by setGpsHomeFlag.
     */
    public boolean parseGpsHomeFrame(String kind, int start, int end, boolean raw) {
        return true;
    }

    public boolean parseEventFrame(String kind, int start, int end, boolean raw) {
        // Returns false for an event that setEventFlag did not recognise, and the listener is not
        // told of it.
        if (lastEventType == -1) {
            return false;
        }
        if (lastEventType == EVENT_LOG_END) {
            logEnded = true;
        } else if (lastEventType == EVENT_LOGGING_RESUME) {
            // frames restart after a pause in logging
            lastMainFrameIteration = lastEventData[0];
            lastMainFrameTime = lastEventData[1];
        }
        if (listener != null) listener.onEvent(lastEventType, lastEventData);
        return true;
    }

    public void completeMainFrame() {
        Dictionary intra = frameDefs.get("I");
        Integer iteration = (Integer) intra.index.get("loopIteration");
        Integer time = (Integer) intra.index.get("time");
        if (iteration != null) lastMainFrameIteration = mainFrame[iteration];
        if (time != null) lastMainFrameTime = mainFrame[time];
        // After an intra frame previousFrame is null, so both history slots become copies of this
        // frame; otherwise the old previous frame moves down one slot.
        previous2Frame = previousFrame == null ? mainFrame.clone() : previousFrame;
        previousFrame = mainFrame.clone();
        // The listener gets the history copy, which later frames leave alone, and the live
        // slowFrame array, which the next slow frame overwrites.
        if (listener != null) listener.onMainFrame(previousFrame, slowFrame);
    }

    // ---- fields ----

    /**
     * Reads the fields of one frame into current; previous and previous2 (null for an intra frame)
     * are the frames the predictors look back at.
     */
    public void parseFrame(Dictionary def, long[] current, long[] previous, long[] previous2, int skippedFrames, boolean raw) {
        // parseLogData catches this and treats the frame as corrupt.
        if (def == null || def.codes == null || def.lengths == null) {
            throw new IllegalStateException("Frame without a field definition");
        }
        // Large enough for the biggest group, eight fields.
        int[] values = new int[8];
        int i = 0;
        while (i < def.count) {
            int predictor = def.lengths[i];
            if (predictor == PREDICT_INC) {
                // For example, a previous loopIteration of 32 with one skipped iteration gives 34.
                current[i] = skippedFrames + 1 + (previous != null ? previous[i] : 0);
                i++;
                continue;
            }
            int encoding = def.codes[i];
            int group;
            switch (encoding) {
                case ENCODING_SIGNED_VB:
                    values[0] = stream.readZigzagInt();
                    group = 1;
                    break;
                case ENCODING_UNSIGNED_VB:
                    // unsigned 32-bit: kept positive as a long
                    current[i] = predict(def, i, predictor, unsigned(stream.readVarint()), current, previous, previous2, raw);
                    i++;
                    continue;
                case ENCODING_NEG_14BIT:
                    values[0] = -MathUtil.decode14(stream.readVarint());
                    group = 1;
                    break;
                case ENCODING_TAG8_4S16:
                    // Data versions below 2 pack these four fields as nibbles.
                    if (dataVersion < 2) stream.unpackNibbles(values);
                    else stream.unpackQuads(values);
                    group = 4;
                    break;
                case ENCODING_TAG2_3S32:
                    // The three values fill this field and the next two, whatever encodings those
                    // fields declare.
                    stream.unpackTriplets(values);
                    group = 3;
                    break;
                case ENCODING_TAG2_3SVARIABLE:
                    stream.unpackTripletsAlt(values);
                    group = 3;
                    break;
                case ENCODING_TAG8_8SVB:
                    // up to 8 neighbouring fields of this encoding share one header byte
                    group = 1;
                    while (group < 8 && i + group < def.count && def.codes[i + group] == ENCODING_TAG8_8SVB) group++;
                    // Ten such fields in a row are read as eight here and two on the next pass of
                    // the loop.
                    stream.unpackOctets(values, group);
                    break;
                case ENCODING_NULL:
                    // Nothing is read; the field is just its predictor's base.
                    values[0] = 0;
                    group = 1;
                    break;
                default:
                    throw new IllegalStateException("Unsupported field encoding " + encoding);
            }
            // Each value gets its own field's predictor. A group running past the last field is
            // cut off at def.count, so four values read at field 10 of 12 fill only two fields.
            for (int k = 0; k < group && i < def.count; k++, i++) {
                current[i] = predict(def, i, def.lengths[i], values[k], current, previous, previous2, raw);
            }
        }
    }

    public long predict(Dictionary def, int i, int predictor, long value, long[] current, long[] previous, long[] previous2, boolean raw) {
        // raw skips prediction and stores each value as read.
        if (raw) return value;
        switch (predictor) {
            case PREDICT_0:
                return value;
            case PREDICT_PREVIOUS:
                // Look-back predictors keep the read value when there is no previous frame.
                return previous == null ? value : value + previous[i];
            case PREDICT_STRAIGHT_LINE:
                // A previous value of 100 and a previous2 value of 90 add 110.
                return previous == null ? value : value + 2 * previous[i] - previous2[i];
            case PREDICT_AVERAGE_2:
                // Integer division truncates: 101 and 100 average to 100.
                return previous == null ? value : value + (previous[i] + previous2[i]) / 2;
            case PREDICT_MINTHROTTLE:
                // Uses the minthrottle header value.
                return value + config.minPixels;
            case PREDICT_MOTOR_0: {
                Integer motor0 = (Integer) def.index.get("motor[0]");
                return motor0 == null ? value : value + current[motor0];
            }
            case PREDICT_HOME_COORD:
                return value + gpsHome[def.words[i].endsWith("[1]") ? 1 : 0];
            case PREDICT_1500:
                return value + 1500;
            case PREDICT_VBATREF:
                // Uses the vbatref header value.
                return value + config.maxRaw;
            case PREDICT_LAST_MAIN_FRAME_TIME:
                // Clamped, so the -1 kept before any main frame adds 0.
                return value + Math.max(lastMainFrameTime, 0);
            case PREDICT_MINMOTOR:
                return value + motorOutput[0];
            default:
                // Thrown to parseLogData, which rejects the frame.
                throw new IllegalStateException("Unsupported field predictor " + predictor);
        }
    }

    /** Whether the logger writes the frame of this loop iteration (I interval, P num/denom). */
    public boolean shouldHaveFrame(long iteration) {
        return (iteration % config.penSize + config.gridStep - 1) % config.gridDivisions < config.gridStep;
    }

    /** Iterations the logger skipped since the last main frame. */
    public int countSkippedFrames() {
        if (lastMainFrameIteration == -1) return 0;
        int skipped = 0;
        for (long iteration = lastMainFrameIteration + 1; !shouldHaveFrame(iteration) && skipped < config.penSize; iteration++) {
            skipped++;
        }
        return skipped;
    }

    public Dictionary definition(String letter) {
        Dictionary def = frameDefs.get(letter);
        if (def == null) {
            def = new Dictionary();
            frameDefs.put(letter, def);
        }
        return def;
    }

    public byte[] data() {
        // Returns the stream's own array, not a copy.
        return stream.data;
    }

    public static long unsigned(int value) {
        // -1 gives 4294967295.
        return value & 0xFFFFFFFFL;
    }

    public static int[] parseInts(String value) {
        List<Integer> numbers = new ArrayList<>();
        // Splits on commas and slashes and skips parts that are not whole numbers: "1/2" gives [1,
        // 2], and "0x1F" gives nothing.
        for (String part : value.split("[,/]")) {
            try {
                numbers.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        int[] result = new int[numbers.size()];
        for (int i = 0; i < result.length; i++) result[i] = numbers.get(i);
        return result;
    }

    private static int[] pair(int[] numbers) {
        // Missing entries become 0.
        return new int[]{numbers.length > 0 ? numbers[0] : 0, numbers.length > 1 ? numbers[1] : 0};
    }

    private static List<Integer> list(int[] numbers) {
        List<Integer> result = new ArrayList<>();
        // Boxes each number into the list, keeping the order.
        for (int n : numbers) result.add(n);
        return result;
    }
}
