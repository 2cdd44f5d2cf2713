/*
 * One listener per brand logo, holding that logo's view and brand index. The fragment's
 * selectedBandView field remembers the single marked logo from tap to tap.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.ImageView;

import com.dorrelia.android.runcambf.R;

/** A brand's logo on the one-click page: the brand is marked and its models fill the pager. */
public class RebootCompleteTask implements View.OnClickListener {
    public final OneClickConfigurationFragment fragment;
    public final ImageView selectedImg;
    public final int index;

    public RebootCompleteTask(OneClickConfigurationFragment fragment, ImageView selectedImg, int index) {
        this.fragment = fragment;
        this.selectedImg = selectedImg;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Clears the highlight of the logo chosen before, if there is one (null on the first tap),
        // so only one logo is marked at a time.
        if (fragment.selectedBandView != null) {
            fragment.selectedBandView.setBackground(null);
        }
        fragment.selectedBandView = selectedImg;
        selectedImg.setBackgroundResource(R.drawable.modeldetails_ic_choosebrand_safe);
        // The model pager is rebuilt for this brand's index after the highlight has moved.
        fragment.setupModelPager(index);
    }
}
