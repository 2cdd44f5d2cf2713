/*
 * Each setter writes one inherited LandSettings field and keeps no field of its own, so the value
 * lives only there; the six targets are all different, so the order of the setter calls does not
 * matter.
 */
package fc.config;

/**
 * The failsafe config reply (75). The screens read it as the AxisTuning (BTFL) and LandSettings
 * (Butterflight, EmuFlight) it extends: delay, off delay, throttle, switch mode, throttle-low delay
 * and procedure are stored as roll, pitch, yaw, throttle, expo and tpa.
 */
public class FailsafeConfig extends model.LandSettings {

    public void setThrottle(int throttle) {
        // The failsafe throttle goes into yaw, while the inherited throttle field holds the switch
        // mode, so reading throttle yields the switch mode.
        yaw = throttle;
    }

    public void setSwitchMode(int switchMode) {
        throttle = switchMode;
    }

    public void setProcedure(int procedure) {
        tpa = procedure;
    }

    public void setDelay(int delay) {
        roll = delay;
    }

    public void setThrottleLowDelay(int throttleLowDelay) {
        expo = throttleLowDelay;
    }

    public void setOffDelay(int offDelay) {
        pitch = offDelay;
    }
}
