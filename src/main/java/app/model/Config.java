/*
 * Holds a large set of public, mutable settings, counters and labels with their starting values,
 * and has no methods. Code sharing an instance reads and writes these fields directly, with no
 * checks or locking. Field initializers run once for each new Config, so every array, list and map
 * below is a separate object per instance; two places share one only if code assigns one
 * instance's array to another's field.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    public int penSize = 32;
    public int gridStep = 1;
    public int gridDivisions = 1;
    public int originX = 0;
    public int pitchLimit = 90;
    public int rollLimit = 110;
    public int maxRaw = 4095;
    public int pollDelay = 33;
    public int deadband = 43;
    public int dragThreshold = 35;
    public double epsilon = 1e-4;
    public int bufferSize = 4096;
    public int minPixels = 1150;
    public int maxPixels = 1850;
    public int offsetX = 0;
    public int windowMs = 400;
    /**
     * Starts null, not empty, so a read before anything assigns it gets null.
     */
    public String exportPath = null;
    /**
     * Selection, hover and drag coordinates all start at 0, which cannot be told apart from a real
     * value of 0.
     */
    public int selectedRow = 0;
    public int selectedCol = 0;
    public int hoverRow = 0;
    public int hoverCol = 0;
    public int dragStartX = 0;
    public int dragStartY = 0;
    public int dragCurX = 0;
    public int dragCurY = 0;
    public int zoomLevel = 0;
    public int panX = 0;
    public int panY = 0;
    /**
     * Three-element arrays indexed 0 to 2; of these four, only referenceValues starts non-zero.
     */
    public int[] colorRgb = {0,0,0};
    public int[] referenceValues = {1998,1998,1998};
    public int[] minValues = {0,0,0};
    public int[] maxValues = {0,0,0};
    /**
     * Starts at -1, outside any zero-based index, while the counters below start at 0.
     */
    public int activeIndex = -1;
    public int sampleCount = 0;
    public int retryCount = 0;
    public int timeoutMs = 0;
    // each of these lists starts with three zero entries
    public List primaryLevels = new ArrayList() {
        {
            // One boxed Integer is added three times, so all three slots hold the same object;
            // since Integer is immutable, replacing one entry cannot change the others.
            Integer zero = 0;
            add(zero);
            add(zero);
            add(zero);
        }
    };
    /**
     * Built like primaryLevels, as an anonymous ArrayList subclass filled in its instance
     * initializer; because it is created inside a Config instance, each such list also keeps a
     * reference to that Config.
     */
    public List secondaryLevels = new ArrayList() {
        {
            Integer zero = 0;
            add(zero);
            add(zero);
            add(zero);
        }
    };
    public List tertiaryLevels = new ArrayList() {
        {
            Integer zero = 0;
            add(zero);
            add(zero);
            add(zero);
        }
    };
    /**
     * Seven three-element zero arrays, each a separate object per Config.
     */
    public int[] tempA = {0,0,0};
    public int[] tempB = {0,0,0};
    public int[] tempC = {0,0,0};
    public int[] tempD = {0,0,0};
    public int[] tempE = {0,0,0};
    public int[] tempF = {0,0,0};
    public int[] tempG = {0,0,0};
    public int versionCode = 0;
    /**
     * Many String fields here start as the text "0" rather than empty or null, so an unset label
     * still prints as 0.
     */
    public String versionTag = "0";
    public int markerCount = 0;
    public int eventCount = 0;
    public int frameCount = 0;
    public int errorCount = 0;
    public String xAxisLabel = "0";
    /**
     * Two-element range array; the z-axis range below has the same shape.
     */
    public int[] yAxisRange = {0,0};
    public String yAxisLabel = "0";
    public int xAxisMin = 0;
    public int xAxisMax = 0;
    public int yAxisMin = 0;
    public int yAxisMax = 0;
    public int tickCount = 0;
    public int labelCount = 0;
    public int legendPosition = 0;
    public String zAxisLabel = "0";
    public int[] zAxisRange = {0,0};
    public String titleText = "0";
    /**
     * Declared List<Integer> but created from a raw ArrayList; both start empty, unlike the three
     * level lists.
     */
    public List<Integer> seriesNames = new ArrayList();
    public List<Integer> seriesColors = new ArrayList();
    public int seriesCount = 0;
    public int seriesWidth = 0;
    public int seriesStyle = 0;
    public int markerSize = 0;
    public int markerStyle = 0;
    public int fillMode = 0;
    public int smoothing = 0;
    public String fontName = "0";
    public String fontStyle = "0";
    public int fontSize = 0;
    public int lineStyle = 0;
    public int dashLength = 0;
    public int gapLength = 0;
    public int arrowStyle = 0;
    public int arrowSize = 0;
    public int snapMode = 0;
    public int gridMode = 0;
    public int gridColor = 0;
    public int axisColor = 0;
    public int backgroundColor = 0;
    /**
     * Two-element origin, size and scroll arrays, kept apart from the scalar scrollX and scrollY
     * below.
     */
    public int[] viewOrigin = {0,0};
    public int[] viewSize = {0,0};
    public int[] viewScroll = {0,0};
    public int scrollX = 0;
    public int scrollY = 0;
    public int scaleX = 0;
    public int scaleY = 0;
    public int rotation = 0;
    public int flipX = 0;
    public int flipY = 0;
    public int animationMs = 0;
    public int frameRate = 0;
    public int playbackSpeed = 0;
    public int loopMode = 0;
    public int startFrame = 0;
    public int endFrame = 0;
    public int currentFrame = 0;
    public int jitterAmount = 0;
    public int[] playbackRange = {0,0};
    /**
     * A double that starts at 0, so scaling by it before it is assigned yields 0.
     */
    public double touchScale = 0;
    public int touchSlop = 0;
    public int longPressMs = 0;
    public int doubleTapMs = 0;
    /**
     * Three counters held in one array, indexed 0 to 2.
     */
    public int[] gestureCounts = {0,0,0};
    public int historyIndex = 0;
    public int historySize = 0;
    public int undoCount = 0;
    public int redoCount = 0;
    public int selectionStart = 0;
    public int selectionEnd = 0;
    public int selectionCount = 0;
    public int clipboardSize = 0;
    public int pageIndex = 0;
    public int pageCount = 0;
    public int pageSize = 0;
    public int rowCount = 0;
    public int columnCount = 0;
    public int cellWidth = 0;
    public int cellHeight = 0;
    /**
     * Starts at 1, unlike its neighbours, so multiplying by it leaves values unchanged until it is
     * set.
     */
    public int magnification = 1;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int borderWidth = 0;
    public int borderColor = 0;
    public int cornerRadius = 0;
    public int shadowSize = 0;
    /**
     * Another three-element array, separate from colorRgb.
     */
    public int[] highlightRgb = {0,0,0};
    public int logStart = 0;
    public int logEnd = 0;
    public int logLength = 0;
    public int logRate = 0;
    public int headerSize = 0;
    public int frameSize = 0;
    public int frameIndex = 0;
    public int framesRead = 0;
    public int framesSkipped = 0;
    public int framesFailed = 0;
    public int bytesRead = 0;
    public int bytesTotal = 0;
    public int chunkSize = 0;
    public int chunkIndex = 0;
    public int chunkCount = 0;
    public int parseFlags = 0;
    public int parseErrors = 0;
    public int parseWarnings = 0;
    public int streamOffset = 0;
    public int streamLength = 0;
    public int streamState = 0;
    public int syncCount = 0;
    public int syncLost = 0;
    public int resyncCount = 0;
    /**
     * Raw HashMap, so keys and values are untyped and every read returns Object.
     */
    public Map userProperties = new HashMap();
    /**
     * Version strings start as dotted zeros, each with a different number of parts.
     */
    public String appVersion = "0.0";
    public String firmwareVersion = "0.0.0";
    public int deviceType = 0;
    public int deviceFlags = 0;
    public int deviceId = 0;
    public int boardRevision = 0;
    public int protocolVersion = 0;
    public int buildNumber = 0;
    public int buildFlags = 0;
    public int featureMask = 0;
    /**
     * Starts at -1 like activeIndex, not at 0.
     */
    public int selectedProfile = -1;
    public int linkQuality = 0;
    public int signalStrength = 0;
    public int batteryLevel = 0;
    public int voltageRaw = 0;
    public int currentRaw = 0;
    public int temperatureRaw = 0;
    public int uptimeSeconds = 0;
    public int cpuLoad = 0;
    public int memoryFree = 0;
    /**
     * These strings start empty, unlike the "0" defaults of the earlier labels.
     */
    public String deviceModel = "";
    public String deviceName = "";
    public String boardName = "";
    public String manufacturer = "";
    public String serialNumber = "";
    public String buildDate = "";
    public String buildTime = "";
    public int sessionCount = 0;
    /**
     * The log header's firmware: its type, an index into FilterLabels.firmwareNames that the
     * analyzer reads under three names, and its version ("4.2.0").
     */
    public int firmwareType = 0;
    public int firmwareIndex = 0;
    public int firmwareCode = 0;
    public String firmwareTag = "";
    /** Filter types (indexes into FilterLabels.filterTypeNames) and the D-term lowpass settings. */
    public int lockedFlag = 0;
    public int hiddenFlag = 0;
    public int exportFormat = 0;
    public int printScale = 0;
    /**
     * Two-element array, starting at 0, 0.
     */
    public int[] markerPos = {0,0};
    public String unitLabel = "0";
}
