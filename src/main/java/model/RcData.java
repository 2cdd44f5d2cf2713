/*
 * Declares a single abstract method, so an implementation, including a lambda, only has to supply
 * the throttle value.
 */
package model;

/**
 * The 3D settings reply (124) as the INAV motors screen reads it (the throttle its sliders rest at
 * in 3D is the neutral value); fc.config.Motor3dConfig, which the parser builds, implements it.
 */
public interface RcData {
    int getThrottle();
}
