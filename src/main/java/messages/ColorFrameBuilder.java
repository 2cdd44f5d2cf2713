package messages;

/** Payload message for the screen that names it; see PayloadMessage. */
public class ColorFrameBuilder extends PayloadMessage {
}
