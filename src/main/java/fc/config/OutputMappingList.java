/*
 * Built by clear (or reset) followed by one add per output, in board order. Every lookup scans
 * that list through nth, counting only outputs whose flags have the wanted bit. For usage [4, 8,
 * 4], nth(MC_MOTOR, 1) passes output 1 as the first match, skips output 2 and returns 3.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The INAV output mapping (reply 8202): one timer-usage byte per output. Motors and servos take
 * the outputs flagged for them in order: multirotor motor bit 2, servo bit 3; fixed-wing motor
 * bit 5, servo bit 6. Outputs are numbered from 1; -1 is no output.
 */
public class OutputMappingList {
    static final int MC_MOTOR = 1 << 2, MC_SERVO = 1 << 3, FW_MOTOR = 1 << 5, FW_SERVO = 1 << 6;

    final List<Integer> usage = new ArrayList<>();

    public void clear() {
        usage.clear();
    }

    public void reset() {
        clear();
    }

    public void add(int flags) {
        usage.add(flags);
    }

    /** Output number of the index-th output with the flag. */
    int nth(int flag, int index) {
        for (int i = 0; i < usage.size(); i++) {
            // Because && short-circuits, index-- runs only on matching outputs. A negative index
            // never reaches 0, so it returns -1, as does an index past the last match.
            if ((usage.get(i) & flag) != 0 && index-- == 0) return i + 1;
        }
        return -1;
    }

    public int getOutputCount() { return usage.size(); }
    public int getMultirotorMotorOutput(int index) { return nth(MC_MOTOR, index); }
    public int getMultirotorOutput(int servoIndex) { return nth(MC_SERVO, servoIndex); }
    public int getFixedWingMotorOutput(int index) { return nth(FW_MOTOR, index); }
    public int getOutput(int servoIndex) { return nth(FW_SERVO, servoIndex); }
    /**
     * getServoOutput uses the fixed-wing servo bit and getMappedServoOutput the multirotor one,
     * despite the similar names.
     */
    public int getServoOutput(int servoIndex) { return getOutput(servoIndex); }
    public int getMappedServoOutput(int servoIndex) { return getMultirotorOutput(servoIndex); }

    // the mixer page's names
    public int h() { return getOutputCount(); }
    public int c(int index) { return getMultirotorMotorOutput(index); }
    public int d(int index) { return getMultirotorOutput(index); }
    public int e(int index) { return getFixedWingMotorOutput(index); }
    public int f(int index) { return getOutput(index); }
}
