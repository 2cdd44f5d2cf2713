/*
 * Shows and edits a video transmitter's settings and its band and power tables, exchanging
 * numbered commands with the flight controller through MainActivity. On resume it sends command
 * 88. From that reply it walks the bands with 137 and then the power levels with 138, one 1-based
 * index per reply, until the counts in VtxInfo are reached; updateVtxViews then rebuilds the
 * spinners and tables. Saving runs a chain in the other direction: 89 for the main settings, then
 * 228 for each power entry, then 227 for each band entry, and finally MainActivity.saveSettings.
 * The request counters and entry indexes are fields shared by these steps, with -1 meaning no
 * chain is running, and each step assumes the reply it handles belongs to the request it just
 * sent.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;
import model.VtxInfo;
import model.VtxBandEntry;
import model.VtxPowerEntry;
import model.VtxTable;
import protocol.MspCodec;
import utils.ColorConverter;
import utils.StringUtils;
import utils.ConnectionManager;
import version.ApiVersion;
import parser.JsonParser;

/**
 * Acts as its own click listener, but onClick only reacts to the save button; every other control
 * gets a dedicated listener object that receives this fragment.
 */
public class BTFLNewVTXFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreateView to the hosting activity and cast to MainActivity for every request, so
     * no request method may run before the view has been created.
     */
    Context context;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.vtx_dev_value)
    TextView vtx_dev_value;

    /**
     * Holds the manual frequency; sendVtxSettings reads it only while input_frequency_switch is
     * checked.
     */
    @BindView(R.id.vtx_frequency_stepper)
    SnappingStepper vtx_frequency_stepper;
    @BindView(R.id.spinner_vtx_band)
    Spinner spinner_vtx_band;
    @BindView(R.id.spinner_vtx_channel)
    Spinner spinner_vtx_channel;
    @BindView(R.id.spinner_vtx_power)
    Spinner spinner_vtx_power;
    /**
     * Its checked state is sent as the pit-mode byte, 1 or 0, by sendVtxSettings.
     */
    @BindView(R.id.pit_mode_switch)
    Switch pit_mode_switch;
    @BindView(R.id.pit_mode_frequency_stepper)
    SnappingStepper pit_mode_frequency_stepper;

    /**
     * Its adapter is set once in setupListeners with three entries; the selected position, 0 to 2,
     * is sent as the low-power-disarm byte.
     */
    @BindView(R.id.spinner_vtx_low_power_disarm)
    Spinner spinner_vtx_low_power_disarm;
    @BindView(R.id.input_frequency_false_view1)
    LinearLayout input_frequency_false_view1;
    @BindView(R.id.input_frequency_false_view2)
    LinearLayout input_frequency_false_view2;
    @BindView(R.id.input_frequency_true_view)
    LinearLayout input_frequency_true_view;

    /**
     * Checked means manual frequency mode: band and channel are sent as 0 and the frequency
     * stepper supplies the value.
     */
    @BindView(R.id.input_frequency_switch)
    Switch input_frequency_switch;
    /**
     * Expanded while a table cell is selected and collapsed when the same cell is tapped again.
     */
    @BindView(R.id.value_input_expandable)
    ExpandableLayout value_input_expandable;
    @BindView(R.id.change_band_channel_ll)
    LinearLayout change_band_channel_ll;

    @BindView(R.id.save_btn)
    TextView save_btn;

    @BindView(R.id.value_input_et)
    EditText value_input_et;
    @BindView(R.id.value_input_stepper)
    SnappingStepper value_input_stepper;
    @BindView(R.id.close_input_kk)
    LinearLayout close_input_kk;

    // vtx channels, band定义
    @BindView(R.id.vtx_band_channels_table_content)
    LinearLayout table_content;

    // vtx power表 定义
    @BindView(R.id.vtx_power_table_content)
    LinearLayout vtx_power_content;

    // vtx相关LinearLayout
    @BindView(R.id.vtx_power_ll)
    LinearLayout vtx_power_ll;
    @BindView(R.id.vtx_power_line)
    View vtx_power_line;
    @BindView(R.id.select_vtx_ll)
    LinearLayout select_vtx_ll;

    @BindView(R.id.notSupportedView)
    LinearLayout notSupportedView;

    // vtx表没有配置信息提示
    @BindView(R.id.vtxTableNotConfiguredMessage)
    TextView vtxTableNotConfiguredMessage;
    @BindView(R.id.vtxTableNotConfiguredMessageLine)
    View vtxTableNotConfiguredMessageLine;

    /**
     * Rebuilt only when spinnerTypeReady is false; its item list depends on the device type.
     */
    @BindView(R.id.spinner_vtx_type)
    Spinner spinner_vtx_type;
    /**
     * The power, band and channel count steppers are sent as table sizes in the extended 89
     * payload.
     */
    @BindView(R.id.add_vtx_power_stepper)
    SnappingStepper add_vtx_power_stepper;
    @BindView(R.id.add_band_stepper)
    SnappingStepper add_band_stepper;
    @BindView(R.id.add_channels_stepper)
    SnappingStepper add_channels_stepper;

    /**
     * Device summary from reply 88; its band and power counts limit how many 137 and 138 requests
     * are made, and loadVtxTable overwrites its counts from a preset.
     */
    VtxInfo vtxInfo;

    // 加载模型表格情况
    @BindView(R.id.loadHttpRequestProgress)
    SpinKitView loadHttpRequestProgress;

    // band的个数
    int bandRequestCount = -1;
    // band数据
    List<VtxBandEntry> vtxBandEntries = null;

    /**
     * -1 while idle; otherwise the 1-based index of the power level requested last, mirroring
     * bandRequestCount.
     */
    int powerRequestCount = -1;
    /**
     * Filled one entry per 138 reply or replaced by loadVtxTable; buildPowerTable dereferences it,
     * so it must be set before updateVtxViews runs.
     */
    List<VtxPowerEntry> vtxPowerEntries = null;

    // 是否支持smartaudio
    boolean smartAudio = false;

    /**
     * Chosen per device type in updateVtxViews; index 0 is always the "Select VTX type"
     * placeholder.
     */
    String[] vtxTypeNames = null;
    /**
     * Lets the type spinner be built once per refresh, so later updateVtxViews calls keep its
     * current adapter and selection.
     */
    boolean spinnerTypeReady = false;

    /**
     * "POWER" or "BAND" chooses the stepper range in onCellSelected; column and row record where
     * the tapped cell sits.
     */
    String selectedKey = "";
    int selectedColumn;
    int selectedRow;
    /**
     * Currently highlighted cell, or null when none is selected; tapping the same cell twice
     * returns it to null.
     */
    TextView selectedCell = null;

    // 功率配置位置
    int powerEntryIndex = -1;
    // 频率配置位置
    int bandEntryIndex = -1;

    /**
     * Inflates with a null parent and binds views before setupListeners, which uses the bound
     * views right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_vtx_new, null);
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    /**
     * Ends any running request and hides loading before unbinding, so a chain still in progress
     * stops when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).stopRequest();
        ((MainActivity)context).hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // 请求Vtx
    private void requestVtxInfo(){
        // Reset so the type spinner is rebuilt from the fresh reply; the pending command is then
        // registered before the message is sent, the same order every request in this class uses.
        spinnerTypeReady = false;
        ((MainActivity)context).setRequestMode(1);
        ((MainActivity)context).startRequest();
        ((MainActivity)context).setPendingCommand(88, (List<Integer>) null);
        ((MainActivity)context).sendMessage(MspCodec.encode(88, (List<Integer>) null));
    }

    /**
     * Called at the end of the read chain and after loadVtxTable; returns early if the views are
     * unbound or no reply has arrived yet.
     */
    private void updateVtxViews(){
        // vtx相关控件
        if(vtx_dev_value == null || vtxInfo == null)
            return;
        // The tables are rebuilt first so the band, channel and power spinners already have their
        // adapters when setSelection is called below.
        buildPowerTable();
        buildBandTable();

        boolean vtxEnabled;
        boolean vtxTableNotConfigured;
        // Types 1, 3 and 4 get their own type lists, 0 gets only the placeholder, and any other
        // value, 255 included, gets the combined list.
        switch (vtxInfo.getDeviceType()){
            case 1:
                vtx_dev_value.setText("On-Board VTX");
                vtxTypeNames = new String[] {"Select VTX type",
                        "Common-RTC6705(USA)", "Common-RTC6705(EU)"
                };
                break;
            case 3:
                vtx_dev_value.setText("TBS SmartAudio");
                vtxTypeNames = new String[] {"Select VTX type",
                        "Common-TBS-SmartAudio-1.0(USA)", "Common-TBS-SmartAudio-1.0(EU)",
                        "Common-TBS-SmartAudio-2.0(USA)", "Common-TBS-SmartAudio-2.0(EU)",
                        "Common-TBS-SmartAudio-2.1(USA)", "Common-TBS-SmartAudio-2.1(EU)"
                };
                break;
            case 4:
                vtx_dev_value.setText("IRC Tramp");
                vtxTypeNames = new String[] {"Select VTX type",
                        "Common-IRC-Tramp(USA)", "Common-IRC-Tramp(EU)",

                        "MATEKSYS-VTX-MINI(INT)",
                        "iFlight-Force-LR(USA)",
                        "DorreLia-TX200U(USA)", "DorreLia-TX200U(EU)",
                        "DorreLia-TX100(USA)", "DorreLia-TX100(EU)",
                        "SpeedyBee-TX500(USA)", "SpeedyBee-TX500(EU)",
                        "SpeedyBee-TX800(USA)", "SpeedyBee-TX800(EU)",
                };
                break;
            case 0:
                vtx_dev_value.setText("Unsupported");
                vtxTypeNames = new String[] {"Select VTX type"};
                break;
            default:
                vtx_dev_value.setText("Unknown");
                vtxTypeNames = new String[] {"Select VTX type",
                        "Common-IRC-Tramp(USA)", "Common-IRC-Tramp(EU)",
                        "MATEKSYS-VTX-MINI(INT)",
                        "iFlight-Force-LR(USA)",
                        "DorreLia-TX200U(USA)", "DorreLia-TX200U(EU)",
                        "DorreLia-TX100(USA)", "DorreLia-TX100(EU)",
                        "SpeedyBee-TX500(USA)", "SpeedyBee-TX500(EU)",
                        "SpeedyBee-TX800(USA)", "SpeedyBee-TX800(EU)",
                        "Common-TBS-SmartAudio-1.0(USA)", "Common-TBS-SmartAudio-1.0(EU)",
                        "Common-TBS-SmartAudio-2.0(USA)", "Common-TBS-SmartAudio-2.0(EU)",
                        "Common-TBS-SmartAudio-2.1(USA)", "Common-TBS-SmartAudio-2.1(EU)",
                        "Common-RTC6705(USA)", "Common-RTC6705(EU)"
                };

                break;
        }

        // spinner_vtx_type
        if(!spinnerTypeReady && vtxTypeNames != null){
            spinnerTypeReady = true;

            NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, vtxTypeNames, spinner_vtx_type);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_type.setAdapter(adapter);
            spinner_vtx_type.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        }

        // Types 0 and 255 both count as having no transmitter.
        vtxEnabled = (vtxInfo.getDeviceType() != 0) &&
                (vtxInfo.getDeviceType() != 255);
        // Example: type 3 with a table available, 5 bands, 8 channels and 0 power levels gives
        // true, so the message and its divider are shown.
        vtxTableNotConfigured = vtxEnabled &&
                vtxInfo.isTableAvailable() &&
                (vtxInfo.getBandCount() == 0 ||
                vtxInfo.getChannelCount() == 0 ||
                vtxInfo.getPowerCount() == 0);
        // Read by buildBandTable for the status column and by sendNextBandEntry for the
        // factory-band flag.
        smartAudio = vtxInfo.getDeviceType() == 3;
        if (vtxTableNotConfigured) {
            vtxTableNotConfiguredMessage.setVisibility(View.VISIBLE);
            vtxTableNotConfiguredMessageLine.setVisibility(View.VISIBLE);

        }else{
            vtxTableNotConfiguredMessage.setVisibility(View.GONE);
            vtxTableNotConfiguredMessageLine.setVisibility(View.GONE);
        }
        if (!vtxEnabled) {
            notSupportedView.setVisibility(View.VISIBLE);
        }else{
            notSupportedView.setVisibility(View.GONE);
        }

        // Spinner position 0 is a placeholder, so band n selects the nth band entry, band 0
        // selects "select", and channel 0 selects "manual".
        vtx_frequency_stepper.setValue(vtxInfo.getFrequency());
        spinner_vtx_band.setSelection(vtxInfo.getBand());
        spinner_vtx_channel.setSelection(vtxInfo.getChannel());
        spinner_vtx_power.setSelection(vtxInfo.getPower());
        pit_mode_switch.setChecked(vtxInfo.isPitMode());
        pit_mode_frequency_stepper.setValue(vtxInfo.getPitModeFrequency());
        spinner_vtx_low_power_disarm.setSelection(vtxInfo.getLowPowerDisarm());

        // The listener is removed while the value is set from the reply, so the programmatic
        // change is not handled as a user edit, and it is attached again afterwards.
        add_vtx_power_stepper.setOnValueChangeListener(null);
        add_vtx_power_stepper.setValue(vtxInfo.getPowerCount());
        add_vtx_power_stepper.setOnValueChangeListener(new AddVtxPowerChangeListener(this));

        add_band_stepper.setOnValueChangeListener(null);
        add_band_stepper.setValue(vtxInfo.getBandCount());
        add_band_stepper.setOnValueChangeListener(new AddBandChangeListener(this));

        add_channels_stepper.setOnValueChangeListener(null);
        add_channels_stepper.setValue(vtxInfo.getChannelCount());
        add_channels_stepper.setOnValueChangeListener(new AddChannelsChangeListener(this));

        // 设置是否为频率值
        boolean manualMode = (vtxInfo.getBand() == 0) &&
                (vtxInfo.getFrequency() > 0);

        // Example: band 0 with frequency 5800 checks the switch, while band 0 with frequency 0
        // leaves it unchecked; a change fires InputFrequencyCheckListener.
        input_frequency_switch.setChecked(manualMode);

    }

    /**
     * Must run after ButterKnife.bind; only the low-power-disarm spinner gets its adapter here,
     * and the other spinners are built from reply data.
     */
    private void setupListeners(){
        save_btn.setOnClickListener(this);
        input_frequency_switch.setOnCheckedChangeListener(new InputFrequencyCheckListener(this));

        // Positions 0 to 2 of this list are the values sent for low-power disarm.
        String[] lowPowerDisarmNames = {
                getString(R.string.lowPowerDisarm0),
                getString(R.string.lowPowerDisarm1),
                getString(R.string.lowPowerDisarm2)
        };
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, lowPowerDisarmNames, spinner_vtx_low_power_disarm);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_low_power_disarm.setAdapter(adapter);

        value_input_et.addTextChangedListener(new ValueInputTextWatcher(this));

        value_input_stepper.setOnValueChangeListener(new ValueInputChangeListener(this));

        close_input_kk.setOnClickListener(new CloseInputClickListener(this));

    }

    final void buildBandTable() {
        // One slot longer than the band list because index 0 is the "select" placeholder. Example:
        // letters "A", "" and "F" give [select, "A", vtxBand + "2", "F"].
        String[] vtxBandChoice = new String[vtxBandEntries.size() + 1];
        vtxBandChoice[0] = getString(R.string.select);
        for (int fn = 0; fn < vtxBandEntries.size(); fn++) {
            String s = vtxBandEntries.get(fn).getLetter().trim();
            if (StringUtils.isNotEmpty(s))
                vtxBandChoice[fn + 1] = s;
            else
                vtxBandChoice[fn + 1] = getString(R.string.vtxBand) + (fn + 1);
        }
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, vtxBandChoice, spinner_vtx_band);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_band.setAdapter(adapter);

        // 频点
        if (vtxBandEntries.size() > 0) {
            // The channel count comes from the first band's frequency list; 8 frequencies give
            // "manual" plus Channel1 to Channel8.
            int[] fn = vtxBandEntries.get(0).getFrequencies();
            String[] vtxChannelChoice = new String[fn.length + 1];
            vtxChannelChoice[0] = getString(R.string.manual);
            for (int n = 0; n < fn.length; n++) {
                vtxChannelChoice[n + 1] = getString(R.string.channel) + (n + 1);
            }
            adapter = new NullSafeSpinnerAdapter(context, vtxChannelChoice, spinner_vtx_channel);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_channel.setAdapter(adapter);
        } else {
            // use manual mode
            String[] vtxChannelChoice = new String[1];
            vtxChannelChoice[0] = getString(R.string.manual);
            adapter = new NullSafeSpinnerAdapter(context, vtxChannelChoice, spinner_vtx_channel);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_channel.setAdapter(adapter);
        }

        // 修改文件自定义频点
        int colCount = 8 + 1;
        // The screen is split into nine equal columns. Example: 1080 px gives 120 px columns, 60
        // px header rows and 90 px body rows.
        int screenWidth = StringUtils.getScreenWidth(context);
        int colWidth = screenWidth / colCount;
        int colHeight = colWidth / 2;
        // Cleared first so each rebuild replaces the rows instead of adding to them.
        table_content.removeAllViews();
        if (vtxBandEntries.size() > 0) {
            LinearLayout linearLayout;
            TextView textView;

            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int[] fn = vtxBandEntries.get(0).getFrequencies();

            // n=0 is the title cell, n=1 adds a status header only for SmartAudio, and n≥2 labels
            // channels 1 to k, so a first band with 8 frequencies runs n from 0 to 9.
            for (int n = 0; n < fn.length + 2; n++) {
                String text = "";
                if (n == 0) {
                    textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                    textView.setWidth(colWidth * (smartAudio ? 1 : 1));
                    textView.setHeight(colHeight);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(getString(R.string.byChannel));
                    linearLayout.addView(textView);
                } else if (n == 1) {

                    if (smartAudio) {
                        // switch
                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        // The status column is 4/3 of a normal column, 160 px when columns are 120
                        // px.
                        textView.setWidth(colWidth * 4 / 3);
                        textView.setHeight(colHeight);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(getString(R.string.status));
                        linearLayout.addView(textView);
                    }

                } else {
                    text = "" + (n - 1);
                    textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                    textView.setWidth(colWidth);
                    textView.setHeight(colHeight);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(text);
                    linearLayout.addView(textView);
                }
            }
            table_content.addView(linearLayout);

            // One row per band, shaded light grey on even rows and white on odd rows.
            for (int row = 0; row < vtxBandEntries.size(); row++) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (row % 2 == 0) {
                    linearLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }else{
                    linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // Each row uses its own frequency count, while the header uses the first band's
                // count.
                fn = vtxBandEntries.get(row).getFrequencies();
                for (int col = 0; col < fn.length + 2; col++) {
                    String text = "";
                    String band = vtxBandEntries.get(row).getLetter();
                    boolean show = vtxBandEntries.get(row).isFactoryBand();
                    if (col == 0) {
                        text = band;
                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        // The letter cell passes its row and column 0 to BandCellClickListener.
                        textView.setOnClickListener(new BandCellClickListener(this, textView, row, col));
                        linearLayout.addView(textView);
                    } else if (col == 1) {
                        if (smartAudio) {
                            LinearLayout layout = new LinearLayout(context);
                            LinearLayout frame = new LinearLayout(context);
                            layout.addView(frame);
                            frame.setGravity(Gravity.CENTER);
                            // The frame was just added to a LinearLayout, which gives it
                            // LinearLayout.LayoutParams, so the cast and the field writes do not
                            // hit a null.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)frame.getLayoutParams();
                            params.width = colWidth * 4 / 3;
                            params.height = colHeight * 3 / 2;
                            frame.setLayoutParams(params);
                            Switch aSwitch = new Switch(context);
                            aSwitch.setThumbResource(R.drawable.selector_thumb_switch);
                            aSwitch.setTrackResource(R.drawable.selector_track_switch);
                            // The listener is attached only after setChecked, so the initial
                            // factory-band state is not reported to BandSwitchCheckListener.
                            aSwitch.setOnCheckedChangeListener(null);
                            aSwitch.setChecked(show);
                            aSwitch.setOnCheckedChangeListener(new BandSwitchCheckListener(this, row));
                            frame.addView(aSwitch);
                            linearLayout.addView(layout);
                        }
                    } else {
                        // Column c shows frequency c-2; column 2 is the band's first frequency.
                        text = "" + fn[col - 2];
                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        textView.setOnClickListener(new BandChannelCellClickListener(this, textView, row, col));
                        linearLayout.addView(textView);
                    }
                }
                table_content.addView(linearLayout);
            }
        }
    }

    /**
     * Builds the power spinner and a three-row grid: a header row, a row of each entry's value,
     * and a row of each entry's label.
     */
    final void buildPowerTable(){
        // Index 0 is the "selectPower" placeholder, so spinner position p refers to power entry
        // p-1; empty labels become vtxPower plus the 1-based number.
        String[] choice = new String[vtxPowerEntries.size() + 1];
        choice[0] = getString(R.string.selectPower);
        for (int fn = 0; fn < vtxPowerEntries.size(); fn++) {
            String s = vtxPowerEntries.get(fn).getLabel().trim();
            if (StringUtils.isNotEmpty(s))
                choice[fn + 1] = s;
            else
                choice[fn + 1] = getString(R.string.vtxPower) + (fn + 1);
        }
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, choice, spinner_vtx_power);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_power.setAdapter(adapter);

        // 修改文件自定义频点
        int colCount = 8 + 1;
        int screenWidth = StringUtils.getScreenWidth(context);
        int colWidth = screenWidth / colCount;
        int colHeight = colWidth / 2;
        vtx_power_content.removeAllViews();
        if (vtxPowerEntries.size() > 0) {
            LinearLayout linearLayout;
            TextView textView;

            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Only the length of this array is used: one column for each power entry plus a
            // leading label column.
            int[] fn = new int[vtxPowerEntries.size()];

            // The header has a blank corner cell, then the numbers 1 to N.
            for (int n = 0; n < fn.length + 1; n++) {
                String text = "";
                if (n == 0) {
                    textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                    textView.setWidth(colWidth);
                    textView.setHeight(colHeight);
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.addView(textView);
                } else {
                    text = "" + (n);
                    textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                    textView.setWidth(colWidth);
                    textView.setHeight(colHeight);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(text);
                    linearLayout.addView(textView);
                }
            }
            vtx_power_content.addView(linearLayout);

            // The loop runs once and builds the single value row.
            for (int row = 0; row < 1; row++) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));

                fn = new int[vtxPowerEntries.size()];
                for (int col = 0; col < fn.length + 1; col++) {
                    String text = "";
                    if (col == 0) {
                        text = getString(R.string.vtxdbm);
                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        linearLayout.addView(textView);
                    } else {
                        // Column c shows the value of entry c-1; PowerCellClickListener gets the
                        // 1-based column.
                        text = "" + vtxPowerEntries.get(col - 1).getValue();

                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        textView.setOnClickListener(new PowerCellClickListener(this, textView, col));
                        linearLayout.addView(textView);
                    }
                }
                vtx_power_content.addView(linearLayout);
            }

            for (int row = 0; row < 1; row++) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The label row is transparent, unlike the grey value row above it.
                linearLayout.setBackgroundColor(Color.parseColor("#00000000"));

                fn = new int[vtxPowerEntries.size()];
                for (int col = 0; col < fn.length + 1; col++) {
                    String text = "";
                    if (col == 0) {
                        text = getString(R.string.vtxmw);
                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        linearLayout.addView(textView);
                    } else {
                        // Column c shows the label of entry c-1 and is handled by
                        // PowerValueClickListener.
                        text = "" + vtxPowerEntries.get(col - 1).getLabel();

                        textView = new TextView(context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textColorTitle));
                        textView.setWidth(colWidth);
                        textView.setHeight(colHeight * 3 / 2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(text);
                        textView.setOnClickListener(new PowerValueClickListener(this, textView, col));
                        linearLayout.addView(textView);
                    }
                }
                vtx_power_content.addView(linearLayout);
            }
        }
    }

    // 开始进行保存
    private void onSaveClicked() {
        ((MainActivity)context).setRequestMode(2);
        ((MainActivity)context).startRequest();
        // Request mode 2 is set before the chain starts; sendVtxSettings sends only 89, and the
        // remaining steps are driven from onMessageDone as replies arrive.
        sendVtxSettings();
    }

    /**
     * -1 starts at index 0 and each later call moves on by one. Example: with 3 bands, calls send
     * indexes 0, 1 and 2, and the fourth call ends the chain.
     */
    private void sendNextBandEntry() {
        if (bandEntryIndex == -1)
            bandEntryIndex = 0;
        else
            bandEntryIndex++;
        if (bandEntryIndex < vtxBandEntries.size()) {
            List<Integer> data = new ArrayList<Integer>();
            VtxBandEntry e = vtxBandEntries.get(bandEntryIndex);
            // Payload: band number, name length, name bytes, letter byte, factory flag, frequency
            // count, then each frequency as two bytes.
            data.add(MspCodec.toUint8(e.getNumber() + ""));

            String name = e.getName();
            // The length byte counts the characters in the name, and the bytes that follow come
            // from String.getBytes.
            data.add(MspCodec.toUint8(name.length() + ""));
            byte[] bytes = name.getBytes();
            for (int c=0; c<bytes.length; c++)
                data.add(ColorConverter.toUnsigned(bytes[c]));

            name = e.getLetter();
            // Only the first byte of the letter is sent; an empty letter is sent as 32, an ASCII
            // space.
            if (!name.equals(""))
                data.add(ColorConverter.toUnsigned(name.getBytes()[0]));
            else
                data.add(32);

            // The factory flag is 1 only when the device is SmartAudio and the band is marked as a
            // factory band.
            data.add(MspCodec.toUint8(smartAudio && e.isFactoryBand() ? "1" : "0"));

            int freqCount = e.getFrequencies().length;
            data.add(MspCodec.toUint8(freqCount + ""));

            for (int c = 0; c<freqCount; c++) {
                // Each frequency is split into two bytes by toUint16Bytes and added in the order
                // returned.
                int[] bb = MspCodec.toUint16Bytes(e.getFrequencies()[c] + "");
                data.add(bb[0]);
                data.add(bb[1]);
            }

            ((MainActivity)context).setPendingCommand(227, data);
            ((MainActivity)context).sendMessage(MspCodec.encode(227, data));
        } else {
            // Reset before finishing so the next save starts again at band 0.
            bandEntryIndex = -1;
            ((MainActivity) context).stopRequest();
            ((MainActivity) context).saveSettings();
        }
    }

    /**
     * Builds the 89 payload from the current controls: 5 bytes, or 15 when the API is at least
     * 1.42.0.
     */
    private void sendVtxSettings() {

        List<Integer> data = new ArrayList<Integer>();
        int bi, ci, f;
        // Example: manual mode at 5740 sends band 0, channel 0 and frequency 5740; band mode with
        // band position 2 and channel position 3 sends 2, 3 and frequency 0.
        if (input_frequency_switch.isChecked()) {
            bi = 0;
            ci = 0;
            f = vtx_frequency_stepper.getValue();
        } else {
            bi = spinner_vtx_band.getSelectedItemPosition();
            ci = spinner_vtx_channel.getSelectedItemPosition();
            f = 0;
        }
        int[] bb = MspCodec.toUint16Bytes(f + "");
        data.add(bb[0]);
        data.add(bb[1]);

        // Spinner positions are sent as they are, so 0 means the placeholder and p means power
        // entry p.
        data.add(MspCodec.toUint8(spinner_vtx_power.getSelectedItemPosition() + ""));
        data.add(MspCodec.toUint8(pit_mode_switch.isChecked() ? "1" : "0"));
        data.add(MspCodec.toUint8(spinner_vtx_low_power_disarm.getSelectedItemPosition() + ""));
        // Newer API versions also get the pit frequency, then band, channel and frequency again,
        // the three table counts, and the table-clear flag.
        if (ApiVersion.isAtLeast("API", "1.42.0")) {
            bb = MspCodec.toUint16Bytes(pit_mode_frequency_stepper.getValue() + "");
            data.add(bb[0]);
            data.add(bb[1]);
            data.add(MspCodec.toUint8(bi + ""));
            data.add(MspCodec.toUint8(ci + ""));
            bb = MspCodec.toUint16Bytes(f + "");
            data.add(bb[0]);
            data.add(bb[1]);

            // These stepper values were set from vtxInfo in updateVtxViews unless the user changed
            // them.
            data.add(MspCodec.toUint8(add_band_stepper.getValue() + ""));
            data.add(MspCodec.toUint8(add_channels_stepper.getValue() + ""));
            data.add(MspCodec.toUint8(add_vtx_power_stepper.getValue() + ""));
            data.add(MspCodec.toUint8(vtxInfo.isTableClear() ? "1" : "0"));
        }
        ((MainActivity)context).setPendingCommand(89, data);
        ((MainActivity)context).sendMessage(MspCodec.encode(89, data));
    }

    /**
     * Uses the same -1 start and one-step advance as sendNextBandEntry; when it runs past the last
     * entry it hands over to the band chain.
     */
    private void sendNextPowerEntry() {
        if (powerEntryIndex == -1)
            powerEntryIndex = 0;
        else
            powerEntryIndex++;
        if (powerEntryIndex < vtxPowerEntries.size()) {
            VtxPowerEntry e = vtxPowerEntries.get(powerEntryIndex);

            List<Integer> data = new ArrayList<Integer>();
            // Payload: entry number, value as two bytes, label length, then the label bytes.
            data.add(MspCodec.toUint8(e.getNumber() + ""));
            int[] bb = MspCodec.toUint16Bytes(e.getValue() + "");
            data.add(bb[0]);
            data.add(bb[1]);
            data.add(MspCodec.toUint8(e.getLabel().length() + ""));
            byte[] bytes = e.getLabel().getBytes();
            for (int c = 0; c < bytes.length; c++)
                data.add(ColorConverter.toUnsigned(bytes[c]));

            ((MainActivity)context).setPendingCommand(228, data);
            ((MainActivity)context).sendMessage(MspCodec.encode(228, data));
        } else {
            // Both indexes are reset so the band chain begins at index 0 and the next save starts
            // its power chain fresh.
            bandEntryIndex = -1;
            powerEntryIndex = -1;
            sendNextBandEntry();
        }
    }

    @Override
    public void onClick(View v) {
        // Only save_btn is handled; other ids fall through the switch.
        switch (v.getId()) {
            case R.id.save_btn:
                onSaveClicked();
        }

    }

    @Override
    public void onResume() {
        // Every resume reads everything again, starting from command 88.
        super.onResume();
        requestVtxInfo();
    }

    // 处理返回的数据
    public void handleMessage(int cmd, Object data) {
        // 88 stores the summary and starts the band walk, while 137 and 138 feed one entry each;
        // the casts assume the data type matches cmd. Every command then goes to onMessageDone,
        // which advances the save chain.
        switch (cmd) {
            case 88:
                vtxInfo = (VtxInfo)data;
                onBandEntry(null);
                break;
            case 137:
                onBandEntry((VtxBandEntry)data);
                break;
            case 138:
                onPowerEntry((VtxPowerEntry)data);
                break;
        }
        onMessageDone(cmd);
    }

    /**
     * A null argument starts a new walk and a non-null one is the reply to the previous request.
     * Example: with a band count of 2, requests go out for 1 and 2, and the third call moves on to
     * the power walk.
     */
    private void onBandEntry(VtxBandEntry data) {
        if (vtxInfo == null)
            return;

        if (data == null)
            bandRequestCount = -1;
        if (bandRequestCount == -1) {
            vtxBandEntries = new ArrayList<VtxBandEntry>();
            bandRequestCount = 1;
        } else {
            if (vtxBandEntries != null)
                vtxBandEntries.add(data);
            bandRequestCount++;
        }

        List<Integer> d = new ArrayList<Integer>();
        d.add(MspCodec.toUint8(bandRequestCount + ""));
        // Indexes are 1-based and requests stop once the counter passes the band count; with a
        // band count of 0 the first call goes straight to the power walk.
        if (bandRequestCount <= vtxInfo.getBandCount()) {
            ((MainActivity)context).setPendingCommand(137, d);
            ((MainActivity)context).sendMessage(MspCodec.encode(137, d));
        } else {
            bandRequestCount = -1;
            onPowerEntry(null);
        }
    }

    /**
     * Mirrors onBandEntry for power levels, then ends the read request and refreshes the views.
     */
    private void onPowerEntry(VtxPowerEntry data) {
        if (vtxInfo == null)
            return;

        if (data == null)
            powerRequestCount = -1;
        if (powerRequestCount == -1) {
            vtxPowerEntries = new ArrayList<VtxPowerEntry>();
            powerRequestCount = 1;
        } else {
            if (vtxPowerEntries != null)
                vtxPowerEntries.add(data);
            powerRequestCount++;
        }

        List<Integer> d = new ArrayList<Integer>();
        d.add(MspCodec.toUint8(powerRequestCount + ""));
        // After the last power level the loading state is cleared and updateVtxViews runs, so the
        // views are refreshed only once both lists are filled.
        if (powerRequestCount <= vtxInfo.getPowerCount()) {
            ((MainActivity)context).setPendingCommand(138, d);
            ((MainActivity)context).sendMessage(MspCodec.encode(138, d));
        } else {
            ((MainActivity)context).stopRequest();
            ((MainActivity)context).hideLoading();
            ((MainActivity)context).onRequestFinished();
            ConnectionManager.finishRequests();
            powerRequestCount = -1;
            updateVtxViews();
        }
    }

    /**
     * Reads "vtx-table/<preset>.json" from the assets, parses it, and replaces both lists and the
     * counts in vtxInfo. On a read error or a null parse it returns early and the progress
     * indicator stays visible.
     */
    private void loadVtxTable(String preset) {
        if (loadHttpRequestProgress != null)
            loadHttpRequestProgress.setVisibility(View.VISIBLE);

        BufferedReader reader;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // The lines are joined with their breaks removed before parsing.
            reader = new BufferedReader(new InputStreamReader(assetManager.open("vtx-table/" + preset + ".json")));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        VtxTable table = JsonParser.parseVtxTable(sb.toString());
        if (table == null)
            return;

        vtxPowerEntries = table.getPowerLevels();
        vtxBandEntries = table.getBands();
        // Counts are updated and the view refreshed only when both lists and vtxInfo are present;
        // the channel count is the first band's frequency count, or 0 when there are no bands.
        if (vtxPowerEntries != null && vtxBandEntries != null && vtxInfo != null) {
            vtxInfo.setPowerCount(vtxPowerEntries.size());
            vtxInfo.setBandCount(vtxBandEntries.size());
            if (vtxBandEntries.size() > 0) {
                vtxInfo.setChannelCount(vtxBandEntries.get(0).getFrequencies().length);
            } else {
                vtxInfo.setChannelCount(0);
            }
            updateVtxViews();
            this.loadHttpRequestProgress.setVisibility(View.GONE);
        }
    }

    /**
     * type is an InputType value: TYPE_CLASS_NUMBER edits through the stepper, and any other value
     * edits through the text field with that input type.
     */
    final void onCellSelected(int type, TextView view, String key, int col, int row) {
        selectedKey = key;
        selectedColumn = col;
        selectedRow = row;

        // The previous cell is restored to the normal background before the new selection is
        // applied.
        if (selectedCell != null)
            selectedCell.setBackgroundResource(R.color.bg_cell);

        // Tapping the selected cell again deselects it and collapses the input panel.
        if (selectedCell != null && selectedCell == view) {
            view.setBackgroundResource(R.color.bg_cell);
            if (value_input_expandable.isExpanded())
                value_input_expandable.collapse();
            selectedCell = null;
        } else {
            view.setBackgroundResource(R.color.bg_edited_cell);
            if (!value_input_expandable.isExpanded())
                value_input_expandable.expand();
            selectedCell = view;
        }

        if (selectedCell != null) {
            String value = selectedCell.getText().toString();
            // Non-numeric text starts the stepper at 0; POWER allows 0 to 65535, BAND allows 0 to
            // 5999, and other keys keep the previous limits.
            if (type == InputType.TYPE_CLASS_NUMBER) {
                if (StringUtils.isNumber(value))
                    value_input_stepper.setValue(ColorConverter.parseInt(value));
                else
                    value_input_stepper.setValue(0);
                value_input_stepper.setVisibility(View.VISIBLE);
                value_input_et.setVisibility(View.GONE);
                if (key.equals("POWER")) {
                    value_input_stepper.setMinValue(0);
                    value_input_stepper.setMaxValue(65535);
                } else if (key.equals("BAND")) {
                    value_input_stepper.setMinValue(0);
                    value_input_stepper.setMaxValue(5999);
                }
            } else {
                value_input_et.setText(value);
                value_input_stepper.setVisibility(View.GONE);
                value_input_et.setVisibility(View.VISIBLE);
                value_input_et.setInputType(type);
            }
        }
    }

    // 消息回调
    private void onMessageDone(int cmd) {
        // Drives the save chain: 89 starts the power entries, each 228 reply sends the next one,
        // each 227 reply sends the next band, and a 250 reply ends the loading state.
        switch (cmd) {
            // The index is reset so the power chain always starts at entry 0 after the main
            // settings are accepted.
            case 89:
                powerEntryIndex = -1;
                sendNextPowerEntry();
                break;
            case 228:
                sendNextPowerEntry();
                break;
            case 227:
                sendNextBandEntry();
                break;
            case 250:
                ((MainActivity)context).hideLoading();
                ((MainActivity)context).onRequestFinished();
                ConnectionManager.finishRequests();
                break;
        }
    }
}
