/*
 * Edits a flight controller's LED strip layout and colours through numbered MSP-style commands. A
 * 16 by 16 SeatTable grid places up to 32 LEDs, and spinners and switches write function, modifier
 * and direction characters into the selected LedStrip's lists. Loading starts in onResume with
 * command 48; each reply passes through onCommandResponse and then handleKeyCommand, which
 * requests 46 (palette) and then 127 (mode colour entries). Saving is also driven by replies: one
 * 49 per strip, one 47 with the palette, then one 221 per entry, and finally onSaveComplete.
 */
package com.dorrelia.android.Fragment.emu;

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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.VersionUtils;
import app.config.BitUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import mb.MspSender;
import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.LedColorDialogs;

import text.format.NullSafeSpinnerAdapter;

import fc.config.HsvColor;
import q9.LedSetting;
import fc.config.LedStrip;

import view.SeatTable;

/**
 * Every send, loading call and completion callback casts context to MainActivity, so the fragment
 * only works inside that activity. Clicks on buttons and colour slots all go to the single onClick
 * below.
 */
public class EMUFLEDStripFragment extends Fragment implements View.OnClickListener
{
    private Unbinder unbinder;
    /**
     * Set from getActivity() in onCreateView and cast to MainActivity wherever the fragment talks
     * to the controller or the loading views.
     */
    Context context;
    /**
     * Strip list taken from the grid when saving starts; sendNextStrip walks it using stripIndex.
     */
    List<LedStrip> ledStrips;
    /**
     * Palette from reply 46. updateColorViews indexes it by each entry's colour, so it must be
     * filled before reply 127 is handled; the load order 48, 46, 127 makes sure of this.
     */
    List<HsvColor> colorPalette;
    /**
     * Mode colour entries from reply 127, keyed by mode and index. Modes 0 to 5 follow the mode
     * colour spinner, 6 holds special colours and 7 the aux entry. Edits are stored here and
     * written back one entry at a time with command 221.
     */
    List<LedSetting> ledEntries;

    /**
     * A character's position in this array is its bit offset from bit 22 in the packed strip word,
     * so 'n' is bit 22 and 'd' is bit 27. The same positions 0 to 5 are the slot indexes of the
     * direction colour views.
     */
    char[] directionChars = { 'n', 'e', 's', 'w', 'u', 'd' };
    /**
     * Position here plus one is the function spinner position, and the position itself is packed
     * at bit 8. For example, 'f' is spinner position 2 and packs as 1 << 8 = 256.
     */
    char[] functionChars = { 'c', 'f', 'a', 'l', 's', 'g', 'r' };
    /**
     * Modifier characters, filled by initModeChars; a character's position is its offset from bit
     * 12 in the packed strip word.
     */
    char[] modeChars = new char[6];

    /**
     * Strip picked in the grid. Every switch and spinner listener edits its function list, and
     * showLedColor writes its colour when no colour slot is selected.
     */
    LedStrip selectedStrip = null;
    /**
     * Wire ordering flag, toggled by the wireOrderingMode button and passed to the grid.
     */
    boolean editable = false;
    /**
     * The four selected* fields describe the chosen colour slot and are always set or cleared
     * together. A mode and index of -1 mean that no slot is selected.
     */
    LinearLayout selectedView = null;
    TextView selectedTextView = null;
    int selectedMode = -1;
    int selectedColorIndex = -1;

    /**
     * Cursors of the save chain. Each 49 reply advances stripIndex and each 221 reply advances
     * ledIndex; prepareStrips resets both to 0.
     */
    int stripIndex = 0;
    int ledIndex = 0;

    @BindView(R.id.layout_top_btn)
    LinearLayout top_btn_ll;

    @BindView(R.id.saveBtn)
    TextView saveBtn;

    @BindView(R.id.wireOrderingMode)
    TextView wireOrderingModeBtn;

    @BindView(R.id.clearSelected)
    TextView clearSelectedBtn;

    @BindView(R.id.clearAll)
    TextView clearAllBtn;

    @BindView(R.id.orientationColors)
    TextView orientationColorBtn;

    @BindView(R.id.ledViewer)
    LinearLayout ledViewer;

    @BindView(R.id.seatView)
    SeatTable mSeatTable;

    @BindView(R.id.spinnerFunction)
    Spinner spinnerFunction;

    @BindView(R.id.indicatorSwitch)
    SwitchButton indicatorSwitch;

    @BindView(R.id.warningsSwitch)
    SwitchButton warningsSwitch;

    @BindView(R.id.modifierColorRl)
    RelativeLayout colorModifierRl;

    @BindView(R.id.vtxLl)
    LinearLayout vtxLl;

