/*
 * Holds three integers named for the X, Y and Z axes, as public fields with plain getters and
 * setters. Nothing here scales, checks or converts them.
 */
package fc.config;

public class AccelData {
    public int accX;
    public int accY;
    public int accZ;

    public int getAccX() {
        return accX;
    }

    public int getAccZ() {
        return accZ;
    }

    public int getAccY() {
        return accY;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }
}
