/*
 * Drives a screen with a log pane, a sliding left menu, battery and serial-link indicators, sensor
 * and mode status lights, and a CLI child fragment. Data comes in as property-change events from
 * four connection services, registered in onCreateView and removed in onDestroy. Text lines go to
 * the CLI fragment when it is attached, and otherwise to MspProtocol.startListening together with
 * logHandler; byte arrays are shown in the CLI as hex. logHandler turns message codes into log
 * rows or indicator refreshes, and commandHandler sends passthrough request frames when it gets
 * code 100. ButterKnife fills the view fields in onCreateView and nulls them on unbind, which is
 * why most updates check them for null.
 */
package com.dorrelia.android.FCFragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.Fragment.ReliableCLIFragment;
import com.dorrelia.android.runcambf.MainActivity;

import app.config.BitUtils;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.CalibrationData;

import app.util.DateUtils;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.RichTextBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

/**
 * One instance is the click listener for several views and the property-change listener for all
 * four services, so onClick dispatches by view id and propertyChange by the type of the new value.
 */
public class CLFLMainFragment extends Fragment implements View.OnClickListener, PropertyChangeListener {
    public Context context;

    public MainActivity activity;

    /**
     * Null means no CLI child has been created yet; onClick relies on that to avoid creating a
     * second one, and handleTextLine also checks isAdded before writing to it.
     */
    public ReliableCLIFragment cliFragment = null;

    /**
     * Set by logHandler for the text message codes and cleared once the row is added, so a
     * status-only code never adds a row.
     */
    public boolean logPending = false;
    /**
     * Starts true in the constructor; toggleRightContent picks the slide direction from it, so it
     * must match the current translation of rightContentRl.
     */
    public boolean leftMenuShown;
    @BindView(2131297743)
    ScrollView logsSv;
    @BindView(2131297742)
    ExpandableLayout logsExpandable;
    @BindView(2131297741)
    LinearLayout logsContent;
    public Unbinder unbinder;
    @BindView(2131298564)
    View rightZz;
    @BindView(2131298653)
    ExpandableLayout sensorStatusExpandable;
    @BindView(2131297623)
    ExpandableLayout leftMenuExpandable;
    @BindView(2131297624)
    ExpandableLayout leftMenuShowExpandable;
    @BindView(2131297625)
    LinearLayout leftMenuTitleLl;
    @BindView(2131298561)
    RelativeLayout rightContentRl;
    @BindView(2131296841)
    ImageView cliIcon;
    @BindView(2131296842)
    TextView cliTitle;
    /**
     * The highlighted menu item, kept so selectMenuItem can restore its colours when a different
     * item is selected.
     */
    public ImageView selectedIcon;
    public TextView selectedTitle;
    @BindView(2131298706)
    LinearLayout showBtn;
    @BindView(2131298708)
    RelativeLayout showLogBtn;

    @BindView(2131296623)
    ProgressBar betteryProgressBar;

    @BindView(2131299224)
    TextView voltageTv;

    @BindView(2131297927)
    ImageView motorArmingStatus;
    @BindView(2131297240)
    ImageView failsafeModeStatus;

    @BindView(2131298660)
    ImageView serialLinkStatus;

    @BindView(2131297472)
    ImageView gyroStatus;
    @BindView(2131297473)
    TextView gyroTv;

    @BindView(2131296320)
    ImageView accelStatus;
    @BindView(2131296321)
    TextView accelTv;
    @BindView(2131297784)
    ImageView magStatus;
    @BindView(2131297785)
    TextView magTv;
    @BindView(2131296587)
    ImageView baroStatus;
    @BindView(2131296588)
    TextView baroTv;
    @BindView(2131297394)
    ImageView gpsStatus;
    @BindView(2131297397)
    TextView gpsTv;
    @BindView(2131298766)
    ImageView sonarStatus;
    @BindView(2131298767)
    TextView sonarTv;
    @BindView(2131298773)
    TextView spaceStatus;

    /**
     * Dispatches on msg.what: -1 prefixes the text with a timestamp, 55, 217, 250, 205 and 206 use
     * it unchanged, 32 refreshes the battery bar, 101 the sensor and motor/failsafe lights, and
     * 110 the link light and voltage. Other codes are ignored. The same handler also posts the
     * delayed startup tasks in onCreateView.
     */
    public Handler logHandler;

