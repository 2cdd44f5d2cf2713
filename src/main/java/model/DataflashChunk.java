/*
 * Pairs bytes with an address. getData returns the stored array itself, so edits made through it
 * change the chunk.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DataflashChunk {
    public byte[] data;
    public int address;

    public byte[] getData() {
        return data;
    }

    public int getAddress() {
        return address;
    }
}
