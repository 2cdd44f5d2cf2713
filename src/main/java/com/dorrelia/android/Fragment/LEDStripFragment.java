/*
 * Edits the LED strip setup of a connected device: which grid cells hold LEDs, what each LED does,
 * the shared color palette and the per-mode color table. onResume starts a request chain that
 * handleMessage continues: layout (48), then colors (46), then mode colors (127), after which
 * requestNext stops the timer and closes the progress dialog. The seat table, spinners and
 * switches all edit the shared ledStrip, ledConfigs and colorList state. saveConfig packs this
 * state into byte lists, sends strip, palette and mode-color messages in that order, and then asks
 * MainActivity for an EEPROM write.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import protocol.MspCodec;

import fc.config.LedModeColor;
import fc.config.LedStrip;

import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.LedColorDialogs;

import java.util.ArrayList;
import java.util.List;

import view.SeatTable;
import text.format.NullSafeSpinnerAdapter;

public class LEDStripFragment extends Fragment implements View.OnClickListener{

    Context activity;
    @BindView(R.id.top_btn_ll)LinearLayout top_btn_ll;
    @BindView(R.id.save_btn)TextView saveBtn;
    @BindView(R.id.clear_selected_btn)TextView clearSelectedBtn;
    @BindView(R.id.clear_all_btn)TextView clearAllBtn;
    @BindView(R.id.indicatorLL)LinearLayout indicatorLl;
    @BindView(R.id.indicator_Switch)SwitchButton indicatorSwitch;
    @BindView(R.id.orientation_color_btn)TextView orientationColorBtn;
    @BindView(R.id.wire_ordering_mode_btn)TextView wireOrderingModeBtn;
    @BindView(R.id.led_viewer)LinearLayout ledViewer;
    @BindView(R.id.mSeatTable)SeatTable mSeatTable;
    @BindView(R.id.color_modifier_rl)RelativeLayout colorModifierRl;
    @BindView(R.id.spinner_function)Spinner spinnerFunction;
    @BindView(R.id.modifier_aux_switch)SwitchButton modifierAuxSwitch;
    @BindView(R.id.larson_scanner_switch)SwitchButton larsonScannerSwitch;
    @BindView(R.id.blink_switch)SwitchButton blinkAlwaysSwitch;
    @BindView(R.id.warningsLL)LinearLayout warningsLl;
    @BindView(R.id.warnings_Switch)SwitchButton warningsSwitch;
    @BindView(R.id.vtx_ll)LinearLayout vtxLl;
    @BindView(R.id.vtx_Switch)SwitchButton vtxSwitch;
    @BindView(R.id.modifier_aux_spinner)Spinner modifierAuxSpinner;
    @BindView(R.id.mode_colors_title)TextView modeColorsTitle;
    @BindView(R.id.mode_colors_ll)LinearLayout modeColorsLl;
    @BindView(R.id.mode_colors_spinner)Spinner modeColorsSpinner;
    @BindView(R.id.ll_color_n)LinearLayout llColorN;
    @BindView(R.id.color_n)TextView colorN;
    @BindView(R.id.ll_color_e)LinearLayout llColorE;
    @BindView(R.id.color_e)TextView colorE;
    @BindView(R.id.ll_color_s)LinearLayout llColorS;
    @BindView(R.id.color_s)TextView colorS;
    @BindView(R.id.ll_color_w)LinearLayout llColorW;
    @BindView(R.id.color_w)TextView colorW;
    @BindView(R.id.ll_color_u)LinearLayout llColorU;
    @BindView(R.id.color_u)TextView colorU;
    @BindView(R.id.ll_color_d)LinearLayout llColorD;
    @BindView(R.id.color_d)TextView colorD;
    @BindView(R.id.special_colors_title)TextView specialColorsTitle;
    @BindView(R.id.special_colors_ll)LinearLayout specialColorsLl;
    @BindView(R.id.ll_color_disarmed)LinearLayout llColorDisarmed;
    @BindView(R.id.color_disarmed)TextView colorDisarmed;
    @BindView(R.id.ll_color_armed)LinearLayout llColorArmed;
    @BindView(R.id.color_armed)TextView colorArmed;
    @BindView(R.id.ll_color_animation)LinearLayout llColorAnimation;
    @BindView(R.id.color_animation)TextView colorAnimation;
    @BindView(R.id.ll_color_blink_background)LinearLayout llColorBlinkBackground;
    @BindView(R.id.color_blink_background)TextView colorBlinkBackground;
    @BindView(R.id.ll_color_gps_no_sats)LinearLayout llColorGpsNoSats;
    @BindView(R.id.color_gps_no_sats)TextView colorGpsNoSats;
    @BindView(R.id.ll_color_gps_no_lock)LinearLayout llColorGpsNoLock;
    @BindView(R.id.color_gps_no_lock)TextView colorGpsNoLock;
    @BindView(R.id.ll_color_gps_locked)LinearLayout llColorGpsLocked;
    @BindView(R.id.color_gps_locked)TextView colorGpsLocked;
    @BindView(R.id.larson_scanner_ll) LinearLayout overlayLl;
    @BindView(R.id.landing_blink_tv) TextView landingBlinkTv;
    @BindView(R.id.landing_blink_switch)SwitchButton landingBlinkSwitch;

    private Unbinder unbinder;

    /**
     * The position of each letter gives the bit used for that direction when saveLedStrips packs
     * an LED, at bit 22 plus the index, so 'n' is bit 22 and 'd' is bit 27.
     */
    char[] directionChars = {'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * The index of each letter is the function number packed into bits 8 to 11, and it is one less
     * than the matching position in the function spinner, where position 0 means no function.
     */
    char[] functionChars = {'c', 'f', 'a', 'l', 's', 'g', 'r'};
    /**
     * Filled by initFeatureChars, which runs before any listener can read it; a letter at index i
     * becomes bit 12 plus i, so the six entries cover bits 12 to 17.
     */
    char[] featureChars = new char[6];

    /**
     * The LED currently picked in the seat table, or null when none is; every switch and spinner
     * listener edits its function list in place and does nothing while it is null.
     */
    LedStrip ledStrip = null;

    /**
     * Tracks whether MainActivity is showing orientation colors, so onDestroy can hide them if
     * they are still on.
     */
    boolean orientationActive = false;
    /**
     * Passed to the seat table as its editable state and toggled by the wire ordering button; it
     * starts false, so the grid is not editable at first.
     */
    boolean wireOrderingMode = false;

    /**
     * Each entry pairs a mode index and a direction index with a color index. It is filled by
     * handleMessage case 127, changed by setAuxChannel and applyColorIndex, and sent back one
     * entry at a time by saveConfigs.
     */
    List<LedModeColor> ledConfigs;

    /**
     * With the three fields below, this records the highlighted color slot. Group and index are -1
     * when nothing is picked, and in that case applyColorIndex changes the current LED instead of
     * a slot.
     */
    LinearLayout selectedLayout = null;
    TextView selectedColorView = null;
    int selectedGroup = -1;
    int selectedIndex = -1;

    /**
     * HSV triples decoded from the case 46 reply; refreshColorViews uses a color index from
     * ledConfigs as the index into this list.
     */
    List<float[]> colorList;

    /**
     * The size change is posted 500 ms later and checks ledViewer for null, because the views may
     * already be unbound by then. Its height becomes one third of the screen height, so a 1920 px
     * screen gives 640 px.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.bf_led_stip_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initFeatureChars();
        setupListeners();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ledViewer != null) {
                    StringUtils.setViewSize(ledViewer, -2, StringUtils.getScreenHeight(activity) * 1 / 3);
                }
            }
        }, 500);
        return view;
    }

    /**
     * Slot 3 depends on the firmware API version: 'n' from 1.36.0 on, 'v' before it. This matches
     * setupListeners, which shows the landing blink switch or the VTX switch under the same check.
     */
    private void initFeatureChars(){
        featureChars[0] = 't';
        featureChars[1] = 'o';
        featureChars[2] = 'b';
        if(VersionUtils.isAtLeast("API", "1.36.0")){
            featureChars[3] = 'n';
        }else{
            featureChars[3] = 'v';
        }
        featureChars[4] = 'i';
        featureChars[5] = 'w';
    }

    /**
     * Sets up the 16 by 16 LED grid with a 32 LED limit, then builds the three spinners and the
     * overlay switches, and routes every button and color slot to onClick.
     */
    private void setupListeners(){
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);
        mSeatTable.setScreenName("32 Remaining");
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(wireOrderingMode);
        // The checker rejects any cell in column 32 and allows every other cell. When an LED is
        // picked, the color slot highlight is cleared first so that a later applyColorIndex call
        // goes to the LED and not to a stale slot.
        mSeatTable.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                if(column == 32) {
                    return false;
                }
                return true;
            }

            @Override
            public void onSeatSelected(LedStrip ledStrip) {
                clearSelection();
                showLedStrip(ledStrip);
            }
        });
        mSeatTable.setGridSize(16, 16);
        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);
        // The order of these labels must match functionChars shifted by one. Position 1 is "Color"
        // and matches 'c', and position 7 is "Ring" and matches 'r'.
        String[] array = {"None", "Color", "Modes & Orientation", "Arm State", "Battery", "RSSI", "GPS", "Ring"};
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(activity, array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(adapter);
        // Removes every function letter before inserting the chosen one at the front of the list.
        // This keeps at most one function per LED and puts it first, where the first-match loop in
        // saveLedStrips finds it. Choosing id 3 leaves 'a' at index 0, and id 0 leaves no function
        // letter at all.
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateVisibility();
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    for(int i=0;i<functionChars.length;i++){
                        functions.remove(functionChars[i] + "");
                    }

                    if(id != 0){
                        functions.add(0, functionChars[(int)id - 1] + "");
                    }

                    refreshSeatTable();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // 't' is inserted at index 1 so that it follows the function letter at index 0 and does
        // not displace it. Unchecking removes the letter wherever it sits.
        modifierAuxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    if(isChecked){
                        if(! functions.contains("t")) {
                            functions.add(1, "t");
                        }
                    }else{
                        if(functions.contains("t")) {
                            functions.remove("t");
                        }
                    }

                    refreshSeatTable();
                }
            }
        });
        // The larson scanner, blink, warnings and indicator switches share one pattern. Checking
        // appends the letter once, unchecking removes it, and the grid is redrawn. Each letter is
        // in featureChars, so it becomes a feature bit when the LED is saved.
        larsonScannerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    if(isChecked){
                        if(! functions.contains("o")) {
                            functions.add("o");
                        }
                    }else{
                        if(functions.contains("o")) {
                            functions.remove("o");
                        }
                    }
                    refreshSeatTable();
                }
            }
        });
        blinkAlwaysSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    if(isChecked){
                        if(! functions.contains("b")) {
                            functions.add("b");
                        }
                    }else{
                        if(functions.contains("b")) {
                            functions.remove("b");
                        }
                    }
                    refreshSeatTable();
                }
            }
        });
        warningsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    if(isChecked){
                        if(! functions.contains("w")) {
                            functions.add("w");
                        }
                    }else{
                        if(functions.contains("w")) {
                            functions.remove("w");
                        }
                    }
                    refreshSeatTable();
                }
            }
        });
        indicatorSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(ledStrip != null){
                    List<String> functions = ledStrip.getFunctions();
                    if(isChecked){
                        if(! functions.contains("i")) {
                            functions.add("i");
                        }
                    }else{
                        if(functions.contains("i")) {
                            functions.remove("i");
                        }
                    }
                    refreshSeatTable();
                }
            }
        });

        // Only one of the VTX and landing blink switches gets a listener, chosen by the same
        // version test as featureChars slot 3. The letter it toggles therefore always has a
        // feature bit to map to.
        if(VersionUtils.isAtLeast("API", "1.36.0")){
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if(ledStrip != null){
                        List<String> functions = ledStrip.getFunctions();
                        if(isChecked){
                            if(! functions.contains("n")) {
                                functions.add("n");
                            }
                        }else{
                            if(functions.contains("n")) {
                                functions.remove("n");
                            }
                        }
                        refreshSeatTable();
                    }
                }
            });

        }else{
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if(ledStrip != null){
                        List<String> functions = ledStrip.getFunctions();
                        if(isChecked){
                            if(! functions.contains("v")) {
                                functions.add("v");
                            }
                        }else {
                            if(functions.contains("v")) {
                                functions.remove("v");
                            }
                        }
                        refreshSeatTable();
                    }
                }
            });
        }

        // The spinner id goes to setAuxChannel, which stores it as a color index in the mode 7
        // entry. showLedStrip reads the same entry to restore the spinner.
        array = new String[]{"Roll", "Pitch", "Yaw", "Throttle", "Aux1", "Aux2", "Aux3", "Aux4", "Aux5", "Aux6", "Aux7",
                "Aux8"};
        adapter = new NullSafeSpinnerAdapter(activity, array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(adapter);
        modifierAuxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setAuxChannel((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The selected position of this spinner is the mode index that refreshColorViews compares
        // against. onClick also uses it as the group for the six direction slots.
        array = new String[]{"Orientation", "Headfree", "Horizon", "Angle", "Mag", "Baro"};
        adapter = new NullSafeSpinnerAdapter(activity, array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(adapter);
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshColorViews();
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
    }

    /**
     * Returns at once if the views are unbound. Otherwise it mirrors the LED into the controls:
     * the first function letter found, in the order c, f, a, l, s, g, r, sets the spinner, each
     * overlay letter sets its switch, and directions and color index go to MainActivity. A null
     * LED resets the function spinner, two of the switches and MainActivity's direction and color
     * selection.
     */
    private void showLedStrip(LedStrip ledStrip){
        if(spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null){
            return;
        }

        this.ledStrip = ledStrip;
        if(this.ledStrip != null){
            List<String> functions = ledStrip.getFunctions();
            int function = 0;
            if(functions.contains("c")){
                function = 1;
            }else if(functions.contains("f")){
                function = 2;
            }else if(functions.contains("a")){
                function = 3;
            }else if(functions.contains("l")){
                function = 4;
            }else if(functions.contains("s")){
                function = 5;
            }else if(functions.contains("g")){
                function = 6;
            }else if(functions.contains("r")){
                function = 7;
            }

            spinnerFunction.setSelection(function);

            modifierAuxSwitch.setChecked(functions.contains("t"));
            larsonScannerSwitch.setChecked(functions.contains("o"));
            blinkAlwaysSwitch.setChecked(functions.contains("b"));
            warningsSwitch.setChecked(functions.contains("w"));
            indicatorSwitch.setChecked(functions.contains("i"));
            vtxSwitch.setChecked(functions.contains("v"));
            landingBlinkSwitch.setChecked(functions.contains("n"));
            ((MainActivity)activity).setSelectedDirections(ledStrip.getDirections());
            ((MainActivity)activity).setSelectedColorIndex(ledStrip.getColorIndex());

            // The aux channel is read back from the mode 7, direction 0 entry, where setAuxChannel
            // writes it. If no such entry exists the result is 0, which selects "Roll".
            int channel = findConfigValue(7, 0);
            modifierAuxSpinner.setSelection(channel);
        }else{
            ((MainActivity)activity).setSelectedDirections((List<String>)null);
            ((MainActivity)activity).setSelectedColorIndex(0);
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }

    /**
     * Changes only the first entry with mode index 7, whatever its direction, and does nothing
     * before the mode color table has arrived.
     */
    private void setAuxChannel(int aux){
        if(ledConfigs != null){
            for(int i=0; i<ledConfigs.size(); i++){
                LedModeColor ledConfig = ledConfigs.get(i);
                if(ledConfig.getModeIndex() == 7){
                    ledConfig.setColorIndex(aux);
                    break;
                }
            }
        }
    }

    /**
     * Returns the color index of the first entry whose mode and direction match. It returns 0 when
     * there is no match or no table has been loaded yet, so callers cannot tell a missing entry
     * from color 0.
     */
    public int findConfigValue(int function, int mode){
        if(ledConfigs != null){
            for(int i=0; i<ledConfigs.size(); i++){
                LedModeColor ledConfig = ledConfigs.get(i);
                if(ledConfig.getModeIndex() == function && ledConfig.getDirectionIndex() == mode){
                    return ledConfig.getColorIndex();
                }
            }
        }

        return 0;
    }

    public void refreshSeatTable(){
        if(mSeatTable != null){
            mSeatTable.refresh();
        }
    }

    /**
     * Clears any slot highlight first, so that a slot hidden by the new layout cannot stay the
     * target of applyColorIndex. Positions 3 and 6 share the special colors row and differ in
     * which slots they show: disarmed and armed for 3, the three GPS slots for 6. Positions 4, 5
     * and 7 hide every optional section.
     */
    private void updateVisibility(){
        clearSelection();
        if(spinnerFunction != null){
            switch (spinnerFunction.getSelectedItemPosition()) {
                case 0:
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
                    vtxLl.setVisibility(View.VISIBLE);
                    warningsLl.setVisibility(View.VISIBLE);
                    modeColorsTitle.setVisibility(View.VISIBLE);
                    modeColorsLl.setVisibility(View.VISIBLE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
                case 3:
                    colorModifierRl.setVisibility(View.VISIBLE);
                    vtxLl.setVisibility(View.VISIBLE);
                    warningsLl.setVisibility(View.VISIBLE);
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
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.GONE);
                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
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
                case 7:
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.GONE);
                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Stores each reply and then always calls requestNext with the same code, so each reply
     * triggers the next request. The fixed order 48, 46, 127 ensures colorList is set before the
     * mode color table arrives and refreshColorViews can paint.
     */
    public void handleMessage(int what, Object data) {
        switch (what) {
            // LED colors
            case 46:
                if(data != null){
                    colorList = ByteUtil.toHsvArrays((List) data);
                    ((MainActivity) activity).setLedColors(colorList);
                }

                break;
            // LED strip layout
            case 48:
                // The count of LEDs placed is taken from the table after loading, so a layout with
                // 10 LEDs shows "22 Remaining".
                if(data != null){
                    mSeatTable.setLEDStripDatas((List<LedStrip>)data);
                    int busyLeds = mSeatTable.getLEDStripsNum();
                    mSeatTable.setScreenName((32 - busyLeds) + " Remaining");
                }

                break;
            // mode colors
            case 127:
                if(data != null){
                    ledConfigs = (List<LedModeColor>)data;
                    refreshColorViews();
                }
                break;
            // Only resumes status updates; requestNext has no case for this code, so the chain
            // stops here.
            case 250:
                ((MainActivity)activity).resumeStatusUpdates();
                break;
        }

        requestNext(what);
    }

    /**
     * Does nothing until both the palette and the mode color table are loaded. Entries whose
     * saturation and value are both zero are skipped, so their swatch keeps its earlier
     * background. Entries for the selected mode paint the direction swatches, and entries with
     * mode 6 paint the special swatches, where direction 3 has no swatch.
     */
    public void refreshColorViews(){
        if(ledConfigs == null || colorList == null){
            return;
        }

        for(LedModeColor ledConfig : ledConfigs){
            int function = ledConfig.getModeIndex();
            int colorId = ledConfig.getColorIndex();
            int mode = ledConfig.getDirectionIndex();
            // Copies the first three values of the palette entry, then converts them to Android's
            // HSV form before Color.HSVToColor turns them into an ARGB int.
            float[] colors = {colorList.get(colorId)[0], colorList.get(colorId)[1], colorList.get(colorId)[2]};
            if(colors != null && (colors[1] != 0 || colors[2] != 0)) {
                colors = ByteUtil.toAndroidHsv(colors);
                if(function == modeColorsSpinner.getSelectedItemPosition()){
                    switch (mode){
                        case 0:
                            colorN.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 1:
                            colorE.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 2:
                            colorS.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 3:
                            colorW.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 4:
                            colorU.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 5:
                            colorD.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                    }
                }else if (function == 6) {
                    switch (mode) {
                        case 0:
                            colorDisarmed.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 1:
                            colorArmed.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 2:
                            colorAnimation.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 4:
                            colorBlinkBackground.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 5:
                            colorGpsNoSats.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 6:
                            colorGpsNoLock.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                        case 7:
                            colorGpsLocked.setBackgroundColor(Color.HSVToColor(colors));
                            break;
                    }
                }
            }
        }
    }

    /**
     * The device state is reloaded each time the fragment resumes, not only when it is first
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadData();
    }

    /**
     * Shows the progress dialog and pauses status updates, then after 500 ms starts the request
     * timer, registers 48 as the expected reply and sends it. The dialog stays until requestNext
     * handles the 127 reply.
     */
    private void loadData(){
        LedColorDialogs.show(activity, getString(R.string.INITIALIZING_STRING));
        ((MainActivity)activity).pauseStatusUpdates();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)activity).startRequestTimer();
                ((MainActivity)activity).setExpectedCommand(48, null);
                ((MainActivity)activity).sendMessage(MspCodec.buildMessage(48, null));
            }
        }, 500);
    }

    /**
     * Each reply code maps to the next request, and 127 ends the chain by undoing what loadData
     * set up. Any other code, including 250, sends nothing.
     */
    private void requestNext(int what){
        switch (what) {
            case 46:
                ((MainActivity)activity).setExpectedCommand(127, null);
                ((MainActivity)activity).sendMessage(MspCodec.buildMessage(127, null));
                break;
            case 48:
                ((MainActivity)activity).setExpectedCommand(46, null);
                ((MainActivity)activity).sendMessage(MspCodec.buildMessage(46, null));
                break;
            case 127:
                ((MainActivity)activity).stopRequestTimer();
                ((MainActivity)activity).clearRequestQueue();
                LedColorDialogs.dismiss();
                ((MainActivity)activity).resumeStatusUpdates();
                break;
        }
    }

    /**
     * Hides orientation colors if they are still showing, and stops the timer and queue so that no
     * reply is handled by a destroyed fragment, before the views are unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(orientationActive){
            orientationActive = false;
            ((MainActivity)activity).hideOrientationColors();
        }
        ((MainActivity)activity).stopRequestTimer();
        ((MainActivity)activity).clearRequestQueue();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                saveConfig();
                break;
            // Switches between the gray and green backgrounds and passes the new state to the seat
            // table, which controls whether the grid can be edited.
            case R.id.wire_ordering_mode_btn:
                if(wireOrderingMode){
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.f_normal_btn_click);
                    ledViewer.setBackgroundResource(R.drawable.bf_led_gray_back);
                    wireOrderingMode = false;
                }else{
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.normal_btn_green_norm);
                    ledViewer.setBackgroundResource(R.drawable.bf_led_green_back);
                    wireOrderingMode = true;
                }

                mSeatTable.setEditableState(wireOrderingMode);
                break;
            case R.id.clear_selected_btn:
                mSeatTable.clearSelected();
                break;
            case R.id.clear_all_btn:
                mSeatTable.clearAll();
                break;
            // The direction slots take their group from the mode colors spinner and their index
            // from their direction, 0 for N to 5 for D. The special slots use group 6 with indices
            // 0, 1, 2, 4, 5, 6 and 7, matching refreshColorViews.
            case R.id.ll_color_n:
                selectColorSlot(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.ll_color_e:
                selectColorSlot(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.ll_color_s:
                selectColorSlot(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.ll_color_w:
                selectColorSlot(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.ll_color_u:
                selectColorSlot(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.ll_color_d:
                selectColorSlot(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            case R.id.ll_color_disarmed:
                selectColorSlot(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.ll_color_armed:
                selectColorSlot(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.ll_color_animation:
                selectColorSlot(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.ll_color_blink_background:
                selectColorSlot(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.ll_color_gps_no_sats:
                selectColorSlot(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.ll_color_gps_no_lock:
                selectColorSlot(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.ll_color_gps_locked:
                selectColorSlot(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
            // Toggles the flag and the MainActivity display together, so onDestroy can tell
            // whether the display needs hiding.
            case R.id.orientation_color_btn:
                if(orientationActive){
                    orientationActive = false;
                    ((MainActivity)activity).hideOrientationColors();
                }else{
                    orientationActive = true;
                    ((MainActivity)activity).showOrientationColors();
                }

                break;
        }
    }

    /**
     * Has no effect when nothing is highlighted. Otherwise it restores the gray background and
     * resets group and index to -1.
     */
    public void clearSelection(){
        if(selectedLayout != null){
            selectedLayout.setBackgroundResource(R.drawable.bf_led_gray_back);
            selectedLayout = null;
            selectedColorView = null;
            selectedGroup = -1;
            selectedIndex = -1;
        }
    }

    /**
     * Handles three cases: selecting when nothing is picked, moving the red highlight from another
     * slot, or deselecting the same slot on a second tap. It then reports the slot's current color
     * index to MainActivity. After a deselect the group and index are -1, so the lookup falls back
     * to 0 unless an entry has those indices.
     */
    public void selectColorSlot(LinearLayout ll, TextView tv, int group, int index){
        if(selectedLayout == null){
            ll.setBackgroundResource(R.drawable.bf_led_red_back);
            selectedLayout = ll;
            selectedColorView = tv;
            selectedGroup = group;
            selectedIndex = index;
        }else if(ll != selectedLayout){
            ll.setBackgroundResource(R.drawable.bf_led_red_back);
            selectedLayout.setBackgroundResource(R.drawable.bf_led_gray_back);

            selectedLayout = ll;
            selectedColorView = tv;
            selectedGroup = group;
            selectedIndex = index;
        }else{
            ll.setBackgroundResource(R.drawable.bf_led_gray_back);
            selectedLayout = null;
            selectedColorView = null;
            selectedGroup = -1;
            selectedIndex = -1;
        }

        int selectedItem = findConfigValue(selectedGroup, selectedIndex);
        ((MainActivity)activity).setSelectedColorIndex(selectedItem);
    }

    /**
     * With a slot picked, this repaints its swatch and writes the color index into the first
     * matching mode color entry. With no slot picked, it sets the color index of the current LED
     * instead. A palette color with saturation and value both zero is shown as fully transparent
     * rather than converted.
     */
    public void applyColorIndex(int selectedItem){
        if(selectedColorView != null){
            List<float[]> colorList = ((MainActivity)activity).getLedColors();
            if(colorList != null) {
                float[] colors = {colorList.get(selectedItem)[0], colorList.get(selectedItem)[1], colorList.get(selectedItem)[2]};
                if(colors[1] == 0 && colors[2] == 0){
                    selectedColorView.setBackgroundColor(Color.parseColor("#00000000"));
                }else {
                    colors = ByteUtil.toAndroidHsv(colors);
                    selectedColorView.setBackgroundColor(Color.HSVToColor(colors));
                }

                if(ledConfigs != null){
                    for (int i = 0; i < ledConfigs.size(); i++) {
                        LedModeColor ledConfig = ledConfigs.get(i);
                        if (ledConfig.getModeIndex() == selectedGroup && ledConfig.getDirectionIndex() == selectedIndex) {
                            ledConfig.setColorIndex(selectedItem);
                            break;
                        }
                    }
                }
            }
        }else if(ledStrip != null){
            ledStrip.setColorIndex(selectedItem);
        }
    }

    /**
     * Sends the LED layout, the palette and the mode color table in that order, and only then
     * requests the EEPROM write, so all three are queued before the write.
     */
    private void saveConfig(){
        ((MainActivity)activity).pauseStatusUpdates();
        ((MainActivity)activity).setStatusText("Device - [Rebooting]");
        LedColorDialogs.show(activity, getString(R.string.SAVING_STRING));
        saveLedStrips();
        saveColors();
        saveConfigs();
        ((MainActivity)activity).requestEepromWrite();
    }

    /**
     * Compares each char as a one-character string and returns the first matching position, or -1
     * when the letter is not in the array.
     */
    private int indexOf(char[] array, String c){
        for(int i=0; i<array.length; i++){
            if(String.valueOf(array[i]).equals(c)){
                return i;
            }
        }

        return -1;
    }

     /**
      * Sends one message per LED, made of the LED's list position as a byte followed by a packed
      * 32-bit word. An LED with no function letter is sent as word 0.
      */
     private void saveLedStrips(){
        if(mSeatTable != null) {
            List<LedStrip> ledStrips = mSeatTable.getLEDStripDatas();
             if(ledStrips != null) {
                 for (int i = 0; i < ledStrips.size(); i++) {
                     LedStrip ledStrip = ledStrips.get(i);
                     List<Integer> dataList = new ArrayList<>();
                     dataList.add(MspCodec.toUInt8(i + ""));

                     // packed LED word: position, function, overlays, color and directions
                     int functionFlag = 0;
                     if (ledStrip.getFunctions().contains("c") || ledStrip.getFunctions().contains("f") || ledStrip.getFunctions().contains("a") || ledStrip.getFunctions().contains("l")
                             || ledStrip.getFunctions().contains("s") || ledStrip.getFunctions().contains("g") || ledStrip.getFunctions().contains("r")) {

                         // Bits 0 to 3 hold y and bits 4 to 7 hold x, which fits the 16 by 16
                         // grid. An LED at x 2, y 3 gives 3 | 32 = 35.
                         functionFlag = ledStrip.getY() | ledStrip.getX() << 4;

                         // Only the first function letter found is used; its functionChars index
                         // fills bits 8 to 11. A 'c' adds 0, so the word stays 35.
                         for (int j = 0; j < ledStrip.getFunctions().size(); j++) {
                             int index = indexOf(functionChars, ledStrip.getFunctions().get(j));
                             if (index >= 0) {
                                 functionFlag = index << 8 | functionFlag;
                                 break;
                             }
                         }

                         // Every overlay letter in the list is looked up in featureChars, and the
                         // result of BitUtils.setBit at position 12 plus its index is ORed in.
                         // Letters that are not overlays return -1 and are skipped.
                         for (int j = 0; j < ledStrip.getFunctions().size(); j++) {
                             int index = indexOf(featureChars, ledStrip.getFunctions().get(j));
                             if (index >= 0) {
                                 functionFlag |= BitUtils.setBit(functionFlag, index + 12);
                             }
                         }
                         // The color index sits from bit 18, below the direction bits at 22. Color
                         // 1 on the example word gives 262144 | 35 = 262179.
                         functionFlag = ledStrip.getColorIndex() << 18 | functionFlag;

                         // Each direction letter adds the setBit result for bit 22 plus its index
                         // in directionChars.
                         for (int j = 0; j < ledStrip.getDirections().size(); j++) {
                             int index = indexOf(directionChars, ledStrip.getDirections().get(j));
                             if (index >= 0) {
                                 functionFlag |= BitUtils.setBit(functionFlag, index + 22);
                             }
                         }
                     }

                     // The packed word is split into four bytes by MspCodec.toUInt32 and
                     // sent after the one-byte LED index.
                     int[] ledInt = MspCodec.toUInt32(functionFlag + "");
                     dataList.add(ledInt[0]);
                     dataList.add(ledInt[1]);
                     dataList.add(ledInt[2]);
                     dataList.add(ledInt[3]);

                     ((MainActivity) activity).sendMessage(MspCodec.buildMessage(49, dataList));
                 }
             }
        }
    }

    /**
     * Packs the whole palette into a single message, four bytes per color: hue as a 16-bit value
     * in two bytes, then saturation and value as one byte each. Eight colors give 32 bytes. An
     * empty or missing palette sends nothing.
     */
    private void saveColors() {
        List<float[]> colorList = ((MainActivity)activity).getLedColors();
        if (colorList != null && colorList.size() != 0) {
            List<Integer> dataList = new ArrayList<>();
            for (int i = 0; i < colorList.size(); i++) {
                float[] colors = colorList.get(i);

                int h = ((int) colors[0]);
                int[] hInts = MspCodec.toUInt16(h + "");
                dataList.add(hInts[0]);
                dataList.add(hInts[1]);
                dataList.add(MspCodec.toUInt8(((int) colors[1]) + ""));
                dataList.add(MspCodec.toUInt8(((int) colors[2]) + ""));
            }

            ((MainActivity)activity).sendMessage(MspCodec.buildMessage(47, dataList));
        }
    }

    /**
     * Sends one message per mode color entry, three bytes each, in the order mode index, direction
     * index, color index.
     */
    private void saveConfigs(){
        if(ledConfigs != null){
            for(int i=0; i<ledConfigs.size(); i++){
                List<Integer> dataList = new ArrayList<>();
                LedModeColor ledConfig = ledConfigs.get(i);
                dataList.add(MspCodec.toUInt8(ledConfig.getModeIndex() + ""));
                dataList.add(MspCodec.toUInt8(ledConfig.getDirectionIndex() + ""));
                dataList.add(MspCodec.toUInt8(ledConfig.getColorIndex() + ""));

                ((MainActivity)activity).sendMessage(MspCodec.buildMessage(221, dataList));
            }
        }
    }
}
