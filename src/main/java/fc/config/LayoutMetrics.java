/*
 * Holds layout numbers, namely size, offsets, padding, spacing and margin, plus an enabled flag,
 * all public and written through setters that have no matching getters.
 */
package fc.config;

public class LayoutMetrics {

    /**
     * enabled starts false by Java's default, while the int fields start at an explicit 0; the
     * setters store values with no range checks.
     */
    public boolean enabled;

    public int width = 0;

    public int height = 0;

    public int offsetX = 0;

    public int offsetY = 0;

    public int padding = 0;

    public int spacing = 0;

    public int margin = 0;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
