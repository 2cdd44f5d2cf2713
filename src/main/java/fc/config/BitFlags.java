/*
 * Holds one calibration record as plain int fields, filled through setters. Two setters also
 * derive fields: setFlags splits the low six bits of flags into bit0–bit5, and setGain stores gain
 * / 256 as scale. The named setters from setAxisFlags on only forward to the generic setters, so
 * they derive the same fields.
 */
package fc.config;

import app.util.StringUtils;

public class BitFlags {
    /**
     * bit0–bit5 each hold 0 or 1, copied from bits 0–5 of flags, and only setFlags refreshes them.
     */
    public int bit0;
    public int bit1;
    public int bit2;
    public int bit3;
    public int bit4;
    public int bit5;
    /**
     * The raw value; bits above 5 are kept here but not split out.
     */
    public int flags;
    public int gain;
    public int iota;
    public int kappa;
    public int lambda;
    public int mu;
    public int nu;
    public int omicron;
    public int pi;
    /**
     * Set by setGain from gain; writing the public gain field directly leaves scale unchanged.
     */
    public float scale;
    public int slotS = 0;
    public int slotT = 0;
    public int slotU = 0;
    public int theta;
    public int xi;

    public void setSlotS(int slotS) {
        this.slotS = slotS;
    }

    public void setSlotT(int slotT) {
        this.slotT = slotT;
    }

    public void setSlotU(int slotU) {
        this.slotU = slotU;
    }

    public void setXi(int xi) {
        this.xi = xi;
    }

    public void setOmicron(int omicron) {
        this.omicron = omicron;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setGain(int gain) {
        this.gain = gain;
        // For example, gain 512 gives 2.0 and gain 128 gives 0.5. The value passes through a
        // formatted string, so it keeps only the precision that formatDecimal writes.
        this.scale = Float.parseFloat(StringUtils.formatDecimal(gain / 256.0d));
    }

    public void setFlags(int flags) {
        this.flags = flags;
        // Each bit is shifted down and masked with 1. For example, flags 37 (binary 100101) gives
        // bit0, bit2 and bit5 equal to 1 and the rest 0.
        this.bit0 = flags & 1;
        this.bit1 = (flags >> 1) & 1;
        this.bit2 = (flags >> 2) & 1;
        this.bit3 = (flags >> 3) & 1;
        this.bit4 = (flags >> 4) & 1;
        this.bit5 = (flags >> 5) & 1;
    }

    public int getLambda() {
        return this.lambda;
    }

    public int getMu() {
        return this.mu;
    }

    public int getNu() {
        return this.nu;
    }

    public int getBit0() {
        return this.bit0;
    }

    public int getBit1() {
        return this.bit1;
    }

    public int getBit2() {
        return this.bit2;
    }

    public int getBit3() {
        return this.bit3;
    }

    public int getBit4() {
        return this.bit4;
    }

    public int getBit5() {
        return this.bit5;
    }

    public int getTheta() {
        return this.theta;
    }

    public int getIota() {
        return this.iota;
    }

    public int getKappa() {
        return this.kappa;
    }

    public int getSlotS() {
        return this.slotS;
    }

    public int getSlotT() {
        return this.slotT;
    }

    public int getSlotU() {
        return this.slotU;
    }

    public int getXi() {
        return this.xi;
    }

    public int getOmicron() {
        return this.omicron;
    }

    public int getPi() {
        return this.pi;
    }

    public float getScale() {
        return this.scale;
    }

    public void setLambda(int lambda) {
        this.lambda = lambda;
    }

    public void setMu(int mu) {
        this.mu = mu;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }

    public void setTheta(int theta) {
        this.theta = theta;
    }

    public void setIota(int iota) {
        this.iota = iota;
    }

    public void setKappa(int kappa) {
        this.kappa = kappa;
    }

    // The calibration reply (14) fills this through the names of its fields.
    public void setAxisFlags(int value) {
        // Goes through setFlags, so bit0–bit5 follow the new value.
        setFlags(value);
    }

    /**
     * setAccZeroX/Y/Z write theta, iota and kappa; setAccGainX/Y/Z write lambda, mu and nu.
     * setMagZeroX/Y/Z write xi, omicron and pi; setMagGainX/Y/Z write slotS, slotT and slotU.
     */
    public void setAccZeroX(int value) {
        setTheta(value);
    }

    public void setAccZeroY(int value) {
        setIota(value);
    }

    public void setAccZeroZ(int value) {
        setKappa(value);
    }

    public void setAccGainX(int value) {
        setLambda(value);
    }

    public void setAccGainY(int value) {
        setMu(value);
    }

    public void setAccGainZ(int value) {
        setNu(value);
    }

    public void setMagZeroX(int value) {
        setXi(value);
    }

    public void setMagZeroY(int value) {
        setOmicron(value);
    }

    public void setMagZeroZ(int value) {
        setPi(value);
    }

    public void setOpflowScale(int value) {
        // Goes through setGain, so scale is recomputed.
        setGain(value);
    }

    public void setMagGainX(int value) {
        setSlotS(value);
    }

    public void setMagGainY(int value) {
        setSlotT(value);
    }

    public void setMagGainZ(int value) {
        setSlotU(value);
    }
}
