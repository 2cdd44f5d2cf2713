/*
 * Holds x, y and z as ints, each 0 until set, with plain getters and setters.
 */
package fc.config;

public class Vector3 {
    public int x = 0;
    public int y = 0;
    public int z = 0;

    public int getY() {
        return this.y;
    }

    public int getX() {
        return this.x;
    }

    public int getZ() {
        return this.z;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setZ(int z) {
        this.z = z;
    }
}
