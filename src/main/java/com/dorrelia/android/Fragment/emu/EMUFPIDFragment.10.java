package com.dorrelia.android.Fragment.emu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import model.ExtendedFilterConfig;
import model.FilterConfig;
import model.FilterSettings;
import model.GainSchedule;
import model.PidConfig;
import model.ProfileSelection;
import model.RateEntry;
import model.CommandSource;
import model.TuneController;

import ui.DialogUtils;

import utils.ApiVersion;
import utils.BoardInfo;
import utils.FirmwareCheck;

import view.EMUFRateAxisLabel;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    int profileIndex;

    int rateProfileIndex;

    int gainIndex = 0;

    int gainValue = 0;

    int[][] rateTable = null;

    boolean apiSupported;

    Map<String, JSONObject> jsonMap;

    @BindView
    Spinner spinnerController;

    @BindView
    Spinner spinnerProfile;

    @BindView
    Spinner spinnerRateprofile;

    List<String> pidNames = null;

    @BindView
    TextView rc_rate;

    @BindView
    TextView p_roll_value;

    PidConfig pidConfig = null;

    FilterConfig filterConfig = null;

    FilterSettings filterSettings = null;

    ExtendedFilterConfig filterConfig2 = null;

    @BindView
    EMUFRateAxisLabel mRateAxisLabel;

    CommandSource commandSource = null;

    TuneController controller = null;

    boolean active = false;

    List<RateEntry> pidEntries;

    /**
     * Routes one numbered event and its payload to the matching field or action. Casts are
     * unchecked, so a payload of the wrong type for its event throws ClassCastException. After the
     * switch, every event is also passed to dispatchCommand while active and always to
     * onCommandSelected.
     */
    public void handleEvent(int eventIndex, Object payload) {
        switch (eventIndex) {
            case 36:
                if (payload != null) {
                    BoardInfo.setVersion((int) payload);
                    apiSupported = FirmwareCheck.isCompatible(BoardInfo.getVersion(), BoardInfo.getRequiredVersion());

                    // This version check forces apiSupported to true even when the firmware
                    // compatibility check failed.
                    if (ApiVersion.isVersionAtLeast("API", "1.20.0")) {
                        apiSupported = true;
                    }

                }
                break;
            case 59:
                if (spinnerController != null && payload != null) {
                    int indexS = (int) payload;
                    // The controller selection is applied only when API 1.31.0 is supported;
                    // otherwise the index is dropped.
                    if (ApiVersion.isVersionSupported("API", "1.31.0")) {
                        spinnerController.setSelection(indexS);
                    }
                }
                break;
            case 92:
                if (payload != null) {
                    filterConfig = (FilterConfig) payload;
                }
                break;
            case 94:
                if (payload != null) {
                    pidConfig = (PidConfig) payload;
                }
                break;
            case 105: {
                if (payload != null) {
                    List<RateEntry> entries = (List<RateEntry>) payload;
                    // A list of a different size, or the first list seen, replaces pidEntries
                    // without updating the axis label. Only a same-size list with a changed value
                    // among its first three entries redraws the label.
                    if (pidEntries != null && pidEntries.size() == entries.size()) {
                        // only the first three axes are compared
                        for (int i = 0; i < pidEntries.size() && i <= 2; i++) {
                            if (pidEntries.get(i).getValue() != entries.get(i).getValue()) {
                                pidEntries = entries;
                                if (mRateAxisLabel != null) {
                                    mRateAxisLabel.updateEntries(entries);
                                }
                                // Leaves the comparison loop once the first difference has been
                                // applied. This break does not leave the switch; the closing break
                                // after the block does that.
                                break;
                            }
                        }
                    } else {
                        pidEntries = entries;
                    }
                }
            }
            break;
            case 111:
                // The filter settings are stored only once the rc_rate view is bound, so an event
                // that arrives earlier is lost.
                if (rc_rate == null || payload == null) {
                    break;
                }
                filterSettings = (FilterSettings) payload;
                break;
            case 112:
                if (payload != null) {
                    rateTable = (int[][]) payload;
                }
                break;
            case 117:
                // The PID names are stored only once the p_roll_value view is bound.
                if (p_roll_value == null || payload == null) {
                    break;
                }
                pidNames = (List<String>) payload;
                break;
            case 125:
                if (payload != null) {
                    GainSchedule scheduler = (GainSchedule) payload;
                    gainIndex = scheduler.getIndex();
                    gainValue = scheduler.getGain();
                    // The curves are redrawn right after both gain fields change, so they never
                    // mix an old index with a new gain.
                    updateRateCurves();
                }
                break;
            case 150:
                // Profile selections are ignored while the fragment is inactive.
                if (active) {
                    if (payload != null) {
                        ProfileSelection profileRateMessage = (ProfileSelection) payload;
                        setProfileSelection(profileRateMessage.getProfile(), profileRateMessage.getRateProfile());
                    }
                }
                break;
            case 183:
                DialogUtils.hideProgress();
                break;
            case 210:
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    // The spinner positions are read back into the profile fields before the PID
                    // values are requested.
                    profileIndex = spinnerProfile.getSelectedItemPosition();
                    rateProfileIndex = spinnerRateprofile.getSelectedItemPosition();
                    requestPidValues();
                }
                break;
            case 219: {
                DialogUtils.hideProgress();
                requestPidValues();
            }
            break;
            case 225:
                if (payload != null) {
                    commandSource = (CommandSource) payload;
                }
                break;
            case 227:
                if (payload != null) {
                    controller = (TuneController) payload;
                }
                break;
            case 229:
                if (payload != null) {
                    int toTune = (int) payload;
                    // A tune target that arrives before any controller has been received is
                    // dropped.
                    if (controller != null) {
                        controller.setTuneTarget(toTune);
                    }
                }
                break;
            case 231:
                if (payload != null) {
                    filterConfig2 = (ExtendedFilterConfig) payload;
                }
                break;

            default:
                break;
        }
        if (active) {
            dispatchCommand(eventIndex);
        }
        onCommandSelected(eventIndex);
    }

}
