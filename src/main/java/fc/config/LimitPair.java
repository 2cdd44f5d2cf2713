package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LimitPair {
    public int low;
    public int high;

    public void setLow(int low) {
        this.low = low;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int auxLimit;

    public void setAuxLimit(int auxLimit) {
        this.auxLimit = auxLimit;
    }

    public int auxOffset;

    public void setAuxOffset(int auxOffset) {
        this.auxOffset = auxOffset;
    }

    public int pitchLimit;

    public void setPitchLimit(int pitchLimit) {
        this.pitchLimit = pitchLimit;
    }

    public int pitchOffset;

    public void setPitchOffset(int pitchOffset) {
        this.pitchOffset = pitchOffset;
    }

    public int reserved;

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int rollLimit;

    public void setRollLimit(int rollLimit) {
        this.rollLimit = rollLimit;
    }

    public int rollOffset;

    public void setRollOffset(int rollOffset) {
        this.rollOffset = rollOffset;
    }

    public int throttleLimit;

    public void setThrottleLimit(int throttleLimit) {
        this.throttleLimit = throttleLimit;
    }

    public int throttleOffset;

    public void setThrottleOffset(int throttleOffset) {
        this.throttleOffset = throttleOffset;
    }

    public int yawLimit;

    public void setYawLimit(int yawLimit) {
        this.yawLimit = yawLimit;
    }

    public int yawOffset;

    public void setYawOffset(int yawOffset) {
        this.yawOffset = yawOffset;
    }
}
