package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxTableBand {
    public String letter;
    public int bandNumber;
    public String name;
    public int[] frequencies;
    public boolean factory;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setBandNumber(int bandNumber) {
        this.bandNumber = bandNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
    }

    public void setFactory(boolean factory) {
        this.factory = factory;
    }
}
