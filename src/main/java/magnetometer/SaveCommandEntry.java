package magnetometer;

import messages.PayloadMessage;

/** Payload message for the INAV LED screen that names it; see PayloadMessage. */
public class SaveCommandEntry extends PayloadMessage {
}
