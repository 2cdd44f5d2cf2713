/*
 * Declares two abstract int getters, one for pitch trim and one for roll trim.
 */
package e;

/**
 * The oldest screens' name for the reply 240 data that f.MspResponseParser hands them as
 * fc.config.TrimOffsets (which implements this): the getters those screens call on it.
 */
public interface TrimConfig {
    int getPitchTrim();
    int getRollTrim();
}
