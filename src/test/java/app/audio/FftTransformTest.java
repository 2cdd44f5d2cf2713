/*
 * Checks FftTransform on a length that is not a power of two. The plan comes from createPlan, and
 * the output is read as interleaved real and imaginary pairs.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import app.model.Region;
import org.junit.Test;

public class FftTransformTest {

    /** A cosine at bin 3 of 12 samples (radix 4 and 3 passes) puts n/2 into bins 3 and 9 only. */
    @Test
    public void cosineLandsInItsBin() {
        int n = 12;
        double[] input = new double[n];
        for (int i = 0; i < n; i++) input[i] = Math.cos(2 * Math.PI * 3 * i / n);
        FftTransform fft = new FftTransform();
        Region plan = fft.createPlan(n, false);
        double[] out = new double[2 * n];
        fft.execute(plan, out, input);
        for (int k = 0; k < n; k++) {
            double magnitude = Math.hypot(out[2 * k], out[2 * k + 1]);
            // A real cosine splits its energy between bin 3 and its mirror n - 3 = 9, each with
            // magnitude n/2 = 6.
            assertEquals("bin " + k, (k == 3 || k == 9) ? n / 2.0 : 0.0, magnitude, 1e-9);
        }
    }
}
