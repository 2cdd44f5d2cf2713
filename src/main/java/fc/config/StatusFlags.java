/*
 * Records one health value and nine values whose names end in Hw, all ints that stay 0 until set.
 * Each field has a setter and no getter, so readers use the public fields. toString labels the
 * output MSPSensorStatus and uses longer field names, so printed text carries a different name
 * from the class.
 */
package fc.config;

public class StatusFlags {
    public int hardwareHealthy = 0;
    public int gyroHw = 0;
    public int accHw = 0;
    public int magHw = 0;
    public int baroHw = 0;
    public int gpsHw = 0;
    public int rangeHw = 0;
    public int speedHw = 0;
    public int flowHw = 0;
    public int imu2Hw = 0;

    public void setAccHw(int accHw) {
        this.accHw = accHw;
    }

    public void setBaroHw(int baroHw) {
        this.baroHw = baroHw;
    }

    public void setFlowHw(int flowHw) {
        this.flowHw = flowHw;
    }

    public void setGpsHw(int gpsHw) {
        this.gpsHw = gpsHw;
    }

    public void setGyroHw(int gyroHw) {
        this.gyroHw = gyroHw;
    }

    public void setImu2Hw(int imu2Hw) {
        this.imu2Hw = imu2Hw;
    }

    public void setHardwareHealthy(int hardwareHealthy) {
        this.hardwareHealthy = hardwareHealthy;
    }

    public void setMagHw(int magHw) {
        this.magHw = magHw;
    }

    public void setRangeHw(int rangeHw) {
        this.rangeHw = rangeHw;
    }

    public void setSpeedHw(int speedHw) {
        this.speedHw = speedHw;
    }

    @Override
    public String toString() {
        // All ten fields are printed; a new field shows up here only if it is added to this string
        // by hand.
        return "MSPSensorStatus{" + "isHardwareHealthy=" + hardwareHealthy + ", gyroHwStatus=" + gyroHw + ", accHwStatus=" + accHw
                + ", magHwStatus=" + magHw + ", baroHwStatus=" + baroHw + ", gpsHwStatus=" + gpsHw + ", rangeHwStatus=" + rangeHw
                + ", speedHwStatus=" + speedHw + ", flowHwStatus=" + flowHw + ", imu2HwStatus=" + imu2Hw + '}';
    }
}
