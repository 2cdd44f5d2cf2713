/*
 * Five single-letter int getters, each abstract, with no default implementations.
 */
package e;

/**
 * The oldest screens' name for the reply 56 data that f.MspResponseParser hands them as
 * fc.config.VoltageMeterConfig (which implements this): the getters those screens call on it.
 */
public interface VoltageMeterConfig {
    int a();
    int b();
    int c();
    int d();
    int e();
}
