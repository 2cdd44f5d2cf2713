package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MagAlignConfig {
    public int magAlign;
    public int opflowAlign;
    public int accAlign;
    public int gyroAlign;

    public int getMagAlign() {
        return magAlign;
    }

    public void setMagAlign(int magAlign) {
        this.magAlign = magAlign;
    }

    public int getOpflowAlign() {
        return opflowAlign;
    }

    public int getAccAlign() {
        return accAlign;
    }

    public int getGyroAlign() {
        return gyroAlign;
    }
}
