package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoSettings {
    public int midThrottle;
    public int cruiseThrottle;
    public int gpsGaType;
    public int yawJumpLimit;
    public int maxBankAngle;
    public int maxThrottle;
    public int gpsProtocol;
    public int maxValue;
    public int hoverThrottle;
    public int tiltCompensation;
    public int multicopterJumpLimit;
    public int magDeclination;
    public int fixedWingYawJumpLimit;
    public int autoDisarmDelay;
    public int minValue;
    public int minThrottle;
    public int autoBaud;
    public int minCommand;

    public int getMidThrottle() {
        return midThrottle;
    }

    public int getCruiseThrottle() {
        return cruiseThrottle;
    }

    public int getGpsGaType() {
        return gpsGaType;
    }

    public int getYawJumpLimit() {
        return yawJumpLimit;
    }

    public int getMaxBankAngle() {
        return maxBankAngle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getGpsProtocol() {
        return gpsProtocol;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getHoverThrottle() {
        return hoverThrottle;
    }

    public int getTiltCompensation() {
        return tiltCompensation;
    }

    public int getMulticopterJumpLimit() {
        return multicopterJumpLimit;
    }

    public int getMagDeclination() {
        return magDeclination;
    }

    public int getFixedWingYawJumpLimit() {
        return fixedWingYawJumpLimit;
    }

    public int getAutoDisarmDelay() {
        return autoDisarmDelay;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getAutoBaud() {
        return autoBaud;
    }

    public int getMinCommand() {
        return minCommand;
    }
}
