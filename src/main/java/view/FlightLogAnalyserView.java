/*
 * Draws a spectrum as vertical gradient-filled bars on a custom View, then overlays labelled
 * vertical markers for filter cutoffs, cutoff ranges, notches and a max-noise frequency. setData
 * supplies a Glyph and a Config. From the Glyph, outline gives the bar heights, advance the sample
 * count, originY the frequency scale (maxHz) and originX the max-noise frequency. The Config
 * fields hold the filter values, and onDraw draws nothing until both objects are set. The
 * horizontal axis spans 0 to maxHz/2, and every marker helper turns a frequency into an x position
 * with screenWidth * freq / (maxHz / 2). The helpers share the single paint field, so each sets
 * its colour before drawing its lines.
 */
package view;

import com.dorrelia.android.runcambf.R;
import app.audio.FilterLabels;
import app.audio.MathUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.model.Glyph;
import app.model.Config;

import app.util.StringUtils;

public class FlightLogAnalyserView extends View {

  public Context context;
  public Glyph flightLog = null;
  public Config filterSettings = null;
  public Paint paint;
  /**
   * Height of "Hz" at textsize5. It sets each label's baseline one text height below its marker
   * top, and 1.5 times it is the spacing between label rows in onDraw.
   */
  public int textHeight;
  /**
   * Divides both the sample count (advance) and maxHz (originY) read from flightLog before
   * drawing.
   */
  public float scale = 1;
  /**
   * Vertical compression: a bar value of 100 * gain spans the full canvas height, and the gradient
   * stops are divided by it too, e.g. gain 2 gives stops 0, 0.075, 0.225 and 0.5.
   */
  public float gain = 2;

  public FlightLogAnalyserView(Context c, AttributeSet attrs){
    super(c, attrs);
    context = c;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(context.getResources().getDimension(R.dimen.textsize5));
    paint.setStrokeWidth(2);
    Rect textBounds = new Rect();
    paint.getTextBounds("Hz", 0, 2, textBounds);
    textHeight = textBounds.height();
  }

  public final void drawLabel(Canvas canvas, String label, float x, float y, Align align){
    // Leaves the shared paint white, so any caller that draws a line after a label must set its
    // colour again.
    paint.setColor(Color.parseColor("#FFFFFF"));
    if (align != null) {
      paint.setTextAlign(align);
    } else {
      paint.setTextAlign(Align.CENTER);
    }
    canvas.drawText(label, x, y, paint);
  }

  public final float drawHzLabel(Canvas canvas, int centralValue, float maxHz, String key, int screenWidth, int screenHeight, float y, String lineColor){
    float x = drawCutoffLine(canvas, centralValue, maxHz / 2, key + " "+centralValue+"Hz", screenWidth, screenHeight, y, lineColor);
    return x;
  }

  /**
   * Draws markers at min and max joined by a horizontal bar at y - 10, with the label only on the
   * min line, e.g. key "GYRO LPF Dyn cutoff", 200 and 500 give "GYRO LPF Dyn cutoff 200-500Hz".
   */
  public final void drawRangeLine(Canvas canvas, int min, int max, float maxHz, String key, int screenWidth, int screenHeight, float y, String lineColor) {
    // need to parse string to set the color
    paint.setColor(StringUtils.isNotEmpty(lineColor) ? Color.parseColor(lineColor) : Color.parseColor("#8080FF") );
    String label = key + " " + min + "-" + max + "Hz";
    float x2 = drawCutoffLine(canvas, min, maxHz / 2, label, screenWidth, screenHeight, y, lineColor);
    // The max line gets a null label so drawLabel is skipped and the paint keeps the line colour
    // for the connecting bar drawn next.
    float x3 = drawCutoffLine(canvas, max, maxHz / 2, null, screenWidth, screenHeight, y, lineColor);
    canvas.drawLine(x2, y - 10,
                    x3, y - 10,
                    paint);
  }

  public final float drawHzValueLabel(Canvas canvas, String cutt, float maxHz, String key, int screenWidth, int screenHeight, float y, String lineColor){
    // Non-numeric text places the line at 0 Hz, while the label still shows the raw text.
    int centralValue = StringUtils.isNumeric(cutt) ? Integer.parseInt(cutt) : 0;
    float x = drawCutoffLine(canvas, centralValue, maxHz / 2, key + " " +cutt+"Hz", screenWidth, screenHeight, y, lineColor);
    return x;
  }

