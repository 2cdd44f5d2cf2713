/*
 * Shows the flight controller's serial ports in a list, checks the user's function choices and
 * writes them back. On resume it runs a read chain through MainActivity: command 44 is sent, its
 * reply may set hasSpecialPort, handleStep then sends command 54, and the 54 reply refills ports
 * and closes the loading dialog. Saving goes through validatePorts, which rejects conflicting
 * function mixes, packs each port into portValues and, after an optional board warning, sends
 * command 55 with that list. Every reply passes through handleMessage and then handleStep, and
 * handleStep is what advances the read chain.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;

import adapter.PortsAdapter3;
import analytics.Analytics;
import data.BitUtil;
import data.SettingsStore;
import model.DeviceInfo;
import model.RcInterpolationSettings;
import protocol.MspCodec;
import util.ConnectionManager;
import util.StringUtils;

public class EMUFPortsFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreateView and cast to MainActivity and FragmentActivity throughout, so the
     * fragment works only when hosted by MainActivity.
     */
    Context activity;

    TextView saveBtn;
    ListView sportsLv;
    TextView ports_nodata_info;

    /**
     * Refilled in place from the command 54 reply and handed to the adapter, so clearing, adding
     * and then calling notifyDataSetChanged updates the list without creating a new adapter.
     */
    List<DeviceInfo> ports = new ArrayList<>();

    // 端口适配器
    PortsAdapter3 adapter;

    /**
     * Holds the Butter Knife binding so onDestroy can release the views. It stays null if
     * onCreateView never ran.
     */
    Unbinder unbinder;
    /** 接收机串行协议类型为 7 且对应功能位开启时为 true */
    boolean hasSpecialPort = false;

    /** 一键保存时使用 */
    List<Integer> portValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The layout is inflated with no parent, so the container's layout params are not applied.
        // Binding the root then fills saveBtn, sportsLv and ports_nodata_info before setupViews
        // uses them.
        View ports = LayoutInflater.from(activity).inflate(R.layout.fragment_ematt_ports, null);
        unbinder = ButterKnife.bind(this, ports);
        // 设置界面元素
        setupViews();
        return ports;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)activity).dismissLoadingDialog();
        ((MainActivity)activity).cancelRequestTimeout();
        // The binding is released in onDestroy, and the loading dialog and request timeout are
        // ended first.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    private void setupViews() {
        saveBtn.setOnClickListener(this);

        // 设置ListView
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The header is added before setAdapter, which older ListView versions require. It carries
        // the port notes text, so adapter rows sit one position below their ListView position.
        View header = inflater.inflate(R.layout.port_header, null);
        TextView title = (TextView) header.findViewById(R.id.tv_ports_title);
        title.setText(getString(R.string.cfg_ports_notes));
        sportsLv.addHeaderView(header);

        adapter = new PortsAdapter3(activity, ports);
        sportsLv.setAdapter(adapter);
    }

    /**
     * 读取串口配置数据
     */
    private void requestSerialConfig() {
        ((MainActivity)activity).showLoadingDialog(1);
        // The read starts 300 ms after the loading dialog is shown, posted on a Handler bound to
        // the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishOrDelay(false);
            }
        }, 300);

    }

    /**
     * 保存串口配置数据
     */
    final void requestPortConfig(){
        ((MainActivity)activity).showLoadingDialog(2);
        // Registers command 55 with MainActivity before sending it, using portValues as filled by
        // the last validatePorts call. The reply comes back to handleMessage with what set to 55.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)activity).setPendingCommand(55, portValues);
                ((MainActivity)activity).sendCommand(MspCodec.buildMessage(55, portValues));
            }
        }, 300);
    }

    /**
     * 检查各串口功能是否冲突，并收集要保存的数据
     */
    public void validatePorts() {
        // canSave drops to false for a board warning and hasConflict becomes true for an invalid
        // function mix. A conflict takes precedence over the warning.
        boolean canSave = true;
        boolean hasConflict = false;
        // The list is cleared on each call so a repeated save never appends to old values. If a
        // conflict stops the loop, the list holds only the ports packed so far, but it is then not
        // sent.
        portValues.clear();
        for (DeviceInfo port : ports) {
            // A port conflicts in any of these cases: MSP shares it with RX_SERIAL,
            // TELEMETRY_IBUS, GPS, ESC_SENSOR or any peripheral except BLACKBOX; RX_SERIAL shares
            // it with HoTT or SmartPort telemetry, any sensor or any peripheral (TELEMETRY_IBUS
            // counts only while hasSpecialPort is false); or functions from two of the telemetry,
            // sensor and peripheral groups meet. For example, GPS plus BLACKBOX is sensor plus
            // peripheral.
            List<String> functions = (List<String>) port.getFunctions();
            // 功能冲突时显示错误提示信息
            if(functions.contains("MSP") && (functions.contains("RX_SERIAL")
                    || functions.contains("TELEMETRY_IBUS") || functions.contains("GPS")
                    || functions.contains("ESC_SENSOR") || functions.contains("TBS_SMARTAUDIO")
                    || functions.contains("IRC_TRAMP") || functions.contains("DORRELIA_DEVICE_CONTROL")
                    || functions.contains("LIDAR_TF"))
                    || functions.contains("RX_SERIAL") && (functions.contains("TELEMETRY_HOTT")
                    || functions.contains("TELEMETRY_SMARTPORT") || (!hasSpecialPort && functions.contains("TELEMETRY_IBUS"))
                    || functions.contains("GPS") || functions.contains("ESC_SENSOR")
                    || functions.contains("BLACKBOX") || functions.contains("TBS_SMARTAUDIO")
                    || functions.contains("IRC_TRAMP") || functions.contains("DORRELIA_DEVICE_CONTROL")
                    || functions.contains("LIDAR_TF"))
                    || isInGroup("TELEMETRY", functions) && (isInGroup("SENSOR", functions)
                    || isInGroup("PERIPHERALS", functions))
                    || isInGroup("SENSOR", functions) && isInGroup("PERIPHERALS", functions)){
                // The first conflicting port ends the scan, so later ports are neither checked nor
                // packed.
                hasConflict = true;
                break;
            }

            // Values are turned into strings only so they can be compared with "0" and parsed back
            // by MspCodec.toInt.
            String idValue = ""+port.getIdentifier();
            String baseValue = ""+port.getMspBaudRate();
            String brateValue = ""+port.getGpsBaudRate();
            if(brateValue.equals("0")){
                // 未设置时使用默认值57600
                brateValue = ""+MspCodec.getBaudRateIndex("57600");
            }
            String rateValue = ""+port.getTelemetryBaudRate();
            String rrateValue = ""+port.getBlackboxBaudRate();
            if(rrateValue.equals("0")){
                // 未设置时使用默认值115200
                rrateValue = ""+MspCodec.getBaudRateIndex("115200");
            }
            // Each port adds seven entries in this order: identifier, the function mask split into
            // two values by toTwoBytes, then the MSP, GPS, telemetry and blackbox baud indexes.
            // Three ports give 21 entries.
            portValues.add(MspCodec.toInt(idValue));
            int[] list = MspCodec.toTwoBytes(""+MspCodec.getFunctionMask(functions));
            portValues.add(list[0]);
            portValues.add(list[1]);
            portValues.add(MspCodec.toInt(baseValue));
            portValues.add(MspCodec.toInt(brateValue));
            portValues.add(MspCodec.toInt(rateValue));
            portValues.add(MspCodec.toInt(rrateValue));

            // SBF4 板的 UART5 只有在 MSP 且波特率为 19200 时才不提示
            if((MspCodec.boardName.equals("SBF4") || MspCodec.boardName.equals("SPEEDYBEEF4"))
                    && MspCodec.portNames.get(port.getIdentifier()).equals("UART5")
                    && !(functions.contains("MSP") && MspCodec.baudRates[port.getMspBaudRate()].equals("19200"))){
                // On these two boards, a UART5 port that is not MSP at 19200 only turns the save
                // into a warning. The port is still packed and is sent if the user confirms, and
                // portNames must hold an entry for its identifier.
                canSave = false;
            }
        }

        // A conflict shows an error dialog with no way to save, a board warning asks for
        // confirmation, and otherwise the write starts at once.
        if(hasConflict){
            ConnectionManager.showDialog(activity,
                    getString(R.string.cfg_ports_error_conflict_title),
                    getString(R.string.cfg_ports_error_conflict_content), "", null );
        }else if(!canSave){
            //告诉用户出现了问题
            showWarningDialog();
        }else{
            // 录入数据到飞控中
            requestPortConfig();
        }
    }

    /**
     * 显示等待确认的弹出框
     */
    public void showWarningDialog() {
        // The dialog is shown only while the activity is not finishing, but the content view and
        // listeners are set either way. Confirming dismisses it and calls requestPortConfig with
        // the portValues just packed.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if(!((FragmentActivity)activity).isFinishing()){
            dialog.show();
        }
        View view = ((FragmentActivity)activity).getLayoutInflater().inflate(2131427969, null);
        TextView cancelBtn = (TextView) view.findViewById(2131231305);
        TextView sureBtn = (TextView) view.findViewById(2131234183);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPortConfig();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // The content view is set on the window after show(), replacing the dialog's default
        // content with the inflated view and its two buttons.
        dialog.getWindow().setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The read is skipped when MainActivity's id equals 1; otherwise id is reset to 0 before
        // the read chain starts.
        if(((MainActivity)activity).id != 1){
            ((MainActivity)activity).id = 0;
            requestSerialConfig();
        }
    }

    @Override
    public void onClick(View v) {
        // setupViews registers only the save button with this listener, so any other id falls
        // through to default.
        switch (v.getId()){
            case R.id.save_btn:
                validatePorts();
                break;
            default:
                break;
        }
    }

    public void handleMessage(int what, Object obj) {
        switch (what) {
            // Sets hasSpecialPort only when the reply type is 7 and the SettingsStore feature bit
            // is set in the feature mask. It is never cleared, so once true it stays true for this
            // fragment instance.
            case 44:
                if(obj != null){
                    RcInterpolationSettings s = (RcInterpolationSettings)obj;
                    int rcFlag = s.getType();
                    int inflightAdjustment = SettingsStore.getFeatureMask();
                    if(StringUtils.isNumber(rcFlag + "")&&
                            StringUtils.isNumber(inflightAdjustment + "")&&
                            BitUtil.isBitSet(inflightAdjustment, SettingsStore.getFeatureBit()) &&
                            rcFlag == 7){
                        hasSpecialPort = true;
                    }
                }
                break;
            case 54:
                // Ignored until onCreateView has created the adapter. The reply is copied entry by
                // entry into ports so the list object handed to the adapter stays the same.
                if(obj != null && ports != null && adapter != null){
                    ports.clear();
                    List<DeviceInfo> listContainer = (List<DeviceInfo>)obj;
                    for (DeviceInfo portId : listContainer) {
                        ports.add(portId);
                    }

                    adapter.notifyDataSetChanged();
                    // 记录端口数据
                    Analytics.recordPorts(activity, listContainer);
                    // An empty reply shows the no-data text, and any port hides it again.
                    if(ports.size() == 0){
                        ports_nodata_info.setVisibility(View.VISIBLE);
                    }else{
                        ports_nodata_info.setVisibility(View.GONE);
                    }
                }
                break;
            case 55:
                ((MainActivity)activity).cancelRequestTimeout();
                ((MainActivity)activity).onPortConfigSet();
                break;
            case 250:
                // 关闭等待弹出框
                ((MainActivity)activity).dismissLoadingDialog();
                ((MainActivity)activity).onSettingsSaved();
                break;
            default:
                break;
        }

        // Runs after every reply, including 55, 250 and unknown codes, which handleStep ignores;
        // only 44 and 54 advance the read chain.
        handleStep(what);
    }

    /**
     * 开始读取配置
     * @param next 为 true 时延迟 2 秒后再读取
     */
    public void finishOrDelay(boolean next){
        // With true, it calls itself again with false after 2000 ms, so a delayed call always ends
        // in the same command 44 send.
        if(next){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishOrDelay(false);
                }
            }, 2000);
        }else{
            // Clears ConnectionManager, then registers and sends command 44 with no payload, which
            // starts the chain that handleStep continues.
            ConnectionManager.clear();
            ((MainActivity)activity).setPendingCommand(44, (List) null);
            ((MainActivity)activity).sendCommand(MspCodec.buildMessage(44, (List) null));
            ((MainActivity)activity).id = 0;
        }
    }

    /**
     * 根据当前步骤发送下一条命令
     */
    private void handleStep(int nextMessage) {
        // After reply 44 the port request 54 is sent. After reply 54 the read is finished and the
        // activity is told through onPortConfigRead.
        switch (nextMessage) {
            case 44:
                ((MainActivity)activity).setPendingCommand(54, (List) null);
                ((MainActivity)activity).sendCommand(MspCodec.buildMessage(54, (List) null));
                break;
            case 54:
                ConnectionManager.clear();
                // 关闭等待弹出框
                ((MainActivity)activity).dismissLoadingDialog();
                ((MainActivity)activity).cancelRequestTimeout();
                ((MainActivity)activity).onPortConfigRead();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when any function name occurs inside the group's comma-separated list, tested
     * with String.contains. For example, [GPS] against SENSOR finds GPS in "GPS,ESC_SENSOR". A
     * group name not listed here leaves the list empty.
     */
    private boolean isInGroup(String groupName, List<String> functions) {
        boolean isMatch = false;
        String compareName = "";
        switch (groupName) {
            case "PERIPHERALS":
                compareName = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF";
                break;
            case "SENSOR":
                compareName = "GPS,ESC_SENSOR";
                break;
            case "TELEMETRY":
                compareName = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
        }

        for(String group: functions){
            if(compareName.contains(group)){
                isMatch = true;
                break;
            }
        }
        return isMatch;
    }
}
