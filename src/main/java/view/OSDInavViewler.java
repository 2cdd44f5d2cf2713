/*
 * Shows on-screen-display elements as image tiles on a grid of cells, lets the user drag tiles
 * around, and snaps each dropped tile to a cell whose row-major number is written back into its
 * element. configure chooses the grid from a layout type, derives the pixel size of one cell and
 * rebuilds the tiles. setData swaps in a new element list and rebuilds them too. imageViews holds
 * one entry per element, in the same order, so a dragged view's list index is also its element's
 * index. While a drag is active a dashed grid is drawn, and an optional overlay draws guide lines
 * that depend on the layout type. Until configure runs, both cell sizes are 0, so every tile built
 * earlier has zero size.
 */
package view;

import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.inav.INAVOSDFragment;

import fc.config.OsdElement;

import java.util.ArrayList;
import java.util.List;

public class OSDInavViewler extends RelativeLayout {

    /**
     * Set by setData; released tiles are passed to sendElement only when this holds an
     * INAVOSDFragment, and for any other fragment no update is sent.
     */
    public Fragment fragment;
    /**
     * Created once in the constructor; it drives capture, clamping, release snapping and the
     * settle animation that computeScroll keeps running.
     */
    public ViewDragHelper dragHelper;
    /**
     * Shared stroke paint for the cell grid; onDraw adds a dash effect before drawing the grid and
     * removes it afterwards.
     */
    public Paint linePaint;
    /**
     * The grid and screen defaults here are overwritten by configure, which sets all four from the
     * layout type and the given pixel size.
     */
    public int rowCount = 16;
    public int columnCount = 30;
    public int screenWidth = 720;
    public int screenHeight = 580;
    /**
     * True only while a tile is held, from onViewCaptured until onViewReleased, so the dashed grid
     * shows just during a drag.
     */
    public boolean showLine = false;
    public boolean showOverlay = false;
    /**
     * Pixel size of one cell, found by integer division in configure, so any remainder pixels fall
     * outside the grid. For example 580 / 16 gives 36 with 4 pixels left over, and 720 / 30 gives
     * 24.
     */
    public int cellHeight = 0;
    public int cellWidth = 0;
    /**
     * The same list object passed to setData, not a copy, so setPosition and setIndex on release
     * change the caller's elements directly.
     */
    public List<OsdElement> items = new ArrayList<>();
    /**
     * Picks which guide lines onDraw paints when showOverlay is on; the values 0, 1, 3, 4, 5 and 7
     * have overlays and the others draw none.
     */
    public int layoutType = 0;
    /**
     * Background images that tryCaptureView refuses to drag; populateViews recreates them on every
     * rebuild.
     */
    public ImageView crosshairsView, horizonView, sidebarsView, compassView, mapView, radarView;
    public Context context;
    /**
     * Last unclamped drag position in pixels. It is seeded on capture, updated by the clamp
     * callbacks and rounded to a cell on release.
     */
    public int dragTop = 0, dragLeft = 0;
    /**
     * Parallel to items: entry i belongs to items.get(i). Invisible elements and the map or radar
     * elements leave a null entry, so the indexes still line up.
     */
    public List<ImageView> imageViews = new ArrayList<>();

