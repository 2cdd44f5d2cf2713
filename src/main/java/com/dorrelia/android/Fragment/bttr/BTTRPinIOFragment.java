/*
 * Drives a flight-controller screen that binds a pad of the chosen board to one of four PINIO
 * slots, links it to a flight mode and an AUX range, and lets the user clear existing PINIO
 * bindings. On resume an MSP handshake fills the mode list and the AUX spinner: requests 105, 119
 * and 34 are chained through onDataReceived and advanceHandshake. Later 105 replies move the AUX
 * selection when a switch channel jumps. Binding and clearing run over the CLI: sendCommand sends
 * a command, output chunks arrive through appendResponse, parseResponse waits for the output to
 * settle and scans it, and runStep sends the next command, so each reply picks the step that
 * follows. Board and device catalogs are fetched over HTTP in a chained sequence and then drive
 * the pickers and the wiring guide.
 */
package com.dorrelia.android.Fragment.bttr;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import api.AccountApi;
import api.ResponseParser;

import app.config.BitUtils;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;
import app.msp.MspProtocol;

import g.DeviceListAdapter;
import g.FcListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import util.DeviceRepository;
import app.util.LedColorDialogs;
import mb.DeviceTypeUtils;
import app.util.LocaleUtils;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

import q9.ChannelValue;
import q9.DeviceInfo;
import q9.FcInfo;
import q9.FcPin;
import q9.FcPinGroup;
import q9.ModeConfig;
import q9.ModeItem;
import q9.ModeRange;
import q9.PinState;

import view.ModesScaleView;
import view.WiringGuideView;
import view.rangebar.RangeBar;

/**
 * The fragment is itself the click listener for its buttons, rows and hints; onClick tells them
 * apart by view id.
 */
