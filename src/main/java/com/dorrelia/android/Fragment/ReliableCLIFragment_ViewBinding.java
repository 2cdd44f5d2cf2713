/*
 * Puts seven views from ReliableCLIFragment's layout into its fields and takes them out again.
 * ButterKnife.bind in onCreateView builds this binding, and onDestroy calls unbind. Each lookup
 * throws when its id is missing or the view has another class.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class ReliableCLIFragment_ViewBinding implements Unbinder {
  public ReliableCLIFragment target;

  public ReliableCLIFragment_ViewBinding(ReliableCLIFragment target, View source) {
    this.target = target;

    target.hintContentTv = Utils.findRequiredViewAsType(source, R.id.hintContentTv, "field 'hintContentTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.showContent = Utils.findRequiredViewAsType(source, R.id.showContent, "field 'showContent'", TextView.class);
    // progressLine is looked up under the id progress_line.
    target.progressLine = Utils.findRequiredViewAsType(source, R.id.progress_line, "field 'progressLine'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'copyBtn'", ImageView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.mSearchTv, "field 'mSearchTv'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    ReliableCLIFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the null checks in the fragment and in OutputPoller skip work
    // that arrives after unbind.
    target.hintContentTv = null;
    target.mScrollView = null;
    target.showContent = null;
    target.progressLine = null;
    target.sendBtn = null;
    target.copyBtn = null;
    target.mSearchTv = null;
  }
}
