/*
 * Groups seven display strings, all null until set, each written through its own setter. Six have
 * getters, but label has only setLabel, so readers use the public field for it. Nothing is derived
 * or checked, so callers must handle null for any field not yet set.
 */
package fc.config;

public class OsdTextFields {
    public String heading;
    public String label;
    public String hint;
    public String caption;
    public String valueText;
    public String statusText;
    public String note;

    public String getHeading() {
        return this.heading;
    }

    public String getHint() {
        return this.hint;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getValueText() {
        return this.valueText;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public String getNote() {
        return this.note;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
