/*
 * Lets the user lay out an LED strip on a grid, set each LED's function, flags and colour, and
 * bind palette colours to modes and special states, then reads and writes all of it through
 * MainActivity using MspCodec messages. Reading is a chain driven by handleMessage and sendKey,
 * where the reply to each table request triggers the next (48, then 46, then 127), and the last
 * reply ends the loading state. Saving is a second chain: sendStripConfig sends one strip per 49
 * reply using stripIndex, then sendHsvColors sends the palette once, and its 47 reply starts
 * sendBindingConfig, which sends one binding per 221 reply using bindingIndex and finally writes
 * EEPROM. The palette, the bindings, the last shown strip and the selected colour swatch are
 * shared by both chains and the click handlers. selectColorTarget and updateColorFromStrip edit
 * bindings in memory, so a later save sends those edits.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.HsvColor;
import bean.LedBinding;
import bean.LedStrip;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import common.ColorConverter;
import common.ConnectionManager;
import protocol.MspCodec;
import utils.ApiVersion;
import utils.BitUtil;

import java.util.ArrayList;
import java.util.List;

import view.SeatTable;
import text.format.NullSafeSpinnerAdapter;

/**
 * Every click target registered in setupViews is routed to onClick, and each listener object built
 * there receives this fragment so it can reach the fields below.
 */
public class BTTRLEDStripFragment extends Fragment implements View.OnClickListener {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and are null before that and
     * after unbind in onDestroy, which is why several methods null-check them.
     */
    @BindView(R.id.bt_save)
    TextView saveBtn;
    @BindView(R.id.top_btn_ll)
    LinearLayout top_btn_ll;
    @BindView(R.id.led_viewer)
    LinearLayout ledViewer;
    @BindView(R.id.seat_table)
    SeatTable mSeatTable;
    @BindView(R.id.strip_function_spinner)
    Spinner spinnerFunction;
    @BindView(R.id.modifier_aux_switch)
    SwitchButton modifierAuxSwitch;
    @BindView(R.id.modifier_aux_spinner)
    Spinner modifierAuxSpinner;
    @BindView(R.id.larson_scanner_switch)
    SwitchButton larsonScannerSwitch;
    @BindView(R.id.blink_always_switch)
    SwitchButton blinkAlwaysSwitch;
    @BindView(R.id.warnings_switch)
    SwitchButton warningsSwitch;
    @BindView(R.id.indicator_switch)
    SwitchButton indicatorSwitch;
    @BindView(R.id.vtx_switch)
    SwitchButton vtxSwitch;
    @BindView(R.id.landing_blink_switch)
    SwitchButton landingBlinkSwitch;
    @BindView(R.id.landing_blink_tv)
    TextView landingBlinkTv;
    @BindView(R.id.mode_colors_spinner)
    Spinner modeColorsSpinner;
    @BindView(R.id.mode_colors_title)
    TextView modeColorsTitle;
    @BindView(R.id.tv_mode_colors)
    LinearLayout modeColorsLl;
    @BindView(R.id.tv_warnings)
    LinearLayout warningsLl;
    @BindView(R.id.tv_indicator)
    LinearLayout indicatorLl;
    @BindView(R.id.tv_vtx)
    LinearLayout vtxLl;
    @BindView(R.id.led_overlay)
    LinearLayout overlayLl;
    @BindView(R.id.color_modifier_ll)
    RelativeLayout colorModifierRl;
    @BindView(R.id.wire_ordering_mode)
    TextView wireOrderingModeBtn;
    @BindView(R.id.clear_selected)
    TextView clearSelectedBtn;
    @BindView(R.id.clear_all)
    TextView clearAllBtn;
    @BindView(R.id.orientation_color)
    TextView orientationColorBtn;
    @BindView(R.id.color_n)
    TextView colorN;
    @BindView(R.id.color_e)
    TextView colorE;
    @BindView(R.id.color_s)
    TextView colorS;
    @BindView(R.id.color_w)
    TextView colorW;
    @BindView(R.id.color_u)
    TextView colorU;
    @BindView(R.id.color_d)
    TextView colorD;
    @BindView(R.id.color_disarmed)
    TextView colorDisarmed;
    @BindView(R.id.color_armed)
    TextView colorArmed;
    @BindView(R.id.color_animation)
    TextView colorAnimation;
    @BindView(R.id.color_blink_background)
    TextView colorBlinkBackground;
    @BindView(R.id.color_gps_no_sats)
    TextView colorGpsNoSats;
    @BindView(R.id.color_gps_no_lock)
    TextView colorGpsNoLock;
    @BindView(R.id.color_gps_locked)
    TextView colorGpsLocked;
    @BindView(R.id.ll_color_n)
    LinearLayout llColorN;
    @BindView(R.id.ll_color_e)
    LinearLayout llColorE;
    @BindView(R.id.ll_color_s)
    LinearLayout llColorS;
    @BindView(R.id.ll_color_w)
    LinearLayout llColorW;
    @BindView(R.id.ll_color_u)
    LinearLayout llColorU;
    @BindView(R.id.ll_color_d)
    LinearLayout llColorD;
    @BindView(R.id.ll_color_disarmed)
    LinearLayout llColorDisarmed;
    @BindView(R.id.ll_color_armed)
    LinearLayout llColorArmed;
    @BindView(R.id.ll_color_animation)
    LinearLayout llColorAnimation;
    @BindView(R.id.ll_color_blink_background)
    LinearLayout llColorBlinkBackground;
    @BindView(R.id.ll_color_gps_no_sats)
    LinearLayout llColorGpsNoSats;
    @BindView(R.id.ll_color_gps_no_lock)
    LinearLayout llColorGpsNoLock;
    @BindView(R.id.ll_color_gps_locked)
    LinearLayout llColorGpsLocked;

