package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelLimits {
    public int rollLimit;
    public int auxLimit;
    public int yawOffset;
    public int throttleOffset;
    public int throttleLimit;
    public int pitchOffset;
    public int rollOffset;
    public int reserved;
    public int yawLimit;
    public int auxOffset;
    public int pitchLimit;

    public void setRollLimit(int rollLimit) {
        this.rollLimit = rollLimit;
    }

    public void setAuxLimit(int auxLimit) {
        this.auxLimit = auxLimit;
    }

    public void setYawOffset(int yawOffset) {
        this.yawOffset = yawOffset;
    }

    public void setThrottleOffset(int throttleOffset) {
        this.throttleOffset = throttleOffset;
    }

    public void setThrottleLimit(int throttleLimit) {
        this.throttleLimit = throttleLimit;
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
    }

    public void setAuxOffset(int auxOffset) {
        this.auxOffset = auxOffset;
    }

    public void setPitchLimit(int pitchLimit) {
        this.pitchLimit = pitchLimit;
    }
}
