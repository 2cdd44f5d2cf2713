/*
 * Links the I-term relax switch to its expandable section on ShareDetailShowFragment: on expands
 * the section, off collapses it.
 */
package com.dorrelia.android.AccountManagement;

import com.suke.widget.SwitchButton;

/** The I-term relax switch opens or closes its settings. */
class ItermRelaxSwitchListener implements SwitchButton.OnCheckedChangeListener {
    private final ShareDetailShowFragment fragment;

    ItermRelaxSwitchListener(ShareDetailShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // A null section makes the change a no-op, so the switch and the section can disagree
        // until the next change.
        if (fragment.iterm_relax_expandable == null) return;
        if (isChecked) {
            fragment.iterm_relax_expandable.expand();
        } else {
            fragment.iterm_relax_expandable.collapse();
        }
    }
}
