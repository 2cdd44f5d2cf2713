/*
 * Holds model-wide settings: a mixer type, four raw lists, several setup integers and twelve
 * counters, countA to countL. Accessors store and return values unchanged. The counters and the
 * lists have both getters and setters, while the other integers, apart from mixerType, only have
 * setters and are read through the public fields.
 */
package fc.config;

import java.util.List;

public class ModelSettings {

    public int mixerType;
    /**
     * The four lists are raw List references that stay null until set, so their getters return
     * null on a fresh object and callers must check before iterating.
     */
    public List servoList;
    public List gyroList;
    public List accList;
    public List magList;
    public int profileIndex;
    public int throttleType;
    public int rateLimit;
    public int cfgFlags;
    public int version;
    public int unlockMask;
    public int lockState;
    public int timerValue;
    public int countA;
    public int countB;
    public int countC;
    public int countD;
    /**
     * countA to countD default to 0 implicitly and countE to countL explicitly, except countK,
     * which starts at 1; a fresh object reports getCountK() as 1 and every other counter as 0.
     */
    public int countE = 0;
    public int countF = 0;
    public int countG = 0;
    public int countH = 0;
    public int countI = 0;
    public int countJ = 0;
    public int countK = 1;
    public int countL = 0;

    public void setCountD(int countD) {
        this.countD = countD;
    }

    /**
     * unlockMask and lockState are separate fields; setting one leaves the other as it was.
     */
    public void setUnlockMask(int unlockMask) {
        this.unlockMask = unlockMask;
    }

    public void setTimerValue(int timerValue) {
        this.timerValue = timerValue;
    }

    public void setCountH(int countH) {
        this.countH = countH;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getServoList.
     */
    public void setServoList(List servoList) {
        this.servoList = servoList;
    }

    public void setCountK(int countK) {
        this.countK = countK;
    }

    public void setCountL(int countL) {
        this.countL = countL;
    }

    public void setGyroList(List gyroList) {
        this.gyroList = gyroList;
    }

    public void setAccList(List accList) {
        this.accList = accList;
    }

    public void setMagList(List magList) {
        this.magList = magList;
    }

    public void setCountA(int countA) {
        this.countA = countA;
    }

    public void setRateLimit(int rateLimit) {
        this.rateLimit = rateLimit;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public void setCountJ(int countJ) {
        this.countJ = countJ;
    }

    public void setCountE(int countE) {
        this.countE = countE;
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    public int getCountI() {
        return this.countI;
    }

    public int getCountC() {
        return this.countC;
    }

    public int getCountB() {
        return this.countB;
    }

    public int getCountG() {
        return this.countG;
    }

    public int getMixerType() {
        return this.mixerType;
    }

    public int getCountD() {
        return this.countD;
    }

    public int getCountH() {
        return this.countH;
    }

    /**
     * Returns the stored reference itself, so adding to the result changes the list held here.
     */
    public List getServoList() {
        return this.servoList;
    }

    public int getCountK() {
        return this.countK;
    }

    public int getCountL() {
        return this.countL;
    }

    public List getGyroList() {
        return this.gyroList;
    }

    public List getAccList() {
        return this.accList;
    }

    public List getMagList() {
        return this.magList;
    }

    public int getCountA() {
        return this.countA;
    }

    public int getCountF() {
        return this.countF;
    }

    public int getCountJ() {
        return this.countJ;
    }

    public int getCountE() {
        return this.countE;
    }

    public void setCountI(int countI) {
        this.countI = countI;
    }

    public void setCfgFlags(int cfgFlags) {
        this.cfgFlags = cfgFlags;
    }

    public void setCountC(int countC) {
        this.countC = countC;
    }

    public void setCountB(int countB) {
        this.countB = countB;
    }

    public void setCountG(int countG) {
        this.countG = countG;
    }

    public void setThrottleType(int throttleType) {
        this.throttleType = throttleType;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    /**
     * Stores the int as given; no parsing or comparison of versions happens in this class.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setMixerType(int mixerType) {
        this.mixerType = mixerType;
    }
}