    /**
     * Set from getActivity() in onCreateView and cast to MainActivity everywhere, so the host
     * activity must be a MainActivity.
     */
    Context activity;

    /**
     * The index of each letter is the direction number used by bindings and swatches (0 = n
     * through 5 = d) and also the bit offset from 22 in sendStripConfig.
     */
    char[] directionChars = new char[]{'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * The index of each letter is the value packed at bit 8 of a strip word. The function spinner
     * position is that index plus one, with 0 meaning none; for example 'a' is index 2 and spinner
     * position 3, Arm State.
     */
    char[] modeChars = new char[]{'c', 'f', 'a', 'l', 's', 'g', 'r'};
    /**
     * Filled by initConfigChars. The index of a letter is its flag bit offset from 12, so the six
     * flags occupy bits 12 to 17.
     */
    char[] configChars = new char[6];

    /**
     * The strip last passed to showStrip. updateColorFromStrip writes a new colour into it when no
     * colour swatch is selected.
     */
    LedStrip selectedStrip = null;
    /**
     * Records whether startLedBlink was the last request, so the header button can toggle it and
     * onDestroy can stop it.
     */
    boolean blinkRunning = false;
    /**
     * When true, the LED grid accepts edits. The wire ordering button toggles it.
     */
    boolean editMode = false;
    /**
     * The selected colour swatch, or null when none is selected. selectedColorMode and
     * selectedColorIndex hold its binding mode and direction, and both are -1 when nothing is
     * selected.
     */
    LinearLayout selectedColorLayout = null;
    TextView selectedColorView = null;
    int selectedColorMode = -1;
    int selectedColorIndex = -1;
    /**
     * Cursors for the save chains. Each 49 or 221 reply advances one cursor and sends the next
     * item, and a chain ends when its cursor equals the list size.
     */
    int stripIndex = 0;
    int bindingIndex = 0;

    /**
     * The palette stored from the 46 reply. Bindings and strips refer to entries by their position
     * in this list.
     */
    List<HsvColor> hsvColors;
    List<LedStrip> ledStrips;
    List<LedBinding> ledBindings;

    private Unbinder unbinder;

    /**
     * Moves the read chain forward. A reply to 48 requests 46, a reply to 46 requests 127, and a
     * reply to 127 stops the timers, closes the loading dialog and reports reading finished. Any
     * other id falls through with no effect, so save replies never start reads. Each request is
     * recorded with setLastCommand before it is sent.
     */
    private void sendKey(int msgId) {
        switch (msgId) {
            case 48://LED
                ((MainActivity) activity).setLastCommand(46, null);
                List<Integer> send46Datas = MspCodec.encode(46, null);
                ((MainActivity) activity).sendData(send46Datas);
                break;
            case 46://HSV
                ((MainActivity) activity).setLastCommand(127, null);
                List<Integer> send127Datas = MspCodec.encode(127, null);
                ((MainActivity) activity).sendData(send127Datas);
                break;
            case 127://TBL
                ((MainActivity) activity).stopTimeoutTimer();
                ((MainActivity) activity).stopResendTimer();
                ((MainActivity) activity).dismissLoadingDialog();
                ConnectionManager.onReadFinished();
                break;
        }
    }


    /**
     * Shows the option panels that fit the function spinner position, whose order matches the
     * functions array in setupViews. Any selected swatch is cleared first, since its panel may be
     * hidden. Only Arm State and GPS set the individual special-colour rows, so the other
     * positions leave those rows as last set.
     */
    final void updateFunctionVisibility() {
        clearSelection();
        if (spinnerFunction != null) {
            switch (spinnerFunction.getSelectedItemPosition()) {
                case 0://None
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.VISIBLE);
                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
                case 1: //Color
                    colorModifierRl.setVisibility(View.VISIBLE);
                    warningsLl.setVisibility(View.VISIBLE);
                    vtxLl.setVisibility(View.VISIBLE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
                case 2: //Flight Mode
                    colorModifierRl.setVisibility(View.VISIBLE);
                    warningsLl.setVisibility(View.VISIBLE);
                    vtxLl.setVisibility(View.VISIBLE);
                    modeColorsTitle.setVisibility(View.VISIBLE);
                    modeColorsLl.setVisibility(View.VISIBLE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
                case 3: //Arm State
                    colorModifierRl.setVisibility(View.VISIBLE);
                    warningsLl.setVisibility(View.VISIBLE);
                    vtxLl.setVisibility(View.VISIBLE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.VISIBLE);
                    specialColorsLl.setVisibility(View.VISIBLE);
                    // Arm State shows only the disarmed and armed swatches inside the special
                    // colours panel.
                    llColorDisarmed.setVisibility(View.VISIBLE);
                    llColorArmed.setVisibility(View.VISIBLE);
                    llColorAnimation.setVisibility(View.GONE);
                    llColorBlinkBackground.setVisibility(View.GONE);
                    llColorGpsNoSats.setVisibility(View.GONE);
                    llColorGpsNoLock.setVisibility(View.GONE);
                    llColorGpsLocked.setVisibility(View.GONE);
                    break;
                case 4: //Battery
                case 5: //RSSI
                case 7: //Ring
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.GONE);
                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
                case 6: //GPS
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.GONE);
                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.VISIBLE);
                    specialColorsLl.setVisibility(View.VISIBLE);
                    // GPS shows only the three GPS swatches inside the special colours panel.
                    llColorDisarmed.setVisibility(View.GONE);
                    llColorArmed.setVisibility(View.GONE);
                    llColorAnimation.setVisibility(View.GONE);
                    llColorBlinkBackground.setVisibility(View.GONE);
                    llColorGpsNoSats.setVisibility(View.VISIBLE);
                    llColorGpsNoLock.setVisibility(View.VISIBLE);
                    llColorGpsLocked.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Panel of special-state swatches, whose bindings use mode 6.
     */
    @BindView(R.id.special_colors_ll)
    LinearLayout specialColorsLl;

    @BindView(R.id.special_colors_title)
    TextView specialColorsTitle;

    /**
     * Fills the flag letters in bit order and is called from onCreateView before any data loads.
     * Slot 3, and so bit 15, carries landing blink on API 1.36.0 or later and VTX before that.
     */
    private void initConfigChars() {
        configChars[0] = 't'; //MODIFIER_AUX_TOGGLE
        configChars[1] = 'o'; //LARSON_SCANNER
        configChars[2] = 'b'; //BLINK ALWAYS
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            configChars[3] = 'n'; //LANDING_BLINK
        } else {
            configChars[3] = 'v';//VTX
        }
        configChars[4] = 'i'; //INDICATOR
        configChars[5] = 'w'; //WARNINGS
    }

    /**
     * Asks MainActivity for LED mode 1, then runs StartLedModeRunnable 300 ms later on the current
     * thread's looper.
     */
    private void enterLedMode() {
        ((MainActivity) activity).setLedMode(1);
        new Handler().postDelayed(new StartLedModeRunnable(this), 300L);
    }

    private void setupViews() {
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);
        mSeatTable.setScreenName("32 Remaining");//设置屏幕名称
        mSeatTable.setMaxSelected(32);//设置最多选中
        mSeatTable.setEditableState(editMode);
        mSeatTable.setSeatChecker(new SeatCheckListener(this));
        // A 16 by 16 grid of LED positions, which matches the four-bit x and y fields that
        // sendStripConfig packs.
        mSeatTable.setData(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // Positions must stay in this order, because updateFunctionVisibility switches on them and
        // showStrip selects them from the modeChars order.
        String[] functions = new String[]{"None", "Color", "Modes & Orientation", "Arm State", "Battery", "RSSI", "GPS", "Ring"};
        ArrayAdapter<String> functionSpinnerAdapter = new NullSafeSpinnerAdapter(activity,
                functions, spinnerFunction);
        functionSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(functionSpinnerAdapter);
        spinnerFunction.setOnItemSelectedListener(new FunctionSelectListener(this));

        modifierAuxSwitch.setOnCheckedChangeListener(new ModifierAuxSwitchListener2(this));
        larsonScannerSwitch.setOnCheckedChangeListener(new LarsonScannerListener(this));
        blinkAlwaysSwitch.setOnCheckedChangeListener(new BlinkAlwaysListener(this));
        warningsSwitch.setOnCheckedChangeListener(new WarningsListener(this));
        indicatorSwitch.setOnCheckedChangeListener(new IndicatorListener(this));
        // Only one of the landing blink and VTX switches is shown and given a listener, matching
        // the letter that initConfigChars puts in slot 3.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener(new LandingBlinkListener2(this));
        } else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener(new VtxSwitchListener2(this));
        }

