/*
 * Stores a current reading's id and amperage text in inherited fields, copying them into slotId
 * and label; mAh drawn is kept here only.
 */
package fc.config;

/**
 * A current reading of the 129 reply; the BTFL power screen reads it as the EscMotorSlot it extends (id, amperage as label).
 */
public class CurrentMeterReading extends model.MeterData implements e.AmperageSensor {
    public int mahDrawn;

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
    }

    /**
     * Amperage is a String, passed through without parsing.
     */
    public void setAmperage(String amperage) {
        this.amperage = amperage;
        label = amperage;
    }

    public void setId(int id) {
        this.id = id;
        slotId = id;
    }

    // what the oldest Power & Battery screen reads, as e.AmperageSensor
    public int a() {
        return id;
    }

    public String b() {
        return amperage;
    }
}
