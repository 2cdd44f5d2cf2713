/*
 * Computes a spectrum from the open blackbox log: after setLog, buildSeries takes a power-of-two
 * prefix of the frames, derives the sample rate from the time field, removes the mean, windows and
 * transforms one field, and packs normalised magnitudes and the noise peak into a Glyph.
 */
package app.audio;

import app.model.Glyph;
import app.model.Region;

import java.util.List;

/**
 * Spectrum of one field of the open log for FlightLogAnalyserView: the field's values (mean
 * removed, Hann window) through FftTransform. The Glyph holds the field index and name, the
 * number of bins from 0 Hz to half the sample rate (advance), their magnitudes scaled to a peak of
 * 100 (outline), the frequency of the strongest noise above NOISE_FROM_HZ (originX) and the sample
 * rate (originY), in Hz.
 */
public class AnalyserSeriesBuilder {

    /** Longest stretch of samples transformed, a power of two. */
    public static final int MAX_SAMPLES = 1 << 15;

    /** Stick inputs lie below this frequency, motor noise above it. */
    public static final int NOISE_FROM_HZ = 50;

    public BlackboxLog log;

    public void setLog(BlackboxLog log) {
        this.log = log;
    }

    /** Null when the field is not in the log or the log has fewer than 16 frames. */
    public Glyph buildSeries(int logIndex, Integer fieldIndex, String fieldName) {
        if (log == null || fieldIndex == null) {
            return null;
        }
        // A negative logIndex keeps the log that is already open.
        if (logIndex >= 0) {
            if (!log.hasData(logIndex)) {
                return null;
            }
        }
        List<double[]> frames = log.getFrames();
        // Largest power of two not above the frame count, capped at MAX_SAMPLES: 5000 frames give
        // 4096, while no frames give 1 and so a null result.
        int n = Integer.highestOneBit(Math.min(Math.max(frames.size(), 1), MAX_SAMPLES));
        if (n < 16) {
            return null;
        }
        int time = log.indexOf("time");
        double span = time >= 0 ? frames.get(n - 1)[time] - frames.get(0)[time] : 0;
        // n samples span n-1 intervals of microseconds: 4096 frames over 4,095,000 µs give 1000
        // Hz; 1000 is also used when there is no time field or the span is not positive.
        int sampleRate = span > 0 ? (int) Math.round((n - 1) * 1000000.0 / span) : 1000;

        double mean = 0;
        for (int i = 0; i < n; i++) mean += frames.get(i)[fieldIndex];
        mean /= n;
        double[] input = new double[n];
        for (int i = 0; i < n; i++) {
            double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1));
            input[i] = (frames.get(i)[fieldIndex] - mean) * window;
        }
        FftTransform fft = new FftTransform();
        Region plan = fft.createPlan(n, false);
        double[] output = new double[2 * n];
        fft.execute(plan, output, input);

        int bins = n / 2;
        double[] magnitudes = new double[bins];
        double max = 0;
        for (int k = 0; k < bins; k++) {
            magnitudes[k] = Math.hypot(output[2 * k], output[2 * k + 1]);
            max = Math.max(max, magnitudes[k]);
        }
        // motor noise: the strongest bin above the stick inputs' band
        int peak = Math.min(bins - 1, (int) Math.ceil(NOISE_FROM_HZ * n / (double) sampleRate));
        for (int k = peak; k < bins; k++) {
            if (magnitudes[k] > magnitudes[peak]) peak = k;
        }
        // The max > 0 test skips scaling for a flat field, leaving all magnitudes at 0 instead of
        // dividing by zero.
        for (int k = 0; k < bins && max > 0; k++) magnitudes[k] = magnitudes[k] * 100 / max;
        int peakHz = (int) Math.round(peak * (double) sampleRate / n);
        return new Glyph(fieldIndex, fieldName, bins, magnitudes, peakHz, sampleRate);
    }
}
