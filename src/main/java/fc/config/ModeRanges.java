/*
 * Holds thirteen integer range values, range1 to range13, each with a setter and no getter, so
 * readers take the values from the public fields.
 */
package fc.config;

public class ModeRanges {

    /**
     * All thirteen start at 0, and a range no setter reaches keeps 0.
     */
    public int range1;
    public int range2;
    public int range3;
    public int range4;
    public int range5;
    public int range6;
    public int range7;
    public int range8;
    public int range9;
    public int range10;
    public int range11;
    public int range12;
    public int range13;

    /**
     * The setters appear out of numeric order, but each writes only the field of its own number;
     * for example setRange9(5) changes range9 alone.
     */
    public void setRange1(int range1) {
        this.range1 = range1;
    }

    public void setRange9(int range9) {
        this.range9 = range9;
    }

    public void setRange8(int range8) {
        this.range8 = range8;
    }

    public void setRange10(int range10) {
        this.range10 = range10;
    }

    public void setRange4(int range4) {
        this.range4 = range4;
    }

    public void setRange12(int range12) {
        this.range12 = range12;
    }

    public void setRange13(int range13) {
        this.range13 = range13;
    }

    public void setRange2(int range2) {
        this.range2 = range2;
    }

    public void setRange6(int range6) {
        this.range6 = range6;
    }

    public void setRange7(int range7) {
        this.range7 = range7;
    }

    public void setRange11(int range11) {
        this.range11 = range11;
    }

    public void setRange3(int range3) {
        this.range3 = range3;
    }

    public void setRange5(int range5) {
        this.range5 = range5;
    }
}
