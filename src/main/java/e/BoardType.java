/*
 * Holds only two compile-time int constants, which Java inlines into callers, so changing a value
 * needs those callers recompiled.
 */
package e;

/**
 * Board types of the board-info reply (4) for which the INAV configuration page shows its gyro
 * LPF hint: the two kinds that are flight controllers (0 alone, 2 with an OSD; 1 is an OSD-only board).
 */
public class BoardType {
    public static final int LPF_HINT_PRIMARY = 0;
    public static final int LPF_HINT_SECONDARY = 2;
}
