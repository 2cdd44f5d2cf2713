/*
 * Edits a video transmitter's settings and its table of bands and power levels, then sends them
 * out as an encoded list of frames. Data comes in through onMessage: a VtxConfig clears both row
 * lists, and power and band rows then arrive one at a time, with refreshUi running once the
 * expected rows are present. refreshUi fills the selector controls and rebuilds both tables from
 * the shared bandRows and powerRows lists. Tapping a cell goes through selectCell to one shared
 * input panel, whose listeners write edits back into those lists. On save, the settings, power and
 * band frames are appended to frameList in that order, followed by a closing frame, and the JSON
 * string is sent over the method channel.
 */
package com.dorrelia.android.Fragment.btfl;

import frame.MspFrameFactory;
import frame.VtxBandFrameFactory;
import frame.VtxConfigFrameFactory;
import frame.VtxPowerFrameFactory;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.firmware.FirmwareParser;
import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.ItemLists;
import fc.config.ValueEntry;
import fc.config.Size;
import fc.config.VtxConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.SnappingStepper;

import app.util.ByteUtil;
import app.util.LocaleUtils;
import app.util.StringUtils;
import app.util.LedColorDialogs;

import text.format.NullSafeSpinnerAdapter;

/**
 * Screen for editing the flight controller's VTX settings and VTX table (bands with per-channel
 * frequencies, and power levels). Data arrives through onMessage, is edited in dynamically
 * built tables, and is sent back as a list of frames on save.
 */
