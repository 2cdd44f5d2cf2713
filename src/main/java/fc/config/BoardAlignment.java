package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardAlignment {
    public short roll;
    public short yaw;
    public short pitch;

    public void setRoll(short roll) {
        this.roll = roll;
    }

    public void setYaw(short yaw) {
        this.yaw = yaw;
    }

    public void setPitch(short pitch) {
        this.pitch = pitch;
    }

    public int accAlign;

    public void setAccAlign(int accAlign) {
        this.accAlign = accAlign;
    }

    public int gyro1Align;

    public void setGyro1Align(int gyro1Align) {
        this.gyro1Align = gyro1Align;
    }

    public int gyro2Align;

    public void setGyro2Align(int gyro2Align) {
        this.gyro2Align = gyro2Align;
    }

    public int gyroAlign;

    public void setGyroAlign(int gyroAlign) {
        this.gyroAlign = gyroAlign;
    }

    public int gyroDetectionFlags;

    public void setGyroDetectionFlags(int gyroDetectionFlags) {
        this.gyroDetectionFlags = gyroDetectionFlags;
    }

    public int gyroToUse;

    public void setGyroToUse(int gyroToUse) {
        this.gyroToUse = gyroToUse;
    }

    public int magAlign;

    public void setMagAlign(int magAlign) {
        this.magAlign = magAlign;
    }

    public int opflowAlign;

    public void setOpflowAlign(int opflowAlign) {
        this.opflowAlign = opflowAlign;
    }
}
