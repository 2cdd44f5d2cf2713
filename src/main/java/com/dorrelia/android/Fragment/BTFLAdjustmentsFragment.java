/*
 * Loads adjustment items from the flight controller by sending commands 105, 119 and 52 in turn,
 * lists them, and saves them back one item per command 53 before calling writeEeprom. Replies
 * reach onMessage, which stores data, then advances the load chain while loading is set, then the
 * save chain. Both chains share items and index, and a Timer polls between them. Every call casts
 * the host to MainActivity.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import adapter.SettingsListAdapter;
import manager.ConnectionManager;
import model.AdjustmentItem;
import msp.MspCodec;
import util.ApiVersion;

public class BTFLAdjustmentsFragment extends Fragment {
    private Unbinder unbinder;
    TextView save_btn;
    ListView adjustments_lv;
    SettingsListAdapter adapter;

    List<AdjustmentItem> items = new ArrayList<>();
    Context context;
    Timer timer;
    /**
     * Null until the first command 105 reply; afterwards replaced only when some channel moves by
     * more than 200.
     */
    Map<String, Integer> lastValues = null;
    /**
     * Set from startLoading until the 52 reply; meanwhile 105 replies skip the change check and
     * step the load chain.
     */
    boolean loading = false;

    View headerView;

    public void onMessage(int command, Object buffer) {
        switch (command) {
            case 105:
                //处理刷新页面
                if (lastValues == null) {
                    lastValues = MspCodec.getChannelValues();

                } else {
                    if (!loading) {
                        Map<String, Integer> newValues = MspCodec.getChannelValues();

                        boolean found = false;

                        // Example: baseline 1000 and new 1250 differ by 250, so the list refreshes
                        // and 1250 becomes the baseline; new 1150 differs by 150, so nothing
                        // changes and the baseline stays 1000.
                        for (Map.Entry<String, Integer> vals : newValues.entrySet()) {

                            int intValue = lastValues.get(vals.getKey());

                            if (intValue != vals.getValue()) {
                                if (Math.abs(intValue - vals.getValue()) > 200) {
                                    found = true;
                                    //参数不对了更新下
                                    lastValues = newValues;
                                    break;
                                }
                            }
                        }

                        if (found) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 52:
                // A null buffer keeps the old items; otherwise the same list object is refilled in
                // place.
                if (buffer != null) {
                    List<AdjustmentItem> result = (List<AdjustmentItem>) buffer;
                    items.clear();
                    for (AdjustmentItem item : result) {
                        items.add(item);
                    }
                }
                break;

        }
        // Data is stored first so a 52 reply fills items before handleStateChange builds the
        // adapter from them.
        handleStateChange(command);
        handleCommand(command);
    }

    /**
     * Position of the next item in the save chain; reset to 0 in saveSettings and advanced on each
     * 53 reply.
     */
    int index = 0;

    /**
     * Each reply while loading sends the next request, 105 then 119 then 52, recording it as
     * pending first.
     */
    private void handleStateChange(int command) {
        if (!loading) {
            return;
        }
        switch (command) {
            case 105:
                ((MainActivity) context).setPendingCommand(119, null);
                ((MainActivity) context).sendData(MspCodec.encode(119, null));
                break;
            case 119:
                ((MainActivity) context).setPendingCommand(52, null);
                ((MainActivity) context).sendData(MspCodec.encode(52, null));
                break;
            case 52:
                loading = false;
                ((MainActivity) context).dismissLoading();
                ((MainActivity) context).clearPendingCommand();

                //创建列表
                if (headerView!=null){
                    // Removing first keeps repeated loads from stacking a second header row.
                    adjustments_lv.removeHeaderView(headerView);
                }
                adjustments_lv.addHeaderView(headerView);
                adapter = new SettingsListAdapter(context, items);
                adjustments_lv.setAdapter(adapter);
                ConnectionManager.reset();
                ((MainActivity) context).resumeStatusPolling();
                // A reply after onPause starts no poll; onResume loads again and starts it then.
                if (isResumed()) startTimer();
                break;
        }
    }

    /**
     * A 53 reply sends the next item; a 250 reply ends the save and restarts polling if the
     * fragment is resumed.
     */
    private void handleCommand(int command) {
        switch (command) {
            case 53:
                index++;
                sendNextItem();
                break;
            case 250:
                ConnectionManager.reset();
                ((MainActivity) context).clearPendingCommand();
                ((MainActivity) context).dismissLoading();
                ((MainActivity) context).resumeStatusPolling();
                if (isResumed()) startTimer();
                break;
        }
    }

    /**
     * Polling stops before the load, and the first request is posted 300 ms later on the calling
     * thread's looper.
     */
    private void startLoading() {
        stopTimer();

        ((MainActivity) context).showLoading(1);

        loading = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).setPendingCommand(105, null);
                ((MainActivity) context).sendData(MspCodec.encode(105, null));
            }
        }, 300);
    }

    private void bindSaveClick() {
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });
    }

    /**
     * Once index reaches items.size(), at once for an empty list, the chain ends by clearing the
     * pending command and calling writeEeprom.
     */
    final void sendNextItem() {
        if (index < items.size()) {
            AdjustmentItem item = items.get(index);
            if (!item.isEnabled())//没有选中的频道
            {
                // Zeros are written into the item itself, so a disabled item keeps them in the
                // list after the save.
                item.setAuxChannelIndex(0);
                item.setAuxSwitchChannelIndex(0);
                item.setAdjustmentFunction(0);
                item.setSlotIndex(0);
                item.setRangeStart(0);
                item.setRangeEnd(0);
            }

            // Order: item position, slot index (0 before API 1.42.0), aux channel, range start,
            // range end, adjustment function, aux switch channel.
            List<Integer> vals = new ArrayList<>();
            vals.add(MspCodec.parseInt(index + ""));
            vals.add(MspCodec.parseInt(ApiVersion.isAtLeast("API", "1.42.0") ? item.getSlotIndex() + "" : "0"));
            vals.add(MspCodec.parseInt(item.getAuxChannelIndex() + ""));
            vals.add(MspCodec.parseInt(item.getRangeStart() + ""));
            vals.add(MspCodec.parseInt(item.getRangeEnd() + ""));
            vals.add(MspCodec.parseInt(item.getAdjustmentFunction() + ""));
            vals.add(MspCodec.parseInt(item.getAuxSwitchChannelIndex() + ""));

            ((MainActivity) context).setPendingCommand(53, vals);
            ((MainActivity) context).sendData(MspCodec.encode(53, vals));
        } else {
            ((MainActivity) context).clearPendingCommand();
            ((MainActivity) context).writeEeprom();
        }
    }

    /**
     * Waits 300 ms, then sends item 0; each 53 reply then sends the next.
     */
    public void saveSettings() {
        stopTimer();

        ((MainActivity) context).showLoading(2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 0;
                sendNextItem();
            }
        }, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_btfl_adjustments, null);
        unbinder = ButterKnife.bind(this, view);

        // The header row is inflated once here and reused by every load.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_line_for_listview,null);
        TextView tv1 = (TextView) headerView.findViewById(R.id.id1);
        tv1.setText(getString(R.string.channel_name));

        bindSaveClick();
        return view;
    }


    @Override
    public void onDestroy() {
        // Stops polling and clears the loading dialog and pending command so nothing waits on
        // replies once the fragment is gone.
        super.onDestroy();
        stopTimer();
        ((MainActivity) context).dismissLoading();
        ((MainActivity) context).clearPendingCommand();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the device; polling restarts only after the 52 reply.
        startLoading();
    }

    public void startTimer() {
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();
        PollTimerTask task = new PollTimerTask(this);
        // First poll after 1000 ms, then every 200 ms; any earlier timer was cancelled above so
        // only one runs.
        timer.schedule(task, 1000, 200);
    }

    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, which is why startTimer always creates a
            // new one.
            timer.cancel();
            timer = null;
        }
    }
}
