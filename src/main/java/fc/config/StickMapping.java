/*
 * Holds the channel numbers for the four sticks with plain getters and setters; two extra getters
 * return the yaw and throttle slots under deadband names.
 */
package fc.config;

public class StickMapping {
    public int rollChannel;
    public int pitchChannel;
    public int yawChannel;
    public int throttleChannel;

    public int getYawChannel() {
        return yawChannel;
    }

    public int getRollChannel() {
        return rollChannel;
    }

    public int getThrottleChannel() {
        return throttleChannel;
    }

    public int getPitchChannel() {
        return pitchChannel;
    }

    public void setYawChannel(int yawChannel) {
        this.yawChannel = yawChannel;
    }

    public void setRollChannel(int rollChannel) {
        this.rollChannel = rollChannel;
    }

    public void setThrottleChannel(int throttleChannel) {
        this.throttleChannel = throttleChannel;
    }

    public void setPitchChannel(int pitchChannel) {
        this.pitchChannel = pitchChannel;
    }

    // The INAV receiver screen names the third and fourth deadband slots (RcDeadband fills them).
    public int getAltHoldDeadband() {
        // Returns the yawChannel field, so setYawChannel(5) makes both getYawChannel and
        // getAltHoldDeadband return 5. getThrottleDeadband shares throttleChannel the same way.
        return yawChannel;
    }

    public int getThrottleDeadband() {
        return throttleChannel;
    }
}
