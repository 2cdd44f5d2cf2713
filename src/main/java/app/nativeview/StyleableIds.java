package app.nativeview;

import com.dorrelia.android.runcambf.R;

/** The attribute sets the custom views in view/ read, by position (res/values/attrs_views.xml). */
public final class StyleableIds {
    public static final int[] snappingFloatStepper = R.styleable.SnappingFloatStepper;
    public static final int[] seatTable = R.styleable.InavSeatTable;
    public static final int[] customOsdElementDropdownBox = R.styleable.CustomOSDElementDropdownBox;

    private StyleableIds() {
    }
}