    @BindView(R.id.vtxSwitch)
    SwitchButton vtxSwitch;

    @BindView(R.id.landingBlinkSwitch)
    SwitchButton landingBlinkSwitch;

    @BindView(R.id.landingBlinkTv)
    TextView landingBlinkTv;

    @BindView(R.id.warningsLl)
    LinearLayout warningsLl;

    @BindView(R.id.indicatorLl)
    LinearLayout indicatorLl;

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

    @BindView(R.id.modeColorsTitle)
    TextView modeColorsTitle;

    @BindView(R.id.modeColorsLl)
    LinearLayout modeColorsLl;

    @BindView(R.id.specialColorsTitle)
    TextView specialColorsTitle;

    @BindView(R.id.specialColorsLl)
    LinearLayout specialColorsLl;

    @BindView(R.id.modeColorSpinner)
    Spinner modeColorsSpinner;

    //colors

    @BindView(R.id.llColorN)
    LinearLayout llColorN;

    @BindView(R.id.colorN)
    TextView colorN;

    @BindView(R.id.llColorE)
    LinearLayout llColorE;

    @BindView(R.id.colorE)
    TextView colorE;

    @BindView(R.id.llColorS)
    LinearLayout llColorS;

    @BindView(R.id.colorS)
    TextView colorS;

    @BindView(R.id.llColorW)
    LinearLayout llColorW;

    @BindView(R.id.colorW)
    TextView colorW;

    @BindView(R.id.llColorU)
    LinearLayout llColorU;

    @BindView(R.id.colorU)
    TextView colorU;

    @BindView(R.id.llColorD)
    LinearLayout llColorD;

    @BindView(R.id.colorD)
    TextView colorD;

    @BindView(R.id.llColorDisarmed)
    LinearLayout llColorDisarmed;

    @BindView(R.id.colorDisarmed)
    TextView colorDisarmed;

    @BindView(R.id.llColorArmed)
    LinearLayout llColorArmed;

    @BindView(R.id.colorArmed)
    TextView colorArmed;

    @BindView(R.id.llColorAnimation)
    LinearLayout llColorAnimation;

    @BindView(R.id.colorAnimation)
    TextView colorAnimation;

    @BindView(R.id.llColorBlinkBackground)
    LinearLayout llColorBlinkBackground;

    @BindView(R.id.colorBlinkBackground)
    TextView colorBlinkBackground;

    @BindView(R.id.llColorGpsNoSats)
    LinearLayout llColorGpsNoSats;

    @BindView(R.id.colorGpsNoSats)
    TextView colorGpsNoSats;

    @BindView(R.id.llColorGpsNoLock)
    LinearLayout llColorGpsNoLock;

    @BindView(R.id.colorGpsNoLock)
    TextView colorGpsNoLock;

    @BindView(R.id.llColorGpsLocked)
    LinearLayout llColorGpsLocked;

    @BindView(R.id.colorGpsLocked)
    TextView colorGpsLocked;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public EMUFLEDStripFragment() {

    }

    /**
     * Stores the aux spinner id as the colour field of the first entry with mode 7. Nothing
     * changes if no such entry exists or the entries have not arrived yet. For example, picking
     * the fifth item, Aux1, stores 4.
     */
    private void updateAuxChannel(int channel) {
        if(ledEntries == null)
            return;
        for(int i=0; i < ledEntries.size(); i++) {
            LedSetting setting = ledEntries.get(i);
            if(setting.getMode() == 7) { //aux channel
                setting.setColor(channel);
                break;
            }
        }
    }

