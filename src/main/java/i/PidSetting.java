/*
 * Filled one field at a time by the share parser. The value starts as an empty string, and the
 * parser's lenient getters never put null into it; missing flags and numbers keep the Java
 * defaults false and 0.
 */
package i;

/**
 * One setting of a shared PID config: its CLI value, whether the sharer changed it from the
 * default, and how it is shown (value / divisor, with formatType decimals; divisor 0: as is).
 */
public class PidSetting {
    public String value = "";
    public boolean modified;
    public int formatType;
    public int divisor;

    public String getValue() {
        return value;
    }

    public boolean isModified() {
        return modified;
    }

    public int getFormatType() {
        return formatType;
    }

    public int getDivisor() {
        return divisor;
    }
}
