/*
 * Ordinals follow declaration order: BLE 0, WIFI 1, USB 2, DEMO 3.
 */
package connection;

/**
 * The link in use. MainActivity and BaseMainActivity compare ordinals, so the order stays.
 */
public enum ConnectionType {
    BLE, WIFI, USB, DEMO
}
