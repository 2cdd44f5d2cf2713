/*
 * Holds one menu or list entry: an enabled flag, several strings, and two raw lists for tags and
 * options. A second set of accessors gives other names to the same storage: isCloudBuild reads
 * enabled, getRelease reads title, getTarget reads description, and getCustomDefaults and
 * setCustomDefaults use tags. Writing through either name changes what the other returns.
 */
package fc.config;

import java.util.List;

public class MenuEntry {

    public boolean enabled;

    public String name;

    public String title;

    public String description;

    public String url;

    public String iconName;

    public List tags;

    public List options;

    public List getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOptions(List options) {
        this.options = options;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The flasher's names for what ReleaseRepository.parseBuildOptions stores. */
    public boolean isCloudBuild() {
        return enabled;
    }

    public String getRelease() {
        return title;
    }

    public String getTarget() {
        return description;
    }

    public List getCustomDefaults() {
        return tags;
    }

    public void setCustomDefaults(List customDefaults) {
        // Replaces the tags list itself, so getTags afterwards returns this same list object
        // rather than a copy.
        this.tags = customDefaults;
    }
}
