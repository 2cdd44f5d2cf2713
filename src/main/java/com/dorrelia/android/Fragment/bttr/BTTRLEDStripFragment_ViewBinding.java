/*
 * Binds the views of an LED strip screen to the fields of a BTTRLEDStripFragment, and later
 * releases them, as a ButterKnife Unbinder. The constructor looks up each view below the given
 * source view and stores it straight into the fragment's fields. So it must run after the
 * fragment's layout is inflated and before any code reads those fields. unbind() reverses this by
 * setting every field it filled back to null, and it may run only once per binding.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.SeatTable;

public class BTTRLEDStripFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only from construction until unbind(); a null value here is what marks
     * the binding as released.
     */
    private BTTRLEDStripFragment target;

    /**
     * Takes the fragment to fill and the root of its inflated layout. Every lookup searches only
     * below source, so source must be the view that contains all the ids used here.
     */
    public BTTRLEDStripFragment_ViewBinding(BTTRLEDStripFragment target, View source) {
        this.target = target;

        // Each lookup goes through ButterKnife's findRequiredViewAsType, which throws
        // IllegalStateException naming the quoted field when the id is not found under source or
        // the view has another type. A layout missing any of these views therefore fails here at
        // bind time rather than later with a NullPointerException.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.ledViewer = Utils.findRequiredViewAsType(source, 2131298149, "field 'ledViewer'", LinearLayout.class);
        // The view is cast to the SeatTable class, so the layout element behind this id has to be
        // that custom view or a subclass of it.
        target.mSeatTable = Utils.findRequiredViewAsType(source, 2131298312, "field 'mSeatTable'", SeatTable.class);
        target.top_btn_ll = Utils.findRequiredViewAsType(source, 2131300010, "field 'top_btn_ll'", LinearLayout.class);
        target.wireOrderingModeBtn = Utils.findRequiredViewAsType(source, R.id.wireOrderingModeBtn, "field 'wireOrderingModeBtn'", TextView.class);
        target.clearSelectedBtn = Utils.findRequiredViewAsType(source, 2131296996, "field 'clearSelectedBtn'", TextView.class);
        target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clearAllBtn, "field 'clearAllBtn'", TextView.class);
        target.orientationColorBtn = Utils.findRequiredViewAsType(source, R.id.orientationColorBtn, "field 'orientationColorBtn'", TextView.class);
        // Spinners are bound as the platform Spinner type; their adapters and listeners are not
        // set here.
        target.spinnerFunction = Utils.findRequiredViewAsType(source, 2131299720, "field 'spinnerFunction'", Spinner.class);
        target.colorModifierRl = Utils.findRequiredViewAsType(source, 2131297046, "field 'colorModifierRl'", RelativeLayout.class);
        // The toggles from here on are SwitchButton widgets from the com.suke.widget library, not
        // platform switches. The matching fragment fields must be SwitchButton or a supertype of
        // it, or the assignment does not compile.
        target.modifierAuxSwitch = Utils.findRequiredViewAsType(source, 2131298469, "field 'modifierAuxSwitch'", SwitchButton.class);
        target.modifierAuxSpinner = Utils.findRequiredViewAsType(source, 2131298468, "field 'modifierAuxSpinner'", Spinner.class);
        target.larsonScannerSwitch = Utils.findRequiredViewAsType(source, 2131298094, "field 'larsonScannerSwitch'", SwitchButton.class);
        target.blinkAlwaysSwitch = Utils.findRequiredViewAsType(source, 2131296748, "field 'blinkAlwaysSwitch'", SwitchButton.class);
        target.landingBlinkSwitch = Utils.findRequiredViewAsType(source, 2131298089, "field 'landingBlinkSwitch'", SwitchButton.class);
        target.landingBlinkTv = Utils.findRequiredViewAsType(source, 2131298090, "field 'landingBlinkTv'", TextView.class);
        // Each of warnings, indicator and vtx gets both its LinearLayout row and its SwitchButton,
        // giving the fragment separate handles to the row and to the toggle.
        target.overlayLl = Utils.findRequiredViewAsType(source, 2131298839, "field 'overlayLl'", LinearLayout.class);
        target.warningsLl = Utils.findRequiredViewAsType(source, 2131300228, "field 'warningsLl'", LinearLayout.class);
        target.warningsSwitch = Utils.findRequiredViewAsType(source, 2131300229, "field 'warningsSwitch'", SwitchButton.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, 2131297995, "field 'indicatorLl'", LinearLayout.class);
        target.indicatorSwitch = Utils.findRequiredViewAsType(source, 2131297996, "field 'indicatorSwitch'", SwitchButton.class);
        target.vtxLl = Utils.findRequiredViewAsType(source, 2131300203, "field 'vtxLl'", LinearLayout.class);
        target.vtxSwitch = Utils.findRequiredViewAsType(source, 2131300209, "field 'vtxSwitch'", SwitchButton.class);
        // The mode color block is bound as a title, a container and a spinner. After them come six
        // pairs in which each llColor* LinearLayout precedes the color* TextView with the same
        // suffix (N, E, S, W, U, D).
        target.modeColorsTitle = Utils.findRequiredViewAsType(source, 2131298453, "field 'modeColorsTitle'", TextView.class);
        target.modeColorsLl = Utils.findRequiredViewAsType(source, 2131298450, "field 'modeColorsLl'", LinearLayout.class);
        target.modeColorsSpinner = Utils.findRequiredViewAsType(source, 2131298451, "field 'modeColorsSpinner'", Spinner.class);
        target.llColorN = Utils.findRequiredViewAsType(source, R.id.llColorN, "field 'llColorN'", LinearLayout.class);
        target.colorN = Utils.findRequiredViewAsType(source, 2131297048, "field 'colorN'", TextView.class);
        target.llColorE = Utils.findRequiredViewAsType(source, R.id.llColorE, "field 'llColorE'", LinearLayout.class);
        target.colorE = Utils.findRequiredViewAsType(source, 2131297042, "field 'colorE'", TextView.class);
        target.llColorS = Utils.findRequiredViewAsType(source, R.id.llColorS, "field 'llColorS'", LinearLayout.class);
        target.colorS = Utils.findRequiredViewAsType(source, 2131297049, "field 'colorS'", TextView.class);
        target.llColorW = Utils.findRequiredViewAsType(source, R.id.llColorW, "field 'llColorW'", LinearLayout.class);
        target.colorW = Utils.findRequiredViewAsType(source, 2131297055, "field 'colorW'", TextView.class);
        target.llColorU = Utils.findRequiredViewAsType(source, R.id.llColorU, "field 'llColorU'", LinearLayout.class);
        target.colorU = Utils.findRequiredViewAsType(source, 2131297054, "field 'colorU'", TextView.class);
        target.llColorD = Utils.findRequiredViewAsType(source, R.id.llColorD, "field 'llColorD'", LinearLayout.class);
        target.colorD = Utils.findRequiredViewAsType(source, 2131297040, "field 'colorD'", TextView.class);
        // The special colors block repeats the same pattern: a title and a container, then one
        // LinearLayout and one TextView for each of the six named states down to GpsLocked.
        target.specialColorsTitle = Utils.findRequiredViewAsType(source, 2131299636, "field 'specialColorsTitle'", TextView.class);
        target.specialColorsLl = Utils.findRequiredViewAsType(source, 2131299635, "field 'specialColorsLl'", LinearLayout.class);
        target.llColorDisarmed = Utils.findRequiredViewAsType(source, R.id.llColorDisarmed, "field 'llColorDisarmed'", LinearLayout.class);
        target.colorDisarmed = Utils.findRequiredViewAsType(source, 2131297041, "field 'colorDisarmed'", TextView.class);
        target.llColorArmed = Utils.findRequiredViewAsType(source, R.id.llColorArmed, "field 'llColorArmed'", LinearLayout.class);
        target.colorArmed = Utils.findRequiredViewAsType(source, 2131297038, "field 'colorArmed'", TextView.class);
        target.llColorAnimation = Utils.findRequiredViewAsType(source, R.id.llColorAnimation, "field 'llColorAnimation'", LinearLayout.class);
        target.colorAnimation = Utils.findRequiredViewAsType(source, 2131297037, "field 'colorAnimation'", TextView.class);
        target.llColorBlinkBackground = Utils.findRequiredViewAsType(source, R.id.llColorBlinkBackground, "field 'llColorBlinkBackground'", LinearLayout.class);
        target.colorBlinkBackground = Utils.findRequiredViewAsType(source, 2131297039, "field 'colorBlinkBackground'", TextView.class);
        target.llColorGpsNoSats = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoSats, "field 'llColorGpsNoSats'", LinearLayout.class);
        target.colorGpsNoSats = Utils.findRequiredViewAsType(source, 2131297045, "field 'colorGpsNoSats'", TextView.class);
        target.llColorGpsNoLock = Utils.findRequiredViewAsType(source, R.id.llColorGpsNoLock, "field 'llColorGpsNoLock'", LinearLayout.class);
        target.colorGpsNoLock = Utils.findRequiredViewAsType(source, 2131297044, "field 'colorGpsNoLock'", TextView.class);
        target.llColorGpsLocked = Utils.findRequiredViewAsType(source, R.id.llColorGpsLocked, "field 'llColorGpsLocked'", LinearLayout.class);
        target.colorGpsLocked = Utils.findRequiredViewAsType(source, 2131297043, "field 'colorGpsLocked'", TextView.class);
    }

    /**
     * Releases the binding: the fragment object stays, but it loses every view reference set in
     * the constructor, and a second call throws instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        // Reads target into a local so the field can be cleared first while the fragment's fields
        // are still nulled through the local.
        BTTRLEDStripFragment target = this.target;
        // A null target means unbind() already ran on this binding; the exception makes a double
        // release visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This nulling list mirrors the constructor one for one. A field added to the constructor
        // without a matching line here would keep its view after unbinding.
        target.saveBtn = null;
        target.ledViewer = null;
        target.mSeatTable = null;
        target.top_btn_ll = null;
        target.wireOrderingModeBtn = null;
        target.clearSelectedBtn = null;
        target.clearAllBtn = null;
        target.orientationColorBtn = null;
        target.spinnerFunction = null;
        target.colorModifierRl = null;
        target.modifierAuxSwitch = null;
        target.modifierAuxSpinner = null;
        target.larsonScannerSwitch = null;
        target.blinkAlwaysSwitch = null;
        target.landingBlinkSwitch = null;
        target.landingBlinkTv = null;
        target.overlayLl = null;
        target.warningsLl = null;
        target.warningsSwitch = null;
        target.indicatorLl = null;
        target.indicatorSwitch = null;
        target.vtxLl = null;
        target.vtxSwitch = null;
        target.modeColorsTitle = null;
        target.modeColorsLl = null;
        target.modeColorsSpinner = null;
        target.llColorN = null;
        target.colorN = null;
        target.llColorE = null;
        target.colorE = null;
        target.llColorS = null;
        target.colorS = null;
        target.llColorW = null;
        target.colorW = null;
        target.llColorU = null;
        target.colorU = null;
        target.llColorD = null;
        target.colorD = null;
        target.specialColorsTitle = null;
        target.specialColorsLl = null;
        target.llColorDisarmed = null;
        target.colorDisarmed = null;
        target.llColorArmed = null;
        target.colorArmed = null;
        target.llColorAnimation = null;
        target.colorAnimation = null;
        target.llColorBlinkBackground = null;
        target.colorBlinkBackground = null;
        target.llColorGpsNoSats = null;
        target.colorGpsNoSats = null;
        target.llColorGpsNoLock = null;
        target.colorGpsNoLock = null;
        target.llColorGpsLocked = null;
        target.colorGpsLocked = null;
    }
}
