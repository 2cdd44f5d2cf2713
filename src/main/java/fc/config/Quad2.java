/*
 * Holds four int values, all 0 until set. w has a setter but no getter, so it is read only through
 * its public field.
 */
package fc.config;

public class Quad2 {
    public int w = 0;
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

    public void setW(int w) {
        this.w = w;
    }

    public void setZ(int z) {
        this.z = z;
    }
}
