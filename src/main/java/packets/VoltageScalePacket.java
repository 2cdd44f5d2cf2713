package packets;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class VoltageScalePacket extends messages.PayloadMessage {
}
