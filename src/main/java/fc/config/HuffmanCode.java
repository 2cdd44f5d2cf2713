/*
 * All three values are fixed in the constructor and can only be read afterwards, so an entry never
 * changes once it is built.
 */
package fc.config;

/**
 * One entry of a Huffman code table: the symbol value, the code's length in bits and the code.
 */
public class HuffmanCode {
    private final int value;
    private final int length;
    private final int code;

    public HuffmanCode(int value, int length, int code) {
        this.value = value;
        this.length = length;
        this.code = code;
    }

    public int getValue() {
        return value;
    }

    public int getLength() {
        return length;
    }

    public int getCode() {
        return code;
    }
}
