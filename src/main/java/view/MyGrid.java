/*
 * Draws a light grey grid of horizontal and vertical lines over a set area, but only after
 * configure has set the cell size and area and switched drawing on.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyGrid extends View {

    public int gridHeight = 800, gridWidth = 480;
    public int cellHeight = 60, cellWidth = 60;

    public boolean gridEnabled = false;

    public MyGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views that draw nothing skip onDraw by default; this makes the grid's onDraw run.
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint pathPaint = new Paint();
        pathPaint.setColor(Color.parseColor("#C8C8C8"));
        pathPaint.setStrokeWidth(1);

        // The integer divisions run before the gridEnabled check, so a cell size of 0 throws
        // ArithmeticException on every draw. Example: height 800 and cell 60 give 800/60 + 1 = 14
        // lines.
        int rows = gridHeight / cellHeight + 1;
        int cols = gridWidth / cellWidth + 1;

        if (gridEnabled)
        {
            // Each line is drawn 1 px above its multiple, so the first row line lies at y -1.
            for (int rowIndex = 0; rowIndex < rows; rowIndex++) canvas.drawLine(0, rowIndex * cellHeight - 1, gridWidth, rowIndex * cellHeight - 1, pathPaint);

            for (int colIndex = 0; colIndex < cols; colIndex++) canvas.drawLine(colIndex * cellWidth - 1, 0, colIndex * cellWidth - 1, gridHeight, pathPaint);

        }
    }



    /**
     * The first argument becomes the cell height and the second the cell width, both in pixels;
     * postInvalidate allows this to be called off the UI thread.
     */
    public void configure(int rows, int cols, int width, int height)
    {
        cellHeight = rows;
        cellWidth = cols;
        gridWidth = width;
        gridHeight = height;

        gridEnabled = true;

        postInvalidate();
    }

    /** The oldest PID screen's name for configure. */
    public void drawGrid(int rows, int cols, int width, int height) {
        configure(rows, cols, width, height);
    }
}
