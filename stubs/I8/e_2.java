// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// LineChartRenderer: draws each line data set into a buffer bitmap, then onto the chart's canvas.
package I8;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import C8.g_2;
import C8.h_2;
import C8.i_2;
import G8.c_2;

public class e_2 extends d_2 {

    private final F8.c_2 chart;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;

    public e_2(F8.c_2 chart, y8.a_2 animator, J8.j_2 viewPort) {
        super(animator, viewPort);
        this.chart = chart;
        valuePaint.setTextSize(18f);
    }

    @Override
    public void drawData(Canvas canvas) {
        int width = (int) viewPort.getChartWidth();
        int height = (int) viewPort.getChartHeight();
        if (width <= 0 || height <= 0) return;
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            w();
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        buffer.eraseColor(Color.TRANSPARENT);
        Canvas bufferCanvas = new Canvas(buffer);
        h_2 data = chart.getLineData();
        if (data != null) {
            for (c_2 set : data.i()) {
                if (set instanceof i_2) drawDataSet(bufferCanvas, (i_2) set);
            }
        }
        canvas.drawBitmap(buffer, 0f, 0f, null);
    }

    private void drawDataSet(Canvas canvas, i_2 set) {
        List<g_2> entries = set.entries;
        int count = (int) Math.ceil(entries.size() * animator.phaseX);
        if (count == 0) return;
        linePaint.setColor(set.color);
        linePaint.setStrokeWidth(set.lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        float lastY = 0f;
        for (int i = 0; i < count; i++) {
            g_2 e = entries.get(i);
            float px = viewPort.pixelX(e.h());
            float py = viewPort.pixelY(e.getY() * animator.phaseY);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                if (set.mode == i_2.a_2.STEPPED) path.lineTo(px, lastY);
                path.lineTo(px, py);
            }
            lastY = py;
        }
        canvas.drawPath(path, linePaint);
        if (set.drawCircles || set.drawValues) {
            linePaint.setStyle(Paint.Style.FILL);
            valuePaint.setColor(set.color);
            for (int i = 0; i < count; i++) {
                g_2 e = entries.get(i);
                float px = viewPort.pixelX(e.h());
                float py = viewPort.pixelY(e.getY() * animator.phaseY);
                if (set.drawCircles) canvas.drawCircle(px, py, set.lineWidth * 2f, linePaint);
                if (set.drawValues) canvas.drawText(String.valueOf(e.getY()), px, py - 6f, valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, E8.b_2 highlight) {
        h_2 data = chart.getLineData();
        if (data == null || highlight.dataSetIndex >= data.i().size()) return;
        c_2 set = data.i().get(highlight.dataSetIndex);
        if (!(set instanceof i_2) || !((i_2) set).highlightEnabled) return;
        i_2 line = (i_2) set;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(line.highlightColor);
        linePaint.setStrokeWidth(line.highlightLineWidth);
        float px = viewPort.pixelX(highlight.x);
        float py = viewPort.pixelY(highlight.y);
        if (line.drawVerticalHighlight) canvas.drawLine(px, viewPort.content.top, px, viewPort.content.bottom, linePaint);
        if (line.drawHorizontalHighlight) canvas.drawLine(viewPort.content.left, py, viewPort.content.right, py, linePaint);
    }

    /** Releases the buffer bitmap. */
    public void w() {
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
    }
}
