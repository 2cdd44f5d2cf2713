/*
 * Reads a series of settings from the board through numbered requests, then shows them as text
 * fields that are edited through a shared pair of steppers. Each reply code goes to
 * routeMenuAction, which sends the next request through the MainActivity held in context and skips
 * some steps depending on ApiVersion and the board identifier. At code 229 it closes the loading
 * state, starts polling and fills the views. selectValueView ties one highlighted TextView at a
 * time to either the float or the int stepper, with a range and listener chosen by view id and by
 * the rates type in rcRatesTypeSelect. updateRateTexts writes the labels and rate fields for that
 * same rates type, scaled to the units of that type.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import java.util.List;
import java.util.Timer;

import model.LevelConfig;
import model.PidConfig;
import msp.MspCodec;
import net.cachapa.expandablelayout.ExpandableLayout;
import utils.ConnectionManager;
import utils.StringUtils;
import version.ApiVersion;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast to MainActivity for every request and at the end of the chain, so it must hold a
     * MainActivity whenever routeMenuAction runs.
     */
    Context context;
    boolean expoMode;

    TextView pitch_rate, rateLabel, rcExpoLabel, rcRateLabel;
    Spinner rcRatesTypeSelect;
    TextView rc_expo, rc_pitch_expo, rc_rate, rc_rate_pitch, rc_rate_yaw, rc_yaw_expo, roll_rate;
    Timer timer;
    ExpandableLayout save_button_expandable;
    TextView showAllPidsBtn;
    Spinner spinnerProfile;
    Spinner spinnerRateprofile;

    /**
     * Stored only by setProfileSelection, and only once spinnerProfile exists.
     */
    int profileIndex;
    int rateProfileIndex;

    SnappingFloatStepper value_float_input_stepper;
    ExpandableLayout value_input_expandable;
    SnappingStepper value_int_input_stepper;
    TextView yaw_rate;

    /**
     * Starts null; setValueFromTag writes into it at the axis and type read from a view tag, so it
     * must be allocated with enough rows and columns before any tagged edit.
     */
    int[][] pidValues = null;
    PidConfig pidSettings = null;
    /**
     * Source of the rate fields when updateRateTexts is called with true, as the end of the
     * request chain does, so it must be non-null by then.
     */
    LevelConfig rateProfile = null;
    /**
     * Cleared when the request chain reaches 229.
     */
    boolean isActive = false;
    /**
     * The one value view currently selected, or null when none; selectValueView compares against
     * it to choose between select, deselect and move.
     */
    TextView highlightedView = null;


    // The view's tag has the form "axis#type" and addresses a cell of pidValues.
    private void setValueFromTag(TextView tv, int value) {
        // The tag must be a String or this cast throws; a tag that isNotEmpty rejects is skipped.
        String tag = (String) tv.getTag();
        if(StringUtils.isNotEmpty(tag)) {

            String[] pidValuePt = tag.split("#");

            // Only a tag with exactly one '#' gives two parts: "1#2" writes value into
            // pidValues[1][2], while "1" or "1#2#3" changes nothing.
            if(pidValuePt != null && pidValuePt.length == 2) {
                // Both parts must be decimal integers or parseInt throws NumberFormatException,
                // and they must lie within the array bounds.
                int axis = Integer.parseInt(pidValuePt[0]);
                int type = Integer.parseInt(pidValuePt[1]);

                pidValues[axis][type] = value;
            }
        }
    }

    // Requests the next command after the reply to the given one has arrived.
    private void routeMenuAction(int menu) {
        // The cases link the codes in this order: 150, 36, 59, 112, 117, 94, 111, 92, 125, 231,
        // then 225 or 227, then 229. Each case stores the next code with setPendingRequest and
        // then sends the encoded request for that same code. A skipped step recurses with its own
        // code, so the following case runs at once without waiting for a reply.
        switch (menu) {

            case 36:

                // 59 is requested only for API versions from 1.5.0 up to, but not including,
                // 1.31.0. At API 1.40.0, for example, isBelow fails and the chain goes straight on
                // to request 112.
                if(ApiVersion.isAtLeast("API", "1.5.0") && ApiVersion.isBelow("API", "1.31.0")) {
                    ((MainActivity) context).setPendingRequest(59, (List) null);

                    ((MainActivity) context).sendRequest(MspCodec.encodeRequest(59, (List) null));
                    break;
                }
                // Handles 59 as if its reply had already arrived.
                routeMenuAction(59);

                break;

            // Reached either by its own reply or by the recursive call from case 36.
            case 59:
                ((MainActivity) context).setPendingRequest(112, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(112, (List) null));

                break;

            case 92:
                ((MainActivity) context).setPendingRequest(125, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(125, (List) null));

                break;

            case 94:
                ((MainActivity) context).setPendingRequest(111, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(111, (List) null));

                break;

            case 111:
                ((MainActivity) context).setPendingRequest(92, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(92, (List) null));

                break;

            case 112:
                ((MainActivity) context).setPendingRequest(117, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(117, (List) null));

                break;

            case 117:
                ((MainActivity) context).setPendingRequest(94, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(94, (List) null));

                break;

            case 125:
                ((MainActivity) context).setPendingRequest(231, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(231, (List) null));

                break;

            case 150:
                ((MainActivity) context).setPendingRequest(36, (List) null);

                ((MainActivity) context).sendRequest(MspCodec.encodeRequest(36, (List) null));

                break;

            // 225 and 227 share one next step, so whichever of them case 231 chose leads here.
            case 225:
            case 227:

                // 229 is requested only when the API is at least 1.51.0 and the board identifier
                // is HESP, SX10 or FLUX, ignoring case. In every other case the chain finishes at
                // once through the recursive call.
                if(ApiVersion.isAtLeast("API", "1.51.0") && (MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") || MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10")
                        || MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX"))) {
                    ((MainActivity) context).setPendingRequest(229, (List) null);

                    ((MainActivity) context).sendRequest(MspCodec.encodeRequest(229, (List) null));
                    break;
                }
                routeMenuAction(229);

                break;

            case 229:

                // All data has been read: update the screen.
                ConnectionManager.stopTimeout();
                ((MainActivity) context).hideLoadingDialog();
                ((MainActivity) context).stopLoadingTimer();

                ((MainActivity) context).updateConnectionState();

                // Polling begins only after the loading dialog and timer have been stopped and the
                // connection state updated.
                startPolling();

                isActive = false;

                // Only the exact text "TRUE" selects the wider visibility; a missing or empty
                // value, or a differently cased one such as "true", takes the else branch.
                String showAllPidsVal = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("SHOWALLPIDS");

                if(StringUtils.isNotEmpty(showAllPidsVal) && showAllPidsVal.equals("TRUE")) {
                    updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131691441));
                } else {
                    updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131691563));
                }

                // Views are refreshed before the rate texts; updateRateTexts(true) reads
                // rateProfile, so rateProfile must be non-null here.
                refreshPidViews();

                updateRateTexts(true);

                break;

            case 231:
                // Below API 1.40.0 nothing is requested after 231. The chain then recurses with
                // 229 so the final screen update still runs.
                if(ApiVersion.isAtLeast("API", "1.40.0")) {
                    // From 1.40.0 up to below 1.42.0, a board other than HESP, SX10 or FLUX gets
                    // 225; those three boards, or any board at API 1.42.0 and later, get 227. At
                    // API 1.45.0, for example, every board gets 227.
                    if(!MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10")
                            && !MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX") && ApiVersion.isBelow("API", "1.42.0")) {
                        ((MainActivity) context).setPendingRequest(225, (List) null);

                        ((MainActivity) context).sendRequest(MspCodec.encodeRequest(225, (List) null));
                        break;
                    }
                    ((MainActivity) context).setPendingRequest(227, (List) null);

                    ((MainActivity) context).sendRequest(MspCodec.encodeRequest(227, (List) null));
                } else {
                    routeMenuAction(229);
                }

                break;

            // Codes without a case send nothing, so the chain stops without the final screen
            // update.
            default:
                break;
        }
    }

    /**
     * Before spinnerProfile exists the call is ignored entirely and neither index is stored.
     * spinnerRateprofile is used unchecked whenever spinnerProfile is non-null.
     */
    public void setProfileSelection(int profileIndex, int rateProfileIndex) {
        Spinner spinnerProfile = this.spinnerProfile;
        if (spinnerProfile != null) {
            this.profileIndex = profileIndex;
            this.rateProfileIndex = rateProfileIndex;
            spinnerProfile.setSelection(profileIndex);
            spinnerRateprofile.setSelection(rateProfileIndex);
        }
    }

    // Highlights the tapped value and sets up the stepper that edits it.
    private void selectValueView(TextView view) {
        if (view == null) {
            // A null view changes nothing, so the current highlight stays.
            return;
        }
        // There are three cases. With nothing selected, the view is selected and the input panel
        // opens. When the selected view is tapped again, it is cleared and the save panel reopens.
        // When another view is tapped, the highlight moves to it. In each case the input and save
        // panels end in opposite states.
        TextView previous = this.highlightedView;
        if (previous == null) {
            view.setBackgroundResource(2131034317);
            this.highlightedView = view;
            if (!value_input_expandable.isExpanded()) {
                value_input_expandable.expand();
            }
            if (save_button_expandable.isExpanded()) {
                save_button_expandable.collapse();
            }
        } else if (previous == view) {
            // A white background marks an unselected value; selection uses setBackgroundResource
            // instead.
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.highlightedView = null;
            if (value_input_expandable.isExpanded()) {
                value_input_expandable.collapse();
            }
            if (!save_button_expandable.isExpanded()) {
                save_button_expandable.expand();
            }
        } else {
            previous.setBackgroundColor(Color.parseColor("#FFFFFF"));
            view.setBackgroundResource(2131034317);
            this.highlightedView = view;
            if (!value_input_expandable.isExpanded()) {
                value_input_expandable.expand();
            }
            if (save_button_expandable.isExpanded()) {
                save_button_expandable.collapse();
            }
        }
        // The stepper setup below runs in all three cases, including when the view has just been
        // deselected.
        int id = view.getId();
        // Ids in this list are integer fields, handled in the else branch; any other id is treated
        // as a rate field whose stepper depends on the rates type. An id that matches no rate
        // branch below leaves both steppers as they were.
        if (id != 2131233237 && id != 2131233236 && id != 2131233239 && id != 2131232375 && id != 2131232374
                && id != 2131232377 && id != 2131231658 && id != 2131231657 && id != 2131231682 && id != 2131232049
                && id != 2131232048 && id != 2131232054 && id != 2131231020 && id != 2131232365 && id != 2131232368
                && id != 2131233234 && id != 2131231649 && id != 2131233235 && id != 2131231650 && id != 2131231992
                && id != 2131231017 && id != 2131232366 && id != 2131232367 && id != 2131231014 && id != 2131233961
                && id != 2131233960 && id != 2131233959 && id != 2131233955 && id != 2131233954 && id != 2131233953
                && id != 2131233952 && id != 2131233951 && id != 2131233950 && id != 2131233958 && id != 2131233957
                && id != 2131233956 && id != 2131231771) {
            // Rate values: their range and format depend on the selected rates type.
            if (rcRatesTypeSelect.getSelectedItemPosition() == 0 && (id == 2131233484 || id == 2131233486
                    || id == 2131233489 || id == 2131233627 || id == 2131233346 || id == 2131234596 || id == 2131233476
                    || id == 2131233482 || id == 2131233492)) {
                // Rates type 0 uses the float stepper: the first three ids get 0.01 to 2.55 and
                // the other six get 0 to 1.0, all with slow step 0.01.
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id != 2131233484 && id != 2131233486 && id != 2131233489) {
                    if (id == 2131233627 || id == 2131233346 || id == 2131234596 || id == 2131233476 || id == 2131233482
                            || id == 2131233492) {
                        value_float_input_stepper.setMaxValue(1.0F);
                        value_float_input_stepper.setMinValue(0.0F);
                        value_float_input_stepper.setValueSlowStep(0.01F);
                    }
                } else {
                    value_float_input_stepper.setMaxValue(2.55F);
                    value_float_input_stepper.setMinValue(0.01F);
                    value_float_input_stepper.setValueSlowStep(0.01F);
                }
                // A new listener bound to this view replaces the previous one before the value is
                // loaded, so the old view's listener is detached by the time the new value is set.
                value_float_input_stepper.setOnValueChangeListener(new PelritraRateListener(this, view));
                // The field text must parse as a float, such as the "1.0" or "0.7" defaults
                // written by updateRateTexts.
                value_float_input_stepper.setValue(Float.parseFloat(view.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 1 && (id == 2131233484 || id == 2131233486
                    || id == 2131233489 || id == 2131233627 || id == 2131233346 || id == 2131234596 || id == 2131233476
                    || id == 2131233482 || id == 2131233492)) {
                // Rates type 1 uses the int stepper: the first three ids get 10 to 2000 in steps
                // of 10, the next three 0 to 255, and the last three 0 to 100.
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id != 2131233484 && id != 2131233486 && id != 2131233489) {
                    if (id != 2131233627 && id != 2131233346 && id != 2131234596) {
                        if (id == 2131233476 || id == 2131233482 || id == 2131233492) {
                            value_int_input_stepper.setMaxValue(100);
                            value_int_input_stepper.setMinValue(0);
                            value_int_input_stepper.setValueSlowStep(1);
                        }
                    } else {
                        value_int_input_stepper.setMaxValue(255);
                        value_int_input_stepper.setMinValue(0);
                        value_int_input_stepper.setValueSlowStep(1);
                    }
                } else {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                }
                value_int_input_stepper.setOnValueChangeListener(new RaceflightRateListener(this, view));
                // The field text must be an integer string here, since parseInt rejects a decimal
                // such as "0.7".
                value_int_input_stepper.setValue(Integer.parseInt(view.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 2 && (id == 2131233484 || id == 2131233486
                    || id == 2131233489 || id == 2131233627 || id == 2131233346 || id == 2131234596 || id == 2131233476
                    || id == 2131233482 || id == 2131233492)) {
                // Rates type 2 uses the float stepper: the first three ids get 0.01 to 2.55, the
                // middle three 0 to 0.99, and the last three 0 to 1.0.
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id != 2131233484 && id != 2131233486 && id != 2131233489) {
                    if (id != 2131233627 && id != 2131233346 && id != 2131234596) {
                        if (id == 2131233476 || id == 2131233482 || id == 2131233492) {
                            value_float_input_stepper.setMaxValue(1.0F);
                            value_float_input_stepper.setMinValue(0.0F);
                            value_float_input_stepper.setValueSlowStep(0.01F);
                        }
                    } else {
                        value_float_input_stepper.setMaxValue(0.99F);
                        value_float_input_stepper.setMinValue(0.0F);
                        value_float_input_stepper.setValueSlowStep(0.01F);
                    }
                } else {
                    value_float_input_stepper.setMaxValue(2.55F);
                    value_float_input_stepper.setMinValue(0.01F);
                    value_float_input_stepper.setValueSlowStep(0.01F);
                }
                value_float_input_stepper.setOnValueChangeListener(new KissRateListener(this, view));
                value_float_input_stepper.setValue(Float.parseFloat(view.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3 && (id == 2131233484 || id == 2131233486
                    || id == 2131233489 || id == 2131233627 || id == 2131233346 || id == 2131234596)) {
                // Rates type 3 splits the ids: the first six use the int stepper, with 10 to 2000
                // for the first three and 0 to 2000 for the next three, both in steps of 10; the
                // last three fall to the next branch.
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id != 2131233484 && id != 2131233486 && id != 2131233489) {
                    // This inner check repeats the outer one, so one of the two ranges is always
                    // set.
                    if (id == 2131233627 || id == 2131233346 || id == 2131234596) {
                        value_int_input_stepper.setMaxValue(2000);
                        value_int_input_stepper.setMinValue(0);
                        value_int_input_stepper.setValueSlowStep(10);
                    }
                } else {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                }
                value_int_input_stepper.setOnValueChangeListener(new ActualRateListener(this, view));
                value_int_input_stepper.setValue(Integer.parseInt(view.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3
                    && (id == 2131233476 || id == 2131233482 || id == 2131233492)) {
                // Under rates type 3 the last three ids stay on the float stepper, 0 to 1.0 in
                // steps of 0.01, and the text is parsed as a float.
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == 2131233476 || id == 2131233482 || id == 2131233492) {
                    value_float_input_stepper.setMaxValue(1.0F);
                    value_float_input_stepper.setMinValue(0.0F);
                    value_float_input_stepper.setValueSlowStep(0.01F);
                }
                value_float_input_stepper.setOnValueChangeListener(new ActualExpoListener(this, view));
                value_float_input_stepper.setValue(Float.parseFloat(view.getText().toString()));
            }
        } else {
            // PID and other integer values.
            value_int_input_stepper.setVisibility(View.VISIBLE);
            value_float_input_stepper.setVisibility(View.GONE);
            // Ranges by id group: the fifteen ids listed here get 0 to 200, the next four 0 to
            // 2000, the next three 0 to 255, then single ids get 0 to 100, 0 to 180 and 10 to 90,
            // and the last twelve get 0 to 250. Every id that reaches this branch falls into one
            // of these groups.
            if (id != 2131233237 && id != 2131233236 && id != 2131233239 && id != 2131232375 && id != 2131232374
                    && id != 2131232377 && id != 2131231658 && id != 2131231657 && id != 2131231682 && id != 2131233234
                    && id != 2131231649 && id != 2131233235 && id != 2131231650 && id != 2131232367 && id != 2131231771) {
                if (id != 2131232049 && id != 2131232048 && id != 2131232054 && id != 2131231992) {
                    if (id != 2131231020 && id != 2131232365 && id != 2131232368) {
                        if (id == 2131231017) {
                            value_int_input_stepper.setMaxValue(100);
                            value_int_input_stepper.setMinValue(0);
                        } else if (id == 2131232366) {
                            value_int_input_stepper.setMaxValue(180);
                            value_int_input_stepper.setMinValue(0);
                        } else if (id == 2131231014) {
                            value_int_input_stepper.setMaxValue(90);
                            value_int_input_stepper.setMinValue(10);
                        } else if (id == 2131233961 || id == 2131233960 || id == 2131233959 || id == 2131233955
                                || id == 2131233954 || id == 2131233953 || id == 2131233952 || id == 2131233951
                                || id == 2131233950 || id == 2131233958 || id == 2131233957 || id == 2131233956) {
                            value_int_input_stepper.setMaxValue(250);
                            value_int_input_stepper.setMinValue(0);
                        }
                    } else {
                        value_int_input_stepper.setMaxValue(255);
                        value_int_input_stepper.setMinValue(0);
                    }
                } else {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(0);
                }
            } else {
                value_int_input_stepper.setMaxValue(200);
                value_int_input_stepper.setMinValue(0);
            }
            // Slow step 1 applies to every integer field.
            value_int_input_stepper.setValueSlowStep(1);
            // Unlike the rate listeners, PidValueListener also receives the view id.
            value_int_input_stepper.setOnValueChangeListener(new PidValueListener(this, view, id));
            value_int_input_stepper.setValue(Integer.parseInt(view.getText().toString()));
        }
    }

    // Sets the rate labels for the selected rates type and fills the rate fields,
    // either from the read rate profile or with default values.
    private void updateRateTexts(boolean readValue) {

        // Each position sets its own labels and scale; a position outside 0 to 3 skips straight to
        // updateRateCurves.
        switch (rcRatesTypeSelect.getSelectedItemPosition()) {
            case 0:
                rcRateLabel.setText(getString(2131691546));
                rateLabel.setText(getString(2131691534));
                rcExpoLabel.setText(getString(2131691543));

                if(readValue) {
                    // Types 0 and 2 show the profile values unscaled, turned into text by
                    // concatenation with "".
                    rc_rate.setText(rateProfile.getRcRate() + "");
                    rc_rate_yaw.setText(rateProfile.getRcRateYaw() + "");


                    roll_rate.setText(rateProfile.getRollRate() + "");
                    pitch_rate.setText(rateProfile.getPitchRate()+ "");
                    yaw_rate.setText(rateProfile.getYawRate() + "");

                    rc_expo.setText(rateProfile.getRcExpo() + "");
                    rc_yaw_expo.setText(rateProfile.getRcYawExpo() + "");

                    // Below API 1.37.0 the pitch rate and pitch expo fields keep whatever text
                    // they held before.
                    if(ApiVersion.isAtLeast("API", "1.37.0")) {
                        rc_rate_pitch.setText(rateProfile.getRcRatePitch() + "");
                        rc_pitch_expo.setText(rateProfile.getRcPitchExpo() + "");
                    }

                } else {
                    // With readValue false, every field gets a fixed default instead of the
                    // profile value.
                    rc_rate_pitch.setText("1.0");
                    rc_rate.setText("1.0");
                    rc_rate_yaw.setText("1.0");

                    pitch_rate.setText("0.7");
                    roll_rate.setText("0.7");
                    yaw_rate.setText("0.7");

                    rc_pitch_expo.setText("0.0");
                    rc_expo.setText("0.0");
                    rc_yaw_expo.setText("0.0");
                }

                break;

            case 1:
                rcRateLabel.setText(getString(2131691548));
                rateLabel.setText(getString(2131691539));
                rcExpoLabel.setText(getString(2131691545));

                if(readValue) {
                    // Type 1 scales rc rates by 1000 and rates and expo by 100 before rounding, so
                    // an rc rate of 0.37 shows as "370" and a rate of 0.8 as "80". Pitch values
                    // here are written without the API check that types 0 and 2 apply.
                    rc_rate_pitch.setText(StringUtils.toRoundedString(rateProfile.getRcRatePitch() * 1000));
                    rc_rate.setText(StringUtils.toRoundedString(rateProfile.getRcRate() * 1000));
                    rc_rate_yaw.setText(StringUtils.toRoundedString(rateProfile.getRcRateYaw() * 1000));

                    pitch_rate.setText(StringUtils.toRoundedString(rateProfile.getPitchRate()* 100));
                    roll_rate.setText(StringUtils.toRoundedString(rateProfile.getRollRate() * 100));
                    yaw_rate.setText(StringUtils.toRoundedString(rateProfile.getYawRate() * 100));

                    rc_pitch_expo.setText(StringUtils.toRoundedString(rateProfile.getRcPitchExpo() * 100));
                    rc_expo.setText(StringUtils.toRoundedString(rateProfile.getRcExpo()* 100));
                    rc_yaw_expo.setText(StringUtils.toRoundedString(rateProfile.getRcYawExpo() * 100));
                } else {
                    rc_rate_pitch.setText("370");
                    rc_rate.setText("370");
                    rc_rate_yaw.setText("370");

                    pitch_rate.setText("80");
                    roll_rate.setText("80");
                    yaw_rate.setText("80");

                    rc_pitch_expo.setText("50");
                    rc_expo.setText("50");
                    rc_yaw_expo.setText("50");
                }


                break;

            case 2:
                rcRateLabel.setText(getString(2131691546));
                rateLabel.setText(getString(2131691548));
                rcExpoLabel.setText(getString(2131691544));

                if(readValue) {
                    rc_rate.setText(rateProfile.getRcRate() + "");
                    rc_rate_yaw.setText(rateProfile.getRcRateYaw() + "");

                    roll_rate.setText(rateProfile.getRollRate()+ "");
                    pitch_rate.setText(rateProfile.getPitchRate() + "");
                    yaw_rate.setText(rateProfile.getYawRate() + "");

                    rc_expo.setText(rateProfile.getRcExpo() +"");
                    rc_yaw_expo.setText(rateProfile.getRcYawExpo() +"");

                    // Same API 1.37.0 condition as type 0.
                    if(ApiVersion.isAtLeast("API", "1.37.0")) {
                        rc_rate_pitch.setText(rateProfile.getRcRatePitch() + "");
                        rc_pitch_expo.setText(rateProfile.getRcPitchExpo()+ "");
                    }

                } else {
                    rc_rate_pitch.setText("1.0");
                    rc_rate.setText("1.0");
                    rc_rate_yaw.setText("1.0");

                    pitch_rate.setText("0.7");
                    roll_rate.setText("0.7");
                    yaw_rate.setText("0.7");

                    rc_pitch_expo.setText("0.0");
                    rc_expo.setText("0.0");
                    rc_yaw_expo.setText("0.0");
                }
                break;

            case 3:
                rcRateLabel.setText(getString(2131691547));
                rateLabel.setText(getString(2131691538));
                rcExpoLabel.setText(getString(2131691545));

                if(readValue) {
                    // Type 3 scales both rate groups by 1000, so 0.67 shows as "670", while expo
                    // stays unscaled, as the "0.54" defaults show.
                    pitch_rate.setText(StringUtils.toRoundedString(rateProfile.getPitchRate()* 1000));
                    roll_rate.setText(StringUtils.toRoundedString(rateProfile.getRollRate() * 1000));
                    yaw_rate.setText(StringUtils.toRoundedString(rateProfile.getYawRate() * 1000));

                    rc_rate_pitch.setText(StringUtils.toRoundedString(rateProfile.getRcRatePitch() * 1000));
                    rc_rate.setText(StringUtils.toRoundedString(rateProfile.getRcRate() * 1000));
                    rc_rate_yaw.setText(StringUtils.toRoundedString(rateProfile.getRcRateYaw() * 1000));

                    rc_pitch_expo.setText(rateProfile.getRcPitchExpo() + "");
                    rc_expo.setText(rateProfile.getRcExpo() + "");
                    rc_yaw_expo.setText(rateProfile.getRcYawExpo() + "");
                } else {
                    rc_rate_pitch.setText("200");
                    rc_rate.setText("200");
                    rc_rate_yaw.setText("200");

                    pitch_rate.setText("670");
                    roll_rate.setText("670");
                    yaw_rate.setText("670");

                    rc_pitch_expo.setText("0.54");
                    rc_expo.setText("0.54");
                    rc_yaw_expo.setText("0.54");
                }

                break;
        }

        // Runs after the fields are written, for every rates type and for none.
        updateRateCurves();
    }

}
