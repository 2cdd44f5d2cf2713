/*
 * Keeps two sets of fields for one transmitter: the vtx* fields with getter and setter pairs, and
 * plainly named fields whose setters write both the plain field and its vtx* twin. The vtx*
 * setters write only their own field, so after setVtxBand(3) the band field keeps its old value
 * while vtxBand reads 3. toString prints the vtx* set alone.
 */
package fc.config;

/**
 * Mutable holder for video transmitter state; every field is public and setters store values
 * without checks.
 * The reply parser's setters (band, deviceType, tablePowerLevels, ...) also fill the vtx* fields
 * that the VTX screen reads.
 */
public class VtxConfig {

    public int vtxType;

    public int vtxBand;

    public int vtxChannel;

    public int vtxPower;

    /**
     * vtxPitMode is a boolean here, unlike the int pitmode in InavVtxSettings.
     */
    public boolean vtxPitMode;

    public int vtxFrequency;

    /**
     * vtxDeviceReady has a setter but no getter, so readers use the field.
     */
    public boolean vtxDeviceReady;

    public int vtxLowPowerDisarm;

    public int vtxPitModeFrequency;

    public boolean vtxTableAvailable;

    public int vtxTableBands;

    public int vtxTableChannels;

    /**
     * Note the lower-case l in vtxTablePowerlevels; the plain twin is tablePowerLevels, and
     * setTablePowerLevels fills both.
     */
    public int vtxTablePowerlevels;

    /**
     * vtxTableClear is set to false explicitly, the same value Java would give it.
     */
    public boolean vtxTableClear = false;

    public int getVtxType() {
        return vtxType;
    }

    public void setVtxType(int vtxType) {
        this.vtxType = vtxType;
    }

    public int getVtxBand() {
        return vtxBand;
    }

    public void setVtxBand(int vtxBand) {
        this.vtxBand = vtxBand;
    }

    public int getVtxChannel() {
        return vtxChannel;
    }

    public void setVtxChannel(int vtxChannel) {
        this.vtxChannel = vtxChannel;
    }

    public int getVtxPower() {
        return vtxPower;
    }

    public void setVtxPower(int vtxPower) {
        this.vtxPower = vtxPower;
    }

    public boolean isVtxPitMode() {
        return vtxPitMode;
    }

    public void setVtxPitMode(boolean vtxPitMode) {
        this.vtxPitMode = vtxPitMode;
    }

    public int getVtxFrequency() {
        return vtxFrequency;
    }

    public void setVtxFrequency(int vtxFrequency) {
        this.vtxFrequency = vtxFrequency;
    }

    public void setVtxDeviceReady(boolean vtxDeviceReady) {
        this.vtxDeviceReady = vtxDeviceReady;
    }

    public int getVtxLowPowerDisarm() {
        return vtxLowPowerDisarm;
    }

    public void setVtxLowPowerDisarm(int vtxLowPowerDisarm) {
        this.vtxLowPowerDisarm = vtxLowPowerDisarm;
    }

    public int getVtxPitModeFrequency() {
        return vtxPitModeFrequency;
    }

    public void setVtxPitModeFrequency(int vtxPitModeFrequency) {
        this.vtxPitModeFrequency = vtxPitModeFrequency;
    }

    public boolean isVtxTableAvailable() {
        return vtxTableAvailable;
    }

    public void setVtxTableAvailable(boolean vtxTableAvailable) {
        this.vtxTableAvailable = vtxTableAvailable;
    }

    public int getVtxTableBands() {
        return vtxTableBands;
    }

    public void setVtxTableBands(int vtxTableBands) {
        this.vtxTableBands = vtxTableBands;
    }

    public int getVtxTableChannels() {
        return vtxTableChannels;
    }

    public void setVtxTableChannels(int vtxTableChannels) {
        this.vtxTableChannels = vtxTableChannels;
    }

    public int getVtxTablePowerlevels() {
        return vtxTablePowerlevels;
    }

    public void setVtxTablePowerlevels(int vtxTablePowerlevels) {
        this.vtxTablePowerlevels = vtxTablePowerlevels;
    }

