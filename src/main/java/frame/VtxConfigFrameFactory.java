package frame;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class VtxConfigFrameFactory extends messages.PayloadMessage {
}
