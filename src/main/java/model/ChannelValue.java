/*
 * Adds mode, name and pulse to the inherited channel mapping, and the getters return each as
 * stored. pulse and the inherited value are separate, so setting one leaves the other unchanged.
 * name reads null until assigned.
 */
package model;

/**
 * An RC channel (105 reply) as the Butterflight and EmuFlight tabs read it; channel, index and value
 * are fc.config.ChannelMapping's. q9/bean.ChannelValue and the parser's fc.config.RcChannel extend it.
 */
public class ChannelValue extends fc.config.ChannelMapping {
    public int mode;
    public String name;
    public int pulse;

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getPulse() {
        return pulse;
    }

    public int getIndex() {
        return index;
    }
}
