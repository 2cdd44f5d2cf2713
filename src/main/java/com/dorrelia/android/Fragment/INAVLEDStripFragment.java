/*
 * Edits an LED strip layout and its colour settings on a connected device, reading them with one
 * chain of numbered requests and writing them back with another. On resume, startLedRequest sends
 * request 48; onMessage stores each reply and handleMessageCode then issues the next read (46
 * after 48, 127 after 46) before hiding the loading view. The write chain, started from
 * top_btn_ll, sends one 49 per strip, then one 47 for the colour list, then one 221 per binding;
 * onMessage advances stripIndex and settingIndex as each reply arrives. Between the two chains,
 * the grid, function spinner, flag switches and colour cells edit selectedStrip and ledSettings in
 * place, while MainActivity holds the shared colour list, the selected colour and the request
 * timer.
 */
package com.dorrelia.android.Fragment;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import helper.ColorConverter;
import helper.ConnectionManager;

import model.HsvColor;
import model.LedBinding;
import model.LedStrip;

import protocol.MspCodec;

import util.ApiVersion;
import util.BitUtil;

import java.util.ArrayList;
import java.util.List;

import view.InavSeatTable;
import text.format.NullSafeSpinnerAdapter;

/**
 * Also acts as the click listener for the buttons and colour cells; onClick dispatches them by
 * view id.
 */
