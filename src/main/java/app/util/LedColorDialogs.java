/*
 * Static helpers that build, update and close the app's dialogs. They cover an LED color and mode
 * editor, a VTX table loader, a numeric keypad, profile-copy pickers, confirmations, a loading
 * spinner and a small message box, plus many thin aliases that forward to them. Dialogs that must
 * be reached again later are held in static fields, and the dismiss helpers close them and clear
 * those fields. The LED editor shares static state with the LED strip fragments: setColors and
 * setSelectedModes or setModeLists feed it data, the show methods bind the views, and seek-bar
 * releases write HSV values back and tell the fragment which index changed. Device commands leave
 * either as a method-channel call whose map key is an MSP code, or through MainActivity.sendData
 * with an MspCodec frame.
 */
package app.util;

import app.channel.MethodChannelManager;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrelia.android.runcambf.BaseMainActivity;
import app.connection.FirmwareType;
import app.firmware.AnalyticsUtil;
import app.firmware.FirmwareDownloadTask;
import app.msp.MspProtocol;
import protocol.MspCodec;
import app.config.VersionUtils;
import app.theme.ThemeColors;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.Fragment.btfl.BTFLLEDStripFragment;
import com.dorrelia.android.Fragment.btfl.BTFLMotorsFragment;
import com.dorrelia.android.Fragment.btfl.BTFLNewVTXFragment;
import com.dorrelia.android.Fragment.inav.INAVLEDStripFragment;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import fc.config.GroupedItem;
import fc.config.ConfigFileSource;
import fc.config.HsvColor;

import adapters.FileAdapter;
import adapters.SectionAdapter;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Abstract with only static members, so it is used through the class name and never instantiated;
 * all state below is process-wide and shared by every screen that calls in.
 */
public abstract class LedColorDialogs {

    /**
     * Each showToast or showToastWithButton call replaces this reference; dismissToast closes and
     * clears it only if it is still showing, and the two-second auto-close acts on whatever this
     * field holds at that moment.
     */
    public static AlertDialog toastDialog;

    /**
     * Shared by showLedColorDialog and showLedColorListDialog; refreshColors, refreshModeLists,
     * refreshSelectedModes and refreshSelectedColor all return early unless this dialog exists and
     * is showing.
     */
    public static AlertDialog ledColorDialog;

    /**
     * Spinner dialog created by showLoading; while it is showing and its text view is bound,
     * showLoading only swaps the text instead of building a second dialog.
     */
    public static AlertDialog loadingDialog;
    /**
     * Message line inside the loading dialog; dismissLoading clears it together with
     * loadingDialog, after which setLoadingText does nothing.
     */
    public static TextView loadingTipsTv;

    /**
     * Kept so showRevertSettingsDialog returns early while one is already showing; both of its
     * buttons dismiss the dialog and clear this field.
     */
    public static AlertDialog revertDialog;

    /**
     * Created once and reused: showNtscDialog skips while it is showing and otherwise shows the
     * same instance again with freshly inflated content.
     */
    public static AlertDialog ntscDialog;

    /**
     * Non-null while the agreement dialog exists, which stops showAgreementDialog from building
     * another; dismissAgreement clears it only when it was showing.
     */
    public static AlertDialog agreementDialog;
    /**
     * Countdown started with the agreement dialog; cancelAgreementTimer stops it and clears the
     * field so the next startAgreementCountdown begins from a clean state.
     */
    public static CountDownTimer agreementTimer;

    /**
     * Confirm button of the agreement dialog; the countdown relabels it on every tick, so it must
     * be bound before the timer starts.
     */
    public static TextView agreementConfirmTv;

    /**
     * Held so the motor test countdown can check whether the dialog is still showing before
     * touching its button.
     */
    public static AlertDialog motorTestDialog;
    /**
     * Replaced on each startMotorTestCountdown; cancelMotorTestTimer stops it and clears the
     * field.
     */
    public static CountDownTimer motorTestTimer;

    /**
     * Backing list of the preset ListView in showVtxTableDialog; rebuilt when the preset section
     * opens and cleared when it is left, and item clicks index straight into it.
     */
    public static List vtxPresets = new ArrayList();
    /**
     * Backing list of the stored-file ListView; refilled from FileUtils2.listFiles each time the
     * stored-file section opens and cleared when it is left.
     */
    public static List vtxFiles = new ArrayList();
    /**
     * Sixteen palette swatches (indexes 0 to 15) and six mode toggles, bound by the LED color
     * dialogs; refreshColors maps palette index i to colorTv i, so palette entries past 15 have no
     * swatch.
     */
    public static TextView colorTv0, colorTv1, colorTv2, colorTv3, colorTv4, colorTv5, colorTv6, colorTv7,
            colorTv8, colorTv9, colorTv10, colorTv11, colorTv12, colorTv13, colorTv14, colorTv15,
            modeTv0, modeTv1, modeTv2, modeTv3, modeTv4, modeTv5;

    /**
     * HSV editors for the selected palette slot; dragging repaints only selectedColorTv, and
     * releasing writes the progress into the matching HsvColor in colors.
     */
    public static SeekBar hueSeekBar, saturationSeekBar, valueSeekBar;
    /**
     * Numeric readouts for the three seek bars, plus the swatch of the selected slot that the seek
     * bars repaint while dragging; selectedColorTv stays null until selectColor runs.
     */
    public static TextView hueTv, saturationTv, valueTv, selectedColorTv;
    // -1 while no color slot is selected
    public static int selectedIndex = -1;
    /**
     * Header that expands or collapses colorPickerLayout; it ignores clicks until a palette slot
     * has been selected, which keeps the seek bars hidden while selectedIndex is -1.
     */
    public static LinearLayout colorSelectLayout;
    /**
     * Rotated by RotationAnimator so its angle mirrors whether the picker is expanded.
     */
    public static ImageView colorSelectArrow;
    public static ExpandableLayout colorPickerLayout;

    /**
     * Once cleared, showAgreementDialog no longer builds the dialog; cancel, confirm and the
     * countdown's finish each clear it.
     */
    public static boolean showAgreement = true;
    /**
     * Palette shared with the LED strip fragment; setColors stores the caller's list reference, so
     * seek-bar commits through setHue, setSaturation and setValue change the caller's HsvColor
     * entries in place.
     */
    public static List<HsvColor> colors;
    /**
     * Final list whose contents setModeLists replaces; toggleModeInLists flips a key in each inner
     * list and refreshModeLists paints the toggles from them.
     */
    public static final List<List<String>> modeLists = new ArrayList<>();

    /**
     * Mode keys for the single-selection editor; setSelectedModes stores the caller's list and
     * toggleMode edits it in place.
     */
    public static List<String> selectedModes;

    /**
     * Makes slot index the selected one: loads its hue, saturation and value into the readouts and
     * seek bars, then tells the LED strip fragment which index is active and redraws its table.
     * Nothing happens until both colors and the dialog views exist. A null fragment matches
     * neither instanceof test, so only the dialog changes.
     */
    public static void selectColor(Fragment fragment, TextView tv, int index) {
        if (colors != null && hueTv != null) {
            // Assigned before the seek bars move, because setProgress fires onProgressChanged when
            // the value changes, and those handlers read selectedIndex and selectedColorTv to
            // repaint the swatch.
            selectedIndex = index;
            selectedColorTv = tv;
            // index must be a valid position in colors; List.get throws otherwise, after
            // selectedIndex has already been set.
            HsvColor hsv = colors.get(index);
            hueTv.setText(hsv.getHue() + "");
            hueSeekBar.setProgress(hsv.getHue());
            saturationTv.setText(hsv.getSaturation() + "");
            saturationSeekBar.setProgress(hsv.getSaturation());
            valueTv.setText(hsv.getValue() + "");
            valueSeekBar.setProgress(hsv.getValue());

            // The two fragment types name the same step differently, applyColorIndex versus
            // setColorAt; any other fragment type is ignored and gets no table refresh.
            if (fragment instanceof BTFLLEDStripFragment) {
                ((BTFLLEDStripFragment) fragment).applyColorIndex(index);
                ((BTFLLEDStripFragment) fragment).refreshSeatTable();
            } else if (fragment instanceof INAVLEDStripFragment) {
                ((INAVLEDStripFragment) fragment).setColorAt(index);
                ((INAVLEDStripFragment) fragment).refreshSeatTable();
            }
        }
    }

    /**
     * Flips mode key s in selectedModes: present keys are removed and the view gets the background
     * used for absent keys, absent keys are added and get the other one. These are the same two
     * resources refreshSelectedModes uses, so a toggle and a later refresh agree. Does nothing
     * until setSelectedModes has supplied a list.
     */
    public static void toggleMode(Fragment fragment, TextView tv, String s) {
        if (selectedModes != null) {
            if (selectedModes.contains(s)) {
                // Removal by value; since this method adds a key only when it is absent, it never
                // creates duplicates itself.
                selectedModes.remove(s);
                tv.setBackgroundResource(2131230914);
            } else {
                selectedModes.add(s);
                tv.setBackgroundResource(2131230918);
            }

            // The fragment is told only to redraw its table; the mode list itself is the shared
            // object it already holds.
            if (fragment instanceof BTFLLEDStripFragment) {
                ((BTFLLEDStripFragment) fragment).refreshSeatTable();
            } else if (fragment instanceof INAVLEDStripFragment) {
                ((INAVLEDStripFragment) fragment).refreshSeatTable();
            }
        }
    }

    /**
     * Multi-LED variant: for each list in modeLists, s is removed where present and added where
     * absent, so lists that disagreed before still disagree after. Example: with two lists where
     * only the first holds s, the first loses it and the second gains it. The view's background
     * follows the last list processed. Does nothing when modeLists is empty.
     */
    public static void toggleModeInLists(Fragment fragment, TextView tv, String s) {
        if (modeLists.size() > 0) {
            for (List list : modeLists) {
                if (list.contains(s)) {
                    list.remove(s);
                    tv.setBackgroundResource(2131230914);
                } else {
                    list.add(s);
                    tv.setBackgroundResource(2131230918);
                }
            }

            if (fragment instanceof BTFLLEDStripFragment) {
                ((BTFLLEDStripFragment) fragment).refreshSeatTable();
            } else if (fragment instanceof INAVLEDStripFragment) {
                ((INAVLEDStripFragment) fragment).refreshSeatTable();
            }
        }
    }

    /**
     * Paints view from an HSV triple in HsvColor order (hue, saturation, value), converted through
     * ByteUtil.toHsv before Color.HSVToColor. A triple with zero saturation and zero value takes a
     * separate fixed background instead of the conversion. A null view or color leaves the view
     * untouched; color needs at least three elements.
     */
    public static void setColorBackground(TextView view, float[] color) {
        if (color != null && view != null) {
            if (color[1] == 0 && color[2] == 0) {
                view.setBackgroundColor(Color.parseColor(""));
            } else {
                int c = Color.HSVToColor(ByteUtil.toHsv(color));
                view.setBackgroundColor(c);
            }
        }
    }