public class BTTRPinIOFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity wherever a command or
     * request is sent, so the fragment must be hosted by that activity.
     */
    Context context;
    /**
     * Holds the ButterKnife binding made in onCreateView; released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.choose_device_btn)
    public TextView choose_device_btn;

    @BindView(R.id.choose_fc_btn)
    public TextView choose_fc_btn;

    @BindView(R.id.no_data_fc_hint)
    public LinearLayout no_data_fc_hint;

    @BindView(R.id.pull_data_btn)
    public TextView pull_data_btn;

    @BindView(R.id.spinner_aux)
    public Spinner spinner_aux;

    @BindView(R.id.mModesScaleView)
    public ModesScaleView mModesScaleView;

    /**
     * Shown while the PINIO manager panel is open and made clickable then, so a tap on it closes
     * the panel through onClick.
     */
    @BindView(R.id.mask_view)
    public View mask_view;

    @BindView(R.id.bottom_btn_ll)
    public LinearLayout bottom_btn_ll;

    @BindView(R.id.associate_mode_expandable)
    public ExpandableLayout associate_mode_expandable;

    @BindView(R.id.associate_mode_spinner)
    public Spinner associate_mode_spinner;

    @BindView(R.id.mode_rangebar)
    public RangeBar mode_rangebar;

    @BindView(R.id.mode_min)
    public TextView mode_min;

    @BindView(R.id.mode_max)
    public TextView mode_max;

    @BindView(R.id.wiring_guide_ll)
    public LinearLayout wiring_guide_ll;

    @BindView(R.id.electric_level_pin_spinner)
    public Spinner electric_level_pin_spinner;

    @BindView(R.id.associate_pin_spinner)
    public Spinner associate_pin_spinner;


    @BindView(R.id.mWiringGuideView)
    public WiringGuideView mWiringGuideView;

    @BindView(R.id.no_support_fc_hint)
    public LinearLayout no_support_fc_hint;

    @BindView(R.id.feedback_btn)
    public TextView feedback_btn;

    @BindView(R.id.pinio_manager_btn)
    public TextView pinio_manager_btn;

    /**
     * Its expanded state decides what bind_reboot_btn does: apply pending pin clears while open,
     * start a new binding while closed.
     */
    @BindView(R.id.pinio_ll_expandable)
    public ExpandableLayout pinio_ll_expandable;

    /**
     * Each slot has a row, a divider, a name, a state label and a clear button; enterPinioMode
     * hides the row and divider of any slot the board lists as used.
     */
    @BindView(R.id.content_pinio1)
    public LinearLayout content_pinio1;

    @BindView(R.id.line_pinio1)
    public View line_pinio1;

    @BindView(R.id.name_pinio1)
    public TextView name_pinio1;

    @BindView(R.id.pin_mode_pinio1)
    public TextView pin_mode_pinio1;

    @BindView(R.id.clear_btn_pinio1)
    public TextView clear_btn_pinio1;

    @BindView(R.id.content_pinio2)
    public LinearLayout content_pinio2;

    @BindView(R.id.line_pinio2)
    public View line_pinio2;

    @BindView(R.id.name_pinio2)
    public TextView name_pinio2;

    @BindView(R.id.pin_mode_pinio2)
    public TextView pin_mode_pinio2;

    @BindView(R.id.clear_btn_pinio2)
    public TextView clear_btn_pinio2;

    @BindView(R.id.content_pinio3)
    public LinearLayout content_pinio3;

    @BindView(R.id.line_pinio3)
    public View line_pinio3;

    @BindView(R.id.name_pinio3)
    public TextView name_pinio3;

    @BindView(R.id.pin_mode_pinio3)
    public TextView pin_mode_pinio3;

    @BindView(R.id.clear_btn_pinio3)
    public TextView clear_btn_pinio3;

    @BindView(R.id.content_pinio4)
    public LinearLayout content_pinio4;

    @BindView(R.id.line_pinio4)
    public View line_pinio4;

    @BindView(R.id.name_pinio4)
    public TextView name_pinio4;

    @BindView(R.id.pin_mode_pinio4)
    public TextView pin_mode_pinio4;

    @BindView(R.id.clear_btn_pinio4)
    public TextView clear_btn_pinio4;

    /**
     * Its text switches between binding and cancelling as the manager panel opens and closes.
     */
    @BindView(R.id.bind_reboot_btn)
    public TextView bind_reboot_btn;

    /**
     * Periodic MSP 105 requester made by startPolling; its task runs on the java.util.Timer's own
     * thread and is cancelled in onPause.
     */
    Timer pollingTimer;
    /**
     * Parse delay for CLI output; it is replaced on every appended chunk, so parsing runs only
     * once the output has gone quiet for 200 ms.
     */
    CountDownTimer pollTimer;
    /**
     * Baseline channel values from the first usable MSP 105 reply; replaced only when a channel
     * from the fifth on jumps by more than 200, so smaller changes keep being measured against the
     * old baseline.
     */
    List<ChannelValue> channelValues;
    /**
     * Rebuilt from the 119 reply and given ranges from the 34 reply; null until onCreateView, and
     * both handlers skip their reply while it is null.
     */
    List<ModeItem> modeList = null;
    /**
     * Mode names in modeList order; they are the mode spinner's items, and that spinner's item id
     * indexes into this array.
     */
    String[] modeNames = null;
    /**
     * CLI output gathered since the last command; sendCommand and the CLI exits reset it, so each
     * parse sees only the reply to the current command.
     */
    String responseBuffer = "";

    /**
     * Values of pinio_box and pinio_config as read from the CLI, one entry per PINIO slot; steps
     * 6, 7, 14 and 15 overwrite entries and send the whole list back.
     */
    String[] pinioBox = null;
    String[] pinioConfig = null;

    /**
     * Slot ids as strings, used as pinStates keys and inside CLI commands; they must match the
     * strings in the board's used-PINIO list.
     */
    String pin1Id = "1";
    String pin2Id = "2";
    String pin3Id = "3";
    String pin4Id = "4";

    /**
     * Slots the board does not list as used and that held no resource in the last diff; rebuilt
     * each time the binding flow meets the resources section.
     */
    List<String> freePins = new ArrayList<>();

    /**
     * Per-slot state for the manager panel, keyed by slot id; filled from the diff, pinio_box and
     * pinio_config replies and drained one cleared slot at a time by clearNextPin.
     */
    Map<String, PinState> pinStates = new HashMap<>();

    /**
     * Slot number of the aux rule to write, taken from the second word of an aux line; step 9
     * sends only when it is a non-empty number.
     */
    String auxName = null;
    FcInfo selectedFc;
    /**
     * Box id whose port name matches the chosen mode, or -1 when no name matches; written into
     * pinio_box and compared with the third word of aux lines.
     */
    int selectedModeId = -1;
    /**
     * awaitingAuxSet lets the aux line echoed after a write end the flow; awaitingAuxValue makes
     * aux lines be searched for a slot to write.
     */
    boolean awaitingAuxSet = false;
    boolean awaitingAuxValue = false;
    /**
     * Items of spinner_aux: AUTO at position 0, then AUX 1 up to AUX n.
     */
    String[] auxOptions = null;
    /**
     * True from beginFcHandshake until the 34 reply; while set, advanceHandshake chains the
     * requests and 105 replies are not used for AUX detection.
     */
    boolean handshakeActive = false;

    /**
     * Message 1 sends diff; it is posted 600 ms after the enter-CLI command so the diff follows
     * it. The delayed runnables of startPinioSync and enterPinioMode are posted here too.
     */
    Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                sendCommand("diff");
            }
        }
    };
    /**
     * Chooses which flow parseResponse serves: true reads slot states for the manager panel, false
     * runs the binding steps. Set in enterPinioMode's delayed runnable and cleared at step 13.
     */
    boolean pinioMode = false;
    /**
     * Set while clearNextPin works through cleared slots; it sends the freed and set-to
     * confirmations to steps 14 to 16 instead of the binding steps.
     */
    boolean clearingPins = false;

    /**
     * Slot currently being cleared, or empty when none; step 16 removes this slot from pinStates.
     */
    String pendingPinId = "";

    /**
     * Clears the response buffer and sends a CLI command through the activity.
     *
     * @param command the CLI command to send
     */
    public void sendCommand(String command) {
        // Clearing first means appendResponse collects only the output of this command.
        this.responseBuffer = "";
        ((MainActivity) this.context).sendCliCommand(command);
    }

    /**
     * Fills the device button, the wiring guide and the level spinner for one device. Level
     * position 0 is the normal level and 1 the inverted one; step 7 turns them into pinio_config
     * values 1 and 129.
     */
    private void showDevice(DeviceInfo deviceInfo) {
        TextView deviceButton = this.choose_device_btn;
        // Returns while views are unbound, as after onDestroy.
        if (deviceButton == null) {
            return;
        }
        deviceButton.setText(deviceInfo.getName());
        this.mWiringGuideView.setDevice(deviceInfo);
        String[] levelNames = new String[2];
        levelNames[0] = deviceInfo.getNormalLevelName();
        levelNames[1] = deviceInfo.getInvertedLevelName();
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(this.context, levelNames, this.electric_level_pin_spinner);
        adapter.setDropDownViewResource(17367049);
        this.electric_level_pin_spinner.setAdapter(adapter);
        if (deviceInfo.isNormalLevel()) {
            this.electric_level_pin_spinner.setSelection(0);
        } else {
            this.electric_level_pin_spinner.setSelection(1);
        }
    }

    /**
     * Finds the mode by name and shows its first range and AUX channel; further ranges of the same
     * mode are ignored. Nothing changes when modeList is null or no name matches.
     */
    private void applyModeRange(String modeName) {
        if (this.modeList == null) {
            return;
        }
        for (int n = 0; n < this.modeList.size(); n++) {
            ModeItem modeItem = this.modeList.get(n);
            if (modeItem.getName().equals(modeName)) {
                int start;
                int end;
                int auxChannel = 0;
                if (modeItem.getConfigs() != null && modeItem.getConfigs().size() != 0) {
                    start = modeItem.getConfigs().get(0).getStart();
                    end = modeItem.getConfigs().get(0).getEnd();
                    auxChannel = modeItem.getConfigs().get(0).getAuxChannel();
                } else {
                    start = 16;
                    end = 32;
                }
                if (this.mode_min != null && this.mode_max != null) {
                    // Range indices map to values in steps of 25 from 900: index 16 gives
                    // 16*25+900 = 1300, index 32 gives 1700. Step 9 reads these labels back as the
                    // aux min and max.
                    this.mode_min.setText("Min: " + (start * 25 + 900));
                    this.mode_max.setText("Max: " + (end * 25 + 900));
                    // auxChannel is already a spinner position here: 0 is AUTO and n is AUX n, as
                    // converted in the 34 handler.
                    setupAuxSpinner(auxChannel);
                    this.mode_rangebar.setThumbIndices(start, end);
                }
                return;
            }
        }
    }

    /**
     * Builds a resource/port/config label for each of the four slots and styles each row from it.
     * The port name is looked up by the box id through MspProtocol.getPorts, so the box id must
     * parse as a number. A slot without state gets the placeholder none/none/1.
     */
    private void refreshPinViews() {
        TextView firstName = this.name_pinio1;
        if (firstName == null) {
            return;
        }
        String pin1Text;
        PinState pinState1 = this.pinStates.get(this.pin1Id);
        if (pinState1 != null) {
            String[] parts1 = new String[3];
            parts1[0] = pinState1.getResource();
            parts1[1] = MspProtocol.getPorts(context).get(Integer.parseInt(pinState1.getBoxId()));
            parts1[2] = pinState1.getConfig();
            pin1Text = String.format("%s/%s/%s", parts1);
        } else {
            pin1Text = "none/none/1";
        }
        PinState pinState2 = this.pinStates.get(this.pin2Id);
        String pin2Text;
        if (pinState2 != null) {
            String[] parts2 = new String[3];
            parts2[0] = pinState2.getResource();
            parts2[1] = MspProtocol.getPorts(context).get(Integer.parseInt(pinState2.getBoxId()));
            parts2[2] = pinState2.getConfig();
            pin2Text = String.format("%s/%s/%s", parts2);
        } else {
            pin2Text = "none/none/1";
        }

        PinState pinState3 = this.pinStates.get(this.pin3Id);
        String pin3Text;
        if (pinState3 != null) {
            String[] parts3 = new String[3];
            parts3[0] = pinState3.getResource();
            parts3[1] = MspProtocol.getPorts(context).get(Integer.parseInt(pinState3.getBoxId()));
            parts3[2] = pinState3.getConfig();
            pin3Text = String.format("%s/%s/%s", parts3);
        } else {
            pin3Text = "none/none/1";
        }

        PinState pinState4 = this.pinStates.get(this.pin4Id);
        String pin4Text;
        if (pinState4 != null) {
            String[] parts4 = new String[3];
            parts4[0] = pinState4.getResource();
            parts4[1] = MspProtocol.getPorts(context).get(Integer.parseInt(pinState4.getBoxId()));
            parts4[2] = pinState4.getConfig();
            pin4Text = String.format("%s/%s/%s", parts4);
        } else {
            pin4Text = "none/none/1";
        }
        // Only the exact placeholder text marks a row as not connected: it is greyed, labelled as
        // such and its clear button loses its listener; any other label shows the button routed to
        // onClick.
        if (pin1Text.equals("none/none/1")) {
            this.name_pinio1.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio1.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio1.setText(getString(R.string.NOT_CONNECTED));
            this.clear_btn_pinio1.setVisibility(4);
            this.clear_btn_pinio1.setOnClickListener(null);
        } else {
            this.name_pinio1.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio1.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio1.setText(pin1Text);
            this.clear_btn_pinio1.setVisibility(0);
            this.clear_btn_pinio1.setOnClickListener(this);
        }
        if (pin2Text.equals("none/none/1")) {
            this.name_pinio2.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio2.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio2.setText(getString(R.string.NOT_CONNECTED));
            this.clear_btn_pinio2.setVisibility(4);
            this.clear_btn_pinio2.setOnClickListener(null);
        } else {
            this.name_pinio2.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio2.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio2.setText(pin2Text);
            this.clear_btn_pinio2.setVisibility(0);
            this.clear_btn_pinio2.setOnClickListener(this);
        }
        if (pin3Text.equals("none/none/1")) {
            this.name_pinio3.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio3.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio3.setText(getString(R.string.NOT_CONNECTED));
            this.clear_btn_pinio3.setVisibility(4);
            this.clear_btn_pinio3.setOnClickListener(null);
        } else {
            this.name_pinio3.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio3.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio3.setText(pin3Text);
            this.clear_btn_pinio3.setVisibility(0);
            this.clear_btn_pinio3.setOnClickListener(this);
        }
        if (pin4Text.equals("none/none/1")) {
            this.name_pinio4.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio4.setTextColor(Color.parseColor("#999999"));
            this.pin_mode_pinio4.setText(getString(R.string.NOT_CONNECTED));
            this.clear_btn_pinio4.setVisibility(4);
            this.clear_btn_pinio4.setOnClickListener(null);
        } else {
            this.name_pinio4.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio4.setTextColor(Color.parseColor("#000000"));
            this.pin_mode_pinio4.setText(pin4Text);
            this.clear_btn_pinio4.setVisibility(0);
            this.clear_btn_pinio4.setOnClickListener(this);
        }
    }

    /**
     * Third step of the catalog chain: when the device timestamp parse returns true,
     * fetchExtDeviceInfos loads the devices; otherwise the loading dialog opened by fetchFcInfos
     * is closed here.
     */
    private void checkDeviceTimestamp() {
        AccountApi.post("https://app.vendor.example/api/getLastestExtDeviceInfoTimestamp", null,
                new AccountApi.HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment is detached, when getString and
                        // the view updates further down need it attached.
                        if (!isAdded()) {
                            return;
                        }
                        if (ResponseParser.parseExtDeviceTimestamp(context, response)) {
                            fetchExtDeviceInfos();
                        } else {
                            LedColorDialogs.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Starts the binding flow: switches the activity to work mode 2, then after 300 ms asks for a
     * diff. If the CLI flag is already set the diff goes out at once; otherwise the flag is set,
     * the enter-CLI command is sent, and message 1 sends the diff 600 ms later. pinioMode stays
     * false, so parseResponse runs the binding steps.
     */
    private void startPinioSync() {
        ((MainActivity) this.context).setWorkMode(2);
        this.delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (BaseMainActivity.isFlashing) {
                    sendCommand("diff");
                } else {
                    BaseMainActivity.isFlashing = true;
                    ((MainActivity) BTTRPinIOFragment.this.context).sendData(AppCommand.ENTER_CLI);
                    BTTRPinIOFragment.this.delayHandler.sendEmptyMessageDelayed(1, 600L);
                }
            }
        }, 300L);
    }


    /**
     * Checks the server-side FC timestamp before refreshing the local flight-controller catalog.
     */
    private void checkFcTimestamp() {
        // Start of the catalog chain, called from onCreateView for device types 1 and 2; a false
        // parse result ends the chain before any loading dialog opens.
        AccountApi.post("https://app.vendor.example/api/getLastestFcInfoTimestamp", null,
                new AccountApi.HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        if (ResponseParser.parseFcTimestamp(context, response)) {
                            fetchFcInfos();
                        }
                    }
                });
    }

    /**
     * Closes the manager panel and restores the bind button text and the mask. It also resets
     * clearingPins, which ends any clearing run's routing; cleared flags already in pinStates
     * stay.
     */
    private void hidePinioPanel() {
        if (this.pinio_ll_expandable == null) {
            return;
        }
        this.clearingPins = false;
        if (this.pinio_ll_expandable.isExpanded()) {
            this.pinio_ll_expandable.collapse();
        }
        this.bind_reboot_btn.setText(getString(R.string.bind_and_reboot));
        this.mask_view.setVisibility(8);
        this.mask_view.setOnClickListener(null);
    }

    /**
     * Reads the cached board and device catalogs and chooses what the screen shows. With a board
     * list and a device list present, it selects a board that has at least one pin with flag bit 0
     * set in the group named by MspCodec.getPinGroupKey. Without a board list it shows the no-data
     * hint, whose pull button starts fetchFcInfos.
     */
    private void refreshDeviceViews() {
        if (this.no_data_fc_hint == null) {
            return;
        }
        List<FcInfo> fcInfos = DeviceRepository.getFcInfos(this.context, MspCodec.getFcCatalogKey());
        List<DeviceInfo> deviceInfos = DeviceRepository.getDevices(this.context);
        if ((fcInfos != null) &&
                (fcInfos.size() != 0) &&
                (deviceInfos != null)) {
            this.no_data_fc_hint.setVisibility(8);
            this.no_data_fc_hint.setOnClickListener(null);
            this.pull_data_btn.setOnClickListener(null);
            FcInfo supportedFc = null;
            if (fcInfos.size() > 0) {
                // The break leaves only the pin loop, so the scan goes on and the last matching
                // board in catalog order is the one selected.
                for (FcInfo fcInfo : fcInfos) {
                    for (FcPinGroup pinGroup : fcInfo.getPinGroups()) {
                        if (pinGroup.getKey().equals(MspCodec.getPinGroupKey())) {
                            for (FcPin fcPin : pinGroup.getPins()) {
                                if ((fcPin.getFlags() & 0x1) == 1) {
                                    supportedFc = fcInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // No matching board shows the unsupported hint with its feedback listeners; a match
            // hides it and goes through selectFc.
            if (supportedFc == null) {
                this.no_support_fc_hint.setVisibility(0);
                this.no_support_fc_hint.setOnClickListener(this);
                this.feedback_btn.setOnClickListener(this);
            } else {
                this.no_support_fc_hint.setVisibility(8);
                this.no_support_fc_hint.setOnClickListener(null);
                this.feedback_btn.setOnClickListener(null);
                selectFc(supportedFc);
            }
            // Only the first device is shown here; the device picker can change it.
            if (deviceInfos.size() > 0) {
                showDevice(deviceInfos.get(0));
            }
        } else {
            this.no_data_fc_hint.setVisibility(0);
            this.no_data_fc_hint.setOnClickListener(this);
            this.pull_data_btn.setOnClickListener(this);
        }

    }

    /**
     * Posts source and language as URL-encoded JSON in the buffer parameter. The reply closes the
     * loading dialog before parsing and, if the parse succeeds, redraws the board and device
     * views. An encoding or JSON error is only printed and no request is sent.
     */
    private void fetchExtDeviceInfos() {
        try {
            JSONObject request = new JSONObject();
            request.put("source", 1);
            request.put("lang", LocaleUtils.getLanguage(this.context));
            HashMap<String, String> params = new HashMap<>();
            params.put("buffer", URLEncoder.encode(request.toString(), "UTF-8"));
            AccountApi.post("https://app.vendor.example/api/getExtDeviceInfos", params,
                    new AccountApi.HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (!isAdded()) {
                                return;
                            }
                            LedColorDialogs.dismissLoading();
                            if (ResponseParser.parseExtDeviceInfos(context, response)) {
                                refreshDeviceViews();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }


    /**
     * Opens the loading dialog, then posts source and language as plain JSON text in the buffer
     * parameter. The reply is parsed whatever it holds and the chain goes on to
     * checkDeviceTimestamp, which closes the dialog or passes it on.
     */
    private void fetchFcInfos() {
        LedColorDialogs.showLoading(this.context, getString(R.string.getting_flight_controller_data));
        try {
            JSONObject request = new JSONObject();
            request.put("source", 1);
            request.put("lang", LocaleUtils.getLanguage(this.context));
            HashMap<String, String> params = new HashMap<>();
            params.put("buffer", request.toString());
            AccountApi.post("https://app.vendor.example/api/getfcinfos", params,
                    new AccountApi.HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (!isAdded()) {
                                return;
                            }
                            ResponseParser.parseFcInfos(context, response);
                            checkDeviceTimestamp();
                        }
                    });
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }


    /**
     * Sends the CLI command for the step chosen by parseResponse. Binding: 2 and 3 read pinio_box
     * and pinio_config, 4 frees the chosen pad, 5 binds it to the slot, 6 and 7 write box and
     * level, 8 lists aux rules, 9 writes one, 10 leaves the CLI. Manager: 11 and 12 read the
     * lists, 13 shows them. Clearing: 14 and 15 write the lists, 16 drops the finished slot and
     * moves on. Any other value, including -1, does nothing.
     */
    private void runStep(int step) {
        String joined = "";
        switch (step) {
            default:
                return;
            case 4:
                // Frees whatever resource the chosen pad holds so it can be assigned; the freed
                // confirmation leads to step 5.
                if (this.associate_pin_spinner != null && this.associate_pin_spinner.getSelectedItem() != null) {
                    FcPin fcPin = findPinOption(this.associate_pin_spinner.getSelectedItem().toString());
                    if (fcPin != null) {
                        this.sendCommand("resource " + fcPin.getResource() + " none");
                    }
                }
                return;
            case 5:
                if (this.associate_pin_spinner != null) {
                    FcPin fcPin = findPinOption(this.associate_pin_spinner.getSelectedItem().toString());
                    if (fcPin != null) {
                        // The slot id comes from selectedPinId, normally the first free slot found
                        // in the diff.
                        this.sendCommand("resource PINIO " + selectedPinId() + " " + fcPin.getPad());
                    }
                }
                return;
            case 6:
                if (this.pinioBox != null) {
                    // Slot ids 1 to 4 map to indices 0 to 3. With pinio_box = 255,255,255,255,
                    // slot 2 and mode id 40, the command becomes set pinio_box = 255,40,255,255.
                    int index = Integer.parseInt(this.selectedPinId()) - 1;
                    this.pinioBox[index] = "" + this.selectedModeId;
                    for (int i = 0; i < this.pinioBox.length; i++) {
                        if (i == 0) {
                            joined = joined + this.pinioBox[i];
                        } else {
                            joined = joined + "," + this.pinioBox[i];
                        }
                    }
                    this.sendCommand("set pinio_box = " + joined);
                }
                return;
            case 7:
                if ((this.pinioConfig != null) && (this.electric_level_pin_spinner != null)) {
                    int index = Integer.parseInt(this.selectedPinId()) - 1;
                    // Level spinner position 0 writes 1; any other position writes 129.
                    int position = this.electric_level_pin_spinner.getSelectedItemPosition();
                    String value = "";
                    if (position == 0) {
                        value = "1";
                    } else {
                        value = "129";
                    }
                    this.pinioConfig[index] = value;
                    for (int i = 0; i < this.pinioConfig.length; i++) {
                        if (i == 0) {
                            joined = joined + this.pinioConfig[i];
                        } else {
                            joined = joined + "," + this.pinioConfig[i];
                        }
                    }
                    this.sendCommand("set pinio_config = " + joined);
                }
                return;
            case 8:
                // auxName is cleared so step 9 uses only a slot found in this aux listing.
                this.awaitingAuxValue = true;
                this.auxName = null;
                this.sendCommand("aux");
                return;
            case 9:
                if (this.mode_min != null) {
                    if (this.mode_max == null) {
                        return;
                    }
                    String minValue = this.mode_min.getText().toString().replace("Min: ", "");
                    String maxValue = this.mode_max.getText().toString().replace("Max: ", "");
                    // Spinner position 0 (AUTO) is sent as 255 and position n as n-1, reversing
                    // the conversion in the 34 handler; AUX 2 at position 2 sends 1.
                    int auxChannel = this.spinner_aux.getSelectedItemPosition() - 1;
                    if (auxChannel == -1) {
                        auxChannel = 255;
                    }
                    // Set before the name check, so the aux line echoed after the write takes the
                    // flow to step 10.
                    this.awaitingAuxSet = true;
                    if ((StringUtils.isNotEmpty(this.auxName))
                            && (StringUtils.isNumber(this.auxName))) {
                        this.sendCommand("aux " + this.auxName + " " + this.selectedModeId + " " + auxChannel + " " + minValue + " " + maxValue + " 0");
                    }
                }
                return;
            case 10:
                // The buffer is emptied before leaving the CLI so any exit output starts a fresh
                // parse.
                this.responseBuffer = "";
                ((MainActivity) this.context).exitCli();
                return;
            case 11:
                this.sendCommand("get pinio_box");
                return;
            case 12:
                this.sendCommand("get pinio_config");
                return;
            case 2:
                this.sendCommand("get pinio_box");
                return;
            case 3:
                this.sendCommand("get pinio_config");
                return;
            case 13:
                // Ends the manager read; from here parseResponse serves the binding flow again.
                this.pinioMode = false;
                LedColorDialogs.dismissLoading();
                this.refreshPinViews();
                return;
            case 14:
                // Steps 14 and 15 send the arrays as the clear buttons already edited them, so
                // every slot marked so far is written in one command.
                for (int i = 0; i < this.pinioBox.length; i++) {
                    if (i == 0) {
                        joined = joined + this.pinioBox[i];
                    } else {
                        joined = joined + "," + this.pinioBox[i];
                    }
                }
                this.sendCommand("set pinio_box = " + joined);
                return;
            case 15:
                for (int i = 0; i < this.pinioConfig.length; i++) {
                    if (i == 0) {
                        joined = joined + this.pinioConfig[i];
                    } else {
                        joined = joined + "," + this.pinioConfig[i];
                    }
                }
                this.sendCommand("set pinio_config = " + joined);
                return;
            case 16:
                // Only the slot just freed is removed; clearNextPin then looks for another cleared
                // one.
                this.pinStates.remove(String.valueOf(this.pendingPinId));
                clearNextPin();
                return;
        }
    }

    /**
     * While the handshake runs, a reply to 105 requests 119, a reply to 119 requests 34,
     * and a reply to 34 ends the handshake.
     *
     * @param code the MSP code that was answered
     */
    private void advanceHandshake(int code) {

        // Calls outside the handshake do nothing, so later 105 replies from polling do not restart
        // the chain. Each step registers the expected reply with MspSender before sending its
        // request.
        if (this.handshakeActive) {
            switch (code) {
                default:
                    return;
                case 119:
                    MspSender.expectResponse((MainActivity) this.context, 34, null);
                    ((MainActivity) this.context).sendData(MspCodec.buildMspRequest(34, null));
                    return;
                case 105:
                    MspSender.expectResponse((MainActivity) this.context, 119, null);
                    ((MainActivity) this.context).sendData(MspCodec.buildMspRequest(119, null));
                    return;
                case 34:
                    // The final reply empties MspSender's queue and callbacks, closes the loading
                    // dialog and tells the activity the handshake is done.
                    MspSender.clearQueue();
                    MspSender.clearCallbacks();
                    LedColorDialogs.dismissLoading();
                    this.handshakeActive = false;
                    ((MainActivity) this.context).onHandshakeFinished();
                    return;
            }
        }

    }


    /**
     * Picks a slot marked cleared and frees its resource; the reply leads through steps 14, 15 and
     * 16, which call back here. With several cleared slots the last one met in map iteration order
     * is taken. With none left it leaves the CLI only if a clearing run had started, then closes
     * the dialog and the panel, so pressing the button with nothing cleared just closes the panel.
     */
    private void clearNextPin() {
        this.pendingPinId = "";
        for (Map.Entry<String, PinState> entry : this.pinStates.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue().isCleared()) {
                this.pendingPinId = key;
            }
        }
        if (!this.pendingPinId.equals("")) {
            // The loading dialog opens once per run, not once per slot.
            if (!this.clearingPins) {
                this.clearingPins = true;
                LedColorDialogs.showLoading(this.context, getString(R.string.clearing_pin));
            }
            this.sendCommand("resource PINIO " + this.pendingPinId + " none");
        } else {
            if (this.clearingPins) {
                this.responseBuffer = "";
                ((MainActivity) this.context).exitCli();
            }
            LedColorDialogs.dismissLoading();
            hidePinioPanel();
        }
    }


    /**
     * Looks up a pin by display name in the selected board's pin group; null when no board is
     * selected or no name matches.
     */
    private FcPin findPinOption(String pinName) {
        if (selectedFc == null) {
            return null;
        }
        for (FcPinGroup pinGroup : this.selectedFc.getPinGroups()) {
            if (pinGroup.getKey().equals(MspCodec.getPinGroupKey())) {
                for (FcPin fcPin : pinGroup.getPins()) {
                    if (pinName.equals(fcPin.getName())) {
                        return fcPin;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns the first entry of freePins when the last diff left any. Otherwise it falls back to
     * the board's used list: 1 unless 1 is used, then the first of 2 to 4 not used, and 1 again
     * when all four are used. freePins [3, 4] gives 3; an empty freePins with used list [1] gives
     * 2.
     */
    private String selectedPinId() {
        String pinId = "1";
        if (this.selectedFc != null && this.selectedFc.getUsedPinios().contains("1")) {
            if (!this.selectedFc.getUsedPinios().contains("2")) {
                pinId = "2";
            } else if (!this.selectedFc.getUsedPinios().contains("3")) {
                pinId = "3";
            } else if (!this.selectedFc.getUsedPinios().contains("4")) {
                pinId = "4";
            }
        }
        if (this.freePins.size() > 0) {
            return this.freePins.get(0);
        }
        return pinId;
    }


    /**
     * Starts the MSP handshake unless the CLI flag is set or the connection is demo. After
     * switching to work mode 1 it waits 300 ms, attaches MspSender to the activity, registers the
     * 105 reply and sends that request; the rest of the chain runs from onDataReceived.
     */
    private void beginFcHandshake() {
        if ((BaseMainActivity.isFlashing) || (BaseMainActivity.defaultConnectType == ConnectionType.DEMO.ordinal())) {
            return;
        }
        ((MainActivity) this.context).setWorkMode(1);
        this.handshakeActive = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MspSender.attach((MainActivity) context);
                MspSender.expectResponse((MainActivity) context, 105, null);
                ((MainActivity) context).sendData(MspCodec.buildMspRequest(105, null));
            }
        }, 300L);
    }

    /**
     * Registers the click, selection and range listeners.
     */
    private void setUpListeners() {
        this.bind_reboot_btn.setOnClickListener(this);
        this.pinio_manager_btn.setOnClickListener(this);
        this.choose_fc_btn.setOnClickListener(this);
        this.choose_device_btn.setOnClickListener(this);
        this.bottom_btn_ll.setOnClickListener(this);
        // Selecting a mode opens the range panel and loads that mode's stored range; the item id
        // indexes modeNames, which the 34 handler builds in the same order as the adapter.
        this.associate_mode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (modeList != null) {
                    if (modeNames != null) {
                        if (associate_mode_expandable != null) {
                            if (!associate_mode_expandable.isExpanded()) {
                                associate_mode_expandable.expand();
                            }
                        }
                        applyModeRange(modeNames[(int) id]);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Dragging updates the labels with the same index*25+900 scale; step 9 reads them back as
        // text.
        this.mode_rangebar.setOnRangeBarChangeListener(new RangeBar.RangeBarChangeListener() {

            public void onRangeChanged(RangeBar rangeBar, int leftIndex, int rightIndex) {
                mode_min.setText("Min: " + (leftIndex * 25 + 900));
                mode_max.setText("Max: " + (rightIndex * 25 + 900));
            }
        });
        // Redraws the wiring guide for the chosen pin of the selected board.
        this.associate_pin_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectedFc != null) {
                    mWiringGuideView.showPin(selectedFc, associate_pin_spinner.getSelectedItem().toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Prepares the manager panel: hides the rows of slots the board lists as used, switches to
     * work mode 5 and after 300 ms sets pinioMode and asks for a diff, entering the CLI first when
     * the flag is not set. The replies then run through steps 11 to 13, which fill pinStates and
     * redraw the rows.
     */
    private void enterPinioMode() {
        if (this.content_pinio1 == null || this.selectedFc == null) {
            return;
        }
        if (this.selectedFc.getUsedPinios().contains("1")) {
            this.content_pinio1.setVisibility(8);
            this.line_pinio1.setVisibility(8);
        }
        if (this.selectedFc.getUsedPinios().contains("2")) {
            this.content_pinio2.setVisibility(8);
            this.line_pinio2.setVisibility(8);
        }
        if (this.selectedFc.getUsedPinios().contains("3")) {
            this.content_pinio3.setVisibility(8);
            this.line_pinio3.setVisibility(8);
        }
        if (this.selectedFc.getUsedPinios().contains("4")) {
            this.content_pinio4.setVisibility(8);
            this.line_pinio4.setVisibility(8);
        }
        ((MainActivity) this.context).setWorkMode(5);
        this.delayHandler.postDelayed(new Runnable() {
            public void run() {
                pinioMode = true;
                if (BaseMainActivity.isFlashing) {
                    sendCommand("diff");
                } else {
                    BaseMainActivity.isFlashing = true;
                    ((MainActivity) BTTRPinIOFragment.this.context).sendData(AppCommand.ENTER_CLI);
                    BTTRPinIOFragment.this.delayHandler.sendEmptyMessageDelayed(1, 600L);
                }
            }
        }, 300L);
    }

    /**
     * Handles a parsed MSP response.
     * @param code the MSP code of the response
     * @param data the parsed payload
     */
    public void onDataReceived(int code, Object data) {

        switch (code) {
            default:
                break;
            // The 119 reply is a list of box ids; each id becomes a ModeItem and modeList is
            // rebuilt from scratch.
            case 119:
                if (data != null && this.modeList != null) {
                    this.modeList.clear();
                    List<Integer> boxIds = (List<Integer>) data;
                    boolean has40 = boxIds.contains(40);
                    boolean has41 = boxIds.contains(41);
                    boolean has42 = boxIds.contains(42);
                    boolean has43 = boxIds.contains(43);
                    // Ids 40 to 43 missing from the reply are inserted just before the first id of
                    // 40 or more: [0, 1, 45] becomes [0, 1, 40, 41, 42, 43, 45]. A reply with no
                    // id of 40 or more gets none of them.
                    List<Integer> allIds = new ArrayList<>();
                    for (int i = 0; i < boxIds.size(); i++) {
                        int boxId = boxIds.get(i);
                        if (boxId >= 40) {
                            if (!has40) {
                                allIds.add(40);
                                has40 = true;
                            }
                            if (!has41) {
                                allIds.add(41);
                                has41 = true;
                            }
                            if (!has42) {
                                allIds.add(42);
                                has42 = true;
                            }
                            if (!has43) {
                                allIds.add(43);
                                has43 = true;
                            }
                        }
                        allIds.add(boxId);
                    }
                    for (int i = 0; i < allIds.size(); i++) {
                        ModeItem modeItem = new ModeItem();
                        int boxId = allIds.get(i);
                        modeItem.setId(boxId);
                        // A box id with no port name is shown as UNKNOWN.
                        String name = MspProtocol.getPorts(context).get(boxId);
                        if (StringUtils.isNotEmpty(name)) {
                            modeItem.setName(name);
                        } else {
                            modeItem.setName("UNKNOWN");
                        }
                        // The active state comes from bit i of the flags, where i is the item's
                        // position in the built list, not its box id; a non-numeric flag string
                        // leaves every mode inactive.
                        String activeFlags = MspCodec.getActiveModeFlags();
                        if (StringUtils.isNumber(activeFlags)) {
                            if (BitUtils.isBitSet(Integer.parseInt(activeFlags), i)) {
                                modeItem.setActive(true);
                            } else {
                                modeItem.setActive(false);
                            }
                        } else {
                            modeItem.setActive(false);
                        }
                        this.modeList.add(modeItem);
                    }
                }
                break;
            // The 34 reply lists ranges; each one whose box id matches a mode and that is not 0 to
            // 0 is added to that mode's configs.
            case 34:
                if (data == null || this.modeList == null) {
                    break;
                }
                List<ModeRange> modeRanges = (List<ModeRange>) data;
                for (ModeItem modeItem : this.modeList) {
                    for (ModeRange modeRange : modeRanges) {
                        int start = modeRange.getStart();
                        int end = modeRange.getEnd();
                        int auxChannel = modeRange.getAuxChannel();
                        if ((start == 0 && end == 0) || modeItem.getId() != modeRange.getBoxId()) {
                            continue;
                        }
                        ModeConfig modeConfig = new ModeConfig(this.context);
                        modeConfig.setId(modeItem.getId());
                        modeConfig.setName(modeItem.getName());
                        modeConfig.setActive(modeItem.isActive());
                        modeConfig.setEnabled(true);
                        modeConfig.setStart(start);
                        modeConfig.setEnd(end);
                        // 255 becomes spinner position 0 (AUTO) and channel n becomes n+1, so 0
                        // becomes 1 for AUX 1.
                        if (auxChannel == 255) {
                            auxChannel = 0;
                        } else {
                            auxChannel++;
                        }
                        modeConfig.setAuxChannel(auxChannel);
                        if (modeItem.getConfigs() != null) {
                            modeItem.getConfigs().add(modeConfig);
                            continue;
                        }
                        List<ModeConfig> configs = new ArrayList<>();
                        configs.add(modeConfig);
                        modeItem.setConfigs(configs);
                    }
                }

                // Names are rebuilt after the ranges so the mode spinner's items line up with
                // modeList positions.
                this.modeNames = new String[this.modeList.size()];
                for (int i = 0; i < this.modeList.size(); i++) {
                    String name = this.modeList.get(i).getName();
                    this.modeNames[i] = name;
                }
                if (this.associate_mode_spinner != null) {
                    NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(this.context, this.modeNames, this.associate_mode_spinner);
                    adapter.setDropDownViewResource(17367049);
                    this.associate_mode_spinner.setAdapter(adapter);
                }
                break;
            // The 105 reply carries channel values. The first one only sets the baseline; replies
            // during the handshake and replies with a different channel count are left out.
            case 105:
                // Returning here, unlike the breaks, also skips advanceHandshake, so no further
                // handshake request is sent from this reply.
                if (this.spinner_aux == null || this.mModesScaleView == null) {
                    return;
                }
                if (data == null) {
                    break;
                }
                List<ChannelValue> newValues = (List<ChannelValue>) data;
                if (this.channelValues == null) {
                    this.channelValues = newValues;
                    break;
                }
                if (this.handshakeActive) {
                    break;
                }
                if (this.channelValues.size() != newValues.size()) {
                    break;
                }
                // A channel from the fifth on that moves by more than 200 selects its AUX
                for (int i = 0; i < this.channelValues.size(); i++) {
                    if (i >= 4
                            && this.channelValues.get(i).getValue() != newValues.get(i).getValue()
                            && Math.abs(newValues.get(i).getValue() - this.channelValues.get(i).getValue()) > 200) {
                        this.channelValues = newValues;
                        // The changed channel's number minus 3 is its AUX spinner position, so
                        // channel 5 gives position 2, AUX 2. The spinner is moved only while it
                        // sits on AUTO; the scale view then shows whichever option is selected.
                        int auxIndex = newValues.get(i).getChannel() - 3;
                        if ((this.spinner_aux.getSelectedItemPosition() == 0) && (this.auxOptions.length > auxIndex)) {
                            this.spinner_aux.setSelection(auxIndex);
                        }
                        String auxOption = this.auxOptions[this.spinner_aux.getSelectedItemPosition()];
                        this.mModesScaleView.setCurrentAUX(auxOption);
                        break;
                    }
                }
                break;
        }

        // Runs after every reply so the handshake can move on.
        advanceHandshake(code);

    }


    /**
     * Receives a chunk of CLI output, adds it to the buffer and restarts the parse delay, so a
     * reply split over several chunks is parsed once as a whole.
     */
    public void appendResponse(String response) {
        responseBuffer = (responseBuffer + response);
        parseResponse();
    }


    /**
     * Shows the device catalog in a list dialog; choosing an entry applies it through showDevice
     * and closes the dialog.
     */
    public void showDevicePicker(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(context, R.layout.pop_list, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.title_tv);
        GridView gridView = (GridView) contentView.findViewById(R.id.list_gv);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel_btn);
        titleView.setText(getString(R.string.select_device_type));

        final List<DeviceInfo> deviceInfos = DeviceRepository.getDevices(context);
        gridView.setAdapter(new DeviceListAdapter(context, deviceInfos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDevice(deviceInfos.get((int) id));
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);


    }


    /**
     * Shows the board catalog in a list dialog; choosing a board goes through selectFc, which
     * rebuilds the pin spinner and the wiring guide.
     */
    public void showFcPicker(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(context, R.layout.pop_list, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.title_tv);
        GridView gridView = (GridView) contentView.findViewById(R.id.list_gv);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel_btn);
        titleView.setText(getString(R.string.select_flight_controller));

        final List<FcInfo> fcInfos = DeviceRepository.getFcInfos(context, MspCodec.getFcCatalogKey());
        gridView.setAdapter(new FcListAdapter(context, fcInfos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFc(fcInfos.get((int) id));
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    /**
     * Waits 200 ms for more CLI output, then parses the collected lines and runs the next step.
     */
    public void parseResponse() {
        // A pending parse is cancelled first, so only one parse runs per burst of output.
        if (this.pollTimer != null) {
            cancelParseTimer();
        }
        this.pollTimer = new CountDownTimer(200L, 10L) {

            @Override
            public void onFinish() {
                // Splitting on \n leaves a trailing \r on each line, which is why the section end
                // is a line equal to \r and unset resources are recognised by a none\r ending.
                String[] lines = BTTRPinIOFragment.this.responseBuffer.split("\\n");
                // Each matching line overwrites step, so when the buffer holds several replies the
                // last match picks the next command; -1 means nothing is sent.
                int step = -1;
                boolean inResources = false;
                for (String rawLine : lines) {
                    String line = rawLine.toLowerCase(Locale.US);
                    // In manager mode the resources header resets pinStates to one empty entry per
                    // slot the board does not list as used; in binding mode it resets freePins to
                    // those slots instead.
                    if (line.startsWith("# resources")) {
                        if (pinioMode) {
                            pinStates.clear();
                            if (!selectedFc.getUsedPinios().contains("1")) {
                                PinState pinState = new PinState();
                                pinState.setCleared(false);
                                pinStates.put(pin1Id, pinState);
                            }
                            if (!selectedFc.getUsedPinios().contains("2")) {
                                PinState pinState = new PinState();
                                pinState.setCleared(false);
                                pinStates.put(pin2Id, pinState);
                            }
                            if (!selectedFc.getUsedPinios().contains("3")) {
                                PinState pinState = new PinState();
                                pinState.setCleared(false);
                                pinStates.put(pin3Id, pinState);
                            }
                            if (!selectedFc.getUsedPinios().contains("4")) {
                                PinState pinState = new PinState();
                                pinState.setCleared(false);
                                pinStates.put(pin4Id, pinState);
                            }
                        } else {
                            freePins.clear();
                            if (selectedFc == null) {
                                continue;
                            }
                            if (!selectedFc.getUsedPinios().contains("1")) {
                                freePins.add(pin1Id);
                            }
                            if (!selectedFc.getUsedPinios().contains("2")) {
                                freePins.add(pin2Id);
                            }
                            if (!selectedFc.getUsedPinios().contains("3")) {
                                freePins.add(pin3Id);
                            }
                            if (!selectedFc.getUsedPinios().contains("4")) {
                                freePins.add(pin4Id);
                            }
                        }
                        inResources = true;
                    } else if (inResources && line.startsWith("resource pinio")) {
                        // A set resource is stored upper-cased without its prefix: resource pinio
                        // 2 b05 becomes B05.
                        if (pinioMode) {
                            if (line.startsWith("resource pinio 1") && !line.endsWith("none\r")) {
                                PinState pinState = pinStates.get(pin1Id);
                                line = line.trim().replace("resource pinio 1 ", "").toUpperCase(Locale.US);
                                if (pinState != null) {
                                    pinState.setResource(line);
                                }
                            }
                            if (line.startsWith("resource pinio 2") && !line.endsWith("none\r")) {
                                PinState pinState = pinStates.get(pin2Id);
                                line = line.trim().replace("resource pinio 2 ", "").toUpperCase(Locale.US);
                                if (pinState != null) {
                                    pinState.setResource(line);
                                }
                            }
                            if (line.startsWith("resource pinio 3") && !line.endsWith("none\r")) {
                                PinState pinState = pinStates.get(pin3Id);
                                line = line.trim().replace("resource pinio 3 ", "").toUpperCase(Locale.US);
                                if (pinState != null) {
                                    pinState.setResource(line);
                                }
                            }
                            if (line.startsWith("resource pinio 4") && !line.endsWith("none\r")) {
                                PinState pinState = pinStates.get(pin4Id);
                                String resource = line.trim().replace("resource pinio 4 ", "").toUpperCase(Locale.US);
                                if (pinState != null) {
                                    pinState.setResource(resource);
                                }
                            }
                        } else {
                            // Binding mode only removes slots that hold a resource from freePins.
                            if (line.startsWith("resource pinio 1") && !line.endsWith("none\r")) {
                                freePins.remove(pin1Id);
                            }
                            if (line.startsWith("resource pinio 2") && !line.endsWith("none\r")) {
                                freePins.remove(pin2Id);
                            }
                            if (line.startsWith("resource pinio 3") && !line.endsWith("none\r")) {
                                freePins.remove(pin3Id);
                            }
                            if (line.startsWith("resource pinio 4") && !line.endsWith("none\r")) {
                                freePins.remove(pin4Id);
                            }
                        }
                    } else if (inResources && line.equals("\r")) {
                        step = pinioMode ? 11 : 2;
                        inResources = false;
                    } else if (line.startsWith("pinio_box = ")) {
                        String values = line.trim().replace("pinio_box = ", "");
                        pinioBox = values.split(",");
                        if (pinioMode) {
                            if (pinioBox != null && pinioBox.length == 4) {
                                for (int i = 0; i < pinioBox.length; i++) {
                                    PinState pinState = pinStates.get("" + (i + 1));
                                    if (pinState != null) {
                                        pinState.setBoxId(pinioBox[i]);
                                        if (!StringUtils.isNotEmpty(pinState.getResource())) {
                                            pinState.setResource("none");
                                        }
                                    }
                                }
                            }
                            step = 12;
                        } else {
                            step = 3;
                        }
                    } else if (line.startsWith("pinio_config =")) {
                        String values = line.trim().replace("pinio_config = ", "");
                        pinioConfig = values.split(",");
                        if (pinioMode) {
                            if (pinioConfig != null && pinioConfig.length == 4) {
                                for (int i = 0; i < pinioConfig.length; i++) {
                                    PinState pinState = pinStates.get("" + (i + 1));
                                    if (pinState != null) {
                                        pinState.setConfig(pinioConfig[i]);
                                    }
                                }
                            }
                            step = 13;
                        } else {
                            step = 4;
                        }
                    } else if (line.startsWith("resource is freed")) {
                        // The CLI confirmation of a freed resource continues the clearing run at
                        // step 14 or the binding at step 5.
                        step = clearingPins ? 14 : 5;
                    } else if (line.startsWith("resource is set to")) {
                        // Once the pad is bound, the mode chosen in the spinner is turned into a
                        // box id by matching its name against the port names; it stays -1 when
                        // none matches.
                        if (associate_mode_spinner != null) {
                            String modeName = associate_mode_spinner.getSelectedItem().toString();
                            selectedModeId = -1;
                            for (Map.Entry<Integer, String> entry : MspProtocol.getPorts(context).entrySet()) {
                                if (modeName.equals(entry.getValue())) {
                                    selectedModeId = entry.getKey();
                                    break;
                                }
                            }
                        }
                        step = 6;
                    } else if (line.startsWith("pinio_box set to")) {
                        step = clearingPins ? 15 : 7;
                    } else if (line.startsWith("pinio_config set to")) {
                        step = clearingPins ? 16 : 8;
                    } else if (awaitingAuxValue && line.startsWith("aux ")) {
                        String[] parts = line.split(" ");
                        if (parts != null) {
                            if (parts.length > 3 && parts[2].equals("" + selectedModeId)) {
                                auxName = parts[1];
                                awaitingAuxValue = false;
                            } else {
                                if (parts.length <= 6 || !parts[2].equals("0") || !parts[3].equals("0")
                                        || !parts[4].equals("900") || !parts[5].equals("900")) {
                                    continue;
                                }
                                auxName = parts[1];
                                awaitingAuxValue = false;
                            }
                            // Step 9 and the break end the scan, so later lines in the buffer are
                            // not read.
                            step = 9;
                            break;
                        }
                    } else if (awaitingAuxSet && line.startsWith("aux ")) {
                        awaitingAuxSet = false;
                        step = 10;
                    }
                }
                runStep(step);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        this.pollTimer.start();
    }

    /**
     * Requests MSP 105 every 200 ms after a 1 s delay, on the Timer's own thread; a running timer
     * is cancelled first so only one polls at a time.
     */
    public void startPolling() {
        if (this.pollingTimer != null) {
            cancelPolling();
        }
        this.pollingTimer = new Timer();
        TimerTask pollTask = new TimerTask() {

            public void run() {
                ((MainActivity) BTTRPinIOFragment.this.context).requestMsp(105, 0);
            }
        };
        this.pollingTimer.schedule(pollTask, 1000L, 200L);
    }

    /**
     * Drops a pending parse so the output gathered so far is not handled.
     */
    public void cancelParseTimer() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    public void cancelPolling() {
        if (this.pollingTimer != null) {
            this.pollingTimer.cancel();
            this.pollingTimer = null;
        }
    }

    /**
     * Makes the board current and fills the pin spinner with its pins whose flag bit 0 is set, in
     * catalog order, from the group named by MspCodec.getPinGroupKey. The wiring guide then shows
     * the first such pin, or an empty name when there is none. Returns early while views are
     * unbound.
     */
    public void selectFc(FcInfo fcInfo) {
        if (this.mWiringGuideView == null) {
            return;
        }
        this.selectedFc = fcInfo;
        this.choose_fc_btn.setText(fcInfo.getName());
        for (FcPinGroup pinGroup : fcInfo.getPinGroups()) {
            if (pinGroup.getKey().equals(MspCodec.getPinGroupKey())) {
                List<FcPin> pins = pinGroup.getPins();
                ArrayList<String> pinNames = new ArrayList<>();
                for (FcPin fcPin : pins) {
                    if ((fcPin.getFlags() & 0x1) == 1) {
                        pinNames.add(fcPin.getName());
                    }
                }
                String[] pinNameArray = new String[pinNames.size()];
                for (int i = 0; i < pinNames.size(); i++) {
                    pinNameArray[i] = pinNames.get(i);
                }
                NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(this.context, pinNameArray, this.associate_pin_spinner);
                adapter.setDropDownViewResource(17367049);
                this.associate_pin_spinner.setAdapter(adapter);
                String firstPin;
                if (pinNameArray.length > 0) {
                    firstPin = pinNameArray[0];
                } else {
                    firstPin = "";
                }
                this.mWiringGuideView.showPin(this.selectedFc, firstPin);
            }
        }
    }

    /**
     * Rebuilds the AUX spinner from the aux count: count 4 gives AUTO, AUX 1, AUX 2, AUX 3, AUX 4,
     * and a non-numeric count leaves only AUTO. The given position is applied, and shown on the
     * scale view, only when it falls within the list.
     */
    public void setupAuxSpinner(int selection) {
        if (this.spinner_aux == null) {
            return;
        }
        String auxCount = MspCodec.getAuxCount();
        if (StringUtils.isNumber(auxCount)) {
            int count = Integer.parseInt(auxCount);
            this.auxOptions = new String[count + 1];
            this.auxOptions[0] = "AUTO";

            for (int j = 0; j < count; j++) {

                this.auxOptions[(j + 1)] = ("AUX " + (j + 1));
            }
        } else {
            this.auxOptions = new String[1];
            this.auxOptions[0] = "AUTO";
        }
        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(this.context, this.auxOptions, this.spinner_aux);
        adapter.setDropDownViewResource(17367049);
        this.spinner_aux.setAdapter(adapter);
        if (this.auxOptions.length > selection) {
            this.spinner_aux.setSelection(selection);
            this.mModesScaleView.setCurrentAUX(this.auxOptions[selection]);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            // With the panel open the button applies pending clears; closed, it starts binding a
            // new pin.
            case R.id.bind_reboot_btn:
                if (this.pinio_ll_expandable.isExpanded()) {
                    this.clearNextPin();
                } else {
                    startPinioSync();
                }
                return;
            case R.id.pinio_manager_btn:
                if (this.pinio_ll_expandable.isExpanded()) {
                    this.hidePinioPanel();
                    return;
                }
                // Opening the panel also shows the mask, so a tap outside closes it, and starts
                // reading slot states from the CLI.
                this.pinio_ll_expandable.expand();
                this.bind_reboot_btn.setText(getString(R.string.cancel_pin_setting));
                this.mask_view.setVisibility(0);
                this.mask_view.setOnClickListener(this);
                enterPinioMode();
                return;

            case R.id.choose_device_btn:
                this.showDevicePicker(this.context);
                return;
            case R.id.choose_fc_btn:
                this.showFcPicker(this.context);
                return;
            case R.id.pull_data_btn:
                this.fetchFcInfos();
                return;
            case R.id.mask_view:
                this.hidePinioPanel();
                return;
            // A clear button only marks the slot: its array entries get 255 and 1, its state is
            // flagged and reset, and nothing is sent until the bind button runs clearNextPin. Slot
            // n edits index n-1.
            case R.id.clear_btn_pinio1:
                PinState pinState1 = this.pinStates.get(this.pin1Id);
                if (pinState1 != null) {
                    this.pinioBox[0] = "255";
                    this.pinioConfig[0] = "1";
                    pinState1.setCleared(true);
                    pinState1.setResource("none");
                    pinState1.setBoxId("255");
                    pinState1.setConfig("1");
                    refreshPinViews();
                }
                return;
            case R.id.clear_btn_pinio2:
                PinState pinState2 = this.pinStates.get(this.pin2Id);
                if (pinState2 != null) {
                    this.pinioBox[1] = "255";
                    this.pinioConfig[1] = "1";
                    pinState2.setCleared(true);
                    pinState2.setResource("none");
                    pinState2.setBoxId("255");
                    pinState2.setConfig("1");
                    refreshPinViews();
                }
                return;
            case R.id.clear_btn_pinio3:
                PinState pinState3 = this.pinStates.get(this.pin3Id);
                if (pinState3 == null) {
                    return;
                }
                this.pinioBox[2] = "255";
                this.pinioConfig[2] = "1";
                pinState3.setCleared(true);
                pinState3.setResource("none");
                pinState3.setBoxId("255");
                pinState3.setConfig("1");
                refreshPinViews();
                return;
            case R.id.clear_btn_pinio4:
                PinState pinState4 = this.pinStates.get(this.pin4Id);
                if (pinState4 == null) {
                    return;
                }
                this.pinioBox[3] = "255";
                this.pinioConfig[3] = "1";
                pinState4.setCleared(true);
                pinState4.setResource("none");
                pinState4.setBoxId("255");
                pinState4.setConfig("1");
                this.refreshPinViews();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The context is set before anything else, since the listeners, catalog reads and sends
        // cast it to MainActivity; modeList is created so the handshake replies can fill it.
        context = getActivity();
        View v = LayoutInflater.from(this.context).inflate(R.layout.fragment_settings_bttr_pinio, null);
        this.unbinder = ButterKnife.bind(this, v);
        this.modeList = new ArrayList<>();
        setUpListeners();
        refreshDeviceViews();
        // Delayed so the container has been measured; the wiring guide is sized to its width and
        // half that height, 1000 by 500 for a width of 1000.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (wiring_guide_ll != null) {
                    StringUtils.resizeView(wiring_guide_ll, wiring_guide_ll.getMeasuredWidth(), wiring_guide_ll.getMeasuredWidth() / 2);
                    mWiringGuideView.setSize(wiring_guide_ll.getMeasuredWidth(), wiring_guide_ll.getMeasuredWidth() / 2);
                }
            }
        }, 400L);
        // Only device types 1 and 2 start the catalog chain; any other type gets a notice instead.
        int deviceType = DeviceTypeUtils.getDeviceType(this.context);
        if ((deviceType != 1)
                && (deviceType != 2)) {
            Toast.makeText(this.context, getString(R.string.device_tips), 0).show();
        } else {
            checkFcTimestamp();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // Empties MspSender's queue and callbacks before the view binding is released.
        MspSender.clearQueue();
        MspSender.clearCallbacks();
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // Stops MSP 105 polling while the screen is paused; the parse delay and the handshake are
        // left as they are.
        super.onPause();
        cancelPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new handshake, which rebuilds the mode list and the AUX choices.
        this.beginFcHandshake();
    }
}
