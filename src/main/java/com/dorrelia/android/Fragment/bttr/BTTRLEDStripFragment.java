/*
 * Edits an LED strip layout and its color tables, then writes them back as a chain of commands. On
 * each resume it sends command 48. In onMessage, each reply starts the next read (48, then 46,
 * then 127), filling the seat grid, the palette shared with LedColorDialogs, and ledSettings.
 * Edits change LedStrip function and direction lists and LedSetting color indexes in place. Saving
 * sends each grid LED as command 49, then the palette as 47, then each setting as 221, advancing
 * stripIndex and settingIndex as replies arrive, and ends through MainActivity.finishSave.
 */
package com.dorrelia.android.Fragment.bttr;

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

import app.config.VersionUtils;
import app.config.BitUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import fc.config.HsvColor;
import q9.LedSetting;
import fc.config.LedStrip;

import view.SeatTable;

/**
 * Screen for laying out up to 32 LEDs on a 16x16 grid and editing each LED's function, overlays,
 * directions and color, plus the mode and special color tables. Reads and saves run as chains of
 * MSP-style commands, where each reply in onMessage triggers the next request.
 */
public class BTTRLEDStripFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.top_btn_ll)
    LinearLayout top_btn_ll;

    @BindView(R.id.colorModifierRl)
    RelativeLayout colorModifierRl;

    @BindView(R.id.wireOrderingModeBtn)
    TextView wireOrderingModeBtn;
    @BindView(R.id.clearSelectedBtn)
    TextView clearSelectedBtn;
    @BindView(R.id.clearAllBtn)
    TextView clearAllBtn;
    @BindView(R.id.orientationColorBtn)
    TextView orientationColorBtn;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.mSeatTable)
    SeatTable mSeatTable;
    @BindView(R.id.spinner_function)
    Spinner spinnerFunction;

    @BindView(R.id.modifierAuxSwitch)
    SwitchButton modifierAuxSwitch;
    @BindView(R.id.larsonScannerSwitch)
    SwitchButton larsonScannerSwitch;
    @BindView(R.id.blinkAlwaysSwitch)
    SwitchButton blinkAlwaysSwitch;
    @BindView(R.id.warningsSwitch)
    SwitchButton warningsSwitch;
    @BindView(R.id.indicatorSwitch)
    SwitchButton indicatorSwitch;
    @BindView(R.id.landingBlinkSwitch)
    SwitchButton landingBlinkSwitch;
    @BindView(R.id.vtxSwitch)
    SwitchButton vtxSwitch;

    @BindView(R.id.modifierAuxSpinner)
    Spinner modifierAuxSpinner;
    @BindView(R.id.modeColorsSpinner)
    Spinner modeColorsSpinner;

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
    @BindView(R.id.ledViewer)
    LinearLayout ledViewer;
    @BindView(R.id.landingBlinkTv)
    TextView landingBlinkTv;
    @BindView(R.id.vtxLl)
    LinearLayout vtxLl;
    @BindView(R.id.modeColorsTitle)
    TextView modeColorsTitle;
    @BindView(R.id.modeColorsLl)
    LinearLayout modeColorsLl;
    @BindView(R.id.specialColorsTitle)
    TextView specialColorsTitle;
    @BindView(R.id.specialColorsLl)
    LinearLayout specialColorsLl;
    @BindView(R.id.warningsLl)
    LinearLayout warningsLl;
    @BindView(R.id.indicatorLl)
    LinearLayout indicatorLl;
    @BindView(R.id.overlayLl)
    LinearLayout overlayLl;
    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity for every send, loading
     * call and save completion, so the fragment must be hosted by MainActivity.
     */
    Context context;
    private Unbinder unbinder;
    /**
     * Direction letters. An entry's index plus 22 is the bit it sets in the encoded LED word, so
     * 'u' at index 4 maps to bit 26.
     */
    char[] directionChars = new char[]{'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * Function letters. The index of the first one found goes into bits 8 and up. The function
     * spinner position is this index plus one, with position 0 meaning no function.
     */
    char[] functionChars = new char[]{'c', 'f', 'a', 'l', 's', 'g', 'r'};
    /**
     * Overlay letters filled by initLabelChars. Index plus 12 is the bit set in the encoded LED
     * word, so 'w' at index 5 maps to bit 17.
     */
    char[] labelChars = new char[6];
    /**
     * Snapshot of the grid taken when saving. sendNextStrip walks it by stripIndex.
     */
    List<LedStrip> stripList;
    /**
     * LED picked on the grid. Every spinner and switch listener edits its function list in place
     * and does nothing while this is null.
     */
    LedStrip selectedStrip = null;
    /**
     * Wire ordering mode flag, toggled by wireOrderingModeBtn and passed on to the seat table.
     */
    boolean editMode = false;
    /**
     * Highlighted color cell and its label. While selectedText is set, a color picked in the
     * dialog goes to a table entry instead of to the selected LED.
     */
    LinearLayout selectedLayout = null;
    TextView selectedText = null;
    /**
     * Mode and function index of the highlighted cell, used to find the matching LedSetting. Both
     * are -1 when no cell is highlighted.
     */
    int selectedMode = -1;
    int selectedColor = -1;
    /**
     * Progress counters for the save chain. They advance on each 49 and 221 reply, and
     * loadStripData resets them to 0.
     */
    int stripIndex = 0;
    int settingIndex = 0;
    /**
     * Palette from the 46 reply, indexed by the colorIndex values in ledSettings and by each LED's
     * color.
     */
    List<HsvColor> colorList;
    /**
     * Mode color table from the 127 reply. Each entry ties a mode and function index pair to a
     * palette index.
     */
    List<LedSetting> ledSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and ButterKnife fills every bound field.
        // initLabelChars must run before any save, because sendNextStrip reads labelChars.
        context = getActivity();
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_bttrled, null);
        unbinder = ButterKnife.bind(this, layout);
        initLabelChars();
        setupViews();
        // Delayed so the layout exists before resizing. The null check covers the fragment being
        // unbound within the 500 ms, since Unbinder.unbind clears the bound fields.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ledViewer != null) {
                    // Height is one third of the screen height, so a 1920 pixel tall screen gives
                    // the viewer 640.
                    StringUtils.setViewSize(ledViewer, -1, StringUtils.getScreenHeight(context) * 1 / 3);
                }
            }
        }, 500);
        return layout;
    }

    @Override
    public void onDestroy() {
        // Closes the color dialog and stops and resets MspSender so no command chain keeps running
        // after the view is gone, then releases the bound views.
        super.onDestroy();
        LedColorDialogs.dismissColorDialog();
        MspSender.stop();
        MspSender.reset();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads strips, palette and settings from the device each time the screen comes back.
        requestStrips();
    }

    /**
     * Overlay order decides bit positions: t, o and b at 12 to 14, the fourth slot at 15, i at 16
     * and w at 17.
     */
    private void initLabelChars() {
        labelChars[0] = 't';
        labelChars[1] = 'o';
        labelChars[2] = 'b';
        // The fourth overlay is 'n' when VersionUtils.checkVersion passes for 1.36.0 and 'v'
        // otherwise. This matches which of the two switches setupViews shows.
        if (VersionUtils.checkVersion("API", "1.36.0")) {
            labelChars[3] = 'n';
        } else {
            labelChars[3] = 'v';
        }
        labelChars[4] = 'i';
        labelChars[5] = 'w';
    }

    /**
     * Shows loading, then after 300 ms starts MspSender and sends command 48 with no payload. Its
     * reply in onMessage begins the read chain. As with every command here, the command is passed
     * to MspSender.recordCommand right before MainActivity.sendData.
     */
    private void requestStrips() {
        ((MainActivity) context).showLoading(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.start((MainActivity) context);
                MspSender.recordCommand((MainActivity) context, 48, null);
                ((MainActivity) context).sendData(MspCodec.buildCommand(48, null));
            }
        }, 300);
    }

    /**
     * Wires every listener once per view creation. The grid is 16 by 16 and allows at most 32
     * selected LEDs, with the remaining count shown as the screen name.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);
        mSeatTable.setScreenName("32 Remaining");
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(editMode);
        mSeatTable.setSeatChecker(new SeatTable.SeatChecker() {

            @Override
            public boolean isValidSeat(int column, int rows) {
                // Only a rows value of 32 is refused; any other cell is accepted.
                if (rows == 32) return false;
                return true;
            }

            @Override
            public void onSeatSelected(LedStrip strip) {
                // Any highlighted color cell is dropped first, so later dialog picks go to the
                // newly chosen LED.
                clearSelection();
                applySelectedStrip(strip);
            }
        });

        mSeatTable.setGridSize(16, 16);

        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // Position 0 is None; positions 1 to 7 map to functionChars 0 to 6 (c, f, a, l, s, g, r).
        String[] functionStrings = new String[]{"None", "Color", "Modes & Orientation", "Arm State", "Battery", "RSSI", "GPS", "Ring"};
        ArrayAdapter<String> functionAdapter = new NullSafeSpinnerAdapter(context, functionStrings, spinnerFunction);
        functionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(functionAdapter);
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for every selection, including ones made by applySelectedStrip, and clears
                // any highlighted color cell through updateFunctionLayout.
                updateFunctionLayout();
                if (selectedStrip != null) {
                    // Each LED keeps at most one function letter, at index 0. Every function
                    // letter is removed, then the new one is inserted unless None was chosen. With
                    // id treated as the position, id 3 inserts functionChars[2], which is 'a'.
                    List<String> sl = selectedStrip.getFunctions();
                    for (int i = 0; i < functionChars.length; i++) {
                        sl.remove("" + functionChars[i]);
                    }
                    if (id != 0) sl.add(0, "" + functionChars[(int) id - 1]);
                    refreshSeatTable();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each overlay switch adds or removes one letter in the selected LED's function list and
        // redraws the grid. The letters must match labelChars for sendNextStrip to encode them.
        modifierAuxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (selectedStrip != null) {
                    List<String> sl = selectedStrip.getFunctions();
                    if (isChecked) {
                        // Index 1 keeps the modifier overlay right after the function letter at
                        // index 0, so the list must already hold at least one entry here.
                        if (!sl.contains("t")) sl.add(1, "t");
                    } else {
                        if (sl.contains("t")) sl.remove("t");
                    }
                    refreshSeatTable();
                }
            }
        });
        larsonScannerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (selectedStrip != null) {
                    List<String> sl = selectedStrip.getFunctions();
                    if (isChecked) {
                        // The other overlays append to the end. The contains checks keep each
                        // letter at most once.
                        if (!sl.contains("o")) sl.add("o");
                    } else {
                        if (sl.contains("o")) sl.remove("o");
                    }
                    refreshSeatTable();
                }
            }
        });
        blinkAlwaysSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (selectedStrip != null) {
                    List<String> sl = selectedStrip.getFunctions();
                    if (isChecked) {
                        if (!sl.contains("b")) sl.add("b");
                    } else {
                        if (sl.contains("b")) sl.remove("b");
                    }
                    refreshSeatTable();
                }
            }
        });

        warningsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (selectedStrip != null) {
                    List<String> sl = selectedStrip.getFunctions();
                    if (isChecked) {
                        if (!sl.contains("w")) sl.add("w");
                    } else {
                        if (sl.contains("w")) sl.remove("w");
                    }
                    refreshSeatTable();
                }
            }
        });

        indicatorSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (selectedStrip != null) {
                    List<String> sl = selectedStrip.getFunctions();
                    if (isChecked) {
                        if (!sl.contains("i")) sl.add("i");
                    } else {
                        if (sl.contains("i")) sl.remove("i");
                    }
                    refreshSeatTable();
                }
            }
        });

        // Only one of the landing blink and vtx switches is shown and wired. It uses the same
        // version test as initLabelChars, so the switch's letter matches labelChars[3].
        if (VersionUtils.checkVersion("API", "1.36.0")) {
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);
            landingBlinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (selectedStrip != null) {
                        List<String> sl = selectedStrip.getFunctions();
                        if (isChecked) {
                            if (!sl.contains("n")) sl.add("n");
                        } else {
                            if (sl.contains("n")) sl.remove("n");
                        }
                        refreshSeatTable();
                    }
                }
            });
        } else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);
            vtxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (selectedStrip != null) {
                        List<String> sl = selectedStrip.getFunctions();
                        if (isChecked) {
                            if (!sl.contains("v")) sl.add("v");
                        } else {
                            if (sl.contains("v")) sl.remove("v");
                        }
                        refreshSeatTable();
                    }
                }
            });
        }

        // Spinner positions 0 to 11 become the color index of the mode 7 setting through
        // setRingValue.
        String[] functionStrings2 = new String[]{"Roll", "Pitch", "Yaw", "Throttle", "Aux1", "Aux2", "Aux3", "Aux4", "Aux5", "Aux6", "Aux7", "Aux8"};
        ArrayAdapter<String> functionAdapter2 = new NullSafeSpinnerAdapter(context, functionStrings2, modifierAuxSpinner);
        functionAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(functionAdapter2);
        modifierAuxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setRingValue((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Positions 0 to 5 are the mode indexes of the mode color table. Changing the mode
        // repaints the six direction cells.
        String[] functionStrings3 = new String[]{"Orientation", "Headfree", "Horizon", "Angle", "Mag", "Baro"};
        ArrayAdapter<String> functionAdapter3 = new NullSafeSpinnerAdapter(context, functionStrings3, modeColorsSpinner);
        functionAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(functionAdapter3);
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshColorViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // All thirteen color cells route to onClick, which turns each tap into a selectColorTarget
        // call.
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
     * Shows only the controls that apply to the function spinner position. Positions 3 and 6 also
     * choose which special color rows appear. A highlighted cell is cleared first because it may
     * become hidden.
     */
    private void updateFunctionLayout() {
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
                // Positions 4, 5 and 7 hide the overlays and both color tables alike.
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
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Direction cells pass the mode spinner position as the mode, so the same six cells edit a
        // different part of the table for each mode. Special cells use mode 6 with their own
        // function index.
        switch (v.getId()) {
            case R.id.saveBtn:
                // Save starts the write chain.
                loadStripData();
                break;
            case R.id.wireOrderingModeBtn:
                // Toggles wire ordering mode, swapping the button and viewer backgrounds, then
                // hands the new state to the seat table.
                if (editMode) {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.m_disable_red);
                    ledViewer.setBackgroundResource(R.drawable.border_led_viewer);
                    editMode = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(R.drawable.m_selected);
                    ledViewer.setBackgroundResource(2131230880);
                    editMode = true;
                }
                mSeatTable.setEditableState(editMode);
                break;
            case R.id.clearSelectedBtn:
                mSeatTable.clearSelected();
                break;
            case R.id.clearAllBtn:
                mSeatTable.clearAll();
                break;
            case R.id.orientationColorBtn:
                // Opens the shared color dialog with this fragment.
                LedColorDialogs.showLedColorDialog(this);
                break;

            case R.id.llColorN:
                selectColorTarget(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.llColorE:
                selectColorTarget(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.llColorS:
                selectColorTarget(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.llColorW:
                selectColorTarget(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.llColorU:
                selectColorTarget(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.llColorD:
                selectColorTarget(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            case R.id.llColorDisarmed:
                selectColorTarget(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.llColorArmed:
                selectColorTarget(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.llColorAnimation:
                selectColorTarget(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.llColorBlinkBackground:
                // Function index 3 has no cell here, so Blink Background uses 4.
                selectColorTarget(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.llColorGpsNoSats:
                selectColorTarget(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.llColorGpsNoLock:
                selectColorTarget(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.llColorGpsLocked:
                selectColorTarget(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    /**
     * Linear search comparing each char as a one-character string. It returns -1 when nothing
     * matches, including for null or multi-character targets.
     */
    private int indexOfChar(char[] array, String target) {
        for (int i = 0; i < array.length; ++i) {
            if (String.valueOf(array[i]).equals(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After 300 ms, snapshots the grid, puts unplaced LEDs (marked -1,-1 on load) back at 0,0,
     * resets both counters and sends the first LED. Each 49 reply then sends the next.
     */
    private void loadStripData() {
        ((MainActivity) context).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stripList = mSeatTable.getLEDStripDatas();
                for (LedStrip ledStrip : stripList) {
                    if (ledStrip.getX() == -1 && ledStrip.getY() == -1) {
                        ledStrip.setX(0);
                        ledStrip.setY(0);
                    }
                }
                stripIndex = 0;
                settingIndex = 0;
                sendNextStrip();
            }
        }, 300);
    }

    /**
     * Sends LED stripIndex as command 49: one byte with the index, then the four values
     * encodeUint32 makes from the packed word. Once stripIndex reaches the list size, or with no
     * snapshot, control passes to sendColorList.
     */
    private void sendNextStrip() {
        if (stripList == null || stripIndex == stripList.size()) {
            sendColorList();
            return;
        }

        LedStrip mLedStrip = stripList.get(stripIndex);
        List<Integer> list = new ArrayList<>();
        list.add(MspCodec.encodeUint8(stripIndex + ""));
        // An LED with no function letter is sent as 0, which the load path in onMessage treats as
        // an empty slot.
        int functionCode = 0;
        if (mLedStrip.getFunctions().contains("c") || mLedStrip.getFunctions().contains("f") || mLedStrip.getFunctions().contains("a") || mLedStrip.getFunctions().contains("l") || mLedStrip.getFunctions().contains("s") || mLedStrip.getFunctions().contains("g") || mLedStrip.getFunctions().contains("r")) {
            // y at bit 0, x at bit 4
            functionCode = mLedStrip.getY() << 0;
            // Example: y=5, x=3, function 'f', color 2, with no overlays or directions, gives 5 |
            // 48 | 1<<8 | 2<<18 = 524597.
            functionCode |= mLedStrip.getX() << 4;
            int pos;
            // first function letter found, at bit 8
            for (int i = 0; i < mLedStrip.getFunctions().size(); ++i) {
                pos = indexOfChar(functionChars, mLedStrip.getFunctions().get(i));
                if (pos >= 0) {
                    // Only the first function letter counts; the break stops later letters from
                    // adding more bits from 8 up.
                    functionCode |= pos << 8;
                    break;
                }
            }

            // overlay flags from bit 12
            for (int i = 0; i < mLedStrip.getFunctions().size(); ++i) {
                // Letters that are not overlays, such as the function letter, give -1 and add
                // nothing.
                pos = indexOfChar(labelChars, mLedStrip.getFunctions().get(i));
                if (pos >= 0) {
                    pos += 12;
                    functionCode |= BitUtils.setBit(functionCode, pos);
                }
            }

            // color index at bit 18
            functionCode |= mLedStrip.getColor() << 18;

            // direction flags from bit 22
            for (int i = 0; i < mLedStrip.getDirections().size(); ++i) {
                // Directions start at bit 22, so the color index above must stay below 16 to stay
                // clear of them. 'd' at index 5 lands on bit 27.
                pos = indexOfChar(directionChars, mLedStrip.getDirections().get(i));
                if (pos >= 0) {
                    pos += 22;
                    functionCode |= BitUtils.setBit(functionCode, pos);
                }
            }
        }

        // encodeUint32 takes the value as a decimal string and returns four values, sent in the
        // order returned.
        int[] intArr = MspCodec.encodeUint32(functionCode + "");
        list.add(intArr[0]);
        list.add(intArr[1]);
        list.add(intArr[2]);
        list.add(intArr[3]);

        MspSender.recordCommand((MainActivity) context, 49, list);
        ((MainActivity) context).sendData(MspCodec.buildCommand(49, list));
    }

    /**
     * Sends ledSettings[settingIndex] as command 221 with three bytes: mode, function and color
     * index. After the last entry, or with no settings loaded, it resets MspSender and ends the
     * save through finishSave.
     */
    private void sendNextConfig() {
        if (ledSettings == null || settingIndex == ledSettings.size()) {
            MspSender.reset();
            ((MainActivity) context).finishSave();
            return;
        }

        LedSetting mLedSetting = ledSettings.get(settingIndex);
        List<Integer> list = new ArrayList<>();
        // Each value goes through encodeUint8 as a decimal string.
        list.add(MspCodec.encodeUint8(mLedSetting.getModeIndex() + ""));
        list.add(MspCodec.encodeUint8(mLedSetting.getFunctionIndex() + ""));
        list.add(MspCodec.encodeUint8(mLedSetting.getColorIndex() + ""));
        MspSender.recordCommand((MainActivity) context, 221, list);
        ((MainActivity) context).sendData(MspCodec.buildCommand(221, list));
    }

    /**
     * Sends the whole palette in one command 47. Each color adds its hue as two values from
     * encodeUint16, then saturation and value as one byte each, so three colors make twelve
     * values. With an empty or missing palette nothing is sent, so no 47 reply arrives to start
     * sendNextConfig.
     */
    private void sendColorList() {
        if (LedColorDialogs.colors != null && LedColorDialogs.colors.size() != 0) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < LedColorDialogs.colors.size(); i++) {
                HsvColor mLedColor = LedColorDialogs.colors.get(i);
                int[] intArr = MspCodec.encodeUint16(mLedColor.getHue() + "");
                list.add(intArr[0]);
                list.add(intArr[1]);
                list.add(MspCodec.encodeUint8(mLedColor.getSaturation() + ""));
                list.add(MspCodec.encodeUint8(mLedColor.getValue() + ""));
            }
            MspSender.recordCommand((MainActivity) context, 47, list);
            ((MainActivity) context).sendData(MspCodec.buildCommand(47, list));
        }
    }

    /**
     * Reply dispatcher. 49 and 221 advance the save loops, 47 starts the settings loop, 46, 48 and
     * 127 store loaded data, and 250 only hides loading. Every message then goes through
     * handleCommandCode to chain the next read.
     */
    public void onMessage(int messageType, Object message) {
        switch (messageType) {
            case 47:
                sendNextConfig();
                break;
            case 46:
                if (message != null) {
                    // The palette is kept here for refreshColorViews and also handed to
                    // LedColorDialogs, which the save and applyColorIndex read.
                    colorList = (List<HsvColor>) message;
                    LedColorDialogs.setColors(colorList);
                }
                break;
            case 48:
                if (message != null) {
                    List<LedStrip> ledStripList = (List<LedStrip>) message;
                    for (LedStrip mLedStrip : ledStripList) {
                        // A slot at 0,0 with mask 0 is taken as empty and moved to -1,-1.
                        // loadStripData reverses this before saving.
                        if (mLedStrip.getX() == 0 && mLedStrip.getY() == 0 && mLedStrip.getMask() == 0) {
                            mLedStrip.setX(-1);
                            mLedStrip.setY(-1);
                        }
                    }
                    mSeatTable.setLEDStripDatas(ledStripList);
                    // The count comes from the grid after the list is applied. With 12 LEDs
                    // placed, the label reads "20 Remaining".
                    int current = mSeatTable.getLEDStripsNum();
                    mSeatTable.setScreenName((32 - current) + " Remaining");
                }
                break;
            case 127:
                if (message != null) {
                    ledSettings = (List<LedSetting>) message;
                    refreshColorViews();
                }
                break;
            case 221:
                // The increment comes before sending so each reply moves to the next entry; the 49
                // case below works the same way.
                ++settingIndex;
                sendNextConfig();
                break;
            case 49:
                ++stripIndex;
                sendNextStrip();
                break;
            case 250:
                ((MainActivity) context).hideLoading();
                break;
        }
        handleCommandCode(messageType);
    }

    // Chains the initial reads: 48 -> 46 -> 127
    private void handleCommandCode(int commandCode) {
        // Runs after onMessage's own handling, so colorList and ledSettings are already stored
        // when the next read goes out. Replies 49, 221, 47 and 250 fall through with no action.
        switch (commandCode) {
            case 46:
                MspSender.recordCommand((MainActivity) context, 127, null);
                ((MainActivity) context).sendData(MspCodec.buildCommand(127, null));
                break;
            case 127:
                // 127 is the last read. The sender is stopped and reset, then loading is hidden
                // and the dialog refreshed.
                MspSender.stop();
                MspSender.reset();
                ((MainActivity) context).hideLoading();
                LedColorDialogs.refreshDialog();
                break;
            case 48:
                MspSender.recordCommand((MainActivity) context, 46, null);
                ((MainActivity) context).sendData(MspCodec.buildCommand(46, null));
                break;

        }
    }

    /**
     * Writes the aux spinner position into the first setting whose mode index is 7, whatever its
     * function index. applySelectedStrip reads it back through getSettingValue(7, 0).
     */
    private void setRingValue(int id) {
        if (ledSettings != null) {
            for (int i = 0; i < ledSettings.size(); i++) {
                LedSetting ledSetting = ledSettings.get(i);
                if (ledSetting.getModeIndex() == 7) {
                    ledSetting.setColorIndex(id);
                    break;
                }
            }
        }
    }

    /**
     * Shows a grid LED's state in the controls; the early return covers the view being unbound.
     * The function spinner position follows the first letter found in the order c, f, a, l, s, g,
     * r, so a list holding both 'a' and 'g' selects 3.
     */
    private void applySelectedStrip(LedStrip mLedStrip) {
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null)
            return;
        selectedStrip = mLedStrip;
        if (mLedStrip != null) {
            List<String> sl = mLedStrip.getFunctions();
            int function = 0;
            if (sl.contains("c")) {
                function = 1;
            } else if (sl.contains("f")) {
                function = 2;
            } else if (sl.contains("a")) {
                function = 3;
            } else if (sl.contains("l")) {
                function = 4;
            } else if (sl.contains("s")) {
                function = 5;
            } else if (sl.contains("g")) {
                function = 6;
            } else if (sl.contains("r")) {
                function = 7;
            }
            // Setting the spinner can fire its listener, which rewrites the function letters to
            // the one just chosen.
            spinnerFunction.setSelection(function);
            modifierAuxSwitch.setChecked(sl.contains("t"));
            larsonScannerSwitch.setChecked(sl.contains("o"));
            blinkAlwaysSwitch.setChecked(sl.contains("b"));
            warningsSwitch.setChecked(sl.contains("w"));
            indicatorSwitch.setChecked(sl.contains("i"));
            vtxSwitch.setChecked(sl.contains("v"));
            landingBlinkSwitch.setChecked(sl.contains("n"));
            // Directions and color are handed to LedColorDialogs so the dialog opens on this LED's
            // values.
            LedColorDialogs.setDirections(mLedStrip.getDirections());
            LedColorDialogs.setSelectedColor(context, mLedStrip.getColor());
            function = getSettingValue(7, 0);
            modifierAuxSpinner.setSelection(function);
        } else {
            // With no LED picked, the dialog state and the main controls are reset; the other
            // switches keep their last state.
            LedColorDialogs.setDirections(null);
            LedColorDialogs.setSelectedColor(context, 0);
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }

    /**
     * If a table cell is highlighted, the chosen color goes to the matching LedSetting. Otherwise
     * it goes to the selected LED. colorIndex must be a valid index into LedColorDialogs.colors.
     */
    public void applyColorIndex(int colorIndex) {
        // When saturation and value are both 0, the cell is painted fully transparent. Other
        // colors go through ByteUtil.toDisplayHsv before Color.HSVToColor.
        if (selectedText != null) {
            if (LedColorDialogs.colors != null) {
                float[] hsv = new float[3];
                hsv[0] = LedColorDialogs.colors.get(colorIndex).getHue();
                hsv[1] = LedColorDialogs.colors.get(colorIndex).getSaturation();
                hsv[2] = LedColorDialogs.colors.get(colorIndex).getValue();
                if (hsv[1] == 0 && hsv[2] == 0) {
                    selectedText.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float[] cols = ByteUtil.toDisplayHsv(hsv);
                    int color = Color.HSVToColor(cols);
                    selectedText.setBackgroundColor(color);
                }
                if (ledSettings != null) {
                    for (int i = 0; i < ledSettings.size(); i++) {
                        LedSetting ledSetting = ledSettings.get(i);
                        // Only the first setting matching the highlighted mode and function index
                        // is updated. With no match, the cell shows the color but no setting
                        // records it.
                        if (ledSetting.getModeIndex() == selectedMode && ledSetting.getFunctionIndex() == selectedColor) {
                            ledSetting.setColorIndex(colorIndex);
                            break;
                        }
                    }
                }
            }
        } else {
            if (selectedStrip != null) {
                // The LED stores only the palette index, which sendNextStrip packs at bit 18 on
                // save.
                selectedStrip.setColor(colorIndex);
            }
        }
    }

    /**
     * Toggles the highlighted cell. A first tap highlights it. A tap on another cell moves the
     * highlight and restores the old border. A tap on the highlighted cell clears it and resets
     * mode and function to -1. The dialog is then set to the stored palette index for that pair.
     */
    public void selectColorTarget(LinearLayout v, TextView t, int m, int c) {
        if (selectedLayout == null) {
            v.setBackgroundResource(2131230882);
            selectedLayout = v;
            selectedText = t;
            selectedMode = m;
            selectedColor = c;
        } else if (v != selectedLayout) {
            v.setBackgroundResource(2131230882);
            selectedLayout.setBackgroundResource(R.drawable.border_led_viewer);
            selectedLayout = v;
            selectedText = t;
            selectedMode = m;
            selectedColor = c;
        } else {
            v.setBackgroundResource(R.drawable.border_led_viewer);
            selectedLayout = null;
            selectedText = null;
            selectedMode = -1;
            selectedColor = -1;
        }

        // After a clear, the pair is -1,-1, which normally matches no setting, so the dialog
        // receives 0.
        int value = getSettingValue(selectedMode, selectedColor);
        LedColorDialogs.setSelectedColor(context, value);
    }

    /**
     * Linear search of ledSettings for the mode and function pair. It returns that entry's palette
     * index, or 0 when settings are not loaded or no pair matches, so 0 doubles as the default.
     */
    public int getSettingValue(int function, int position) {
        int value = 0;
        if (ledSettings != null) {
            for (int i = 0; i < ledSettings.size(); i++) {
                LedSetting ledSetting = ledSettings.get(i);
                if (ledSetting.getModeIndex() == function && ledSetting.getFunctionIndex() == position) {
                    value = ledSetting.getColorIndex();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Color cells only change when a setting is found for them. Colors with saturation 0 and value
     * 0 are skipped, so those cells keep their last background. Nothing changes until colorList
     * is set.
     */
    public void refreshColorViews() {
        // Each colorIndex must be a valid index into colorList. Direction cells are painted only
        // for the mode now chosen in the mode spinner. Mode 6 feeds the special cells, and its
        // function index 3 has no cell.
        if (ledSettings != null && colorList != null) {
            for (LedSetting ledSetting : ledSettings) {
                int function = ledSetting.getModeIndex();
                int colorIndex = ledSetting.getColorIndex();
                int position = ledSetting.getFunctionIndex();
                float[] hsv = new float[3];
                hsv[0] = colorList.get(colorIndex).getHue();
                hsv[1] = colorList.get(colorIndex).getSaturation();
                hsv[2] = colorList.get(colorIndex).getValue();
                if (hsv[1] == 0 && hsv[2] == 0) {
                    continue;
                }
                float[] cols = ByteUtil.toDisplayHsv(hsv);
                int color = Color.HSVToColor(cols);
                if (function == modeColorsSpinner.getSelectedItemPosition()) {
                    switch (position) {
                        case 0:
                            colorN.setBackgroundColor(color);
                            break;
                        case 1:
                            colorE.setBackgroundColor(color);
                            break;
                        case 2:
                            colorS.setBackgroundColor(color);
                            break;
                        case 3:
                            colorW.setBackgroundColor(color);
                            break;
                        case 4:
                            colorU.setBackgroundColor(color);
                            break;
                        case 5:
                            colorD.setBackgroundColor(color);
                            break;
                    }
                } else if (function == 6) {
                    switch (position) {
                        case 0:
                            colorDisarmed.setBackgroundColor(color);
                            break;
                        case 1:
                            colorArmed.setBackgroundColor(color);
                            break;
                        case 2:
                            colorAnimation.setBackgroundColor(color);
                            break;
                        case 4:
                            colorBlinkBackground.setBackgroundColor(color);
                            break;
                        case 5:
                            colorGpsNoSats.setBackgroundColor(color);
                            break;
                        case 6:
                            colorGpsNoLock.setBackgroundColor(color);
                            break;
                        case 7:
                            colorGpsLocked.setBackgroundColor(color);
                            break;
                    }
                }
            }
        }
    }

    public void clearSelection() {
        // Same reset as tapping the highlighted cell, but the dialog's selected color is left as
        // it is. Does nothing when no cell is highlighted.
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(R.drawable.border_led_viewer);

            selectedLayout = null;
            selectedText = null;
            selectedMode = -1;
            selectedColor = -1;
        }
    }

    public void refreshSeatTable() {
        // Redraws the grid after a function or overlay change. The null check covers calls after
        // unbinding.
        if (mSeatTable != null) {
            mSeatTable.refresh();
        }
    }
}
