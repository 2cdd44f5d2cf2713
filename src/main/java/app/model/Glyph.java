/*
 * Holds one glyph's id, text, advance, outline and origin; the constructor keeps the outline array
 * by reference and takes its arguments in a different order from the fields.
 */
package app.model;

public class Glyph {
    public int advance;
    public int glyphId;
    public String text;
    public int originX;
    public int originY;
    public double[] outline;

    public Glyph(int glyphId, String text, int advance, double[] outline, int originX, int originY){
        this.glyphId = glyphId;
        this.text = text;
        this.advance = advance;
        this.outline = outline;
        this.originX = originX;
        this.originY = originY;
    }
}