public class BTFLNewVTXFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView. Views, adapters, assets, files and toasts all
     * use it, so any method that touches them needs onCreateView to have run first.
     */
    public Context context;
    /**
     * Holds the ButterKnife binding from onCreateView; onDestroy releases it.
     */
    public Unbinder unbinder;
    /**
     * The config most recently delivered with code 88 in onMessage. It is null until then:
     * refreshUi returns early and parseTable shows a parse-error toast.
     */
    public VtxConfig vtxConfig;

    /**
     * Band rows as ValueEntry objects, each with a name, a short name, an enabled flag and an int
     * array of per-channel frequencies. parseTable replaces the list, code 88 clears it, code 137
     * appends to it, and the input-panel listeners edit it in place.
     */
    public List bandRows = new ArrayList();
    /**
     * Power rows as Size objects. Width is sent as the level index, height as the power value and
     * label as the text. The list is replaced, cleared and appended at the same points as
     * bandRows.
     */
    public List powerRows = new ArrayList();
    /**
     * Output of saveTable. It is cleared at the start of every save, so frames never build up
     * across saves.
     */
    public List frameList = new ArrayList();

    /**
     * Row and column of the cell last passed to selectCell. For BAND, row indexes bandRows; column
     * 0 is the name, 1 the short name, and column c of 3 or more is values[c - 3]. For POWER, row
     * 1 is the value row, row 2 the label row, and column c is powerRows[c - 1].
     */
    public int selectedRow;
    public int selectedColumn;

    @BindView(R.id.vtx_dev_value)
    TextView vtx_dev_value;

    @BindView(R.id.notSupportedView)
    LinearLayout notSupportedView;

    @BindView(R.id.vtxTableNotConfiguredMessage)
    TextView vtxTableNotConfiguredMessage;

    @BindView(R.id.vtxTableNotConfiguredMessageLine)
    View vtxTableNotConfiguredMessageLine;

    @BindView(R.id.vtx_frequency_stepper)
    SnappingStepper vtx_frequency_stepper;

    /**
     * Chooses direct frequency entry (checked) or band/channel selection (unchecked). Both the
     * visibility listener and buildSettingsFrame read it.
     */
    @BindView(R.id.input_frequency_switch)
    Switch input_frequency_switch;

    @BindView(R.id.input_frequency_true_view)
    LinearLayout input_frequency_true_view;

    @BindView(R.id.input_frequency_false_view1)
    LinearLayout input_frequency_false_view1;

    @BindView(R.id.input_frequency_false_view2)
    LinearLayout input_frequency_false_view2;

    /**
     * Its entries are a placeholder at position 0 and then one entry per band, so position n
     * refers to bandRows[n - 1].
     */
    @BindView(R.id.spinner_vtx_band)
    Spinner spinner_vtx_band;

    /**
     * Rebuilt from scratch on every band selection, so its positions do not map directly to
     * channel numbers.
     */
    @BindView(R.id.spinner_vtx_channel)
    Spinner spinner_vtx_channel;

    /**
     * Position 0 is a placeholder and position n is the nth power level. The position itself is
     * sent as the power byte.
     */
    @BindView(R.id.spinner_vtx_power)
    Spinner spinner_vtx_power;

    @BindView(R.id.vtx_power_ll)
    LinearLayout vtx_power_ll;

    @BindView(R.id.vtx_power_line)
    View vtx_power_line;

    @BindView(R.id.spinner_vtx_low_power_disarm)
    Spinner spinner_vtx_low_power_disarm;

    @BindView(R.id.vtx_power_content)
    LinearLayout vtx_power_content;

    @BindView(R.id.pit_mode_switch)
    Switch pit_mode_switch;

    @BindView(R.id.pit_mode_frequency_stepper)
    SnappingStepper pit_mode_frequency_stepper;

    @BindView(R.id.save_btn)
    TextView save_btn;

    @BindView(R.id.vtx_load_table_btn)
    TextView vtx_load_table_btn;

    @BindView(R.id.table_content)
    LinearLayout table_content;

    /**
     * Input panel shared by every table cell. selectCell expands it; the close row or a second tap
     * on the same cell collapses it.
     */
    @BindView(R.id.value_input_expandable)
    ExpandableLayout value_input_expandable;

    @BindView(R.id.change_band_channel_ll)
    LinearLayout change_band_channel_ll;

    /**
     * The three count steppers are disabled and loaded with the table sizes in refreshUi. The
     * settings frame sends their values as the band, channel and power-level counts.
     */
    @BindView(R.id.add_band_stepper)
    SnappingStepper add_band_stepper;

    @BindView(R.id.add_channels_stepper)
    SnappingStepper add_channels_stepper;

    @BindView(R.id.add_vtx_power_stepper)
    SnappingStepper add_vtx_power_stepper;

    /**
     * Text input used for text cells (names, labels). Its watcher writes each change back into the
     * selected row.
     */
    @BindView(R.id.value_input_et)
    EditText value_input_et;

    /**
     * Numeric input used for frequency and power-value cells. selectCell sets its range for each
     * kind of edit.
     */
    @BindView(R.id.value_input_stepper)
    SnappingStepper value_input_stepper;

    @BindView(R.id.close_input_kk)
    LinearLayout close_input_kk;

    /**
     * Either "BAND", "POWER" or empty, and it decides which list the input-panel listeners write
     * to. While it is empty, input only changes the selected cell's text.
     */
    public String editKind = ""; // POWER BAND
    /**
     * The highlighted cell, which the input listeners also update directly so the grid shows the
     * edit at once. It is null when no cell is selected.
     */
    public TextView selectedCell = null;

    /**
     * True when the config's VTX type is 3, set in refreshUi. It decides whether the band grid
     * shows a switch column and whether band frames send each row's enabled flag.
     */
    public boolean isSmartAudio = false;

    /**
     * Builds the view with empty tables. Content appears only once refreshUi runs with a config.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the container.
        View view = layoutInflater.inflate(2131492976, null);
        // Binding must come before setupListeners, which reads the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        setupListeners();

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the save and load-table buttons are handled; clicks on any other id do nothing.
        int id = view.getId();
        if (id == R.id.save_btn) {
            // Logs the feature click before any frames are built.
            AnalyticsUtil.logFeatureClick("VTX", "Save");
            saveTable();
        } else if (id == R.id.vtx_load_table_btn) {
            // 显示VTX表对话框
            LedColorDialogs.showVtxTableDialog(context, this);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the bound view fields. The null check covers a destroy that happens
        // before onCreateView ran.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 保存所有数据
    private void saveTable() {
        // Starts each save from an empty list. The order that follows is the order the frames
        // appear in the encoded JSON: one settings frame, one frame per power level, one per band,
        // then the closing frame with code 250 and an empty payload.
        frameList.clear();

        // 构建设置帧
        buildSettingsFrame();

        // 构建功率帧
        buildPowerFrames();

        // 构建频段帧
        buildBandFrames();

        // 添加结束帧
        int finishCode = 250;
        // Closing frame with an empty payload, always last in the list.
        frameList.add(MspFrameFactory.create(finishCode, new ArrayList<Integer>()));
        // 保存数据
        String jsonString = PayloadEncoder.instance.encode(frameList);
        // Sends the encoded frames to the platform side under the method name saveDataList. No
        // result callback is passed, so nothing here waits for or checks an outcome.
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", jsonString);
    }


    // 辅助方法，用于刷新频段表
    public static void refreshBandTable(BTFLNewVTXFragment fragment) {
        // Static entry point that lets lambdas and anonymous listeners rebuild the band grid and
        // spinner of a given instance.
        fragment.buildBandTable();
    }

    // 辅助方法，用于刷新功率表
    public static void refreshPowerTable(BTFLNewVTXFragment fragment) {
        // Static entry point that lets listeners rebuild the power grid and spinner of a given
        // instance.
        fragment.buildPowerTable();
    }

    /**
     * Runs once per view creation, before any config exists. The listeners read bandRows,
     * powerRows and the selection fields only when an event fires, so they always act on the lists
     * current at that moment, including ones replaced by parseTable.
     */
    private void setupListeners() {
        save_btn.setOnClickListener(this);
        // Hides the save button when the connected device info says saving is disabled. The click
        // listener stays attached.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isSaveDisabled()) {
            save_btn.setVisibility(View.GONE);
        }
        vtx_load_table_btn.setOnClickListener(this);

        // 添加频率/频段选择切换监听器
        input_frequency_switch.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Checked shows only the frequency view and hides both band/channel views; unchecked
            // does the reverse. refreshUi sets this switch from the config, which also fires this
            // listener.
            if (checked) {
                input_frequency_true_view.setVisibility(View.VISIBLE);
                input_frequency_false_view1.setVisibility(View.GONE);
                input_frequency_false_view2.setVisibility(View.GONE);
            } else {
                input_frequency_true_view.setVisibility(View.GONE);
                input_frequency_false_view1.setVisibility(View.VISIBLE);
                input_frequency_false_view2.setVisibility(View.VISIBLE);
            }
        });

        // 添加低功耗解锁的适配器
        String[] lowPowerResources = new String[]{
                getString(2131889187),
                getString(2131889188),
                getString(2131889189)
        };
        // The three option strings fill the spinner in this order. Its position is both the value
        // refreshUi loads from getVtxLowPowerDisarm and the byte buildSettingsFrame sends.
        ArrayAdapter<String> lowPowerAdapter = new NullSafeSpinnerAdapter(context, lowPowerResources, spinner_vtx_low_power_disarm);
        lowPowerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_low_power_disarm.setAdapter(lowPowerAdapter);

        // 添加文本变化的文本观察器。
        value_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every keystroke, and also when selectCell preloads the field with
                // setText. The preload therefore writes the cell's current text back into the row
                // and rebuilds the table.
                String inputText = editable.toString().trim();

                TextView cell = selectedCell;
                if (cell != null) {
                    cell.setText(inputText);
                }
                // Column 2 is the switch column, which never calls selectCell, so the final branch
                // only sees frequency columns of 3 or more.
                if (editKind.equals("BAND")) {
                    if (selectedColumn == 0) {
                        // 名称
                        ((ValueEntry) bandRows.get(selectedRow)).setName(editable.toString().trim());
                    } else if (selectedColumn == 1) {
                        // 短名称
                        ((ValueEntry) bandRows.get(selectedRow)).setText(editable.toString().trim());
                    } else {
                        // 频率值
                        int[] numbers = ((ValueEntry) bandRows.get(selectedRow)).getValues();
                        // Text that isNumeric rejects leaves the stored frequency unchanged, even
                        // though the cell already shows the new text. Example: editing column 5
                        // writes values[2].
                        if (StringUtils.isNumeric(inputText)) {
                            // 更新值而不删除已有内容
                            numbers[selectedColumn - 3] = ByteUtil.toInt(inputText);
                            ((ValueEntry) bandRows.get(selectedRow)).setValues(numbers);
                        }
                    }

                    // 更新表格
                    refreshBandTable(BTFLNewVTXFragment.this);
                } else if (editKind.equals("POWER")) {
                    // Row 1 updates the level's height (the power value) and row 2 its label.
                    // Column c edits powerRows[c - 1], so column 1 is the first level.
                    if (selectedRow == 1) {
                        // 功率值
                        if (StringUtils.isNumeric(inputText)) {
                            // 更新值
                            ((Size) powerRows.get(selectedColumn - 1)).setHeight(ByteUtil.toInt(inputText));
                        }
                    } else if (selectedRow == 2) {
                        // 标签
                        ((Size) powerRows.get(selectedColumn - 1)).setLabel(inputText);
                    }
                    // The rebuild also regenerates the power spinner entries, so a renamed label
                    // shows there right away.
                    refreshPowerTable(BTFLNewVTXFragment.this);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // 添加数值变化监听器
        value_input_stepper.setOnValueChangeListener(value -> {
            // Stepper changes write into the row and the selected cell without rebuilding either
            // table, unlike text edits.
            TextView cell = selectedCell;
            if (cell != null) {
                cell.setText(value + "");
            }
            // Only frequency columns take stepper values for BAND; column c writes values[c - 3].
            // The name columns use the text field instead.
            if (editKind.equals("BAND")) {
                // 频率值
                if (selectedColumn >= 3) {
                    // 更新值而不删除已有内容
                    int[] numbers = ((ValueEntry) bandRows.get(selectedRow)).getValues();
                    numbers[selectedColumn - 3] = value;
                    ((ValueEntry) bandRows.get(selectedRow)).setValues(numbers);
                }
            } else if (editKind.equals("POWER")) {
                // 功率值
                if (selectedRow == 1) {
                    // 更新值
                    ((Size) powerRows.get(selectedColumn - 1)).setHeight(value);
                }
            }
        });
        // 添加关闭输入面板点击监听器
        close_input_kk.setOnClickListener(view -> {
            // 关闭输入面板
            if (value_input_expandable.isExpanded()) {
                // Only collapses the panel; the selected cell, kind and indices stay as they were.
                value_input_expandable.collapse();
            }
        });

        // 根据频段选择设置频道的监听器
        spinner_vtx_band.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // The id is treated as the band position. Id 0 gives a channel list holding only
                // the placeholder; id n reads bandRows[n - 1], so selecting id 2 lists channels
                // from bandRows[1].
                if (id == 0) {
                    String[] channelItems = new String[]{getString(2131889175)};
                    // 设置频道下拉列表的适配器
                    ArrayAdapter<String> channelspinnerAdapter = new NullSafeSpinnerAdapter(context, channelItems, spinner_vtx_channel);
                    channelspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_channel.setAdapter(channelspinnerAdapter);
                } else {
                    // 获取当前频道
                    int vtxChannel = 0;
                    if (vtxConfig != null) {
                        vtxChannel = vtxConfig.getVtxChannel();
                    }

                    // Channel entries come from this band's frequency array. Its length is the
                    // table's channel count, since rows are kept the same length.
                    int[] channelNumbers = ((ValueEntry) bandRows.get((int)id -1)).getValues();

                    List<String> array = new ArrayList();
                    array.add(getString(2131889175));
                    // Only channels with a non-zero frequency get an entry, but each keeps its
                    // 1-based slot number after a space. With values {5865, 0, 5825} the list is
                    // the placeholder, then slot 1, then slot 3. That is why the selection below
                    // searches by parsed number rather than by position.
                    for (int i = 0; i < channelNumbers.length; i++) {
                        if (channelNumbers[i] != 0) {
                            array.add(getString(2131889176) + " " + (i + 1));
                        }
                    }
                    String[] channelItems = array.toArray(new String[array.size()]);

                    // 设置频道下拉列表的适配器
                    ArrayAdapter<String> channelspinnerAdapter = new NullSafeSpinnerAdapter(context, channelItems, spinner_vtx_channel);
                    channelspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_channel.setAdapter(channelspinnerAdapter);

                    // 设置频道选择状态
                    if (vtxChannel == 0) {
                        spinner_vtx_channel.setSelection(0);
                    } else {
                        // 查找并设置正确的频道索引
                        for (int i = 0; i < channelItems.length; i++) {
                            // 跳过"未设置"选项
                            if (i > 0) {
                                // 检查已选择的频道是否与该位置的频道匹配
                                // 从频道名称中提取频道编号
                                String[] channelSplit = channelItems[i].split(" ");
                                if (channelSplit.length == 2 && channelSplit[1].equals(vtxChannel + "")) {
                                    spinner_vtx_channel.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    /**
     * Pushes vtxConfig into every control and rebuilds both tables. It does nothing before the
     * views are bound or before a config has arrived.
     */
    public final void refreshUi() {
        if (vtx_dev_value == null || this.vtxConfig == null) {
            return;
        }
        // Any type without a case here, including 2, is labelled Unknown.
        switch (this.vtxConfig.getVtxType()) {
            case 0:
                vtx_dev_value.setText("Unsupported");
                break;
            case 1:
                vtx_dev_value.setText("RTC607");
                break;
            case 3:
                vtx_dev_value.setText("SmartAudio");
                break;
            case 4:
                vtx_dev_value.setText("Tramp");
                break;
            case 5:
                vtx_dev_value.setText("MSP");
                break;
            default:
                vtx_dev_value.setText("Unknown");
                break;
        }

        // Types 0 and 255 count as unsupported and show the not-supported view.
        boolean supported = this.vtxConfig.getVtxType() != 0 && this.vtxConfig.getVtxType() != 255;
        // The not-configured message shows only for a supported type whose config reports a table
        // as available but with zero bands, channels or power levels.
        boolean tableNotConfigured = supported && this.vtxConfig.isVtxTableAvailable()
                && (this.vtxConfig.getVtxTableBands() == 0 || this.vtxConfig.getVtxTableChannels() == 0 || this.vtxConfig.getVtxTablePowerlevels() == 0);
        // Must be set before buildBandTable below, which uses it to decide whether to draw the
        // switch column.
        isSmartAudio = this.vtxConfig.getVtxType() == 3;

        // 如果VTX受支持且VTX表可用，但频段、频道或功率级别数量为0，
        // 则显示"未配置表"消息
        if (tableNotConfigured) {
            vtxTableNotConfiguredMessage.setVisibility(View.VISIBLE);
            vtxTableNotConfiguredMessageLine.setVisibility(View.VISIBLE);
        } else {
            vtxTableNotConfiguredMessage.setVisibility(View.GONE);
            vtxTableNotConfiguredMessageLine.setVisibility(View.GONE);
        }

        if (supported) {
            notSupportedView.setVisibility(View.GONE);
        } else {
            notSupportedView.setVisibility(View.VISIBLE);
        }

        // 构建表格
        buildPowerTable();
        // Both tables are rebuilt before the spinner selections below, because setting those
        // selections needs adapters that already hold the current rows.
        buildBandTable();

        // 设置频率和频段
        vtx_frequency_stepper.setValue(this.vtxConfig.getVtxFrequency());
        // The config's band value is used directly as the spinner position, with 0 as the
        // placeholder and n as bandRows[n - 1]. The selection listener then rebuilds the channel
        // list and selects the config's channel.
        spinner_vtx_band.setSelection(this.vtxConfig.getVtxBand());
        // Clamps power to the highest valid position, since the spinner holds powerRows.size() + 1
        // entries. Example: power 5 with 4 levels becomes 4. This also changes vtxConfig itself.
        if (this.vtxConfig.getVtxPower() > this.powerRows.size()) {
            this.vtxConfig.setVtxPower(this.powerRows.size());
        }
        Log.e("ppp", "power: " + this.vtxConfig.getVtxPower() + "  size:" + this.powerRows.size());
        // Position 0 is the placeholder entry, so a config power of 0 selects it.
        spinner_vtx_power.setSelection(this.vtxConfig.getVtxPower());

        // 设置Pit模式
        pit_mode_switch.setChecked(this.vtxConfig.isVtxPitMode());
        // The value loaded here goes into the settings frame only when the API version is at least
        // 1.42.0.
        pit_mode_frequency_stepper.setValue(this.vtxConfig.getVtxPitModeFrequency());

        // 设置低功耗解除武装
        spinner_vtx_low_power_disarm.setSelection(this.vtxConfig.getVtxLowPowerDisarm());

        // 禁用更改
        add_vtx_power_stepper.setEnabled(false);
        // The listener is detached before setValue so that loading the config's count does not
        // resize powerRows, and then reattached.
        add_vtx_power_stepper.setOnValueChangeListener(null);
        add_vtx_power_stepper.setValue(this.vtxConfig.getVtxTablePowerlevels());
        // 添加数值变化监听器
        add_vtx_power_stepper.setOnValueChangeListener(value -> {
            // Brings powerRows to the new count. Growing appends one blank level whose width is
            // its 1-based position, with value 0 and an empty label. Shrinking removes rows from
            // the end. Either way the power grid and spinner are rebuilt.
            if (powerRows.size() == value) {
                return;
            }
            if (powerRows.size() > value) {
                for (int i = 0; i < (powerRows.size() - value); i++) {
                    // 删除末尾项目
                    powerRows.remove(powerRows.size() - 1);
                }
            } else {
                Size size = new Size();
                size.setWidth(powerRows.size() + 1);
                size.setLabel("");
                size.setHeight(0);
                powerRows.add(size);
            }
            // 更新表格
            refreshPowerTable(BTFLNewVTXFragment.this);
        });

        // 禁用更改
        add_band_stepper.setEnabled(false);
        // Same detach/set/reattach sequence as the power stepper, so the config's band count is
        // shown without adding or removing rows.
        add_band_stepper.setOnValueChangeListener(null);
        add_band_stepper.setValue(this.vtxConfig.getVtxTableBands());
        // 频段
        add_band_stepper.setOnValueChangeListener(value -> {
            // Returns early when the count already matches. Otherwise rows are trimmed from the
            // end, or one band is appended and the band grid is rebuilt.
            if (bandRows.size() == value) {
                return;
            }
            if (bandRows.size() > value) {
                for (int i = 0; i < (bandRows.size() - value); i++) {
                    // 删除末尾项目
                    bandRows.remove(bandRows.size() - 1);
                }
            } else {
                // A new band takes the next 1-based count as its index, empty names and disabled
                // state. Its frequency array is zero-filled and sized by the channel stepper's
                // current value, so every row keeps the same channel count.
                ValueEntry valueEntry = new ValueEntry();
                valueEntry.setCount(bandRows.size() + 1);
                valueEntry.setName("");
                valueEntry.setText("");
                valueEntry.setEnabled(false);
                int[] values = new int[add_channels_stepper.getValue()];
                for (int i = 0; i < add_channels_stepper.getValue(); i++) {
                    values[i] = 0;
                }
                valueEntry.setValues(values);
                bandRows.add(valueEntry);
            }
            // 更新表格
            refreshBandTable(BTFLNewVTXFragment.this);
        });

        // 禁用更改
        add_channels_stepper.setEnabled(false);
        // Detached while loading the config's channel count so the load does not resize existing
        // rows.
        add_channels_stepper.setOnValueChangeListener(null);
        add_channels_stepper.setValue(this.vtxConfig.getVtxTableChannels());
        // 添加数值变化监听器
        add_channels_stepper.setOnValueChangeListener(value -> {
            // The first row's array length stands for the current channel count, because rows are
            // kept equal in length; a matching value changes nothing.
            if (!bandRows.isEmpty()) {
                int[] numbers = ((ValueEntry) bandRows.get(0)).getValues();
                if (value == numbers.length) {
                    return;
                }
            }
            // Every row is resized: frequencies up to the new length are kept and new slots get 0.
            // Example: {5740, 5760} resized to 3 becomes {5740, 5760, 0}, and resized to 1 becomes
            // {5740}.
            for (int k = 0; k < bandRows.size(); k++) {
                ValueEntry valueEntry = (ValueEntry) bandRows.get(k);
                // 更新值
                int[] numbers = valueEntry.getValues();
                int[] values = new int[value];
                for (int i = 0; i < value; i++) {
                    if (numbers.length > i) {
                        values[i] = numbers[i];
                    } else {
                        values[i] = 0;
                    }
                }
                valueEntry.setValues(values);
            }
            // 更新表格
            refreshBandTable(BTFLNewVTXFragment.this);
        });

        // 频率
        boolean checked = false;
        // Frequency mode is switched on only when the band is 0 and the frequency is positive. Any
        // band selection keeps the switch off, which shows the band/channel views.
        if (this.vtxConfig.getVtxBand() == 0) {
            if (this.vtxConfig.getVtxFrequency() > 0) {
                checked = true;
            }
        }
        input_frequency_switch.setChecked(checked);
    }

    /**
     * Records the kind, row and column that the shared input panel will edit, and moves the
     * highlight to tv. Tapping the highlighted cell again deselects it and collapses the panel;
     * tapping a different cell highlights it and expands the panel. Numeric cells use the stepper,
     * with range 0–65535 for POWER and 0–5999 for BAND. Text cells use the text field with the
     * given input type.
     */
    public final void selectCell(int inputType, TextView tv, String kind, int row, int column) {
        editKind = kind;
        selectedRow = row;
        selectedColumn = column;

        // 取消选择前一个单元格
        if (selectedCell != null) {
            // The previous cell always goes back to the normal background first. The branches
            // below then highlight the new cell, unless it is the same one.
            selectedCell.setBackgroundResource(2131099843);
        }

        if (selectedCell != null) {
            if (selectedCell == tv) {
                // 取消选择前一个单元格
                tv.setBackgroundResource(2131099843);
                // Clearing tv leaves selectedCell null. The next tap then counts as a fresh
                // selection, and the preload below is skipped.
                tv = null;

                // 关闭输入面板
                if (value_input_expandable.isExpanded()) {
                    value_input_expandable.collapse();
                }
            } else {
                // 选择单元格
                tv.setBackgroundResource(2131100296);

                // 开启输入面板
                if (!value_input_expandable.isExpanded()) {
                    value_input_expandable.expand();
                }
            }
        } else {
            // 选择单元格
            tv.setBackgroundResource(2131100296);

            // 开启输入面板
            if (!value_input_expandable.isExpanded()) {
                value_input_expandable.expand();
            }
        }
        selectedCell = tv;

        if (selectedCell != null) {
            String text = tv.getText().toString();
            // Numeric cells preload the stepper from the cell text, or 0 when isNumeric rejects
            // it, and hide the text field.
            if (inputType == InputType.TYPE_CLASS_NUMBER) {
                if (StringUtils.isNumeric(text)) {
                    value_input_stepper.setValue(ByteUtil.toInt(text));
                } else {
                    value_input_stepper.setValue(0);
                }
                value_input_stepper.setVisibility(View.VISIBLE);
                value_input_et.setVisibility(View.GONE);
                if (kind.equals("POWER")) {
                    value_input_stepper.setMinValue(0);
                    value_input_stepper.setMaxValue(65535);
                } else if (kind.equals("BAND")) {
                    value_input_stepper.setMinValue(0);
                    value_input_stepper.setMaxValue(5999);
                }
            } else {
                // Setting the text fires the watcher, which writes the text back into the row and
                // rebuilds the table.
                value_input_et.setText(text);
                value_input_stepper.setVisibility(View.GONE);
                value_input_et.setVisibility(View.VISIBLE);
                value_input_et.setInputType(inputType);
            }
        }
    }

    /**
     * Rebuilds the band spinner and the editable band grid from bandRows, and returns early before
     * the views are bound. Each spinner entry is the band's trimmed name, or a default prefix plus
     * its 1-based number when the name is blank.
     */
    public final void buildBandTable() {
        if (spinner_vtx_band == null) {
            return;
        }
        // VTX表
        String[] bandNames = new String[bandRows.size() + 1];
        bandNames[0] = getString(2131889172);
        for (int i = 0; i < bandRows.size(); i++) {
            String name = ((ValueEntry) bandRows.get(i)).getName().trim();
            if (StringUtils.isNotBlank(name)) {
                bandNames[i + 1] = name;
            } else {
                // 如果名称为空，则使用默认名称
                bandNames[i + 1] = getString(2131889173) + (i + 1);
            }
        }
        // 设置频段下拉列表的适配器
        int previousBandPosition = spinner_vtx_band.getSelectedItemPosition();
        // The previous position is read before the adapter is swapped, and restored only if it
        // still points at a real band and not the placeholder.
        ArrayAdapter<String> usbpoweredapteradapter = new NullSafeSpinnerAdapter(context, bandNames, spinner_vtx_band);
        usbpoweredapteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_band.setAdapter(usbpoweredapteradapter);
        if (previousBandPosition > 0 && previousBandPosition < bandNames.length) {
            spinner_vtx_band.setSelection(previousBandPosition);
        }

        // VTX表格
        int screenwidth = StringUtils.getScreenWidth(context);
        // Cell sizes derive from screen width. At 1080 px, cell_width is 120, the name column
        // (cell_width2) 200, the switch column (cell_width3) 160, the header height 60 and the
        // body-row height (cell_height * 3 / 2) 90.
        int cell_width = screenwidth / 9;
        int cell_width2 = cell_width * 5 / 3;
        int cell_width3 = cell_width * 4 / 3;
        int cell_height = cell_width * 2 / 4;
        // The grid is cleared before the empty check, so removing every band leaves no stale rows
        // on screen.
        table_content.removeAllViews();

        if (bandRows.isEmpty()) {
            return;
        }

        LinearLayout tableTitleContentLayout = new LinearLayout(context);
        tableTitleContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 首先绘制标题行。
        int[] titleRow = ((ValueEntry) bandRows.get(0)).getValues();
        // The header follows the first row's channel count plus three leading columns: name, short
        // name, and a switch column drawn only for SmartAudio. Channel headers are numbered i - 2,
        // so i = 3 shows 1.
        for (int i = 0; i < titleRow.length + 3; i++) {
            if (i == 0) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width2);
                textView.setHeight(cell_height);
                textView.setGravity(Gravity.CENTER);
                textView.setText(getString(2131889193));
                tableTitleContentLayout.addView(textView);
            } else if (i == 1) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height);
                textView.setGravity(Gravity.CENTER);
                textView.setText(getString(2131889185));
                tableTitleContentLayout.addView(textView);
            } else if (i == 2) {
                // 切换按钮
                if (isSmartAudio) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                    textView.setWidth(cell_width3);
                    textView.setHeight(cell_height);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(getString(2131889203));
                    tableTitleContentLayout.addView(textView);
                }
            } else {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height);
                textView.setGravity(Gravity.CENTER);
                textView.setText((i - 2) + "");
                tableTitleContentLayout.addView(textView);
            }
        }
        table_content.addView(tableTitleContentLayout);

        // 绘制正文
        for (int i = 0; i < bandRows.size(); i++) {
            LinearLayout tableContentLayout = new LinearLayout(context);
            tableContentLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Rows alternate between two background colours by index, starting with the light grey
            // at row 0.
            if (i % 2 == 0) {
                tableContentLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                tableContentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            String name = ((ValueEntry) bandRows.get(i)).getName();
            String shortName = ((ValueEntry) bandRows.get(i)).getText();
            boolean enabled = ((ValueEntry) bandRows.get(i)).isEnabled();
            int[] numbers = ((ValueEntry) bandRows.get(i)).getValues();
            // The row index is copied into a local so each click lambda captures a fixed value.
            int row = i;
            for (int j = 0; j < numbers.length + 3; j++) {
                if (j == 0) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                    textView.setWidth(cell_width2);
                    textView.setHeight(cell_height * 3 / 2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(name);
                    textView.setOnClickListener(view -> {
                        selectCell(InputType.TYPE_CLASS_TEXT, textView, "BAND", row, 0);
                    });
                    tableContentLayout.addView(textView);
                } else if (j == 1) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                    textView.setWidth(cell_width);
                    textView.setHeight(cell_height * 3 / 2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(shortName);
                    textView.setOnClickListener(view -> {
                        selectCell(InputType.TYPE_CLASS_TEXT, textView, "BAND", row, 1);
                    });
                    tableContentLayout.addView(textView);
                } else if (j == 2) {
                    // 切换按钮
                    if (isSmartAudio) {
                        // 切换按钮
                        LinearLayout parentView = new LinearLayout(context);
                        // The wrapper's params are read after addView, when the LinearLayout
                        // parent has given it default LinearLayout.LayoutParams, which makes the
                        // cast valid.
                        LinearLayout youLayout = new LinearLayout(context);
                        parentView.addView(youLayout);
                        youLayout.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams youLayoutLP = (LinearLayout.LayoutParams) youLayout.getLayoutParams();
                        youLayoutLP.width = cell_width3;
                        youLayoutLP.height = cell_height * 3 / 2;
                        youLayout.setLayoutParams(youLayoutLP);
                        Switch bandSwitch = new Switch(context);
                        bandSwitch.setThumbResource(2131231436);
                        bandSwitch.setTrackResource(2131231439);
                        // The switch is seeded with no listener attached so the initial state does
                        // not write back. The later listener updates the row only when the flag
                        // actually changes.
                        bandSwitch.setOnCheckedChangeListener(null);
                        bandSwitch.setChecked(enabled);
                        bandSwitch.setOnCheckedChangeListener(((compoundButton, b) -> {
                            if (((ValueEntry) bandRows.get(row)).isEnabled() == b) {
                                return;
                            }
                            ((ValueEntry) bandRows.get(row)).setEnabled(b);
                        }));
                        youLayout.addView(bandSwitch);
                        tableContentLayout.addView(parentView);
                    }
                } else {
                    // Column j shows values[j - 3]. Its click passes the same j as the column,
                    // which the input listeners map back to values[j - 3].
                    String number = numbers[j - 3] + "";
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                    textView.setWidth(cell_width);
                    textView.setHeight(cell_height * 3 / 2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(number);
                    int finalJ = j;
                    textView.setOnClickListener(view -> {
                        selectCell(InputType.TYPE_CLASS_NUMBER, textView, "BAND", row, finalJ);
                    });
                    tableContentLayout.addView(textView);
                }
            }
            table_content.addView(tableContentLayout);
        }
    }

    /**
     * Rebuilds the power spinner and a three-row grid (level numbers, values, labels) from
     * powerRows, and returns early before the views are bound. Value cells select with row 1 and
     * label cells with row 2; the input listeners use that to choose between height and label.
     */
    public final void buildPowerTable() {
        if (spinner_vtx_power == null) {
            return;
        }
        // VTX功率
        String[] powerNames = new String[powerRows.size() + 1];
        powerNames[0] = getString(2131889197);
        for (int i = 0; i < powerRows.size(); i++) {
            String name = ((Size) powerRows.get(i)).getLabel().trim();
            if (StringUtils.isNotBlank(name)) {
                powerNames[i + 1] = name;
            } else {
                // 如果名称为空，则使用默认名称。
                powerNames[i + 1] = getString(2131889198) + (i + 1);
            }
        }
        // 设置功率下拉列表的适配器
        int previousPowerPosition = spinner_vtx_power.getSelectedItemPosition();
        ArrayAdapter<String> usbpoweredapteradapter = new NullSafeSpinnerAdapter(context, powerNames, spinner_vtx_power);
        usbpoweredapteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_vtx_power.setAdapter(usbpoweredapteradapter);
        // Same restore rule as the band spinner: the old position is kept only if it is still a
        // real level.
        if (previousPowerPosition > 0 && previousPowerPosition < powerNames.length) {
            spinner_vtx_power.setSelection(previousPowerPosition);
        }

        // VTX功率表
        int screenwidth = StringUtils.getScreenWidth(context);
        // At a screen width of 1080 px, every column is 120 wide, the header is 60 tall and the
        // body rows are 90.
        int cell_width = screenwidth / 9;
        int cell_height = cell_width * 2 / 4;
        vtx_power_content.removeAllViews();

        if (powerRows.isEmpty()) {
            return;
        }

        LinearLayout tableTitleContentLayout = new LinearLayout(context);
        tableTitleContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 首先绘制标题行。
        for (int i = 0; i < powerRows.size() + 1; i++) {
            // The first header cell stays blank above the row captions; the rest show 1-based
            // level numbers.
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
            textView.setWidth(cell_width);
            textView.setHeight(cell_height);
            textView.setGravity(Gravity.CENTER);
            if (i != 0) {
                textView.setText(i + "");
            }
            tableTitleContentLayout.addView(textView);
        }
        vtx_power_content.addView(tableTitleContentLayout);

        // 绘制第一个正文
        LinearLayout tableContentLayout = new LinearLayout(context);
        tableContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        tableContentLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        for (int i = 0; i < powerRows.size() + 1; i++) {
            if (i == 0) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height * 3 / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(getString(2131889196));
                tableContentLayout.addView(textView);
            } else {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height * 3 / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(((Size) powerRows.get(i - 1)).getHeight() + "");
                // Column i corresponds to powerRows[i - 1], the mapping the input listeners apply
                // when writing edits.
                int column = i;
                textView.setOnClickListener(view -> {
                    selectCell(InputType.TYPE_CLASS_NUMBER, textView, "POWER", 1, column);
                });
                tableContentLayout.addView(textView);
            }
        }
        vtx_power_content.addView(tableContentLayout);

        // 绘制第二个正文
        LinearLayout tableContentLayout2 = new LinearLayout(context);
        tableContentLayout2.setOrientation(LinearLayout.HORIZONTAL);
        tableContentLayout2.setBackgroundColor(Color.parseColor("#00000000"));
        for (int i = 0; i < powerRows.size() + 1; i++) {
            if (i == 0) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height * 3 / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(getString(2131889207));
                tableContentLayout2.addView(textView);
            } else {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166410));
                textView.setWidth(cell_width);
                textView.setHeight(cell_height * 3 / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(((Size) powerRows.get(i - 1)).getLabel() + "");
                int column = i;
                textView.setOnClickListener(view -> {
                    selectCell(InputType.TYPE_CLASS_TEXT, textView, "POWER", 2, column);
                });
                tableContentLayout2.addView(textView);
            }
        }
        vtx_power_content.addView(tableContentLayout2);
    }

    // load table file from assets
    public void loadTableFromAssets(String fileName) {
        // Reads vtx-table/<fileName>.json from the app assets, joining lines without separators
        // before parsing. A read failure only prints its stack trace and leaves the current table
        // in place.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("vtx-table/"+fileName+".json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            parseTable(stringBuilder.toString(), fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // load table file from local file
    public void loadTableFromFile(String fileName) {
        // Looks for fileName in the app's external Downloads files directory, reading in 2048-char
        // chunks until read returns a non-positive count. A missing file does nothing, and any
        // exception is swallowed without feedback.
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            String content = null;
            if (file.exists()) {
                FileReader reader = new FileReader(file);
                StringBuilder stringBuilder = new StringBuilder();
                char[] ch = new char[2048];
                while (true) {
                    int readSize = reader.read(ch);
                    if (readSize <= 0) {
                        break;
                    }
                    stringBuilder.append(ch, 0, readSize);
                }
                content = stringBuilder.toString();
                if (content != null) {
                    parseTable(content, fileName);
                }
            }
        } catch (Exception e) {
        }
    }

    // parse
    public void parseTable(String productTable, String productModel) {
        // A null parse result shows a parse-error toast and returns before either row list is
        // touched.
        ItemLists vtxTable = FirmwareParser.parse(productTable);
        if (vtxTable == null) {
            Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // For one specific model name, unless the locale language matches one value, the parsed
        // power levels are replaced by four fixed Size entries with indexes 1 to 4. Every other
        // case takes the parsed labels.
        if (productModel.equals("SpeedyBee-TX-ULTRA(USA)") && !LocaleUtils.getLanguage(context).equals("chs")) {
            List<Size> powerList = new ArrayList();
            Size size1 = new Size(1, 25, "25");
            Size size2 = new Size(2, 100, "200");
            Size size3 = new Size(3, 200, "800");
            Size size4 = new Size(4, 500, "MAX");
            powerList.add(size1);
            powerList.add(size2);
            powerList.add(size3);
            powerList.add(size4);
            powerRows = powerList;
        } else {
            powerRows = vtxTable.getLabels();
        }
        bandRows = vtxTable.getItems();
        // The lists are assigned before this check. On failure they keep what the parse produced,
        // but the config counts and the UI are not updated.
        if (powerRows == null || bandRows == null || vtxConfig == null) {
            Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // The config counts are rewritten from the parsed table, with the channel count taken from
        // the first band's frequency array. refreshUi then loads the count steppers with the new
        // sizes before a toast reports success.
        vtxConfig.setVtxTablePowerlevels(powerRows.size());
        vtxConfig.setVtxTableBands(bandRows.size());
        if (!bandRows.isEmpty()) {
            vtxConfig.setVtxTableChannels(((ValueEntry) bandRows.get(0)).getValues().length);
        } else {
            vtxConfig.setVtxTableChannels(0);
        }
        refreshUi();
        Toast.makeText(context, getString(2131889214), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the single settings frame (code 89) from the current controls, and is skipped when
     * the views are not bound.
     */
    public final void buildSettingsFrame() {
        // 检查UI组件是否已初始化
        if (input_frequency_switch == null) {
            return;
        }

        // Frequency mode sends the stepper frequency with band and channel 0. Band mode sends
        // frequency 0 with the band spinner position and the channel number parsed from its label.
        // Example: band position 2 with the slot-3 entry selected gives band 2, channel 3.
        List<Integer> vals = new ArrayList<>();
        int selectedFrequency = 0, selectedBand = 0, selectedChannel = 0;

        // 基于开关的频率/频段选择
        if (input_frequency_switch.isChecked()) {
            // 使用频率步进器
            selectedFrequency = vtx_frequency_stepper.getValue();
        } else {
            // 使用频段/通道选择
            selectedBand = spinner_vtx_band.getSelectedItemPosition();

            // Position 0 is the placeholder, which leaves the channel at 0. A label that does not
            // split into exactly two parts with a numeric second part also leaves it at 0.
            if (spinner_vtx_channel.getSelectedItemPosition() > 0) {
                // 从频道名称中提取频道编号
                String[] channelSplit = spinner_vtx_channel.getSelectedItem().toString().split(" ");
                if (channelSplit.length == 2 && StringUtils.isNumeric(channelSplit[1])) {
                    selectedChannel = Integer.parseInt(channelSplit[1]);
                }
            }
        }

        // 将频率添加为2字节
        int[] freq = MspProtocol.splitBytes(selectedFrequency+"");
        // The frequency goes first as the two values from splitBytes. Power position, pit-mode
        // flag and low-power-disarm position follow as one byte each, five values in all.
        vals.add(freq[0]);
        vals.add(freq[1]);

        // 添加功率
        vals.add(MspProtocol.firstByte(spinner_vtx_power.getSelectedItemPosition()+""));

        // 添加Pit模式
        vals.add(MspProtocol.firstByte(pit_mode_switch.isChecked()?"1":"0"));

        // 添加低功耗解除武装
        vals.add(MspProtocol.firstByte(spinner_vtx_low_power_disarm.getSelectedItemPosition()+""));

        // API版本不低于1.42.0时添加额外字段
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            // 添加Pit模式频率
            int[] pitModeFreq = MspProtocol.splitBytes(pit_mode_frequency_stepper.getValue()+"");
            // From API 1.42.0 the payload adds pit-mode frequency (two values), band, channel, the
            // frequency again (two values), the three counts from the steppers and the table-clear
            // flag. That is ten more values, fifteen in total.
            vals.add(pitModeFreq[0]);
            vals.add(pitModeFreq[1]);

            // 添加频段、频道和频率
            vals.add(MspProtocol.firstByte(selectedBand+""));
            vals.add(MspProtocol.firstByte(selectedChannel+""));
            int[] selectedFrequency2Bytes = MspProtocol.splitBytes(selectedFrequency+"");
            vals.add(selectedFrequency2Bytes[0]);
            vals.add(selectedFrequency2Bytes[1]);

            // 添加计数值
            vals.add(MspProtocol.firstByte(add_band_stepper.getValue()+""));
            vals.add(MspProtocol.firstByte(add_channels_stepper.getValue()+""));
            vals.add(MspProtocol.firstByte(add_vtx_power_stepper.getValue()+""));
            vals.add(MspProtocol.firstByte(vtxConfig.isVtxTableClear()?"1":"0"));
        }

        // 通过工厂创建帧并添加到帧列表
        frameList.add(VtxConfigFrameFactory.create(89, vals));
    }

    /**
     * Emits one frame with code 228 per power row, in list order. Each carries the index byte from
     * width, two value bytes, a label-length byte, then each label byte as unsigned. Example:
     * label "25" gives a length byte of 2 followed by the two character bytes.
     */
    public final void buildPowerFrames() {
        // 为每个功率水平创建帧
        int size = powerRows.size();
        for (int i = 0; i < size; i++) {
            Size power = (Size) powerRows.get(i);
            List<Integer> vals = new ArrayList<>();

            // 添加功率索引
            vals.add(MspProtocol.firstByte( power.getWidth()+""));

            // 添加功率值（限制为2字节）
            int[] powerLimit2Bytes = MspProtocol.splitBytes(power.getHeight()+"");
            vals.add(powerLimit2Bytes[0]);
            vals.add(powerLimit2Bytes[1]);

            // 添加功率标签
            vals.add(MspProtocol.firstByte(power.getLabel().length()+""));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] labelByte = power.getLabel().getBytes();
            for (int j = 0; j < labelByte.length; j++) {
                vals.add(ByteUtil.toUnsigned(labelByte[j]));
            }

            // 通过工厂创建帧并添加到帧列表
            frameList.add(VtxPowerFrameFactory.create(228, vals));
        }
    }

    /**
     * Emits one frame with code 227 per band: the index from count, the name length and name
     * bytes, one short-name byte, the enabled flag, the channel count, then two bytes per
     * frequency. Example: a 3-character name with 8 channels gives 1 + 1 + 3 + 1 + 1 + 1 + 16 = 24
     * values.
     */
    public final void buildBandFrames() {
        // 为每个频段创建帧
        int size = bandRows.size();
        for (int i = 0; i < size; i++) {
            List<Integer> vals = new ArrayList<>();
            ValueEntry band = (ValueEntry) bandRows.get(i);

            // 添加频带索引
            vals.add(MspProtocol.firstByte(band.getCount()+""));

            // 添加频段名称（限制为1字节的长度）
            String name = band.getName();
            vals.add(MspProtocol.firstByte(name.length()+""));
            byte[] nameByte = name.getBytes();
            for (int j = 0; j < nameByte.length; j++) {
                vals.add(ByteUtil.toUnsigned(nameByte[j]));
            }

            // 添加短名称（仅1个字符或空格）
            String shortName = band.getText();
            if (!shortName.isEmpty()){
                // Only the first byte of the short name is sent; an empty short name sends 32, a
                // space.
                vals.add(ByteUtil.toUnsigned(shortName.getBytes()[0]));
            }else{
                vals.add(32); // 空格字符
            }

            // 启用/禁用标志（仅适用于SmartAudio）
            vals.add(MspProtocol.firstByte((isSmartAudio ? (band.isEnabled() ? "1" : "0") : "0")));

            // 通道数（限制为1字节）
            int numCount = band.getValues().length;
            // Every frequency adds two values, so the payload grows by twice this count.
            vals.add(MspProtocol.firstByte(numCount+""));

            // 频率值（限制为2字节）
            for (int j = 0; j < numCount; j++) {
                int[] valueLimit2Bytes = MspProtocol.splitBytes(band.getValues()[j]+"");
                vals.add(valueLimit2Bytes[0]);
                vals.add(valueLimit2Bytes[1]);
            }

            // 通过工厂创建帧并添加到帧列表
            frameList.add(VtxBandFrameFactory.create(
                    227, vals));
        }
    }

    /**
     * Handles table data pushed in while the fragment is added. Code 88 stores the config and
     * clears both lists, 138 appends a power level, and 137 appends a band.
     */
    public void onMessage(int code, Object json) {
        if (isAdded()) {
            switch (code) {
                case 88:
                    vtxConfig = (VtxConfig) json;

                    // 重置频段和功率列表
                    bandRows.clear();
                    // A config reporting no bands and no power levels means no rows will follow,
                    // so the UI refreshes at once; otherwise the refresh waits for rows.
                    powerRows.clear();

                    // 检查是否未配置 VTX 表
                    if (vtxConfig.getVtxTableBands() == 0 && vtxConfig.getVtxTablePowerlevels() == 0) {
                        refreshUi();
                    }
                    break;

                case 138:
                    Size size = (Size) json;
                    if (powerRows != null) {
                        powerRows.add(size);
                        // Refreshes once the power list reaches the configured number of levels.
                        // Bands that arrived earlier are already stored and are drawn in the same
                        // refresh.
                        if (powerRows.size() == vtxConfig.getVtxTablePowerlevels()) {
                            refreshUi();
                        }
                    }
                    break;

                case 137:
                    ValueEntry entry = (ValueEntry) json;
                    if (bandRows != null) {
                        bandRows.add(entry);
                    }
                    // A band triggers a refresh only when there are no power levels to wait for;
                    // in that case each arriving band refreshes the UI again.
                    if (vtxConfig.getVtxTablePowerlevels() == 0) {
                        refreshUi();
                    }
                    break;
            }
        }
    }

}
