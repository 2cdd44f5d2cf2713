package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorAlignment {
    public int magAlign;
    public int gyro1Align;
    public int opflowAlign;
    public int gyro2Align;
    public int gyroDetectionFlags;
    public int gyroToUse;
    public int gyroAlign;
    public int accAlign;

    public void setMagAlign(int magAlign) {
        this.magAlign = magAlign;
    }

    public void setGyro1Align(int gyro1Align) {
        this.gyro1Align = gyro1Align;
    }

    public void setOpflowAlign(int opflowAlign) {
        this.opflowAlign = opflowAlign;
    }

    public void setGyro2Align(int gyro2Align) {
        this.gyro2Align = gyro2Align;
    }

    public void setGyroDetectionFlags(int gyroDetectionFlags) {
        this.gyroDetectionFlags = gyroDetectionFlags;
    }

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
    }

    public void setGyroAlign(int gyroAlign) {
        this.gyroAlign = gyroAlign;
    }

    public void setAccAlign(int accAlign) {
        this.accAlign = accAlign;
    }
}
