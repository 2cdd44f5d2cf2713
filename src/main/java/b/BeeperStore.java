/*
 * Gives AlarmRegistry's static alarm-flag getter, setter and list builder the beeper names. Each
 * method passes its arguments and result through unchanged.
 */
package b;

import android.content.Context;

import java.util.List;

import app.config.AlarmRegistry;

/** The beeper mask and beeper list under the names the oldest Configuration screen uses; AlarmRegistry keeps them. */
public abstract class BeeperStore extends AlarmRegistry {

    public static int getBeeperMask() { return getAlarmFlags(); }

    public static void setBeeperMask(int mask) { setAlarmFlags(mask); }

    public static List loadBeeperItems(Context context, List items) { return buildAlarmList(context, items); }
}
