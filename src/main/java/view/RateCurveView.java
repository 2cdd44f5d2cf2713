/*
 * Samples each axis's rate formula at 101 stick positions and stores the samples per axis; onDraw
 * joins them with lines scaled so that ±axisHeight fills the height. The static calculateRate is
 * shared with RateAxisLabel, so both views show the same numbers. calculateMaxRate and
 * calculateAxisHeight let a screen pick a common scale before calling plot or drawCurve.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rate curves of roll, pitch and yaw (axis 1, 2, 3): the rotation rate in deg/s over the stick travel
 * 1000..2000 us, drawn from -axisHeight (bottom) to +axisHeight (top) with stick centre in the middle.
 * Rates types: 0 Betaflight, 1 Raceflight, 2 KISS, 3 Actual, 4 Quick, with the values as the screens
 * show them.
 */
public class RateCurveView extends View {
    public static final int SAMPLES = 100;
    /**
     * Ordered roll, pitch, yaw; RateAxisLabel reuses the array so label colours match the curves.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.rgb(0x1E, 0x88, 0xE5)};

    /**
     * One sample array per axis, null until that axis is plotted.
     */
    public final double[][] curves = new double[3][];
    public double axisHeight = 100;
    public int viewWidth, viewHeight;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint grid = new Paint();

    public RateCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(3f);
        line.setStyle(Paint.Style.STROKE);
        grid.setColor(Color.GRAY);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    /** Betaflight rates; without super expo the old linear rate. */
    public static double calculateRate(int rcData, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband) {
        // The super expo path is type 0 with no limit; the other path gives the same value as type
        // 0 with super expo off.
        return superExpo ? calculateRate(0, rcData, rate, rcRate, rcExpo, true, deadband, 0)
                : legacyRate(stick(rcData, deadband), rate, rcRate, rcExpo);
    }

    /** The oldest Receiver page's name for calculateRate. */
    public static double getRate(int rcData, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband) {
        return calculateRate(rcData, rate, rcRate, rcExpo, superExpo, deadband);
    }

    /** Rate in deg/s at stick position rcData (us); a limit above 0 caps it. */
    public static double calculateRate(int ratesType, int rcData, double rate, double rcRate, double rcExpo,
                                       boolean superExpo, int deadband, int limit) {
        // x is the signed deflection and ax its size. Every formula below is odd in x, so each
        // curve is point-symmetric about stick centre.
        double x = stick(rcData, deadband), ax = Math.abs(x), v;
        switch (ratesType) {
            case 1: // Raceflight: rcRate deg/s, rate and expo in percent
                v = (1 + 0.01 * rcExpo * (x * x - 1)) * x;
                // At full stick the expo term vanishes, so rcRate 370 with rate 20 gives 370 * (1
                // + 0.2) = 444 deg/s.
                v = v * (rcRate + Math.abs(v) * rcRate * rate * 0.01);
                break;
            case 2: // KISS
                // Example: x 1, rate 0.7, expo 0, rcRate 1 gives 2000 / 0.3 * 1 * 0.1 = 666.7
                // deg/s. The 0.01 floor keeps the divisor positive once ax * rate reaches 1.
                v = 2000.0 / Math.max(0.01, 1 - ax * rate) * (x * x * x * rcExpo + x * (1 - rcExpo)) * rcRate / 10;
                break;
            case 3: // Actual: rcRate is the centre sensitivity, rate the maximum (deg/s)
                // At full stick this reduces to rcRate + (rate - rcRate) = rate; for example,
                // rcRate 70 and rate 670 give 670. If rate is not above rcRate, the curve is
                // linear with slope rcRate.
                v = x * rcRate + Math.max(0, rate - rcRate) * ax * (Math.pow(x, 5) * rcExpo + x * (1 - rcExpo));
                break;
            case 4: { // Quick: rcRate times 200 deg/s at centre, rate the maximum
                double centre = rcRate * 200, max = Math.max(rate, centre);
                double curve = Math.pow(ax, 3) * rcExpo + ax * (1 - rcExpo);
                // max is never below centre, so at full stick the divisor is centre / max and v
                // reaches max. For example, rcRate 1 and rate 670 give a slope of 200 near centre
                // and 670 at full stick.
                v = x * centre / (1 - curve * (max / centre - 1) / (max / centre));
                break;
            }
            default: { // Betaflight
                // An rcRate above 2 is steepened: 2.5 becomes 2.5 + 0.5 * 14.54 = 9.77.
                double r = rcRate > 2 ? rcRate + (rcRate - 2) * 14.54 : rcRate;
                // With expo 0 the stick stays linear; otherwise it is a blend of x and x * |x|^3
                // weighted by expo.
                double c = rcExpo > 0 ? x * Math.pow(ax, 3) * rcExpo + x * (1 - rcExpo) : x;
                // Example: rcRate 1, rate 0.7, expo 0 at full stick gives 200 / 0.3 = 666.7 deg/s.
                // The divisor is kept within 0.01..1, so rate 0 gives 200 and a rate of 1 or more
                // gives 20000 at full stick.
                v = superExpo ? 200 * r * c / Math.max(0.01, Math.min(1, 1 - ax * rate)) : legacyRate(x, rate, rcRate, rcExpo);
            }
        }
        // A limit of 200 turns 666.7 into 200 and -666.7 into -200; a limit of 0 or less leaves
        // the value unchanged.
        return limit > 0 ? Math.max(-limit, Math.min(limit, v)) : v;
    }

