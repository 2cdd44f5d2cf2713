/*
 * Declares one int getter and one String getter, both abstract, with no defaults.
 */
package e;

/**
 * The oldest screens' name for the reply 129 data that f.MspResponseParser hands them as
 * fc.config.CurrentMeterReading (which implements this): the getters those screens call on it.
 */
public interface AmperageSensor {
    int a();
    String b();
}
