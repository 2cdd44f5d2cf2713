/*
 * Assigns the ten bound fields of ThanksActivity when ButterKnife.bind constructs it and nulls
 * them on unbind. The fields are the eight link rows, the return row and the title. Some lookups
 * use R.id constants and others raw numeric ids, and both are matched the same way against the
 * view tree.
 */
package com.dorrelia.android.runcambf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ThanksActivity_ViewBinding implements Unbinder {
  /**
   * This is cleared on the first unbind so that a second call can be detected.
   */
  private ThanksActivity target;

  public ThanksActivity_ViewBinding(ThanksActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException quoting the field
    // description, so a row removed from the layout makes bind fail in onCreate.
    target.pelritra_github = Utils.findRequiredViewAsType(source, 2131296720, "field 'pelritra_github'", LinearLayout.class);
    target.pelritra_patreon = Utils.findRequiredViewAsType(source, R.id.pelritra_patreon, "field 'pelritra_patreon'", LinearLayout.class);
    target.inavflight_github = Utils.findRequiredViewAsType(source, R.id.inavflight_github, "field 'inavflight_github'", LinearLayout.class);
    target.inavflight_patreon = Utils.findRequiredViewAsType(source, 2131297992, "field 'inavflight_patreon'", LinearLayout.class);
    target.emuflight_github = Utils.findRequiredViewAsType(source, R.id.emuflight_github, "field 'emuflight_github'", LinearLayout.class);
    target.emuflight_patreon = Utils.findRequiredViewAsType(source, R.id.emuflight_patreon, "field 'emuflight_patreon'", LinearLayout.class);
    target.expresslrs_github = Utils.findRequiredViewAsType(source, 2131297541, "field 'expresslrs_github'", LinearLayout.class);
    target.expresslrs_opencollective = Utils.findRequiredViewAsType(source, 2131297542, "field 'expresslrs_opencollective'", LinearLayout.class);
    target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, 2131300049, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ThanksActivity target = this.target;
    // The throw marks a double unbind; the check depends on target having been nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree, so setupListeners must
    // not run after this point.
    target.pelritra_github = null;
    target.pelritra_patreon = null;
    target.inavflight_github = null;
    target.inavflight_patreon = null;
    target.emuflight_github = null;
    target.emuflight_patreon = null;
    target.expresslrs_github = null;
    target.expresslrs_opencollective = null;
    target.return_btn = null;
    target.txt_title = null;
  }
}
