package settings;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class UidItem extends messages.PayloadMessage {
}
