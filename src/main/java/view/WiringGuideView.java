/*
 * Draws a wiring guide: two bitmaps side by side, each with an optional highlight box and boxed
 * text label, plus a stepped connector line when both boxes are set. Callers assign leftBox and
 * rightBox directly as {x, y, width, height} in each image's 160-unit cell space, and set the
 * labels through setDevice and showPin. onDraw scales the boxes into view pixels. Nothing is drawn
 * until setSize gives a nonzero size, and each setter calls invalidate to repaint.
 */
package view;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import wiring.WiringSettings;

public class WiringGuideView extends View {

    /**
     * Coordinate space of the box arrays: a box value is scaled by drawn size over these, so with
     * 160 a box x of 80 lands half way across its image.
     */
    public int leftCellWidth = 160;
    public int leftCellHeight = 160;
    public int rightCellWidth = 160;
    public int rightCellHeight = 160;
    public float textSize = 20;
    /**
     * Both stay zero until setSize runs, and onDraw takes every position from them rather than
     * from the measured view size.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Gap in pixels around and between the two images; the width is split in half after three
     * paddings are taken off.
     */
    public int padding = 10;

    public Bitmap leftBitmap;
    public String leftLabel = "";
    /**
     * Highlight box as {x, y, width, height} in cell units; null or any length other than four
     * skips both the box and its label.
     */
    public int [] leftBox = null;

    public Bitmap rightBitmap;
    public String rightLabel = "";
    public int [] rightBox = null;

    public WiringSettings settings = WiringSettings.getInstance();
    public Paint paint;

