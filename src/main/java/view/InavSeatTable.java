/*
 * Shows a pannable, pinch-zoomable grid where each LedStrip in ledStripDatas sits on the cell at
 * column x, row y, and each cell is drawn with one of sixteen bitmaps picked by its state. Touches
 * go through onTouchEvent to a scale detector and a gesture detector. A tap selects one cell; a
 * still press followed by a drag selects a rectangle. In editable mode, releasing places free
 * strips (x and y both -1) on empty selected cells and reports them to the listener. Drawing, hit
 * testing and the snap-back animations all read one shared transformMatrix for scale and
 * translation. setGridSize must run before setLEDStripDatas, because updateLayout loads the
 * bitmaps and sizes and the cell list is built from rowCount and columnCount.
 */
package view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.nativeview.StyleableIds;
import app.util.ByteUtil;
import app.util.LedColorDialogs;
import fc.config.HsvColor;
import fc.config.LedStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell states: 1 is an empty cell outside the selection and 2 is one inside it. 3 to 16 come in
 * pairs per strip function, with the odd value outside the selection and the next even value
 * inside it.
 */
public class InavSeatTable extends View {

    // LED 数据
    public List<LedStrip> ledStripDatas;

    // 最大可选数量、可编辑状态
    public int maxSelectable = Integer.MAX_VALUE;
    /**
     * When true, taps and rectangle selections place free strips on empty cells; when false,
     * selecting only changes which bitmaps are shown.
     */
    public boolean editable = false;

    // 屏幕标识名字
    public String screenName = "";

    // 画笔
    public final boolean isLocked = false;
    public Paint seatPaint = new Paint();
    public Paint auxPaint = new Paint();

    // 字体颜色和座位颜色
    public int freeSeatColor, selectedSeatColor, seatNumberColor, directionTextColor;

    // 矩阵变换
    public Matrix transformMatrix = new Matrix();
    /**
     * Divides the on-screen cell size and gaps to size offscreenBitmap, so a 40-pixel cell becomes
     * about 8.33 there.
     */
    public float baseScaleFactor = 4.8f;
    /**
     * The header trapezoid is contentWidth times this ratio times the current scale wide, but
     * never narrower than headerMinWidth.
     */
    public float arrowWidthRatio = 0.5f;

    // 滚动和重绘标志
    public boolean scaling, scrollEnabled = true;
    /**
     * True between pinch gestures, so only the first onScale of a gesture records the focus point
     * and later steps keep scaling about it.
     */
    public boolean focusReset = true;
    public boolean pendingRedraw = false;
    public boolean redrawEnabled = true;

    // 内容尺寸等
    public int contentWidth, contentHeight, topMargin = 1;
    public float labelHeight, digitWidth, labelAreaWidth;
    public int gapX, gapY, headerMinWidth;
    /**
     * Pixel size each seat bitmap is scaled to at matrix scale 1; updateLayout derives
     * bitmapScaleX and bitmapScaleY from these.
     */
    public float targetCellWidth = 40f;
    public float targetCellHeight = 40f;

    // 座位网格
    public int columnCount, rowCount;
    /**
     * Cell size after bitmap scaling but before the matrix scale; hit testing and row labels
     * multiply it by the matrix scale.
     */
    public int scaledCellWidth, scaledCellHeight;
    /**
     * Inclusive selection bounds in grid rows and columns, where -1 means nothing is selected.
     */
    public int selectMinRow = -1, selectMaxRow = -1, selectMinCol = -1, selectMaxCol = -1;
    /**
     * One cell per grid position in row-major order, rebuilt from ledStripDatas by
     * setLEDStripDatas.
     */
    public final List<SeatCell> seatCells = new ArrayList<>();

    // 图片和缩放比例
    public int seatResId1, seatResId2, seatResId3, seatResId4, seatResId5, seatResId6, seatResId7, seatResId8,
    seatResId9, seatResId10, seatResId11, seatResId12, seatResId13, seatResId14, seatResId15, seatResId16;
    /**
     * Bitmap N is drawn for cell state N; the size of seatBitmap1 sets the cell size for all
     * sixteen.
     */
    public Bitmap seatBitmap1, seatBitmap2, seatBitmap3, seatBitmap4, seatBitmap5, seatBitmap6, seatBitmap7, seatBitmap8, seatBitmap9, seatBitmap10,
    seatBitmap11, seatBitmap12, seatBitmap13, seatBitmap14, seatBitmap15, seatBitmap16;
    public float bitmapScaleX = 1f, bitmapScaleY = 1f;

    // 重绘任务
    public final Runnable redrawTask = () -> {
        // The flag is cleared before requesting a redraw, so a request made while this frame is
        // pending can raise it again.
        pendingRedraw = false;
        invalidate();
    };

    public Bitmap offscreenBitmap;
    /**
     * Semi-transparent black used for the row label strip behind the white row numbers.
     */
    public int overlayColor = Color.parseColor("#7e000000");
    public Paint labelPaint, headerPaint, outlinePaint;
    public Paint.FontMetrics labelFontMetrics;
    public RectF labelRect;

    /**
     * Cell and gap sizes divided by baseScaleFactor, used only to size offscreenBitmap.
     */
    public float // 原始尺寸（未缩放）
            cellWidthBase,
            cellHeightBase,
            cellGapX,
            cellGapY,
    // 离屏图总大小（原始 bitmap content 宽高，未乘 scaleX/scaleY）
    bitmapWidth,
            bitmapHeight;

    /**
     * Set in onDown when more than one pointer is down; a release then skips clampTranslation.
     */
    public boolean multiTouch;
    public float currentScale;
    public boolean touchDown;
    /**
     * Point of the last onDown, compared on ACTION_UP to tell a drag of more than 10 pixels from a
     * tap.
     */
    public int downX, downY;

    public Handler handler = new Handler();

