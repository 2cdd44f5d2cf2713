/*
 * Six named scale modes with no fields or behaviour of their own.
 */
package app.config2;

public enum ScaleMode {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED;
}
