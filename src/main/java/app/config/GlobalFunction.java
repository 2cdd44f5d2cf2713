/*
 * Holds one decoded global function entry. The constructor stores its six arguments in the fields
 * of the same names, and the class does no decoding or range checks itself.
 */
package app.config;

/**
 * One global function from the INAV programming reply (9 bytes an entry).
 */
public class GlobalFunction {
    public int enabled;
    public int activator;
    public int action;
    public int operandType;
    public int operandValue;
    public int flags;

    public GlobalFunction(int enabled, int activator, int action, int operandType, int operandValue, int flags) {
        this.enabled = enabled;
        this.activator = activator;
        this.action = action;
        this.operandType = operandType;
        this.operandValue = operandValue;
        this.flags = flags;
    }
}
