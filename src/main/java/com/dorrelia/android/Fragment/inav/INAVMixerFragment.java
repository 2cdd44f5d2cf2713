/*
 * Loads a flight controller's mixer setup over request and reply codes, lets the user edit it, and
 * writes it back. Each request pairs MspSender.b with sendData(MspCodec.H(code, data)). Replies
 * arrive in onMessage, which updates the views and then passes the code to onCommandSent (the read
 * chain) and onCommandComplete (the write chains). The read chain runs 8208, 104, 8224 or 241,
 * 4101, 8202, then 8226, and ends by copying the rules held in MspCodec.J and MspCodec.K into the
 * local lists. Saving runs 8209, then one servo write per slot, then one motor write per slot. The
 * loading flag, the rule indices and counts, and presetIndex tie the chains together.
 */
package com.dorrelia.android.Fragment.inav;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.VersionUtils;
import e.MixerUtils;

import protocol.MspCodec;

import g.PresetAdapter;
import g.MotorMixerAdapter;
import g.ServoMixerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;

import view.SnappingStepper.OnValueChangeListener;
import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.MixerType;
import q9.MixerConfig;
import q9.MotorRule;
import q9.Preset;
import q9.ServoRule;
import q9.PlatformType;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * The motor and servo adapters receive this fragment in initViews. The public methods such as
 * showFloatStepper, removeServoRule and removeMotorRule are the entry points those list rows can
 * use.
 */
