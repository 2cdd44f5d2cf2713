/*
 * Holds custom OSD element settings in a map and their items in a raw list.
 */
package fc.config;

import app.config.VersionUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OsdCustomElements {

    public Map settings = new HashMap() { 
            {
                put("customElementsCount", 0);
                put("customElementTextSize", 0);
                // Checked once for each new instance; when the version check fails the
                // customElementParts key is absent, so get returns null rather than 0.
                if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
                    put("customElementParts", 0);
                }
            }
    };
    public ArrayList items = new ArrayList();

    @Override
    public String toString() {
        return "OSDCustomElements{settings=" + this.settings + ", items=" + this.items + '}';
    }
}
