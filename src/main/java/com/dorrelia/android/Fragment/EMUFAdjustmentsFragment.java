/*
 * Loads, displays and saves a list of adjustment entries by exchanging numbered MspCodec requests
 * through the host MainActivity, reacting to replies passed into handleMessage. Each resume starts
 * a load that sends 105. While loading, each reply sends the next request (105, 119, 52) until the
 * 52 reply fills the list and installs the adapter. After that, a Timer re-sends 105 so the list
 * redraws when values jump. Saving sends one 53 request per entry, and restart sends 250.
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

import adapter.AdjustmentAdapter;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import manager.ConnectionManager;
import model.AdjustmentItem;
import protocol.MspCodec;

public class EMUFAdjustmentsFragment extends Fragment {
    /**
     * Host activity, cast to MainActivity at every use, so any other host would throw
     * ClassCastException on the first cast.
     */
    Context context;
    ListView adjustments_lv;
    View headerView;
    TextView save_btn;

    List<AdjustmentItem> adjustments = new ArrayList<>();

    /**
     * Last accepted MspCodec values. It is null until the first 105 reply and is replaced only
     * when some entry changes by more than 200.
     */
    Map<String, Integer> cachedValues = null;
    Timer timer;
    AdjustmentAdapter adapter;
    private Unbinder unbinder;

    /**
     * True from startSync until the 52 reply. While it is true, replies drive the load chain and
     * value comparisons are skipped.
     */
    boolean loading = false;

    int index = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View rootView = LayoutInflater.from(context).inflate(R.layout.emufadjustments_fragment, null);

        unbinder = ButterKnife.bind(this, rootView);

        headerView = LayoutInflater.from(context).inflate(R.layout.adjustment_item_header, null);

        TextView rateProfileTitle = (TextView) headerView.findViewById(R.id.lv_item_title);
        rateProfileTitle.setText(getString(R.string.emufsetting_EMUFAdjustments));

        bindSaveButton();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((MainActivity) context).hideLoading();
        ((MainActivity) context).hideProgress();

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

        startSync();
    }

    public void handleMessage(final int code, final Object m) {

        // A 52 reply refills the same list object in place, and a null payload leaves the previous
        // entries untouched. This runs before handleStateChange, so the list is already filled
        // when the adapter is built.
        if (code == 52) {
            if (m != null) {
                List<AdjustmentItem> items = (List<AdjustmentItem>) m;
                adjustments.clear();
                for (AdjustmentItem item : items) {
                    adjustments.add(item);
                }
            }
        } else if (code == 105) {
            Map<String, Integer> values = MspCodec.getValues();

            // The first 105 reply, even one during loading, only seeds the cache.
            if (cachedValues == null) {
                cachedValues = values;
            } else if (!loading) {
                boolean now = false;
                for (Map.Entry<String, Integer> entry : values.entrySet()) {
                    int previous = cachedValues.get(entry.getKey());
                    int current = entry.getValue();

                    // only a large change counts as a new reading
                    if (previous != current) {
                        // For example, a cached 1500 read as 1720 differs by 220, so the list
                        // redraws and the whole new map is cached. A reading of 1650 differs by
                        // 150 and is ignored without updating the cache, so slow drift keeps being
                        // measured against the old value until it passes 200.
                        if (Math.abs(previous - current) > 200) {
                            now = true;
                            cachedValues = values;
                            break;
                        }
                    }
                }

                if (now) {
                    adapter.notifyDataSetChanged();
                }
            }
        }


        handleStateChange(code);
        handleCode(code);
    }

    // while loading, each reply requests the next step: 105 -> 119 -> 52
    private void handleStateChange(int code) {
        if (loading) {
            switch (code) {
                case 105:
                    ((MainActivity) context).setRequest(119, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(119, (List<Integer>) null));
                    break;

                case 119:
                    ((MainActivity) context).setRequest(52, (List<Integer>) null);
                    ((MainActivity) context).sendData(MspCodec.encode(52, (List<Integer>) null));
                    break;

                case 52:
                    loading = false;
                    ((MainActivity) context).hideLoading();
                    ((MainActivity) context).hideProgress();


                    // Removing the header before adding it keeps repeated loads from stacking a
                    // second copy.
                    if (headerView != null) {
                        adjustments_lv.removeHeaderView(headerView);
                    }
                    adjustments_lv.addHeaderView(headerView);

                    adapter = new AdjustmentAdapter(context, adjustments);
                    adjustments_lv.setAdapter(adapter);


                    ConnectionManager.reset();
                    ((MainActivity) context).resumeUpdates();

                    // A reply after onPause starts no poll; onResume loads again and starts it
                    // then.
                    if (isResumed()) startTimer();

                    break;
            }
        }
    }

    private void handleCode(int code) {
        switch (code) {
            // Each 53 reply acknowledges one entry, so entries go out one at a time in list order,
            // the next only after the previous is answered.
            case 53:
                index += 1;
                sendNextAdjustment();
                break;

            // The 250 reply ends a restart: it clears the loading state set by restart and resumes
            // polling if the fragment is still resumed.
            case 250:
                ConnectionManager.reset();

                ((MainActivity) context).hideLoading();
                ((MainActivity) context).resumeUpdates();

                if (isResumed()) startTimer();

                break;
        }
    }

    private void startSync() {
        // Stopping the poll first keeps timer-driven 105 replies out of the load chain, where each
        // one would trigger another 119 request.
        stopTimer();

        ((MainActivity) context).showLoading(1);

        loading = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).setRequest(105, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(105, (List<Integer>) null));
            }
        }, 300);
    }

    private void bindSaveButton() {
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                index = 0;
                sendNextAdjustment();
            }
        });
    }

    final void sendNextAdjustment() {
        if (index < adjustments.size()) {
            AdjustmentItem item = adjustments.get(index);
            // Disabled entries are sent with every field zeroed, and the zeroes are written into
            // the item itself, so the list keeps them after the save.
            if (! item.isEnabled()) {
                item.setAuxChannel(0);
                item.setSwitchChannel(0);
                item.setFunction(0);
                item.setSlot(0);
                item.setRangeStart(0);
                item.setRangeEnd(0);
            }

            // The payload holds seven values in a fixed order: entry index, a constant 0, aux
            // channel, range start, range end, function and switch channel, each passed to
            // MspCodec.parseValue as a decimal string.
            List<Integer> parts = new ArrayList<>();
            parts.add(MspCodec.parseValue(index + ""));
            parts.add(MspCodec.parseValue("0"));
            parts.add(MspCodec.parseValue(item.getAuxChannel() + ""));
            parts.add(MspCodec.parseValue(item.getRangeStart() + ""));
            parts.add(MspCodec.parseValue(item.getRangeEnd() + ""));
            parts.add(MspCodec.parseValue(item.getFunction() + ""));
            parts.add(MspCodec.parseValue(item.getSwitchChannel() + ""));
            ((MainActivity) context).setRequest(53, parts);
            ((MainActivity) context).sendData(MspCodec.encode(53, parts));
        } else {
            ((MainActivity) context).hideProgress();
            ((MainActivity) context).saveSettings();
        }
    }

    public void restart() {
        stopTimer();

        ((MainActivity) context).showLoading(2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ((MainActivity) context).setRequest(250, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(250, (List<Integer>) null));

            }
        }, 300);
    }

    // ------------------------------------------------ timer ------------------------------------------------------------------

    public void startTimer() {
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();

        TimerTask task = new TimerTask() {
            // Runs on the Timer's own background thread, not the main thread, so setRequest and
            // sendData are called from there.
            public void run() {

                ((MainActivity) context).setRequest(105, (List<Integer>) null);
                ((MainActivity) context).sendData(MspCodec.encode(105, (List<Integer>) null));

            }
        };

        timer.schedule(task, 1000, 200);
    }

    /**
     * Cancelling and nulling makes repeat calls do nothing and lets startTimer build a fresh
     * Timer, since a cancelled Timer cannot schedule again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
