/*
 * Contract for a named plugin that can be initialized and exposes its Settings2.
 */
package plugin;

import settings.Settings2;

public interface Plugin {

    String getName();

    void initialize();

    Settings2 getSettings();

}
