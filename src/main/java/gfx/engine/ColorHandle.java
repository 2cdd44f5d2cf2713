/*
 * Wraps one color slot held by a RenderContext. The constructor asks the renderer to create a
 * color from 255, 255, 255 and keeps the returned id. Both setters pass that id along with the new
 * values.
 */
package gfx.engine;

public class ColorHandle {
    public int colorId = -1;
    public boolean created = false;
    public RenderContext renderer = null;
    public Color2 color = new Color2();

    public ColorHandle(RenderContext renderer) {
        this.renderer = renderer;
        this.colorId = renderer.createColor(new Color2(), 255.0F, 255.0F, 255.0F);
        this.created = true;
    }

    public void setRgb(float red, float green, float blue) {
        this.renderer.setColorRgb(this.colorId, red, green, blue);
    }

    public void setColor(Color2 color) {
        this.renderer.setColorValue(this.colorId, color);
    }
}
