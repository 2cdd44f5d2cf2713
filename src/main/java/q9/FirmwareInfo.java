/*
 * Describes one firmware entry: an md5 string, version text, a FirmwareVersion list, an int update
 * time, a URL, name, chip type, numeric type and update text. All fields are public and set
 * directly. The getters return them as stored, and getVersions hands back the same list object, so
 * edits made through it change this entry.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FirmwareInfo {
    public String md5;
    public String version;
    public List<FirmwareVersion> versions;
    public int updateTime;
    public String url;
    public String name;
    public String chipType;
    public int type;
    public String updateContent;

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public List<FirmwareVersion> getVersions() {
        return versions;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getChipType() {
        return chipType;
    }

    public int getType() {
        return type;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
