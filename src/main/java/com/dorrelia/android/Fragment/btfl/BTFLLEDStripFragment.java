/*
 * Edits an LED strip layout of up to 32 LEDs on a grid, along with the per-mode and special
 * colors, and sends the result as frames over a method channel. Data arrives through onMessage in
 * four kinds: a color palette, the strip's LED entries (which go into the SeatTable), mode color
 * entries and seek-bar values. Picking an LED binds it as currentSeat. The function spinner, the
 * modifier switches and the color dialog then add or remove one-letter codes in that LED's
 * function list, or set its color. Picking a color swatch instead sends the next color choice to a
 * mode color entry. Saving reads the table back and builds one frame per LED, one palette frame,
 * one frame per mode color entry and a closing save frame, then sends them as one JSON string;
 * seek-bar values are sent on their own as they change. The function letters, modifier letters and
 * bit offsets used all depend on the reported API version.
 */
package com.dorrelia.android.Fragment.btfl;

import messages.ColorFrameBuilder;
import messages.LedEntryFrameBuilder;
import messages.LedFrameBuilder;
import messages.SaveFrameBuilder;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.BitUtils;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.HsvColor;
import fc.config.LedSeekValues;
import fc.config.LedStrip;
import fc.config.SeatLed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.ConnectHelper;

import view.SeatTable;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

/**
 * Serves as the single click listener for the buttons and swatch rows wired in setupViews,
 * dispatching on view id in onClick.
 */
