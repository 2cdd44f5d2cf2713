/*
 * Computes discrete Fourier transforms by recursive mixed-radix decimation in time. createPlan
 * fills a Region with complex twiddles and a flat list of (radix, remaining length) pairs. execute
 * and executeStrided copy real input into region.ys as complex values and call executeStage, which
 * consumes the pairs top-down, recurses into sub-transforms and then combines them with one
 * butterfly pass per radix. Radix 2, 3 and 4 have dedicated passes, and other factors use a direct
 * DFT. Every execution writes into the same region.ys, so overlapping runs on one Region share it.
 */
package app.audio;

import app.model.Region;

import java.util.ArrayList;
import java.util.List;

public class FftTransform {
    // Arrays hold interleaved real/imaginary pairs; twiddles come from region.xs

    // Butterfly for a radix without a dedicated pass
    public void radixGenericPass(double[] data, int start, int stride, int twiddleStride, Region region, int howMany, int radix) {
        // Computes each of the radix outputs as a direct DFT over radix inputs spaced howMany
        // apart, costing radix squared multiply-adds per butterfly. The inputs are copied to
        // scratch first because the outputs overwrite the same slots.
        double[] w = region.xs;
        int size = region.id;
        double[] scratch = new double[radix * 2];
        for (int m = 0; m < howMany; m++) {
            int j = 0;
            int index = m;
            while (j < radix) {
                int pos = (start + stride * index) * 2;
                double re = data[pos];
                double im = data[pos + 1];
                int s = j * 2;
                scratch[s] = re;
                scratch[s + 1] = im;
                j++;
                index += howMany;
            }
            int k = 0;
            int outIndex = m;
            while (k < radix) {
                // Term q = 0 has twiddle 1, so the accumulator starts from scratch[0]
                // unmultiplied.
                double re = scratch[0];
                double im = scratch[1];
                int outRe = (start + stride * outIndex) * 2;
                data[outRe] = re;
                int outIm = outRe + 1;
                data[outIm] = im;
                int twiddle = 0;
                for (int q = 1; q < radix; q++) {
                    // The index grows by twiddleStride * outIndex per term and is reduced modulo
                    // size, so term q uses power q * twiddleStride * outIndex without forming the
                    // large product.
                    twiddle = (twiddle + twiddleStride * outIndex) % size;
                    double accRe = data[outRe];
                    double accIm = data[outIm];
                    int s = q * 2;
                    double valRe = scratch[s];
                    double valIm = scratch[s + 1];
                    int t = twiddle * 2;
                    double wRe = w[t];
                    double wIm = w[t + 1];
                    data[outRe] = accRe + (valRe * wRe - valIm * wIm);
                    data[outIm] = accIm + (valRe * wIm + valIm * wRe);
                }
                k++;
                outIndex += howMany;
            }
        }
    }

    /**
     * Each butterfly rotates the second input, howMany slots later, by twiddle w[twiddleStride *
     * m] and writes the sum and difference back in place.
     */
    public void radix2Pass(double[] data, int start, int stride, int twiddleStride, Region region, int howMany) {
        double[] w = region.xs;
        for (int m = 0; m < howMany; m++) {
            int idx0 = (start + stride * m) * 2;
            double re0 = data[idx0];
            int idx0Im = idx0 + 1;
            double im0 = data[idx0Im];
            int idx1 = (start + (m + howMany) * stride) * 2;
            double re1 = data[idx1];
            int idx1Im = idx1 + 1;
            double im1 = data[idx1Im];
            int t = twiddleStride * m * 2;
            double wRe = w[t];
            double wIm = w[t + 1];
            double prodRe = re1 * wRe - im1 * wIm;
            double prodIm = re1 * wIm + im1 * wRe;
            data[idx0] = re0 + prodRe;
            data[idx0Im] = im0 + prodIm;
            data[idx1] = re0 - prodRe;
            data[idx1Im] = im0 - prodIm;
        }
    }

