/*
 * Packs OSD elements and timers into int values through OsdElements. Element packing reads the
 * video system currently stored in MspResponseParser, so its result depends on that value at the
 * moment encode runs.
 */
package b;

import app.config.OsdElements;
import f.MspResponseParser;
import fc.config.OsdElement;
import fc.config.OsdTimer;

/** The OSD values as the oldest OSD page writes them (85): OsdElements packs them. */
public abstract class OsdItemCodec {

    /** An element's position and visibility for the board's current video system. */
    public static int encode(OsdElement element) {
        return OsdElements.packElement(element, MspResponseParser.videoSystem);
    }

    /** A timer's source, precision and alarm. */
    public static int encode(OsdTimer timer) {
        return OsdElements.packPosition(timer);
    }
}