public class BTFLLEDStripFragment extends Fragment implements View.OnClickListener{
    /**
     * ButterKnife injects these views in onCreateView and sets them back to null when
     * unbinder.unbind runs in onDestroy, so callbacks that can run late check them for null.
     */
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.top_btn_ll)
    LinearLayout top_btn_ll;
    @BindView(R.id.wireOrderingModeBtn)
    TextView wireOrderingModeBtn;
    @BindView(R.id.clearSelectedBtn)
    TextView clearSelectedBtn;
    @BindView(R.id.clearAllBtn)
    TextView clearAllBtn;
    @BindView(R.id.orientationColorBtn)
    TextView orientationColorBtn;
    @BindView(R.id.mSeatTable)
    SeatTable mSeatTable;
    @BindView(R.id.ledViewer)
    LinearLayout ledViewer;

    @BindView(R.id.spinnerFunction)
    Spinner spinnerFunction;
    @BindView(R.id.colorModifierRl)
    RelativeLayout colorModifierRl;
    @BindView(R.id.warningsLl)
    LinearLayout warningsLl;
    @BindView(R.id.overlayLl)
    LinearLayout overlayLl;

    @BindView(R.id.modifierAuxSwitch)
    SwitchButton modifierAuxSwitch;
    @BindView(R.id.modifierAuxSpinner)
    Spinner modifierAuxSpinner;
    @BindView(R.id.larsonScannerSwitch)
    SwitchButton larsonScannerSwitch;
    @BindView(R.id.blinkAlwaysSwitch)
    SwitchButton blinkAlwaysSwitch;

    @BindView(R.id.warningsSwitch)
    SwitchButton warningsSwitch;
    @BindView(R.id.indicatorSwitch)
    SwitchButton indicatorSwitch;

    @BindView(R.id.vtxLl)
    LinearLayout vtxLl;
    @BindView(R.id.vtxSwitch)
    SwitchButton vtxSwitch;
    @BindView(R.id.landingBlinkSwitch)
    SwitchButton landingBlinkSwitch;
    @BindView(R.id.landingBlinkTv)
    TextView landingBlinkTv;

    @BindView(R.id.rainbow_switch)
    SwitchButton rainbow_switch;
    @BindView(R.id.rainbow_tv)
    TextView rainbow_tv;

    @BindView(R.id.indicatorLl)
    LinearLayout indicatorLl;
    @BindView(R.id.cl_brightness)
    ConstraintLayout cl_brightness;
    @BindView(R.id.cl_rainbow)
    ConstraintLayout cl_rainbow;

    @BindView(R.id.modeColorsTitle)
    TextView modeColorsTitle;
    @BindView(R.id.modeColorsLl)
    LinearLayout modeColorsLl;
    @BindView(R.id.modeColorsSpinner)
    Spinner modeColorsSpinner;

    @BindView(R.id.specialColorsTitle)
    TextView specialColorsTitle;
    @BindView(R.id.specialColorsLl)
    LinearLayout specialColorsLl;

    /**
     * Rows for the six direction colors of the mode chosen in modeColorsSpinner; their order N, E,
     * S, W, U, D matches the direction index 0 to 5 that onClick passes to selectLedColor.
     */
    @BindView(R.id.llColorN)
    LinearLayout llColorN;
    @BindView(R.id.llColorE)
    LinearLayout llColorE;
    @BindView(R.id.llColorS)
    LinearLayout llColorS;
    @BindView(R.id.llColorW)
    LinearLayout llColorW;
    @BindView(R.id.llColorU)
    LinearLayout llColorU;
    @BindView(R.id.llColorD)
    LinearLayout llColorD;


    /**
     * Rows for the special colors. onClick passes group 6 with slots 0, 1, 2, 4, 5, 6 and 7 for
     * these rows in order, so no row here uses slot 3.
     */
    @BindView(R.id.llColorDisarmed)
    LinearLayout llColorDisarmed;
    @BindView(R.id.llColorArmed)
    LinearLayout llColorArmed;
    @BindView(R.id.llColorAnimation)
    LinearLayout llColorAnimation;
    @BindView(R.id.llColorBlinkBackground)
    LinearLayout llColorBlinkBackground;
    @BindView(R.id.llColorGpsNoSats)
    LinearLayout llColorGpsNoSats;
    @BindView(R.id.llColorGpsNoLock)
    LinearLayout llColorGpsNoLock;
    @BindView(R.id.llColorGpsLocked)
    LinearLayout llColorGpsLocked;

    /**
     * Swatch views whose background shows the stored color; updateColorPreview paints them from
     * ledEntries and applyColorIndex repaints the selected one.
     */
    @BindView(R.id.colorN)
    TextView colorN;
    @BindView(R.id.colorE)
    TextView colorE;
    @BindView(R.id.colorS)
    TextView colorS;
    @BindView(R.id.colorW)
    TextView colorW;
    @BindView(R.id.colorU)
    TextView colorU;
    @BindView(R.id.colorD)
    TextView colorD;
    @BindView(R.id.colorDisarmed)
    TextView colorDisarmed;
    @BindView(R.id.colorArmed)
    TextView colorArmed;
    @BindView(R.id.colorAnimation)
    TextView colorAnimation;
    @BindView(R.id.colorBlinkBackground)
    TextView colorBlinkBackground;
    @BindView(R.id.colorGpsNoSats)
    TextView colorGpsNoSats;
    @BindView(R.id.colorGpsNoLock)
    TextView colorGpsNoLock;
    @BindView(R.id.colorGpsLocked)
    TextView colorGpsLocked;

    /**
     * Delta and frequency send on every user move, brightness only when the touch ends; all three
     * copy their progress into the value text views, which sendSeekValues reads back.
     */
    @BindView(R.id.delta_seek)
    SeekBar delta_seek;
    @BindView(R.id.frequency_seek)
    SeekBar frequency_seek;
    @BindView(R.id.brightness_tv)
    TextView brightness_tv;
    @BindView(R.id.tv_delta_value)
    TextView tv_delta_value;
    @BindView(R.id.tv_frequency_value)
    TextView tv_frequency_value;
    @BindView(R.id.tv_brightness_value)
    TextView tv_brightness_value;
    @BindView(R.id.brightness_seek)
    SeekBar brightness_seek;


    /**
     * A direction's position here is its offset from the base bit buildSendData uses for
     * directions: 22 before API 1.46.0 and 26 from it. For example 'u' at index 4 becomes bit
     * position 30 on newer versions.
     */
    public char[] directionChars = {'n','e','s','w','u','d'};// 0 = N, 1 = E, 2 = S, 3 = W, 4 = U, 5 = D
    /**
     * The position here is the function number shifted to bit 8 of the packed setting. The
     * function spinner's position is this index plus one, because position 0 means off: 'a' is
     * index 2 and spinner position 3.
     */
    public char[] functionCodes = {'c','f','a','l','s','g','r'};
    /**
     * Used instead of functionCodes when the API version is at least 1.47.0; its first seven
     * entries are the same as functionCodes, so the older numbers keep their values.
     */
    public char[] extendedFunctionCodes = {'c','f','a','l','s','g','r','p','e','u'};
    // 1.47.0+: three more function codes
    public char[] modifierCodes = new char[6];
    // modifier letter -> bit (index + 12)
    // t->AUX 0 - 12
    // o->LARSON SCANNER 1 - 13
    // b->BLINK ALWAYS 2 - 14
    // v->VTX (n->LANDING BLINK) 3 - 15
    // i->INDICATOR 4 - 16
    // w->WARNINGS 5 - 17
    public char[] altModifierCodes = {'t','y','o','b','v','i','w'};
    // 1.46.0+:
    // t-> AUX 0 - 12
    // y-> RAINBOW 1 - 13
    // o-> LARSON SCANNER 2 - 14
    // b-> BLINK ALWAYS 3 - 15
    // v-> VTX 4 - 16
    // i-> INDICATOR 5 - 17
    // w-> WARNINGS  6 - 18

    public List<LedStrip> ledStripDatas;
    /**
     * The LED bound by bindSeat whose function list the switches and spinner edit; while it is
     * null, those listeners change nothing.
     */
    public LedStrip currentSeat = null;
    /**
     * Editing flag, toggled by top_btn_ll and passed to the seat table each time it changes.
     */
    public boolean editable = false;
    /**
     * Swatch selection state kept by selectLedColor and reset by clearSelection; when nothing is
     * selected the layout and text view are null and group and color are -1.
     */
    public LinearLayout selectedLayout = null;
    public TextView selectedTextView = null;
    /**
     * Mode group of the selected swatch: 0 to 5 for direction rows (the mode spinner's position),
     * 6 for special rows.
     */
    public int selectedGroup = -1;
    /**
     * Direction index 0 to 5, or special slot, of the selected swatch; together with selectedGroup
     * it picks one ledEntries entry.
     */
    public int selectedColor = -1;
    /**
     * Mode color entries from message 127, each a mode, a direction and a palette index; mode 6
     * holds special colors and mode 7 the aux value.
     */
    public List<SeatLed> ledEntries;
    /**
     * Palette from message 46; updateColorPreview indexes it with each entry's color value.
     */
    public List<HsvColor> hsvColors;
    /**
     * Raw list of frames built for a save; it only grows inside buildSendData, and saveData clears
     * it first.
     */
    public List dataPackets = new ArrayList<>();

    public Context activity;
    public Unbinder unbinder;

    /**
     * Inflates the layout without a parent and binds the views. modifierCodes is filled before any
     * save can read it, then every listener is wired. After 500 ms the LED viewer is sized to a
     * third of the screen height; the null check covers views that were unbound before the delay
     * ran.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.btfl_fragment_led_strip, null);
        unbinder = ButterKnife.bind(this, contentView);

        initModifierCodes();
        setupViews();
        new Handler().postDelayed(() -> {
            if (ledViewer != null) {
                StringUtils.setViewSize(ledViewer, -1, StringUtils.getScreenHeight(activity)/3);
            }
        },500);
        return contentView;
    }

    /**
     * Closes the shared color dialog, then unbinds; from here on the bound view fields are null,
     * which is why several methods check them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LedColorDialogs.dismissMainDialog();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Wires listeners once per view creation. The function spinner and the modifier switches edit
     * currentSeat's function list in place, and the color rows edit ledEntries through the
     * selection fields. After each edit the seat table is refreshed so the grid redraws.
     */
    private void setupViews(){
        saveBtn.setOnClickListener(this);
        // A read-only connection hides save, so layout edits are never sent; the seek bars still
        // send through sendSeekValues.
        if(ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()){
            saveBtn.setVisibility(View.GONE);
        }
        top_btn_ll.setOnClickListener(this);

        mSeatTable.setScreenName("32 "+getString(R.string.led_strip));
        mSeatTable.setMaxSelected(32);//设置最多选中
        mSeatTable.setEditableState(editable);
        mSeatTable.setSeatChecker(new SeatTable.SeatChecker() {

            // Clearing the swatch selection first makes the dialog's next color go to this LED,
            // since applyColorIndex prefers a selected swatch over currentSeat.
            @Override
            public void onSeatSelected(LedStrip mSeat) {
                clearSelection();
                onSeatChecked(BTFLLEDStripFragment.this,mSeat);
            }

            // Rejects only column 32; every other row and column is accepted.
            @Override
            public boolean isValidSeat(int row, int column) {
                if (column == 32) {
                    return false;
                }
                return true;
            }

        });

        // A 16 by 16 grid keeps x and y in 0 to 15, which buildSendData packs into 4 bits each
        // with (x << 4) | y.
        mSeatTable.setGridSize(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // List order defines spinner positions. 0 is off, then one entry per code in functionCodes
        // order, and the three extra entries only from API 1.47.0, so positions 8 to 10 exist only
        // then.
        List<String> functionsAdapter = new ArrayList<>();
        functionsAdapter.add(getString(R.string.led_off));
        functionsAdapter.add(getString(R.string.led_c));
        functionsAdapter.add(getString(R.string.led_f));
        functionsAdapter.add(getString(R.string.led_a));
        functionsAdapter.add(getString(R.string.led_l));
        functionsAdapter.add(getString(R.string.led_s));
        functionsAdapter.add(getString(R.string.led_g));
        functionsAdapter.add(getString(R.string.led_r));

        if(VersionUtils.isAtLeast("API", "1.47.0")){
            functionsAdapter.add(getString(R.string.led_p));
            functionsAdapter.add(getString(R.string.led_e));
            functionsAdapter.add(getString(R.string.led_u));
        }
        String[] functionStrings = functionsAdapter.toArray(new String[0]);
        ArrayAdapter<String> functionAdapter = new NullSafeSpinnerAdapter(activity, functionStrings, spinnerFunction);
        functionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(functionAdapter);
        spinnerFunction.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            // Updates the visible panels for the new function, then replaces the seat's function
            // letter. Every known function letter is removed and the chosen one is inserted at
            // index 0, so modifier letters stay. Example: id 2 inserts codes[1], which is 'f'; id
            // 0 leaves the LED with no function letter.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshFunctionLayout(BTFLLEDStripFragment.this);

                if (currentSeat != null) {
                    List<String> functions = currentSeat.getFunctions();
                    // Shadows the field of the same name so that the ten-letter set applies from
                    // API 1.47.0.
                    char[] functionCodes = VersionUtils.isAtLeast("API", "1.47.0") ? extendedFunctionCodes : BTFLLEDStripFragment.this.functionCodes;
                    for (int i = 0; i < functionCodes.length; i++) {
                        functions.remove("" + functionCodes[i]);
                    }
                    // id 0 (off) adds no letter; the upper bound keeps id - 1 inside the array.
                    if (id != 0 && id <= functionCodes.length) {
                        functions.add(0, "" + functionCodes[(int) (id - 1)]);
                    }
                    refreshSeatTable();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each modifier switch adds or removes one letter in the seat's function list, and the
        // contains checks keep letters unique. The AUX letter goes to index 1, after the function
        // letter that the spinner keeps at index 0.
        modifierAuxSwitch.setOnCheckedChangeListener((view, b) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (b) {
                    if (!functions.contains("t"))
                        functions.add(1, "t");
                } else {
                    if (functions.contains("t"))
                        functions.remove("t");
                }
                refreshSeatTable();
            }
        });

        // Larson scanner and blink-always exclude each other, so turning this on also unchecks
        // blinkAlwaysSwitch.
        larsonScannerSwitch.setOnCheckedChangeListener((view, b) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (b) {
                    if (!functions.contains("o"))
                        functions.add("o");
                    if (blinkAlwaysSwitch.isChecked())
                        blinkAlwaysSwitch.setChecked(false);
                } else {
                    if (functions.contains("o"))
                        functions.remove("o");
                }
                refreshSeatTable();
            }
        });

        // Warnings letter 'w' is appended at the end of the list, unlike 't', which has a fixed
        // index.
        warningsSwitch.setOnCheckedChangeListener((view, b) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (b) {
                    if (!functions.contains("w"))
                        functions.add("w");
                } else {
                    if (functions.contains("w"))
                        functions.remove("w");
                }

                refreshSeatTable();
            }
        });

        // Indicator letter 'i', handled like the warnings letter.
        indicatorSwitch.setOnCheckedChangeListener((view, b) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (b) {
                    if (!functions.contains("i"))
                        functions.add("i");
                } else {
                    if (functions.contains("i"))
                        functions.remove("i");
                }

                refreshSeatTable();
            }
        });

        // Turning blink-always on unchecks the Larson scanner switch. It also unchecks landing
        // blink and removes 'n' directly in this listener, so the list loses 'n' here as well.
        blinkAlwaysSwitch.setOnCheckedChangeListener((view, b) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (b) {
                    if (!functions.contains("b"))
                        functions.add("b");
                    if (larsonScannerSwitch.isChecked()) {
                        larsonScannerSwitch.setChecked(false);
                    }
                } else {
                    if (functions.contains("b"))
                        functions.remove("b");
                }
                if (b && landingBlinkSwitch.isChecked()){
                    landingBlinkSwitch.setChecked(false);
                    if (functions.contains("n"))
                        functions.remove("n");
                }
                refreshSeatTable();
            }
        });
        // Rainbow letter 'y'; the rainbow settings row is shown only while the switch is on.
        rainbow_switch.setOnCheckedChangeListener((button, isChecked) -> {
            if (currentSeat != null) {
                List<String> functions = currentSeat.getFunctions();
                if (isChecked) {
                    if (!functions.contains("y"))
                        functions.add("y");
                    cl_rainbow.setVisibility(View.VISIBLE);
                } else {
                    cl_rainbow.setVisibility(View.GONE);
                    if (functions.contains("y"))
                        functions.remove("y");
                }
                refreshSeatTable();
            }
        });

        // Above API 1.36.0 the fourth modifier slot is landing blink 'n' rather than VTX 'v', as
        // in initModifierCodes. Only the matching switch is shown and given a listener.
        if(VersionUtils.isAbove("API","1.36.0")){
            vtxLl.setVisibility(View.GONE);

            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener((view, b) -> {
                if (currentSeat != null) {
                    List<String> functions = currentSeat.getFunctions();
                    if (b) {
                        if (!functions.contains("n"))
                            functions.add("n");
                    } else {
                        if (functions.contains("n"))
                            functions.remove("n");
                    }

                    // Landing blink turned on removes 'b' as well as unchecking the blink-always
                    // switch, the reverse of the rule in that switch's listener.
                    if (b && blinkAlwaysSwitch.isChecked()){
                        blinkAlwaysSwitch.setChecked(false);
                        if (functions.contains("b"))
                            functions.remove("b");
                    }

                    refreshSeatTable();
                }
            });

        } else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);

            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener((view, b) -> {
                if (currentSeat != null) {
                    List<String> functions = currentSeat.getFunctions();
                    if (b) {
                        if (!functions.contains("v"))
                            functions.add("v");
                    } else {
                        if (functions.contains("v"))
                            functions.remove("v");
                    }

                    refreshSeatTable();
                }
            });
            // Rainbow and brightness rows are set only on this branch; above 1.36.0 they keep the
            // visibility the layout gives them.
            if(VersionUtils.isAtLeast("API","1.46.0")) {
                rainbow_switch.setVisibility(View.VISIBLE);
                rainbow_tv.setVisibility(View.VISIBLE);
                cl_brightness.setVisibility(View.VISIBLE);
            } else {
                rainbow_switch.setVisibility(View.GONE);
                rainbow_tv.setVisibility(View.GONE);
                cl_brightness.setVisibility(View.GONE);
            }
        }
        // Twelve entries. setAuxValue stores the chosen position as the color of the first mode-7
        // entry, and bindSeat reads it back from mode 7, direction 0.
        String[] auxStrings = {getString(R.string.led_blade),getString(R.string.led_flicker),getString(R.string.led_aura),getString(R.string.led_strobes),"Aux1", "Aux2", "Aux3", "Aux4", "Aux5", "Aux6", "Aux7", "Aux8"};
        ArrayAdapter<String> auxAdapter = new NullSafeSpinnerAdapter(activity, auxStrings, modifierAuxSpinner);
        auxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(auxAdapter);
        modifierAuxSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setAuxValue((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Positions 0 to 5 are the mode groups whose direction colors the N to D rows show;
        // updateColorPreview compares each entry's mode with this position.
        String[] colorModeStrings = {getString(R.string.led_mode_n), getString(R.string.led_mode_e),getString(R.string.led_mode_s),getString(R.string.led_mode_w),getString(R.string.led_mode_u),getString(R.string.led_mode_d)};
        ArrayAdapter<String> colorModeAdapter = new NullSafeSpinnerAdapter(activity, colorModeStrings, modeColorsSpinner);
        colorModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(colorModeAdapter);
        modeColorsSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateColorPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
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

        // The fromUser check keeps the setProgress calls in onMessage from sending values back
        // out.
        delta_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_delta_value.setText(progress + "");
                if (fromUser) onSeekValuesChanged(BTFLLEDStripFragment.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        frequency_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_frequency_value.setText(progress + "");
                if (fromUser) onSeekValuesChanged(BTFLLEDStripFragment.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Brightness only updates its label while dragging and sends once, when the touch ends, so
        // a drag produces one message instead of one per step.
        brightness_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_brightness_value.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekValuesChanged(BTFLLEDStripFragment.this);
            }
        });
    }

    /**
     * For a direction row the group is the mode spinner's current position; for a special row it
     * is fixed at 6. The last argument is the direction index or the special slot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orientationColorBtn:
                LedColorDialogs.showLedColorDialog(this);
                break;
            case R.id.clearSelectedBtn:
                mSeatTable.clearSelected();
                break;
            case R.id.clearAllBtn:
                mSeatTable.clearAll();
                break;
            case R.id.saveBtn:
                saveData();
                break;
            // Toggles editing: the button and viewer backgrounds show the state, and the seat
            // table receives the new flag.
            case R.id.top_btn_ll:
                if (editable) {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.tint_btn_bg);
                    ledViewer.setBackgroundResource(R.drawable.shape_rect);
                    editable = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.btn_btfl_seattable_bg);
                    ledViewer.setBackgroundResource(R.drawable.shape_rect_e4);
                    editable = true;
                }
                mSeatTable.setEditableState(editable);
                break;
            case R.id.llColorN:
                selectLedColor(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.llColorE:
                selectLedColor(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.llColorS:
                selectLedColor(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.llColorW:
                selectLedColor(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.llColorU:
                selectLedColor(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.llColorD:
                selectLedColor(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            case R.id.llColorDisarmed:
                selectLedColor(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.llColorArmed:
                selectLedColor(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.llColorAnimation:
                selectLedColor(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.llColorBlinkBackground:
                selectLedColor(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.llColorGpsNoSats:
                selectLedColor(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.llColorGpsNoLock:
                selectLedColor(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.llColorGpsLocked:
                selectLedColor(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    /**
     * Changes only the first entry with mode 7, whatever its direction. Until message 127 has set
     * ledEntries, the choice is dropped.
     */
    public final void setAuxValue(int position){
        if(ledEntries != null){
            for (int i = 0; i < ledEntries.size(); i++) {
                SeatLed seatLed = ledEntries.get(i);
                // mode 7 holds the aux channel
                if(seatLed.getMode() == 7){
                    seatLed.setColor(position);
                    break;
                }
            }
        }
    }

    /**
     * Only acts when a swatch is selected: its highlight is removed and all four selection fields
     * return to their empty values.
     */
    public void clearSelection(){
        if(selectedLayout != null){
            selectedLayout.setBackgroundResource(R.drawable.shape_rect);
            selectedLayout = null;
            selectedTextView = null;
            selectedGroup = -1;
            selectedColor = -1;
        }
    }

    /**
     * Shows the panels for the function spinner's position. 0 (off) and 7 ('r') show warnings
     * only, and so do 8 to 10. 1 to 3 ('c', 'f', 'a') show the color modifiers, VTX and warnings;
     * 'f' adds the mode colors and 'a' the disarmed and armed colors. 4 and 5 ('l', 's') hide
     * everything, and 6 ('g') shows the three GPS colors. Clearing the selection first means a
     * swatch that gets hidden is no longer the target of color choices.
     */
    public final void applyFunctionLayout(){
        if (spinnerFunction == null)
            return;

        clearSelection();
        switch (spinnerFunction.getSelectedItemPosition()) {
            case 0:
            case 7:
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.VISIBLE);

                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 1:
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 2:
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.VISIBLE);
                modeColorsLl.setVisibility(View.VISIBLE);

                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 3:
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.VISIBLE);
                specialColorsLl.setVisibility(View.VISIBLE);
                llColorDisarmed.setVisibility(View.VISIBLE);
                llColorArmed.setVisibility(View.VISIBLE);
                llColorAnimation.setVisibility(View.GONE);
                llColorBlinkBackground.setVisibility(View.GONE);
                llColorGpsNoSats.setVisibility(View.GONE);
                llColorGpsNoLock.setVisibility(View.GONE);
                llColorGpsLocked.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.GONE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 6:
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.GONE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.VISIBLE);
                specialColorsLl.setVisibility(View.VISIBLE);
                llColorDisarmed.setVisibility(View.GONE);
                llColorArmed.setVisibility(View.GONE);
                llColorAnimation.setVisibility(View.GONE);
                llColorBlinkBackground.setVisibility(View.GONE);
                llColorGpsNoSats.setVisibility(View.VISIBLE);
                llColorGpsNoLock.setVisibility(View.VISIBLE);
                llColorGpsLocked.setVisibility(View.VISIBLE);
                break;
            case 8:
            case 9:
            case 10:
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.VISIBLE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);

                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Compares each char as a one-letter string with target; a longer, unknown or null target
     * gives -1, which callers skip.
     */
    public final int indexOfChar(char[] arr, String target) {
        for (int i = 0; i < arr.length; i++) {
            if (String.valueOf(arr[i]).equals(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the palette index of the first entry whose mode equals group and whose direction
     * equals the parameter named mode. It returns 0 when nothing matches or ledEntries is unset,
     * for example for the (-1, -1) pair after a swatch is deselected.
     */
    public int getLedValue(int group, int mode) {
        if (ledEntries != null) {
            for (int i = 0; i < ledEntries.size(); i++) {
                SeatLed seatLed = ledEntries.get(i);
                if (seatLed.getMode() == group && seatLed.getDirection() == mode) {
                    return seatLed.getColor();
                }
            }
        }
        return 0;
    }

    /**
     * Fills slots 0 to 5; a slot's index plus 12 is its modifier bit in buildSendData. From API
     * 1.46.0 the field is replaced by altModifierCodes, which has seven letters and puts rainbow
     * 'y' at index 1, so the Larson scanner and every later letter move up one bit. After that
     * assignment both fields refer to the same array.
     */
    public final void initModifierCodes(){
        modifierCodes[0] = 't';//AUX
        modifierCodes[1] = 'o';//LARSON SCANNER
        modifierCodes[2] = 'b';//BLINK ALWAYS
        if(VersionUtils.isAbove("API","1.36.0")){
            modifierCodes[3] = 'n';//LANDING BLINK
        } else {
            modifierCodes[3] = 'v';//VTX
        }
        modifierCodes[4] = 'i';//INDICATOR
        modifierCodes[5] = 'w';//WARNINGS

        if(VersionUtils.isAtLeast("API","1.46.0")){
            modifierCodes = altModifierCodes;
        }
    }

    /**
     * Takes a message code and its payload, and returns at once when the fragment is not attached,
     * because the handlers call getString and touch views. The casts are unchecked, so each
     * payload must already have the expected element type.
     */
    public void onMessage(int what, Object obj) {
        if (!isAdded()) {
            return;
        }
        switch (what) {
            // Palette: kept for updateColorPreview and handed to the color dialog.
            case 46: {
                if (obj != null) {
                    hsvColors = (List<HsvColor>) obj;
                    LedColorDialogs.setColorList(hsvColors);
                }
                break;
            }
            // LED layout. An entry with x, y and mask all 0 is marked unplaced by moving it to
            // (-1, -1), and buildSendData turns -1 back into 0 when saving.
            case 48: {
                if (mSeatTable != null && obj != null) {
                    List<LedStrip> seats = (List<LedStrip>) obj;
                    for (LedStrip seat : seats) {
                        if (seat.getX() == 0 && seat.getY() == 0 && seat.getMask() == 0) {
                            seat.setX(-1);
                            seat.setY(-1);
                        }
                    }
                    mSeatTable.setLEDStripDatas(seats);
                    // The title shows the LEDs still free; if getLEDStripsNum returns 5, the text
                    // starts with "27 ".
                    int masks = mSeatTable.getLEDStripsNum();
                    mSeatTable.setScreenName(32 - masks + " " + getString(R.string.led_strip));
                }
                break;
            }
            // Mode color entries. updateColorPreview indexes hsvColors with each entry's color, so
            // the palette from code 46 must already be set.
            case 127: {
                if (obj != null) {
                    ledEntries = (List<SeatLed>) obj;
                    updateColorPreview();
                }
                break;
            }
            case 12296: {
                if (obj != null) {
                    LedSeekValues values = (LedSeekValues)obj;
                    // Loading moves the seek bars without sending: only the user's moves are sent.
                    delta_seek.setProgress(values.getDelta());
                    frequency_seek.setProgress(values.getFrequency());
                    brightness_seek.setProgress(values.getBrightness());
                    tv_delta_value.setText(values.getDelta() + "");
                    tv_frequency_value.setText(values.getFrequency() + "");
                    tv_brightness_value.setText(values.getBrightness() + "");
                }
                break;
            }
        }
    }

    /**
     * Appends to dataPackets without clearing it. It adds one frame per LED (code 49) holding the
     * LED index and the four parts of a 32-bit setting. Then comes one palette frame (47) with
     * each color's hue in two parts plus saturation and value, and then one frame (221) per mode
     * color entry with its mode, direction and color.
     */
    public final void buildSendData() {
        if (ledStripDatas != null) {
            int length = ledStripDatas.size();
            for (int i = 0; i < length; i++) {
                LedStrip sp = ledStripDatas.get(i);
                List tempsT = new ArrayList<>();
                tempsT.add(MspProtocol.toUint8("" + i));

                char[] codes = VersionUtils.isAtLeast("API", "1.47.0") ? extendedFunctionCodes : functionCodes;

                // An LED counts only if one of its one-letter entries is a function letter.
                // Otherwise the setting stays 0, and its position, modifiers, color and directions
                // are all left out.
                boolean hasFunction = false;
                if (sp.getFunctions() != null) {
                    for (String k : sp.getFunctions()) {
                        if (k != null && k.length() == 1) {
                            char ch = k.charAt(0);
                            for (char functionCode : codes) {
                                if (ch == functionCode) {
                                    hasFunction = true;
                                    break;
                                }
                            }
                        }
                        if (hasFunction) {
                            break;
                        }
                    }
                }

                int setting = 0;
                if (hasFunction) {
                    // Unplaced -1 coordinates count as 0. Example: x 3 and y 5 give (3 << 4) | 5 =
                    // 53, and a first function letter 'f' (index 1) adds 1 << 8, giving 309.
                    int x = sp.getX() == -1 ? 0 : sp.getX();
                    int y = sp.getY() == -1 ? 0 : sp.getY();
                    setting = (x << 4) | y;
                    // Only the first function letter in list order sets the function field; a
                    // leading 'c' (index 0) adds nothing to it.
                    for (int j = 0; j < sp.getFunctions().size(); j++) {
                        int mode = indexOfChar(codes, sp.getFunctions().get(j));
                        if (mode >= 0) {
                            setting |= mode << 8;
                            break;
                        }
                    }

                    // From API 1.46.0 modifiers start at bit 12, the color at bit 22 and
                    // directions at bit 26; before it, the color starts at 18 and directions at
                    // 22. Example: color 2 adds 2 << 22 = 8388608 on newer versions and 2 << 18 =
                    // 524288 on older ones.
                    if(VersionUtils.isAtLeast("API","1.46.0")){
                        for (int j = 0; j < sp.getFunctions().size(); j++) {
                            int modifier = indexOfChar(modifierCodes,sp.getFunctions().get(j));
                            if(modifier >= 0){
                                modifier += 12;
                                setting |= BitUtils.setBit(setting,modifier);
                            }
                        }
                        setting |= sp.getColor() << 22;

                        for (int j = 0; j < sp.getDirections().size(); j++) {
                            int direction = indexOfChar(directionChars,sp.getDirections().get(j));
                            if(direction >= 0){
                                direction += 26;
                                setting |= BitUtils.setBit(setting,direction);
                            }
                        }
                    } else {
                        for (int j = 0; j < sp.getFunctions().size(); j++) {
                            int modifier = indexOfChar(modifierCodes,sp.getFunctions().get(j));
                            if(modifier >= 0){
                                modifier += 12;
                                setting |= BitUtils.setBit(setting,modifier);
                            }
                        }
                        setting |= sp.getColor() << 18;

                        for (int j = 0; j < sp.getDirections().size(); j++) {
                            int direction = indexOfChar(directionChars,sp.getDirections().get(j));
                            if(direction >= 0){
                                direction += 22;
                                setting |= BitUtils.setBit(setting,direction);
                            }
                        }
                    }
                }

                // The setting is passed as decimal text and comes back as four parts, which follow
                // the index in the frame.
                int[] vs = MspProtocol.splitUint32("" + setting);
                tempsT.add(vs[0]);
                tempsT.add(vs[1]);
                tempsT.add(vs[2]);
                tempsT.add(vs[3]);

                dataPackets.add(LedFrameBuilder.build(49, tempsT));
            }
        }

        // The palette is read from LedColorDialogs.colors rather than hsvColors; a missing or
        // empty list sends no palette frame.
        List<HsvColor> colors = LedColorDialogs.colors;
        if (colors != null && colors.size() > 0) {
            List tempsT = new ArrayList<>();
            for (int i=0; i<colors.size(); i++) {
                HsvColor color = colors.get(i);
                int[] hValue = MspProtocol.splitUint16("" + color.getHue());
                tempsT.add(hValue[0]);
                tempsT.add(hValue[1]);
                tempsT.add(MspProtocol.toUint8("" + color.getSaturation()));
                tempsT.add(MspProtocol.toUint8("" + color.getValue()));
            }
            dataPackets.add(ColorFrameBuilder.build(47, tempsT));
        }

        // Each entry becomes its own frame with three values in the order mode, direction, color.
        if (ledEntries != null) {
            int length = ledEntries.size();
            for (int i = 0; i < length; i++) {
                SeatLed seatLed = ledEntries.get(i);
                List tempsT = new ArrayList<>();
                tempsT.add(MspProtocol.toUint8("" + seatLed.getMode()));
                tempsT.add(MspProtocol.toUint8("" + seatLed.getDirection()));
                tempsT.add(MspProtocol.toUint8("" + seatLed.getColor()));
                dataPackets.add(LedEntryFrameBuilder.build(221, tempsT));
            }
        }
    }

    /**
     * Reads the table's current LEDs, rebuilds dataPackets from empty and appends the
     * empty-payload frame 250 last, after all data frames. It then sends the whole list as one
     * JSON string on the channel method "saveDataList".
     */
    private void saveData() {
        AnalyticsUtil.logFeatureClick("LED","Save");
        if (mSeatTable == null)
            return;
        // Must be read before buildSendData, which takes the LEDs from ledStripDatas.
        ledStripDatas = mSeatTable.getLEDStripDatas();
        // buildSendData only appends, so without this a second save would resend the first save's
        // frames.
        dataPackets.clear();
        buildSendData();

        dataPackets.add(SaveFrameBuilder.build(250,new ArrayList<>()));

        String jsonStr = PayloadEncoder.INSTANCE.toJson(dataPackets);

        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", jsonStr);

    }

    /**
     * Handles three cases. With nothing selected, this row is selected; with another row selected,
     * the highlight moves here; clicking the same row again deselects it. Either way the dialog is
     * then pointed at the stored color for the pair, so the N row with the mode spinner on 2 looks
     * up getLedValue(2, 0).
     */
    public void selectLedColor(LinearLayout layout, TextView txt, int modeSpinnerPosition, int color){
        if(selectedLayout == null){
            layout.setBackgroundResource(R.drawable.shape_rect_selected);
            selectedLayout = layout;
            selectedTextView = txt;
            selectedGroup = modeSpinnerPosition;
            selectedColor = color;
        } else if (layout != selectedLayout){
            layout.setBackgroundResource(R.drawable.shape_rect_selected);
            selectedLayout.setBackgroundResource(R.drawable.shape_rect);
            selectedLayout = layout;
            selectedTextView = txt;
            selectedGroup = modeSpinnerPosition;
            selectedColor = color;
        } else {
            layout.setBackgroundResource(R.drawable.shape_rect);
            selectedLayout = null;
            selectedTextView = null;
            selectedGroup = -1;
            selectedColor = -1;
        }
        // After a deselect, getLedValue(-1, -1) matches nothing and gives 0.
        LedColorDialogs.reselectLed(BTFLLEDStripFragment.this, getLedValue(selectedGroup, selectedColor));
    }

    /**
     * Static forwarder to bindSeat, called from the seat table's selection callback.
     */
    public static void onSeatChecked(BTFLLEDStripFragment btflLEDStripFragment, LedStrip mSeat) {
        btflLEDStripFragment.bindSeat(mSeat);
    }

    /**
     * Reads the value text views rather than the seek bars, treating empty text as 0. It sends
     * brightness as one part, then delta and frequency as two parts each, keyed by code 12297
     * through "actionDataNoDialog".
     */
    public final void sendSeekValues(){
        List<Object> temps = new ArrayList<>();
        temps.add(MspProtocol.toUint8(tv_brightness_value.getText().toString().equals("") ? "0" : tv_brightness_value.getText().toString()));
        int[] delta =  MspProtocol.splitUint16(tv_delta_value.getText().toString().equals("") ? "0" : tv_delta_value.getText().toString());
        temps.add(delta[0]);
        temps.add(delta[1]);
        int[] frequency =  MspProtocol.splitUint16(tv_frequency_value.getText().toString().equals("") ? "0" : tv_frequency_value.getText().toString());
        temps.add(frequency[0]);
        temps.add(frequency[1]);

        HashMap<Integer, Object> msgMap = new HashMap<>();
        msgMap.put(12297,temps);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog", msgMap);
    }

    /**
     * Sets currentSeat before anything else, so any listener that the updates below trigger acts
     * on this LED. It then sets the function spinner, switches, dialog tags and aux spinner from
     * the LED's letters. For null it resets the dialog, the spinner and two switches, and
     * currentSeat stays null, so the switch listeners do nothing.
     */
    public final void bindSeat(LedStrip seat){
        // Returns before changing any state if the views are already unbound.
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null) {
            return;
        }

        currentSeat = seat;
        if (seat != null) {
            List<String> functions = seat.getFunctions();
            // The first match wins in c, f, a, l, s, g, r order, then p, e, u from API 1.47.0.
            // spin is one more than the letter's code index, with 0 meaning off.
            int spin = 0;
            if (functions.contains("c")) {
                spin = 1;
            } else if (functions.contains("f")) {
                spin = 2;
            } else if (functions.contains("a")) {
                spin = 3;
            } else if (functions.contains("l")) {
                spin = 4;
            } else if (functions.contains("s")) {
                spin = 5;
            } else if (functions.contains("g")) {
                spin = 6;
            } else if (functions.contains("r")) {
                spin = 7;
            } else if(VersionUtils.isAtLeast("API","1.47.0")){
                if(functions.contains("p")){
                    spin = 8;
                } else if(functions.contains("e")){
                    spin = 9;
                } else if(functions.contains("u")){
                    spin = 10;
                }
            }
            // setSelection fires the spinner listener when the position changes, which rewrites
            // this LED's function letter to the one just found.
            spinnerFunction.setSelection(spin);

            modifierAuxSwitch.setChecked(functions.contains("t"));
            larsonScannerSwitch.setChecked(functions.contains("o"));
            blinkAlwaysSwitch.setChecked(functions.contains("b"));
            warningsSwitch.setChecked(functions.contains("w"));
            indicatorSwitch.setChecked(functions.contains("i"));
            vtxSwitch.setChecked(functions.contains("v"));
            landingBlinkSwitch.setChecked(functions.contains("n"));

            // The rainbow letter only exists from API 1.46.0.
            if (VersionUtils.isAtLeast("API", "1.46.0"))
                rainbow_switch.setChecked(functions.contains("y"));

            LedColorDialogs.setSelectedTags(seat.getDirections());
            LedColorDialogs.reselectLed(BTFLLEDStripFragment.this, seat.getColor());
            // The aux spinner shows the palette index stored for mode 7, direction 0.
            modifierAuxSpinner.setSelection(getLedValue(7,0));
        } else {
            LedColorDialogs.setSelectedTags(null);
            LedColorDialogs.reselectLed(BTFLLEDStripFragment.this, 0);

            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }

    }

    /**
     * Applies a palette index chosen in the color dialog. With a swatch selected, it paints the
     * swatch and stores the index in the ledEntries entry for selectedGroup and selectedColor;
     * otherwise it sets currentSeat's color; with neither, nothing changes. index must be inside
     * LedColorDialogs.colors.
     */
    public void applyColorIndex(int index){
        if (selectedTextView != null ) {
            if(LedColorDialogs.colors != null){
                float hV = LedColorDialogs.colors.get(index).getHue();
                float hS = LedColorDialogs.colors.get(index).getSaturation();
                float hB = LedColorDialogs.colors.get(index).getValue();
                float[] hsv = new float[]{hV,hS,hB};
                // Saturation and value both 0 show as transparent.
                if (hS == 0 && hB == 0) {
                    selectedTextView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float[] rgbArr = ByteUtil.convertHsv(hsv);
                    selectedTextView.setBackgroundColor(Color.HSVToColor(rgbArr));
                }

                if(ledEntries != null){
                    for (int i = 0; i < ledEntries.size(); i++) {
                        SeatLed seatLed = ledEntries.get(i);
                        if(seatLed.getMode() == selectedGroup && seatLed.getDirection() == selectedColor){
                            seatLed.setColor(index);
                            break;
                        }
                    }
                }
            }

        } else if(currentSeat != null) {
            currentSeat.setColor(index);
        }
    }

    /**
     * Static forwarder to sendSeekValues, used by the seek bar listeners.
     */
    public static void onSeekValuesChanged(BTFLLEDStripFragment btflLEDStripFragment) {
        btflLEDStripFragment.sendSeekValues();
    }

    /**
     * Static forwarder to applyFunctionLayout, used by the function spinner listener.
     */
    public static void refreshFunctionLayout(BTFLLEDStripFragment btflLEDStripFragment) {
        btflLEDStripFragment.applyFunctionLayout();
    }

    /**
     * Static forwarder to setAuxValue.
     */
    public static void applyAux(BTFLLEDStripFragment btflLEDStripFragment, int position) {
        btflLEDStripFragment.setAuxValue(position);
    }

    /**
     * Redraws the grid after a function list or color changes; skipped once views are unbound.
     */
    public void refreshSeatTable() {
        if(mSeatTable != null){
            mSeatTable.refresh();
        }
    }

    /**
     * Paints swatches from ledEntries. Entries whose mode equals the mode spinner's position fill
     * the N to D rows by direction, and mode 6 entries fill the special rows by slot. Example:
     * with the spinner on 2, an entry with mode 2, direction 3 and color 5 paints colorW with
     * palette entry 5. Entries whose palette color has saturation and value both 0 are skipped, so
     * that swatch keeps its old color.
     */
    public void updateColorPreview() {
        if (modeColorsSpinner == null || ledEntries == null)
            return;

        int length = ledEntries.size();
        for (int i = 0; i < length; i++) {
            SeatLed seatLedValues = ledEntries.get(i);
            int group = seatLedValues.getMode();
            int colorIndex = seatLedValues.getColor();
            int color = seatLedValues.getDirection();
            float hV = hsvColors.get(colorIndex).getHue();
            float hS = hsvColors.get(colorIndex).getSaturation();
            float hB = hsvColors.get(colorIndex).getValue();
            float[] hsv;
            if (hS == 0 && hB == 0) {
                continue;
            } else {
                hsv = new float[]{hV, hS, hB};
            }
            hsv = ByteUtil.convertHsv(hsv);
            // Direction values outside 0 to 5 match no case and paint nothing.
            if (group == modeColorsSpinner.getSelectedItemPosition()) {
                switch (color) {
                    case 0:
                        colorN.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 1:
                        colorE.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 2:
                        colorS.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 3:
                        colorW.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 4:
                        colorU.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 5:
                        colorD.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                }
            } else if (group == 6) {
                // mode 6 holds the special colors
                switch (color) {
                    case 0:
                        colorDisarmed.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 1:
                        colorArmed.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 2:
                        colorAnimation.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    // Slot 3 has no case here, so it is never painted.
                    case 4://背景闪烁颜色
                        colorBlinkBackground.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 5:
                        colorGpsNoSats.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 6:
                        colorGpsNoLock.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                    case 7:
                        colorGpsLocked.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                }
            }
        }
    }
}
