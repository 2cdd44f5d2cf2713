/*
 * Draws a LineChart into a 100 by 100 bitmap with zero offsets. The legend, left axis and x axis
 * are switched off with g(false), so only the red data set from (0, 0) to (10, 10) can colour
 * pixels; with them on, their lines or labels could cover the pixels checked.
 */
package view.mpchart.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import C8.g_2;
import C8.h_2;
import C8.i_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

    /** The chart draws the entries it is given as a line in the data set's colour, and nothing beside it. */
    @Test
    public void drawsGivenEntries() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication(), null);
        chart.P(0, 0, 0, 0);
        chart.getLegend().g(false);
        chart.getAxisLeft().g(false);
        chart.getXAxis().g(false);
        h_2 data = new h_2();
        chart.setData(data);
        i_2 line = new i_2(Arrays.asList(new g_2(0, 0), new g_2(10, 10)), "roll");
        line.e0(Color.RED);
        line.r0(6f);
        line.t0(false);
        line.f0(false);
        data.a(line);
        // Called after the set is added to the data, so the chart recomputes with both entries.
        chart.p();
        chart.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        assertSame(data, chart.getLineData());
        // With y growing upward, the line runs from the bottom-left corner (0, 100) to the
        // top-right (100, 0), passing (50, 50) and (25, 75); (80, 50) lies off it, and nothing
        // else is drawn there.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(25, 75));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(80, 50));
    }
}
