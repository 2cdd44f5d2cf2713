/*
 * Three ints read back through getters: the profile, the battery profile and the CPU load. They
 * are written straight into the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SystemStatus {
    public int profile;
    public int cpuLoad;
    public int batteryProfile;

    public int getProfile() {
        return profile;
    }

    public int getCpuLoad() {
        return cpuLoad;
    }

    public int getBatteryProfile() {
        return batteryProfile;
    }
}
