/*
 * Edits an LED strip layout and its colour settings on a connected flight controller, then writes
 * them back as a chain of numbered commands sent through the hosting MainActivity. Loading is
 * reply-driven: a reply to 48 stores the strips and requests 46, its reply stores the HSV colour
 * table and requests 127, and that reply stores the mode-colour bindings and ends the loading
 * state. Saving runs the other way: one 49 per strip, each sent when the previous reply arrives,
 * then a single 47 with every colour, then one 221 per binding. The grid, the function spinner,
 * the toggle switches and the colour swatches all act on the same selected strip or selected
 * swatch held in fields. Changes are kept in the loaded model objects until save sends them.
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

import java.util.ArrayList;
import java.util.List;

import core.ColorConverter;
import core.ConnectionManager;
import model.HsvColor;
import model.LedBinding;
import model.LedStrip;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import view.SeatTable;
import text.format.NullSafeSpinnerAdapter;

/**
 * Every callback casts the host activity to MainActivity, so the fragment works only inside that
 * activity. MainActivity calls handleMessage with each reply and applyColor when a colour is
 * chosen.
 */
public class EMUFLEDStripFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    /**
     * Set in onCreateView; every call into MainActivity goes through this reference.
     */
    Context activity;
    /**
     * The position of each letter is its bit offset from bit 22 in the packed strip value, so 'n'
     * sets bit 22 and 'd' sets bit 27.
     */
    char directionChars[] = {'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * The position of each letter is written at bit 8 of the packed value, and equals the function
     * spinner position minus one ('c' is position 1, 'r' is position 7).
     */
    char functionChars[] = {'c', 'f', 'a', 'l', 's', 'g', 'r'};
    /**
     * Filled by fillWordChars before any save; letter index plus 12 gives the overlay bit, so
     * these six letters cover bits 12 to 17.
     */
    char wordChars[] = new char[6];
    /**
     * The strip that the switches and spinners edit; null when none is chosen.
     */
    LedStrip selectedLed = null;
    /**
     * Cursors for the save chain: ledIndex walks ledStrips and colorIndex walks ledAssignments,
     * and each advances one step per reply.
     */
    int ledIndex, colorIndex;
    /**
     * Tracks whether this fragment started scanning, so the next button press and onDestroy know
     * to stop it.
     */
    boolean scanning = false;
    /**
     * Mirrors the wire-ordering toggle and is passed to the seat table every time it flips.
     */
    boolean editableState = false;
    /**
     * The highlighted swatch row and its colour view; both are null when no swatch is chosen.
     */
    LinearLayout selectedLayout = null;
    TextView selectedTextView = null;
    /**
     * Mode and function index of the highlighted swatch, used to find its binding; both are -1
     * when none is chosen.
     */
    int selectedType = -1;
    int selectedIndex = -1;
    /**
     * Colour table from reply 46; binding colour indices index into this list.
     */
    List<HsvColor> hsvColors;
    /**
     * Strips from reply 48, written back one by one on save.
     */
    List<LedStrip> ledStrips;
    /**
     * Mode/function to colour bindings from reply 127; edited in place by applyColor and
     * updateGpsAssignment.
     */
    List<LedBinding> ledAssignments;

    @BindView(R.id.top_btn_ll)
    LinearLayout top_btn_ll;
    @BindView(R.id.tv_save)
    TextView saveBtn;
    @BindView(R.id.seat_table)
    SeatTable mSeatTable;
    @BindView(R.id.wire_ordering_mode_btn)
    TextView wireOrderingModeBtn;
    @BindView(R.id.clear_selected_btn)
    TextView clearSelectedBtn;
    @BindView(R.id.clear_all_btn)
    TextView clearAllBtn;
    @BindView(R.id.orientation_color_btn)
    TextView orientationColorBtn;
    @BindView(R.id.overlay_ll)
    LinearLayout overlayLl;
    @BindView(R.id.rl_color_modifier)
    RelativeLayout colorModifierRl;
    @BindView(R.id.led_viewer)
    LinearLayout ledViewer;
    @BindView(R.id.spn_inav_functions)
    Spinner spinnerFunction;
    @BindView(R.id.sw_modifier_aux)
    SwitchButton modifierAuxSwitch;
    @BindView(R.id.sw_larson_scanner)
    SwitchButton larsonScannerSwitch;
    @BindView(R.id.sw_warnings)
    SwitchButton warningsSwitch;
    @BindView(R.id.sw_indicator)
    SwitchButton indicatorSwitch;
    @BindView(R.id.ll_vtx)
    LinearLayout vtxLl;
    @BindView(R.id.sw_vtx)
    SwitchButton vtxSwitch;
    @BindView(R.id.tv_landing_blink)
    TextView landingBlinkTv;
    @BindView(R.id.sw_landing_blink)
    SwitchButton landingBlinkSwitch;
    @BindView(R.id.ll_warnings)
    LinearLayout warningsLl;
    @BindView(R.id.ll_indicator)
    LinearLayout indicatorLl;
    @BindView(R.id.sw_blink_always)
    SwitchButton blinkAlwaysSwitch;
    @BindView(R.id.spn_inav_modifier_aux)
    Spinner modifierAuxSpinner;
    @BindView(R.id.tv_mode_colors)
    TextView modeColorsTitle;
    @BindView(R.id.ll_mode_colors)
    LinearLayout modeColorsLl;
    @BindView(R.id.spn_mode_colors)
    Spinner modeColorsSpinner;
    @BindView(R.id.tv_special)
    TextView specialColorsTitle;
    @BindView(R.id.ll_special_colors)
    LinearLayout specialColorsLl;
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
    @BindView(R.id.tv_color_n)
    TextView colorN;
    @BindView(R.id.tv_color_e)
    TextView colorE;
    @BindView(R.id.tv_color_s)
    TextView colorS;
    @BindView(R.id.tv_color_w)
    TextView colorW;
    @BindView(R.id.tv_color_u)
    TextView colorU;
    @BindView(R.id.tv_color_d)
    TextView colorD;
    @BindView(R.id.tv_color_disarmed)
    TextView colorDisarmed;
    @BindView(R.id.tv_color_armed)
    TextView colorArmed;
    @BindView(R.id.tv_color_animation)
    TextView colorAnimation;
    @BindView(R.id.tv_color_blink_background)
    TextView colorBlinkBackground;
    @BindView(R.id.tv_color_gps_no_sats)
    TextView colorGpsNoSats;
    @BindView(R.id.tv_color_gps_no_lock)
    TextView colorGpsNoLock;
    @BindView(R.id.tv_color_gps_locked)
    TextView colorGpsLocked;

    // Requests the next configuration block once the previous one has been handled
    private void handleKey(int msgID) {
        // The cases form a fixed order (48 leads to 46, 46 leads to 127, 127 ends), so the colour
        // table is already stored before the bindings that refer to it are drawn. Any other id
        // falls through and sends nothing.
        switch (msgID) {
            // Last load step: stops the timeout, hides the loading indicator, clears the
            // connection state and tells the activity loading is done.
            case 127:
                ((MainActivity) activity).stopTimeoutTimer();
                ((MainActivity) activity).dismissLoading();
                ConnectionManager.clear();
                ((MainActivity) activity).onDataLoaded();
                break;
            case 48:
                ((MainActivity) activity).setCurrentCommand(46, null);
                ((MainActivity) activity).sendData(MspCodec.encode(46, null));
                break;
            case 46:
                ((MainActivity) activity).setCurrentCommand(127, null);
                ((MainActivity) activity).sendData(MspCodec.encode(127, null));
                break;
        }
    }

    /**
     * Clearing the swatch selection first means a swatch chosen for one function is never still
     * highlighted under another. Positions 0, 1, 2 and 4, 5, 7 hide the whole special-colour
     * block, so they leave its rows alone.
     */
    void updateVisibility() {
        clearSelection();

        if (spinnerFunction != null) {
            switch (spinnerFunction.getSelectedItemPosition()) {
                // Position 0 (no base function) still shows warnings but hides every colour
                // section.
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
                // Positions 3 and 6 both show the special-colour block but with different rows:
                // armed/disarmed for 3, the three GPS rows for 6. The animation and
                // blink-background rows are never made visible by this method.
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
     * Must run before sendLedStrip, since the overlay bits come from these positions.
     */
    private void fillWordChars() {
        wordChars[0] = 't';
        wordChars[1] = 'o';
        wordChars[2] = 'b';

        // Slot 3 holds 'n' from API 1.36.0 on and 'v' before it, so the same bit 15 carries
        // landing blink or the VTX overlay depending on the firmware API. This matches the switch
        // that setupViews shows.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            wordChars[3] = 'n';
        } else {
            wordChars[3] = 'v';
        }

        wordChars[4] = 'i';
        wordChars[5] = 'w';
    }

    /**
     * Called from onResume; the 300 ms delay lets the task type take effect before the activity is
     * told data is loaded.
     */
    private void startSession() {
        ((MainActivity) activity).setTaskType(1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).onDataLoaded();
            }
        }, 300);
    }

    /**
     * Wires every control to update the chosen strip's function letters. Most handlers resolve
     * their target strip the same way: selectedLed if set, else the first strip the seat table
     * reports as selected, which then becomes selectedLed through applyStrip. If neither exists,
     * nothing changes.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        top_btn_ll.setOnClickListener(this);

        // Starts with a count of 32 free slots; handleMessage rewrites this label as 32 minus the
        // occupied count once strips arrive.
        mSeatTable.setScreenName("32 " + getString(2131690809));
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(editableState);
        // isValid accepts every cell, so any position on the 16 x 16 grid may be picked.
        mSeatTable.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isValid(int row, int column) {
                return true;
            }

            @Override
            public void checked(int topTitle, int head) {
                // Refreshes the sections first, then loads the tapped strip into the controls,
                // then pushes the colour of binding mode 7, function 0 to the activity.
                updateVisibility();
                LedStrip led = mSeatTable.getLedStrip(topTitle, head);
                applyStrip(led);
                int selectedColor = findIndex(7, 0);
                ((MainActivity) activity).setSelectedColor(selectedColor);
            }

            @Override
            public void unChecked(int topTitle, int head) {
                // Deselecting resets the swatch highlight and the activity colour to 0, and clears
                // the controls only if a strip was loaded.
                clearSelection();
                ((MainActivity) activity).setSelectedColor(0);
                if (selectedLed != null) {
                    applyStrip(null);
                }
            }
        });

        mSeatTable.setGridSize(16, 16);
        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);

        // Function Spinner
        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, new String[]{getString(2131690785), getString(2131690782), getString(2131690784), getString(2131690780), getString(2131690781), getString(2131690786), getString(2131690783), getString(2131690787)}, spinnerFunction);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner positions map to the base-function letters below; the adapter's eight labels
        // must stay in the same order as functionChars plus the leading "none" entry.
        spinnerFunction.setAdapter(adapter);
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                updateVisibility();

                // This target-strip lookup is repeated in every handler below.
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    char function = 0;
                    // Position 0, and any position with no case, means no base function.
                    switch (position) {
                        case 1:
                            function = 'c';
                            break;
                        case 2:
                            function = 'f';
                            break;
                        case 3:
                            function = 'a';
                            break;
                        case 4:
                            function = 'l';
                            break;
                        case 5:
                            function = 's';
                            break;
                        case 6:
                            function = 'g';
                            break;
                        case 7:
                            function = 'r';
                            break;
                    }

                    // All base letters are removed first, so a strip carries at most one base
                    // function after this handler. That one letter is what sendLedStrip looks for.
                    for (char base : functionChars) {
                        led.getFunctions().remove(String.valueOf(base));
                    }
                    // function stays 0 for position 0 or an unknown position, which leaves the
                    // strip with no base function.
                    if (function != 0) {
                        led.getFunctions().add(String.valueOf(function));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Modifiers

        modifierAuxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Each of the switch handlers below flips its letter's presence and ignores isChecked.
            // The letter therefore changes on every callback, whatever the switch shows.
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    // 't' is the overlay letter at slot 0 of wordChars, so it maps to bit 12 when
                    // saved.
                    if (led.getFunctions().contains("t")) {
                        led.getFunctions().remove("t");
                    } else {
                        led.getFunctions().add("t");
                    }
                }
            }
        });

        // Toggles 'o' (slot 1 of wordChars, bit 13).
        larsonScannerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    if (led.getFunctions().contains("o")) {
                        led.getFunctions().remove("o");
                    } else {
                        led.getFunctions().add("o");
                    }
                }
            }
        });

        // Warnings

        warningsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Toggles 'w' (slot 5 of wordChars, bit 17).
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    if (led.getFunctions().contains("w")) {
                        led.getFunctions().remove("w");
                    } else {
                        led.getFunctions().add("w");
                    }
                }
            }
        });

        // Indicators

        indicatorSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Toggles 'i' (slot 4 of wordChars, bit 16).
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    if (led.getFunctions().contains("i")) {
                        led.getFunctions().remove("i");
                    } else {
                        led.getFunctions().add("i");
                    }
                }
            }
        });

        // Toggles 'b' (slot 2 of wordChars, bit 14).
        blinkAlwaysSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    if (led.getFunctions().contains("b")) {
                        led.getFunctions().remove("b");
                    } else {
                        led.getFunctions().add("b");
                    }
                }
            }
        });

        // VTX

        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            // Only one of the two slot-3 switches gets a listener, picked by the same API check as
            // fillWordChars, so the letter toggled here always matches wordChars[3].
            vtxLl.setVisibility(View.GONE);
            landingBlinkSwitch.setVisibility(View.VISIBLE);
            landingBlinkTv.setVisibility(View.VISIBLE);

            // Toggles 'n', which is wordChars[3] on this API branch.
            landingBlinkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    LedStrip led = null;
                    if (selectedLed != null) {
                        led = selectedLed;
                    } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                        led = mSeatTable.getSelectedLedStrips().get(0);
                        applyStrip(led);
                    }

                    if (led != null) {
                        if (led.getFunctions().contains("n")) {
                            led.getFunctions().remove("n");
                        } else {
                            led.getFunctions().add("n");
                        }
                    }
                }
            });
        } else {
            landingBlinkSwitch.setVisibility(View.GONE);
            landingBlinkTv.setVisibility(View.GONE);
            vtxLl.setVisibility(View.VISIBLE);

            // Toggles 'v', which is wordChars[3] on this older-API branch.
            vtxSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    LedStrip led = null;
                    if (selectedLed != null) {
                        led = selectedLed;
                    } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                        led = mSeatTable.getSelectedLedStrips().get(0);
                        applyStrip(led);
                    }

                    if (led != null) {
                        if (led.getFunctions().contains("v")) {
                            led.getFunctions().remove("v");
                        } else {
                            led.getFunctions().add("v");
                        }
                    }
                }
            });
        }

        // AUX

        ArrayAdapter<String> adapter2 = new NullSafeSpinnerAdapter(activity, new String[]{getString(2131690328), getString(2131690327), getString(2131690330), getString(2131690329), "Aux1", "Aux2", "Aux3", "Aux4", "Aux5", "Aux6", "Aux7", "Aux8"}, modifierAuxSpinner);
        // The first four labels are resource strings; "Aux1" to "Aux8" follow them.
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modifierAuxSpinner.setAdapter(adapter2);
        // The chosen position is not stored. Selecting it only resolves the target strip and
        // re-sends the colour of binding mode 7, function 0.
        modifierAuxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                LedStrip led = null;
                if (selectedLed != null) {
                    led = selectedLed;
                } else if (mSeatTable.getSelectedLedStrips().size() != 0) {
                    led = mSeatTable.getSelectedLedStrips().get(0);
                    applyStrip(led);
                }

                if (led != null) {
                    int index = findIndex(7, 0);
                    ((MainActivity) activity).setSelectedColor(index);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Mode colors

        ArrayAdapter<String> adapter3 = new NullSafeSpinnerAdapter(activity, new String[]{getString(2131690804), getString(2131690801), getString(2131690802), getString(2131690792), getString(2131690803), getString(2131690795)}, modeColorsSpinner);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(adapter3);
        // Changing the mode repaints the direction swatches from that mode's bindings.
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                refreshColors();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // All swatch rows route to onClick, which maps each to a mode and function index for
        // selectColor.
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
     * Runs on save and 500 ms after the view is created. It sets task type 2, then after 300 ms
     * stops the timeout and hides the loading indicator.
     */
    private void stopSession() {
        ((MainActivity) activity).setTaskType(2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).stopTimeoutTimer();
                ((MainActivity) activity).dismissLoading();
            }
        }, 300);
    }

    /**
     * One step of the save chain: reply 49 raises ledIndex and calls back here. Once ledIndex
     * reaches the list size, or when no strips were loaded, the chain moves on to the colour
     * table.
     */
    void sendLedStrip() {
        // Exact equality ends the chain, so ledIndex must start at 0; onClick resets it before the
        // first call.
        if (ledStrips != null && ledIndex != ledStrips.size()) {
            LedStrip led = ledStrips.get(ledIndex);
            List<Integer> params = new ArrayList<>();
            // The first value sent is the strip's position in the list, not its getIndex value.
            params.add(MspCodec.toUint8("" + ledIndex));

            // Build integer
            int ledValue = 0;
            // A strip with no base function keeps ledValue at 0, so all of its fields, including
            // position and colour, are sent as zero.
            if (led.getFunctions().contains("c") || led.getFunctions().contains("f") || led.getFunctions().contains("a") || led.getFunctions().contains("l") || led.getFunctions().contains("s") || led.getFunctions().contains("g") || led.getFunctions().contains("r")) {
                // Layout: y at bit 0, x at bit 4, function at bit 8, overlays at bits 12 to 17,
                // colour at bit 18, directions at bits 22 to 27. For example, x=3, y=2, 'f', 'w',
                // colour 4 and 'n' give 2 + 48 + 256 + 131072 + 1048576 + 4194304 = 5374258.
                ledValue = ledValue | (led.getY() << 0);
                // x, y and colour are ORed in unmasked, so a value wider than its field spills
                // into the next field.
                ledValue = ledValue | (led.getX() << 4);

                // Only the first base letter found in the list is encoded; the break stops at it.
                for (int i = 0; i < led.getFunctions().size(); i++) {
                    int j = indexOfChar(functionChars, led.getFunctions().get(i));
                    if (j >= 0) {
                        ledValue = ledValue | (j << 8);
                        break;
                    }
                }

                // Letters found in neither array, such as the base-function letters, return -1 and
                // are skipped.
                for (int i = 0; i < led.getFunctions().size(); i++) {
                    int k = indexOfChar(wordChars, led.getFunctions().get(i));
                    if (k >= 0) {
                        // Overlay slot 0 to 5 becomes bit 12 to 17.
                        k += 12;
                        ledValue = ledValue | BitUtil.setBit(ledValue, k);
                    }
                }

                ledValue = ledValue | (led.getColor() << 18);

                // Direction letters come from a separate list from the function letters.
                for (int i = 0; i < led.getDirections().size(); i++) {
                    int j = indexOfChar(directionChars, led.getDirections().get(i));
                    if (j >= 0) {
                        // Direction slot 0 to 5 becomes bit 22 to 27.
                        j += 22;
                        ledValue = ledValue | BitUtil.setBit(ledValue, j);
                    }
                }

                ledValue += 0;
            }

            // The packed value is sent as the four values returned by MspCodec.toUint32, in the
            // order returned.
            int[] values = MspCodec.toUint32("" + ledValue);
            params.add(values[0]);
            params.add(values[1]);
            params.add(values[2]);
            params.add(values[3]);
            ((MainActivity) activity).setCurrentCommand(49, params);
            ((MainActivity) activity).sendData(MspCodec.encode(49, params));
        } else {
            sendHsvColors();
        }
    }

    /**
     * One step of the mapping phase: reply 221 raises colorIndex and calls back here. After the
     * last binding, or with no bindings at all, loading is dismissed and the activity is told the
     * save finished.
     */
    private void sendLedMapping() {
        if (ledAssignments != null && colorIndex != ledAssignments.size()) {
            LedBinding coloring = ledAssignments.get(colorIndex);
            List<Integer> params = new ArrayList<>();
            // Each binding is sent as three single-byte values: mode, function, colour index.
            params.add(MspCodec.toUint8("" + coloring.getModeIndex()));
            params.add(MspCodec.toUint8("" + coloring.getFunctionIndex()));
            params.add(MspCodec.toUint8("" + coloring.getColorIndex()));

            ((MainActivity) activity).setCurrentCommand(221, params);
            ((MainActivity) activity).sendData(MspCodec.encode(221, params));
        } else {
            ((MainActivity) activity).dismissLoading();
            ((MainActivity) activity).onDataSaved();
        }
    }

    /**
     * Reads the colour list from the activity rather than the local field, so colours edited there
     * are the ones written.
     */
    private void sendHsvColors() {
        List<HsvColor> colors = ((MainActivity) activity).getHsvColors();
        // With a null or empty list nothing is sent, so no 47 reply arrives and sendLedMapping is
        // never reached from here.
        if (colors != null && colors.size() != 0) {
            List<Integer> params = new ArrayList<>();
            for (int i = 0; i < colors.size(); i++) {
                HsvColor color = colors.get(i);
                // Each colour adds four values: hue as two parts from toUint16, then saturation,
                // then value. For example, 16 colours give 64 values in one command.
                int[] values = MspCodec.toUint16("" + color.getHue());
                params.add(values[0]);
                params.add(values[1]);
                params.add(MspCodec.toUint8("" + color.getSaturation()));
                params.add(MspCodec.toUint8("" + color.getValue()));
            }

            ((MainActivity) activity).setCurrentCommand(47, params);
            ((MainActivity) activity).sendData(MspCodec.encode(47, params));
        }
    }

    /**
     * Does nothing when no swatch is highlighted; otherwise it restores the normal row background
     * and clears all four selection fields together.
     */
    public void clearSelection() {
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(2131165333);
            selectedLayout = null;
            selectedTextView = null;
            selectedType = -1;
            selectedIndex = -1;
        }
    }

    /**
     * hsvColors must already be set, since each binding's colour index reads from it. The load
     * order (46 before 127) ensures that.
     */
    public void refreshColors() {
        if (ledAssignments != null) {
            for (LedBinding i : ledAssignments) {
                int j = i.getModeIndex();
                int k = i.getColorIndex();
                int l = i.getFunctionIndex();

                float hsv[] = new float[3];
                // k comes from the binding and must be a valid index into hsvColors.
                hsv[0] = hsvColors.get(k).getHue();
                hsv[1] = hsvColors.get(k).getSaturation();
                hsv[2] = hsvColors.get(k).getValue();
                // Colours with zero saturation and zero value are skipped, so their swatch keeps
                // whatever background it already had.
                if (hsv[1] == 0 && hsv[2] == 0) continue;
                ColorConverter.convert(hsv);

                // Only bindings of the mode chosen in the mode spinner paint the six direction
                // swatches, with function index 0 to 5 meaning n, e, s, w, u, d.
                if (j == modeColorsSpinner.getSelectedItemPosition()) {
                    switch (l) {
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
                } else if (j == 6) {
                    // Mode 6 feeds the special swatches. Function index 3 has no swatch here,
                    // matching the gap in onClick, which skips 3 as well.
                    switch (l) {
                        case 0:
                            colorDisarmed.setBackgroundColor(Color.HSVToColor(hsv));
                            break;
                        case 1:
                            colorArmed.setBackgroundColor(Color.HSVToColor(hsv));
                            break;
                        case 2:
                            colorAnimation.setBackgroundColor(Color.HSVToColor(hsv));
                            break;
                        case 4:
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

    /**
     * Null check covers calls made before the view is bound.
     */
    public void resetSeatTable() {
        if (mSeatTable != null) mSeatTable.reset();
    }

    @Override
    public void onClick(View v) {
        // The save, clear and mode buttons act at once; each swatch row passes its mode and
        // function index to selectColor.
        switch (v.getId()) {
            case R.id.tv_save:
                // stopSession is posted first, so its delayed cleanup runs while the save commands
                // are in flight.
                stopSession();
                // Both cursors are reset here; otherwise the end check in sendLedStrip or
                // sendLedMapping would compare against counts left by an earlier save.
                ledIndex = 0;
                colorIndex = 0;
                sendLedStrip();
                break;

            case R.id.clear_selected_btn:
                mSeatTable.clearSelected();
                break;

            case R.id.clear_all_btn:
                mSeatTable.clearAll();
                break;

            // Toggles scanning in the activity and records the state, so onDestroy can stop a scan
            // this fragment started.
            case R.id.orientation_color_btn:
                if (scanning) {
                    scanning = false;
                    ((MainActivity) activity).stopScanning();
                } else {
                    scanning = true;
                    ((MainActivity) activity).startScanning();
                }
                break;

            // The button and viewer backgrounds swap together with the flag, and the seat table
            // receives the new state.
            case R.id.wire_ordering_mode_btn:
                if (editableState) {
                    wireOrderingModeBtn.setBackgroundResource(2131165558);
                    ledViewer.setBackgroundResource(2131165333);
                    editableState = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(2131165693);
                    ledViewer.setBackgroundResource(2131165334);
                    editableState = true;
                }

                mSeatTable.setEditableState(editableState);
                break;

            // Direction swatches use the mode chosen in the mode spinner; the special swatches
            // below always use mode 6.
            case R.id.ll_color_n:
                selectColor(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.ll_color_e:
                selectColor(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.ll_color_s:
                selectColor(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.ll_color_w:
                selectColor(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.ll_color_u:
                selectColor(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.ll_color_d:
                selectColor(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
            case R.id.ll_color_disarmed:
                selectColor(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.ll_color_armed:
                selectColor(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.ll_color_animation:
                selectColor(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.ll_color_blink_background:
                selectColor(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.ll_color_gps_no_sats:
                selectColor(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.ll_color_gps_no_lock:
                selectColor(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.ll_color_gps_locked:
                selectColor(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before setupViews, since the adapters and handlers use it.
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(2131427692, null);
        unbinder = ButterKnife.bind(this, view);

        // Fills the overlay letters before any save can run.
        fillWordChars();
        setupViews();
        // The 500 ms delay ends any loading state once the view is in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSession();
            }
        }, 500);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a scan this fragment started, so it does not outlive the fragment.
        if (scanning) {
            scanning = false;
            ((MainActivity) activity).stopScanning();
        }

        ((MainActivity) activity).stopTimeoutTimer();
        ((MainActivity) activity).dismissLoading();

        // Unbinding last means the bound views stay usable during the cleanup calls above.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the fragment sets task type 1 again.
        startSession();
    }

    /**
     * Changes only the first binding with mode 7; if none exists, nothing changes.
     */
    void updateGpsAssignment(int colorNum) {
        if (ledAssignments != null) {
            for (int i = 0; i < ledAssignments.size(); i++) {
                LedBinding led = ledAssignments.get(i);
                if (led.getModeIndex() == 7) {
                    led.setColorIndex(colorNum);
                    break;
                }
            }
        }
    }

    /**
     * Loads a strip into every control, or resets them when led is null. It is also how the
     * handlers make the first grid-selected strip the current one.
     */
    private void applyStrip(LedStrip led) {
        // Returns early while the views are unbound, leaving selectedLed unchanged.
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null) return;

        selectedLed = led;

        if (selectedLed != null) {
            List<String> functions = selectedLed.getFunctions();

            // Function
            int pos = 0;
            // The first base letter found in this order (c, f, a, l, s, g, r) picks the spinner
            // position; with none, position 0 is chosen.
            if (functions.contains("c")) {
                pos = 1;
            } else if (functions.contains("f")) {
                pos = 2;
            } else if (functions.contains("a")) {
                pos = 3;
            } else if (functions.contains("l")) {
                pos = 4;
            } else if (functions.contains("s")) {
                pos = 5;
            } else if (functions.contains("g")) {
                pos = 6;
            } else if (functions.contains("r")) {
                pos = 7;
            }
            // Setting the spinner can call its item listener, which rewrites the base letter to
            // match the same position.
            spinnerFunction.setSelection(pos);

            // Modifiers
            modifierAuxSwitch.setChecked(functions.contains("t"));
            larsonScannerSwitch.setChecked(functions.contains("o"));
            blinkAlwaysSwitch.setChecked(functions.contains("b"));

            // Warnings
            warningsSwitch.setChecked(functions.contains("w"));

            // Indicator
            indicatorSwitch.setChecked(functions.contains("i"));

            // VTX
            vtxSwitch.setChecked(functions.contains("v"));
            landingBlinkSwitch.setChecked(functions.contains("n"));

            // Directions
            ((MainActivity) activity).setDirections(led.getDirections());

            // Color
            ((MainActivity) activity).setSelectedColor(led.getColor());

            // Set AUX selection
            modifierAuxSpinner.setSelection(findIndex(7, 0));
        } else {
            ((MainActivity) activity).setDirections(null);
            ((MainActivity) activity).setSelectedColor(0);
            // The null branch resets only the function spinner and the warnings and indicator
            // switches; the other switches keep their last state.
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }
    }

    /**
     * Returns the colour index of the first binding whose mode and function match. It returns 0
     * when the list is null or nothing matches, so 0 doubles as "not found".
     */
    public int findIndex(int type, int index) {
        if (ledAssignments != null) {
            for (int i = 0; i < ledAssignments.size(); i++) {
                LedBinding colored = ledAssignments.get(i);
                if (colored.getModeIndex() == type && colored.getFunctionIndex() == index) {
                    return colored.getColorIndex();
                }
            }
        }
        return 0;
    }

    public void handleMessage(final int msgID, final Object obj) {
        // Stores or acts on the reply, then handleKey chains the next load request for ids 48, 46
        // and 127.
        switch (msgID) {
            // A null payload skips storage, but handleKey still requests the next block.
            case 46:
                if (obj != null) {
                    hsvColors = (List<HsvColor>) obj;
                    ((MainActivity) activity).setHsvColors(hsvColors);
                }
                break;
            // The colour table write has finished, so the binding phase starts with colorIndex
            // still at 0 from onClick.
            case 47:
                sendLedMapping();
                break;
            case 48:
                if (obj != null) {
                    List<LedStrip> strips = (List<LedStrip>) obj;
                    ledStrips = strips;

                    // Strips with x, y and index all zero are given -1 coordinates before the seat
                    // table receives them.
                    for (LedStrip strip : strips) {
                        if (strip.getX() == 0 && strip.getY() == 0 && strip.getIndex() == 0) {
                            strip.setX(-1);
                            strip.setY(-1);
                        }
                    }

                    mSeatTable.setLEDStripDatas(strips);
                    int occupied = mSeatTable.getLEDStripsNum();
                    // The label shows the free slots; for example, 20 occupied strips give "12"
                    // followed by the label text.
                    mSeatTable.setScreenName((32 - occupied) + " " + getString(2131690809));
                }
                break;
            // Each strip reply advances to the next strip; see sendLedStrip for the end condition.
            case 49:
                ledIndex++;
                sendLedStrip();
                break;
            case 127:
                if (obj != null) {
                    ledAssignments = (List<LedBinding>) obj;
                    refreshColors();
                }
                break;
            case 221:
                colorIndex++;
                sendLedMapping();
                break;
            // 250 has no case in handleKey, so this is the only handling it gets.
            case 250:
                ConnectionManager.clear();
                ((MainActivity) activity).onDataLoaded();
                break;
        }

        handleKey(msgID);
    }

    /**
     * Three cases: with nothing highlighted the row is highlighted; with another row highlighted
     * the highlight moves; tapping the same row clears the selection.
     */
    public void selectColor(LinearLayout layout, TextView colorTextView, int type, int index) {
        if (selectedLayout == null) {
            layout.setBackgroundResource(2131165336);
            selectedLayout = layout;
            selectedTextView = colorTextView;
            selectedType = type;
            selectedIndex = index;
        } else if (layout != selectedLayout) {
            layout.setBackgroundResource(2131165336);
            selectedLayout.setBackgroundResource(2131165333);
            selectedLayout = layout;
            selectedTextView = colorTextView;
            selectedType = type;
            selectedIndex = index;
        } else {
            layout.setBackgroundResource(2131165333);
            selectedLayout = null;
            selectedTextView = null;
            selectedType = -1;
            selectedIndex = -1;
        }

        // After deselecting, the lookup uses -1 and -1, so the activity gets 0 unless a binding
        // carries those indices.
        int ledNum = findIndex(selectedType, selectedIndex);
        ((MainActivity) activity).setSelectedColor(ledNum);
    }

    /**
     * Paints and records a colour for the highlighted swatch if there is one; otherwise it sets it
     * on the selected strip. A highlighted swatch takes priority.
     */
    public void applyColor(int ledNum) {
        // With neither a swatch nor a strip selected, the call does nothing.
        if (selectedTextView != null) {
            List<HsvColor> colors = ((MainActivity) activity).getHsvColors();
            if (colors != null) {
                // ledNum must be a valid index into the activity's colour list.
                float hsv[] = new float[3];
                hsv[0] = colors.get(ledNum).getHue();
                hsv[1] = colors.get(ledNum).getSaturation();
                hsv[2] = colors.get(ledNum).getValue();
                // Zero saturation and zero value are shown as fully transparent instead of being
                // converted.
                if (hsv[1] == 0 && hsv[2] == 0) {
                    selectedTextView.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    ColorConverter.convert(hsv);
                    selectedTextView.setBackgroundColor(Color.HSVToColor(hsv));
                }

                // Only the first binding matching the highlighted swatch's mode and function is
                // updated, and it is the one written by the next save.
                if (ledAssignments != null) {
                    for (int i = 0; i < ledAssignments.size(); i++) {
                        LedBinding led = ledAssignments.get(i);
                        if (led.getModeIndex() == selectedType && led.getFunctionIndex() == selectedIndex) {
                            led.setColorIndex(ledNum);
                            break;
                        }
                    }
                }
            }
        } else if (selectedLed != null) {
            // Changes only the model; the new colour reaches the board on the next save.
            selectedLed.setColor(ledNum);
        }
    }

    /**
     * Returns the position of the single-letter string in the array, or -1 if absent. Strings
     * longer than one character never match.
     */
    private int indexOfChar(char[] array, String character) {
        for (int i = 0; i < array.length; i++) {
            if (String.valueOf(array[i]).equals(character)) return i;
        }
        return -1;
    }
}
