/*
 * Shows the board's mode ranges as list rows and writes edited rows back. Parsed replies arrive
 * through onMessage by code. 119 rebuilds listEntries with one entry per mode index. 34 attaches
 * range rows, and 238 adds link rows and logic, then flattens every entry into modeRows for the
 * adapter. Because listEntries and modeRows carry state between codes, 119 must precede 34 and
 * 238, and 54 or 4105 must precede 119. save() rebuilds commands from modeRows, appends a save
 * message and sends the encoded batch over the method channel.
 */
package com.dorrelia.android.Fragment.btfl;

import command.MspCommandFactory;
import command.MspCommandWithDataFactory;
import command.MspPaddingFactory;
import command.MspSaveMessageFactory;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;
import f.MspResponseParser;

import fc.config.AttitudeData;
import fc.config.RcRange;
import fc.config.ModeEntity;
import fc.config.ListEntry;
import fc.config.LogBuffer;
import fc.config.ChannelMapping;

import adapters.ModeListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import app.util.StringUtils;

import text.format.RichTextBuilder;

import payload.PayloadEncoder;

public class BTFLModesFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView and used to inflate views, build rows and read
     * strings, so it stays null until the view is first created.
     */
    public Context context;
    public Unbinder unbinder;

    /**
     * Flat rows the list shows, created in setupHeader and afterwards cleared and refilled in
     * place; handlers check for null because a reply can come before the view exists.
     */
    public List<ModeEntity> modeRows;
    public ModeListAdapter adapter;
    /**
     * Baseline from the last accepted 105 reply; null until the first one, which is stored without
     * comparison.
     */
    public List<ChannelMapping> channelMappings;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    @BindView(R.id.modes_lv)
    ListView modesLv;

    /**
     * Set by a 54 or 4105 reply and never reset; 119 reads it to rename modes 32 to 34, so those
     * replies have to come first.
     */
    public boolean deviceControlSupported = false;

    /**
     * Keyed by mode index in the order of the 119 reply; each entry holds its range and link rows
     * in getItems().
     */
    public Map<Integer, ListEntry> listEntries  = new LinkedHashMap<>();
    /**
     * Outgoing message batch; save() clears it before building, so the first byte of each range
     * message (commands.size()) numbers slots from 0.
     */
    public List commands = new ArrayList<>();

    /**
     * Runs after ButterKnife.bind because it uses saveBtn and modesLv. It hides save for read-only
     * viewers, adds a header whose upgrade alert is wired only on API 1.41.0 or newer, and creates
     * modeRows with its adapter.
     */
    private void setupHeader() {
        saveBtn.setOnClickListener(this);
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnlyViewer()) saveBtn.setVisibility(View.GONE);
        View head = LayoutInflater.from(context).inflate(R.layout.header_bf_modes,null);
        ((TextView)head.findViewById(R.id.mode_title_text)).setText(getString(R.string.mode));
        ImageView alert = head.findViewById(R.id.iv_alert);
        TextView alertText = head.findViewById(R.id.tv_alert_message);
        ExpandableLayout expandable = head.findViewById(R.id.expandable);

        // Below 1.41.0 the icon keeps its layout visibility and gets no click handler, and the
        // message text is left as inflated.
        if(VersionUtils.isVersionAtLeast("API", "1.41.0")){
            alertText.setText(RichTextBuilder.of(getString(R.string.upgrade_alert_message))
                    .placeholder("{}")
                    .foreground(Color.parseColor("#C75450"))
                    .background(Color.parseColor("#000000"))
                    .build());
            alert.setVisibility(View.VISIBLE);
            alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the message between shown and hidden.
                    if(expandable.isExpanded()){
                        expandable.collapse();
                    }else {
                        expandable.expand();
                    }
                }
            });

        }

        // The header is added before setAdapter, so it sits above every mode row.
        modesLv.addHeaderView(head);

        modeRows = new ArrayList<>();
        adapter = new ModeListAdapter(context, modeRows);
        modesLv.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bf_modes,null);
        // Binding must come before setupHeader, which touches the bound views; onDestroy releases
        // it.
        unbinder = ButterKnife.bind(this, view);
        setupHeader();
        return view;
    }

    /**
     * Dispatches one parsed reply by code. messageData is cast to the list type each case expects,
     * and replies that come while the fragment is not attached are dropped.
     */
    public void onMessage(int message, Object messageData)
    {
        //if not added than do nothing
        if (!isAdded()) return;

        switch (message)
        {
            case 101:
            case 150:
                // The string is read as a number whose bit i belongs to the i-th pending mode
                // index. Example: "5" (binary 101) with pending [12, 0, 3] turns range rows for
                // modes 12 and 3 on and mode 0 off.
                String firmwareVersion = MspProtocol.getFirmwareVersion();
                if (!skipUpdate && firmwareVersion != null && !firmwareVersion.equals(lastVersion)) {
                    // Recorded before the empty-rows return below, so a repeat of this value later
                    // does nothing even if no rows existed on the first pass.
                    lastVersion = firmwareVersion;

                    List<Integer> aux = MspProtocol.getPendingRequests();

                    if (modeRows == null || modeRows.size() == 0 || aux == null) return;

                    for (ModeEntity modeEntity : modeRows) {
                        for (int i = 0; i < aux.size(); i++) {
                            // Only range rows take the status; link and placeholder rows keep
                            // theirs, and a non-numeric string changes no row.
                            if (modeEntity.isAddRange()) {
                                if (modeEntity.getModeId() == aux.get(i)
                                        && StringUtils.isNumeric(firmwareVersion)) {
                                    modeEntity.setBitStatus(BitUtils.isBitSet(Integer.parseInt(firmwareVersion), i));
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
            case 34:
                if (messageData == null) return;

                if (listEntries != null) {

                    // Each range goes to the entry whose mode index equals getRcMin; a range for
                    // an index that 119 did not list is dropped.
                    List<RcRange> rcRanges = (List<RcRange>) messageData;

                    for (int i = 0; i < rcRanges.size(); i++) {

                        ListEntry listEntry = listEntries.get(rcRanges.get(i).getRcMin());

                        if (listEntry != null) {

                            int rcMid = rcRanges.get(i).getRcMid();
                            int rcDeadband = rcRanges.get(i).getRcDeadband();
                            int max = rcRanges.get(i).getRcMax();

                            // Start comes from getRcMid and end from getRcDeadband; when both are
                            // 0 the range is treated as empty and skipped.
                            if (rcMid != 0 || rcDeadband != 0) {
                                ModeEntity modeEntity = new ModeEntity(context);
                                modeEntity.setAddRange(true);
                                modeEntity.setModeId(listEntry.getIndex());
                                modeEntity.setModeName(listEntry.getTitle() + "");
                                modeEntity.setBitStatus(listEntry.isEnabled());
                                modeEntity.setStart(rcMid);
                                modeEntity.setEnd(rcDeadband);
                                // 255 is stored as 0, any other value is shifted up by one
                                if(max == 255){
                                    max = 0;
                                }else {
                                    max ++;
                                }
                                // buildCommands reverses this, so 0 goes back out as 255 and 3 as
                                // 2.
                                modeEntity.setAuxChannelIndex(max);
                                listEntry.getItems().add(modeEntity);;
                            }
                        }

                    }

                    //To be compatible with the old API
                    if(VersionUtils.isVersionBelow("API", "1.41.0")
                            && modeRows != null) {
                        // Below API 1.41.0 the list is flattened here, once ranges arrive; on
                        // newer versions the 238 case does it after adding logic and links.
                        modeRows.clear();

                        for (Map.Entry<Integer, ListEntry> entry : listEntries.entrySet()) {

                            ListEntry value = entry.getValue();
                            if (value.getItems() == null || value.getItems().isEmpty()) {
                                ModeEntity modeEntity = new ModeEntity(context);
                                modeEntity.setModeId(value.getIndex());
                                modeEntity.setModeName(value.getTitle());
                                modeRows.add(modeEntity);
                            } else {
                                List<ModeEntity> list = value.getItems();
                                modeRows.addAll(list);
                            }
                        }
                        if (adapter != null) {
                            // Aux names are reloaded before the list redraws.
                            adapter.loadAuxNames();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 238:
                if(messageData != null){
                    List<AttitudeData> attitudeDataList = (List<AttitudeData>) messageData;
                    // The TreeMap orders groups by mode index (getPitch), so entries are filled in
                    // ascending index order while each group keeps reply order.
                    Map<Integer, List<AttitudeData>> sortMap = new TreeMap<>();

                    for (int i = 0; i < attitudeDataList.size(); i++) {
                        int modeId = attitudeDataList.get(i).getPitch();
                        AttitudeData modeEntity = attitudeDataList.get(i);
                        if (sortMap.containsKey(modeId)) {
                            List<AttitudeData> list = sortMap.get(modeId);
                            list.add(modeEntity);
                        } else {
                            List<AttitudeData> list = new ArrayList<>();
                            list.add(modeEntity);
                            sortMap.put(modeId, list);
                        }

                    }

                    for(Map.Entry<Integer, List<AttitudeData>> entry : sortMap.entrySet()){
                        Integer key = entry.getKey();
                        List<AttitudeData> value = entry.getValue();
                        if(listEntries.containsKey(key)){
                            ListEntry listEntry = listEntries.get(key);
                            if(listEntry != null){
                                // Example: yaw values [0, 7, 0] set logic on items 0 and 1 and
                                // append one link row targeting 7; links go to the end, so range
                                // rows keep their front positions.
                                int rangePos = 0;
                                for (int i = 0; i < value.size(); i++) {
                                    AttitudeData attitudeData = value.get(i);
                                    // A non-zero getYaw makes a new link row. A zero getYaw
                                    // updates the logic of the range row at the same position.
                                    // That position is counted among the zero entries only.
                                    if(attitudeData.getYaw() != 0){
                                        ModeEntity modeEntity = new ModeEntity(context);
                                        modeEntity.setLink(true);
                                        modeEntity.setModeId(listEntry.getIndex());
                                        modeEntity.setModeName(listEntry.getTitle()+"");
                                        modeEntity.setLinkedTo(attitudeData.getYaw());
                                        modeEntity.setModeLogic(attitudeData.getRoll());
                                        listEntry.getItems().add(modeEntity);
                                    }else {
                                        // Zero-yaw entries beyond the range rows are counted but
                                        // change nothing.
                                        if(rangePos < listEntry.getItems().size()){
                                            ModeEntity modeEntity = (ModeEntity) listEntry.getItems().get(rangePos);
                                            modeEntity.setModeLogic(attitudeData.getRoll());
                                        }
                                        rangePos++;

                                    }
                                }
                            }
                        }
                    }

                    if(modeRows != null) {
                        // Rebuilt in listEntries order; an entry with no rows gets one placeholder
                        // row carrying only its index and title.
                        modeRows.clear();

                        for (Map.Entry<Integer, ListEntry> entry : listEntries.entrySet()) {
                            ListEntry value = entry.getValue();
                            if (value == null) {
                                continue;
                            }
                            if (value.getItems() == null || value.getItems().size() == 0) {
                                ModeEntity modeEntity = new ModeEntity(context);
                                modeEntity.setModeId(value.getIndex());
                                modeEntity.setModeName(value.getTitle() + "");
                                modeRows.add(modeEntity);
                            } else {
                                List<ModeEntity> list = value.getItems();
                                for (ModeEntity bean : list) {
                                    // The flag is recomputed on each rebuild: true for every row
                                    // of an entry holding two or more rows, false for a lone row.
                                    if (list.size() > 1) {
                                        bean.setMultiple(true);
                                    } else {
                                        bean.setMultiple(false);
                                    }
                                    modeRows.add(bean);
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.loadAuxNames();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Clearing the flag here ends the quiet period started in onResume, so 101, 150
                // and 105 refresh again after this reply.
                if (skipUpdate) {
                    skipUpdate = false;
                    break;
                }
                break;
            case 54:
            case 4105:
                if(messageData != null){
                    List<LogBuffer> bufferList = (List<LogBuffer>) messageData;
                    // One buffer whose value contains the marker is enough to set the flag.
                    for(LogBuffer logBuffer:bufferList){
                        String value = logBuffer.getValue();
                        if(value.contains("DORRELIA_DEVICE_CONTROL")){
                            deviceControlSupported = true;
                        }

                    }
                }
                break;
            case 119:
                if (messageData == null || listEntries == null) return;

                // Clearing drops every range and link row; they return only with later 34 and 238
                // replies.
                listEntries.clear();

                List<Integer> indexes = (List<Integer>) messageData;
                // Titles in reply order, handed to the adapter once all entries are built.
                String[] abiNames = new String[indexes.size()];

                Map<Integer, String> abiNameMap = MspProtocol.getPorts(context);

                for (int i = 0; i < indexes.size(); i++) {

                    ListEntry listEntry = new ListEntry();
                    int index = indexes.get(i);
                    listEntry.setIndex(index);

                    String title = abiNameMap.get(indexes.get(i));

                    // A found title is kept, except that 32 to 34 take the device-control names
                    // when the board supports them. A mode the lookup does not know is shown as
                    // reserved.
                    if (!StringUtils.isEmpty(title)) {
                        if (deviceControlSupported) {
                            switch (index) {
                                case 32:
                                    title = context.getString(R.string.device_control);
                                    break;
                                case 33:
                                    title = context.getString(R.string.device_control_rc_option);
                                    break;
                                case 34:
                                    title = context.getString(R.string.device_control_time_lapse);
                                    break;
                            }
                        }
                        listEntry.setTitle(title);
                    } else {
                        listEntry.setTitle( context.getString(R.string.reserved));
                    }

                    abiNames[i] = listEntry.getTitle();

                    // Bit i follows the position in the reply, not the mode index: with 6 (binary
                    // 110) the second and third modes are enabled. A null or non-numeric value
                    // disables every mode.
                    String version = MspProtocol.getFirmwareVersion();

                    if (StringUtils.isNumeric(version)) {
                        if (BitUtils.isBitSet(Integer.parseInt(version), i)) {
                            listEntry.setEnabled(true);
                        } else {
                            listEntry.setEnabled(false);
                        }
                    } else {
                        listEntry.setEnabled(false);
                    }

                    // A fresh row list per entry, which 34 and 238 then fill.
                    listEntry.setItems(new ArrayList<>());

                    // A repeated index replaces the earlier entry in the map while abiNames keeps
                    // both titles.
                    listEntries.put(indexes.get(i), listEntry);
                }

                if (adapter != null) adapter.setAbiNames(abiNames);
                break;
            case 105:
                if(messageData != null){
                    List<ChannelMapping> data = (List<ChannelMapping>)messageData;
                    // The first reply becomes the baseline without touching any row.
                    if(channelMappings == null){
                        channelMappings = data;
                    }else if(!skipUpdate && channelMappings.size() == data.size()){
                        for (int i = 0; i < channelMappings.size(); i++) {
                            if(i >= 4){
                                ChannelMapping oldMapping = channelMappings.get(i);
                                ChannelMapping newMapping = data.get(i);
                                if(oldMapping.getFunction() != newMapping.getFunction()){
                                    // Example: a function moving from 1000 to 1500 (difference
                                    // 500) counts, one moving to 1100 does not; smaller changes
                                    // also leave the baseline as it was.
                                    int abs = Math.abs(newMapping.getFunction() - oldMapping.getFunction());
                                    // a large jump on this channel assigns it to rows without a channel
                                    if (abs > 200) {
                                        channelMappings = data;
                                        for (int j = 0; j < modeRows.size(); j++) {
                                            if (modeRows.get(j).getAuxChannelIndex() == 0) {
                                                // Rows with aux index 0 take getChannel() - 3, so a
                                                // channel of 5 gives index 2; the break below ends
                                                // the channel loop after the first such jump.
                                                modeRows.get(j).setAuxChannelIndex(newMapping.getChannel() - 3);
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
                break;
        }
    }

    /**
     * Adds one range message (35) per range row and per link row with a non-zero target. It then
     * pads with empty slots up to the board's range count (from the 34 reply), so stale slots on
     * the device get cleared.
     */
    public void buildCommands() {
        // With a count of 0 no range message and no padding is added.
        int maxCommands = MspResponseParser.modeRangeCount;
        for (int i = 0; i < modeRows.size(); i++) {
            ModeEntity modeEntity = modeRows.get(i);
            if (modeEntity.isAddRange()) {
                List<Integer> rangeData = new ArrayList<>();

                // The slot is the current size of commands, so after save's clear slots run 0, 1,
                // 2 in row order, link rows included.
                rangeData.add(MspProtocol.firstByte(commands.size() + ""));
                rangeData.add(MspProtocol.firstByte(modeEntity.getModeId() + ""));
                // Aux index 0 goes out as 255; any other value is lowered by one, undoing the
                // shift made in case 34.
                if(modeEntity.getAuxChannelIndex() == 0){
                    rangeData.add(MspProtocol.firstByte(255+""));
                }else {
                    rangeData.add(MspProtocol.firstByte((modeEntity.getAuxChannelIndex() - 1) + ""));
                }
                rangeData.add(MspProtocol.firstByte(modeEntity.getStart() + ""));
                rangeData.add(MspProtocol.firstByte(modeEntity.getEnd() + ""));
                // On 1.41.0 or newer each message carries seven values instead of five; a range
                // row sends its logic and 0 as link target.
                if(VersionUtils.isVersionAtLeast("API", "1.41.0")){
                    rangeData.add(MspProtocol.firstByte(modeEntity.getModeLogic() + ""));
                    rangeData.add(MspProtocol.firstByte(0 + ""));
                }

                // Rows past the board's count are dropped without notice.
                if (commands.size() < maxCommands)
                    commands.add(MspCommandFactory.create(35, rangeData));
            }else if(modeEntity.isLink()){
                // A link row with target 0 sends nothing and takes no slot.
                if(modeEntity.getLinkedTo() != 0){
                    List<Integer> rangeData = new ArrayList<>();

                    rangeData.add(MspProtocol.firstByte(commands.size() + ""));
                    rangeData.add(MspProtocol.firstByte(modeEntity.getModeId() + ""));
                    rangeData.add(MspProtocol.firstByte(0 + ""));
                    rangeData.add(MspProtocol.firstByte(0 + ""));
                    rangeData.add(MspProtocol.firstByte(0 + ""));
                    if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
                        rangeData.add(MspProtocol.firstByte(modeEntity.getModeLogic() + ""));
                        rangeData.add(MspProtocol.firstByte(modeEntity.getLinkedTo() + ""));
                    }
                    if (commands.size() < maxCommands)
                        commands.add(MspCommandWithDataFactory.create(35, rangeData));
                }

            }
        }

        // Padding uses the same layout with mode and every value 0; with a count of 20 and 3 rows,
        // slots 3 to 19 are filled.
        while (commands.size() < maxCommands) {
            List<Integer> rangeData = new ArrayList<>();
            rangeData.add(MspProtocol.firstByte(commands.size() + ""));
            rangeData.add(MspProtocol.firstByte(0 + ""));
            rangeData.add(MspProtocol.firstByte(0 + ""));
            rangeData.add(MspProtocol.firstByte(0 + ""));
            rangeData.add(MspProtocol.firstByte(0 + ""));
            if(VersionUtils.isVersionAtLeast("API", "1.41.0")){
                rangeData.add(MspProtocol.firstByte(0 + ""));
                rangeData.add(MspProtocol.firstByte(0 + ""));
            }
            commands.add(MspPaddingFactory.create(35, rangeData));

        }
    }
    /**
     * Last value applied by 101 or 150; starts empty so the first non-null value always counts as
     * a change.
     */
    public String lastVersion = "";
    /**
     * True from onResume until the next 238 reply.
     */
    public boolean skipUpdate = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // The click is logged before saving.
                AnalyticsUtil.logFeatureClick("Modes", "Save");
                save();
                break;
        }
    }

    public void save() {
        // Must be cleared first: buildCommands numbers slots by commands.size() and pads up to the
        // count, so leftovers would shift every slot and stop the padding.
        commands.clear();

        buildCommands();

        // The 250 message goes last, after every range message, with an empty payload.
        commands.add(MspSaveMessageFactory.create(250, new ArrayList<>()));
        String encodedString = PayloadEncoder.instance.encode(commands);

        String fn = "saveDataList";
        // The whole batch travels as one encoded string to the method channel under saveDataList.
        MethodChannelManager.instance.getChannel().invokeMethod(fn, encodedString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the quiet period in which 101, 150 and 105 leave rows alone.
        skipUpdate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views; unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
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
