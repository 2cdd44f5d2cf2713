/*
 * One band of a VTX table: its number, letter and name, a factory-band flag, and its channel
 * frequencies. getFrequencies returns the stored array itself, so changing its elements changes
 * the entry.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxBandEntry {
    public boolean factoryBand;
    public String letter;
    public int[] frequencies;
    public String name;
    public int number;

    public boolean isFactoryBand() {
        return factoryBand;
    }

    public String getLetter() {
        return letter;
    }

    public int[] getFrequencies() {
        return frequencies;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
