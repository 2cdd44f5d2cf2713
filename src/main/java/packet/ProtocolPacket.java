package packet;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class ProtocolPacket extends messages.PayloadMessage {
}
