/*
 * Binds BackupDetailFragment's text view and three button fields to views in its inflated layout,
 * and clears them again on unbind. The constructor looks up each view by resource id and casts it
 * to TextView; unbind may run only once.
 */
package com.dorrelia.android.AccountManagement;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class BackupDetailFragment_ViewBinding implements Unbinder {
    private BackupDetailFragment target;

    @UiThread
    public BackupDetailFragment_ViewBinding(BackupDetailFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is not a TextView.
        target.cli_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cli_view, "field 'cli_view'", TextView.class);
        // The layout ids (apply_btn, share_btn, delete_btn) differ from the field names; onClick
        // switches on these ids.
        target.backup_apply_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'backup_apply_btn'", TextView.class);
        target.backup_share_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'backup_share_btn'", TextView.class);
        target.backup_delete_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'backup_delete_btn'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BackupDetailFragment target = this.target;
        // A second unbind throws, so the fragment's onDestroy must call it only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cli_view = null;
        target.backup_apply_btn = null;
        target.backup_share_btn = null;
        target.backup_delete_btn = null;
    }
}
