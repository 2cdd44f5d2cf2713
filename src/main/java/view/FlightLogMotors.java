/*
 * Shows four motor outputs as pie wedges over translucent circles laid out in a 2 by 2 pattern.
 * setLog finds the column indices of motor[0] to motor[3] in the log's field map. updateMotors
 * then reads those columns from one frame of values, converts them with the log's toMotorPercent
 * and redraws. Until setLog has found the motor fields, updateMotors leaves every percentage at 0
 * and does not redraw.
 */
package view;

import app.audio.BlackboxLog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlightLogMotors extends View {

  public int motor0Percent;
  public int motor1Percent;
  public int motor2Percent;
  public int motor3Percent;
  public Context context;
  public BlackboxLog flightLog;
  public int[] motorIndices = null;

  public FlightLogMotors(Context c, AttributeSet attrs){
    super(c, attrs);
    context = c;
    motor0Percent = 0;
    motor1Percent = 0;
    motor2Percent = 0;
    motor3Percent = 0;
  }

  public void setLog(BlackboxLog log) {
    flightLog = log;
    // When motor[0] is absent, motorIndices is left unchanged. When it is present, motor[1] to
    // motor[3] are read from the same map.
    if (log.getFieldIndexMap().containsKey("motor[0]")) {
      motorIndices = new int[4];

      motorIndices[0] = log.getFieldIndexMap().get("motor[0]");
      motorIndices[1] = log.getFieldIndexMap().get("motor[1]");
      motorIndices[2] = log.getFieldIndexMap().get("motor[2]");
      motorIndices[3] = log.getFieldIndexMap().get("motor[3]");
    }
  }

  public void updateMotors (double[] values) {
    double dur0 = 0;
    double dur1 = 0;
    double dur2 = 0;
    double dur3 = 0;
    if (flightLog != null && motorIndices != null && motorIndices.length >= 4) {
      dur0 = values[motorIndices[0]];
      dur1 = values[motorIndices[1]];
      dur2 = values[motorIndices[2]];
      dur3 = values[motorIndices[3]];

      dur0 = flightLog.toMotorPercent(dur0);
      dur1 = flightLog.toMotorPercent(dur1);
      dur2 = flightLog.toMotorPercent(dur2);
      dur3 = flightLog.toMotorPercent(dur3);

      // Rounded to whole percent; 100 sweeps a full circle in onDraw.
      motor0Percent = (int) Math.round(dur0);
      motor1Percent = (int) Math.round(dur1);
      motor2Percent = (int) Math.round(dur2);
      motor3Percent = (int) Math.round(dur3);

      invalidate();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float screenWidth = (float) canvas.getWidth();

    // The layout scales from the width alone. For width 500: buffer 100, h 50, buffer2 25, buffer3
    // about 16.7. The top circles are centred at (100,150) and (400,150) and the bottom ones at
    // about (116.7,375) and (383.3,375), so the drawing needs about 4.75 * buffer of height.
    float buffer = screenWidth / (float) 5;
    float h = buffer / 2;
    float buffer2 = buffer / 4;
    float buffer3 = buffer / 6;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    paint.setColor(Color.parseColor("#55FFFFFF"));
    paint.setStyle(Style.FILL);
    paint.setStrokeWidth(5);
    canvas.drawCircle(buffer, h + buffer, buffer, paint);
    canvas.drawCircle(buffer * 4, h + buffer, buffer, paint);
    canvas.drawCircle(buffer + buffer3, buffer * 4 - buffer2, buffer, paint);
    canvas.drawCircle(buffer * 4 - buffer3, buffer * 4 - buffer2, buffer, paint);
    // arcs
    paint.setColor(Color.parseColor("#EEEDAD4D"));
    // Each arc's rectangle bounds the matching circle. The arc starts at the top (-90) and sweeps
    // counterclockwise by percent * 3.6 degrees, e.g. 25% gives -90. Motor 3 is top-left, motor 1
    // top-right, motor 2 bottom-left and motor 0 bottom-right.
    canvas.drawArc(new RectF(0, h, buffer * 2, buffer * 2 + h), -90, -((float)motor3Percent / 100f) * 360, true, paint);
    paint.setColor(Color.parseColor("#EE6646AF"));
    canvas.drawArc(new RectF(buffer * 3, h, buffer * 5, buffer * 2 + h), -90, -((float)motor1Percent / 100f) * 360, true, paint);
    paint.setColor(Color.parseColor("#EE3299EC"));
    canvas.drawArc(new RectF(buffer3, buffer * 3 - buffer2, buffer * 2 + buffer3, buffer * 5 - buffer2), -90, -((float)motor2Percent / 100f) * 360, true, paint);
    paint.setColor(Color.parseColor("#EEef4643"));
    canvas.drawArc(new RectF(buffer * 3 - buffer3, buffer * 3 - buffer2, buffer * 5 - buffer3, buffer * 5 - buffer2), -90, -((float)motor0Percent / 100f) * 360, true, paint);

  }
}