    public Handler commandHandler;

    public CLFLMainFragment() {
        logHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Starts empty so that the += in the shared text case yields exactly msg.obj.
                String message = "";

                switch (msg.what) {
                    case -1:
                        // Prefix with timestamp and mark as pending
                        String log = (String) msg.obj;
                        message = DateUtils.logTimestamp() + log;

                        logPending = true;
                        break;

                    case 55:
                    case 217:
                    case 250:
                    case 205:
                    case 206:
                        message += (String) msg.obj;

                        logPending = true;
                        break;

                    case 32:
                        updateBattery((CalibrationData) msg.obj);
                        break;
                    case 101: {
                        updateSensorStatus();
                        updateMotorStatus();
                        break;
                    }
                    case 110: {
                        updateSerialLink();
                        updateVoltage();
                        break;
                    }
                }

                // Each text message becomes its own grey TextView appended to logsContent.
                if (logPending) {
                    // Create new TextView with log data
                    TextView textView = new TextView(context);
                    // The dimension resource is read in pixels and applied as COMPLEX_UNIT_PX, so
                    // the text is not scaled a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131166408));
                    textView.setTextColor(Color.parseColor("#A9A9A9"));
                    textView.setPadding(0, 0 , 0, 5);

                    // A message with both < and > takes the <> style even if it also has [ and ];
                    // for example "a <b> [c]" is built with the <> brackets and the yellow accent
                    // only.
                    if (message.contains("<") && message.contains(">")) {
                        CharSequence spanned = RichTextBuilder.from(message)
                                .brackets("<>")
                                .accentColor(Color.parseColor("#F6B833"))
                                .baseColor(Color.parseColor("#A9A9A9"))
                                .build();
                        textView.setText(spanned);
                    } else if (message.contains("[") && message.contains("]")) {
                        CharSequence spanned = RichTextBuilder.from(message)
                                .brackets("[]")
                                .accentColor(Color.parseColor("#C90032"))
                                .baseColor(Color.parseColor("#A9A9A9"))
                                .build();
                        textView.setText(spanned);
                    } else {
                        textView.setText(message);
                    }

                    // Append
                    if (logsContent != null) {
                        // logsContent is null after unbind, so a message that arrives after the
                        // view is gone is dropped.
                        logsContent.addView(textView);
                    }
                    logPending = false;

                    // The scroll is posted 200 ms later rather than done at once, so the new row
                    // can be laid out first; the null check covers the view being unbound
                    // meanwhile.
                    logHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scroll
                            if (logsSv != null) {
                                logsSv.fullScroll(View.FOCUS_DOWN);
                            }
                        }
                    }, 200);
                }
            }
        };

        // On code 100 it sends request frames 101 and 110, plus 32 only when VersionUtils reports
        // "API" at least 1.33.0; these codes match the status cases that logHandler handles.
        commandHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Request status data
                switch (msg.what) {
                    case 100: {
                        ConnectHelper.INSTANCE.passthroughRequest(MspProtocol.buildFrame(101, null));
                        ConnectHelper.INSTANCE.passthroughRequest(MspProtocol.buildFrame(110, null));
                        if (VersionUtils.isVersionAtLeast("API", "1.33.0")) {
                            ConnectHelper.INSTANCE.passthroughRequest(MspProtocol.buildFrame(32, null));
                        }
                        break;
                    }
                }
            }
        };

        // The menu counts as shown at start; the first toggle posted from onCreateView slides
        // rightContentRl to the left.
        leftMenuShown = true;
    }

    /**
     * Only drops the reference; the fragment itself stays until showChildFragment replaces it.
     */
    private void clearCliFragment() {
        cliFragment = null;
    }

    /**
     * Must run after ButterKnife.bind, because the views are used without null checks; setupHook
     * runs last.
     */
    private void initClickListeners() {
        cliIcon.setOnClickListener(this);
        cliTitle.setOnClickListener(this);

        showBtn.setOnClickListener(this);
        showLogBtn.setOnClickListener(this);

        setupHook();
    }

    /**
     * Slides rightContentRl by the measured width of leftMenuTitleLl over 300 ms. For example,
     * with a width of 240 px and the menu shown, translationX goes from 0 to -240, the flag
     * becomes false, and rightZz is hidden and loses its listener. The next call animates from
     * -240 to 0 and makes rightZz visible and clickable again. A width of 0 means nothing visibly
     * moves.
     */
    public final void toggleRightContent() {
        if (leftMenuTitleLl == null) {
            return;
        }

        int width = leftMenuTitleLl.getMeasuredWidth();

        if (leftMenuShown) {
            AnimatorSet animatorSet = new AnimatorSet();  //组合动画
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -width)
            );
            animatorSet.setDuration(300).start();

            leftMenuShown = false;

            if (rightZz != null) {
                rightZz.setVisibility(View.GONE);
                rightZz.setOnClickListener(null);
            }
        } else {
            AnimatorSet animatorSet = new AnimatorSet();  //组合动画
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(rightContentRl, "translationX", -width, 0)
            );
            animatorSet.setDuration(300).start();

            leftMenuShown = true;

            if (rightZz != null) {
                rightZz.setVisibility(View.VISIBLE);
                rightZz.setOnClickListener(this);
            }
        }
    }

    /**
     * Uses the numeric value from getApiVersion as the voltage, or 0 if it is empty or not
     * numeric. Cells are floor(voltage / getVersion()) + 1, or 1 when the voltage is 0, and the
     * min, max and warning levels are getSampleCount, getVersion and getFlags times the cells. For
     * example, voltage 11.1, version 4.0, sample count 3.0 and flags 3.5 give 3 cells, min 9, max
     * 12, warning 10.5 and progress 70 with the normal drawable. Out-of-range results are passed
     * as they are, and ProgressBar clamps them to its range.
     */
    public final void updateBattery(CalibrationData batteryConfiguration) {
        String apiVersion = MspProtocol.getApiVersion();

        float voltage = 0;
        if (StringUtils.isNotEmpty(apiVersion)) {
            if (StringUtils.isNumeric(apiVersion)) {
                voltage = Float.parseFloat(apiVersion);
            }
        }

        // Cell count estimated from the measured voltage
        double cellCount = voltage == 0 ? 1 : Math.floor(voltage / batteryConfiguration.getVersion()) + 1;
        double minVoltage = batteryConfiguration.getSampleCount() * cellCount;
        double maxVoltage = batteryConfiguration.getVersion() * cellCount;
        double warningVoltage = batteryConfiguration.getFlags() * cellCount;


        int value = (int) ((voltage - minVoltage) / (maxVoltage - minVoltage) * 100);

        if (betteryProgressBar != null) {
            if (voltage < (warningVoltage)) {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230898));
            } else {
                betteryProgressBar.setProgressDrawable(context.getResources().getDrawable(2131230897));
            }

            betteryProgressBar.setProgress(value);
        }
    }

    /**
     * Shows the same value as updateBattery with a "v" suffix, so "11.1" becomes "11.1v"; an empty
     * or non-numeric value leaves the text unchanged.
     */
    public final void updateVoltage() {
        String apiVersion = MspProtocol.getApiVersion();

        if (StringUtils.isNotEmpty(apiVersion)) {
            if (StringUtils.isNumeric(apiVersion)) {
                float voltage = Float.parseFloat(apiVersion);
                if (voltageTv != null) {
                    voltageTv.setText(voltage + "v");
                }
            }
        }
    }

    /**
     * Both are empty. setupExtras is final and stays a no-op, while a subclass can override
     * setupHook, which runs at the end of initClickListeners.
     */
    public final void setupExtras() { }
    public void setupHook() { }
    /**
     * Reselecting the current icon returns at once. Otherwise the new item gets black text and the
     * highlight colour, and the previous item, if any, goes back to light text on dark grey.
     */
    public void selectMenuItem(ImageView icon, TextView title) {
        if (icon == selectedIcon) {
            return;
        }

        title.setTextColor(Color.parseColor("#000000"));

        title.setBackgroundColor(getResources().getColor(2131099762));
        icon.setBackgroundColor(getResources().getColor(2131099762));

        if (selectedTitle != null && selectedIcon != null) {
            selectedTitle.setTextColor(Color.parseColor("#F3F3F3"));

            selectedTitle.setBackgroundColor(Color.parseColor("#3C3C3C"));
            selectedIcon.setBackgroundColor(Color.parseColor("#3C3C3C"));
        }

        selectedIcon = icon;
        selectedTitle = title;
    }

    /**
     * Parses the decimal string from getFirmwareVersion as flags and pairs index i of the
     * getPendingRequests list with bit i. For example, the list [0, 27] with flags "2" sets only
     * bit 1, so arming shows as off and failsafe as on; with "3" both are on. Non-numeric flags
     * update nothing.
     */
    public final void updateMotorStatus() {
        if (motorArmingStatus == null || failsafeModeStatus == null) {
            return;
        }

        String strFlightModeFlags = MspProtocol.getFirmwareVersion();
        List<Integer> flightModes = MspProtocol.getPendingRequests();

        if (StringUtils.isNumeric(strFlightModeFlags)) {
            // Convert Dec string 2 Binary
            int flightModeFlags = Integer.parseInt(strFlightModeFlags);

            for (int i = 0; i < flightModes.size(); i++) {
                // ARM mode
                if (flightModes.get(i) == 0) {
                    if (BitUtils.isBitSet(flightModeFlags, i)) {
                        motorArmingStatus.setBackgroundResource(2131099761);
                        LedColorDialogs.showArmedPrompt(context);
                    } else {
                        LedColorDialogs.armedWarningEnabled = true;
                        motorArmingStatus.setBackgroundResource(2131100554);
                        LedColorDialogs.dismissArmedPrompt();
                    }
                }

                // FAILSAFE mode
                if (flightModes.get(i) == 27) {
                    if (BitUtils.isBitSet(flightModeFlags, i)) {
                        failsafeModeStatus.setBackgroundResource(2131099840);
                    } else {
                        failsafeModeStatus.setBackgroundResource(2131100554);
                    }
                }
            }
        }
    }

    /**
     * Each light gets 1 or 0 from BitUtils.hasSensor, so the default branch of setStatusIndicator
     * is never reached from here. The gyro is 1 only if the board name is "0" or "2" and the gyro
     * flag is set.
     */
    public final void updateSensorStatus() {
        // Accel
        setStatusIndicator(accelStatus, accelTv, BitUtils.hasSensor("acc") ? 1 : 0);
        setStatusIndicator(gyroStatus, gyroTv, (MspProtocol.getBoardName().equals("0") || MspProtocol.getBoardName().equals("2")) ? (BitUtils.hasSensor("gyro") ? 1 : 0) : 0);
        setStatusIndicator(baroStatus, baroTv, BitUtils.hasSensor("baro") ? 1 : 0);
        setStatusIndicator(magStatus, magTv, BitUtils.hasSensor("mag") ? 1 : 0);
        setStatusIndicator(gpsStatus, gpsTv, BitUtils.hasSensor("gps") ? 1 : 0);
        setStatusIndicator(sonarStatus, sonarTv, BitUtils.hasSensor("sonar") ? 1 : 0);
    }

    /**
     * Subtracts the parsed status from DateUtils.unixSeconds() and lights the indicator when the
     * difference is below 300. For example, 1000 - 800 = 200 lights it, but 1000 - 700 = 300 does
     * not. A non-numeric or null status makes Long.parseLong throw NumberFormatException.
     */
    public final void updateSerialLink() {
        String mspStatus = MspProtocol.getMspStatus();

        long serialLinkTs = DateUtils.unixSeconds() - Long.parseLong(mspStatus);
        // This local boolean shadows the view field of the same name, which is why the view is
        // reached through this.
        boolean serialLinkStatus = serialLinkTs < 300;
        if (serialLinkStatus) {
            if (this.serialLinkStatus != null) {
                this.serialLinkStatus.setBackgroundResource(2131099761);
            }
        } else {
            if (this.serialLinkStatus != null) {
                this.serialLinkStatus.setBackgroundResource(2131100554);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The case ids equal the @BindView ids: cliIcon and cliTitle open the CLI, showBtn and
        // rightZz toggle the menu, and showLogBtn expands or collapses the log pane.
        switch (view.getId()) {
            case 2131296841:
            case 2131296842:
                // Tapping again does nothing while cliFragment is set, and showCliFragment leaves
                // it set after startup.
                if (cliFragment == null) {
                    selectMenuItem(cliIcon, cliTitle);
                    clearCliFragment();

                    cliFragment = new ReliableCLIFragment();
                    showChildFragment(cliFragment);
                }
                break;

            case 2131298706:
            case 2131298564:
                toggleRightContent();
                break;
            case 2131298708:
                if (logsExpandable.isExpanded()) {
                    logsExpandable.collapse();
                } else {
                    logsExpandable.expand();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered on every onCreateView call, and removed only in onDestroy.
        ConnectHelper.INSTANCE.getDemoService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getBleService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().addPropertyChangeListener(this);

        context = getActivity();
        activity = (MainActivity) context;

        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = LayoutInflater.from(context).inflate(2131492906, null);

        // Initialize ButterKnife
        unbinder = ButterKnife.bind(this, view);

        // Setup click listeners
        initClickListeners();

        /**
         * 重置连接提示
         */
        LedColorDialogs.armedWarningEnabled = true;
        // Runs right away, so the link light reflects the stored status before any message
        // arrives.
        updateSerialLink();

        /**
         * extras setup
         */
        setupExtras();


        // Hide left menu
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleRightContent();
            }
        }, 200);

        // Show CLI
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCliFragment();
            }
        }, 500);

        return view;
    }

    /**
     * Undoes the listener registration and clears the bound views. Messages still queued on the
     * handlers then find null fields and skip their UI updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ConnectHelper.INSTANCE.getDemoService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getBleService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().removePropertyChangeListener(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Values that are neither a String nor a byte[], null included, are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getNewValue() instanceof String) {
            this.handleTextLine((String) event.getNewValue());
        } else if (event.getNewValue() instanceof byte[]) {
            this.handleSerialBytes((byte[]) event.getNewValue());
        }
    }

    /**
     * Does nothing if the views are unbound when the posted runnable fires. Unlike onClick, it
     * always replaces any existing CLI fragment with a new one.
     */
    public final void showCliFragment() {
        if (cliIcon != null && cliTitle != null) {
            selectedIcon = cliIcon;
            selectedTitle = cliTitle;

            selectMenuItem(cliIcon, cliTitle);
            clearCliFragment();

            cliFragment = new ReliableCLIFragment();
            showChildFragment(cliFragment);
        }
    }

    /**
     * While no CLI fragment is attached, lines go to MspProtocol.startListening with logHandler.
     * Otherwise the formatted text is appended unless the activity reports the CLI as muted, and a
     * line containing "Entering CLI Mode" passes through even then.
     */
    public void handleTextLine(String textLine) {
        if (textLine == null) {
            return;
        }

        if (cliFragment == null || !cliFragment.isAdded()) {
            MspProtocol.startListening(activity, textLine, logHandler);
        } else {
            String message = MspProtocol.formatText(textLine);

            if (!activity.isCliMuted() || message.contains("Entering CLI Mode")) {
                cliFragment.appendOutput(message);
            }
        }
    }
    /**
     * Bytes are dropped unless a CLI fragment is attached.
     */
    public void handleSerialBytes(byte[] bytes) {
        if (cliFragment != null && cliFragment.isAdded()) {
            cliFragment.appendOutput(MspProtocol.toHexString(bytes));
        }
    }
    /**
     * Replaces whatever sits in container 2131298560. commitAllowingStateLoss lets this run from a
     * delayed runnable after state is saved without an IllegalStateException, and
     * executePendingTransactions applies it at once. If the activity is finishing, nothing is
     * committed.
     */
    public void showChildFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(2131298560, fragment);
        if (!((Activity) context).isFinishing()) {
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Status 0 or 1 sets both the background and the text colour; any other value only turns the
     * text red and leaves the background as it was.
     */
    public final void setStatusIndicator(ImageView mImageView, TextView mTextView, int status) {
        if (mImageView == null || mTextView == null) {
            return;
        }

        switch (status) {
            case 0:
                mImageView.setBackgroundResource(2131100554);
                mTextView.setTextColor(Color.parseColor("#5A5A5A"));
                break;
            case 1:
                mImageView.setBackgroundResource(2131099761);
                mTextView.setTextColor(Color.parseColor("#C7C7C7"));
                break;
            default:
                mTextView.setTextColor(Color.parseColor("#BF091B"));
        }
    }
}
