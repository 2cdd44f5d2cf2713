/*
 * Carries one boolean flag, fixed at construction, as a FlagSource.
 */
package app.flag;

public class FlagHolder implements FlagSource {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
