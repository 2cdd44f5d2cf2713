/*
 * setIndex copies the index into the inherited id. Source, precision and alarm go through setX,
 * setY and setZ, so each is kept both locally and in the timer item's position fields. setValue
 * writes only the inherited value.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** Source, precision and alarm are also the X, Y and Z that OsdElements.packPosition packs. */
public class OsdTimer extends q9.TimerItem {
    public int index;
    public int source;
    public int precision;
    public int alarm;

    public void setValue(int value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
        this.id = index;
    }

    public void setSource(int source) {
        this.source = source;
        setX(source);
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        setY(precision);
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
        setZ(alarm);
    }

    public int getIndex() {
        return index;
    }

}
