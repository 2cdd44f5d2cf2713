/*
 * Measures the grid with a huge AT_MOST height so it takes the full height of all its rows,
 * suiting placement inside a scrolling parent.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGrideView extends GridView {

    public MyGrideView(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
