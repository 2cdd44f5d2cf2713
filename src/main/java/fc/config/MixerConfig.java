/*
 * setMixer copies one mixer number into mixer, mixerId and mixerType, and setYawMotorsReversed
 * copies its value into three fields, so every inherited view sees the same numbers.
 * e.ReceiverInfo's id and type both come back as that one mixer number.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** The mixer reply (42); the BTFL motors screen reads it as the model.MixerConfig it extends, the
 * Butterflight/EmuFlight tabs as the MixerEvent above it (mixer id and type, direction). */
public class MixerConfig extends model.MixerConfig implements e.ReceiverInfo {
    public int yawMotorsReversed;

    public void setMixer(int mixer) {
        this.mixer = mixer;
        mixerId = mixer;
        mixerType = mixer;
    }

    public void setYawMotorsReversed(int yawMotorsReversed) {
        this.yawMotorsReversed = yawMotorsReversed;
        reversed = yawMotorsReversed;
        direction = yawMotorsReversed;
    }

    // what the oldest screens read, as e.ReceiverInfo

    public int getId() {
        // getId and getType return the same value, whatever setMixer last stored.
        return getMixer();
    }

    public int getType() {
        return getMixer();
    }

    public int getMotorDirection() {
        return getDirection();
    }
}
