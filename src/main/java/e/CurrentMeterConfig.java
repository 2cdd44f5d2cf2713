/*
 * Declares four single-letter int getters, all abstract, with no default implementations.
 */
package e;

/**
 * The oldest screens' name for the reply 40 data that f.MspResponseParser hands them as
 * fc.config.CurrentMeterConfig (which implements this): the getters those screens call on it.
 */
public interface CurrentMeterConfig {
    int a();
    int b();
    int c();
    int d();
}
