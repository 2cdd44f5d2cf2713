/*
 * Shows one bundled HTML document in a WebView, chosen by the intent's "TYPE" extra, and sets the
 * title to match. "MemberServicesAgreement" loads the terms-of-service asset. "PrivacyPolicy"
 * loads the Chinese or English privacy-policy asset, depending on the app's language code. Any
 * other TYPE value loads nothing and leaves the title as inflated.
 */
package com.dorrelia.android.runcambf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LocaleUtils;

public class MemberServicesActivity extends AppCompatActivity {

    private WebView webView;
    private LinearLayout backButton;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(getColor(2131100193));
        setContentView(2131493410);


        titleView = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        String type = intent.getStringExtra("TYPE");

        backButton = (LinearLayout) findViewById(R.id.return_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        // JavaScript, automatic window opening, multiple windows and DOM storage are enabled, and
        // images load automatically, for the pages loaded below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);


        // Mode 1 never allows mixed content, so http resources do not load inside https pages.
        webView.getSettings().setMixedContentMode(1);


        // Setting a plain WebViewClient makes link navigation load inside this WebView instead of
        // being passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        if(type.equals("MemberServicesAgreement")){
            titleView.setText(getString(2131820868));
            webView.loadUrl("file:///android_asset/AcmeTermsofService.html");
        } else if (type.equals("PrivacyPolicy")){
            titleView.setText(getString(2131820796));
            String currentLanguage = LocaleUtils.getLanguageCode(this);
            // Only the exact code "chs" selects the Chinese file; every other language code gets
            // the English one.
            if (currentLanguage.equals("chs")) {
                webView.loadUrl("file:///android_asset/PrivacyPolicyCN.html");
            } else {
                webView.loadUrl("file:///android_asset/PrivacyPolicyEN.html");
            }
        }
    }
}
