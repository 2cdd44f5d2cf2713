/*
 * Edits an LED strip layout for a flight controller on a 16 by 16 grid and sends it to the Flutter
 * side. Selecting LEDs in the seat table calls applySeatSelection. It copies their function, flags
 * and color into the spinner and switches, and keeps the selection in stripDataList. Later changes
 * to those controls or the color dialog rewrite every LED in that list and redraw the table.
 * onFlutterMessage stores the palette (colors), the mode color table (seatLeds) and the strip
 * data. On save, buildFlutterData packs each LED in one of three layouts chosen by version, adds
 * palette and mode colors, and saveToFlutter appends a save entry and invokes saveDataList on the
 * method channel.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.LedColorsEntry;
import magnetometer.LedStripEntry;
import magnetometer.LedStripExEntry;
import magnetometer.ModeColorEntry;
import magnetometer.SaveCommandEntry;

import payload.PayloadEncoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.HsvColor;
import fc.config.Coords3;
import fc.config.LedStrip;

import java.util.ArrayList;
import java.util.List;

import service.ConnectHelper;

import view.InavSeatTable;

import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.LedColorDialogs;

import app.channel.MethodChannelManager;

import text.format.NullSafeSpinnerAdapter;

/**
 * Acts as the click listener for the save button, the top buttons and every color cell,
 * dispatching by view id in onClick.
 */
