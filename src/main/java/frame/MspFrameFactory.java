package frame;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class MspFrameFactory extends messages.PayloadMessage {
}
