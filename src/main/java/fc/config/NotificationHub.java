/*
 * Holds five lists that are created lazily: each getter makes an empty ArrayList when its field is
 * null and returns the stored list, and each setter replaces the field, with null restoring the
 * lazy state. Five further getters return the same lists under protocol names: radio reads
 * menuItems, telemetry reads settingsItems, motor reads logEntries, OSD reads alerts, and other
 * options read pendingMessages.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

public class NotificationHub {

    public List alerts;

    public List logEntries;

    public List pendingMessages;

    public List menuItems;

    public List settingsItems;

    public List getAlerts() {
        if (alerts == null) {
            this.alerts = new ArrayList();
        }
        return alerts;
    }

    public List getLogEntries() {
        if (logEntries == null) {
            this.logEntries = new ArrayList();
        }
        return logEntries;
    }

    public List getPendingMessages() {
        if (pendingMessages == null) {
            this.pendingMessages = new ArrayList();
        }
        return pendingMessages;
    }

    public List getMenuItems() {
        if (menuItems == null) {
            this.menuItems = new ArrayList();
        }
        return menuItems;
    }

    public List getSettingsItems() {
        if (settingsItems == null) {
            this.settingsItems = new ArrayList();
        }
        return settingsItems;
    }

    public void setAlerts(List alerts) {
        this.alerts = alerts;
    }

    public void setLogEntries(List logEntries) {
        this.logEntries = logEntries;
    }

    public void setPendingMessages(List pendingMessages) {
        this.pendingMessages = pendingMessages;
    }

    public void setMenuItems(List menuItems) {
        this.menuItems = menuItems;
    }

    public void setSettingsItems(List settingsItems) {
        this.settingsItems = settingsItems;
    }

    /** The flasher's names for the lists BtflOptionsLoadTask fills (ProtocolOption rows). */
    public List<ProtocolOption> getRadioProtocols() {
        // Goes through getMenuItems so the list exists before it is returned; the conversion from
        // the raw List to List<ProtocolOption> is unchecked, so element types are not verified.
        return getMenuItems();
    }

    public List<ProtocolOption> getTelemetryProtocols() {
        return getSettingsItems();
    }

    public List<ProtocolOption> getMotorProtocols() {
        return getLogEntries();
    }

    public List<ProtocolOption> getOsdProtocols() {
        return getAlerts();
    }

    public List<ProtocolOption> getOtherOptions() {
        return getPendingMessages();
    }
}