public class INAVLEDStripFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Views are bound in onCreateView; ButterKnife sets them back to null on unbind, which is why
     * several methods check for null before touching them.
     */
    @BindView(R.id.spinnerFunction) Spinner spinnerFunction;
    @BindView(R.id.modifierAuxSwitch) SwitchButton modifierAuxSwitch;
    @BindView(R.id.larsonScannerSwitch) SwitchButton larsonScannerSwitch;
    @BindView(R.id.warningsSwitch) SwitchButton warningsSwitch;
    @BindView(R.id.indicatorSwitch) SwitchButton indicatorSwitch;
    @BindView(R.id.modeColorsSpinner) Spinner modeColorsSpinner;
    @BindView(R.id.blinkAlwaysSwitch) SwitchButton blinkAlwaysSwitch;
    @BindView(R.id.landingBlinkSwitch) SwitchButton landingBlinkSwitch;
    @BindView(R.id.landingBlinkTv) TextView landingBlinkTv;
    @BindView(R.id.llColorN) LinearLayout llColorN;
    @BindView(R.id.llColorE) LinearLayout llColorE;
    @BindView(R.id.llColorS) LinearLayout llColorS;
    @BindView(R.id.llColorW) LinearLayout llColorW;
    @BindView(R.id.llColorU) LinearLayout llColorU;
    @BindView(R.id.llColorD) LinearLayout llColorD;
    @BindView(R.id.llColorDisarmed) LinearLayout llColorDisarmed;
    @BindView(R.id.llColorArmed) LinearLayout llColorArmed;
    @BindView(R.id.llColorAnimation) LinearLayout llColorAnimation;
    @BindView(R.id.llColorBlinkBackground) LinearLayout llColorBlinkBackground;
    @BindView(R.id.llColorGpsNoSats) LinearLayout llColorGpsNoSats;
    @BindView(R.id.llColorGpsNoLock) LinearLayout llColorGpsNoLock;
    @BindView(R.id.llColorGpsLocked) LinearLayout llColorGpsLocked;
    @BindView(R.id.colorN) TextView colorN;
    @BindView(R.id.colorE) TextView colorE;
    @BindView(R.id.colorS) TextView colorS;
    @BindView(R.id.colorW) TextView colorW;
    @BindView(R.id.colorU) TextView colorU;
    @BindView(R.id.colorD) TextView colorD;
    @BindView(R.id.colorDisarmed) TextView colorDisarmed;
    @BindView(R.id.colorArmed) TextView colorArmed;
    @BindView(R.id.colorAnimation) TextView colorAnimation;
    @BindView(R.id.colorBlinkBackground) TextView colorBlinkBackground;
    @BindView(R.id.colorGpsNoSats) TextView colorGpsNoSats;
    @BindView(R.id.colorGpsNoLock) TextView colorGpsNoLock;
    @BindView(R.id.colorGpsLocked) TextView colorGpsLocked;
    @BindView(R.id.saveBtn) TextView saveBtn;
    @BindView(R.id.top_btn_ll) LinearLayout top_btn_ll;
    /**
     * These two buttons are bound by numeric id, and onClick matches the same numbers for them.
     */
    @BindView(2131296838) TextView clearSelectedBtn;
    @BindView(2131296837) TextView clearAllBtn;
    @BindView(R.id.wireOrderingModeBtn) TextView wireOrderingModeBtn;
    @BindView(R.id.orientationColorBtn) TextView orientationColorBtn;
    @BindView(R.id.modeColorsLl) LinearLayout modeColorsLl;
    @BindView(R.id.specialColorsTitle) TextView specialColorsTitle;
    @BindView(R.id.specialColorsLl) LinearLayout specialColorsLl;
    @BindView(R.id.modeColorsTitle) TextView modeColorsTitle;
    @BindView(R.id.colorModifierRl) RelativeLayout colorModifierRl;
    @BindView(R.id.indicatorLl) LinearLayout indicatorLl;
    @BindView(R.id.warningsLl) LinearLayout warningsLl;
    @BindView(R.id.overlayLl) LinearLayout overlayLl;
    @BindView(R.id.ledViewer) LinearLayout ledViewer;

    /**
     * Grid of selectable LEDs: the source of the strip data that is saved and the target of strip
     * data that arrives from Flutter.
     */
    @BindView(R.id.seatView) InavSeatTable mSeatTable;
    /**
     * LEDs currently selected in the seat table; the function spinner, the switches and color
     * picks edit these objects, then redraw the table.
     */
    public List<LedStrip> stripDataList = new ArrayList<>();
    public Context context;
    public Unbinder unbinder;

    /*
     * Function codes (spinner position):
     *  c  - Color (1)
     *  f  - Modes & Orientation (2)
     *  a  - Arm State (3)
     *  l  - Battery (4)
     *  s  - RSSI (5)
     *  g  - GPS (6)
     *  r  - Ring (7)
     * Modifier and flag codes:
     *  t  - Modifier and Aux
     *  o  - Larson Scanner
     *  b  - Blink always
     *  n  - Landing blink
     *  w  - Warnings
     *  i  - Indicator
     * */

    public char[] functionCodes  = new char[]{'c','f','a','l','s','g','r'};
    /**
     * Set in onCreateView by firmware version; each flag's index in this array is its bit offset
     * when saving.
     */
    public char[] flagChars;
    /**
     * Filled by initFunctionChars in spinner order, so spinner position p above 0 selects
     * functionChars[p - 1].
     */
    public char[] functionChars;

    /**
     * The index is the direction number, n=0 through d=5; it gives bit positions when saving and
     * matches the col of mode color cells.
     */
    public char[] directionChars = new char[]{'n', 'e', 's', 'w', 'u', 'd'};
    /**
     * Bit positions for the function mask sent below API 1.20.0 only; 'i' is bit 0 and 'l' is bit
     * 10.
     */
    public char[] codeChars = new char[]{'i','w','f','a','t','r','c','g','s','b','l'};
    
    // Whether the seat table is in wire ordering (edit) mode
    public boolean editable = false;
    
    /**
     * Entries for one save; cleared and rebuilt by saveToFlutter each time.
     */
    public List flutterData = new ArrayList();
    /**
     * Palette received from Flutter as HsvColor items, looked up by palette index.
     */
    public List colors;
    /**
     * Mode color table from Flutter as Coords3 items: x is the mode index (6 for special colors),
     * y the direction or slot, z the palette index.
     */
    public List seatLeds;
    // Spinner position set by applySeatSelection; its deferred callback leaves the LEDs as they are
    private int syncedFunctionPosition = -1;
    /**
     * Wires listeners on bound views, so it must run after ButterKnife.bind. Saving is hidden when
     * the connected device reports read-only, while the other edits stay available.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()){
            saveBtn.setVisibility(View.GONE);
        }
        top_btn_ll.setOnClickListener(this);
        // The label and the selection limit both use 32; change them together.
        mSeatTable.setScreenName("32 Remaining");
        mSeatTable.setMaxSelected(32);
        mSeatTable.setEditableState(editable);
        // Each selection change first drops any selected mode color cell, so the next color pick
        // goes to the LEDs rather than to a mode color.
        mSeatTable.setSeatChecker(new InavSeatTable.SeatSelectListener() {
            @Override
            public void onSelectionChanged(List seatList) {
                clearColorSelection();
                onSeatSelectionChanged(INAVLEDStripFragment.this, seatList);
            }
        });

        mSeatTable.setGridSize(16, 16);
        
        wireOrderingModeBtn.setOnClickListener(this);
        clearSelectedBtn.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);
        orientationColorBtn.setOnClickListener(this);
        // Position 0 is None and positions 1 to 7 map to functionChars[0..6], so this list's order
        // must stay aligned with initFunctionChars.
        List<String> f_nameList = new ArrayList(){
            {
                add("None");
                add("Color");
                add("Modes & Orientation");
                add("Arm State");
                add("Battery");
                add("RSSI");
                add("GPS");
                add("Ring");
            }
        };
        
        final String[] f_nameArray = new String[f_nameList.size()];
        
        for (int i = 0; i < f_nameList.size(); i++) {
            f_nameArray[i] = f_nameList.get(i);
        }
        ArrayAdapter adapter = new NullSafeSpinnerAdapter(context, f_nameArray,spinnerFunction);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFunction.setAdapter(adapter);
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                onFunctionChanged(INAVLEDStripFragment.this);
                // A callback for the position that applySeatSelection just set only updates
                // section visibility. The flag is then reset, so the next user choice rewrites the
                // LEDs. Example: selecting an LED holding 'g' sets position 6, and the callback
                // for 6 leaves its functions as they are.
                boolean synced = position == syncedFunctionPosition;
                syncedFunctionPosition = -1;
                if (!synced && !stripDataList.isEmpty()){
                    for (LedStrip seat: stripDataList){
                        List old_functions = seat.getFunctions();
                        
                        // Clear all old function codes
                        for (char f_code : functionChars) {
                            // Removes every function code, so an LED keeps at most the one chosen
                            // here; modifier and flag codes such as 't' or 'w' stay.
                            old_functions.remove("" + f_code);
                        }
                        
                        // Add the newly selected function code (position 0 = None, skip it)
                        if (id != 0) {
                            // Position minus one indexes functionChars, e.g. position 3 (Arm
                            // State) gives 'a'. The code goes to the front of the list, where the
                            // modifier switch inserts 't' right after it.
                            old_functions.add(0, "" + functionChars[(int) id - 1]);
                        }
                    }
                    refreshSeatTable();
                }
            }
            
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Inserts 't' at index 1, right after a function code at the front, and removes it when
        // unchecked; nothing happens while no LED is selected.
        modifierAuxSwitch.setOnCheckedChangeListener((view, is_checked) -> {
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List old_functions = seat.getFunctions();
                    if (is_checked) {
                        if (!old_functions.contains("t")) {
                            old_functions.add(1, "t");
                        }
                    } else {
                        old_functions.remove("t");
                    }
                }
                refreshSeatTable();
            }
        });
        
        // Larson Scanner modifier ('o')
        larsonScannerSwitch.setOnCheckedChangeListener((view, is_checked) -> {
            // Appends 'o' only when absent, so repeated checks leave a single copy; unchecking
            // removes it from each selected LED.
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List<String> functions = seat.getFunctions();
                    if (is_checked) {
                        if (!functions.contains("o")) {
                            functions.add("o");
                        }
                    } else {
                        functions.remove("o");
                    }
                }
                refreshSeatTable();
            }
        });
        
        // Warnings ('w') and indicator ('i') follow the same pattern: append when missing, remove
        // when unchecked, then redraw once after every selected LED is updated.
        warningsSwitch.setOnCheckedChangeListener((view, is_checked) -> {
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List old_functions = seat.getFunctions();
                    if (is_checked) {
                        if (!old_functions.contains("w")) {
                            old_functions.add("w");
                        }
                    } else {
                        old_functions.remove("w");
                    }
                }
                refreshSeatTable();
            }
        });
        indicatorSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List old_functions = seat.getFunctions();
                    if (isChecked) {
                        if (!old_functions.contains("i")) {
                            old_functions.add("i");
                        }
                    } else {
                        old_functions.remove("i");
                    }
                }
                refreshSeatTable();
            }
        });
           
        // Blink always and landing blink exclude each other
        blinkAlwaysSwitch.setOnCheckedChangeListener((view, is_checked) -> {
            // Checking blink always also unchecks landing blink and removes 'n' from the LEDs; the
            // landing blink listener does the same for 'b', so an LED should not end up with both.
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List old_functions = seat.getFunctions();
                    if (is_checked) {
                        if (!old_functions.contains("b"))
                            old_functions.add("b");
                    } else
                        old_functions.remove("b");
                    
                    if (is_checked && isLandingBlinkChecked()) {
                        landingBlinkSwitch.setChecked(false);
                        old_functions.remove("n");
                    }
                }
                refreshSeatTable();
            }
        });

        if (landingBlinkSwitch != null) {
            landingBlinkSwitch.setVisibility(View.VISIBLE);
        }
        landingBlinkTv.setVisibility(View.VISIBLE);

        landingBlinkSwitch.setOnCheckedChangeListener((view, is_checked) -> {
            if (!stripDataList.isEmpty()) {
                for (LedStrip seat : stripDataList) {
                    List old_functions = seat.getFunctions();
                    if (is_checked) {
                        if (!old_functions.contains("n"))
                            old_functions.add("n");
                    } else
                        old_functions.remove("n");
                    
                    if (is_checked && isBlinkAlwaysChecked()) {
                        blinkAlwaysSwitch.setChecked(false);
                        old_functions.remove("b");
                    }
                }
                refreshSeatTable();
            }
        });
        // Positions 0 to 5 match the mode index stored as x in seatLeds; mode 6 holds special
        // colors and is not in this spinner.
        String[] mode_colors = { "Orientation", "Headfree", "Horizon", "Angle", "Mag", "Baro" };
        adapter = new NullSafeSpinnerAdapter(context, mode_colors,modeColorsSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeColorsSpinner.setAdapter(adapter);
        modeColorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Changing the mode repaints the six direction cells from seatLeds.
                refreshModeColors();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Each color cell routes to onClick, which selects it as the target of the next color
        // pick.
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
    
    // Builds the LED strip, color and mode color messages sent to Flutter
    private void buildFlutterData(){
        // The seat table supplies the whole strip in order; index i becomes the LED number sent at
        // the start of each entry.
        List<LedStrip> stripData = mSeatTable.getLEDStripDatas();
        Log.i("DEBUG","SAVE mLEDStrips SIZE:"+stripData.size());

        if (!stripData.isEmpty()){
            for (int i = 0; i < stripData.size(); i++) {

                List result = new ArrayList();
                LedStrip strip = stripData.get(i);

                // Every entry starts with the LED index; what follows depends on the version
                // checks below.
                result.add(MspProtocol.firstByte("" + i));
                // Firmware 6.0.0 and later: one 32-bit word plus one extra direction byte, created
                // with 8265.
                if (VersionUtils.isVersionAtLeast("FCV", "6.0.0")) {
                    int ans = 0;
                    int dirs = 0;

                    // position: x in bits 4-7, y in bits 0-3
                    ans |= (strip.getX() == -1 ? 0 : strip.getX()) << 4;
                    // An unplaced LED (-1) is sent at 0,0. Example: x=3, y=5 gives 3<<4 | 5 = 0x35
                    // = 53.
                    ans |= (strip.getY() == -1 ? 0 : strip.getY());
                    // function from bit 8
                    for (int j = 0; j < strip.getFunctions().size(); j++) {
                        // Only the first function code found counts, because of the break. Its
                        // index in functionCodes is the value, e.g. 'g' gives 5, which puts 0x500
                        // into the word.
                        int func = indexOfChar(functionCodes, strip.getFunctions().get(j));
                        if (func >= 0) {
                            ans |= func << 8;
                            break;
                        }
                    }

                    // flags from bit 16
                    for (int k = 0; k < strip.getFunctions().size(); k++) {
                        // Each flag sets bit 16 plus its index in flagChars. For example, 'n' at
                        // index 3 sets bit 19. On 6.0.0 and later, 'e' at index 6 sets bit 22.
                        int flg = indexOfChar(flagChars, strip.getFunctions().get(k));
                        if (flg >= 0) {
                            final int offset = 16;
                            ans = ans | BitUtils.setBit(ans,offset+flg);
                        }
                    }

                    // color in bits 24-31
                    int color_code = strip.getColor() ;
                    // The color index moves to bits 24 and up; example: color 2 gives 0x02000000.
                    ans = ans | color_code<<24;

                    // directions
                    int shift = ans;
                    // Direction indices come from directionChars. Indices 0 to 3 go into the word,
                    // and 4 and 5 (up, down) go into bits 0 and 1 of dirs.
                    for (int j = 0; j < strip.getDirections().size(); j++) {
                        int direction = indexOfChar(directionChars, strip.getDirections().get(j));
                        if (direction >= 0) {
                            if (direction < 4) {
                                // North, east, south and west (indices 0 to 3) are set at
                                // bits 28 to 31. Those bits are the top of the color byte, so a
                                // set direction changes the color that is sent.
                                shift = shift | BitUtils.setBit(shift, 28 + direction);
                            } else {
                                // up/down go to the extra byte
                                dirs = dirs | BitUtils.setBit(dirs, direction - 4);
                            }
                        }
                    }

                    // Bytes are taken least significant first, so the position byte goes out
                    // before the function, flag and color bytes.
                    ans = shift;
                    result.add(BitUtils.getByte(ans, 0)); // ans[0:7]
                    result.add(BitUtils.getByte(ans, 1)); // ans[8:15]
                    result.add(BitUtils.getByte(ans, 2)); // ans[16:23]
                    result.add(BitUtils.getByte(ans, 3)); // ans[24:31]

                    // Only the low byte of dirs is sent; up is its bit 0 and down its bit 1.
                    result.add(BitUtils.getByte(dirs, 0)); // dirs[0:7]

                    flutterData.add(LedStripExEntry.create(8265, result));

                } else {
                    // Older firmware with API 1.20.0 or later packs everything into one 32-bit
                    // word; below 1.20.0 separate direction and function masks are sent instead.
                    if (!VersionUtils.isVersionBelow("API", "1.20.0")) {
                        int ans = 0;
                        // =================================
                        // 1) position: x,y
                        // =================================
                        int x = (strip.getX() == -1 ? 0 : strip.getX());
                        int y = (strip.getY() == -1 ? 0 : strip.getY());
                        ans |= (x << 4);
                        ans |= y;

                        // =================================
                        // 2) function（c/f/a/l/s/g/r）写到 bits 8-10
                        // =================================
                        for (int j = 0; j < strip.getFunctions().size(); j++) {
                            // Same first-match rule as the 6.0.0 layout; the function sits at bit
                            // 8 and up, e.g. 'f' gives 1<<8 = 0x100.
                            int func = indexOfChar(functionCodes, strip.getFunctions().get(j));
                            if (func >= 0) {
                                ans |= func << 8;
                                break;
                            }
                        }

                        // =================================
                        // 3) flags（t / o / b / n / i / w）写到 (12+idx)
                        // =================================
                        for (int j = 0; j < strip.getFunctions().size(); j++) {
                            int flagIdx = indexOfChar(flagChars, strip.getFunctions().get(j));
                            if (flagIdx >= 0) {
                                // Flags start at bit 12: 't' at index 0 is bit 12 and 'w' at index
                                // 5 is bit 17.
                                ans = ans | BitUtils.setBit(ans, 12 + flagIdx);
                            }
                        }

                        //颜色写入 bits 18-23（colorCode）
                        int colorCode =  strip.getColor() ;
                        // The color index is shifted by 18, e.g. color 3 gives 3<<18 = 0xC0000.
                        ans = ans | colorCode<<18 ;

                        // =================================
                        // 4) directions：方向位 = 方向索引 + 22
                        // =================================

                        for (int j = 0; j < strip.getDirections().size(); j++) {
                            int direction = indexOfChar(directionChars, strip.getDirections().get(j));
                            if (direction >= 0) {
                                // Directions start at bit 22: 'n' is bit 22 and 'd' at index 5 is
                                // bit 27.
                                ans = ans | BitUtils.setBit(ans, 22 + direction);
                            }
                        }

                        result.add(BitUtils.getByte(ans, 0)); // ans[0:7]
                        result.add(BitUtils.getByte(ans, 1)); // ans[8:15]
                        result.add(BitUtils.getByte(ans, 2)); // ans[16:23]
                        result.add(BitUtils.getByte(ans, 3)); // ans[24:31]

                    } else {
                        // Below API 1.20.0, ans is a direction mask and kill a function mask, each
                        // sent as two bytes, followed by x, y and color as one byte each.
                        int ans = 0;
                        int kill = 0;

                        // directions.
                        for (int j = 0; j < strip.getDirections().size(); j++) {
                            int direction = indexOfChar(directionChars, strip.getDirections().get(j));
                            if (direction >= 0) {
                                ans = BitUtils.setBit(ans, direction);
                            }
                        }

                        result.add(BitUtils.getByte(ans, 0)); // ans[0:7]
                        result.add(BitUtils.getByte(ans, 1)); // ans[8:15]

                        // functions.
                        for (int j = 0; j < strip.getFunctions().size(); j++) {
                            // This layout takes bit positions from codeChars, so 'i' is bit 0 and
                            // 'l' bit 10; codes not in codeChars, such as 'o' or 'n', are left
                            // out.
                            int func = indexOfChar(codeChars, strip.getFunctions().get(j));
                            if (func >= 0) {
                                kill = BitUtils.setBit(kill, func);
                            }
                        }

                        result.add(BitUtils.getByte(kill, 0)); // kill[0:7]
                        result.add(BitUtils.getByte(kill, 1)); // kill[8:15]

                        // An unplaced LED (-1) is sent as 0 here as well.
                        int x = (strip.getX() == -1 ? 0 : strip.getX());
                        int y = (strip.getY() == -1 ? 0 : strip.getY());
                        int color = strip.getColor();

                        result.add(MspProtocol.firstByte("" + x));
                        result.add(MspProtocol.firstByte("" + y));
                        result.add(MspProtocol.firstByte("" + color));
                    }

                    // Both pre-6.0.0 layouts are added with 49.
                    flutterData.add(LedStripEntry.create(49, result));
                }
            }
        }

        Log.i("DEBUG","SAVE postFlutterData SIZE:"+flutterData.size());

        // 颜色保存
        List colorList = LedColorDialogs.colors;
        // The palette is read from LedColorDialogs, which the dialog edits and onFlutterMessage
        // fills; a missing or empty palette adds no color entry.
        if (colorList != null && !colorList.isEmpty()) {
            List colorResult = new ArrayList();
            for (int i = 0; i < colorList.size(); i++) {
                HsvColor color = (HsvColor) colorList.get(i);

                // Hue goes out as the two values splitBytes returns, and saturation and value as
                // one each, so every palette color adds four values to one combined entry.
                int[] splited = MspProtocol.splitBytes(color.getHue() + "");
                colorResult.add(splited[0]);
                colorResult.add(splited[1]);

                colorResult.add(MspProtocol.firstByte(color.getSaturation() + ""));
                colorResult.add(MspProtocol.firstByte(color.getValue() + ""));
            }

            flutterData.add(LedColorsEntry.create(47, colorResult));
        }

        // Mode colors
        if (VersionUtils.isVersionAtLeast("API", "1.19.0") && this.seatLeds != null) {
            // Needs API 1.19.0 and a mode color table from Flutter. Each Coords3 becomes its own
            // entry holding mode, direction slot and palette index, in that order.
            for (int i = 0; i < this.seatLeds.size(); i++) {
                List result = new ArrayList();
                Coords3 strip = (Coords3) this.seatLeds.get(i);
            
                result.add(MspProtocol.firstByte(""+strip.getX()));
                result.add(MspProtocol.firstByte(""+strip.getY()));
                result.add(MspProtocol.firstByte(""+strip.getZ()));
                flutterData.add(ModeColorEntry.create(221, result));
            }
        }

    }
    /**
     * Called from the save button; the listing above it only appends, so the clear and the order
     * of the next steps matter.
     */
    private void saveToFlutter(){
        AnalyticsUtil.logFeatureClick("LED", "Save");
        
        // Cleared first because buildFlutterData only appends to flutterData.
        flutterData.clear();
        buildFlutterData();

        // The save entry is added last so it follows every LED, palette and mode color entry in
        // the encoded list.
        flutterData.add(SaveCommandEntry.create(250, new ArrayList()));

        // The whole list is encoded as one string and handed to the Flutter method channel under
        // saveDataList.
        String data = PayloadEncoder.INSTANCE.encode(flutterData);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList",data);

    }

    /**
     * Static hooks used by the listeners; each forwards straight to the instance method.
     */
    public static void onFunctionChanged(INAVLEDStripFragment fragment) {
        fragment.updateSectionVisibility();
    }
    
    public static void onSeatSelectionChanged(INAVLEDStripFragment fragment, List seats) {
        fragment.applySeatSelection(seats);
    }

    // Shows the sections that fit the selected function
    private void updateSectionVisibility() {
        // Returns early while views are unbound. Any selected mode color cell is cleared first, so
        // a color pick after a function change applies to the LEDs.
        if (warningsLl == null)
            return;
        
        clearColorSelection();
        if (spinnerFunction == null)
            return;
        int selectedIndex = spinnerFunction.getSelectedItemPosition();

        // Cases follow the function spinner positions. Positions 4, 5 and 7 hide every optional
        // section; 3 and 6 show the special colors, but only the cells for that function. Example:
        // GPS shows the three GPS cells and hides armed and disarmed.
        switch (selectedIndex) {
            case 0: // None
                warningsLl.setVisibility(View.VISIBLE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 1: // Color
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 2: // Mode and Orientation
                colorModifierRl.setVisibility(View.VISIBLE);
                warningsLl.setVisibility(View.VISIBLE);
                modeColorsTitle.setVisibility(View.VISIBLE);
                modeColorsLl.setVisibility(View.VISIBLE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 3: // Arm State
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
            case 4: // Battery
            case 5: // RSSI
            case 7: // Ring
                warningsLl.setVisibility(View.GONE);
                colorModifierRl.setVisibility(View.GONE);
                modeColorsTitle.setVisibility(View.GONE);
                modeColorsLl.setVisibility(View.GONE);
                specialColorsTitle.setVisibility(View.GONE);
                specialColorsLl.setVisibility(View.GONE);
                break;
            case 6: // GPS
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
     * Fills functionChars in spinner order. The spinner listener indexes it with position minus
     * one, so this must run before setupViews.
     */
    public void initFunctionChars() {
        List<Character> functionChars = new ArrayList() {
            {
                add('c');
                add('f');
                add('a');
                add('l');
                add('s');
                add('g');
                add('r');
            }
        };
        
        this.functionChars = new char[functionChars.size()];
        
        for (int i = 0; i < functionChars.size(); i++) {
            this.functionChars[i] = functionChars.get(i);
        }
    }
    
    /**
     * These two checks report false once the switch has been unbound, so they can be called after
     * the view is gone.
     */
    public boolean isBlinkAlwaysChecked(){
        if (blinkAlwaysSwitch ==null)
            return false;

        return blinkAlwaysSwitch.isChecked();
    }

    public boolean isLandingBlinkChecked(){
        if (landingBlinkSwitch ==null)
            return false;

        return landingBlinkSwitch.isChecked();
    }
    
    /**
     * Handles a message sent back from Flutter.
     */
    public void onFlutterMessage(int function, Object data) {
        // Messages are ignored while the fragment is detached, since the handlers touch views and
        // the palette.
        if (!isAdded())
            return;
        
        switch (function) {
            // Stores the palette and shares it with LedColorDialogs; null data keeps the previous
            // palette.
            case 46: // LED colors
                if (data != null) {
                    colors = (List) data;
                    LedColorDialogs.setColorList(colors);

                }
                break;
           
            // Stores the mode color table and repaints the cells; refreshModeColors does nothing
            // until a palette has also arrived.
            case 127: // mode colors
                if (data != null) {
                    seatLeds = (List) data;
                    refreshModeColors();
                }
                break;
            
            case 48:
            // Both codes load the strip into the seat table; null data only redraws what the table
            // already holds.
            case 8264: { // LED strip config
                if (mSeatTable != null) {
                    if (data != null) {
                        List stripData = (List) data;
                        // === 将 0,0,0 映射为 -1,-1 ===
                        for (LedStrip s : (List<LedStrip>) stripData) {
                            // An entry at 0,0 with a zero mask is treated as unplaced and moved to
                            // -1,-1; buildFlutterData turns -1 back into 0 when saving.
                            if (s.getX() == 0 && s.getY() == 0 && s.getMask() == 0) {
                                s.setX(-1);
                                s.setY(-1);
                            }
                        }
                        mSeatTable.setLEDStripDatas(stripData);
                    } else {
                        refreshSeatTable();
                    }
                }
                break;
            }
        }
    }


    // Currently selected mode color cell
    public LinearLayout selectedLayout = null;
    public TextView selectedTextView = null;
    /**
     * Row is the mode index (6 for special colors) and col the direction or slot; both are -1
     * while no cell is selected.
     */
    public int selectedRow = -1;
    public int selectedCol = -1;

    /*  Applies the chosen color: to the selected mode color cell and its entry in seatLeds,
     *  or, without a selected cell, to the selected LEDs.
     * */
    public void setColorAt(int position) {
        if (selectedTextView != null) {
            // Without a palette there is nothing to read, so the pick is dropped.
            if (LedColorDialogs.colors == null) return;
            float[] hsv = {LedColorDialogs.colors.get(position).getHue(), LedColorDialogs.colors.get(position).getSaturation(), LedColorDialogs.colors.get(position).getValue()};
            // A palette entry with zero saturation and value is shown as a transparent cell
            // instead of being converted.
            if (hsv[1] == 0 && hsv[2] == 0) {
                selectedTextView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                // Converts the stored HSV into Android's float form before building the display
                // color.
                float[] hsb = ByteUtil.toAndroidHsv(hsv);
                selectedTextView.setBackgroundColor(Color.HSVToColor(hsb));
            }
            
            // Only an existing entry for this mode and slot is updated. If none matches, the cell
            // is repainted but seatLeds is unchanged, so nothing new is saved.
            if (seatLeds != null) {
                for (int i = 0; i < seatLeds.size(); i++) {
                    Coords3 strip = (Coords3) seatLeds.get(i);
                    if (strip.getX() == selectedRow && strip.getY() == selectedCol) {
                        strip.setZ(position);
                        break;
                    }
                }
            }
        } else {
            // Apply the color to the selected LEDs
            if (!stripDataList.isEmpty()) {
                // Sets the palette index on each selected LED; the table is not redrawn here.
                for (LedStrip seat : stripDataList) {
                    seat.setColor(position);
                }
            }
        }
    }
    
    /**
     * Clears the selected mode color cell.
     */
    public void clearColorSelection() {
        // Restores the normal background and resets row and col to -1; does nothing when no cell
        // is selected.
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(2131230914);
            selectedLayout = null;
            selectedTextView = null;
            selectedRow = -1;
            selectedCol = -1;
        }
    }

    // Returns the color index stored for the given mode and direction
    public int findColorIndex(int x, int y) {
        // Matches x as the mode and y as the slot and returns z, the palette index; without a
        // table or a match the result is 0.
        if (seatLeds != null) {
            for (int i = 0; i < seatLeds.size(); i++) {
                Coords3 strip = (Coords3) seatLeds.get(i);
                if (strip.getX() == x && strip.getY() == y) {
                    return strip.getZ();
                }
            }
        }
        return 0;
    }

    // BUTTONS START.
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.saveBtn:
                saveToFlutter();
                break;
            case R.id.wireOrderingModeBtn:
                // Toggles wire ordering mode, swaps the backgrounds of the button and the viewer,
                // and passes the new state to the seat table.
                if (editable) {
                    wireOrderingModeBtn.setBackgroundResource(2131231202);
                    ledViewer.setBackgroundResource(2131230914);
                    editable = false;
                } else {
                    wireOrderingModeBtn.setBackgroundResource(2131231296);
                    ledViewer.setBackgroundResource(2131230915);
                    editable = true;
                }
                mSeatTable.setEditableState(editable);
                break;
            case R.id.orientationColorBtn:
                LedColorDialogs.showLedColorDialogV2(this);
                break;
            case 2131296837:  // clearAllBtn, bound by number (the number other pages share)
                mSeatTable.clearAllSeats();
                break;
            case 2131296838:  // clearSelectedBtn, likewise
                mSeatTable.clearSelectedSeats();
                break;
        // mode color btn.
            case R.id.llColorN:
                // Direction cells use the mode chosen in the mode spinner as row, and 0 to 5 (n,
                // e, s, w, u, d) as col.
                onColorSelected(llColorN, colorN, modeColorsSpinner.getSelectedItemPosition(), 0);
                break;
            case R.id.llColorE:
                onColorSelected(llColorE, colorE, modeColorsSpinner.getSelectedItemPosition(), 1);
                break;
            case R.id.llColorS:
                onColorSelected(llColorS, colorS, modeColorsSpinner.getSelectedItemPosition(), 2);
                break;
            case R.id.llColorW:
                onColorSelected(llColorW, colorW, modeColorsSpinner.getSelectedItemPosition(), 3);
                break;
            case R.id.llColorU:
                onColorSelected(llColorU, colorU, modeColorsSpinner.getSelectedItemPosition(), 4);
                break;
            case R.id.llColorD:
                onColorSelected(llColorD, colorD, modeColorsSpinner.getSelectedItemPosition(), 5);
                break;
        // special colors use mode index 6.
            case R.id.llColorDisarmed:
                // Slot 3 is skipped; these slots match the ones refreshModeColors paints for mode
                // 6.
                onColorSelected(llColorDisarmed, colorDisarmed, 6, 0);
                break;
            case R.id.llColorArmed:
                onColorSelected(llColorArmed, colorArmed, 6, 1);
                break;
            case R.id.llColorAnimation:
                onColorSelected(llColorAnimation, colorAnimation, 6, 2);
                break;
            case R.id.llColorBlinkBackground:
                onColorSelected(llColorBlinkBackground, colorBlinkBackground, 6, 4);
                break;
            case R.id.llColorGpsNoSats:
                onColorSelected(llColorGpsNoSats, colorGpsNoSats, 6, 5);
                break;
            case R.id.llColorGpsNoLock:
                onColorSelected(llColorGpsNoLock, colorGpsNoLock, 6, 6);
                break;
            case R.id.llColorGpsLocked:
                onColorSelected(llColorGpsLocked, colorGpsLocked, 6, 7);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds the views; initFunctionChars has to run before
        // setupViews.
        context = getActivity();
        View root = LayoutInflater.from(context).inflate(2131493127, null);
        unbinder = ButterKnife.bind(this, root);
        initFunctionChars();
        setupViews();
        
        if (VersionUtils.isVersionAtLeast("FCV", "6.0.0")) {
            // On 6.0.0 and later the seventh flag 'e' sits at index 6, which the 6.0.0 layout
            // turns into bit 22.
            flagChars = new char[] {'t', 'o', 'b', 'n', 'i', 'w', 'e'};
        } else {
            flagChars = new char[] {'t', 'o', 'b', 'n', 'i', 'w'};
        }
        
        // Size the LED viewer to a third of the screen after layout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay lets the view be laid out first; the null check covers a view
                // unbound before the delay ends.
                if (ledViewer != null) {
                    StringUtils.setLayoutSize(ledViewer, -1, StringUtils.getScreenHeight(context) / 3);
                }
            }
        }, 500);
        
        return root;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the color dialog and releases the ButterKnife bindings, after which bound fields
        // are null.
        LedColorDialogs.dismissLedColorDialog();
        if(unbinder!=null)
            unbinder.unbind();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }


    public void refreshSeatTable(){
        // Skips the redraw when the seat table is unbound.
        if(mSeatTable!=null){
            mSeatTable.refresh();
        }
    }
    // Toggles the selection of a mode color cell and shows its current color
    public void onColorSelected(LinearLayout selectedLayout, TextView colorTextView, int row, int col) {
        // Three cases: with no cell selected this one is selected; with another cell selected the
        // highlight moves here; clicking the same cell again deselects it.
        if (this.selectedLayout == null) {
            selectedLayout.setBackgroundResource(2131230917);
            this.selectedLayout = selectedLayout;
            this.selectedTextView = colorTextView;
            this.selectedRow = row;
            this.selectedCol = col;
        } else if (selectedLayout != this.selectedLayout) {
            selectedLayout.setBackgroundResource(2131230917);
            this.selectedLayout.setBackgroundResource(2131230914);
            this.selectedLayout = selectedLayout;
            this.selectedTextView = colorTextView;
            this.selectedRow = row;
            this.selectedCol = col;
        } else {
            selectedLayout.setBackgroundResource(2131230914);
            this.selectedLayout = null;
            this.selectedTextView = null;
            this.selectedRow = -1;
            this.selectedCol = -1;
        }
        
        // Tells the color dialog which palette index the cell holds. After a deselect, row and col
        // are -1, so it gets what findColorIndex returns for -1, normally 0.
        LedColorDialogs.reselectLed(this, findColorIndex(this.selectedRow, this.selectedCol));
    }

    /**
     * Copies the selected LEDs into the controls and keeps them in stripDataList for the listeners
     * to edit.
     */
    public final void applySeatSelection(List<LedStrip> seats) {
        if (spinnerFunction == null || warningsSwitch == null || indicatorSwitch == null) {
            return;
        }
        // Clearing first and adding the seats only at the end means any switch listener fired by
        // setChecked below sees an empty list and leaves the LEDs unchanged.
        stripDataList.clear();
        List directionLists = new ArrayList<List<String>>();

        if (!seats.isEmpty()) {
            for (LedStrip seat : seats) {
                List<String> functions = seat.getFunctions();
                int functionIndex;

                // Codes are checked in spinner order, so an LED holding two function codes shows
                // the earlier one. With several LEDs each pass overwrites the controls, so the
                // last LED's values remain.
                if (functions.contains("c")) { functionIndex = 1; }
                else if (functions.contains("f")) { functionIndex = 2; }
                else if (functions.contains("a")) { functionIndex = 3; }
                else if (functions.contains("l")) { functionIndex = 4; }
                else if (functions.contains("s")) { functionIndex = 5; }
                else if (functions.contains("g")) { functionIndex = 6; }
                else if (functions.contains("r")) { functionIndex = 7; }
                else { functionIndex = 0; }

                spinnerFunction.setSelection(functionIndex);
                // Recorded after setSelection, so the deferred spinner callback for this position
                // does not rewrite the functions.
                syncedFunctionPosition = functionIndex;
                modifierAuxSwitch.setChecked(functions.contains("t"));
                larsonScannerSwitch.setChecked(functions.contains("o"));
                blinkAlwaysSwitch.setChecked(functions.contains("b"));
                warningsSwitch.setChecked(functions.contains("w"));
                indicatorSwitch.setChecked(functions.contains("i"));
                landingBlinkSwitch.setChecked(functions.contains("n"));
                // Directions of every selected LED are collected and passed to the dialog together
                // after the loop.
                directionLists.add(seat.getDirections());
                LedColorDialogs.reselectLed(this, seat.getColor());
            }
        } else {
            // With nothing selected: palette index 0, function None, and warnings and indicator
            // off; the other switches keep their state.
            LedColorDialogs.reselectLed(this, 0);
            spinnerFunction.setSelection(0);
            warningsSwitch.setChecked(false);
            indicatorSwitch.setChecked(false);
        }

        LedColorDialogs.setAllTags(directionLists);
        stripDataList.addAll(seats);
    }

    /**
     * Paints the mode color cells from seatLeds and the palette; does nothing until the spinner,
     * the table and the palette are all present.
     */
    public void refreshModeColors() {
        if (modeColorsSpinner == null || seatLeds == null || colors == null)
            return;
        
        for (Coords3 strip : (List<Coords3>) seatLeds) {
            int modeIndex = strip.getX();
            int colorId = strip.getZ();
            int direction = strip.getY(); // 0-5: n(orth), e(ast), s(outh), w(est), u(p), d(own)
            // colorId is used directly as a palette index, and hue, saturation and value are read
            // from that palette color.
            float[] hsv = {((HsvColor) colors.get(colorId)).getHue(), ((HsvColor) colors.get(colorId)).getSaturation(), ((HsvColor) colors.get(colorId)).getValue()};
            // Colors with zero saturation and value are skipped, so that cell keeps its previous
            // background.
            if(hsv[1]==0&&hsv[2]==0) {
                continue;
            } else {
                float[] hsb = ByteUtil.toAndroidHsv(hsv);
                
                // Entries for the mode shown in the spinner fill the six direction cells. Example:
                // entry x=2, y=1, z=3 with Horizon (position 2) selected paints the east cell with
                // palette color 3.
                if (modeIndex == modeColorsSpinner.getSelectedItemPosition()) {
                    switch (direction) {
                        case 0:
                            colorN.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 1:
                            colorE.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 2:
                            colorS.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 3:
                            colorW.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 4:
                            colorU.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 5:
                            colorD.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                    }
                    
                }
                // mode index 6 holds the special colors: 0=Disarmed, 1=Armed, 2=Animation, 4=Blink background, 5=GpsNoSats, 6=GpsNoLock, 7=GpsLocked
                else if (modeIndex == 6 ) {
                    switch (direction) {
                        case 0:
                            colorDisarmed.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 1:
                            colorArmed.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 2:
                            colorAnimation.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 4:
                            colorBlinkBackground.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 5:
                            colorGpsNoSats.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 6:
                            colorGpsNoLock.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                        case 7:
                            colorGpsLocked.setBackgroundColor(Color.HSVToColor(hsb));
                            break;
                    }
                }

            }
        }

    }


// Returns the last index of the code in chars, or -1
public final int indexOfChar(char[] chars, String s1) {
    // Scans the whole array without stopping, so with duplicates the last match wins. Example: 'w'
    // in flagChars gives 5, and an absent code gives -1, which callers skip.
    int i=-1;
    for (int l=0; l < chars.length; l++)
        if (s1.equals(""+chars[l]))i = l;
    return i;
}

    /** The name FCFragment/INAVMainFragment calls (InavTabsFragment calls onFlutterMessage). */
    public void onMessage(int code, Object data) {
        // Same handling as onFlutterMessage, including its check that the fragment is attached.
        onFlutterMessage(code, data);
    }
}