    /**
     * Shows only the option groups that apply to the function spinner's current position. The
     * colour slot is cleared first, so a slot that becomes hidden can no longer receive colours
     * from showLedColor.
     */
    private void updateFunctionVisibility() {
        clearColorSelection();
        if(spinnerFunction == null)
            return;

        // Cases follow the function spinner order built in setupListeners. Positions 3 and 6 also
        // choose rows inside the special colours group, and positions 4, 5 and 7 hide every option
        // group.
        switch(spinnerFunction.getSelectedItemPosition()) {
            case 0: //Function none
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.VISIBLE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 1: //Function Color
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 2: //Function Flight Mode
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.VISIBLE);
                modeColorsLl.setVisibility(View.VISIBLE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 3: //Function Arm state
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                vtxLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.VISIBLE);
                specialColorsLl.setVisibility(View.VISIBLE);
                // Arm state uses only the disarmed and armed rows; the other special rows are
                // hidden.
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
            case 6: //Function GPS
                vtxLl.setVisibility(View.GONE);
                warningsLl.setVisibility(View.GONE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.VISIBLE);
                specialColorsLl.setVisibility(View.VISIBLE);
                // GPS uses only the three GPS rows of the special colours group.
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

    /**
     * Compares each character as a one-letter string and returns its position, or -1 when nothing
     * matches. A value longer than one character never matches, so the packers skip such entries.
     */
    private int indexOfChar(char[] arr, String value) {
        for(int i=0; i<arr.length; i++) {
            if(String.valueOf(arr[i]).equals(value))
                return i;
        }
        return -1;
    }


    /**
     * Slot 3 depends on the reported API version. With 1.36.0 or later, a strip's 'n' sets the bit
     * at position 12 + 3; on older versions 'v' takes that slot. onCreateView calls this before
     * any strip can be packed.
     */
    private void initModeChars() {
        modeChars[0] = 't';
        modeChars[1] = 'o';
        modeChars[2] = 'b';
        if(VersionUtils.isAtLeast("API", "1.36.0")) {
            modeChars[3] = 'n';
        }
        else {
            modeChars[3] = 'v'; //old vtx command
        }
        modeChars[4] = 'i';
        modeChars[5] = 'w';
    }

    /**
     * Wires the grid, spinners, switches and colour slots. It needs the bound view fields and
     * context, so onCreateView calls it right after binding.
     */
    private void setupListeners() {

        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);

        // The first label counts all 32 LEDs as free; reply 48 replaces it with 32 minus the
        // number already placed.
        mSeatTable.setScreenName("32 " + getString(R.string.ledStrips));
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(editable);

        mSeatTable.setSeatChecker(new SeatTable.SeatChecker() {

            @Override
            public boolean isValidSeat(int row, int column) {
                if(column != 32)
                    return true;

                return false;
            }

            @Override
            public void onSeatSelected(LedStrip ledstrip) {
                // Clearing the colour slot first sends later colour dialog picks to the newly
                // chosen strip instead of a slot.
                clearColorSelection();
                selectStrip(ledstrip);
            }
        });

        mSeatTable.setGridSize(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // This order fixes the mapping used elsewhere: a position p above 0 means functionChars[p
        // - 1], and selectStrip reverses that mapping when it loads a strip.
        String[] funSpinner=new String[]{getString(R.string.functionNone),getString(R.string.functionColor),getString(R.string.functionFlightMode),getString(R.string.functionRing),getString(R.string.functionIndicator),getString(R.string.functionEye),getString(R.string.functionStatus),getString(R.string.functionGps)};
        NullSafeSpinnerAdapter stringSpinnerAdapter=new NullSafeSpinnerAdapter(context,funSpinner,spinnerFunction);
        stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(stringSpinnerAdapter);
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                updateFunctionVisibility();

                // Removes every function character, then puts the new one at index 0 so that
                // sendNextStrip's first-match search packs it. Position 0 leaves no function at
                // all, so sendNextStrip sends 0 as that strip's whole word.
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();

                    for(int i=0; i < functionChars.length; i++)
                        tempFunctions.remove(""+functionChars[i]);

                    // The id is used as the position, so id 2 inserts functionChars[1], which is
                    // 'f'.
                    if(id != 0)
                        tempFunctions.add(0, ""+functionChars[(int)id-1]);

                    refreshSeatTable();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Each modifier switch below adds its character once when checked, removes it when
        // unchecked, and redraws the grid. Without a selected strip, the change is not recorded.
        indicatorSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();
                    if(isChecked) {
                        if(!tempFunctions.contains("i"))
                            tempFunctions.add("i");
                    }
                    else if(tempFunctions.contains("i"))
                        tempFunctions.remove("i");
                    refreshSeatTable();
                }
            }
        });

        warningsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();
                    if(isChecked) {
                        if(!tempFunctions.contains("w"))
                            tempFunctions.add("w");
                    }
                    else if(tempFunctions.contains("w"))
                        tempFunctions.remove("w");
                    refreshSeatTable();
                }
            }
        });

        modifierAuxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();
                    // Inserting at index 1 keeps the function character at index 0 ahead of 't'.
                    // This needs at least one entry already in the list.
                    if(isChecked) {
                        if(!tempFunctions.contains("t"))
                            tempFunctions.add(1, "t");
                    }
                    else if(tempFunctions.contains("t"))
                        tempFunctions.remove("t");
                    refreshSeatTable();
                }
            }
        });

        larsonScannerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();
                    if(isChecked) {
                        if(!tempFunctions.contains("o"))
                            tempFunctions.add("o");
                    }
                    else if(tempFunctions.contains("o"))
                        tempFunctions.remove("o");
                    refreshSeatTable();
                }
            }
        });

        blinkAlwaysSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(selectedStrip != null) {
                    List<String> tempFunctions = selectedStrip.getFunctions();
                    if(isChecked) {
                        if(!tempFunctions.contains("b"))
                            tempFunctions.add("b");
                    }
                    else if(tempFunctions.contains("b"))
                        tempFunctions.remove("b");

                    // Blink always and landing blink exclude each other. Turning this one on
                    // unchecks the other switch and also removes 'n' from the list directly.
                    if(isChecked && landingBlinkSwitch.isChecked()) {
                        landingBlinkSwitch.setChecked(false);
                        if(tempFunctions.contains("n"))
                            tempFunctions.remove("n");
                    }
                    refreshSeatTable();
                }
            }
        });

        // From API 1.36.0, the landing blink switch with 'n' replaces the VTX switch with 'v'.
        // This matches the character initModeChars puts in modifier slot 3.
        if(VersionUtils.isAtLeast("API", "1.36.0")) {
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if(selectedStrip != null) {
                        List<String> tempFunctions = selectedStrip.getFunctions();
                        if(isChecked) {
                            if(!tempFunctions.contains("n"))
                                tempFunctions.add("n");
                        }
                        else if(tempFunctions.contains("n"))
                            tempFunctions.remove("n");

                        if(isChecked && blinkAlwaysSwitch.isChecked()) {
                            blinkAlwaysSwitch.setChecked(false);
                            if(tempFunctions.contains("b"))
                                tempFunctions.remove("b");
                        }
                        refreshSeatTable();
                    }
                }
            });
        }
        else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if(selectedStrip != null) {
                        List<String> tempFunctions = selectedStrip.getFunctions();
                        if(isChecked) {
                            if(!tempFunctions.contains("v"))
                                tempFunctions.add("v");
                        }
                        else if(tempFunctions.contains("v"))
                            tempFunctions.remove("v");
                        refreshSeatTable();
                    }
                }
            });
        }

        // The aux spinner id is stored unchanged in the mode 7 entry's colour field. The first
        // four items map to 0 to 3, and Aux1 to Aux8 map to 4 to 11. selectStrip reads the value
        // back with findLedValue(7, 0).
        String[] auxSpinner=new String[]{getString(R.string.line1mode),getString(R.string.line2mode),getString(R.string.line3mode),getString(R.string.line4mode),"Aux1","Aux2","Aux3","Aux4","Aux5","Aux6","Aux7","Aux8"};
        stringSpinnerAdapter=new NullSafeSpinnerAdapter(context,auxSpinner,modifierAuxSpinner);
        stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(stringSpinnerAdapter);
        modifierAuxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateAuxChannel((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // This spinner's position is the mode number for the direction colour slots, so its six
        // items match entry modes 0 to 5. Changing it repaints the slots from ledEntries.
        String[] colorModesSpinner = new String[]{getString(R.string.modeNc),getString(R.string.modeHorizon),getString(R.string.modeArea),getString(R.string.modeAngle),getString(R.string.modeAcro),getString(R.string.modeRacing)};
        stringSpinnerAdapter = new NullSafeSpinnerAdapter(context, colorModesSpinner, modeColorsSpinner);
        stringSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(stringSpinnerAdapter);
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateColorViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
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
     * Moves the load chain on after onCommandResponse has handled a reply: 48 leads to 46, and 46
     * leads to 127. 127 ends the chain by clearing the pending command, stopping the timeout and
     * hiding both loading views. Other ids, including the save chain's 49, 47 and 221, fall
     * through with no effect.
     */
    private void handleKeyCommand(int key) {
        switch (key) {
            case 127:
                MspSender.clearLastCommand();
                MspSender.stopTimeout();
                LedColorDialogs.dismissLoading();
                ((MainActivity)context).hideLoading();
                break;
            case 46:
                MspSender.setLastCommand((MainActivity)context, 127, null);
                ((MainActivity)context).sendMessage(MspCodec.buildMessage(127, null));
                break;
            case 48:
                MspSender.setLastCommand((MainActivity)context, 46, null);
                ((MainActivity)context).sendMessage(MspCodec.buildMessage(46, null));
                break;
        }
    }

    /**
     * Starts the load chain after a 300 ms delay, with the loading view already shown. The timeout
     * starts before the first request, and onResume calls this each time the fragment resumes.
     */
    private void startSession() {
        ((MainActivity) context).showLoading(1);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                MspSender.startTimeout((MainActivity)context);

                MspSender.setLastCommand((MainActivity)context, 48, null);
                ((MainActivity)context).sendMessage(MspCodec.buildMessage(48, null));
            }
        }, 300);
    }

    /**
     * Starts the save chain after a 300 ms delay. Unplaced strips, marked (-1, -1) at load time,
     * go back to (0, 0) so that packing never shifts -1 into the word, and both cursors restart at
     * 0.
     */
    private void prepareStrips() {
        ((MainActivity) context).showLoading(2);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the strips from the grid, so any placements made since loading are what
                // gets saved.
                ledStrips = mSeatTable.getLEDStripDatas();
                for(LedStrip strip : ledStrips) {
                    if(strip.getX() == -1 && strip.getY() == -1) {
                        strip.setX(0);
                        strip.setY(0);
                    }
                }
                stripIndex = 0;
                ledIndex = 0;
                sendNextStrip();
            }
        }, 300);
    }

    /**
     * Sends strip stripIndex with command 49 as one index byte followed by a 32-bit word. The 49
     * reply calls back here for the next index; after the last strip, or when there is no list,
     * the chain moves on to the palette.
     */
    private void sendNextStrip() {
        if(ledStrips == null || stripIndex == ledStrips.size()) {
            sendLedList();
            return;
        }

        LedStrip strip = ledStrips.get(stripIndex);
        List<Integer> data = new ArrayList<>();
        int[] setting;

        data.add(MspCodec.toUint8(""+stripIndex));

        int value2 = 0;

        // Only a strip with a function character gets a packed word. Any other strip is sent as 0,
        // which drops its position, modifiers and directions.
        if(strip.getFunctions().contains("c") || strip.getFunctions().contains("f") || strip.getFunctions().contains("a") || strip.getFunctions().contains("l") || strip.getFunctions().contains("s") || strip.getFunctions().contains("g") || strip.getFunctions().contains("r")) {
            // Word layout: y in bits 0 to 3, x from bit 4, function from bit 8, modifiers from bit
            // 12, colour from bit 18 and directions from bit 22. For x 3, y 5, function 'f' and
            // colour 2, the word is 5 + 48 + 256 + 524288 = 524597 before any modifier or
            // direction bits.
            value2 |= strip.getY() << 0;
            value2 |= strip.getX() << 4;

            int funcIndex;
            // Only the first function character in list order is packed, which is why the function
            // spinner inserts at index 0.
            for(int i=0; i< strip.getFunctions().size(); i++) {
                funcIndex = indexOfChar(functionChars, strip.getFunctions().get(i));
                if(funcIndex >= 0) {
                    value2 |= funcIndex << 8;
                    break;
                }
            }

            int modIndex;
            // Each modifier character found in modeChars is combined into the word through
            // BitUtils.setBit at position 12 plus its index.
            for(int i=0; i< strip.getFunctions().size(); i++) {
                modIndex = indexOfChar(modeChars, strip.getFunctions().get(i));
                if(modIndex >= 0)
                    value2 |= BitUtils.setBit(value2, 12+modIndex);
            }

            // The colour stays clear of the direction bits only while it is below 16, because
            // directions start at bit 22.
            value2 |= strip.getColor() << 18;

            int dirIndex;
            for(int i=0; i< strip.getDirections().size(); i++) {
                dirIndex = indexOfChar(directionChars, strip.getDirections().get(i));
                if(dirIndex >= 0)
                    value2 |= BitUtils.setBit(value2, 22+dirIndex);

            }
        }

        // The word passes through its decimal string to the codec's 32-bit split, and the four
        // parts are appended in the order the codec returns them.
        setting = MspCodec.toUint32Bytes(""+value2);

        data.add(setting[0]);
        data.add(setting[1]);
        data.add(setting[2]);
        data.add(setting[3]);

        MspSender.setLastCommand((MainActivity)context, 49, data);
        ((MainActivity)context).sendMessage(MspCodec.buildMessage(49, data));
    }

    /**
     * Sends entry ledIndex as mode, index and colour bytes with command 221. Each 221 reply
     * advances ledIndex and comes back here. The 47 reply enters with ledIndex still 0 from
     * prepareStrips. When all entries are sent, or none exist, the timeout stops and MainActivity
     * is told the save finished.
     */
    private void sendNextLed() {
        if(ledEntries == null || ledIndex == ledEntries.size()) {
            MspSender.stopTimeout();
            ((MainActivity)context).onSaveComplete();
            return;
        }

        LedSetting setting = ledEntries.get(ledIndex);
        List<Integer> data = new ArrayList<>();

        data.add(MspCodec.toUint8(""+setting.getMode())); //mode
        data.add(MspCodec.toUint8(""+setting.getIndex())); //index
        data.add(MspCodec.toUint8(""+setting.getColor())); //color

        MspSender.setLastCommand((MainActivity)context, 221, data);
        ((MainActivity)context).sendMessage(MspCodec.buildMessage(221, data));
    }

    /**
     * Sends the whole palette in one command 47, four bytes per colour: the hue as two uint16
     * bytes, then saturation and value as one byte each. For example, 16 colours would give 64
     * bytes.
     */
    private void sendLedList() {
        List<HsvColor> colors = LedColorDialogs.colors;

        // With no palette, nothing is sent, so no 47 reply arrives and the per-entry 221 sends
        // never start.
        if(colors == null || colors.size() == 0)
            return;

        List<Integer> data = new ArrayList<>();
        HsvColor color;
        int[] arr;

        for(int i=0; i< colors.size(); i++) {
            color = colors.get(i);
            arr = MspCodec.toUint16Bytes(""+color.getHue());
            data.add(arr[0]);
            data.add(arr[1]);
            data.add(MspCodec.toUint8(""+color.getSaturation()));
            data.add(MspCodec.toUint8(""+color.getValue()));
        }

        MspSender.setLastCommand((MainActivity)context, 47, data);
        ((MainActivity)context).sendMessage(MspCodec.buildMessage(47, data));
    }

    /**
     * Loads a strip into the controls. The first function character found in the order c, f, a, l,
     * s, g, r sets the spinner position, each switch mirrors its character, and the colour dialog
     * gets the strip's directions and colour. A null strip resets the dialog and the function,
     * warnings and indicator controls.
     */
    private void selectStrip(LedStrip ledstrip) {
        if(spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null)
            return;

        selectedStrip = ledstrip;

        if(ledstrip != null) {

            List<String> tempFunctions = selectedStrip.getFunctions();
            int funPos = 0;

            if(tempFunctions.contains("c"))
                funPos = 1;
            else if(tempFunctions.contains("f"))
                funPos = 2;
            else if(tempFunctions.contains("a"))
                funPos = 3;
            else if(tempFunctions.contains("l"))
                funPos = 4;
            else if(tempFunctions.contains("s"))
                funPos = 5;
            else if(tempFunctions.contains("g"))
                funPos = 6;
            else if(tempFunctions.contains("r"))
                funPos = 7;

            // Changing the spinner position can fire its listener, which rewrites the function
            // character for this same position.
            spinnerFunction.setSelection(funPos);
            modifierAuxSwitch.setChecked(tempFunctions.contains("t"));
            larsonScannerSwitch.setChecked(tempFunctions.contains("o"));
            blinkAlwaysSwitch.setChecked(tempFunctions.contains("b"));
            warningsSwitch.setChecked(tempFunctions.contains("w"));
            indicatorSwitch.setChecked(tempFunctions.contains("i"));
            vtxSwitch.setChecked(tempFunctions.contains("v"));
            landingBlinkSwitch.setChecked(tempFunctions.contains("n"));

            LedColorDialogs.setDirections(ledstrip.getDirections());
            LedColorDialogs.setSelectedColor(context, ledstrip.getColor());
            // The aux spinner position comes from the mode 7 entry with index 0, or is 0 when no
            // entries are loaded.
            modifierAuxSpinner.setSelection(findLedValue(7, 0));

        }
        else {

            LedColorDialogs.setDirections(null);
            LedColorDialogs.setSelectedColor(context, 0);
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }


    /**
     * When a colour slot is selected, applies palette colour index to it: paints its view and
     * updates the matching entry in ledEntries. Otherwise the index becomes the selected strip's
     * colour. A colour with zero saturation and value is shown as a transparent background. The
     * index must lie within the palette.
     */
    public void showLedColor(int index) {
        if(selectedTextView != null) {
            if(LedColorDialogs.colors != null) {

                float[] arr = new float[3];

                arr[0] = LedColorDialogs.colors.get(index).getHue();
                arr[1] = LedColorDialogs.colors.get(index).getSaturation();
                arr[2] = LedColorDialogs.colors.get(index).getValue();

                if (arr[1] == 0 && arr[2] == 0)
                    selectedTextView.setBackgroundColor(Color.parseColor("#00000000"));
                else {
                    int color = Color.HSVToColor(ByteUtil.toHsv(arr));
                    selectedTextView.setBackgroundColor(color);
                }

                if (ledEntries != null) {
                    for (int i = 0; i < ledEntries.size(); i++) {
                        LedSetting setting = ledEntries.get(i);
                        if (setting.getMode() == selectedMode && setting.getIndex() == selectedColorIndex) {
                            setting.setColor(index);
                            break;
                        }
                    }
                }
            }
        } else if(selectedStrip != null) {
            selectedStrip.setColor(index);
        }
    }


    /**
     * Drops the slot selection so that later colour picks go to the selected strip; does nothing
     * when no slot is chosen.
     */
    public void clearColorSelection() {

        if(selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.bg_ledcolor_unselected);
            selectedView = null;
            selectedTextView = null;
            selectedMode = -1;
            selectedColorIndex = -1;
        }
    }

    /**
     * Returns the colour of the first entry matching mode and index, or 0 when nothing matches or
     * entries are not loaded. A missing entry therefore looks the same as colour 0.
     */
    public int findLedValue(int mode, int index) {

        if(ledEntries == null)
            return 0;

        for(int i = 0; i < ledEntries.size(); i++) {
            LedSetting setting = ledEntries.get(i);
            if(setting.getMode() == mode && setting.getIndex() == index) {
                return setting.getColor();
            }
        }

        return 0;
    }

    /**
     * Direction slots take their mode from the mode colour spinner. Special slots use mode 6 with
     * indexes 0, 1, 2, 4, 5, 6 and 7, the same numbers updateColorViews uses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.clearAll:
                mSeatTable.clearAll();
                break;
            case R.id.clearSelected:
                mSeatTable.clearSelected();
                break;
            case R.id.saveBtn_2:
                prepareStrips();
                break;
            case R.id.orientationColors:
                LedColorDialogs.showLedColorDialog(this);
                break;
            case R.id.wireOrderingMode:
                // Flips wire ordering mode, mirrors the new state in both backgrounds, then passes
                // it to the grid.
                if(editable) {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.bg_wireorder_unselected);
                    ledViewer.setBackgroundResource(R.drawable.bg_ledcolor_unselected);
                    editable = false;
                }
                else {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.bg_wireorder_selected);
                    ledViewer.setBackgroundResource(R.drawable.bg_buttonbar_selected);
                    editable = true;
                }
                mSeatTable.setEditableState(editable);
                break;
            case R.id.llColorN:
                selectColorSlot(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.llColorE:
                selectColorSlot(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.llColorS:
                selectColorSlot(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.llColorW:
                selectColorSlot(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.llColorU:
                selectColorSlot(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.llColorD:
                selectColorSlot(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(),  5);
                break;

            case R.id.llColorDisarmed:
                selectColorSlot(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.llColorArmed:
                selectColorSlot(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.llColorAnimation:
                selectColorSlot(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.llColorBlinkBackground:
                selectColorSlot(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.llColorGpsNoSats:
                selectColorSlot(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.llColorGpsNoLock:
                selectColorSlot(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.llColorGpsLocked:
                selectColorSlot(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    /**
     * Inflates the layout with no parent, binds the views, and fills modeChars before the
     * listeners are wired. After 500 ms it sizes the LED viewer; the null check skips the resize
     * if the field is null by then.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.fragment_led_strips, null);

        unbinder=ButterKnife.bind(this,view);

        initModeChars();
        setupListeners();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ledViewer != null) {
                    // The viewer becomes a third of the screen height, so a 1920-pixel-tall screen
                    // gives 640 pixels.
                    StringUtils.setSize(ledViewer, ViewGroup.LayoutParams.MATCH_PARENT, 1 * StringUtils.getScreenHeight(context) / 3);
                }
            }
        }, 500);

        return view;
    }

    /**
     * Releases the dialog helper, clears the pending command and stops the timeout before
     * unbinding the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LedColorDialogs.release();
        MspSender.clearLastCommand();
        MspSender.stopTimeout();

        if (unbinder!=null)
            unbinder.unbind();
    }

    /**
     * Every resume restarts the load chain, so the grid and colours are reloaded from the
     * controller.
     */
    @Override
    public void onResume() {
        super.onResume();
        startSession();
    }


    /**
     * Handles the reply for cmdId with its decoded data, then always passes the id to
     * handleKeyCommand so the load chain can continue. Replies 49 and 221 advance the save
     * cursors, 47 starts the entry sends, and 250 only hides the loading views.
     */
    public void onCommandResponse(int cmdId, Object data) {

        switch(cmdId) {
            case 46:
                if(data != null) {
                    colorPalette = (List<HsvColor>) data;
                    LedColorDialogs.setColors(colorPalette);
                }
                break;
            case 48:
                if(data != null) {
                    List<LedStrip> stripEntries = (List<LedStrip>) data;

                    for(LedStrip strip : stripEntries) {
                        // A strip at (0, 0) with mask 0 counts as not placed and is moved to (-1,
                        // -1); prepareStrips moves it back before saving.
                        if(strip.getX() == 0 && strip.getY() == 0 && strip.getMask() == 0) {
                            strip.setX(-1); //mark positions 0, 0 as unselected
                            strip.setY(-1);
                        }
                    }

                    mSeatTable.setLEDStripDatas(stripEntries);
                    int numberOfStripsSet = mSeatTable.getLEDStripsNum();
                    // For example, with 5 strips placed the label reads 27.
                    mSeatTable.setScreenName((32 - numberOfStripsSet) + " " + getString(R.string.ledStrips));
                }
                break;
            case 49:
                stripIndex++;
                sendNextStrip();
                break;
            case 47:
                sendNextLed();
                break;
            case 221:
                ledIndex++;
                sendNextLed();
                break;
            case 127:
                if(data != null) {
                    // Replaces the entries as a whole list, then repaints the slots.
                    ledEntries = (List<LedSetting>) data;
                    updateColorViews();
                }
                break;
            case 250:
                LedColorDialogs.dismissLoading();
                ((MainActivity) context).hideLoading();
                break;
        }

        handleKeyCommand(cmdId);
    }


    /**
     * Toggles colour slot selection. A different slot is highlighted and replaces the old one, and
     * clicking the selected slot again clears it. The colour dialog is then set to the slot's
     * stored colour; after clearing, the lookup uses mode -1 and index -1, which normally gives 0.
     */
    public void selectColorSlot(LinearLayout layout, TextView textView, int mode, int index) {

        if(selectedView == null) {
            layout.setBackgroundResource(R.drawable.bg_ledcolor_selected);
            selectedView = layout;
            selectedTextView = textView;
            selectedMode = mode;
            selectedColorIndex = index;
        }
        else if(layout != selectedView) {
            layout.setBackgroundResource(R.drawable.bg_ledcolor_selected);
            selectedView.setBackgroundResource(R.drawable.bg_ledcolor_unselected);
            selectedView = layout;
            selectedTextView = textView;
            selectedMode = mode;
            selectedColorIndex = index;
        }
        else {
            layout.setBackgroundResource(R.drawable.bg_ledcolor_unselected);
            selectedView = null;
            selectedTextView = null;
            selectedMode = -1;
            selectedColorIndex = -1;
        }

        int colorIndex = findLedValue(selectedMode, selectedColorIndex);
        LedColorDialogs.setSelectedColor(context, colorIndex);
    }

    /**
     * Paints direction slots from entries whose mode equals the mode colour spinner position, and
     * special slots from mode 6 entries. Each colour is read from colorPalette by the entry's
     * colour index, so the palette must already be loaded.
     */
    public void updateColorViews() {
        if(ledEntries == null)
            return;

        for(LedSetting setting : ledEntries) {
            int mode = setting.getMode();
            int colorIndex = setting.getColor();
            int id = setting.getIndex();
            float[] arr = new float[3];

            arr[0] = colorPalette.get(colorIndex).getHue();
            arr[1] = colorPalette.get(colorIndex).getSaturation();
            arr[2] = colorPalette.get(colorIndex).getValue();

            // Colours with zero saturation and value are skipped, so those slots keep their
            // previous background.
            if(arr[1] == 0 && arr[2] == 0)
                continue;
            int color = Color.HSVToColor(ByteUtil.toHsv(arr));

            if(mode == modeColorsSpinner.getSelectedItemPosition()) {
                switch(id) {
                    case 0: //n
                        colorN.setBackgroundColor(color);
                        break;
                    case 1: //e
                        colorE.setBackgroundColor(color);
                        break;
                    case 2: //s
                        colorS.setBackgroundColor(color);
                        break;
                    case 3: //w
                        colorW.setBackgroundColor(color);
                        break;
                    case 4: //u
                        colorU.setBackgroundColor(color);
                        break;
                    case 5: //d
                        colorD.setBackgroundColor(color);
                        break;
                }
            }
            else if(mode == 6) { //special colours
                switch(id) {
                    case 0: //disarmed
                        colorDisarmed.setBackgroundColor(color);
                        break;
                    case 1: //armed
                        colorArmed.setBackgroundColor(color);
                        break;
                    case 2: //animation
                        colorAnimation.setBackgroundColor(color);
                        break;
                    // Index 3 has no slot, either here or in onClick.
                    case 4: //blinkbackground
                        colorBlinkBackground.setBackgroundColor(color);
                        break;
                    case 5: //gpsnosats
                        colorGpsNoSats.setBackgroundColor(color);
                        break;
                    case 6: //gpsnolock
                        colorGpsNoLock.setBackgroundColor(color);
                        break;
                    case 7: //gpslocked
                        colorGpsLocked.setBackgroundColor(color);
                        break;
                }
            }
        }
    }

    /**
     * Redraws the grid after a strip's lists change; skipped once the views are unbound.
     */
    public void refreshSeatTable() {
        if(mSeatTable != null)
            mSeatTable.refresh();
    }

}
