/*
 * Holds only an enabled flag, which stays false until a caller sets the public field.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdWarning {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
