/*
 * Carries three String results: errorCode, message and orderId. Each is null until assigned and is
 * returned unchanged by its getter.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PreOrderResult {
    public String errorCode;
    public String message;
    public String orderId;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
