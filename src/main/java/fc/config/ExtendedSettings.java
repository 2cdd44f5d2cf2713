/*
 * Stores five int codes through generic setters and reads them back under sensor names for the
 * MSP2 sensor config reply.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ExtendedSettings {
    public int mode;
    public int option;
    public int level;
    public int extra;
    public int flags;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /** MSP2 sensor config reply (12298): the gyro, acc, baro, mag and sonar codes, set in that order. */
    public int getGyro() {
        // The mapping is gyro to mode, acc to level, baro to option, mag to flags and sonar to
        // extra, so the setters must be called with that pairing.
        return mode;
    }

    public int getAcc() {
        return level;
    }

    public int getBaro() {
        return option;
    }

    public int getMag() {
        return flags;
    }

    public int getSonar() {
        return extra;
    }
}
