/*
 * Pairs an integer type with a byte array that is stored by reference, not copied.
 */
package fc.config;

public class RawPayload {
    public int type;
    public byte[] payload;

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
