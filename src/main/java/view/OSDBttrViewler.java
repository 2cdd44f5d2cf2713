/*
 * Lays each OSD element out as a white TextView at its grid cell inside this RelativeLayout and
 * lets the user drag it with a ViewDragHelper. setElements, setSize and setCurrentOsdProfile store
 * their input and then rebuild every view through refresh; place reads the cell size at that
 * moment, so positions follow the last setSize. On release, a dragged label snaps to the nearest
 * cell, the element's low ten bits are rewritten and the element is passed to whichever OSD
 * fragment hosts the preview. elements and elementViews run in parallel: index i of one belongs to
 * index i of the other.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;

import java.util.ArrayList;
import java.util.List;

import q9.ElementItem;

/**
 * OSD preview of the Butterflight and EmuFlight screens: every shown element's name at the cell of
 * its value (column bits 0-4, row bits 5-9) on a 30-column grid (13 rows for video type 2, else
 * 16), the logo when the "OSDLOGO" setting allows it. An element dragged to another cell is sent
 * through the hosting OSD screen.
 */
public class OSDBttrViewler extends RelativeLayout {
    /**
     * Fixed at 30; setSize divides the width by it.
     */
    public int columnCount = 30;
    public int rowCount = 16;
    /**
     * Pixel size of a cell until setSize derives it from the preview size.
     */
    public int cellWidth = 24;
    public int cellHeight = 36;
    public int profile;
    public Fragment fragment;
    /**
     * A raw list of ElementItem; refresh and onViewReleased cast each entry.
     */
    public List elements = new ArrayList();
    /**
     * Parallel to elements: onViewReleased maps a dragged view back to its element through
     * indexOf.
     */
    public List<View> elementViews = new ArrayList<>();
    public View logoView;
    public ViewDragHelper dragHelper;

    public OSDBttrViewler(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1F, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The logo is the only view that cannot be dragged.
                return child != logoView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the whole label inside the preview; the next callback does the same
                // vertically.
                return Math.max(0, Math.min(left, getWidth() - child.getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(0, Math.min(top, getHeight() - child.getHeight()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Snaps to the nearest cell. With a left edge of 70 px and 24 px cells,
                // round(2.92) = 3, so the label settles at x 72. The min keeps it within the last
                // column.
                int column = Math.min(Math.round(child.getLeft() / (float) cellWidth), columnCount - 1);
                int row = Math.min(Math.round(child.getTop() / (float) cellHeight), rowCount - 1);
                // settleCapturedViewAt only starts the animation; invalidate triggers the
                // computeScroll loop that moves the view.
                dragHelper.settleCapturedViewAt(column * cellWidth, row * cellHeight);
                invalidate();
                ElementItem element = (ElementItem) elements.get(elementViews.indexOf(child));
                // Keeps the bits above 9 and replaces the column (bits 0-4) and the row (bits
                // 5-9). For example, row 2, column 3 gives low bits 2 << 5 | 3 = 67.
                element.value = (element.value & ~0x03FF) | row << 5 | column;
                // If the hosting fragment is of any other type, nothing is sent and the change
                // stays local.
                if (fragment instanceof BTTROSDFragment) ((BTTROSDFragment) fragment).sendElement(element);
                if (fragment instanceof EMUFOSDFragment) ((EMUFOSDFragment) fragment).sendElementConfig(element);
            }
        });
    }

    public void setElements(Fragment fragment, List elements) {
        this.fragment = fragment;
        this.elements = elements;
        refresh();
    }

    /** width and height are the preview's pixels; the cell size follows from them. */
    public void setSize(int width, int height, int videoType) {
        // Example: a 720x576 preview with video type 2 gives 13 rows and 24x44 px cells; integer
        // division drops the remainder.
        rowCount = videoType == 2 ? 13 : 16;
        cellWidth = width / columnCount;
        cellHeight = height / rowCount;
        refresh();
    }

    public void setCurrentOsdProfile(int profile) {
        this.profile = profile;
        refresh();
    }

    /** Rebuilds the preview from the elements and the logo setting. */
    public void refresh() {
        // Everything is recreated from the element values, so earlier views and drag offsets are
        // discarded.
        removeAllViews();
        elementViews.clear();
        logoView = null;
        // The logo is shown when the setting has never been stored.
        if (getContext().getSharedPreferences("osdConfig", Context.MODE_PRIVATE).getBoolean("OSDLOGO", true)) {
            // The logo spans 24x5 cells starting at column 3, row 1.
            logoView = place("LOGO", 3, 1, 24, 5);
        }
        for (Object item : elements) {
            ElementItem element = (ElementItem) item;
            // Only five bits each are read, so low bits of 67 place the label at column 3, row 2.
            View view = place(getContext().getString(element.getNameRes()), element.value & 0x1F, (element.value >> 5) & 0x1F, 0, 1);
            // Disabled elements still get a GONE view so that the indexes stay parallel to
            // elements.
            view.setVisibility(element.enabled ? VISIBLE : GONE);
            elementViews.add(view);
        }
    }

    /** A white label at a cell; width 0 wraps the text. */
    private View place(String text, int column, int row, int columns, int rows) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(8);
        LayoutParams params = new LayoutParams(columns == 0 ? LayoutParams.WRAP_CONTENT : columns * cellWidth, rows * cellHeight);
        params.leftMargin = column * cellWidth;
        params.topMargin = row * cellHeight;
        addView(view, params);
        return view;
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames until the settle animation reaches its target.
        if (dragHelper.continueSettling(true)) invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true lets the helper receive the rest of the gesture after the down event.
        return true;
    }
}
