package q9;

/**
 * An RC channel (105 reply) as the Butterflight tabs read it (model.ChannelValue's values).
 */
public class ChannelValue extends model.ChannelValue {
}
