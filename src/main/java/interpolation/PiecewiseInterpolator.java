package interpolation;

import android.view.animation.Interpolator;

/**
 * This class provides piecewise interpolation across the
 * segments of a tabulated list of values.
 */

public abstract class PiecewiseInterpolator implements Interpolator {

   public final float[] table;
   public final float step;

   /**
    * Table needs at least two entries; one entry divides by zero and makes step infinite.
    */
   public PiecewiseInterpolator(float[] table) {
     this.table = table;
     this.step = 1f / (table.length - 1);
   }
   /*
    Finds a segment of a curve corresponding to `t` and returns a value
    interpolated within this segment.
   */
   @Override
   public float getInterpolation(float t) {
     if (t >= 1f) {
       return 1f;
     } else if (t <= 0f) {
       return 0f;
     }

     // Clamped to length-2 so index+1 stays inside the table when t rounds to the last slot.
     final int index = Math.min((int) ((table.length - 1) * t), table.length - 2);

     final float tI = index * step;
     final float tD = t - tI;
     // Fraction within the segment; example: 5 entries, t=0.6 gives index 2, xF about 0.4.
     final float xF = tD / step;

     return table[index] + xF * (table[index + 1] - table[index]);
   }
}
