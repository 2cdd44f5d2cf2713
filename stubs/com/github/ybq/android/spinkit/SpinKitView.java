// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, not served here):
// an indeterminate spinner whose colour can be set.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        // Unlike the library, the style and colour attributes are not read here.
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
