package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdLayoutCount {
    public int itemCount;
    public int layoutCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
    }
}
