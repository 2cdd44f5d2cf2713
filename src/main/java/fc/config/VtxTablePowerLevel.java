/*
 * The setters copy value into the inherited height and level into width, so a reader that sees
 * this as a Size gets both numbers.
 */
package fc.config;

/**
 * One power level of the VTX table reply (138). The VTX screen reads it as the Size it extends:
 * level = width, value = height, label.
 */
public class VtxTablePowerLevel extends Size {
    public int value;
    public int level;

    public void setValue(int value) {
        this.value = value;
        height = value;
    }

    public void setLevel(int level) {
        this.level = level;
        width = level;
    }
}
