package message;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class ArrowAnimator extends messages.PayloadMessage {
}
