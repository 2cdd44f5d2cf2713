package e;

/**
 * The flag word the INAV PID page keeps beside the 66 reply: bit 5 is its dynamic notch switch,
 * and the whole word goes out as four bytes in the 67 write.
 */
public class PreferenceStore {

    static int flags;

    public static boolean getFlag(int bit) {
        return (flags & (1 << bit)) != 0;
    }

    public static void setFlag(int bit, boolean on) {
        flags = on ? flags | (1 << bit) : flags & ~(1 << bit);
    }

    public static int getFlags() {
        return flags;
    }
}
