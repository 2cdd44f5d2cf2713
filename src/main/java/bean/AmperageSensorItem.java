package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AmperageSensorItem {
    public int id;
    public int amperage;

    public int getId() {
        return id;
    }

    public int getAmperage() {
        return amperage;
    }
}
