/*
 * Pairs a File with a name, an index and an enabled flag. File and name start null and index
 * starts at -1; name and index have no setters, so only direct field writes change them.
 */
package fc.config;

import java.io.File;

public class ConfigFileSource {

    public File file = null;
    public String name = null;
    public int index = -1;
    public boolean enabled;

    public File getFile() {
        return this.file;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
