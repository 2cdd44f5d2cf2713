/*
 * Shows a list of AdjustmentState entries and saves them back over a method channel. Messages
 * arrive through onMessage: id 52 replaces the item list and, once after each resume, rebuilds the
 * list header and adapter; id 105 compares a fresh port map against the last stored snapshot and
 * redraws only on large moves. save turns every item into an encoded command, adds one trailing
 * command, and sends the encoded string across the channel. resumeUpdates and pauseUpdates only
 * send START or STOP over that same channel.
 */
package com.dorrelia.android.Fragment.btfl;

import message.ArrowAnimator;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.AdjustmentState;

import adapters.SettingsAdapter;

import payload.PayloadEncoder;

import com.dorrelia.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import service.ConnectHelper;

public class BTFLAdjustmentsFragment extends Fragment {
    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.adjustments_lv)
    ListView adjustments_lv;
    public Unbinder unbinder;
    public Context context;

    public View headerView;
    public SettingsAdapter adapter;
    /**
     * Rows behind the adapter; message 52 refills this same list in place, and the adapter is
     * built from it.
     */
    public List<AdjustmentState> items = new ArrayList<>();
    /**
     * Snapshot of the port map last used for a redraw; null until the first 105 message, which
     * only stores it.
     */
    public Map valueMap = null;
    /**
     * Commands built by save; cleared at the start of each save, so it holds one save's commands
     * at a time.
     */
    public List commandList = new ArrayList<>();

    /**
     * Set by onResume and cleared by the next 52 message; while set, 105 messages are ignored,
     * which also keeps notifyDataSetChanged from running before the adapter exists after a resume.
     */
    public boolean refreshPending = false;

    public BTFLAdjustmentsFragment() {
    }

    private void setupViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.item_pid_conf_header, null);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        tv_name.setText(getString(R.string.pid_profile));
        save_btn.setOnClickListener(v -> {
            AnalyticsUtil.logFeatureClick("Adjustments", "Save");
            save();
        });
        // Save stays hidden whenever the connected-device info reports no connection.
        if (!ConnectHelper.INSTANCE.getConnectDeviceInfo().isConnected()) {
            save_btn.setVisibility(View.GONE);
        }
    }

    public void onMessage(int index, Object message) {
        // Drops every message while the fragment is not added to an activity.
        if (!isAdded()) return;

        if (index == 52) {
            // A null 52 message keeps the current items but still lets a pending refresh run
            // below.
            if (message != null) {
                items.clear();
                List<AdjustmentState> data = (List<AdjustmentState>)message;
                for (AdjustmentState a: data) {
                    items.add(a);
                }
            }
            if (refreshPending) {
                refreshPending = false;
                // Re-attach the header and a fresh adapter once after resume
                if (adjustments_lv != null) {
                    if (headerView != null) {
                        // Removing first keeps repeated resumes from stacking a second copy of the
                        // header on the list.
                        adjustments_lv.removeHeaderView(headerView);
                    }
                    adjustments_lv.addHeaderView(headerView);
                    adapter = new SettingsAdapter(context, items);
                    adjustments_lv.setAdapter(adapter);
                }
            }
        } else if (index == 105) {
            Map map = MspProtocol.getPortMap();
            // The first map only becomes the baseline; nothing is redrawn for it.
            if (valueMap == null) {
                valueMap = map;
                return;
            }
            if (refreshPending) {
                return;
            }
            // Redraw only when a value moved by more than 200
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Example: stored 1500 and new 1650 differ by 150, so nothing happens; new 1750
                // differs by 250, so the whole new map becomes the snapshot, the list redraws and
                // the loop stops at that first hit. Smaller moves never replace the snapshot, so
                // change is measured from the last redraw.
                int prevCount = (int) valueMap.get(entry.getKey());
                if (prevCount != (int) entry.getValue() &&
                        Math.abs(prevCount - (int) entry.getValue()) > 200) {
                    valueMap = map;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_btfl_adjustment, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks that the next 52 message must rebuild the header and adapter.
        refreshPending = true;
    }

    public final void collectAdjustments() {
        Integer index = 0;
        // index counts items from 0 and is sent as each command's first value, so list order sets
        // the numbering.
        for (Iterator<AdjustmentState> i = items.iterator(); i.hasNext();++index) {
            AdjustmentState current = i.next();

            if (!current.isReadOnly()) {
                current.setRollP(0);
                current.setPitchP(0);
                current.setYawP(0);

                current.setRollI(0);
                current.setPitchI(0);
                current.setYawI(0);
            }

            List<Integer> values = new ArrayList<>();

            // Seven values per item, each passed as its decimal string through
            // MspProtocol.firstByte: index, the feedforward slot, roll P, pitch rate, yaw rate,
            // roll filter and yaw filter.
            values.add(MspProtocol.firstByte(""+index));
            int val = 0;
            // Feedforward is sent only when the API version is below 1.42.0; otherwise that slot
            // is 0.
            if (VersionUtils.isVersionBelow("API", "1.42.0")) {
                val = current.getFeedforward();
            }
            values.add(MspProtocol.firstByte(""+val));
            values.add(MspProtocol.firstByte(""+current.getRollP()));
            values.add(MspProtocol.firstByte(""+current.getPitchRate()));
            values.add(MspProtocol.firstByte(""+current.getYawRate()));
            values.add(MspProtocol.firstByte(""+current.getRollFilter()));
            values.add(MspProtocol.firstByte(""+current.getYawFilter()));
            // One command with code 53 per item, appended in list order.
            commandList.add(ArrowAnimator.create(53, values));
        }
    }

    public void save() {
        // Clearing first keeps commands from an earlier save from being sent again, since
        // collectAdjustments only appends.
        commandList.clear();
        collectAdjustments();

        // Code 250 with no values goes last, after every item command. Example: three items give
        // four commands, 53, 53, 53, then 250.
        commandList.add(ArrowAnimator.create(250, new ArrayList<>()));

        PayloadEncoder payloadEncoder = PayloadEncoder.INSTANCE;
        String orderListStr = payloadEncoder.encode(commandList);
        // The encoded list goes to the other side of the channel under the method name
        // saveDataList; nothing here waits for a result.
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", orderListStr);
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");
    }
}
