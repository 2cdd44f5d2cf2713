package app.event;

import com.google.android.datatransport.Priority;

public abstract class EventBase {

    /**
     * Event code
     *
     * @return event code
     */
    public abstract Integer getCode();

    /**
     * Payload data
     *
     * @return Payload data contains in the event
     */
    public abstract Object getPayload();

    /**
     * Payload priority
     *
     * @return The priority
     */
    public abstract Priority getPriority();

    /**
     * Create an event of payload with default priority.
     *
     * @param payload the payload
     * @return An event
     */
    public static EventBase ofDefault(Object payload) {

        // The code is left null, so events made here compare equal whenever their payload and
        // priority match.
        return new Event(null, payload, Priority.DEFAULT);
    }

    /**
     * Create an event of payload with very low priority.
     *
     * @param payload the payload
     * @return An event
     */
    public static EventBase ofVeryLow(Object payload) {

        return new Event(null, payload, Priority.VERY_LOW);
    }

}
