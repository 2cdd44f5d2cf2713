/*
 * Seven estimator settings: five float weights for GPS position and velocity (XY and Z) and for
 * baro Z, plus two ints for the satellite minimum and GPS velned use. Each setter assigns only its
 * own field, and there are no getters, so readers take the public fields.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PositionEstimationConfig {
    public float gpsPositionWeightZ;
    /**
     * An int flag; any value is kept, not narrowed to 0 or 1.
     */
    public int useGpsVelned;
    public float baroWeightZ;
    public float gpsVelocityWeightXY;
    public int minSats;
    public float gpsVelocityWeightZ;
    public float gpsPositionWeightXY;

    public void setGpsPositionWeightZ(float gpsPositionWeightZ) {
        this.gpsPositionWeightZ = gpsPositionWeightZ;
    }

    public void setUseGpsVelned(int useGpsVelned) {
        this.useGpsVelned = useGpsVelned;
    }

    public void setBaroWeightZ(float baroWeightZ) {
        this.baroWeightZ = baroWeightZ;
    }

    public void setGpsVelocityWeightXY(float gpsVelocityWeightXY) {
        this.gpsVelocityWeightXY = gpsVelocityWeightXY;
    }

    public void setMinSats(int minSats) {
        this.minSats = minSats;
    }

    public void setGpsVelocityWeightZ(float gpsVelocityWeightZ) {
        this.gpsVelocityWeightZ = gpsVelocityWeightZ;
    }

    public void setGpsPositionWeightXY(float gpsPositionWeightXY) {
        this.gpsPositionWeightXY = gpsPositionWeightXY;
    }
}
