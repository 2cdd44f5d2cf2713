/*
 * Adds two int profile numbers to what the CpuLoad superclass carries. Both are read through
 * getters and set by assigning the fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ProfileSelection extends CpuLoad implements q9.CpuLoad {
    public int profile;
    public int rateProfile;

    public int getProfile() {
        return profile;
    }

    public int getRateProfile() {
        return rateProfile;
    }
}
