/*
 * Binds the fragment's save button and list view from the inflated layout, and clears both fields
 * on unbind.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class INAVAdjustmentsFragment_ViewBinding implements Unbinder {
	private INAVAdjustmentsFragment target;

	public INAVAdjustmentsFragment_ViewBinding(INAVAdjustmentsFragment target, View source) {
		this.target = target;

		// Required lookups throw if the view is missing or has another type.
		target.save_btn = Utils.findRequiredViewAsType(source, 2131233675, "field 'save_btn'", TextView.class);
		target.adjustments_lv = Utils.findRequiredViewAsType(source, 2131230969, "field 'adjustments_lv'", ListView.class);
	}

	@Override
	public void unbind() {
		INAVAdjustmentsFragment target = this.target;
		// A second unbind throws, because the first call clears the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.save_btn = null;
		target.adjustments_lv = null;
	}
}
