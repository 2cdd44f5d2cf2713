package fc.config;

public class SeatLed extends Coords3 {
    /**
     * Plain holder of three integer coordinates; setters store values as given with no range
     * check.
     */
    public int getZ() {
        return this.z;
    }

    public int getY() {
        return this.y;
    }

    public int getX() {
        return this.x;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    // The BTFL LED strip screen's names: mode, direction and colour of a mode colour (127).
    public int getMode() {
        return x;
    }

    public int getDirection() {
        return y;
    }

    public int getColor() {
        return z;
    }

    public void setColor(int color) {
        this.z = color;
    }
}
