package com.dorrelia.android.runcambf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import channel.ChannelAdapter;

import com.facebook.c0_2;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.AppInitializer;

import r8.c_2;
import r8.d_2;
import r8.e_2;

import s8.g_2;

import util.AppManager;

import v8.b_2;

import w8.a_2;

import zendesk.core.Zendesk;
import zendesk.support.Support;

/**
 * Custom Application
 */
public class BaseApplication extends MultiDexApplication {

    public static IWXAPI wxApi;

    /**
     * Configures and initializes the image loader.
     */
    public void initImageLoader() {
        c_2 defaultOptions = new c_2.b_2()
                .v(false)
                .w(true)
                .F(2131624113)
                .D(2131624113)
                .E(2131624113)
                .t(Bitmap.Config.RGB_565)
                .z(true)
                .C(true)
                .A(new b_2(300))
                .u();

        e_2 configuration = new e_2.b_2(this)
                .C(480, 800)
                .F(3)
                .G(3)
                .v()
                .x(new o8.c_2())
                .B(new q8.c_2(2 * 1024 * 1024))
                .D(2 * 1024 * 1024)
                .y(50 * 1024 * 1024)
                .E(g_2.LIFO)
                .u(defaultOptions)
                .w(new m8.b_2(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                .z(new a_2(this, 5000, 30000))
                .H()
                .t();

        d_2.h().i(configuration);
    }

    /**
     * Initializes third-party SDKs.
     */
    public void initThirdPartySdks() {
        c0_2.M(getApplicationContext());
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
        AppInitializer.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        AppManager.getInstance().init(this);
        initImageLoader();

        //zendesk sdk
        Zendesk zendesk = Zendesk.INSTANCE;
        zendesk.init(this, "https://support.example",
                "","YOUR_ZENDESK_CLIENT_ID");
        Support.INSTANCE.init(zendesk);

        //WeChat
        registerWeChatApi();

        initThirdPartySdks();
    }

}
