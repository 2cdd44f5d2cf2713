package messages;

/** Payload message for the screen that names it; see PayloadMessage. */
public class GpsSwitchMessage extends PayloadMessage {
}
