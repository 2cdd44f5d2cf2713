/*
 * getInstance always returns the same object, created once when the class is first loaded.
 */
package wiring;

/** Settings of the wiring guide: one shared instance, held by WiringGuideView. */
public class WiringSettings {
    private static final WiringSettings INSTANCE = new WiringSettings();

    public static WiringSettings getInstance() {
        return INSTANCE;
    }
}
