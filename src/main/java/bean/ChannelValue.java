package bean;

/**
 * An RC channel (105 reply) as the EmuFlight receiver tab reads it (model.ChannelValue's values).
 */
public class ChannelValue extends q9.ChannelValue {
}
