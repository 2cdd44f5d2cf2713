/*
 * Stores two expo values and draws both curves over the same axes, the RC expo in blue and the
 * manual RC expo in orange. Each curve is 50 line segments computed from the static command
 * formula.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * INAV roll/pitch expo preview: stick deflection x (-1..1, across) against the command
 * x * (1 + expo * (x * x - 1)) (bottom to top), for the RC expo and the manual RC expo (0..1).
 */
public class RollPitchExpoCurveView extends View {
    public static final int SAMPLES = 50;

    public double rcExpo = 0, manualRcExpo = 0;
    public int viewWidth, viewHeight;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RollPitchExpoCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(4);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    public void setRates(double rcExpo, double manualRcExpo) {
        this.rcExpo = rcExpo;
        this.manualRcExpo = manualRcExpo;
        invalidate();
    }

    public static double command(double x, double expo) {
        // Full deflection always maps to itself, and expo only bends the middle: x 0.5 gives 0.5
        // with expo 0 and 0.125 with expo 1.
        return x * (1 + expo * (x * x - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = viewWidth > 0 ? viewWidth : getWidth();
        float h = viewHeight > 0 ? viewHeight : getHeight();
        double[] expos = {rcExpo, manualRcExpo};
        int[] colors = {Color.parseColor("#3DA8D7"), Color.parseColor("#FF9800")};
        for (int c = 0; c < 2; c++) {
            line.setColor(colors[c]);
            for (int i = 1; i <= SAMPLES; i++) {
                // x steps by 0.04 from -1 to 1, matching each segment's horizontal span.
                double x0 = -1 + 2.0 * (i - 1) / SAMPLES, x1 = -1 + 2.0 * i / SAMPLES;
                // A command of 1 lands on the top edge, 0 in the middle and -1 on the bottom edge.
                canvas.drawLine((i - 1) * w / SAMPLES, (float) (h / 2 * (1 - command(x0, expos[c]))),
                        i * w / SAMPLES, (float) (h / 2 * (1 - command(x1, expos[c]))), line);
            }
        }
    }
}
