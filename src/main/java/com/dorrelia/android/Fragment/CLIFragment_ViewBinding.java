/*
 * Connects the CLI screen's fields to its layout. The constructor finds thirteen views in source
 * by id and assigns each one, cast to its type, to the matching CLIFragment field. unbind sets
 * those same fields back to null and forgets the fragment. CLIFragment gets one from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroy, which is why its later
 * callbacks, such as the output timer, check these fields for null.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CLIFragment_ViewBinding implements Unbinder {
  private CLIFragment target;

  public CLIFragment_ViewBinding(CLIFragment target, View source) {
    this.target = target;

    // Field names and ids differ in places (hintContentTv for hintContent, mSearchTv for search,
    // mScrollView for scrollView). The quoted description names the Java field, so a failed lookup
    // points to it.
    target.hintContentTv = Utils.findRequiredViewAsType(source, R.id.hintContent, "field 'hintContentTv'", TextView.class);
    target.defaultConfigHelp = Utils.findRequiredViewAsType(source, R.id.defaultConfigHelp, "field 'defaultConfigHelp'", TextView.class);
    target.default_config_expandable = Utils.findRequiredViewAsType(source, R.id.default_config_expandable, "field 'default_config_expandable'", ExpandableLayout.class);
    target.default_config_name = Utils.findRequiredViewAsType(source, R.id.default_config_name, "field 'default_config_name'", TextView.class);
    target.default_config_size = Utils.findRequiredViewAsType(source, R.id.default_config_size, "field 'default_config_size'", TextView.class);
    target.default_config_update_time = Utils.findRequiredViewAsType(source, R.id.default_config_update_time, "field 'default_config_update_time'", TextView.class);
    target.default_config_apply = Utils.findRequiredViewAsType(source, R.id.default_config_apply, "field 'default_config_apply'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.showContent = Utils.findRequiredViewAsType(source, R.id.showContent, "field 'showContent'", TextView.class);
    target.progressLine = Utils.findRequiredViewAsType(source, R.id.progressLine, "field 'progressLine'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
    target.cli_hint_expandable = Utils.findRequiredViewAsType(source, R.id.cli_hint_expandable, "field 'cli_hint_expandable'", ExpandableLayout.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchTv'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    CLIFragment target = this.target;
    // Throws if the bindings were already cleared, so unbind runs at most once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets, any fragment code that still runs sees null views instead of detached
    // ones.
    target.hintContentTv = null;
    target.defaultConfigHelp = null;
    target.default_config_expandable = null;
    target.default_config_name = null;
    target.default_config_size = null;
    target.default_config_update_time = null;
    target.default_config_apply = null;
    target.mScrollView = null;
    target.showContent = null;
    target.progressLine = null;
    target.sendBtn = null;
    target.cli_hint_expandable = null;
    target.mSearchTv = null;
  }
}
