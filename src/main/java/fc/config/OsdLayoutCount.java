/*
 * Each setter stores a count here and forwards it to the inherited IndexRange, so the two copies
 * agree only while the setters are used.
 */
package fc.config;

/**
 * The short OSD layouts reply (8210); the OSD screen reads it as the IndexRange it extends (layout
 * count = start, item count = end).
 */
public class OsdLayoutCount extends IndexRange {
    public int itemCount;
    public int layoutCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        setEnd(itemCount);
    }

    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
        setStart(layoutCount);
    }
}
