/*
 * Declares the receiver config getters plus setters for only two fields: the serial provider and
 * the SPI protocol. The seven default methods only forward to the abstract getters, so an
 * implementer supplies the abstract methods and gets the older names without extra code.
 */
package e;

/**
 * The oldest screens' name for the reply 44 data that f.MspResponseParser hands them as
 * fc.config.RxConfig (which implements this): the getters those screens call on it.
 */
public interface MspResponse {
    int getSerialRxProvider();
    int getRxSpiProtocol();
    int getCameraAngle();
    int getMaxCheck();
    int getMidRc();
    int getMinCheck();
    int getSpektrumSatBind();
    int getRxMinUsec();
    int getRxMaxUsec();
    int getRcInterpolation();
    int getRcInterpolationInterval();
    int getAirModeThreshold();
    int getRxSpiId();
    int getRxSpiChannelCount();
    /**
     * These two setters are the only mutators, so a screen working through this view can change
     * only the provider and the SPI protocol.
     */
    void setSerialRxProvider(int serialRxProvider);
    void setRxSpiProtocol(int rxSpiProtocol);
    int getType();

    // the oldest Receiver page's names for the same values
    default int getStickMin() { return getMinCheck(); }
    default int getStickCenter() { return getMidRc(); }
    default int getStickMax() { return getMaxCheck(); }
    default int getInterpolation() { return getRcInterpolation(); }
    default int getInterpolationInterval() { return getRcInterpolationInterval(); }
    default int getProvider() { return getSerialRxProvider(); }
    default int getFpvCamAngle() { return getCameraAngle(); }
}
