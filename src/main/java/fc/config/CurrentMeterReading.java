package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeterReading {
    public int mahDrawn;
    public String amperage;
    public int id;

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
    }

    public void setAmperage(String amperage) {
        this.amperage = amperage;
    }

    public void setId(int id) {
        this.id = id;
    }
}
