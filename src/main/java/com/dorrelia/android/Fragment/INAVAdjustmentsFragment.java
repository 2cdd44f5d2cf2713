/*
 * Loads a flight controller's adjustment ranges into a list and writes them back one at a time. On
 * resume it sets the active flag and shows progress, and each reply then triggers the next
 * request: an RC reply (105) sends 119, the 119 reply sends 52, and the 52 reply fills the list,
 * attaches the adapter and restarts the timer. Writing sends one range per 53 request and advances
 * on each acknowledgement, then asks the activity to save to EEPROM; the 250 reply resumes updates
 * and the timer. While idle, RC replies refresh the list when a channel moves by more than 200.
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

import protocol.MspCodec;
import adapter.ItemAdapter;
import model.AdjustmentItem;
import connection.ConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class INAVAdjustmentsFragment extends Fragment {


    ListView adjustments_lv;
    TextView save_btn;

    /**
     * Cleared and refilled in place by each 52 reply, never replaced.
     */
    List<AdjustmentItem> items = new ArrayList<>();

    /**
     * Position of the next range to write; restartAdjustments resets it to 0 and each 53
     * acknowledgement advances it.
     */
    int index = 0;
    /**
     * RC snapshot taken at the last list refresh; null until the first 105 reply arrives.
     */
    Map<String, Integer> lastValues = null;
    ItemAdapter adapter;
    /**
     * Set by startAdjustments and cleared by the 52 reply; updateState chains requests only while
     * it is set, and RC refreshes are skipped meanwhile.
     */
    boolean active = false;
    Context context;

    Timer timer;
    private Unbinder unbinder;

    public void onMessageReceived(int command, Object data) {
        // adjustment ranges read from the flight controller
        if (command == 52) {
            if(data!=null) {
                // The list is refilled before updateState runs below, so the adapter built there
                // is given the new ranges.
                List<AdjustmentItem> l = (List<AdjustmentItem>) data;
                items.clear();
                for (AdjustmentItem i : l) {
                    items.add(i);
                }
            }
        }
        // RC channel values
        else if (command == 105) {
            Map<String, Integer> rc = MspCodec.getRcValues();
            if(lastValues==null)
                lastValues = rc;
            else if(!active) {
                boolean update = false;
                // Compares against the snapshot from the last refresh, not the previous reply, so
                // small moves add up: 1000, then 1150 (no refresh), then 1250 refreshes at a
                // difference of 250. One channel over the limit is enough, and the whole new map
                // becomes the snapshot.
                for(Map.Entry<String, Integer> e: rc.entrySet()) {
                    int lastValue = lastValues.get(e.getKey());
                    if(lastValue != e.getValue() && Math.abs(lastValue - e.getValue()) > 200) {
                        lastValues = rc;
                        update = true;
                        break;
                    }
                }
                if(update)
                    adapter.notifyDataSetChanged();
            }
        }

        updateState(command);
        handleCommand(command);
    }

    private void handleCommand(int command) {
        // one adjustment range was written, continue with the next one
        if (command == 53) {
            index++;
            // After the last range, sendNextAdjustment hides progress and requests the EEPROM save
            // instead of another write.
            sendNextAdjustment();
        }
        // settings were saved
        else if (command == 250) {
            ConnectionManager.reset();
            ((MainActivity)context).stopTimeout();
            ((MainActivity)context).resumeUpdates();

            // onPause stopped the timer, so it restarts only while the fragment is still resumed.
            if (isResumed())
                startTimer();
        }

    }

    private void updateState(int command) {
        if (!active)
            return;

        // Loading ends here: the header (once, on the first load) and adapter are attached only
        // now, once the items have been filled in.
        if (command == 52) {
            active = false;

            ((MainActivity)context).stopTimeout();
            ((MainActivity)context).hideProgress();

            View header = LayoutInflater.from(context).inflate(R.layout.itemview_adjustment, null);
            ((TextView)header.findViewById(R.id.tv_text1)).setText(getString(R.string.adjustment_view_header));
            // A new header is inflated on every load, but it is added only when none exists, so
            // repeated loads don't stack headers.
            if (adjustments_lv.getHeaderViewsCount() == 0)
                adjustments_lv.addHeaderView(header);
            adapter = new ItemAdapter(context, items);
            adjustments_lv.setAdapter(adapter);
            ConnectionManager.reset();
            ((MainActivity)context).resumeUpdates();

            // A reply after onPause starts no poll; onResume loads again and starts it then.
            if (isResumed())
                startTimer();
        }
        else if (command == 105) {
            ((MainActivity)context).setPendingRequest(119, null);
            ((MainActivity)context).sendData(MspCodec.encode(119,null));
        }
        else if (command == 119) {
            ((MainActivity)context).setPendingRequest(52, null);
            ((MainActivity)context).sendData(MspCodec.encode(52,null));
        }
    }

    private void setupListeners(){
        save_btn.setOnClickListener(new SaveClickListener(this));
    }

    public void startAdjustments() {
        active = true;
        // The timer stays off during loading; updateState restarts it once the 52 reply arrives.
        stopTimer();
        ((MainActivity)context).showProgress(1);
        new Handler().postDelayed(new StartRunnable(this),300);
    }

    public void restartAdjustments() {
        stopTimer();
        ((MainActivity)context).showProgress(2);
        // Rewinds so the write sequence starts again from the first range.
        index = 0;
        new Handler().postDelayed(new StopRunnable(this),300);
    }

    public void startTimer() {
        // Cancelling first keeps at most one timer running.
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();
        AdjustmentTimerTask ad = new AdjustmentTimerTask(this);
        // First run after 1000 ms, then every 200 ms.
        timer.schedule(ad, 1000, 200);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final void sendNextAdjustment() {
        if (index < items.size()) {
            List<Integer> data = new ArrayList<>();
            AdjustmentItem item = items.get(index);
            // Disabled items are zeroed in place, so the item in the list keeps the zeros after it
            // is sent.
            if (!item.isEnabled()) {
                item.setAuxChannelIndex(0);
                item.setAuxSwitchChannelIndex(0);
                item.setAdjustmentFunction(0);
                item.setSlotIndex(0);
                item.setRangeStart(0);
                item.setRangeEnd(0);
            }
            // Payload order is range index, slot, aux channel, range start, range end, function,
            // aux switch channel; each value passes through a string into MspCodec.toInt.
            data.add(MspCodec.toInt(index + ""));
            data.add(MspCodec.toInt(item.getSlotIndex() + ""));
            data.add(MspCodec.toInt(item.getAuxChannelIndex() + ""));
            data.add(MspCodec.toInt(item.getRangeStart() + ""));
            data.add(MspCodec.toInt(item.getRangeEnd() + ""));
            data.add(MspCodec.toInt(item.getAdjustmentFunction() + ""));
            data.add(MspCodec.toInt(item.getAuxSwitchChannelIndex() + ""));

            ((MainActivity)context).setPendingRequest(53, data);
            ((MainActivity)context).sendData(MspCodec.encode(53, data));
        }
        else {
            ((MainActivity)context).hideProgress();
            ((MainActivity)context).saveToEeprom();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_adjustments_inav, null);
        // The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, v);
        setupListeners();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).stopTimeout();
        ((MainActivity)context).hideProgress();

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
        // Each resume starts a full reload, which also restarts the timer that onPause stopped.
        startAdjustments();
    }
}
