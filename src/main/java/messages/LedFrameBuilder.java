package messages;

/** Payload message for the screen that names it; see PayloadMessage. */
public class LedFrameBuilder extends PayloadMessage {
}
