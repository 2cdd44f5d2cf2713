/*
 * Lists the flight controller's modes with their channel ranges and writes them back on save. On
 * each resume, a request chain runs: response 116 rebuilds the mode groups, 119 gives each group a
 * range value and channel, and 34 attaches min, max and step ranges before modeItems is refilled
 * for the adapter. onCommandDone advances that chain only while waitingForResponse is set. After
 * the chain ends, a timer sends command 105 every 200 ms through the handler, and responses 105
 * and 101 update each row's selected value and enabled flag. All requests go through the hosting
 * MainActivity.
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
import android.widget.ListView;
import android.widget.TextView;

import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapter.ModesAdapter;

import model.ChannelData;
import model.ModeItem;
import model.ModeGroup;
import e.ChannelData2;

import app.util.LedColorDialogs;
import app.util.StringUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ModesFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.modes_lv)
    ListView modesLv;

    private Unbinder unbinder;
    /**
     * Flat rows shown by the adapter; the list object is created once in initList and is then only
     * cleared and refilled in place.
     */
    private List<ModeItem> modeItems;
    /**
     * One entry per mode name, rebuilt by response 116; it is null until initList runs, so
     * responses 116, 119 and 34 that arrive earlier are dropped.
     */
    public List<ModeGroup> modeGroups;
    private ModesAdapter adapter;

    /**
     * Last channel snapshot from response 105, used to spot a change in any channel from index 4
     * on.
     */
    List<ChannelData2> channels;
    Timer pollTimer;

    /**
     * Last selection string acted on by response 101, so an unchanged repeat is skipped.
     */
    String selectedIndex = "";
    /**
     * True from requestModes until response 34 ends the chain; while it is set, onCommandDone
     * advances the chain and responses 105 and 101 leave the rows alone.
     */
    boolean waitingForResponse = false;

    Context context;

    /**
     * Receives the timer's message 100 and sends command 105, so the send runs on the handler's
     * thread rather than on the Timer's background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    ((MainActivity)context).sendCommand(MspCodec.create(105, null));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View selfView = LayoutInflater.from(context).inflate(R.layout.bf_modes_layout, null);
        unbinder = ButterKnife.bind(this, selfView);

        // Must run before any response is handled: it creates modeGroups, modeItems and the
        // adapter that handleCommand fills.
        initList();

        ((MainActivity)context).sendCommand(MspCodec.create(105, null));

        return selfView;
    }

    /**
     * Applies one decoded response to the mode lists and then calls onCommandDone so the request
     * chain can advance; an unknown command number only reaches that call.
     */
    @SuppressWarnings("unchecked")
    public void handleCommand(int commandType, Object data) {

        switch (commandType) {
            case 116:
                // data is only null-checked here; the names and the active bitmask both come from
                // MspCodec.
                if (data != null && modeGroups != null) {
                    modeGroups.clear();
                    List<String> modeNames = MspCodec.getModeNames();
                    for (int i = 0; i < modeNames.size(); i++) {
                        ModeGroup item = new ModeGroup();
                        item.setName(modeNames.get(i));

                        // The selection string is read as a decimal bitmask in which bit i marks
                        // mode i active: for "5" (binary 101), modes 0 and 2 are active, and a
                        // non-numeric string leaves every mode inactive.
                        String selectedStr = MspCodec.getSelected();
                        if (StringUtils.isNumeric(selectedStr)) {
                            if (new BigInteger(selectedStr).testBit(i)) {
                                item.setActive(true);
                            }
                            else {
                                item.setActive(false);
                            }
                        }
                        else {
                            item.setActive(false);
                        }

                        modeGroups.add(item);
                    }
                }
                break;
            case 119:
                if (data != null && modeGroups != null) {
                    // Values are matched to groups by position, and entries beyond the number of
                    // groups are ignored; each value becomes both the group's range and its
                    // channel.
                    List<Integer> boxIds = (List<Integer>)data;

                    for (int i = 0; i < boxIds.size(); i++) {
                        if (i < modeGroups.size()) {
                            modeGroups.get(i).setRange(boxIds.get(i));
                            modeGroups.get(i).channel = boxIds.get(i);
                        }
                    }
                }
                break;
            case 34:
                if (data != null && modeGroups != null) {
                    List<ChannelData> modeRanges = (List<ChannelData>)data;

                    // Every range whose channel equals the group's channel adds a row to that
                    // group, so one mode can get several rows. Rows are appended to the existing
                    // items, which are discarded only when 116 rebuilds the groups.
                    for (ModeGroup modeGroup : modeGroups) {
                        for (ChannelData modeRange : modeRanges) {
                            if (modeGroup.getChannel() == modeRange.getChannel()) {
                                ModeItem item = new ModeItem();

                                item.setChannel(modeGroup.getChannel());
                                item.setName(modeGroup.getName());
                                item.setSelectedValue(modeGroup.getRange());

                                item.setActive(true);
                                item.setMin(modeRange.getMin());
                                item.setMax(modeRange.getMax());
                                item.setStep(modeRange.getStep());

                                if (modeGroup.getItems() != null) {
                                    modeGroup.getItems().add(item);
                                }
                                else {
                                    List<ModeItem> tmpItems = new ArrayList<ModeItem>();
                                    tmpItems.add(item);
                                    modeGroup.setItems(tmpItems);
                                }
                            }
                        }
                    }

                    if (modeItems != null) {
                        modeItems.clear();

                        for (ModeGroup modeGroup : modeGroups) {

                            // Keeps every mode name visible in the list; the row is inactive, so
                            // saveModes skips it and response 101 never enables it.
                            if (modeGroup.getItems() == null || modeGroup.getItems().size() == 0) {
                                // placeholder row for a mode without ranges
                                ModeItem item = new ModeItem();
                                item.setChannel(modeGroup.getChannel());
                                item.setName(modeGroup.getName());
                                item.setSelectedValue(0);
                                item.setMin(0);
                                item.setMax(0);
                                item.setActive(false);
                                item.setEnabled(false);

                                modeItems.add(item);
                            }
                            else {
                                for (ModeItem modeItem : modeGroup.getItems()) {
                                    modeItems.add(modeItem);
                                }
                            }
                        }

                        if (adapter != null) {
                            adapter.refresh();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 105:
                if (data != null) {
                    List<ChannelData2> tmpList = (List<ChannelData2>) data;
                    if (tmpList != null) {
                        // The first 105 response only stores a baseline, even while the request
                        // chain is still running.
                        if (channels == null) {
                            channels = tmpList;
                        }
                        else {
                            if (!waitingForResponse) {
                                // A snapshot whose size differs is ignored, and the old baseline
                                // is kept.
                                if (channels.size() == tmpList.size()) {
                                    // only channels from index 4 on are compared
                                    for (int i = 0; i < channels.size(); i++) {
                                        // On the first differing channel, the snapshot is replaced
                                        // and every row with min 0 takes that channel's index
                                        // minus 3 as its selected value (index 7 gives 4); the
                                        // break limits this to one change per response.
                                        if (i >= 4 && channels.get(i).getValue() != tmpList.get(i).getValue()) {
                                            channels = tmpList;

                                            for (int j = 0; j < modeItems.size(); j++) {
                                                if (modeItems.get(j).getMin() == 0) {
                                                    modeItems.get(j).setSelectedValue(tmpList.get(i).getIndex() - 3);
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case 250:
				// Response 250 restarts polling and status updates without rerunning the request
				// chain.
				startPolling();
				((MainActivity)context).resumeStatusUpdates();
				break;
            case 101:
                // Skipped during the request chain; otherwise it acts only when the selection
                // string differs from the last one handled.
                if (!waitingForResponse) {
                    String modesStr = MspCodec.getSelected();
                    if (modesStr != null && !modesStr.equals(selectedIndex)) {
                        selectedIndex = modesStr;
                        List<String> modeNames = MspCodec.getModeNames();
                        if (modeItems != null && modeItems.size() != 0 && modeNames != null) {
                            for (ModeItem modeItem : modeItems) {
                                for (int i = 0; i < modeNames.size(); i++) {
                                    String modeNameStr = modeNames.get(i);
                                    // Only an active row whose name matches mode i takes bit i of
                                    // the selection as its enabled flag; inactive placeholder rows
                                    // stay disabled.
                                    if (modeItem.isActive() && modeItem.getName().equals(modeNameStr) && StringUtils.isNumeric(modesStr)) {
                                        modeItem.setEnabled(new BigInteger(modesStr).testBit(i));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
        onCommandDone(commandType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the modes from scratch through the request chain.
        requestModes();
    }

    public void requestModes() {
        ((MainActivity)context).pauseStatusUpdates();
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));

        waitingForResponse = true;

        // The first request goes out 300 ms later; at every step, expectResponse is registered
        // before sendCommand.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)context).startRequests();
				((MainActivity)context).expectResponse(116, null);
                ((MainActivity)context).sendCommand(MspCodec.create(116, null));
            }
        }, 300);
    }
	
	/**
	 * Moves the request chain from 116 to 119 to 34 as each response is handled; once
	 * waitingForResponse is false it does nothing, so polling responses cannot restart the chain.
	 */
	private void onCommandDone(int commandType) {
        if (waitingForResponse) {
            switch (commandType) {
                case 116:
                    // The 119 request waits 150 ms after the 116 response, while 34 follows 119
                    // with no delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
							((MainActivity)context).expectResponse(119, null);
                            ((MainActivity)context).sendCommand(MspCodec.create(119, null));
                        }
                    }, 150);
                    break;
                case 119:
					((MainActivity)context).expectResponse(34, null);
                    ((MainActivity)context).sendCommand(MspCodec.create(34, null));
                    break;
                // End of the chain: pending requests are stopped and cleared, the dialog closes,
                // and polling and status updates resume.
                case 34:
                    ((MainActivity)context).stopRequests();
                    ((MainActivity)context).clearRequests();
                    LedColorDialogs.dismiss();
                    waitingForResponse = false;
					startPolling();
					((MainActivity)context).resumeStatusUpdates();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused; onResume starts a fresh chain, and the end of that chain
        // restarts polling.
        stopPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).stopRequests();
        ((MainActivity)context).clearRequests();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void startPolling() {
        // Cancels any running timer first, so a restart replaces the timer rather than adding a
        // second one.
        if (pollTimer != null) {
            stopPolling();
        }

        pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);
            }
        };

        // First tick after 1000 ms, then one every 200 ms; each tick queues message 100 on the
        // handler.
        pollTimer.schedule(task, 1000, 200);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            // Also drops ticks already queued on the handler, so no 105 request goes out after
            // polling stops.
            handler.removeMessages(100);
        }
    }
	
	private void initList() {
        saveBtn.setOnClickListener(this);

        View headerView = LayoutInflater.from(context).inflate(R.layout.page_title_layout, null);
        TextView titleTv = (TextView) headerView.findViewById(R.id.page_title);
        titleTv.setText("Modes");

        modesLv.addHeaderView(headerView);

        modeGroups = new ArrayList<>();
        modeItems = new ArrayList<>();
        // The adapter is built over modeItems, and response 34 refills that same list object.
        adapter = new ModesAdapter(context, modeItems);
        modesLv.setAdapter(adapter);
    }

    /**
     * Writes each active row to its own slot with command 35, clears the remaining slots, and then
     * calls finishSaving.
     */
    public void saveModes() {
        ((MainActivity)context).pauseStatusUpdates();
        stopPolling();
        ((MainActivity)context).showStatus("Device - [Rebooting]");
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));

        int tmpIndex = 0;
        for (ModeItem modeItem : modeItems) {
            if (modeItem.isActive()) {
                List<Integer> params = new ArrayList<Integer>();
                // Each slot gets its index, the channel, min minus 1 (or 255 when min is 0), max
                // and step. For example, a first active row with channel 2, min 3, max 5 and step
                // 1 sends 0, 2, 2, 5, 1.
                params.add(MspCodec.toValue("" + tmpIndex));
                params.add(MspCodec.toValue("" + modeItem.getChannel()));

                if (modeItem.getMin() == 0) {
                    params.add(MspCodec.toValue("255"));
                }
                else {
                    params.add(MspCodec.toValue("" + (modeItem.getMin() - 1)));
                }

                params.add(MspCodec.toValue("" + modeItem.getMax()));
                params.add(MspCodec.toValue("" + modeItem.getStep()));

                // The slot number advances only for active rows, so active rows fill the slots
                // from 0 without gaps.
                tmpIndex++;

				((MainActivity)context).sendCommand(MspCodec.create(35, params));
            }
        }

        // clear the remaining slots
        int leftCount = MspCodec.channelCount - tmpIndex;

        // Each unused slot gets its index and four zeros: with a channelCount of 20 and 3 active
        // rows, slots 3 to 19 are cleared.
        for (int i = 0; i < leftCount; i++) {
            List<Integer> params = new ArrayList<Integer>();
            params.add(MspCodec.toValue("" + tmpIndex));
            params.add(MspCodec.toValue("0"));
            params.add(MspCodec.toValue("0"));
            params.add(MspCodec.toValue("0"));
            params.add(MspCodec.toValue("0"));

            tmpIndex++;

			((MainActivity)context).sendCommand(MspCodec.create(35, params));
        }
		
		((MainActivity)context).finishSaving();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                saveModes();
                break;
        }
    }
}
