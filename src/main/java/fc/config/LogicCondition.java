/*
 * Built in a single step: the constructor stores all eight values in named fields and copies each
 * into an inherited single-letter q9.Preset field. There are no setters, so changing a named field
 * later does not update its copy. The mapping does not follow the letter order: enabled goes to b,
 * activator to a and flags to c.
 */
package fc.config;

/**
 * One logic condition as the parser reads it (8226); the mixer screen reads it as the q9.Preset
 * it extends, whose fields the constructor fills as well.
 */
public class LogicCondition extends q9.Preset {
    public int enabled;
    public int activator;
    public int operation;
    public int operandAType;
    public int operandAValue;
    public int operandBType;
    public int operandBValue;
    public int flags;

    public LogicCondition(int enabled, int activator, int operation, int operandAType, int operandAValue, int operandBType, int operandBValue, int flags) {
        this.enabled = enabled;
        this.activator = activator;
        this.operation = operation;
        this.operandAType = operandAType;
        this.operandAValue = operandAValue;
        this.operandBType = operandBType;
        this.operandBValue = operandBValue;
        this.flags = flags;
        b = enabled;
        a = activator;
        h = operation;
        d = operandAType;
        e = operandAValue;
        f = operandBType;
        g = operandBValue;
        c = flags;
    }
}
