/*
 * Wires MainFragment's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns the result straight to the
 * fragment's package-visible field. It makes nine type-checked lookups plus one plain View lookup
 * for right_zz, and a missing id makes a required lookup throw. unbind nulls the same fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class MainFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; its null state is what marks the bindings as
	 * cleared.
	 */
	private MainFragment target;


	@UiThread
	public MainFragment_ViewBinding(MainFragment target,
	                                View source) {
		this.target = target;

		target.menuContentLl = Utils.findRequiredViewAsType(source, R.id.menu_content_ll, "field 'menuContentLl'", LinearLayout.class);
		target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
		target.expandBtn = Utils.findRequiredViewAsType(source, R.id.expand_btn, "field 'expandBtn'", LinearLayout.class);
		target.welcomeBtn = Utils.findRequiredViewAsType(source, R.id.welcome_btn, "field 'welcomeBtn'", LinearLayout.class);
		target.firmwareBtn = Utils.findRequiredViewAsType(source, R.id.firmware_btn, "field 'firmwareBtn'", LinearLayout.class);
		target.welcomeIcon = Utils.findRequiredViewAsType(source, R.id.welcome_icon, "field 'welcomeIcon'", ImageView.class);
		target.firmwareIcon = Utils.findRequiredViewAsType(source, R.id.firmware_icon, "field 'firmwareIcon'", ImageView.class);
		target.welcomeTv = Utils.findRequiredViewAsType(source, R.id.welcome_tv, "field 'welcomeTv'", TextView.class);
		target.firmwareTv = Utils.findRequiredViewAsType(source, R.id.firmware_tv, "field 'firmwareTv'", TextView.class);
		// right_zz is bound as a plain View, so no type check is made for it.
		target.rightZz = Utils.findRequiredView(source, R.id.right_zz, "field 'rightZz'");
	}

	@Override
	@CallSuper
	public void unbind() {
		MainFragment target = this.target;
		// The target is read and cleared before any field is touched, so a repeated call fails at
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.menuContentLl = null;
		target.rightContentRl = null;
		target.expandBtn = null;
		target.welcomeBtn = null;
		target.firmwareBtn = null;
		target.welcomeIcon = null;
		target.firmwareIcon = null;
		target.welcomeTv = null;
		target.firmwareTv = null;
		target.rightZz = null;

	}
}