    public boolean isVtxTableClear() {
        return vtxTableClear;
    }

    public void setVtxTableClear(boolean vtxTableClear) {
        this.vtxTableClear = vtxTableClear;
    }

    /**
     * Uses the label BTFLVTXConfig and snake_case keys; the plain band, power and similar fields
     * are not printed, so after a vtx* setter they can differ from this text.
     */
    @Override
    public String toString() {
        return "BTFLVTXConfig{" +
                "vtx_type=" + vtxType +
                ", vtx_band=" + vtxBand +
                ", vtx_channel=" + vtxChannel +
                ", vtx_power=" + vtxPower +
                ", vtx_pit_mode=" + vtxPitMode +
                ", vtx_frequency=" + vtxFrequency +
                ", vtx_device_ready=" + vtxDeviceReady +
                ", vtx_low_power_disarm=" + vtxLowPowerDisarm +
                ", vtx_pit_mode_frequency=" + vtxPitModeFrequency +
                ", vtx_table_available=" + vtxTableAvailable +
                ", vtx_table_bands=" + vtxTableBands +
                ", vtx_table_channels=" + vtxTableChannels +
                ", vtx_table_powerlevels=" + vtxTablePowerlevels +
                ", vtx_table_clear=" + vtxTableClear +
                "}";
    }

    /**
     * band mirrors into vtxBand: setBand(2) leaves both at 2, while a later setVtxBand(5) makes
     * vtxBand 5 and leaves band at 2.
     */
    public int band;

    public void setBand(int band) {
        this.band = band;
        vtxBand = band;
    }

    public int channel;

    public void setChannel(int channel) {
        this.channel = channel;
        vtxChannel = channel;
    }

    public boolean deviceReady;

    public void setDeviceReady(boolean deviceReady) {
        this.deviceReady = deviceReady;
        vtxDeviceReady = deviceReady;
    }

    /**
     * The names differ here: deviceType is copied into vtxType.
     */
    public int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        vtxType = deviceType;
    }

    public int frequency;

    /**
     * frequency is copied into vtxFrequency with no range check.
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
        vtxFrequency = frequency;
    }

    public int lowPowerDisarm;

    public void setLowPowerDisarm(int lowPowerDisarm) {
        this.lowPowerDisarm = lowPowerDisarm;
        vtxLowPowerDisarm = lowPowerDisarm;
    }

    /**
     * pitMode is copied into the boolean vtxPitMode.
     */
    public boolean pitMode;

    public void setPitMode(boolean pitMode) {
        this.pitMode = pitMode;
        vtxPitMode = pitMode;
    }

    public int pitModeFrequency;

    public void setPitModeFrequency(int pitModeFrequency) {
        this.pitModeFrequency = pitModeFrequency;
        vtxPitModeFrequency = pitModeFrequency;
    }

    public int power;

    public void setPower(int power) {
        this.power = power;
        vtxPower = power;
    }

    /**
     * Each table field pairs with a vtxTable* field; tableAvailable feeds vtxTableAvailable.
     */
    public boolean tableAvailable;

    public void setTableAvailable(boolean tableAvailable) {
        this.tableAvailable = tableAvailable;
        vtxTableAvailable = tableAvailable;
    }

    public int tableBands;

    public void setTableBands(int tableBands) {
        this.tableBands = tableBands;
        vtxTableBands = tableBands;
    }

    public int tableChannels;

    public void setTableChannels(int tableChannels) {
        this.tableChannels = tableChannels;
        vtxTableChannels = tableChannels;
    }

    /**
     * tableClear has no initialiser and starts false, matching vtxTableClear.
     */
    public boolean tableClear;

    public void setTableClear(boolean tableClear) {
        this.tableClear = tableClear;
        vtxTableClear = tableClear;
    }

    public int tablePowerLevels;

    /**
     * tablePowerLevels feeds vtxTablePowerlevels, the differently cased field that
     * getVtxTablePowerlevels returns.
     */
    public void setTablePowerLevels(int tablePowerLevels) {
        this.tablePowerLevels = tablePowerLevels;
        vtxTablePowerlevels = tablePowerLevels;
    }
}
