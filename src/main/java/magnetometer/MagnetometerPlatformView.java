/*
 * Shows a bundled HTML page in a WebView as a Flutter platform view and relays string messages
 * from Flutter into that page. The constructor opens the message channel, reads optional size and
 * model parameters, enables JavaScript, exposes this object to page scripts as "Android", and
 * starts loading the asset. When the page finishes, pageLoaded is set and Flutter is told. From
 * then on, onMessage passes each non-null message to the page's updateData function, and messages
 * that arrive earlier are dropped. dispose destroys the WebView and nulls the field, so it must be
 * the last call.
 */
package magnetometer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.VersionUtils;

import io.flutter.Log;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * platform view
 */
public class MagnetometerPlatformView extends Activity implements PlatformView, BasicMessageChannel.MessageHandler {
    public WebView webView;
    /**
     * Set only in onPageFinished, and onMessage ignores messages until it is true.
     */
    public boolean pageLoaded = false;
    public final BasicMessageChannel channel;
    public BinaryMessenger messenger;
    /**
     * These defaults stay in place when creationParams is empty, and the page reads them through
     * getCurrentModelType and getCurrentModelUrl.
     */
    public String modelType = "custom";
    public String modelUrl = "https://cdn.example/models/AlignmentTool/";
    /**
     * Both stay 0 when creationParams is empty, and the int getters truncate, so 360.7 becomes
     * 360.
     */
    public double viewWidth = 0;
    public double viewHeight = 0;

    public MagnetometerPlatformView(
            Context context,
            BinaryMessenger messenger,
            int id,
            Map creationParams) {
        this.messenger = messenger;
        // The channel name must match the Dart side, and StringCodec carries plain strings in both
        // directions.
        channel = new BasicMessageChannel(messenger, "magnetometer_platform_view_messageChannel", StringCodec.INSTANCE);
        channel.setMessageHandler(this);

        webView = new WebView(context);
        if (!creationParams.isEmpty()) {
            // Once any parameter is present, width and height must be Doubles: the cast unboxes,
            // so a missing key throws NullPointerException and an Integer throws
            // ClassCastException.
            viewWidth = (double)creationParams.get("width");
            viewHeight = (double)creationParams.get("height");
            modelType = (String) creationParams.get("modelName");
            modelUrl = (String) creationParams.get("modelUrl");
            // 初始化WebView的界面宽高
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)viewWidth, (int)viewHeight);
            webView.setLayoutParams(params);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);

        // Registered before loadUrl so that the first page load can already call the
        // @JavascriptInterface getters below.
        webView.addJavascriptInterface(this, "Android");

        // 加载本地html文件
        String url = "file:///android_asset/inav_magnetometer.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // Tells Flutter that the page can now accept updateData messages.
                channel.send("onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors are only logged, and pageLoaded is left unchanged here.
                Log.w("ceshi", "本地Html加载过程发生错误1, errorCode:" + error.getErrorCode() + ", error: " + error.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.w("ceshi", "本地Html加载过程发生错误2, statusCode:" + errorResponse.getStatusCode() + ", error: " + errorResponse.getReasonPhrase());
            }
        });
    }


    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void dispose() {
        // 销毁时，清理资源
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }

    @JavascriptInterface
    public String getCurrentModelType() {
        // 获取当前模型类型
        return modelType;
    }

    @JavascriptInterface
    public String getCurrentModelUrl() {
        // 获取当前模型对应的网络静态资源前缀
        return modelUrl;
    }

    @JavascriptInterface
    public int getCurrentViewWidth() {
        // 获取当前WebView的界面宽度
        return (int)viewWidth;
    }

    @JavascriptInterface
    public int getCurrentViewHeight() {
        // 获取当前WebView的界面高度
        return (int)viewHeight;
    }

    @JavascriptInterface
    public boolean isNeedFCVisible() {
        // 按固件版本（FCV，7.0.0）判断
        return VersionUtils.isVersionAtLeast("FCV", "7.0.0");
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // 仅在接收到消息值，且Html界面加载完成时执行
        if (message != null && pageLoaded) {
            // The message is inserted unquoted, so it must already be a JavaScript expression; for
            // example, the text {"x":1} becomes updateData({"x":1}).
            String js = String.format("updateData(%s)", message);
            webView.evaluateJavascript(js, value->{});
        }
    }
}
