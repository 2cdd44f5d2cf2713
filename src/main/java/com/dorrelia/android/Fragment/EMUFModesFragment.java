/*
 * Loads the device's mode-to-AUX-channel ranges into a list, shows which modes are active, and
 * writes edited ranges back one slot at a time. onResume starts a sync: the poll timer stops, a
 * progress dialog shows and syncing is set. Each reply reaches onMessage, which updates the shared
 * entries map and modes list. continueSync then sends the next request, 54 then 119 then 34, and
 * after 34 ends the sync and starts the poll timer. While polling, status (101/150) and channel
 * (105) replies mark active modes and suggest AUX channels; a save writes ranges through repeated
 * 35 requests.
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import adapter.ModesAdapter;
import model.ChannelInfo;
import model.DeviceInfo;
import model.ModeEntry;
import model.ModeItem;
import model.ModeRecord;
import protocol.MspCodec;
import stats.Analytics;
import tools.BitUtil;
import util.ConnectionManager;
import util.StringUtils;

public class EMUFModesFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound to the layout by EMUFModesFragment_ViewBinding, so it is null before onCreateView
     * binds and after unbind.
     */
    ListView modesLv;
    TextView saveBtn;
    private Unbinder unbinder;
    Context context;
    private ModesAdapter adapter;
    /**
     * Flattened list behind the adapter: one row per configured range, or one unconfigured
     * placeholder row for a mode with no ranges.
     */
    List<ModeEntry> modes;
    /**
     * Baseline channel snapshot from the first 105 reply; it is replaced only when a channel moves
     * by more than 200.
     */
    List<ChannelInfo> samples;
    /**
     * Set only to true, from a 54 reply; read while handling 119 to rename mode ids 32 to 34.
     */
    boolean hasDorreliaControl = false;
    /**
     * Mode id to ModeItem, ordered by ModeComparator; rebuilt on every 119 reply and filled with
     * ranges on 34.
     */
    public Map<Integer, ModeItem> entries = null;

    Timer pollTimer;
    /**
     * Last active-modes string seen, so the status refresh runs only when the mask changes.
     */
    String lastKey = "";
    /**
     * True from startSync until the 34 reply; it drives continueSync and suppresses status and
     * channel handling meanwhile.
     */
    boolean syncing = false;

    /**
     * Device slot that the next range write targets; each 35 reply advances it.
     */
    int modeIndex = 0;

    /**
     * Must run after ButterKnife binding, because it uses saveBtn and modesLv.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        View headerView = (View) LayoutInflater.from(context).inflate(R.layout.mode_entry_header, null);
        TextView titleTv = (TextView) headerView.findViewById(R.id.mode_name);
        titleTv.setText(getString(R.string.modes));
        // The header is added before setAdapter, which older ListView versions require.
        modesLv.addHeaderView(headerView);
        modes = new ArrayList<>();
        adapter = new ModesAdapter(context, modes);
        modesLv.setAdapter(adapter);
        entries = new TreeMap<>(new ModeComparator(this));
    }

    /**
     * Returns the payload for the first changed entry only, [slot, mode id, aux, start, end], and
     * clears that entry's changed flag so the next call moves on. It returns null once nothing is
     * left. The slot is always modeIndex, not the entry's original slot, so changed entries are
     * packed into consecutive slots.
     */
    public List<Integer> collectPendingValues() {
        for (ModeEntry entry:modes
             ) {
            if (entry.isConfigured() && entry.isChanged()) {
                entry.setChanged(false);
                List<Integer> arrayList = new ArrayList<>();
                arrayList.add(MspCodec.parseValue("" + modeIndex));
                arrayList.add(MspCodec.parseValue("" + entry.getModeId()));
                // The UI keeps AUX channels 1-based, with 0 meaning unassigned, while the wire
                // uses 0-based numbers and 255 for none. For example, UI AUX 3 is sent as 2.
                if (entry.getAuxChannel() == 0) {
                    arrayList.add(MspCodec.parseValue("255"));
                } else {
                    arrayList.add(MspCodec.parseValue("" + (entry.getAuxChannel() - 1)));
                }
                arrayList.add(MspCodec.parseValue("" + entry.getRangeStart()));
                arrayList.add(MspCodec.parseValue("" + entry.getRangeEnd()));
                return arrayList;
            } else {
                // A removed entry still writes its slot, with aux 255 and range 0..0, so the old
                // range on the device is erased.
                if (entry.isRemoved() && entry.getRemovedState() != 0 && entry.isChanged()) {
                    entry.setChanged(false);
                    List<Integer> arrayList = new ArrayList<>();
                    arrayList.add(MspCodec.parseValue("" + modeIndex));
                    arrayList.add(MspCodec.parseValue("" + entry.getModeId()));
                    arrayList.add(MspCodec.parseValue("255"));
                    arrayList.add(MspCodec.parseValue("0"));
                    arrayList.add(MspCodec.parseValue("0"));
                    return arrayList;
                }
            }
        }
        return null;
    }

    /**
     * The poll timer is stopped first so that poll replies do not interleave with the sync chain;
     * the 34 reply restarts it.
     */
    public void startSync() {
        stopTimer();
        ((MainActivity) context).showProgressDialog(1);
        syncing = true;
        new Handler().postDelayed(new StartSyncRunnable(this),300);
    }

    /**
     * The write sequence itself happens through 35 replies calling sendCurrentMode; the timer
     * restarts on the 250 reply.
     */
    public void save() {
        stopTimer();
        ((MainActivity) context).showProgressDialog(2);

        new Handler().postDelayed(new SaveDoneRunnable(this),300);

        Analytics.track(context,modes);
    }

    /**
     * Sends one slot per call. Once no changed entry remains, it writes an empty record (mode 0,
     * aux 255, range 0..0), so every later slot is cleared. With three changed entries, slots 0 to
     * 2 carry them and slots 3 up to modeRangeCount − 1 are emptied. When modeIndex reaches
     * modeRangeCount, EEPROM save is requested instead.
     */
    public void sendCurrentMode(){
        if (modeIndex == MspCodec.modeRangeCount) {
            ((MainActivity) context).clearPending();
            ((MainActivity) context).saveToEeprom();
        } else {
            List<Integer> tempBuff = collectPendingValues();
            if (tempBuff != null) {
                ((MainActivity) context).setPendingRequest(35, tempBuff);
                ((MainActivity) context).send(MspCodec.encode(35, tempBuff));
            } else {
                List<Integer> tempBuff2 = new ArrayList<>();
                tempBuff2.add(MspCodec.parseValue("" + modeIndex));
                tempBuff2.add(MspCodec.parseValue("0"));
                tempBuff2.add(MspCodec.parseValue("255"));
                tempBuff2.add(MspCodec.parseValue("0"));
                tempBuff2.add(MspCodec.parseValue("0"));
                ((MainActivity) context).setPendingRequest(35, tempBuff2);
                ((MainActivity) context).send(MspCodec.encode(35, tempBuff2));
            }
        }
    }

    /**
     * The first run is after 1000 ms, then every 200 ms. Any existing timer is cancelled first, so
     * only one poll task runs.
     */
    public void startTimer() {
        if (pollTimer != null) {
            stopTimer();
        }
        pollTimer = new Timer();
        ModesPollTask task = new ModesPollTask(this);
        pollTimer.schedule(task, 1000, 200);
    }

    public void stopTimer(){
        if (pollTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the reference is dropped and
            // startTimer builds a new one.
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                save();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later cast to MainActivity needs this fragment to be hosted by MainActivity.
        context = getActivity();
        View view = (View) LayoutInflater.from(context).inflate(R.layout.emuf_modes_fragment_layout, null);
        // Binding must precede setupViews, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).stopPolling();
        ((MainActivity)context).clearPending();

        Unbinder unbinder = this.unbinder;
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
        // Every return to the foreground reloads everything from the device.
        startSync();
    }

    /**
     * Handles one reply by code, then always calls continueSync so the sync chain advances no
     * matter which branch ran.
     */
    public void onMessage(int code, Object obj) {
        switch (code) {
            case 250:
                // settings written
                ConnectionManager.reset();
                ((MainActivity)context).stopPolling();

                ((MainActivity)context).hideProgressDialog();
                startTimer();

                break;
            case 101:
            case 150:
                // status: refresh which configured modes are active
                if (!syncing) {
                    // The active-modes value is parsed as a number whose bit i belongs to the i-th
                    // entry of boxIds. For "5", bits 0 and 2 are set, so the modes at boxIds
                    // positions 0 and 2 are active.
                    String activeModes = MspCodec.getActiveModes();
                    if (activeModes != null && !activeModes.equals(lastKey)) {
                        lastKey = activeModes;
                        List<Integer> boxIds = MspCodec.getBoxIds();
                        if (modes != null && modes.size() != 0 && boxIds != null) {
                            for (ModeEntry entry: modes
                                 ) {
                                for (int i = 0; i < boxIds.size(); i++) {
                                    // Only configured entries are updated, and the isNumeric check
                                    // precedes the BigInteger parse.
                                    if (entry.isConfigured() && entry.getModeId() == boxIds.get(i) && StringUtils.isNumeric(activeModes)) {
                                        entry.setActive(new BigInteger(activeModes).testBit(i));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 35:
                // range written, send the next one
                modeIndex++;
                // Each acknowledged write triggers the next slot until modeIndex reaches
                // modeRangeCount.
                sendCurrentMode();
                break;
            case 34:
                // mode ranges received
                if (obj != null && entries != null) {
                    List<ModeRecord> record = (List<ModeRecord>) obj;

                    for (int i = 0; i < record.size(); i++) {
                        // Records whose mode id is not in entries are dropped. Ranges are appended
                        // to each item's list, which only a 119 reply resets, so this relies on
                        // 119 arriving first in the chain.
                        ModeItem item = entries.get(record.get(i).getModeId());
                        int startSlot = record.get(i).getRangeStart();
                        int endSlot = record.get(i).getRangeEnd();
                        // A slot with start and end both 0 is unused and produces no row.
                        if (startSlot == 0 && endSlot == 0) {
                            // null record
                        } else {
                            if (item != null) {
                                ModeEntry entry = new ModeEntry();
                                entry.setConfigured(true);
                                entry.setModeId(item.getId());
                                entry.setName("" + item.getName());
                                entry.setActive(item.isActive());
                                entry.setRangeStart(startSlot);
                                entry.setRangeEnd(endSlot);
                                int auxChannel = record.get(i).getAuxChannel();
                                // The reverse of the conversion in collectPendingValues: wire 255
                                // becomes UI 0 (unassigned), and wire 2 becomes UI 3.
                                if (auxChannel == 255) {
                                    entry.setAuxChannel(0);
                                } else {
                                    entry.setAuxChannel(auxChannel + 1);
                                }
                                item.getEntries().add(entry);
                            }
                        }
                    }

                    // The list is rebuilt in the entries map's order, so all ranges of one mode
                    // stay adjacent.
                    if (modes != null) {
                        modes.clear();
                        Iterator<Map.Entry<Integer, ModeItem>> entries = this.entries.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = entries.next();
                            ModeItem item = (ModeItem) entry.getValue();
                            if (item.getEntries() == null || item.getEntries().size() == 0) {
                                ModeEntry entry0 = new ModeEntry();
                                entry0.setModeId(item.getId());
                                entry0.setName(item.getName());
                                modes.add(entry0);
                            } else {
                                for (ModeEntry modeEntry0:
                                     item.getEntries()) {
                                    modes.add(modeEntry0);
                                }
                            }
                        }
                        if (adapter != null) {
                            // adapter.reset runs before the refresh so the adapter does not keep
                            // state from the previous list.
                            adapter.reset();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 119:
                // mode ids received
                if (obj != null) {
                    if (entries != null) {
                        // Each item gets its name and an empty range list here; the 34 reply fills
                        // the ranges.
                        entries.clear();
                        List<Integer> idsTmp = (List<Integer>) obj;
                        String[] modeNames = new String[idsTmp.size()];
                        for (int i = 0; i < idsTmp.size(); i++) {
                            ModeItem modeItem = new ModeItem();
                            int status = 0;
                            int id = idsTmp.get(i);
                            modeItem.setId(id);
                            // A name is looked up by mode id in MspCodec.boxNames, and an empty
                            // result becomes "UNKNOWN".
                            String name = MspCodec.boxNames.get(id);
                            if (StringUtils.isNotEmpty(name)) {
                                // Depends on the device-function response (54) setting
                                // hasDorreliaControl earlier in the same sync chain.
                                if (hasDorreliaControl) {
                                    switch (id) {
                                        case 32:
                                            name = "CAMERA WI-FI BUTTON";
                                            break;
                                        case 33:
                                            name = "CAMERA POWER BUTTON";
                                            break;
                                        case 34:
                                            name = "CAMERA CHANGE MODE";
                                            break;
                                    }
                                }
                                modeItem.setName(name);
                            } else {
                                modeItem.setName("UNKNOWN");
                            }
                            modeNames[i] = modeItem.getName();
                            String activeModesTmp = MspCodec.getActiveModes();
                            if (StringUtils.isNumeric(activeModesTmp)) {
                                // Bit i matches position i in this reply's id list, the same
                                // pairing the status refresh uses with boxIds.
                                boolean bitStatus = new BigInteger(activeModesTmp).testBit(i);
                                if (bitStatus) {
                                    status = 1;
                                }
                            }
                            if (status == 1) {
                                modeItem.setActive(true);
                            } else {
                                modeItem.setActive(false);
                            }
                            modeItem.setEntries(new ArrayList<>());
                            entries.put(id, modeItem);
                        }
                        if (adapter != null) {
                            // Names are passed in reply order, not in the map's sorted order.
                            adapter.setModeNames(modeNames);
                        }
                    }
                }
                break;
            case 105:
                // channel values: a moved channel becomes the default for unassigned entries
                if (obj != null) {
                    List<ChannelInfo> cTmp = (List<ChannelInfo>) obj;
                    if (cTmp != null) {
                        if (samples == null) {
                            samples = cTmp;
                        } else {
                            // Channel movement is ignored during a sync and when the channel count
                            // changes; the baseline is then kept.
                            if (syncing || samples.size() != cTmp.size()) {
                            } else {
                                for (int i = 0; i < samples.size(); i++) {
                                    // The first four channels are never checked; only higher
                                    // channels can be picked as an AUX source.
                                    if (i >= 4) {
                                        if (samples.get(i).getValue() != cTmp.get(i).getValue()) {
                                            // Changes of 200 or less leave the baseline alone, so
                                            // slow drift accumulates until it exceeds 200. On a
                                            // larger move, every unassigned entry takes
                                            // getChannel() − 3 as its AUX number. For example,
                                            // getChannel() 6 gives AUX 3.
                                            if ((Math.abs(cTmp.get(i).getValue() - samples.get(i).getValue())) > 200) {
                                                samples = cTmp;
                                                for (int m = 0; m < modes.size(); m++) {
                                                    if (modes.get(m).getAuxChannel() == 0) {
                                                        modes.get(m).setAuxChannel(cTmp.get(i).getChannel() - 3);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // Only the first moved channel is applied for each
                                                // reply.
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
            case 54:
                // device functions
                if (obj != null) {
                    List<DeviceInfo> data = (List<DeviceInfo>) obj;
                    if (data != null) {
                        for (DeviceInfo deviceInfo : data) {
                            // One device listing the function is enough to enable the renamed
                            // camera modes.
                            if (deviceInfo.getFunctions().contains("DORRELIA_DEVICE_CONTROL")) {
                                hasDorreliaControl = true;
                            }
                        }
                    }
                }
                break;
        }
        continueSync(code);
    }

    // continue the sequence (according to the current fragment state)
    private void continueSync(int code) {
        // The chain is entered at a 54 reply and runs 54 → 119 → 34, each step sent only after the
        // previous reply has been processed in onMessage. Outside a sync these codes trigger
        // nothing more.
        if (syncing) {
            switch (code) {
                case 54:
                    ((MainActivity) context).setPendingRequest(119, null);
                    ((MainActivity) context).send(MspCodec.encode(119, null));
                    break;
                case 119:
                    ((MainActivity) context).setPendingRequest(34, null);
                    ((MainActivity) context).send(MspCodec.encode(34, null));
                    break;
                case 34:
                    ((MainActivity) context).stopPolling();
                    ((MainActivity) context).clearPending();
                    // Polling, pending state and connection state are reset together before the
                    // poll timer restarts, so the timer starts clean.
                    ConnectionManager.reset();

                    syncing = false;

                    ((MainActivity) context).hideProgressDialog();
                    startTimer();

                    break;
            }
        }
    }
}
