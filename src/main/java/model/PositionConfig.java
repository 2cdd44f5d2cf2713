/*
 * Holds position weights as five floats alongside two int settings. Every field except
 * useGpsVelned has a matching setter. useGpsVelned is read through its getter but can only be
 * written by assigning the public field.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PositionConfig {
    public int gpsMinSats;
    /**
     * The weight field names start with a capital W, so the accessors are getWZGpsV, setWZGpsV and
     * so on, keeping the field spelling exactly. Renaming a field means renaming its getter and
     * setter to match.
     */
    public float WZGpsV;
    public float WZBaroP;
    public float WZGpsP;
    public float WXyGpsP;
    public float WXyGpsV;
    public int useGpsVelned;

    public int getGpsMinSats() {
        return gpsMinSats;
    }

    public void setGpsMinSats(int gpsMinSats) {
        this.gpsMinSats = gpsMinSats;
    }

    public float getWZGpsV() {
        return WZGpsV;
    }

    public void setWZGpsV(float WZGpsV) {
        this.WZGpsV = WZGpsV;
    }

    public float getWZBaroP() {
        return WZBaroP;
    }

    public void setWZBaroP(float WZBaroP) {
        this.WZBaroP = WZBaroP;
    }

    public float getWZGpsP() {
        return WZGpsP;
    }

    public void setWZGpsP(float WZGpsP) {
        this.WZGpsP = WZGpsP;
    }

    public float getWXyGpsP() {
        return WXyGpsP;
    }

    public void setWXyGpsP(float WXyGpsP) {
        this.WXyGpsP = WXyGpsP;
    }

    public float getWXyGpsV() {
        return WXyGpsV;
    }

    public void setWXyGpsV(float WXyGpsV) {
        this.WXyGpsV = WXyGpsV;
    }

    public int getUseGpsVelned() {
        return useGpsVelned;
    }
}
