/*
 * Describes one OSD element's placement: offsets, size, spacing, padding, scale and a visibility
 * flag, each written through a setter with no checks.
 */
package fc.config;

public class OsdElementLayout {

    public int offsetX;

    public int offsetY;

    public int width;

    public int height;

    public int spacing;

    public int padding;

    public int scale;

    /**
     * visible starts false by Java's default, so a new layout reads as not visible until
     * setVisible(true) or a direct write.
     */
    public boolean visible;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
