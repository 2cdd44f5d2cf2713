package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import version.VersionUtils;

import msp.MspHelper;
import java.util.List;
import utils.DialogUtils;
import utils.MspSender;
import utils.PrefUtils;
import utils.StringUtils;

import listener.FloatValueChangeListener;
import listener.OnValueChangeListener;

import net.cachapa.expandablelayout.ExpandableLayout;
import model.ChannelValue;
import model.ControllerSettings;
import model.FcConfig;
import model.FilterSetting;
import model.RateProfile;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.showAllPidsBtn)
    TextView showAllPidsBtn;
    @BindView(R.id.rcRatesTypeSelect)
    Spinner rcRatesTypeSelect;
    @BindView(R.id.rcExpoLabel)
    TextView rcExpoLabel;
    @BindView(R.id.rcRateLabel)
    TextView rcRateLabel;
    @BindView(R.id.rateLabel)
    TextView rateLabel;

    @BindView(R.id.value_float_input_stepper)
    SnappingFloatStepper value_float_input_stepper;
    @BindView(R.id.value_input_expandable)
    ExpandableLayout value_input_expandable;

    Context context;

    @BindView(R.id.value_int_input_stepper)
    SnappingStepper value_int_input_stepper;
    @BindView(R.id.save_button_expandable)
    ExpandableLayout save_button_expandable;
    @BindView(R.id.rc_rate)
    TextView rc_rate;
    @BindView(R.id.rc_rate_yaw)
    TextView rc_rate_yaw;
    @BindView(R.id.rc_expo)
    TextView rc_expo;
    @BindView(R.id.rc_yaw_expo)
    TextView rc_yaw_expo;
    @BindView(R.id.rc_rate_pitch)
    TextView rc_rate_pitch;
    @BindView(R.id.rc_pitch_expo)
    TextView rc_pitch_expo;
    @BindView(R.id.roll_rate)
    TextView roll_rate;
    @BindView(R.id.yaw_rate)
    TextView yaw_rate;
    @BindView(R.id.pitch_rate)
    TextView pitch_rate;
    boolean changed = false;
    int[][] rateTable = null;
    List<String> pidNames = null;
    FcConfig boardConfig;
    ControllerSettings pidConfig = null;

    FilterSetting filterSettings = null;
    RateProfile commandSource = null;
    boolean active = false;

    TextView angleLabel = null;
    List<ChannelValue> pidEntries;

    /**
     * Toggles the selected value field: selecting a new field highlights it and opens the input
     * stepper, selecting the same field again clears the highlight and shows the save button
     * instead.
     */
    private void selectValueView(final TextView valueView) {
        if (valueView == null)
            return;

        // With no field selected, this one becomes the selection and the stepper panel replaces
        // the save button.
        if (angleLabel == null) {
            valueView.setBackgroundResource(2131100193);
            angleLabel = valueView;

            if (!value_input_expandable.isExpanded())
                value_input_expandable.expand();
            if (save_button_expandable.isExpanded())
                save_button_expandable.collapse();
        } else if (angleLabel == valueView) {
            valueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            angleLabel = null;

            if (value_input_expandable.isExpanded())
                value_input_expandable.collapse();
            if (!save_button_expandable.isExpanded())
                save_button_expandable.expand();
        } else {
            angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));

            valueView.setBackgroundResource(2131100193);
            angleLabel = valueView;

            if (!value_input_expandable.isExpanded())
                value_input_expandable.expand();
            if (save_button_expandable.isExpanded())
                save_button_expandable.collapse();
        }
        // Ids in the list below take the integer branch further down; every other id goes through
        // the rates type branches.
        final int id = valueView.getId();
        // Rate and expo fields: the stepper type and range depend on the selected rates type
        if (id != 2131298845 && id != 2131298844 && id != 2131298847 && id != 2131297937 && id != 2131297936
                && id != 2131297939 && id != 2131297216 && id != 2131297215 && id != 2131297240 && id != 2131297602
                && id != 2131297601 && id != 2131297607 && id != 2131296566 && id != 2131297927 && id != 2131297930
                && id != 2131298842 && id != 2131297207 && id != 2131298843 && id != 2131297208 && id != 2131297546
                && id != 2131296563 && id != 2131297928 && id != 2131297929 && id != 2131296560 && id != 2131299624
                && id != 2131299623 && id != 2131299622 && id != 2131299618 && id != 2131299617 && id != 2131299616
                && id != 2131299615 && id != 2131299614 && id != 2131299613 && id != 2131299621 && id != 2131299620
                && id != 2131299619 && id != 2131297305) {
            // Spinner position picks both the stepper kind and the ranges: 0 and 2 use the float
            // stepper, 1 uses integers, and 3 uses integers for rates but floats for expo.
            if (rcRatesTypeSelect.getSelectedItemPosition() == 0 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_float_input_stepper.setMaxValue(2.55f);
                    value_float_input_stepper.setMinValue(0.01f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate || id == R.id.rc_pitch_expo
                        || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                value_float_input_stepper.setOnValueChangeListener(new FloatValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            EMUFPIDFragment.onRateValueChanged(EMUFPIDFragment.this);
                        }
                    }
                });
                // The field text must parse as a float here; the stepper starts from whatever the
                // field currently shows.
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 1 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    value_int_input_stepper.setMaxValue(255);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(1);
                } else if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_int_input_stepper.setMaxValue(100);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(1);
                }
                value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            EMUFPIDFragment.onRateValueChanged(EMUFPIDFragment.this);
                        }
                    }
                });
                // In integer mode the field text must parse as an int, so a field still showing a
                // value like "1.0" would throw here.
                value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 2 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate
                    || id == R.id.yaw_rate
                    || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_float_input_stepper.setMaxValue(2.55f);
                    value_float_input_stepper.setMinValue(0.01f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    // In this rates type the rate fields top out at 0.99, unlike the 1.00 limit
                    // used at position 0.
                    value_float_input_stepper.setMaxValue(0.99f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                value_float_input_stepper.setOnValueChangeListener(new FloatValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate
                                || id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            EMUFPIDFragment.onRateValueChanged(EMUFPIDFragment.this);
                        }
                    }
                });
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3 && (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                    || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate)) {
                value_int_input_stepper.setVisibility(View.VISIBLE);
                value_float_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_rate || id == R.id.rc_rate_yaw || id == R.id.rc_rate_pitch) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(10);
                    value_int_input_stepper.setValueSlowStep(10);
                } else if (id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(0);
                    value_int_input_stepper.setValueSlowStep(10);
                }
                value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_rate || id == R.id.rc_rate_yaw
                                || id == R.id.rc_rate_pitch || id == R.id.pitch_rate || id == R.id.roll_rate || id == R.id.yaw_rate) {
                            EMUFPIDFragment.onRateValueChanged(EMUFPIDFragment.this);
                        }
                    }
                });
                value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
            } else if (rcRatesTypeSelect.getSelectedItemPosition() == 3 && (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo)) {
                value_float_input_stepper.setVisibility(View.VISIBLE);
                value_int_input_stepper.setVisibility(View.GONE);
                if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                    value_float_input_stepper.setMaxValue(1.00f);
                    value_float_input_stepper.setMinValue(0.00f);
                    value_float_input_stepper.setValueSlowStep(0.01f);
                }
                value_float_input_stepper.setOnValueChangeListener(new FloatValueChangeListener() {
                    @Override
                    public void onValueChange(View view, float newValue) {
                        valueView.setText(newValue + "");
                        final int id = valueView.getId();
                        if (id == R.id.rc_pitch_expo || id == R.id.rc_expo || id == R.id.rc_yaw_expo) {
                            EMUFPIDFragment.onRateValueChanged(EMUFPIDFragment.this);
                        }
                    }
                });
                value_float_input_stepper.setValue(Float.parseFloat(valueView.getText().toString()));
            }
        } else {
            // PID and filter fields always use the integer stepper
            value_int_input_stepper.setVisibility(View.VISIBLE);
            value_float_input_stepper.setVisibility(View.GONE);

            // These ids share a range of 0 to 200.
            if (id == 2131298845 || id == 2131298844 || id == 2131298847 || id == 2131297937 || id == 2131297936
                    || id == 2131297939 || id == 2131297216 || id == 2131297215 || id == 2131297240 || id == 2131298842
                    || id == 2131297207 || id == 2131298843 || id == 2131297208 || id == 2131297929 || id == 2131297305) {
                value_int_input_stepper.setMaxValue(200);
                value_int_input_stepper.setMinValue(0);
            } else {
                if (id == 2131297602 || id == 2131297601 || id == 2131297607 || id == 2131297546) {
                    value_int_input_stepper.setMaxValue(2000);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296566 || id == 2131297927 || id == 2131297930) {
                    value_int_input_stepper.setMaxValue(255);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296563) {
                    value_int_input_stepper.setMaxValue(100);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131297928) {
                    value_int_input_stepper.setMaxValue(180);
                    value_int_input_stepper.setMinValue(0);
                } else if (id == 2131296560) {
                    // This field is the only one here with a nonzero minimum.
                    value_int_input_stepper.setMaxValue(90);
                    value_int_input_stepper.setMinValue(10);
                } else if (id == 2131299624 || id == 2131299623 || id == 2131299622 || id == 2131299618
                        || id == 2131299617 || id == 2131299616 || id == 2131299615 || id == 2131299614
                        || id == 2131299613 || id == 2131299621 || id == 2131299620 || id == 2131299619) {
                    value_int_input_stepper.setMaxValue(250);
                    value_int_input_stepper.setMinValue(0);
                }
            }

            // All integer PID and filter fields step by one, whatever their range.
            value_int_input_stepper.setValueSlowStep(1);
            value_int_input_stepper.setOnValueChangeListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(View view, int newValue) {
                    valueView.setText(newValue + "");
                    // Only fields whose tag is "row#column" write into rateTable; a tag without
                    // exactly one separator is ignored, and non-numeric parts would throw.
                    String positionString = (String) valueView.getTag();
                    // The tag holds "row#column" of the value in the PID table
                    if (StringUtils.isNotEmpty(positionString)) {
                        String[] array = positionString.split("#");
                        if (array != null && array.length == 2) {
                            int row = Integer.parseInt(array[0]);
                            int col = Integer.parseInt(array[1]);
                            rateTable[row][col] = newValue;
                        }
                    }
                    // These four ids are also copied into pidConfig on every change, in addition
                    // to any rateTable write.
                    if (id == 2131297602) {
                        pidConfig.setWingLevel(newValue);
                    } else if (id == 2131297601) {
                        pidConfig.setWingRollToPitch(newValue);
                    } else if (id == 2131297607) {
                        pidConfig.setWingPitch(newValue);
                    } else if (id == 2131297305) {
                        pidConfig.setWingRoll(newValue);
                    }
                }
            });
            value_int_input_stepper.setValue(Integer.parseInt(valueView.getText().toString()));
        }
    }

    /**
     * Fills the rate labels and fields for the selected rates type; canSave true shows loaded
     * filterSettings values, false shows that type's fixed defaults.
     */
    private void updateRateTexts(boolean canSave) {
        int pos = rcRatesTypeSelect.getSelectedItemPosition();
        if (pos == 0 || pos == 2) {
            if (pos == 2) {
                rcRateLabel.setText(getString(2131822947));
                rateLabel.setText(getString(2131822949));
                rcExpoLabel.setText(getString(2131822945));
            } else if (pos == 0) {
                rcRateLabel.setText(getString(2131822947));
                rateLabel.setText(getString(2131822935));
                rcExpoLabel.setText(getString(2131822944));
            }
            if (canSave) {
                rc_rate.setText(filterSettings.getRcRate() + "");
                rc_rate_yaw.setText(filterSettings.getRcRateYaw() + "");
                roll_rate.setText(filterSettings.getRollRate() + "");
                pitch_rate.setText(filterSettings.getPitchRate() + "");
                yaw_rate.setText(filterSettings.getYawRate() + "");
                rc_expo.setText(filterSettings.getRcExpo() + "");
                rc_yaw_expo.setText(filterSettings.getRcYawExpo() + "");
                // Pitch rate and pitch expo are only shown from the loaded settings on API 1.37.0
                // or later; below that they keep their previous text.
                if (VersionUtils.isAtLeast("API", "1.37.0")) {
                    rc_rate_pitch.setText(filterSettings.getRcRatePitch() + "");
                    rc_pitch_expo.setText(filterSettings.getRcPitchExpo() + "");
                }
            } else {
                // Defaults are written for all nine fields, including pitch, regardless of API
                // version.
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
        } else if (pos == 1) {
            rcRateLabel.setText(getString(2131822949));
            rateLabel.setText(getString(2131822940));
            rcExpoLabel.setText(getString(2131822946));
            if (canSave) {
                // Position 1 shows rc rates scaled by 1000 and rates and expo by 100, so a stored
                // rc rate of 0.37 appears as 370 and a rate of 0.8 as 80.
                rc_rate_pitch.setText(StringUtils.formatNumber(filterSettings.getRcRatePitch() * 1000));
                rc_rate.setText(StringUtils.formatNumber(filterSettings.getRcRate() * 1000));
                rc_rate_yaw.setText(StringUtils.formatNumber(filterSettings.getRcRateYaw() * 1000));
                pitch_rate.setText(StringUtils.formatNumber(filterSettings.getPitchRate() * 100));
                roll_rate.setText(StringUtils.formatNumber(filterSettings.getRollRate() * 100));
                yaw_rate.setText(StringUtils.formatNumber(filterSettings.getYawRate() * 100));
                rc_pitch_expo.setText(StringUtils.formatNumber(filterSettings.getRcPitchExpo() * 100));
                rc_expo.setText(StringUtils.formatNumber(filterSettings.getRcExpo() * 100));
                rc_yaw_expo.setText(StringUtils.formatNumber(filterSettings.getRcYawExpo() * 100));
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
        } else if (pos == 3) {
            rcRateLabel.setText(getString(2131822948));
            rateLabel.setText(getString(2131822939));
            rcExpoLabel.setText(getString(2131822946));
            if (canSave) {
                // Position 3 scales both rates and rc rates by 1000, so 0.67 appears as 670, while
                // expo is shown unscaled as a decimal such as 0.54.
                pitch_rate.setText(StringUtils.formatNumber(filterSettings.getPitchRate() * 1000));
                roll_rate.setText(StringUtils.formatNumber(filterSettings.getRollRate() * 1000));
                yaw_rate.setText(StringUtils.formatNumber(filterSettings.getYawRate() * 1000));
                rc_rate_pitch.setText(StringUtils.formatNumber(filterSettings.getRcRatePitch() * 1000));
                rc_rate.setText(StringUtils.formatNumber(filterSettings.getRcRate() * 1000));
                rc_rate_yaw.setText(StringUtils.formatNumber(filterSettings.getRcRateYaw() * 1000));
                rc_pitch_expo.setText(filterSettings.getRcPitchExpo() + "");
                rc_expo.setText(filterSettings.getRcExpo() + "");
                rc_yaw_expo.setText(filterSettings.getRcYawExpo() + "");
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
        }
        // Curves are redrawn after every text update so they match the values now shown.
        updateRateCurves();
    }

    /**
     * Returns the panels to their idle state; null checks allow calling this before the bound
     * views exist.
     */
    private void hideValueInput() {
        if (value_input_expandable != null && value_input_expandable.isExpanded())
            value_input_expandable.collapse();
        if (save_button_expandable != null && !save_button_expandable.isExpanded())
            save_button_expandable.expand();
        if (angleLabel != null) {
            angleLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));
            angleLabel = null;
        }
    }

    /**
     * Writes a value into rateTable using the "row#column" tag of the label; labels without such a
     * tag leave the table unchanged.
     */
    private void storePidValue(TextView pidValueLabel, int pidValue) {
        String positionString = (String) pidValueLabel.getTag();
        if (StringUtils.isNotEmpty(positionString)) {
            String[] array = positionString.split("#");
            if (array != null && array.length == 2) {
                int row = Integer.parseInt(array[0]);
                int col = Integer.parseInt(array[1]);
                rateTable[row][col] = pidValue;
            }
        }
    }

    // Requests the next command of the loading sequence after the given one was answered
    private void dispatchCommand(int command) {
        switch (command) {
            // Outside the API window for command 59, this calls itself with 59 so the chain jumps
            // straight to requesting 112 without sending 59.
            case 36:
                // Both bounds must hold; an API of 1.31.0 or later, or below 1.5.0, takes the skip
                // path below.
                if (VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isBelow("API", "1.31.0")) {
                    MspSender.startRequest((MainActivity) context, 59, null);
                    ((MainActivity) context).sendData(MspHelper.buildRequest(59, null));
                    break;
                }
                dispatchCommand(59);
                break;
            case 59:
                // Every step pairs startRequest with sendData for the same code so the sender's
                // timer tracks the request that is actually on the wire.
                MspSender.startRequest((MainActivity) context, 112, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(112, null));
                break;
            case 92:
                MspSender.startRequest((MainActivity) context, 125, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(125, null));
                break;
            case 94:
                MspSender.startRequest((MainActivity) context, 111, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(111, null));
                break;
            case 111:
                MspSender.startRequest((MainActivity) context, 92, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(92, null));
                break;
            case 112:
                MspSender.startRequest((MainActivity) context, 117, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(117, null));
                break;
            case 117:
                MspSender.startRequest((MainActivity) context, 94, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(94, null));
                break;
            case 125:
                MspSender.startRequest((MainActivity) context, 231, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(231, null));
                break;
            case 150:
                MspSender.startRequest((MainActivity) context, 36, null);
                ((MainActivity) context).sendData(MspHelper.buildRequest(36, null));
                break;
            // Replies to 225 and 227 share one continuation, so whichever of the two was requested
            // at step 231 leads to 229.
            case 225:
            case 227:
                // Only these three board names on API 1.51.0 or later send a real 229 request; all
                // others go directly to the finishing branch through the recursive call.
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    if (MspHelper.getBoardName().equalsIgnoreCase("HESP") || MspHelper.getBoardName().equalsIgnoreCase("SX10") || MspHelper.getBoardName().equalsIgnoreCase("FLUX")) {
                        MspSender.startRequest((MainActivity) context, 229, null);
                        ((MainActivity) context).sendData(MspHelper.buildRequest(229, null));
                        break;
                    }
                }
                dispatchCommand(229);
                break;
            // Final step of the chain: loading UI is torn down and the timer and queue are cleared
            // before the screen is refreshed, so no further replies are driven from here.
            case 229:
                DialogUtils.dismissLoading();
                MspSender.stopTimer((MainActivity) context);
                MspSender.clear();
                ((MainActivity) context).hideLoading();
                // Cleared here so the fragment is no longer in its loading state once all values
                // have arrived.
                active = false;
                final String showallpids = PrefUtils.getString(context, "SHOWALLPIDS");
                // The preference must be exactly "TRUE"; a missing, empty or differently cased
                // value falls into the reduced view.
                if (StringUtils.isNotEmpty(showallpids) && showallpids.equals("TRUE")) {
                    updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822837));
                } else {
                    updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822964));
                }
                refreshUi();
                // Passing true makes the rate fields show the loaded filterSettings values instead
                // of the defaults.
                updateRateTexts(true);
                break;
            case 231:
                // Below API 1.40.0 no request is sent after 231, so the chain stops here without
                // reaching 229.
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    // Boards other than the three named ones, on API 1.40.0 up to but not
                    // including 1.42.0, request 225; every other case on 1.40.0 or later requests
                    // 227.
                    if (!MspHelper.getBoardName().equalsIgnoreCase("HESP") && !MspHelper.getBoardName().equalsIgnoreCase("SX10")
                            && !MspHelper.getBoardName().equalsIgnoreCase("FLUX") && VersionUtils.isBelow("API", "1.42.0")) {
                        MspSender.startRequest((MainActivity) context, 225, null);
                        ((MainActivity) context).sendData(MspHelper.buildRequest(225, null));
                        break;
                    }
                    MspSender.startRequest((MainActivity) context, 227, null);
                    ((MainActivity) context).sendData(MspHelper.buildRequest(227, null));
                }
                break;
            default:
                break;
        }


    }
}
