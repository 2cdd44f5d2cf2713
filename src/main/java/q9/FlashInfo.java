/*
 * isAvailable simply returns the inherited ready flag. a, b, c and d are this class's own fields
 * and are never assigned here, so they read 0 or false until code outside sets them.
 */
package q9;

/**
 * The dataflash summary reply (70) as the host's INAV blackbox tab reads it: the parser's
 * DataflashSummary; a flash that is ready is offered as a logging device.
 */
public class FlashInfo extends fc.config.DataflashSummary {
    public int a;
    public boolean d;
    public boolean c;
    public int b;

    public boolean isAvailable() {
        return ready;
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
