/*
 * Decides for each navigation in WebViewFragment's view whether the view follows the link itself.
 * Any address starting with "http" (so https too) returns false and loads in the view. Any other
 * address goes to the system as an ACTION_VIEW intent.
 */
package com.dorrelia.android.FCFragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewFragment's page client: web addresses load in the fragment's view, other schemes (a shop
 * app's links) go to the app that handles them.
 */
public class InitDelayTask2 extends WebViewClient {
    public final WebViewFragment fragment;

    public InitDelayTask2(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app for this link: stay on the page
        }
        // True even when no app took the link, so the WebView never tries to load a non-web scheme
        // itself.
        return true;
    }
}
