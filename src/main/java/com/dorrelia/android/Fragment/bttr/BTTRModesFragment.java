/*
 * Shows the flight modes of a connected board in a list, loads their ranges over MSP and writes
 * edited ranges back. On resume it runs a sync chain driven from onMessage: 54 checks the reported
 * packages for a control device, 119 rebuilds modeItems with names and enabled flags, and 34
 * attaches ranges and rebuilds modeList, which the adapter displays. Saving sends one 35 per range
 * slot, and each reply triggers the next until MspResponseParser.modeRangeCount slots are written.
 * Replies 105 and 101 change aux channels and enabled flags only while no sync is running.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import app.config.BitUtils;

import protocol.MspCodec;
import f.MspResponseParser;
import app.msp.MspProtocol;

import adapters.ModeListAdapter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import q9.ChannelInfo;
import q9.ChannelValue;
import q9.ModeConfig;
import q9.ModeItem;
import q9.PackageInfo;

public class BTTRModesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView to the host activity and cast to MainActivity everywhere. The fragment
     * must therefore be hosted by MainActivity, and no MSP method may run before onCreateView.
     */
    Context context;
    @BindView(2131298465)
    ListView modesLv;
    @BindView(2131299361)
    TextView saveBtn;
    private Unbinder unbinder;
    private ModeListAdapter adapter;//适配器
    /**
     * Flat list the adapter displays, with one ModeConfig per range or one inactive placeholder
     * for a mode with no range. It is rebuilt on each 34 reply and edited in place by the 105 and
     * 101 handlers.
     */
    private List<ModeConfig> modeList;
    /**
     * One entry per mode id from the last 119 reply, in reply order; an entry's position is the
     * bit index used for its enabled flag.
     */
    public List<ModeItem> modeItems;

    /**
     * Baseline channel values from 105 replies. It is replaced only when a channel moves past the
     * threshold below, so smaller drifts are measured against the old baseline.
     */
    List<ChannelValue> remoteModes;
    Timer pollTimer;
    /**
     * Set true when a 54 reply lists the control package; nothing here sets it back to false, so
     * it stays set for later syncs.
     */
    boolean dorreliaDeviceFound = false;
    /**
     * Flags string last applied by a 101 reply; an identical string is skipped without touching
     * modeList.
     */
    String lastPayload = "";
    /**
     * True from startSync until the 34 reply ends the chain. While it is set, onMessage hands
     * every reply to handleCameraButton and skips the 105 and 101 updates.
     */
    boolean syncing = false;

    /**
     * Uses the Looper of the thread that constructs the fragment; the timer posts message 100
     * here, so requestMsp runs on that thread instead of the timer thread.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                ((MainActivity) context).requestMsp(105, 0); //poll channel values
            }
        }
    };

    /**
     * Index of the range slot being saved. Each 35 reply moves it forward by one, and the save
     * ends when it reaches MspResponseParser.modeRangeCount.
     */
    int modeIndex = 0;

    /**
     * Shows loading and raises syncing at once, so any reply arriving during the 300 ms delay
     * already skips the 105 and 101 updates; the 54 request that opens the chain goes out after
     * the delay.
     */
    public void startSync() {
        ((MainActivity) context).showLoading(1);
        syncing = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout starts before the first request of the chain. handleCameraButton
                // stops it on the 34 reply, and onDestroy stops it if the fragment is destroyed
                // first.
                MspSender.startTimeout((MainActivity) context);
                //发送msp包
                MspSender.setPending((MainActivity) context, 54, null);
                ((MainActivity) context).send(MspCodec.buildPacket(54, null));
            }
        }, 300);
    }

    // requests the next step of the sync sequence: 54 -> 119 -> 34
    private void handleCameraButton(int responseType) {
        if (!syncing) return;
        // Only 54, 119 and 34 move the chain; any other reply type, such as a 105 poll, falls
        // through. Each step is sent after onMessage has processed the previous reply, so the
        // device flag is set before 119 names the modes, and modeItems exists before 34 attaches
        // ranges.
        switch (responseType) {
            case 54:
                MspSender.setPending((MainActivity) context, 119, null);
                ((MainActivity) context).send(MspCodec.buildPacket(119, null));
                break;
            case 119:
                MspSender.setPending((MainActivity) context, 34, null);
                ((MainActivity) context).send(MspCodec.buildPacket(34, null));
                break;
            case 34://同步结束，跳出syncing界面
                // Clearing pending, timeout, dialog and loading view, then dropping syncing, lets
                // the 105 and 101 updates resume.
                MspSender.clearPending();
                MspSender.stopTimeout();
                LedColorDialogs.dismiss();
                syncing = false;
                ((MainActivity) context).hideLoading();
                break;
        }
    }

    /**
     * responseType is the MSP command and obj its decoded payload, cast to a list type chosen by
     * the command. The switch updates state before the sync step runs, so each chain step sees the
     * data of the reply that triggered it.
     */
    public void onMessage(int responseType, Object obj) {
        switch (responseType) {
            case 54:
                if (obj != null) {
                    List<PackageInfo> packageInfos = (List<PackageInfo>) obj;
                    for (PackageInfo info : packageInfos) {
                        // One matching package name is enough; the flag only switches on the
                        // renaming of ids 32 to 34 in the next 119 reply.
                        if (info.getName().contains("DORRELIA_DEVICE_CONTROL")) {
                            dorreliaDeviceFound = true;
                        }
                    }
                }
                break;
            case 119:
                if (obj != null) {
                    //所有mode
                    if (modeItems != null) {
                        // The items are rebuilt from scratch on every 119 reply, so ranges
                        // attached by an earlier 34 reply are dropped with the old items.
                        modeItems.clear();
                        List<Integer> ranges = (List<Integer>) obj;
                        for (int i = 0; i < ranges.size(); i++) {
                            int id = ranges.get(i);
                            ModeItem modeItem = new ModeItem();
                            modeItem.setId(id);
                            // Names come from MspProtocol.getPorts by id; an id without a
                            // non-empty name is shown as UNKNOWN.
                            String playName = MspProtocol.getPorts(context).get(id);
                            if (StringUtils.isNotEmpty(playName)) {
                                if (dorreliaDeviceFound) {
                                    switch (id) {
                                        case 32://CAMERA WI-FI BUTTON
                                            playName = "CAMERA WI-FI BUTTON";
                                            break;
                                        case 33://CAMERA POWER BUTTON
                                            playName = "CAMERA POWER BUTTON";
                                            break;
                                        case 34://CAMERA CHANGE MODE
                                            playName = "CAMERA CHANGE MODE";
                                            break;
                                    }
                                }
                                modeItem.setName(playName);
                            } else {
                                modeItem.setName("UNKNOWN");
                            }
                            //已启用模式
                            String aux = MspCodec.getModeFlags();
                            // The flags string is parsed as a decimal BigInteger, and bit i gives
                            // the enabled state of the i-th id. For flags 5 (binary 101),
                            // positions 0 and 2 are enabled and position 1 is not. A non-numeric
                            // string leaves every item disabled.
                            if (StringUtils.isNumeric(aux)) {
                                boolean enabled = new BigInteger(aux).testBit(i);
                                if (enabled) {
                                    modeItem.setEnabled(true);
                                } else {
                                    modeItem.setEnabled(false);
                                }
                            } else {
                                modeItem.setEnabled(false);
                            }
                            modeItems.add(modeItem);
                        }
                    }
                }
                break;
            case 105:
                if (obj != null) {
                    List<ChannelValue> checkRemoteModes = (List<ChannelValue>) obj;
                    // The first 105 reply only sets the baseline; nothing is compared.
                    if (remoteModes == null) {
                        remoteModes = checkRemoteModes;
                    } else {
                        if (!syncing) {
                            if (remoteModes.size() == checkRemoteModes.size()) {
                                for (int i = 0; i < remoteModes.size(); i++) {
                                    // Positions 0 to 3 are never compared, so only channels from
                                    // the fifth on can trigger an assignment.
                                    if (i >= 4 && remoteModes.get(i).getValue() != checkRemoteModes.get(i).getValue()) {
                                        // a channel moved by more than 200: assign it to modes without a channel
                                        if (Math.abs((checkRemoteModes.get(i).getValue() - remoteModes.get(i).getValue())) > 200) {
                                            remoteModes = checkRemoteModes;
                                            // Every config whose aux channel is 0 (none) gets
                                            // getChannel() minus 3, so a channel with getChannel()
                                            // 5 becomes aux 2. Configs that already have a channel
                                            // are untouched, and the break stops at the first
                                            // moved channel.
                                            for (int j = 0; j < modeList.size(); j++) {
                                                if (modeList.get(j).getAuxChannel() == 0) {
                                                    modeList.get(j).setAuxChannel(checkRemoteModes.get(i).getChannel() - 3);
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
            case 35://上一条保存完成，发送下一条
                // Each 35 reply, whatever its content, advances to the next slot.
                modeIndex++;
                sendModeCommand();
                break;
            case 34:
                if (obj != null) {
                    List<ChannelInfo> channelInfos = (List<ChannelInfo>) obj;
                    if (modeItems != null) {
                        for (ModeItem item : modeItems) {
                            for (ChannelInfo channelInfo : channelInfos) {
                                int startAux1 = channelInfo.getRangeStart();
                                int startAux2 = channelInfo.getRangeEnd();
                                int rangeid = channelInfo.getAuxChannel();
                                // A range with both ends zero is treated as unused and creates no
                                // config.
                                if (startAux1 == 0 && startAux2 == 0) {
                                    continue; //如果开关为零，则不使用此模式
                                }
                                if (item.getId() == channelInfo.getModeId()) {
                                    ModeConfig mc = new ModeConfig(context);
                                    mc.setId(item.getId());
                                    mc.setName(item.getName());
                                    mc.setEnabled(item.isEnabled());
                                    mc.setActive(true);
                                    mc.setRangeStart(startAux1);
                                    mc.setRangeEnd(startAux2);
                                    // Wire value 255 means no channel and maps to 0; other
                                    // channels shift up by one, so wire 0 shows as 1.
                                    // buildCommandParams undoes this on save.
                                    if (rangeid == 255) {
                                        rangeid = 0;
                                    } else {
                                        rangeid++;
                                    }
                                    mc.setAuxChannel(rangeid);
                                    // A mode can match several ranges; each one adds another
                                    // config to the same item.
                                    if (item.getModeConfigs() != null) {
                                        item.getModeConfigs().add(mc);
                                    } else {
                                        List<ModeConfig> mcList = new ArrayList<>();
                                        mcList.add(mc);
                                        item.setModeConfigs(mcList);
                                    }
                                }
                            }
                        }
                        if (modeList != null) {
                            modeList.clear();
                            for (ModeItem item : modeItems) {
                                // Modes with no range still get one inactive placeholder filled
                                // with zeros, so every mode from the 119 reply appears in the
                                // list; modes with ranges appear once per range.
                                if (item.getModeConfigs() == null || item.getModeConfigs().size() == 0) {
                                    ModeConfig defaultConfig = new ModeConfig(context);
                                    defaultConfig.setId(item.getId());
                                    defaultConfig.setName(item.getName());
                                    defaultConfig.setAuxChannel(0);
                                    defaultConfig.setRangeStart(0);
                                    defaultConfig.setRangeEnd(0);
                                    defaultConfig.setActive(false);
                                    defaultConfig.setEnabled(false);
                                    modeList.add(defaultConfig);
                                } else {
                                    for(ModeConfig mc : item.getModeConfigs()){
                                        modeList.add(mc);
                                    }
                                }
                            }
                            if (adapter != null) {
                                adapter.loadAuxNames();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 101://统一设置 模式启用状态数据
                if (!syncing) {
                    String aux = MspCodec.getModeFlags();
                    if (aux == null) break;
                    // Unchanged flags skip the whole pass, so identical 101 replies never redraw
                    // the list.
                    if (!aux.equals(lastPayload)) {
                        lastPayload = aux;
                        List<Integer> ids = MspCodec.getModeIds(); //mode id 列表
                        // Only active configs are updated, so placeholders keep enabled false. A
                        // non-numeric flags string leaves the enabled values as they were, yet the
                        // list is still redrawn.
                        if (modeList != null && modeList.size() != 0 && ids != null) {
                            for (ModeConfig config : modeList) {
                                for (int j = 0; j < ids.size(); j++) {
                                    if (config.isActive() && config.getId() == ids.get(j)) {
                                        if (StringUtils.isNumeric(aux)) {
                                            // Here the bit index is the position of the id in
                                            // MspCodec.getModeIds(), not the position in
                                            // modeList.
                                            config.setEnabled(new BigInteger(aux).testBit(j));
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 250:
                // Closes the dialog and loading view and clears the pending request; syncing and
                // the timeout are left as they are.
                LedColorDialogs.dismiss();
                MspSender.clearPending();
                ((MainActivity) context).hideLoading();
                break;
        }
        if (syncing) {
            //传入响应的msp数据
            handleCameraButton(responseType);
        }
    }

    /**
     * Later slots are not sent from here; each one goes out from the 35 reply to the slot before
     * it.
     */
    public void saveModes() {
        ((MainActivity) context).showLoading(2);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //标记所有mode待保存
                for (ModeConfig mc : modeList) {
                    // The pending flags let buildCommandParams hand out each config once per save,
                    // in modeList order.
                    mc.setPendingSave(true);
                }
                modeIndex = 0;
                MspSender.startTimeout((MainActivity) context);
                sendModeCommand();
            }
        }, 300);
    }

    public void sendModeCommand() {
        // Worked case: with modeRangeCount 4 and two configs to send, slots 0 and 1 carry the
        // configs and slots 2 and 3 are sent zero-filled. The reply for slot 3 then raises
        // modeIndex to 4 and ends the save.
        if (modeIndex == MspResponseParser.modeRangeCount) {
            MspSender.stopTimeout();
            ((MainActivity) context).finishSaving();
            return;
        }
        List<Integer> params = buildCommandParams();
        if (params != null) {
            MspSender.setPending((MainActivity) context, 35, params);
            ((MainActivity) context).send(MspCodec.buildPacket(35, params));
        } else {
            //给出默认设置
            List<Integer> pp = new ArrayList<>();
            // When no config is left, the slot is still sent, so every slot up to modeRangeCount
            // gets a 35 command, with mode id, channel and range all 0.
            pp.add(MspCodec.toInt("" + modeIndex));
            pp.add(MspCodec.toInt("0"));
            pp.add(MspCodec.toInt("0"));
            pp.add(MspCodec.toInt("0"));
            pp.add(MspCodec.toInt("0"));
            MspSender.setPending((MainActivity) context, 35, pp);
            ((MainActivity) context).send(MspCodec.buildPacket(35, pp));
        }
    }

    // returns the next pending range as [modeIndex, mode id, aux channel, range start, range end], or null
    public List<Integer> buildCommandParams() {
        // Scans from the start on each call. The first config still pending is taken, and clearing
        // its flag makes the next call move on to the one after it.
        for (ModeConfig modeConfig : modeList) {
            if (modeConfig.isActive()) {
                if (modeConfig.isPendingSave()) {
                    modeConfig.setPendingSave(false);
                    List<Integer> params = new ArrayList<>();
                    //模式索引
                    params.add(MspCodec.toInt("" + modeIndex));
                    //模式id
                    params.add(MspCodec.toInt("" + modeConfig.getId()));
                    //通道，未选择时为255
                    if (modeConfig.getAuxChannel() == 0) {
                        params.add(MspCodec.toInt("255"));
                    } else {
                        params.add(MspCodec.toInt("" + (modeConfig.getAuxChannel() - 1)));
                    }
                    params.add(MspCodec.toInt("" + modeConfig.getRangeStart()));
                    params.add(MspCodec.toInt("" + modeConfig.getRangeEnd()));
                    return params;
                }
            } else {
                // An inactive config is sent only when wasActive() is true and getOldRange() is
                // non-zero; it is then written under its own mode id with channel and range 0.
                // Other inactive configs are skipped and stay pending.
                if (modeConfig.wasActive()) {
                    if (modeConfig.getOldRange() == 0) {
                        continue;
                    }
                    if (modeConfig.isPendingSave()) {
                        modeConfig.setPendingSave(false);
                        List<Integer> params = new ArrayList<>();
                        //模式索引
                        params.add(MspCodec.toInt("" + modeIndex));
                        //模式id
                        params.add(MspCodec.toInt("" + modeConfig.getId()));
                        //清空范围
                        params.add(MspCodec.toInt("0"));
                        params.add(MspCodec.toInt("0"));
                        params.add(MspCodec.toInt("0"));
                        return params;
                    }
                }
            }
        }
        // Null tells sendModeCommand to send a zero-filled slot.
        return null;
    }

    public void startPolling() {
        // Any existing timer is cancelled first so two timers never run together; the first
        // request goes out after 1 s, then every 200 ms.
        if (pollTimer != null) {
            stopPolling();
        }
        pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts message 100; the request itself runs in pollHandler.
                pollHandler.sendEmptyMessage(100);
            }
        };
        pollTimer.schedule(pollTask, 1000, 200);
    }

    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
            // Removing a queued message 100 after the cancel keeps a poll that was already posted
            // from running after the stop.
            pollHandler.removeMessages(100);
        }
    }

    /**
     * The handlers clear and refill modeList rather than assigning a new list, so the object
     * handed to the adapter here is the one they change.
     */
    private void initList() {
        saveBtn.setOnClickListener(this);
        View headerView = LayoutInflater.from(context).inflate(2131493464, null);
        TextView name = (TextView) headerView.findViewById(R.id.modeName);
        name.setText(getString(2131820716));
        // The header is added before setAdapter, the order that older ListView versions require.
        modesLv.addHeaderView(headerView);
        modeItems = new ArrayList<>();
        modeList = new ArrayList<>();
        adapter = new ModeListAdapter(context, modeList);
        modesLv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater is replaced by one from the activity, and context is set here for
        // every other method.
        inflater = LayoutInflater.from(getActivity());
        context = getActivity();
        View view = inflater.inflate(2131493100, null);
        unbinder = ButterKnife.bind(this, view);
        initList();
        ((MainActivity) context).send(MspCodec.buildPacket(105, null));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A sync or save cut short by destruction would leave its pending request and timeout set;
        // both are cleared here.
        MspSender.clearPending();
        MspSender.stopTimeout();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reruns the full sync chain, rebuilding modeItems and modeList.
        startSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    public void onClick(View v) {
        // Only a view with id R.id.saveBtn_2 starts a save.
        switch (v.getId()) {
            case R.id.saveBtn_2:
                saveModes();
                break;
        }
    }
}
