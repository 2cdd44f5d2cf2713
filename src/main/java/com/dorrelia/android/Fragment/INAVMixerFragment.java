/*
 * Android fragment screen for editing a flight controller's mixer: platform type, mixer preset,
 * servo and motor mixer rules and logic conditions, plus a table that maps each output to its
 * function. Every response reaches onResponse, which passes the code to both sendReadRequest and
 * handleReadResponse. The read chain ends by copying the shared MspCodec rule stores into the
 * adapter-backed lists and rebuilding the output table. The save chain starts at
 * sendPlatformSetup, then sends each servo rule and then each motor rule, each only after the
 * previous one is acknowledged, and finishes with writeEeprom and a reboot. Index and count fields
 * keep each chain's position between responses, and messages go out through the hosting activity
 * cast to MainActivity.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import adapter.LogicRuleAdapter;
import adapter.MotorMixerAdapter;
import adapter.ServoMixerAdapter;
import common.ConnectionManager;
import model.FcStatus;
import model.LogicRule;
import model.MixerPreset;
import model.MixerType;
import model.MotorMixerRule;
import model.ServoMixerRule;
import msp.MspCodec;
import net.cachapa.expandablelayout.ExpandableLayout;
import util.ApiVersion;
import util.MixerRegistry;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Serves as the click listener for its own buttons and dispatches on view id in onClick. The servo
 * and motor adapters also receive this fragment when initViews creates them.
 */
public class INAVMixerFragment extends Fragment implements View.OnClickListener {
    TextView active_option;
    View active_option_line;
    ImageView close_stepper_btn;
    SnappingFloatStepper float_value_stepper;
    LinearLayout function_content;
    SnappingStepper int_value_stepper;
    TextView load_mixer_btn;
    TextView LogicConditions_btn;
    TextView load_and_apply_btn;
    ImageView mixer_img;
    LinearLayout mixer_hidden_content;
    TextView motor_add_new_mixer_rule;
    MyListView motor_mixer_lv;
    LinearLayout output_content;
    SwitchButton platform_has_flaps_switch;
    LinearLayout platform_has_flaps_view;
    TextView save_reboot_btn;
    TextView servo_add_new_mixer_rule;
    MyListView servo_mixer_lv;
    Spinner spinner_mixer;
    Spinner spinner_platform_type;
    ExpandableLayout value_edit_expandable;
    /**
     * Hosting activity, assigned in onCreateView. It is cast to MainActivity for messaging and to
     * FragmentActivity for dialogs, so it must be a MainActivity.
     */
    Context context;
    /**
     * Latest platform status from response 8208. While it is null, updateOutputLabels does nothing
     * and sendPlatformSetup sends no message.
     */
    FcStatus currentPlatform;
    MixerPreset currentMixer;
    /**
     * Created fresh by each showLoadMixerDialog and filled by response 8226. sendLogicRule reads
     * it, so it is null until the dialog has been opened once.
     */
    List<LogicRule> logicRules;
    /**
     * Supported mixer types in the same order as the entries of spinner_platform_type, so a
     * spinner position indexes straight into this list.
     */
    List<MixerType> mixerList;
    private Unbinder unbinder;
    /**
     * The list objects held by the adapters. The refresh methods clear and refill them in place
     * rather than replacing them, so the adapters keep showing the current contents.
     */
    List<MotorMixerRule> motorRules;
    /**
     * Presets for the current platform type, in the order of spinner_mixer. getOptionNames
     * replaces it and findOptionPosition searches it.
     */
    List<MixerPreset> mixerOptions;
    List<ServoMixerRule> servoRules;
    LogicRuleAdapter logicAdapter;
    MotorMixerAdapter motorMixerAdapter;
    ServoMixerAdapter servoMixerAdapter;
    /**
     * The rule value view currently highlighted for editing, or null when the edit panel is closed
     * by a toggle.
     */
    TextView selectedValueView;
    /**
     * Save-chain cursors: each count is read from its rule store when a phase starts, and each
     * index is the next slot to send, advanced right after the send.
     */
    int servoRuleCount;
    int servoRuleIndex;
    int motorRuleCount;
    int motorRuleIndex;
    /**
     * Next logic rule to send, advanced on each 8227 acknowledgement. A non-zero value tells the
     * 250 handler that a logic write just finished rather than a mixer save.
     */
    int logicRuleIndex;

    /**
     * mixerList is allocated here because buildPlatformNames, run from initViews, clears and
     * refills it. context and the views only become usable in onCreateView.
     */
    public INAVMixerFragment() {
        this.selectedValueView = null;
        this.servoRuleCount = 0;
        this.servoRuleIndex = 0;
        this.motorRuleCount = 0;
        this.motorRuleIndex = 0;
        this.mixerList = new ArrayList();
        this.logicRuleIndex = 0;
    }

