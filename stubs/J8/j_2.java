// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// ViewPortHandler: the content area inside the chart's offsets and the touch matrix (x zoom and pan) on it.
package J8;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class j_2 {

    public final RectF content = new RectF();
    public final Matrix touch = new Matrix();
    private float chartWidth;
    private float chartHeight;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        content.set(left, top, width - right, height - bottom);
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    /** Takes newMatrix as the touch matrix (x scale at least 1, no pan out of the content) and redraws chart if asked. */
    public Matrix I(Matrix newMatrix, View chart, boolean invalidate) {
        touch.set(newMatrix);
        float[] v = new float[9];
        touch.getValues(v);
        float scaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        float maxTrans = -content.width() * (scaleX - 1f);
        float transX = Math.min(0f, Math.max(maxTrans, v[Matrix.MTRANS_X]));
        touch.setScale(scaleX, 1f);
        touch.postTranslate(transX, 0f);
        if (invalidate) chart.invalidate();
        return touch;
    }

    /** The x and y values that span the content area at scale 1. */
    public void setDataRange(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public float pixelX(float x) {
        return content.left + (x - xMin) / xRange * content.width() * scaleX() + transX();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) / yRange * content.height();
    }

    /** The x value shown at pixel px. */
    public float valueX(float px) {
        return xMin + (px - content.left - transX()) / (content.width() * scaleX()) * xRange;
    }

    public float scaleX() {
        float[] v = new float[9];
        touch.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float transX() {
        float[] v = new float[9];
        touch.getValues(v);
        return v[Matrix.MTRANS_X];
    }
}