public class INAVMixerFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroy; the null check there covers a fragment whose
     * view was never created.
     */
    private Unbinder unbinder;
    /**
     * Host context from getActivity(). It is cast to MainActivity and FragmentActivity throughout,
     * so the fragment works only inside a MainActivity.
     */
    Context activity;

    @BindView(R.id.save_reboot_btn)
    TextView save_reboot_btn;
    @BindView(R.id.load_and_apply_btn)
    TextView load_and_apply_btn;
    @BindView(R.id.spinner_platform_type)
    Spinner spinner_platform_type;
    @BindView(R.id.spinner_mixer)
    Spinner spinner_mixer;
    @BindView(R.id.load_mixer_btn)
    TextView load_mixer_btn;
    @BindView(R.id.mixer_img)
    ImageView mixer_img;
    @BindView(R.id.motor_add_new_mixer_rule)
    TextView motor_add_new_mixer_rule;
    @BindView(R.id.motor_mixer_lv)
    MyListView motor_mixer_lv;
    /**
     * Created once in initViews and handed to MotorMixerAdapter. refreshMotorRules clears and
     * refills this same list object, so the adapter keeps seeing the current rules.
     */
    MotorMixerAdapter motorMixerAdapter;
    List<MotorRule> motorMixerRules;

    @BindView(R.id.servo_add_new_mixer_rule)
    TextView servo_add_new_mixer_rule;
    @BindView(R.id.servo_mixer_lv)
    MyListView servo_mixer_lv;
    ServoMixerAdapter servoMixerAdapter;
    /**
     * Handed to ServoMixerAdapter in initViews. Like the motor list, it is refilled in place and
     * never replaced.
     */
    List<ServoRule> servoMixerRules = new ArrayList<>();

    /**
     * Set from the 8208 reply. The spinner listeners write the chosen mixer (g) and platform (k)
     * into it, and sendMixerConfig serializes it. While it is null, label updates return early and
     * the 8209 write is skipped.
     */
    MixerConfig currentMixer;

    @BindView(R.id.func)
    LinearLayout function_content;
    @BindView(R.id.output)
    LinearLayout output_content;

    @BindView(R.id.value_edit_expandable)
    ExpandableLayout value_edit_expandable;
    @BindView(R.id.float_value_stepper)
    SnappingFloatStepper float_value_stepper;
    @BindView(R.id.int_value_stepper)
    SnappingStepper int_value_stepper;

    /**
     * The last mixer picked in spinner_mixer. reloadMixers and loadSelectedMixer do nothing while
     * it is null, so before the first 8208 reply they have no effect.
     */
    public MixerType selectedMixerType;
    /**
     * Mixers of the current platform, filled by getMixerNames. Its positions match the rows of the
     * adapter built from the same call.
     */
    List<MixerType> mixerTypes;

    @BindView(R.id.active_option)
    TextView active_option;
    @BindView(R.id.active_option_line)
    View active_option_line;
    @BindView(R.id.LogicConditions_btn)
    TextView LogicConditions_btn;

    @BindView(R.id.close_stepper_btn)
    ImageView close_stepper_btn;

    /**
     * The rule cell currently highlighted for stepper editing. The show*Stepper methods use it to
     * decide between opening, toggling closed and moving the highlight.
     */
    TextView selectedView = null;
    /**
     * True from beginMixerLoad until the 8226 step finishes the read chain. onCommandSent chains
     * only while it is set. The 8226 reply also uses it to tell a load from the preset dialog's
     * fetch.
     */
    boolean loading = false;

    /**
     * The save loops send the rule at the index and then increment it. onCommandComplete stops a
     * loop when index equals count, so a count of 3 sends indices 0, 1 and 2.
     */
    int servoRuleCount = 0;
    int servoRuleIndex = 0;
    int motorRuleCount = 0;
    int motorRuleIndex = 0;

    /**
     * Only platforms whose c() is true. Position j here is row j of spinner_platform_type, because
     * getPlatformNames fills both together.
     */
    List<PlatformType> platformTypes = new ArrayList<>();
    /**
     * Filled by the 8226 reply and shown by presetAdapter. It is cleared and refilled rather than
     * replaced, so the adapter's reference stays valid.
     */
    public List<Preset> presets = new ArrayList<>();
    PresetAdapter presetAdapter;

    /**
     * Index of the next preset to write. It is reset to 0 when a preset write starts and when the
     * 250 reply handles its end; a nonzero value marks a preset write in progress.
     */
    int presetIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before binding and initViews, which build adapters and views from this
        // context.
        activity = getActivity();
        // Inflated with a null root, so the layout params of the root view in fragment_mixer are
        // not applied against the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mixer, null);
        unbinder = ButterKnife.bind(this, view);

        // Needs the views bound by ButterKnife on the previous line.
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same E and F pair that ends the read chain, so a destroyed fragment leaves the
        // sender in the same state as a finished load.
        MspSender.E();
        MspSender.F();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When resumeFlag equals 1, the reload on resume is skipped. Any other value is reset to 0, and
        // the full read chain starts again.
        if (((MainActivity) activity).resumeFlag != 1) {
            ((MainActivity) activity).resumeFlag = 0;
            // Starts only the first request; every later read is chained from the replies.
            beginMixerLoad();
        }
    }

    @Override
    public void onClick(View v) {
        // Listeners for these ids are registered in initViews. Every button routes through this
        // one switch.
        switch (v.getId()) {
            case R.id.save_reboot_btn:
                saveAndReboot();
                break;
            case R.id.motor_add_new_mixer_rule:
                addMotorRule();
                break;
            case R.id.servo_add_new_mixer_rule:
                addServoRule();
                break;
            case R.id.load_mixer_btn:
                reloadMixers();
                break;
            case R.id.load_and_apply_btn:
                showConfirmDialog();
                break;
            case R.id.LogicConditions_btn:
                showPresetDialog();
                break;
            case R.id.close_stepper_btn:
                // Only collapses the panel; selectedView and its highlight are left as they are.
                if (value_edit_expandable.isExpanded()) {
                    value_edit_expandable.collapse();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets loading before sending, so the 8208 reply passes the loading check in onCommandSent.
     * MspSender.n runs first and is called again before each write chain.
     */
    public void beginMixerLoad() {
        loading = true;
        MspSender.n((MainActivity) activity);
        MspSender.b((MainActivity) activity, 8208, null);
        ((MainActivity) activity).sendData(MspCodec.H(8208, null));
    }

    /**
     * Detached fragments stop the sender with F and E and return before any view is touched.
     * Otherwise the 8208 and 8226 payloads are applied and the code is passed to both chain
     * methods. Each of them ignores codes it does not handle, and onCommandSent also ignores
     * everything while not loading.
     */
    public void onMessage(int code, Object response) {
        if (!isAdded()) {
            MspSender.F();
            MspSender.E();
            return;
        }
        Object serializable;
        List list;
        int i;
        switch (code) {
            case 8208:
                // The views are null once unbound, so a late reply after onDestroy only advances
                // the chain.
                if (spinner_platform_type != null) {
                    if (response != null) {
                        currentMixer = (MixerConfig) response;
                        // The platform listener is removed while the platform selection and the
                        // mixer list are rebuilt from the reply. setupPlatformListener installs it
                        // again at the end of this case.
                        spinner_platform_type.setOnItemSelectedListener(null);
                        // i is the platform value of the loaded mixer. An unknown value falls back
                        // to spinner position 0.
                        i = currentMixer.d();
                        spinner_platform_type.setSelection(getPlatformIndex(i));
                        spinner_mixer.setOnItemSelectedListener(null);
                        // getMixerNames also replaces mixerTypes with this platform's mixers,
                        // which the listener below reads.
                        serializable = getMixerNames(i);
                        ArrayAdapter arrayAdapter = new NullSafeSpinnerAdapter(activity, (String[]) serializable, spinner_mixer);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_mixer.setAdapter(arrayAdapter);
                        spinner_mixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                if (mixerTypes != null) {
                                    // The row id arg3 is used as the index into mixerTypes, so row
                                    // ids must equal positions of the adapter built just above.
                                    mixer_img.setImageResource(mixerTypes.get((int) arg3).b());
                                    if (currentMixer != null) {
                                        // Writes the picked mixer's a() value into currentMixer,
                                        // so a later save sends the user's choice.
                                        currentMixer.g(mixerTypes.get((int) arg3).a());
                                    }
                                    selectedMixerType = mixerTypes.get((int) arg3);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Selects the mixer whose a() equals the loaded value, or position 0 when
                        // this platform has no such mixer.
                        spinner_mixer.setSelection(getMixerIndex(currentMixer.a()));
                        setupPlatformListener();
                    }
                }
                break;
            case 8226:
                if (response != null) {
                    list = (List) response;
                    // Clearing first means a reply with no entries leaves the list empty. A null
                    // reply leaves the old presets in place.
                    presets.clear();
                    Preset preset;
                    for (Object obj : list) {
                        preset = (Preset) obj;
                        this.presets.add(preset);
                    }
                }
                // Outside a load, the reply answers showPresetDialog's request, so the sender is
                // stopped with F and the open dialog's adapter is refreshed with d().
                if (!loading) {
                    MspSender.F();
                    if (presetAdapter != null) {
                        presetAdapter.d();
                    }
                }
                break;
        }
        // onCommandSent runs first. Only 8226 is handled by both: the read chain's finishing
        // branch and the preset refresh above.
        onCommandSent(code);
        onCommandComplete(code);
    }

    // Chains the read requests of the loading sequence
    private void onCommandSent(int i) {
        // Example of the chain with VersionUtils.d("FCV", "2.2.0") true: 8208 sends 104, 104 sends
        // 8224, 8224 sends 4101, 4101 sends 8202, 8202 sends 8226, and the 8226 reply finishes.
        // When the check is false, 241 replaces 8224, and 8226 is not requested.
        if (!loading) {
            return;
        }
        if (i == 104) {
            if (VersionUtils.d("FCV", "2.2.0")) {
                MspSender.b((MainActivity) activity, 8224, null);
                ((MainActivity) activity).sendData(MspCodec.H(8224, null));
            } else {
                MspSender.b((MainActivity) activity, 241, null);
                ((MainActivity) activity).sendData(MspCodec.H(241, null));
            }
        } else if (i == 241 || i == 8224) {
            MspSender.b((MainActivity) activity, 4101, null);
            ((MainActivity) activity).sendData(MspCodec.H(4101, null));
        } else if (i == 4101) {
            MspSender.b((MainActivity) activity, 8202, null);
            ((MainActivity) activity).sendData(MspCodec.H(8202, null));
        } else if (i == 8202) {
            if (VersionUtils.d("FCV", "2.2.0")) {
                MspSender.b((MainActivity) activity, 8226, null);
                ((MainActivity) activity).sendData(MspCodec.H(8226, null));
            } else {
                // Calls itself with 8226 to run the finishing branch at once, without a request.
                // The presets list then keeps whatever it held.
                onCommandSent(8226);
            }
        } else if (i == 8208) {
            MspSender.b((MainActivity) activity, 104, null);
            ((MainActivity) activity).sendData(MspCodec.H(104, null));
        } else if (i == 8226) {
            // loading is cleared first, so later replies no longer chain. The lists are copied
            // from J and K after the sender is stopped. rebuildOutputLabels runs before
            // updateFunctionLabels because the latter writes into the function row children the
            // former creates.
            loading = false;
            LedColorDialogs.Q();
            MspSender.E();
            MspSender.F();
            ((MainActivity) activity).refreshStatus();
            refreshServoRules();
            refreshMotorRules();
            rebuildOutputLabels();
            updateFunctionLabels();
        }
    }

    // Chains the write requests of the saving sequence
    private void onCommandComplete(int i) {
        if (i == 250) {
            MspSender.E();
            // A nonzero presetIndex means the 250 reply came at the end of a preset write, so the
            // dialog is closed and the index reset. Otherwise it belongs to the mixer save path
            // and onSettingsSaved is called.
            if (presetIndex != 0) {
                presetIndex = 0;
                LedColorDialogs.Q();
                ((MainActivity) activity).refreshStatus();
            } else {
                ((MainActivity) activity).onSettingsSaved();
            }
        } else if (i == 4102) {
            // Each motor reply either sends the next slot or ends the save. With a count of 4, the
            // fourth reply sees index 4 and calls closeSettings.
            if (motorRuleIndex == motorRuleCount) {
                MspSender.F();
                ((MainActivity) activity).closeSettings();
            } else sendMotorRule();
        } else if (i == 8209) {
            // Reached from the 8209 reply, or directly from sendMixerConfig when currentMixer is
            // null. Either way the servo loop starts at slot 0.
            servoRuleIndex = 0;
            // The count comes from MspCodec.J, not from servoMixerRules. Indices past the local
            // list are sent as zeroed rules, so unused slots on the device are overwritten.
            servoRuleCount = MspCodec.J.f();
            MspSender.F();
            sendServoRule();
        } else if (i == 242 || i == 8225) {
            if (servoRuleIndex == servoRuleCount) {
                // The motor loop starts only after the last servo reply, so servo and motor writes
                // never overlap.
                motorRuleIndex = 0;
                // The same rule applies to motors: the count is taken from MspCodec.K, and
                // sendMotorRule pads the indices beyond motorMixerRules with all-zero rules.
                motorRuleCount = MspCodec.K.e();
                MspSender.F();
                sendMotorRule();
            } else {
                sendServoRule();
            }
        } else if (i == 8227) {
            // The index is advanced before the next send. sendCurrentPreset ends the chain once
            // the index passes the last preset.
            presetIndex++;
            sendCurrentPreset();
        }
    }

    /**
     * Rebuilds platformTypes and the returned names in the same order, keeping only entries whose
     * c() is true. Row j of the platform spinner therefore maps to platformTypes.get(j), which
     * getPlatformIndex and the platform listener rely on.
     */
    private String[] getPlatformNames() {
        platformTypes.clear();
        List<PlatformType> types = MixerUtils.d();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).c()) {
                list.add(types.get(i).b());
                platformTypes.add(types.get(i));
            }
        }
        String[] strArr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strArr[i] = list.get(i);
        }
        return strArr;
    }

    /**
     * Linear search on a(). An unknown value returns 0, so the first listed platform is shown
     * rather than failing.
     */
    private int getPlatformIndex(int value) {
        for (int j = 0; j < platformTypes.size(); j++) {
            if (value == platformTypes.get(j).a()) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Side effect: replaces mixerTypes, so the indices from getMixerIndex and the spinner listener
     * refer to this platform's list from now on.
     */
    private String[] getMixerNames(int value) {
        mixerTypes = MixerUtils.b(value);
        String[] strArr = new String[mixerTypes.size()];
        for (int j = 0; j < mixerTypes.size(); j++) {
            strArr[j] = mixerTypes.get(j).d();
        }
        return strArr;
    }

    /**
     * Returns 0 when no list is loaded or no mixer has this a() value, so the spinner falls back
     * to its first entry.
     */
    private int getMixerIndex(int value) {
        if (mixerTypes == null) {
            return 0;
        }
        for (int j = 0; j < mixerTypes.size(); j++) {
            if (value == mixerTypes.get(j).a()) {
                return j;
            }
        }
        return 0;
    }

    /**
     * On a user platform change, the mixer spinner is rebuilt for that platform, and the platform
     * is stored in currentMixer through k. The stored mixer is then selected again, or entry 0
     * when the new platform lacks it. The mixer listener set in onMessage stays attached across
     * the adapter swap.
     */
    private void setupPlatformListener() {
        if (spinner_platform_type == null) {
            return;
        }
        spinner_platform_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Guards the row id against a platform list shorter than the spinner's rows.
                if (platformTypes.size() > arg3) {
                    String[] strArr = getMixerNames(platformTypes.get((int) arg3).a());
                    ArrayAdapter arrayAdapter = new NullSafeSpinnerAdapter(activity, strArr, spinner_mixer);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_mixer.setAdapter(arrayAdapter);
                    if (currentMixer != null) {
                        currentMixer.k(platformTypes.get((int) arg3).a());
                        spinner_mixer.setSelection(getMixerIndex(currentMixer.a()));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Wires the clicks and builds both rule adapters over the shared lists. getPlatformNames also
     * fills platformTypes here, before any 8208 reply needs getPlatformIndex. The preset controls
     * are shown only when VersionUtils.d("FCV", "2.2.0") holds.
     */
    private void initViews() {
        save_reboot_btn.setOnClickListener(this);
        load_and_apply_btn.setOnClickListener(this);
        load_mixer_btn.setOnClickListener(this);
        motor_add_new_mixer_rule.setOnClickListener(this);
        servo_add_new_mixer_rule.setOnClickListener(this);
        LogicConditions_btn.setOnClickListener(this);
        close_stepper_btn.setOnClickListener(this);
        motorMixerRules = new ArrayList<>();
        motorMixerAdapter = new MotorMixerAdapter(activity, this, motorMixerRules);
        motor_mixer_lv.setAdapter(motorMixerAdapter);
        servoMixerAdapter = new ServoMixerAdapter(activity, this, servoMixerRules);
        servo_mixer_lv.setAdapter(servoMixerAdapter);
        ArrayAdapter arrayAdapter = new NullSafeSpinnerAdapter(activity, getPlatformNames(), spinner_platform_type);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_platform_type.setAdapter(arrayAdapter);
        if (VersionUtils.d("FCV", "2.2.0")) {
            active_option.setVisibility(View.VISIBLE);
            active_option_line.setVisibility(View.VISIBLE);
            LogicConditions_btn.setVisibility(View.VISIBLE);
        } else {
            active_option.setVisibility(View.GONE);
            active_option_line.setVisibility(View.GONE);
            LogicConditions_btn.setVisibility(View.GONE);
        }
    }

    public void addServoRule() {
        // Nothing is added unless J.g() returns true. The rule is added to J, and
        // refreshServoRules then replaces the local list with J's contents, so J decides the final
        // list.
        if (MspCodec.J.g()) {

            servoMixerRules.add(new ServoRule(0, 0, 100, 0));
            servoMixerAdapter.notifyDataSetChanged();
            MspCodec.J.j(new ServoRule(0, 0, 100, 0));
            refreshServoRules();
            updateFunctionLabels();
        }
    }

    /**
     * Copies J's rules in order, so adapter position i is rule i in J. removeServoRule relies on
     * this when it removes index i from both.
     */
    private void refreshServoRules() {
        List<ServoRule> rules = MspCodec.J.d();
        servoMixerRules.clear();
        for (ServoRule rule : rules) {
            servoMixerRules.add(rule);
        }
        servoMixerAdapter.notifyDataSetChanged();
    }

    /**
     * i must be a valid index in both servoMixerRules and J. List.remove throws
     * IndexOutOfBoundsException otherwise.
     */
    public void removeServoRule(int i) {
        servoMixerRules.remove(i);
        servoMixerAdapter.notifyDataSetChanged();
        MspCodec.J.b(i);
        refreshServoRules();
        updateFunctionLabels();
    }

    public void addMotorRule() {
        // Gated by K.f(). The new rule has a throttle weight of 1.0 and the other three weights at
        // 0.0, and K's list again overwrites the local one.
        if (MspCodec.K.f()) {
            motorMixerRules.add(new MotorRule(1.0f, 0.0f, 0.0f, 0.0f));
            motorMixerAdapter.notifyDataSetChanged();
            MspCodec.K.h(new MotorRule(1.0f, 0.0f, 0.0f, 0.0f));
            refreshMotorRules();
            updateFunctionLabels();
        }
    }

    /**
     * Keeps motorMixerRules in K's order, so list positions double as rule indices for
     * removeMotorRule, the steppers and sendMotorRule.
     */
    private void refreshMotorRules() {
        List<MotorRule> rules = MspCodec.K.d();
        motorMixerRules.clear();
        for (MotorRule rule : rules) {
            motorMixerRules.add(rule);
        }
        motorMixerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the same index from the local list and from K, then re-syncs from K.
     */
    public void removeMotorRule(int i) {
        motorMixerRules.remove(i);
        motorMixerAdapter.notifyDataSetChanged();
        MspCodec.K.b(i);
        refreshMotorRules();
        updateFunctionLabels();
    }

    /**
     * Applies the selected mixer's rules through MixerUtils.g and f and refreshes the views.
     * Nothing is written to the device until a save.
     */
    private void reloadMixers() {
        if (selectedMixerType == null) {
            return;
        }
        MixerUtils.g(selectedMixerType);
        MixerUtils.f(selectedMixerType);
        refreshServoRules();
        refreshMotorRules();
        updateFunctionLabels();
    }

    /**
     * Only motor rules with k() true get a label. The output slot comes from L.e or L.c, depending
     * on whether the platform is MixerUtils.j or MixerUtils.m. Slots are 1-based and -1 means
     * none: motor 0 mapped to slot 3 writes "Motor 1" into the third child.
     */
    private void updateFunctionLabels() {
        int output;

        // Returns before any mixer is loaded or after the views are unbound.
        if (currentMixer == null || function_content == null) return;

        TextView child;
        List<MotorRule> motorRules = MspCodec.K.d();
        for (int i = 0; i < motorRules.size(); i++) {
            if (motorRules.get(i).k()) {
                if (currentMixer.d() == MixerUtils.j || currentMixer.d() == MixerUtils.m) {
                    output = MspCodec.L.e(i);
                } else {
                    output = MspCodec.L.c(i);
                }
                if (output != -1) {
                    child = (TextView) function_content.getChildAt(output - 1);
                    if (child != null) {
                        child.setText("Motor " + (i + 1));
                    }
                }
            }
        }
        // j counts only the servos that J.i(i) accepts. With servos 0 and 3 in use, servo 0
        // queries mapping 0 and servo 3 queries mapping 1.
        int j = 0;
        for (int i = 0; i < currentMixer.c(); i++) {
            if (MspCodec.J.i(i)) {
                if (currentMixer.d() == MixerUtils.j || currentMixer.d() == MixerUtils.m) {
                    output = MspCodec.L.f(j);
                } else {
                    output = MspCodec.L.d(j);
                }
                if (output != -1) {
                    child = (TextView) function_content.getChildAt(output - 1);
                    if (child != null) {
                        child.setText("Servo " + i);
                    }
                }
                j++;
            }
        }
    }

    /**
     * Clears and rebuilds both rows with L.h() paired columns: "S1".."Sn" above and a "-"
     * placeholder below. updateFunctionLabels then overwrites the placeholders. A count of 0
     * leaves both rows empty.
     */
    private void rebuildOutputLabels() {
        LinearLayout.LayoutParams params;
        TextView child;
        if (output_content == null || function_content == null) return;
        int outputCount = MspCodec.L.h();
        output_content.removeAllViews();
        function_content.removeAllViews();
        for (int i = 1; i <= outputCount; i++) {
            child = new TextView(activity);
            // The same fixed 150 px width is used in both rows, so each output label sits above
            // its function label.
            params = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setGravity(Gravity.CENTER);
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_size_9));
            child.setTextColor(Color.parseColor("#333333"));
            child.setText("S" + i);
            output_content.addView(child, params);

            child = new TextView(activity);
            params = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setGravity(android.view.Gravity.CENTER);
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_size_9));
            child.setTextColor(Color.parseColor("#333333"));
            child.setText("-");
            function_content.addView(child, params);
        }
    }

    private void sendMotorRule() {
        List<Object> data = new ArrayList<>();
        // Motor rule payload: the index, then four values each split into two entries by X, in the
        // order h, f, d, j, in the 4101 reply's units (the throttle weight times 1000, the roll,
        // pitch and yaw weights plus 2 times 1000). That gives 9 entries per rule.
        data.add(Integer.valueOf(MspCodec.Z(motorRuleIndex + "")));
        if (motorRuleIndex < motorMixerRules.size()) {
            // Math.round on the float gives an int. Throttle 1.0 sends 1000, and a roll of -1.0
            // sends (-1 + 2) * 1000 = 1000, which keeps the range -2..2 non-negative.
            int[] param = MspCodec.X(Math.round(motorMixerRules.get(motorRuleIndex).h() * 1000) + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(Math.round((motorMixerRules.get(motorRuleIndex).f() + 2) * 1000) + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(Math.round((motorMixerRules.get(motorRuleIndex).d() + 2) * 1000) + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(Math.round((motorMixerRules.get(motorRuleIndex).j() + 2) * 1000) + "");
            data.add(param[0]);
            data.add(param[1]);
        } else {
            int[] param = MspCodec.X(0 + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(0 + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(0 + "");
            data.add(param[0]);
            data.add(param[1]);

            param = MspCodec.X(0 + "");
            data.add(param[0]);
            data.add(param[1]);
        }
        MspSender.b((MainActivity) activity, 4102, data);
        ((MainActivity) activity).sendData(MspCodec.H(4102, data));
        // Incremented after sending. onCommandComplete compares it with motorRuleCount when the
        // 4102 reply arrives.
        motorRuleIndex++;
    }

    /**
     * The payload starts with the slot index. Under the 2.2.0 layout it carries e, b, c split into
     * two entries by X, d, then a. The older layout carries e, b, c (two entries only when
     * VersionUtils.d("FCV", "2.1.0") holds), d and three zero entries. Padding slots keep the same
     * entry count as real rules in each layout.
     */
    private void sendServoRule() {
        List<Object> data = new ArrayList<>();
        if (VersionUtils.d("FCV", "2.2.0")) {
            data.add(Integer.valueOf(MspCodec.Z(servoRuleIndex + "")));
            if (servoRuleIndex < servoMixerRules.size()) {
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).e() + "")));
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).b() + "")));
                int[] param = MspCodec.X(servoMixerRules.get(servoRuleIndex).c() + "");
                data.add(param[0]);
                data.add(param[1]);
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).d() + "")));
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).a() + "")));
            } else {

                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                int[] param = MspCodec.X(0 + "");
                data.add(param[0]);
                data.add(param[1]);
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                // In the 2.2.0 layout, empty slots end with -1 rather than 0, unlike the older
                // layout's padding.
                data.add(Integer.valueOf(MspCodec.Z("-1")));
            }
            MspSender.b((MainActivity) activity, 8225, data);
            ((MainActivity) activity).sendData(MspCodec.H(8225, data));

        } else {
            data.add(Integer.valueOf(MspCodec.Z(servoRuleIndex + "")));
            if (servoRuleIndex < servoMixerRules.size()) {
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).e() + "")));
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).b() + "")));
                // The c value takes two entries under 2.1.0 and one before it, and the padding
                // branch below mirrors this choice.
                if (VersionUtils.d("FCV", "2.1.0")) {
                    int[] param = MspCodec.X(servoMixerRules.get(servoRuleIndex).c() + "");
                    data.add(param[0]);
                    data.add(param[1]);
                } else {
                    data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).c() + "")));
                }
                data.add(Integer.valueOf(MspCodec.Z(servoMixerRules.get(servoRuleIndex).d() + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
            } else {

                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                if (VersionUtils.d("FCV", "2.1.0")) {
                    int[] param = MspCodec.X(0 + "");
                    data.add(param[0]);
                    data.add(param[1]);
                } else {
                    data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                }
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
                data.add(Integer.valueOf(MspCodec.Z(0 + "")));
            }
            MspSender.b((MainActivity) activity, 242, data);
            ((MainActivity) activity).sendData(MspCodec.H(242, data));
        }
        // Advanced after each send. The 242 or 8225 reply compares it with servoRuleCount.
        servoRuleIndex++;
    }

    public void sendCurrentPreset() {
        // Checked before building anything, so an empty presets list ends the chain at once with
        // closeSettings.
        if (presetIndex >= presets.size()) {
            MspSender.F();
            ((MainActivity) activity).closeSettings();
            return;
        }
        List<Object> data = new ArrayList<>();
        // Entries: index, b, a (only under 2.5.0), h, d, e split into four by Y, f, g split into
        // four by Y, then c. The 8227 reply advances presetIndex and calls back here.
        data.add(Integer.valueOf(MspCodec.Z(presetIndex + "")));
        data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).b() + "")));
        if (VersionUtils.d("FCV", "2.5.0")) {
            data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).a() + "")));
        }
        data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).h() + "")));
        data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).d() + "")));

        int[] param = MspCodec.Y(presets.get(presetIndex).e() + "");
        data.add(param[0]);
        data.add(param[1]);
        data.add(param[2]);
        data.add(param[3]);

        data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).f() + "")));

        param = MspCodec.Y(presets.get(presetIndex).g() + "");
        data.add(param[0]);
        data.add(param[1]);
        data.add(param[2]);
        data.add(param[3]);

        data.add(Integer.valueOf(MspCodec.Z(presets.get(presetIndex).c() + "")));
        MspSender.b((MainActivity) activity, 8227, data);
        ((MainActivity) activity).sendData(MspCodec.H(8227, data));
    }

    /**
     * Opens a full-width dialog and binds presetAdapter to presets before requesting 8226. The
     * reply arrives with loading false, so onMessage refreshes this adapter. Confirm shows
     * progress and, 300 ms later, restarts the sender and writes presets from index 0.
     */
    public void showPresetDialog() {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        // The window is configured only when it was shown. The content view is still set at the
        // end in either case.
        if (!((FragmentActivity) activity).isFinishing()) {
            dialog.show();
            Window window = dialog.getWindow();

            //将dialog宽度设为与手机屏幕相同
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // A transparent background together with zeroed decor padding lets the custom layout
            // fill the window edge to edge.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View whichwebsite = getLayoutInflater().inflate(R.layout.dialog_preset, null);
        TextView cancel_button = whichwebsite.findViewById(R.id.combo_box_preset_cancel);
        TextView confirm_button = whichwebsite.findViewById(R.id.combo_box_preset_confirm);
        ListView listView = whichwebsite.findViewById(R.id.preset_content);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).setProgressState(2);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MspSender.n((MainActivity) activity);
                        presetIndex = 0;
                        sendCurrentPreset();
                    }
                }, 300);
            }
        });
        presetAdapter = new PresetAdapter(activity, presets);
        listView.setAdapter(presetAdapter);
        // Sent after the adapter is attached, so the reply's refresh through presetAdapter.d() has
        // a target.
        MspSender.b((MainActivity) activity, 8226, null);
        ((MainActivity) activity).sendData(MspCodec.H(8226, null));
        dialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog's content take keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The content view is replaced after show(), so the dialog displays dialog_preset instead
        // of an empty AlertDialog body.
        dialog.getWindow().setContentView(whichwebsite);
    }

    public void showConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (!((FragmentActivity) activity).isFinishing()) {
            dialog.show();
        }
        View whichwebsite = ((FragmentActivity) activity).getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView title = whichwebsite.findViewById(R.id.securityTitle);
        TextView confirm = whichwebsite.findViewById(R.id.confirmButton);
        title.setText(getString(R.string.dialog_equipment_title));
        confirm.setText(getString(R.string.dialog_equipment_content));
        // Confirming dismisses the dialog and then applies the selected mixer and saves it through
        // loadSelectedMixer.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reloadMixerFragment(INAVMixerFragment.this);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(whichwebsite);
    }

    /**
     * Tapping the highlighted cell again closes the panel. Tapping another cell moves the
     * highlight and keeps it open. In every case the float stepper is reconfigured, and the int
     * stepper is hidden.
     */
    public void showFloatStepper(TextView textView, int index, String valueName, float minValue, float maxValue, float defaultValue) {
        if (float_value_stepper == null) {
            return;
        }
        if (selectedView == null) {
            textView.setBackgroundResource(R.drawable.listitem_click_bg);
            value_edit_expandable.expand();
            selectedView = textView;
        } else if (selectedView == textView) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            value_edit_expandable.collapse();
            selectedView = null;
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.listitem_click_bg);
            value_edit_expandable.expand();
            selectedView = textView;
        }
        // The old listener is cleared before the range and value are set, so those calls cannot
        // write into the previously edited rule. A new listener bound to this index is then
        // installed.
        float_value_stepper.setOnValueChangeListener(null);
        float_value_stepper.setVisibility(View.VISIBLE);
        int_value_stepper.setVisibility(View.GONE);
        //设置最小值
        float_value_stepper.setMinValue(minValue);
        //设置最大值
        float_value_stepper.setMaxValue(maxValue);
        //设置默认值
        float_value_stepper.setValue(defaultValue);
        //设置进度监听
        float_value_stepper.setOnValueChangeListener(new SnappingFloatStepper.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float value) {
                textView.setText(value + "");
                // Names other than the four listed only update the cell text. index must be a
                // valid position in motorMixerRules.
                switch (valueName) {
                    case "Yaw":
                        motorMixerRules.get(index).o(value);
                        break;
                    case "Pitch":
                        motorMixerRules.get(index).l(value);
                        break;
                    case "Roll":
                        motorMixerRules.get(index).m(value);
                        break;
                    case "Throttle":
                        motorMixerRules.get(index).n(value);
                        break;
                }
            }
        });
    }

    /**
     * The integer twin of showFloatStepper for servo rules, with the same toggle and highlight
     * rules. Only "Speed" and "Weight" change the rule at index.
     */
    public void showIntStepper(TextView textView, int index, String valueName, int minValue, int maxValue, int defaultValue) {
        if (int_value_stepper == null) {
            return;
        }
        if (selectedView == null) {
            textView.setBackgroundResource(R.drawable.listitem_click_bg);
            value_edit_expandable.expand();
            selectedView = textView;
        } else if (selectedView == textView) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            value_edit_expandable.collapse();
            selectedView = null;
        } else {
            selectedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.listitem_click_bg);
            value_edit_expandable.expand();
            selectedView = textView;
        }
        // Cleared before the new range and default are applied, for the same reason as the float
        // stepper.
        int_value_stepper.setOnValueChangeListener(null);
        float_value_stepper.setVisibility(View.GONE);
        int_value_stepper.setVisibility(View.VISIBLE);
        //设置最小值
        int_value_stepper.setMinValue(minValue);
        //设置最大值
        int_value_stepper.setMaxValue(maxValue);
        //设置默认值
        int_value_stepper.setValue(defaultValue);
        //设置进度监听
        int_value_stepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                textView.setText(value + "");
                switch (valueName) {
                    case "Speed":
                        servoMixerRules.get(index).j(value);
                        break;
                    case "Weight":
                        servoMixerRules.get(index).i(value);
                        break;
                }
            }
        });
    }

    /**
     * Both paths call LedColorDialogs.Q and refreshStatus; the only difference is the 2000 ms
     * delay when isBind is true.
     */
    public void restartFlight(boolean isBind) {
        // When isBind is true, the dialog is closed 2000 ms later. resumeFlag is reset only on the
        // immediate path.
        if (isBind) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.Q();
                    ((MainActivity) activity).refreshStatus();
                }
            }, 2000);
        } else {
            LedColorDialogs.Q();
            ((MainActivity) activity).refreshStatus();
            ((MainActivity) activity).resumeFlag = 0;
        }
    }

    private void saveAndReboot() {
        // J and K are prepared before the save starts; sendServoRule and sendMotorRule then read
        // the local lists and the counts from J and K.
        MspCodec.J.a();
        MspCodec.J.h();
        MspCodec.K.a();
        MspCodec.K.g();

        ((MainActivity) activity).setProgressState(2);

        // The 300 ms delay lets the setProgressState(2) dialog come up before traffic starts. n is called again
        // so the sender is ready for the save chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.n((MainActivity) activity);
                sendMixerConfig();
            }
        }, 300);
    }

    /**
     * Entries: f, e split into two by X, d, b, then a split into two by X. Without a loaded mixer
     * it calls onCommandComplete(8209) itself, so the servo and motor writes still run.
     */
    private void sendMixerConfig() {
        if (currentMixer != null) {
            List<Object> data = new ArrayList<>();
            data.add(Integer.valueOf(MspCodec.Z(currentMixer.f() + "")));
            int[] param = MspCodec.X(currentMixer.e() + "");
            data.add(param[0]);
            data.add(param[1]);
            data.add(Integer.valueOf(MspCodec.Z(currentMixer.d() + "")));
            data.add(Integer.valueOf(MspCodec.Z(currentMixer.b() + "")));

            param = MspCodec.X(currentMixer.a() + "");
            data.add(param[0]);
            data.add(param[1]);

            MspSender.b((MainActivity) activity, 8209, data);
            ((MainActivity) activity).sendData(MspCodec.H(8209, data));

        } else {
            onCommandComplete(8209);
        }
    }

    /**
     * Static entry used by the confirm dialog's anonymous listener to reach the private
     * loadSelectedMixer.
     */
    static void reloadMixerFragment(INAVMixerFragment fragment) {
        fragment.loadSelectedMixer();
    }

    /**
     * Like reloadMixers, but it also starts saveAndReboot, so the applied mixer is written to the
     * device. A null selection skips the save as well.
     */
    private void loadSelectedMixer() {
        if (selectedMixerType == null) {
            return;
        }
        MixerUtils.g(selectedMixerType);
        MixerUtils.f(selectedMixerType);
        refreshServoRules();
        refreshMotorRules();
        updateFunctionLabels();
        saveAndReboot();
    }

}
