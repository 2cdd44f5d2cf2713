/*
 * Describes one channel row: mode, status, index, raw value, an entry list and a display label.
 * The label is derived from the index: setIndex stores the index and then calls resolveLabel,
 * which picks a name and also writes it into the label field. A Context is taken at construction
 * because indexes 0 to 3 get their names from string resources.
 */
package fc.config;

import android.content.Context;

import java.util.List;

public class AuxChannel {
    public int mode = 0;
    public int status = 0;
    public int index = 0;
    public int rawValue;
    public String label = "";
    public List entries;
    public Context context;

    /**
     * Indexes 0 to 3 read Context string resources, and 4 to 19 give "AUX 1" through "AUX 16", the
     * index minus 3; for example, index 6 gives "AUX 3". Any other index, negatives included,
     * matches no case, so the previous label (empty by default) comes back unchanged.
     */
    public final String resolveLabel(int index) {
        switch (index) {
            case 0:
                // The context must be non-null here; a null one throws NullPointerException for
                // indexes 0 to 3 only.
                label = this.context.getString(2131886966);
                break;
            case 1:
                label = this.context.getString(2131886965);
                break;
            case 2:
                label = this.context.getString(2131886968);
                break;
            case 3:
                label = this.context.getString(2131886967);
                break;
            case 4:
                label = "AUX 1";
                break;
            case 5:
                label = "AUX 2";
                break;
            case 6:
                label = "AUX 3";
                break;
            case 7:
                label = "AUX 4";
                break;
            case 8:
                label = "AUX 5";
                break;
            case 9:
                label = "AUX 6";
                break;
            case 10:
                label = "AUX 7";
                break;
            case 11:
                label = "AUX 8";
                break;
            case 12:
                label = "AUX 9";
                break;
            case 13:
                label = "AUX 10";
                break;
            case 14:
                label = "AUX 11";
                break;
            case 15:
                label = "AUX 12";
                break;
            case 16:
                label = "AUX 13";
                break;
            case 17:
                label = "AUX 14";
                break;
            case 18:
                label = "AUX 15";
                break;
            case 19:
                label = "AUX 16";
                break;
        }
        return label;
    }

    public AuxChannel(Context context) {
        this.context = context;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMode() {
        return this.mode;
    }

    public List getEntries() {
        return this.entries;
    }

    public int getStatus() {
        return this.status;
    }

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }

    public void setIndex(int index) {
        // The index is stored first and the label is recomputed after it. Writing the public index
        // field directly skips the label update.
        this.index = index;
        this.label = resolveLabel(index);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
