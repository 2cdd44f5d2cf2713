/*
 * Binds ThanksFragment's six row fields to their layout ids when ButterKnife.bind constructs it,
 * and, as the returned Unbinder, sets them back to null in unbind. Each lookup is required, so a
 * missing id or a view that is not a LinearLayout makes binding throw IllegalStateException.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class ThanksFragment_ViewBinding implements Unbinder {
  private ThanksFragment target;

  public ThanksFragment_ViewBinding(ThanksFragment target, View source) {
    this.target = target;

    target.pelritra_github = Utils.findRequiredViewAsType(source, R.id.pelritra_github, "field 'pelritra_github'", LinearLayout.class);
    target.pelritra_patreon = Utils.findRequiredViewAsType(source, R.id.pelritra_patreon, "field 'pelritra_patreon'", LinearLayout.class);
    target.inavflight_github = Utils.findRequiredViewAsType(source, R.id.inavflight_github, "field 'inavflight_github'", LinearLayout.class);
    target.inavflight_patreon = Utils.findRequiredViewAsType(source, R.id.inavflight_patreon, "field 'inavflight_patreon'", LinearLayout.class);
    target.emuflight_github = Utils.findRequiredViewAsType(source, R.id.emuflight_github, "field 'emuflight_github'", LinearLayout.class);
    target.emuflight_patreon = Utils.findRequiredViewAsType(source, R.id.emuflight_patreon, "field 'emuflight_patreon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThanksFragment target = this.target;
    // Refuses a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references so the destroyed fragment keeps no views.
    target.pelritra_github = null;
    target.pelritra_patreon = null;
    target.inavflight_github = null;
    target.inavflight_patreon = null;
    target.emuflight_github = null;
    target.emuflight_patreon = null;
  }
}
