/*
 * Packs an MSP code and its payload into a request map; create simply forwards to build.
 */
package messages;

import java.util.Collections;
import java.util.Map;

/**
 * One request for the payload encoder: a single-entry map from the MSP code to its payload.
 * The named messages (AlignmentMessage, PortsFlagsMessage, ...) reach these builders through
 * their own names.
 */
public abstract class PayloadMessage {
    /**
     * The singletonMap result is immutable, so put or remove on it throws
     * UnsupportedOperationException.
     */
    public static Map build(Object code, Object payload) {
        return Collections.singletonMap(code, payload);
    }

    public static Map create(Object code, Object payload) {
        return build(code, payload);
    }
}
