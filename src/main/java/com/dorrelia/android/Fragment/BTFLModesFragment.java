/*
 * Shows the device's modes and their aux-channel ranges in a list, loads them through a chain of
 * requests and writes them back one slot at a time. onResume starts loading. While busy is set,
 * each reply to handleMessage sends the next request: 54/4105, then 119, 34 and, from API 1.41.0,
 * 238. The replies fill modeGroups, a map of box id to a group of entries, which is then flattened
 * into modeItems, the list the adapter shows. Saving sends one 35 write per slot, and each 35
 * reply advances modeIndex. Outside loading, channel and status replies update the list and a
 * timer runs PollTask.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import java.util.TimerTask;
import java.util.TreeMap;

import net.cachapa.expandablelayout.ExpandableLayout;

import adapter.ModeAdapter2;
import analytics.Analytics;
import model.ChannelInfo;
import model.DeviceInfo;
import model.ModeEntry;
import model.ModeItem;
import model.ModeRecord;
import model.ModeSlot;
import msp.MspCodec;
import tools.ConnectionManager;
import tools.StringUtils;
import util.ApiVersion;
import util.BitUtil;
import view.ColoredTextBuilder;

public class BTFLModesFragment extends Fragment implements View.OnClickListener{

    /**
     * The hosting activity, set in onCreateView; every call into the activity casts it to
     * MainActivity.
     */
    Context context;
    ListView modesLv;
    TextView saveBtn;
    /**
     * Flat list the adapter shows, rebuilt from modeGroups after the 34 or 238 reply;
     * buildModePayload also reads it when saving.
     */
    List<ModeEntry> modeItems;
    private ModeAdapter2 adapter;
    /**
     * Baseline for the auto-assign check in the 105 case. It is replaced only on the first reply
     * and when a channel jumps by more than 200, so small drifts keep being compared with the same
     * snapshot.
     */
    List<ChannelInfo> lastValues;
    /**
     * Set once any 54 or 4105 reply holds the device-control name; nothing shown resets it. The
     * 119 case reads it to rename boxes 32 to 34.
     */
    boolean deviceControlFound = false;
    /**
     * Box id to group of entries, ordered by ModeKeyComparator. It stays null until setupList, so
     * 119 and 34 replies that arrive earlier are ignored.
     */
    public Map<Integer, ModeItem> modeGroups = null;
    /**
     * Last box-status string applied in the 101/150 case, so a repeated identical status skips the
     * refresh.
     */
    String lastStatus = "";
    /**
     * True from startLoading until the load chain finishes. While set, replies trigger the next
     * request, and live channel and status updates are ignored.
     */
    boolean busy = false;
    /**
     * Slot being written during save; sendNextMode stops once it reaches MspCodec.modeRangeCount.
     */
    int modeIndex = 0;

    private Unbinder unbinder;

    /**
     * A java.util.Timer cannot be scheduled again after cancel, so startTimer always creates a new
     * one.
     */
    Timer timer;

    @Override
    public void onClick(View v) {

        // Only the save button is routed here; clicks on other ids do nothing.
        if(v.getId() == R.id.btfl_mode_tv_save){
            saveModes();
        }

    }

    /**
     * Must run after the ButterKnife binding, because it uses saveBtn and modesLv. It creates
     * modeItems, the adapter and modeGroups, which the reply handlers depend on.
     */
    private void setupList(){

        saveBtn.setOnClickListener(this);

        // Inflated without a parent because the ListView attaches it as a header itself.
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_vtx_item, null);


        TextView vtxItem = headerView.findViewById(R.id.item_vtx2);
        vtxItem.setText(getString(R.string.btfl_modes_aux));

        ImageView displayButton = headerView.findViewById(R.id.action_button);
        TextView textDisplayButton = headerView.findViewById(R.id.action_text);
        ExpandableLayout expandableLayout = headerView.findViewById(R.id.expandable_layout);


        // Below API 1.41.0 the header keeps its text and button as the layout defines them; from
        // 1.41.0 it gets styled text and a button wired to the expandable layout.
        if(ApiVersion.isAtLeast("API","1.41.0")){

            ColoredTextBuilder coloredTextBuilder = ColoredTextBuilder.from(getString(R.string.aux_3));
            coloredTextBuilder.setMarker("{}");
            coloredTextBuilder.setHighlightColor(Color.parseColor("#C75450"));
            coloredTextBuilder.setTextColor(Color.parseColor("#000000"));
            CharSequence displayedText = coloredTextBuilder.build();

            textDisplayButton.setText(displayedText);

            displayButton.setVisibility(View.VISIBLE);

            displayButton.setOnClickListener(new HeaderToggleListener(this,expandableLayout));
        }

        // The header is added before setAdapter; older Android versions only accept headers added
        // before the adapter is set.
        modesLv.addHeaderView(headerView);
        modeItems = new ArrayList<>();
        adapter = new ModeAdapter2(context,modeItems);
        modesLv.setAdapter(adapter);

        // The comparator decides the order in which groups appear when modeItems is rebuilt.
        modeGroups = new TreeMap<>(new ModeKeyComparator(this));

    }

    /**
     * Finds the first entry in modeItems that still needs writing, clears its changed flag and
     * returns its payload for slot modeIndex, or null when none is left. Because the flag is
     * cleared, successive calls walk the changed entries in list order and pack them into
     * consecutive slots. A range entry needs only the changed flag; a link entry also needs a
     * nonzero linkedTo. The payload holds slot, box id, channel, start step and end step, then
     * logic and a last value from API 1.41.0.
     */
    public List<Integer> buildModePayload(){

        List<Integer> result = null;

        for(ModeEntry m : modeItems){
            if(m.isRange()){
                if(m.isChanged()){
                    m.setChanged(false);
                    result = new ArrayList<>();
                    result.add(MspCodec.parseValue("" + modeIndex));
                    result.add(MspCodec.parseValue("" + m.getBoxId()));
                    // The list counts aux channels from 1, with 0 meaning none. The payload uses
                    // 0-based channels and 255 for none, so aux 0 becomes 255 and aux 3 becomes 2.
                    if(m.getAuxChannel() == 0){
                        result.add(MspCodec.parseValue("255"));
                    } else {
                        result.add(MspCodec.parseValue("" + (m.getAuxChannel()-1)));
                    }
                    result.add(MspCodec.parseValue("" + m.getStartStep()));
                    result.add(MspCodec.parseValue("" + m.getEndStep()));

                    if(ApiVersion.isAtLeast("API","1.41.0")){
                        result.add(MspCodec.parseValue("" + m.getModeLogic()));
                        // A range entry has no link target, so the last value is 0.
                        result.add(MspCodec.parseValue("0"));
                    }

                    return result;
                }
            } else {
                if(m.isLink()){
                    if(m.getLinkedTo() != 0){
                        if(m.isChanged()){
                            m.setChanged(false);
                            result = new ArrayList<>();
                            result.add(MspCodec.parseValue("" + modeIndex));
                            result.add(MspCodec.parseValue("" + m.getBoxId()));
                            // A link entry carries no channel range: channel 255 and steps 0, 0.
                            result.add(MspCodec.parseValue("255"));
                            result.add(MspCodec.parseValue("0"));
                            result.add(MspCodec.parseValue("0"));

                            if(ApiVersion.isAtLeast("API","1.41.0")){
                                result.add(MspCodec.parseValue("" + m.getModeLogic()));
                                result.add(MspCodec.parseValue("" + m.getLinkedTo()));
                            }

                            return result;
                        }
                    }
                }
            }
        }

        return result;

    }

    /**
     * Starts the load chain. Polling stops and busy is set before any reply can arrive, so
     * handleMessage sends the follow-up requests. A 105 request goes out and DelayedTask1 runs 300
     * ms later. The no-argument Handler uses the calling thread's looper.
     */
    public void startLoading(){
        stopTimer();

        ((MainActivity)context).showLoading(1);
        busy = true;
        ((MainActivity)context).send(MspCodec.encode(105,null));

        new Handler().postDelayed(new DelayedTask1(this), 300);

    }

    /**
     * Stops polling, shows the save progress and leaves the writing to DelayedTask2 after 300 ms.
     * The analytics call runs at once with the current modeItems, before the delayed task.
     */
    public void saveModes(){
        stopTimer();

        ((MainActivity)context).showLoading(2);


        new Handler().postDelayed(new DelayedTask2(this), 300);
        Analytics.trackModes(context,modeItems);

    }

    /**
     * Writes one slot per call with command 35. The 35 reply increments modeIndex and calls back
     * here, so slots are written strictly one after another, each registered with addRequest
     * before it is sent. When modeIndex reaches modeRangeCount, the loading view closes and
     * writeSettings is called.
     */
    public void sendNextMode(){

        List<Integer> result = null;

        if(modeIndex < MspCodec.modeRangeCount){

            result = buildModePayload();

            if(result != null){
                ((MainActivity)context).addRequest(35,result);
                ((MainActivity)context).send(MspCodec.encode(35,result));
            } else {
                // No changed entry is left, so this slot is written empty: box 0, channel 255,
                // steps 0, 0. Example: with 3 changed entries and writing from slot 0, slots 0 to
                // 2 get the entries and every later slot up to the count is cleared.
                result = new ArrayList<>();
                result.add(MspCodec.parseValue("" + modeIndex));
                result.add(MspCodec.parseValue("0"));
                result.add(MspCodec.parseValue("255"));
                result.add(MspCodec.parseValue("0"));
                result.add(MspCodec.parseValue("0"));

                if(ApiVersion.isAtLeast("API","1.41.0")){
                    result.add(MspCodec.parseValue("0"));
                    result.add(MspCodec.parseValue("0"));
                }

                ((MainActivity)context).addRequest(35,result);
                ((MainActivity)context).send(MspCodec.encode(35,result));
            }

        } else {

            ((MainActivity)context).dismissLoading();
            ((MainActivity)context).writeSettings();

        }

    }


    /**
     * Replaces any running timer and runs PollTask on the timer's own background thread, first
     * after 1000 ms and then every 200 ms (4 × 50).
     */
    public void startTimer(){

        if(timer != null){
            stopTimer();
        }

        timer = new Timer();
        TimerTask tt = new PollTask(this);
        timer.schedule(tt,1000,4*50);

    }

    public void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The MainActivity casts throughout the fragment rely on this host activity.
        context = getActivity();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragment_btfl_modes,null);
        // Assigns saveBtn and modesLv through BTFLModesFragment_ViewBinding; setupList below uses
        // both, so this must come first.
        unbinder = ButterKnife.bind(this,view);

        setupList();

        return view;
    }



    /**
     * Stops the timer, the loading view and activity monitoring, then releases the view bindings.
     * The null check only covers a destroy before onCreateView; unbind itself throws if it is
     * called twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopTimer();

        ((MainActivity)context).dismissLoading();
        ((MainActivity) context).stopMonitoring();

        if(unbinder != null){
            unbinder.unbind();
        }

    }



    @Override
    public void onPause() {
        super.onPause();

        // Only polling stops here; onResume runs the whole load again, and the timer restarts when
        // that load finishes.
        stopTimer();

    }

    @Override
    public void onResume() {
        super.onResume();

        startLoading();

    }

    /**
     * Handles one reply, identified by its request code, with obj holding the parsed data. The
     * first switch applies the data, and codes it does not list return at once. The second switch
     * runs only while busy and sends the next load request: 54/4105 leads to 119, 119 to 34, and
     * 34 to 238 from API 1.41.0. Loading finishes after 238 or, below 1.41.0, after 34.
     */
    public void handleMessage(int code, Object obj) {

        switch (code) {
            case 105: {

                List<ChannelInfo> result = null;

                if(obj != null){
                    result = (List<ChannelInfo>)obj;
                }

                if(result != null){
                    // The first channel reply only becomes the baseline.
                    if(lastValues == null){
                        lastValues = result;
                    } else {

                        if(!busy){
                            if(lastValues.size() == result.size()){

                                for(int i = 0; i < lastValues.size(); i++){
                                    // The first four channels are never checked.
                                    if(i >= 4){
                                        if(lastValues.get(i).getValue() != result.get(i).getValue()){
                                            // Outside loading, and only when the channel count is
                                            // unchanged, the first channel from index 4 on that
                                            // moved more than 200 from the baseline is applied.
                                            // The baseline then moves to this reply.
                                            if((Math.abs(result.get(i).getValue() - lastValues.get(i).getValue())) > 200){

                                                lastValues = result;

                                                for(int j = 0; j < modeItems.size(); j++){
                                                    if(modeItems.get(j).getAuxChannel() == 0){
                                                        // Only entries with no aux channel (0) are filled
                                                        // in. The channel's index minus 3 gives the 1-based
                                                        // aux number, so a channel reporting index 5 sets
                                                        // aux 2.
                                                        modeItems.get(j).setAuxChannel(result.get(i).getIndex() - 3);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // Leaves the channel loop, so at most one channel is
                                                // applied per reply.
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }
                }

            } break;

            case 119:{

                if(obj != null && modeGroups != null){
                    // A new box list replaces every group, dropping entries from any earlier load.
                    modeGroups.clear();

                    List<Integer> result = (List<Integer>)obj;

                    String[] channelNames;

                    channelNames = new String[result.size()];

                    for(int i = 0; i < result.size(); i++){

                        ModeItem modeGroup = new ModeItem();

                        int key = result.get(i);

                        modeGroup.setId(key);

                        String bitName = MspCodec.boxNames.get(key);

                        if(StringUtils.isNotEmpty(bitName)){
                            // Boxes 32 to 34 get fixed names only if an earlier 54/4105 reply in
                            // the chain showed the device-control name.
                            if(deviceControlFound){
                                switch (key){
                                    case 32:{
                                        bitName = "CAMERA WI-FI BUTTON";
                                    } break;
                                    case 33:{
                                        bitName = "CAMERA POWER BUTTON";
                                    } break;
                                    case 34:{
                                        bitName = "CAMERA CHANGE MODE";
                                    } break;
                                }
                            }
                            modeGroup.setName(bitName);
                        } else {
                            modeGroup.setName("UNKNOWN");
                        }

                        // channelNames follows the reply's order, so position i in the adapter's
                        // names matches position i in the box list.
                        channelNames[i] = modeGroup.getName();

                        String statusString = MspCodec.getBoxStatus();

                        // The status string is parsed as a decimal number whose bit i marks the
                        // box at list position i as active. For example, status 5 (binary 101)
                        // marks positions 0 and 2. A non-numeric status leaves the group inactive.
                        if(StringUtils.isNumeric(statusString)){
                            if(new BigInteger(statusString).testBit(i)){
                                modeGroup.setActive(true);
                            } else {
                                modeGroup.setActive(false);
                            }
                        } else {
                            modeGroup.setActive(false);
                        }

                        // Entries start empty; the 34 and 238 replies fill them.
                        modeGroup.setEntries(new ArrayList<ModeEntry>());

                        modeGroups.put(key,modeGroup);
                    }

                    if(adapter != null){
                        adapter.setBoxNames(channelNames);
                    }

                }

            } break;

            case 101:
            case 150:{

                // Ignored while loading. A new status string is applied to range entries only:
                // each one takes the bit at the position of its box id in getBoxIds, so a box at
                // position 3 reads bit 3. A non-numeric status leaves active unchanged.
                if(!busy){
                    String bxs = MspCodec.getBoxStatus();
                    if(bxs != null){
                        if(!bxs.equals(lastStatus)){
                            // lastStatus changes even when there are no entries yet, so that
                            // status is not applied again until it changes.
                            lastStatus = bxs;
                            List<Integer> bitSet = MspCodec.getBoxIds();
                            if(modeItems != null && modeItems.size() != 0){
                                if(bitSet != null){

                                    for(ModeEntry m : modeItems){
                                        for(int i = 0; i < bitSet.size(); i++){

                                            if(m.isRange()){
                                                if(m.getBoxId() == bitSet.get(i)){

                                                    if(StringUtils.isNumeric(bxs)){
                                                        m.setActive(new BigInteger(bxs).testBit(i));
                                                    }

                                                }
                                            }

                                        }

                                    }

                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                }
            } break;

            case 34:{

                // Each record with a known box id whose steps are not both 0 becomes a range entry
                // appended to its group, so one box can hold several entries in reply order.
                if(obj != null && modeGroups != null){
                    List<ModeRecord> result = (List<ModeRecord>)obj;

                    for(int i = 0; i < result.size(); i++){

                        int key = result.get(i).getBoxId();
                        ModeItem modeGroup = modeGroups.get(key);

                        if(modeGroup != null){

                            int startStep = result.get(i).getStartStep();
                            int endStep = result.get(i).getEndStep();
                            int auxChannel = result.get(i).getAuxChannel();

                            // both steps 0 means this mode slot is not in use
                            if(!(startStep == 0 && endStep == 0)){
                                ModeEntry newSlot = new ModeEntry();
                                newSlot.setRange(true);
                                newSlot.setBoxId(modeGroup.getId());
                                newSlot.setName(""+modeGroup.getName());
                                newSlot.setActive(modeGroup.isActive());

                                newSlot.setStartStep(startStep);
                                newSlot.setEndStep(endStep);
                                // A channel of 255 becomes 0 (none); other channels shift to
                                // 1-based, so channel 0 becomes aux 1.
                                newSlot.setAuxChannel(auxChannel == 255 ? 0 : auxChannel + 1);

                                modeGroup.getEntries().add(newSlot);
                            }

                        }

                    }

                    // No 238 reply follows below API 1.41.0, so the flat list is built here. From
                    // 1.41.0 the 238 case builds it after adding the link data.
                    if(ApiVersion.isBelow("API","1.41.0")){

                        if(modeItems != null){
                            modeItems.clear();
                            for (Map.Entry<Integer, ModeItem> entry : modeGroups.entrySet()){

                                ModeItem modeGroup = entry.getValue();

                                if(modeGroup.getEntries() != null && modeGroup.getEntries().size() != 0){

                                    List<ModeEntry> groupList = modeGroup.getEntries();

                                    Iterator<ModeEntry> iter = groupList.iterator();

                                    while(iter.hasNext()){
                                        ModeEntry newSlot = iter.next();
                                        modeItems.add(newSlot);
                                    }

                                } else {

                                    // A box without ranges still gets one row with only its box id
                                    // and name set.
                                    ModeEntry newSlot = new ModeEntry();
                                    newSlot.setBoxId(modeGroup.getId());
                                    newSlot.setName(modeGroup.getName());
                                    modeItems.add(newSlot);
                                }

                            }

                            if(adapter != null){
                                adapter.refresh();
                                adapter.notifyDataSetChanged();
                            }
                        }


                    }

                }


            } break;

            case 238:{

                if(obj != null){

                    List<ModeSlot> result = (List<ModeSlot>)obj;

                    // Groups the slots by box id in ascending id order and keeps each box's reply
                    // order.
                    Map<Integer, List<ModeSlot>> slotsMap = new TreeMap<>();

                    for(int x = 0; x < result.size(); x++){

                        int mKey = result.get(x).getBoxId();
                        ModeSlot slotData = result.get(x);

                        if(slotsMap.containsKey(mKey)){
                            slotsMap.get(mKey).add(slotData);
                        } else {
                            List<ModeSlot> listSlots = new ArrayList<>();
                            listSlots.add(slotData);
                            slotsMap.put(mKey,listSlots);
                        }

                    }

                    for (Map.Entry<Integer, List<ModeSlot>> slotEntry : slotsMap.entrySet()){

                        int k = slotEntry.getKey();
                        List<ModeSlot> slots = slotEntry.getValue();

                        if(modeGroups.containsKey(k)){

                            ModeItem mItem = modeGroups.get(k);

                            if(mItem != null){
                                // A slot with a nonzero linkedTo becomes a new link entry on the
                                // group. Any other slot is matched by position: the n-th non-link
                                // slot of a box sets the logic of the group entry at position n,
                                // where the 34 case put that box's ranges in reply order. Slots
                                // past the end of the list are skipped.
                                int rangePos = 0;
                                for(int m = 0; m < slots.size(); m++){

                                    ModeSlot slot = slots.get(m);

                                    if(slot.getLinkedTo() != 0){

                                        ModeEntry newSlot = new ModeEntry();
                                        newSlot.setLink(true);
                                        newSlot.setBoxId(mItem.getId());
                                        newSlot.setName(""+mItem.getName());
                                        newSlot.setLinkedTo(slot.getLinkedTo());
                                        newSlot.setModeLogic(slot.getModeLogic());
                                        mItem.getEntries().add(newSlot);

                                    } else {
                                        if(rangePos < mItem.getEntries().size()){
                                            ModeEntry mode = mItem.getEntries().get(rangePos);
                                            mode.setModeLogic(slot.getModeLogic());
                                        }
                                        rangePos++;
                                    }
                                }
                            }

                        }

                    }

                    if(modeItems != null){
                        // Rebuilds the flat list from every group, in comparator order.
                        modeItems.clear();

                        for (Map.Entry<Integer, ModeItem> entry : modeGroups.entrySet()){

                            ModeItem modeGroup = entry.getValue();

                            if(modeGroup != null){
                                if(modeGroup.getEntries() == null || modeGroup.getEntries().size() == 0){

                                    ModeEntry newSlot = new ModeEntry();
                                    newSlot.setBoxId(modeGroup.getId());
                                    newSlot.setName(""+modeGroup.getName());
                                    modeItems.add(newSlot);
                                } else {
                                    // if there are real mode entries then remove the general header
                                    List<ModeEntry> groupList = modeGroup.getEntries();

                                    Iterator<ModeEntry> iter = groupList.iterator();


                                    while(iter.hasNext()){
                                        ModeEntry newSlot = iter.next();

                                        // Each entry of a box with more than one entry is marked
                                        // grouped. For example, one range plus one link marks
                                        // both, while a lone range is not marked.
                                        if(groupList.size() > 1){
                                            newSlot.setGrouped(true);
                                        } else {
                                            newSlot.setGrouped(false);
                                        }

                                        modeItems.add(newSlot);
                                    }
                                }
                            }

                        }

                        if(adapter != null){
                            adapter.refresh();
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

            } break;

            case 35:{

                // Each write reply moves on to the next slot; the chain ends inside sendNextMode.
                modeIndex++;
                sendNextMode();

            } break;

            case 250:{

                ConnectionManager.reset();
                ((MainActivity)context).stopMonitoring();
                ((MainActivity)context).startMonitoring();
                // Polling resumes here without touching busy.
                startTimer();

            } break;

            case 54:
            case 4105:{

                if(obj != null){

                    List<DeviceInfo> result = (List<DeviceInfo>) obj;

                    if(result != null){
                        for(DeviceInfo info : result){

                            // Any single matching name is enough to set the flag.
                            if(info.getName().contains("DORRELIA_DEVICE_CONTROL")){
                                deviceControlFound = true;
                            }

                        }
                    }
                }

            } break;


            default:{

                // Unlisted codes stop here, so they never advance the load chain.
                return;
            }

        }

        // The next request is chained only during loading.
        if(busy){
            switch (code) {
                case 54:
                case 4105: {
                    ((MainActivity)context).addRequest(119,null);
                    ((MainActivity)context).send(MspCodec.encode(119,null));
                } break;

                case 119:{
                    ((MainActivity)context).addRequest(34,null);
                    ((MainActivity)context).send(MspCodec.encode(34,null));
                } break;

                case 34:{
                    if(ApiVersion.isAtLeast("API","1.41.0")){
                        ((MainActivity)context).addRequest(238,null);
                        ((MainActivity) context).send(MspCodec.encode(238, null));
                    } else {
                        // older firmware has no extra mode data, so loading ends here
                        ((MainActivity)context).dismissLoading();
                        ((MainActivity) context).stopMonitoring();
                        ConnectionManager.reset();
                        // busy is cleared before monitoring and polling resume, so the channel and
                        // status replies they bring are applied instead of ignored.
                        busy = false;
                        ((MainActivity)context).startMonitoring();
                        startTimer();
                    }
                } break;

                case 238:{
                    ((MainActivity)context).dismissLoading();
                    ((MainActivity) context).stopMonitoring();
                    ConnectionManager.reset();
                    // Same reason as in the 34 case: busy must be false before monitoring and
                    // polling restart.
                    busy = false;
                    ((MainActivity)context).startMonitoring();
                    startTimer();
                }
            }
        }


    }

}
