package command;

/** One MSP request for the payload encoder (code -> payload); see messages.PayloadMessage. */
public class SettingsFrame extends messages.PayloadMessage {
}
