package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the CLI fragment's view fields from its layout. Field names differ from some ids, such as
 * search to mSearchTv, so the quoted name in each message is the field, not the id.
 */
public class CLIFragment_ViewBinding implements Unbinder {
  private CLIFragment target;

  /**
   * Every field bound here must also be cleared in unbind, and the layout must contain each id
   * with a matching view type.
   */
  public CLIFragment_ViewBinding(CLIFragment target, View source) {
    this.target = target;

    target.hintContentTv = ViewFinder.findViewAsType(source, R.id.hintContent, "field 'hintContentTv'", TextView.class);
    target.defaultConfigHelp = ViewFinder.findViewAsType(source, R.id.defaultConfigHelp, "field 'defaultConfigHelp'", TextView.class);
    target.default_config_expandable = ViewFinder.findViewAsType(source, R.id.default_config_expandable, "field 'default_config_expandable'", ExpandableLayout.class);
    target.default_config_name = ViewFinder.findViewAsType(source, R.id.default_config_name, "field 'default_config_name'", TextView.class);
    target.default_config_size = ViewFinder.findViewAsType(source, R.id.default_config_size, "field 'default_config_size'", TextView.class);
    target.default_config_update_time = ViewFinder.findViewAsType(source, R.id.default_config_update_time, "field 'default_config_update_time'", TextView.class);
    target.default_config_apply = ViewFinder.findViewAsType(source, R.id.default_config_apply, "field 'default_config_apply'", RelativeLayout.class);
    target.mScrollView = ViewFinder.findViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.showContent = ViewFinder.findViewAsType(source, R.id.showContent, "field 'showContent'", TextView.class);
    target.progressLine = ViewFinder.findViewAsType(source, R.id.progressLine, "field 'progressLine'", ImageView.class);
    target.sendBtn = ViewFinder.findViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
    target.cli_hint_expandable = ViewFinder.findViewAsType(source, R.id.cli_hint_expandable, "field 'cli_hint_expandable'", ExpandableLayout.class);
    target.mSearchTv = ViewFinder.findViewAsType(source, R.id.search, "field 'mSearchTv'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    CLIFragment target = this.target;
    // Calling unbind a second time throws, so the fragment must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding counts as released even if a later line fails.
    this.target = null;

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
