/*
 * Declares one int getter and one String getter, both abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 128 data that f.MspResponseParser hands them as
 * fc.config.VoltageMeterReading (which implements this): the getters those screens call on it.
 */
public interface VoltageSensor {
    int a();
    String b();
}
