/*
 * Holds retry bookkeeping: an enabled flag, a deadline and start time as longs, and a retry count
 * and attempt number as ints. Setters store values; nothing here compares attempt with retryCount
 * or time with the deadline.
 */
package fc.config;

public class RetryState {

    public boolean enabled;

    public long deadline;

    public long startTime;

    public int retryCount;

    public int attempt;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }
}
