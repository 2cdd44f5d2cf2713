/*
 * Reads the flight controller's mode-to-aux-channel ranges over MSP, shows them in a list, and
 * writes edited ones back one slot at a time. Replies arrive through handleResult by message code.
 * While awaitingResponse is set, advanceSync chains the read so that a 54 reply triggers a 119
 * request and a 119 reply triggers a 34 request. The 34 reply ends the read and starts the polling
 * timer. Saving stops polling, then answers each 35 acknowledgement by raising modeIndex and
 * sending the next slot until MspCodec.lastModeIndex is reached. The channels list of modes and
 * the flattened modeEntries list backing the adapter are shared by all of these steps.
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

import adapter.ModeAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import model.BTTBoxRange;
import model.ChannelInfo;
import model.MSPMessage;
import model.ModeEntry;
import model.ModeItem;

import numeric.BitUtil;

import protocol.MspCodec;

import utils.ConnectionManager;
import utils.StringUtils;

public class BTTRModesFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView and cast to MainActivity for every send, so the
     * fragment must be hosted by MainActivity.
     */
    Context mActivity;
    TextView saveBtn;
    ListView modesLv;
    private Unbinder unbinder;
    /**
     * One ModeItem per mode id in the 119 reply, kept in reply order; an item's index here is the
     * bit position tested for its active state.
     */
    public List<ModeItem> channels;
    /**
     * Flattened list the adapter shows: one entry per configured range, or a single unconfigured
     * placeholder for a mode with none.
     */
    List<ModeEntry> modeEntries;
    private ModeAdapter modeAdapter;
    /**
     * Previous 105 channel readings; a channel is assigned only when a new reading differs from
     * this baseline by more than 200.
     */
    List<ChannelInfo> lastSensorReadings;
    Timer pollTimer;
    /**
     * Set by the 54 reply and used only to rename mode ids 32 to 34, so it must be set before the
     * 119 reply is handled; nothing in this class clears it.
     */
    boolean dorreliaDeviceDetected = false;
    /**
     * Starts empty, so the first non-null, non-empty status in a 101 reply always refreshes the
     * active flags.
     */
    String lastStatus = "";
    /**
     * True from startSync until the 34 reply. While it is set, 101 replies are ignored, 105
     * replies only fill a missing baseline, and advanceSync drives the read sequence.
     */
    boolean awaitingResponse = false;
    Handler handler = new MessageHandler(this);
    /**
     * Slot index sent as the first value of each 35 write; raised by one for every 35 reply.
     */
    int modeIndex = 0;

    /**
     * Runs after ButterKnife.bind, since it uses saveBtn and modesLv. The header is added before
     * setAdapter, which older ListView versions require.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.modes_header, null);
        TextView tv = headerView.findViewById(R.id.name);
        tv.setText(getString(R.string.name_mode));
        modesLv.addHeaderView(headerView);
        channels = new ArrayList<>();
        modeEntries = new ArrayList<>();
        modeAdapter = new ModeAdapter(mActivity, modeEntries);
        modesLv.setAdapter(modeAdapter);
    }

    /**
     * Returns the payload for the first entry that still needs writing and clears its modified
     * flag, so successive calls walk through pending entries one by one; null means none remain.
     * The order is slot, mode id, aux, range start, range end. Example: an entry with aux channel
     * 3 in slot 2 yields 2, its mode id, 2, start, end.
     */
    public List<Integer> buildPayload() {
        for (ModeEntry modeEntry : modeEntries) {
            if (modeEntry.isConfigured() && modeEntry.isModified()) {
                modeEntry.setModified(false);
                List<Integer> responses = new ArrayList<>();
                responses.add(Integer.valueOf(MspCodec.parseValue(modeIndex + "")));
                responses.add(Integer.valueOf(MspCodec.parseValue(modeEntry.getModeId() + "")));
                // Aux channel 0 means "none" and is sent as 255
                if (modeEntry.getAuxChannel() == 0) {
                    responses.add(Integer.valueOf(MspCodec.parseValue("255")));
                } else {
                    responses.add(Integer.valueOf(MspCodec.parseValue((modeEntry.getAuxChannel() - 1) + "")));
                }
                responses.add(Integer.valueOf(MspCodec.parseValue(modeEntry.getRangeStart() + "")));
                responses.add(Integer.valueOf(MspCodec.parseValue(modeEntry.getRangeEnd() + "")));
                return responses;
            } else if (modeEntry.isRemoved() && modeEntry.getPreviousChannel() != 0 && modeEntry.isModified()) {
                modeEntry.setModified(false);
                List<Integer> responses = new ArrayList<>();
                responses.add(Integer.valueOf(MspCodec.parseValue(modeIndex + "")));
                responses.add(Integer.valueOf(MspCodec.parseValue(modeEntry.getModeId() + "")));
                responses.add(Integer.valueOf(MspCodec.parseValue("255")));
                responses.add(Integer.valueOf(MspCodec.parseValue("0")));
                responses.add(Integer.valueOf(MspCodec.parseValue("0")));
                return responses;
            }
        }
        return null;
    }

    /**
     * The MSP state is set to 1 and awaitingResponse raised before the delayed SyncStartTask runs,
     * so the replies that follow are routed through advanceSync.
     */
    public void startSync() {
        ((MainActivity) mActivity).setMspState(1);
        awaitingResponse = true;
        new Handler().postDelayed(new SyncStartTask(this), 300);
    }

    /**
     * Polling is stopped first so no poll task runs during the write sequence; the delayed
     * SaveTask then runs with MSP state 2.
     */
    public void sendSave() {
        stopPolling();
        ((MainActivity) mActivity).setMspState(2);
        new Handler().postDelayed(new SaveTask(this), 300);
    }

    /**
     * Called from the 35 reply handler. Once modeIndex reaches MspCodec.lastModeIndex, the queue
     * is cleared and the sequence finished. Otherwise the slot gets the next pending entry; after
     * buildPayload returns null, each remaining slot is filled with mode 0, aux 255 and range 0 to
     * 0. Each message is passed to sendMessage and also encoded and sent raw.
     */
    public void sendMode() {
        if (modeIndex == MspCodec.lastModeIndex) {
            ((MainActivity) mActivity).clearQueue();
            ((MainActivity) mActivity).finishSequence();
        } else {
            List<Integer> payload = buildPayload();
            if (payload != null) {
                ((MainActivity) mActivity).sendMessage(35, payload);
                ((MainActivity) mActivity).sendRaw(MspCodec.encodeMessage(35, payload));
            } else {
                List<Integer> responses = new ArrayList<>();
                responses.add(Integer.valueOf(MspCodec.parseValue(modeIndex + "")));
                responses.add(Integer.valueOf(MspCodec.parseValue("0")));
                responses.add(Integer.valueOf(MspCodec.parseValue("255")));
                responses.add(Integer.valueOf(MspCodec.parseValue("0")));
                responses.add(Integer.valueOf(MspCodec.parseValue("0")));
                ((MainActivity) mActivity).sendMessage(35, responses);
                ((MainActivity) mActivity).sendRaw(MspCodec.encodeMessage(35, responses));
            }
        }
    }

    /**
     * Any existing timer is cancelled first so only one PollTask schedule runs; the first poll
     * fires after 1000 ms and then every 200 ms.
     */
    public void startPolling() {
        if (pollTimer != null) {
            stopPolling();
        }
        pollTimer = new Timer();
        PollTask pollTask = new PollTask(this);
        pollTimer.schedule(pollTask, 1000, 200);
    }

    /**
     * Besides cancelling the timer, this drops pending handler messages with what 100; a null
     * timer means there is nothing to stop.
     */
    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            handler.removeMessages(100);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                sendSave();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_btt_modes, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        ((MainActivity) mActivity).sendRaw(MspCodec.encodeMessage(105, (List) null));
        return view;
    }

    /**
     * Polling is stopped and MainActivity's tasks and queue cleared before unbinding; the null
     * check covers a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
        ((MainActivity) mActivity).clearTasks();
        ((MainActivity) mActivity).clearQueue();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling runs only while the fragment is resumed.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rereads the whole mode configuration from the start of the sync chain.
        startSync();
    }

    /**
     * Dispatches a reply by MSP code and updates the lists, then always passes the code to
     * advanceSync, so the next request in the read chain goes out only after this reply's data is
     * stored.
     */
    public void handleResult(int code, Object data) {
        switch (code) {
            case 34:
                if (data != null && channels != null) {
                    // Each range with a mode id matching a mode becomes a configured ModeEntry on
                    // that mode; ranges whose start and end are both 0 are treated as empty and
                    // skipped. Here aux holds the range start and min the range end.
                    List<BTTBoxRange> configRanges = (List<BTTBoxRange>) data;
                    for (ModeItem mode : channels) {
                        for (BTTBoxRange range : configRanges) {
                            int aux = range.getStart();
                            int min = range.getEnd();
                            int channel = range.getChannel();
                            if (aux == 0 && min == 0) {
                                continue;
                            }
                            if (mode.getModeId() != range.getModeId()) {
                                continue;
                            }
                            ModeEntry readMode = new ModeEntry();
                            readMode.setModeId(mode.getModeId());
                            readMode.setName(mode.getName());
                            readMode.setActive(mode.isActive());
                            readMode.setConfigured(true);
                            readMode.setRangeStart(aux);
                            readMode.setRangeEnd(min);
                            // 255 marks an unassigned channel; stored shifted by one so that 0 means none
                            int realChannel = 0;
                            // Example: a raw channel of 2 is stored as 3, and 255 as 0.
                            if (channel != 0xFF)
                                realChannel = channel + 1;
                            readMode.setAuxChannel(realChannel);
                            if (mode.getRanges() != null) {
                                mode.getRanges().add(readMode);
                            } else {
                                List<ModeEntry> list = new ArrayList<>();
                                list.add(readMode);
                                mode.setRanges(list);
                            }
                        }
                    }
                    if (modeEntries != null) {
                        modeEntries.clear();
                        // Flatten the ranges of every mode into the adapter list
                        for (ModeItem mode : channels) {
                            if (mode.getRanges() != null && mode.getRanges().size() != 0) {
                                for (ModeEntry entry : mode.getRanges()) {
                                    modeEntries.add(entry);
                                }
                            } else {
                                // A mode without ranges still gets one unconfigured, inactive
                                // placeholder with aux 0 and range 0 to 0, so every mode appears
                                // in the list.
                                ModeEntry newEntry = new ModeEntry();
                                newEntry.setModeId(mode.getModeId());
                                newEntry.setName(mode.getName());
                                newEntry.setAuxChannel(0);
                                newEntry.setRangeStart(0);
                                newEntry.setRangeEnd(0);
                                newEntry.setConfigured(false);
                                newEntry.setActive(false);
                                modeEntries.add(newEntry);
                            }
                        }
                        if (modeAdapter != null) {
                            modeAdapter.reset();
                            modeAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 54:
                if (data != null) {
                    // Only entry names are checked; a match anywhere in the list sets the flag.
                    List<MSPMessage> deviceInfo = (List<MSPMessage>) data;
                    if (deviceInfo != null) {
                        for (MSPMessage info : deviceInfo) {
                            if (info.getName().contains("DORRELIA_DEVICE_CONTROL")) {
                                dorreliaDeviceDetected = true;
                            }
                        }
                    }
                }
                break;
            case 119:
                if (data != null && channels != null) {
                    // The list is rebuilt from scratch. Each reading is a mode id, named from
                    // MspCodec.functionNames or "UNKNOWN", and BitUtil.isBitSet on the numeric
                    // sensor reading at position i decides whether that mode starts active.
                    channels.clear();
                    List<Integer> readings = (List<Integer>) data;
                    for (int i = 0; i < readings.size(); i++) {
                        ModeItem mode = new ModeItem();
                        int modeId = readings.get(i);
                        mode.setModeId(modeId);
                        String name = MspCodec.functionNames.get(modeId);
                        if (StringUtils.isKnownName(name)) {
                            if (dorreliaDeviceDetected) {
                                // With DorreLia device control these ids are camera controls
                                switch (modeId) {
                                    case 32:
                                        name = "CAMERA WI-FI BUTTON";
                                        break;
                                    case 33:
                                        name = "CAMERA POWER BUTTON";
                                        break;
                                    case 34:
                                        name = "CAMERA CHANGE MODE";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            mode.setName(name);
                        } else {
                            mode.setName("UNKNOWN");
                        }
                        String str = MspCodec.getSensorReading();
                        // A non-numeric sensor reading leaves every mode inactive.
                        if (StringUtils.isNumeric(str)) {
                            int reading = Integer.parseInt(str);
                            if (BitUtil.isBitSet(reading, i)) {
                                mode.setActive(true);
                            } else {
                                mode.setActive(false);
                            }
                        } else {
                            mode.setActive(false);
                        }
                        channels.add(mode);
                    }
                }
                break;
            case 105:
                if (data != null) {
                    // The first reply only sets the baseline. After that, and only outside a sync,
                    // readings of equal length are compared from index 4 on. The first channel
                    // that moved by more than 200 makes the whole reply the new baseline, and its
                    // channel value minus 3 is given to every entry whose aux channel is 0.
                    // Example: a move from 1000 to 1500 on a reading whose channel is 5 sets those
                    // entries to aux 2.
                    List<ChannelInfo> rc = (List<ChannelInfo>) data;
                    if (rc != null) {
                        if (lastSensorReadings == null) {
                            lastSensorReadings = rc;
                        } else if (!awaitingResponse) {
                            if (lastSensorReadings.size() == rc.size()) {
                                for (int i = 0; i < lastSensorReadings.size(); i++) {
                                    if (i >= 4) {
                                        if (lastSensorReadings.get(i).getValue() != rc.get(i).getValue()) {
                                            if (Math.abs(rc.get(i).getValue() -
                                                    lastSensorReadings.get(i).getValue()) > 200) {
                                                lastSensorReadings = rc;
                                                for (int j = 0; j < modeEntries.size(); j++) {
                                                    if (modeEntries.get(j).getAuxChannel() == 0) {
                                                        modeEntries.get(j).setAuxChannel(rc.get(i).getChannel() - 3);
                                                    }
                                                }
                                                modeAdapter.notifyDataSetChanged();
                                                // This break only leaves the index loop, so at most
                                                // one moved channel is applied per reply.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 250:
                // A 250 reply drops the connection, clears MainActivity's tasks, restarts the
                // serial link and resumes polling.
                ConnectionManager.disconnect();
                ((MainActivity) mActivity).clearTasks();
                ((MainActivity) mActivity).restartSerial();
                startPolling();
                break;
            case 101:
                // Acts only outside a sync and only when the status string differs from the last
                // one. The local channels list shadows the field and holds mode ids in bit order,
                // so a configured entry whose mode id sits at position i takes its active state
                // from bit i of the reading.
                if (!awaitingResponse) {
                    String str = MspCodec.getSensorReading();
                    if (str != null && !str.equals(lastStatus)) {
                        lastStatus = str;
                        List<Integer> channels = MspCodec.getModeChannels();
                        // These breaks only leave the switch, so advanceSync still runs for the
                        // code.
                        if (modeEntries == null || modeEntries.size() == 0) {
                            break;
                        }
                        if (channels == null) {
                            break;
                        }
                        for (ModeEntry entry : modeEntries) {
                            for (int i = 0; i < channels.size(); i++) {
                                if (entry.isConfigured() && entry.getModeId() == channels.get(i)) {
                                    if (StringUtils.isNumeric(str)) {
                                        int reading = Integer.parseInt(str);
                                        if (BitUtil.isBitSet(reading, i)) {
                                            entry.setActive(true);
                                        } else {
                                            entry.setActive(false);
                                        }
                                    }
                                }
                            }
                        }
                        modeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 35:
                // Each 35 acknowledgement moves on to the next slot before sending it.
                modeIndex++;
                sendMode();
                break;
            default:
                break;
        }
        advanceSync(code);
    }

    /**
     * Acts only during a sync and ignores every other code. A 34 reply ends the read: tasks and
     * queue are cleared, the connection is dropped and restarted, awaitingResponse is lowered and
     * polling starts.
     */
    private void advanceSync(int code) {
        if (awaitingResponse) {
            switch (code) {
                case 34:
                    ((MainActivity) mActivity).clearTasks();
                    ((MainActivity) mActivity).clearQueue();
                    ConnectionManager.disconnect();
                    // Lowered before restartSerial and startPolling, so replies that arrive after
                    // the restart are handled as live updates, not as sync steps.
                    awaitingResponse = false;
                    ((MainActivity) mActivity).restartSerial();
                    startPolling();
                    break;
                case 54:
                    ((MainActivity) mActivity).sendMessage(119, (List) null);
                    ((MainActivity) mActivity).sendRaw(MspCodec.encodeMessage(119, (List) null));
                    break;
                case 119:
                    ((MainActivity) mActivity).sendMessage(34, (List) null);
                    ((MainActivity) mActivity).sendRaw(MspCodec.encodeMessage(34, (List) null));
                    break;
                default:
                    break;
            }
        }
    }

}