  public final void drawNotchLine(Canvas canvas, int freq, int cutoff, float maxHz, String key, int screenWidth, int screenHeight, float y, String lineColor){
    paint.setColor(StringUtils.isNotEmpty(lineColor) ? Color.parseColor(lineColor) : Color.parseColor("#8080FF") );
    float x = (screenWidth * cutoff) / (maxHz / 2);
    float xFreq = (screenWidth * freq) / (maxHz / 2);
    canvas.drawLine(xFreq, y - 10,
                    x, screenHeight,
                    paint);
    // Mirrors the cutoff point about the notch centre: xFreq 100 and x 60 give 140, so the two
    // lines form a symmetric V from the marker top down to screenHeight.
    float extraFreq = ((xFreq - x) + xFreq);
    canvas.drawLine(xFreq, y - 10,
                    extraFreq, screenHeight,
                    paint);
    drawCutoffLine(canvas, freq, maxHz / 2, key + " "+freq+"Hz, cutoff " + cutoff+"Hz", screenWidth, screenHeight, y, lineColor);
  }

  public final float drawCutoffLine(Canvas canvas, int centralValue, float halfmax, String label, int screenWidth, int screenHeight, float y, String lineColor){
    // Example: width 1000, halfmax 2000 and centralValue 500 give num 250, a quarter of the way
    // across.
    final float num = (screenWidth * centralValue) / halfmax;
    paint.setColor(Color.parseColor(StringUtils.isNotEmpty(lineColor) ? lineColor : "#8080FF"));
    canvas.drawLine(num, y - 10,
                    num, screenHeight,
                    paint);
    if (label != null) {
      // Placed 5 px right of the line, left-aligned, with its baseline one textHeight below y.
      drawLabel(canvas, label.trim(), num + 5, y + textHeight, Align.LEFT);
    }

    return num;
  }

  /**
   * With both fields null, onDraw returns at once and the view is blank after the redraw.
   */
  public void clearData() {
    this.filterSettings = null;
    this.flightLog = null;
    this.invalidate();
  }