    public WiringGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Label size comes from a dimension resource, so it is already in pixels for this screen.
        textSize = context.getResources().getDimension(R.dimen.wiringGuideFont);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wiring_0);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wiring_1);
    }

    /** Size the guide is drawn at (the PinIO screen sets it once its layout is measured). */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    /** The external device wired to the pin: its name labels the right image. */
    public void setDevice(q9.DeviceInfo device) {
        // A null device or a device with no name gives empty text, so measuring and drawing the
        // label later never meets null.
        rightLabel = device == null || device.getName() == null ? "" : device.getName();
        invalidate();
    }

    /** The board's pin the device goes to: its name labels the left image. */
    public void showPin(q9.FcInfo fc, String pin) {
        // Only the pin name is kept; a null pin becomes empty text.
        leftLabel = pin == null ? "" : pin;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skip drawing until setSize has supplied both dimensions.
        if (viewWidth == 0 || viewHeight == 0) return;
        // The integer division happens before the float cast. With viewWidth 500 and padding 10,
        // (500 - 30) / 2 = 235 and 235 / 160 = 1.46875 pixels per cell unit; a viewHeight of 330
        // gives 310 / 160 = 1.9375.
        float leftXScale = ((float)((viewWidth - padding * 3) / 2)) / leftCellWidth;
        float leftYScale = ((float)(viewHeight - padding * 2)) / leftCellHeight;
        float rightXScale = ((float)((viewWidth - padding * 3) / 2)) / rightCellWidth;
        float rightYScale = ((float)(viewHeight - padding * 2)) / rightCellHeight;
        // With viewWidth 500 this is 245, so the left image fills x 10 to 245 and the right one x
        // 255 to 490, both 235 pixels wide to match the scales above.
        int rightXOffset = (viewWidth - padding) / 2;
        Rect leftRect = new Rect(padding, padding, rightXOffset, viewHeight - padding);
        if (leftBitmap != null) {
            // A null source rect stretches the whole bitmap into the rect, which is why box
            // positions are scaled instead of taken in bitmap pixels.
            canvas.drawBitmap(leftBitmap, null, leftRect, null);
        }
        Rect rightRect = new Rect(rightXOffset + padding, padding, viewWidth - padding, viewHeight - padding);
        if (rightBitmap != null) {
            canvas.drawBitmap(rightBitmap, null, rightRect, null);
        }
        float leftRectLeft = 0, leftRectBottom = 0, leftRectRight = 0, leftRectTop = 0;
        if (leftBox != null && leftBox.length == 4) {
            paint.setAntiAlias(true);
            // With the scales above, a box {40, 20, 30, 10} maps to x 68.75 to 112.81 and y 48.75
            // to 68.13. These corners are kept for the connector after rectF is reused.
            leftRectLeft = padding + leftBox[0] * leftXScale;
            leftRectTop = padding + leftBox[1] * leftYScale;
            leftRectRight = padding + (leftBox[0] + leftBox[2]) * leftXScale;
            leftRectBottom = padding + (leftBox[1] + leftBox[3]) * leftYScale;
            // draw rect
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            // The translucent fill goes first and the opaque outline over it, so the outline stays
            // fully visible.
            paint.setColor(Color.parseColor("#77FF0000"));
            RectF rectF = new RectF(leftRectLeft, leftRectTop, leftRectRight, leftRectBottom);
            canvas.drawRect(rectF, paint);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFD100"));
            canvas.drawRect(rectF, paint);

            // Draw label

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Full line height from the font metrics, used both to place the baseline and to size
            // the label background.
            int labelHeight = fontMetrics.bottom - fontMetrics.top;
            Rect textRect = new Rect();
            paint.getTextBounds(leftLabel, 0, leftLabel.length(), textRect);
            int labelWidth = textRect.right - textRect.left;
            // Centres the label on the box by starting half the width difference to its left, so a
            // label wider than the box overhangs equally on both sides.
            float leftX = rectF.left - ((labelWidth - (rectF.right - rectF.left)) / 2);
            float leftY = rectF.bottom + labelHeight;
            // draw rect
            float labelRectLeft = leftX - 8;
            float labelRectRight = leftX + labelWidth + 8;
            float labelRectTop = rectF.bottom + labelHeight / 5f;
            float labelRectBottom = leftY + labelHeight / 5f;
            // label would leave the view: place it above the box
            if (leftY > viewHeight) {
                // Above the box the baseline sits half a line over its top, and the background
                // runs from a fifth of a line above the top up one more line height; the
                // horizontal placement is kept.
                leftY = rectF.top - labelHeight / 2f;
                labelRectBottom = rectF.top - labelHeight / 5f;
                labelRectTop = rectF.top - labelHeight - labelHeight / 5f;
            }

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FF0000"));
            rectF = new RectF(labelRectLeft, labelRectTop, labelRectRight, labelRectBottom);
            canvas.drawRect(rectF, paint);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFD100"));
            canvas.drawRect(rectF, paint);

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(textSize);
            // Text is drawn last so it sits over the red background.
            canvas.drawText(leftLabel, leftX, leftY, paint);
        }
        float rightRectLeft = 0, rightRectTop = 0, rightRectRight = 0, rightRectBottom = 0;
        if (rightBox != null && rightBox.length == 4) {
            paint.setAntiAlias(true);
            // Same mapping as the left box, shifted by rightXOffset + padding so cell x 0 falls on
            // the right image's left edge, 255 in the example.
            rightRectLeft = rightXOffset + padding + rightBox[0] * rightXScale;
            rightRectTop = padding + rightBox[1] * rightYScale;
            rightRectRight = rightXOffset + padding + (rightBox[0] + rightBox[2]) * rightXScale;
            rightRectBottom = padding + (rightBox[1] + rightBox[3]) * rightYScale;
            // draw rect
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#77FF0000"));
            RectF rectF = new RectF(rightRectLeft, rightRectTop, rightRectRight, rightRectBottom);
            canvas.drawRect(rectF, paint);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFD100"));
            canvas.drawRect(rectF, paint);

            // Draw label

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int labelHeight = fontMetrics.bottom - fontMetrics.top;
            Rect textRect = new Rect();
            paint.getTextBounds(rightLabel, 0, rightLabel.length(), textRect);
            int labelWidth = textRect.right - textRect.left;
            float rightX = rectF.left - ((labelWidth - (rectF.right - rectF.left)) / 2);
            float rightY = rectF.bottom + labelHeight;
            // draw rect
            float labelRectLeft = rightX - 8;
            float labelRectRight = rightX + labelWidth + 8;
            float labelRectTop = rectF.bottom + labelHeight / 5f;
            float labelRectBottom = rightY + labelHeight / 5f;
            // label would leave the view: place it above the box
            if (rightY > viewHeight) {
                rightY = rectF.top - labelHeight / 2f;
                labelRectBottom = rectF.top - labelHeight / 5f;
                labelRectTop = rectF.top - labelHeight - labelHeight / 5f;
            }

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FF0000"));
            rectF = new RectF(labelRectLeft, labelRectTop, labelRectRight, labelRectBottom);
            canvas.drawRect(rectF, paint);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFD100"));
            canvas.drawRect(rectF, paint);

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextSize(textSize);
            canvas.drawText(rightLabel, rightX, rightY, paint);
        }
        // The connector reads the corners stored by both box blocks above, so it must run after
        // them.
        if (leftBox != null && rightBox != null) {
            paint.setAntiAlias(true);
            float leftX = leftRectLeft + (leftRectBottom - leftRectTop);
            float leftY = leftRectTop + (leftRectBottom - leftRectTop) / 2;
            float rightX = rightRectLeft;
            float rightY = rightRectTop + (rightRectBottom - rightRectTop) / 2;
            // The path turns twice: horizontal from the left box at its mid-height to centerX,
            // vertical at centerX, then horizontal into the right box's left edge at its
            // mid-height.
            float centerX = leftX + (rightX - leftX) / 2;
            // connector outline
            paint.setStrokeWidth(8);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFD100"));
            canvas.drawLine(centerX, leftY, centerX - 2, rightY + 2, paint);
            // Ending 2 pixels past centerX, and starting the last segment 2 pixels before it,
            // makes the segments overlap at the bends so no gap shows at the corners.
            canvas.drawLine(leftX, leftY, centerX + 2, leftY, paint);
            canvas.drawLine(centerX - 2, rightY, rightRectLeft, rightY, paint);
            // connector core
            paint.setStrokeWidth(5.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FF0000"));
            canvas.drawLine(centerX, leftY - 2, centerX, rightY + 2, paint);
            canvas.drawLine(leftX, leftY, centerX + 2, leftY, paint);
            canvas.drawLine(centerX - 2, rightY, rightRectLeft, rightY, paint);
        }
    }
}
