/*
 * Sets up process-wide services when the app starts, and gives the rest of the app a static way to
 * reach them. onCreate stores the running instance first, then in order runs the app initializer,
 * sets a StrictMode VM policy, installs the crash handler, configures the global image loader,
 * initializes the Zendesk support SDK, registers the WeChat API and initializes the Facebook and
 * channel SDKs. The static getInstance, trackEvent and wxApi members only hold their values after
 * onCreate has run.
 */
package com.dorrelia.android.runcambf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import channel.ChannelAdapter;

import com.facebook.FacebookSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.init.AppInitializer;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import app.util.CrashHandler;

import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * Custom Application
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Set by registerWeChatApi during onCreate, and null until then.
     */
    public static IWXAPI wxApi;

    /** The running application (set in onCreate), for the static usage-event call of the oldest screens. */
    static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Same as trackEvent, under another name.
     */
    public static void logEvent(String category, String action, String label) {
        trackEvent(category, action, label);
    }

    /** A usage event: category as the event name, the action with its label as its value. */
    public static void trackEvent(String category, String action, String label) {
        // Joins the action and label with ": ", so action "tap" and label "save" give "tap: save".
        // Calls made before onCreate pass a null instance.
        app.util.LedColorDialogs.trackEvent(instance, category, action + ": " + label);
    }

    /**
     * Configures and initializes the image loader.
     */
    public void initImageLoader() {
        // Images are cached on disk only, decoded as RGB_565 at 2 bytes a pixel, and fade in over
        // 300 ms. One placeholder resource is used for loading, for an empty URI and for a failed
        // load.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(2131624113)
                .showImageForEmptyUri(2131624113)
                .showImageOnFail(2131624113)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The memory cache is limited to 2 * 1024 * 1024 = 2,097,152 bytes, and three threads
        // download images with 5 s connect and 30 s read timeouts. The newest request is served
        // first (LIFO), and the disk cache lives in the app's external Pictures directory.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                .imageDownloader(new BaseImageDownloader(this, 5000, 30000))
                .writeDebugLogs()
                .build();

        // The loader is a singleton, so this init must happen before any image is displayed.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Initializes third-party SDKs.
     */
    public void initThirdPartySdks() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        ChannelAdapter.init(this);
    }

    /**
     * Register APP ID with WeChat
     */
    public void registerWeChatApi() {
        String appId = "";
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below, so getInstance and trackEvent work while they run.
        instance = this;
        AppInitializer.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        CrashHandler.getInstance().init(this);
        initImageLoader();

        //zendesk sdk
        Zendesk zendesk = Zendesk.INSTANCE;
        // Zendesk must be initialized before Support.init, which takes this instance.
        zendesk.init(this, "https://support.example",
                "","YOUR_ZENDESK_CLIENT_ID");
        Support.INSTANCE.init(zendesk);

        //WeChat
        registerWeChatApi();

        // Facebook and the channel adapter start last, after WeChat registration.
        initThirdPartySdks();
    }

}
