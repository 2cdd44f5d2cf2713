/*
 * Declares sixteen named int getters followed by twelve single-letter ones, twenty-eight in all,
 * every one abstract. An implementer must supply each of them, so adding a getter here breaks
 * every implementing class until that class defines it too.
 */
package e;

/**
 * The oldest screens' name for the reply 114 data that f.MspResponseParser hands them as
 * fc.config.MiscConfig (which implements this): the getters those screens call on it.
 */
public interface BoardConfig {
    int getMinThrottle();
    int getMaxThrottle();
    int getMinCommand();
    int getMidRc();
    int getFailsafeThrottle();
    int getGpsProvider();
    int getGpsBaudrate();
    int getGpsSbasMode();
    int getCurrentMeterOutput();
    int getRssiChannel();
    int getReserved();
    int getMagDeclination();
    int getVbatScale();
    int getVbatMinCellVoltage();
    int getVbatMaxCellVoltage();
    int getVbatWarningCellVoltage();
    int a();
    int b();
    int c();
    int d();
    int e();
    int f();
    int g();
    int h();
    int i();
    int j();
    int k();
    int l();
}
