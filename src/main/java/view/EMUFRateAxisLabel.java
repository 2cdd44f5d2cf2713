/*
 * Maps the EmuFlight pages' calls onto RateAxisLabel. drawLabels passes all values, including
 * ratesType and limit, to setLabel, and updateEntries passes three stick values to setSticks.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import model.ChannelValue;

/** Rate labels of the EmuFlight screens. */
public class EMUFRateAxisLabel extends RateAxisLabel {

    public EMUFRateAxisLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawLabels(int axis, int ratesType, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int limit, int axisHeight) {
        setLabel(axis, ratesType, rate, rcRate, rcExpo, superExpo, deadband, limit, axisHeight);
    }

    /** Roll, pitch and yaw sticks are the first three entries. */
    public void updateEntries(List<ChannelValue> entries) {
        // Fewer than three entries throws IndexOutOfBoundsException. The entries use
        // model.ChannelValue, not the q9 type the Butterflight label takes.
        setSticks(entries.get(0).getValue(), entries.get(1).getValue(), entries.get(2).getValue());
    }
}
