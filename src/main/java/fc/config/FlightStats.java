/*
 * Bundles a long timestamp with status, count, error count and last code integers. All are public
 * and written through setters with no checks, and readers use the fields directly.
 */
package fc.config;

public class FlightStats {
    public long timestamp;
    public int  status;
    public int  count;
    public int  errors;
    public int  lastCode;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastCode(int lastCode) {
        this.lastCode = lastCode;
    }
}
