package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LogicCondition {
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
    }
}
