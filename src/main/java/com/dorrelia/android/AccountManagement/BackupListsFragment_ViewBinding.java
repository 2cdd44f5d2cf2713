/*
 * Binds BackupListsFragment's empty-state layout, swipe-refresh container and list view to views
 * in its inflated layout, and clears them on unbind. Each view is looked up by resource id and
 * cast to its declared type; unbind may run only once.
 */
package com.dorrelia.android.AccountManagement;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class BackupListsFragment_ViewBinding implements Unbinder {
    private BackupListsFragment target;

    @UiThread
    public BackupListsFragment_ViewBinding(BackupListsFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or its view is not a LinearLayout.
        target.no_data_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
        target.refresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.backup_listview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.backup_listview, "field 'backup_listview'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BackupListsFragment target = this.target;
        // A second unbind throws, so the fragment must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so they no longer point at views from the
        // destroyed layout.
        target.no_data_view = null;
        target.refresh = null;
        target.backup_listview = null;
    }
}