    public void radix3Pass(double[] data, int start, int stride, int twiddleStride, Region region, int howMany) {
        double[] w = region.xs;
        int offset2 = howMany * 2;
        int twiddleStride2 = twiddleStride * 2;
        // imaginary part of the one-third-turn twiddle
        double sin3 = w[twiddleStride * howMany * 2 + 1];
        for (int m = 0; m < howMany; m++) {
            int idx0 = (start + stride * m) * 2;
            double re0 = data[idx0];
            int idx0Im = idx0 + 1;
            double im0 = data[idx0Im];
            int idx1 = (start + (m + howMany) * stride) * 2;
            double re1 = data[idx1];
            int idx1Im = idx1 + 1;
            double im1 = data[idx1Im];
            int t1 = twiddleStride * m * 2;
            double w1Re = w[t1];
            double w1Im = w[t1 + 1];
            double a1Re = re1 * w1Re - im1 * w1Im;
            double a1Im = re1 * w1Im + im1 * w1Re;
            int idx2 = (start + (m + offset2) * stride) * 2;
            double re2 = data[idx2];
            int idx2Im = idx2 + 1;
            double im2 = data[idx2Im];
            int t2 = twiddleStride2 * m * 2;
            double w2Re = w[t2];
            double w2Im = w[t2 + 1];
            double a2Re = re2 * w2Re - im2 * w2Im;
            double a2Im = re2 * w2Im + im2 * w2Re;
            double sumRe = a1Re + a2Re;
            double sumIm = a1Im + a2Im;
            data[idx0] = re0 + sumRe;
            data[idx0Im] = im0 + sumIm;
            // Outputs 1 and 2 share x0 minus half the sum, because the cosine of a third of a turn
            // is -1/2. They differ by plus or minus i times the scaled difference.
            double midRe = re0 - sumRe * 0.5;
            double midIm = im0 - sumIm * 0.5;
            double diffRe = (a1Re - a2Re) * sin3;
            double diffIm = (a1Im - a2Im) * sin3;
            data[idx1] = midRe - diffIm;
            data[idx1Im] = midIm + diffRe;
            data[idx2] = midRe + diffIm;
            data[idx2Im] = midIm - diffRe;
        }
    }

    /**
     * Rotates inputs 1 to 3 by w^m, w^2m and w^3m, then combines them as two radix-2 stages. It
     * forms sums and differences of the 0/2 and 1/3 pairs, with the 1/3 difference turned a
     * quarter turn for outputs 1 and 3.
     */
    public void radix4Pass(double[] data, int start, int stride, int twiddleStride, Region region, int howMany) {
        double[] w = region.xs;
        int offset2 = howMany * 2;
        int offset3 = howMany * 3;
        int twiddleStride2 = twiddleStride * 2;
        int twiddleStride3 = twiddleStride * 3;
        for (int m = 0; m < howMany; m++) {
            int idx0 = (start + stride * m) * 2;
            double re0 = data[idx0];
            int idx0Im = idx0 + 1;
            double im0 = data[idx0Im];
            int idx1 = (start + (m + howMany) * stride) * 2;
            double re1 = data[idx1];
            int idx1Im = idx1 + 1;
            double im1 = data[idx1Im];
            int t1 = twiddleStride * m * 2;
            double w1Re = w[t1];
            double w1Im = w[t1 + 1];
            double a1Re = re1 * w1Re - im1 * w1Im;
            double a1Im = re1 * w1Im + im1 * w1Re;
            int idx2 = (start + (m + offset2) * stride) * 2;
            double re2 = data[idx2];
            int idx2Im = idx2 + 1;
            double im2 = data[idx2Im];
            int t2 = twiddleStride2 * m * 2;
            double w2Re = w[t2];
            double w2Im = w[t2 + 1];
            double a2Re = re2 * w2Re - im2 * w2Im;
            double a2Im = re2 * w2Im + im2 * w2Re;
            int idx3 = (start + (m + offset3) * stride) * 2;
            double re3 = data[idx3];
            int idx3Im = idx3 + 1;
            double im3 = data[idx3Im];
            int t3 = twiddleStride3 * m * 2;
            double w3Re = w[t3];
            double w3Im = w[t3 + 1];
            double a3Re = re3 * w3Re - im3 * w3Im;
            double a3Im = re3 * w3Im + im3 * w3Re;
            double sum02Re = re0 + a2Re;
            double sum02Im = im0 + a2Im;
            double diff02Re = re0 - a2Re;
            double diff02Im = im0 - a2Im;
            double sum13Re = a1Re + a3Re;
            double sum13Im = a1Im + a3Im;
            double diff13Re = a1Re - a3Re;
            double diff13Im = a1Im - a3Im;
            double out0Re = sum02Re + sum13Re;
            double out0Im = sum02Im + sum13Im;
            // the direction flag decides the sign of the quarter-turn rotation
            boolean dir = region.visible;
            double out1Re;
            double out1Im;
            if (dir) {
                // With the flag set this is diff02 + i*diff13 and output 3 is diff02 - i*diff13;
                // the other branch swaps the two.
                out1Re = diff02Re - diff13Im;
                out1Im = diff02Im + diff13Re;
            } else {
                out1Re = diff02Re + diff13Im;
                out1Im = diff02Im - diff13Re;
            }
            double out2Re = sum02Re - sum13Re;
            double out2Im = sum02Im - sum13Im;
            double out3Re;
            double out3Im;
            if (dir) {
                out3Re = diff02Re + diff13Im;
                out3Im = diff02Im - diff13Re;
            } else {
                out3Re = diff02Re - diff13Im;
                out3Im = diff02Im + diff13Re;
            }
            data[idx0] = out0Re;
            data[idx0Im] = out0Im;
            data[idx1] = out1Re;
            data[idx1Im] = out1Im;
            data[idx2] = out2Re;
            data[idx2Im] = out2Im;
            data[idx3] = out3Re;
            data[idx3Im] = out3Im;
        }
    }

