/*
 * Holds the two signed bytes of a reboot reply, the reboot type and a status, with setters and no
 * getters.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RebootResult {
    public byte rebootType;
    public byte status;

    public void setRebootType(byte rebootType) {
        this.rebootType = rebootType;
    }

    public void setStatus(byte status) {
        this.status = status;
    }
}
