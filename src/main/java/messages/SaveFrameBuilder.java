package messages;

/** Payload message for the screen that names it; see PayloadMessage. */
public class SaveFrameBuilder extends PayloadMessage {
}
