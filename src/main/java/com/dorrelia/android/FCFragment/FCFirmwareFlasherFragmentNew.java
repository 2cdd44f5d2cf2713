/*
 * Runs a step-by-step wizard that picks a flight-controller firmware, obtains it and writes it to
 * the board. The user chooses a firmware family (firmwareType 1–4) and a source (downloadMode
 * 1–3). Board and version lists arrive from ReleaseRepository callbacks, and handler message 99
 * turns them into spinners; family 1 can also request a cloud build and poll its status. A
 * downloaded Intel HEX file is parsed on the single-thread executor into address blocks plus a
 * .bin copy, while setCurrentStep moves the expandable panels forward. Flashing then goes through
 * OtaFlasher or through numbered commands whose replies return via propertyChange into
 * handleResponse, which drives erase, packet headers and raw byte flushing, all sharing the public
 * fields below.
 */
package com.dorrelia.android.FCFragment;

import app.connection.BleConnection;

import connection.ConnectionType;
import types.FirmwarePage;

import app.pelritra.ObjectLists;

import app.channel.MethodChannelManager;

import app.network.socket.LogHelper;

import com.dorrelia.android.runcambf.BaseMainActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.melviria.socket.Java2CJNI;
import com.nex3z.flowlayout.FlowLayout;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.firmware.BackgroundFetcher;
import app.firmware.BuildApi;
import app.firmware.FirmwareDownloadTask;

import app.config.ConfigWriter;

import app.msp.MspProtocol;

import fc.config.ArdupilotFirmwareEntry;
import fc.config.PelritraFirmwareEntry;
import fc.config.BoardInfo;
import fc.config.BoardVariant;
import fc.config.ConfigFileSource;
import fc.config.DeviceUtils;
import fc.config.EraseItem;
import model.FlashRegion;
import fc.config.IndexedItems;
import fc.config.MenuEntry;
import fc.config.NotificationHub;
import fc.config.ProtocolOption;

import adapters.EntryListAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.ConnectHelper;

import app.util.LogUtils;
import app.util.ByteUtil;
import app.util.ConnectHistory;
import app.util.DateUtils;
import app.util.DelayedRequests;
import app.util.FileUtils2;
import app.util.OtaFlasher;
import app.util.ReleaseRepository;
import app.util.StringUtils;

import app.net.ProtoMessages;

import com.google.protobuf.ByteString;

import text.format.HeaderSpinnerAdapter;

/**
 * Implements View.OnClickListener for every wired button, and PropertyChangeListener so that
 * ConnectHelper's services can push command replies, connection changes and Wi-Fi Network objects
 * into it. onCreateView registers it with those services and onDestroy removes it again.
 */
public class FCFirmwareFlasherFragmentNew extends Fragment implements View.OnClickListener, PropertyChangeListener {
    /**
     * Option lists (radio, telemetry, motor, OSD, other) for family 1, replaced by each
     * loadPelritraOptions callback. The spinner listeners write the user's choice back as selected
     * flags on these objects, and startCloudBuild later reads those flags, so the hub is where the
     * choices are kept between screens.
     */
    public NotificationHub notificationHub;

    @BindView(R.id.back_btn)
    TextView backBtn;

    @BindView(R.id.btn_step1_download)
    TextView btn_step1_download;

    @BindView(R.id.btn_step2_wifi)
    TextView btn_step2_wifi;

    @BindView(R.id.btn_step3_failure)
    TextView btn_step3_failure;

    @BindView(R.id.burnFirmwareStep2Img)
    ImageView burnFirmwareStep2Img;

    @BindView(R.id.burn_firmware_step2_tip1)
    TextView burnFirmwareStep2Tip1;

    @BindView(R.id.burnFirmwareStep2Tip2)
    TextView burnFirmwareStep2Tip2;

    @BindView(R.id.burn_progressBar)
    ProgressBar burn_progressBar;

    @BindView(R.id.burn_progressBar_rl)
    RelativeLayout burn_progressBar_rl;

    @BindView(R.id.burn_progressBar_tip)
    TextView burn_progressBar_tip;

    /**
     * The hosting activity, set in onCreateView and cast there to MainActivity, so hosting the
     * fragment in any other activity fails with a ClassCastException.
     */
    public Context context;

    @BindView(R.id.choose_aircraft_type_view)
    RelativeLayout chooseAircraftTypeView;

    @BindView(R.id.choose_boad_view)
    RelativeLayout chooseBoadView;

    @BindView(R.id.choose_firmware_download_link_view)
    RelativeLayout chooseFirmwareDownloadLinkView;

    @BindView(R.id.choose_firmware_version_view)
    RelativeLayout chooseFirmwareVersionView;

    @BindView(R.id.close_cloud_config_expandable)
    ExpandableLayout close_cloud_config_expandable;

    @BindView(R.id.customDefinesEt)
    EditText customDefinesEt;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; after unbind the
     * bound view fields are null, which is why many helpers below null-check their view before
     * touching it.
     */
    public Unbinder unbinder;

    @BindView(R.id.detail_tips_step3_failure)
    TextView detail_tips_step3_failure;

    @BindView(R.id.download_btn_loading)
    SpinKitView download_btn_loading;

    @BindView(R.id.download_failure_img)
    ImageView download_failure_img;

    @BindView(R.id.download_failure_tips)
    TextView download_failure_tips;

    @BindView(R.id.download_firmware_btn)
    TextView download_firmware_btn;

    @BindView(R.id.download_progressBar)
    ProgressBar download_progressBar;

    @BindView(R.id.download_progressBar_tip)
    TextView download_progressBar_tip;

    @BindView(R.id.download_progress_rl)
    RelativeLayout download_progress_rl;

    @BindView(R.id.download_record_view)
    RelativeLayout download_record_view;

    @BindView(R.id.download_skv)
    SpinKitView download_skv;

    public MainActivity mainActivity;

    /**
     * Despite its id, this is the panel that setCurrentStep(0) expands and setCurrentStep(1)
     * collapses, the first panel of the wizard.
     */
    @BindView(R.id.expandable_step1_downloadNew)
    ExpandableLayout expandable_step0;

    @BindView(R.id.expandable_step1)
    ExpandableLayout expandable_step1;

    @BindView(R.id.expandable_step1_download)
    ExpandableLayout expandable_step1_download;

    @BindView(R.id.expandable_step1_online)
    ExpandableLayout expandable_step1_online;

    @BindView(R.id.expandable_step2)
    ExpandableLayout expandable_step2;

    @BindView(R.id.expandable_step3)
    ExpandableLayout expandable_step3;

    @BindView(R.id.expandable_step3_failure)
    ExpandableLayout expandable_step3_failure;

    @BindView(R.id.failed_load_tips)
    TextView failed_load_tips;

    @BindView(R.id.firmwareDownloadLinkEt)
    EditText firmwareDownloadLinkEdit;

    @BindView(R.id.firmware_ble_upgrade_tip)
    TextView firmware_ble_upgrade_tip;

    @BindView(R.id.firmware_burn_result_btn)
    TextView firmware_burn_result_btn;

    @BindView(R.id.firmware_burn_result_img)
    ImageView firmware_burn_result_img;

    @BindView(R.id.firmware_burn_skv)
    SpinKitView firmware_burn_skv;

    @BindView(R.id.firmware_burn_tip)
    TextView firmware_burn_tip;

    @BindView(R.id.force_flashing_img)
    ImageView forceFlashingImg;

    @BindView(R.id.force_flashing_tips)
    TextView forceFlashingTips;

    /**
     * Read by parseBoardsFromPayload: when checked, every sector of every flash region goes into
     * the erase list; when unchecked, only sectors touched by a firmware block are erased.
     */
    @BindView(R.id.full_chip_erase_switch)
    SwitchButton full_chip_erase_switch;

    /**
     * Connection state from the last BleConnection event, or created in onCreateView from the
     * arguments to carry the bt2wifi flag that onConnectClicked checks.
     */
    public BleConnection bleConnection;
    /**
     * Opened lazily by flushPendingBytes when useNetworkSocket is true, and shut down by
     * closeSocket; propertyChange also closes it when a new Network arrives.
     */
    public Socket socket;

    @BindView(R.id.iv_remove_power_supply)
    ImageView iv_remove_power_supply;

    /**
     * Latest Network received through propertyChange; flushPendingBytes creates the raw socket
     * from its socket factory, so in network mode it must be set before the first flush.
     */
    public Network network;
    public OutputStream socketOutput;

    @BindView(R.id.load_firmware_download_link_btn)
    TextView load_firmware_download_link_btn;

    @BindView(R.id.load_firmware_download_record_btn)
    TextView load_firmware_download_record_btn;

    @BindView(R.id.load_firmware_online_btn)
    TextView load_firmware_online_btn;

    @BindView(R.id.ly_remove_power_supply)
    LinearLayout ly_remove_power_supply;

    @BindView(R.id.mBack)
    ImageView mBack;

    @BindView(R.id.offline_file_list)
    ListView offline_file_list;

    @BindView(R.id.offline_file_tips)
    TextView offline_file_tips;

    @BindView(R.id.only_build_core_switch)
    SwitchButton only_build_core_switch;

    @BindView(R.id.only_build_core_titile)
    TextView only_build_core_title;

    @BindView(R.id.open_cloud_config_expandable)
    ExpandableLayout open_cloud_config_expandable;

    @BindView(R.id.other_options_title)
    TextView otherOptionsTitle;

    @BindView(R.id.other_options_view)
    FlowLayout otherOptionsView;

    @BindView(R.id.get_data_skv)
    SpinKitView progressLoadBoads;

    @BindView(R.id.progressLoadVersions)
    SpinKitView progressLoadVersions;

    /**
     * Native socket bridge, built in onCreateView when useNetworkSocket is false;
     * flushPendingBytes writes raw firmware through it and closeSocket closes it. It stays null if
     * its constructor throws.
     */
    public Java2CJNI jni;

    @BindView(R.id.refresh_board_datas)
    SwipeRefreshLayout refresh_board_datas;

    /**
     * Cloud build options for the chosen family-1 target and release, parsed by downloadFirmware.
     * It decides whether the core-build switch shows, what startCloudBuild sends, and which custom
     * defaults parseFirmwareFile writes into the blocks.
     */
    public MenuEntry menuEntry;

    @BindView(R.id.multi_spinner_aircraft_type)
    Spinner spinnerChooseAircraftType;

    @BindView(R.id.spinnerChooseBoad)
    Spinner spinnerChooseBoad;

    @BindView(R.id.multi_spinner_firmware_version)
    Spinner spinnerFirmwareVersion;

    @BindView(R.id.spinnerMotorProtocol)
    Spinner spinnerMotorProtocol;

    @BindView(R.id.spinnerOsdProtocol)
    Spinner spinnerOsdProtocol;

    @BindView(R.id.spinnerRadioProtocol)
    Spinner spinnerRadioProtocol;

    @BindView(R.id.spinnerTelemetryProtocol)
    Spinner spinnerTelemetryProtocol;

    /**
     * Progress timer; startTimer cancels any previous one before creating a new one, so one is
     * running at a time.
     */
    public Timer timer;

