/*
 * Groups a mode's id, name, active and enabled flags with two separate ModeConfig lists,
 * modeConfigs and configs. The two lists are independent fields, so setting one never changes the
 * other. The setters store the caller's list itself, not a copy, so later edits to that list show
 * through the getters, and null is kept as given.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeItem {
    public boolean active;
    public List<ModeConfig> modeConfigs;
    public String name;
    public int id;
    public boolean enabled;
    public List<ModeConfig> configs;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<ModeConfig> getModeConfigs() {
        return modeConfigs;
    }

    public void setModeConfigs(List<ModeConfig> modeConfigs) {
        this.modeConfigs = modeConfigs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ModeConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ModeConfig> configs) {
        this.configs = configs;
    }
}
