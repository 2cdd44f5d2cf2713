/*
 * Holds one logic rule as integers: an operator and its value, an input type, an action, a custom
 * flag, the first operand and two source quads. Nothing here evaluates the rule; the fields are
 * only stored and returned. There are no setters, so callers assign the fields directly.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LogicRule {
    public int customFlag;
    public int source1Quad;
    public int operatorValue;
    public int operator;
    public int inputType;
    public int source2Quad;
    public int operand1;
    public int action;

    public int getCustomFlag() {
        return customFlag;
    }

    public int getSource1Quad() {
        return source1Quad;
    }

    public int getOperatorValue() {
        return operatorValue;
    }

    public int getOperator() {
        return operator;
    }

    public int getInputType() {
        return inputType;
    }

    public int getSource2Quad() {
        return source2Quad;
    }

    public int getOperand1() {
        return operand1;
    }

    public int getAction() {
        return action;
    }
}
