/*
 * Declares only getters for blackbox settings, so every value, including isSupported, comes from
 * whatever class implements the interface.
 */
package model;

/**
 * The blackbox config reply (80) as the BTFL and Butterflight blackbox tabs read it (the P ratio is
 * the P denominator); fc.config.BlackboxConfig, which the parser builds, implements it.
 */
public interface BlackboxConfig {
    int getSampleRate();

    int getDevice();

    int getPRatio();

    boolean isSupported();

    int getRateNum();

    int getRateDenom();
}
