/*
 * Connects EMUFReceiverFragment to the views of an already inflated layout, and later cuts that
 * connection. The constructor looks up each view by integer id under the given root and stores it
 * in a field of the fragment. unbind sets those same fields to null and forgets the fragment. The
 * shared target field ties the two steps together, so they must run in order: construct once, then
 * unbind once, because a second unbind throws.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import view.ReceiverRateView;
import view.SnappingStepper;

/**
 * Implements Butter Knife's Unbinder, so the holder of this object can undo the view binding
 * without knowing about any of the fragment's fields.
 */
public class EMUFReceiverFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from the constructor until the first unbind. After that, null marks the
     * bindings as cleared, and unbind checks for it.
     */
    private EMUFReceiverFragment target;

    /**
     * Looks up every view with the source view as the search root, so source must contain all
     * these ids. If any id is missing, or its view has the wrong class, the call throws
     * IllegalStateException and the constructor stops. Fields assigned before that point stay set,
     * and no Unbinder is returned.
     */
    public EMUFReceiverFragment_ViewBinding(EMUFReceiverFragment target, View source) {
        // The target is stored before any lookup, but it only becomes reachable if all the lookups
        // below succeed.
        this.target = target;
        // The quoted text is only used in the error message when the lookup fails. For example, a
        // missing view here would be reported as field 'refreshBtn'.
        target.refreshBtn = Utils.findRequiredViewAsType(source, 2131299151, "field 'refreshBtn'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, 2131299361, "field 'saveBtn'", TextView.class);
        target.receiverLl = Utils.findRequiredViewAsType(source, 2131299135, "field 'receiverLl'", LinearLayout.class);
        // Spinner lookups check the view's runtime class. A layout view that is not a Spinner, or
        // a subclass of one, fails here instead of at a later cast in the fragment.
        target.spinnerChannelMap = Utils.findRequiredViewAsType(source, 2131299701, "field 'spinnerChannelMap'", Spinner.class);
        target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, 2131299773, "field 'spinnerRssiChannel'", Spinner.class);
        target.channelMapValue = Utils.findRequiredViewAsType(source, 2131296914, "field 'channelMapValue'", EditText.class);
        target.stickLowView = Utils.findRequiredViewAsType(source, 2131299856, "field 'stickLowView'", LinearLayout.class);
        target.stickCenterView = Utils.findRequiredViewAsType(source, 2131299852, "field 'stickCenterView'", LinearLayout.class);
        target.stickHighView = Utils.findRequiredViewAsType(source, 2131299854, "field 'stickHighView'", LinearLayout.class);
        // The type check is against SnappingStepper from the view package, so the layout must
        // declare that class or a subclass at this id.
        target.stickLowThresholdStepper = Utils.findRequiredViewAsType(source, 2131299855, "field 'stickLowThresholdStepper'", SnappingStepper.class);
        target.stickCenterStepper = Utils.findRequiredViewAsType(source, 2131299851, "field 'stickCenterStepper'", SnappingStepper.class);
        target.stickHighThresholdStepper = Utils.findRequiredViewAsType(source, 2131299853, "field 'stickHighThresholdStepper'", SnappingStepper.class);
        target.rcDeadbandView = Utils.findRequiredViewAsType(source, 2131299101, "field 'rcDeadbandView'", LinearLayout.class);
        target.yawDeadbandView = Utils.findRequiredViewAsType(source, 2131300276, "field 'yawDeadbandView'", LinearLayout.class);
        target.threedThrottleDeadbandView = Utils.findRequiredViewAsType(source, 2131299957, "field 'threedThrottleDeadbandView'", LinearLayout.class);
        target.rcDeadbandStepper = Utils.findRequiredViewAsType(source, 2131299100, "field 'rcDeadbandStepper'", SnappingStepper.class);
        target.yawDeadbandStepper = Utils.findRequiredViewAsType(source, 2131300275, "field 'yawDeadbandStepper'", SnappingStepper.class);
        target.threedThrottleDeadbandStepper = Utils.findRequiredViewAsType(source, 2131299956, "field 'threedThrottleDeadbandStepper'", SnappingStepper.class);
        target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, 2131299769, "field 'spinnerRefreshRate'", Spinner.class);
        // This field needs the custom ReceiverRateView class, so a plain View at this id would
        // fail the type check.
        target.mReceiverRateView = Utils.findRequiredViewAsType(source, 2131298309, "field 'mReceiverRateView'", ReceiverRateView.class);
        target.smoothing_type_view = Utils.findRequiredViewAsType(source, 2131299599, "field 'smoothing_type_view'", LinearLayout.class);
        target.channels_smoothed_view = Utils.findRequiredViewAsType(source, 2131296920, "field 'channels_smoothed_view'", LinearLayout.class);
        // findRequiredView does no type check and returns a plain View. That is enough for a field
        // that only needs View behaviour, but the view must still exist under source.
        target.filter_fun_line = Utils.findRequiredView(source, 2131297627, "field 'filter_fun_line'");
        target.spinner_smoothing_type = Utils.findRequiredViewAsType(source, 2131299791, "field 'spinner_smoothing_type'", Spinner.class);
        target.spinner_channels_smoothed = Utils.findRequiredViewAsType(source, 2131299702, "field 'spinner_channels_smoothed'", Spinner.class);
        target.interpolation_view = Utils.findRequiredViewAsType(source, 2131298029, "field 'interpolation_view'", LinearLayout.class);
        target.rcInterpolationView = Utils.findRequiredViewAsType(source, 2131299112, "field 'rcInterpolationView'", LinearLayout.class);
        // As with the line above, only the view's presence is checked here, not its class.
        target.rcInterpolationIntervalView = Utils.findRequiredView(source, 2131299111, "field 'rcInterpolationIntervalView'");
        target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, 2131299764, "field 'spinnerRcInterpolation'", Spinner.class);
        target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, 2131299110, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
        target.filter_view = Utils.findRequiredViewAsType(source, 2131297630, "field 'filter_view'", LinearLayout.class);
        target.spinner_input_cutoff_type = Utils.findRequiredViewAsType(source, 2131299735, "field 'spinner_input_cutoff_type'", Spinner.class);
        target.input_cutoff_frequency_view = Utils.findRequiredViewAsType(source, 2131298008, "field 'input_cutoff_frequency_view'", LinearLayout.class);
        target.input_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131298007, "field 'input_cutoff_frequency_stepper'", SnappingStepper.class);
        target.spinner_input_filter_type = Utils.findRequiredViewAsType(source, 2131299736, "field 'spinner_input_filter_type'", Spinner.class);
        target.spinner_derivative_cutoff_type = Utils.findRequiredViewAsType(source, 2131299708, "field 'spinner_derivative_cutoff_type'", Spinner.class);
        target.derivative_cutoff_frequency_view = Utils.findRequiredViewAsType(source, 2131297275, "field 'derivative_cutoff_frequency_view'", LinearLayout.class);
        target.derivative_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131297274, "field 'derivative_cutoff_frequency_stepper'", SnappingStepper.class);
        target.spinner_derivative_filter_type = Utils.findRequiredViewAsType(source, 2131299709, "field 'spinner_derivative_filter_type'", Spinner.class);
        target.ReceiverBasicHelp = Utils.findRequiredViewAsType(source, 2131296337, "field 'ReceiverBasicHelp'", ImageView.class);
        target.ReceiverSmoothingHelp = Utils.findRequiredViewAsType(source, 2131296338, "field 'ReceiverSmoothingHelp'", ImageView.class);
        // This is the last lookup. Each field assigned in this constructor has a matching null
        // assignment in unbind, so a new binding needs a line in both places.
        target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131299882, "field 'surfaceviewFl'", FrameLayout.class);
    }

    /**
     * Can be called only once per instance. It releases the fragment's references to its views and
     * this object's reference to the fragment.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        EMUFReceiverFragment target = this.target;
        // The guard makes a repeated call fail loudly with IllegalStateException instead of
        // silently nulling fields that may belong to a newer binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This.target is cleared before the fields, through the local copy, so a second unbind
        // hits the guard. This object also stops holding the fragment, even if the fields below
        // are rebound later.
        this.target = null;
        // Nulling each field drops the fragment's hold on its views. This lets them be reclaimed
        // while the fragment object itself stays alive.
        target.refreshBtn = null;
        target.saveBtn = null;
        target.receiverLl = null;
        target.spinnerChannelMap = null;
        target.spinnerRssiChannel = null;
        target.channelMapValue = null;
        target.stickLowView = null;
        target.stickCenterView = null;
        target.stickHighView = null;
        target.stickLowThresholdStepper = null;
        target.stickCenterStepper = null;
        target.stickHighThresholdStepper = null;
        target.rcDeadbandView = null;
        target.yawDeadbandView = null;
        target.threedThrottleDeadbandView = null;
        target.rcDeadbandStepper = null;
        target.yawDeadbandStepper = null;
        target.threedThrottleDeadbandStepper = null;
        target.spinnerRefreshRate = null;
        target.mReceiverRateView = null;
        target.smoothing_type_view = null;
        target.channels_smoothed_view = null;
        target.filter_fun_line = null;
        target.spinner_smoothing_type = null;
        target.spinner_channels_smoothed = null;
        target.interpolation_view = null;
        target.rcInterpolationView = null;
        target.rcInterpolationIntervalView = null;
        target.spinnerRcInterpolation = null;
        target.rcInterpolationIntervalStepper = null;
        target.filter_view = null;
        target.spinner_input_cutoff_type = null;
        target.input_cutoff_frequency_view = null;
        target.input_cutoff_frequency_stepper = null;
        target.spinner_input_filter_type = null;
        target.spinner_derivative_cutoff_type = null;
        target.derivative_cutoff_frequency_view = null;
        target.derivative_cutoff_frequency_stepper = null;
        target.spinner_derivative_filter_type = null;
        target.ReceiverBasicHelp = null;
        target.ReceiverSmoothingHelp = null;
        // This is the last field cleared. The list matches the constructor's assignments one for
        // one, so nothing bound there is left pointing at a view.
        target.surfaceviewFl = null;
    }
}
