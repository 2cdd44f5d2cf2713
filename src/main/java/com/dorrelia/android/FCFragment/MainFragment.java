/*
 * Runs the connect screen: it wires the connection, demo and notice controls, shows the version,
 * the notice and an ad, and handles the replies to the MSP request chain that identifies a flight
 * controller. startFcQuery sends request 160, and each reply in handleMspResponse sends the next
 * request, so the order UID, API version, FC version, build info, status, variant, board info, box
 * ids is kept by the replies themselves. The variant and board checks can stop the chain with a
 * dialog or a log message. The static currentMode and MainActivity.appMode values it shares decide
 * how demo, connect and firmware selection act.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import io.flutter.embedding.android.RenderMode;

import java.util.List;

import model.Notice;
import model.Rule;

import protocol.MspCodec;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import utils.AssetReader;
import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import app.util.StringUtils;
import utils.TimeUtils;

import app.config.VersionUtils;

import view.ExpandableTextView;

public class MainFragment extends Fragment
{
    private Unbinder unbinder;
    private AnimationDrawable logoAnimation;
    Context context;
    MainActivity mainActivity;

    /**
     * Passed to openFcPage; in this file it is only ever reset to an empty string.
     */
    String fcIdentifier = "";

    /**
     * Holds the latest notice loaded in refreshNotice; null when there is none.
     */
    Notice notice;

    // Dispatches the MSP replies to handleMspResponse
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMspResponse(msg.what);
        }
    };

    /**
     * Static, so it is shared by all instances. It is 0 after onCreateView or resetState, 1 after
     * setModeConnecting and 2 in demo mode or after a demo failure; onFirmwareSelected and
     * onDestroy read it.
     */
    public static int currentMode;

    /**
     * Must run after ButterKnife.bind, because every view used here is a bound field. Each
     * listener object gets this fragment so it can call back into it.
     */
    private void bindListeners() {
        bleConnectBtn.setOnClickListener(
                new GlInitThread(this)
        );

        usbConnectBtn.setOnClickListener(
                new InitDelayTask(this)
        );

        wifi_connect_btn.setOnClickListener(
                new DelayedRebootTask(this)
        );

        versionTv.setText(LocaleUtils.getVersionName(context));

        demoBtn.setOnClickListener(
                new DelayedRequestTask(this)
        );

        notice_btn.setOnClickListener(
                new PostActionTask(this)
        );
        notice_close_btn.setOnClickListener(
                new PollTimerTask(this)
        );

        notice_content.setOnExpandStateChangeListener(
                new AnimTimerTask(this)
        );
    }

    private void proceedAfterBoardCheck() {
        // The extra step runs only for the BTFL and EMUF variants when VersionUtils.checkVersion
        // accepts API 1.37.0, and never in the 99 app mode that startDemoMode sets.
        boolean shouldCheckServo = (MspCodec.getFcVariant().equals("BTFL") || MspCodec.getFcVariant().equals("EMUF"))
                && VersionUtils.checkVersion("API", "1.37.0");
        if (shouldCheckServo && MainActivity.appMode != 99) {
            MspCodec.demoOverride = false;
            // Reconnects with demo override off and posts DelayedConnectTask 100 ms later on the
            // same handler; every other case opens the FC page directly.
            MspCodec.connect(context, false, false);
            handler.postDelayed(new DelayedConnectTask(this), 100);
        } else {
            mainActivity.openFcPage(fcIdentifier);
        }
    }

    public void sendMspRequest(String identifier)
    {
        // A null identifier sends nothing; replies come back through handler into
        // handleMspResponse.
        if (identifier != null)
            MspCodec.sendRequest(mainActivity, identifier, handler);
    }

    /**
     * 重置标志位等数据
     */

    public void resetState(final String msg)
    {
        // The message argument is not used; only the mode and the dialog state are reset.
        currentMode = 0;
        LedColorDialogs.reset();
    }

    public void startFcQuery()
    {
        // Clears the identifier before a new query so openFcPage never gets a value left from an
        // earlier connection.
        fcIdentifier = "";
        if (MainActivity.appMode == 99)
            LedColorDialogs.showMessage(context, getString(R.string.connect_timeout));
        else
            mainActivity.setBusy(getString(R.string.request_data), false);

        if (mainActivity != null) {
            mainActivity.resetConnection();
            // Request 160 starts the chain; its reply in handleMspResponse sends the next request.
            mainActivity.sendMsp(MspCodec.buildPacket(160, null));
        }
    }

    public void showDemoFailure()
    {
        LedColorDialogs.showMessage(context, getString(R.string.demo_skip));
        // Sets both the fragment mode and MainActivity.appMode to 2 before the activity is told.
        currentMode = 2;
        MainActivity.appMode = 2;

        mainActivity.onDemoFailed();
    }

    public void refreshNotice()
    {
        notice = AssetReader.loadLatestNotice(mainActivity);
        // Fills and expands the notice only while it is collapsed, so an open notice is not
        // overwritten on every onResume.
        if(notice != null && !notice_expandable.isExpanded()){
            // The empty-string concatenation makes a String, so a null title shows as "null"
            // instead of throwing.
            notice_title.setText("" + notice.getTitle());
            notice_content.setText("" + notice.getContent());
            notice_time.setText(TimeUtils.formatTime(notice.getTime()));
            notice_expandable.expand();
        }
    }

    public void setModeConnecting(){
        currentMode = 1;
    }

    public void startDemoMode(int type)
    {
        mainActivity.disconnect();
        mainActivity.setBusy(false);

        // The mode values are set before startDemo so that code running from it already sees demo
        // mode (appMode 99).
        currentMode = 2;

        MainActivity.appMode = 99;
        MainActivity.demoType = type;

        mainActivity.startDemo();
    }

    LinearLayout connectPage;

    RelativeLayout notice_btn;
    ExpandableLayout notice_expandable;
    TextView notice_title;
    TextView notice_time;
    ExpandableTextView notice_content;
    LinearLayout notice_close_btn;

    ExpandableLayout ad_expandable;
    RelativeLayout ad_content;
    GifImageView ad_img;
    SurfaceView ad_video;
    TextView ad_show_time;
    TextView open_membership;

    LinearLayout bleConnectBtn;

    LinearLayout usbConnectBtn;


    ImageView logoIcon;


    TextView versionTv;

    TextView demoBtn;

    LinearLayout wifi_connect_btn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        context = getActivity();
        mainActivity = (MainActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_main, null);
        unbinder = ButterKnife.bind(this, view);

        mainActivity.setPage(0);
        // Each new view starts in mode 0 with the connect flag cleared, whatever state an earlier
        // instance left behind.
        currentMode = 0;
        MainActivity.connectStarted = false;

        bindListeners();

        // The logo drawable must be an AnimationDrawable, or this cast throws.
        logoAnimation = (AnimationDrawable) logoIcon.getDrawable();
        logoAnimation.start();

        mainActivity.setupAd(2, ad_expandable, ad_content, ad_img, ad_video, ad_show_time, open_membership);
        // Paired with detachFlutter in onDestroyView under the same "FLIGHT_TIME" key.
        mainActivity.attachFlutter("FLIGHT_TIME", this, RenderMode.surface, R.id.flight_time);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mainActivity != null) {
            mainActivity.dismissProgress();
            mainActivity.clearState();
        }
        // Only mode 1 disconnects here; in demo mode (2) the connection was already dropped by
        // startDemoMode.
        if (mainActivity != null && currentMode == 1)
            mainActivity.disconnect();

        if (mainActivity != null && mainActivity.flutterFragment != null)
            mainActivity.flutterFragment.onDetach();

        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainActivity.detachFlutter("FLIGHT_TIME", this);
    }

    @Override
    public void onResume(){
        super.onResume();
        refreshNotice();
    }

    /**
     * msg.what holds the MSP command the reply belongs to. Most cases log the result and send the
     * next request, so one query walks through the whole chain without any loop here.
     */
    private void handleMspResponse(int cmd) {
        switch (cmd) {
            case 1:
                mainActivity.logMessage("get MSP_API_VERSION finished -> API-Version:" + MspCodec.getApiVersion());
                mainActivity.sendMsp(MspCodec.buildPacket(3, null));
                break;
            case 3:
                mainActivity.logMessage("get MSP_FC_VERSION finished -> FC-Version:" + MspCodec.getFcVersion());
                mainActivity.sendMsp(MspCodec.buildPacket(5, null));
                break;
            case 2:
                mainActivity.dismissProgress();
                String var = MspCodec.getFcVariant();
                String ver = MspCodec.getFcVersion();

                // A supported board goes on to the variant check; an unsupported one gets a
                // dialog. For example, variant "BTFL" with version "4.4.0" fills the format with
                // "BTFL-4.4.0" and "3.2.0 - 4.3.0".
                if (VersionUtils.isBoardSupported(var, ver)) {
                    onFcVariantReceived(var);
                } else {
                    String versionRange;
                    String format = getString(R.string.msg_fc_version);
                    // These ranges only fill the error message. Which boards are supported is
                    // decided by VersionUtils.isBoardSupported. Unknown variants get an empty range.
                    if ("BTFL".equals(var))
                        versionRange = "3.2.0 - 4.3.0";
                    else if ("INAV".equals(var))
                        versionRange = "2.0.0 - 4.0.0";
                    else if ("EMUF".equals(var))
                        versionRange = "0.1.0 - 0.4.0";
                    else
                        versionRange = "";
                    format = String.format(format, var + "-" + ver, versionRange);

                    LedColorDialogs.showDialog(context, getString(R.string.reconnect_hint), format, getString(R.string.confirm), var);
                }
                break;
            case 160:
                if (MainActivity.appMode == 99)
                    mainActivity.logMessage("Is the DEMO mode.");
                // Reply 160 comes first in the chain; demo mode is only logged and the chain goes
                // on the same way.
                String deviceId = MspCodec.getDeviceId();
                mainActivity.logMessage("get MSP_UID finished -> deviceID:" + deviceId);
                mainActivity.sendMsp(MspCodec.buildPacket(1, null));
                break;
            case 119:
                mainActivity.logMessage("get MSP_BOXIDS finished");
                // Box ids finish the chain here; DelayedStartTask runs 150 ms later on the same
                // handler.
                handler.postDelayed(new DelayedStartTask(this), 150);
                break;
            case 99:
                mainActivity.logMessage("get MSP_ARMING_DISABLE finished");
                break;
            case 101:
                mainActivity.logMessage("get MSP_STATUS finished");
                mainActivity.sendMsp(MspCodec.buildPacket(2, null));
                break;
            case 5:
                mainActivity.logMessage("get MSP_BUILD_INFO finished -> Running firmware released on:" + MspCodec.getBuildDate());
                mainActivity.sendMsp(MspCodec.buildPacket(101, null));
                break;
            case 70:
                mainActivity.logMessage("get MSP_DATAFLASH_SUMMARY finished");
                mainActivity.sendMsp(MspCodec.buildPacket(110, null));
                break;
            case 110:
                mainActivity.logMessage("get MSP_ANALOG finished");
                // The BTFL, BTTR, CLFL and EMUF variants go on to request 36, INAV opens the FC
                // page, and any other variant stops the chain here.
                if (MspCodec.getFcVariant().equals("BTFL") || MspCodec.getFcVariant().equals("BTTR") || MspCodec.getFcVariant().equals("CLFL") || MspCodec.getFcVariant().equals("EMUF")) {
                    mainActivity.sendMsp(MspCodec.buildPacket(36, null));
                } else if (MspCodec.getFcVariant().equals("INAV")) {
                    mainActivity.openFcPage(fcIdentifier);
                }
                break;
            case 36:
                mainActivity.logMessage("get MSP_FEATURE_CONFIG finished");
                mainActivity.dismissProgress();
                proceedAfterBoardCheck();
                break;
            case 246:
                mainActivity.logMessage("get MSP_SET_RTC finished");
                mainActivity.openFcPage(fcIdentifier);
                break;
            case 4:
                String boardName = MspCodec.getBoardName();
                mainActivity.logMessage("get MSP_BOARD_INFO finished -> Board-Name:" + boardName);

                // The board name is cached under a separate key for BTFL and EMUF; other variants
                // and empty names cache nothing.
                switch (MspCodec.getFcVariant()) {
                    case "BTFL":
                        if (StringUtils.isNotEmpty(boardName))
                            CacheUtils.writeFile("LatestFCBoardName", boardName);
                        break;
                    case "EMUF":
                        if (StringUtils.isNotEmpty(boardName))
                            CacheUtils.writeFile("LatestEmuBoardName", boardName);
                        break;
                }

                // A board matching a rule is not allowed to enter
                boolean ruleMatched = false;

                String usbName = mainActivity.usbBoardName;
                String bleName = mainActivity.bleBoardName;

                List<Rule> mRules = AssetReader.loadRules(context);
                // A rule matches only when each of its FC, USB and BLE parts that is present
                // matches, and absent parts count as matching. For example, a rule with only an FC
                // part "Prefix" "ABC" matches board "ABCF4".
                for (Rule mRule : mRules) {
                    if(mRule == null)
                        continue;

                    boolean fcRuleEnable = true;
                    boolean usbRuleEnable = true;
                    boolean bleRuleEnable = true;

                    String rule;
                    if(mRule.getFcRule() != null){
                        rule = mRule.getFcRule().getValue();
                        fcRuleEnable = matchesRule(mRule.getFcRule().getMatchType(), boardName, rule);
                    }
                    if(mRule.getUsbRule() != null){
                        rule = mRule.getUsbRule().getValue();
                        usbRuleEnable = matchesRule(mRule.getUsbRule().getMatchType(), usbName, rule);
                    }

                    if(mRule.getBleRule() != null){
                        rule = mRule.getBleRule().getValue();
                        bleRuleEnable = matchesRule(mRule.getBleRule().getMatchType(), bleName, rule);
                    }

                    // While mainActivity.boardBlocked is true no rule can match, so the chain goes
                    // on to request 119.
                    if(fcRuleEnable && usbRuleEnable && bleRuleEnable && !mainActivity.boardBlocked){
                        ruleMatched = true;
                        break;
                    }
                }

                // A matched rule stops the chain outside the 99 demo mode by sending nothing
                // further; in demo mode the chain goes on.
                if (ruleMatched && MainActivity.appMode != 99) {
                    mainActivity.dismissProgress();
                    mainActivity.logMessage("The Flight controller is not allowed to enter。");
                } else {
                    mainActivity.sendMsp(MspCodec.buildPacket(119, null));
                }
                break;
        }
    }

    public void onFcVariantReceived(String variant) {
        // Maps the variant to an index and then to MainActivity.boardType: BTFL 1, INAV 2, CLFL 3,
        // BTTR 4, EMUF 5. Any other variant leaves boardType as it was.
        int tmpVar = -1;
        switch (variant) {
            case "BTFL":
                tmpVar = 0;
                break;
            case "INAV":
                tmpVar = 1;
                break;
            case "BTTR":
                tmpVar = 2;
                break;
            case "CLFL":
                tmpVar = 3;
                break;
            case "EMUF":
                tmpVar = 4;
                break;
        }
        switch (tmpVar) {
            case 0:
                MainActivity.boardType = 1;
                break;
            case 1:
                MainActivity.boardType = 2;
                break;
            case 2:
                MainActivity.boardType = 4;
                break;
            case 3:
                MainActivity.boardType = 3;
                break;
            case 4:
                MainActivity.boardType = 5;
                break;
        }

        mainActivity.logMessage("get MSP_FC_VARIANT finished -> FC-Identifier:" + variant);
        if (variant != null) {
            // This is a substring test on the joined list, so "INAV" is accepted because it
            // appears at index 5.
            if ("BTFL/INAV/CLFL/BTTR/EMUF".contains(variant)) {
                mainActivity.sendMsp(MspCodec.buildPacket(4, null));
            } else {
                String title = String.format(getString(R.string.msg_unsupported_fc), variant);
                String msg = String.format(getString(R.string.msg_supported_fc), "BTFL/INAV/CLFL/BTTR/EMUF");
                LedColorDialogs.showDialog(context, getString(R.string.reconnect_hint), title, msg, null);
                mainActivity.showToast(getString(R.string.frequent_operation));
            }
        }
    }

    /**
     * An unknown match type returns true, so that part of a rule counts as matching.
     */
    private boolean matchesRule(String ruleType, String input, String rule) {
        if (ruleType.equals("Equal")) {
            return input.equals(rule);
        } else if (ruleType.equals("Prefix")) {
            return input.startsWith(rule);
        } else if (ruleType.equals("Suffix")) {
            return input.endsWith(rule);
        } else {
            return true;
        }
    }

    final void onFirmwareSelected(final String title)
    {
        // Clears the firmware flags before the new name is set, so nothing from an earlier
        // firmware is used.
        mainActivity.firmwareLoaded = false;
        mainActivity.firmwareChecked = false;
        mainActivity.firmwareReady = false;

        MainActivity.firmwareName = title;

        // Mode 0 starts a new connection, mode 1 reuses the running one, and demo mode 2 only
        // shows a toast; any other value does nothing.
        if (currentMode == 0) {
            mainActivity.startConnect(true);
        } else if (currentMode == 1) {
            mainActivity.connectFc();
        } else if (currentMode == 2) {
            mainActivity.showToast(getString(R.string.cannot_upgrade_in_demo));
        }
    }

    /** The notice's close button: the notice closes. */
    static class PollTimerTask implements View.OnClickListener {
        final MainFragment fragment;

        PollTimerTask(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.notice_expandable.collapse();
        }
    }
}
