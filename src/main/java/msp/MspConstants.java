/*
 * Holds the commands as string constants only, and the private constructor keeps the class from
 * being instantiated. Constants ending in "=" are prefixes: a caller appends the parameter, so
 * COMMAND_PREFIX_2 followed by "5" gives "AT+CMD2=5". The others are sent as they stand.
 */
package msp;

/**
 * Text commands that a Bluetooth adapter with a text command characteristic takes
 * (BleGattClient.sendCommand); the commands numbered 2, 4, 6 and 2000001 are followed by their
 * parameter.
 */
public final class MspConstants {
    /**
     * Private so that no instance can be made; only the constants are used.
     */
    private MspConstants() {
    }

    public static final String COMMAND_PREFIX_1 = "AT+CMD1";
    public static final String COMMAND_PREFIX_2 = "AT+CMD2=";
    public static final String COMMAND_PREFIX_3 = "AT+CMD3";
    public static final String COMMAND_PREFIX_4 = "AT+CMD4=";
    public static final String COMMAND_PREFIX_5 = "AT+CMD5";
    public static final String COMMAND_PREFIX_6 = "AT+CMD6=";
    public static final String COMMAND_PREFIX_7 = "AT+CMD7";
    public static final String COMMAND_PREFIX_8 = "AT+CMD8";
    public static final String COMMAND_PREFIX_1000001 = "AT+CMD1000001";
    public static final String COMMAND_PREFIX_2000001 = "AT+CMD2000001=";
}
