/*
 * Holds the misc config reply twice: once in its own named fields and once in the inherited
 * RegisterBank slots, with each setter writing both together. The two copies agree only while
 * values arrive through the setters; assigning a public field directly changes what the getters
 * return but leaves its RegisterBank slot unchanged. Three interface families then read the same
 * named fields under different names: e.BoardConfig (named getters plus a() to l()),
 * model.ServoSettings, and q9.ServoSettings. Nothing is checked, scaled or converted on the way in
 * or out.
 */
package fc.config;

/**
 * The misc config reply (114). The BTFL configuration and power screens read it as the RegisterBank
 * it extends, whose fields alpha..pi hold the sixteen values in the reply's order; each setter fills
 * both.
 */
public class MiscConfig extends RegisterBank implements e.BoardConfig, model.ServoSettings, q9.ServoSettings {
    /**
     * The setters place fields in RegisterBank slots in reply order: midRc alpha, minThrottle
     * beta, maxThrottle gamma, minCommand delta, failsafeThrottle epsilon, gpsType zeta,
     * gpsBaudRate eta, gpsUbxSbas theta, currentOutput iota, rssiChannel kappa, placeholder
     * lambda, magDeclination mu, vbatScale nu, vbatMinCell xi, vbatMaxCell omicron,
     * vbatWarningCell pi.
     */
    public int minCommand;
    public int rssiChannel;
    public int minThrottle;
    public int vbatWarningCell;
    public int failsafeThrottle;
    public int gpsUbxSbas;
    public int placeholder;
    public int midRc;
    public int gpsBaudRate;
    public int vbatMaxCell;
    public int currentOutput;
    public int vbatMinCell;
    public int vbatScale;
    public int gpsType;
    public int maxThrottle;
    /**
     * The only short field; every getter returning it widens it to int, keeping its sign.
     */
    public short magDeclination;

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
        delta = minCommand;
    }

    public void setRssiChannel(int rssiChannel) {
        this.rssiChannel = rssiChannel;
        kappa = rssiChannel;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
        beta = minThrottle;
    }

    public void setVbatWarningCell(int vbatWarningCell) {
        this.vbatWarningCell = vbatWarningCell;
        pi = vbatWarningCell;
    }

    public void setFailsafeThrottle(int failsafeThrottle) {
        this.failsafeThrottle = failsafeThrottle;
        epsilon = failsafeThrottle;
    }

    public void setGpsUbxSbas(int gpsUbxSbas) {
        this.gpsUbxSbas = gpsUbxSbas;
        theta = gpsUbxSbas;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        lambda = placeholder;
    }

    public void setMidRc(int midRc) {
        this.midRc = midRc;
        alpha = midRc;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
        eta = gpsBaudRate;
    }

    public void setVbatMaxCell(int vbatMaxCell) {
        this.vbatMaxCell = vbatMaxCell;
        omicron = vbatMaxCell;
    }

    public void setCurrentOutput(int currentOutput) {
        this.currentOutput = currentOutput;
        iota = currentOutput;
    }

    public void setVbatMinCell(int vbatMinCell) {
        this.vbatMinCell = vbatMinCell;
        xi = vbatMinCell;
    }

    public void setVbatScale(int vbatScale) {
        this.vbatScale = vbatScale;
        nu = vbatScale;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
        zeta = gpsType;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
        gamma = maxThrottle;
    }

    public void setMagDeclination(short magDeclination) {
        this.magDeclination = magDeclination;
        mu = magDeclination;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getMinCommand() {
        return minCommand;
    }

    // what the oldest screens read, as e.BoardConfig

    public int getMidRc() {
        // getMidRc, a() and getMidThrottle all return midRc, so a change to this field shows in
        // all three views at once.
        return midRc;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    public int getGpsProvider() {
        return gpsType;
    }

    public int getGpsBaudrate() {
        return gpsBaudRate;
    }

    public int getGpsSbasMode() {
        return gpsUbxSbas;
    }

    public int getCurrentMeterOutput() {
        return currentOutput;
    }

    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getReserved() {
        return placeholder;
    }

    public int getMagDeclination() {
        return magDeclination;
    }

    public int getVbatScale() {
        return vbatScale;
    }

    public int getVbatMinCellVoltage() {
        return vbatMinCell;
    }

    public int getVbatMaxCellVoltage() {
        return vbatMaxCell;
    }

    public int getVbatWarningCellVoltage() {
        return vbatWarningCell;
    }

    public int a() {
        // a() through l() return the first twelve reply values in reply order, midRc through
        // magDeclination, the same values as the named e.BoardConfig getters.
        return midRc;
    }

    public int b() {
        return minThrottle;
    }

    public int c() {
        return maxThrottle;
    }

    public int d() {
        return minCommand;
    }

    public int e() {
        return failsafeThrottle;
    }

    public int f() {
        return gpsType;
    }

    public int g() {
        return gpsBaudRate;
    }

    public int h() {
        return gpsUbxSbas;
    }

    public int i() {
        return currentOutput;
    }

    public int j() {
        return rssiChannel;
    }

    public int k() {
        return placeholder;
    }

    public int l() {
        return magDeclination;
    }

    // the names the Butterflight/EmuFlight tabs read, as model.ServoSettings

    public int getCurrentOutput() {
        return currentOutput;
    }

    public int getGpsType() {
        return gpsType;
    }

    public int getGpsSbas() {
        // getGpsSbas and getGpsUbxSbas both read gpsUbxSbas; the two names lead to one value.
        return gpsUbxSbas;
    }

    public int getGpsUbxSbas() {
        return gpsUbxSbas;
    }

    public int getVbatMinCell() {
        return vbatMinCell;
    }

    public int getVbatMaxCell() {
        return vbatMaxCell;
    }

    public int getVbatWarningCell() {
        return vbatWarningCell;
    }

    // the EmuFlight configuration tab's names, as q9.ServoSettings (the reply's fields in its order)

    public int getMidThrottle() {
        return midRc;
    }

    public int getHoverThrottle() {
        return failsafeThrottle;
    }

    public int getGpsProtocol() {
        return gpsType;
    }

    public int getAutoBaud() {
        return gpsBaudRate;
    }

    public int getGpsGaType() {
        return gpsUbxSbas;
    }

    public int getAutoDisarmDelay() {
        return currentOutput;
    }

    public int getCruiseThrottle() {
        return rssiChannel;
    }

    public int getYawJumpLimit() {
        // getYawJumpLimit takes the eleventh reply value; the next getter skips magDeclination and
        // resumes at vbatScale, and this view never reads minThrottle, maxThrottle or minCommand.
        return placeholder;
    }

    public int getMaxBankAngle() {
        return vbatScale;
    }

    public int getMulticopterJumpLimit() {
        return vbatMinCell;
    }

    public int getTiltCompensation() {
        return vbatMaxCell;
    }

    public int getFixedWingYawJumpLimit() {
        return vbatWarningCell;
    }

    // the Butterflight/EmuFlight motors tabs' slider range

    public int getMinValue() {
        // Same value as getMinThrottle, so the slider runs from minThrottle to maxThrottle, with
        // no check that the first is below the second.
        return minThrottle;
    }

    public int getMaxValue() {
        return maxThrottle;
    }
}