        // Twelve channel positions. showStrip selects the one stored as the colour index of the
        // binding with mode 7 and direction 0.
        String[] modifierAux = new String[]{"Roll", "Pitch", "Yaw", "Throttle", "Aux1", "Aux2",
                "Aux3", "Aux4", "Aux5", "Aux6", "Aux7", "Aux8"};
        ArrayAdapter<String> modifierAuxSpinnerAdapter = new NullSafeSpinnerAdapter(activity,
                modifierAux, modifierAuxSpinner);
        modifierAuxSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(modifierAuxSpinnerAdapter);
        modifierAuxSpinner.setOnItemSelectedListener(new ModifierAuxSpinnerListener(this));

        // The position is the binding mode number that refreshColorViews compares and that onClick
        // passes to selectColorTarget for the six direction swatches.
        String[] modeColors = new String[]{"Orientation", "Headfree", "Horizon", "Angle", "Mag", "Baro"};
        ArrayAdapter<String> modeColorsSpinnerAdapter = new NullSafeSpinnerAdapter(activity,
                modeColors, modeColorsSpinner);
        modeColorsSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(modeColorsSpinnerAdapter);
        modeColorsSpinner.setOnItemSelectedListener(new ModeColorsSpinnerListener2(this));
        // Both the direction swatches and the special swatches go to onClick, which maps each one
        // to a mode and a direction.
        llColorN.setOnClickListener(this);
        llColorE.setOnClickListener(this);
        llColorS.setOnClickListener(this);
        llColorW.setOnClickListener(this);
        llColorU.setOnClickListener(this);
        llColorD.setOnClickListener(this);

