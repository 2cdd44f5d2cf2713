/*
 * Keeps six GPS settings as public ints and exposes them under the getter names of three
 * interfaces, e.GpsExtra, model.GpsInfo and q9.GpsInfo, so one object serves several screens. Some
 * getters share a field: provider is returned by getGpsProtocol, getProvider and getProtocol, and
 * sbasMode by getGaType and getSbasMode, so one setter call updates all of their readers.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsConfig implements e.GpsExtra, model.GpsInfo, q9.GpsInfo {
    public int provider;
    public int autoConfig;
    public int homePointOnce;
    public int sbasMode;
    public int autoBaud;
    public int ubloxUseGalileo;

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setAutoConfig(int autoConfig) {
        this.autoConfig = autoConfig;
    }

    public void setHomePointOnce(int homePointOnce) {
        this.homePointOnce = homePointOnce;
    }

    public void setSbasMode(int sbasMode) {
        this.sbasMode = sbasMode;
    }

    public void setAutoBaud(int autoBaud) {
        this.autoBaud = autoBaud;
    }

    public void setUbloxUseGalileo(int ubloxUseGalileo) {
        this.ubloxUseGalileo = ubloxUseGalileo;
    }

    public int getGpsProtocol() {
        return provider;
    }

    /**
     * getGaType has no field of its own and yields the SBAS mode.
     */
    public int getGaType() {
        return sbasMode;
    }

    public int getAutoBaud() {
        return autoBaud;
    }

    public int getAutoConfig() {
        return autoConfig;
    }

    public int getGalileo() {
        return ubloxUseGalileo;
    }

    public int getHomeOnce() {
        return homePointOnce;
    }

    // what the oldest screens read, as e.GpsExtra

    public int getProvider() {
        return provider;
    }

    public int getSbasMode() {
        return sbasMode;
    }

    public int getProtocol() {
        return provider;
    }
}
