/*
 * Shows and edits an LED strip layout, its color palette and its bindings of mode and direction to
 * a color, exchanging them with a connected device through MainActivity's packet methods. Replies
 * arrive at onMessage, which stores the data and then calls sendCommand to request the next part
 * of the load. Saving runs one packet per reply: each strip is packed by sendLedStrip and sent as
 * command 49, then the palette as 47, then each binding as 221, then the activity saves settings.
 * The counters ledIndex and mappingIndex carry that sequence forward. The selection fields tell
 * updateLedColor whether a color box or the selected strip takes a chosen color.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import common.ColorConverter;
import common.ConnectionManager;
import model.HsvColor;
import model.LedBinding;
import model.LedStrip;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import view.SeatTable;
import text.format.NullSafeSpinnerAdapter;

/**
 * Implements View.OnClickListener itself, so one onClick switch handles the buttons and every
 * color box registered in setupListeners.
 */
public class BTFLLEDStripFragment extends Fragment implements View.OnClickListener {

    TextView saveBtn;
    LinearLayout top_btn_ll;
    /**
     * Grid of LED positions; setupListeners fixes it at 16 by 16 with at most 32 selections, and
     * onClick toggles its editable state.
     */
    SeatTable mSeatTable;
    TextView wireOrderingModeBtn;
    TextView clearSelectedBtn;
    TextView clearAllBtn;
    TextView orientationColorBtn;
    Spinner spinnerFunction;
    SwitchButton modifierAuxSwitch;
    SwitchButton larsonScannerSwitch;
    SwitchButton warningsSwitch;
    SwitchButton indicatorSwitch;
    SwitchButton vtxSwitch;
    SwitchButton landingBlinkSwitch;
    TextView landingBlinkTv;
    Spinner modifierAuxSpinner;
    SwitchButton blinkAlwaysSwitch;
    LinearLayout llColorN;
    TextView colorN;
    LinearLayout llColorE;
    TextView colorE;
    LinearLayout llColorS;
    TextView colorS;
    LinearLayout llColorW;
    TextView colorW;
    LinearLayout llColorU;
    TextView colorU;
    LinearLayout llColorD;
    TextView colorD;
    RelativeLayout colorModifierRl;
    TextView modeColorsTitle;
    LinearLayout modeColorsLl;
    Spinner modeColorsSpinner;
    TextView specialColorsTitle;
    LinearLayout specialColorsLl;
    LinearLayout llColorDisarmed;
    TextView colorDisarmed;
    LinearLayout llColorArmed;
    TextView colorArmed;
    LinearLayout llColorAnimation;
    TextView colorAnimation;
    LinearLayout llColorBlinkBackground;
    TextView colorBlinkBackground;
    LinearLayout llColorGpsNoSats;
    TextView colorGpsNoSats;
    LinearLayout llColorGpsNoLock;
    TextView colorGpsNoLock;
    LinearLayout llColorGpsLocked;
    TextView colorGpsLocked;
    LinearLayout vtxLl;
    LinearLayout warningsLl;
    LinearLayout indicatorLl;
    LinearLayout ledViewer;
    LinearLayout overlayLl;

    private Unbinder unbinder;
    /**
     * Set in onCreateView from getActivity(); every call through it casts to MainActivity.
     */
    Context activity;

    /**
     * Bindings of mode and direction to a palette index, filled by reply 127; null until then,
     * which each reader checks.
     */
    List<LedBinding> ledMappings;
    /**
     * Palette from reply 46; updateColorViews indexes it by each binding's color.
     */
    List<HsvColor> hsvColors;
    /**
     * Strips that sendLedStrip walks by ledIndex; when null, sendLedStrip goes straight to the
     * color list. The local list in onMessage's 48 case shadows this field and goes to the seat
     * table instead.
     */
    List<LedStrip> ledStrips;

