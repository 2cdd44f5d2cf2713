package fc.config;

/**
 * A current reading of the 129 reply; the BTFL power screen reads it as the EscMotorSlot it extends (id, amperage as label).
 */
public class CurrentMeterReading extends EscMotorSlot {
    public int mahDrawn;
    public String amperage;
    public int id;

    public void setMahDrawn(int mahDrawn) {
        this.mahDrawn = mahDrawn;
    }

    public void setAmperage(String amperage) {
        this.amperage = amperage;
        label = amperage;
    }

    public void setId(int id) {
        this.id = id;
        slotId = id;
    }
}
