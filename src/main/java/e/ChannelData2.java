/*
 * Three abstract getters: an int value, a String name and an int index.
 */
package e;

/**
 * The oldest screens' name for the reply 105 data that f.MspResponseParser hands them as
 * fc.config.RcChannel (which implements this): the getters those screens call on it.
 */
public interface ChannelData2 {
    int getValue();
    String getName();
    int getIndex();
}
