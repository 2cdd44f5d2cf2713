/*
 * Stores channel limits, offsets and a reserved value. The five limit setters mirror into
 * inherited IMU-F config fields so the same object serves the EmuFlight PID tab.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/**
 * Also the EmuFlight PID tab's IMU-F config (227 reply): the five values in the order its 228 write
 * sends them (mode, roll Q, pitch Q, yaw Q, W).
 */
public class ChannelLimits extends model.ImufConfig {
    /**
     * The five limits map in write order: roll limit to mode, pitch limit to roll Q, yaw limit to
     * pitch Q, throttle limit to yaw Q and aux limit to W.
     */
    public int rollLimit;
    public int auxLimit;
    public int yawOffset;
    public int throttleOffset;
    public int throttleLimit;
    public int pitchOffset;
    public int rollOffset;
    /**
     * reserved is kept, but no getter or mirror reads it here.
     */
    public int reserved;
    public int yawLimit;
    public int auxOffset;
    public int pitchLimit;

    public void setRollLimit(int rollLimit) {
        this.rollLimit = rollLimit;
        mode = rollLimit;
    }

    public void setAuxLimit(int auxLimit) {
        this.auxLimit = auxLimit;
        imufW = auxLimit;
    }

    /**
     * Offsets and reserved have no IMU-F slot; their setters store the field only.
     */
    public void setYawOffset(int yawOffset) {
        this.yawOffset = yawOffset;
    }

    public void setThrottleOffset(int throttleOffset) {
        this.throttleOffset = throttleOffset;
    }

    public void setThrottleLimit(int throttleLimit) {
        this.throttleLimit = throttleLimit;
        imufYawQ = throttleLimit;
    }

    public void setPitchOffset(int pitchOffset) {
        this.pitchOffset = pitchOffset;
    }

    public void setRollOffset(int rollOffset) {
        this.rollOffset = rollOffset;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setYawLimit(int yawLimit) {
        this.yawLimit = yawLimit;
        imufPitchQ = yawLimit;
    }

    public void setAuxOffset(int auxOffset) {
        this.auxOffset = auxOffset;
    }

    public void setPitchLimit(int pitchLimit) {
        this.pitchLimit = pitchLimit;
        imufRollQ = pitchLimit;
    }
}
