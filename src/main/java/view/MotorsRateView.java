/*
 * Draws a scrolling three-line chart of motor values: a labelled horizontal scale on the left, six
 * vertical time ticks, and blue, yellow and red polylines. resetLayout derives the plot geometry
 * from the view size and the width of one scale label. drawScale then fixes minY and maxY, which
 * setPointerValues needs to turn a value into a Y position. startScrolling runs a Timer that posts
 * a message to handler at a fixed period. Each message appends the latest Y of each series at
 * rightX, drops points and ticks past leftOffset, and shifts everything left by stepShift; onDraw
 * reads the ticks, points and pointer values that setPointerValues and the handler write.
 */
package view;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import fc.config.Tick;
import fc.config.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MotorsRateView extends View {

    public Context context;
    /**
     * textPaint gets its size and colour here, before any layout, because resetLayout and
     * drawScale measure scale labels with it.
     */
    public MotorsRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.small_text));
        textPaint.setColor(Color.parseColor("#666666"));
    }

    /**
     * Defaults used until setSize supplies a size; onDraw and resetLayout use these fields, not
     * the view's measured size.
     */
    public int width = 800, height = 360;

    public Paint textPaint = new Paint();
    /**
     * Labels run from the top line to the bottom line; the one at index 3 is measured to size the
     * label column, and setScaleRange replaces the array.
     */
    public String[] scaleLabels = {"50","25","0","-25","-50"};
    public List<Tick> tickList = new ArrayList<Tick>();
    public List<Vector2> blueSeries = new ArrayList<>();
    public List<Vector2> yellowSeries = new ArrayList<>();
    public List<Vector2> redSeries = new ArrayList<>();
    public float stepShift = 0; // horizontal shift per timer tick
    /**
     * Distance between adjacent ticks, set by resetLayout to one sixth of (width - labelWidth +
     * 20).
     */
    public float tickSpacing = 0;
    /**
     * Set by resetLayout to the sixth tick's x, which works out to width + 40, so new points start
     * beyond the right edge and scroll in.
     */
    public float rightX = 0;
    public float leftOffset = 0; // left edge of the plot area; points at or left of it are dropped

    /**
     * setPointerValues maps +scaleMax to minY (top line) and -scaleMax to maxY (bottom line).
     */
    public float scaleMax = 50f;

    /**
     * Y positions, not raw values; each handler message appends them, and they stay the same until
     * the next setPointerValues call.
     */
    public float blueValueY = 0, yellowValueY = 0 ,redValueY  = 0;
    /**
     * Set only in drawScale, so both are 0 until the first draw, and setPointerValues then maps
     * every value to Y 0.
     */
    public float minY = 0, maxY  = 0;

    public Timer timer;
    private long scrollInterval = 0; // last period passed to startScrolling, 0 if never started

    public void setSize(int widthIn, int heightIn)
    {
        width = widthIn;
        height = heightIn;
        resetLayout();
    }

    /**
     * Returns the label at index 3, or "" when there are fewer than five labels, which gives zero
     * text bounds and a leftOffset of 20.
     */
    private String getVerScaleMaxStrs() {
        String verScaleMaxStrs = "";
        if (scaleLabels != null && scaleLabels.length >= 5) {
            verScaleMaxStrs = scaleLabels[3];
        }
        return verScaleMaxStrs;
    }

    /**
     * Rebuilds the six ticks and resets all three pointer Y values from width, height and the
     * measured label; the three series are left untouched. Example: width 800, height 360 and a
     * 30x20 px label give leftOffset 50, tickSpacing 790/6 ≈ 131.7, stepShift ≈ 2.63, bottomY
     * (360-80)/3.6*4+20 ≈ 331.1, and ticks from about 181.7 to 840.
     */
    public void resetLayout()
    {
        Rect bounds = new Rect();
        String verScaleMaxStrs = getVerScaleMaxStrs();
        textPaint.getTextBounds(verScaleMaxStrs, 0, verScaleMaxStrs.length(), bounds);
        float labelWidth = bounds.width();
        float labelHeight = bounds.height();

        leftOffset = labelWidth + 20; // label width plus paddingLeft and the gap to the scale line
        float labelZoneWidth = leftOffset;

        float topY = labelHeight / 2.0f; //scale刻度顶端线高度Y

        // Four label heights are reserved, as in drawScale, so both methods compute the same line
        // spacing.
        float labelZoneHeight = labelHeight * 4;

        // Equals four of drawScale's line spacings plus 20, so the tick lines end where the
        // vertical scale line ends.
        float bottomY = (height - labelZoneHeight) / 3.6f * 4 + 20;

        float itemWidth = (width - labelWidth + 20) / 6.0f;
        tickSpacing = itemWidth;
        // Fifty steps move a tick by one spacing, which matches the step of 50 between tick
        // values, so each timer message advances the time axis by one value unit.
        stepShift = itemWidth / 50;

        tickList.clear();
        float lastX = labelZoneWidth + tickSpacing;
        float oneX = lastX;
        // Tick values run from -250 to 0 in steps of 50, left to right; the handler later appends
        // ticks with value + 50.
        Tick one = new Tick(-250, oneX, topY, oneX, bottomY);
        float twoX = lastX + tickSpacing;
        Tick two = new Tick(-200, twoX, topY, twoX, bottomY);
        float threeX = twoX + tickSpacing;
        Tick three = new Tick(-150, threeX, topY, threeX, bottomY);
        float fourX = threeX + tickSpacing;
        Tick four = new Tick(-100, fourX, topY, fourX, bottomY);
        float fiveX = fourX + tickSpacing;
        Tick five = new Tick(-50, fiveX, topY, fiveX, bottomY);
        float sixX = fiveX + tickSpacing;
        Tick six = new Tick(0, sixX, topY, sixX, bottomY);

        rightX = sixX;

        tickList.add(one);
        tickList.add(two);
        tickList.add(three);
        tickList.add(four);
        tickList.add(five);
        tickList.add(six);

        // ve equals four of drawScale's line spacings; half of it is the starting Y for every
        // series.
        float ve = (height - labelZoneHeight)/ 3.6f * 4;
        blueValueY = ve/2;
        yellowValueY = blueValueY;
        redValueY = blueValueY;

        invalidate();
    }

    /**
     * Joins consecutive points of each series with 4 px segments in list order: blue first, then
     * yellow, then red on top. A series with fewer than two points draws nothing.
     */
    public final void drawSeries(Canvas canvas) {
        Paint pathPaint = new Paint();
        pathPaint.setStrokeWidth(4);


        boolean bFirstPoint = true;
        float firstPointX = 0;
        float firstPointY = 0;
        pathPaint.setColor(Color.parseColor("#0082FF"));
        for (Vector2 p : blueSeries)
        {
            if (bFirstPoint)
            {
                bFirstPoint = false;
                firstPointX = p.x;
                firstPointY = p.y;
            }
            else
            {
                float x = p.x;
                float y = p.y;
                canvas.drawLine(firstPointX, firstPointY, x, y, pathPaint);
                firstPointX = p.x;
                firstPointY = p.y;
            }
        }

        bFirstPoint = true;
        pathPaint.setColor(Color.parseColor("#C8C800"));
        for (Vector2 p : yellowSeries)
        {
            if (bFirstPoint)
            {
                bFirstPoint = false;
                firstPointX = p.x;
                firstPointY = p.y;
            }
            else
            {
                canvas.drawLine(firstPointX, firstPointY, p.x, p.y, pathPaint);
                firstPointX = p.x;
                firstPointY = p.y;
            }
        }

        bFirstPoint = true;
        pathPaint.setColor(Color.parseColor("#C80000"));
        for (Vector2 p : redSeries)
        {
            if (bFirstPoint)
            {
                bFirstPoint = false;
                firstPointX = p.x;
                firstPointY = p.y;
            }
            else
            {
                canvas.drawLine(firstPointX, firstPointY, p.x, p.y, pathPaint);
                firstPointX = p.x;
                firstPointY = p.y;
            }
        }
    }

    /**
     * Draws the five horizontal scale lines with their labels, the vertical scale line, and the
     * tick lines with their values, and also stores minY and maxY for setPointerValues. Line
     * spacing is (height - 4 × label height) / 3.6, and the first line sits half a label height
     * below the top. Each label baseline is half a label height below its line.
     */
    public final void drawScale(Canvas canvas) {

        Paint pathPaint = new Paint();
        pathPaint.setStrokeWidth(1);
        pathPaint.setColor(Color.parseColor("#CCCCCC"));

        Rect bounds = new Rect();
        String verScaleMaxStrs = getVerScaleMaxStrs();
        textPaint.getTextBounds(verScaleMaxStrs, 0, verScaleMaxStrs.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();
        float drawHeight = height - textHeight * 4; //保存四个刻度 每个刻度占一个文字高度
        float scaleLineHeight = drawHeight / 3.6f;
        float firstScaleLineSctart = textHeight / 2.0f;

        // Horizontal lines run from 10 px right of the label column to 10 px short of the right
        // edge.
        float secondX = width - 10;
        float firstX = textWidth + 10;


        float textYDrawVal = textHeight;
        float scaleYVal = firstScaleLineSctart;

        for (int i = 0; i < scaleLabels.length; i++) {
            canvas.drawText(scaleLabels[i], 0, textYDrawVal, textPaint);
            canvas.drawLine(firstX, scaleYVal, secondX, scaleYVal, pathPaint);
            scaleYVal += scaleLineHeight;
            textYDrawVal += scaleLineHeight;
        }
        {
            // Top and bottom of the five lines; setPointerValues clamps Y values to these.
            minY = firstScaleLineSctart;
            maxY = firstScaleLineSctart + scaleLineHeight * 4;

            // textWidth + 20 equals resetLayout's leftOffset, so this vertical line marks where
            // points and ticks are removed.
            firstX += 10;
            canvas.drawLine(firstX, firstScaleLineSctart, firstX, scaleLineHeight * 4 + 20, pathPaint);//刻度竖线
        }

        Paint xMarkPaint = new Paint();
        xMarkPaint.setTextSize(context.getResources().getDimension(R.dimen.very_small_text));
        xMarkPaint.setColor(Color.parseColor("#666666"));
        Rect tempBounds = new Rect();
        for (int i = 0; i < tickList.size(); i++) {
            canvas.drawLine(tickList.get(i).x1, tickList.get(i).y1, tickList.get(i).x1, tickList.get(i).y2, pathPaint);//线

            // The value text is centred on its tick and placed 10 px below the bottom of the tick
            // line.
            String strTmp = ""  + tickList.get(i).value;//文字
            xMarkPaint.getTextBounds(strTmp, 0, strTmp.length(), tempBounds);
            float tmpTextWidth = tempBounds.width();
            float tmpTextHeight = tempBounds.height();

            float textYPos = tickList.get(i).y2 + tmpTextHeight + 10;
            float textXPos = tickList.get(i).x1 - tmpTextWidth / 2;
            canvas.drawText(strTmp, textXPos, textYPos, xMarkPaint);
        }

    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The scale is drawn first so the series lines are painted over it; drawScale also
        // refreshes minY and maxY.
        drawScale(canvas);
        drawSeries(canvas);

    }

    /**
     * Removes points from the front while their x is at or left of leftOffset, and stops at the
     * first point to its right. This relies on x rising along the list, which holds because points
     * are appended at rightX and all shift by the same amount.
     */
    public final void removeOffscreenPoints(List<Vector2> series) {
        boolean bContinue = true;
        while (bContinue)
        {
            if (series.size() > 0)
            {
                Vector2 checkPoint = series.get(0);
                if (checkPoint.x <= leftOffset) series.remove(0);
                else bContinue = false;
            }
            else bContinue = false;
        }
    }

    /**
     * Runs on the looper of the thread that created the view, so the Timer thread never edits the
     * lists directly. Each message first recycles a tick, then adds one point per series, then
     * shifts everything left. Example: with stepShift 2.63, a point added at x 840 takes about
     * (840-50)/2.63 ≈ 300 messages to reach leftOffset 50.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // recycle the leftmost tick once it has scrolled out of the plot area
            if (tickList.get(0).x1 <= leftOffset)
            {
                // The new tick goes one spacing past the last tick with value + 50, which keeps
                // six ticks; this needs a non-empty list, and resetLayout provides one.
                tickList.remove(0);
                Tick lastTick = tickList.get(tickList.size() -1);
                Tick tick = new Tick(lastTick.value + 50,lastTick.x1 + tickSpacing, lastTick.y1,lastTick.x1 + tickSpacing, lastTick.y2);
                tickList.add(tick);
            }

            // Each series gains one point per message and loses points at the same x values, so
            // the three stay equal in size while only this handler edits them; the shift loop
            // below relies on that when it indexes yellow and red by the blue size.
            removeOffscreenPoints(blueSeries);
            Vector2 newPoint = new Vector2(rightX, blueValueY);
            blueSeries.add(newPoint);

            removeOffscreenPoints(yellowSeries);
            newPoint = new Vector2(rightX, yellowValueY);
            yellowSeries.add(newPoint);

            removeOffscreenPoints(redSeries);
            newPoint = new Vector2(rightX, redValueY);
            redSeries.add(newPoint);

            for (int i = 0; i < tickList.size(); i++)
            {
                tickList.get(i).x1 -= stepShift;
                tickList.get(i).x2 -= stepShift;
            }

            for (int i = 0; i < blueSeries.size(); i++)
            {
                blueSeries.get(i).x -= stepShift;
                yellowSeries.get(i).x -= stepShift;
                redSeries.get(i).x -= stepShift;
            }

            invalidate();
        }
    };

    /**
     * Resets the layout, replaces any running timer, and starts a new one that fires after 100 ms
     * and then every bpm ms; Timer.schedule throws IllegalArgumentException for a period of 0 or
     * less. The period is stored so onAttachedToWindow can restart scrolling.
     */
    public void startScrolling(long bpm)
    {
        scrollInterval = bpm;
        resetLayout();
        if (timer != null)
        {
            // Cancelling the old timer leaves only one timer posting messages; two timers would
            // double the scroll speed.
            timer.purge();
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(task, 100, bpm);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts scrolling after a detach only if startScrolling ran before; it keeps the
        // current layout and points rather than calling resetLayout.
        if (timer == null && scrollInterval > 0)
        {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 100, scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and drops queued messages so the chart does not scroll while off-screen;
        // setting timer to null lets onAttachedToWindow start a fresh one.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * Converts each value to a Y position around the midpoint of minY and maxY at (maxY - minY) /
     * (2 × scaleMax) px per unit. Positive values are clamped at the top and negative values at
     * the bottom. Example: minY 10, maxY 290 and scaleMax 50 give halfY 150 and 2.8 px per unit,
     * so 25 maps to 80, 80 maps to -74 and is clamped to 10, and -50 maps to 290.
     */
    public void setPointerValues(float blueVal, float yellowVal, float redVal)
    {

        float halfY = (maxY - minY) / 2 + minY;;
        float range = maxY - minY;
        float scale = range / (scaleMax * 2.0f);


        if (blueVal >= 0)
        {
            blueValueY = halfY - blueVal * scale;
            if (blueValueY < minY) blueValueY = minY;
        }
        else
        {
            blueValueY = halfY + -blueVal* scale;
            if (blueValueY > maxY) blueValueY = maxY;
        }

        if (yellowVal >= 0)
        {
            yellowValueY = halfY - yellowVal * scale;
            if (yellowValueY < minY) yellowValueY = minY;
        }
        else
        {
            yellowValueY = halfY + -yellowVal* scale;
            if (yellowValueY > maxY) yellowValueY = maxY;
        }

        if (redVal >= 0)
        {
            redValueY = halfY - redVal * scale;
            if (redValueY < minY) redValueY = minY;
        }
        else
        {
            redValueY = halfY + -redVal * scale;;
            if (redValueY > maxY) redValueY = maxY;
        }

        invalidate();
    }

    /**
     * Sets scaleMax from range, throwing NumberFormatException if range is not a number, and picks
     * the labels by matching packageName against two string resources and range exactly; any other
     * combination keeps the previous labels. resetLayout follows because the label at index 3 sets
     * leftOffset and the tick spacing.
     */
    public void setScaleRange(String packageName, String range)
    {
        scaleMax = Float.parseFloat(range);

        if(packageName.equals(context.getString(R.string.DJIViewControllerZH))){
            switch (range){
                case "500":
                    scaleLabels = new String[]{"500","250","0","-250","-500"};
                    break;
                case "400":
                    scaleLabels = new String[]{"400","200","0","-200","-400"};
                    break;
                case "300":
                    scaleLabels = new String[]{"300","150","0","-150","-300"};
                    break;
                case "200":
                    scaleLabels = new String[]{"200","100","0","-100","-200"};
                    break;
                case "100":
                    scaleLabels = new String[]{"100","50","0","-50","-100"};
                    break;
                case "50":
                    scaleLabels = new String[]{"50","25","0","-25","-50"};
                    break;
                case "25":
                    scaleLabels = new String[]{"20","10","0","-10","-20"};
                    break;
                case "10":
                    scaleLabels = new String[]{"10","5","0","-5","-10"};
                    break;
                case "5":
                    scaleLabels = new String[]{"4","2","0","-2","-4"};
                    break;
                case "4":
                    scaleLabels = new String[]{"4","2","0","-2","-4"};
                    break;
                case "3":
                    scaleLabels = new String[]{"3","1","0","-1","-3"};
                    break;
                case "2":
                    scaleLabels = new String[]{"2","1","0","-1","-2"};
                    break;
                case "1":
                    scaleLabels = new String[]{"1","0.5","0","-0.5","-1"};
                    break;
                case "2000":
                    scaleLabels = new String[]{"2000","1000","0","-1000","-2000"};
                    break;
                case "1000":
                    scaleLabels = new String[]{"1000","500","0","-500","-1000"};
                    break;
            }
        }else if(packageName.equals(context.getString(R.string.DJIDemoApp))){
            switch (range){
                case "2":
                    scaleLabels = new String[]{"2","1","0","-1","-2"};
                    break;
                case "1":
                    scaleLabels = new String[]{"1","0.5","0","-0.5","-1"};
                    break;
                case "0.5":
                    scaleLabels = new String[]{"0.5","0.25","0","-0.25","-0.5"};
                    break;
                case "0.4":
                    scaleLabels = new String[]{"0.4","0.2","0","-0.2","-0.4"};
                    break;
                case "0.3":
                    scaleLabels = new String[]{"0.3","0.15","0","-0.15","-0.3"};
                    break;
                case "0.2":
                    scaleLabels = new String[]{"0.2","0.1","0","-0.1","-0.2"};
                    break;
                case "0.1":
                    scaleLabels = new String[]{"0.1","0.05","0","-0.05","-0.1"};
                    break;
                case "0.05":
                    scaleLabels = new String[]{"0.05","0.025","0","-0.025","-0.05"};
                    break;
            }
        }
        resetLayout();
    }

    // the oldest Motors page's names
    public void setViewSize(int width, int height)
    {
        setSize(width, height);
    }

    public void setTypeAndScale(String type, String range)
    {
        setScaleRange(type, range);
    }

    public void setRefreshInterval(long interval)
    {
        // Same as startScrolling, so interval is the timer period in milliseconds.
        startScrolling(interval);
    }
}
