/*
 * Global mutable configuration held only in static fields; the class is abstract and has no
 * instance members. In the code shown, Camera reads baseSize, fixedAspect, scaleByPixel and the
 * pixel scales, and swaps the pixel scales in restoreViewport. ResourceDecoder reads
 * maxBufferBytes. A change takes effect at the next read, such as the next setViewport call.
 */
package gfx.engine;

public abstract class RenderSettings {
	public static int sampleRate = 8000;
	public static boolean verbose = false;
	public static boolean useHardwareBuffers = true;
	public static boolean enableFilters = true;
	public static int frameSize = 480;
	public static boolean smoothing = true;
	public static boolean debugOverlay = false;
	public static boolean fullscreen = false;
	/**
	 * ResourceDecoder drops its shared decompression buffer once a result exceeds this many bytes.
	 */
	public static int maxBufferBytes = 65536;
	public static boolean muted = false;
	public static boolean vsync = true;
	public static int maxVoices = 8;
	public static int startupDelay = 0;
	public static boolean enableStreaming = true;
	public static int channelCount = 1;
	public static boolean loopPlayback=false;

   public static float defaultZoom=50;
   public static float unsetZoom=-1;
   /**
    * Initial camera size; Camera halves it, so 1.25 gives half extents of 0.625.
    */
   public static float baseSize=1.25f;
   
    /**
     * When true and no camera limit is set, the vertical extent follows the viewport aspect.
     */
    public static boolean fixedAspect=true;
   public static int minBlock = 64;
   public static int maxBlock = 512;
   public static int channels = 8;
   public static int timeoutMs = 150;
   public static boolean enableReverb = true;
   /**
    * Both scales are swapped by Camera.restoreViewport, and pixelScaleX also divides the camera
    * extents when scaleByPixel is false.
    */
   public static float pixelScaleX=1f;
   public static float pixelScaleY=1000f;
    public static float offsetX=0f;
    public static float offsetY=0f;

   public static boolean locked=false;
   public static int mixMode = 1;
   public static float maxDistance = 6.0f;
   public static int bitDepth = 2;
   public static float fadeTime = 0.1f;
   public static float fadeStep = 0.06f;
   public static boolean useStereo = true;
   public static boolean scaleByPixel = true;
   public static boolean debugDraw = false;
   public static boolean traceEnabled = false;
   public static boolean smoothInput = true;
   public static int retryCount = 0;
    public static boolean captureAudio = false;
 
    public static boolean paused=false;
    public static boolean logFrames = false;
 
}
