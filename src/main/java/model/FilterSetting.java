package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterSetting {
    public int ratesType;
    public int rcYawExpo;
    public int throttleLimitType;
    public int addRollToYawRc;
    public int pitchFilter;
    public int rateCorrectionCenter;
    public int rateWeightEnd;
    public int firstValue;
    public int throttleExpo;
    public int rcExpo;
    public int addYawToRollRc;
    public int rateCorrectionEnd;
    public int rateWeightCenter;
    public int thirdValue;
    public int rateSensEnd;
    public int pitchRate;
    public int throttleMid;
    public int tpaP;
    public int tpaBreakpoint;
    public int rcRateYaw;
    public int rollRate;
    public int yawRate;
    public int yawFilter;
    public int rcRatePitch;
    public int throttleLimitPercent;
    public int rcYawRate;
    public int rcPitchExpo;
    public int secondValue;
    public int rollFilter;
    public int rcRate;
    public int fourthValue;
    public int rateSensCenter;

    public int getRatesType() {
        return ratesType;
    }

    public void setRatesType(int ratesType) {
        this.ratesType = ratesType;
    }

    public int getRcYawExpo() {
        return rcYawExpo;
    }

    public int getThrottleLimitType() {
        return throttleLimitType;
    }

    public int getAddRollToYawRc() {
        return addRollToYawRc;
    }

    public int getPitchFilter() {
        return pitchFilter;
    }

    public int getRateCorrectionCenter() {
        return rateCorrectionCenter;
    }

    public int getRateWeightEnd() {
        return rateWeightEnd;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getThrottleExpo() {
        return throttleExpo;
    }

    public int getRcExpo() {
        return rcExpo;
    }

    public int getAddYawToRollRc() {
        return addYawToRollRc;
    }

    public int getRateCorrectionEnd() {
        return rateCorrectionEnd;
    }

    public int getRateWeightCenter() {
        return rateWeightCenter;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getRateSensEnd() {
        return rateSensEnd;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public int getThrottleMid() {
        return throttleMid;
    }

    public int getTpaP() {
        return tpaP;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }

    public int getRcRateYaw() {
        return rcRateYaw;
    }

    public int getRollRate() {
        return rollRate;
    }

    public int getYawRate() {
        return yawRate;
    }

    public int getYawFilter() {
        return yawFilter;
    }

    public int getRcRatePitch() {
        return rcRatePitch;
    }

    public int getThrottleLimitPercent() {
        return throttleLimitPercent;
    }

    public int getRcYawRate() {
        return rcYawRate;
    }

    public int getRcPitchExpo() {
        return rcPitchExpo;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getRollFilter() {
        return rollFilter;
    }

    public int getRcRate() {
        return rcRate;
    }

    public int getFourthValue() {
        return fourthValue;
    }

    public int getRateSensCenter() {
        return rateSensCenter;
    }
}