        llColorDisarmed.setOnClickListener(this);
        llColorArmed.setOnClickListener(this);
        llColorAnimation.setOnClickListener(this);
        llColorBlinkBackground.setOnClickListener(this);
        llColorGpsNoSats.setOnClickListener(this);
        llColorGpsNoLock.setOnClickListener(this);
        llColorGpsLocked.setOnClickListener(this);
    }

    /**
     * Asks MainActivity for LED mode 2 and runs ExitLedModeRunnable 300 ms later. The save button
     * calls this.
     */
    private void exitLedMode() {
        ((MainActivity) activity).setLedMode(2);
        new Handler().postDelayed(new ExitLedModeRunnable(this), 300L);
    }

    /**
     * Sends the strip at stripIndex as message 49: one index byte followed by a packed 32-bit
     * word. When the list is null or every strip has been sent, it sends the palette instead. The
     * 49 reply handled in handleMessage advances stripIndex and calls back here, so one strip is
     * in flight at a time.
     */
    final void sendStripConfig() {
        if (ledStrips == null || stripIndex == ledStrips.size()) {
            sendHsvColors();
        } else {
            LedStrip ledStrip = ledStrips.get(stripIndex);
            List<Integer> sendNSDatas = new ArrayList<>();
            sendNSDatas.add(MspCodec.toUint8("" + stripIndex));
            int colorConfig = 0;
            // The word is packed only when the strip has one of the modeChars functions. Otherwise
            // colorConfig stays 0 and the strip is sent as an empty word.
            if (ledStrip.getFunctions().contains("c") || ledStrip.getFunctions().contains("f") || ledStrip.getFunctions().contains("a")
                    || ledStrip.getFunctions().contains("l") || ledStrip.getFunctions().contains("s") || ledStrip.getFunctions().contains("g") || ledStrip.getFunctions().contains("r")) {
                // Layout: y in bits 0-3, x from bit 4, function index from bit 8, flags in bits
                // 12-17, colour from bit 18, directions in bits 22-27. For example, y=2 and x=3
                // give 2 | 48 = 50; function 'f' (index 1) adds 256 for 306; colour 1 adds 262144.
                // No field is masked, so a value wider than its slot spills into the next field.
                int flagVal = ledStrip.getY() << 0 | 0;
                flagVal |= ledStrip.getX() << 4;
                // Only the first function letter found in modeChars is packed, because the break
                // skips any later ones.
                for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                    int index = indexOfChar(modeChars, ledStrip.getFunctions().get(i));
                    if (index >= 0) {
                        flagVal |= (index << 8);
                        break;
                    }
                }
                // Every flag letter present sets its bit. Letters not in configChars return -1 and
                // are skipped.
                for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                    int index = indexOfChar(configChars, ledStrip.getFunctions().get(i));
                    if (index >= 0) {
                        flagVal |= BitUtil.setBit(flagVal, 12 + index);
                    }
                }

                flagVal |= (ledStrip.getColor() << 18);
                for (int i = 0; i < ledStrip.getDirections().size(); i++) {
                    int index = indexOfChar(directionChars, ledStrip.getDirections().get(i));
                    if (index >= 0) {
                        flagVal |= BitUtil.setBit(flagVal, 22 + index);
                    }
                }

                colorConfig |= flagVal;
            }

            // The four bytes come in the order toUint32Bytes returns them and follow the index
            // byte, giving a five-byte payload.
            int[] datas = MspCodec.toUint32Bytes("" + colorConfig);
            sendNSDatas.add(datas[0]);
            sendNSDatas.add(datas[1]);
            sendNSDatas.add(datas[2]);
            sendNSDatas.add(datas[3]);

            ((MainActivity) activity).setLastCommand(49, sendNSDatas);
            List<Integer> sendDatas = MspCodec.encode(49, sendNSDatas);
            ((MainActivity) activity).sendData(sendDatas);
        }
    }

    /**
     * Sends the binding at bindingIndex as message 221 with three bytes: mode, direction and
     * colour index. Each 221 reply advances bindingIndex and calls back here. When the list is
     * null or used up, it stops the resend timer and asks MainActivity to write EEPROM, which ends
     * the save.
     */
    private void sendBindingConfig() {
        if (ledBindings == null || bindingIndex == ledBindings.size()) {
            ((MainActivity) activity).stopResendTimer();
            ((MainActivity) activity).writeEeprom();
        } else {
            LedBinding binding = ledBindings.get(bindingIndex);
            int x = binding.getModeIndex();
            int y = binding.getDirection();
            int color = binding.getColorIndex(); //Color Value
            List<Integer> sendBindDatas = new ArrayList<>();
            sendBindDatas.add(MspCodec.toUint8("" + x));
            sendBindDatas.add(MspCodec.toUint8("" + y));
            sendBindDatas.add(MspCodec.toUint8("" + color));
            ((MainActivity) activity).setLastCommand(221, sendBindDatas);
            List<Integer> sendDatas = MspCodec.encode(221, sendBindDatas);
            ((MainActivity) activity).sendData(sendDatas);
        }
    }

    /**
     * Sends the whole palette at once as message 47, four bytes per colour: two for hue, then one
     * each for saturation and value. Ten colours, for example, give a 40-byte payload. The palette
     * is read from MainActivity, and this local shadows the field of the same name. With no
     * colours it returns without sending, so no 47 reply arrives to start the binding chain.
     */
    private void sendHsvColors() {
        List<HsvColor> hsvColors = ((MainActivity) activity).getHsvColors();
        if (hsvColors == null || hsvColors.size() == 0)
            return;
        List<Integer> sendHSVDatas = new ArrayList<>();
        for (int i = 0; i < hsvColors.size(); i++) {
            HsvColor hsvColor = hsvColors.get(i);
            int[] hsvb = MspCodec.toUint16Bytes("" + hsvColor.getH());
            sendHSVDatas.add(hsvb[0]);
            sendHSVDatas.add(hsvb[1]);
            sendHSVDatas.add(MspCodec.toUint8("" + hsvColor.getS()));
            sendHSVDatas.add(MspCodec.toUint8("" + hsvColor.getV()));
        }
        ((MainActivity) activity).setLastCommand(47, sendHSVDatas);
        List<Integer> sendIndkDatas = MspCodec.encode(47, sendHSVDatas);
        ((MainActivity) activity).sendData(sendIndkDatas);
    }

    /**
     * Removes the swatch selection and restores its normal background. Does nothing when no swatch
     * is selected.
     */
    public void clearSelection() {
        if (selectedColorLayout != null) {
            selectedColorLayout.setBackgroundResource(R.drawable.bg_color);
            selectedColorLayout = null;
            selectedColorView = null;
            selectedColorMode = -1;
            selectedColorIndex = -1;
        }
    }

    /**
     * Paints the swatches from the bindings and the palette. Bindings whose mode equals the
     * mode-colours spinner position fill the six direction swatches by direction 0-5. Mode 6
     * bindings fill the special swatches, and direction 3 has no swatch. Each binding's colour
     * index must be a valid palette position.
     */
    public void refreshColorViews() {
        if (ledBindings != null && hsvColors != null) {
            for (LedBinding bind : ledBindings) {
                int fMode = bind.getModeIndex();
                int fColorIndex = bind.getColorIndex();
                int fDirection = bind.getDirection();
                final float[] fDataHSV = new float[3];
                fDataHSV[0] = hsvColors.get(fColorIndex).getH();
                fDataHSV[1] = hsvColors.get(fColorIndex).getS();
                fDataHSV[2] = hsvColors.get(fColorIndex).getV();

                // A colour with zero saturation and zero value is skipped, so that swatch keeps
                // its previous background.
                if (fDataHSV[1] == 0 && fDataHSV[2] == 0) {
                    continue;
                } else {
                    // The array that has passed through ColorConverter.convert is what HSVToColor
                    // reads below.
                    ColorConverter.convert(fDataHSV);
                }

                if (fMode == modeColorsSpinner.getSelectedItemPosition()) {
                    switch (fDirection) {
                        case 0:
                            colorN.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 1:
                            colorE.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 2:
                            colorS.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 3:
                            colorW.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 4:
                            colorU.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 5:
                            colorD.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                    }
                } else if (fMode == 6) {
                    switch (fDirection) {
                        case 0:
                            colorDisarmed.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 1:
                            colorArmed.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 2:
                            colorAnimation.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 4:
                            colorBlinkBackground.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 5:
                            colorGpsNoSats.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 6:
                            colorGpsNoLock.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                        case 7:
                            colorGpsLocked.setBackgroundColor(Color.HSVToColor(fDataHSV));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Resets the grid only while the views are bound.
     */
    public void resetSeats() {
        if (mSeatTable != null) {
            mSeatTable.reset();
        }
    }

    /**
     * Handles every click registered in setupViews. Direction swatches use the current
     * mode-colours position as the binding mode. Special swatches use mode 6 with the same
     * directions that refreshColorViews paints.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_btn_ll:
                // Toggles LED blink through MainActivity and records the new state so the next
                // click reverses it.
                if (blinkRunning) {
                    blinkRunning = false;
                    ((MainActivity) activity).stopLedBlink();
                } else {
                    blinkRunning = true;
                    ((MainActivity) activity).startLedBlink();
                }
                break;
            case R.id.bt_save:
                exitLedMode();
                break;
            case R.id.wire_ordering_mode:
                // Flips editMode together with the button and grid backgrounds, then passes the
                // new state to the grid.
                if (editMode) {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.bg_btn_blue);
                    ledViewer.setBackgroundResource(R.drawable.bg_color);
                    editMode = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.bg_btn_blue_darker);
                    ledViewer.setBackgroundResource(R.drawable.bg_color_editable);
                    editMode = true;
                }
                mSeatTable.setEditableState(editMode);
                break;
            case R.id.clear_selected:
                mSeatTable.clearSelected();
                break;
            case R.id.clear_all:
                mSeatTable.clearAll();
                break;
            case R.id.ll_color_n:
                selectColorTarget(llColorN, colorN,
                        modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.ll_color_e:
                selectColorTarget(llColorE, colorE,
                        modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.ll_color_s:
                selectColorTarget(llColorS, colorS,
                        modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.ll_color_w:
                selectColorTarget(llColorW, colorW,
                        modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.ll_color_u:
                selectColorTarget(llColorU, colorU,
                        modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.ll_color_d:
                selectColorTarget(llColorD, colorD,
                        modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            case R.id.ll_color_disarmed:
                selectColorTarget(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.ll_color_armed:
                selectColorTarget(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.ll_color_animation:
                selectColorTarget(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.ll_color_blink_background:
                selectColorTarget(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.ll_color_gps_no_sats:
                selectColorTarget(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.ll_color_gps_no_lock:
                selectColorTarget(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.ll_color_gps_locked:
                selectColorTarget(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    /**
     * Binding must come before setupViews, which uses the injected views, and configChars are
     * filled before any strip can be packed. The first table read starts from LoadDataRunnable 500
     * ms later on this thread's looper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent, so the XML layout parameters of the root are not resolved
        // against a container.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_ledstrip, null);
        unbinder = ButterKnife.bind(this, rootView);
        initConfigChars();
        setupViews();
        Handler handler = new Handler();
        handler.postDelayed(new LoadDataRunnable(this), 500);
        return rootView;
    }

    /**
     * Stops blinking if it was started, cancels MainActivity's timeout and resend timers, and
     * releases the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (blinkRunning) {
            blinkRunning = false;
            ((MainActivity) activity).stopLedBlink();
        }
        ((MainActivity) activity).stopTimeoutTimer();
        ((MainActivity) activity).stopResendTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Re-enters LED mode every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        enterLedMode();
    }

    /**
     * Stores value as the colour index of the first mode 7 binding, which is the slot showStrip
     * reads as the modifier aux channel. Does nothing when bindings are not loaded or no such
     * binding exists.
     */
    final void setStatusValue(int value) {
        if (ledBindings != null) {
            for (int i = 0; i < ledBindings.size(); i++) {
                LedBinding bind = ledBindings.get(i);
                int fMode = bind.getModeIndex();
                if (fMode == 7) {
                    bind.setColorIndex(value);
                    break;
                }
            }
        }
    }

    /**
     * Loads a strip into the controls. The function spinner gets one plus the modeChars position
     * of the first letter found when checking c, f, a, l, s, g and r in turn, and each switch
     * reflects its flag letter. A null strip clears MainActivity's directions, selects colour 0
     * and resets the spinner and two switches. Nothing happens while the views are unbound.
     */
    private void showStrip(LedStrip ledStrip) {
        if (spinnerFunction != null && warningsSwitch != null && indicatorSwitch != null) {
            selectedStrip = ledStrip;
            if (selectedStrip != null) {
                List<String> config = selectedStrip.getFunctions();
                int index = 0;
                if (config.contains("c"))
                    index = 1;
                else if (config.contains("f"))
                    index = 2;
                else if (config.contains("a"))
                    index = 3;
                else if (config.contains("l"))
                    index = 4;
                else if (config.contains("s"))
                    index = 5;
                else if (config.contains("g"))
                    index = 6;
                else if (config.contains("r"))
                    index = 7;
                spinnerFunction.setSelection(index);
                modifierAuxSwitch.setChecked(config.contains("t"));
                larsonScannerSwitch.setChecked(config.contains("o"));
                blinkAlwaysSwitch.setChecked(config.contains("b"));
                warningsSwitch.setChecked(config.contains("w"));
                indicatorSwitch.setChecked(config.contains("i"));
                // Both the VTX and landing blink switches are set, whichever one setupViews shows.
                vtxSwitch.setChecked(config.contains("v"));
                landingBlinkSwitch.setChecked(config.contains("n"));
                ((MainActivity) activity).setStripDirections(selectedStrip.getDirections());
                ((MainActivity) activity).setSelectedColorIndex(selectedStrip.getColor());
                index = findBindingValue(7, 0);
                modifierAuxSpinner.setSelection(index);
            } else {
                ((MainActivity) activity).setStripDirections(null);
                ((MainActivity) activity).setSelectedColorIndex(0);
                spinnerFunction.setSelection(0);
                warningsSwitch.setChecked(false);
                indicatorSwitch.setChecked(false);
            }
        }
    }

    /**
     * Returns the colour index of the first binding with this mode and direction. It returns 0
     * when none matches or the bindings are not loaded, so 0 does not tell a match from a miss.
     */
    public int findBindingValue(int mode, int direction) {
        int value = 0;
        if (ledBindings != null) {
            for (int i = 0; i < ledBindings.size(); i++) {
                LedBinding bind = ledBindings.get(i);
                int fMode = bind.getModeIndex();
                int fDirection = bind.getDirection();
                if (fMode == mode && fDirection == direction) {
                    value = bind.getColorIndex();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Handles a decoded reply by its id. Read replies store their data and save replies advance
     * the strip or binding chain. After the switch, sendKey runs for every id to continue the read
     * chain, even when the payload is null.
     */
    public void handleMessage(int msgId, Object msgObj) {
        switch (msgId) {
            case 250:
                ((MainActivity) activity).dismissLoadingDialog();
                break;
            case 48://Receive all strip config
                if (msgObj != null) {
                    List<LedStrip> datas = (List<LedStrip>) msgObj;
                    for (LedStrip strip : datas) {
                        // A strip with x, y and raw value all zero is treated as unplaced: it is
                        // moved to -1, -1 before the grid sees it.
                        if (strip.getX() == 0 && strip.getY() == 0 && strip.getRawValue() == 0) {
                            strip.setX(-1);
                            strip.setY(-1);
                        }
                    }
                    mSeatTable.setLEDStripDatas(datas);
                    int num = mSeatTable.getLEDStripsNum();
                    // The count is taken from 32 positions; if the grid reports 10 strips, the
                    // label reads 22 Remaining.
                    mSeatTable.setScreenName((32 - num) + " Remaining");
                }
                break;
            case 46://Receive all hsv datas
                if (msgObj != null) {
                    // Kept here for refreshColorViews and also given to MainActivity, which
                    // sendHsvColors and updateColorFromStrip read from.
                    hsvColors = (List<HsvColor>) msgObj;
                    ((MainActivity) activity).setHsvColors(hsvColors);
                }
                break;
            case 47://colors saved, send the mode color bindings
                sendBindingConfig();
                break;
            case 49://strip saved, send the next one
                stripIndex++;
                sendStripConfig();
                break;
            case 221://binding saved, send the next one
                bindingIndex++;
                sendBindingConfig();
                break;
            case 127://Receive all bind datas
                if (msgObj != null) {
                    // refreshColorViews paints nothing unless the palette from the 46 reply has
                    // already been stored.
                    ledBindings = (List<LedBinding>) msgObj;
                    refreshColorViews();
                }
                break;
        }
        sendKey(msgId);// request the next table: LED -> HSV -> TBL
    }

    /**
     * There are three outcomes: with no selection this swatch is selected, with another swatch
     * selected the highlight moves here, and tapping the selected swatch deselects it. In every
     * case MainActivity is told the colour index bound to the resulting mode and direction. After
     * a deselect that lookup uses -1, -1 and yields 0 unless a binding carries those values.
     */
    public void selectColorTarget(LinearLayout ll, TextView tv, int fMode, int fDirection) {
        if(selectedColorLayout == null) {
            ll.setBackgroundResource(R.drawable.bg_color_select);
            selectedColorLayout = ll;
            selectedColorView = tv;
            selectedColorMode = fMode;
            selectedColorIndex = fDirection;
        } else if(ll != selectedColorLayout) {
            ll.setBackgroundResource(R.drawable.bg_color_select);
            selectedColorLayout.setBackgroundResource(R.drawable.bg_color);
            selectedColorLayout = ll;
            selectedColorView = tv;
            selectedColorMode = fMode;
            selectedColorIndex = fDirection;
        } else {
            ll.setBackgroundResource(R.drawable.bg_color);
            selectedColorLayout = null;
            selectedColorView = null;
            selectedColorMode = -1;
            selectedColorIndex = -1;
        }
        int bindIndex = findBindingValue(selectedColorMode, selectedColorIndex);
        ((MainActivity) activity).setSelectedColorIndex(bindIndex);
    }

    /**
     * Applies palette entry select to whatever is being edited. With a swatch selected, it
     * repaints the swatch and writes select into the first binding that matches its mode and
     * direction, so the next save sends it. Otherwise it sets the colour of the strip last shown.
     * select must be a valid palette position.
     */
    public void updateColorFromStrip(int select) {
        if(selectedColorView != null) {
            List<HsvColor> hsvColors = ((MainActivity) activity).getHsvColors();
            if(hsvColors != null) {
                final float[] fDataHSV = new float[3];
                fDataHSV[0] = hsvColors.get(select).getH();
                fDataHSV[1] = hsvColors.get(select).getS();
                fDataHSV[2] = hsvColors.get(select).getV();
                // Zero saturation and zero value paint the swatch fully transparent instead of
                // converting the colour.
                if (fDataHSV[1] == 0 && fDataHSV[2] == 0) {
                    selectedColorView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    ColorConverter.convert(fDataHSV);
                    selectedColorView.setBackgroundColor(Color.HSVToColor(fDataHSV));
                }
                if (ledBindings != null) {
                    for (int i = 0; i < ledBindings.size(); i++) {
                        LedBinding bind = ledBindings.get(i);
                        int fMode = bind.getModeIndex();
                        int fDirection = bind.getDirection();
                        if (fMode == selectedColorMode && fDirection == selectedColorIndex) {
                            bind.setColorIndex(select);
                            break;
                        }
                    }
                }
            }
        } else if(selectedStrip != null) {
            selectedStrip.setColor(select);
        }
    }

    /**
     * Linear search that compares each char as a one-character string, so any input that is not
     * exactly one character returns -1. For example, "w" in configChars returns 5.
     */
    private int indexOfChar(final char[] chars, String s) {
        for (int i = 0; i < chars.length; i++) {
            if (String.valueOf(chars[i]).equals(s)) {
                return i;
            }
        }
        return -1;
    }
}
