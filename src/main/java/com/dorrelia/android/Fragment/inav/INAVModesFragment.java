/*
 * Shows mode assignments in a list and sends them back for saving. onMessage takes all incoming
 * data, keyed by message type: 54 and 4105 scan log names for hasDorreliaControl, 119 turns box
 * ids into channelGroups, 34 attaches ranges to those groups and flattens them into modeItems for
 * the adapter, and 113 and 105 refresh flags and watch channel values. A 119 must come before 34,
 * since 34 only matches ranges to existing groups. save sorts modeItems, encodes one entry per
 * item plus a closing entry and passes the JSON to the method channel.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.MapOfPairW;
import magnetometer.MapOfPairX;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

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

import app.config.BitUtils;

import app.config.ModeUtils;

import app.msp.MspProtocol;

import fc.config.RcRange;
import fc.config.ModeEntity;
import fc.config.ListEntry;
import fc.config.LogBuffer;
import fc.config.ChannelMapping;

import adapters.OsdMenuAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import service.ConnectHelper;

import app.util.ByteUtil;
import app.util.StringUtils;

public class INAVModesFragment extends Fragment implements View.OnClickListener {
    public Unbinder unbinder;
    @BindView(2131297885)
    ListView modesLv;
    @BindView(2131298593)
    TextView saveBtn;

    /**
     * ListEntry objects built by the last 119 message; null until setupViews runs.
     */
    public List channelGroups;
    public List modeItems;
    /**
     * Baseline for the channel-move check: the first list received, replaced only when a move over
     * 200 is found.
     */
    public List previousValues;
    /**
     * buildSaveList only appends here, so save clears it first.
     */
    public List saveItems;
    public OsdMenuAdapter adapter;
    public Context context;

    /**
     * Set once any log entry names DORRELIA_DEVICE_CONTROL and never reset here, so it only changes
     * the titles of modes 39, 40 and 41 built afterwards.
     */
    public boolean hasDorreliaControl;
    /**
     * True from onResume until the next 34 message; while set, channel values are not compared
     * with the baseline.
     */
    public boolean reloadPending;

    public INAVModesFragment() {
        this.hasDorreliaControl = false;
        this.reloadPending = false;
        this.saveItems = new ArrayList();
    }

    /**
     * Must run after ButterKnife.bind because it reads saveBtn and modesLv; it also creates
     * channelGroups and modeItems, which the 119 and 34 handlers need non-null. The save button is
     * hidden when the connected device info's e() returns true.
     */
    private void setupViews() {
        this.saveBtn.setOnClickListener(this);
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().e()) {
            this.saveBtn.setVisibility(View.GONE);
        }
        View headView = LayoutInflater.from(this.context).inflate(2131493245, null);
        ((TextView) headView.findViewById(2131298215)).setText(this.getString(2131886263));
        this.modesLv.addHeaderView(headView);
        this.channelGroups = new ArrayList();
        this.modeItems = new ArrayList();
        this.adapter = new OsdMenuAdapter(this.context, this.modeItems);
        this.modesLv.setAdapter(this.adapter);
    }

    public void onMessage(int msgType, Object data) {
        if (!this.isAdded()) {
            return;
        }
        switch (msgType) {
            // Case 54 has no body and falls into 4105, so both read data as a list of LogBuffer
            // entries.
            case 54: {
            }
            case 4105: {
                if (data == null) {
                    return;
                }
                Iterator iterator = ((List) data).iterator();

                // The outer loop runs once: the inner loop drains the iterator and the return
                // follows. A matching name anywhere sets the flag; nothing here clears it.
                while (true) {
                    while (iterator.hasNext()) {
                        LogBuffer logBuffer = (LogBuffer) iterator.next();
                        if (logBuffer.getName().contains("DORRELIA_DEVICE_CONTROL")) {
                            this.hasDorreliaControl = true;
                        }
                    }

                    return;
                }
            }
            case 119: {
                if (data == null || this.channelGroups == null) {
                    return;
                }
                // Dropping the old groups also drops any range items a previous 34 attached to
                // them.
                this.channelGroups.clear();
                List boxIds = (List) data;
                for (int ex = 0; ex < boxIds.size(); ++ex) {
                    ListEntry channelGroup = new ListEntry();
                    channelGroup.setIndex((Integer) boxIds.get(ex));
                    String box = (String) MspProtocol.getLocalizedBoxNames(this.context).get((Integer) boxIds.get(ex));
                    // A box whose name from getLocalizedBoxNames fails isNotEmpty gets a fixed
                    // fallback title and skips the renames below.
                    if (!StringUtils.isNotEmpty(box)) {
                        channelGroup.setTitle(this.context.getString(2131887763));
                    } else {
                        // With hasDorreliaControl set, boxes 39, 40 and 41 each take a replacement
                        // title; box 11 is renamed whenever ModeUtils.isArmed() is true, whatever
                        // the flag.
                        if (this.hasDorreliaControl) {
                            switch ((Integer) boxIds.get(ex)) {
                                case 39:
                                    box = this.context.getString(2131887667);
                                    break;
                                case 40:
                                    box = this.context.getString(2131887666);
                                    break;
                                case 41:
                                    box = this.context.getString(2131887659);
                            }
                        }
                        if ((Integer) boxIds.get(ex) == 11 && ModeUtils.isArmed()) {
                            box = this.context.getString(2131887723);
                        }
                        channelGroup.setTitle(box);
                    }
                    // The enabled flag tests bit ex of the parsed getFirmwareVersion string, where
                    // ex is the position in boxIds, not the box id: for boxIds [5, 11], box 11
                    // reads bit 1. A blank string disables every group.
                    String color = MspProtocol.getFirmwareVersion();
                    if (!StringUtils.isNotBlank(color)) {
                        channelGroup.setEnabled(false);
                    } else if (BitUtils.isBitSet(ByteUtil.parse(color), ex)) {
                        channelGroup.setEnabled(true);
                    } else {
                        channelGroup.setEnabled(false);
                    }
                    this.channelGroups.add(channelGroup);
                }
                return;
            }
            case 34:
                // A range belongs to the group whose box id equals getRcMin; getRcMid becomes
                // start, getRcDeadband end and getRcMax the aux channel index, and a range with
                // start and end both 0 is skipped. Example: ranges (min 11, mid 1300, deadband
                // 1700, max 2) and (min 11, 0, 0, 0) give box 11 one item, 1300 to 1700 on aux 2.
                if (data != null && this.channelGroups != null) {
                    List list = (List) data;
                    for (Object channelGroup1 : this.channelGroups) {
                        for (Object aList : list) {
                            int ex1 = ((RcRange) aList).getRcMid();
                            int channelNumber = ((RcRange) aList).getRcDeadband();
                            int i = ((RcRange) aList).getRcMax();
                            if ((ex1 != 0 || channelNumber != 0) && ((ListEntry) channelGroup1).getIndex() == ((RcRange) aList).getRcMin()) {
                                ModeEntity item = new ModeEntity(this.context);
                                item.setModeId(((ListEntry) channelGroup1).getIndex());
                                item.setModeName(((ListEntry) channelGroup1).getTitle());
                                item.setBitStatus(((ListEntry) channelGroup1).isEnabled());
                                item.setAddRange(true);
                                item.setStart(ex1);
                                item.setEnd(channelNumber);
                                item.setAuxChannelIndex(i);
                                if (((ListEntry) channelGroup1).getItems() == null) {
                                    ArrayList items = new ArrayList();
                                    items.add(item);
                                    ((ListEntry) channelGroup1).setItems(items);
                                } else {
                                    ((ListEntry) channelGroup1).getItems().add(item);
                                }
                            }
                        }
                    }
                    // Rebuilt in group order: a group without ranges contributes one placeholder
                    // with addRange false and all zeros, others contribute every range item, so a
                    // box with two ranges shows two rows.
                    if (this.modeItems != null) {
                        this.modeItems.clear();
                        for (Object channelGroup1 : this.channelGroups) {
                            if (((ListEntry) channelGroup1).getItems() == null || ((ListEntry) channelGroup1).getItems().isEmpty()) {
                                ModeEntity item1 = new ModeEntity(this.context);
                                item1.setModeId(((ListEntry) channelGroup1).getIndex());
                                item1.setModeName(((ListEntry) channelGroup1).getTitle());
                                item1.setAuxChannelIndex(0);
                                item1.setStart(0);
                                item1.setEnd(0);
                                item1.setAddRange(false);
                                item1.setBitStatus(false);
                                this.modeItems.add(item1);
                            } else {
                                this.modeItems.addAll(((ListEntry) channelGroup1).getItems());
                            }
                        }
                        if (this.adapter != null) {
                            this.adapter.loadChannelNames();
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Cleared even when data or channelGroups is null, so any 34 message re-enables
                // the channel-move check.
                this.reloadPending = false;
                return;
            case 113: {
                // Each pending id is matched against range items' mode ids, and the state is read
                // by position: a match at index i1 takes ModeUtils.isBoxEnabled(i1). The list
                // redraws only if some flag changed.
                List itemsList = MspProtocol.getPendingRequests();
                if (this.modeItems != null && !this.modeItems.isEmpty() && itemsList != null) {
                    boolean flag = false;
                    for (Object modeItem : this.modeItems) {
                        for (int i1 = 0; i1 < itemsList.size(); ++i1) {
                            if (((ModeEntity) modeItem).isAddRange() && ((ModeEntity) modeItem).getModeId() == ((Integer) itemsList.get(i1)).intValue()) {
                                boolean state = ModeUtils.isBoxEnabled(i1);
                                if (((ModeEntity) modeItem).isBitStatus() != state) {
                                    ((ModeEntity) modeItem).setBitStatus(state);
                                    flag = true;
                                }
                            }
                        }
                    }
                    if (flag) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                // falls through to the channel value check
            }
            // 113 also arrives here after its own work; both go on to the channel check only when
            // data is non-null.
            case 105:
                if (data != null) {
                    break;
                }
                return;
            default:
                return;
        }

        if (data == null) {
            return;
        }
        // The first ChannelMapping list received becomes the baseline without comparison; later
        // lists are compared only when reloadPending is false and the length matches.
        List msp = (List) data;
        if (this.previousValues == null) {
            this.previousValues = msp;
        } else if (!this.reloadPending && this.previousValues.size() == msp.size()) {
            // Channels 0 to 3 are skipped. The first later channel that moved more than 200 from
            // the baseline replaces the baseline and gives every item whose aux channel index is
            // -1 that channel's index minus 4. Since the baseline stays when nothing passes the
            // limit, slow moves add up: 1000, then 1150, then 1250 triggers at 1250.
            for (int s = 0; s < this.previousValues.size(); ++s) {
                // a noticeable move on an aux channel is assigned to the ranges without a channel yet
                if (s >= 4 && ((ChannelMapping) this.previousValues.get(s)).getRcValue() != ((ChannelMapping) msp.get(s)).getRcValue() && Math.abs(((ChannelMapping) msp.get(s)).getRcValue() - ((ChannelMapping) this.previousValues.get(s)).getRcValue()) > 200) {
                    this.previousValues = msp;
                    for (int sat = 0; sat < this.modeItems.size(); ++sat) {
                        if (((ModeEntity) this.modeItems.get(sat)).getAuxChannelIndex() == -1) {
                            ((ModeEntity) this.modeItems.get(sat)).setAuxChannelIndex(((ChannelMapping) msp.get(s)).getChannelIndex() - 4);
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131298593) {
            AnalyticsUtil.logFeatureClick("Modes", "Save");
            this.save();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set from the activity before inflating, because setupViews and the message
        // handlers use it.
        View view = LayoutInflater.from(this.context = this.getActivity()).inflate(2131493131, null);
        unbinder = ButterKnife.bind(this, view);
        this.setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when onCreateView never ran, so unbinding is skipped then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume suspends the channel-move check until a 34 message brings fresh ranges.
        this.reloadPending = true;
    }

    public void buildSaveList() {
        // Range items move ahead of placeholders; List.sort is stable, so each kind keeps its
        // relative order. This reorders modeItems itself.
        this.modeItems.sort((Comparator<ModeEntity>) (f1, f2) -> Boolean.compare(f2.isAddRange(), f1.isAddRange()));

        // Each position i gives five values passed through MspProtocol.firstByte as decimal
        // strings: slot i, mode id, aux channel index, start, end; placeholders send slot i and
        // four zeros. Example: [placeholder, range id 11 aux 2 from 1300 to 1700] sorts to [range,
        // placeholder], giving slot 0 as 0, 11, 2, 1300, 1700 and slot 1 as 1, 0, 0, 0, 0.
        for (int i = 0; i < this.modeItems.size(); ++i) {
            ArrayList data = new ArrayList();
            ModeEntity modeItem = (ModeEntity) this.modeItems.get(i);
            if (modeItem.isAddRange()) {
                data.add(MspProtocol.firstByte(i + ""));
                data.add(MspProtocol.firstByte(modeItem.getModeId() + ""));
                data.add(MspProtocol.firstByte(String.valueOf(modeItem.getAuxChannelIndex())));
                data.add(MspProtocol.firstByte(modeItem.getStart() + ""));
                data.add(MspProtocol.firstByte(modeItem.getEnd() + ""));
            } else {
                data.add(MspProtocol.firstByte(i + ""));
                data.add(MspProtocol.firstByte("0"));
                data.add(MspProtocol.firstByte("0"));
                data.add(MspProtocol.firstByte("0"));
                data.add(MspProtocol.firstByte("0"));
            }

            this.saveItems.add(MapOfPairX.mapOf(35, data));
        }

    }

    public void save() {
        this.saveItems.clear();
        this.buildSaveList();
        // The entry keyed 250 with an empty list follows all the 35 entries before the whole list
        // is encoded and sent as saveDataList.
        this.saveItems.add(MapOfPairW.mapOf(250, new ArrayList()));
        String json = PayloadEncoder.INSTANCE.encode(this.saveItems);
        MethodChannelManager.INSTANCE.getChannel().invokeMethod("saveDataList", json);
    }
}
