/*
 * Adapts the Butterflight pages' calls to RateAxisLabel: updateLabels forwards to drawLabels, and
 * setChannels passes three stick values to setSticks.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import q9.ChannelValue;

/** Rate labels of the Butterflight screens. */
public class BTTRRateAxisLabel extends RateAxisLabel {

    public BTTRRateAxisLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateLabels(int axis, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int axisHeight) {
        drawLabels(axis, rate, rcRate, rcExpo, superExpo, deadband, axisHeight);
    }

    /** Roll, pitch and yaw sticks are the first three channels. */
    public void setChannels(List<ChannelValue> channels) {
        // A list of fewer than three channels throws IndexOutOfBoundsException.
        setSticks(channels.get(0).getValue(), channels.get(1).getValue(), channels.get(2).getValue());
    }
}