    /**
     * Constructor used when the view is inflated from a layout; the grid stays at zero-sized cells
     * until configure is called.
     */
    public OSDInavViewler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A ViewGroup skips onDraw by default, so this is needed for the grid and overlay lines to
        // be painted at all.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(1.0f);
        // The helper must exist before the first touch event or computeScroll call, since those
        // use dragHelper without a null check.
        initDragHelper();
    }

    /**
     * Drives the settle animation started by settleCapturedViewAt: each frame moves the child a
     * step and asks for another frame until the helper reports it has finished.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Looks up a child by identity (==) and returns its index, which is also its element's index
     * in items, or -1 when the view is not in imageViews. Null entries are skipped.
     */
    public final int findViewIndex(View v) {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imgv = imageViews.get(i);
            if (imgv != null && v == imgv) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the drag helper with sensitivity 1.0 and the callbacks that decide which child may be
     * dragged, keep it inside the layout and snap it to a cell when it is dropped.
     */
    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View v, int id) {
                // the fixed background images cannot be dragged
                return v != crosshairsView && v != horizonView && v != sidebarsView && v != compassView && v != mapView && v != radarView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The unclamped left is recorded, so dragLeft can lie outside the bounds returned
                // below. The release handler clamps the resulting cell to the grid.
                dragLeft = left;
                // Keeps the child between the left padding and the layout width minus its own
                // width and that padding. With width 720, a 48-pixel child and no padding, left is
                // held to 0..672.
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // As in the horizontal case, the raw top is recorded before clamping, so the later
                // snap works from where the finger went rather than where the child was stopped.
                dragTop = top;
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight() - topBound;
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            // Seeds the drag position from the child's current corner, so a tap that never moves
            // still snaps to the cell the tile already sits in, and turns on the dashed grid.
            @Override
            public void onViewCaptured(View v, int state) {
                super.onViewCaptured(v, state);
                dragLeft = v.getLeft();
                dragTop = v.getTop();
                setShowLine(true);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                setShowLine(false);
                // Negative raw positions from dragging past the top or left edge are floored at 0
                // before rounding.
                dragTop = Math.max(dragTop, 0);
                dragLeft = Math.max(dragLeft, 0);
                // snap the released view to the grid
                int left = Math.min(Math.max(Math.round((float) dragLeft/cellWidth), 0), columnCount - 1);
                // Same rule for rows: with cellHeight 36, a dragTop of 200 gives 5.56, which
                // rounds to row 6, and the result is kept within 0..rowCount-1.
                int top = Math.min(Math.max(Math.round((float) dragTop/cellHeight), 0), rowCount - 1);
                int index = findViewIndex(releasedChild);
                // Animates the child to the exact pixel corner of the chosen cell; computeScroll
                // carries the animation on frame by frame.
                dragHelper.settleCapturedViewAt(left * cellWidth, top * cellHeight);
                invalidate();
                // Row-major cell number: row 6, column 5 on a 30-column grid gives 6 * 30 + 5 =
                // 185.
                int position = top * columnCount + left;
                // A released child that is not found in imageViews still snaps visually, but no
                // element is updated or sent.
                if (index != -1) {
                    OsdElement element = items.get(index);
                    // Both the position and the index of the element get the same cell number.
                    element.setPosition(position);
                    element.setIndex(position);
                    // The updated element is handed on only when the owning fragment is of this
                    // type; otherwise the change stays local.
                    if (fragment instanceof INAVOSDFragment) {
                        ((INAVOSDFragment)fragment).sendElement(element);
                    }

                }
            }
        });
    }

    /**
     * Throws away all children and builds them again from items, adding exactly one imageViews
     * entry per element so the index alignment used by findViewIndex holds.
     */
    public void populateViews() {
        // Old children are detached first so that repeated rebuilds do not stack duplicate tiles.
        removeAllViews();
        // Drawables are cleared from the old views before the list is emptied.
        if (!imageViews.isEmpty()) {
            for (ImageView imgv: imageViews) {
                if (imgv != null) {
                    imgv.setImageDrawable(null);
                }
            }
        }
        imageViews.clear();
        // Every path through this loop adds exactly one entry to imageViews at the end, even when
        // no view is created.
        for (OsdElement e : items) {
            ImageView view = null;
            // Invisible elements get no view and leave a null imageViews entry.
            if (e.isVisible()) {
                int position = e.getPosition();
                String engName = e.getEngName();
                // Spans are counted in cells; the tile's pixel size is the span multiplied by the
                // cell size.
                int width = e.getColumnSpan();
                int height = e.getRowSpan();
                // These three background images ignore the element's stored position and sit at
                // fixed cells chosen from the grid size.
                if (engName.equals("INAV_CROSSHAIRS") || engName.equals("INAV_ARTIFICIAL_HORIZON") || engName.equals("INAV_HORIZON_SIDEBARS")) {
                    int top = 0, left = 0;
                    switch (engName) {
                        case "INAV_CROSSHAIRS":
                            crosshairsView = new ImageView(context);
                            crosshairsView.setImageResource(2131689928);
                            view = crosshairsView;
                            // Picks a column from columnCount, falling back to 14 for any other
                            // count. On the 30-column default grid with cellWidth 24 the left
                            // margin is 14 * 24 = 336 pixels.
                            left = (columnCount == 50) ? 24 : (columnCount == 60) ? 29 : (columnCount == 53) ? 26 :14;
                            // Picks a row from rowCount, with 8 for the 16-row default and for any
                            // count not listed.
                            top = (rowCount == 13) ? 6 : (rowCount == 18) ? 9 : (rowCount == 22) ? 11 : (rowCount == 20) ? 15 : 8;
                            break;
                        case "INAV_ARTIFICIAL_HORIZON":
                            horizonView = new ImageView(context);
                            horizonView.setImageResource(2131689920);
                            view = horizonView;
                            left = (columnCount == 50) ? 21 : (columnCount == 60) ? 25 : (columnCount == 53) ? 22 :11;
                            top = (rowCount == 13) ? 6 : (rowCount == 18) ? 9 : (rowCount == 22) ? 11 : (rowCount == 20) ? 15 : 8;
                            break;
                        case "INAV_HORIZON_SIDEBARS":
                            sidebarsView = new ImageView(context);
                            sidebarsView.setImageResource(2131689966);
                            view = sidebarsView;
                            left = (columnCount == 50) ? 18 : (columnCount == 60) ? 23 : (columnCount == 53) ? 19 :8;
                            top = (rowCount == 13) ? 3 : (rowCount == 18) ? 6 : (rowCount == 22) ? 8 : (rowCount == 20) ? 12 : 5;
                            break;
                    }
                    if (view != null) {
                        // Width and height in pixels are the element's spans times the cell size.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth * width,
                                cellHeight * height);
                        params.leftMargin = cellWidth * left;
                        params.topMargin = cellHeight * top;
                        view.setLayoutParams(params);
                        // Inserting at index 0 places the image first in child order, so it is
                        // drawn beneath tiles added later.
                        addView(view, 0);
                    }
                } else if (engName.equals("INAV_MAP_NORTH") || engName.equals("INAV_MAP_TAKEOFF") || engName.equals("INAV_RADAR")) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth,
                            cellHeight);
                    // Column choice for each grid width; any other width falls back to column 15.
                    if (columnCount == 50) {
                        params.leftMargin = cellWidth * 25;
                    } else if (columnCount == 60) {
                        params.leftMargin = cellWidth * 30;
                    } else if (columnCount == 53) {
                        params.leftMargin = cellWidth * 26;
                    } else {
                        params.leftMargin = cellWidth * 15;
                    }
                    // Row choice for each grid height; any other height falls back to row 8.
                    if (rowCount == 13) {
                        params.topMargin = cellHeight * 6;
                    } else if (rowCount == 18) {
                        params.topMargin = cellHeight * 9;
                    } else if (rowCount == 22) {
                        params.topMargin = cellHeight * 11;
                    } else if (rowCount == 20) {
                        params.topMargin = cellHeight * 10;
                    } else {
                        params.topMargin = cellHeight * 8;
                    }
                    // Only the image differs between these branches; both store the new view in
                    // mapView, which tryCaptureView checks so it cannot be dragged.
                    if (engName.equals("INAV_MAP_NORTH") || engName.equals("INAV_MAP_TAKEOFF")) {
                        mapView = new ImageView(context);
                        mapView.setImageResource(2131689818);
                        mapView.setLayoutParams(params);
                        addView(mapView, 0);
                    } else if (engName.equals("INAV_RADAR")) {
                        mapView = new ImageView(context);
                        mapView.setImageResource(2131689779);
                        mapView.setLayoutParams(params);
                        addView(mapView, 0);
                    }
                } else {
                    // Every other element name becomes a draggable tile. The switch below only
                    // chooses its image, and several names share the same image.
                    view = new ImageView(context);
                    // Set only by the default branch, where an unlisted name gets a generic image
                    // that is stretched to the tile.
                    boolean isSized = false;
                    // Matching is exact and case-sensitive on the element name, including the
                    // names that contain spaces.
                    switch (engName) {
                        case "INAV_ALTITUDE":
                            view.setImageResource(2131689755);
                            break;
                        case "MISSION_INDEX":
                            view.setImageResource(2131689823);
                            break;
                        case "INAV_VARIO":
                            view.setImageResource(2131689872);
                            break;
                        case "INAV_HEADING":
                            view.setImageResource(2131689803);
                            break;
                        case "INAV_HEADING_P":
                            view.setImageResource(2131689804);
                            break;
                        case "INAV_THROTTLE_POSITION":
                            view.setImageResource(2131689865);
                            break;
                        case "INAV_NAV_FW_PITCH_TO_THROTTLE":
                            view.setImageResource(2131689827);
                            break;
                        case "INAV_BLACKBOX":
                            view.setImageResource(2131689924);
                            break;
                        case "INAV_RSSI_VALUE":
                            view.setImageResource(2131690010);
                            break;
                        case "INAV_EFFICIENCY_MAH":
                            view.setImageResource(2131689781);
                            break;
                        case "INAV_CRAFT_NAME":
                            view.setImageResource(2131689766);
                            break;
                        case "RX_BAND":
                            view.setImageResource(2131690012);
                            break;
                        case "INAV_MAIN_BATT_CELL_VOLTAGE":
                            view.setImageResource(2131689759);
                            break;
                        case "INAV_DISTANCE_TO_HOME":
                            view.setImageResource(2131689780);
                            break;
                        case "INAV_SCALED_THROTTLE_POSITION":
                            view.setImageResource(2131689851);
                            break;
                        case "INAV_GLIDE_RANGE":
                            view.setImageResource(2131689791);
                            break;
                        case "THRUST_PID_ATTENUATION":
                            view.setImageResource(2131689867);
                            break;
                        case "INAV_POWER":
                            view.setImageResource(2131689834);
                            break;
                        case "TPA_TIME_CONSTANT":
                            view.setImageResource(2131689869);
                            break;
                        case "AIR_MAX_SPEED":
                            view.setImageResource(2131689821);
                            break;
                        case "INAV_3D_SPEED":
                            view.setImageResource(2131689750);
                            break;
                        case "GPS_MAX_SPEED":
                            view.setImageResource(2131689799);
                            break;
                        case "INAV_GPS_HDOP":
                            view.setImageResource(2131689798);
                            break;
                        case "INAV_FLYTIME":
                            view.setImageResource(2131690020);
                            break;
                        case "INAV_PILOT_LOGO":
                            view.setImageResource(2131689999);
                            break;
                        case "INAV_PILOT_NAME":
                            view.setImageResource(2131690000);
                            break;
                        case "INAV_VARIO_NUM":
                            view.setImageResource(2131689828);
                            break;
                        case "INAV_AIR_SPEED":
                            view.setImageResource(2131689754);
                            break;
                        case "INAV_ONTIME":
                            view.setImageResource(2131690019);
                            break;
                        case "INAV_FLYMODE":
                            view.setImageResource(2131689784);
                            break;
                        case "INAV_THROTTLE_GAUGE":
                            view.setImageResource(2131689864);
                            break;
                        case "INAV_ACTIVE_PROFILE":
                            view.setImageResource(2131689753);
                            break;
                        case "SWITCH_INDICATOR_0":
                            view.setImageResource(2131689857);
                            break;
                        case "SWITCH_INDICATOR_1":
                            view.setImageResource(2131689858);
                            break;
                        case "SWITCH_INDICATOR_2":
                            view.setImageResource(2131689859);
                            break;
                        case "SWITCH_INDICATOR_3":
                            view.setImageResource(2131689860);
                            break;
                        case "INAV_REMAINING_FLIGHT_TIME":
                            view.setImageResource(2131689844);
                            break;
                        case "INAV_REMAINING_FLIGHT_DISTANCE":
                            view.setImageResource(2131689842);
                            break;
                        case "INAV_GPS_SATS":
                            view.setImageResource(2131689800);
                            break;
                        case "INAV_HOME_HEADING_ERROR":
                            view.setImageResource(2131689805);
                            break;
                        case "INAV_COURSE_HOLD_ERROR":
                            view.setImageResource(2131689769);
                            break;
                        case "INAV_G_FORCE":
                            view.setImageResource(2131689787);
                            break;
                        case "INAV_G_FORCE_X":
                            view.setImageResource(2131689788);
                            break;
                        case "INAV_G_FORCE_Y":
                            view.setImageResource(2131689789);
                            break;
                        case "INAV_G_FORCE_Z":
                            view.setImageResource(2131689790);
                            break;
                        case "INAV_LATITUDE":
                            view.setImageResource(2131689808);
                            break;
                        case "INAV_LONGITUDE":
                            view.setImageResource(2131689810);
                            break;
                        case "INAV_STABILIZED_YAW_RATE":
                            view.setImageResource(2131689856);
                            break;
                        case "INAV_HEADING_GRAPH":
                            view.setImageResource(2131689925);
                            break;
                        case "INAV_PITCH_ANGLE":
                            view.setImageResource(2131689831);
                            break;
                        case "INAV_ROLL_ANGLE":
                            view.setImageResource(2131689845);
                            break;
                        case "INAV_DIRECTION_TO_HOME":
                            view.setImageResource(2131689779);
                            break;
                        case "INAV_MULTI FUNCTION STATUS":
                            view.setImageResource(2131689983);
                            break;
                        case "INAV_GROUND_COURSE":
                            view.setImageResource(2131689802);
                            break;
                        case "INAV_STABILIZED_RC_YAW_EXPO":
                            view.setImageResource(2131689854);
                            break;
                        case "INAV_MAIN_BATT_VOLTAGE":
                            view.setImageResource(2131689761);
                            break;
                        case "INAV_MAIN_BATT_REMAINING_CAPACITY":
                            view.setImageResource(2131689758);
                            break;
                        case "INAV_MANUAL_RC_YAW_EXPO":
                            view.setImageResource(2131689814);
                            break;
                        case "INAV_STABILIZED_RC_EXPO":
                            view.setImageResource(2131689853);
                            break;
                        case "INAV_STABILIZED_PITCH_RATE":
                            view.setImageResource(2131689852);
                            break;
                        case "INAV_MANUAL_PITCH_RATE":
                            view.setImageResource(2131689812);
                            break;
                        case "INAV_STABILIZED_ROLL_RATE":
                            view.setImageResource(2131689855);
                            break;
                        case "INAV_MANUAL_ROLL_RATE":
                            view.setImageResource(2131689815);
                            break;
                        case "INAV_MANUAL_YAW_RATE":
                            view.setImageResource(2131689816);
                            break;
                        case "INAV_SAG_COMP_MAIN_BATT_VOLTAGE":
                            view.setImageResource(2131689761);
                            break;
                        case "INAV_MAIN_BATT_REMAINING_PERCENTAGE":
                            view.setImageResource(2131689760);
                            break;
                        case "INAV_SAG_COMP_MAIN_BATT_CELL_VOLTAGE":
                            view.setImageResource(2131689850);
                            break;
                        case "INAV_TRIP_DIST":
                            view.setImageResource(2131689842);
                            break;
                        case "INAV_PITCH_PIDS":
                            view.setImageResource(2131689830);
                            break;
                        case "INAV_ROLL_PIDS":
                            view.setImageResource(2131689846);
                            break;
                        case "INAV_YAW_PIDS":
                            view.setImageResource(2131689883);
                            break;
                        case "INAV_LEVEL_PIDS":
                            view.setImageResource(2131689809);
                            break;
                        case "INAV_POS_XY_PIDS":
                            view.setImageResource(2131689836);
                            break;
                        case "INAV_POS_Z_PIDS":
                            view.setImageResource(2131689838);
                            break;
                        case "INAV_VEL_XY_PIDS":
                            view.setImageResource(2131689878);
                            break;
                        case "INAV_VEL_Z_PIDS":
                            view.setImageResource(2131689880);
                            break;
                        case "INAV_CROSS_TRACK_ERROR":
                            view.setImageResource(2131689767);
                            break;
                        case "INAV_MC_POS_XYZ_P_OUTPUTS":
                            view.setImageResource(2131689833);
                            break;
                        case "INAV_MC_VEL_X_PID_OUTPUTS":
                            view.setImageResource(2131689877);
                            break;
                        case "INAV_MC_VEL_Y_PID_OUTPUTS":
                            view.setImageResource(2131689879);
                            break;
                        case "INAV_MC_VEL_Z_PID_OUTPUTS":
                            view.setImageResource(2131689881);
                            break;
                        case "INAV_FW_ALT_PID_OUTPUTS":
                            view.setImageResource(2131689839);
                            break;
                        case "INAV_FW_POS_PID_OUTPUTS":
                            view.setImageResource(2131689837);
                            break;
                        case "INAV_3D_MAX_SPEED":
                            view.setImageResource(2131689749);
                            break;
                        case "ESC_TEMPERATURE":
                            view.setImageResource(2131689783);
                            break;
                        case "INAV_THROTTLE_EXPO":
                            view.setImageResource(2131689863);
                            break;
                        case "BARO_TEMPERATURE":
                            view.setImageResource(2131689757);
                            break;
                        case "IMU_TEMPERATURE":
                            view.setImageResource(2131689807);
                            break;
                        case "SENSOR1_TEMPERATURE":
                        case "SENSOR2_TEMPERATURE":
                        case "SENSOR3_TEMPERATURE":
                        case "SENSOR4_TEMPERATURE":
                        case "SENSOR5_TEMPERATURE":
                        case "SENSOR6_TEMPERATURE":
                        case "SENSOR7_TEMPERATURE":
                        case "SENSOR8_TEMPERATURE":
                            view.setImageResource(2131689862);
                            break;
                        case "INAV_PLIMIT_REMAINING_BURST_TIME":
                            view.setImageResource(2131689843);
                            break;
                        case "INAV_PLIMIT_ACTIVE_CURRENT_LIMIT":
                            view.setImageResource(2131689751);
                            break;
                        case "INAV_PLIMIT_ACTIVE_POWER_LIMIT":
                            view.setImageResource(2131689752);
                            break;
                        case "INAV_FW_MIN_THROTTLE_DOWN_PITCH_ANGLE":
                            view.setImageResource(2131689786);
                            break;
                        case "RX_MODE":
                            view.setImageResource(2131690013);
                            break;
                        case "RX_POWER_DOWNLINK":
                            view.setImageResource(2131690014);
                            break;
                        case "FW_LEVEL_TRIM":
                            view.setImageResource(2131689785);
                            break;
                        case "FW_ALT_CONTROL_RESPONSE":
                            view.setImageResource(2131689915);
                            break;
                        case "INAV_VERSION":
                            view.setImageResource(2131689873);
                            break;
                        case "INAV_WIND_SPEED_HORIZONTAL":
                            view.setImageResource(2131689806);
                            break;
                        case "INAV_WIND_SPEED_VERTICAL":
                            view.setImageResource(2131689874);
                            break;
                        case "INAV_EFFICIENCY_WH":
                            view.setImageResource(2131689782);
                            break;
                        case "INAV_CLIMB_EFFICIENCY":
                            view.setImageResource(2131689764);
                            break;
                        case "INAV_FORMATION_FLIGHT":
                            view.setImageResource(2131689967);
                            break;
                        case "INAV_MIN_GROUND_SPEED":
                            view.setImageResource(2131689822);
                            break;
                        case "INAV_GLIDESLOPE":
                            view.setImageResource(2131689793);
                            break;
                        case "INAV_GLIDE_TIME":
                            view.setImageResource(2131689792);
                            break;
                        case "INAV_CURRENT_DRAW":
                            view.setImageResource(2131689770);
                            break;
                        case "INAV_COURSE_HOLD_ADJUSTMENT":
                            view.setImageResource(2131689768);
                            break;
                        case "INAV_VTX_POWER":
                            view.setImageResource(2131689876);
                            break;
                        case "INAV_RC_SOURCE":
                            view.setImageResource(2131689841);
                            break;
                        case "INAV_MESSAGES":
                            view.setImageResource(2131689861);
                            break;
                        case "INAV_BOARD_ALIGNMENT_ROLL":
                            view.setImageResource(2131689763);
                            break;
                        case "INAV_BOARD_ALIGNMENT_PITCH":
                            view.setImageResource(2131689762);
                            break;
                        case "INAV_RTC_TIME":
                            view.setImageResource(2131689868);
                            break;
                        case "CRSF_RSSI_DBM":
                            view.setImageResource(2131689848);
                            break;
                        case "CRSF_LQ":
                            view.setImageResource(2131689847);
                            break;
                        case "CRSF_SNR_DB":
                            view.setImageResource(2131689849);
                            break;
                        case "CRSF_TX_POWER":
                            view.setImageResource(2131689871);
                            break;
                        case "INAV_ODOMETER":
                            view.setImageResource(2131689986);
                            break;
                        case "INAV_MAP_SCALE":
                            view.setImageResource(2131689817);
                            break;
                        case "INAV_ESC_RPM":
                            view.setImageResource(2131689982);
                            break;
                        case "LQ_DOWNLINK":
                            view.setImageResource(2131689976);
                            break;
                        case "INAV_MAP_REFERENCE":
                            view.setImageResource(2131689819);
                            break;
                        case "AZIMUTH":
                            view.setImageResource(2131689756);
                            break;
                        case "GVAR_0":
                            view.setImageResource(2131689794);
                            break;
                        case "GVAR_1":
                            view.setImageResource(2131689795);
                            break;
                        case "GVAR_2":
                            view.setImageResource(2131689796);
                            break;
                        case "GVAR_3":
                            view.setImageResource(2131689797);
                            break;
                        case "CUSTOM ELEMENT 1":
                            view.setImageResource(2131689771);
                            break;
                        case "CUSTOM ELEMENT 2":
                            view.setImageResource(2131689772);
                            break;
                        case "CUSTOM ELEMENT 3":
                            view.setImageResource(2131689773);
                            break;
                        case "CUSTOM ELEMENT 4":
                            view.setImageResource(2131689774);
                            break;
                        case "CUSTOM ELEMENT 5":
                            view.setImageResource(2131689775);
                            break;
                        case "CUSTOM ELEMENT 6":
                            view.setImageResource(2131689776);
                            break;
                        case "CUSTOM ELEMENT 7":
                            view.setImageResource(2131689777);
                            break;
                        case "CUSTOM ELEMENT 8":
                            view.setImageResource(2131689778);
                            break;
                        case "INAV_PAN_SERVO_CENTRED":
                            view.setImageResource(2131689829);
                            break;
                        case "INAV_MSL_ALTITUDE":
                            view.setImageResource(2131689825);
                            break;
                        case "INAV_NAV_FW_CRUISE_THROTTLE":
                            view.setImageResource(2131689826);
                            break;
                        case "CONTROL_SMOOTHNESS":
                            view.setImageResource(2131689765);
                            break;
                        case "INAV_POWER_SUPPLY_IMPEDANCE":
                            view.setImageResource(2131689835);
                            break;
                        case "INAV_PLUS_CODE":
                            view.setImageResource(2131689832);
                            break;
                        case "INAV_OSD_RANGEFINDER":
                            view.setImageResource(2131689840);
                            break;
                        case "INAV_VTX_CHANNEL":
                            view.setImageResource(2131689875);
                            break;
                        case "INAV_WH_DRAWN":
                            view.setImageResource(2131689882);
                            break;
                        case "INAV_GPS_SPEED":
                            view.setImageResource(2131689801);
                            break;
                        case "INAV_MAH_DRAWN":
                            view.setImageResource(2131689811);
                            break;
                        case "INAV_THROTTLE_POSITION_AUTO_THR":
                            view.setImageResource(2131689866);
                            break;
                        case "INAV_MANUAL_RC_EXPO":
                            view.setImageResource(2131689813);
                            break;
                        case "INAV_MISSION_INFO":
                            view.setImageResource(2131689824);
                            break;
                        case "INAV_ONTIME_FLYTIME":
                            view.setImageResource(2131690020);
                            break;
                        // Any name not listed above lands here.
                        default:
                            view.setImageResource(2131689939);
                            isSized = true;
                            break;
                    }

                    // The tile is sized by its spans in cells, like the background images.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth * width,
                            cellHeight * height);
                    // A negative position places the tile at column 10, row 7. Otherwise the
                    // margins are taken from the element's width and height fields, counted in
                    // cells.
                    if (position >= 0) {
                        params.leftMargin = cellWidth * e.width;
                        params.topMargin = cellHeight * e.height;
                    } else {
                        params.leftMargin = cellWidth * 10;
                        params.topMargin = cellHeight * 7;
                    }

                    view.setLayoutParams(params);
                    // The generic image is stretched to fill the tile, while listed images keep
                    // their aspect ratio and are aligned to the tile's top-left corner.
                    view.setScaleType(isSized ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_START);
                    // Appended after the background images, so tiles draw on top of them and are
                    // the ones ViewDragHelper finds first under a touch.
                    addView(view);
                }
            }
            // Adds null for skipped elements so that list positions keep matching items.
            imageViews.add(view);
        }
    }

    /**
     * Stores the list reference and fragment, then rebuilds. configure must have set nonzero cell
     * sizes for the tiles to be visible.
     */
    public void setData(Fragment fragment, List<OsdElement> elements) {
        this.items = elements;
        this.fragment = fragment;
        populateViews();

    }

    /**
     * Maps the layout type to a grid: 2 is 13x30, 3 is 18x50, 4 is 22x60, and 5, 7 and 8 are
     * 20x53; any other type keeps 16x30. It then derives cell sizes from the given pixel size and
     * rebuilds the tiles. For example, type 3 at 1000x540 gives cellWidth 1000 / 50 = 20 and
     * cellHeight 540 / 18 = 30.
     */
    public void configure(int width, int height, int type, boolean showOverlay) {
        rowCount = 16;
        columnCount = 30;
        layoutType = type;
        this.showOverlay = showOverlay;
        if (type == 2) {
            rowCount = 13;
            columnCount = 30;
        } else if (type == 3) {
            rowCount = 18;
            columnCount = 50;
        } else if (type == 4) {
            rowCount = 22;
            columnCount = 60;
        } else if (type == 5 || type == 7 || type == 8) {
            rowCount = 20;
            columnCount = 53;
        } else {
            rowCount = 16;
            columnCount = 30;
        }

        screenWidth = width;
        screenHeight = height;
        // Integer division: with 580 rows of pixels over 16 rows the cell is 36 pixels high, and
        // the spare 4 pixels lie below the last grid line.
        cellHeight = screenHeight/rowCount;
        cellWidth = screenWidth/columnCount;
        // Clears any grid left on from an interrupted drag, because the layout is being rebuilt.
        showLine = false;
        postInvalidate();
        // Must run after the cell sizes are set, since every margin and tile size is a multiple of
        // them.
        populateViews();
    }

    /**
     * Only repaints; the tiles are not rebuilt, because the overlay is drawn by onDraw alone.
     */
    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
        postInvalidate();
    }

    /**
     * As a ViewGroup, this draws its own content before its children, so the grid and guide lines
     * appear beneath the tiles.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dashes of 5 pixels on and 5 off, starting 1 pixel into the pattern; used only for the
        // grid.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        linePaint.setPathEffect(pathEffect);

        Path path;

        if (showLine) {
            path = new Path();

            // rowCount + 1 lines cover both the top and bottom edges; they are measured against
            // screenWidth and screenHeight, not the view's measured size.
            for (int i = 0; i < rowCount + 1; i++) {
                path.moveTo(0, cellHeight * i);
                path.lineTo(screenWidth, cellHeight * i);
            }

            for (int i = 0; i < columnCount + 1; i++) {
                path.moveTo(cellWidth * i, 0);
                path.lineTo(cellWidth * i, screenHeight);
            }
            canvas.drawPath(path, linePaint);
        }
        // The dash effect is removed so the shared paint is left without it between draws.
        linePaint.setPathEffect(null);
        if (showOverlay) {
            // A separate paint gives the guides a 4-pixel width and their own colours, leaving the
            // grid paint unchanged.
            Paint linePaint2 = new Paint();
            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setStrokeWidth(4.0f);
            // Types 0 and 1 get a single horizontal line at row 13; on a 16-row grid with 36-pixel
            // cells that is y = 468.
            if (layoutType == 0 || layoutType == 1) {
                linePaint2.setColor(Color.parseColor("#3F7927"));
                canvas.drawLine(0, cellHeight * 13, screenWidth, cellHeight * 13, linePaint2);
            } else if (layoutType == 3) {
                linePaint2.setColor(Color.parseColor("#FF0000"));
                canvas.drawLine(cellWidth * 5, 0, cellWidth * 5, screenHeight, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 5), 0, screenWidth - (cellWidth * 5), screenHeight, linePaint2);
                linePaint2.setColor(Color.parseColor("#1E5DA5"));
                canvas.drawLine(cellWidth * 10, cellHeight, cellWidth * 10, screenHeight - cellHeight, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 10), cellHeight, screenWidth - (cellWidth * 10), screenHeight - cellHeight, linePaint2);
                canvas.drawLine(cellWidth * 10, cellHeight, screenWidth - (cellWidth * 10), cellHeight, linePaint2);
                canvas.drawLine(cellWidth * 10, screenHeight - cellHeight, screenWidth - (cellWidth * 10), screenHeight - cellHeight, linePaint2);
            } else if (layoutType == 4) {
                linePaint2.setColor(Color.parseColor("#FF0000"));
                canvas.drawLine(cellWidth * 7, 0, cellWidth * 7, screenHeight, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), 0, screenWidth - (cellWidth * 7), screenHeight, linePaint2);
            } else if (layoutType == 5) {
                linePaint2.setColor(Color.parseColor("#FF0000"));
                float safeWidth = cellWidth * 2.5f;
                canvas.drawLine(safeWidth, 0, safeWidth, screenHeight, linePaint2);
                canvas.drawLine(screenWidth - safeWidth, 0, screenWidth - safeWidth, screenHeight, linePaint2);
                linePaint2.setColor(Color.parseColor("#8A2BE2"));
                canvas.drawLine(0, screenHeight - (cellHeight * 2), screenWidth, screenHeight - (cellHeight * 2), linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 1.5f, screenWidth - (cellWidth * 7), cellHeight * 3.5f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 2.8f), cellHeight * 1.5f, screenWidth - (cellWidth * 2.8f), cellHeight * 3.5f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 1.5f, screenWidth - (cellWidth * 2.8f), cellHeight * 1.5f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 3.5f, screenWidth - (cellWidth * 2.8f), cellHeight * 3.5f, linePaint2);
            } else if (layoutType == 7) {
                linePaint2.setColor(Color.parseColor("#FF0000"));
                float safeWidth = cellWidth * 6.0f;
                canvas.drawLine(safeWidth, 0, safeWidth, screenHeight, linePaint2);
                canvas.drawLine(screenWidth - safeWidth, 0, screenWidth - safeWidth, screenHeight, linePaint2);
                linePaint2.setColor(Color.parseColor("#8A2BE2"));
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 4.8f, screenWidth - (cellWidth * 7), cellHeight * 8.0f, linePaint2);
                canvas.drawLine(screenWidth, cellHeight * 4.8f, screenWidth, cellHeight * 8.0f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 4.8f, screenWidth, cellHeight * 4.8f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 7), cellHeight * 8.0f, screenWidth, cellHeight * 8.0f, linePaint2);

                canvas.drawLine(screenWidth - (cellWidth * 15.5f), cellHeight * 15.8f, screenWidth - (cellWidth * 15.5f), screenHeight, linePaint2);
                canvas.drawLine(screenWidth, cellHeight * 15.8f, screenWidth, screenHeight, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 15.5f), cellHeight * 15.8f, screenWidth, cellHeight * 15.8f, linePaint2);
                canvas.drawLine(screenWidth - (cellWidth * 15.5f), screenHeight, screenWidth, screenHeight, linePaint2);

            }
        }
    }

    /**
     * Lets the helper take the gesture away from child views once it sees a drag start on a
     * capturable child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    /**
     * Always returns true so the layout keeps receiving the whole gesture, which the helper needs
     * to follow the move and the release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Uses postInvalidate, which can be called off the UI thread; onDraw picks up the new flag on
     * the next frame.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        postInvalidate();
    }
}
