/*
 * Declares four single-letter int getters and one single-letter String getter, all abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 56 data that f.MspResponseParser hands them as
 * fc.config.VoltageMeter (which implements this): the getters those screens call on it.
 */
public interface VoltageCell {
    int a();
    int b();
    int c();
    int d();
    String e();
}
