/*
 * Connects the fragment's view fields to an inflated layout and later clears them. The constructor
 * looks up each id in source with ButterKnife's required-view helpers, which throw if the view is
 * missing or has the wrong type, and stores it in the matching package-visible field of the
 * fragment. unbind nulls every one of those fields and the target. Since unbind throws when the
 * target is already null, it works only once per binding. The fragment's null checks rely on the
 * fields being null after unbind.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * ButterKnife.bind finds this class by the target class name plus _ViewBinding and returns the
 * instance as the Unbinder kept in the fragment.
 */
public class CLFLMainFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which marks the binding as spent.
     */
    public CLFLMainFragment target;

    public CLFLMainFragment_ViewBinding(CLFLMainFragment target, View source) {
        this.target = target;

        target.logsSv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297743, "field 'logsSv'", ScrollView.class);
        target.logsExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297742, "field 'logsExpandable'", ExpandableLayout.class);
        target.logsContent = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297741, "field 'logsContent'", LinearLayout.class);

        // Uses the untyped lookup because the field is a plain View, so no cast check is needed.
        target.rightZz = butterknife.internal.Utils.findRequiredView(source, 2131298564, "field 'rightZz'");
        target.sensorStatusExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298653, "field 'sensorStatusExpandable'", ExpandableLayout.class);
        target.leftMenuExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297623, "field 'leftMenuExpandable'", ExpandableLayout.class);
        target.leftMenuShowExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297624, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
        target.leftMenuTitleLl = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297625, "field 'leftMenuTitleLl'", LinearLayout.class);
        target.rightContentRl = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298561, "field 'rightContentRl'", RelativeLayout.class);

        target.cliIcon = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296841, "field 'cliIcon'", ImageView.class);
        target.cliTitle = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296842, "field 'cliTitle'", TextView.class);

        target.showBtn = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298706, "field 'showBtn'", LinearLayout.class);
        target.showLogBtn = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298708, "field 'showLogBtn'", RelativeLayout.class);

        target.betteryProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296623, "field 'betteryProgressBar'", ProgressBar.class);
        target.voltageTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299224, "field 'voltageTv'", TextView.class);

        target.motorArmingStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297927, "field 'motorArmingStatus'", ImageView.class);
        target.failsafeModeStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297240, "field 'failsafeModeStatus'", ImageView.class);
        target.serialLinkStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298660, "field 'serialLinkStatus'", ImageView.class);
        target.gyroStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297472, "field 'gyroStatus'", ImageView.class);
        target.gyroTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297473, "field 'gyroTv'", TextView.class);
        target.accelStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296320, "field 'accelStatus'", ImageView.class);
        target.accelTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296321, "field 'accelTv'", TextView.class);
        target.magStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297784, "field 'magStatus'", ImageView.class);
        target.magTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297785, "field 'magTv'", TextView.class);
        target.baroStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296587, "field 'baroStatus'", ImageView.class);
        target.baroTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296588, "field 'baroTv'", TextView.class);
        target.gpsStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297394, "field 'gpsStatus'", ImageView.class);
        target.gpsTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297397, "field 'gpsTv'", TextView.class);
        target.sonarStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298766, "field 'sonarStatus'", ImageView.class);
        target.sonarTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298767, "field 'sonarTv'", TextView.class);
        target.spaceStatus = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298773, "field 'spaceStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        CLFLMainFragment target = this.target;
        // A second call finds the target already null and fails here rather than nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the guard above trips even if a later line
        // throws.
        this.target = null;

        // After this the fragment's UI updates see null views and skip their work, covering
        // handler messages that arrive after destruction.
        target.logsSv = null;
        target.logsExpandable = null;
        target.logsContent = null;

        target.rightZz = null;
        target.sensorStatusExpandable = null;
        target.leftMenuExpandable = null;
        target.leftMenuShowExpandable = null;
        target.leftMenuTitleLl = null;
        target.rightContentRl = null;

        target.cliIcon = null;
        target.cliTitle = null;

        target.showBtn = null;
        target.showLogBtn = null;

        target.betteryProgressBar = null;
        target.voltageTv = null;

        target.motorArmingStatus = null;
        target.failsafeModeStatus = null;
        target.serialLinkStatus = null;
        target.gyroStatus = null;
        target.gyroTv = null;
        target.accelStatus = null;
        target.accelTv = null;
        target.magStatus = null;
        target.magTv = null;
        target.baroStatus = null;
        target.baroTv = null;
        target.gpsStatus = null;
        target.gpsTv = null;
        target.sonarStatus = null;
        target.sonarTv = null;
        target.spaceStatus = null;
    }
}
