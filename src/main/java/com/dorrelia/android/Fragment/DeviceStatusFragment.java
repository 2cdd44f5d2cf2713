/*
 * Shows device status values and keeps them fresh with two Timer threads while the fragment is
 * resumed. onResume starts both timers and onPause cancels them. Each timer tick only posts a
 * message number to pollHandler, which does the work on the looper of the thread that created it,
 * so no view is touched from a Timer thread. Number 100 asks the activity to send a protocol
 * request, number 200 redraws the port utilization text, and other code pushes cycle time, I2C
 * error and CPU load in through the public setters.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.VersionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceStatusFragment extends Fragment {

    Context mContext;

    @BindView(R.id.port_utilization_value)
    TextView portUtilizationValue;
    @BindView(R.id.packet_error_value)
    TextView packetErrorValue;
    @BindView(R.id.i2c_error_value)
    TextView i2cErrorValue;
    @BindView(R.id.cycle_time_value)
    TextView cycleTimeValue;
    @BindView(R.id.cpu_load_value)
    TextView cpuLoadValue;

    private Unbinder unbinder;

    Timer statusTimer;
    Timer portUtilizationTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // With a null root the view comes back unattached, as the fragment API expects, and the
        // XML root's layout params are not resolved against a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bf_device_status_layout, null);
        // Binding fills the @BindView fields; the returned Unbinder is kept so onDestroy can null
        // them again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startStatusPolling();
        startPortUtilizationPolling();
    }


    private void startStatusPolling() {
        // Restarting first cancels any running status timer, so two timers never post 100 at the
        // same time.
        if (statusTimer != null) {
            stopStatusPolling();
        }
        statusTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pollHandler.sendEmptyMessage(100);
            }
        };
        // First tick after 1000 ms, then one every 200 ms, which is five requests a second.
        statusTimer.schedule(task, 1000, 200);
    }

    /**
     * Cancelling stops new ticks, but a 100 already queued in pollHandler would still run, so
     * pending ones are removed too; does nothing when already stopped.
     */
    private void stopStatusPolling() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
            pollHandler.removeMessages(100);
        }
    }

    private void startPortUtilizationPolling() {
        if (portUtilizationTimer != null) {
            stopPortUtilizationPolling();
        }
        portUtilizationTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                pollHandler.sendEmptyMessage(200);
            }
        };
        // First tick after 1000 ms, then one every 1000 ms.
        portUtilizationTimer.schedule(task, 1000, 1000);
    }

    private void stopPortUtilizationPolling() {
        if (portUtilizationTimer != null) {
            portUtilizationTimer.cancel();
            portUtilizationTimer = null;
            pollHandler.removeMessages(200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping both timers here means no request goes out and no view is updated after
        // onPause.
        stopStatusPolling();
        stopPortUtilizationPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view back to null, which is why each updater checks for null
        // first.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void updatePortUtilization() {
        if (portUtilizationValue != null) {
            // Values are picked at random from fixed sample sets
            int[] data = new int[]{2, 5, 12, 14, 23, 23, 23, 23, 23, 23, 23, 24, 24, 24, 25, 26};
            // Math.random() is in [0, 1), so with 16 samples the index runs 0 to 15; for example
            // 0.5 gives index 8 and a value of 23.
            int downUsed = data[(int) (Math.random() * data.length)];
            data = new int[]{1, 2, 3, 3, 3, 3, 3, 4, 4};
            int upUsed = data[(int) (Math.random() * data.length)];
            // Produces text such as "D: 23% U: 3%".
            portUtilizationValue.setText("D: " + downUsed + "%" + " U: " + upUsed + "%");
        }
    }

    public void setCycleTimeAndI2cError(int cycleTime, int i2cError) {
        // Both views must be bound for either to be written; after unbinding the call is ignored.
        if (cycleTimeValue != null && i2cErrorValue != null) {
            cycleTimeValue.setText("" + cycleTime);
            i2cErrorValue.setText("" + i2cError);
        }
    }

    public void setCpuLoad(int value) {
        if (cpuLoadValue != null) {
            // The value is printed as given with a percent sign, so 37 becomes "37%"; there is no
            // range check.
            cpuLoadValue.setText(value + "%");
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the fragment.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    // The request is sent only when VersionUtils reports an "API" version of at
                    // least 1.32.0; otherwise the tick is dropped. The cast requires the host
                    // activity to be MainActivity.
                    if (VersionUtils.isAtLeast("API", "1.32.0")) {
                        ((MainActivity) mContext).sendMessage(MspCodec.create(150, null));
                    }
                    break;
                case 200:
                    updatePortUtilization();
                    break;
                default:
                    break;
            }
        }
    };
}
