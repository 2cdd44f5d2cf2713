/*
 * Writes a string into a firmware image held as a list of IndexedItems blocks, each with a start
 * index, a count and a list of byte values; findArea's scan relies on the blocks being in
 * ascending address order. writeCustomDefaults reads the free range through getDefaultsArea, which
 * uses findArea and readWord at a fixed address, and then writeBytes inserts new blocks into that
 * range. lastWriteLength is shared static state holding the length of the last completed write.
 */
package app.config;

import fc.config.IndexedItems;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigWriter {

    public static int lastWriteLength = 0;

    /**
     * end minus start is the size of the free range.
     */
    public static class Area {
        public int start;
        public int end;
    }

    /**
     * offset stays -1 when the address is not inside block.
     */
    public static class Cursor {
        public int block;
        public int offset = -1;
    }

    /**
     * Stores each char as one entry, in blocks of at most 16384, e.g. 20000 chars become blocks of
     * 16384 and 3616; throws if area already lies inside a block.
     */
    public static void writeBytes(List areas, String data, int area) {
        Cursor cur = findArea(areas, area);

        if (cur.offset != -1) {
            throw new Error("Configuration area in firmware not free.");
        }

        for (int i = 0; i < data.length(); ) {
            int count = 16384; // Maximum block size

            if (count > data.length() - i) {
                count = data.length() - i;
            }

            // Add entries
            IndexedItems cfgArea = new IndexedItems(area, count, new ArrayList<Integer>());
            // Since cur.block is incremented after each insert, this index again points at the
            // existing block that follows; overlapping it aborts, even after earlier chunks were
            // inserted.
            if (areas.size() > cur.block && areas.get(cur.block) != null
                    && (cfgArea.index + cfgArea.count) > ((IndexedItems) areas.get(cur.block)).index) {
                throw new Error("Aborting data generation, free area too small.");
            }

            for (int j = 0; j < cfgArea.count; j++) {
                int integer = String.valueOf(data.charAt(i++)).codePointAt(0);
                cfgArea.entries.add(integer);
            }

            area += cfgArea.count;
            areas.add(cur.block++, cfgArea);
        }

        // Empty data inserts nothing and records 0.
        lastWriteLength = data.length();
    }

    public static Area getDefaultsArea(List areas) {
        // Address of the custom defaults pointers in the firmware image
        Cursor cur = findArea(areas, 134227968);
        if (cur.offset == -1) {
            return null;
        }

        Area area = new Area();
        area.start = readWord(areas, cur);
        area.end = readWord(areas, cur);

        return area;
    }

    /**
     * Prepends a fixed header line and appends a NUL character; end minus start must exceed the
     * result's length, so a 100-byte range takes at most 99 chars. Returns false when no range is
     * found or it is empty.
     */
    public static boolean writeCustomDefaults(List areas, String data) {
        lastWriteLength = 0;
        data = "# Pelritra\n" + data + "\0";

        Area area = getDefaultsArea(areas);
        if (area == null || (area.end - area.start) == 0) {
            // No free area
            return false;
        }

        if (data.length() >= (area.end - area.start)) {
            throw new Error("Custom defaults area too small (" + (area.end - area.start)
                    + " bytes), " + (data.length() + 1) + " bytes needed.");
        }

        writeBytes(areas, data, area.start);
        return true;
    }

    /**
     * Little-endian: entry i is shifted left by 8*i, so 0x34, 0x12, 0, 0 gives 0x1234. When offset
     * reaches count, the cursor moves to offset 0 of the next block.
     */
    public static int readWord(List areas, Cursor cur) {
        int word = 0;

        for (int i = 0; i < 4; i++) {
            word += (((Integer) ((IndexedItems) areas.get(cur.block)).entries.get(cur.offset++)) << (i * 8));
            if (cur.offset >= ((IndexedItems) areas.get(cur.block)).count) {
                cur.block++;
                cur.offset = 0;
            }
        }

        return word;
    }

    /**
     * The cursor's block is the first block ending after area, or the list size. E.g. blocks at
     * 100 (count 10) and 200 (count 5): area 150 gives block 1 with offset -1, the insert
     * position, and area 202 gives block 1 with offset 2.
     */
    public static Cursor findArea(List areas, int area) {
        int block = 0;
        while (block < areas.size() && area >= (((IndexedItems) areas.get(block)).index
                + ((IndexedItems) areas.get(block)).count)) {
            block++;
        }

        Cursor cur = new Cursor();
        cur.block = block;
        if (areas.size() > block && areas.get(block) != null && area >= ((IndexedItems) areas.get(block)).index) {
            cur.offset = area - ((IndexedItems) areas.get(block)).index;
        }

        return cur;
    }

}