    /** Stick deflection -1..1 outside the deadband. */
    static double stick(int rcData, int deadband) {
        // With deadband 10, 1505 lies inside the deadband and gives 0, 2000 gives 490 / 490 = 1,
        // and 1000 gives -1. Values outside 1000..2000 are capped at full deflection.
        double d = Math.min(Math.max(Math.abs(rcData - 1500) - deadband, 0), 500 - deadband);
        return (rcData < 1500 ? -d : d) / (500 - deadband);
    }

    static double legacyRate(double x, double rate, double rcRate, double rcExpo) {
        double c = x * (1 - rcExpo) + x * x * x * rcExpo;
        // Example: rate 0.7, rcRate 1, expo 0, x 1 gives 97 * 500 / 16 / 4.1 = 739.3 deg/s.
        return (rate * 100 + 27) * c * rcRate * 500 / 16 / 4.1;
    }

    public int calculateMaxRate(int axis, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband) {
        // Magnitude at full stick (2000 us) with the Betaflight formula and no limit, rounded, so
        // 666.7 becomes 667.
        return (int) Math.round(Math.abs(calculateRate(0, 2000, rate, rcRate, rcExpo, superExpo, deadband, 0)));
    }

    /** The axis reaches the largest maximum rate rounded up to 100 deg/s. */
    public double calculateAxisHeight(int maxRate) {
        // 667 gives 700, and anything from 0 to 100 gives 100, so the scale never drops below ±100
        // deg/s.
        return Math.max(100, Math.ceil(maxRate / 100.0) * 100);
    }

    public void drawCurve(int axis, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int axisHeight) {
        plot(axis, 0, rate, rcRate, rcExpo, superExpo, deadband, 0, axisHeight);
    }

    void plot(int axis, int ratesType, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int limit, double height) {
        double[] curve = new double[SAMPLES + 1];
        for (int i = 0; i <= SAMPLES; i++) {
            // Stick position 1000 + 10 i us: sample 0 is at 1000, sample 50 at centre 1500 and
            // sample 100 at 2000.
            curve[i] = calculateRate(ratesType, 1000 + i * 1000 / SAMPLES, rate, rcRate, rcExpo, superExpo, deadband, limit);
        }
        curves[axis - 1] = curve;
        // A non-positive height falls back to 100. The value is shared by all three axes, so the
        // last call sets the scale.
        axisHeight = height > 0 ? height : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = viewWidth > 0 ? viewWidth : getWidth();
        float h = viewHeight > 0 ? viewHeight : getHeight();
        canvas.drawLine(0, h / 2, w, h / 2, grid);
        canvas.drawLine(w / 2, 0, w / 2, h, grid);
        for (int a = 0; a < 3; a++) {
            if (curves[a] == null) continue;
            line.setColor(COLORS[a]);
            for (int i = 1; i <= SAMPLES; i++) {
                // Sample i sits at i/100 of the width, so centre stick meets the vertical grid
                // line.
                canvas.drawLine((i - 1) * w / SAMPLES, y(curves[a][i - 1], h), i * w / SAMPLES, y(curves[a][i], h), line);
            }
        }
    }

    private float y(double rate, float h) {
        // +axisHeight maps to the top and -axisHeight to the bottom; larger rates are drawn
        // outside the view.
        return (float) (h / 2 - rate / axisHeight * h / 2);
    }
}
