/*
 * Holds five integer axis values behind plain getters and setters that store and return them
 * unchanged, with no range checks. The X, Y and Z accessors are second names for axis1 to axis3,
 * not separate storage.
 */
package fc.config;

public class Axes5 {

    public int axis1;
    public int axis2;
    public int axis3;
    public int axis4;
    public int axis5;

    public int getAxis5() {
        return this.axis5;
    }

    public int getAxis1() {
        return this.axis1;
    }

    public int getAxis4() {
        return this.axis4;
    }

    public int getAxis3() {
        return this.axis3;
    }

    public void setAxis5(int axis5) {
        this.axis5 = axis5;
    }

    public void setAxis2(int axis2) {
        this.axis2 = axis2;
    }

    public void setAxis1(int axis1) {
        this.axis1 = axis1;
    }

    public void setAxis4(int axis4) {
        this.axis4 = axis4;
    }

    public void setAxis3(int axis3) {
        this.axis3 = axis3;
    }

    // X, Y and Z of OsdElements.packPosition / unpackPosition are axes 1 to 3.
    public int getX() {
        return this.axis1;
    }

    public int getY() {
        return this.axis2;
    }

    public int getZ() {
        return this.axis3;
    }

    /**
     * Writing through either name replaces the other's value: setAxis1(3) followed by setX(7)
     * leaves getAxis1() returning 7.
     */
    public void setX(int x) {
        this.axis1 = x;
    }

    public void setY(int y) {
        this.axis2 = y;
    }

    public void setZ(int z) {
        this.axis3 = z;
    }
}
