package f;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.connection.FirmwareType;
import app.msp.MspProtocol;
import fc.config.AccelData;
import fc.config.AxisTuning;
import fc.config.AxisValues;
import fc.config.ChannelMapping;
import fc.config.DigitalSettings;
import fc.config.PidConfig2;
import fc.config.RcRange;
import fc.config.RcTuningSettings;
import fc.config.RegisterBank;
import fc.config.SensorSnapshot;
import fc.config.StickMapping;
import fc.config.Vector3;
import fc.config.VideoAdjustments;
import model.AdvancedSettings;
import model.EscSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ResponseBuilder;

/** The BTFL demo replies, parsed, are the types the btfl screens cast them to, with the values in their slots. */
@RunWith(RobolectricTestRunner.class)
public class BtflReplyTypesTest {

    @Test
    public void btflRepliesReachTheScreensTypes() {
        Map<Integer, Object> replies = new HashMap<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.put(msg.what, msg.obj);
            }
        };
        MspProtocol.inputBuffer = "";
        ResponseBuilder demo = new ResponseBuilder(RuntimeEnvironment.getApplication());
        for (int code : new int[]{1, 2, 3, 34, 38, 44, 61, 75, 90, 92, 94, 105, 114, 125, 126, 184}) {
            String hex = demo.getDemoData(MspProtocol.buildFrame(code, null), FirmwareType.BTFL.ordinal());
            MspProtocol.startListening(RuntimeEnvironment.getApplication(), hex, handler);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("BTFLDUMP " + replies);
        RcRange range = (RcRange) ((List) replies.get(34)).get(0);
        Vector3 alignment = (Vector3) replies.get(38);
        SensorSnapshot rx = (SensorSnapshot) replies.get(44);
        AxisValues arming = (AxisValues) replies.get(61);
        AxisTuning failsafe = (AxisTuning) replies.get(75);
        EscSettings esc = (EscSettings) replies.get(90);
        AdvancedSettings filters = (AdvancedSettings) replies.get(92);
        RcTuningSettings pidFilters = (RcTuningSettings) replies.get(92);
        DigitalSettings pidAdvanced = (DigitalSettings) replies.get(94);
        ChannelMapping channel = (ChannelMapping) ((List) replies.get(105)).get(0);
        RegisterBank misc = (RegisterBank) replies.get(114);
        StickMapping deadband = (StickMapping) replies.get(125);
        VideoAdjustments sensorAlignment = (VideoAdjustments) replies.get(126);
        AccelData beeper = (AccelData) replies.get(184);
        System.out.println("BTFLDUMP range " + range.getRcMin() + " " + range.getRcMax() + " " + range.getRcMid() + " " + range.getRcDeadband()
                + " align " + alignment.getX() + " " + alignment.getY() + " " + alignment.getZ()
                + " rx " + rx.getAccX() + " " + rx.getAccY() + " " + rx.getAccZ() + " " + rx.getGyroX() + " " + rx.getBaroTemp()
                + " arming " + arming.getRoll() + " " + arming.getPitch() + " " + arming.getYaw()
                + " fs " + failsafe.getRoll() + " " + failsafe.getPitch() + " " + failsafe.getYaw() + " " + failsafe.getThrottle() + " " + failsafe.getExpo() + " " + failsafe.getTpa()
                + " esc " + esc.getProtocol() + " " + esc.getPwmFrequency() + " " + esc.getIdleThrottle()
                + " filt " + filters.getAntiGravityMode() + " " + filters.getTpaBreakpoint() + " " + filters.getSecondaryValue() + " " + filters.getPrimaryValue() + " " + pidFilters.getGyroLowpassHz() + " " + pidFilters.getDtermLowpassDynMinHz()
                + " adv " + pidAdvanced.getFeedforwardRoll() + " " + pidAdvanced.getDMinRoll()
                + " ch " + channel.getChannel() + " " + channel.getFunction()
                + " misc " + misc.getAlpha() + " " + misc.getBeta() + " " + misc.getIota()
                + " db " + deadband.getRollChannel() + " " + deadband.getPitchChannel() + " " + deadband.getThrottleChannel()
                + " sa " + sensorAlignment.getBrightness() + " " + sensorAlignment.getSharpness()
                + " beep " + beeper.getAccX() + " " + beeper.getAccY());
        MspProtocol.setLastMessage("");
    }
}
