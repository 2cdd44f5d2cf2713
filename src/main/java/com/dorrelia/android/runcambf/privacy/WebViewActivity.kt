/*
 * Displays one page in a WebView for the consent screen, titled from the "extra_title" extra. A
 * non-empty "extra_asset_file" name takes priority and is read from app assets as HTML; otherwise
 * "extra_url" is loaded, and with neither the view stays blank. Link taps load inside the same
 * WebView. Back steps through its history before closing the activity.
 */
package com.dorrelia.android.runcambf.privacy

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dorrelia.android.runcambf.R
import java.io.BufferedReader
import java.io.InputStreamReader

class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    /**
     * Same fixed 1.0 font scale as the consent screen, so the system text size doesn't change the
     * page chrome.
     */
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.fontScale = 1.0f
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // 设置ActionBar，显示返回按钮
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val title = intent.getStringExtra("extra_title")
            // Falls back to a fixed Chinese title when no title extra is passed.
            this.title = title ?: "详情"
        }

        webView = findViewById<WebView>(R.id.webView)!!
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // 设置WebViewClient，保持在WebView内打开
        webView.webViewClient = object : WebViewClient() {
            // Loading the URL into this view and returning true keeps every navigation here
            // instead of handing it to an external browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true  // 返回true表示我们自己处理URL加载
            }
        }

        val assetFileName = intent.getStringExtra("extra_asset_file")
        val urlToLoad = intent.getStringExtra("extra_url")
        
        if (!assetFileName.isNullOrEmpty()) {
            // 优先加载asset中的文件
            loadAssetFile(assetFileName)
        } else if (!urlToLoad.isNullOrEmpty()) {
            // 如果没有asset文件，则加载URL
            webView.loadUrl(urlToLoad)
        }
    }
    
    private fun loadAssetFile(fileName: String) {
        try {
            // Reads the whole asset as one string with the default charset. The assets base URL
            // lets relative links and images in the HTML resolve inside the assets folder.
            val inputStream = assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val htmlContent = reader.readText()
            reader.close()
            
            // 加载HTML内容到WebView
            webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null)
        } catch (e: Exception) {
            // Any failure, such as a missing asset, shows a short error page naming the file; the
            // URL extra is not tried.
            e.printStackTrace()
            // 如果asset文件加载失败，显示错误信息
            webView.loadData("<html><body><p>无法加载文件: $fileName</p></body></html>", "text/html", "UTF-8")
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView history, so pages reached through links are popped before
        // the activity closes.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate finishes the activity directly, skipping the
            // WebView history.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