    /**
     * The order gives each direction its index: bit 22 plus the index in sendLedStrip, and the
     * direction numbers 0 to 5 used for the N, E, S, W, U, D boxes.
     */
    char[] directionChars = new char[]{'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * The index of the first matching function letter is written into bits 8 and up of the strip
     * word.
     */
    char[] functionChars = new char[]{'c', 'f', 'a', 'l', 's', 'g', 'r'};
    /**
     * Overlay letters, filled by initModeChars; index i sets bit 12 plus i in the strip word.
     */
    char[] modeChars = new char[6];

    /**
     * Strip last passed to applyStrip; updateLedColor writes the color into it when no color box
     * is selected.
     */
    LedStrip selectedStrip = null;
    /**
     * Tracks whether startFlashing was the last call, so onClick can toggle and onDestroy can stop
     * it.
     */
    boolean flashing = false;

    /**
     * Wire ordering mode; onClick flips it and pushes it to the seat table.
     */
    boolean editable = false;
    /**
     * The highlighted color box with its text view, mode and direction; null and -1 mean nothing
     * is selected.
     */
    LinearLayout selectedColorLl = null;
    TextView selectedColorTv = null;
    int selectedColorMode = -1;
    int selectedColorIndex = -1;

    /**
     * Position in ledStrips during a save; onMessage advances it on each 49 reply.
     */
    int ledIndex = 0;
    /**
     * Position in ledMappings during a save; onMessage advances it on each 221 reply.
     */
    int mappingIndex = 0;

    // Requests the next part of the configuration after a reply: 48 -> 46 -> 127
    private void sendCommand(int code) {
        // Runs after every reply. Only codes 46, 48 and 127 act here, so the save sequence's
        // replies pass through. Each stage calls setPendingCommand with the same code and
        // arguments just before sendPacket, the pattern every send in this class follows.
        switch (code) {
            case 46:
                ((MainActivity) activity).setPendingCommand(127, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(127, null));
                break;
            case 48:
                ((MainActivity) activity).setPendingCommand(46, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(46, null));
                break;
            // Last stage of the load: ends the loading state and the command timer, then restarts
            // status polling.
            case 127:
                ((MainActivity) activity).hideLoading();
                ((MainActivity) activity).stopCommandTimer();
                ConnectionManager.reset();
                ((MainActivity) activity).resumeStatusPolling();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the option rows that fit the spinner position. Positions follow applyStrip's letter
     * order: 0 none, 1 c, 2 f, 3 a, 4 l, 5 s, 6 g, 7 r.
     */
    void updateLayoutForFunction() {
        // Drops any highlighted color box first, since its row may be hidden below.
        clearSelection();
        if (spinnerFunction != null) {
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
                    warningsLl.setVisibility(View.VISIBLE);
                    vtxLl.setVisibility(View.VISIBLE);

                    modeColorsTitle.setVisibility(View.VISIBLE);
                    modeColorsLl.setVisibility(View.VISIBLE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;

                // Only the disarmed and armed special colors apply here.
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

                // These positions hide every color and option row.
                case 4:
                case 5:
                case 7:
                    vtxLl.setVisibility(View.GONE);
                    warningsLl.setVisibility(View.GONE);

                    colorModifierRl.setVisibility(View.GONE);
                    modeColorsTitle.setVisibility(View.GONE);
                    modeColorsLl.setVisibility(View.GONE);
                    specialColorsTitle.setVisibility(View.GONE);
                    specialColorsLl.setVisibility(View.GONE);
                    break;

                // Only the three GPS special colors are shown.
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

                default:
                    break;
            }
        }
    }

    /**
     * Must run before any sendLedStrip, because modeChars starts as six null chars that match none
     * of the letters.
     */
    private void initModeChars() {
        modeChars[0] = 't';
        modeChars[1] = 'o';
        modeChars[2] = 'b';
        // Slot 3, and so bit 15, stands for 'n' on API 1.36.0 or later and for 'v' before.
        // setupListeners shows the landing blink or the VTX switch by the same test.
        if (ApiVersion.isAtLeast("API", "1.36.0"))
            modeChars[3] = 'n';
        else
            modeChars[3] = 'v';
        modeChars[4] = 'i';
        modeChars[5] = 'w';
    }

    /**
     * Shows loading state 1 and runs StartSyncTask 300 ms later through a Handler on the calling
     * thread's looper.
     */
    private void startSync() {
        ((MainActivity) activity).showLoading(1);
        new Handler().postDelayed(new StartSyncTask(BTFLLEDStripFragment.this), 300);
    }

    /**
     * Wires every control once, from onCreateView. The spinner positions set up here are the
     * indices the rest of the class switches on.
     */
    private void setupListeners() {
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);

        // Starts from 32 free; onMessage rewrites it as 32 minus the placed strips.
        mSeatTable.setScreenName("32 " + getString(2131690809));
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(editable);

        mSeatTable.setSeatChecker(new SeatCheckerListener(BTFLLEDStripFragment.this));

        mSeatTable.setGridSize(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // Eight labels for positions 0 to 7 of the function spinner, matching the cases in
        // updateLayoutForFunction.
        String[] functions = new String[8];
        functions[0] = getString(2131690785);
        functions[1] = getString(2131690782);
        functions[2] = getString(2131690784);
        functions[3] = getString(2131690780);
        functions[4] = getString(2131690781);
        functions[5] = getString(2131690786);
        functions[6] = getString(2131690783);
        functions[7] = getString(2131690787);

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, functions, spinnerFunction);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(adapter);

        spinnerFunction.setOnItemSelectedListener(new FunctionSpinnerListener(BTFLLEDStripFragment.this));

        modifierAuxSwitch.setOnCheckedChangeListener(new ModifierAuxSwitchListener(BTFLLEDStripFragment.this));

        larsonScannerSwitch.setOnCheckedChangeListener(new LarsonSwitchListener(BTFLLEDStripFragment.this));

        warningsSwitch.setOnCheckedChangeListener(new WarningsSwitchListener(BTFLLEDStripFragment.this));

        indicatorSwitch.setOnCheckedChangeListener(new IndicatorSwitchListener(BTFLLEDStripFragment.this));

        blinkAlwaysSwitch.setOnCheckedChangeListener(new BlinkAlwaysSwitchListener(BTFLLEDStripFragment.this));

        // Only one of the two switches gets a listener; the other is hidden.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener(new LandingBlinkListener(BTFLLEDStripFragment.this));
        } else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener(new VtxSwitchListener(BTFLLEDStripFragment.this));
        }

        // Four fixed labels, then Aux1 to Aux8: i = 4 gives Aux1 and i = 11 gives Aux8.
        String[] items = new String[12];
        items[0] = getString(2131690328);
        items[1] = getString(2131690327);
        items[2] = getString(2131690330);
        items[3] = getString(2131690329);
        for (int i = 4; i < 12; i++) {
            String value = "Aux" + (i - 3);
            items[i] = value;
        }

        ArrayAdapter<String> auxSpinnerAdapter = new NullSafeSpinnerAdapter(activity, items, modifierAuxSpinner);
        auxSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(auxSpinnerAdapter);

        modifierAuxSpinner.setOnItemSelectedListener(new AuxSpinnerListener(BTFLLEDStripFragment.this));

        // Positions 0 to 5 serve as the binding mode for the N to D boxes; the mode 6 special
        // colors have their own boxes.
        String[] colorMode = new String[6];
        colorMode[0] = getString(2131690804);
        colorMode[1] = getString(2131690801);
        colorMode[2] = getString(2131690802);
        colorMode[3] = getString(2131690792);
        colorMode[4] = getString(2131690803);
        colorMode[5] = getString(2131690795);

        ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(activity, colorMode, modeColorsSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(spinnerAdapter);

        modeColorsSpinner.setOnItemSelectedListener(new ModeColorsSpinnerListener(BTFLLEDStripFragment.this));

        // All color boxes route to onClick, which passes their mode and direction to
        // selectColorTarget.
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
     * Shows loading state 2 and runs StopSyncTask after 300 ms.
     */
    private void stopSync() {
        ((MainActivity) activity).showLoading(2);
        new Handler().postDelayed(new StopSyncTask(BTFLLEDStripFragment.this), 300);
    }

    /**
     * Sends the strip at ledIndex as command 49. Each 49 reply advances ledIndex and calls back
     * here, so strips go out one per round trip. Once ledIndex reaches the list size, or the list
     * is null, the color list is sent instead.
     */
    void sendLedStrip() {
        if (ledStrips == null || ledIndex == ledStrips.size()) {
            sendColorList();
        } else {
            int ledFlags = 0;
            LedStrip ledStrip = ledStrips.get(ledIndex);
            List<Integer> args = new ArrayList<>();
            // The first byte is the strip index.
            args.add(MspCodec.toUint8("" + ledIndex));
            // A strip with none of the function letters keeps ledFlags at 0 and is sent as an
            // all-zero word.
            if (ledStrip.getFunctions().contains("c") || ledStrip.getFunctions().contains("f") || ledStrip.getFunctions().contains("a") || ledStrip.getFunctions().contains("l") || ledStrip.getFunctions().contains("s") || ledStrip.getFunctions().contains("g") || ledStrip.getFunctions().contains("r")) {
                //POSITION
                ledFlags = ledFlags | (ledStrip.getY() << 0);
                ledFlags = ledFlags | (ledStrip.getX() << 4);

                //HANDLE FUNCTION
                for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                    int index = indexOfChar(functionChars, ledStrip.getFunctions().get(i));
                    if (index >= 0) {
                        ledFlags = ledFlags | (index << 8);
                        break;
                    }
                }

                //HANDLE OVERLAYS
                for (int i = 0; i < ledStrip.getFunctions().size(); i++) {
                    int index = indexOfChar(modeChars, ledStrip.getFunctions().get(i));
                    if (index >= 0) {
                        ledFlags = ledFlags | BitUtil.setBit(ledFlags, 12 + index);
                    }
                }

                //HANDLE COLOR
                ledFlags = ledFlags | (ledStrip.getColor() << 18);

                //HANDLE DIRECTIONS
                for (int i = 0; i < ledStrip.getDirections().size(); i++) {
                    int index = indexOfChar(directionChars, ledStrip.getDirections().get(i));
                    if (index >= 0) {
                        ledFlags = ledFlags | BitUtil.setBit(ledFlags, 22 + index);
                    }
                }
            }

            // The word goes out as four bytes after the index byte, five bytes in all.
            int[] direction = MspCodec.toUint32Bytes("" + ledFlags);
            args.add(direction[0]);
            args.add(direction[1]);
            args.add(direction[2]);
            args.add(direction[3]);

            ((MainActivity) activity).setPendingCommand(49, args);
            ((MainActivity) activity).sendPacket(MspCodec.buildPacket(49, args));
        }
    }

    /**
     * Sends the binding at mappingIndex as command 221 with mode, direction and color bytes; each
     * 221 reply advances the index and calls back here. After the last binding, or when none are
     * loaded, loading is hidden and the activity saves settings, which ends the save sequence.
     */
    private void sendLedMapping() {
        if (ledMappings == null || mappingIndex == ledMappings.size()) {
            ((MainActivity) activity).hideLoading();
            ((MainActivity) activity).saveSettings();
        } else {
            LedBinding binding = ledMappings.get(mappingIndex);
            List<Integer> args = new ArrayList<Integer>();
            args.add(MspCodec.toUint8("" + binding.getMode()));
            args.add(MspCodec.toUint8("" + binding.getDirection()));
            args.add(MspCodec.toUint8("" + binding.getColor()));

            ((MainActivity) activity).setPendingCommand(221, args);
            ((MainActivity) activity).sendPacket(MspCodec.buildPacket(221, args));
        }
    }

    /**
     * Sends the activity's palette as command 47, four bytes per color: two for hue, then one each
     * for saturation and value. For example, 16 colors make 64 bytes. Its 47 reply starts
     * sendLedMapping.
     */
    private void sendColorList() {
        List<HsvColor> colors = ((MainActivity) activity).getLedColors();
        // With a null or empty palette nothing is sent, so no 47 reply arrives and the bindings
        // are never sent.
        if (colors != null && colors.size() != 0) {
            List<Integer> args = new ArrayList<Integer>();
            for (int i = 0; i < colors.size(); i++) {
                HsvColor hsvColor = colors.get(i);
                int[] h = MspCodec.toUint16Bytes("" + hsvColor.getHue());
                args.add(h[0]);
                args.add(h[1]);

                args.add(MspCodec.toUint8("" + hsvColor.getSaturation()));
                args.add(MspCodec.toUint8("" + hsvColor.getValue()));
            }
            ((MainActivity) activity).setPendingCommand(47, args);
            ((MainActivity) activity).sendPacket(MspCodec.buildPacket(47, args));
        }
    }

    /**
     * Unhighlights the selected color box and resets the selection fields to null and -1; does
     * nothing when no box is selected.
     */
    public void clearSelection() {
        if (selectedColorLl != null) {
            selectedColorLl.setBackgroundResource(2131165333);
            selectedColorLl = null;
            selectedColorTv = null;
            selectedColorMode = -1;
            selectedColorIndex = -1;
        }
    }

    /**
     * Paints the color boxes from the bindings. A binding whose mode equals the mode spinner
     * position colors a direction box; mode 6 colors a special box. hsvColors must hold every
     * binding's color index, and loading 46 before 127 supplies it.
     */
    public void updateColorViews() {
        if (ledMappings == null) {
            return;
        }

        for (LedBinding mapping : ledMappings) {
            int mode = mapping.getMode();
            int color = mapping.getColor();
            int direction = mapping.getDirection();
            float[] hsv = new float[3];
            hsv[0] = hsvColors.get(color).getHue();
            hsv[1] = hsvColors.get(color).getSaturation();
            hsv[2] = hsvColors.get(color).getValue();
            // Colors with saturation and value both 0 are skipped, leaving that box as it was.
            if (hsv[1] == 0 && hsv[2] == 0) {
                continue;
            }

            // Color.HSVToColor expects hue 0–360 and saturation and value 0–1, so the array passes
            // through ColorConverter.normalize before that call.
            ColorConverter.normalize(hsv);

            //MODE SELECTED IN THE MODE COLORS SPINNER
            if (mode == modeColorsSpinner.getSelectedItemPosition()) {
                switch (direction) {
                    case 0: //NORTH
                        colorN.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 1: //EAST
                        colorE.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 2: //SOUTH
                        colorS.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 3: //WEST
                        colorW.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 4: //UP
                        colorU.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 5: //DOWN
                        colorD.setBackgroundColor(Color.HSVToColor(hsv));
                        break;
                }
                //SPECIAL COLORS
            } else if (mode == 6) {
                // Direction 3 has no special box and falls to the default case.
                switch (direction) {
                    case 0: //DISARM
                        colorDisarmed.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 1: //ARM
                        colorArmed.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 2: //ANIMATION
                        colorAnimation.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 4: //BLINK BACKGROUND
                        colorBlinkBackground.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 5: //NO SATS
                        colorGpsNoSats.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 6: //GPS NO LOCK
                        colorGpsNoLock.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    case 7: //GPS LOCKED
                        colorGpsLocked.setBackgroundColor(Color.HSVToColor(hsv));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing while the seat table is not bound.
     */
    public void clearSeatTable() {
        if (mSeatTable != null) {
            mSeatTable.reset();
        }
    }

    @Override
    public void onClick(View view) {
        // Cases are view ids. The first starts stopSync, the second toggles flashing, the next two
        // clear the seat table's selection or all of it, and the fifth toggles wire ordering mode.
        switch (view.getId()) {
            case 2131233675:
                stopSync();
                break;

            case 2131233170:
                if (flashing) {
                    flashing = false;
                    ((MainActivity) activity).stopFlashing();
                } else {
                    flashing = true;
                    ((MainActivity) activity).startFlashing();
                }
                break;

            case 2131231442:
                mSeatTable.clearSelected();
                break;

            case 2131231447:
                mSeatTable.clearAll();
                break;

            // Both the button and the viewer backgrounds switch with the mode, and the new state
            // is pushed to the seat table.
            case 2131234565:
                if (editable) {
                    wireOrderingModeBtn.setBackgroundResource(2131165558);
                    ledViewer.setBackgroundResource(2131165333);
                    editable = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(2131165693);
                    ledViewer.setBackgroundResource(2131165334);
                    editable = true;
                }
                mSeatTable.setEditableState(editable);
                break;

            // Direction boxes take their mode from the mode colors spinner and use directions 0 to
            // 5 in directionChars order.
            case 2131232685:
                selectColorTarget(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;

            case 2131232681:
                selectColorTarget(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;

            case 2131232686:
                selectColorTarget(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;

            case 2131232688:
                selectColorTarget(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;

            case 2131232687:
                selectColorTarget(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;

            case 2131232679:
                selectColorTarget(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;

            // Special boxes all use mode 6. Directions 0, 1, 2, 4, 5, 6 and 7 match
            // updateColorViews; 3 is unused.
            case 2131232680:
                selectColorTarget(llColorDisarmed, colorDisarmed, 6, 0);
                break;

            case 2131232677:
                selectColorTarget(llColorArmed, colorArmed, 6, 1);
                break;

            case 2131232676:
                selectColorTarget(llColorAnimation, colorAnimation, 6, 2);
                break;

            case 2131232678:
                selectColorTarget(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;

            case 2131232684:
                selectColorTarget(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;

            case 2131232683:
                selectColorTarget(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;

            case 2131232682:
                selectColorTarget(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;

            default:
                break;
        }
    }

    /**
     * Binds the views, fills the overlay letters before the listeners, and schedules
     * InitialSyncTask 500 ms later. onResume then schedules StartSyncTask as well.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        activity = getActivity();
        // Inflated without a parent, so layout parameters on the root element are not applied.
        View view = LayoutInflater.from(activity).inflate(2131427441, null);
        unbinder = ButterKnife.bind(this, view);

        initModeChars();
        setupListeners();
        new Handler().postDelayed(new InitialSyncTask(BTFLLEDStripFragment.this), 500);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flashing) {
            flashing = false;
            ((MainActivity) activity).stopFlashing();
        }
        ((MainActivity) activity).hideLoading();
        ((MainActivity) activity).stopCommandTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startSync();
    }

    /**
     * Sets the color index of the first binding with mode 7 and stops there. applyStrip reads the
     * mode 7, direction 0 binding's color as the aux spinner position.
     */
    void setGpsMappingIndex(int colorIndex) {
        if (ledMappings == null) {
            return;
        }
        for (int j = 0; j < ledMappings.size(); j++) {
            LedBinding well = ledMappings.get(j);
            if (well.getMode() == 7) {
                well.setColor(colorIndex);
                break;
            }
        }
    }

    /**
     * Loads a strip into the controls. Its first function letter, checked in c, f, a, l, s, g, r
     * order, picks spinner position 1 to 7, or 0 when none is present. Overlay letters set their
     * switches, and directions and color go to the activity. Null resets these controls. Returns
     * early while the views are unbound.
     */
    private void applyStrip(LedStrip strip) {
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null) {
            return;
        }

        selectedStrip = strip;
        if (selectedStrip != null) {
            int index = 0;
            List<String> modes = selectedStrip.getFunctions();
            if (modes.contains("c")) {
                index = 1;
            } else if (modes.contains("f")) {
                index = 2;
            } else if (modes.contains("a")) {
                index = 3;
            } else if (modes.contains("l")) {
                index = 4;
            } else if (modes.contains("s")) {
                index = 5;
            } else if (modes.contains("g")) {
                index = 6;
            } else if (modes.contains("r")) {
                index = 7;
            }
            spinnerFunction.setSelection(index);

            modifierAuxSwitch.setChecked(modes.contains("t"));
            larsonScannerSwitch.setChecked(modes.contains("o"));
            blinkAlwaysSwitch.setChecked(modes.contains("b"));
            warningsSwitch.setChecked(modes.contains("w"));
            indicatorSwitch.setChecked(modes.contains("i"));
            vtxSwitch.setChecked(modes.contains("v"));
            landingBlinkSwitch.setChecked(modes.contains("n"));

            ((MainActivity) activity).setSelectedDirections(selectedStrip.getDirections());
            ((MainActivity) activity).setSelectedColor(selectedStrip.getColor());

            // The aux spinner position is the color of the mode 7, direction 0 binding, or 0 if
            // there is none.
            index = findMappingIndex(7, 0);
            modifierAuxSpinner.setSelection(index);
        } else {
            ((MainActivity) activity).setSelectedDirections(null);
            ((MainActivity) activity).setSelectedColor(0);
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }

    /**
     * Returns the color index of the first binding with this mode and direction. Returns 0 when
     * bindings are not loaded or none matches, so 0 doubles as the fallback color.
     */
    public int findMappingIndex(int mode, int wire) {
        if (ledMappings == null) {
            return 0;
        }

        for (int i = 0; i < ledMappings.size(); i++) {
            LedBinding binding = ledMappings.get(i);
            if (binding.getMode() == mode && binding.getDirection() == wire) {
                return binding.getColor();
            }
        }
        return 0;
    }

    /**
     * Handles a reply by code, then always calls sendCommand, so the load chain moves on even when
     * a reply carries null data. Codes 49, 47 and 221 drive the save chain.
     */
    public void onMessage(int code, Object messageObj) {
        switch (code) {
            case 48:
                if (messageObj == null) {
                    break;
                }
                List<LedStrip> ledStrips = (List<LedStrip>) messageObj;
                for (LedStrip ledStrip : ledStrips) {
                    // A strip at 0,0 with raw config 0 is given the coordinates -1,-1 before it
                    // reaches the seat table.
                    if (ledStrip.getX() == 0 && ledStrip.getY() == 0 && ledStrip.getRawConfig() == 0) {
                        ledStrip.setX(-1);
                        ledStrip.setY(-1);
                    }
                }
                mSeatTable.setLEDStripDatas(ledStrips);
                int stripNum = mSeatTable.getLEDStripsNum();
                // For example, 10 strips counted gives 32 - 10 = 22 in the title.
                mSeatTable.setScreenName(32 - stripNum + " " + getString(2131690809));
                break;

            case 49:
                int k = ledIndex + 1;
                ledIndex = k;
                sendLedStrip();
                break;

            case 47:
                sendLedMapping();
                break;

            case 221:
                int i = mappingIndex + 1;
                mappingIndex = i;
                sendLedMapping();
                break;

            case 46:
                if (messageObj == null) {
                    break;
                }
                // Also stored in the activity, from which sendColorList and updateLedColor read it
                // back.
                this.hsvColors = (List<HsvColor>) messageObj;
                ((MainActivity) activity).setLedColors(hsvColors);
                break;

            case 127:
                if (messageObj == null) {
                    break;
                }
                this.ledMappings = (List<LedBinding>) messageObj;
                updateColorViews();
                break;

            case 250:
                // Resets the connection and resumes status polling.
                ConnectionManager.reset();
                ((MainActivity) activity).resumeStatusPolling();
                break;

            default:
                break;
        }
        sendCommand(code);
    }

    /**
     * Toggles the highlight: selects a box when none is selected, moves the highlight from another
     * box, or clears it when the same box is tapped again. Then sends the matching binding's color
     * to the activity. After clearing, the search uses mode and direction -1 and returns 0 unless
     * a binding has those values.
     */
    public void selectColorTarget(LinearLayout ll, TextView tv, int mode, int direction) {
        if (selectedColorLl == null) {
            ll.setBackgroundResource(2131165336);
            selectedColorLl = ll;
            selectedColorTv = tv;
            selectedColorMode = mode;
            selectedColorIndex = direction;
        } else {
            if (ll != selectedColorLl) {
                ll.setBackgroundResource(2131165336);
                selectedColorLl.setBackgroundResource(2131165333);
                selectedColorLl = ll;
                selectedColorTv = tv;
                selectedColorMode = mode;
                selectedColorIndex = direction;
            } else {
                ll.setBackgroundResource(2131165333);
                selectedColorLl = null;
                selectedColorTv = null;
                selectedColorMode = -1;
                selectedColorIndex = -1;
            }
        }

        int index = findMappingIndex(selectedColorMode, selectedColorIndex);
        ((MainActivity) activity).setSelectedColor(index);
    }

    /**
     * Applies palette entry index to the selection. With a color box selected, it paints the box
     * and writes index into the binding for that box's mode and direction; with none, it sets
     * index as the selected strip's color. index must lie within the activity's palette.
     */
    public void updateLedColor(int index) {
        if (selectedColorTv != null) {
            List<HsvColor> hsvColors = ((MainActivity) activity).getLedColors();
            if (hsvColors != null) {
                float[] hsv = new float[3];
                hsv[0] = hsvColors.get(index).getHue();
                hsv[1] = hsvColors.get(index).getSaturation();
                hsv[2] = hsvColors.get(index).getValue();
                // A color with saturation and value both 0 is painted fully transparent.
                if (hsv[1] == 0 && hsv[2] == 0) {
                    selectedColorTv.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    ColorConverter.normalize(hsv);
                    selectedColorTv.setBackgroundColor(Color.HSVToColor(hsv));
                }

                if (ledMappings != null) {
                    for (int j = 0; j < ledMappings.size(); j++) {
                        LedBinding well = ledMappings.get(j);
                        if (well.getMode() == selectedColorMode && well.getDirection() == selectedColorIndex) {
                            well.setColor(index);
                            break;
                        }
                    }
                }
            }
        } else {
            if (selectedStrip != null) {
                selectedStrip.setColor(index);
            }
        }
    }

    /**
     * Linear search that returns the position of the one-letter string target in array, or -1; a
     * longer string or null never matches.
     */
    private int indexOfChar(char[] array, String target) {
        for (int i = 0; i < array.length; i++) {
            if (String.valueOf(array[i]).equals(target)) {
                return i;
            }
        }
        return -1;
    }
}