    public Region createPlan(int transNumber, boolean dir) {
        // ~~ on an int is the identity, so n is transNumber; lengths below 1 yield no plan.
        int n = ~~transNumber;

        if (n < 1) {
            return null;
        }

        int size2 = n * 2;
        List items = new ArrayList();
        Region region = new Region(n, dir, items, new double[size2], new double[size2]);

        double[] w = region.xs;

        double size = n;
        double q = 2 * Math.PI / size;

        // Twiddle i is the cosine and sine of 2*pi*i/n, with the angle negated when dir is false,
        // stored as interleaved pairs.
        for (int i = 0; i < n; i++) {
            double theta;
            if (dir) {
                theta = (i * q);
            } else {
                theta = -(q) * i;
            }
            w[2 * i] = Math.cos(theta);
            w[2 * i + 1] = Math.sin(theta);
        }

        // factor the length into pairs of (radix, remaining length)
        double maxFactor = Math.floor(Math.sqrt(size));
        // Candidates run 4, 2, 3, 5, 7, 9 and so on; once a candidate passes floor(sqrt) of the
        // original length, the remaining n becomes the last factor. For example, n = 12 gives
        // items 4, 3, 3, 1, and n = 10 gives 2, 5, 5, 1.
        int p = 4;

        while (n > 1) {
            while (n % p != 0) {
                if (p == 2) {
                    p = 3;
                } else if (p == 4) {
                    p = 2;
                } else {
                    p += 2;
                }
                if (p > maxFactor) {
                    p = n;
                }
            }
            n /= p;
            region.items.add(p);
            region.items.add(n);
        }

        return region;
    }

    public void executeStrided(Region region, double[] output, int outStart, int outStride, double[] input, int inStart, int inStride) {
        int ostride = ~~outStride;
        int istride = ~~inStride;

        // A stride below 1 returns without touching output.
        if (ostride < 1 || istride < 1) return;

        // The input is real, so sample i comes from input[inStart + istride * i], not doubled, and
        // gets a zero imaginary part; output, by contrast, is interleaved complex.
        for (int i = 0; i < region.id; i++) {
            region.ys[2 * i] = input[inStart + istride * i];
            region.ys[2 * i + 1] = 0;
        }

        // executeStage removes the pairs it reads, so this copy keeps the plan's factor list
        // intact for later calls.
        List items = new ArrayList();

        for (Object item : region.items) {
            items.add(item);
        }

        this.executeStage(output, outStart, ostride, region.ys, 0, 1, 1, items, region);
    }

    public void execute(Region region, double[] output, double[] input) {
        this.executeStrided(region, output, 0, 1, input, 0, 1);
    }

    /**
     * Transforms p * m complex values, read from input at spacing inStride * howMany, into output
     * slots spaced outStride, where the first two list entries give radix p and sub-length m. With
     * fewer than two entries left the call does nothing.
     */
    public void executeStage(double[] output, int outStart, int outStride, double[] input, int inStart, int inStride, int howMany, List factors, Region region) {
        if (factors.size() < 2) {
            return;
        }

        int p = (Integer) factors.get(0);
        factors.remove(0);
        int m = (Integer) factors.get(0);
        factors.remove(0);

        // At the last factor the sub-transforms have length 1, so the p inputs are copied straight
        // into the output slots for the butterfly pass.
        if (m == 1) {
            for (int j = 0; j < p * m; j++) {
                int src = (inStart + inStride * howMany * j) * 2;
                double re = input[src];
                double im = input[src + 1];
                int dst = (outStart + outStride * j) * 2;
                output[dst] = re;
                output[dst + 1] = im;
            }
        } else {
            for (int i = 0; i < p; i++) {
                // each sub-transform consumes its own copy of the remaining factors
                List nextFactors = new ArrayList();
                for (Object factor : factors) {
                    nextFactors.add(factor);
                }

                // Sub-transform i writes its m results to output block i and reads every p-th
                // input starting at i. Multiplying inStride by p at each level makes it the
                // product of the radices above, which is also the twiddle spacing each pass needs.
                this.executeStage(output, outStart + outStride * i * m, outStride, input, inStart + i * inStride * howMany, inStride * p, howMany, nextFactors, region);
            }
        }

        // The combining pass runs after all p sub-transforms and does m butterflies, each joining
        // entry j of every block.
        switch (p) {
            case 2:
                radix2Pass(output, outStart, outStride, inStride, region, m);
                return;
            case 3:
                radix3Pass(output, outStart, outStride, inStride, region, m);
                return;
            case 4:
                radix4Pass(output, outStart, outStride, inStride, region, m);
                return;
            default:
                radixGenericPass(output, outStart, outStride, inStride, region, m, p);
        }
    }
}
