/*
 * Records accelerometer and magnetometer zero offsets and gains per axis, six accelerometer
 * position values and an optical flow scale, all as public ints. The getters return them
 * unchanged. Callers write the fields directly, and any value left unwritten reads back as 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CalibrationData {
    /**
     * Zero and gain fields are declared per axis in no fixed order, so look each one up by name
     * rather than by position.
     */
    public int magGainY;
    public int accGainZ;
    public int magZeroY;
    public int accZeroX;
    public int opflowScale;
    public int accZeroY;
    public int magZeroX;
    public int accZeroZ;
    /**
     * accPosition1 to accPosition6 are separate fields, not an array, so code handling all
     * positions must name each one.
     */
    public int accPosition4;
    public int magGainZ;
    public int magZeroZ;
    public int accGainX;
    public int accPosition5;
    public int accPosition2;
    public int accPosition6;
    public int accPosition1;
    public int accPosition3;
    public int accGainY;
    public int magGainX;

    public int getMagGainY() {
        return magGainY;
    }

    public int getAccGainZ() {
        return accGainZ;
    }

    public int getMagZeroY() {
        return magZeroY;
    }

    public int getAccZeroX() {
        return accZeroX;
    }

    public int getOpflowScale() {
        return opflowScale;
    }

    public int getAccZeroY() {
        return accZeroY;
    }

    public int getMagZeroX() {
        return magZeroX;
    }

    public int getAccZeroZ() {
        return accZeroZ;
    }

    public int getAccPosition4() {
        return accPosition4;
    }

    public int getMagGainZ() {
        return magGainZ;
    }

    public int getMagZeroZ() {
        return magZeroZ;
    }

    public int getAccGainX() {
        return accGainX;
    }

    public int getAccPosition5() {
        return accPosition5;
    }

    public int getAccPosition2() {
        return accPosition2;
    }

    public int getAccPosition6() {
        return accPosition6;
    }

    public int getAccPosition1() {
        return accPosition1;
    }

    public int getAccPosition3() {
        return accPosition3;
    }

    public int getAccGainY() {
        return accGainY;
    }

    public int getMagGainX() {
        return magGainX;
    }
}
