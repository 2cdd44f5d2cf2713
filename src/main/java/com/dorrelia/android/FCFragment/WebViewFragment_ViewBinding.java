/*
 * Binds WebViewFragment's WebView and SpinKitView loading indicator to their layout ids when
 * ButterKnife.bind constructs it, and clears both in unbind, which throws if called a second time.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mloading = Utils.findRequiredViewAsType(source, R.id.mloading, "field 'mloading'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mWebView is what makes handleBackPress return false once the fragment is destroyed.
    target.mWebView = null;
    target.mloading = null;
  }
}
