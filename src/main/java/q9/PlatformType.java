/*
 * Holds a platform reading in three public fields, a, b and c, each returned unchanged by the
 * accessor of the same name, beside three fixed platform ids.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PlatformType {
    /** INAV platform ids (mixer reply): 0 multirotor, 1 airplane, 2 helicopter, 3 tricopter, 4 rover, 5 boat. */
    public static final int AIRPLANE = 1, ROVER = 4, BOAT = 5;
    public int a;
    public boolean c;
    public String b;

    public int a() {
        return a;
    }

    public boolean c() {
        return c;
    }

    public String b() {
        return b;
    }
}
