package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FlashInfo {
    public int totalSize;
    public boolean available;
    public int usedSize;
    public boolean supported;
    public int a;
    public boolean d;
    public boolean c;
    public int b;

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getUsedSize() {
        return usedSize;
    }

    public boolean isSupported() {
        return supported;
    }

    public int a() {
        return a;
    }

    public boolean d() {
        return d;
    }

    public boolean c() {
        return c;
    }

    public int b() {
        return b;
    }
}
