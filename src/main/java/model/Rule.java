package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Rule {
    public int fcRule;
    public int bleRule;
    public int usbRule;

    public int getFcRule() {
        return fcRule;
    }

    public int getBleRule() {
        return bleRule;
    }

    public int getUsbRule() {
        return usbRule;
    }
}
