/*
 * Hosts an in-app web page: onCreateView binds the WebView, sets page mode 1 on MainActivity and
 * calls setupWebView, which enables scripting, DOM storage and image loading and loads one of two
 * fixed addresses chosen by the app's language code. handleBackPress lets a caller step back
 * through the page history before leaving the fragment.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.util.LocaleUtils;

public class WebViewFragment extends Fragment {
    Context activity;
    MainActivity mainActivity;
    private Unbinder unbinder;

    WebView mWebView;
    SpinKitView mloading;

    /**
     * Returns true when the WebView consumed the back press by going to a previous page, and false
     * when there is no history or the view is already unbound, as after onDestroy.
     */
    public boolean handleBackPress() {
        if(mWebView!=null&&mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }else {
            return false;
        }
    }

    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API level 21; on those devices it keeps pages
        // loaded over HTTPS from loading HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new InitDelayTask2(this));
        // Only the language code chs selects the first address; every other code loads the second.
        if(LocaleUtils.getLanguageCode(activity).equals("chs")) {
            mWebView.loadUrl("https://market.m.taobao.com/app/tb-source-app/shop-auction/pages/auction?sellerId=SELLER_ID&shopId=SHOP_ID&spm=a2141.7666909.cat.1495643393&from=category&catmap=1495643393");
        }else {
            mWebView.loadUrl("https://www.drone-shop.example/products/");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        mainActivity = (MainActivity) activity;
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_webview, null);
        unbinder = ButterKnife.bind(this, view);
        // Page mode 1 differs from the 0 set by SettingsFragment and ThanksFragment.
        mainActivity.setPageMode(1);
        setupWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
