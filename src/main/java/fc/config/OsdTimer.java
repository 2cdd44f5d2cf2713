package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdTimer {
    public int value;
    public int index;
    public int source;
    public int precision;
    public int alarm;

    public void setValue(int value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }
}
