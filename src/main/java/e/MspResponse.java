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
    void setSerialRxProvider(int serialRxProvider);
    void setRxSpiProtocol(int rxSpiProtocol);
    int getType();
}