    /**
     * Repaints each palette swatch from colors while the LED dialog is showing; indexes above 15
     * match no case and are skipped. Runs after the dialog is built and whenever setColors
     * supplies a palette.
     */
    public static void refreshColors() {
        if (ledColorDialog != null && ledColorDialog.isShowing() && colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                // HsvColor fields are copied into a fresh triple in hue, saturation, value order,
                // the layout setColorBackground expects.
                float[] hsv = new float[]{colors.get(i).getHue(), colors.get(i).getSaturation(), colors.get(i).getValue()};
                switch (i) {
                    case 0:
                        setColorBackground(colorTv0, hsv);
                        break;
                    case 1:
                        setColorBackground(colorTv1, hsv);
                        break;
                    case 2:
                        setColorBackground(colorTv2, hsv);
                        break;
                    case 3:
                        setColorBackground(colorTv3, hsv);
                        break;
                    case 4:
                        setColorBackground(colorTv4, hsv);
                        break;
                    case 5:
                        setColorBackground(colorTv5, hsv);
                        break;
                    case 6:
                        setColorBackground(colorTv6, hsv);
                        break;
                    case 7:
                        setColorBackground(colorTv7, hsv);
                        break;
                    case 8:
                        setColorBackground(colorTv8, hsv);
                        break;
                    case 9:
                        setColorBackground(colorTv9, hsv);
                        break;
                    case 10:
                        setColorBackground(colorTv10, hsv);
                        break;
                    case 11:
                        setColorBackground(colorTv11, hsv);
                        break;
                    case 12:
                        setColorBackground(colorTv12, hsv);
                        break;
                    case 13:
                        setColorBackground(colorTv13, hsv);
                        break;
                    case 14:
                        setColorBackground(colorTv14, hsv);
                        break;
                    case 15:
                        setColorBackground(colorTv15, hsv);
                        break;
                }
            }
        }
    }

    /**
     * Changes the loading text only when the dialog's text view is bound; it never creates a
     * dialog.
     */
    public static void setLoadingText(String message) {
        if (loadingTipsTv != null) {
            loadingTipsTv.setText(message);
        }
    }

    /**
     * Updates an existing loading dialog's text, or creates one through showLoading when
     * loadingDialog is null. Unlike showLoading, the test here is only that the field is non-null,
     * not that the dialog is showing.
     */
    public static void updateLoading(Context context, String message) {
        if (loadingDialog != null) {
            if (loadingTipsTv != null) {
                loadingTipsTv.setText(message);
            }
        } else {
            showLoading(context, message);
        }
    }

    /**
     * No-op without a timer; clearing the field lets startAgreementCountdown and dismissAgreement
     * call this unconditionally.
     */
    public static void cancelAgreementTimer() {
        if (agreementTimer != null) {
            agreementTimer.cancel();
            agreementTimer = null;
        }
    }

    /**
     * The field is cleared only when the dialog was showing, so a dialog closed another way keeps
     * its reference until the next show replaces it.
     */
    public static void dismissToast() {
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
            toastDialog = null;
        }
    }

    /**
     * Clearing ledColorDialog turns the refresh methods into no-ops until a color dialog is shown
     * again; the bound view fields keep their old views.
     */
    public static void dismissLedColorDialog() {
        if (ledColorDialog != null && ledColorDialog.isShowing()) {
            ledColorDialog.dismiss();
            ledColorDialog = null;
        }
    }

    /**
     * The text view is cleared too, so setLoadingText stops touching the old layout and the next
     * showLoading builds a new dialog.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
            loadingTipsTv = null;
        }
    }

    /**
     * The timer is cancelled even when the dialog was not showing, so the countdown cannot finish
     * after this call.
     */
    public static void dismissAgreement() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        cancelAgreementTimer();
    }

    /**
     * Bottom sheet, half the screen wide, that offers to save or share data under fileName through
     * FileUtils2. With null data the save and share rows keep their layout defaults and get no
     * click handler, so only cancel acts. The window is sized only while the activity is alive,
     * but the content view is set either way.
     */
    public static void showFileActionDialog(Context context, byte[] data, String fileName) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            // AlertDialog installs its own layout when first shown, so show() comes first and
            // window.setContentView at the end replaces that layout; every dialog in this class
            // follows the same show-then-set order.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            View decorView = window.getDecorView();
            // Zero decor padding lets the inflated layout reach the window edges instead of
            // sitting inside the default inset.
            decorView.setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Half the display width from getScreenWidth; a 1080 px wide screen gives a 540 px
            // sheet.
            lp.width = getScreenWidth(context) / 2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Transparent window background, so only the inflated layout's own drawing shows
            // behind the rows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493048, null);

        TextView downloadTv = view.findViewById(2131298591);
        TextView shareTv = view.findViewById(2131298648);
        TextView canelTv = view.findViewById(2131296735);

        if (data != null) {
            downloadTv.setTextColor(Color.parseColor(""));
            downloadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the save starts, so it is gone whether or not
                    // FileUtils2.saveFile succeeds.
                    alertDialog.dismiss();
                    FileUtils2.saveFile(context, data, fileName);
                }
            });

            shareTv.setTextColor(Color.parseColor(""));
            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    FileUtils2.shareFile(context, data, fileName);
                }
            });
        }

        canelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // An outside touch closes the sheet just like the cancel row.
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Full-width bottom sheet for choosing a VTX table source: a built-in preset, a downloaded
     * URL, the clipboard or a file stored on the device. Four ExpandableLayouts act as pages: each
     * source button collapses rootEl and expands its own section, and each back button reverses
     * that. Every successful path hands the table to the fragment through loadTableFromAssets,
     * loadTableFromFile or parseTable and closes the dialog.
     */
    public static void showVtxTableDialog(Context context, BTFLNewVTXFragment fragment) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
            Window window = alertDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493052, null);

        ExpandableLayout loadElEl = view.findViewById(2131297709);
        ExpandableLayout rootEl = view.findViewById(2131296822);
        ExpandableLayout urlEl = view.findViewById(2131297707);
        ExpandableLayout sdCardEl = view.findViewById(2131297711);
        ImageView downloadIv = view.findViewById(2131298082);
        SpinKitView submitIv = view.findViewById(2131297085);
        ListView loadableList = view.findViewById(2131297717);
        // The adapter is given the static vtxPresets list itself, which is why later code edits
        // that list and calls notifyDataSetChanged rather than building a new adapter.
        SectionAdapter sectionAdapter = new SectionAdapter(context, LedColorDialogs.vtxPresets);
        loadableList.setAdapter(sectionAdapter);
        loadableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id is used as the index into vtxPresets, and that row's getValue result
                // is what the fragment receives.
                fragment.loadTableFromAssets(((GroupedItem) LedColorDialogs.vtxPresets.get((int) id)).getValue());
                alertDialog.dismiss();
            }
        });
        // Back from the URL section: the source list expands and urlEl collapses; any text typed
        // into the URL field stays.
        view.findViewById(2131296575).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.expand();
                urlEl.collapse();
            }
        });

        // Back from the preset section; vtxPresets is emptied here and rebuilt by the preset
        // button before the section can show again.
        view.findViewById(2131296576).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.expand();
                loadElEl.collapse();
                LedColorDialogs.vtxPresets.clear();
            }
        });

        // Read only when the download button is pressed, so edits made before pressing it are what
        // gets fetched.
        EditText urlEt = view.findViewById(2131299228);

        ListView fileList = view.findViewById(2131297712);
        FileAdapter fileAdapter = new FileAdapter(context, LedColorDialogs.vtxFiles);
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the bare file name of the chosen ConfigFileSource reaches the fragment, the
                // same form the URL download path passes.
                fragment.loadTableFromFile(((ConfigFileSource) LedColorDialogs.vtxFiles.get((int) id)).getFile().getName());
                alertDialog.dismiss();
            }
        });

        // Back from the stored-file section; vtxFiles is emptied and refilled the next time the
        // section opens.
        view.findViewById(2131296577).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.expand();
                sdCardEl.collapse();
                LedColorDialogs.vtxFiles.clear();
            }
        });

        // Download button. The spinner's visibility doubles as a busy flag: while it is visible a
        // download is running and clicks are ignored. A blank URL shows a toast; otherwise the
        // spinner replaces the download icon and a FirmwareDownloadTask fetches the URL.
        view.findViewById(2131299227).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitIv.getVisibility() == View.GONE) {
                    String inputUrl = urlEt.getText().toString();
                    if (StringUtils.isNotEmpty(inputUrl)) {
                        submitIv.setVisibility(View.VISIBLE);
                        downloadIv.setVisibility(View.GONE);
                        FirmwareDownloadTask task = new FirmwareDownloadTask(context);
                        task.setListener(new FirmwareDownloadTask.ProgressCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSuccess && StringUtils.isNotEmpty(inputUrl)) {
                                            // The file name is the text after the last slash,
                                            // matching the name given to the task, so a URL ending
                                            // in dir/table.json yields table.json; with no slash
                                            // lastIndexOf returns -1 and the whole string is used.
                                            String fileName = inputUrl.substring(inputUrl.lastIndexOf("/") + 1);
                                            fragment.loadTableFromFile(fileName);
                                            alertDialog.dismiss();
                                        }
                                        // Runs on both success and failure, clearing the busy
                                        // state so the button accepts clicks again.
                                        submitIv.setVisibility(View.GONE);
                                        downloadIv.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                        // The second argument is the name the downloaded file is stored under; it
                        // must match the name computed in onResult for loadTableFromFile to find
                        // the file.
                        task.execute(inputUrl, inputUrl.substring(inputUrl.lastIndexOf("/") + 1));
                    } else
                        Toast.makeText(context, context.getString(2131889210), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the preset section and rebuilds vtxPresets from scratch; clearing first keeps
        // repeated opens from stacking duplicate rows.
        view.findViewById(2131297708).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.collapse();
                loadElEl.expand();
                vtxPresets.clear();

                vtxPresets.add(new GroupedItem("Common", "" , "Common-IRC-Tramp(USA)"));
                vtxPresets.add(new GroupedItem("Common", "" , "Common-IRC-Tramp(EU)"));
                vtxPresets.add(new GroupedItem("Common", "TBS SmartAudio 1.0(USA)" , "Common-TBS-SmartAudio-1.0(USA)"));
                vtxPresets.add(new GroupedItem("Common","TBS SmartAudio 1.0(EU)" , "Common-TBS-SmartAudio-1.0(EU)"));
                vtxPresets.add(new GroupedItem("Common","TBS SmartAudio 2.0(USA)" , "Common-TBS-SmartAudio-2.0(USA)"));
                vtxPresets.add(new GroupedItem("Common","TBS SmartAudio 2.0(EU)" , "Common-TBS-SmartAudio-2.0(EU)"));
                vtxPresets.add(new GroupedItem("Common","TBS SmartAudio 2.1(USA)" , "Common-TBS-SmartAudio-2.1(USA)"));
                vtxPresets.add(new GroupedItem("Common","TBS SmartAudio 2.1(EU)" , "Common-TBS-SmartAudio-2.1(EU)"));

                vtxPresets.add(new GroupedItem("Common","" , ""));

                vtxPresets.add(new GroupedItem("Common","" , ""));

                vtxPresets.add(new GroupedItem("SpeedyBee", "" , ""));
                vtxPresets.add(new GroupedItem("SpeedyBee","" , ""));
                vtxPresets.add(new GroupedItem("SpeedyBee","" , ""));
                vtxPresets.add(new GroupedItem("SpeedyBee","" , ""));
                vtxPresets.add(new GroupedItem("SpeedyBee","TX ULTRA(CE)" , "SpeedyBee-TX-ULTRA(CE)"));
                vtxPresets.add(new GroupedItem("SpeedyBee","" , ""));

                vtxPresets.add(new GroupedItem("","" , ""));

                vtxPresets.add(new GroupedItem("","" , ""));
                vtxPresets.add(new GroupedItem("","" , ""));
                vtxPresets.add(new GroupedItem("","" , ""));

                vtxPresets.add(new GroupedItem("MAMBA","" , "MAMBA-TX400"));
                vtxPresets.add(new GroupedItem("MAMBA","" , "MAMBA-TX500"));
                vtxPresets.add(new GroupedItem("MAMBA","Ultra Tiny" , "MAMBA-Ultra-Tiny"));
                vtxPresets.add(new GroupedItem("MAMBA","Ultra 1W" , "MAMBA-Ultra-1W"));
                vtxPresets.add(new GroupedItem("MATEKSYS","VTX MINI(INT)" , "MATEKSYS-VTX-MINI(INT)"));
                vtxPresets.add(new GroupedItem("iFlight","" , "iFlight-Force-LR(USA)"));

                // Tells the SectionAdapter to reread vtxPresets now that its contents have
                // changed.
                sectionAdapter.notifyDataSetChanged();
            }
        });

        // Clipboard import: the first clip item's text is accepted only if it contains vtx_table,
        // bands_list and powerlevels_list. Accepted text is parsed by the fragment and also
        // written to a file named clipboard plus a timestamp plus .json. No clip and an unusable
        // clip show different toasts.
        view.findViewById(2131297705).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // Concatenating with a string turns a null getText(), as from a non-text
                        // clip, into the text null, which then fails the keyword check instead of
                        // throwing.
                        String vtxDeviceConfig = clipData.getItemAt(0).getText() + "";
                        if (vtxDeviceConfig.contains("vtx_table") && vtxDeviceConfig.contains("bands_list") && vtxDeviceConfig.contains("powerlevels_list")) {
                            alertDialog.dismiss();
                            // The dialog closes before parsing, so it is gone even if parseTable
                            // rejects the text.
                            fragment.parseTable(vtxDeviceConfig, "");
                            FileUtils2.writeFile(context, "clipboard" + DateUtils.timestamp() + ".json", vtxDeviceConfig);
                        } else
                            Toast.makeText(context, context.getString(2131889216), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, context.getString(2131889216), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, context.getString(2131889215), Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the URL section in place of the source list.
        view.findViewById(2131297706).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.collapse();
                urlEl.expand();
            }
        });

        // Opens the stored-file section and lists the files again on every open, so files saved
        // since the last open appear.
        view.findViewById(2131297710).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootEl.collapse();
                sdCardEl.expand();

                LedColorDialogs.vtxFiles.clear();
                LedColorDialogs.vtxFiles.addAll(FileUtils2.listFiles(context, 101));
                fileAdapter.notifyDataSetChanged();
            }
        });

        // Cancel closes the whole sheet from whichever section is open.
        view.findViewById(2131296735).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Outside touches close the sheet, as the cancel button does.
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        // Allow the soft keyboard for the URL field
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
    }

    /**
     * On-screen numeric keypad that edits value and writes the result into a SnappingStepper for
     * INT or a SnappingFloatStepper for any other inputType, then notifies its listener. For INT
     * the entry is parsed and clamped to min and max; other input is applied as typed. Digit keys
     * append, backspace drops the last character and the decimal key adds one point.
     */
    public static void showKeyboardDialog(Context context, Object object, String inputType, Object value, Object min, Object max) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
            Window window = alertDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            // Window animation and bottom gravity are set only while the activity is alive,
            // together with the full-width layout.
            window.setWindowAnimations(2131952953);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493054, null);
        LinearLayout rootEl = view.findViewById(2131298093);
        TextView showTv = view.findViewById(2131297549);
        TextView rangeTv = view.findViewById(2131297572);
        TextView dotBtn = view.findViewById(2131297571);
        // min and max are only printed here; for INT they are also converted through BigDecimal
        // when the entry is confirmed.
        rangeTv.setText(min + " ~ " + max);
        showTv.setText(value + "");

        // Integer input hides the decimal key, and INVISIBLE keeps its slot in the grid; the key's
        // handler checks inputType too, so it does nothing for INT.
        if (inputType.equals("INT"))
            dotBtn.setVisibility(View.INVISIBLE);
        else
            dotBtn.setVisibility(View.VISIBLE);

        view.findViewById(2131297557).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputValue = showTv.getText().toString();
                // A leading minus removes every minus sign in the text, because replace strips all
                // occurrences, not just the first.
                if (inputValue.startsWith("-")) {
                    inputValue = inputValue.replace("-", "");
                } else {
                    inputValue = "" + inputValue;
                }
                showTv.setText(inputValue);
            }
        });

        view.findViewById(2131297550).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputValue = showTv.getText().toString();
                // Backspace on empty text does nothing instead of calling substring with a
                // negative end.
                if (inputValue.length() > 0) {
                    inputValue = inputValue.substring(0, inputValue.length() - 1);
                    showTv.setText(inputValue);
                }
            }
        });

        // Each digit key appends its digit to the current text; no length limit is applied here,
        // so overlong numbers are handled at confirm time.
        view.findViewById(2131297560).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "1");
            }
        });

        view.findViewById(2131297561).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "2");
            }
        });

        view.findViewById(2131297562).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "3");
            }
        });

        view.findViewById(2131297563).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "4");
            }
        });

        view.findViewById(2131297564).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "5");
            }
        });

        view.findViewById(2131297565).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "6");
            }
        });

        view.findViewById(2131297566).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "7");
            }
        });

        view.findViewById(2131297567).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "8");
            }
        });

        view.findViewById(2131297568).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "9");
            }
        });

        view.findViewById(2131297559).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTv.setText(showTv.getText().toString() + "0");
            }
        });

        view.findViewById(2131297571).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored for INT; for other input a point is appended to non-empty text only
                // once, so 12 becomes 12. and 12.5 stays as it is.
                if (!inputType.equals("INT")) {
                    String inputValue = showTv.getText().toString();
                    if (inputValue.equals(""))
                        inputValue = "";
                    else if (!inputValue.contains("."))
                        inputValue = inputValue + ".";
                    showTv.setText(inputValue);
                }
            }
        });

        // Confirm. For INT, empty text means min; numeric text is parsed, cut toward zero if it
        // has a fraction, saturated to Integer.MIN_VALUE or MAX_VALUE when too long for int, then
        // clamped. Non-numeric text shows a toast and keeps the keypad open. Other types need
        // numeric text and are not clamped.
        view.findViewById(2131297552).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempValue = showTv.getText().toString();

                if (inputType.equals("INT")) {
                    int newValue;
                    // BigDecimal accepts any min or max whose toString is numeric; intValue drops
                    // fractions, so a max of 9.7 clamps at 9.
                    int minValue = new BigDecimal(min.toString()).intValue();
                    int maxValue = new BigDecimal(max.toString()).intValue();

                    if (!StringUtils.isNotEmpty(tempValue)) {
                        newValue = minValue;
                    } else {
                        if (StringUtils.isNumber(tempValue)) {
                            if (tempValue.contains(".")) {
                                // Parsing as float then casting cuts toward zero: 7.9 becomes 7
                                // and -7.9 becomes -7.
                                newValue = (int) Float.parseFloat(tempValue);
                            } else {
                                try {
                                    newValue = Integer.parseInt(tempValue);
                                } catch (NumberFormatException e) {
                                    // Out of int range: clamp by sign
                                    if (tempValue.startsWith("-")) {
                                        newValue = Integer.MIN_VALUE;
                                    } else {
                                        newValue = Integer.MAX_VALUE;
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(2131887870), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Clamp to [min, max]: with min 0 and max 100, 250 becomes 100 and -5 becomes
                    // 0; the saturated overflow values land on the bounds the same way.
                    newValue = newValue < minValue ? minValue : newValue;
                    newValue = newValue > maxValue ? maxValue : newValue;

                    // Any other target object is ignored, but the keypad still closes.
                    if (object instanceof SnappingStepper) {
                        ((SnappingStepper) object).setValue(newValue);
                        ((SnappingStepper) object).notifyListener();
                    }
                    alertDialog.dismiss();
                } else {
                    // StringUtils.isNumber gates parseFloat, so a failing parse never reaches the
                    // stepper; an empty or malformed entry shows the toast instead.
                    if (StringUtils.isNumber(tempValue)) {
                        float newValue = Float.parseFloat(tempValue);

                        if (object instanceof SnappingFloatStepper) {
                            ((SnappingFloatStepper) object).setValue(newValue);
                            ((SnappingFloatStepper) object).notifyListener();

                        }
                        // Closes after the float is applied; no range check is made on this path.
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(context, context.getString(2131887870), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // When BaseMainActivity.orientation is 2, the keypad is half the screen wide and full
        // height; otherwise it is full width and half the screen high, so a 1920 px tall screen
        // gives 960 px.
        if (BaseMainActivity.orientation == 2) {
            StringUtils.setSize(rootEl, StringUtils.getScreenWidth(context) / 2,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            StringUtils.setSize(rootEl, WindowManager.LayoutParams.MATCH_PARENT,
                    StringUtils.getScreenHeight(context) / 2);

        }

        // Outside touches cancel without applying the typed value.
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Full-screen LED editor: binds the swatches, mode toggles, picker header and HSV seek bars
     * into the static fields, wires them to selectColor, toggleMode and the seek-bar handlers,
     * then paints from colors and selectedModes. Edits reach colors only when a drag ends; during
     * a drag only the swatch changes. Each call rebinds the static fields, so an earlier dialog's
     * views stop receiving updates.
     */
    public static void showLedColorDialog(Fragment fragment) {
        // Stored in the shared field before anything else, so the close button and the refresh
        // methods refer to this instance.
        ledColorDialog = new AlertDialog.Builder(fragment.getContext()).create();

        // fragment must be attached: getActivity() is dereferenced here and again for the layout
        // inflater.
        if (!fragment.getActivity().isFinishing()) {
            ledColorDialog.show();
            Window window = ledColorDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setWindowAnimations(2131952962);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View view = fragment.getActivity().getLayoutInflater()
                .inflate(2131493072, null);

        colorTv0 = view.findViewById(2131296860);
        colorTv1 = view.findViewById(2131296861);
        colorTv2 = view.findViewById(2131296868);
        colorTv3 = view.findViewById(2131296869);
        colorTv4 = view.findViewById(2131296870);
        colorTv5 = view.findViewById(2131296871);
        colorTv6 = view.findViewById(2131296872);
        colorTv7 = view.findViewById(2131296873);
        colorTv8 = view.findViewById(2131296874);
        colorTv9 = view.findViewById(2131296875);
        colorTv10 = view.findViewById(2131296862);
        colorTv11 = view.findViewById(2131296863);
        colorTv12 = view.findViewById(2131296864);
        colorTv13 = view.findViewById(2131296865);
        colorTv14 = view.findViewById(2131296866);
        colorTv15 = view.findViewById(2131296867);

        // The close button dismisses through the field, which keeps its reference;
        // dismissLedColorDialog is the path that also clears it.
        view.findViewById(2131296849).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledColorDialog.dismiss();
            }
        });

        // Each swatch handler reads its view back through the getter at click time and passes its
        // fixed palette index.
        colorTv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv0(), 0);
            }
        });

        colorTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv1(), 1);
            }
        });

        colorTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv2(), 2);
            }
        });

        colorTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv3(), 3);
            }
        });

        colorTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv4(), 4);
            }
        });

        colorTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv5(), 5);
            }
        });


        colorTv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv6(), 6);
            }
        });

        colorTv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv7(), 7);
            }
        });

        colorTv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv8(), 8);
            }
        });

        colorTv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv9(), 9);
            }
        });

        colorTv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv10(), 10);
            }
        });

        colorTv11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv11(), 11);
            }
        });

        colorTv12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv12(), 12);
            }
        });

        colorTv13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv13(), 13);
            }
        });

        colorTv14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv14(), 14);
            }
        });

        colorTv15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColor(fragment, getColorTv15(), 15);
            }
        });

        // Each toggle passes its own mode key to toggleMode, which changes the shared
        // selectedModes list and the fragment's table together.
        modeTv3 = view.findViewById(2131298131);
        modeTv0 = view.findViewById(2131298128);
        modeTv1 = view.findViewById(2131298127);
        modeTv2 = view.findViewById(2131298129);
        modeTv4 = view.findViewById(2131298130);
        modeTv5 = view.findViewById(2131298126);

        modeTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv3(), "");
            }
        });

        modeTv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv0(), "");
            }
        });

        modeTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv1(), "");
            }
        });

        modeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv2(), "");
            }
        });

        modeTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv4(), "");
            }
        });

        modeTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode(fragment, getModeTv5(), "");
            }
        });

        // The header toggles only once a slot is selected; the picker and arrow it uses are bound
        // just below, which works because clicks can only arrive after this method returns.
        colorSelectLayout = view.findViewById(2131296889);
        colorSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedIndex() != -1) {
                    if (getColorPickerLayout().isExpanded()) {
                        getColorPickerLayout().collapse();
                        RotationAnimator.rotateTo90(false, getColorSelectArrow());
                    } else {
                        getColorPickerLayout().expand();
                        RotationAnimator.rotateTo90(true, getColorSelectArrow());
                    }
                }
            }
        });

        colorSelectArrow = view.findViewById(2131296891);
        colorPickerLayout = view.findViewById(2131296890);
        hueSeekBar = view.findViewById(2131297477);
        saturationSeekBar = view.findViewById(2131298586);
        valueSeekBar = view.findViewById(2131299152);
        hueTv = view.findViewById(2131297478);
        saturationTv = view.findViewById(2131298587);
        valueTv = view.findViewById(2131299153);
        // While dragging, only the hue readout and the selected swatch change, combining the live
        // hue with the slot's stored saturation and value; colors itself is untouched. It relies
        // on a slot being selected, which the picker header guarantees before the bars are shown.
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getHueTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            progress,
                            colors.get(getSelectedIndex()).getSaturation(),
                            colors.get(getSelectedIndex()).getValue()
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Drag end is the commit point: the hue goes into the selected HsvColor and the
            // fragment is told which index changed.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setHue(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });

        // Same pattern for saturation: live repaint during the drag, commit and fragment notice on
        // release.
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getSaturationTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            colors.get(getSelectedIndex()).getHue(),
                            progress,
                            colors.get(getSelectedIndex()).getValue()});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setSaturation(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });

        // Same pattern for value, the third element of the HSV triple.
        valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getValueTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            colors.get(getSelectedIndex()).getHue(),
                            colors.get(getSelectedIndex()).getSaturation(),
                            progress});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setValue(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });

        // Initial paint from the current palette and mode selection; both refreshes need the
        // dialog showing, which it already is if the activity was alive.
        refreshColors();
        refreshSelectedModes();

        // Outside touches close the editor; committed edits stay in colors since they were written
        // on each drag release.
        ledColorDialog.setCanceledOnTouchOutside(true);
        Window window = ledColorDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Multi-LED variant of the editor, with the same layout and seek bars, but mode toggles go to
     * toggleModeInLists so every list in modeLists flips. Swatch and mode handlers are attached in
     * loops, and the lambdas capture the view and its index or key instead of reading getters. The
     * static fields are rebound and the refreshes run last, with mode views painted by
     * refreshSelectedModes.
     */
    public static void showLedColorListDialog(Fragment fragment) {
        ledColorDialog = new AlertDialog.Builder(fragment.getContext()).create();

        if (!fragment.getActivity().isFinishing()) {
            ledColorDialog.show();
            Window window = ledColorDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setWindowAnimations(2131952962);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View view = fragment.getActivity().getLayoutInflater()
                .inflate(2131493072, null);

        colorTv0 = view.findViewById(2131296860);
        colorTv1 = view.findViewById(2131296861);
        colorTv2 = view.findViewById(2131296868);
        colorTv3 = view.findViewById(2131296869);
        colorTv4 = view.findViewById(2131296870);
        colorTv5 = view.findViewById(2131296871);
        colorTv6 = view.findViewById(2131296872);
        colorTv7 = view.findViewById(2131296873);
        colorTv8 = view.findViewById(2131296874);
        colorTv9 = view.findViewById(2131296875);
        colorTv10 = view.findViewById(2131296862);
        colorTv11 = view.findViewById(2131296863);
        colorTv12 = view.findViewById(2131296864);
        colorTv13 = view.findViewById(2131296865);
        colorTv14 = view.findViewById(2131296866);
        colorTv15 = view.findViewById(2131296867);

        view.findViewById(2131296849).setOnClickListener(v -> {
            ledColorDialog.dismiss();
        });

        // List position i is the palette index, so the array must stay in order from colorTv0 to
        // colorTv15.
        List colorViews = List.of(new TextView[]{colorTv0, colorTv1, colorTv2, colorTv3, colorTv4,
                colorTv5, colorTv6, colorTv7, colorTv8, colorTv9, colorTv10, colorTv11, colorTv12, colorTv13,
                colorTv14, colorTv15});
        for (int i = 0; i < colorViews.size(); i++) {
            TextView view_ = (TextView) colorViews.get(i);
            // Effectively final copy of i, captured by the lambda so each swatch keeps its own
            // index.
            int position = i;
            view_.setOnClickListener(v -> {
                selectColor(fragment, view_, position);
            });
        }

        modeTv3 = view.findViewById(2131298131);
        modeTv0 = view.findViewById(2131298128);
        modeTv1 = view.findViewById(2131298127);
        modeTv2 = view.findViewById(2131298129);
        modeTv4 = view.findViewById(2131298130);
        modeTv5 = view.findViewById(2131298126);

        // Each entry's key is the mode key passed to toggleModeInLists and its value the view that
        // toggles it.
        for (Object item : MapUtils.mapOf("", modeTv3,
                "", modeTv0,
                "", modeTv1,
                "", modeTv2,
                "", modeTv4,
                "", modeTv5)
                .entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            TextView view_ = (TextView) entry.getValue();
            String value = (String) entry.getKey();
            view_.setOnClickListener(v -> {
                toggleModeInLists(fragment, view_, value);
            });
        }

        colorSelectLayout = view.findViewById(2131296889);
        // Reads colorPickerLayout and colorSelectArrow directly; both are assigned below, before
        // any click can arrive.
        colorSelectLayout.setOnClickListener(v -> {
            if (getSelectedIndex() != -1) {
                if (colorPickerLayout.isExpanded()) {
                    colorPickerLayout.collapse();
                    RotationAnimator.rotateTo90(false, colorSelectArrow);
                } else {
                    colorPickerLayout.expand();
                    RotationAnimator.rotateTo90(true, colorSelectArrow);
                }
            }
        });

        colorSelectArrow = view.findViewById(2131296891);
        colorPickerLayout = view.findViewById(2131296890);
        hueSeekBar = view.findViewById(2131297477);
        saturationSeekBar = view.findViewById(2131298586);
        valueSeekBar = view.findViewById(2131299152);
        hueTv = view.findViewById(2131297478);
        saturationTv = view.findViewById(2131298587);
        valueTv = view.findViewById(2131299153);
        // Same seek-bar behavior as the single-LED editor: live repaint of the selected swatch,
        // then commit to colors and fragment notice on release.
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getHueTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            progress,
                            colors.get(getSelectedIndex()).getSaturation(),
                            colors.get(getSelectedIndex()).getValue()});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setHue(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });

        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getSaturationTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            colors.get(getSelectedIndex()).getHue(),
                            progress,
                            colors.get(getSelectedIndex()).getValue()});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setSaturation(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });

        valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getValueTv().setText(progress + "");
                if (colors != null) {
                    updateColorBackground(getSelectedColorTv(), new float[]{
                            colors.get(getSelectedIndex()).getHue(),
                            colors.get(getSelectedIndex()).getSaturation(),
                            progress});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colors != null) {
                    colors.get(getSelectedIndex()).setValue(seekBar.getProgress());

                    if (fragment instanceof BTFLLEDStripFragment) {
                        ((BTFLLEDStripFragment) fragment).applyColorIndex(getSelectedIndex());
                    } else if (fragment instanceof INAVLEDStripFragment) {
                        ((INAVLEDStripFragment) fragment).setColorAt(getSelectedIndex());
                    }
                }
            }
        });


        // As in showLedColorDialog, painting happens after every view is bound and the dialog is
        // showing.
        refreshColors();
        refreshSelectedModes();

        ledColorDialog.setCanceledOnTouchOutside(true);
        Window window = ledColorDialog.getWindow();
        window.setContentView(view);
    }


    /**
     * Picks the target for copying entry channelOrSlotId. Type 0 lists MspProtocol.slotCount rows
     * from API 1.16.0 and 3 below it; type 1 lists 3 below API 1.37.0, 6 from 1.37.0 and 4 from
     * 1.45.0. OK sends MSP 183 through the method channel with type, target index and
     * channelOrSlotId.
     */
    public static void showSwitchDialog(Context context, int type, int channelOrSlotId) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;

        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493076, null);
        TextView title = view.findViewById(2131297058);
        Spinner singleSpinner = view.findViewById(2131298851);
        TextView okTv = view.findViewById(2131296926);
        TextView cancelTv = view.findViewById(2131296739);
        List<String> list = new ArrayList<>();

        // The default count of 3 applies to type 0 below API 1.16.0; an unknown type adds no rows
        // at all because the labelling switch has no default entry.
        int accumulatedInt = 3;

        switch (type) {
            case 0:
                if (VersionUtils.isAtLeast("API", "1.16.0"))
                    accumulatedInt = MspProtocol.slotCount;
                title.setText(context.getString(2131887008));
                break;
            case 1:
                accumulatedInt = 3;
                // Later checks override earlier ones: API 1.44.0 gives 6, 1.45.0 or newer gives 4,
                // and anything below 1.37.0 keeps 3.
                if (!VersionUtils.isBelow("API", "1.37.0")) {
                    accumulatedInt = 6;
                }
                if (VersionUtils.isAtLeast("API", "1.45.0")) {
                    accumulatedInt = 4;
                }
                title.setText(context.getString(2131887010));
                break;
            default:
                break;
        }
        // Rows are labelled from 1, so index i shows as i + 1 after the type's string.
        for (int i = 0; i < accumulatedInt; i++) {
            switch (type) {
                case 0:
                    list.add(context.getString(2131888641) + " " + (i + 1));
                    break;
                case 1:
                    list.add(context.getString(2131888646) + " " + (i + 1));
                    break;
                default:
                    break;
            }
        }

        // The current entry is not offered as a target
        list.remove(channelOrSlotId);

        // remove(int) drops the row at index channelOrSlotId, which must be below the row count.
        // Afterward labels no longer match spinner positions: removing index 1 of 3 leaves rows
        // labelled 1 and 3.
        String[] newStrings = list.toArray(new String[list.size()]);

        // NullSafeSpinnerAdapter takes the spinner too; the dropdown rows use the platform's
        // simple dropdown layout.
        ArrayAdapter adapter = new NullSafeSpinnerAdapter(context, newStrings, singleSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        singleSpinner.setAdapter(adapter);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The target comes from the label number, not the spinner position: strip the
                // prefix, parse, subtract 1, so a row labelled 3 gives index 2 even after the
                // removal above.
                String selectParam = singleSpinner.getSelectedItem().toString();
                int value = 0;
                switch (type) {
                    case 0:
                        selectParam = selectParam.replace(context.getString(2131888641) + " ", "");
                        value = Integer.parseInt(selectParam);
                        value = value - 1;
                        break;
                    case 1:
                        selectParam = selectParam.replace(context.getString(2131888646) + " ", "");
                        value = Integer.parseInt(selectParam);
                        value = value - 1;
                        break;
                    default:
                        break;
                }
                List<Integer> commands = new ArrayList<>();
                // Each number goes to MspProtocol.firstByte as a decimal string; the resulting
                // list is keyed by 183 in the map sent to the channel's actionData method.
                commands.add(MspProtocol.firstByte(type + ""));
                commands.add(MspProtocol.firstByte(value + ""));
                commands.add(MspProtocol.firstByte(channelOrSlotId + ""));
                Map<Integer, Object> map = new HashMap<>();
                map.put(183, commands);
                MethodChannelManager.instance.getChannel().invokeMethod("actionData", map);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Shows the agreement dialog at most while allowed: skipped while one exists or after
     * showAgreement has been cleared. Confirm and the end of the eleven-second countdown call
     * MainActivity.onReadyEvent; cancel only closes. Every path clears showAgreement and goes
     * through dismissAgreement, which also stops the timer.
     */
    public static void showAgreementDialog(Context context) {
        if (agreementDialog == null && showAgreement) {

            agreementDialog = new AlertDialog.Builder(context).create();
            FragmentActivity mActivity = (FragmentActivity) context;
            if (!mActivity.isFinishing()) {
                agreementDialog.show();
            }

            View view = mActivity.getLayoutInflater()
                    .inflate(2131493292, null);

            TextView canelBtn = view.findViewById(2131296739);
            agreementConfirmTv = view.findViewById(2131298932);
            // Started only after agreementConfirmTv is bound, since each tick writes into that
            // view.
            startAgreementCountdown(context);

            canelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAgreement = false;
                    dismissAgreement();
                }
            });

            agreementConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before onReadyEvent runs, so a second
                    // showAgreementDialog call made from there builds nothing.
                    showAgreement = false;
                    ((MainActivity) context).onReadyEvent();
                    dismissAgreement();
                }
            });

            // An outside touch closes the dialog without clearing showAgreement; the countdown
            // keeps running and its finish still accepts.
            agreementDialog.setCanceledOnTouchOutside(true);
            Window window = agreementDialog.getWindow();
            window.setContentView(view);
        }
    }

    /**
     * Half-width confirmation; confirm closes it and calls MainActivity.notifyFlutterBack, cancel
     * only closes. Outside touches are ignored, so one of the two buttons must be pressed.
     */
    public static void showExitConfirmDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
            // Width is read only when the dialog is shown; a 1080 px wide screen gives a 540 px
            // dialog.
            int width = getScreenWidth(context);
            Window window = alertDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width / 2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View root = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493042, null);
        TextView cancel = root.findViewById(2131296738);
        TextView confirm = root.findViewById(2131298931);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ((MainActivity) context).notifyFlutterBack();
            }
        });

        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(root);
    }

    /**
     * General message dialog: messageText goes through RichTextBuilder with the [] delimiters and
     * separate highlight and normal colors, while title and content replace the layout text only
     * when non-null. Type 1 relabels OK and reveals a second button that closes the dialog and
     * calls MainActivity.onIdle. OK closes it.
     */
    public static void showNoticeDialog(Context context, int type, String titleText, String messageText, String contentText, String value) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493073, null);

        TextView alertTv = view.findViewById(2131299043);
        TextView alertTv_ = view.findViewById(2131297489);
        TextView content = view.findViewById(2131297488);
        TextView ok = view.findViewById(2131298932);

        alertTv_.setText(RichTextBuilder.of(messageText)
                .setDelimiters("[]")
                .setHighlightColor(Color.parseColor(""))
                .setNormalColor(Color.parseColor(""))
                .build());

        if (titleText != null) {
            alertTv.setText(titleText);
        }

        if (contentText != null) {
            content.setText(contentText);
        }

        // Only type 1 shows the second button; any other type leaves it as the layout defines it.
        if (type == 1) {
            ok.setText(context.getString(2131886213));

            TextView reset = view.findViewById(2131296739);
            reset.setVisibility(View.VISIBLE);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ((MainActivity) context).onIdle();
                }
            });
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                StringUtils.isNotEmpty(value);
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Confirm sends MSP 208 with a single byte from firstByte of 1 through actionDataForRefresh,
     * while showResetSettingsDialog sends the same code with an empty list. Outside touches are
     * ignored.
     */
    public static void showRevertSettingsDialog(Context context) {
        // Returns early while a revert dialog is showing, so repeated triggers do not stack
        // dialogs.
        if (revertDialog != null && revertDialog.isShowing()) return;
        revertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            revertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493082, null);

        TextView confirm = view.findViewById(2131298932);
        TextView cancel = view.findViewById(2131296739);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before sending, so a new revert dialog can be built as soon
                // as this one closes.
                revertDialog.dismiss();
                revertDialog = null;
                List<Integer> commands = new ArrayList<>();
                commands.add(MspProtocol.firstByte("1"));
                Map<Integer, Object> map = new HashMap<>();
                map.put(208, commands);
                MethodChannelManager.instance.getChannel().invokeMethod("actionDataForRefresh", map);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revertDialog.dismiss();
                revertDialog = null;
            }
        });

        revertDialog.setCanceledOnTouchOutside(false);
        Window window = revertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Motor test confirmation whose start button becomes active only after a two-second countdown;
     * it then calls fragment.sendAllSettings and closes. Cancel closes at once, and because the
     * countdown's callbacks check that the dialog is still showing, they leave the button alone
     * after that.
     */
    public static void showMotorTestDialog(Context context, BTFLMotorsFragment fragment) {
        motorTestDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            motorTestDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493289, null);

        View cancel = view.findViewById(2131296739);
        TextView start = view.findViewById(2131298932);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motorTestDialog.dismiss();
            }
        });

        // Started after the dialog is shown and the button found; ticks relabel the button only
        // while motorTestDialog is showing.
        startMotorTestCountdown(context, fragment, start);

        motorTestDialog.setCanceledOnTouchOutside(true);
        Window window = motorTestDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Reuses the notice layout with fixed title and body resources; OK calls
     * MainActivity.onReadyEvent before closing, and outside touches are ignored so that call
     * cannot be skipped.
     */
    public static void showCoolingFanDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493073, null);
        TextView alertTv = view.findViewById(2131299043);
        TextView content = view.findViewById(2131297489);
        TextView ok = view.findViewById(2131298932);
        alertTv.setText(2131887052);
        content.setText(2131887051);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).onReadyEvent();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Rich-text message with the same [] delimiter handling as showNoticeDialog and a single OK
     * button; outside touches also close it.
     */
    public static void showFileLimitDialog(Context context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493113, null);
        TextView content = view.findViewById(2131297489);
        TextView ok = view.findViewById(2131298932);
        content.setText(RichTextBuilder.of(message)
                .setDelimiters("[]")
                .setHighlightColor(Color.parseColor(""))
                .setNormalColor(Color.parseColor(""))
                .build());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Static help layout with one button that only closes the dialog.
     */
    public static void showNotificationHelpDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493293, null);


        View ok = view.findViewById(2131298932);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Shows commands in a two-column RecyclerView through TextAdapter; the bottom button is
     * relabelled and only closes the dialog.
     */
    public static void showFlashColorDialog(Context context, List commands) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = ((FragmentActivity) context).getLayoutInflater()
                .inflate(2131493288, null);

        RecyclerView commandList = view.findViewById(2131298577);
        TextView cancelTv = view.findViewById(2131298932);
        TextView title = view.findViewById(2131299118);
        title.setText(context.getString(2131887479));
        cancelTv.setText(context.getString(2131888441));

        commandList.setLayoutManager(new GridLayoutManager(context, 2));
        commandList.setAdapter(new TextAdapter(commands, context));

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Small message box sized by resizeSmallDialog, with an icon chosen by flag 1, 2 or 3; any
     * other flag leaves the layout's default image. It closes itself after two seconds through
     * dismissToast, which acts on whatever toastDialog holds then, so a newer box shown within
     * those two seconds is the one closed.
     */
    public static void showToast(Context context, int flag, String message) {
        toastDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            toastDialog.show();
        }
        // Sized right after show() and before the content is set, so the window already has its
        // final size when the layout goes in.
        resizeSmallDialog(context, toastDialog);
        View view = mActivity.getLayoutInflater()
                .inflate(2131493275, null);

        ImageView imageView = view.findViewById(2131298550);
        TextView contentTv = view.findViewById(2131298551);

        switch (flag) {
            case 1:
                imageView.setImageResource(2131689636);
                break;
            case 2:
                imageView.setImageResource(2131689633);
                break;
            case 3:
                imageView.setImageResource(2131690033);
                break;
        }

        // Concatenation turns a null message into the text null instead of throwing.
        contentTv.setText(message + "");

        toastDialog.setCanceledOnTouchOutside(true);
        Window window = toastDialog.getWindow();
        window.setContentView(view);

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToast();
            }
        }, 2 * 1000);

    }

    /**
     * Same icon rules as showToast, but with a button, no resizing and no auto-close; the button
     * closes the box through dismissToast, then runs onClickListener when one is given.
     */
    public static void showToastWithButton(Context context, int flag, String message, View.OnClickListener onClickListener) {
        toastDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            toastDialog.show();
        }

        View view = mActivity.getLayoutInflater()
                .inflate(2131493274, null);

        ImageView imageView = view.findViewById(2131298550);
        TextView contentTv = view.findViewById(2131298551);
        Button button = view.findViewById(2131296689);

        switch (flag) {
            case 1:
                imageView.setImageResource(2131689636);
                break;
            case 2:
                imageView.setImageResource(2131689633);
                break;
            case 3:
                imageView.setImageResource(2131690033);
                break;
        }

        contentTv.setText(message + "");

        button.setOnClickListener(v -> {
            dismissToast();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });

        toastDialog.setCanceledOnTouchOutside(true);
        Window window = toastDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Confirm logs an analytics click, then sends MSP 208 with an empty byte list through
     * actionDataForRefresh; both buttons take the theme's button background from ThemeColors.
     */
    public static void showResetSettingsDialog(Fragment fragment, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
        View view = mActivity.getLayoutInflater()
                .inflate(2131493304, null);

        View ok = view.findViewById(2131298932);
        View cancel = view.findViewById(2131296739);
        ThemeColors theme = ThemeColors.INSTANCE;

        ok.setBackgroundResource(theme.getButtonBackground());
        cancel.setBackgroundResource(theme.getButtonBackground());

        ok.setOnClickListener(v -> {
            AnalyticsUtil.logFeatureClick("Setup","ResetSettings");
            // Dismissed before the command is sent, so the dialog is gone by the time the refresh
            // starts.
            alertDialog.dismiss();
            List<Integer> commands = new ArrayList<>();
            Map<Integer, Object> map = new HashMap<>();
            map.put(208, commands);
            MethodChannelManager.instance.getChannel().invokeMethod("actionDataForRefresh", map);
        });

        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Shows osdScaler, osdYOffset and osdXOffset inserted into a formatted string, each value
     * colored by its own span. The scaler is located with indexOf and the offsets with
     * lastIndexOf, so equal values can map to the same spot. Each value must appear in the
     * formatted text, or its index is -1 and setSpan throws.
     */
    public static void showNtscDialog(Context context, String osdScaler, String osdYOffset, String osdXOffset) {
        // Single reusable instance; a call while it is showing returns at once.
        if(ntscDialog == null ){
           ntscDialog = new AlertDialog.Builder(context).create();
        } else {
           if(ntscDialog.isShowing()){
               return;
           }
        }
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            ntscDialog.show();
            int width = getScreenWidth(context);
            Window window = ntscDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // Eight ninths of the screen width: 1080 px wide gives 960 px.
            lp.width = width * 8 / 9;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }


        View view = mActivity.getLayoutInflater()
                .inflate(2131493068, null);

        int[] array = {-1, -1, -1};
        String str = String.format(context.getString(2131887787),
                osdScaler,
                osdYOffset,
                osdXOffset);

        array[0] = str.indexOf(osdScaler);
        array[1] = str.lastIndexOf(osdYOffset);
        array[2] = str.lastIndexOf(osdXOffset);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor(""));
        int end1 = array[0];
        // SPAN_EXCLUSIVE_INCLUSIVE colors exactly the value's characters, from its start index
        // through start plus its length.
        spannableStringBuilder.setSpan(foregroundSpan, end1,
                end1 + osdScaler.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(Color.parseColor(""));
        int end2 = array[1];
        spannableStringBuilder.setSpan(foregroundSpan1, end2,
                end2 + osdYOffset.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(Color.parseColor(""));
        int end3 = array[2];
        spannableStringBuilder.setSpan(foregroundSpan2, end3,
                end3 + osdXOffset.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView contentTv = view.findViewById(2131299112);
        contentTv.setText(spannableStringBuilder);

        view.findViewById(2131299103).setOnClickListener(v -> {
            ntscDialog.dismiss();
        });

        // Outside touches are ignored; only the dedicated button closes it.
        ntscDialog.setCanceledOnTouchOutside(false);
        Window window = ntscDialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Shows or updates the single loading dialog. If one is showing with its text view, only the
     * text changes; otherwise a new small dialog is built, its spinner colored by
     * BaseMainActivity.firmwareType, with the message line hidden when message is null. Outside
     * touches do not close it.
     */
    public static void showLoading(Context context, String message) {
        if (loadingDialog != null && loadingTipsTv != null && loadingDialog.isShowing()) {
            setLoadingText(message);
            return;
        }
        loadingDialog = new AlertDialog.Builder(context).create();
        FragmentActivity mActivity = (FragmentActivity) context;
        if (!mActivity.isFinishing()) {
            loadingDialog.show();
        }
        resizeSmallDialog(context, loadingDialog);
        View view = mActivity.getLayoutInflater()
                .inflate(2131493263, null);

        SpinKitView spinKitView = view.findViewById(2131298782);

        // firmwareType is compared against FirmwareType ordinals; INAV, CLFL, BTTR and EMUF each
        // get their own color resource and every other type the default one.
        if (BaseMainActivity.firmwareType == FirmwareType.INAV.ordinal())
            spinKitView.setColor(context.getColor(2131099857));
        else if (BaseMainActivity.firmwareType == FirmwareType.CLFL.ordinal())
            spinKitView.setColor(context.getColor(2131099762));
        else if (BaseMainActivity.firmwareType == FirmwareType.BTTR.ordinal())
            spinKitView.setColor(context.getColor(2131099704));
        else if (BaseMainActivity.firmwareType == FirmwareType.EMUF.ordinal())
            spinKitView.setColor(context.getColor(2131099836));
        else
            spinKitView.setColor(context.getColor(2131100296));

        loadingTipsTv = view.findViewById(2131298007);
        if (message != null) {
            loadingTipsTv.setVisibility(View.VISIBLE);
            loadingTipsTv.setText(message);
        } else {
            loadingTipsTv.setVisibility(View.GONE);
        }

        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        window.setContentView(view);
    }

    // Counts down on the start button before it turns into the stop button
    public static void startMotorTestCountdown(Context context, BTFLMotorsFragment fragment, TextView button) {
        // Any running countdown is cancelled first, so two timers never drive the same button.
        if (motorTestTimer != null) cancelMotorTestTimer();
        // Two seconds in 100 ms ticks; each tick shows the whole seconds left plus one, so 1950 ms
        // shows (2) and 950 ms shows (1).
        motorTestTimer = new CountDownTimer(2000L, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (motorTestDialog != null && motorTestDialog.isShowing()) {
                    if (button != null) {
                        button.setText(context.getString(2131889065) + " (" +
                                (millisUntilFinished / 1000 + 1) + ")");
                    }
                }
            }

            // At the end the button gets its final label and background and, only now, a click
            // handler that sends all settings if the fragment is still added and then closes the
            // dialog.
            @Override
            public void onFinish() {
                if (motorTestDialog != null && motorTestDialog.isShowing()) {
                    if (button != null) {
                        button.setText(context.getString(2131889065));
                        button.setBackgroundResource(2131231026);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (fragment != null && fragment.isAdded()) {
                                    fragment.sendAllSettings();
                                }
                                motorTestDialog.dismiss();
                            }
                        });
                    }
                }
            }
        };
        motorTestTimer.start();
    }

    public static void cancelMotorTestTimer() {
        if (motorTestTimer != null) {
            motorTestTimer.cancel();
            motorTestTimer = null;
        }
    }

    /**
     * Eleven seconds in one-second ticks; each tick writes the label, an opening bracket and the
     * whole seconds left, so 10500 ms shows 10. On finish it accepts on the user's behalf: it
     * clears showAgreement, calls onReadyEvent and closes the dialog.
     */
    public static void startAgreementCountdown(Context context) {
        cancelAgreementTimer();
        agreementTimer = new CountDownTimer(11 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (agreementConfirmTv != null) {
                    agreementConfirmTv.setText(context.getString(2131886221) + " (" + millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                showAgreement = false;
                ((MainActivity) context).onReadyEvent();
                dismissAgreement();
            }
        }.start();
    }

    /**
     * Reloads slot position into the picker while the LED dialog is showing, reusing the current
     * selectedColorTv as the swatch to repaint.
     */
    public static void refreshSelectedColor(Fragment fragment, int position) {
        if (ledColorDialog != null && ledColorDialog.isShowing()) {
            selectColor(fragment, selectedColorTv, position);
        }
    }

    /**
     * A null list keeps the previous palette, but the swatches are repainted either way.
     */
    public static void setColors(List<HsvColor> hsvColorList) {
        if (hsvColorList != null) {
            colors = hsvColorList;
        }
        refreshColors();
    }

    // Sizes the dialog relative to the shorter screen side
    public static void resizeSmallDialog(Context context, Dialog dialog) {
        // Example: a 1080 x 2400 portrait screen uses its width of 1080, giving 468 x 432 px; the
        // same screen in landscape uses its height of 1080 and gets the same size.
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        if (width < height) {
            lp.width = width * 13 / 30;
            lp.height = width * 12 / 30;
        } else {
            lp.width = height * 13 / 30;
            lp.height = height * 12 / 30;
        }
        window.setAttributes(lp);
        // Transparent background, so the small layout's own shape is all that shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Default display metrics in pixels; context must be a FragmentActivity or the cast throws.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same lookup as getScreenHeight, returning the width; both depend on current orientation,
     * which is why resizeSmallDialog compares them.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Getters that the anonymous listeners use to read the bound view at click time, so a later
     * rebind by another dialog is what they see.
     */
    public static TextView getColorTv0() {
        return colorTv0;
    }

    public static TextView getColorTv1() {
        return colorTv1;
    }

    public static TextView getColorTv2() {
        return colorTv2;
    }

    public static TextView getColorTv3() {
        return colorTv3;
    }

    public static TextView getColorTv4() {
        return colorTv4;
    }

    public static TextView getColorTv5() {
        return colorTv5;
    }

    public static TextView getColorTv6() {
        return colorTv6;
    }

    public static TextView getColorTv7() {
        return colorTv7;
    }

    public static TextView getColorTv8() {
        return colorTv8;
    }

    public static TextView getColorTv9() {
        return colorTv9;
    }

    public static TextView getColorTv10() {
        return colorTv10;
    }

    public static TextView getColorTv11() {
        return colorTv11;
    }

    public static TextView getColorTv12() {
        return colorTv12;
    }

    public static TextView getColorTv13() {
        return colorTv13;
    }

    public static TextView getColorTv14() {
        return colorTv14;
    }

    public static TextView getColorTv15() {
        return colorTv15;
    }

    public static TextView getModeTv3() {
        return modeTv3;
    }

    public static TextView getModeTv0() {
        return modeTv0;
    }

    public static TextView getModeTv1() {
        return modeTv1;
    }

    public static TextView getModeTv2() {
        return modeTv2;
    }

    public static TextView getModeTv4() {
        return modeTv4;
    }

    public static TextView getModeTv5() {
        return modeTv5;
    }

    public static TextView getSaturationTv() {
        return saturationTv;
    }

    public static TextView getValueTv() {
        return valueTv;
    }

    public static TextView getHueTv() {
        return hueTv;
    }

    /**
     * Null until selectColor has run at least once.
     */
    public static TextView getSelectedColorTv() {
        return selectedColorTv;
    }

    /**
     * -1 means no slot is selected, which the picker header checks before opening.
     */
    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static ExpandableLayout getColorPickerLayout() {
        return colorPickerLayout;
    }

    public static ImageView getColorSelectArrow() {
        return colorSelectArrow;
    }

    /**
     * Alias for toggleMode, with the same mode-list and fragment effects.
     */
    public static void onModeClick(Fragment fragment, TextView tv, String s) {
        toggleMode(fragment, tv, s);
    }

    /**
     * Alias for selectColor; index must be a valid palette position.
     */
    public static void onColorClick(Fragment fragment, TextView tv, int index) {
        selectColor(fragment, tv, index);
    }

    /**
     * Alias used by the seek-bar handlers to repaint the selected swatch.
     */
    public static void updateColorBackground(TextView tv, float[] hsv) {
        setColorBackground(tv, hsv);
    }

    /**
     * Replaces the contents of the final modeLists but keeps the caller's inner lists, so
     * toggleModeInLists edits them in place; then repaints the toggles.
     */
    public static void setModeLists(List<List<String>> commands) {
        modeLists.clear();
        modeLists.addAll(commands);
        refreshModeLists();
    }

    /**
     * Keeps the caller's list itself, so toggleMode's additions and removals are visible to the
     * caller.
     */
    public static void setSelectedModes(List<String> commands) {
        selectedModes = commands;
        refreshSelectedModes();
    }

    /**
     * Paints every mode toggle once for each list in modeLists; each pass overwrites the previous
     * one, so the views end up showing the last list's state. Requires the dialog showing and the
     * mode views bound.
     */
    public static void refreshModeLists() {
        if (ledColorDialog != null && ledColorDialog.isShowing()) {

            if (modeLists.size() > 0 && modeTv0 != null) {
                for (List list : modeLists) {
                    if (list.contains("")) {
                        getModeTv0().setBackgroundResource(2131230918);
                    } else {
                        getModeTv0().setBackgroundResource(2131230914);
                    }

                    if (list.contains("")) {
                        getModeTv1().setBackgroundResource(2131230918);
                    } else {
                        getModeTv1().setBackgroundResource(2131230914);
                    }

                    if (list.contains("")) {
                        getModeTv2().setBackgroundResource(2131230918);
                    } else {
                        getModeTv2().setBackgroundResource(2131230914);
                    }

                    if (list.contains("")) {
                        getModeTv3().setBackgroundResource(2131230918);
                    } else {
                        getModeTv3().setBackgroundResource(2131230914);
                    }

                    if (list.contains("")) {
                        getModeTv4().setBackgroundResource(2131230918);
                    } else {
                        getModeTv4().setBackgroundResource(2131230914);
                    }

                    if (list.contains("")) {
                        getModeTv5().setBackgroundResource(2131230918);
                    } else {
                        getModeTv5().setBackgroundResource(2131230914);
                    }
                }
            }
        }
    }

    /**
     * Sets each mode toggle to one of two backgrounds by whether selectedModes holds its key;
     * requires the dialog showing, a list and bound views.
     */
    public static void refreshSelectedModes() {
        if (ledColorDialog != null && ledColorDialog.isShowing()) {

            if (selectedModes != null && modeTv0 != null) {
                if (selectedModes.contains("")) {
                    getModeTv0().setBackgroundResource(2131230918);
                } else {
                    getModeTv0().setBackgroundResource(2131230914);
                }

                if (selectedModes.contains("")) {
                    getModeTv1().setBackgroundResource(2131230918);
                } else {
                    getModeTv1().setBackgroundResource(2131230914);
                }

                if (selectedModes.contains("")) {
                    getModeTv2().setBackgroundResource(2131230918);
                } else {
                    getModeTv2().setBackgroundResource(2131230914);
                }

                if (selectedModes.contains("")) {
                    getModeTv3().setBackgroundResource(2131230918);
                } else {
                    getModeTv3().setBackgroundResource(2131230914);
                }

                if (selectedModes.contains("")) {
                    getModeTv4().setBackgroundResource(2131230918);
                } else {
                    getModeTv4().setBackgroundResource(2131230914);
                }

                if (selectedModes.contains("")) {
                    getModeTv5().setBackgroundResource(2131230918);
                } else {
                    getModeTv5().setBackgroundResource(2131230914);
                }


            }
        }
    }

    // ---- Names the screens use for the dialogs above ----

    // Loading dialog: shown with a message, updated while showing, dismissed when done.
    public static void show(Context context, String message) { showLoading(context, message); }
    /**
     * Plain forwarders to showLoading, with the same reuse of a showing dialog.
     */
    public static void showLoadingDialog(Context context, String message) { showLoading(context, message); }
    /**
     * Unlike the names around it this goes through updateLoading, which creates a dialog only when
     * loadingDialog is null rather than when none is showing.
     */
    public static void showOrUpdateLoadingDialog(Context context, String message) { updateLoading(context, message); }
    public static void showWaiting(Context context, String message) { showLoading(context, message); }
    public static void showProgress(Context context, String message) { showLoading(context, message); }
    public static void showProgressDialog(Context context, String message) { showLoading(context, message); }
    public static void updateMessage(String message) { setLoadingText(message); }
    public static void setMessage(String message) { setLoadingText(message); }
    /** Shows a percentage in the loading dialog's text. */
    public static void setProgress(int percent) { setLoadingText(percent + "%"); }
    /** The outcome replaces the loading text; the caller dismisses the dialog shortly after. */
    public static void showSuccess(String message) { setLoadingText(message); }
    /**
     * Every name from here to the end of this group ends in dismissLoading, which also clears
     * loadingTipsTv.
     */
    public static void dismiss() { dismissLoading(); }
    public static void dismissDialog() { dismissLoading(); }
    public static void dismissLoadingDialog() { dismissLoading(); }
    public static void hideLoading() { dismissLoading(); }
    public static void hideLoadingDialog() { dismissLoading(); }
    public static void dismissProgress() { dismissLoading(); }
    public static void hideProgress() { dismissLoading(); }
    public static void dismissProgressDialog() { dismissLoading(); }
    public static void cancelProgress() { dismissLoading(); }
    public static void Q() { dismissLoading(); }

    // Short messages: flag 1 shows the success icon, 2 the failure icon, 0 none.
    public static void showMessage(Context context, String message) { showToast(context, 0, message); }
    /**
     * Flag 0 matches no icon case in showToast, so the layout's default image stays.
     */
    public static void showTipDialog(Context context, String message) { showToast(context, 0, message); }
    public static void showAlert(Context context, int flag, String message) { showToast(context, flag, message); }
    public static void showStatusDialog(Context context, int flag, String message) { showToast(context, flag, message); }
    /**
     * Fixed flag 2; the box closes after two seconds like any showToast call.
     */
    public static void showError(Context context, String message) { showToast(context, 2, message); }
    /**
     * Button variant: no auto-close, so the button or an outside touch must close it.
     */
    public static void showStatusWithAction(Context context, int flag, String message, View.OnClickListener onClickListener) {
        showToastWithButton(context, flag, message, onClickListener);
    }
    /**
     * Both download results use showToast with fixed flags 1 and 2 and their own string resources.
     */
    public static void showDownloadFinished(Context context) { showToast(context, 1, context.getString(R.string.msg_success_download)); }
    public static void showDownloadFailed(Context context) { showToast(context, 2, context.getString(R.string.msg_error_download)); }
    public static void showMessageDialog(Context context, int type, String titleText, String messageText, String contentText, String value) {
        showNoticeDialog(context, type, titleText, messageText, contentText, value);
    }
    public static void showResetDialog(Fragment fragment, Context context) { showResetSettingsDialog(fragment, context); }
    /**
     * Passes null for the fragment to the full reset confirmation.
     */
    public static void showResetDialog(Context context) { showResetSettingsDialog(null, context); }
    public static void showToast(Context context, String message) { showToast(context, 0, message); }

    /** No link to the flight controller for a page that writes to it: says so (links are opened on the connect page). */
    public static void showConnectDialog(Context context, boolean usb, boolean ble, boolean wifi) {
        // Shows the NOT_CONNECTED string as a flag 2 message box that closes after two seconds.
        showToast(context, 2, context.getString(R.string.NOT_CONNECTED));
    }

    public static void showConnectHint(Context context, boolean usb, boolean ble, boolean wifi) {
        showConnectDialog(context, usb, ble, wifi);
    }

    /**
     * Asks for a redemption code and hands it to the account server (RedeemCode); a refusal is
     * shown, an accepted code runs onRedeemed.
     */
    public static void showRedemptionCodeDialog(Context context, Runnable onRedeemed) {
        // Plain EditText as the dialog view; the entered code is trimmed before it is sent.
        EditText input = new EditText(context);
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Map<String, String> params = new HashMap<>();
                    // The user id comes from the cached AccountUserId entry read through
                    // CacheUtils.
                    params.put("UserId", com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountUserId"));
                    params.put("Code", input.getText().toString().trim());
                    api.AccountApi.post(api.AccountApi.BASE_URL + "RedeemCode", params, response -> {
                        org.json.JSONObject answer = api.ResponseParser.parse(response);
                        // Success means a parsed reply whose code is 0; a null parse shows the
                        // network-error string and any other code shows the reply's message.
                        if (answer != null && answer.optInt("code", -1) == 0) {
                            if (onRedeemed != null) onRedeemed.run();
                        } else {
                            showToast(context, 2, answer == null ? context.getString(R.string.text_network_error) : answer.optString("message"));
                        }
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
    public static void showAlert(Context context, String titleText, String messageText) {
        // Type 0 leaves the second button of showNoticeDialog hidden; content and value are passed
        // as null.
        showNoticeDialog(context, 0, titleText, messageText, null, null);
    }
    public static void showMessage(Context context, String titleText, String messageText) {
        showNoticeDialog(context, 0, titleText, messageText, null, null);
    }
    public static void showMessage(Context context, int type, String titleText, String messageText, String contentText, String value) {
        // Full-argument alias; type 1 brings in the second button and its onIdle call.
        showNoticeDialog(context, type, titleText, messageText, contentText, value);
    }
    public static void showTipDialog(Context context, int type, String titleText, String messageText, String contentText, String value) {
        showNoticeDialog(context, type, titleText, messageText, contentText, value);
    }
    public static void showDialog(Context context, String titleText, String messageText, String contentText, String value) {
        showNoticeDialog(context, 0, titleText, messageText, contentText, value);
    }
    /** Lists the entries (such as a firmware build's options) for reading; OK closes it. */
    public static void showListDialog(Context context, List<String> items) {
        // Items have no click listener, so tapping one does nothing; OK is the only closing button
        // besides back and outside touches.
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
    /**
     * Text-only aliases: no title, no content line, type 0.
     */
    public static void showTextDialog(Context context, String text) { showNoticeDialog(context, 0, null, text, null, null); }
    public static void showHelpDialog(Context context, String text) { showNoticeDialog(context, 0, null, text, null, null); }

    /** Closes the loading, message and armed dialogs and lets the armed warning show again. */
    public static void reset() {
        // The three dismissals are independent; re-enabling the flag last lets the next
        // showArmedWarning display again.
        dismissLoading();
        dismissToast();
        dismissArmedWarning();
        armedWarningEnabled = true;
    }
    public static void resetState() { reset(); }

    // Motors page
    /** Confirms a motor protocol change; OK saves everything through the motors page. */
    public static void showProtocolChangedDialog(Context context, BTFLMotorsFragment fragment) {
        // Only OK sends; cancel leaves the settings unsent on the motors page.
        new AlertDialog.Builder(context)
                .setMessage(R.string.motor_protocol_changed)
                .setPositiveButton(android.R.string.ok, (d, w) -> fragment.sendAllSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showBidirChangedTip(Context context) {
        // Flag 0 message box carrying the bidir_dshot_changed string.
        showToast(context, 0, context.getString(R.string.bidir_dshot_changed));
    }

    public static void showMotorOrderWarning(Context context, String mixerName, String motorCount, String motorIndex) {
        // The three strings fill the motor_order_warning format in the order mixer name, motor
        // count, motor index.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.motor_order_warning, mixerName, motorCount, motorIndex))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Armed warning: shown once when the craft arms; the flag is set again while disarmed.
    public static AlertDialog armedDialog;
    /**
     * Cleared as soon as the warning is shown, so repeated arm events show it once; in this class
     * only reset() sets it back.
     */
    public static boolean armedWarningEnabled = true;

    public static void showArmedWarning(Context context) {
        // Skipped while disabled or while a warning is already up.
        if (!armedWarningEnabled || (armedDialog != null && armedDialog.isShowing())) return;
        armedWarningEnabled = false;
        armedDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.armed_warning)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // Accepts a non-activity Context and shows the dialog anyway; an activity is checked only
        // for finishing.
        if (!(context instanceof FragmentActivity) || !((FragmentActivity) context).isFinishing()) {
            armedDialog.show();
        }
    }

    public static void showArmedDialog(Context context) { showArmedWarning(context); }

    public static void dismissArmedWarning() {
        if (armedDialog != null && armedDialog.isShowing()) {
            armedDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a closed warning never lingers as a
        // reference.
        armedDialog = null;
    }

    public static void dismissArmedDialog() { dismissArmedWarning(); }
    public static void onArmed(Context context) { showArmedWarning(context); }
    /**
     * Disarming only closes the warning; it does not re-enable armedWarningEnabled.
     */
    public static void onDisarmed() { dismissArmedWarning(); }
    public static void hideArmedWarning() { dismissArmedWarning(); }
    public static void showArmedPrompt(Context context) { showArmedWarning(context); }
    public static void dismissArmedPrompt() { dismissArmedWarning(); }

    // LED colour dialog
    public static void setColorList(List<HsvColor> hsvColorList) { setColors(hsvColorList); }
    /**
     * Reloads position into the picker only while the LED dialog is showing.
     */
    public static void reselectLed(Fragment fragment, int position) { refreshSelectedColor(fragment, position); }
    /** Marks a palette colour as selected without a fragment to notify. */
    public static void setSelectedColor(Context context, int index) { selectColor(null, selectedColorTv, index); }
    /**
     * All three names store the caller's list as selectedModes and repaint the toggles.
     */
    public static void setSelectedTags(List<String> directions) { setSelectedModes(directions); }
    public static void setDirections(List<String> directions) { setSelectedModes(directions); }
    /**
     * Replaces the multi-LED mode lists and repaints from them.
     */
    public static void setAllTags(List<List<String>> directionLists) { setModeLists(directionLists); }
    public static void showLedColorDialogV2(Fragment fragment) { showLedColorDialog(fragment); }
    public static void refreshDialog() { refreshColors(); }
    public static void dismissColorDialog() { dismissLedColorDialog(); }
    public static void dismissMainDialog() { dismissLedColorDialog(); }
    /**
     * Closes and clears the shared LED dialog; the bound views stay in their fields.
     */
    public static void release() { dismissLedColorDialog(); }

    /** Confirms erasing the dataflash (MSP 72); the screens close the loading dialog on the 72 reply. */
    public static void showEraseFlashDialog(Context context) {
        // Confirm shows the loading dialog first, then sends MSP 72 with no payload through
        // MainActivity.sendData; cancel sends nothing.
        new AlertDialog.Builder(context).setTitle(R.string.BLACKBOX_ERASE).setMessage(R.string.erase_flash_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, w) -> {
                    showLoading(context, context.getString(R.string.erasing_flash));
                    ((MainActivity) context).sendData(MspCodec.encode(72, (List<Integer>) null));
                }).show();
    }
    public static void showEraseDialog(Context context) { showEraseFlashDialog(context); }
    public static void q0(Context context) { showEraseFlashDialog(context); }

    /** Copies PID profile (type 0) or rate profile (type 1) {@code source} onto the chosen one (MSP 183). */
    public static void showCopyProfileDialog(Context context, int type, int source) {
        // Three entries for type 0 or below API 1.37.0, otherwise six. The source is skipped, and
        // targets keeps each row's real index so which maps back: source 1 of 3 gives rows for 0
        // and 2.
        int count = type == 0 || VersionUtils.isBelow("API", "1.37.0") ? 3 : 6;
        List<String> names = new ArrayList<>();
        List<Integer> targets = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (i == source) continue;
            names.add(context.getString(type == 0 ? R.string.menu_pid_tuning : R.string.menu_rate_profile) + " " + (i + 1));
            targets.add(i);
        }
        new AlertDialog.Builder(context).setTitle(R.string.copy_profile_to)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    // Opens the loading dialog, then sends MSP 183 with type, target and source,
                    // the same order showSwitchDialog uses.
                    showLoading(context, "");
                    ((MainActivity) context).sendData(MspCodec.encode(183, List.of(type, targets.get(which), source)));
                }).show();
    }
    /**
     * Both aliases open the same picker; nothing is saved until a row is chosen.
     */
    public static void saveSelection(Context context, int type, int source) { showCopyProfileDialog(context, type, source); }
    public static void showCopyDialog(Context context, int type, int source) { showCopyProfileDialog(context, type, source); }

    /** Offers to read the settings again ("actionDataForRefresh" with nothing to send first). */
    public static void showRefreshDialog(Context context) {
        // Confirm invokes actionDataForRefresh with an empty map; cancel does nothing.
        new AlertDialog.Builder(context).setMessage(R.string.refresh_confirm).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, w) -> MethodChannelManager.instance.getChannel()
                        .invokeMethod("actionDataForRefresh", new HashMap<Integer, Object>())).show();
    }

    /**
     * Aligned by index with the language picker's items: choice which applies
     * LANGUAGE_TAGS[which].
     */
    static final String[] LANGUAGE_TAGS = {"en", "fr", "de", "es", "ru", "zh-Hans", "zh-Hant"};
    /**
     * Aligned by index with the orientation picker; showSelectDialog stores the name, while
     * showChooseDialog stores the index instead.
     */
    static final String[] ORIENTATIONS = {"PORTRAIT", "REVERSE_PORTRAIT", "LANDSCAPE", "REVERSE_LANDSCAPE"};

    /** Settings picker: shows the choice in valueView and applies the language or stores the orientation. */
    public static void showSelectDialog(Context context, TextView valueView, String title, String[] items) {
        // The setting is chosen by valueView's id; other ids only update the text. items must not
        // be longer than the matching array, or indexing it throws.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, (d, which) -> {
            valueView.setText(items[which]);
            if (valueView.getId() == R.id.currentLanguageValue)
                androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.forLanguageTags(LANGUAGE_TAGS[which]));
            else if (valueView.getId() == R.id.currentScreenOrientationValue)
                FileUtils2.save(context, "CurrentScreenOrientation", ORIENTATIONS[which]);
        }).show();
    }

    /** App update offer: opens the release's page, or the store page when it has none. */
    public static void showUpdateDialog(Context context, String versionName, String remarks, String url, boolean hasDetailPage) {
        // hasDetailPage chooses between opening url in a viewer activity and
        // AppUtils.openStorePage; cancel does neither.
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_update_title, versionName)).setMessage(remarks)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    if (hasDetailPage) context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                    else AppUtils.openStorePage(context);
                }).show();
    }

    /** Stores a one-value usage event with the other events (ReleaseRepository's cache). */
    /** A menu row's event (MenuFragment), with its flag as the attribute value. */
    public static void trackEvent(Context context, String event, boolean value) {
        // The boolean is turned into text, so true is recorded as true.
        trackEvent(context, event, String.valueOf(value));
    }

    /**
     * Builds a one-entry map keyed by the event name itself and hands it to ReleaseRepository.
     */
    public static void trackEvent(Context context, String event, String value) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(event, value);
        ReleaseRepository.trackEvent(context, event, attrs);
    }

    /**
     * A settings picker (SettingsFragment): the chosen entry is shown in the row's value view;
     * the screen-orientation and map pickers store the chosen index ("0", "1") under the keys the
     * settings screen reads back.
     */
    public static void showChooseDialog(Context context, TextView valueView, String title, String[] items) {
        // The setting is picked by comparing title with string resources, so the title must equal
        // one of them exactly for anything to be stored; the value is the index, so the second
        // item stores 1.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, (dialog, which) -> {
            valueView.setText(items[which]);
            if (title.equals(context.getString(R.string.choose_screen_orientation_title))) {
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("CurrentScreenOrientation", String.valueOf(which));
            } else if (title.equals(context.getString(R.string.choose_map_title))) {
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("CurrentMap", String.valueOf(which));
            }
        }).show();
    }

    /**
     * The Bluetooth device dialog of the settings page's module rows: the Flutter side's device
     * page lists and connects the module.
     */
    public static void showBluetoothDialog(Context context, boolean scan, boolean wifi, boolean firmware) {
        ((BaseMainActivity) context).connectDevice(firmware);
    }
}
