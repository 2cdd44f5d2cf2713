/*
 * Pairs a flash address with a byte array; setBytes stores the given array reference, so later
 * changes to that array show here.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DataflashChunk {
    public int address;
    public byte[] bytes;

    public void setAddress(int address) {
        this.address = address;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
