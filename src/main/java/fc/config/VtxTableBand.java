/*
 * Each setter keeps its value in this class's public field and copies it into the inherited
 * ValueEntry field the screen reads. The pairs stay equal only when callers go through the
 * setters.
 */
package fc.config;

/**
 * One band of the VTX table reply (137). The VTX screen reads it as the ValueEntry it extends:
 * band number = count, name, letter = text, factory flag = enabled, frequencies = values.
 */
public class VtxTableBand extends ValueEntry {
    public String letter;
    public int bandNumber;
    public int[] frequencies;
    public boolean factory;

    public void setLetter(String letter) {
        this.letter = letter;
        text = letter;
    }

    public void setBandNumber(int bandNumber) {
        this.bandNumber = bandNumber;
        count = bandNumber;
    }

    /**
     * The array is shared, not copied: frequencies and values refer to the same int[], so changing
     * an element through either one shows through the other.
     */
    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
        values = frequencies;
    }

    public void setFactory(boolean factory) {
        this.factory = factory;
        enabled = factory;
    }
}
