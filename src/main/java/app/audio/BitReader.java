/*
 * Decodes values from a byte array through a single read cursor, position, which every read method
 * advances by calling readByte. Reads past the end never throw: readByte and peekByte return
 * END_MARKER and set endReached, so callers must check that flag or the marker. On top of single
 * bytes it builds little-endian integers, 7-bit varints and their zigzag-signed form, UTF-8
 * strings, and several packed formats. In those formats a leading header byte decides how many
 * later bytes each of three, four or eight values takes.
 */
package app.audio;

import app.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class BitReader {
    /**
     * Returned in place of a byte once position has reached length.
     */
    public static int END_MARKER = -1;
    public byte[] data;
    public boolean endReached;
    public int bitOffset;
    /**
     * Copied from data.length at construction, so replacing data later does not change the bound
     * the reads check.
     */
    public int length;
    /**
     * Index of the next byte to read; it moves forward one step per byte consumed by readByte and
     * back only through unreadByte.
     */
    public int position;

    public BitReader(byte[] data) {
        this.data = data;
        this.endReached = false;
        this.bitOffset = 0;
        this.length = data.length;
        this.position = 0;
    }

    /**
     * Scans forward from the current position without moving it and returns the absolute index of
     * the first full match, or -1. The needle must be non-empty, since needle[0] is read, and the
     * bound length - needle.length keeps data[i + j] inside the array.
     */
    public int indexOf(byte[] needle) {
        for (int i = this.position; i <= this.length - needle.length; i++) {
            if (this.data[i] == needle[0]) {
                int j = 1;
                while (j < needle.length && this.data[i + j] == needle[j]) {
                    j++;
                }
                if (j == needle.length) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Works like readByte but leaves position unchanged; at the end it still sets endReached.
     */
    public int peekByte() {
        if (this.position < this.length) {
            return ByteUtil.byteToInt(this.data[this.position]);
        }
        this.endReached = true;
        return END_MARKER;
    }

    /**
     * Returns the byte at position, converted by ByteUtil.byteToInt, and steps past it. At the end
     * position stays put, so repeated reads keep returning END_MARKER.
     */
    public int readByte() {
        if (this.position < this.length) {
            byte[] bArr = this.data;
            int i = this.position;
            this.position = i + 1;
            return ByteUtil.byteToInt(bArr[i]);
        }
        this.endReached = true;
        return END_MARKER;
    }

    public int readOctet() {
        return readByte();
    }

    /**
     * Combines two bytes low byte first: readByte values 0x34 then 0x12 give 0x1234 before
     * MathUtil.decode16 is applied.
     */
    public int readUInt16() {
        return MathUtil.decode16(readByte() | (readByte() << 8));
    }

    public int readInt8() {
        return MathUtil.decode8(readByte());
    }

    /**
     * Undoes zigzag sign folding on a varint: even values become non-negative and odd values
     * negative, so 4 gives 2, 3 gives -2 and 1 gives -1.
     */
    public int readZigzagInt() {
        int temp = readVarint();
        return -(temp & 1) ^ (temp >>> 1);
    }

    /**
     * Reads exactly length bytes even past the end, where the marker -1 is cast into the buffer as
     * 0xFF, then decodes them as UTF-8. The empty-string branch is not reached in practice,
     * because every Java platform must support UTF-8.
     */
    public String readUtf8String(int length) {
        byte[] buffer = new byte[length];
        for (int k = 0; k < length; k++) {
            buffer[k] = (byte) readOctet();
        }
        try {
            return new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fills buffer[0..2] from a header byte whose top two bits pick the layout. Mode 0 packs three
     * 2-bit fields into the header itself; mode 1 puts the first value in the header's low nibble
     * and the other two in one more byte. Mode 2 takes 6 bits from the header and from each of two
     * more bytes, and mode 3 reads each value separately with its own byte width.
     */
    public void unpackTriplets(int[] buffer) {
        int header = readByte();
        int mode = header >> 6;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        // In mode 3 the low two bits of header give value k a width of 1 to 4
                        // bytes, read little-endian, and the shift after each value exposes the
                        // next pair. For example, header 0xC6 gives widths of 3, 2 and 1 bytes, so
                        // 6 bytes follow.
                        for (int k = 0; k < 3; k++) {
                            int width = header & 3;
                            if (width != 0) {
                                if (width != 1) {
                                    if (width != 2) {
                                        if (width == 3) {
                                            buffer[k] = (readByte() | (readByte() << 8)) | (readByte() << 16) | (readByte() << 24);
                                        }
                                    } else {
                                        buffer[k] = MathUtil.decode24((readByte() | (readByte() << 8)) | (readByte() << 16));
                                    }
                                } else {
                                    buffer[k] = MathUtil.decode16((readByte() | (readByte() << 8)));
                                }
                            } else {
                                buffer[k] = MathUtil.decode8(readByte());
                            }
                            header >>= 2;
                        }
                    }
                } else {
                    buffer[0] = MathUtil.decode6(header & 63);
                    buffer[1] = MathUtil.decode6(readByte() & 63);
                    buffer[2] = MathUtil.decode6(readByte() & 63);
                }
            } else {

                buffer[0] = MathUtil.decode4(header & 15);
                int next = readByte();
                buffer[1] = MathUtil.decode4(next >> 4);
                buffer[2] = MathUtil.decode4(next & 15);


            }
        } else {
            // Mode 0 needs no further bytes: bits 5-4, 3-2 and 1-0 of the header hold the three
            // values in order.
            buffer[0] = MathUtil.decode2(header >> 4 & 3);
            buffer[1] = MathUtil.decode2(header >> 2 & 3);
            buffer[2] = MathUtil.decode2(header & 3);
        }
    }

    /**
     * Uses the same header scheme as unpackTriplets for modes 0 and 3, but modes 1 and 2 split
     * their bits unevenly across byte boundaries to give wider fields.
     */
    public void unpackTripletsAlt(int[] buffer) {
        int header = readByte();
        int mode = header >> 6;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        for (int k = 0; k < 3; k++) {
                            int width = header & 3;
                            if (width != 0) {
                                if (width != 1) {
                                    if (width != 2) {
                                        if (width == 3) {
                                            buffer[k] = (readByte() | (readByte() << 8)) | (readByte() << 16) | (readByte() << 24);
                                        }
                                    } else {
                                        buffer[k] = MathUtil.decode24((readByte() | (readByte() << 8)) | (readByte() << 16));
                                    }
                                } else {
                                    buffer[k] = MathUtil.decode16((readByte() | (readByte() << 8)));
                                }
                            } else {
                                buffer[k] = MathUtil.decode8(readByte());
                            }
                            header >>= 2;
                        }
                    }
                } else {
                    int next = readByte();
                    // Mode 2 spreads 22 bits over the header's low 6 bits and two more bytes, as
                    // 8, 7 and 7 bits. The first value is the header's 6 bits followed by the top
                    // 2 bits of next; the second is the low 6 bits of next followed by the top bit
                    // of last.
                    buffer[0] = MathUtil.decode8(((header & 0x3F) << 2) | ((next & 0xC0) >> 6));
                    int last = readByte();
                    buffer[1] = MathUtil.decode7(((last & 0x80) >> 7) | ((next & 0x3F) << 1));
                    buffer[2] = MathUtil.decode7(last & 0x7F);
                }
            } else {
                // Mode 1 splits 14 bits as 5, 5 and 4: header bits 5-1, then header bit 0 placed
                // above the high nibble of next, then the low nibble of next.
                buffer[0] = MathUtil.decode5((header & 0x3E) >> 1);
                int next = readByte();
                buffer[1] = MathUtil.decode5(((header & 1) << 4) | (next >> 4));
                buffer[2] = MathUtil.decode4(next & 15);
            }
        } else {
            buffer[0] = MathUtil.decode2(header >> 4 & 3);
            buffer[1] = MathUtil.decode2(header >> 2 & 3);
            buffer[2] = MathUtil.decode2(header & 3);
        }
    }

    /**
     * Decodes four values whose 2-bit codes sit in one leading byte, lowest bits first. Code 0 is
     * a zero with no bytes, 2 is one byte, 3 is two bytes little-endian, and 1 is a byte shared
     * with the following value.
     */
    public void unpackQuads(int[] buffer) {
        int code = readByte();
        for (int k = 0; k < 4; k++) {
            int mode = code & 0x03;
            if (mode == 0) {
                buffer[k] = 0;
            } else if (mode == 1) {
                // one byte carries two 4-bit values
                int value = readByte();
                buffer[k] = MathUtil.decode4(value & 0x0F);
                // Mode 1 fills two slots from one byte, so k and code advance an extra step here;
                // the second slot's own 2-bit code is never examined.
                k++;
                code >>= 2;
                buffer[k] = MathUtil.decode4(value >> 4);
            } else if (mode == 2) {
                buffer[k] = MathUtil.decode8(readByte());
            } else if (mode == 3) {
                buffer[k] = MathUtil.decode16(readByte() | (readByte() <<  8));
            }
            code >>= 2;
        }
    }

    /**
     * Like unpackQuads, but values are packed on nibble boundaries across bytes, high nibble first
     * within each byte. nibble is 1 while the low half of cached is still unread, and the next
     * value then starts with that pending nibble.
     */
    public void unpackNibbles(int[] buffer) {
        int code = readByte();
        int nibble = 0;
        int cached = 0;
        for (int k = 0; k < 4; k++) {
            int mode = code & 0x03;
            if (mode == 0) {
                buffer[k] = 0;
            } else if (mode == 1) {
                if (nibble == 0) {
                    cached = readByte();
                    buffer[k] = MathUtil.decode4(cached >> 4);
                    nibble = 1;
                } else {
                    buffer[k] = MathUtil.decode4(cached & 0x0F);
                    nibble = 0;
                }
            } else if (mode == 2) {
                if (nibble == 0) {
                    buffer[k] = MathUtil.decode8(readByte());
                } else {
                    // Mid-byte, an 8-bit value joins the pending low nibble with the high nibble
                    // of a new byte, whose low nibble then becomes pending, so nibble stays 1. For
                    // example, codes 1 then 2 over bytes 0xAB 0xCD give 0xA, then 0xBC, leaving
                    // 0xD pending.
                    int value = readByte();
                    buffer[k] = MathUtil.decode8(((cached & 0x0F) << 4) | (
                        (value >> 4) << 0));
                    cached = value;
                }
            } else if (mode == 3) {
                if (nibble == 0) {
                    // Aligned 16-bit values are big-endian here, because the left operand's
                    // readByte is evaluated first; the other multi-byte reads in this class are
                    // little-endian.
                    buffer[k] = MathUtil.decode16(readByte() << 8 | readByte());
                } else {
                    // Mid-byte, 16 bits come from the pending nibble, a whole byte and the high
                    // nibble of a third byte, whose low nibble becomes pending.
                    int first = readByte();
                    int value2 = readByte();
                    buffer[k] = MathUtil.decode16(((cached & 0x0F) << 12) | (
                        (first << 4)) | (  (value2 >> 4) << 0));
                    cached = value2;
                }
            }
            code >>= 2;
        }
    }

    /**
     * With count 1, a single zigzag varint goes to buffer[0]. Any other count reads a mask byte
     * and fills eight slots, so buffer must hold at least eight entries.
     */
    public void unpackOctets(int[] buffer, int count) {
        if (count == 1) {
            buffer[0] = readZigzagInt();
        } else {
            // each set bit of the mask marks a value that follows in the stream
            int mask = readByte();
            for (int k = 0; k < 8; k++) {
                // Bit 0 of the mask drives slot 0, so mask 0x05 reads varints into slots 0 and 2
                // and zeroes the other six.
                buffer[k] = (mask & 1) != 0 ? readZigzagInt() : 0;
                mask >>= 1;
            }
        }
    }

    /**
     * Reads four bytes little-endian; the fourth byte shifted by 24 lands in the sign bit, so no
     * decode step follows.
     */
    public int readInt32() {
        return ((readByte() | (readByte() << 8)) | (readByte() << 16)) | (readByte() << 24);
    }

    public int readUnsignedByte() {
        return readByte();
    }

    /**
     * Reads up to five 7-bit groups, least significant first, and stops at the first byte below
     * 0x80; readByte values 172 then 2 give 44 | 2 << 7 = 300. Hitting the end, or a fifth byte
     * that still has its top bit set, yields 0 rather than a partial value.
     */
    public int readVarint() {
        int result = 0;
        int shift = 0;
        for (int k = 0; k < 5; k++) {
            int value = readByte();
            if (value == END_MARKER) {
                return 0;
            }
            result |= (value & ~0x80) << shift;
            if (value < 0x80) {
                return result;
            }
            shift += 7;
        }
        return 0;
    }

    /**
     * Steps the cursor back one byte with no bounds check and leaves endReached unchanged. A read
     * at the end does not advance position, so calling this after END_MARKER lands on the last
     * real byte.
     */
    public void unreadByte() {
        this.position--;
    }
}