  public void setData(Glyph g, Config d){
    filterSettings = d;
    flightLog = g;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Checked before super.onDraw, so a view without data paints nothing at all.
    if (flightLog == null || filterSettings == null) {
      return;
    }

    super.onDraw(canvas);

    int screenWidth = canvas.getWidth();
    int screenHeight = canvas.getHeight();

    float xSize = flightLog.advance / scale;
    float maxHz = flightLog.originY / scale;

    // One bar per 10 samples, spread across the width: width 1000 and xSize 2000 give 200 bars 5
    // px apart. The value is rounded through StringUtils.formatDecimal and parsed back to a float.
    double rawRatio = screenWidth / (xSize / 10.0);
    float xratio = Float.parseFloat(StringUtils.formatDecimal(rawRatio));

    // The first bar sits at xratio, not at 0.
    float x = xratio;

    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setStrokeWidth(1f);

    // render with db gradient
    int[] colours = {Color.rgb(0, 255, 0), Color.rgb(128, 255, 0), Color.rgb(255, 0, 0), Color.rgb(255, 128, 128)};
    float[] positions = {MathUtil.clamp(0 / gain, 0, 1), MathUtil.clamp(0.15f / gain, 0, 1), MathUtil.clamp(0.45f / gain, 0, 1), MathUtil.clamp(1.0f / gain, 0, 1)};
    // The gradient runs from the canvas bottom to its top, and CLAMP keeps the last colour above
    // the last stop.
    Shader shader = new LinearGradient(0, screenHeight, 0, 0, colours, positions, Shader.TileMode.CLAMP);
    p.setShader(shader);

    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(context.getResources().getDimension(R.dimen.textsize5));
    textPaint.setColor(Color.parseColor("#FFFFFF"));
    textPaint.setStrokeWidth(1);
    Rect textSizeBounds = new Rect();
    textPaint.getTextBounds("500Hz", 0, 5, textSizeBounds);

    // Example: screenHeight 800 and gain 2 give 4 px per unit, so an outline value of 50 draws a
    // 200 px bar.
    float yratio  = screenHeight / (100f * gain);
    // Leaves room for the frequency labels, whose baseline is screenHeight. Markers receive bottom
    // as their screenHeight, so their lines stop there too.
    int bottom = screenHeight - textSizeBounds.height() - 5;

    int bufferSamples = 10;
    // Reads outline at 0, 10, 20 and so on, so outline needs an entry at every multiple of 10
    // below xSize.
    for (int i = 0; i < xSize; i += bufferSamples) {
      float dbratio = (float) (flightLog.outline[i] * yratio);

      canvas.drawLine(x, bottom,
                      x, bottom - dbratio,
                      p);

      x += xratio;
    }

    //draw axis
    Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisPaint.setStrokeWidth(1);
    axisPaint.setColor(Color.parseColor("#999999"));
    DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8,4}, 0);
    axisPaint.setPathEffect(dashPathEffect);

    // draw freq x bottom, and y
    int numSamples = 5;
    int currentNum = 0;
    // Six labels and dashed gridlines at width/5 intervals cover 0 to maxHz/2, e.g. maxHz 4000
    // gives step 400 and labels 0Hz to 2000Hz. Each label adds the integer form of step from
    // StringUtils.toIntegerString.
    float step = maxHz / 2 / numSamples;
    for (int i = 0; i <= numSamples; i++) {

      // The end labels are aligned inward so they stay on the canvas.
      if (i == 0) {
        textPaint.setTextAlign(Align.LEFT);
      } else
      if (i == numSamples) {
        textPaint.setTextAlign(Align.RIGHT);
      } else {
        textPaint.setTextAlign(Align.CENTER);
      }

      canvas.drawText(currentNum + "Hz", i * (screenWidth / (float) numSamples), screenHeight, textPaint);

      currentNum += Integer.parseInt(StringUtils.toIntegerString(step));

      canvas.drawLine(i * (screenWidth / (float) numSamples), bottom,
                      i * (screenWidth / (float) numSamples), 0,
                      axisPaint);
    }

    // Label rows sit at count * bufferY + 10, starting with count 2. count only rises when a
    // marker is drawn, so labels stack without gaps, except the extra increments before the yaw
    // and max-noise markers, which each leave one blank row.
    int count = 1;
    count++;
    float bufferY = textHeight * 3f / 2f;

    // draw gyro_lpf_label (text to indicate the set gyro lowpass filter)
    if (StringUtils.isNotEmpty(filterSettings.yAxisRange[0] + "") && filterSettings.yAxisRange[0] > 0 && filterSettings.yAxisRange[1] > filterSettings.yAxisRange[0] ) {
      String key = "GYRO LPF Dyn cutoff";
      if (StringUtils.isNotEmpty(filterSettings.lockedFlag + "") ) {
        key = "GYRO LPF (" + (String) FilterLabels.filterTypeNames.get(filterSettings.lockedFlag) + ") Dyn cutoff";
      }
      drawRangeLine(canvas, filterSettings.yAxisRange[0], filterSettings.yAxisRange[1], maxHz, key, screenWidth, bottom, count * bufferY + 10, "#5EC262");
      count++;
    } else
    if (filterSettings.xAxisLabel != null && Integer.parseInt(filterSettings.xAxisLabel) > 0) {
      String key = "GYRO LPF cutoff";
      if (StringUtils.isNotEmpty(filterSettings.lockedFlag + "") ) {
        key = "GYRO LPF (" + (String) FilterLabels.filterTypeNames.get(filterSettings.lockedFlag) + ") cutoff";
      }
      drawHzValueLabel(canvas, filterSettings.xAxisLabel, maxHz, key, screenWidth, bottom, count * bufferY + 10, "#5EC262");
      count++;
    }

    // The second gyro lowpass marker uses yAxisLabel, with its type name found under hiddenFlag.
    if (filterSettings.yAxisLabel != null && Integer.parseInt(filterSettings.yAxisLabel) > 0) {
      String key = "GYRO LPF2 cutoff";
      if (StringUtils.isNotEmpty(filterSettings.hiddenFlag + "") ) {
        key = "GYRO LPF2 (" + (String) FilterLabels.filterTypeNames.get(filterSettings.hiddenFlag) + ") cutoff";
      }
      drawHzValueLabel(canvas, filterSettings.yAxisLabel, maxHz, key, screenWidth, bottom, count * bufferY + 10, "#00AC7A");
      count++;
    }

    // For each index, seriesNames holds the notch centre and seriesColors its cutoff. Both must be
    // positive to draw, and seriesColors needs at least as many entries as seriesNames.
    if (filterSettings.seriesNames != null && filterSettings.seriesColors != null && filterSettings.seriesNames.size() > 0) {
      for (int i = 0; i < filterSettings.seriesNames.size(); i ++ ){
        if (filterSettings.seriesNames.get(i) > 0 && filterSettings.seriesColors.get(i) > 0) {
          drawNotchLine(canvas, filterSettings.seriesNames.get(i), filterSettings.seriesColors.get(i), maxHz, "GYRO Notch", screenWidth, bottom, count * bufferY + 10, "#009486");
          count++;
        }
      }
    }

    count++;
    if (filterSettings.versionTag != null && Integer.parseInt(filterSettings.versionTag) > 0) {
      // A null line colour falls back to #8080FF inside drawCutoffLine.
      drawHzValueLabel(canvas, filterSettings.versionTag, maxHz, "YAW LPF cutoff", screenWidth, bottom, count * bufferY + 10, null);
      count++;
    }

    // The same dynamic-or-static choice for the D-term filter, using markerPos or unitLabel, with
    // its type name found under exportFormat.
    if (StringUtils.isNotEmpty(filterSettings.markerPos[0] + "") && filterSettings.markerPos[0] > 0 && filterSettings.markerPos[1] > filterSettings.markerPos[0]) {
      String key = "D-TERM LPF Dyn cutoff";
      if (StringUtils.isNotEmpty(filterSettings.exportFormat + "") ) {
        key = "D-TERM LPF (" + (String) FilterLabels.filterTypeNames.get(filterSettings.exportFormat) + ") Dyn cutoff";
      }
      drawRangeLine(canvas, filterSettings.markerPos[0], filterSettings.markerPos[1], maxHz, key, screenWidth, bottom, count * bufferY + 10, "#007B84");
      count++;
    } else if (filterSettings.unitLabel != null && Integer.parseInt(filterSettings.unitLabel) > 0) {
      String key = "D-TERM LPF cutoff";
      if (StringUtils.isNotEmpty(filterSettings.exportFormat + "") ) {
        key = "D-TERM LPF (" + (String) FilterLabels.filterTypeNames.get(filterSettings.exportFormat) + ") cutoff";
      }
      drawHzValueLabel(canvas, filterSettings.unitLabel, maxHz, key, screenWidth, bottom, count * bufferY + 10, "#007B84");
      count++;
    }

    // The second D-term lowpass marker uses titleText, with its type name found under printScale.
    if (filterSettings.titleText != null && Integer.parseInt(filterSettings.titleText) > 0) {
      String key = "D-TERM LPF2 cutoff";
      if (StringUtils.isNotEmpty(filterSettings.printScale + "")) {
        key = "D-TERM LPF2 (" + (String) FilterLabels.filterTypeNames.get(filterSettings.printScale) + ") cutoff";
      }
      drawHzValueLabel(canvas, filterSettings.titleText, maxHz, key, screenWidth, bottom, count * bufferY + 10, "#106174");
      count++;
    }

    // fontName is the notch centre and fontStyle its cutoff; both must be numeric and positive.
    if (filterSettings.fontName != null && filterSettings.fontStyle != null && StringUtils.isNumeric(filterSettings.fontName) && StringUtils.isNumeric(filterSettings.fontStyle) && Integer.parseInt(filterSettings.fontName) > 0 && Integer.parseInt(filterSettings.fontStyle) > 0) {
      drawNotchLine(canvas, StringUtils.isNumeric(filterSettings.fontName) ? Integer.parseInt(filterSettings.fontName): 0, StringUtils.isNumeric(filterSettings.fontStyle) ? Integer.parseInt(filterSettings.fontStyle) : 0, maxHz, "D-TERM Notch", screenWidth, bottom, count * bufferY + 10, "#2F4858");
      count++;
    }

    count++;

    // Treats originX as a frequency and marks it in red as "Max motor noise <value>Hz".
    drawHzLabel(canvas, flightLog.originX, maxHz, "Max motor noise", screenWidth, bottom, count * bufferY + 10, "#FF0000");
  }

}
