/*
 * Collects rate, profile, channel-range, flag and timing values as public ints and longs set
 * through setters. Only setProfile and setNumProfiles also copy their value into profileJson. That
 * object therefore holds at most those two keys and stays empty until either setter is called. The
 * constructor creates profileJson so those setters have an object to write into.
 */
package fc.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSettings {
    public int  rollRate;
    public int  pitchRate;
    public int  yawRate;
    public int  numProfiles;
    public int  profile;
    public int  offset;
    public int  hz;

    public int min;
    public int max;
    public int channel;
    public int mode;

    public int       flags = 0;
    public int       index;
    public JSONObject profileJson;
    public long      timestamp;
    public long      lastUpdate;

    public ProfileSettings() {
        this.profileJson = new JSONObject();
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNumProfiles(int numProfiles) {
        this.numProfiles = numProfiles;
        // The field is set before the put, so a JSONException leaves the field updated but the key
        // missing from the JSON. The exception is only printed, not rethrown.
        try {
            this.profileJson.put("numProfiles", numProfiles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setProfile(int profile) {
        this.profile = profile;
        // Same pattern as setNumProfiles; a repeat call overwrites the "profile" key rather than
        // adding a second one.
        try {
            this.profileJson.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setHz(int hz) {
        this.hz = hz;
    }
}