    /**
     * Reads colours and bitmap resource ids only; bitmaps, sizes and the matrix offset wait for
     * setGridSize.
     */
    public InavSeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    public Context context;

    /**
     * Scratch array shared by the four getters below; each getter refills it from transformMatrix
     * before reading its one entry.
     */
    public float[] matrixValues = new float[9];
    private float getMatrixScaleX() {
        transformMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    private float getMatrixScaleY() {
        transformMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }
    private float getTranslateX() {
        transformMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }
    private float getTranslateY() {
        transformMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /*********************************************  接口回调定义  ******************************************************/
    public interface SeatSelectListener {
        /**
         * Receives the LedStrip objects in the new selection: at most one for a tap, and the
         * strips found on the selected cells for a rectangle.
         */
        void onSelectionChanged(List selectedStripList);
    }
    public SeatSelectListener seatSelectListener;

    public float focusX, focusY;
    /**
     * Each pinch step multiplies the current scale by the detector's factor about a fixed focus
     * point.
     */
    public ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            float scale = detector.getScaleFactor();
            // Clamps so the Y scale never passes 3.0; at scale 2.8 a factor of 1.2 would give
            // 3.36, so the factor becomes 3.0 / 2.8, about 1.071.
            if(getMatrixScaleY() * scale > 3.0f) {
                scale = 3.0f / getMatrixScaleY();
            }
            if (focusReset) {
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                focusReset = false;
            }
            // Lower clamp with the same method: the resulting Y scale is held at 0.5 or above.
            if(getMatrixScaleY() * scale < 0.5) {
                scale = 0.5f / getMatrixScaleY();
            }
            transformMatrix.postScale(scale, scale, focusX, focusY);
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Lets onScroll pan or select again and lets the next pinch take a new focus point.
            scaling = false;
            focusReset = true;
        }
    });
    /**
     * Run on release after a non-rectangle gesture; a scale above 2.2 animates to 2 and one below
     * 0.98 animates to 1, and anything in between stays. Checking X alone is enough because every
     * scale step here is uniform.
     */
    public final void snapZoomToRange() {
        float minScale = 1f;
        float maxScale = 2f;
        if(getMatrixScaleX() > 2.2) {
            animateScale(getMatrixScaleX(), maxScale);
        }else if(getMatrixScaleX() < 0.98) {
            animateScale(getMatrixScaleX(), minScale);
        }
    }


    public boolean rectSelecting = false;
    public SeatCell touchedCell = null;
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the down point and the touched cell for the gesture; onTouchEvent compares
            // the point on release.
            multiTouch = (e.getPointerCount() > 1);
            touchDown = true;
            downX = (int) e.getX();
            downY = (int) e.getY();
            touchedCell = findCellAt(e);

            // An entry at 0,0 with mask 0 is treated as unplaced and moved to -1,-1, so
            // findStripAt no longer reports it at the first cell and claimStrip can reuse it.
            for (LedStrip ledStripData : ledStripDatas) {
                if (ledStripData.getX() == 0 && ledStripData.getY() == 0 && ledStripData.getMask() == 0) {
                    ledStripData.setX(-1);
                    ledStripData.setY(-1);
                }
            }
            invalidate();
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ignored while a pinch is active. Without a rectangle selection it pans; the scroll
            // distances are old position minus new, so negating them moves the content with the
            // finger.
            if (!scaling) {
                if (!rectSelecting) {
                    transformMatrix.postTranslate(-distanceX, -distanceY);
                    invalidate();
                } else {
                    // The rectangle runs from the cell under the down event to the cell under the
                    // current point; if either point is outside the grid, nothing changes.
                    SeatCell startCell = findCellAt(e1);
                    SeatCell endCell = findCellAt(e2);
                    if (startCell != null && endCell != null) {

                        // 1. 更新矩形框边界
                        selectMinRow = Math.min(startCell.row, endCell.row);
                        selectMaxRow = Math.max(startCell.row, endCell.row);
                        selectMinCol = Math.min(startCell.column, endCell.column);
                        selectMaxCol = Math.max(startCell.column, endCell.column);

                        // 2. 遍历所有单元格，根据建模数据更新状态
                        for (SeatCell cell : seatCells) {
                            // 核心点：判断当前单元格原本有没有数据
                            LedStrip stripData = findStripAt(cell.row, cell.column);
                            boolean hasData = (stripData != null);

                            // 3. 判断是否在框选范围内
                            if (selectMinRow <= cell.row && cell.row <= selectMaxRow &&
                                    selectMinCol <= cell.column && cell.column <= selectMaxCol) {

                                // 有数据的位置按建模数据取状态，空位置标记为选中
                                cell.state = hasData ? getSeatState(cell.row, cell.column) : 2;
                            } else {
                                // 不在框选范围内的恢复原始状态
                                cell.state = hasData ? getSeatState(cell.row, cell.column) : 1;
                            }
                        }

                        invalidate();
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Holding still for the detector's press timeout turns the rest of this gesture's
            // scrolling into rectangle selection until ACTION_UP clears the flag.
            rectSelecting = true;
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap selects only when a listener is set; the selection shrinks to the tapped cell
            // and every cell state is recomputed.
            int x = (int) e.getX();
            int y = (int) e.getY();

            SeatCell cell = findCellAt(e);
            if (seatSelectListener != null) {
                if (cell != null) {
                    selectMinRow = selectMaxRow = cell.row;
                    selectMinCol = selectMaxCol = cell.column;

                    for (SeatCell seat : seatCells) {
                        LedStrip ledCell = findStripAt(seat.row, seat.column);
                        if (seat.row == cell.row && seat.column == cell.column) {
                            seat.state = (ledCell == null) ? 2 : getSeatState(seat.row, seat.column);
                        } else {
                            seat.state = (ledCell == null) ? 1 : getSeatState(seat.row, seat.column);
                        }
                    }

                    // A strip is placed only in editable mode, and only while fewer strips are
                    // placed than maxSelectable.
                    if (editable && (getLEDStripsNum() < maxSelectable)) {
                        claimStrip(cell);
                    }

                    // Looked up after claimStrip so a strip placed by this tap is what the
                    // listener receives.
                    LedStrip ledStripData = findStripAt(cell.row, cell.column);
                    List selected = new ArrayList();
                    if (ledStripData != null) {
                        selected.add(ledStripData);
                    }
                    seatSelectListener.onSelectionChanged(selected);


                    // Zooms in to 1.9 about the tapped point when the view is shown at less than
                    // 1.7.
                    if (getMatrixScaleY() < 1.7) {
                        focusX = x;
                        focusY = y;
                        animateScale(getMatrixScaleY(), 1.9f);
                    }
                }
            }

            // In editable mode the cells are rebuilt from the strips so a newly placed strip shows
            // its state; otherwise the states set above are only redrawn.
            if (editable) {
                setLEDStripDatas(ledStripDatas);
            } else {
                invalidate();
            }

            // A tap that misses every cell clears the bounds, so clearSelectedSeats does nothing
            // until something is selected again.
            if (cell == null) {
                selectMinRow = selectMaxRow = selectMinCol = selectMaxCol = -1;
            }
            return super.onSingleTapConfirmed(e);
        }

    });

    /**
     * Animates the absolute scale from start to end over 400 ms with deceleration; each frame,
     * zoomTo turns the value into a factor relative to the current scale about focusX and focusY.
     */
    public final void animateScale(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new DecelerateInterpolator());
        ScaleAnimationListener listener = new ScaleAnimationListener();
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Computes the shifts left and up that bring the grid back into view, then animates the
     * translation to the shifted point.
     */
    public final void clampTranslation() {
        float left = 0;
        float up = 0;

        float tw = (contentWidth) * getMatrixScaleX();
        float th = (contentHeight)  * getMatrixScaleY();

        if (tw < getWidth()) {

            // When the grid is narrower than the view, both fallback branches move the left edge
            // to labelAreaWidth + gapX, just right of the row label strip.
            if ((getTranslateX() >= 0) && (getMatrixScaleX() >= ((labelAreaWidth) + gapX))) {
                // 不需要水平偏移
            } else if (getTranslateX() < 0) {
                left = -getTranslateX() + (labelAreaWidth) + gapX;
            } else {
                left = (labelAreaWidth) + gapX - (getTranslateX());
            }
        } else {
            // When the grid is wider than the view, an offset that still covers the right edge is
            // kept. If the right edge has moved inside the view, the right edge is aligned with
            // it. Otherwise the left edge returns to the label strip: with tw 1500, a 1000-pixel
            // view, translateX 200 and labelAreaWidth + gapX of 50, left is -150 and the target is
            // 50.
            if ((getTranslateX() < 0) && (getTranslateX() + tw > getWidth())) {

            } else if (getTranslateX() + tw < getWidth()) {
                left = getWidth() - (getTranslateX() + tw);
            } else {
                left = -getTranslateX() + (labelAreaWidth) + gapX;
            }
        }
        // Top of the grid just below the header: the scaled label height plus the scaled gap plus
        // topMargin.
        float baseY = (labelHeight)  * getMatrixScaleY() + gapY * getMatrixScaleY() + topMargin;
        if (th < getHeight()) {

            // A grid shorter than the view always has its top moved to baseY; both branches give
            // the same target.
            if (getTranslateY() < baseY) {
                up = baseY - (getTranslateY());
            } else {
                up = -(getTranslateY() - baseY);
            }

        } else {
            // A tall grid keeps an offset that covers the bottom edge. It is pulled down when its
            // bottom rises above the view, and otherwise its top is aligned to baseY.
            if ((getTranslateY() < 0) && (getTranslateY() + th > getHeight())) {

            } else if (getTranslateY() + th < getHeight()) {
                up = getHeight() - (getTranslateY() + th);
            } else {
                up = -(getTranslateY() - baseY);
            }
        }

        // Point holds ints, so the start and target translations are truncated to whole pixels.
        Point prePoint = new Point();
        prePoint.x = (int) getTranslateX();
        prePoint.y = (int) getTranslateY();
        Point lastPoint = new Point();
        lastPoint.x = (int) (prePoint.x + left);
        lastPoint.y = (int) (prePoint.y + up);

        animatePan(prePoint, lastPoint);
    }

    /**
     * Linear scan; each hit box includes the gap to the right and below, so a touch in a gap picks
     * the cell above or to the left. Edges are inclusive, so a shared edge goes to the earlier
     * cell. With a 40-pixel cell, gapX 10, scale 1 and translateX 50, column 2 spans 150 to 200.
     */
    public final SeatCell findCellAt(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        for (SeatCell cell : seatCells) {
            int left = (int) ((scaledCellWidth * cell.column + gapX * cell.column) * getMatrixScaleX() + getTranslateX());
            int right = (int) (left + (scaledCellWidth + gapX) * getMatrixScaleX());
            int top = (int) ((scaledCellHeight * cell.row + gapY * cell.row) * getMatrixScaleY() + getTranslateY());
            int bottom = (int) (top + (scaledCellHeight + gapY) * getMatrixScaleY());

            if (left <= x && x <= right && top <= y && y <= bottom) {
                return cell;
            }
        }

        return null;
    }

    /**
     * Returns the first strip whose x is col and y is row. Only entries with both coordinates at
     * -1 are skipped, and null is returned when nothing matches.
     */
    public final LedStrip findStripAt(int row, int col) {
        for (int i = 0; i < ledStripDatas.size(); i++) {
            int x = ledStripDatas.get(i).getX();
            int y = ledStripDatas.get(i).getY();

            if (x != -1 || y != -1) {
                if ((row == y) && (col == x)) {
                    return ledStripDatas.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Same match as findStripAt but returns the list index; drawSeatDetails prints that index on
     * the cell.
     */
    public final int indexOfStrip(int row, int col) {
        for (int i = 0; i < ledStripDatas.size(); i++) {
            int x = ledStripDatas.get(i).getX();
            int y = ledStripDatas.get(i).getY();

            if (x != -1 || y != -1) {
                if ((row == y) && (col == x)) {
                    return i;
                }
            }
        }

        return -1;
    }

    // 根据该位置灯带的功能和是否在选区内返回座位状态
    public final int getSeatState(int row, int col) {
        // The first placed strip at this cell with a nonzero mask and a known function decides the
        // state. A strip with none of the letters lets the loop go on to later strips.
        for (LedStrip ledStrip : ledStripDatas) {
            int x = ledStrip.getX();
            int y = ledStrip.getY();

            if ((x == -1 && y == -1) || x != col || y != row || ledStrip.getMask() == 0) {
                continue;
            }
            boolean inSelection = selectMinRow <= row && row <= selectMaxRow
                    && selectMinCol <= col && col <= selectMaxCol;
            List functions = ledStrip.getFunctions();
            // Letters are tested in the fixed order c, f, a, l, s, g, r, so a strip with functions
            // f and c yields 3 or 4.
            if (functions.contains("c")) {
                return inSelection ? 4 : 3;
            }
            if (functions.contains("f")) {
                return inSelection ? 6 : 5;
            }
            if (functions.contains("a")) {
                return inSelection ? 8 : 7;
            }
            if (functions.contains("l")) {
                return inSelection ? 10 : 9;
            }
            if (functions.contains("s")) {
                return inSelection ? 12 : 11;
            }
            if (functions.contains("g")) {
                return inSelection ? 14 : 13;
            }
            if (functions.contains("r")) {
                return inSelection ? 16 : 15;
            }
        }

        // Empty cells, and cells whose strips matched nothing above, fall back to 2 inside the
        // selection or 1 outside it.
        if (selectMinRow <= row && row <= selectMaxRow && selectMinCol <= col && col <= selectMaxCol) {
            return 2;
        }
        return 1;
    }

    /**
     * Matches on y and x alone; grid rows and columns are never negative, so unplaced -1 entries
     * cannot match.
     */
    public final boolean hasStripAt(int row, int col) {
        for (int i = 0; i < ledStripDatas.size(); i++) {
            int x = ledStripDatas.get(i).getX();

            if (row == ledStripDatas.get(i).getY()) {
                if (col == x) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gives the first free strip (x and y both -1) this cell's position, mask 71 and an empty
     * function list. Nothing happens if the cell is already occupied or no strip is free.
     */
    public final void claimStrip(SeatCell cell) {
        for (int i = 0; i < ledStripDatas.size(); i++) {
            LedStrip ledStripData = ledStripDatas.get(i);
            int x = ledStripData.getX();
            int y = ledStripData.getY();

            if (!hasStripAt(cell.row, cell.column)) {
                if (x == -1 && y == -1) {
                    ledStripData.setX(cell.column);
                    ledStripData.setY(cell.row);
                    ledStripData.setMask(71);
                    ledStripData.setFunctions(new ArrayList());
                    break;
                }
            }
        }
    }

    /*********************************************  Setter/Getter方法  ******************************************************/
    public void setEditableState(boolean editable) {
        this.editable = editable;
    }

    public void setMaxSelected(int maxSelected) {
        maxSelectable = maxSelected;
    }

    public void setScreenName(String screenname) {
        screenName = screenname;
    }

    public List<LedStrip> getLEDStripDatas() {
        return ledStripDatas;
    }

    /**
     * Keeps the given list as the live data and rebuilds one cell per grid position with states
     * from getSeatState and the current selection bounds; with a 0 by 0 grid the cell list ends up
     * empty.
     */
    public void setLEDStripDatas(List<LedStrip> ledStripDatas) {
        this.ledStripDatas = ledStripDatas;

        seatCells.clear();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                int state = getSeatState(row, col);
                seatCells.add(new SeatCell(row, col, state));
            }
        }
        invalidate();
    }

    /**
     * Counts placed strips, meaning entries whose x and y are not both -1; this is compared with
     * maxSelectable.
     */
    public int getLEDStripsNum() {
        int num = 0;

        for (int i = 0; i < ledStripDatas.size(); i++) {
            int x = ledStripDatas.get(i).getX();
            int y = ledStripDatas.get(i).getY();

            if (x == -1 && y == -1) {

            } else {
                num++;
            }
        }

        return num;
    }

    public void setGridSize(int numRow, int numCol) {
        // updateLayout posts its label offset onto the existing matrix, so each call adds to the
        // translation. The cell list is not rebuilt here; setLEDStripDatas does that.
        rowCount = numRow;
        columnCount = numCol;

        updateLayout();
        invalidate();
    }

    public void setSeatChecker(SeatSelectListener listener) {
        this.seatSelectListener = listener;
        invalidate();
    }

    /**
     * One grid position; state picks which of the sixteen bitmaps is drawn there.
     */
    public static class SeatCell {
        public int row;
        public int column;
        public int state;

        public SeatCell(int row, int column, int state) {
            this.row = row;
            this.column = column;
            this.state = state;
        }
    }



    /**
     * Returns every strip to the unplaced -1,-1 position with colour, parameters, functions and
     * directions cleared, then rebuilds the cells.
     */
    public void clearAllSeats() {
        for (int i = 0; i < ledStripDatas.size(); i++) {
            ledStripDatas.get(i).decodeMask(0);
            ledStripDatas.get(i).setX(-1);
            ledStripDatas.get(i).setY(-1);
            ledStripDatas.get(i).setColor(0);
            ledStripDatas.get(i).setParameters(0);
            ledStripDatas.get(i).setFunctions(new ArrayList());
            ledStripDatas.get(i).setDirections(new ArrayList());
        }

        setLEDStripDatas(ledStripDatas);
    }

    /**
     * Resets, in the same way, the strips whose position lies inside the inclusive selection
     * bounds; without a selection it returns at once.
     */
    public void clearSelectedSeats() {
        if ((selectMinRow == -1) || (selectMaxRow == -1)
                || (selectMaxCol == -1) || (selectMinCol == -1)) {
            return;
        }

        for (int i = 0; i < ledStripDatas.size(); i++) {
            LedStrip ledStripData = ledStripDatas.get(i);
            int x = ledStripData.getX();
            int y = ledStripData.getY();

            if (selectMinCol <= x && x <= selectMaxCol
                    && selectMinRow <= y && y <= selectMaxRow) {
                ledStripData.decodeMask(0);
                ledStripData.setX(-1);
                ledStripData.setY(-1);
                ledStripData.setColor(0);
                ledStripData.setParameters(0);
                ledStripData.setFunctions(new ArrayList());
                ledStripData.setDirections(new ArrayList());
            }
        }

        setLEDStripDatas(ledStripDatas);
    }

    public void refresh() {
        invalidate();
    }

    /*********************************************  图片相关方法  ******************************************************/
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by numeric index into StyleableIds.seatTable. Ids 5 to 16 alternate
        // between index 11 and index 10, so a value supplied for either index is shared by six
        // bitmaps; otherwise each falls back to its own default.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.seatTable);

        freeSeatColor = ta.getColor(12, Color.parseColor("#5A9E64")); // Green
        selectedSeatColor = ta.getColor(13, Color.RED);
        seatNumberColor = ta.getColor(18, Color.parseColor("#808080")); // Gray
        directionTextColor = ta.getColor(19, Color.BLACK);

        // Created here so lookups in gesture handlers and drawing work before setLEDStripDatas
        // supplies real data.
        ledStripDatas = new ArrayList<>();
        seatResId1 = ta.getResourceId(7, 2131689689);
        seatResId2 = ta.getResourceId(6, 2131689688);
        seatResId3 = ta.getResourceId(5, 2131689687);
        seatResId4 = ta.getResourceId(4, 2131689686);
        seatResId5 = ta.getResourceId(11, 2131689693);
        seatResId6 = ta.getResourceId(10, 2131689692);
        seatResId7 = ta.getResourceId(11, 2131689683);
        seatResId8 = ta.getResourceId(10, 2131689682);
        seatResId9 = ta.getResourceId(11, 2131689685);
        seatResId10 = ta.getResourceId(10, 2131689684);
        seatResId11 = ta.getResourceId(11, 2131689697);
        seatResId12 = ta.getResourceId(10, 2131689696);
        seatResId13 = ta.getResourceId(11, 2131689691);
        seatResId14 = ta.getResourceId(10, 2131689690);
        seatResId15 = ta.getResourceId(11, 2131689695);
        seatResId16 = ta.getResourceId(10, 2131689694);

        ta.recycle();
    }

    /*********************************************  UI相关方法  ******************************************************/

    public final float dpToPx(float dp) {
        // Converts dp to pixels with the display density; at density 2, 5 dp is 10 pixels.
        return dp * getResources().getDisplayMetrics().density;
    }

    public final void updateLayout() {
        // 计算座位之间的间距
        gapX = (int) dpToPx(5);
        gapY = (int) dpToPx(5);
        // 头部最小宽度
        headerMinWidth = (int) dpToPx(80);

        // 加载 16 张座位图
        seatBitmap1 = BitmapFactory.decodeResource(getResources(), seatResId1);
        // Scales seatBitmap1 to the target size; an 80-pixel-wide bitmap gives bitmapScaleX 0.5.
        // The other fifteen bitmaps are drawn with this same scale.
        bitmapScaleX = targetCellWidth / seatBitmap1.getWidth();
        bitmapScaleY = targetCellHeight  / seatBitmap1.getHeight();
        scaledCellHeight = (int) (seatBitmap1.getHeight() * bitmapScaleY);
        scaledCellWidth = (int) (seatBitmap1.getWidth() * bitmapScaleX);
        seatBitmap2 = BitmapFactory.decodeResource(getResources(), seatResId2);
        seatBitmap3 = BitmapFactory.decodeResource(getResources(), seatResId3);
        seatBitmap4 = BitmapFactory.decodeResource(getResources(), seatResId4);
        seatBitmap5 = BitmapFactory.decodeResource(getResources(), seatResId5);
        seatBitmap6 = BitmapFactory.decodeResource(getResources(), seatResId6);
        seatBitmap7 = BitmapFactory.decodeResource(getResources(), seatResId7);
        seatBitmap8 = BitmapFactory.decodeResource(getResources(), seatResId8);
        seatBitmap9 = BitmapFactory.decodeResource(getResources(), seatResId9);
        seatBitmap10 = BitmapFactory.decodeResource(getResources(), seatResId10);
        seatBitmap11 = BitmapFactory.decodeResource(getResources(), seatResId11);
        seatBitmap12 = BitmapFactory.decodeResource(getResources(), seatResId12);
        seatBitmap13 = BitmapFactory.decodeResource(getResources(), seatResId13);
        seatBitmap14 = BitmapFactory.decodeResource(getResources(), seatResId14);
        seatBitmap15 = BitmapFactory.decodeResource(getResources(), seatResId15);
        seatBitmap16 = BitmapFactory.decodeResource(getResources(), seatResId16);

        // Total grid size before the matrix scale: cells plus the gaps between them. Ten 40-pixel
        // columns with gapX 10 give 490.
        contentWidth = (int) ((columnCount * seatBitmap1.getWidth()) * bitmapScaleX + (columnCount - 1) * gapX);
        contentHeight = (int) ((rowCount * seatBitmap1.getHeight()) * bitmapScaleY + (rowCount - 1) * gapY);

        seatPaint.setColor(Color.RED);

        labelAreaWidth = (int) dpToPx(20);
        labelHeight = dpToPx(20);

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setColor(Color.parseColor("#e2e2e2"));

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Stroke of one dp, so the outline keeps the same physical width on any density.
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.0f);

        labelRect = new RectF();

        // 原始单元尺寸（未缩放）
        cellHeightBase = scaledCellHeight / baseScaleFactor;
        cellWidthBase = scaledCellWidth / baseScaleFactor;
        cellGapX = gapX / baseScaleFactor;
        cellGapY = gapY / baseScaleFactor;


        // 计算离屏图大小
        bitmapWidth = (columnCount * cellWidthBase + (columnCount - 1) * cellGapX)
                + 2 * cellGapX;
        // Dimensions are truncated to ints; a 0 or negative size would make Bitmap.createBitmap
        // throw.
        bitmapHeight = (rowCount * cellHeightBase + (rowCount - 1) * cellGapY)
                + 2 * cellGapY;

        // 创建 ARGB_4444 的离屏缓冲
        offscreenBitmap = Bitmap.createBitmap(
                (int) bitmapWidth,
                (int) bitmapHeight,
                Bitmap.Config.ARGB_4444
        );

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(overlayColor);
        labelPaint.setTextSize(getResources().getDisplayMetrics().density * 12f);
        // Width of one digit, used as padding above and below the row label strip.
        digitWidth = labelPaint.measureText("4");
        labelFontMetrics = labelPaint.getFontMetrics();
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Starting offset that places the grid right of the label strip and below the header; it
        // adds to whatever translation the matrix already has.
        transformMatrix.postTranslate(labelAreaWidth + gapX, labelHeight  + topMargin + gapY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        System.currentTimeMillis();
        // Seats are drawn first so the row labels and header paint over seats that are panned
        // beneath them.
        if (rowCount > 0 && columnCount > 0) {
            drawSeats(canvas);
            drawRowLabels(canvas);         // 左侧行号
            drawScreenLabel(canvas);   // 顶部梯形
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        super.onTouchEvent(event);

        // Every event goes to both detectors, the scale detector first, so the scaling flag is
        // current when onScroll reads it.
        scaleDetector.onTouchEvent(event);

        gestureDetector.onTouchEvent(event);

        // On release a rectangle selection in editable mode places strips on empty selected cells
        // while under maxSelectable, rebuilds the cells and reports the strips found. Any other
        // release snaps the zoom and, for a single-touch drag, pulls the grid back into view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (rectSelecting) {

                if (editable) {
                    List selectedList = new ArrayList();

                    for (SeatCell cell : seatCells) {
                        if (selectMinRow <= cell.row && cell.row <= selectMaxRow &&
                                selectMinCol <= cell.column && cell.column <= selectMaxCol) {

                            LedStrip stripData = findStripAt(cell.row, cell.column);
                            // 只有当 (当前总数 < 限制) 并且 (这个位置真的没灯) 时，才补充
                            if (getLEDStripsNum() < maxSelectable && stripData == null) {
                                claimStrip(cell);
                            }

                            // 重新抓取一遍最新数据存入 selectedList
                            LedStrip dataAfter = findStripAt(cell.row, cell.column);
                            if (dataAfter != null) {
                                selectedList.add(dataAfter);
                            }
                        }
                    }
                    setLEDStripDatas(ledStripDatas);
                    seatSelectListener.onSelectionChanged(selectedList);
                }
            }else {
                snapZoomToRange();

                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);
                if (dx > 10 || dy > 10) {
                    if (!multiTouch) {
                    clampTranslation(); // 这一步负责把“漂”的图拉回屏幕内
                }
            }
            }
            // Clears the per-gesture flags so the next touch starts with panning.
            touchedCell = null;
            rectSelecting = false;
            touchDown = false;
        }

        // Returns true to keep receiving the rest of the event stream.
        return true;
    }

    /*********************************************  座位绘制方法  ******************************************************/
    public void drawSeats(Canvas canvas) {
        // The X scale is used for both axes; all scaling here is uniform.
        currentScale = getMatrixScaleX();

        System.currentTimeMillis();

        float offX = getTranslateX(); // 当前平移值
        float offY = getTranslateY();

        float scaleX = currentScale;
        float scaleY = currentScale;

        for (SeatCell cell : seatCells) {

            // Screen box of the cell including its trailing gap. With 40-pixel cells, gapY 10,
            // scale 2 and offY 60, row 3 starts at 3*40*2 + 3*10*2 + 60 = 360.
            float seatVisibleTop =  cell.row * seatBitmap1.getHeight() * bitmapScaleY * scaleY + cell.row * gapY * scaleY + offY;
            float seatVisibleBottom = seatVisibleTop + (seatBitmap1.getHeight() + gapY) * bitmapScaleY * scaleY;
            float seatVisibleLeft = cell.column * seatBitmap1.getWidth() * bitmapScaleX * scaleX + cell.column * gapX * scaleX + offX;
            float seatVisibleRight = seatVisibleLeft + (seatBitmap1.getWidth() + gapX) * bitmapScaleX * scaleX;

            // Cells entirely off screen are skipped, so large grids draw only the visible part.
            boolean isVisible = !(seatVisibleBottom < 0 || seatVisibleTop > getHeight() ||
                    seatVisibleRight < 0 || seatVisibleLeft > getWidth());

            if (!isVisible) {
                // 超出屏幕范围，跳过绘制
                continue;
            }

            // Translates to the cell's corner, then scales about that corner by the bitmap scale
            // and the view scale, so the bitmap grows away from its fixed top-left.
            Matrix master = new Matrix();
            master.setTranslate(seatVisibleLeft, seatVisibleTop);
            master.postScale(bitmapScaleX, bitmapScaleY, seatVisibleLeft, seatVisibleTop);
            master.postScale(scaleX, scaleY, seatVisibleLeft, seatVisibleTop);

            // A state outside 1 to 16 draws no bitmap, though details are still drawn over the
            // cell.
            switch (cell.state) {
                case 1: canvas.drawBitmap(seatBitmap1, master, seatPaint); break;
                case 2: canvas.drawBitmap(seatBitmap2, master, seatPaint); break;
                case 3: canvas.drawBitmap(seatBitmap3, master, seatPaint); break;
                case 4: canvas.drawBitmap(seatBitmap4, master, seatPaint); break;
                case 5: canvas.drawBitmap(seatBitmap5, master, seatPaint); break;
                case 6: canvas.drawBitmap(seatBitmap6, master, seatPaint); break;
                case 7: canvas.drawBitmap(seatBitmap7, master, seatPaint); break;
                case 8: canvas.drawBitmap(seatBitmap8, master, seatPaint); break;
                case 9: canvas.drawBitmap(seatBitmap9, master, seatPaint); break;
                case 10: canvas.drawBitmap(seatBitmap10, master, seatPaint); break;
                case 11: canvas.drawBitmap(seatBitmap11, master, seatPaint); break;
                case 12: canvas.drawBitmap(seatBitmap12, master, seatPaint); break;
                case 13: canvas.drawBitmap(seatBitmap13, master, seatPaint); break;
                case 14: canvas.drawBitmap(seatBitmap14, master, seatPaint); break;
                case 15: canvas.drawBitmap(seatBitmap15, master, seatPaint); break;
                case 16: canvas.drawBitmap(seatBitmap16, master, seatPaint); break;
            }

            drawSeatDetails(canvas, cell, seatVisibleTop, seatVisibleLeft);
        }

        // Rewritten each frame with the remaining count, so a name from setScreenName lasts only
        // until the next draw; maxSelectable 8 with 3 placed gives "5 Remaining".
        screenName = maxSelectable - getLEDStripsNum() + " Remaining";

    }

    /*********************************************  左侧行号绘制  ******************************************************/
    public void drawRowLabels(Canvas canvas) {
        System.currentTimeMillis();
        // Rounded strip covering the grid's height plus half a digit width above and below, fixed
        // at the left edge of the view.
        labelPaint.setColor(overlayColor);
        int translateY = (int) getTranslateY();
        float scaleY = getMatrixScaleY();
        RectF rect = labelRect;
        float top = translateY;
        rect.top = top - digitWidth / 2f;
        rect.bottom = contentHeight * scaleY + top + digitWidth / 2f;
        rect.left = 0f;
        float width = labelAreaWidth;
        rect.right = width;
        canvas.drawRoundRect(rect, width / 2f, width / 2f, labelPaint);

        labelPaint.setColor(Color.WHITE);
        for (int row = 0; row < rowCount; row++) {
            Paint.FontMetrics fm = labelFontMetrics;
            // 行号在该行上下边界之间垂直居中
            float baseline = ((row * scaledCellHeight + gapY * row + scaledCellHeight) * scaleY + top
                    + ((row * scaledCellHeight + row * gapY) * scaleY + top)
                    - fm.bottom - fm.top) / 2f;
            canvas.drawText(String.valueOf(row + 1), labelAreaWidth / 2f, baseline, labelPaint);
        }
    }


    /**
     * Callers pass the cell's top edge as x and its left edge as y. Cells without a strip return
     * at once, so empty cells get no markers.
     */
    public final void drawSeatDetails(Canvas canvas, SeatCell cell, float x, float y) {
        // 一次性取出当前 label strip
        int stripIndex = indexOfStrip(cell.row, cell.column);
        if (stripIndex == -1) {
            return;
        }

        // 1) 缓存一次度量与缩放
        float sw = scaledCellHeight * getMatrixScaleX();
        float sh = scaledCellWidth * getMatrixScaleX();

        // 2) 方向文字画笔（字色/字体/字号）
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(directionTextColor);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextSize(sw / 3f);

        int spw = 8;
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(false);
        circlePaint.setStyle(Paint.Style.FILL);

        // 3) 取出对应的 LedStrip
        LedStrip ledStrip = findStripAt(cell.row, cell.column);

        // States 3, 4, 15 and 16 come from functions "c" and "r". The strip color is an index into
        // LedColorDialogs.colors and must lie within it.
        if (cell.state == 3 || cell.state == 4 || cell.state == 15 || cell.state == 16) {
            int color = ledStrip.getColor();
            List<HsvColor> colorList = LedColorDialogs.colors;
            // With no colour table loaded no circle is drawn. A table entry with zero saturation
            // and brightness draws a transparent circle; other entries go through ByteUtil.toHsv
            // before Color.HSVToColor.
            if (colorList != null && colorList.size() != 0) {
                float[] hsv = new float[3];
                hsv[0] = colorList.get(color).getHue();
                hsv[1] = colorList.get(color).getSaturation();
                hsv[2] = colorList.get(color).getBrightness();
                if (hsv[1] == 0f && hsv[2] == 0f) {
                    circlePaint.setColor(Color.parseColor("#00000000"));
                    canvas.drawCircle(y + (sh / 2f), x + (sw / 2f), sh / 3f, circlePaint);
                } else {
                    hsv = ByteUtil.toHsv(hsv);
                    circlePaint.setColor(Color.HSVToColor(hsv));
                    canvas.drawCircle(y + (sh / 2f), x + (sw / 2f), sh / 3f, circlePaint);
                }
            }
        }

        // 文字宽度
        float textW = labelPaint.measureText("W");

        if (ledStrip != null) {
            List directionList = ledStrip.getDirections();
            List functionsList = ledStrip.getFunctions();
            // 4) 方向文字（用同一个 Paint）
            if (directionList.contains("w")) {
                canvas.drawText("W",  y - textW, x + (sw + textW) / 2f + 0, labelPaint);
            }
            if (directionList.contains("e")) {
                canvas.drawText("E",  y + sh, (sw + textW) / 2f + x + 0, labelPaint);
            }
            if (directionList.contains("n")) {
                canvas.drawText("N",  y + (sh - textW) / 2f, x + 0, labelPaint);
            }
            if (directionList.contains("s")) {
                canvas.drawText("S",  y + (sh - textW) / 2f, x + sw + textW, labelPaint);
            }
            if (directionList.contains("u")) {
                canvas.drawText("U",  y + textW / 3f, x + textW + textW / 3f, labelPaint);
            }
            if (directionList.contains("d")) {
                canvas.drawText("D",  y + sh - 4 * textW / 3f, x + sw - textW / 3f, labelPaint);
            }

            // 5) 功能小圆点
            if (functionsList.contains("t")) {
                circlePaint.setColor(Color.parseColor("#FEA22E"));
                canvas.drawCircle(y, x + sw, spw, circlePaint);
            }
            if (functionsList.contains("o")) {
                circlePaint.setColor(Color.parseColor("#A32D30"));
                canvas.drawCircle(y + sh, x + sw, spw, circlePaint);
            }
            if (functionsList.contains("b")) {
                circlePaint.setColor(Color.parseColor("#399DFB"));
                canvas.drawCircle(y, x + (sw + spw) / 2f, spw, circlePaint);
            }
            if (functionsList.contains("w")) {
                circlePaint.setColor(Color.parseColor("#FD001A"));
                canvas.drawCircle(y, x, spw, circlePaint);
            }
            if (functionsList.contains("i")) {
                circlePaint.setColor(Color.parseColor("#FFFD42"));
                canvas.drawCircle(y + sh, x, spw, circlePaint);
            }
            if (functionsList.contains("n")) {
                circlePaint.setColor(Color.parseColor("#000000"));
                canvas.drawCircle(y + (sh - spw) / 2f, x, spw, circlePaint);
            }
        }

        // 6) 座位编号（大字号）
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(seatNumberColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(sw / 2f);
        float textXc = y + sh / 2f - paint.measureText("" + stripIndex) / 2f;

        canvas.drawText("" + stripIndex, textXc,
                getCenteredTextY(paint, x, x + sw),
                paint);
    }

    public final float getCenteredTextY(Paint paint, float top, float bottom) {
        // Puts the font box's centre on the midpoint of top and bottom and truncates the baseline
        // to whole pixels.
        float centerY = (bottom + top) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (centerY - (fm.bottom + fm.top) / 2f);
    }

    /*********************************************  顶部梯形绘制  ******************************************************/
    public void drawScreenLabel(Canvas canvas) {
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setColor(Color.parseColor("#7e000000"));

        float top = topMargin;
        // Trapezoid centred over the grid and 20 pixels narrower on each side at its lower edge;
        // filling the open path closes it back to the start.
        float centerX = getTranslateX() + (contentWidth) * getMatrixScaleX() / 2f;
        float width = (contentWidth) * arrowWidthRatio * getMatrixScaleX();
        if (width < headerMinWidth) width = headerMinWidth;

        float left = centerX - width / 2f;
        float right = centerX + width / 2f;

        Path path = new Path();
        path.moveTo(centerX, top);
        path.lineTo(left, top);
        path.lineTo(left + 20, (labelHeight) * getMatrixScaleY() + top);
        path.lineTo(right - 20, (labelHeight) * getMatrixScaleY() + top);
        path.lineTo(right, top);

        canvas.drawPath(path, headerPaint);

        headerPaint.setColor(Color.parseColor("#FFFFFF"));
        // Header text grows with the zoom, 40 pixels at scale 1, and is centred in the trapezoid's
        // height.
        headerPaint.setTextSize(getMatrixScaleX() * 40f);

        float textX = centerX - headerPaint.measureText(screenName) / 2f;
        float textY = getCenteredTextY(headerPaint, top, top + (labelHeight) * getMatrixScaleY());

        canvas.drawText(screenName, textX, textY, headerPaint);
    }

    public final void zoomTo(float scale) {
        // Turns an absolute target scale into a relative factor; from 1.5 to 1.9 the factor is
        // about 1.267, applied about focusX and focusY.
        float currentScale = getMatrixScaleX();
        float relativeScale = scale / currentScale;

        // 以焦点为缩放中心
        transformMatrix.postScale(relativeScale, relativeScale, focusX, focusY);

        invalidate();
    }

    public final void panToPoint(Point center) {
        // Absolute pan: the shift makes the matrix translation equal the given point, so animation
        // frames don't accumulate.
        float translateX = getTranslateX();
        float translateY = getTranslateY();

        // 计算实际需要移动的距离
        float dx = center.x - translateX;
        float dy = center.y - translateY;

        // 应用到矩阵
        transformMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /*********************************************  动画相关类  ******************************************************/
    public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame stores the animated scale, which drawSeats overwrites on the next draw.
            currentScale = (Float) animation.getAnimatedValue();
            zoomTo(currentScale);
        }
        @Override public void onAnimationStart(Animator animation) {}
        @Override public void onAnimationEnd(Animator animation) {}
        @Override public void onAnimationCancel(Animator animation) {}
        @Override public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Animates the translation from prePoint to lastPoint over 400 ms with deceleration; each
     * frame panToPoint applies it.
     */
    public final void animatePan(Point prePoint, Point lastPoint) {
        ValueAnimator pointAnimator = ValueAnimator.ofObject(new PointEvaluator(), prePoint, lastPoint);
        pointAnimator.setInterpolator(new DecelerateInterpolator());
        pointAnimator.addUpdateListener(new PointUpdateListener());
        pointAnimator.setDuration(400);
        pointAnimator.start();
    }

    public class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point start = (Point) startValue;
            Point end = (Point) endValue;
            // Linear interpolation truncated to ints; from 100 to 50 at fraction 0.5 gives 75.
            int x = (int) (start.x + (end.x - start.x) * fraction);
            int y = (int) (start.y + fraction * (end.y - start.y));
            return new Point(x, y);
        }
    }

    public class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Point currentPoint = (Point) animation.getAnimatedValue();
            panToPoint(currentPoint);
        }
    }

}
