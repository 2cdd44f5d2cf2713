/*
 * Carries the answer of a verification as four strings: a level, an expiry date, an error code and
 * a message. The expiry date stays text and is never parsed.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VerifyResult {
    public String vipLevel;
    public String errorCode;
    public String message;
    public String vipExpiredDate;

    public String getVipLevel() {
        return vipLevel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getVipExpiredDate() {
        return vipExpiredDate;
    }
}
