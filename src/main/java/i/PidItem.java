/*
 * A key and value pair copied from one parsed PID setting. The value stays the string it was
 * given, with no conversion.
 */
package i;

/** One CLI setting of a shared PID config, as it is applied to a board ("set key = value"). */
public class PidItem {
    public String key;
    public String value;

    public PidItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
