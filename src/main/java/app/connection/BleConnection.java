/*
 * Holds three values behind several accessor names: getConnectState, isConnected and isSuccess all
 * return connectState (setConnectState and setConnected both write it), isBt2Wifi, isSwitchPending
 * and isUpgradeBt2Wifi all return bt2Wifi (setBt2Wifi and setUpgradeBt2Wifi both write it), and
 * getReason and getMessage both return reason, so a value set through one name is read back
 * through all its aliases.
 */
package app.connection;

/**
 * State of the Bluetooth link that the Dart side reports (bleConnected, bt2WifiConnected), handed
 * to the screens as a property change.
 */
public class BleConnection {
    private boolean connectState;
    private boolean bt2Wifi;
    /**
     * Null until setReason is called; toString then prints it as "null".
     */
    private String reason;

    public boolean getConnectState() {
        return connectState;
    }

    public void setConnectState(boolean connectState) {
        this.connectState = connectState;
    }

    public boolean isConnected() {
        return connectState;
    }

    public void setConnected(boolean connected) {
        this.connectState = connected;
    }

    public boolean isSuccess() {
        return connectState;
    }

    public boolean isBt2Wifi() {
        return bt2Wifi;
    }

    public void setBt2Wifi(boolean bt2Wifi) {
        this.bt2Wifi = bt2Wifi;
    }

    public boolean isSwitchPending() {
        return bt2Wifi;
    }

    public boolean isUpgradeBt2Wifi() {
        return bt2Wifi;
    }

    public void setUpgradeBt2Wifi(boolean upgradeBt2Wifi) {
        this.bt2Wifi = upgradeBt2Wifi;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return reason;
    }

    @Override
    public String toString() {
        return "BleConnection{connectState=" + connectState + ", bt2Wifi=" + bt2Wifi + ", reason=" + reason + "}";
    }
}
