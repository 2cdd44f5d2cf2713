/*
 * Holds two static alarm bit masks and builds the list of alarm entries whose ids are bit
 * positions. The setters replace a mask wholesale, while the update methods change one bit through
 * BitUtils. Entries for newer alarms are added only when VersionUtils reports a high enough API
 * version.
 */
package app.config;

import android.content.Context;

import java.util.List;

import fc.config.AlarmItem;

public abstract class AlarmRegistry {

    /**
     * Fixed bit positions; 1 and 9 are the ids of RX_LOST and RX_SET below.
     */
    public static int getFlagBit1() { return 1; }
    public static int getFlagBit9() { return 9; }

    /**
     * Both masks start at 0 and are shared static state read and written by every method here.
     */
    public static int alarmFlags = 0;
    public static int alarmFlagsExt = 0;

    public static int getAlarmFlagsExt() { return alarmFlagsExt; }

    public static int getAlarmFlags() { return alarmFlags; }

    public static void setAlarmFlagsExt(int value) { alarmFlagsExt = value; }

    public static void setAlarmFlags(int value) { alarmFlags = value; }

    /**
     * The rule is inverted: enabled=true clears the bit and false sets it, so a set bit means the
     * alarm is off. The mask is written only when the bit would change; for example, alarmFlags
     * 0b10 with bit 1 and enabled=true becomes 0.
     */
    public static void updateAlarmFlags(int bit, boolean enabled) {
        if (enabled) {
            if (BitUtils.isBitSet(alarmFlags, bit)) {
                alarmFlags = BitUtils.clearBit(alarmFlags, bit);
            }
        } else if (!BitUtils.isBitSet(alarmFlags, bit)) {
            alarmFlags = BitUtils.setBit(alarmFlags, bit);
        }
    }

    /**
     * Same inverted rule as updateAlarmFlags, applied to alarmFlagsExt.
     */
    public static void updateAlarmFlagsExt(int bit, boolean enabled) {
        if (enabled) {
            if (BitUtils.isBitSet(alarmFlagsExt, bit)) {
                alarmFlagsExt = BitUtils.clearBit(alarmFlagsExt, bit);
            }
        } else if (!BitUtils.isBitSet(alarmFlagsExt, bit)) {
            alarmFlagsExt = BitUtils.setBit(alarmFlagsExt, bit);
        }
    }

    /**
     * Appends to and returns the caller's list, so calling twice on the same list duplicates every
     * entry. Id 13 is never added. Each label is a string resource looked up through ctx.
     */
    public static List buildAlarmList(Context ctx, List items) {
        items.add(new AlarmItem(0, "GYRO_CALIBRATED", true, false, ctx.getString(2131886650)));
        items.add(new AlarmItem(1, "RX_LOST", true, false, ctx.getString(2131886653)));
        items.add(new AlarmItem(2, "RX_LOST_LANDING", true, false, ctx.getString(2131886654)));
        items.add(new AlarmItem(3, "DISARMING", true, false, ctx.getString(2131886647)));
        items.add(new AlarmItem(4, "ARMING", true, false, ctx.getString(2131886639)));
        items.add(new AlarmItem(5, "ARMING_GPS_FIX", true, false, ctx.getString(2131886640)));
        items.add(new AlarmItem(6, "BAT_CRIT_LOW", true, false, ctx.getString(2131886641)));
        items.add(new AlarmItem(7, "BAT_LOW", true, false, ctx.getString(2131886642)));
        items.add(new AlarmItem(8, "GPS_STATUS", true, false, ctx.getString(2131886649)));
        items.add(new AlarmItem(9, "RX_SET", true, false, ctx.getString(2131886655)));
        items.add(new AlarmItem(10, "ACC_CALIBRATION", true, false, ctx.getString(2131886636)));
        items.add(new AlarmItem(11, "ACC_CALIBRATION_FAIL", true, false, ctx.getString(2131886637)));
        items.add(new AlarmItem(12, "READY_BEEP", true, false, ctx.getString(2131886652)));
        items.add(new AlarmItem(14, "DISARM_REPEAT", true, false, ctx.getString(2131886648)));
        items.add(new AlarmItem(15, "ARMED", true, false, ctx.getString(2131886638)));
        items.add(new AlarmItem(16, "SYSTEM_INIT", true, false, ctx.getString(2131886656)));
        items.add(new AlarmItem(17, "USB", true, false, ctx.getString(2131886657)));
        items.add(new AlarmItem(18, "BLACKBOX_ERASE", true, false, ctx.getString(2131886643)));
        // Ids 19 to 21 appear only from API 1.37.0 and id 22 only from 1.39.0, so older firmware
        // gets a shorter list.
        if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            items.add(new AlarmItem(19, "CRASH_FLIP", true, false, ctx.getString(2131886646)));
            items.add(new AlarmItem(20, "CAM_CONNECTION_OPEN", true, false, ctx.getString(2131886645)));
            items.add(new AlarmItem(21, "CAM_CONNECTION_CLOSE", true, false, ctx.getString(2131886644)));
        }
        if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
            items.add(new AlarmItem(22, "RC_SMOOTHING_INIT_FAIL", true, false, ctx.getString(2131886651)));
        }
        return items;
    }
}
