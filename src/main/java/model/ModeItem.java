/*
 * Holds one mode with its range data in several forms. entries and ranges are lists of ModeEntry,
 * configs is an ArrayList of ModeConfig, and min, max, step and channel are plain bounds. The
 * lists are stored by reference exactly as set, so caller and object share them, and each reads
 * null until set. entries and ranges are separate lists, and so are id and modeId; setting one
 * does not fill the other. selectedValue and enabled have setters but no getters, so they are read
 * through the public fields.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeItem {
    public int id;
    public List<ModeEntry> entries;
    public boolean active;
    public ArrayList<ModeConfig> configs;
    public int selectedValue;
    public int modeId;
    public boolean selected;
    public boolean enabled;
    /**
     * min, max and step are stored without checks, so nothing keeps min at or below max or step
     * above 0.
     */
    public int min;
    public List<ModeEntry> ranges;
    public String name;
    public int max;
    public int channel;
    public int step;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ModeEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<ModeEntry> entries) {
        this.entries = entries;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ArrayList<ModeConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<ModeConfig> configs) {
        this.configs = configs;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public List<ModeEntry> getRanges() {
        return ranges;
    }

    public void setRanges(List<ModeEntry> ranges) {
        this.ranges = ranges;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
