/*
 * Shows a web page in an in-app WebView, with the URL taken from the "WEB_URL" intent extra.
 * onCreate colors the status bar, sets the layout and calls initWebView. initWebView binds the
 * views and configures JavaScript, zoom and image loading. It then installs a client that toggles
 * the loading spinner and copies the page title, and finally loads the URL. The back key and the
 * close button step back through the WebView history and finish the activity only when no history
 * remains.
 */
package com.dorrelia.android.runcambf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.base.BaseActivity;

import app.util.StringUtils;

import com.github.ybq.android.spinkit.SpinKitView;

/**
 * 浏览器打开网页页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText;
    public TextView backButton;
    public TextView closeButton;
    public WebView webView;
    public SpinKitView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor takes effect only once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        window.setStatusBarColor(getColor(R.color.CP_COLOR_995C00));
        setContentView(R.layout.activity_webview);
        // Must follow setContentView, because initWebView looks up views in that layout.
        initWebView();
    }

    /**
     * 重载返回键
     */
    @Override
    public void onBackPressed() {
        // The activity finishes only when the page history is exhausted; while webView is null,
        // the back key does nothing.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_back:
                // The back button finishes at once, ignoring history, while the close button steps
                // back through history like the back key.
                finish();
                break;
            case R.id.id_btn_close:
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 显示web页面
     */
    public final void initWebView() {
        titleText = (TextView) findViewById(R.id.id_text_title);
        backButton = (TextView) findViewById(R.id.id_btn_back);
        closeButton = (TextView) findViewById(R.id.id_btn_close);
        webView = (WebView) findViewById(R.id.id_web_view);
        loadingView = (SpinKitView) findViewById(R.id.id_loadingView);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);

        // 启用缩放功能
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件
        // Single-column layout together with the wide viewport and overview mode fits the page to
        // the screen width, and pinch zoom stays available through the built-in zoom.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false); // 不阻止加载网络图片
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片

        // Mixed content is never allowed, so HTTP resources do not load inside HTTPS pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // This second setWebViewClient replaces the plain client set just above, so only these
        // callbacks run.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 结束加载网页时，隐藏进度条
                if (loadingView != null) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                // 设置网页的标题
                String docTitle = view.getTitle();
                // The title is copied only when non-empty, so a page without one keeps the
                // previous text. It is also read at page start, where it may not yet be known.
                if (StringUtils.isNotEmpty(docTitle)) {
                    if (titleText != null)
                        titleText.setText(docTitle);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时，显示进度条
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                // 设置网页的标题
                String docTitle = view.getTitle();
                if (StringUtils.isNotEmpty(docTitle)) {
                    if (titleText != null)
                        titleText.setText(docTitle);
                }
            }
        });

        // 加载网页
        String webURL = getIntent().getStringExtra("WEB_URL");
        // A missing or empty extra loads nothing, leaving the WebView blank.
        if (StringUtils.isNotEmpty(webURL)) {
            webView.loadUrl(webURL);
        }
    }
}
