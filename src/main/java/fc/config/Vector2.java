/*
 * Pairs two floats set together by the constructor; both stay public and writable afterwards.
 */
package fc.config;

public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
