/*
 * Settings screen that shows onboard flash and SD card status and lets the user choose a logging
 * device and logging rate, then save them, optionally with a reboot. onResume starts a chained
 * load: command 36 goes out after 300 ms, and while awaitingStatus is set, each reply passed to
 * handleMessage requests the next item (36, then 90, then 80), and the 80 reply hides the progress
 * indicator. Replies 70 and 79 fill the flash and SD card panels, and whichever arrives second
 * runs updateSupportViews, which picks the visible panels and buttons and clears awaitingStatus.
 * The 90 reply builds the rate list that the 80 reply then selects from, and saveLoggingSettings
 * turns both spinner selections back into a command 81 payload. Device labels and rate lists
 * differ below and from API 1.33.0 and 1.36.0.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import protocol.MspCodec;


import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import q9.BlackboxConfig;
import q9.BlackboxInfo;
import q9.FlashInfo;
import q9.LogRateOption;
import q9.SdCardInfo;

public class EMUFBlackboxFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every use casts it to MainActivity, so hosting this fragment in any
     * other activity makes those casts throw ClassCastException.
     */
    Context activity;

    @BindView(2131299244) LinearLayout loggingRateLl;
    @BindView(2131299460) ImageView sdcard_status_icon;
    @BindView(2131299459) TextView sdcardStatus;
    @BindView(2131299076) TextView sdcardUsedSpaceValue;
    @BindView(2131299073) TextView sdcardFreeSpaceValue;
    @BindView(2131299071) ProgressBar sdcardSpaceProgressBar;
    @BindView(2131299215) LinearLayout balckboxSupportedView;
    @BindView(2131299214) TextView balckboxUnsupportedNoteView;
    @BindView(2131299213) TextView balckboxMaybeSupportedNoteView;
    @BindView(2131296678) View require_msc_supported_view;
    @BindView(2131296680) TextView require_msc_supported_btn;
    @BindView(2131296679) TextView require_msc_not_ready_tip;
    @BindView(2131297002) View blackboxOdcView;
    @BindView(2131296999) View blackboxOsdcardView;
    @BindView(2131298236) ProgressBar spaceProgressBar;
    @BindView(2131299081) TextView usedSpaceTv;
    @BindView(2131299072) TextView freeSpaceTv;
    @BindView(2131299237) View loggingRateLine;
    @BindView(2131298800) Spinner spinnerLoggingDevice;
    @BindView(2131298802) Spinner spinnerLoggingRate;
    @BindView(2131297204) TextView eraseFlashBtn;
    @BindView(2131298663) TextView saveRebootBtn;
    Unbinder unbinder;
    /**
     * Last 80 reply, null until one arrives; under API 1.36.0+ saveLoggingSettings copies its d()
     * and c() into the payload and leaves them out while it is null.
     */
    BlackboxConfig blackboxConfig;
    BlackboxInfo blackboxInfo;
    boolean busy = false;
    /**
     * Arrays mirroring the current spinner adapters, rebuilt on each populate call; null until
     * first built, which indexOfDevice and the 80 handler check.
     */
    String[] loggingDeviceNames, loggingRateNames;
    List<LogRateOption> rateOptionsNew = new ArrayList<>();
    List<LogRateOption> rateOptionsLegacy = new ArrayList<>();
    /**
     * Computed from the 90 reply and reused by the legacy branch of the 80 handler to rebuild the
     * label it must select; 0 until then.
     */
    int sampleRate = 0;
    boolean odcSupported = false;
    boolean sdcardSupported = false;
    boolean supportedByDevice = false;
    boolean hasFlashData = false;
    /**
     * Updated only while the card is reported as supported, so it keeps its last value otherwise;
     * state 4 is the one that shows space figures and enables the button in updateSupportViews.
     */
    int sdcardState = 0;
    boolean mscSupported = false;
    /**
     * Both cleared by startBlackboxQuery; whichever of the 70 and 79 replies sets its flag second
     * calls updateSupportViews.
     */
    boolean eraseInfoReady = false;
    boolean sdcardInfoReady = false;
    /**
     * True only from startBlackboxQuery until updateSupportViews runs; while false, replies no
     * longer trigger follow-up requests.
     */
    boolean awaitingStatus = false;
    /**
     * Set by saveAndReboot and consumed by the 68 reply under API 1.40.0+; below that version it
     * stays set.
     */
    boolean rebootPending = false;

    /**
     * Matches by label text rather than spinner position, so the list order in
     * populateLoggingDevices does not affect the code; any unmatched label, including the text
     * "null" from an empty selection, yields "0". The same label 2131821156 maps to "3" from API
     * 1.33.0 but to "0" below it.
     */
    private String toDeviceCode(String label) {
        if (VersionUtils.d("API", "1.33.0")) {
            if (label.equals(getString(2131821154))) return "0";
            else if (label.equals(getString(2131821153))) return "1";
            else if (label.equals(getString(2131821155))) return "2";
            else if (label.equals(getString(2131821156))) return "3";
            return "0";
        } else {
            if (label.equals(getString(2131821156))) return "0";
            else if (label.equals(getString(2131821153))) return "1";
            else if (label.equals(getString(2131821155))) return "2";
            return "0";
        }
    }

    /**
     * Inverse of toDeviceCode; an unknown device number keeps the 2131821154 label, e.g. device 3
     * below API 1.33.0, which that version's list does not contain, so indexOfDevice then falls
     * back to position 0.
     */
    private String toDeviceLabel(int device) {
        String label = getString(2131821154);
        if (VersionUtils.d("API", "1.33.0")) {
            switch (device) {
                case 0:
                    label = getString(2131821154);
                    break;
                case 1:
                    label = getString(2131821153);
                    break;
                case 2:
                    label = getString(2131821155);
                    break;
                case 3:
                    label = getString(2131821156);
                    break;
            }
        } else {
            switch (device) {
                case 0:
                    label = getString(2131821156);
                    break;
                case 1:
                    label = getString(2131821153);
                    break;
                case 2:
                    label = getString(2131821155);
                    break;
            }
        }
        return label;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        LayoutInflater thisInflater = LayoutInflater.from(activity);
        View view = thisInflater.inflate(2131493193, null);

        // Views must be bound before the listener is attached, because setupLoggingDeviceListener
        // dereferences the bound spinner.
        unbinder = ButterKnife.bind(this, view);
        setupLoggingDeviceListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.n((MainActivity) activity);
        MspSender.F();
        // Null when onCreateView never ran, so the unbind is guarded.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pageState of 1 skips the reload; any other value is reset to 0 and the full query
        // chain restarts, so returning to the page refreshes it.
        if (((MainActivity) activity).pageState != 1) {
            ((MainActivity) activity).pageState = 0;
            startBlackboxQuery();
        }
    }

    // While the initial load runs, each reply triggers the next query in the chain.
    private void sendFollowUp(int cmd) {
        // Outside the initial load the same command numbers can arrive as replies to saves, and
        // without this guard they would restart the request chain.
        if (!awaitingStatus) {
            return;
        }

        // Each reply requests the next item: 36 leads to 90, 90 to 80, and 80 ends the chain with
        // no further request; any other number is ignored.
        switch (cmd) {
            case 36:
                MspSender.b((MainActivity) EMUFBlackboxFragment.this.activity, 90, null);
                ((MainActivity) EMUFBlackboxFragment.this.activity).sendData(MspCodec.H(90, null));
                break;
            case 90:
                MspSender.b((MainActivity) EMUFBlackboxFragment.this.activity, 80, null);
                ((MainActivity) EMUFBlackboxFragment.this.activity).sendData(MspCodec.H(80, null));
                break;
            case 80:
                // Last link of the chain, so the progress indicator is hidden here rather than
                // when the 70 and 79 replies arrive.
                MspSender.n((MainActivity) activity);
                MspSender.F();
                ((MainActivity) activity).hideProgress();
                break;
            default:
                break;
        }
    }

    private int indexOfDevice(String device) {
        // Returns the matching position, or 0 when the list is not built yet or the label is
        // absent.
        if (loggingDeviceNames == null) return 0;

        for (int i = 0; i < loggingDeviceNames.length; i++)
            if (loggingDeviceNames[i].equals(device)) return i;
        return 0;
    }

    private void startBlackboxQuery() {
        // Ready flags are cleared so updateSupportViews waits for fresh 70 and 79 replies instead
        // of running on data from the previous load.
        awaitingStatus = true;
        eraseInfoReady = false;
        sdcardInfoReady = false;

        ((MainActivity) activity).setLoadingState(1);

        // Only command 36 is sent here; the 90 and 80 requests follow from sendFollowUp as each
        // reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.n((MainActivity) activity);
                MspSender.b((MainActivity) activity, 36, null);
                ((MainActivity) EMUFBlackboxFragment.this.activity).sendData(MspCodec.H(36, null));
            }
        }, 300L);
    }

    private void setupLoggingDeviceListener() {
        // Fires when the user picks a device and when the selection changes in code, such as the
        // setSelection in the 80 handler, so the rate row's visibility always follows the current
        // device.
        spinnerLoggingDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateRateVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void updateSupportViews() {
        // Cleared before the null check, so the load chain stops even when the views are already
        // unbound.
        awaitingStatus = false;
        if (balckboxMaybeSupportedNoteView == null) return;

        // && binds tighter than ||, so the result is "no" when neither supportedByDevice nor
        // odcSupported holds, or when the API is below 1.33.0 and mscSupported is false; e.g.
        // supportedByDevice false, odcSupported true on API 1.33.0 gives "yes".
        String switchLabel = (!supportedByDevice && !odcSupported || !VersionUtils.d("API", "1.33.0") && !mscSupported) ? "no" : "yes";

        switch (switchLabel) {
            case "yes":
                balckboxMaybeSupportedNoteView.setVisibility(View.GONE);
                balckboxUnsupportedNoteView.setVisibility(View.GONE);
                balckboxSupportedView.setVisibility(View.VISIBLE);
                break;
            case "no":
                balckboxMaybeSupportedNoteView.setVisibility(View.GONE);
                balckboxUnsupportedNoteView.setVisibility(View.VISIBLE);
                balckboxSupportedView.setVisibility(View.GONE);
                break;
            case "maybe":
                balckboxMaybeSupportedNoteView.setVisibility(View.VISIBLE);
                balckboxUnsupportedNoteView.setVisibility(View.GONE);
                balckboxSupportedView.setVisibility(View.GONE);
                break;
        }

        if (odcSupported) {
            blackboxOdcView.setVisibility(View.VISIBLE);
        } else {
            blackboxOdcView.setVisibility(View.GONE);
        }

        if (sdcardSupported) {
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        } else {
            blackboxOsdcardView.setVisibility(View.GONE);
        }

        // The listener is attached only when supportedByDevice holds and is never removed in this
        // class.
        if (supportedByDevice) {
            saveRebootBtn.setOnClickListener(EMUFBlackboxFragment.this);
        }

        if (VersionUtils.d("API", "1.40.0")) {
            if (sdcardSupported || odcSupported) {
                require_msc_supported_view.setVisibility(View.VISIBLE);
                require_msc_supported_btn.setOnClickListener(EMUFBlackboxFragment.this);
            }

            // Either stored flash data or SD card state 4 counts; e.g. hasFlashData false with
            // sdcardState 4 still shows the button and hides the tip.
            boolean flashFull = (hasFlashData || sdcardState == 4);
            if (flashFull) {
                require_msc_supported_btn.setVisibility(View.VISIBLE);
                require_msc_supported_btn.setOnClickListener(EMUFBlackboxFragment.this);
                require_msc_not_ready_tip.setVisibility(View.GONE);
            } else {
                require_msc_supported_btn.setVisibility(View.GONE);
                require_msc_not_ready_tip.setVisibility(View.VISIBLE);
            }
        }

        LedColorDialogs.Q();
    }

    private void populateLoggingDevices() {
        // Null once views are unbound, since a reply can still arrive after that.
        if (spinnerLoggingDevice == null) return;

        List<String> devicesList = new ArrayList<>();

        // Order matters because updateRateVisibility hides the rate row for position 0: from API
        // 1.33.0 that is label 2131821154, below it label 2131821156.
        if (VersionUtils.d("API", "1.33.0")) {
            devicesList.add(getString(2131821154));
            if (odcSupported) devicesList.add(getString(2131821153));
            if (sdcardSupported) devicesList.add(getString(2131821155));
            devicesList.add(getString(2131821156));
        } else {
            devicesList.add(getString(2131821156));
            if (odcSupported) devicesList.add(getString(2131821153));
            if (sdcardSupported) devicesList.add(getString(2131821155));
        }

        loggingDeviceNames = new String[devicesList.size()];
        for (int i = 0; i < devicesList.size(); i++) {
            loggingDeviceNames[i] = devicesList.get(i);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new NullSafeSpinnerAdapter(
                activity, loggingDeviceNames, spinnerLoggingDevice);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(spinnerArrayAdapter);
    }

    private void populateLoggingRates(int pDenom, int loopInetvalPdenom, int useLargeBuf) {
        if (spinnerLoggingRate == null) return;

        // The base is 32000 only on API 1.25.0+ with a nonzero useLargeBuf, otherwise 8000.
        sampleRate = VersionUtils.d("API", "1.25.0") && useLargeBuf != 0 ? 32000 : 8000;

        // Integer division: 32000 / 2 / 1 gives 16000 and 8000 / 3 / 1 gives 2666; the 90 handler
        // only calls this with both divisors nonzero, which keeps this from throwing
        // ArithmeticException.
        sampleRate = sampleRate / pDenom / loopInetvalPdenom;

        List<String> rateList = new ArrayList<>();

        if (VersionUtils.d("API", "1.36.0")) {
            rateOptionsNew.clear();

            LogRateOption o0 = new LogRateOption(getString(2131823036), 0, 0);
            LogRateOption o1 = new LogRateOption("500 Hz", 500, 1 << 4); // 16
            LogRateOption o2 = new LogRateOption("1 kHz", 1000, 1 << 5);
            LogRateOption o3 = new LogRateOption("1.5 kHz", 1500, 3 << 4); // 48
            LogRateOption o4 = new LogRateOption("2 kHz", 2000, 1 << 6); // 64
            LogRateOption o5 = new LogRateOption("4 kHz", 4000, 1 << 7);
            LogRateOption o6 = new LogRateOption("8 kHz", 8000, 1 << 8);
            LogRateOption o7 = new LogRateOption("16 kHz", 16000, 1 << 9);
            LogRateOption o8 = new LogRateOption("32 kHz", 32000, 1 << 10);

            rateOptionsNew.add(o0);
            rateOptionsNew.add(o1);
            rateOptionsNew.add(o2);
            rateOptionsNew.add(o3);
            rateOptionsNew.add(o4);
            rateOptionsNew.add(o5);
            rateOptionsNew.add(o6);
            rateOptionsNew.add(o7);
            rateOptionsNew.add(o8);

            // Keeps only options whose b() is at most sampleRate, plus any whose b() is zero, and
            // shows each option's e() text; saveLoggingSettings and the 80 handler later find
            // options by that same text.
            for (LogRateOption r : rateOptionsNew) {
                if (sampleRate >= r.b() || r.b() == 0) rateList.add(r.e());
            }

            loggingRateNames = new String[rateList.size()];
            for (int i = 0; i < rateList.size(); i++) {
                loggingRateNames[i] = rateList.get(i);
            }
            ArrayAdapter<String> spinnerArrayAdapter = new NullSafeSpinnerAdapter(
                    activity, loggingRateNames, spinnerLoggingRate);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(spinnerArrayAdapter);
        } else {
            rateOptionsLegacy.clear();

            LogRateOption o1 = new LogRateOption(1, 1);
            LogRateOption o2 = new LogRateOption(1, 2);
            LogRateOption o3 = new LogRateOption(1, 3);
            LogRateOption o4 = new LogRateOption(1, 4);
            LogRateOption o5 = new LogRateOption(1, 5);
            LogRateOption o6 = new LogRateOption(1, 6);
            LogRateOption o7 = new LogRateOption(1, 7);
            LogRateOption o8 = new LogRateOption(1, 8);
            LogRateOption o9 = new LogRateOption(1, 16);
            LogRateOption o10 = new LogRateOption(1, 32);

            rateOptionsLegacy.add(o1);
            rateOptionsLegacy.add(o2);
            rateOptionsLegacy.add(o3);
            rateOptionsLegacy.add(o4);
            rateOptionsLegacy.add(o5);
            rateOptionsLegacy.add(o6);
            rateOptionsLegacy.add(o7);
            rateOptionsLegacy.add(o8);
            rateOptionsLegacy.add(o9);
            rateOptionsLegacy.add(o10);

            for (LogRateOption r : rateOptionsLegacy) {
                // Legacy labels have three '#'-separated fields; saveLoggingSettings splits on '#'
                // and sends the second and third, and the 80 handler rebuilds this exact format
                // from the config to find the selection.
                rateList.add(Math.round(sampleRate / r.a()) + "#"
                        + r.c() + "#" + r.a());
            }

            loggingRateNames = new String[rateList.size()];
            for (int i = 0; i < rateList.size(); i++) {
                loggingRateNames[i] = rateList.get(i);
            }
            ArrayAdapter<String> spinnerArrayAdapter = new NullSafeSpinnerAdapter(
                    activity, loggingRateNames, spinnerLoggingRate);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(spinnerArrayAdapter);
        }

    }

    /**
     * Marks rebootPending so the 68 reply can act on the reboot. The command is sent 300 ms after
     * setLoadingState(3).
     */
    private void saveAndReboot() {
        ((MainActivity) activity).setLoadingState(3);
        rebootPending = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Integer> payload = new ArrayList<>();
                // Single-value payload for command 68; the reply to it is handled under case 68.
                payload.add(MspCodec.Z("2"));
                ((MainActivity) EMUFBlackboxFragment.this.activity).sendData(MspCodec.H(68, payload));
            }
        }, 300L);
    }

    private void saveLoggingSettings() {
        final List<Integer> payload = new ArrayList<Integer>();
        // String concatenation turns a null selection into "null", which toDeviceCode maps to "0".
        String device = spinnerLoggingDevice.getSelectedItem() + "";
        payload.add(MspCodec.Z(toDeviceCode(device)));
        // Payload order: device code, then under API 1.36.0+ the two config values and two values
        // produced by MspCodec.X from the rate code, which is "0" when no option text matches.
        if (VersionUtils.d("API", "1.36.0")) {
            if (blackboxConfig != null) {
                payload.add(MspCodec.Z(blackboxConfig.d() + ""));
                payload.add(MspCodec.Z(blackboxConfig.c() + ""));
            }
            String rate = "0";
            for (LogRateOption r : rateOptionsNew) {
                if (spinnerLoggingRate != null && spinnerLoggingRate.getSelectedItem().toString().equals(r.e())) {
                    rate = r.d() + "";
                    break;
                }
            }
            int[] split = MspCodec.X(rate);
            payload.add(split[0]);
            payload.add(split[1]);
        } else {
            String rate = spinnerLoggingRate.getSelectedItem().toString();
            String[] parts = rate.split("#");
            // A label without exactly three fields adds no rate values, so the payload carries
            // only the device code.
            if (parts.length == 3) {
                payload.add(MspCodec.Z(parts[1]));
                payload.add(MspCodec.Z(parts[2]));
            }
        }
        ((MainActivity) activity).setLoadingState(2);
        // Same 300 ms delay as the other sends; the 81 reply calls onSaveDone on the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.n((MainActivity) activity);
                MspSender.b((MainActivity) EMUFBlackboxFragment.this.activity, 81, payload);
                ((MainActivity) EMUFBlackboxFragment.this.activity).sendData(MspCodec.H(81, payload));
            }
        }, 300L);
    }

    private void updateRateVisibility() {
        if (spinnerLoggingDevice == null) return;

        int devicePos = spinnerLoggingDevice.getSelectedItemPosition();
        // Position 0 is the first entry added by populateLoggingDevices, for which no rate row is
        // shown.
        if (devicePos == 0) {
            loggingRateLl.setVisibility(View.GONE);
            loggingRateLine.setVisibility(View.GONE);
        } else {
            loggingRateLl.setVisibility(View.VISIBLE);
            loggingRateLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.emu_f_blackbox_reboot_save) saveAndReboot();
        else if (i == R.id.emu_f_blackbox_save) saveLoggingSettings();
        else if (i == R.id.eraseFlashBtn) {
            // Resets busy before q0 runs; setBusy is the only other place this field is set.
            busy = false;
            LedColorDialogs.q0(activity);
        }
    }

    /**
     * On success the dialog and hideProgress wait 2 s. On failure they run at once, and pageState is reset to 0 so
     * the next onResume reruns the query.
     */
    public void finishBlackboxOperation(boolean success) {
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.Q();
                    ((MainActivity) activity).hideProgress();
                }
            }, 2000);
        } else {
            LedColorDialogs.Q();
            ((MainActivity) activity).hideProgress();
            ((MainActivity) activity).pageState = 0;
        }
    }

    public void handleMessage(int cmd, Object data) {
        switch (cmd) {
            case 70: {
                // Also skipped when views are unbound, in which case eraseInfoReady stays false
                // and updateSupportViews is not reached from this reply.
                if (data == null || eraseFlashBtn == null) {
                    break;
                }
                FlashInfo flashInfo = (FlashInfo) data;
                // A positive a() counts as stored data and decides whether the erase button
                // responds to taps.
                hasFlashData = flashInfo.a() > 0;
                if (hasFlashData) {
                    eraseFlashBtn.setOnClickListener(EMUFBlackboxFragment.this);
                } else {
                    eraseFlashBtn.setOnClickListener(null);
                }
                // Which FlashInfo flag marks support depends on the API version: d() from 1.33.0,
                // c() below it.
                if (VersionUtils.d("API", "1.33.0")) {
                    odcSupported = flashInfo.d();
                } else {
                    odcSupported = flashInfo.c();
                }
                if (odcSupported) {
                    long usedSize = flashInfo.b();
                    long totalSize = flashInfo.a();
                    usedSpaceTv.setText(getString(2131821462) + " " + StringUtils.f(usedSize));
                    freeSpaceTv.setText(getString(2131821457) + " " + StringUtils.f(totalSize - usedSize));
                    // Guard against a zero total; e.g. used 300 of 1200 gives a progress of 25.
                    if (totalSize != 0) {
                        spaceProgressBar.setProgress((int) (100.0f * ((float) usedSize / (float) totalSize)));
                    }
                }
                eraseInfoReady = true;
                if (sdcardInfoReady) updateSupportViews();
                break;
            }
            case 36: {
                if (data != null) {
                    // The payload arrives boxed, so this cast unboxes it and needs an Integer.
                    int feature = (int) data;
                    FeatureOptions.setFeatureMask(feature);
                    mscSupported = BitUtils.isBitSet(feature, FeatureOptions.getFeatureBit19());
                }
                break;
            }
            case 68:
                LedColorDialogs.Q();
                // onRebootFinished runs only for a reply following saveAndReboot on API 1.40.0+;
                // other 68 replies only dismiss via Q().
                if (VersionUtils.d("API", "1.40.0") && rebootPending) {
                    rebootPending = false;
                    ((MainActivity) activity).onRebootFinished();
                }
                break;
            case 90: {
                if (data != null) {
                    blackboxInfo = (BlackboxInfo) data;
                    int pDenom = blackboxInfo.k();
                    int loopIntervalPdenom = blackboxInfo.o();
                    int useLargeBuf = blackboxInfo.j();
                    // A zero divisor would make populateLoggingRates throw, so the rate list keeps
                    // its previous contents instead.
                    if (pDenom != 0 && loopIntervalPdenom != 0) {
                        populateLoggingRates(pDenom, loopIntervalPdenom, useLargeBuf);
                    }
                }
                break;
            }
            case 250:
                MspSender.E();
                ((MainActivity) activity).onResetDone();
                break;
            case 81:
                MspSender.F();
                ((MainActivity) activity).onSaveDone();
                break;
            case 80: {
                if (data == null) break;
                // Returning here, unlike break, also skips sendFollowUp, so the load chain stops
                // without hiding the progress indicator.
                if (spinnerLoggingDevice == null) return;

                blackboxConfig = (BlackboxConfig) data;
                supportedByDevice = blackboxConfig.f();

                // The device list must be rebuilt before selecting, because indexOfDevice searches
                // loggingDeviceNames.
                populateLoggingDevices();

                String device = toDeviceLabel(blackboxConfig.a());
                spinnerLoggingDevice.setSelection(indexOfDevice(device));

                String rate = "";
                // The rate text is found from the config and must equal an entry of
                // loggingRateNames exactly to be selected.
                if (VersionUtils.d("API", "1.36.0")) {
                    for (LogRateOption r : rateOptionsNew) {
                        if (r.d() == blackboxConfig.b()) {
                            rate = r.e();
                            break;
                        }
                    }
                } else {
                    // Uses sampleRate from the most recent 90 reply, so this label matches the
                    // legacy list only when both came from the same load.
                    rate = Math.round(sampleRate / blackboxConfig.c()) + "#"
                            + blackboxConfig.d() + "#" + blackboxConfig.c();
                }

                // If no rate list has been built yet, nothing is selected, but sendFollowUp still
                // runs. An unmatched rate selects index 0.
                if (loggingRateNames == null) break;
                int rateIdx = 0;
                for (int i = 0; i < loggingRateNames.length; i++) {
                    if (loggingRateNames[i].equals(rate)) {
                        rateIdx = i;
                        break;
                    }
                }
                spinnerLoggingRate.setSelection(rateIdx);
                break;
            }
            case 72: {
                // Like the success path of finishBlackboxOperation, the dialog and progress
                // indicator close after 2 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LedColorDialogs.Q();
                        ((MainActivity) activity).hideProgress();
                    }
                }, 2000);

                break;
            }
            case 79: {
                // Returning skips sendFollowUp, which has no effect here since 79 is not part of
                // the request chain.
                if (data == null) return;
                if (sdcardStatus == null) return;
                SdCardInfo info = (SdCardInfo) data;
                sdcardSupported = info.d();
                if (sdcardSupported) {
                    // sdcardState changes only inside this branch, so an unsupported card leaves
                    // the previous state in place.
                    sdcardState = info.b();
                    switch (sdcardState) {
                        case 0:
                            sdcardStatus.setText(getString(2131823226));
                            sdcard_status_icon.setImageResource(2131624104);
                            break;
                        case 1:
                            sdcardStatus.setText(getString(2131823228));
                            sdcard_status_icon.setImageResource(2131624105);
                            break;
                        case 2:
                            sdcardStatus.setText(getString(2131823229));
                            sdcard_status_icon.setImageResource(2131624106);
                            break;
                        case 3:
                            sdcardStatus.setText(getString(2131823225));
                            sdcard_status_icon.setImageResource(2131624106);
                            break;
                        case 4:
                            sdcardStatus.setText(getString(2131823227));
                            sdcard_status_icon.setImageResource(2131624107);
                            // Both values are scaled by 1024; e.g. 2048 free of 8192 gives
                            // 2,097,152 and 8,388,608, shown as 6,291,456 used and a progress of
                            // 75.
                            long freeBytes = info.a() * 1024;
                            long totalBytes = info.c() * 1024;
                            sdcardUsedSpaceValue.setText(getString(2131821462) + " " + StringUtils.f(totalBytes - freeBytes));
                            sdcardFreeSpaceValue.setText(getString(2131821457) + " " + StringUtils.f(freeBytes));
                            if (totalBytes != 0) {
                                sdcardSpaceProgressBar.setProgress((int) (100.0f * ((float) (totalBytes - freeBytes) / (float) totalBytes)));
                            }
                            break;
                        default:
                            // Unknown states show the generic text with the number appended, e.g.
                            // state 7 shows that text followed by "-7".
                            sdcardStatus.setText(getString(2131823230) + "-" + sdcardState);
                            sdcard_status_icon.setImageResource(2131624104);
                            break;
                    }
                }
                // Set even for an unsupported card, so updateSupportViews can still run once the
                // 70 reply has also arrived.
                sdcardInfoReady = true;
                if (eraseInfoReady) updateSupportViews();
                break;
            }

            default:
                break;
        }

        // Runs after every handled reply except the early returns above; sendFollowUp itself
        // ignores commands outside the chain.
        sendFollowUp(cmd);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