public class INAVLEDStripFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Taken from getActivity in onCreateView and cast to MainActivity wherever requests are sent
     * or shared state is read, so the fragment only works inside that activity.
     */
    Context context;

    //FPV LED Strip
    @ BindView(R.id.top_btn_ll) LinearLayout top_btn_ll;
    /**
     * Grid of LED positions; checking or unchecking a cell selects the strip entry shown in the
     * controls below it.
     */
    @ BindView(R.id.iNavSeatTable) InavSeatTable mSeatTable;
    @ BindView(R.id.wireOrderingModeBtn) TextView wireOrderingModeBtn;
    @ BindView(R.id.clearSelectedBtn) TextView clearSelectedBtn;
    @ BindView(R.id.clearAllBtn) TextView clearAllBtn;
    /**
     * Item positions 1 to 7 map to functionCodes[0] to functionCodes[6]; position 0 means no
     * function code.
     */
    @ BindView(R.id.spinner_function) Spinner spinnerFunction;
    @ BindView(R.id.colorModifierRl) RelativeLayout colorModifierRl;
    @ BindView(R.id.modifierAuxSwitch) SwitchButton modifierAuxSwitch;
    @ BindView(R.id.larsonScannerSwitch) SwitchButton larsonScannerSwitch;
    @ BindView(R.id.warningsLl) LinearLayout warningsLl;
    @ BindView(R.id.warningsSwitch) SwitchButton warningsSwitch;
    @ BindView(R.id.indicatorLl) LinearLayout indicatorLl;
    @ BindView(R.id.indicatorSwitch) SwitchButton indicatorSwitch;
    @ BindView(R.id.blinkAlwaysSwitch) SwitchButton blinkAlwaysSwitch;
    @ BindView(R.id.landingBlinkTv) TextView landingBlinkTv;
    @ BindView(R.id.landingBlinkSwitch) SwitchButton landingBlinkSwitch;
    @ BindView(R.id.modeColorsTitle) TextView modeColorsTitle;
    @ BindView(R.id.modeColorsLl) LinearLayout modeColorsLl;
    @ BindView(R.id.modeColorsSpinner) Spinner modeColorsSpinner;
    @ BindView(R.id.orientationColorBtn) TextView orientationColorBtn;
    @ BindView(R.id.ledViewer) LinearLayout ledViewer;
    @ BindView(R.id.overlayLl) LinearLayout overlayLl;
    @ BindView(R.id.saveBtn) TextView saveBtn;
    @ BindView(R.id.specialColorsTitle) TextView specialColorsTitle;
    @ BindView(R.id.specialColorsLl) LinearLayout specialColorsLl;

    //Orientation
    @ BindView(R.id.llColorN) LinearLayout llColorN;
    @ BindView(R.id.colorN) TextView colorN;
    @ BindView(R.id.llColorE) LinearLayout llColorE;
    @ BindView(R.id.colorE) TextView colorE;
    @ BindView(R.id.llColorS) LinearLayout llColorS;
    @ BindView(R.id.colorS) TextView colorS;
    @ BindView(R.id.llColorW) LinearLayout llColorW;
    @ BindView(R.id.colorW) TextView colorW;
    @ BindView(R.id.llColorU) LinearLayout llColorU;
    @ BindView(R.id.colorU) TextView colorU;
    @ BindView(R.id.llColorD) LinearLayout llColorD;
    @ BindView(R.id.colorD) TextView colorD;

    //Special Colors
    @ BindView(R.id.llColorDisarmed) LinearLayout llColorDisarmed;
    @ BindView(R.id.colorDisarmed) TextView colorDisarmed;
    @ BindView(R.id.llColorArmed) LinearLayout llColorArmed;
    @ BindView(R.id.colorArmed) TextView colorArmed;
    @ BindView(R.id.llColorAnimation) LinearLayout llColorAnimation;
    @ BindView(R.id.colorAnimation) TextView colorAnimation;
    @ BindView(R.id.llColorBlinkBackground) LinearLayout llColorBlinkBackground;
    @ BindView(R.id.colorBlinkBackground) TextView colorBlinkBackground;
    @ BindView(R.id.llColorGpsNoSats) LinearLayout llColorGpsNoSats;
    @ BindView(R.id.colorGpsNoSats) TextView colorGpsNoSats;
    @ BindView(R.id.llColorGpsNoLock) LinearLayout llColorGpsNoLock;
    @ BindView(R.id.colorGpsNoLock) TextView colorGpsNoLock;
    @ BindView(R.id.llColorGpsLocked) LinearLayout llColorGpsLocked;
    @ BindView(R.id.colorGpsLocked) TextView colorGpsLocked;

    /**
     * Function letters in spinner order, so spinner position p matches functionCodes[p - 1];
     * showStrip checks the same letters in the same order.
     */
    char[] functionCodes = new char[] { 'c', 'f', 'a', 'l', 's', 'g', 'r' };
    /**
     * Flag letters; in the older encoding the position in this array selects the flag bit,
     * starting at bit 12.
     */
    char[] flagCodes = new char[] { 't', 'o', 'b', 'n', 'i', 'w' };
    /**
     * Mode letters for the newer encoding; the position in this array is the bit set in the 16-bit
     * mode mask, and it mixes function and flag letters in its own order.
     */
    char[] modeCodes = new char[] { 'i', 'w', 'f', 'a', 't', 'r', 'c', 'g', 's', 'b', 'l' };
    /**
     * Holds the same letters in the same order as functionCodes; the older encoding uses it to
     * turn a function letter into the 4-bit value at bit 8.
     */
    char[] functionCodeTable = new char[] { 'c', 'f', 'a', 'l', 's', 'g', 'r' };
    /**
     * Direction letters; the position selects a direction bit, at bit 22 and up in the older
     * encoding or from bit 0 in the newer one.
     */
    char[] directionCodes = new char[] { 'n', 'e', 's', 'w', 'u', 'd' };
    /**
     * Strip entry now edited by the spinner and switches; null when no grid cell is checked, and
     * then those listeners change nothing.
     */
    LedStrip selectedStrip = null;

    /**
     * Tracks whether MainActivity's LED test is running, so the button can toggle it and onDestroy
     * can stop it.
     */
    boolean inTestMode = false;
    /**
     * Whether the grid accepts edits; flipped by wireOrderingModeBtn and passed to mSeatTable.
     */
    boolean seatEditable = false;

    /**
     * Colour cell now highlighted, with its swatch view; both are null when no cell is selected.
     */
    LinearLayout selectedLayout = null;
    TextView selectedColorView = null;
    /**
     * Row and column of the selected cell, matched against a binding's mode and direction; both
     * are -1 when nothing is selected.
     */
    int selectedRow = -1;
    int selectedCol = -1;

    /**
     * Position of the next strip to send in the write chain; reset to 0 by startWireRequest and
     * raised on each 49 reply.
     */
    int stripIndex = 0;
    /**
     * Strip entries from the last 48 reply; the grid and the write chain share and edit the same
     * list.
     */
    List<LedStrip> ledStrips;
    /**
     * Position of the next binding to send; reset by startWireRequest and raised on each 221
     * reply.
     */
    int settingIndex = 0;
    /**
     * Mode, direction and colour-index bindings from the last 127 reply; updateCellColor edits
     * them in place.
     */
    List<LedBinding> ledSettings;
    /**
     * Colour list from the last 46 reply; binding colour values are used as indexes into it.
     */
    List<HsvColor> ledColors;

    /**
     * Sends the strip at stripIndex as request 49 and relies on the 49 reply to call it again;
     * once stripIndex equals the list size it hands over to sendColorList.
     */
    final void sendNextStrip() {
        // With no strips to send, the write chain ends here: the connection is reset and loading
        // is hidden without any request.
        if (ledStrips == null || ledStrips.size() == 0) {
            ConnectionManager.reset();
            ((MainActivity) context).hideLoading();
            return;
        }
        // Checked before get, so the index never goes past the end; once all strips are sent, the
        // colour list follows.
        if (stripIndex == ledStrips.size()) {
            sendColorList();
            return;
        }

        // Every payload begins with the strip's position as one byte, so each entry is sent under
        // its own index.
        LedStrip ledStrip = ledStrips.get(stripIndex);
        List values = new ArrayList();
        // Builds the packed word: Y in bits 0-3 and X in bits 4-7, so Y=3 and X=2 give 3 | 32 =
        // 35.
        values.add(MspCodec.parseByte("" + stripIndex));
        if (!ApiVersion.isAtLeast("API", "1.20.0")) {
            // older firmware packs the whole LED configuration into one 32-bit word
            int mask = ledStrip.getY() << 0 | ledStrip.getX() << 4;
            // Only the first function letter found goes into bits 8-11; for "f", index 1 adds 1 <<
            // 8 = 256, making 291 in the example above.
            for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                int index = indexOfCode(functionCodeTable, (String) ledStrip.getFunctions().get(i));
                if (index >= 0) {
                    mask |= (index << 8);
                    break;
                }
            }
            // Every flag letter present sets its own bit from 12 upward; "w", at index 5, lands on
            // bit 17.
            for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                int index = indexOfCode(flagCodes, (String) ledStrip.getFunctions().get(i));
                if (index >= 0) {
                    mask |= BitUtil.setBit(mask, index + 12);
                }
            }

            // Colour index goes at bit 18; colour 5 adds 5 << 18 = 1310720.
            mask |= (ledStrip.getColor() << 18);

            // Each direction letter sets a bit from 22 upward; "n" is bit 22 and "d", at index 5,
            // is bit 27.
            for (int i = 0; i < ledStrip.getDirections().size(); i++) {
                int index = indexOfCode(directionCodes, (String) ledStrip.getDirections().get(i));
                if (index >= 0) {
                    mask |= BitUtil.setBit(mask, index + 22);
                }
            }

            // Sends the word as four bytes in the order getByte gives for positions 0 to 3.
            values.add(BitUtil.getByte(mask, 0));
            values.add(BitUtil.getByte(mask, 1));
            values.add(BitUtil.getByte(mask, 2));
            values.add(BitUtil.getByte(mask, 3));
        } else {
            // Newer layout: each direction letter's position in directionCodes is the bit passed
            // to setBit, so "n" and "u" use positions 0 and 4.
            int directionMask = 0;
            for (int i = 0; i < ledStrip.getDirections().size(); i++) {
                int index = indexOfCode(directionCodes, (String) ledStrip.getDirections().get(i));
                if (index >= 0) {
                    directionMask = BitUtil.setBit(directionMask, index);
                }
            }

            values.add(BitUtil.getByte(directionMask, 0));
            values.add(BitUtil.getByte(directionMask, 1));
            // Letters found in no table are skipped, because indexOfCode returns -1 for them.
            int modeMask = 0;
            for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                int index = indexOfCode(modeCodes, (String) ledStrip.getFunctions().get(i));
                if (index >= 0) {
                    modeMask = BitUtil.setBit(modeMask, index);
                }
            }

            values.add(BitUtil.getByte(modeMask, 0));
            values.add(BitUtil.getByte(modeMask, 1));
            // X, Y and colour each go as a single byte after the two 16-bit masks, so this payload
            // is 1 + 2 + 2 + 3 = 8 values.
            values.add(MspCodec.parseByte("" + ledStrip.getX()));
            values.add(MspCodec.parseByte("" + ledStrip.getY()));
            values.add(MspCodec.parseByte("" + ledStrip.getColor()));
        }
        ((MainActivity) context).setPendingRequest(49, values);
        // The request is registered with MainActivity as pending before the bytes are sent.
        byte[] req = MspCodec.buildRequest(49, values);
        ((MainActivity) context).sendData(req);
    }

    /**
     * Sends the binding at settingIndex as request 221 and relies on the 221 reply to call it
     * again; once all are sent, or the API check fails or there are no bindings, it stops the
     * request timer and tells MainActivity to save.
     */
    private void sendNextSetting() {
        // When this check fails, no binding is sent and the chain goes straight to the
        // stop-and-save step below.
        if (ApiVersion.supports("API", "1.19.0") && ledSettings != null) {
            // Only reached until settingIndex equals the list size; that end state falls through
            // to the save step.
            if (settingIndex != ledSettings.size()) {
                List values = new ArrayList();
                LedBinding ledBinding = ledSettings.get(settingIndex);
                // Payload is three bytes: mode, direction and colour index, in that order.
                values.add(MspCodec.parseByte("" + ledBinding.getMode()));
                values.add(MspCodec.parseByte("" + ledBinding.getDirection()));
                values.add(MspCodec.parseByte("" + ledBinding.getColor()));
                ((MainActivity) context).setPendingRequest(221, values);
                byte[] req = MspCodec.buildRequest(221, values);
                ((MainActivity) context).sendData(req);
                return;
            }
        }
        ((MainActivity) context).stopRequestTimer();
        ((MainActivity) context).saveSettings();
    }

    /**
     * Sends MainActivity's whole colour list as one 47 request; its reply starts the binding
     * writes through onMessage.
     */
    private void sendColorList() {
        List<HsvColor> ledColorList = ((MainActivity) context).getLedColors();
        // With no colours to send, it returns without making a request.
        if (ledColorList == null || ledColorList.size() == 0) {
            return;
        }
        List values = new ArrayList();
        // Each colour adds four values: hue as the two bytes from parseShortBytes, then saturation
        // and value as one byte each, so 16 colours make 64 values.
        for (int i = 0; i < ledColorList.size(); i++) {
            HsvColor color = ledColorList.get(i);
            int[] vTmp = MspCodec.parseShortBytes("" + color.getHue());
            values.add(vTmp[0]);
            values.add(vTmp[1]);
            values.add(MspCodec.parseByte("" + color.getSaturation()));
            values.add(MspCodec.parseByte("" + color.getValue()));
        }
        ((MainActivity) context).setPendingRequest(47, values);
        byte[] req = MspCodec.buildRequest(47, values);
        ((MainActivity) context).sendData(req);
    }

    /**
     * Removes the highlight from the selected colour cell and clears the selection, leaving
     * updateCellColor to target selectedStrip instead.
     */
    public void clearSelectedBackground() {
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(2131165333);
            selectedLayout = null;
            selectedColorView = null;
            selectedRow = -1;
            selectedCol = -1;
        }
    }

    /**
     * Shows only the controls that apply to the chosen function, and drops any colour-cell
     * selection first so a hidden cell cannot stay as the target of updateCellColor.
     */
    final void refreshFunctionVisibility() {
        clearSelectedBackground();
        // Guards the case where views are not bound yet.
        if (spinnerFunction == null) { return; }

        // Positions follow the labels set in setupListeners; any other position changes nothing
        // apart from clearing the selection.
        switch (spinnerFunction.getSelectedItemPosition())
        {
            case 0: //None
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
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 2: //Modes & Orientation
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.VISIBLE);
                modeColorsLl.setVisibility(View.VISIBLE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            // Shows the special colours section limited to the disarmed and armed cells.
            case 3: //Arm State
                colorModifierRl.setVisibility(View.VISIBLE);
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
            // Battery, RSSI and Ring hide every optional section.
            case 4: //Battery
            case 5: //RSSI
            case 7: //Ring
                warningsLl.setVisibility(View.GONE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            // GPS shows only the three GPS rows of the special colours section.
            case 6: //GPS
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

        }
    }

    /**
     * Starts the write chain after a 300 ms delay; both cursors are reset inside the delayed task,
     * so a new run always starts from the first strip and the first binding.
     */
    private void startWireRequest() {
        ((MainActivity) context).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stripIndex = 0;
                settingIndex = 0;
                sendNextStrip();
            }
        }, 300);
    }

    /**
     * Shows loading and, 300 ms later, starts the read chain; onResume calls it each time the
     * fragment comes back.
     */
    public void startLedRequest() {
        ((MainActivity) context).showLoading(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // starts the read chain: strip config, then colors, then mode colors
                ((MainActivity) context).setPendingRequest(48, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(48, null));
            }
        }, 300);
    }

    /**
     * Wires every bound view; it must run after ButterKnife.bind, because it dereferences the
     * bound fields directly.
     */
    private void setupListeners()
    {
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);

        //FPV LED Strip
        mSeatTable.setScreenName("32 Remaining");
        // Grid allows at most 32 selected cells, the same 32 used for the "Remaining" label in
        // onMessage.
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(seatEditable);
        // Every cell counts as valid and none as sold; checking a cell loads its strip into the
        // controls and unchecking clears them.
        mSeatTable.setSeatChecker(new InavSeatTable.SeatChecker() {

            @ Override
            public boolean isValidSeat(int row, int column) {
                return true;
            }

            @ Override
            public boolean isSold(int row, int column) {
                return false;
            }

            @ Override
            public void checked(final int row, final int column) {
                showStrip(mSeatTable.getLedStrip(row, column));
            }

            @ Override
            public void unChecked(int row, int column) {
                showStrip(null);
            }

            @ Override
            public void updateData() {

            }

            @ Override
            public void rowSelected(int r) {
            }

            @ Override
            public void columnSelected(int c) {
            }
        });

        // Grid is 16 by 16 cells.
        mSeatTable.setGridSize(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);

        orientationColorBtn.setOnClickListener(this);

        // Position order here must match functionCodes, refreshFunctionVisibility and showStrip.
        String[] function = new String[] { "None", "Color", "Modes & Orientation", "Arm State", "Battery", "RSSI", "GPS", "Ring" };
        ArrayAdapter<String> itemsAdapter = new NullSafeSpinnerAdapter(context, function, spinnerFunction);
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(itemsAdapter);
        // Rewrites the selected strip's function letter so that only the one for the new position
        // remains, then updates which sections are visible.
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    // remove(Object) removes one occurrence per call, so the loop repeats until no
                    // copy of any function letter is left.
                    for (char c : functionCodes) {
                        while (codes.remove("" + c)) { }
                    }
                    // Position 0 ("None") adds no letter; positions 1 to 7 add functionCodes[p -
                    // 1], so "GPS" at 6 adds "g".
                    if (selectedItemPosition > 0 && selectedItemPosition <= functionCodes.length) {
                        codes.add("" + functionCodes[selectedItemPosition - 1]);
                    }
                }
                switch(selectedItemPosition)
                {
                    case 0: //None
                    case 1: //Color
                    case 2: //Modes & Orientation
                    case 3: //Arm State
                    case 4: //Battery
                    case 5: //RSSI
                    case 6: //GPS
                    case 7: //Ring
                        refreshFunctionVisibility();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each switch listener removes one copy of its flag letter and adds it back when on, so a
        // strip holds one copy at most when it had one or none before.
        modifierAuxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("t");
                    if (status) {
                        codes.add("t");
                    }
                }
            }
        });

        larsonScannerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("o");
                    if (status) {
                        codes.add("o");
                    }
                }
            }
        });
        warningsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("w");
                    if (status) {
                        codes.add("w");
                    }
                }
            }
        });

        indicatorSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("i");
                    if (status) {
                        codes.add("i");
                    }
                }
            }
        });

        blinkAlwaysSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("b");
                    if (status) {
                        codes.add("b");
                    }
                }
            }
        });

        // The landing-blink row is always made visible here.
        landingBlinkSwitch.setVisibility(View.VISIBLE);
        landingBlinkTv.setVisibility(View.VISIBLE);
        landingBlinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean status) {
                if (selectedStrip != null) {
                    List<String> codes = selectedStrip.getFunctions();
                    codes.remove("n");
                    if (status) {
                        codes.add("n");
                    }
                }
            }
        });

        // A binding's mode is compared with this spinner's position, so entry order sets the mode
        // numbers: Orientation is mode 0, Baro is mode 5.
        String[] mode = new String[] { "Orientation", "Headfree", "Horizon", "Angle", "Mag", "Baro" };
        ArrayAdapter<String> modesAdapter = new NullSafeSpinnerAdapter(context, mode, modeColorsSpinner);
        modesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(modesAdapter);
        // Changing the mode drops the cell selection and repaints the orientation swatches for the
        // new mode.
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
                clearSelectedBackground();
                refreshColorViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Orientation cells use the current mode as row and direction 0 to 5 (N, E, S, W, U, D) as
        // column; see onClick.
        llColorN.setOnClickListener(this);
        llColorE.setOnClickListener(this);
        llColorS.setOnClickListener(this);
        llColorW.setOnClickListener(this);
        llColorU.setOnClickListener(this);
        llColorD.setOnClickListener(this);

        // Special-colour cells use row 6 with fixed columns; see onClick.
        llColorDisarmed.setOnClickListener(this);
        llColorArmed.setOnClickListener(this);
        llColorAnimation.setOnClickListener(this);
        llColorBlinkBackground.setOnClickListener(this);
        llColorGpsNoSats.setOnClickListener(this);
        llColorGpsNoLock.setOnClickListener(this);
        llColorGpsLocked.setOnClickListener(this);
    }

    /**
     * Returns the colour value of the first binding whose mode and direction match, not a list
     * position, and 0 when none matches or no bindings are loaded.
     */
    public int findSettingIndex(int mode, int direction) {
        if (ledSettings != null) {
            for (int i = 0; i < ledSettings.size(); i++) {
                LedBinding ledBinding = ledSettings.get(i);
                if (ledBinding.getMode() == mode && ledBinding.getDirection() == direction) {
                    return ledBinding.getColor();
                }
            }
        }
        return 0;
    }

    /**
     * Applies a colour index: with a colour cell selected it paints that swatch and stores the
     * index in the matching binding; otherwise it sets the selected strip's colour; with neither,
     * it does nothing.
     */
    public void updateCellColor(int colorIndex) {
        if (selectedColorView != null) {
            List<HsvColor> ledColorList = ((MainActivity) context).getLedColors();
            if (ledColorList != null) {
                // colorIndex is used directly as a position in MainActivity's colour list.
                float[] vHsv = { ledColorList.get(colorIndex).getHue(), ledColorList.get(colorIndex).getSaturation(), ledColorList.get(colorIndex).getValue() };
                // Zero saturation and zero value are shown as a fully transparent swatch.
                if (vHsv[1] == 0 && vHsv[2] == 0) {
                    selectedColorView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    ColorConverter.normalize(vHsv);
                    selectedColorView.setBackgroundColor(Color.HSVToColor(vHsv));
                }
                // Only the first binding with the selected mode and direction is changed; when
                // none matches, the swatch changes but no binding does.
                if (ledSettings != null) {
                    for (int i = 0; i < ledSettings.size(); i++) {
                        LedBinding ledBinding = ledSettings.get(i);
                        if (ledBinding.getMode() == selectedRow && ledBinding.getDirection() == selectedCol) {
                            ledBinding.setColor(colorIndex);
                            break;
                        }
                    }
                }
            }
        } else if (selectedStrip != null) {
            selectedStrip.setColor(colorIndex);
        }
    }

    /**
     * Paints the swatches from the stored bindings and colours; it needs both lists and leaves
     * swatches unchanged for bindings whose colour has zero saturation and value.
     */
    public void refreshColorViews() {
        if (ledSettings == null || ledColors == null) {
            return;
        }
        for (LedBinding ledBinding : ledSettings) {
            int mode = ledBinding.getMode();
            int colorIndex = ledBinding.getColor();
            int direction = ledBinding.getDirection();
            // Each binding's colour value is used as a position in ledColors.
            float[] vHsv = { ledColors.get(colorIndex).getHue(), ledColors.get(colorIndex).getSaturation(), ledColors.get(colorIndex).getValue() };
            if (vHsv[1] == 0 && vHsv[2] == 0) {
                // transparent
                continue;
            }
            ColorConverter.normalize(vHsv);
            // Bindings for the mode chosen in modeColorsSpinner paint the six orientation swatches
            // by direction.
            if (mode == modeColorsSpinner.getSelectedItemPosition()) {
                switch(direction) {
                    case 0:
                        colorN.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 1:
                        colorE.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 2:
                        colorS.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 3:
                        colorW.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 4:
                        colorU.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 5:
                        colorD.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                }
            } else if (mode == 6) { //Special Colors
                // Direction numbers here match the columns onClick passes for the special cells: 0
                // disarmed, 1 armed, 2 animation, 4 blink background, 5 to 7 the GPS states;
                // direction 3 paints nothing.
                switch(direction) {
                    case 0:
                        colorDisarmed.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 1:
                        colorArmed.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 2:
                        colorAnimation.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 4:
                        colorBlinkBackground.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 5:
                        colorGpsNoSats.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 6:
                        colorGpsNoLock.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                    case 7:
                        colorGpsLocked.setBackgroundColor(Color.HSVToColor(vHsv));
                        break;
                }
            }
        }
    }

    /**
     * Toggles cell selection in three cases: nothing selected selects this cell; another cell
     * selected moves the highlight here; the same cell again deselects it. The colour of the
     * resulting row and column is then sent to MainActivity as the selected colour.
     */
    public void selectColorCell(LinearLayout linearLayout, TextView colorView, int respIndex, int colIndex) {
        if (selectedLayout == null) {
            linearLayout.setBackgroundResource(2131165336);
            selectedLayout = linearLayout;
            selectedColorView = colorView;
            selectedRow = respIndex;
            selectedCol = colIndex;
        } else if (linearLayout != selectedLayout) {
            linearLayout.setBackgroundResource(2131165336);
            selectedLayout.setBackgroundResource(2131165333);
            selectedLayout = linearLayout;
            selectedColorView = colorView;
            selectedRow = respIndex;
            selectedCol = colIndex;
        } else {
            linearLayout.setBackgroundResource(2131165333);
            selectedLayout = null;
            selectedColorView = null;
            selectedRow = -1;
            selectedCol = -1;
        }
        // After a deselect, row and column are -1, so the lookup finds no binding in the usual
        // case and selects colour 0.
        int index = findSettingIndex(selectedRow, selectedCol);
        ((MainActivity) context).setSelectedColor(index);
    }

    /**
     * Advances the read chain after onMessage has stored each reply: 48 leads to 46, 46 leads to
     * 127, and 127 ends it and hides loading; other codes do nothing here.
     */
    private void handleMessageCode(int code) {
        switch (code) {
            case 48:
                ((MainActivity) context).setPendingRequest(46, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(46, null));
                break;
            case 46:
                ((MainActivity) context).setPendingRequest(127, null);
                ((MainActivity) context).sendData(MspCodec.buildRequest(127, null));
                break;
            // End of the read chain: request state and timer are cleared before the connection
            // reset and hiding the loading view.
            case 127:
                ((MainActivity) context).resetRequestState();
                ((MainActivity) context).stopRequestTimer();
                ConnectionManager.reset();
                ((MainActivity) context).hideLoading();
                break;
        }
    }

    /**
     * Safe to call before binding, since it checks that the grid exists.
     */
    public void clearSeatTable() {
        if (mSeatTable != null) {
            mSeatTable.resetTable();
        }
    }

    /**
     * Cell clicks select a colour target for updateCellColor; the other buttons toggle modes or
     * start the write chain.
     */
    @ Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Special colours always use row 6, the mode refreshColorViews treats as special
            // colours.
            case R.id.llColorDisarmed:
                selectColorCell(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.llColorArmed:
                selectColorCell(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.llColorAnimation:
                selectColorCell(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.llColorBlinkBackground:
                selectColorCell(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.llColorGpsNoSats:
                selectColorCell(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.llColorGpsNoLock:
                selectColorCell(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.llColorGpsLocked:
                selectColorCell(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;


            // The row is the mode chosen when the cell is clicked, so the same cell targets
            // another binding after the spinner changes.
            case R.id.llColorN:
                selectColorCell(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.llColorE:
                selectColorCell(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.llColorS:
                selectColorCell(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.llColorW:
                selectColorCell(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.llColorU:
                selectColorCell(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.llColorD:
                selectColorCell(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            // Toggles whether the grid accepts edits and swaps the button and viewer backgrounds
            // to match.
            case R.id.wireOrderingModeBtn:
                if (seatEditable) {
                    seatEditable = false;
                    wireOrderingModeBtn.setBackgroundResource(2131165558);
                    ledViewer.setBackgroundResource(2131165333);
                } else {
                    seatEditable = true;
                    wireOrderingModeBtn.setBackgroundResource(2131165693);
                    ledViewer.setBackgroundResource(2131165334);
                }
                mSeatTable.setEditableState(seatEditable);
                break;
            case R.id.clearSelectedBtn:
                mSeatTable.clearSelected();
                break;
            case R.id.clearAllBtn:
                mSeatTable.clearAll();
                break;
            // Toggles MainActivity's LED test; inTestMode records it so onDestroy can stop a
            // running test.
            case R.id.orientationColorBtn:
                if (inTestMode) {
                    inTestMode = false;
                    ((MainActivity) context).stopLedTest();
                } else {
                    inTestMode = true;
                    ((MainActivity) context).startLedTest();
                }
                break;

            // Starts the write chain with the strips, colours and bindings as now edited.
            case R.id.top_btn_ll:
                startWireRequest();
                break;

        }
    }

    /**
     * Binds the views, wires the listeners and posts InitTask 500 ms later; the read itself starts
     * from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        this.context = context;
        View view = LayoutInflater.from(context).inflate(2131427815, null);
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, because setupListeners uses the bound views.
        setupListeners();

        new Handler().postDelayed(new InitTask(this), 500);

        return view;
    }

    /**
     * Stops any running LED test and clears MainActivity's request state and timer, so no chain
     * keeps running once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inTestMode) {
            inTestMode = false;
            ((MainActivity) context).stopLedTest();
        }

        ((MainActivity) context).resetRequestState();
        ((MainActivity) context).stopRequestTimer();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Each resume reloads strips, colours and bindings from the device.
     */
    @Override
    public void onResume() {
        super.onResume();
        startLedRequest();
    }

    /**
     * Receives each decoded reply by request code, stores data or advances the write chain, then
     * always passes the code to handleMessageCode to continue the read chain.
     */
    public void onMessage(int messageIndex, Object object)
    {
        switch (messageIndex) {
            case 48:
                if (object != null) {
                    List<LedStrip> ledStripList = (List<LedStrip>) object;
                    ledStrips = ledStripList;
                    for (LedStrip ledStrip : ledStripList) {
                        // An entry with X, Y and index all 0 gets X and Y set to -1 before the
                        // grid receives it.
                        if (ledStrip.getX() == 0 && ledStrip.getY() == 0 && ledStrip.getIndex() == 0) {
                            ledStrip.setX(-1);
                            ledStrip.setY(-1);
                            continue;
                        }
                    }
                    mSeatTable.setLEDStripDatas(ledStripList);
                    int stripCount = mSeatTable.getLEDStripsNum();
                    // Label shows 32 minus the count the grid reports, so 5 strips read "27
                    // Remaining".
                    mSeatTable.setScreenName((32 - stripCount) + " Remaining");
                    break;
                }
                // A null 48 reply sets the label to zero remaining and empties the grid.
                mSeatTable.setScreenName("0 Remaining");
                clearSeatTable();
                break;
            // Bindings are repainted at once; ledColors must already be set, which the read order
            // 46 then 127 provides.
            case 127:
                if (object != null) {
                    ledSettings = (List<LedBinding>) object;
                    refreshColorViews();
                }
                break;
            // Colours are stored both here and in MainActivity, where sendColorList and
            // updateCellColor read them.
            case 46:
                if (object != null) {
                    ledColors = (List<HsvColor>) object;
                    ((MainActivity) context).setLedColors(ledColors);
                }
                break;
            // Colour list acknowledged; binding writes start at the current settingIndex.
            case 47:
                sendNextSetting();
                break;
            // Each binding reply moves to the next binding; sendNextSetting ends the chain once
            // all are sent.
            case 221:
                settingIndex++;
                sendNextSetting();
                break;
            // Each strip reply moves to the next strip; sendNextStrip switches to colours after
            // the last one.
            case 49:
                stripIndex++;
                sendNextStrip();
                break;
            // Code 250 ends any wait by resetting the connection and hiding loading.
            case 250:
                ConnectionManager.reset();
                ((MainActivity) context).hideLoading();
                break;
        }

        handleMessageCode(messageIndex);
    }

    /**
     * Returns the position of the single-letter code in the table, or -1 when it is absent; the
     * loop does not stop early, so a repeated letter would give its last position.
     */
    private int indexOfCode(char[] codeTable, String code) {
        int result = -1;
        for (int i = 0; i < codeTable.length; i++) {
            if (code.equals("" + codeTable[i])) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Loads a strip entry into the spinner, the switches and MainActivity's direction and colour
     * selection, or resets them when given null; it does nothing until these views are bound.
     */
    private void showStrip(LedStrip ledStrip) {
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null) {
            return;
        }
        // Set before the widgets change, so any listener they fire edits this strip and rewrites
        // its letters to match the widget state.
        selectedStrip = ledStrip;
        if (selectedStrip != null) {
            List<String> list = ledStrip.getFunctions();
            // The first letter found in c, f, a, l, s, g, r order wins, so a strip with both "f"
            // and "g" shows position 2 (Modes & Orientation).
            int index = 0;
            if (list.contains("c")) {
                index = 1;
            } else if (list.contains("f")) {
                index = 2;
            } else if (list.contains("a")) {
                index = 3;
            } else if (list.contains("l")) {
                index = 4;
            } else if (list.contains("s")) {
                index = 5;
            } else if (list.contains("g")) {
                index = 6;
            } else if (list.contains("r")) {
                index = 7;
            }
            spinnerFunction.setSelection(index);
            modifierAuxSwitch.setChecked(list.contains("t"));
            larsonScannerSwitch.setChecked(list.contains("o"));
            blinkAlwaysSwitch.setChecked(list.contains("b"));
            warningsSwitch.setChecked(list.contains("w"));
            indicatorSwitch.setChecked(list.contains("i"));
            landingBlinkSwitch.setChecked(list.contains("n"));
            ((MainActivity) context).setSelectedDirections(ledStrip.getDirections());
            ((MainActivity) context).setSelectedColor(ledStrip.getColor());
        } else {
            ((MainActivity) context).setSelectedDirections(null);
            ((MainActivity) context).setSelectedColor(0);
            // With no strip selected, only the spinner and the warnings and indicator switches are
            // reset; the other switches keep their last state.
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }

}