    @BindView(R.id.tips_step3_failure)
    TextView tips_step3_failure;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.title_step2_tv)
    TextView titleStep2Tv;

    @BindView(R.id.title_step1)
    LinearLayout title_step1;

    @BindView(R.id.title_step1_download)
    LinearLayout title_step1_download;

    @BindView(R.id.title_step1_online)
    LinearLayout title_step1_online;

    @BindView(R.id.title_step2)
    LinearLayout title_step2;

    @BindView(R.id.type_ardupilot_btn)
    RelativeLayout type_ardupilot_btn;

    @BindView(R.id.type_pelritra_btn)
    RelativeLayout type_pelritra_btn; // Pelritra FC

    @BindView(R.id.type_emuflight_btn)
    RelativeLayout type_emuflight_btn;

    @BindView(R.id.type_inav_btn)
    RelativeLayout type_inav_btn; // INAV FC

    // 1: Pelritra 2: Emuflight 3: INAV 4: ArduPilot
    public int firmwareType = 1;
    // 1: 在线加载 2: 从网址下载 3: 最近烧录的固件
    public int downloadMode = 1;
    /**
     * Chooses the transport for raw firmware bytes: false uses the native socket bridge, true a
     * java.net.Socket created from network. onCreateView creates the bridge only when this is
     * false, so the value must be settled before the view is created.
     */
    public boolean useNetworkSocket = false;
    /**
     * Connect-device type. initViews replaces it with the constructor value or the saved
     * "CONNECT_DEVICE_TYPE_V2" preference; setCurrentStep(4) and the download button can switch it
     * to the wing-board type, and onBurnFailed picks its help text from it.
     */
    public String connectType = "SPEEDYBEE_ADAPTER3";
    /**
     * Name of the firmware file in the app's external Downloads directory. parseFirmwareFile reads
     * it and writes its output to the same name plus ".bin", which startFlashSequence and
     * startOtaFlash then look for. Empty means nothing is selected.
     */
    public String firmwareFileName = "";
    /**
     * Download URL of the selected firmware. startDownload does nothing while it is empty, and
     * button state 3 uses a non-empty value to skip the cloud build for the fixed extra board.
     */
    public String firmwareUrl = "";
    /**
     * Burn failures since the view was created. onBurnFailed raises it for every code except
     * "0x003", and from 2 on both onBurnFailed and getErrorText switch to the contact-us text;
     * startOtaFlash sets it straight to 2 when the controller cannot be reached.
     */
    public int failureCount = 0;

    /**
     * Coordinates background callbacks: what 1 carries a download result (Boolean), what 2 a
     * download percentage (Integer), and what 99 means a board list or option hub has been
     * reloaded. The no-argument Handler binds to the looper of the thread that creates the
     * fragment, which is where the spinner work under 99 runs.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // On success the download is complete, so the value is forced to 100 and the file
                // is parsed with startFlash true, which opens step 4 once parsing ends. On failure
                // the file name is cleared, the task cleans up its partial file, and
                // onDownloadFailed shows the failure view.
                case 1:
                    boolean z = (Boolean) message.obj;
                    if (z) {
                        progressValue = 100;
                        parseFirmwareFile(true);
                    } else {
                        firmwareFileName = "";
                        if (downloadTask != null) {
                            downloadTask.cleanup();
                        }
                        onDownloadFailed();
                    }
                    break;
                // This case only stores the value; it does not touch any view.
                case 2:
                    progressValue = (Integer) message.obj;
                    break;
                // Rebuilds the board spinner for the current family after a list load. The first
                // entry is a hint, then connection-history devices for the family, then the loaded
                // boards; the entry matching the connected or last-saved board is selected, and
                // the version spinner is reset to just its hint.
                case 99:
                    if (refresh_board_datas != null) {
                        if (refresh_board_datas.isRefreshing()) {
                            refresh_board_datas.setRefreshing(false);
                        }

                        // Board name reported by the connected controller; when it is empty, the
                        // name saved by onBoardConfirmed for the current family is used, so the
                        // previous choice is selected again.
                        String board = MspProtocol.boardName2;
                        if (StringUtils.isEmpty(board)) {
                            if (firmwareType == 1) {
                                board = FileUtils2.getString(context, "LatestFCBoardName");
                            } else if (firmwareType == 2) {
                                board = FileUtils2.getString(context, "LatestEmuBoardName");
                            } else if (firmwareType == 3) {
                                board = FileUtils2.getString(context, "LatestInavBoardName");
                            } else if (firmwareType == 4) {
                                board = FileUtils2.getString(context, "LatestArdupilotBoardName");
                            }
                        }
                        if (firmwareType == 1) {
                            if (spinnerChooseBoad != null && boardInfos != null) {
                                failed_load_tips.setVisibility(boardInfos.size() > 0 ? View.GONE : View.VISIBLE);

                                setBoardsProgressVisibility(View.GONE);
                                setVersionsProgressVisibility(View.GONE);

                                // Layout example: with 2 history devices and 3 targets the array
                                // has 1 + 2 + 3 = 6 slots, the hint at 0, history at 1–2 and
                                // targets at 3–5, so target i lands at i + 1 + otherDevicesSize.
                                // Without history the array keeps its first size, boardSize + 1.
                                int boardSize = boardInfos.size();

                                String[] boardNames = new String[boardSize + 1];
                                int currentBoadIndex = 0;
                                boolean match = false;

                                ConnectHistory.init(context);

                                List<String> conentDevices = ConnectHistory.getDevices("BTFL", context);
                                int otherDevicesSize = 0;
                                if (conentDevices != null && conentDevices.size() > 0) {
                                    otherDevicesSize = conentDevices.size();
                                    boardNames = new String[boardSize + 1 + conentDevices.size()];
                                    for (int i = 0; i < conentDevices.size(); i++) {
                                        boardNames[i + 1] = conentDevices.get(i);
                                        Log.e("ccc", "BTFL: " + conentDevices.get(i));
                                        // For family 1 a history entry must equal the board name
                                        // ignoring case. Once one does, the target loop below no
                                        // longer changes the selection, so a history hit beats a
                                        // target hit.
                                        if (conentDevices.get(i) != null && board != null && conentDevices.get(i).equalsIgnoreCase(board)) {
                                            match = true;
                                            currentBoadIndex = i + 1;
                                        }
                                    }
                                }

                                boardNames[0] = getString(R.string.engineering_choose_linker);
                                for (int i = 0; i < boardSize; i++) {
                                    String targetName = boardInfos.get(i).getTarget();
                                    String boardName2 = boardInfos.get(i).getBoardName();
                                    boardNames[i + 1 + otherDevicesSize] = targetName;
                                    // A target matches when the board equals either its target
                                    // name or its board name, ignoring case; with several matches
                                    // the last one wins because each match overwrites
                                    // currentBoadIndex.
                                    if (!match && StringUtils.isNotEmpty(board)
                                            && (board.equalsIgnoreCase(targetName) || board.equalsIgnoreCase(boardName2))) {
                                        currentBoadIndex = i + 1 + otherDevicesSize;
                                    }
                                }
                                ArrayAdapter boadAdapter = new HeaderSpinnerAdapter(context, boardNames, spinnerChooseBoad);
                                boadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerChooseBoad.setAdapter(boadAdapter);
                                spinnerChooseBoad.setSelection(currentBoadIndex);

                                String[] versionNames = new String[1];
                                versionNames[0] = getString(R.string.choose_firmware_version_hint);
                                ArrayAdapter versionAdapter = new HeaderSpinnerAdapter(context, versionNames, spinnerFirmwareVersion);
                                versionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerFirmwareVersion.setAdapter(versionAdapter);
                            }

                            // The four protocol spinners are filled only for family 1. Each
                            // preselects the option flagged as selected, or position 0 when none
                            // is; if several are flagged the last flagged index wins.
                            if (spinnerRadioProtocol != null && notificationHub != null) {
                                List<ProtocolOption> protocolOptions = notificationHub.getRadioProtocols();
                                String[] protocolOptionNames = new String[protocolOptions.size()];
                                int selectIndex = 0;
                                for (int i = 0; i < protocolOptions.size(); i++) {
                                    protocolOptionNames[i] = protocolOptions.get(i).getName();
                                    if (protocolOptions.get(i).isSelected()) {
                                        selectIndex = i;
                                    }
                                }
                                ArrayAdapter protocolOptionsAdapter = new HeaderSpinnerAdapter(context, protocolOptionNames, spinnerRadioProtocol);
                                protocolOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerRadioProtocol.setAdapter(protocolOptionsAdapter);
                                spinnerRadioProtocol.setSelection(selectIndex);

                                protocolOptions = notificationHub.getTelemetryProtocols();
                                protocolOptionNames = new String[protocolOptions.size()];
                                selectIndex = 0;
                                for (int i = 0; i < protocolOptions.size(); i++) {
                                    protocolOptionNames[i] = protocolOptions.get(i).getName();
                                    if (protocolOptions.get(i).isSelected()) {
                                        selectIndex = i;
                                    }
                                }
                                ArrayAdapter protocolOptionsAdapter2 = new HeaderSpinnerAdapter(context, protocolOptionNames, spinnerTelemetryProtocol);
                                protocolOptionsAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerTelemetryProtocol.setAdapter(protocolOptionsAdapter2);
                                spinnerTelemetryProtocol.setSelection(selectIndex);

                                protocolOptions = notificationHub.getMotorProtocols();
                                protocolOptionNames = new String[protocolOptions.size()];
                                selectIndex = 0;
                                for (int i = 0; i < protocolOptions.size(); i++) {
                                    protocolOptionNames[i] = protocolOptions.get(i).getName();
                                    if (protocolOptions.get(i).isSelected()) {
                                        selectIndex = i;
                                    }
                                }
                                ArrayAdapter protocolOptionsAdapter3 = new HeaderSpinnerAdapter(context, protocolOptionNames, spinnerMotorProtocol);
                                protocolOptionsAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerMotorProtocol.setAdapter(protocolOptionsAdapter3);
                                spinnerMotorProtocol.setSelection(selectIndex);

                                // The OSD spinner shows each option's label rather than its name,
                                // unlike the other three protocol spinners.
                                if (spinnerOsdProtocol != null && notificationHub != null) {
                                    protocolOptions = notificationHub.getOsdProtocols();
                                    protocolOptionNames = new String[protocolOptions.size()];
                                    selectIndex = 0;
                                    for (int i = 0; i < protocolOptions.size(); i++) {
                                        protocolOptionNames[i] = protocolOptions.get(i).getLabel();
                                        if (protocolOptions.get(i).isSelected()) {
                                            selectIndex = i;
                                        }
                                    }
                                    ArrayAdapter protocolOptionsAdapter4 = new HeaderSpinnerAdapter(context, protocolOptionNames, spinnerOsdProtocol);
                                    protocolOptionsAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerOsdProtocol.setAdapter(protocolOptionsAdapter4);
                                    spinnerOsdProtocol.setSelection(selectIndex);
                                }

                                // Redraws the chips for selected other options, since the hub they
                                // come from may have just been replaced.
                                refreshOtherOptions();
                            }
                        } else if (firmwareType == 2) {
                            // Family 2 uses the same layout as family 1, but board names come from
                            // the map keys, so their order is the map's iteration order.
                            if (spinnerChooseBoad != null && emuBoards != null) {
                                if (emuBoards.size() > 0) {
                                    failed_load_tips.setVisibility(View.GONE);
                                } else {
                                    failed_load_tips.setVisibility(View.VISIBLE);
                                }

                                setBoardsProgressVisibility(View.GONE);
                                setVersionsProgressVisibility(View.GONE);

                                int emuSize = emuBoards.size();
                                String[] emuBoardNames = new String[emuSize + 1];
                                int emuCurrentIndex = 0;
                                boolean emuFound = false;

                                ConnectHistory.init(context);

                                List<String> emuExtra = ConnectHistory.getDevices("EMUF", context);
                                int emuExtraSize = 0;
                                if (emuExtra != null && emuExtra.size() > 0) {
                                    emuExtraSize = emuExtra.size();
                                    emuBoardNames = new String[emuSize + 1 + emuExtra.size()];
                                    for (int i = 0; i < emuExtra.size(); i++) {
                                        emuBoardNames[i + 1] = emuExtra.get(i);
                                        // Families 2–4 match history with contains instead of
                                        // equality, because onBoardConfirmed stores those entries
                                        // with a trailing "&": the entry "ABC&" contains the board
                                        // "ABC".
                                        if (!emuExtra.get(i).isEmpty() && board != null && emuExtra.get(i).contains(board)) {
                                            emuFound = true;
                                            emuCurrentIndex = i + 1;
                                        }
                                    }
                                }

                                emuBoardNames[0] = getString(R.string.engineering_choose_linker);
                                int emuBoardIndex = 1;
                                for (Map.Entry<String, List<BoardVariant>> entry : emuBoards.entrySet()) {
                                    String emuName = entry.getKey();
                                    emuBoardNames[emuBoardIndex + emuExtraSize] = emuName;
                                    if (!emuFound && StringUtils.isNotEmpty(board) && board.equalsIgnoreCase(emuName)) {
                                        emuCurrentIndex = emuBoardIndex + emuExtraSize;
                                    }
                                    emuBoardIndex++;
                                }

                                ArrayAdapter emuBoardAdapter = new HeaderSpinnerAdapter(context, emuBoardNames, spinnerChooseBoad);
                                emuBoardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerChooseBoad.setAdapter(emuBoardAdapter);
                                spinnerChooseBoad.setSelection(emuCurrentIndex);

                                String[] emuVersionNames = new String[1];
                                emuVersionNames[0] = getString(R.string.choose_firmware_version_hint);
                                ArrayAdapter emuVersionAdapter = new HeaderSpinnerAdapter(context, emuVersionNames, spinnerFirmwareVersion);
                                emuVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerFirmwareVersion.setAdapter(emuVersionAdapter);
                            }
                        } else if (firmwareType == 3) {
                            if (spinnerChooseBoad != null && inavBoards != null) {
                                if (inavBoards.size() > 0) {
                                    failed_load_tips.setVisibility(View.GONE);
                                } else {
                                    failed_load_tips.setVisibility(View.VISIBLE);
                                }

                                setBoardsProgressVisibility(View.GONE);
                                setVersionsProgressVisibility(View.GONE);

                                int inavSize = inavBoards.size();
                                String[] inavBoardNames = new String[inavSize + 1];
                                int inavCurrentIndex = 0;
                                boolean inavFound = false;

                                ConnectHistory.init(context);

                                List<String> inavExtra = ConnectHistory.getDevices("INAV", context);
                                int inavExtraSize = 0;
                                if (inavExtra != null && inavExtra.size() > 0) {
                                    inavExtraSize = inavExtra.size();
                                    inavBoardNames = new String[inavSize + 1 + inavExtra.size()];
                                    for (int i = 0; i < inavExtra.size(); i++) {
                                        Log.e("ccc", "INAV: " + inavExtra.get(i));
                                        inavBoardNames[i + 1] = inavExtra.get(i);
                                        if (!inavExtra.get(i).isEmpty() && board != null && inavExtra.get(i).contains(board)) {
                                            inavFound = true;
                                            inavCurrentIndex = i + 1;
                                        }
                                    }
                                }

                                inavBoardNames[0] = getString(R.string.engineering_choose_linker);
                                int inavBoardIndex = 1;
                                for (Map.Entry<String, List<PelritraFirmwareEntry>> entry : inavBoards.entrySet()) {
                                    String inavName = entry.getKey();
                                    inavBoardNames[inavBoardIndex + inavExtraSize] = inavName;
                                    if (!inavFound && StringUtils.isNotEmpty(board) && board.equalsIgnoreCase(inavName)) {
                                        inavCurrentIndex = inavBoardIndex + inavExtraSize;
                                    }
                                    inavBoardIndex++;
                                }

                                ArrayAdapter inavBoardAdapter = new HeaderSpinnerAdapter(context, inavBoardNames, spinnerChooseBoad);
                                inavBoardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerChooseBoad.setAdapter(inavBoardAdapter);
                                spinnerChooseBoad.setSelection(inavCurrentIndex);

                                String[] inavVersionNames = new String[1];
                                inavVersionNames[0] = getString(R.string.choose_firmware_version_hint);
                                ArrayAdapter inavVersionAdapter = new HeaderSpinnerAdapter(context, inavVersionNames, spinnerFirmwareVersion);
                                inavVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerFirmwareVersion.setAdapter(inavVersionAdapter);
                            }
                        } else if (firmwareType == 4) {
                            // Family-4 boards were loaded for one aircraft type, the position
                            // passed to loadArdupilotBoards, so switching the aircraft spinner
                            // reloads this list and rebuilds it through another message 99.
                            if (spinnerChooseBoad != null && ardupilotBoards != null) {
                                if (ardupilotBoards.size() > 0) {
                                    failed_load_tips.setVisibility(View.GONE);
                                } else {
                                    failed_load_tips.setVisibility(View.VISIBLE);
                                }

                                setBoardsProgressVisibility(View.GONE);
                                progressLoadVersions.setVisibility(View.GONE);

                                int ardupilotSize = ardupilotBoards.size();
                                String[] ardupilotBoardNames = new String[ardupilotSize + 1];
                                int ardupilotCurrentIndex = 0;
                                boolean ardupilotFound = false;

                                ConnectHistory.init(context);

                                List<String> ardupilotExtra = ConnectHistory.getDevices("ARDUPILOT", context);
                                int ardupilotExtraSize = 0;
                                if (ardupilotExtra != null && ardupilotExtra.size() > 0) {
                                    ardupilotExtraSize = ardupilotExtra.size();
                                    ardupilotBoardNames = new String[ardupilotSize + 1 + ardupilotExtra.size()];
                                    for (int i = 0; i < ardupilotExtra.size(); i++) {
                                        Log.e("ccc", "ARDUPILOT: " + ardupilotExtra.get(i));
                                        ardupilotBoardNames[i + 1] = ardupilotExtra.get(i);
                                        if (!ardupilotExtra.get(i).isEmpty() && board != null && ardupilotExtra.get(i).contains(board)) {
                                            ardupilotFound = true;
                                            ardupilotCurrentIndex = i + 1;
                                        }
                                    }
                                }

                                ardupilotBoardNames[0] = getString(R.string.engineering_choose_linker);
                                int ardupilotIndex = 1;
                                for (Map.Entry<String, List<ArdupilotFirmwareEntry>> entry : ardupilotBoards.entrySet()) {
                                    String ardupilotName = entry.getKey();
                                    ardupilotBoardNames[ardupilotIndex + ardupilotExtraSize] = ardupilotName;
                                    if (!ardupilotFound && StringUtils.isNotEmpty(board) && board.equalsIgnoreCase(ardupilotName)) {
                                        ardupilotCurrentIndex = ardupilotIndex + ardupilotExtraSize;
                                    }
                                    ardupilotIndex++;
                                }

                                ArrayAdapter ardupilotBoardAdapter = new HeaderSpinnerAdapter(context, ardupilotBoardNames, spinnerChooseBoad);
                                ardupilotBoardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerChooseBoad.setAdapter(ardupilotBoardAdapter);
                                spinnerChooseBoad.setSelection(ardupilotCurrentIndex);

                                String[] ardupilotVersionNames = new String[1];
                                ardupilotVersionNames[0] = getString(R.string.choose_firmware_version_hint);
                                ArrayAdapter ardupilotVersionAdapter = new HeaderSpinnerAdapter(context, ardupilotVersionNames, spinnerFirmwareVersion);
                                ardupilotVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerFirmwareVersion.setAdapter(ardupilotVersionAdapter);
                            }
                        }

                        // INAV / ArduPilot 时，根据初始连接的设备自动选中对应的飞控型号
                        List<Integer> rb = Arrays.asList(4, 3);
                        // For families 3 and 4 a device type passed in "extra_init_connect_device"
                        // can override the selection. When it is one of the four listed types, the
                        // loop selects a wing-board name: the first two types look for the name
                        // compared in the inner branch, the other two for the name in the
                        // one-entry list. For family 4 this happens only while the aircraft
                        // spinner is at position 0.
                        ArrayList<Integer> t = new ArrayList<>(rb);
                        if (t.contains(firmwareType) && getArguments() != null) {
                            String connectDeviceType = getArguments().getString("extra_init_connect_device", "");
                            List<String> lt = ObjectLists.listOfFour("SF40W1", "CF40W1", "SBFWC2", "SBFWF4");
                            ArrayList<String> supportedDeviceTypes = new ArrayList<>(lt);
                            boolean isFCSupport = supportedDeviceTypes.contains(connectDeviceType);
                            if (firmwareType != 4 || spinnerChooseAircraftType.getSelectedItemPosition() == 0) {
                                // The loop condition also requires isFCSupport, so an unlisted
                                // device type skips it entirely; the first matching position is
                                // selected and the loop stops there.
                                for (int i = 0; i < spinnerChooseBoad.getAdapter().getCount() && isFCSupport; i++) {
                                    String boardName = ((String) spinnerChooseBoad.getItemAtPosition(i)).toUpperCase();
                                    if ("SF40W1".equals(connectDeviceType) || "CF40W1".equals(connectDeviceType)) {
                                        if ("COREWINGF405WINGV2".equals(boardName)) {
                                            spinnerChooseBoad.setSelection(i);
                                            break;
                                        }
                                    } else if (isFCSupport) {
                                        List<String> t1 = Arrays.asList("SPEEDYBEEF405WING");
                                        ArrayList<String> t2 = new ArrayList<>(t1);
                                        if (t2.contains(((String) spinnerChooseBoad.getItemAtPosition(i)).toUpperCase())) {
                                            spinnerChooseBoad.setSelection(i);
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
    };

    /**
     * Status poll counter for the cloud build. submitCloudBuild resets it to 1, pollBuildStatus
     * gives up once it exceeds 10, and button state 5 then labels the button as a retry rather
     * than a start.
     */
    public int pollCount = 1;
    /**
     * Whether the controller accepted the DFU request. It is set from the command 15 result, gates
     * raw byte flushing on command 21, and chooses between the manual-DFU guide and the
     * replace-cable guide in step 4; onBurnError clears it.
     */
    public boolean canFlash = true;
    /**
     * Set when command 45 returns 71, cleared on a burn error or when a BLE connection drops.
     */
    public boolean otgMode = false;
    public boolean dfuRequested = false;
    /**
     * Lets onBurnFinished run its teardown once per burn; a stage-0 progress-0 message and
     * onDestroy clear it again.
     */
    public boolean finished = false;
    public long startTime = 0L;
    public int currentStep = 0;
    /**
     * Board maps for families 2, 3 and 4, keyed by board name, each value being the version list
     * shown after the hint, so spinner id n maps to list index n − 1. They stay null until the
     * first load returns.
     */
    public Map<String, List<BoardVariant>> emuBoards = null;
    public Map<String, List<PelritraFirmwareEntry>> inavBoards = null;
    public Map<String, List<ArdupilotFirmwareEntry>> ardupilotBoards = null;
    /**
     * Family-1 targets in display order, rebuilt by loadPelritraBoards with prefixed targets moved
     * to the front.
     */
    public List<BoardInfo> boardInfos = new ArrayList<>();
    public long flashStartTime = 0L;
    public long dataStartTime = 0L;
    /**
     * Intel HEX parse results, reset at the start of each parseFirmwareFile run: hexValid drops on
     * the first checksum mismatch, hasEndRecord marks the end-of-file record, totalBytes counts
     * data bytes, startAddress comes from a type-5 record, baseAddress and previousBase hold the
     * current and prior extended linear address, nextAddress is where contiguous data would
     * continue, and binSize is the .bin length at the end record.
     */
    public boolean hexValid = true;
    public boolean hasEndRecord = false;
    public int totalBytes = 0;
    public int startAddress = 0;
    public int baseAddress = 0;
    public int previousBase = 0;
    public int nextAddress = 0;
    public int fileSize = 0;
    public int recordCount = 0;
    public int binSize = 0;
    public int lastAddress = -1;
    /**
     * Contiguous firmware segments built by parseFirmwareFile: each IndexedItems holds the
     * absolute start address in index, the byte count in count and the byte values in entries.
     * sendFirmwareChunk streams them, parseBoardsFromPayload uses their ranges to pick sectors,
     * and startOtaFlash hands the list to OtaFlasher.
     */
    public List<IndexedItems> blocks = new ArrayList<>();
    /**
     * Bytes per packet, replaced by the device's value in the stage-3 progress-0 message;
     * flushPendingBytes also uses it as its write size.
     */
    public int chunkSize = 2048;
    /**
     * Send cursor: lastBlockIndex is the index of the final block, blockIndex the block being
     * packed, blockAddress its start address, blockOffset how many of its bytes are packed, and
     * sentTotal the bytes packed across blocks. prepareBlocks resets all of them.
     */
    public int lastBlockIndex = 0;
    public int blockIndex = 0;
    public int blockAddress = 0;
    public int blockOffset = 0;
    public int sentTotal = 0;
    /**
     * Packet number written into each header; it restarts at 2 for every block.
     */
    public int packetIndex = 2;
    /**
     * A single worker thread, so parsing, packet building and flushing tasks run one at a time in
     * submission order; sendFirmwareChunk and flushPendingBytes queue a new task here instead of
     * recursing on the stack.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Raw firmware bytes waiting for the socket, filled by sendFirmwareChunk and drained by
     * flushPendingBytes.
     */
    public List<Byte> pendingBytes = new ArrayList<>();
    /**
     * Packet headers, 10 bytes each, waiting to be sent with command 21.
     */
    public List<Byte> packetBuffer = new ArrayList<>();
    /**
     * Headers packed since the last batch; when it reaches packetsPerBatch the batch goes out. The
     * device can change packetsPerBatch in its stage-3 progress-0 message.
     */
    public int bufferedPackets = 0;
    public int packetsPerBatch = 3;
    /**
     * True from prepareBlocks until sendFirmwareChunk finds no block data and no header left to
     * send.
     */
    public boolean writing = false;
    /**
     * Whether a raw-byte socket is open; flushPendingBytes opens one lazily while it is false and
     * closeSocket resets it.
     */
    public boolean socketOpen = false;
    /**
     * Stage shown to the user: -1 none, 0 check, 1 init, 2 erase, 3 write, 4 verify, 5 success, 6
     * error and 1001 download. updateStatusText maps it to text and updateProgress picks the
     * download or burn bar by it.
     */
    public int burnState = -1;
    /** Error code FlashProgressPoller shows when a download stage ends. */
    public int errorCode = 0;
    /**
     * Last progress byte seen in a command 101 message, so an unchanged value does not overwrite
     * progressValue.
     */
    public int lastProgress = 0;
    public int progressStep = 0;
    /**
     * Percentage for the current stage, written by handler message 2 and by handleResponse, and
     * forced to 100 when a stage report differs from burnState.
     */
    public int progressValue = 0;
    public String statusText = "";
    /**
     * Start time recorded by startTimer for burn stages; a download start (burnState 1001) keeps
     * the earlier value.
     */
    public long startMillis = 0L;
    /**
     * Current download; cancelDownloadTask cancels it and a failed result tells it to clean up.
     */
    public FirmwareDownloadTask downloadTask = null;
    /**
     * Both are set only by the two-argument constructor; with the no-argument one they stay null,
     * so connectType falls back to the saved preference and the page is not treated as the
     * recovery page.
     */
    public String deviceType;
    public FirmwarePage pageType;

    public FCFirmwareFlasherFragmentNew() {
    }

    /**
     * Only stores and logs the values; views do not exist yet, so all view work waits for
     * onCreateView.
     */
    public FCFirmwareFlasherFragmentNew(String str, FirmwarePage firmwarePage) {
        deviceType = str;
        pageType = firmwarePage;
        LogUtils.log("pageType: " + firmwarePage);
        LogUtils.log("deviceType: " + str);
    }

    /**
     * Prepares the views once per onCreateView: shows or hides the BLE and force-flash hints, sets
     * the title for the recovery page, wires click and selection listeners, starts the board and
     * version spinners empty with their loading indicators on until handler message 99, and
     * settles connectType before updateDeviceStepText saves it.
     */
    private void initViews() {
        firmware_ble_upgrade_tip.setVisibility(View.GONE);
        // The BLE upgrade hint shows when the activity is not in BLE mode and DeviceUtils reports
        // a recent matching device; an OTA device hides it again and shows the force-flash tip
        // instead of the step-2 tips.
        if (!mainActivity.isBleMode() && DeviceUtils.hasRecentSpeedyBee(context)) {
            firmware_ble_upgrade_tip.setVisibility(View.VISIBLE);
        }
        if (DeviceUtils.isOtaDevice(mainActivity.connectDeviceType)) {
            firmware_ble_upgrade_tip.setVisibility(View.GONE);
            forceFlashingImg.setVisibility(View.GONE);
            forceFlashingTips.setVisibility(View.VISIBLE);
            burnFirmwareStep2Tip1.setVisibility(View.GONE);
            burnFirmwareStep2Tip2.setVisibility(View.GONE);
            forceFlashingTips.setText(getResources().getText(R.string.force_flashing_tips));
        }
        if (pageType == FirmwarePage.FirmwareRecoveryPage) {
            title.setText(getString(R.string.firmware_recovery));
        } else {
            title.setText(getString(R.string.firmware_flasher));
        }
        backBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        type_pelritra_btn.setOnClickListener(this);
        type_inav_btn.setOnClickListener(this);
        type_emuflight_btn.setOnClickListener(this);
        type_ardupilot_btn.setOnClickListener(this);
        title_step1.setOnClickListener(this);
        load_firmware_online_btn.setOnClickListener(this);
        load_firmware_download_link_btn.setOnClickListener(this);
        load_firmware_download_record_btn.setOnClickListener(this);
        title_step1_online.setOnClickListener(this);
        title_step1_download.setOnClickListener(this);
        title_step2.setOnClickListener(this);
        btn_step2_wifi.setOnClickListener(this);
        firmware_burn_result_btn.setOnClickListener(this);
        // Checking the core-only switch collapses the options panel and expands the closed-config
        // panel; unchecking does the reverse. updateCloudSwitch applies the same pairing whenever
        // the switch is shown.
        only_build_core_switch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                open_cloud_config_expandable.collapse();
                close_cloud_config_expandable.expand();
                return;
            }
            open_cloud_config_expandable.expand();
            close_cloud_config_expandable.collapse();
        });

        // Position 0 is fixed wing and 1 multi-rotor. The saved index is the one setCurrentStep(3)
        // and (4) write for family 4; a missing or non-numeric value falls back to 0.
        ArrayAdapter aircraftAdapter = new HeaderSpinnerAdapter(context,
                new String[]{getString(R.string.fixed_wing), getString(R.string.multi_rotor)},
                spinnerChooseAircraftType);
        aircraftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChooseAircraftType.setAdapter(aircraftAdapter);
        String aircraft = FileUtils2.getString(context, "LatestArdupilotAircraftType");
        int aircraftIndex = StringUtils.isNotEmpty(aircraft) && StringUtils.isNumeric(aircraft) ? Integer.parseInt(aircraft) : 0;
        spinnerChooseAircraftType.setSelection(aircraftIndex);
        spinnerChooseAircraftType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (refresh_board_datas != null && !refresh_board_datas.isRefreshing()) {
                    refresh_board_datas.setRefreshing(true);
                }
                // Each selection reloads the family-4 boards from the network using the item id as
                // aircraft type, showing the refresh spinner until message 99 stops it; this runs
                // whichever family is active.
                loadArdupilotBoards(true, (int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The spinners begin with no items and their loading indicators visible; handler message
        // 99 fills them and hides the indicators.
        setBoardsProgressVisibility(View.VISIBLE);
        ArrayAdapter boardAdapter = new HeaderSpinnerAdapter(context, new String[0], spinnerChooseBoad);
        boardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChooseBoad.setAdapter(boardAdapter);
        spinnerChooseBoad.setOnItemSelectedListener(new FirmwareSelectionListener(this));

        setVersionsProgressVisibility(View.VISIBLE);
        ArrayAdapter versionAdapter = new HeaderSpinnerAdapter(context, new String[0], spinnerFirmwareVersion);
        versionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirmwareVersion.setAdapter(versionAdapter);
        spinnerFirmwareVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each family first resets the button to its disabled loading state and clears the
                // previous URL and file name, so picking the hint (id 0) leaves nothing chosen.
                if (firmwareType == 1) {
                    setDownloadButtonState(0);
                    firmwareUrl = "";
                    firmwareFileName = "";
                    if (spinnerChooseBoad.getSelectedItem() != null) {
                        String boardName = spinnerChooseBoad.getSelectedItem().toString().replace("&", "");
                        String version = spinnerFirmwareVersion.getSelectedItem().toString();
                        // Online family-1 versions read "releaseId - label": for an item "1234 -
                        // 4.5.0" the release id is "1234". downloadFirmware fetches build options
                        // for that target and release, and loadPelritraOptions reloads the option
                        // hub for it without posting message 99, so the spinners are not rebuilt.
                        if (id != 0L && version.contains(" - ")) {
                            String releaseId = version.split(" - ")[0];
                            LogUtils.log("选择待烧录的固件版本为：" + version);
                            downloadFirmware(boardName, releaseId);
                            loadPelritraOptions(true, releaseId);
                            return;
                        }
                        // The fixed extra board takes its versions from a cached JSON array: the
                        // entry whose deviceName matches is scanned for a version equal to the
                        // selected text, whose "firmware" URL and last path segment become
                        // firmwareUrl and firmwareFileName. Button state 3 then skips the cloud
                        // build because firmwareUrl is set; a malformed cache makes this listener
                        // throw a RuntimeException.
                        if (id > 0L && (boardName.equalsIgnoreCase("SPEEDYBEE_BEE25") || boardName.equalsIgnoreCase("SPEEDYBEEBEE25"))) {
                            try {
                                JSONArray releases = new JSONArray(FileUtils2.getString(context,
                                        String.format("BTFLTargetReleases_%s.json", "SPEEDYBEE_BEE25")));
                                for (int i = 0; i < releases.length(); i++) {
                                    if (!releases.getJSONObject(i).getString("deviceName").equalsIgnoreCase("SPEEDYBEE_BEE25")) {
                                        continue;
                                    }
                                    JSONArray versionList = new JSONArray(releases.getJSONObject(i).getString("versionList"));
                                    for (int j = 0; j < versionList.length(); j++) {
                                        JSONObject versionJson = versionList.getJSONObject(j);
                                        if (versionJson.getString("version").equalsIgnoreCase(version)) {
                                            LogUtils.log("选择待烧录的固件版本为：" + version);
                                            firmwareUrl = versionJson.getString("firmware");
                                            firmwareFileName = firmwareUrl.substring(firmwareUrl.lastIndexOf("/") + 1);
                                        }
                                    }
                                    break;
                                }
                                setDownloadButtonState(3);
                                return;
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                } else if (firmwareType == 2) {
                    setDownloadButtonState(0);
                    firmwareUrl = "";
                    firmwareFileName = "";
                    // For families 2–4 the version at position id is element id − 1 of the board's
                    // list, because position 0 is the hint: id 2 picks the second version. The
                    // board name loses any "&" added by the connection history so it matches the
                    // map keys.
                    if (id != 0L && emuBoards != null) {
                        if (spinnerChooseBoad.getSelectedItemPosition() > 0) {
                            String selectedItem = (String) spinnerChooseBoad.getSelectedItem();
                            String boardName = selectedItem.contains("&") ? selectedItem.replace("&", "") : selectedItem;
                            firmwareUrl = emuBoards.get(boardName).get((int) id - 1).getUrl();
                        }
                        // If the file is already in Downloads it is parsed without flashing, which
                        // ends in button state 2 ("next"); otherwise state 1 offers the download.
                        if (StringUtils.isNotEmpty(firmwareUrl)) {
                            firmwareFileName = firmwareUrl.substring(firmwareUrl.lastIndexOf("/") + 1);
                            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);
                            if (StringUtils.isNotEmpty(firmwareFileName) && file.exists()) {
                                parseFirmwareFile(false);
                                return;
                            }
                            setDownloadButtonState(1);
                        }
                    }
                } else if (firmwareType == 3) {
                    setDownloadButtonState(0);
                    firmwareUrl = "";
                    firmwareFileName = "";
                    if (id != 0L && inavBoards != null) {
                        if (spinnerChooseBoad.getSelectedItemPosition() > 0) {
                            String selectedItem = (String) spinnerChooseBoad.getSelectedItem();
                            String boardName = selectedItem.contains("&") ? selectedItem.replace("&", "") : selectedItem;
                            firmwareUrl = inavBoards.get(boardName).get((int) id - 1).getUrl();
                        }
                        if (StringUtils.isNotEmpty(firmwareUrl)) {
                            firmwareFileName = firmwareUrl.substring(firmwareUrl.lastIndexOf("/") + 1);
                            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);
                            if (StringUtils.isNotEmpty(firmwareFileName) && file.exists()) {
                                LogUtils.log("选择待烧录的固件版本为：" + firmwareFileName);
                                parseFirmwareFile(false);
                                return;
                            }
                            setDownloadButtonState(1);
                        }
                    }
                } else if (firmwareType == 4) {
                    setDownloadButtonState(0);
                    firmwareUrl = "";
                    firmwareFileName = "";
                    if (id != 0L && ardupilotBoards != null) {
                        if (spinnerChooseBoad.getSelectedItemPosition() > 0) {
                            String selectedItem = (String) spinnerChooseBoad.getSelectedItem();
                            String boardName = selectedItem.contains("&") ? selectedItem.replace("&", "") : selectedItem;
                            firmwareUrl = ardupilotBoards.get(boardName).get((int) id - 1).getUrl();
                        }
                        if (StringUtils.isNotEmpty(firmwareUrl)) {
                            // 文件名：机型前缀 + 版本 + 飞控型号 + 原始扩展名
                            firmwareFileName = spinnerChooseAircraftType.getSelectedItemPosition() == 0 ? "fixed_" : "multi_";
                            String prefix = firmwareFileName;
                            String version = spinnerFirmwareVersion.getSelectedItem().toString();
                            String boardName = spinnerChooseBoad.getSelectedItem().toString();
                            // Example: fixed wing, version "4.5.0", board "BOARDX" and a URL
                            // ending ".hex" give "fixed_4.5.0_BOARDX.hex", so files for different
                            // aircraft types or boards do not collide. This board name is taken as
                            // shown, without removing "&".
                            firmwareFileName = prefix + version + "_" + boardName + "." + firmwareUrl.substring(firmwareUrl.lastIndexOf(".") + 1);
                            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);
                            if (StringUtils.isNotEmpty(firmwareFileName) && file.exists()) {
                                parseFirmwareFile(false);
                                return;
                            }
                            setDownloadButtonState(1);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerRadioProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Marks the option at the selected id as selected and clears every other one, so
                // one radio protocol is flagged when id lies within the list; the telemetry, motor
                // and OSD listeners below do the same in a shorter form.
                List<ProtocolOption> options = notificationHub.getRadioProtocols();
                for (int i = 0; i < options.size(); i++) {
                    if (i == (int) id) {
                        options.get(i).setSelected(true);
                    } else {
                        options.get(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerTelemetryProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<ProtocolOption> options = notificationHub.getTelemetryProtocols();
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(i == (int) id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerMotorProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<ProtocolOption> options = notificationHub.getMotorProtocols();
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(i == (int) id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerOsdProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<ProtocolOption> options = notificationHub.getOsdProtocols();
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(i == (int) id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Tapping the chip row opens the popup where other options are toggled.
        otherOptionsView.setOnClickListener(v -> showOtherOptionsPopup());
        // 下拉列表最高为半屏
        try {
            int popupHeight = StringUtils.getScreenHeight(context) / 2;
            // Spinner keeps its dropdown in the private field mPopup, reached here by reflection
            // to cap the board and version dropdowns at half the screen height. If the field is
            // missing, of another type or inaccessible, the error is swallowed and the default
            // height stays.
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            ((ListPopupWindow) popupField.get(spinnerChooseBoad)).setHeight(popupHeight);
            ((ListPopupWindow) popupField.get(spinnerFirmwareVersion)).setHeight(popupHeight);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
        }
        refresh_board_datas.setColorSchemeResources(android.R.color.white);
        refresh_board_datas.setProgressBackgroundColorSchemeResource(R.color.refresh_progress_bg);
        // Pull-to-refresh reloads the current family's boards from the network, family 4 for the
        // selected aircraft type; for any other firmwareType value it only stops the refresh
        // indicator.
        refresh_board_datas.setOnRefreshListener(() -> {
            if (firmwareType == 1) {
                loadPelritraBoards(true);
                return;
            }
            if (firmwareType == 2) {
                loadEmuBoards(true);
                return;
            }
            if (firmwareType == 3) {
                loadInavBoards(true);
                return;
            }
            if (firmwareType == 4) {
                loadArdupilotBoards(true, spinnerChooseAircraftType.getSelectedItemPosition());
                return;
            }
            if (refresh_board_datas != null && refresh_board_datas.isRefreshing()) {
                refresh_board_datas.setRefreshing(false);
            }
        });
        // An explicit device type from the constructor wins; otherwise the saved type is used, and
        // with neither the field keeps its default. updateDeviceStepText then saves the result
        // back under the same key.
        if (StringUtils.isNotEmpty(deviceType)) {
            connectType = deviceType;
        } else {
            String savedType = FileUtils2.getString(context, "CONNECT_DEVICE_TYPE_V2");
            if (StringUtils.isNotEmpty(savedType)) {
                connectType = savedType;
            }
        }
        updateDeviceStepText();
    }

    /**
     * This and the static helpers that follow forward to the same-named behaviour on the given
     * fragment instance, so callers holding a fragment reference can reach it in one call.
     */
    public static void updateBoardsProgress(FCFirmwareFlasherFragmentNew fragment, int visibility) {
        fragment.setBoardsProgressVisibility(visibility);
    }

    public static void updateVersionsProgress(FCFirmwareFlasherFragmentNew fragment, int visibility) {
        fragment.setVersionsProgressVisibility(visibility);
    }

    public static void handleDownloadFailed(FCFirmwareFlasherFragmentNew fragment) {
        fragment.onDownloadFailed();
    }

    public static void applyDownloadButtonState(FCFirmwareFlasherFragmentNew fragment, int step) {
        fragment.setDownloadButtonState(step);
    }

    public static void handleBurnFinished(FCFirmwareFlasherFragmentNew fragment) {
        fragment.onBurnFinished();
    }

    public static void handleBurnError(FCFirmwareFlasherFragmentNew fragment, int code) {
        fragment.onBurnError(code);
    }

    public static void refreshStatusText(FCFirmwareFlasherFragmentNew fragment) {
        fragment.updateStatusText();
    }

    /**
     * Loads family-1 targets and rebuilds boardInfos on the UI thread. Targets whose name starts
     * with the checked prefix are inserted at index 0, which reverses their relative order: A, P1,
     * B, P2 becomes P2, P1, A, B. The spinner is not built here; loadPelritraOptions posts message
     * 99 once the option hub arrives.
     */
    public void loadPelritraBoards(boolean b) {
        // 拉取 Pelritra 飞控型号列表，SPEEDYBEE 开头的排在前面
        ReleaseRepository.loadTargets(
                context,
                targets ->
                        this.mainActivity.runOnUiThread(
                                () -> {
                                    // After unbind spinnerChooseBoad is null, so a late callback
                                    // leaves the list alone and only stops the refresh indicator.
                                    if (spinnerChooseBoad != null) {
                                        boardInfos.clear();
                                        for (BoardInfo entry : targets) {
                                            if (entry.getTarget().startsWith("SPEEDYBEE")) {
                                                boardInfos.add(0, entry);
                                                continue;
                                            }
                                            boardInfos.add(entry);
                                        }

                                        // A BLE-mode connection reporting firmware version below
                                        // 700 gets one fixed extra target at the very front, ahead
                                        // of the prefixed targets.
                                        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getFirmwareVersion() < 700 && mainActivity.isBleMode()) {
                                            boardInfos.add(0, new BoardInfo("SPEEDYBEE_BEE25"));
                                        }

                                        loadPelritraOptions(b, "");
                                        return;
                                    }
                                    if (refresh_board_datas != null && refresh_board_datas.isRefreshing()) {
                                        refresh_board_datas.setRefreshing(false);
                                    }
                                }),
                b);
    }

    /**
     * The callback only stores the map and posts message 99, so the spinner work happens on the
     * handler's thread whichever thread ReleaseRepository calls back on.
     */
    public void loadEmuBoards(boolean fromNet) {
        ReleaseRepository.loadEmuReleases(
                context,
                map -> {
                    emuBoards = map;
                    handler.sendEmptyMessage(99);
                },
                fromNet);
    }

    /**
     * Turns a burn error code into help text. Connection and DFU codes share one message, 9 means
     * the firmware is larger than the flash (as in logFlashError's table), and the group 17–20,
     * 25, 63 and 10120 gives the contact-us text once failureCount reaches 2: failureCount 2 with
     * code 19 returns the contact text. Unknown codes return "", which onBurnFailed shows as no
     * extra line.
     */
    public String getErrorText(int code) {
        switch (code) {
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 150:
            case 151:
                return getString(R.string.dfu_and_msp_connect_failed_when_burn_failed);
            case 9:
                return getString(R.string.firmware_big_burn_failed);
            case 17:
            case 18:
            case 19:
            case 20:
            case 25:
            case 63:
            case 10120:
                if (failureCount >= 2) {
                    return getString(R.string.contact_us);
                }
                return getString(R.string.dfu_and_msp_connect_failed_when_burn_failed);
            default:
                return "";
        }
    }

    public void loadInavBoards(boolean b) {
        ReleaseRepository.loadInavReleases(
                context,
                boards -> {
                    inavBoards = boards;
                    handler.sendEmptyMessage(99);
                },
                b);
    }

    /**
     * Only logs a readable reason for a failing reply and changes no state. A value of 0 is
     * success and logs nothing; commands 15, 16, 21 and 101 use the DFU table, 105–107 the OTA
     * table (where 64 returns silently), and any other command logs nothing. A known command with
     * an unlisted value logs a note that the code is not mapped.
     */
    public void logFlashError(int commandId, int value) {
        if (value == 0) {
            return;
        }
        String reason = "";
        switch (commandId) {
            case 15:
            case 16:
            case 21:
            case 101:
                switch (value) {
                    case 1:
                        reason = "异常参数输入";
                        break;
                    case 2:
                        reason = "无法获取 USB 设备";
                        break;
                    case 4:
                        reason = "获取API VERSION失败";
                        break;
                    case 5:
                        reason = "获取BOARD INFO失败";
                        break;
                    case 6:
                        reason = "通过MSP指令触发重启并进入DFU，获取USB状态失败";
                        break;
                    case 7:
                        reason = "读取flash layout失败";
                        break;
                    case 8:
                    case 11:
                        reason = "无效的flash layout";
                        break;
                    case 9:
                        reason = "固件文件大小比飞控的flash大小大";
                        break;
                    case 10:
                        reason = "读取transfer size失败";
                        break;
                    case 12:
                        reason = "读取option bytes失败";
                        break;
                    case 14:
                        reason = "没有获取到擦除flash的区域信息";
                        break;
                    case 15:
                        reason = "没有找到要擦除的数据";
                        break;
                    case 16:
                        reason = "擦除flash失败";
                        break;
                    case 17:
                        reason = "等待固件内容超时";
                        break;
                    case 18:
                        reason = "等待固件内容失败，并且状态不合法";
                        break;
                    case 19:
                        reason = "设置扇区地址失败";
                        break;
                    case 20:
                        reason = "设置block num失败";
                        break;
                    case 21:
                        reason = "写入固件内容失败";
                        break;
                    case 23:
                        reason = "擦除flash指令发送后， dfu state的状态不正确";
                        break;
                    case 24:
                        reason = "擦除flash指令发送后， 获取dfu state失败";
                        break;
                    case 25:
                        reason = "擦除flash的第一个步骤，设置地址失败";
                        break;
                    case 26:
                        reason = "擦除flash指令发送后，等待了一个delay后，dfu state仍然为busy，同时无法清除dfu状态";
                        break;
                    case 27:
                        reason = "擦除flash指令发送后，等待了一个delay后，dfu state仍然为busy，同时无法清除dfu状态时，返回了一个错误的状态";
                        break;
                    case 28:
                        reason = "擦除flash指令发送后，等待了一个delay后，无法获取dfu state";
                        break;
                    case 29:
                        reason = "擦除flash指令发送后，收到非USBH_OK响应";
                        break;
                    case 30:
                        reason = "设置扇区地址首地址失败,dfu状态不正确";
                        break;
                    case 31:
                        reason = "设置block num失败，dfu状态不正确";
                        break;
                    case 150:
                        reason = "手动重入 DFU 模式并重试 1";
                        break;
                    case 151:
                        reason = "手动重入 DFU 模式并重试 2";
                        break;
                    default:
                        break;
                }
                break;
            case 105:
            case 106:
            case 107:
                switch (value) {
                    case 63:
                        reason = "对飞控升级失败：表示收到的数据包中的 CRC 或 ota_id 错误";
                        break;
                    case 64:
                        return;
                    case 65:
                        reason = "对飞控升级失败：无法连接飞控（进入 ISP 模式失败）";
                        break;
                    case 66:
                        reason = "对飞控升级失败：芯片 PID 不匹配或获取失败";
                        break;
                    case 67:
                        reason = "对飞控升级失败：整片擦除失败";
                        break;
                    case 68:
                        reason = "对飞控升级失败：写入失败";
                        break;
                    case 69:
                        reason = "对飞控升级失败：校验失败";
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }
        if (!reason.isEmpty()) {
            LogUtils.log("烧写过程错误原因：" + reason);
            return;
        }
        LogUtils.log(String.format("错误码:%d未适配，需要和嵌入式确认", value));
    }

    /**
     * Resets the send cursor and buffers before the first packet of a burn; handleResponse calls
     * it when stage 3 reports progress 0 with packet size and batch count. It reads blocks.get(0),
     * so parseFirmwareFile must have produced at least one block.
     */
    public void prepareBlocks() {
        lastBlockIndex = this.blocks.size() - 1;
        LogUtils.log("一共有" + this.lastBlockIndex + "个区块");
        this.blockIndex = 0;
        this.blockAddress = this.blocks.get(0).index;
        this.blockOffset = 0;
        this.sentTotal = 0;
        this.packetIndex = 2;
        this.writing = true;
        this.socketOpen = false;
        this.bufferedPackets = 0;
        this.pendingBytes.clear();
        this.packetBuffer.clear();
    }

    /**
     * Fetches build options for one target and release into menuEntry, then sets button state 3 so
     * the user can start the build. Example URL: the builds base followed by "1234/TARGETX".
     */
    public void downloadFirmware(String targetId, String releaseId) {
        // 按当前 targetId + releaseId 拉取云端构建选项
        setLoadingVisibility(View.VISIBLE);
        String url = BuildApi.getBuildsUrl() + releaseId + "/" + targetId;
        BackgroundFetcher.fetchString(
                url,
                result -> {
                    // An empty result or a detached fragment takes the failure path: 300 ms later
                    // a toast appears (when attached) and the button is re-enabled with a click
                    // that repeats this same request.
                    if (isAdded() && StringUtils.isNotEmpty(result)) {
                        menuEntry = ReleaseRepository.parseBuildOptions(result);
                        updateCloudSwitch();
                        setLoadingVisibility(View.GONE);
                        setDownloadButtonState(3);
                        return;
                    }
                    handler.postDelayed(
                            () -> {
                                if (isAdded()) {
                                    Toast.makeText(context, getString(R.string.building_failed), Toast.LENGTH_SHORT).show();
                                }
                                setLoadingVisibility(View.GONE);
                                // 获取配置失败时允许重试
                                download_firmware_btn.setEnabled(true);
                                download_firmware_btn.setOnClickListener(v -> downloadFirmware(targetId, releaseId));
                            },
                            300L);
                });
    }

    /**
     * Parses the selected Intel HEX file on the executor. Each data record's bytes are appended to
     * the current block and written to the .bin copy, gaps between records are filled with 0xFF in
     * the .bin, and a malformed line deletes the hex and returns to step 1. After the loop, online
     * family-1 builds get their custom defaults written into the blocks, and the UI thread sets
     * the download button and, with startFlash true, opens step 4.
     */
    public void parseFirmwareFile(boolean startFlash) {
        executor.execute(
                () -> {
                    LogUtils.log("开始解析固件");
                    // 解析本地 hex：拆段与索引，生成 block 列表，同时写出 bin 文件
                    File firmwareFile =
                            new File(
                                    this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(),
                                    this.firmwareFileName);
                    File binFile =
                            new File(
                                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(),
                                    firmwareFileName + ".bin"); // 用于暂时存储要发送的固件
                    // The .bin is recreated on every run so bytes from an earlier parse are never
                    // appended to.
                    if (binFile.exists()) {
                        binFile.delete();
                    }
                    FileOutputStream binOut;
                    try {
                        binOut = new FileOutputStream(binFile.getPath());
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }

                    LogUtils.log(
                            "当前固件名：" + firmwareFileName + " 存在？" + firmwareFile.exists());
                    // A missing or unnamed hex ends the task without touching the UI, so the
                    // button stays in its current state.
                    if (!StringUtils.isNotEmpty(this.firmwareFileName) || !firmwareFile.exists()) {
                        return;
                    }
                    this.hexValid = true;
                    this.hasEndRecord = false;
                    this.totalBytes = 0;
                    this.startAddress = 0;
                    this.baseAddress = 0;
                    this.previousBase = 0;
                    this.nextAddress = 0;
                    this.recordCount = 0;
                    this.binSize = 0;
                    this.lastAddress = -1;
                    this.blocks.clear();
                    try {
                        InputStream fileInputStream = new FileInputStream(firmwareFile);
                        this.fileSize = fileInputStream.available();
                        String sn = ByteUtil.readString(fileInputStream);
                        fileInputStream.close();

                        String[] hexLines;
                        if (sn.contains("\r\n")) {
                            hexLines = sn.split("\r\n");
                        } else {
                            hexLines = sn.split("\n");
                        }
                        if (hexLines[hexLines.length - 1].equals("")) {
                            hexLines = Arrays.copyOf(hexLines, hexLines.length - 1);
                        }
                        int bi = 0;
                        byte[] ibf = new byte[32];
                        int bufferSize = 0;
                        // The loop stops at the first checksum mismatch with hexValid false;
                        // startFlashSequence and requestDfuReboot then send nothing.
                        while (bi < hexLines.length && this.hexValid) {
                            try {
                                // Fields follow the Intel HEX layout ":LLAAAATT<data>CC":
                                // characters 1–2 are the byte count, 3–6 the 16-bit address, 7–8
                                // the record type, then 2·LL data characters and a two-character
                                // checksum. For ":0100000055AA", ils is 1, ia 0, ir 0, ic "55" and
                                // rchk 0xAA.
                                int ils = Integer.parseInt(hexLines[bi].substring(1, 3), 16);
                                int ia = Integer.parseInt(hexLines[bi].substring(3, 7), 16);
                                int ir = Integer.parseInt(hexLines[bi].substring(7, 9), 16);
                                String ic = hexLines[bi].substring(9, 9 + (ils * 2));
                                int rchk = Integer.parseInt(hexLines[bi].substring(9 + (ils * 2), 11 + (ils * 2)), 16);
                                // Type 0 is data, 1 end of file, 2 and 3 are only logged when
                                // non-zero, 4 sets the upper 16 bits of the address and 5 gives
                                // the start address; any other type is skipped.
                                if (ir != 0) {
                                    if (ir != 1) {
                                        if (ir != 2) {
                                            if (ir != 3) {
                                                if (ir != 4) {
                                                    // Type 5 is a start linear address, read as a
                                                    // 32-bit hex value.
                                                    if (ir == 5) {
                                                        this.startAddress = (int) Long.parseLong(ic, 16);
                                                    }
                                                } else if (!ic.isEmpty() && ic.length() >= 4) {
                                                    // Example: data "0800" gives 0x08 << 24 | 0x00 << 16
                                                    // = 0x08000000. When the base changes the old one is
                                                    // kept in previousBase so the next gap can be
                                                    // measured across the change.
                                                    int address = (Integer.parseInt(ic.substring(0, 2), 16) << 24) | (Integer.parseInt(ic.substring(2, 4), 16) << 16);
                                                    if (this.baseAddress != address) {
                                                        this.previousBase = this.baseAddress;
                                                    }
                                                    this.baseAddress = address;
                                                } else {
                                                    // A type-4 record with fewer than four data
                                                    // characters ends the task with no UI update.
                                                    return;
                                                }
                                            } else if (Integer.parseInt(ic, 16) != 0) {
                                                Log.i("ROBIN_FLASHER", "start segment address record found - NOT IMPLEMENTED !!!");
                                            }
                                        } else if (Integer.parseInt(ic, 16) != 0) {
                                            Log.i("ROBIN_FLASHER", "extended segment address record found - NOT IMPLEMENTED !!!");
                                        }
                                    } else {
                                        // FileOutputStream does not buffer, so the .bin length
                                        // here counts every byte written so far, padding included;
                                        // startFlashSequence sends it as the image size.
                                        this.hasEndRecord = true;
                                        this.binSize = (int) binFile.length();
                                    }
                                } else {
                                    // 地址不连续时用 0xFF 填充空隙
                                    if (ia != this.nextAddress) {
                                        // Usually the gap is ia − nextAddress; right after a base
                                        // change it is baseAddress − previousBase instead, and
                                        // previousBase is then set to the base so later gaps use
                                        // ia again. Example: nextAddress 0x0110 and ia 0x0120 give
                                        // 16 bytes of 0xFF.
                                        int addressLine = ia;
                                        if (this.previousBase != 0 && this.baseAddress != this.previousBase) {
                                            addressLine = this.baseAddress - this.previousBase;
                                        }
                                        if (this.previousBase != 0 && this.baseAddress != this.previousBase) {
                                            this.previousBase = this.baseAddress;
                                        }
                                        int size = addressLine - this.nextAddress;
                                        // Padding bytes (-1, i.e. 0xFF) are staged in the 32-byte
                                        // buffer and written whenever it fills, with the remainder
                                        // written after the loop: a 40-byte gap writes 32 then 8
                                        // bytes.
                                        for (int ii = 0; ii < size; ii++) {
                                            int bufferSize2 = bufferSize + 1;
                                            ibf[bufferSize] = -1;
                                            if (bufferSize2 >= 32) {
                                                binOut.write(ibf, 0, bufferSize2);
                                                bufferSize2 = 0;
                                            }
                                            bufferSize = bufferSize2;
                                        }
                                        if (bufferSize > 0) {
                                            binOut.write(ibf, 0, bufferSize);
                                            bufferSize = 0;
                                        }
                                    }
                                    writeHexBytes(ic, binOut);
                                    // A new block starts at the first data record (nextAddress
                                    // still 0) and at every address jump, with absolute address
                                    // baseAddress + ia; contiguous records extend the last block.
                                    // Blocks hold only record bytes, so the 0xFF padding exists
                                    // only in the .bin.
                                    if (ia != this.nextAddress || this.nextAddress == 0) {
                                        IndexedItems indexedItems = new IndexedItems(this.baseAddress + ia, 0, new ArrayList<>());
                                        this.blocks.add(indexedItems);
                                    }
                                    this.nextAddress = ia + ils;
                                    // The checksum sums the count, both address bytes, the type
                                    // and the data bytes: for ":0100000055AA" that is 1 + 0 + 0 +
                                    // 0 + 0x55 = 0x56.
                                    int chk = ils + Integer.parseInt(hexLines[bi].substring(3, 5), 16) + Integer.parseInt(hexLines[bi].substring(5, 7), 16) + ir;
                                    for (int ii = 0; ii < ils * 2; ii += 2) {
                                        int value = Integer.parseInt(ic.substring(ii, ii + 2), 16);
                                        this.blocks.get(this.blocks.size() - 1).entries.add(value);
                                        this.blocks.get(this.blocks.size() - 1).count++;
                                        chk += value;
                                        this.totalBytes++;
                                    }
                                    // 二进制取反加 1 再截低 8 位
                                    if (((~chk) + 1 & 255) != rchk) {
                                        // Continuing the example, (~0x56 + 1) & 255 = 0xAA equals
                                        // rchk, so this line is skipped; any other checksum ends
                                        // the loop with hexValid false.
                                        this.hexValid = false;
                                    }
                                    this.lastAddress = ia;
                                }
                            } catch (Exception e) {
                                // Any exception while handling a line, such as bad hex digits, a
                                // short line or a failed write, deletes the hex file and returns
                                // the wizard to step 1 with a toast.
                                if (StringUtils.isNotEmpty(this.firmwareFileName)) {
                                    File file2 = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), this.firmwareFileName);
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }
                                FCFirmwareFlasherFragmentNew.this.mainActivity.runOnUiThread(
                                        () -> {
                                            setCurrentStep(1);
                                            Toast.makeText(FCFirmwareFlasherFragmentNew.this.context, "Firmware exception, deleted!", Toast.LENGTH_LONG).show();
                                        });
                                return;
                            }
                            bi++;
                        }
                        // Only online Pelritra downloads with custom defaults from the cloud
                        // build get those defaults written into the blocks. The bytes added are
                        // counted in totalBytes.
                        if (this.firmwareType == 1 && this.downloadMode == 1 && this.menuEntry != null && this.menuEntry.getCustomDefaults() != null) {
                            List<String> defines = this.menuEntry.getCustomDefaults();
                            String custom = "";
                            for (int i2 = 0; i2 < defines.size(); i2++) {
                                custom = custom + defines.get(i2) + "\n";
                            }
                            if (ConfigWriter.writeCustomDefaults(this.blocks, custom)) {
                                // requestDfuReboot sends totalBytes in its DFU request, so the
                                // defaults written here are part of the announced size.
                                this.totalBytes += ConfigWriter.lastWriteLength;
                            }
                        }
                        // A parse that found no end record or a bad checksum still reaches here;
                        // the flash starters check hasEndRecord and hexValid before sending
                        // anything.
                        FCFirmwareFlasherFragmentNew.this.mainActivity.runOnUiThread(
                                () -> {
                                    setLoadingVisibility(View.GONE);
                                    if (firmwareType == 1) {
                                        // Pelritra goes back to the build button (state 3).
                                        // Other families get the "next" button (state 2).
                                        setDownloadButtonState(3);
                                    } else {
                                        setDownloadButtonState(2);
                                    }
                                    if (startFlash) {
                                        setCurrentStep(4);
                                    }
                                });

                    } catch (IOException e) {
                        // An I/O error while reading only prints the stack trace; the UI is not
                        // updated.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Shows a popup of chips for every other option, as wide as the chip row and anchored on its
     * title, shifted up by the title's height so it covers it. Tapping a chip flips that option's
     * flag in the hub, repaints the chip, and redraws the selected chips in the row through
     * refreshOtherOptions. With no hub the popup opens empty.
     */
    public final void showOtherOptionsPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.other_options_popup, null, false);
        PopupWindow popupWindow =
                new PopupWindow(
                        popupView,
                        this.otherOptionsView.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(this.otherOptionsTitle, 0, -this.otherOptionsTitle.getHeight());
        FlowLayout optionsContainer = (FlowLayout) popupView.findViewById(R.id.other_options_container);
        optionsContainer.removeAllViews();
        if (this.notificationHub == null) {
            return;
        }
        for (int i = 0; i < this.notificationHub.getOtherOptions().size(); i++) {
            String optionName = this.notificationHub.getOtherOptions().get(i).getName();
            TextView textView = new TextView(this.context);
            textView.setText(optionName);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.other_options_text_size));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setPadding(20, 15, 20, 15);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.setMargins(0, 0, 20, 20);
            textView.setGravity(Gravity.CENTER);
            if (this.notificationHub.getOtherOptions().get(i).isSelected()) {
                textView.setBackgroundResource(R.drawable.select_option_change_bg);
            } else {
                textView.setBackgroundResource(R.drawable.select_option_bg);
            }
            optionsContainer.addView(textView, param);
            // A per-iteration copy, since the click lambda needs an effectively final index.
            int optionPosition = i;
            textView.setOnClickListener(v -> {
                if (notificationHub.getOtherOptions().get(optionPosition).isSelected()) {
                    textView.setBackgroundResource(R.drawable.select_option_bg);
                    notificationHub.getOtherOptions().get(optionPosition).setSelected(false);
                } else {
                    textView.setBackgroundResource(R.drawable.select_option_change_bg);
                    notificationHub.getOtherOptions().get(optionPosition).setSelected(true);
                }
                refreshOtherOptions();
            });
        }
    }

    /**
     * Posts the build request and reads "url" (relative, joined to the base URL) and "file" from
     * the answer. An existing local file is parsed and flashed at once; a target that is not a
     * cloud build goes to step 3 to download; otherwise status polling starts from count 1. A
     * response that is not valid JSON or lacks a field ends in onCloudBuildFailed.
     */
    public final void submitCloudBuild(JSONObject requestJson) {
        BackgroundFetcher.fetchStringWithValue(
                BuildApi.getBuildsListUrl(),
                requestJson.toString(),
                result -> {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject buildJson = new JSONObject(result);
                        this.firmwareUrl = BuildApi.getBaseUrl() + buildJson.getString("url");
                        this.firmwareFileName = buildJson.getString("file");
                        File firm =
                                new File(
                                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                                .getAbsolutePath(),
                                        firmwareFileName);
                        if (firm.exists()) {
                            parseFirmwareFile(true);
                            return;
                        }
                        if (!this.menuEntry.isCloudBuild()) {
                            setLoadingVisibility(View.GONE);
                            setCurrentStep(3);
                            return;
                        }
                        pollCount = 1;
                        pollBuildStatus(buildJson);
                    } catch (JSONException e) {
                        onCloudBuildFailed();
                    }
                });
    }

    /**
     * Packs the next packet on the executor. Each packet adds a 10-byte header to packetBuffer
     * (block start address 4 bytes, packet index 2, length 2, CRC-16 2) and its data bytes to
     * pendingBytes. When packetsPerBatch headers are buffered they go out with command 21 and
     * packing pauses until the next stage-3 progress message calls this again; otherwise a new
     * task packs the next packet.
     */
    public void sendFirmwareChunk() {
        executor.execute(
                () -> {
                    // 按 block + chunk 逐包编码，每包带起始地址、包序号、长度和 CRC
                    LogUtils.log(String.format("区块：%d 共有 %d 字节，当前已缓存: %d 字节", blockIndex, blocks.get(blockIndex).count, blockOffset));
                    if (blockOffset < blocks.get(blockIndex).count) {
                        int transferSize;
                        // Example: chunkSize 2048 and a 5000-byte block give packets of 2048, 2048
                        // and 904 bytes; with packetsPerBatch 3 the third packet fills the batch,
                        // so 30 header bytes go out with command 21 and 5000 data bytes wait in
                        // pendingBytes.
                        if (blockOffset + chunkSize <= blocks.get(blockIndex).count) {
                            transferSize = chunkSize;
                        } else {
                            transferSize = blocks.get(blockIndex).count - blockOffset;
                        }
                        // Every packet of a block carries the block's start address; blockAddress
                        // changes only when the next block begins, and packets of one block are
                        // told apart by packetIndex.
                        packetBuffer.add(ByteUtil.intToBytes(blockAddress)[0]);
                        packetBuffer.add(ByteUtil.intToBytes(blockAddress)[1]);
                        packetBuffer.add(ByteUtil.intToBytes(blockAddress)[2]);
                        packetBuffer.add(ByteUtil.intToBytes(blockAddress)[3]);
                        packetBuffer.add(ByteUtil.shortToBytes(packetIndex)[0]);
                        packetBuffer.add(ByteUtil.shortToBytes(packetIndex)[1]);
                        packetBuffer.add(ByteUtil.shortToBytes(transferSize)[0]);
                        packetBuffer.add(ByteUtil.shortToBytes(transferSize)[1]);
                        List<Integer> subList = this.blocks.get(this.blockIndex).entries.subList(this.blockOffset, this.blockOffset + transferSize);
                        // The CRC starts at 0xFFFF and covers only this packet's data bytes,
                        // folded in one at a time by StringUtils.crc16.
                        int crc = 65535;
                        for (int i = 0; i < subList.size(); i++) {
                            byte value = subList.get(i).byteValue();
                            pendingBytes.add(value);
                            crc = StringUtils.crc16(crc, value);
                        }
                        packetBuffer.add(ByteUtil.shortToBytes(crc)[0]);
                        packetBuffer.add(ByteUtil.shortToBytes(crc)[1]);
                        this.blockOffset += transferSize;
                        this.sentTotal += transferSize;
                        this.packetIndex++;
                        // bufferedPackets and packetBuffer are not reset here; flushPendingBytes
                        // clears them once every pending byte is sent, so the next batch starts
                        // from zero.
                        if (++this.bufferedPackets == packetsPerBatch) {
                            byte[] batch = new byte[packetBuffer.size()];
                            int i2 = 0;
                            Iterator<Byte> it = packetBuffer.iterator();
                            while (it.hasNext()) {
                                batch[i2] = it.next();
                                i2++;
                            }
                            LogUtils.log(String.format("发送区块 %d 的起始地址和数据大小", blockIndex));
                            ConnectHelper.INSTANCE.commandRequest(21, batch);
                            return;
                        }
                        sendFirmwareChunk();
                        return;
                    }
                    // When a block is used up the cursor moves to the next block's start with
                    // offset 0 and packet index 2, and packing continues; a partly filled batch
                    // carries across the block boundary.
                    if (blockIndex < lastBlockIndex) {
                        LogUtils.log(String.format("区块 %d 已发送完，切换区块 %d", blockIndex, blockIndex + 1));
                        blockIndex++;
                        blockAddress = blocks.get(blockIndex).index;
                        blockOffset = 0;
                        packetIndex = 2;
                        sendFirmwareChunk();
                        return;
                    }
                    // 最后一批
                    int size = packetBuffer.size();
                    // After the last block, headers left in an incomplete batch are sent; the
                    // device's reply to command 21 then releases their data bytes.
                    if (size > 0) {
                        byte[] batch2 = new byte[size];
                        int i3 = 0;
                        Iterator<Byte> it2 = packetBuffer.iterator();
                        while (it2.hasNext()) {
                            batch2[i3] = it2.next();
                            i3++;
                        }
                        LogHelper.log("发送下一包的起始地址和数据大小2: " + Arrays.toString(batch2), true);
                        ConnectHelper.INSTANCE.commandRequest(21, batch2);
                        return;
                    }
                    // Nothing is left to pack or send, so the burn's write phase is marked over.
                    if (writing) {
                        writing = false;
                    }
                });
    }

    public void onCloudBuildFailed() {
        setLoadingVisibility(View.GONE);
        setDownloadButtonState(5);
    }

    /**
     * Called on a "success" status. It hides the spinner, copies the "configuration" array into
     * the entry's custom defaults so parseFirmwareFile writes them into the blocks, and opens step
     * 3 to download the built file. With download_btn_loading null (view unbound) nothing happens;
     * a malformed array ends in onCloudBuildFailed.
     */
    public void onBuildSuccess(JSONObject buildJson, JSONObject buildStatusJson) {
        try {
            if (buildStatusJson.getString("status").equalsIgnoreCase("success") && download_btn_loading != null) {
                setLoadingVisibility(View.GONE);
                if (buildStatusJson.has("configuration")) {
                    JSONArray defines = buildStatusJson.getJSONArray("configuration");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < defines.length(); i++) {
                        list.add(defines.getString(i));
                    }
                    menuEntry.setCustomDefaults(list);
                }
                setCurrentStep(3);
            }
        } catch (JSONException e) {
            onCloudBuildFailed();
        }
    }

    /**
     * Moves the wizard to a step and records it in currentStep, which the back arrow checks. Step
     * 1 follows a family choice, 2 a source choice, 3 downloads, 4 shows the connection and DFU
     * guide, 5 the burn progress and 6 the failure; 0 is where the wizard starts. Each case
     * collapses the previous panel and expands the next, leaving other panels as they are.
     */
    public void setCurrentStep(int step) {
        currentStep = step;
        switch (step) {
            case 0:
                if (expandable_step1.isExpanded()) {
                    expandable_step1.collapse();
                }
                expandable_step0.expand();
                break;
            case 1:
                if (expandable_step0.isExpanded()) {
                    expandable_step0.collapse();
                }
                expandable_step1.expand();
                break;
            case 2:
                // Step 2 records the start time, shows the inputs for downloadMode, cancels a
                // running download and refreshes the core-build switch, then passes a help link to
                // the Flutter side over the method channel.
                startTime = DateUtils.now();
                if (expandable_step1.isExpanded()) {
                    expandable_step1.collapse();
                }
                updateSourceViews();
                expandable_step1_online.expand();
                cancelDownloadTask();
                updateCloudSwitch();
                MethodChannelManager.Companion.getChannel().invokeMethod("setJumpUrl", "https://support.vendor.example/?s=teched&t=a&p=115&i=107647816075055104");
                break;

            case 3:
                // Steps 3 and 4 save the aircraft position for family 4 so the next visit reopens
                // with it. In step 3 the download starts 300 ms later, after the panel has begun
                // to expand.
                if (firmwareType == 4) {
                    FileUtils2.putString(context, "LatestArdupilotAircraftType", "" + spinnerChooseAircraftType.getSelectedItemPosition());
                }
                if (expandable_step1_online.isExpanded()) {
                    expandable_step1_online.collapse();
                }
                expandable_step1_download.expand();
                handler.postDelayed(this::startDownload, 300L);
                break;
            case 4:
                if (firmwareType == 4) {
                    FileUtils2.putString(context, "LatestArdupilotAircraftType", "" + spinnerChooseAircraftType.getSelectedItemPosition());
                }

                if (expandable_step1_online.isExpanded()) {
                    expandable_step1_online.collapse();
                }
                if (expandable_step1_download.isExpanded()) {
                    expandable_step1_download.collapse();
                }
                if (expandable_step3_failure.isExpanded()) {
                    expandable_step3_failure.collapse();
                }

                LogUtils.log("固件类型: " + firmwareType);
                LogUtils.log("选择的型号: " + spinnerChooseBoad.getSelectedItem().toString().toUpperCase());
                // INAV 和 ArduPilot 的 SPEEDYBEEF405WING / COREWINGF405WINGV2 走 F405WING 的刷写引导
                List<Integer> ft = Arrays.asList(3, 4);
                ArrayList<Integer> tEntries = new ArrayList<>(ft);
                List<String> st = Arrays.asList("SPEEDYBEEF405WING", "COREWINGF405WINGV2");
                ArrayList<String> tStrings = new ArrayList<>(st);
                // Board names are compared without "&" and in upper case. canFlash picks the
                // guide: true shows the manual-DFU guide, false (after a refused command 15) the
                // cable-replacement guide; the start button stays disabled until the warning
                // checkbox is ticked.
                if (tEntries.contains(firmwareType) && tStrings.contains(spinnerChooseBoad.getSelectedItem().toString().replace("&", "").toUpperCase())) {
                    connectType = "SPEEDYBEE_F405WING_APP_V2";
                    MethodChannelManager.Companion.getChannel().invokeMethod("setJumpUrl",
                            canFlash ? "https://support.vendor.example/?s=teched&t=a&p=115&i=107646426720243712" : "https://support.vendor.example/?s=teched&t=a&p=115&i=107648482449297408");
                    Glide.with(this)
                            .asGif()
                            .load(canFlash ? R.drawable.manual_enter_dfu : R.drawable.replace_usb_cable_guide)
                            .into(forceFlashingImg);
                    ly_remove_power_supply.setVisibility(View.VISIBLE);
                    forceFlashingImg.setVisibility(View.VISIBLE);
                    burnFirmwareStep2Tip2.setVisibility(View.GONE);
                    forceFlashingTips.setVisibility(View.VISIBLE);
                    forceFlashingTips.setText(getString(canFlash ? R.string.use_new_method_to_flash_dif : R.string.replace_usb_cable_tips));
                    forceFlashingTips.setGravity(Gravity.CENTER);

                    expandable_step2.findViewById(R.id.go_dfu_mode_switch_btn_rl).setVisibility(View.GONE);
                    expandable_step2.findViewById(R.id.need_uncheck_import_command).setVisibility(View.VISIBLE);
                    CheckBox ck = (CheckBox) expandable_step2.findViewById(R.id.readed_warn_tip);
                    ck.setChecked(false);
                    btn_step2_wifi.setEnabled(false);
                    btn_step2_wifi.setBackgroundResource(R.drawable.circle4_not_enter_wifi);
                    TextView tv = (TextView) expandable_step2.findViewById(R.id.readed_warn_text);
                    tv.setText(getString(canFlash ? R.string.do_not_enter_wifi_hand_note : R.string.need_uncheck_import_command));
                    ck.setOnCheckedChangeListener(
                            (v, t) -> {
                                btn_step2_wifi.setEnabled(t);
                                btn_step2_wifi.setBackgroundResource(t ? R.drawable.circle4_bt_bg : R.drawable.circle4_not_enter_wifi);
                            });
                }

                Log.d(FCFirmwareFlasherFragmentNew.class.getSimpleName(), "打开expandable_step2");
                expandable_step2.expand();
                break;
            // Step 5 swaps the connection guide for the burn progress panel; step 6 swaps the burn
            // panel for the failure panel, whose texts onBurnFailed sets just before.
            case 5:
                if (expandable_step2.isExpanded()) {
                    Log.d(FCFirmwareFlasherFragmentNew.class.getSimpleName(), "关闭expandable_step2");
                    expandable_step2.collapse();
                }
                showBurnProgress();
                expandable_step3.expand();
                break;
            case 6:
                if (expandable_step3.isExpanded()) {
                    expandable_step3.collapse();
                }
                expandable_step3_failure.expand();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a command reply from any connection service; every command except 101 first has its
     * result logged through logFlashError. Command 15 answers the DFU request, 21 allows the
     * queued raw bytes to be sent, 45 reports OTG mode, 100 carries the flash layout used for the
     * erase list, and 101 reports burn stage and progress.
     */
    public void handleResponse(ProtoMessages.Response response) {
        if (response == null) {
            return;
        }
        int command = response.getCommandId();
        int result = response.getResultCode();
        if (command != 101) {
            logFlashError(command, result);
        }
        if (command == 15) {
            // A non-zero result means the board did not enter DFU. For the wing connect type the
            // app then disconnects and returns to step 4, where canFlash false shows the cable
            // guide.
            canFlash = result == 0;
            LogUtils.log("收到切换DFU命令的回复,开始固件烧写");
            if (!canFlash && connectType.equalsIgnoreCase("SPEEDYBEE_F405WING_APP_V2")) {
                MethodChannelManager.Companion.getChannel().invokeMethod("disConnect", null);
                setCurrentStep(4);
            }
        } else if (command == 21) {
            // The device has taken a batch of headers, so the data bytes queued by
            // sendFirmwareChunk are written to the socket; a refused reply or a refused DFU leaves
            // them queued.
            if (result == 0 && canFlash) {
                LogUtils.log("无线板通知APP可以发送具体固件包数据");
                flushPendingBytes();
            }
        } else if (command == 45) {
            // Result 71 here is read as the board having entered DFU over OTG.
            if (result == 71) {
                otgMode = true;
                LogUtils.log("当前为OTG模式，确认飞控进入DFU模式了");
            }
        } else if (command == 100) {
            // The payload is the flash layout string; parseBoardsFromPayload turns it into the
            // sector erase list sent with command 16.
            ByteString payload2 = response.getContent();
            if (payload2 != null && !payload2.isEmpty()) {
                parseBoardsFromPayload(payload2.toStringUtf8());
            }
        } else if (command == 101) {
            // Payload byte 0 is the stage (0 check, 1 init, 2 erase, 3 write, 4 verify, 5 done, 6
            // error) and byte 1 the progress. While burnState differs from the reported stage,
            // progressValue is set to 100 instead of the reported value; once they match, only a
            // changed value is copied.
            ByteString payload = response.getContent();
            if (!payload.isEmpty()) {
                byte[] bArr = payload.toByteArray();
                switch (bArr[0]) {
                    case 0: {
                        byte progress = bArr[1];
                        // Progress 0 in the check stage starts a new burn: the stage text is
                        // refreshed, the finished guard is cleared and the counters return to 0.
                        if (progress == 0) {
                            burnState = 0;
                            updateStatusText();
                            finished = false;
                            progressStep = 0;
                            progressValue = 0;
                        } else if (lastProgress != progress) {
                            progressValue = progress;
                        }
                        LogUtils.log("检测设备中，进度:" + (int) progress + "%");
                        lastProgress = progress;
                        return;
                    }
                    case 1: {
                        byte progress = bArr[1];
                        if (burnState != 1) {
                            progressValue = 100;
                        } else if (lastProgress != progress) {
                            progressValue = progress;
                        }
                        LogUtils.log("初始化设备中，进度:" + (int) progress + "%");
                        lastProgress = progress;
                        return;
                    }
                    case 2: {
                        byte progress = bArr[1];
                        if (burnState != 2) {
                            progressValue = 100;
                        } else if (lastProgress != progress) {
                            progressValue = progress;
                        }
                        LogUtils.log("擦除设备中，进度:" + (int) progress + "%");
                        lastProgress = progress;
                        return;
                    }
                    case 3: {
                        byte progress = bArr[1];
                        if (burnState != 3) {
                            progressValue = 100;
                        } else if (lastProgress != progress) {
                            progressValue = progress;
                        }
                        LogUtils.log("固件烧录中，进度:" + (int) progress + "%");
                        lastProgress = progress;
                        // 进度为 0 时携带每包大小和每批包数
                        if (progress == 0 && bArr.length >= 5) {
                            // Example: a batch count of 3 and a packet size of 2048 buffer 3 ×
                            // 2048 = 6144 bytes per command 21. prepareBlocks then resets the
                            // cursor, so this message must come before any packet is packed.
                            chunkSize = ByteUtil.bytesToShort(new byte[]{bArr[2], bArr[3]});
                            packetsPerBatch = bArr[4];
                            LogUtils.log(String.format("每次缓存%d*%d=%d字节固件数据再发送", packetsPerBatch, chunkSize, packetsPerBatch * chunkSize));
                            prepareBlocks();
                            dataStartTime = DateUtils.now();
                        }
                        // A non-zero progress with byte 2 equal to 0 is a plain progress report
                        // and asks for no packet; any other stage-3 message packs the next packet.
                        if (progress != 0 && bArr.length >= 3 && bArr[2] == 0) {
                            return;
                        }
                        sendFirmwareChunk();
                        return;
                    }
                    case 4: {
                        byte progress = bArr[1];
                        if (burnState != 4) {
                            progressValue = 100;
                        } else if (lastProgress != progress) {
                            progressValue = progress;
                        }
                        LogUtils.log("校验固件，进度:" + (int) progress + "%");
                        lastProgress = progress;
                        return;
                    }
                    case 5:
                        LogUtils.log("固件烧写完成");
                        onBurnFinished();
                        return;
                    case 6: {
                        // The code is read as unsigned: a byte of -106 becomes 150. It is logged,
                        // then onBurnError stops the burn and shows the failure.
                        int errCode = bArr[1] & 255;
                        logFlashError(command, errCode);
                        onBurnError(errCode);
                        return;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stops what the fragment may have running: the progress timer, the raw socket, a running
     * download, ReleaseRepository tasks and, while the activity is known, the Wi-Fi network
     * callback and both Wi-Fi clients. onDestroy calls it, and so does onBurnFailed while
     * failureCount is below 2.
     */
    public void releaseResources() {
        cancelTimer();
        closeSocket();
        cancelDownloadTask();
        ReleaseRepository.cancelTasks();
        if (mainActivity != null) {
            ConnectHelper helper = ConnectHelper.INSTANCE;
            helper.getWifiService().unregisterNetworkCallback();
            helper.getWifiService().closeCommandWifiClient();
            helper.getWifiService().closePassthroughWifiClient();
        }
    }

    /**
     * Polls the build status: "success" goes to onBuildSuccess, otherwise the check repeats 5 s
     * later until pollCount exceeds 10. Trace: submitCloudBuild sets pollCount to 1 and the k-th
     * non-success answer sees pollCount k, so the 11th fails the build after about 50 s. pollCount
     * rises just after the next request starts, before its answer arrives.
     */
    public void pollBuildStatus(JSONObject buildJson) {
        // 轮询云端构建状态，每 5 秒一次，超过 10 次视为失败
        try {
            String key = buildJson.getString("key");
            String url = BuildApi.getBuildUrl() + key + "/status";
            BackgroundFetcher.fetchString(
                    url,
                    result -> {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject buildStatus = new JSONObject(result);
                            if (buildStatus.getString("status").equals("success")) {
                                onBuildSuccess(buildJson, buildStatus);
                                return;
                            }
                            if (pollCount > 10) {
                                onCloudBuildFailed();
                                return;
                            }
                            handler.postDelayed(
                                    () -> {
                                        pollBuildStatus(buildJson);
                                        pollCount++;
                                    },
                                    5000L);
                        } catch (JSONException e) {
                            onCloudBuildFailed();
                        }
                    });
        } catch (JSONException e) {
            onCloudBuildFailed();
        }
    }

    /**
     * Builds the cloud build request from menuEntry: target, release, a client version and an
     * options array, then hands it to submitCloudBuild. Without menuEntry or a bound loading view
     * it returns at once; a JSON error ends in onCloudBuildFailed.
     */
    public void startCloudBuild() {
        if (menuEntry == null || download_btn_loading == null) {
            return;
        }
        setLoadingVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("target", menuEntry.getTarget());
            jsonObject.put("release", menuEntry.getRelease());
            JSONObject clientJson = new JSONObject();
            clientJson.put("version", "0.0.1");
            jsonObject.put("client", clientJson);
            JSONArray optionsArray = new JSONArray();
            // A non-cloud entry or a checked core-only switch sends just "CORE_BUILD"; otherwise
            // "CLOUD_BUILD" is followed by the define of every selected radio, telemetry, OSD,
            // motor and other option and by the typed custom defines.
            if (!menuEntry.isCloudBuild() || only_build_core_switch.isChecked()) {
                optionsArray.put("CORE_BUILD");
            } else {
                optionsArray.put("CLOUD_BUILD");
                boolean foundEmptyCustomDefine = false;
                Iterator<ProtocolOption> it = notificationHub.getRadioProtocols().iterator();
                while (it.hasNext()) {
                    ProtocolOption protocolSelectOption = it.next();
                    if (protocolSelectOption.isSelected()) {
                        optionsArray.put(protocolSelectOption.getDefine());
                    }
                }
                Iterator<ProtocolOption> it3 = notificationHub.getTelemetryProtocols().iterator();
                while (it3.hasNext()) {
                    ProtocolOption protocolSelectOption2 = it3.next();
                    if (protocolSelectOption2.isSelected()) {
                        // Telemetry defines are added only when non-empty, while radio, motor and
                        // other defines are added as they come.
                        String customDefine = protocolSelectOption2.getDefine();
                        if (StringUtils.isNotEmpty(customDefine)) {
                            optionsArray.put(customDefine);
                        }
                    }
                }

                Iterator<ProtocolOption> it4 = notificationHub.getOsdProtocols().iterator();
                while (it4.hasNext()) {
                    ProtocolOption protocolSelectOption4 = it4.next();
                    if (protocolSelectOption4.isSelected()) {
                        // A selected OSD option is added as it comes, and an empty or missing
                        // define raises foundEmptyCustomDefine, which asks the user to confirm
                        // before the request is sent.
                        String customDefine = protocolSelectOption4.getDefine() == null ? "" : protocolSelectOption4.getDefine();
                        optionsArray.put(protocolSelectOption4.getDefine());
                        if (customDefine.isEmpty()) {
                            foundEmptyCustomDefine = true;
                        }
                    }
                }

                Iterator<ProtocolOption> it5 = notificationHub.getMotorProtocols().iterator();
                while (it5.hasNext()) {
                    ProtocolOption protocolSelectOption5 = it5.next();
                    if (protocolSelectOption5.isSelected()) {
                        optionsArray.put(protocolSelectOption5.getDefine());
                    }
                }

                Iterator<ProtocolOption> it6 = notificationHub.getOtherOptions().iterator();
                while (it6.hasNext()) {
                    ProtocolOption protocolSelectOption6 = it6.next();
                    if (protocolSelectOption6.isSelected()) {
                        optionsArray.put(protocolSelectOption6.getDefine());
                    }
                }

                String customDefines = customDefinesEt.getText().toString();
                if (StringUtils.isNotEmpty(customDefines)) {
                    // Splitting on single spaces leaves empty strings for repeated spaces, and
                    // those are skipped: "A  B" yields "A" and "B".
                    String[] customDefinesArray = customDefines.split(" ");
                    for (String customDefine2 : customDefinesArray) {
                        if (StringUtils.isNotEmpty(customDefine2)) {
                            optionsArray.put(customDefine2);
                        }
                    }
                }
                // OSD 选项没有对应的 define 时先让用户确认
                if (foundEmptyCustomDefine) {
                    // The options are attached and the request sent only from the dialog's confirm
                    // callback, so nothing is sent if the user picks the other button.
                    showConfirmBuildDialog(
                            () -> {
                                try {
                                    jsonObject.put("options", optionsArray);
                                    submitCloudBuild(jsonObject);
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                    onCloudBuildFailed();
                                }
                            });
                    return;
                }
            }
            jsonObject.put("options", optionsArray);
            submitCloudBuild(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            onCloudBuildFailed();
        }
    }

    /**
     * Records the error state, clears the DFU, OTG and flash flags, stops the timer and closes the
     * socket. The failure view follows 100 ms later through onBurnFailed with the code as a
     * decimal string, which onBurnFailed parses back to an int.
     */
    public final void onBurnError(int code) {
        burnState = 6;
        LogUtils.log("固件烧写失败,错误码：" + code);
        canFlash = false;
        dfuRequested = false;
        otgMode = false;
        cancelTimer();
        closeSocket();
        handler.postDelayed(() -> onBurnFailed("" + code, null), 100L);
    }

    /**
     * Shows the confirmation only while the fragment is attached and the activity is not
     * finishing; otherwise neither callback runs. The negative button runs onConfirm and sends the
     * build; the positive button hides the spinner and restores button state 3 without building.
     */
    public final void showConfirmBuildDialog(Runnable onConfirm) {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.linker_tips_title))
                    .setMessage(getString(R.string.linker_tips_message))
                    .setNegativeButton(
                            getString(R.string.linker_tips_cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                                if (onConfirm != null) {
                                    onConfirm.run();
                                }
                            })
                    .setPositiveButton(
                            getString(R.string.linker_tips_ok),
                            (dialog, which) -> {
                                setLoadingVisibility(View.GONE);
                                setDownloadButtonState(3);
                                dialog.dismiss();
                            })
                    .show();
        }
    }

    /**
     * Starts downloading firmwareUrl to firmwareFileName: shows the download progress views, sets
     * burnState 1001 so text and progress go to the download bar, and starts the timer. The task's
     * callbacks become handler messages 1 (result) and 2 (progress), so the fragment handles them
     * on the handler's thread.
     */
    public void startDownload() {
        if (StringUtils.isEmpty(firmwareUrl)) {
            return;
        }
        setDownloadSpinnerVisibility(View.VISIBLE);
        download_progress_rl.setVisibility(View.VISIBLE);
        download_failure_img.setVisibility(View.GONE);
        download_failure_tips.setVisibility(View.GONE);
        btn_step1_download.setVisibility(View.GONE);

        // burnState must be 1001 before updateStatusText, which picks the download text and the
        // download bar from it.
        burnState = 1001;
        updateStatusText();
        progressStep = 0;
        progressValue = 0;
        startTimer();

        downloadTask = new FirmwareDownloadTask(context);
        downloadTask.setListener(
                new FirmwareDownloadTask.ProgressCallback() {
                    @Override
                    public void onResult(boolean success) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = success;
                        FCFirmwareFlasherFragmentNew.this.handler.sendMessage(message);
                    }

                    @Override
                    public void onProgress(int progress) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = progress;
                        FCFirmwareFlasherFragmentNew.this.handler.sendMessage(message);
                    }
                });
        downloadTask.execute(new String[]{this.firmwareUrl, this.firmwareFileName});
    }

    /**
     * Confirms the board before burning: when both a board and a version are chosen, the board is
     * saved for the family, and for families 2 and 4 it is also added to the connection history
     * with a trailing "&". It then opens step 5 and, 300 ms later, starts the OTA flash for OTA
     * devices or the DFU request for the rest.
     */
    public final void onBoardConfirmed() {
        if (spinnerChooseBoad != null && spinnerChooseBoad.getSelectedItemPosition() != 0
                && spinnerFirmwareVersion.getSelectedItemPosition() != 0) {
            if (firmwareType == 1) {
                FileUtils2.putString(context, "LatestFCBoardName", spinnerChooseBoad.getSelectedItem().toString());
            } else if (firmwareType == 2) {
                FileUtils2.putString(context, "LatestEmuBoardName", spinnerChooseBoad.getSelectedItem().toString());
                ConnectHistory.init(context);
                ConnectHistory.addDevice(spinnerChooseBoad.getSelectedItem().toString() + "&", "EMUF", context);
            } else if (firmwareType == 3) {
                FileUtils2.putString(context, "LatestInavBoardName", spinnerChooseBoad.getSelectedItem().toString());
            } else if (firmwareType == 4) {
                FileUtils2.putString(context, "LatestArdupilotBoardName", spinnerChooseBoad.getSelectedItem().toString());
                ConnectHistory.init(context);
                ConnectHistory.addDevice(spinnerChooseBoad.getSelectedItem().toString() + "&", "ARDUPILOT", context);
            }
        }
        BaseMainActivity.hideLoading();
        setCurrentStep(5);
        handler.postDelayed(
                () -> {
                    if (DeviceUtils.isOtaDevice(mainActivity.connectDeviceType)) {
                        startOtaFlash();
                        return;
                    }
                    requestDfuReboot();
                },
                300L);
    }

    /**
     * Replaces any running timer with a new one running FlashProgressPoller, first after 50 ms and
     * then every 10 ms.
     */
    public void startTimer() {
        cancelTimer();
        timer = new Timer();
        if (burnState != 1001) {
            startMillis = System.currentTimeMillis();
        }
        FlashProgressPoller task = new FlashProgressPoller(this);
        this.timer.schedule(task, 50L, 10L);
    }

    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Keeps the core-build switch and its two option panels in line with the current selection; a
     * null switch means the view is unbound and nothing is changed.
     */
    public final void updateCloudSwitch() {
        if (only_build_core_switch == null) {
            return;
        }
        // The core-build switch shows only for online Pelritra, with a cloud-build entry and a
        // chosen version.
        if (firmwareType == 1 && downloadMode == 1 && menuEntry != null && menuEntry.isCloudBuild() && spinnerFirmwareVersion.getSelectedItemPosition() != 0) {
            only_build_core_switch.setVisibility(View.VISIBLE);
            only_build_core_title.setVisibility(View.VISIBLE);
            // The switch state decides which of the two option panels is expanded, matching the
            // switch listener set up in initViews.
            if (only_build_core_switch.isChecked()) {
                close_cloud_config_expandable.expand();
                open_cloud_config_expandable.collapse();
                return;
            }
            close_cloud_config_expandable.collapse();
            open_cloud_config_expandable.expand();
            return;
        }
        only_build_core_switch.setVisibility(View.GONE);
        only_build_core_title.setVisibility(View.GONE);
        open_cloud_config_expandable.collapse();
        close_cloud_config_expandable.collapse();
    }

    /**
     * Rebuilds the row of chips for the selected other options, removing the old chips first so
     * repeated calls do not stack them. These chips have no click handler; options change in the
     * popup.
     */
    public void refreshOtherOptions() {
        if (otherOptionsView == null || notificationHub == null || notificationHub.getOtherOptions() == null) {
            return;
        }
        otherOptionsView.removeAllViews();
        List<ProtocolOption> options = notificationHub.getOtherOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected()) {
                String optionName = options.get(i).getName();
                TextView textView = new TextView(context);
                textView.setText(optionName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.other_options_selected_text_size));
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                param.setMargins(0, 0, 15, 15);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.select_option_bg);
                otherOptionsView.addView(textView, param);
            }
        }
    }

    /**
     * Shows the inputs for the chosen source: mode 1 the board and version pickers (plus the
     * aircraft picker for family 4), mode 2 the URL field with button state 1, and mode 3 the list
     * of recent firmware files for the family, with a hint when the list is empty.
     */
    public void updateSourceViews() {
        if (this.downloadMode == 1) {
            chooseBoadView.setVisibility(View.VISIBLE);
            chooseFirmwareVersionView.setVisibility(View.VISIBLE);
            chooseFirmwareDownloadLinkView.setVisibility(View.GONE);
            refresh_board_datas.setVisibility(View.VISIBLE);
            download_record_view.setVisibility(View.GONE);
            if (firmwareType == 4) {
                chooseAircraftTypeView.setVisibility(View.VISIBLE);
            } else {
                chooseAircraftTypeView.setVisibility(View.GONE);
            }
        } else if (this.downloadMode == 2) {
            chooseBoadView.setVisibility(View.GONE);
            chooseFirmwareVersionView.setVisibility(View.GONE);
            chooseFirmwareDownloadLinkView.setVisibility(View.VISIBLE);
            refresh_board_datas.setVisibility(View.VISIBLE);
            download_record_view.setVisibility(View.GONE);
            setDownloadButtonState(1);
        } else if (this.downloadMode == 3) {
            refresh_board_datas.setVisibility(View.GONE);
            download_record_view.setVisibility(View.VISIBLE);
            List<ConfigFileSource> tempFirmwareList = FileUtils2.getFirmwareFiles(this.context, this.firmwareType);
            if (!tempFirmwareList.isEmpty()) {
                offline_file_tips.setVisibility(View.GONE);
            } else {
                offline_file_tips.setVisibility(View.VISIBLE);
            }
            EntryListAdapter adapter = new EntryListAdapter(this.context, tempFirmwareList);
            this.offline_file_list.setAdapter(adapter);
            this.offline_file_list.setOnItemClickListener(
                    (parent, view, position, id) -> {
                        // The clicked id is used as the index into the file list, and the file is
                        // parsed with startFlash true, so it goes straight to step 4.
                        firmwareFileName = tempFirmwareList.get((int) id).getFile().getName();
                        LogUtils.log("待烧录的固件为：" + firmwareFileName);
                        parseFirmwareFile(true);
                    });
        }
    }

    /**
     * Sets statusText from burnState and shows it: state 5 switches to the success view, other
     * known states reset the active bar to 0 with a "(0%)" suffix. State -1 returns without
     * output, and an unlisted state such as 6 reuses the previous text. Nothing happens while the
     * fragment is detached.
     */
    public final void updateStatusText() {
        if (!isAdded()) {
            return;
        }
        switch (burnState) {
            case 0:
                statusText = getString(R.string.check_firmware);
                break;
            case 1:
                statusText = getString(R.string.init_fc);
                break;
            case 2:
                statusText = getString(R.string.deleting_firmware);
                break;
            case 3:
                statusText = getString(R.string.burning_firmware);
                break;
            case 4:
                statusText = getString(R.string.verify_firmware);
                break;
            case 5:
                statusText = getString(R.string.burn_success);
                break;
            case 1001:
                statusText = getString(R.string.download_firmware);
                break;
            default:
                break;
        }
        if (burnState == -1) {
            return;
        }
        LogUtils.log(statusText);
        if (burnState == 5) {
            showBurnSuccess(statusText);
            return;
        }
        updateProgress(statusText + "(0%)", 0);
    }

    /**
     * Chooses the connection instructions of the burn step and saves connectType. importFWTAP is
     * true on Android 10 and later unless the "ManualConnectionModeSwitch" preference is "ON", and
     * picks the text variants that mention importing the firmware first. The recovery page, the
     * adapter-2 connect type, BLE mode and Wi-Fi are checked in that order, and the first match
     * returns.
     */
    public final void updateDeviceStepText() {
        FileUtils2.putString(context, "CONNECT_DEVICE_TYPE_V2", connectType);

        String manualConnectionModeSwitch = FileUtils2.getString(context, "ManualConnectionModeSwitch");
        boolean manualMode = StringUtils.isNotEmpty(manualConnectionModeSwitch)
                && manualConnectionModeSwitch.equals("ON");

        boolean importFWTAP = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !manualMode) {
            importFWTAP = true;
        }

        // The recovery page shows the manual-DFU animation and the power-supply hint in every
        // case; importFWTAP only changes the tip texts.
        if (this.pageType == FirmwarePage.FirmwareRecoveryPage) {
            forceFlashingImg.setVisibility(View.VISIBLE);
            ly_remove_power_supply.setVisibility(View.VISIBLE);
            forceFlashingTips.setVisibility(View.VISIBLE);

            Glide.with(this).asGif().load(R.drawable.replace_usb_cable_guide2).into(forceFlashingImg);
            if (importFWTAP) {
                this.burnFirmwareStep2Tip1.setText(R.string.input_firmware_and_then_manual_enter_dfu);
                this.burnFirmwareStep2Tip2.setVisibility(View.GONE);
            } else {
                this.burnFirmwareStep2Tip1.setText(R.string.do_not_input_firmware_and_then_manual_enter_dfu);
                this.burnFirmwareStep2Tip2.setVisibility(View.VISIBLE);
                this.burnFirmwareStep2Tip2.setText(getString(R.string.do_not_input_firmware_and_then_manual_enter_dfu_tip));
            }
            this.btn_step2_wifi.setText(getString(R.string.start_flashing));
            return;
        }
        this.ly_remove_power_supply.setVisibility(View.GONE);
        this.forceFlashingImg.setVisibility(View.GONE);
        // The adapter-2 type shows the BLE connect image and texts and returns before the BLE and
        // Wi-Fi checks.
        if (connectType.equals("SPEEDYBEE_ADAPTER2")) {
            this.burnFirmwareStep2Img.setVisibility(View.VISIBLE);
            this.burnFirmwareStep2Tip1.setText(getString(R.string.connect_ble_flash));
            this.burnFirmwareStep2Tip2.setText(getString(R.string.connect_ble_tip));
            this.btn_step2_wifi.setText(getString(R.string.connect_ble_btn));
            return;
        }
        // In BLE mode the step title and button ask for a device connection instead of starting
        // the flash.
        if (mainActivity.isBleMode()) {
            this.titleStep2Tv.setText(getString(R.string.connect_device));
            if (importFWTAP) {
                this.burnFirmwareStep2Tip1.setText(getString(R.string.import_fw_and_then_connect_bt_to_write));
                this.burnFirmwareStep2Tip2.setText(getString(R.string.import_fw_and_then_connect_bt_to_write_tip));
            } else {
                this.burnFirmwareStep2Tip1.setText(getString(R.string.connect_bt_to_write));
                this.burnFirmwareStep2Tip2.setText(getString(R.string.connect_ble_tip));
            }
            this.btn_step2_wifi.setText(getString(R.string.connect_ble));
            return;
        }
        if (importFWTAP) {
            this.burnFirmwareStep2Tip1.setText(R.string.import_fw_and_then_connect_wifi_to_write);
            this.burnFirmwareStep2Tip2.setText(R.string.import_fw_and_then_connect_wifi_to_write_tip);
        } else {
            this.burnFirmwareStep2Tip1.setText(R.string.connect_wifi_to_write);
            this.burnFirmwareStep2Tip2.setText(R.string.connect_ble_tip);
        }
        this.btn_step2_wifi.setText(getString(R.string.start_flashing));
    }

    /**
     * Converts pairs of hex characters to bytes and appends them to the .bin: "1AFF" writes 0x1A
     * then 0xFF. A write error is only logged; an odd-length string makes charAt throw, which the
     * parse loop catches.
     */
    public final void writeHexBytes(String str, FileOutputStream fileOutputStream) {
        byte[] m = new byte[(str.length() / 2)];
        int n = 0;
        for (int i = 0; i < str.length(); i += 2) {
            m[n] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
            n++;
        }
        try {
            fileOutputStream.write(m);
        } catch (IOException e) {
            Log.e("binWriter", "写入bin文件出错:" + e);
        }
    }

    /**
     * Shows a failure. A non-null tips text with a bound view only replaces the failure message
     * and sets a retry label. A download failure (burnState 1001) shows the failed download bar
     * with value as its text and resets burnState to -1. Any other failure updates failureCount
     * and the step-6 texts and opens step 6; the timer is cancelled on every path except the tips
     * one.
     */
    public void onBurnFailed(String value, String tips) {
        if (tips != null) {
            if (tips_step3_failure != null) {
                tips_step3_failure.setText(tips);
                detail_tips_step3_failure.setVisibility(View.GONE);
                btn_step3_failure.setText(getString(R.string.button_retry));
                return;
            }
        }

        // Still 1001 means the download itself failed, so the download panel shows the failure and
        // its button leads back to step 2 through onClick.
        if (burnState == 1001) {
            // 下载固件失败
            if (download_skv != null) {
                download_skv.setVisibility(View.GONE);
                download_progress_rl.setVisibility(View.GONE);
                download_failure_img.setVisibility(View.VISIBLE);
                download_failure_tips.setVisibility(View.VISIBLE);
                btn_step1_download.setVisibility(View.VISIBLE);
                btn_step1_download.setOnClickListener(this);
                download_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.burn_failed));
                download_progressBar.setProgress(100);
                download_progressBar_tip.setText(value);
            }
            burnState = -1;
        } else {
            // "0x003" is not counted as a failure; every other value is.
            if (!value.equals("0x003")) {
                failureCount++;
            }
            // 失败两次以上时提示联系我们
            if (failureCount >= 2) {
                String errorText = String.format(getString(R.string.burn_fc_failed), value);
                // From the second failure on, codes in this group show only the contact text,
                // since getErrorText would return it anyway; other codes keep their own text
                // before the contact line. Example: code 9 on the second failure shows the header,
                // the oversized-firmware text, a blank line and the contact text.
                List<Integer> osList = Arrays.asList(17, 18, 19, 20, 25, 63, 10120);
                ArrayList<Integer> stringList = new ArrayList<>(osList);
                String content = "";
                if (!stringList.contains(Integer.parseInt(value))) {
                    content = getErrorText(Integer.parseInt(value));
                }
                content = content + "\n\n" + getString(R.string.contact_us);

                tips_step3_failure.setText(errorText + "\n" + content);
                tips_step3_failure.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                detail_tips_step3_failure.setVisibility(View.GONE);
                btn_step3_failure.setText(getString(R.string.contact_us_button));
                btn_step3_failure.setOnClickListener(
                        v -> MethodChannelManager.Companion.getChannel().invokeMethod("jumpIntoContactUsPage", null));
            } else {
                // Before the second failure, resources are released and the retry button returns
                // to step 4; the detail text depends on the connect type, and the wing type hides
                // it and offers a try-another-way label instead.
                releaseResources();
                String errorText = String.format(getString(R.string.burn_fc_failed), value);
                String content = getErrorText(Integer.parseInt(value));

                tips_step3_failure.setText(errorText + (content.isEmpty() ? content : "\n" + content));
                tips_step3_failure.setTextAlignment(content.isEmpty() ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_TEXT_START);
                detail_tips_step3_failure.setVisibility(View.VISIBLE);

                // The adapter-2 and adapter-3 types fill the four placeholders of one help text
                // with their adapter name; other types get the no-auto-link text.
                if (connectType.equals("SPEEDYBEE_ADAPTER2")) {
                    String originText = getString(R.string.please_firmware_burn_failed_tips);
                    String customText = String.format(originText, "Adapter 2", "Adapter 2", "Adapter 2", "Adapter 2");
                    detail_tips_step3_failure.setText(customText);
                } else if (connectType.equals("SPEEDYBEE_ADAPTER3")) {
                    String originText = getString(R.string.please_firmware_burn_failed_tips);
                    String customText = String.format(originText, "Adapter 3", "Adapter 3", "Adapter 3", "Adapter 3");
                    detail_tips_step3_failure.setText(customText);
                } else {
                    detail_tips_step3_failure.setText(R.string.is_not_support_auto_linker);
                }
                btn_step3_failure.setText(getString(R.string.retry_burn));
                if (connectType.equalsIgnoreCase("SPEEDYBEE_F405WING_APP_V2")) {
                    detail_tips_step3_failure.setVisibility(View.GONE);
                    btn_step3_failure.setText(getString(R.string.burn_f4_flash_try_other_way));
                }
                btn_step3_failure.setOnClickListener(v -> setCurrentStep(4));
            }

            setCurrentStep(6);
        }

        cancelTimer();
    }

    /**
     * Sends the queued raw bytes on the executor, up to chunkSize bytes per write. The socket is
     * opened on first use, from network's socket factory or through the native bridge. Each slice
     * gets three attempts; after a success the task sleeps 20 ms and queues itself again, and an
     * empty queue resets the batch counters and buffers for the next batch. If no socket opens,
     * the task ends with the bytes still queued.
     */
    public void flushPendingBytes() {
        executor.execute(
                () -> {
                    // 每次最多发送 chunkSize 字节，失败最多重试 3 次，直到缓冲区清空
                    int pendingSize = pendingBytes.size();
                    LogUtils.log("缓冲区中还有" + pendingSize + "字节固件数据未发送");

                    if (pendingSize > 0) {
                        if (!socketOpen) {
                            LogUtils.log("JNI 建立Socket连接");
                            if (useNetworkSocket) {
                                // socketOpen is set before the socket exists and cleared again if
                                // creation fails, so a failed open falls through and the task
                                // ends.
                                socketOpen = true;
                                try {
                                    socket = network.getSocketFactory().createSocket(System.getProperty("device.host", "192.168.1.1"), 4280);
                                    socketOutput = socket.getOutputStream();
                                } catch (IOException e) {
                                    socketOpen = false;
                                    LogUtils.log("jniSocket创建失败：" + e.getMessage());
                                }
                            } else {
                                socketOpen = jni.connectBlockSocket();
                            }
                        }
                        if (socketOpen) {
                            // Example: 6144 pending bytes with chunkSize 2048 go out as three
                            // writes of 2048 bytes, each followed by a 20 ms pause.
                            int k = Math.min(pendingSize, chunkSize);
                            byte[] firmwareToSend = new byte[k];
                            for (int i = 0; i < k; i++) {
                                firmwareToSend[i] = pendingBytes.get(0);
                                pendingBytes.remove(0);
                            }
                            boolean sent = false;
                            // Three attempts per slice; the native bridge reports success with a
                            // non-negative result, the network socket by writing and flushing
                            // without an IOException.
                            for (int i = 0; i < 3; i++) {
                                if (!useNetworkSocket) {
                                    int jniResult = jni.writeBytesBlockSocket(firmwareToSend);
                                    LogUtils.log(String.format("JNI 第 %d 次发送 %d 字节固件数据成功? %s", i + 1, k, jniResult >= 0));
                                    if (jniResult >= 0) {
                                        sent = true;
                                        break;
                                    }
                                } else {
                                    boolean needContinue;
                                    try {
                                        socketOutput.write(firmwareToSend);
                                        socketOutput.flush();
                                        needContinue = false;
                                    } catch (IOException e) {
                                        LogUtils.log("jniSocket发送数据出错:" + e.getMessage());
                                        needContinue = true;
                                    }
                                    LogUtils.log(String.format("JNI 第 %d 次发送 %d 字节固件数据成功? %s", i + 1, k, !needContinue));
                                    if (!needContinue) {
                                        sent = true;
                                        break;
                                    }
                                }
                            }
                            if (!sent) {
                                // Bytes that could not be written go back to the front of the
                                // queue and stay there until the next command 21.
                                for (int i = k - 1; i >= 0; i--) {
                                    // Reinserting from the last byte to the first at index 0
                                    // restores the original order: [a, b, c] goes back as c, then
                                    // b, then a, giving [a, b, c, …] at the front.
                                    pendingBytes.add(0, firmwareToSend[i]);
                                }
                                return;
                            }
                            try {
                                // The pause spaces consecutive writes before the next slice is
                                // queued.
                                Thread.sleep(20L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            flushPendingBytes();
                        }
                    } else {
                        // The queue is empty, so the batch is complete and the header list and
                        // counter start over for the next stage-3 message.
                        bufferedPackets = 0;
                        pendingBytes.clear();
                        packetBuffer.clear();
                    }
                });
    }

    /**
     * Resets the burn panel to its in-progress look; nothing happens when the view is unbound.
     */
    public void showBurnProgress() {
        if (firmware_burn_skv != null) {
            setBurnSpinnerVisibility(View.VISIBLE);
            firmware_burn_result_img.setVisibility(View.GONE);
            firmware_burn_tip.setText(getString(R.string.burning_firmware_tip));
            burn_progressBar_rl.setVisibility(View.VISIBLE);
            firmware_burn_result_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the burn panel to its result look with the given text and a close button, and tells
     * the Flutter side over the method channel that burning succeeded.
     */
    public void showBurnSuccess(String statusText) {
        setBurnSpinnerVisibility(View.GONE);
        firmware_burn_result_img.setVisibility(View.VISIBLE);
        firmware_burn_tip.setText(statusText);
        burn_progressBar_rl.setVisibility(View.GONE);
        firmware_burn_result_btn.setVisibility(View.VISIBLE);
        firmware_burn_result_btn.setText(getString(R.string.close));
        MethodChannelManager.Companion.getChannel().invokeMethod("fcFirmwareBurningSuccess", null);
    }

    /**
     * Writes text and percentage to the download bar while burnState is 1001 and to the burn bar
     * otherwise, so burnState must be set before calling it; nothing happens while detached.
     */
    public void updateProgress(String statusText, int progress) {
        if (!isAdded()) {
            return;
        }
        if (burnState == 1001) {
            if (download_progressBar != null && download_progressBar_tip != null) {
                download_progressBar.setProgressDrawable(
                        getResources().getDrawable(R.drawable.download_progress_bar));
                download_progressBar.setProgress(progress);
                download_progressBar_tip.setText(statusText);
            }
        } else {
            if (burn_progressBar != null && burn_progressBar_tip != null) {
                burn_progressBar.setProgressDrawable(
                        getResources().getDrawable(R.drawable.download_progress_bar));
                burn_progressBar.setProgress(progress);
                burn_progressBar_tip.setText(statusText);
            }
        }
    }

    /**
     * Starts the OTA burn by sending a 12-byte init packet with id 105: start address (4 bytes),
     * .bin size (4 bytes), the value 100 (2 bytes) and two 0xFF bytes. It is sent only when the
     * .bin exists and the hex had an end record and valid checksums; otherwise only the progress
     * text changes.
     */
    public void startFlashSequence() {
        flashStartTime = DateUtils.now();
        updateProgress(getString(R.string.ota_step_host_erase_status_text), 0);
        File firm = new File(
                this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(),
                this.firmwareFileName + ".bin");
        if (firm.exists() && this.hasEndRecord && this.hexValid) {
            // The address and size use ByteUtil.intToWordBytes, while the DFU request in
            // requestDfuReboot uses ByteUtil.intToBytes for the same kinds of values.
            byte[] initData = new byte[]{
                    ByteUtil.intToWordBytes(this.startAddress)[0],
                    ByteUtil.intToWordBytes(this.startAddress)[1],
                    ByteUtil.intToWordBytes(this.startAddress)[2],
                    ByteUtil.intToWordBytes(this.startAddress)[3],
                    ByteUtil.intToWordBytes(this.binSize)[0],
                    ByteUtil.intToWordBytes(this.binSize)[1],
                    ByteUtil.intToWordBytes(this.binSize)[2],
                    ByteUtil.intToWordBytes(this.binSize)[3],
                    ByteUtil.shortToBytes(100)[0],
                    ByteUtil.shortToBytes(100)[1],
                    (byte) 0xFF,
                    (byte) 0xFF,
            };
            LogUtils.log("开始进入烧录流程, 发送DataID: 0数据包");
            DelayedRequests.scheduleSend(mainActivity, 105, initData, 0);
            mainActivity.writeBleData(105, initData, 0);
        }
    }

    /**
     * Hands the blocks to OtaFlasher and maps its callbacks: 105 is erase progress, 106 write
     * progress, and 107 verify progress where 100 means done; every callback is first logged
     * through logFlashError. Without the .bin a toast appears and nothing starts.
     */
    public final void startOtaFlash() {
        File otaFile = new File(
                this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(),
                this.firmwareFileName + ".bin"
        );
        if (!otaFile.exists()) {
            Toast.makeText(context, getString(R.string.ota_host_prepare_failed_burn), Toast.LENGTH_SHORT).show();
            return;
        }

        OtaFlasher.getInstance().start(mainActivity,
                blocks,
                firmwareFileName, (type, progress, code) -> {
                    logFlashError(type, code);
                    switch (type) {
                        case 105:
                            LogUtils.log("擦除进度:" + progress);
                            updateProgress(getString(R.string.deleting_firmware), progress);
                            // Code 65 while erasing sets failureCount to 2 before onBurnError, so
                            // the failure view shows the contact text at once.
                            if (code == 65) {
                                LogUtils.log("固件对飞控升级失败，无法连接飞控");
                                this.failureCount = 2;
                                onBurnError(code);
                            }
                            break;
                        case 106:
                            // 63 表示部分数据包校验错误，不更新进度
                            if (code == 63) {
                                break;
                            }
                            LogUtils.log("烧写进度:" + progress);
                            updateProgress(getString(R.string.burning_firmware), progress);
                            return;
                        case 107:
                            LogUtils.log(progress >= 100 ? "烧写完成" : "验证进度:" + progress);
                            // At 100 the activity is set idle and the success view shown 300 ms
                            // later.
                            if (progress >= 100) {
                                this.handler.postDelayed(
                                        () -> {
                                            ((MainActivity) this.context).onIdle();
                                            showBurnSuccess(getString(R.string.burn_success));
                                        }, 300L);
                                return;
                            }
                            updateProgress(getString(R.string.verify_firmware), progress);
                            return;
                        default:
                            break;
                    }
                });
        startFlashSequence();
    }

    /**
     * Asks the controller to enter DFU with 10 bytes: 0, the start address (4 bytes), totalBytes
     * (4 bytes) and 0. The stage and the bar start from none, so the last burn's success is not
     * shown again; the timer and the DFU flag start even if the hex is invalid and nothing is sent.
     */
    public void requestDfuReboot() {
        this.flashStartTime = DateUtils.now();
        this.updateProgress(this.getString(R.string.ota_step_host_erase_status_text), 0);
        this.dfuRequested = true;
        this.burnState = -1;
        this.progressValue = 0;
        this.startTimer();
        if (this.hasEndRecord && this.hexValid) {
            byte[] dfuData = new byte[]{0, ByteUtil.intToBytes(this.startAddress)[0], ByteUtil.intToBytes(this.startAddress)[1], ByteUtil.intToBytes(this.startAddress)[2], ByteUtil.intToBytes(this.startAddress)[3], ByteUtil.intToBytes(this.totalBytes)[0], ByteUtil.intToBytes(this.totalBytes)[1], ByteUtil.intToBytes(this.totalBytes)[2], ByteUtil.intToBytes(this.totalBytes)[3], 0};
            LogUtils.log("发送命令让飞控进入DFU");
            ConnectHelper.INSTANCE.commandRequest(15, dfuData);
        }
    }

    /**
     * Cancels only a task that exists and has not finished; a null or finished task is left alone.
     */
    public void cancelDownloadTask() {
        if (this.downloadTask != null && this.downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.downloadTask.cancel(true);
        }
    }

    /**
     * Closes whichever raw-byte channel is open. The native branch runs first and clears
     * socketOpen, so the network branch is reached only when jni is null. Close errors are logged
     * and the fields are cleared anyway.
     */
    public void closeSocket() {
        if (this.jni != null && this.socketOpen) {
            LogUtils.log("关闭JNI Socket");
            this.jni.closeBlockSocket();
            this.socketOpen = false;
        }

        if (this.useNetworkSocket && this.socket != null && this.socketOpen) {
            try {
                this.socketOutput.close();
                this.socket.shutdownOutput();
                this.socket.shutdownInput();
                this.socket.close();
            } catch (IOException e) {
                LogUtils.log("jniSocket关闭出错:" + e.getMessage());
            }

            this.socketOpen = false;
            this.socketOutput = null;
            this.socket = null;
        }
    }

    /**
     * Continues after the user starts the connection. A non-BLE connection outside BLE mode goes
     * straight to onBoardConfirmed; otherwise a loading dialog appears, and when the connection
     * was set up to move from Bluetooth to Wi-Fi the Flutter side is asked to switch and this call
     * ends. propertyChange calls this again whenever a connected BleConnection arrives.
     */
    public void onConnectClicked() {
        ConnectHelper helper = ConnectHelper.INSTANCE;
        LogUtils.log("连接类型: " + helper.getConnectDeviceInfo().getConnectionType());
        if (helper.getConnectDeviceInfo().getConnectionType() != ConnectionType.BLE && !mainActivity.isBleMode()) {
            onBoardConfirmed();
            return;
        }
        BaseMainActivity.showLoading(this.context, getString(R.string.connecting));
        // 蓝牙发起的连接需要通知 APP 切换为 WIFI 连接
        if (bleConnection != null && bleConnection.isUpgradeBt2Wifi()) {
            MethodChannelManager.Companion.getChannel().invokeMethod("bt2Wifi", null);
            return;
        }
        onBoardConfirmed();
    }

    /**
     * Dispatches taps. The type buttons set firmwareType, open step 1 and load boards with the
     * network flag false; the source buttons set downloadMode and open step 2; the step-2 button
     * continues over BLE on the flasher tab page and otherwise asks the Flutter side to start a
     * connection for the flasher.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.mainActivity.notifyFlutterBack();
                return;
            case R.id.mBack:
                // The back arrow returns to step 0 first and only leaves the page when already
                // there.
                if (currentStep != 0) {
                    setCurrentStep(0);
                    return;
                }
                this.mainActivity.notifyFlutterBack();
                return;
            case R.id.btn_step1_download:
            case R.id.title_step1_download:
            case R.id.title_step2:
                setCurrentStep(2);
                setDownloadButtonState(3);
                return;
            case R.id.btn_step2_wifi:
                // On the flasher tab in BLE mode the connection already exists, so the flow
                // continues here instead of asking for a new one.
                if (pageType == FirmwarePage.FirmwareFlasherTabPage && mainActivity.isBleMode()) {
                    onConnectClicked();
                    return;
                }
                MethodChannelManager.Companion.getChannel()
                        .invokeMethod(
                                "startConnect",
                                new HashMap<String, String>() {
                                    {
                                        put("connectIntent", "FC_FLASHER");
                                    }
                                });
                return;
            case R.id.firmware_burn_result_btn:
                this.mainActivity.notifyFlutterBack();
                BaseMainActivity.invokeFlutterMethod("onExitDeviceDetailMainPage", null);
                return;
            case R.id.load_firmware_download_link_btn:
                LogUtils.log("选择从网址下载固件方式");
                downloadMode = 2;
                setCurrentStep(2);
                return;
            case R.id.load_firmware_download_record_btn:
                LogUtils.log("选择最近烧录的固件方式");
                downloadMode = 3;
                setCurrentStep(2);
                return;
            case R.id.load_firmware_online_btn:
                LogUtils.log("选择在线加载固件方式");
                downloadMode = 1;
                setCurrentStep(2);
                return;
            case R.id.title_step1:
                setCurrentStep(0);
                return;
            case R.id.title_step1_online:
                setCurrentStep(1);
                return;
            case R.id.type_ardupilot_btn: {
                LogUtils.log("飞控固件类型选择：ARDUPILOT");
                firmwareType = 4;
                setCurrentStep(1);
                // The saved aircraft position is read as in initViews, with 0 for a missing or
                // non-numeric value.
                String aircraft = FileUtils2.getString(context, "LatestArdupilotAircraftType");
                loadArdupilotBoards(false, StringUtils.isNotEmpty(aircraft) && StringUtils.isNumeric(aircraft) ? Integer.parseInt(aircraft) : 0);
                return;
            }
            case R.id.type_pelritra_btn:
                LogUtils.log("飞控固件类型选择：BF");
                firmwareType = 1;
                setCurrentStep(1);
                loadPelritraBoards(false);
                return;
            case R.id.type_emuflight_btn:
                firmwareType = 2;
                setCurrentStep(1);
                loadEmuBoards(false);
                return;
            case R.id.type_inav_btn:
                firmwareType = 3;
                LogUtils.log("飞控固件类型选择：INAV");
                setCurrentStep(1);
                loadInavBoards(false);
                return;
            default:
                return;
        }
    }

    /**
     * Registers for events from the demo, BLE, Wi-Fi and OTG services, builds a BleConnection from
     * the arguments when none exists, binds the layout, prepares the views, resets failureCount
     * and opens step 0. The host must be MainActivity because of the cast below.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConnectHelper helper = ConnectHelper.INSTANCE;
        helper.getDemoService().addListener(this);
        helper.getBleService().addListener(this);
        helper.getWifiService().addPropertyChangeListener(this);
        helper.getOtgService().addListener(this);
        if (getArguments() != null && bleConnection == null) {
            bleConnection = new BleConnection();
            bleConnection.setUpgradeBt2Wifi(getArguments().getBoolean("extra_upgrade_bt2wifi", false));
        }
        this.context = getActivity();
        this.mainActivity = (MainActivity) this.context;
        View inflate = inflater.inflate(R.layout.activity_firmware_flasher2, container, false);
        this.unbinder = ButterKnife.bind(this, inflate);

        initViews();
        failureCount = 0;
        setCurrentStep(0);

        // The native bridge is created last and only for the native transport; if its constructor
        // throws, jni stays null.
        if (!this.useNetworkSocket) {
            try {
                this.jni = new Java2CJNI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inflate;
    }

    /**
     * Removes the listeners added in onCreateView, clears the OTA listener, releases timers,
     * sockets, downloads and Wi-Fi clients, and unbinds the views; afterwards the view fields are
     * null, which the null-checked helpers allow for.
     */
    @Override
    public void onDestroy() {
        finished = false;
        ConnectHelper helper = ConnectHelper.INSTANCE;
        helper.getDemoService().removeListener(this);
        helper.getBleService().removeListener(this);
        helper.getWifiService().removePropertyChangeListener(this);
        helper.getOtgService().removeListener(this);
        super.onDestroy();
        OtaFlasher.getInstance().setListener(null);
        releaseResources();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    public static void setLoadingVisibility(FCFirmwareFlasherFragmentNew fragment, int i) {
        fragment.setLoadingVisibility(i);
    }

    public final void setLoadingVisibility(int i) {
        if (this.download_btn_loading != null) {
            this.download_btn_loading.setVisibility(i);
        }
    }

    /**
     * Receives three kinds of values: command replies go to handleResponse; a BleConnection either
     * continues the connection when connected or clears the DFU and OTG flags and shows its
     * message; a Network replaces the stored one after closing any open socket.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() instanceof ProtoMessages.Response) {
            handleResponse((ProtoMessages.Response) evt.getNewValue());
            return;
        }
        if (evt.getNewValue() instanceof BleConnection) {
            LogUtils.log("飞控固件烧写原生收到的连接状态：" + evt.getNewValue());
            bleConnection = (BleConnection) evt.getNewValue();
            if (((BleConnection) evt.getNewValue()).isConnected()) {
                onConnectClicked();
                return;
            }
            dfuRequested = false;
            otgMode = false;
            BaseMainActivity.hideLoading();
            String msg = bleConnection.getMessage();
            // An empty connection message is replaced by the generic connect-failure text.
            Toast.makeText(this.context, msg.isEmpty() ? this.context.getString(R.string.connect_fail) : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (evt.getNewValue() instanceof Network) {
            if (socket != null) {
                closeSocket();
            }
            network = (Network) evt.getNewValue();
        }
    }

    /**
     * These visibility helpers null-check their view because delayed callbacks can run after
     * onDestroy has unbound the views.
     */
    public final void setDownloadSpinnerVisibility(int i) {
        if (this.download_skv != null) {
            this.download_skv.setVisibility(i);
        }
    }

    public final void setBurnSpinnerVisibility(int i) {
        if (this.firmware_burn_skv != null) {
            this.firmware_burn_skv.setVisibility(i);
        }
    }

    public final void setBoardsProgressVisibility(int i) {
        if (this.progressLoadBoads != null) {
            this.progressLoadBoads.setVisibility(i);
        }
    }

    public final void setVersionsProgressVisibility(int i) {
        if (this.progressLoadVersions != null) {
            this.progressLoadVersions.setVisibility(i);
        }
    }

    /**
     * Ignored while detached; otherwise stops the timer and shows the download failure, since
     * burnState is still 1001 from startDownload.
     */
    public final void onDownloadFailed() {
        if (this.mainActivity != null && isAdded()) {
            cancelTimer();
            LogUtils.log("固件下载失败");
            onBurnFailed(getString(R.string.download_failed), null);
        }
    }

    /**
     * Sets the label, enabled state and click action of the main button. 0: disabled loading label
     * with no action; 1: download, then step 3; 2: continue to step 4; 3: build, or go to step 3
     * directly for the fixed extra board with a known URL; 5: start or retry the cloud build.
     * Other values leave the button unchanged, and a null button means nothing is done.
     */
    public final void setDownloadButtonState(int step) {
        if (download_firmware_btn != null) {
            if (step == 0) {
                download_firmware_btn.setText(getString(R.string.loading_firmware));
                download_firmware_btn.setEnabled(false);
                download_firmware_btn.setOnClickListener(null);
                updateCloudSwitch();
            } else if (step == 1) {
                download_firmware_btn.setText(getString(R.string.loading_firmware));
                download_firmware_btn.setEnabled(true);
                download_firmware_btn.setOnClickListener(
                        v -> {
                            if (downloadMode == 2) {
                                if (firmwareDownloadLinkEdit == null
                                        || firmwareDownloadLinkEdit.getText().toString().equals("")) {
                                    Toast.makeText(context, getString(R.string.dowanload_link_is_null), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                this.firmwareUrl = firmwareDownloadLinkEdit.getText().toString();
                                // In URL mode the file name is the link's last path segment: a
                                // link ending "/fw/target_4.5.hex" gives "target_4.5.hex".
                                this.firmwareFileName =
                                        this.firmwareUrl.substring(this.firmwareUrl.lastIndexOf("/") + 1);
                                LogUtils.log("下载链接为：" + this.firmwareUrl);
                            } else {
                                // In the other modes a wing-board selection switches connectType
                                // to the wing type, comparing the name as shown, upper-cased, so
                                // step 4 shows the wing guide.
                                if (!this.connectType.equalsIgnoreCase("SPEEDYBEE_F405WING_APP_V2")) {
                                    List<String> ft =
                                            Arrays.asList(
                                                    "SPEEDYBEEF405WING", "COREWINGF405WINGV2");
                                    ArrayList<String> tStrings = new ArrayList<>(ft);
                                    if (tStrings.contains(
                                            spinnerChooseBoad.getSelectedItem().toString().toUpperCase())) {
                                        this.connectType = "SPEEDYBEE_F405WING_APP_V2";
                                    }
                                }
                            }
                            setCurrentStep(3);
                        });
            } else if (step == 2) {
                download_firmware_btn.setText(getString(R.string.burn_flash_next));
                download_firmware_btn.setEnabled(true);
                download_firmware_btn.setOnClickListener(v -> setCurrentStep(4));
            } else if (step == 3) {
                download_firmware_btn.setText(getString(R.string.linker_btn_default_local));
                download_firmware_btn.setEnabled(true);
                download_firmware_btn.setOnClickListener(
                        v -> {
                            // The button is blanked and disabled at once so a second tap cannot
                            // start a second build.
                            download_firmware_btn.setText("");
                            download_firmware_btn.setEnabled(false);
                            download_firmware_btn.setOnClickListener(null);

                            String selectItem = spinnerChooseBoad.getSelectedItem().toString().replace("&", "");
                            // The fixed extra board has its URL from the cached release list, so
                            // it downloads directly without a cloud build.
                            if (!this.firmwareUrl.isEmpty()
                                    && (selectItem.equalsIgnoreCase("SPEEDYBEE_BEE25")
                                    || selectItem.equalsIgnoreCase("SPEEDYBEEBEE25"))) {
                                setCurrentStep(3);
                                return;
                            }
                            startCloudBuild();
                        });
            } else if (step == 5) {
                // After more than 10 status polls the label offers a retry instead of a start.
                String downloadBtnTitle =
                        getString(pollCount > 10 ? R.string.retry_build : R.string.start_build);
                download_firmware_btn.setText(downloadBtnTitle);
                download_firmware_btn.setEnabled(true);
                download_firmware_btn.setOnClickListener(
                        v -> {
                            download_firmware_btn.setText("");
                            download_firmware_btn.setEnabled(false);
                            download_firmware_btn.setOnClickListener(null);
                            startCloudBuild();
                        });
            }
        }
    }

    public void parseBoardsFromPayload(String str) {
        // 格式：.../起始地址/扇区数*扇区大小,...，算出需要擦除的扇区后发送
        List<EraseItem> eraseItems = new ArrayList<>();
        // The hex address is parsed without its "0x" prefix: "0x08000000" becomes 0x08000000.
        int startAddress = ByteUtil.parseHex(str.substring(str.indexOf("/") + 1, str.lastIndexOf("/")).replace("0x", ""));
        String[] sectorList = str.substring(str.lastIndexOf("/") + 1).split(",");
        List<FlashRegion> sectors = new ArrayList<>();
        for (int i = 0; i < sectorList.length; i++) {
            FlashRegion sector = new FlashRegion();
            String[] sectorInfo = sectorList[i].split("\\*");
            int num = Integer.parseInt(sectorInfo[0]);
            // The size text is upper-cased, so "016Kg" becomes "016KG" and gives 16 × 1024 =
            // 16384; "MG" multiplies by 1048576 and a plain number is taken as bytes.
            String sizeText = sectorInfo[1].toUpperCase(Locale.US);
            int size;
            if (sizeText.contains("KG")) {
                size = Integer.parseInt(sizeText.replace("KG", "")) * 1024;
            } else if (sizeText.contains("MG")) {
                size = Integer.parseInt(sizeText.replace("MG", "")) * 1048576;
            } else {
                size = Integer.parseInt(sizeText);
            }
            sector.setSectorCount(num);
            sector.setSectorSize(size);
            sector.setStartAddress(startAddress);
            sector.setTotalSize(num * size);

            sectors.add(sector);

            for (int j = 0; j < num; j++) {
                // With full-chip erase every sector of every region is listed, whatever the blocks
                // cover.
                if (full_chip_erase_switch.isChecked()) {
                    eraseItems.add(new EraseItem(i, j));
                } else {
                    // 只擦除被固件数据覆盖的扇区
                    int sectorStartAddress = j * size + startAddress;
                    int sectorEndAddress = sectorStartAddress + size - 1;
                    for (int k = 0; k < blocks.size(); k++) {
                        // A block touches a sector when its first or last byte lies inside it, or
                        // when it spans the whole sector. Example: a 40000-byte block at
                        // 0x08000000 ends at 0x08009C3F, so with 16K sectors it touches sectors 0
                        // and 2 by its ends and sector 1 by spanning it.
                        boolean ckStartBlock =
                                (blocks.get(k).index >= sectorStartAddress)
                                        && (blocks.get(k).index <= sectorEndAddress);
                        int blockEnd = blocks.get(k).index + blocks.get(k).count - 1;
                        boolean ckEndBlock =
                                blockEnd >= sectorStartAddress
                                        && blockEnd <= sectorEndAddress;

                        boolean withinBlock =
                                (blocks.get(k).index < sectorStartAddress)
                                        && (blockEnd > sectorEndAddress);

                        if (ckStartBlock || ckEndBlock || withinBlock) {
                            // Several blocks can touch one sector, so the list is searched and the
                            // sector added only once.
                            int existSectorIndex = -1;
                            for (int l = 0; l < eraseItems.size(); l++) {
                                if (eraseItems.get(l).getRegionIndex() == i && eraseItems.get(l).getSectorIndex() == j) {
                                    existSectorIndex = l;
                                }
                            }
                            if (existSectorIndex == -1) {
                                eraseItems.add(new EraseItem(i, j));
                            }
                        }
                    }
                }
            }
            // The next region starts right after this one: 4 × 0x4000 after 0x08000000 gives
            // 0x08010000.
            startAddress += num * size;
        }

        int eraseCount = eraseItems.size();
        // Payload: a 2-byte sector count followed by each sector's 4-byte start address, so three
        // sectors take 2 + 3 × 4 = 14 bytes.
        byte[] eraseData = new byte[eraseCount * 4 + 2];
        eraseData[0] = ByteUtil.shortToBytes(eraseCount)[0];
        eraseData[1] = ByteUtil.shortToBytes(eraseCount)[1];
        for (int i = 0; i < eraseCount; i++) {
            int sectorStart =
                    eraseItems.get(i).getSectorIndex() * sectors.get(eraseItems.get(i).getRegionIndex()).getSectorSize()
                            + sectors.get(eraseItems.get(i).getRegionIndex()).getStartAddress();
            eraseData[i * 4 + 2] = ByteUtil.intToBytes(sectorStart)[0];
            eraseData[i * 4 + 3] = ByteUtil.intToBytes(sectorStart)[1];
            eraseData[i * 4 + 4] = ByteUtil.intToBytes(sectorStart)[2];
            eraseData[i * 4 + 5] = ByteUtil.intToBytes(sectorStart)[3];
        }
        ConnectHelper.INSTANCE.commandRequest(16, eraseData);
    }

    /**
     * Runs once per burn. It marks success, stops the progress timer and closes the socket and the
     * Wi-Fi clients.
     */
    public final void onBurnFinished() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.progressValue = 100;
        this.burnState = 5;
        updateStatusText();
        cancelTimer();
        closeSocket();
        ConnectHelper helper = ConnectHelper.INSTANCE;
        helper.getWifiService().closeCommandWifiClient();
        helper.getWifiService().closePassthroughWifiClient();
        helper.getWifiService().closeElrsWifiSocketClient();
    }

    /**
     * Loads family-4 boards for one aircraft type (the aircraft spinner position) and posts
     * message 99 once the map is stored.
     */
    public void loadArdupilotBoards(boolean fromNet, int type) {
        ReleaseRepository.loadArdupilotReleases(
                context,
                type,
                boards -> {
                    ardupilotBoards = boards;
                    this.handler.sendEmptyMessage(99);
                },
                fromNet);
    }

    /**
     * Loads the family-1 option hub, treating a null release as "". Only the release-less load
     * posts message 99, which rebuilds the board and protocol spinners; a version-specific load
     * just replaces notificationHub, and the spinners keep their adapters until the next message
     * 99.
     */
    public void loadPelritraOptions(boolean fromNet, String releaseId) {
        if (releaseId == null) {
            releaseId = "";
        }
        String release = releaseId;
        ReleaseRepository.loadBtflOptions(
                context,
                options -> {
                    notificationHub = options;
                    if (release.equals("")) {
                        handler.sendEmptyMessage(99);
                    }
                },
                fromNet,
                releaseId);
    }
}
