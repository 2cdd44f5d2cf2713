package fc.config;

import app.util.StringUtils;

/**
 * Mixer weights for one motor; the mixer screen reads it as the q9.MotorRule it extends, which
 * holds the fields.
 */
public class MotorMixRule extends q9.MotorRule {

    public MotorMixRule(float throttle, float roll, float pitch, float yaw) {
        super(throttle, roll, pitch, yaw);
    }

    public void setFromPwm(int throttlePwm, int rollPwm, int pitchPwm, int yawPwm) {
        // Raw values are scaled by 1/1000; roll, pitch and yaw are shifted down by 2
        throttle = Float.parseFloat(StringUtils.formatFloat(throttlePwm / 1000f));
        roll = Float.parseFloat(StringUtils.formatFloat(rollPwm / 1000f - 2f));
        pitch = Float.parseFloat(StringUtils.formatFloat(pitchPwm / 1000f - 2f));
        yaw = Float.parseFloat(StringUtils.formatFloat(yawPwm / 1000f - 2f));
    }

    /**
     * This is an exact float comparison with zero. Any tiny nonzero value left after rounding
     * counts as having throttle.
     */
    public boolean hasThrottle() {
        return throttle != 0;
    }

    @Override
    public String toString() {
        return "MotorMixRule{" +
                "throttle=" + throttle +
                ", roll=" + roll +
                ", pitch=" + pitch +
                ", yaw=" + yaw +
                '}';
    }
}
