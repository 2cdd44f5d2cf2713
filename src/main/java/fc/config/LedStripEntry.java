/*
 * Both setters keep the raw words in fields of their own before passing them to the inherited
 * decoders, so the packed form stays available after unpacking. setRawValue does not touch
 * extendedValue, which keeps whatever an earlier setRawValues call stored.
 */
package fc.config;

/**
 * One LED of the LED strip reply (48). The BTFL LED strip screen reads it as the LedStrip it
 * extends: a packed word (setRawValue, or setRawValues for the two-word layout) is unpacked into
 * position, colour and parameters; the older layout sets them one by one.
 */
public class LedStripEntry extends LedStrip {
    public int rawValue;
    public int extendedValue;

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
        decodeMask(rawValue);
    }

    /** Keeps both raw words of the two-word LED layout. */
    public void setRawValues(int rawValue, int extendedValue) {
        this.rawValue = rawValue;
        this.extendedValue = extendedValue;
        decodeMaskPair(rawValue, extendedValue);
    }
}
