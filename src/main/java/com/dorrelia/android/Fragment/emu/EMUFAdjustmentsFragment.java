/*
 * Shows a list of adjustment items read from a connected device and writes edited items back one
 * at a time. On resume it starts a loading chain of requests, and decoded replies enter through
 * handleMessage. handleMessage stores or compares reply data first, then hands the code to
 * handleReply, which drives loading, and to handleStepReply, which drives saving. The loading flag
 * decides whether a reply advances the loading chain. The index field tracks how far a save has
 * progressed.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import protocol.MspCodec;

import adapters.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;

import q9.AdjustmentItem;

public class EMUFAdjustmentsFragment extends Fragment {

    /**
     * The adapter is built over this same list, and code-52 replies refill it in place rather than
     * replacing it.
     */
    List<AdjustmentItem> items = new ArrayList<>();
    @BindView(2131299361)
    TextView save_btn;
    @BindView(2131296512)
    ListView adjustments_lv;
    SettingsAdapter adapter;
    View headerView;
    Context activity;
    private Unbinder unbinder;
    Timer timer;
    /**
     * Baseline taken from the first code-105 reply. It is replaced only when some value moves by
     * more than 200.
     */
    Map<String, Integer> lastValues = null;
    /**
     * True from requestSettings until the code-52 reply arrives. While it is set, handleReply
     * chains requests and the code-105 comparison is skipped.
     */
    boolean loading = false;

    /**
     * The progress dialog appears at once. The timeout timer and the first request follow 300 ms
     * later, and each request is registered before it is sent.
     */
    private void requestSettings() {
        ((MainActivity) activity).showProgressDialog(1);
        loading = true;
        new Handler().postDelayed(() -> {
            MspSender.startTimeoutTimer((MainActivity) activity);
            MspSender.registerRequest((MainActivity) activity, 105, null);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(105, null));
        }, 300L);
    }

    // Loading chain: 105 -> 119 -> 52, then the list is shown.
    private void handleReply(int code) {
        if (loading) {
            switch (code) {
                case 105:
                    MspSender.registerRequest((MainActivity) activity, 119, null);
                    ((MainActivity) activity).sendData(MspCodec.buildPacket(119, null));
                    break;
                case 119:
                    MspSender.registerRequest((MainActivity) activity, 52, null);
                    ((MainActivity) activity).sendData(MspCodec.buildPacket(52, null));
                    break;
                case 52:
                    loading = false;
                    MspSender.stopTimeoutTimer();
                    MspSender.clearRequest();

                    // Removing the header first stops it from being added twice when a later
                    // onResume reloads the list.
                    if (headerView != null) adjustments_lv.removeHeaderView(headerView);
                    adjustments_lv.addHeaderView(headerView);
                    // A new adapter is created for every completed load.
                    adapter = new SettingsAdapter(activity, items);
                    adjustments_lv.setAdapter(adapter);

                    LedColorDialogs.dismissLoading();
                    ((MainActivity) activity).dismissProgressDialog();
                    break;
                default:
            }
        }
    }

    /**
     * Position in items of the entry being saved. startSave resets it to 0, and each code-53 reply
     * advances it.
     */
    int index = 0;

    /**
     * Runs for every code, whether or not loading is set. A code-53 reply sends the next item, and
     * code 250 closes the dialogs and stops the timeout timer.
     */
    private void handleStepReply(int code) {
        switch (code) {
            case 250:
                LedColorDialogs.dismissLoading();
                MspSender.stopTimeoutTimer();
                ((MainActivity) activity).dismissProgressDialog();
                break;
            case 53:
                index++;
                sendNextItem();
                break;
            default:
        }
    }

    private void setupSaveButton() {
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSave();
            }
        });
    }

    /**
     * Sends one item per call, and the next call comes from its code-53 reply. With three items,
     * indexes 0, 1 and 2 are sent. The third reply raises index to 3, which takes the else branch
     * and finishes the save.
     */
    private void sendNextItem() {
        if (index < items.size()) {
            AdjustmentItem adjustment = items.get(index);

            // Disabled entries are sent with all values cleared
            if (!adjustment.isEnabled()) {
                adjustment.setChannelIndex(0);
                adjustment.setRangeStart(0);
                adjustment.setRangeEnd(0);
                adjustment.setFunction(0);
                adjustment.setSwitchChannelIndex(0);
                adjustment.setSlotIndex(0);
            }

            // Payload order: item index, a fixed 0, channel, range start, range end, function,
            // switch channel.
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toInt(index + ""));
            data.add(MspCodec.toInt(0 + ""));
            data.add(MspCodec.toInt(adjustment.getChannelIndex() + ""));
            data.add(MspCodec.toInt(adjustment.getRangeStart() + ""));
            data.add(MspCodec.toInt(adjustment.getRangeEnd() + ""));
            data.add(MspCodec.toInt(adjustment.getFunction() + ""));
            data.add(MspCodec.toInt(adjustment.getSwitchChannelIndex() + ""));

            MspSender.registerRequest((MainActivity) activity, 53, data);
            ((MainActivity) activity).sendData(MspCodec.buildPacket(53, data));
        } else {
            MspSender.clearRequest();
            ((MainActivity) activity).onSaveFinished();
        }
    }


    /**
     * Reply data is stored before the handlers run, so a code-52 reply fills items before
     * handleReply builds the adapter from them.
     */
    public void handleMessage(int code, Object data) {

        switch (code) {
            case 52:
                if (data != null) {
                    items.clear();
                    // The elements are copied into the existing list so the adapter's reference
                    // stays valid.
                    List<AdjustmentItem> tmps = (List<AdjustmentItem>) data;
                    for (AdjustmentItem tmp : tmps)
                        items.add(tmp);
                }
                break;
            case 105:
                Map<String, Integer> tmpslastValues = MspCodec.getLatestValues();
                // The first code-105 reply only records the baseline.
                if (lastValues == null) {
                    lastValues = tmpslastValues;
                } else {
                    if (!loading) {
                        boolean needLoad = false;
                        for (Map.Entry<String, Integer> entry : tmpslastValues.entrySet()) {

                            // Example: a baseline of 1500 and a new value of 1750 differ by 250,
                            // so the baseline is replaced and the list refreshes. A new value of
                            // 1600 is skipped and the old baseline is kept.
                            int loaded = lastValues.get(entry.getKey());
                            int newLoaded = entry.getValue();
                            if (loaded == newLoaded) {
                                continue;
                            }
                            // Only a change of more than 200 refreshes the list
                            if (Math.abs(loaded - newLoaded) > 200) {

                                lastValues = tmpslastValues;
                                needLoad = true;
                                break;
                            }


                        }

                        if (needLoad) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }

        handleReply(code);
        handleStepReply(code);
    }

    /**
     * The index reset and the timeout timer start both happen inside the delayed runnable, just
     * before the first item is sent.
     */
    public void startSave() {
        ((MainActivity) activity).showProgressDialog(2);

        new Handler().postDelayed(() -> {
            index = 0;
            MspSender.startTimeoutTimer((MainActivity) activity);
            resumeSending(EMUFAdjustmentsFragment.this);
        }, 300L);
    }

    /**
     * Any running timer is cancelled first, so at most one poller exists. Polling starts after
     * 1000 ms and repeats every 200 ms on the timer's thread.
     */
    public void startPolling() {
        if (timer != null) {
            stopPolling();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) activity).sendRequest(105, 0);
            }
        };
        timer.schedule(task, 1000L, 200);
    }

    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every cast to MainActivity below relies on this host activity.
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_emu_adjustments, null);
        unbinder = ButterKnife.bind(this, view);

        // The header is inflated here but added to the list only when a load completes.
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_emu_adjustment_item_header, null);
        ((TextView) headerView.findViewById(R.id.function_title)).setText(getString(R.string.adjustments_title));

        setupSaveButton();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timeout timer and drops the pending request so neither outlives the fragment.
        MspSender.stopTimeoutTimer();
        MspSender.clearRequest();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    static void resumeSending(EMUFAdjustmentsFragment self) {
        self.sendNextItem();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops on pause, and onResume starts a fresh load.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestSettings();
    }
}
