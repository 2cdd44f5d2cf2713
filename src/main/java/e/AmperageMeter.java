/*
 * Declares three int getters and one String getter, all abstract; every implementer supplies all
 * four.
 */
package e;

/**
 * The oldest screens' name for the reply 40 data that f.MspResponseParser hands them as
 * fc.config.CurrentMeter (which implements this): the getters those screens call on it.
 */
public interface AmperageMeter {
    int a();
    int d();
    int e();
    String b();
}
