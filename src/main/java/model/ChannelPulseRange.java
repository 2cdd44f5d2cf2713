/*
 * Declares only getters, so mode and value come entirely from the implementing class.
 */
package model;

/**
 * A channel of the RX fail reply (77) as the Butterflight/EmuFlight failsafe tabs read it (mode and
 * fallback value); fc.config.RxFailChannel, which the parser builds, implements it.
 */
public interface ChannelPulseRange {
    int getValue();

    int getMode();
}
