/*
 * Shows and edits the flight controller's mode ranges as rows in a list, and writes them back over
 * MSP. On resume, startSetup raises waiting and sends codes 54, 119 and 34 in turn. Each reply
 * reaches handleMessage, whose afterMessage call sends the next request while waiting is true, and
 * the 34 reply ends setup. The 119 reply fills modeMap and the 34 reply turns its ranges into the
 * modes rows. The save button then writes the rows one slot at a time, with each 35 reply
 * advancing index, and once setup is over live 105, 101 and 150 replies adjust channel and
 * selection on the rows.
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

import app.config.BitUtils;

import protocol.MspCodec;
import app.msp.MspProtocol;

import adapters.ModeListAdapter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import model.ChannelInfo;
import model.ChannelValue;
import model.ModeConfig;
import model.ModeItem;
import model.PackageInfo;

public class EMUFModesFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.modesLv)
    ListView modesLv;
    @BindView(R.id.saveBtn)
    TextView saveBtn;


    private Unbinder unbinder;
    private ModeListAdapter adapter;
    /**
     * Handed to the adapter in initViews, then cleared and refilled in place on every 34 reply,
     * never reassigned.
     */
    private List<ModeConfig> modes;//显示用，以界面显示的一行为单位
    /**
     * Rebuilt from scratch on each 119 reply; its ascending key order sets the order of the rows.
     */
    public Map<Integer, ModeItem> modeMap = null;//以飞控的模式序号为单位

    Context context;
    /**
     * True from startSetup until the 34 reply ends setup; while true, afterMessage chains the
     * setup requests and the live 105, 101 and 150 handling is skipped.
     */
    boolean waiting = false;
    /**
     * Slot number of the next range write. It runs from 0 up to MspCodec.channelCount, and
     * reaching that count ends the save.
     */
    int index = 0;

    /**
     * Last bitmask applied by the 101/150 branch; starting empty lets the first non-null bitmask
     * that differs from it be applied.
     */
    String lastSetting = "";
    /**
     * Repeats the 105 request while polling; null when polling is off.
     */
    Timer timer;
    /**
     * Set in the 54 branch when a package name matches, and read by the 119 branch to rename modes
     * 32 to 34; nothing here sets it back to false.
     */
    boolean hasDeviceControl = false;

    /**
     * Baseline for spotting stick moves in 105 replies; it is replaced only by the first reply and
     * by a reply that shows a jump of more than 200.
     */
    List<ChannelValue> lastData;

    /**
     * Needs the bound views and context, so onCreateView calls it after setting both. The header
     * is added before setAdapter, which ListView requires on older Android versions.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);


        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.mode_header, null);
        TextView tv = mHeaderView.findViewById(R.id.status);
        tv.setText(getString(R.string.cf_us_1000pwm));
        modesLv.addHeaderView(mHeaderView);

        modes = new ArrayList<>();
        adapter = new ModeListAdapter(context, modes);
        modesLv.setAdapter(adapter);
        // Orders keys by ascending mode id, the same as natural Integer order.
        modeMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * 生成写入参数
     * 每次只生成一行数据，多个时要分成多次发送。
     */
    public List<Integer> buildNextParams() {
        // Picks the first row in list order that is dirty and either active or carrying a non-zero
        // secondary id, and clears its dirty flag so the next call moves on. Params are slot
        // index, box id, channel, start, end.
        for (ModeConfig mode : modes) {
            if (mode.isActive() && mode.isDirty()) {
                mode.setDirty(false);
                List<Integer> params = new ArrayList<>();
                params.add(MspCodec.parseValue(index + ""));
                params.add(MspCodec.parseValue(mode.getBoxId() + ""));
                // 通道0写成255，其余减1
                if (mode.getChannel() == 0) {
                    params.add(MspCodec.parseValue("255"));
                } else {
                    // E.g. a row on channel 3 goes out as 2; the 34 branch adds the 1 back on
                    // read.
                    params.add(MspCodec.parseValue((mode.getChannel() - 1) + ""));
                }
                params.add(MspCodec.parseValue(mode.getStart() + ""));
                params.add(MspCodec.parseValue(mode.getEnd() + ""));
                return params;
            } else if (mode.hasSecondary() && mode.getSecondaryId() != 0 && mode.isDirty()) {
                mode.setDirty(false);
                List<Integer> params = new ArrayList<>();
                params.add(MspCodec.parseValue(index + ""));
                params.add(MspCodec.parseValue(mode.getBoxId() + ""));
                // A dirty row that is not active but has a secondary id gets its slot cleared,
                // with channel, start and end all zero.
                params.add(MspCodec.parseValue("0"));
                params.add(MspCodec.parseValue("0"));
                params.add(MspCodec.parseValue("0"));
                return params;
            }
        }
        // Rows that are neither active nor carry a secondary id keep their dirty flag but are
        // never picked.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; context is set before initViews, which reads it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_modes, null);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);// 绑定到Fragment
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sender session is ended here on teardown, as well as after setup and after save.
        MspSender.reset();
        MspSender.release();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-runs the whole setup read.
        startSetup();
    }

    public void startSetup() {
        ((MainActivity) context).setState(1);
        // Raised before the delayed sends so their replies drive the afterMessage chain. The 105
        // request goes out only through sendRequest, before beginSession, and its reply sets the
        // first lastData.
        waiting = true;

        // 使用推迟运行的Handler延迟将下面的Runnable对象添加到消息队列中
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendRequest(MspCodec.buildMessage(105, null));
                // Each request in the chain is passed both to MspSender.send and to sendRequest.
                MspSender.beginSession((MainActivity) context);
                MspSender.send((MainActivity) context, 54, null);
                ((MainActivity) context).sendRequest(MspCodec.buildMessage(54, null));
            }
        }, 300);
    }

    /**
     * 消息回调
     */
    public void handleMessage(int mspCode, Object data) {
        // Every branch ends with afterMessage, but only the 54, 119 and 34 replies advance setup
        // there.
        switch (mspCode) {
            case 54:
                if (data != null) {
                    List<PackageInfo> list = (List<PackageInfo>) data;
                    // Any package name containing the marker sets the flag; a later reply without
                    // it leaves the flag true.
                    for(PackageInfo info:list){
                        if(info.getName().contains("DORRELIA_DEVICE_CONTROL")){
                            hasDeviceControl = true;
                        }
                    }
                }
                afterMessage(mspCode);
                break;
            case 34:
                // 获取到一条mode的配置
                if (data != null && modeMap != null) {
                    List<ChannelInfo> modeConfigs = (List<ChannelInfo>) data;
                    for (int i = 0; i < modeConfigs.size(); i++) {
                        // modeMap comes from the 119 reply, so a range whose id is not in it is
                        // dropped, as is one with start and end both zero.
                        ModeItem modeInfo = modeMap.get(modeConfigs.get(i).getId());
                        int start = modeConfigs.get(i).getStart();
                        int end = modeConfigs.get(i).getEnd();
                        int chan = modeConfigs.get(i).getChannel();

                        // 這個modeInfo.configs的作用是把對應的channel，start，end都存到對應的modeId內部
                        // 對於同一個modeid內部可能有多個不同的channel組合。
                        if ((start != 0 || end != 0) && modeInfo != null) {
                            ModeConfig modeConfig = new ModeConfig(context);
                            modeConfig.setEnabled(true);
                            modeConfig.setModeId(modeInfo.getId());
                            modeConfig.setLabel("" + modeInfo.getName());
                            modeConfig.setSelected(modeInfo.isSelected());
                            modeConfig.setStart(start);
                            modeConfig.setEnd(end);
                            // 通道255转为0，其余加1
                            if (chan == 255) {
                                chan = 0;
                            } else {
                                // E.g. wire channel 0 becomes row channel 1, and 255 becomes 0.
                                chan++;
                            }
                            modeConfig.setChannel(chan);
                            // configs is emptied only when the 119 branch rebuilds modeMap; one
                            // mode can own several rows.
                            modeInfo.getConfigs().add(modeConfig);
                        }
                    }
                    if (modes != null) {
                        // Rows are rebuilt in ascending mode id. Each mode adds one row per stored
                        // range, or one placeholder row with only id and label when it has none.
                        modes.clear();
                        for (Map.Entry<Integer, ModeItem> item : modeMap.entrySet()) {
                            ModeItem modeInfo = item.getValue();
                            if (modeInfo.getConfigs() != null && modeInfo.getConfigs().size() != 0) {
                                for (ModeConfig config : modeInfo.getConfigs()) {
                                    modes.add(config);
                                }
                            } else {
                                ModeConfig modeConfig = new ModeConfig(context);
                                modeConfig.setModeId(modeInfo.getId());
                                modeConfig.setLabel(modeInfo.getName());
                                modes.add(modeConfig);
                            }
                        }
                        if (adapter != null) {
                            adapter.loadAuxNames();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                afterMessage(mspCode);
                break;
            case 119:
                if (data != null && modeMap != null) {
                    // Clearing modeMap also drops every range added by earlier 34 replies, which
                    // is why the chain requests 34 after 119.
                    modeMap.clear();
                    List<Integer> modeIds = (List<Integer>) data;
                    String[] modeNames = new String[modeIds.size()];
                    for (int i = 0; i < modeIds.size(); i++) {
                        ModeItem info = new ModeItem();
                        int modeId = modeIds.get(i);
                        info.setId(modeId);
                        // Names come from the MspProtocol port table by mode id; a name without
                        // text becomes UNKNOWN.
                        String name = MspProtocol.getPorts(context).get(modeId);
                        if (StringUtils.hasText(name)) {

                            // With the device-control package present, ids 32, 33 and 34 get
                            // camera button names in place of the table names.
                            if(hasDeviceControl){
                                switch (modeId){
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

                            info.setName(name);
                        } else {
                            info.setName("UNKNOWN");
                        }
                        modeNames[i] = info.getName();
                        // Bit i of the decimal bitmask marks the i-th id of this reply as
                        // selected, so bit order follows the reply's id order. E.g. bitmask 5
                        // selects positions 0 and 2; a non-numeric bitmask leaves the mode
                        // unselected.
                        String bitmask = MspCodec.getBitmask();
                        if (StringUtils.isNumeric(bitmask)) {
                            if (new BigInteger(bitmask).testBit(i)) {
                                info.setSelected(true);
                            } else {
                                info.setSelected(false);
                            }
                        } else {
                            info.setSelected(false);
                        }
                        info.setConfigs(new ArrayList<ModeConfig>());
                        modeMap.put(modeId, info);
                    }
                    if (adapter != null) {
                        // Names are passed in reply order, matching the bit positions above.
                        adapter.setAbiNames(modeNames);
                    }
                }
                afterMessage(mspCode);
                break;
            case 35:
                // Each 35 reply confirms one slot. Advancing index and sending again walks slots 0
                // to channelCount - 1, and then sendNextParams ends the save.
                index++;
                sendNextParams();
                afterMessage(mspCode);
                break;
            case 105:
                if(data!=null){
                    List<ChannelValue> channels = (List) data;
                    if (lastData == null) {
                        lastData = channels;
                    }else if(!waiting && lastData.size()==channels.size()){
                        // 通道值变化超过200时，把未分配通道的行设为该通道
                        for(int i=0;i<lastData.size();i++){

                                // Only channels from index 4 up are compared. E.g. baseline 1000
                                // and new value 1500 on index 5 is a jump of 500, over 200, so the
                                // baseline moves to this reply and every row still on channel 0
                                // takes that channel's getPulse() minus 3.
                                if((i>=4 ) && (lastData.get(i).getValue() != channels.get(i).getValue())){
                                    if(Math.abs(channels.get(i).getValue() - lastData.get(i).getValue())>200){
                                        lastData = channels;
                                        for(int m=0;m<modes.size();m++){
                                            if(modes.get(m).getChannel()==0){
                                                modes.get(m).setChannel(channels.get(i).getPulse()-3);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Only the first jumping channel in a reply is applied.
                                        break;
                                    }
                                }

                        }
                    }
                }
                afterMessage(mspCode);
                break;
            case 101:
            case 150:
                // Skipped during setup. The bitmask is applied only when it differs from
                // lastSetting, so repeated replies with the same mask do no work.
                if (!waiting) {
                        String currentSetting = MspCodec.getBitmask();
                        if (currentSetting != null) {
                            if (!currentSetting.equals(lastSetting)) {
                                lastSetting = currentSetting;
                                List<Integer> channels = MspCodec.getChannelIds();
                                if (modes != null && modes.size() != 0 && channels != null) {
                                    for (ModeConfig modeConfig : modes) {
                                        for (int i = 0; i < channels.size(); i++) {
                                            // For each active row, the bit at the position of its
                                            // box id in MspCodec's channel id list sets its
                                            // selection; a non-numeric mask changes nothing.
                                            if (modeConfig.isActive() && modeConfig.getBoxId() == channels.get(i)) {
                                                if (StringUtils.isNumeric(currentSetting)) {
                                                    modeConfig.setSelected(new BigInteger(currentSetting).testBit(i));
                                                }
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                }
                afterMessage(mspCode);
                break;
            case 250:
                // Closes the session and reports the modes as stopped, outside the setup chain.
                LedColorDialogs.dismiss();
                MspSender.reset();
                ((MainActivity) context).onModesStopped();
                afterMessage(mspCode);
                break;
            default:
                afterMessage(mspCode);
                break;
        }
    }

    /**
     * 下一条通信命令流程控制
     */
    private void afterMessage(int mspCode) {
        // Outside setup nothing is chained, so save replies (35) and live replies send no further
        // requests from here.
        if (waiting) {
            switch (mspCode) {
                case 54:
                    MspSender.send((MainActivity) context, 119, null);
                    ((MainActivity) context).sendRequest(MspCodec.buildMessage(119, null));
                    break;
                case 119:
                    MspSender.send((MainActivity) context, 34, null);
                    ((MainActivity) context).sendRequest(MspCodec.buildMessage(34, null));
                    break;
                case 34://setup command done
                    // The 34 reply closes setup: the sender session ends, waiting drops, and later
                    // 105, 101 and 150 replies start updating rows.
                    MspSender.reset();
                    MspSender.release();
                    LedColorDialogs.dismiss();
                    waiting = false;
                    ((MainActivity) context).onModesStopped();
                    break;
            }
        }
    }

    public void startSave() {
        ((MainActivity) context).setState(2);
        // After 300 ms, marks every row dirty, restarts at slot 0 and sends the first write; each
        // 35 reply in handleMessage then sends the next.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ModeConfig mode : modes) {
                    mode.setDirty(true);
                }
                index = 0;
                MspSender.beginSession((MainActivity) context);
                sendNextParams();
            }
        }, 300);
    }

    public void sendNextParams() {
        // E.g. with 3 writable rows and a count of 8, slots 0 to 2 get the rows and slots 3 to 7
        // are sent as all zeros; rows beyond the count are not written.
        if (index == MspCodec.channelCount) {
            MspSender.release();
            ((MainActivity) context).onSaveComplete();
        } else {
            List<Integer> params = buildNextParams();
            if (params != null) {
                MspSender.send((MainActivity) context, 35, params);
                ((MainActivity) context).sendRequest(MspCodec.buildMessage(35, params));
            } else {
                // No row left, but the slot is still written, as all zeros, so every slot up to
                // channelCount receives a write.
                params = new ArrayList<>();
                params.add(MspCodec.parseValue(index + ""));
                params.add(MspCodec.parseValue("0"));
                params.add(MspCodec.parseValue("0"));
                params.add(MspCodec.parseValue("0"));
                params.add(MspCodec.parseValue("0"));
                MspSender.send((MainActivity) context, 35, params);
                ((MainActivity) context).sendRequest(MspCodec.buildMessage(35, params));
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume re-runs setup but does not restart polling.
        stopPolling();
    }

    public void startPolling() {
        // Any running timer is cancelled first, so only one timer polls at a time.
        if(timer!=null){
            stopPolling();
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) context).sendCommand(105, 0);
            }
        };
        // After a 1 s delay the task requests code 105 every 200 ms on the Timer's own thread, and
        // each reply lands in the 105 branch.
        timer.schedule(task,1000,200);
    }

    public void stopPolling() {
        if(timer!=null){
            // A cancelled Timer cannot be rescheduled, so the field is nulled and startPolling
            // makes a new one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save button is the only view given this listener.
            case R.id.saveBtn:
                startSave();
                break;
        }
    }
}