    // Chains the read requests: each received response triggers the next request.
    final void sendReadRequest(int code) {
        // Each case is the code of the response just received and sends the next request: 8208,
        // then 104, then 8224 (from 2.2.0) or 241, then 4101, then 8202. A step that an older
        // version lacks recurses with that step's own code instead of sending, so its successor
        // runs at once. For example, below 1.8.1 a 241 response recurses to 4101, and below 2.0.0
        // that recurses to 8202, which finishes.
        switch (code) {
            case 104:
                if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
                    ((MainActivity) this.context).setLastRequest(8224, null);
                    ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8224, null));
                    return;
                } else {
                    ((MainActivity) this.context).setLastRequest(241, null);
                    ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(241, null));
                    return;
                }
            case 241:
            case 8224:
                if (ApiVersion.isAtLeast("FCV", "1.8.1")) {
                    ((MainActivity) this.context).setLastRequest(4101, null);
                    ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(4101, null));
                    return;
                } else {
                    sendReadRequest(4101);
                    return;
                }
            case 4101:
                if (ApiVersion.isAtLeast("FCV", "2.0.0")) {
                    ((MainActivity) this.context).setLastRequest(8202, null);
                    ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8202, null));
                    return;
                } else {
                    sendReadRequest(8202);
                    return;
                }
            // End of the read chain: loading is stopped and the pending request cleared before the
            // lists are refilled from the stores. buildOutputColumns must come before
            // updateOutputLabels, which writes into the function_content children that it creates.
            case 8202:
                ConnectionManager.resetConnection();
                ((MainActivity) this.context).stopLoadingTimeout();
                ((MainActivity) this.context).clearLastRequest();
                ((MainActivity) this.context).hideLoading();
                refreshServoRules();
                refreshMotorRules();
                buildOutputColumns();
                updateOutputLabels();
                return;
            case 8208:
                ((MainActivity) this.context).setLastRequest(104, null);
                ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(104, null));
                return;
            // Codes outside this chain fall through, including the save acknowledgements, because
            // onResponse sends every code here and to handleReadResponse.
            default:
        }
    }

    // Each acknowledged write sends the next rule until all rules are written.
    final void handleReadResponse(int code) {
        // Servo acknowledgements (8225 from 2.2.0, 242 before it) compare the index with the
        // count. With a count of 3, the sends leave the index at 1, 2 and 3, so the third
        // acknowledgement sees 3 == 3 and starts the motor phase. The 4102 motor acknowledgements
        // end their phase the same way with writeEeprom.
        switch (code) {
            case 242:
                if (this.servoRuleIndex == this.servoRuleCount) {
                    this.motorRuleIndex = 0;
                    this.motorRuleCount = MspCodec.motorRuleStore.getRuleCount();
                    ((MainActivity) this.context).clearLastRequest();
                    sendMotorRule();
                    return;
                }
                sendServoRule();
                return;
            // Response 250 closes both save flows: after a logic write (index non-zero) it resets
            // the index and connection and hides loading, and otherwise it asks the activity to
            // reboot.
            case 250:
                ((MainActivity) this.context).stopLoadingTimeout();
                if (this.logicRuleIndex != 0) {
                    this.logicRuleIndex = 0;
                    ConnectionManager.resetConnection();
                    ((MainActivity) this.context).hideLoading();
                    return;
                }
                ((MainActivity) this.context).reboot();
                return;
            case 4102:
                if (this.motorRuleIndex == this.motorRuleCount) {
                    ((MainActivity) this.context).clearLastRequest();
                    ((MainActivity) this.context).writeEeprom();
                    return;
                }
                sendMotorRule();
                return;
            // Platform setup acknowledged, or skipped by sendPlatformSetup: the servo phase starts
            // at slot 0 with the store's rule count. Slots at or past servoRules.size() are sent
            // as zero entries.
            case 8209:
                this.servoRuleIndex = 0;
                this.servoRuleCount = MspCodec.servoRuleStore.getRuleCount();
                ((MainActivity) this.context).clearLastRequest();
                sendServoRule();
                return;
            case 8225:
                if (this.servoRuleIndex == this.servoRuleCount) {
                    this.motorRuleIndex = 0;
                    this.motorRuleCount = MspCodec.motorRuleStore.getRuleCount();
                    ((MainActivity) this.context).clearLastRequest();
                    sendMotorRule();
                    return;
                }
                sendServoRule();
                return;
            // The index advances only on acknowledgement, so sendLogicRule sends the next rule or,
            // once past the end, writes EEPROM.
            case 8227:
                this.logicRuleIndex++;
                sendLogicRule();
                return;
            default:
                return;
        }
    }

    /**
     * Linear search of mixerList that returns the first position with the given platform type, or
     * 0 when none matches, so an unsupported type selects the first spinner entry.
     */
    private int indexOfMixer(int platformType) {
        int result = 0;
        for (int i = 0; i < this.mixerList.size(); i++) {
            if (platformType == ((MixerType) this.mixerList.get(i)).getPlatformType()) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * Same steps as reapplyMixer, followed by saveAndReboot. It does nothing while currentMixer is
     * null.
     */
    final void applyCurrentMixer() {
        if (this.currentMixer == null) {
            return;
        }
        MixerRegistry.removeMixer(this.currentMixer);
        MixerRegistry.addMixer(this.currentMixer);
        refreshServoRules();
        refreshMotorRules();
        updateOutputLabels();
        saveAndReboot();
    }

    /**
     * Keeps only supported registry types, filling mixerList and the name list in step so that
     * index i means the same type in both. For example, types A (supported), B (not) and C
     * (supported) give names [A, C] and mixerList [A, C].
     */
    private String[] buildPlatformNames() {
        this.mixerList.clear();
        List mixerTypes = MixerRegistry.getMixerTypes();
        List platformNames = new ArrayList();
        for (int i = 0; i < mixerTypes.size(); i++) {
            if (((MixerType) mixerTypes.get(i)).isSupported()) {
                platformNames.add(((MixerType) mixerTypes.get(i)).getName());
                this.mixerList.add((MixerType) mixerTypes.get(i));
            }
        }
        String[] result = new String[platformNames.size()];
        for (int i2 = 0; i2 < platformNames.size(); i2++) {
            result[i2] = (String) platformNames.get(i2);
        }
        return result;
    }

    /**
     * Called at the end of the 8208 handler, so the listener is attached only after the
     * programmatic selection has been made.
     */
    private void bindPlatformSpinner() {
        this.spinner_platform_type.setOnItemSelectedListener(new PlatformSpinnerListener(this));
    }

    /**
     * Registers this fragment for the buttons, creates the rule lists with their adapters and
     * fills the platform spinner. The logic-condition views get one visibility from version 2.2.0
     * on and another below it.
     */
    private void initViews() {
        this.save_reboot_btn.setOnClickListener(this);
        this.load_and_apply_btn.setOnClickListener(this);
        this.load_mixer_btn.setOnClickListener(this);
        this.motor_add_new_mixer_rule.setOnClickListener(this);
        this.servo_add_new_mixer_rule.setOnClickListener(this);
        this.LogicConditions_btn.setOnClickListener(this);
        this.close_stepper_btn.setOnClickListener(this);
        this.servoRules = new ArrayList();
        this.servoMixerAdapter = new ServoMixerAdapter(this.context, this, this.servoRules);
        this.servo_mixer_lv.setAdapter(this.servoMixerAdapter);
        this.motorRules = new ArrayList();
        this.motorMixerAdapter = new MotorMixerAdapter(this.context, this, this.motorRules);
        this.motor_mixer_lv.setAdapter(this.motorMixerAdapter);
        // buildPlatformNames also rebuilds mixerList here, which keeps spinner positions and
        // mixerList aligned.
        ArrayAdapter<String> platformAdapter = new NullSafeSpinnerAdapter(this.context, buildPlatformNames(), this.spinner_platform_type);
        platformAdapter.setDropDownViewResource(17367049);
        this.spinner_platform_type.setAdapter(platformAdapter);
        if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
            this.active_option.setVisibility(0);
            this.active_option_line.setVisibility(0);
            this.LogicConditions_btn.setVisibility(0);
            return;
        }
        this.active_option.setVisibility(8);
        this.active_option_line.setVisibility(8);
        this.LogicConditions_btn.setVisibility(8);
    }

    /**
     * Does nothing while currentMixer is null. Otherwise it removes and re-adds currentMixer in
     * MixerRegistry, reloads both lists from the stores and relabels outputs, without saving.
     */
    private void reapplyMixer() {
        if (this.currentMixer == null) {
            return;
        }
        MixerRegistry.removeMixer(this.currentMixer);
        MixerRegistry.addMixer(this.currentMixer);
        refreshServoRules();
        refreshMotorRules();
        updateOutputLabels();
    }

    /**
     * Copies the store's rules into the adapter's list object in place, then tells the adapter to
     * redraw.
     */
    private void refreshMotorRules() {
        List<MotorMixerRule> allRules = MspCodec.motorRuleStore.getRules();
        this.motorRules.clear();
        for (MotorMixerRule rule : allRules) {
            this.motorRules.add(rule);
        }
        this.motorMixerAdapter.notifyDataSetChanged();
    }

    /**
     * Writes "Motor n" and "Servo n" into the function_content column of each output that an
     * enabled motor rule or used servo maps to. Columns that nothing maps to keep their current
     * text.
     */
    private void updateOutputLabels() {
        int outputIndex;
        if (this.currentPlatform == null) {
            return;
        }
        List<MotorMixerRule> motorRuleList = MspCodec.motorRuleStore.getRules();
        for (int i = 0; i < motorRuleList.size(); i++) {
            if (motorRuleList.get(i).isEnabled()) {
                // Airplane and flying-wing platforms use the alternate output map, and all other
                // types use the normal one.
                if (this.currentPlatform.getPlatformType() == MixerRegistry.TYPE_AIRPLANE
                        || this.currentPlatform.getPlatformType() == MixerRegistry.TYPE_FLYING_WING) {
                    outputIndex = MspCodec.outputMap.motorOutputAlt(i);
                } else {
                    outputIndex = MspCodec.outputMap.motorOutputNormal(i);
                }
                // -1 means the rule has no output. Outputs count from 1, so output 3 is written
                // into child 2. getChildAt returns null past the last column, and the next check
                // skips that case.
                if (outputIndex != -1) {
                    TextView functionText = (TextView) this.function_content.getChildAt(outputIndex - 1);
                    if (functionText != null) {
                        functionText.setText("Motor " + (i + 1));
                    }
                }
            }
        }
        // Local counter, separate from the field of the same name, that counts used servos only.
        // If servos 2 and 5 are used, they look up map positions 0 and 1.
        int servoRuleIndex = 0;
        for (int i2 = 0; i2 < this.currentPlatform.getServoCount(); i2++) {
            if (MspCodec.servoRuleStore.isServoUsed(i2)) {
                if (this.currentPlatform.getPlatformType() == MixerRegistry.TYPE_AIRPLANE
                        || this.currentPlatform.getPlatformType() == MixerRegistry.TYPE_FLYING_WING) {
                    outputIndex = MspCodec.outputMap.servoOutputAlt(servoRuleIndex);
                } else {
                    outputIndex = MspCodec.outputMap.servoOutputNormal(servoRuleIndex);
                }
                if (outputIndex != -1) {
                    TextView servoText = (TextView) this.function_content.getChildAt(outputIndex - 1);
                    if (servoText != null) {
                        // Servo labels use the 0-based servo number, while motor labels add 1 to
                        // the rule index.
                        servoText.setText("Servo " + i2);
                    }
                }
                servoRuleIndex++;
            }
        }
    }

    /**
     * Rebuilds two parallel rows with one cell per output: "S1".."Sn" in output_content and a "-"
     * placeholder in function_content. Child k of each row therefore belongs to output k+1.
     */
    private void buildOutputColumns() {
        int outputCount = MspCodec.outputMap.getOutputCount();
        this.output_content.removeAllViews();
        this.function_content.removeAllViews();
        for (int i = 1; i <= outputCount; i++) {
            TextView outputLabel = new TextView(this.context);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(150, -1);
            outputLabel.setGravity(17);
            outputLabel.setTextSize(0, getResources().getDimension(2131100368));
            outputLabel.setTextColor(Color.parseColor("#333333"));
            outputLabel.setText("S" + i);
            this.output_content.addView(outputLabel, params);
            TextView functionLabel = new TextView(this.context);
            android.widget.LinearLayout.LayoutParams funcParams = new android.widget.LinearLayout.LayoutParams(150, -1);
            functionLabel.setGravity(17);
            functionLabel.setTextSize(0, getResources().getDimension(2131100368));
            functionLabel.setTextColor(Color.parseColor("#333333"));
            functionLabel.setText("-");
            this.function_content.addView(functionLabel, funcParams);
        }
    }

    /**
     * Same in-place copy as refreshMotorRules, for the servo list and its adapter.
     */
    private void refreshServoRules() {
        List<ServoMixerRule> allRules = MspCodec.servoRuleStore.getRules();
        this.servoRules.clear();
        for (ServoMixerRule rule : allRules) {
            this.servoRules.add(rule);
        }
        this.servoMixerAdapter.notifyDataSetChanged();
    }

    /**
     * Clears and saves both rule stores, starts loading mode 2, then posts SaveRebootDelayTask 300
     * ms later on the calling thread's Looper.
     */
    private void saveAndReboot() {
        MspCodec.servoRuleStore.clearRules();
        MspCodec.servoRuleStore.saveRules();
        MspCodec.motorRuleStore.clearRules();
        MspCodec.motorRuleStore.saveRules();
        ((MainActivity) this.context).startLoading(2);
        new Handler().postDelayed(new SaveRebootDelayTask(this), 300);
    }

    /**
     * Sends 8209 with 7 parameters: profile, limits as two values, platform type, the flaps switch
     * as 1 or 0, and mixer id as two values.
     */
    final void sendPlatformSetup() {
        List<Integer> params;
        if (this.currentPlatform != null) {
            params = new ArrayList();
            params.add(Integer.valueOf(MspCodec.encodeInt(this.currentPlatform.getProfile() + "")));
            int[] limits = MspCodec.encodePair("" + this.currentPlatform.getLimits());
            params.add(Integer.valueOf(limits[0]));
            params.add(Integer.valueOf(limits[1]));
            params.add(Integer.valueOf(MspCodec.encodeInt("" + this.currentPlatform.getPlatformType())));
            params.add(Integer.valueOf(MspCodec.encodeInt(this.platform_has_flaps_switch.isChecked() ? "1" : "0")));
            int[] mixerId = MspCodec.encodePair("" + this.currentPlatform.getMixerId());
            params.add(Integer.valueOf(mixerId[0]));
            params.add(Integer.valueOf(mixerId[1]));
            ((MainActivity) this.context).setLastRequest(8209, params);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8209, params));
            return;
        }
        // With no platform status there is nothing to send, so the acknowledgement handler is
        // called directly and the servo phase starts.
        handleReadResponse(8209);
    }

    /**
     * Sends one 4102 entry of 9 parameters: the index, then throttle, roll, pitch and yaw, each as
     * an encodePair pair. An index past the local list sends zero pairs for that slot.
     */
    private void sendMotorRule() {
        List<Integer> params = new ArrayList();
        params.add(Integer.valueOf(MspCodec.encodeInt("" + this.motorRuleIndex)));
        if (this.motorRuleIndex < this.motorRules.size()) {
            int[] throttleValue = MspCodec.encodePair("" + ((MotorMixerRule) this.motorRules.get(this.motorRuleIndex)).getThrottle());
            params.add(Integer.valueOf(throttleValue[0]));
            params.add(Integer.valueOf(throttleValue[1]));
            int[] rollValue = MspCodec.encodePair("" + ((MotorMixerRule) this.motorRules.get(this.motorRuleIndex)).getRoll());
            params.add(Integer.valueOf(rollValue[0]));
            params.add(Integer.valueOf(rollValue[1]));
            int[] pitchValue = MspCodec.encodePair("" + ((MotorMixerRule) this.motorRules.get(this.motorRuleIndex)).getPitch());
            params.add(Integer.valueOf(pitchValue[0]));
            params.add(Integer.valueOf(pitchValue[1]));
            int[] yawValue = MspCodec.encodePair("" + ((MotorMixerRule) this.motorRules.get(this.motorRuleIndex)).getYaw());
            params.add(Integer.valueOf(yawValue[0]));
            params.add(Integer.valueOf(yawValue[1]));
        } else {
            int[] zeroValue = MspCodec.encodePair("0");
            params.add(Integer.valueOf(zeroValue[0]));
            params.add(Integer.valueOf(zeroValue[1]));
            int[] zeroValue2 = MspCodec.encodePair("0");
            params.add(Integer.valueOf(zeroValue2[0]));
            params.add(Integer.valueOf(zeroValue2[1]));
            int[] zeroValue3 = MspCodec.encodePair("0");
            params.add(Integer.valueOf(zeroValue3[0]));
            params.add(Integer.valueOf(zeroValue3[1]));
            int[] zeroValue4 = MspCodec.encodePair("0");
            params.add(Integer.valueOf(zeroValue4[0]));
            params.add(Integer.valueOf(zeroValue4[1]));
        }
        ((MainActivity) this.context).setLastRequest(4102, params);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(4102, params));
        // Advanced after sending, so the next acknowledgement finds the index already pointing at
        // the following slot.
        this.motorRuleIndex++;
    }

    /**
     * From 2.2.0, an 8225 entry has 7 parameters: index, target, input, rate as a pair, speed and
     * box flag. Older versions send 242 with the rate as a pair from 2.1.0 (9 parameters) or as
     * one value (8), then speed and three zero fields.
     */
    private void sendServoRule() {
        List<Integer> params = new ArrayList();
        if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
            params.add(Integer.valueOf(MspCodec.encodeInt("" + this.servoRuleIndex)));
            if (this.servoRuleIndex < this.servoRules.size()) {
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getTargetIndex())));
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getInputSource())));
                int[] rate = MspCodec.encodePair("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getRate());
                params.add(Integer.valueOf(rate[0]));
                params.add(Integer.valueOf(rate[1]));
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getSpeed())));
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getBoxFlag())));
            } else {
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                int[] zeroRate = MspCodec.encodePair("0");
                params.add(Integer.valueOf(zeroRate[0]));
                params.add(Integer.valueOf(zeroRate[1]));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("-1")));
            }
            ((MainActivity) this.context).setLastRequest(8225, params);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8225, params));
        } else {
            params.add(Integer.valueOf(MspCodec.encodeInt("" + this.servoRuleIndex)));
            if (this.servoRuleIndex < this.servoRules.size()) {
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getTargetIndex())));
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getInputSource())));
                if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                    int[] rate = MspCodec.encodePair("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getRate());
                    params.add(Integer.valueOf(rate[0]));
                    params.add(Integer.valueOf(rate[1]));
                } else {
                    params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getRate())));
                }
                params.add(Integer.valueOf(MspCodec.encodeInt("" + ((ServoMixerRule) this.servoRules.get(this.servoRuleIndex)).getSpeed())));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
            } else {
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                    int[] zeroRate = MspCodec.encodePair("0");
                    params.add(Integer.valueOf(zeroRate[0]));
                    params.add(Integer.valueOf(zeroRate[1]));
                } else {
                    params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                }
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
                params.add(Integer.valueOf(MspCodec.encodeInt("0")));
            }
            ((MainActivity) this.context).setLastRequest(242, params);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(242, params));
        }
        // Advanced after sending so the acknowledgement handler can compare it with
        // servoRuleCount.
        this.servoRuleIndex++;
    }

    /**
     * Opens the logic-conditions dialog, gives it a fresh logic list and adapter, and requests
     * 8226. That response fills the list in onResponse.
     */
    public void showLoadMixerDialog() {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this.context).create();
        // The dialog is shown and its window resized only while the activity is not finishing. The
        // content view is set afterwards in either case.
        if (!((FragmentActivity) this.context).isFinishing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = 80;
            lp.width = -1;
            lp.height = -1;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(17170445);
        }
        View dialogView = getLayoutInflater().inflate(2131427527, null);
        TextView load = (TextView) dialogView.findViewById(2131232714);
        TextView cancel = (TextView) dialogView.findViewById(2131232717);
        ListView listView = (ListView) dialogView.findViewById(2131232715);
        // The load listener receives the dialog, and the cancel listener receives only this
        // fragment.
        load.setOnClickListener(new LoadMixerDialogListener(this, dialog));
        cancel.setOnClickListener(new LoadMixerCancelListener(this));
        this.logicRules = new ArrayList();
        this.logicAdapter = new LogicRuleAdapter(this.context, this.logicRules);
        listView.setAdapter(this.logicAdapter);
        ((MainActivity) this.context).setLastRequest(8226, null);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8226, null));
        // Touches outside do not dismiss this dialog, unlike the confirm dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(131072);
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Shows a dialog whose title and confirm text come from string resources.
     * ConfirmDialogListener receives the dialog, and an outside touch dismisses it.
     */
    public void showConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        if (!((FragmentActivity) this.context).isFinishing()) {
            dialog.show();
        }
        View dialogView = ((FragmentActivity) this.context).getLayoutInflater().inflate(2131427628, null);
        TextView title = (TextView) dialogView.findViewById(2131232347);
        TextView confirm = (TextView) dialogView.findViewById(2131234183);
        title.setText(getString(2131690856));
        confirm.setText(getString(2131691623));
        confirm.setOnClickListener(new ConfirmDialogListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(dialogView);
    }

    @Override
    public void onClick(View view) {
        // Maps each clickable view id to one action: the load dialog, collapsing the edit panel,
        // the confirm dialog, reapplying the mixer, adding a motor or servo rule, or saving and
        // rebooting.
        switch (view.getId()) {
            case 2131230762:
                showLoadMixerDialog();
                return;
            case 2131231466:
                // Only collapses an open panel. selectedValueView and its highlight are left as
                // they are.
                if (this.value_edit_expandable.isExpanded()) {
                    this.value_edit_expandable.collapse();
                    return;
                }
                return;
            case 2131232692:
                showConfirmDialog();
                return;
            case 2131232697:
                reapplyMixer();
                return;
            case 2131232951:
                addMotorRule();
                return;
            case 2131233684:
                saveAndReboot();
                return;
            case 2131233773:
                addServoRule();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set first, because initViews passes it to the adapters and the spinner
        // adapter.
        this.context = getActivity();
        View view = LayoutInflater.from(this.context).inflate(2131427821, null);
        // Views are bound before initViews, which uses them right away.
        this.unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the loading timeout and clears the pending request on the activity, then releases
        // the ButterKnife binding if there is one.
        super.onDestroy();
        ((MainActivity) this.context).stopLoadingTimeout();
        ((MainActivity) this.context).clearLastRequest();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Up to version 2.0.0, shows mixer_hidden_content as a click target and does not reload.
        // Newer versions hide it and reload unless the activity's id is 1, in which case id stays
        // unchanged.
        if (ApiVersion.isAtMost("FCV", "2.0.0")) {
            this.mixer_hidden_content.setVisibility(0);
            this.mixer_hidden_content.setOnClickListener(this);
            return;
        }
        this.mixer_hidden_content.setVisibility(8);
        this.mixer_hidden_content.setOnClickListener(null);
        if (((MainActivity) this.context).id != 1) {
            ((MainActivity) this.context).id = 0;
            requestMixerReload();
        }
    }

    /**
     * Side effect: replaces mixerOptions. findOptionPosition searches that list, so this must run
     * before it for the same platform type.
     */
    final String[] getOptionNames(int platformType) {
        this.mixerOptions = MixerRegistry.getOptions(platformType);
        String[] optionNames = new String[this.mixerOptions.size()];
        for (int i = 0; i < this.mixerOptions.size(); i++) {
            optionNames[i] = ((MixerPreset) this.mixerOptions.get(i)).getName();
        }
        return optionNames;
    }

    /**
     * Starts loading mode 1 and runs ReloadDelayTask 300 ms later on the calling thread's Looper.
     */
    public void requestMixerReload() {
        ((MainActivity) this.context).startLoading(1);
        new Handler().postDelayed(new ReloadDelayTask(this), 300);
    }

    /**
     * Handles the payloads of 8208 (platform status) and 8226 (logic rules), then hands every code
     * to both chain handlers.
     */
    public void onResponse(int code, Object data) {
        switch (code) {
            case 8208:
                if (data != null) {
                    this.currentPlatform = (FcStatus) data;
                    // The platform listener is removed so the programmatic setSelection runs
                    // without it, and bindPlatformSpinner reattaches it at the end.
                    this.spinner_platform_type.setOnItemSelectedListener(null);
                    int platformType = this.currentPlatform.getPlatformType();
                    this.spinner_platform_type.setSelection(indexOfMixer(platformType));
                    int hasFlapsFlag = this.currentPlatform.getFlapsFlag();
                    this.platform_has_flaps_switch.setChecked(hasFlapsFlag != 0);
                    // Reads the flaps option from mixerList at the spinner's selected position,
                    // which relies on mixerList and the spinner entries being aligned.
                    if (((MixerType) this.mixerList.get(this.spinner_platform_type.getSelectedItemPosition())).hasFlapsOption()) {
                        this.platform_has_flaps_view.setVisibility(0);
                    } else {
                        this.platform_has_flaps_view.setVisibility(8);
                    }
                    // The old mixer listener is removed before the adapter is swapped. The new
                    // listener is attached before setSelection, so it is present for that
                    // selection.
                    this.spinner_mixer.setOnItemSelectedListener(null);
                    String[] optionNames = getOptionNames(platformType);
                    ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(this.context, optionNames, this.spinner_mixer);
                    adapter.setDropDownViewResource(17367049);
                    this.spinner_mixer.setAdapter(adapter);
                    this.spinner_mixer.setOnItemSelectedListener(new MixerSpinnerListener(this));
                    this.spinner_mixer.setSelection(findOptionPosition(this.currentPlatform.getMixerId()));
                    bindPlatformSpinner();
                    break;
                }
                break;
            case 8226:
                ((MainActivity) this.context).clearLastRequest();
                if (data != null) {
                    List<LogicRule> rules = (List) data;
                    this.logicRules.clear();
                    for (LogicRule rule : rules) {
                        this.logicRules.add(rule);
                    }
                    // Gives the adapter a chance to prepare its items before the redraw.
                    this.logicAdapter.prepareItems();
                    this.logicAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
        // Both dispatchers run for every code, and no code appears in both switch statements, so
        // each code acts in at most one of them.
        sendReadRequest(code);
        handleReadResponse(code);
    }

    /**
     * Removes the rule at ruleIndex from both the local list and the store, then refills from the
     * store. The index must be valid in both lists, or List.remove throws.
     */
    public void removeServoRule(int ruleIndex) {
        this.servoRules.remove(ruleIndex);
        this.servoMixerAdapter.notifyDataSetChanged();
        MspCodec.servoRuleStore.removeRule(ruleIndex);
        refreshServoRules();
        updateOutputLabels();
    }

    /**
     * Sends the logic rule at logicRuleIndex as an 8227 entry. Once the index reaches the list
     * size, it clears the pending request and writes EEPROM instead.
     */
    public void sendLogicRule() {
        if (this.logicRuleIndex >= this.logicRules.size()) {
            ((MainActivity) this.context).clearLastRequest();
            ((MainActivity) this.context).writeEeprom();
            return;
        }
        List<Integer> params = new ArrayList();
        params.add(Integer.valueOf(MspCodec.encodeInt("" + this.logicRuleIndex)));
        params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getInputType())));
        // The custom flag is sent only from 2.5.0, which gives 15 parameters instead of 14: index,
        // input type, [flag], operator, operand, four source-1 values, operator value, four
        // source-2 values and action.
        if (ApiVersion.isAtLeast("FCV", "2.5.0")) {
            params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getCustomFlag())));
        }
        params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getOperator())));
        params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getOperand1())));
        int[] source1Value = MspCodec.encodeQuad("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getSource1Quad());
        params.add(Integer.valueOf(source1Value[0]));
        params.add(Integer.valueOf(source1Value[1]));
        params.add(Integer.valueOf(source1Value[2]));
        params.add(Integer.valueOf(source1Value[3]));
        params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getOperatorValue())));
        int[] source2Value = MspCodec.encodeQuad("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getSource2Quad());
        params.add(Integer.valueOf(source2Value[0]));
        params.add(Integer.valueOf(source2Value[1]));
        params.add(Integer.valueOf(source2Value[2]));
        params.add(Integer.valueOf(source2Value[3]));
        params.add(Integer.valueOf(MspCodec.encodeInt("" + ((LogicRule) this.logicRules.get(this.logicRuleIndex)).getAction())));
        ((MainActivity) this.context).setLastRequest(8227, params);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(8227, params));
    }

    /**
     * Returns the position in mixerOptions of the preset with this id. It returns 0 when the list
     * is null or no preset matches.
     */
    final int findOptionPosition(int optionId) {
        if (this.mixerOptions == null) {
            return 0;
        }
        for (int i = 0; i < this.mixerOptions.size(); i++) {
            if (optionId == ((MixerPreset) this.mixerOptions.get(i)).getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Adds a rule only when the store allows it. The local add is overwritten by the refresh,
     * which rebuilds the list from the store's copy.
     */
    public void addServoRule() {
        if (MspCodec.servoRuleStore.canAddRule()) {
            this.servoRules.add(new ServoMixerRule(0, 0, 100, 0));
            this.servoMixerAdapter.notifyDataSetChanged();
            MspCodec.servoRuleStore.addRule(new ServoMixerRule(0, 0, 100, 0));
            refreshServoRules();
            updateOutputLabels();
        }
    }

    /**
     * Same pattern as addServoRule, with a new motor rule built from (1.0, 0, 0, 0).
     */
    public void addMotorRule() {
        if (MspCodec.motorRuleStore.canAddRule()) {
            this.motorRules.add(new MotorMixerRule(1.0f, 0.0f, 0.0f, 0.0f));
            this.motorMixerAdapter.notifyDataSetChanged();
            MspCodec.motorRuleStore.addRule(new MotorMixerRule(1.0f, 0.0f, 0.0f, 0.0f));
            refreshMotorRules();
            updateOutputLabels();
        }
    }

    /**
     * Toggles highlight and panel state. With nothing selected, it highlights and expands; on the
     * same view, it clears and collapses; on another view, it moves the highlight and keeps the
     * panel open. The float stepper is reconfigured in all three cases.
     */
    public void toggleFloatEdit(TextView valueView, int ruleId, String source, float currentValue, float maxValue, float stepSize) {
        if (this.selectedValueView == null) {
            valueView.setBackgroundResource(2131034313);
            this.value_edit_expandable.expand();
            this.selectedValueView = valueView;
        } else if (this.selectedValueView == valueView) {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.value_edit_expandable.collapse();
            this.selectedValueView = null;
        } else {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            valueView.setBackgroundResource(2131034313);
            this.value_edit_expandable.expand();
            this.selectedValueView = valueView;
        }
        // The old listener, tied to the previous view and rule, is removed while range and value
        // are set, then replaced by one for this view.
        this.float_value_stepper.setOnValueChangeListener(null);
        this.float_value_stepper.setVisibility(0);
        this.int_value_stepper.setVisibility(8);
        // The minimum comes from currentValue, the maximum from maxValue, and the shown value from
        // stepSize.
        this.float_value_stepper.setMinValue(currentValue);
        this.float_value_stepper.setMaxValue(maxValue);
        this.float_value_stepper.setValue(stepSize);
        this.float_value_stepper.setOnValueChangeListener(new FloatValueListener(this, valueView, source, ruleId));
    }

    /**
     * Same toggle logic as toggleFloatEdit, using the integer stepper and hiding the float one.
     */
    public void toggleIntEdit(TextView valueView, int ruleId, String source, int currentValue, int maxValue, int stepSize) {
        if (this.selectedValueView == null) {
            valueView.setBackgroundResource(2131034313);
            this.value_edit_expandable.expand();
            this.selectedValueView = valueView;
        } else if (this.selectedValueView == valueView) {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.value_edit_expandable.collapse();
            this.selectedValueView = null;
        } else {
            this.selectedValueView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            valueView.setBackgroundResource(2131034313);
            this.value_edit_expandable.expand();
            this.selectedValueView = valueView;
        }
        this.int_value_stepper.setOnValueChangeListener(null);
        this.float_value_stepper.setVisibility(8);
        this.int_value_stepper.setVisibility(0);
        // As in the float version, currentValue becomes the minimum and stepSize the shown value.
        this.int_value_stepper.setMinValue(currentValue);
        this.int_value_stepper.setMaxValue(maxValue);
        this.int_value_stepper.setValue(stepSize);
        this.int_value_stepper.setOnValueChangeListener(new IntValueListener(this, valueView, source, ruleId));
    }

    /**
     * On success, runs RebootDelayTask after 2000 ms. On failure, resets the connection, hides
     * loading and sets the activity's id to 0.
     */
    public void onRebootFinished(boolean success) {
        if (success) {
            new Handler().postDelayed(new RebootDelayTask(this), 2000);
            return;
        }
        ConnectionManager.resetConnection();
        ((MainActivity) this.context).hideLoading();
        ((MainActivity) this.context).id = 0;
    }

    /**
     * Same pattern as removeServoRule, for motor rules and the motor store.
     */
    public void removeMotorRule(int ruleIndex) {
        this.motorRules.remove(ruleIndex);
        this.motorMixerAdapter.notifyDataSetChanged();
        MspCodec.motorRuleStore.removeRule(ruleIndex);
        refreshMotorRules();
        updateOutputLabels();
    }
}
