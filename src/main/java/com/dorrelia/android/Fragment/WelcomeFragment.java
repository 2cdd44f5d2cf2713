/*
 * Runs the device connection start page. onCreateView inflates the layout, binds its views through
 * ButterKnife, wires the click listeners, starts the logo animation and hands the ad views to the
 * activity. The static connectState picks what applyConnectState starts on MainActivity: 0 a BLE
 * scan, 1 a USB connection, 2 the demo. Status text and the 300 ms delayed tasks all go through
 * the one WelcomeHandler. The latest notice is loaded on every resume, and onDestroy closes USB
 * while in mode 1 before clearing the bound views.
 */
package com.dorrelia.android.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import model.Notice;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import app.util.LocaleUtils;
import utils.TimeUtils;
import util.NoticeStore;

import view.ExpandableTextView;
import view.RadarView;

public class WelcomeFragment extends Fragment {
    /**
     * The hosting activity, cast in onCreateView; every connection step goes through it, so the
     * public methods need onCreateView to have run first.
     */
    MainActivity mainActivity;
    /**
     * Returned by ButterKnife.bind; onDestroy calls unbind on it, which sets the view fields back
     * to null.
     */
    private Unbinder unbinder;
    LinearLayout connectPage;
    LinearLayout bleConnectBtn;
    LinearLayout usbConnectBtn;
    TextView hintResult;
    RadarView mRadarView;
    ImageView logoBack;
    ImageView logoIcon;
    TextView versionTv;
    TextView demoBtn;
    LinearLayout wifi_connect_btn;
    View wifi_connect_line;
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

    /**
     * Static, so the value outlives this instance; onCreateView and reset set it to 0 and
     * startDemo sets it to 2.
     */
    public static int connectState = 0;
    Context activityContext;
    private AnimationDrawable animationDrawable;

    Notice noticeInfo;
    /**
     * Holds this fragment; status messages and the delayed logo and radar tasks are all queued
     * here.
     */
    Handler handler = new WelcomeHandler(this);

    // Resets the connection flags and starts the connection for the current mode
    final void applyConnectState(String filePath) {
        mainActivity.isConnected = false;
        mainActivity.isReading = false;
        mainActivity.isWriting = false;
        // The flags are cleared and the path is stored before any mode starts, so each attempt
        // begins idle and reads the new path.
        MainActivity.filePath = filePath;
        // Any value other than 0, 1 or 2 starts nothing.
        if (connectState == 0) {
            mainActivity.startBleScan(false);
        } else if (connectState == 1) {
            mainActivity.connectUsb();
        } else if (connectState == 2) {
            mainActivity.showDemo(getString(2131624189));
        }
    }

    /**
     * Must run after ButterKnife.bind, since every listener is set on a bound view; each listener
     * object keeps this fragment.
     */
    private void initListeners() {

        bleConnectBtn.setOnClickListener(new BleConnectClickListener(this));
        usbConnectBtn.setOnClickListener(new UsbConnectClickListener(this));

        wifi_connect_btn.setOnClickListener(new WifiConnectClickListener(this));

        logoIcon.setOnClickListener(new LogoClickListener(this));

        versionTv.setText(LocaleUtils.getVersionName(activityContext));

        demoBtn.setOnClickListener(new DemoClickListener(this));

        notice_btn.setOnClickListener(new NoticeClickListener(this));

        notice_close_btn.setOnClickListener(new NoticeCloseClickListener(this));

        notice_content.setOnExpandStateChangeListener(new NoticeExpandStateListener(this));
    }

    public void animateLogoOut() {
        // These fields are null after unbind, so a late call does nothing.
        if (logoIcon != null && logoBack != null) {

            logoIcon.setImageResource(R.drawable.logo_out);
            // The resource set just before must be an animation list, or the cast throws.
            animationDrawable = (AnimationDrawable) logoIcon.getDrawable();
            animationDrawable.start();

            AnimatorSet setAnim = new AnimatorSet();
            // The back image shrinks from full size to 0 on both axes while the icon rises 10
            // pixels, all within 300 ms.
            setAnim.playTogether(ObjectAnimator.ofFloat(logoBack, "scaleX", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(logoBack, "scaleY", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(logoIcon, "translationY", 0.0f, -10f));
            setAnim.setDuration(300).start();
        }
    }

    public void animateLogoIn() {
        if (logoIcon != null && logoBack != null) {

            logoIcon.setImageResource(R.drawable.logo_in);
            animationDrawable = (AnimationDrawable) logoIcon.getDrawable();
            animationDrawable.start();

            AnimatorSet setAnim = new AnimatorSet();
            // The back image grows 0 → 1 → 1.2 → 1, a small overshoot, while the icon drops the 10
            // pixels back to rest; the four keyframes share the 300 ms evenly.
            setAnim.playTogether(ObjectAnimator.ofFloat(logoBack, "scaleX", 0.0f, 1.0f, 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(logoBack, "scaleY", 0.0f, 1.0f, 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(logoIcon, "translationY", -10f, 0.0f));
            setAnim.setDuration(300).start();
        }
    }

    public void startDemo() {
        // The logo goes first, then the status text is queued, and only then are both mode fields
        // set to 2 before the activity enters demo mode.
        delayedLogoOut();
        sendStatusMessage(getString(R.string.demoText));
        connectState = 2;
        MainActivity.connectType = 2;
        mainActivity.enterDemoMode();
    }

    public void showOptionsDialog() {
        final AlertDialog alert;
        alert = new AlertDialog.Builder(activityContext).create();
        // The dialog is shown only while the activity is not finishing, and its window becomes a
        // full-width, bottom-anchored sheet on a transparent background.
        if (!((FragmentActivity) activityContext).isFinishing()){
            alert.show();
            Window window = alert.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The content is set after show(), so it replaces the layout the AlertDialog installs
        // while showing.
        LayoutInflater inflater = ((FragmentActivity) activityContext).getLayoutInflater();
        View dialogAdapt = inflater.inflate(R.layout.dialog_select_os, null);

        TextView text1 = (TextView) dialogAdapt.findViewById(R.id.text1);
        TextView text2 = (TextView) dialogAdapt.findViewById(R.id.text2);
        TextView cancel = (TextView) dialogAdapt.findViewById(R.id.cancel);

        // Each option listener receives both this fragment and the dialog.
        text1.setOnClickListener(new DialogFirstOptionListener(this,alert));
        text2.setOnClickListener(new DialogSecondOptionListener(this,alert));
        cancel.setOnClickListener(new DialogCancelListener(this,alert));

        alert.setCanceledOnTouchOutside(true);
        alert.getWindow().setContentView(dialogAdapt);
    }


    public void updateNotice() {
        // A null notice leaves the panel untouched.
        noticeInfo = NoticeStore.getLatestNotice(mainActivity);
        if (noticeInfo != null) {
            // An already open panel is left as is, so a notice being read is not overwritten on
            // resume.
            if (!notice_expandable.isExpanded()){
                notice_title.setText(""+noticeInfo.getTitle());
                notice_content.setText(""+noticeInfo.getContent());
                notice_time.setText(TimeUtils.formatTime(noticeInfo.getTime()));
                notice_expandable.expand();
            }
        }
    }

    public void delayedLogoOut() {
        animateLogoOut();
        // DelayedLogoOutTask runs after 300 ms, the same length as the logo-out animation.
        handler.postDelayed(new DelayedLogoOutTask(this), 300);
    }

    public void stopRadar() {
        // The radar is stopped only while the fragment is attached, but the follow-up task is
        // posted either way.
        if (mRadarView != null && isAdded()) {
            mRadarView.stopScan();
        }
        handler.postDelayed(new StopRadarTask(this), 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityContext = getActivity();
        mainActivity = (MainActivity) activityContext;

        View rootView = LayoutInflater.from(activityContext).inflate(R.layout.fragment_connect, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Each new view starts on page 0 and in BLE mode.
        mainActivity.setCurrentPage(0);
        connectState = 0;

        initListeners();

        // The logo image from the layout is started as a frame animation.
        animationDrawable = (AnimationDrawable) logoIcon.getDrawable();
        animationDrawable.start();

        mainActivity.showAd(2,ad_expandable,ad_content,ad_img,ad_video,ad_show_time,open_membership);

        // Both the Wi-Fi button and its divider line are made visible.
        wifi_connect_line.setVisibility(View.VISIBLE);
        wifi_connect_btn.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // USB is closed only in mode 1; the unbinder check covers a destroy that comes before
        // onCreateView ran.
        if (mainActivity != null && connectState == 1){
            mainActivity.closeUsb();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice is reloaded on every resume.
        updateNotice();
    }

    public void sendStatusMessage(String msg){
        // WelcomeHandler receives the text in obj under the code what = 1.
        Message updateMsg = new Message();
        updateMsg.what = 1;
        updateMsg.obj = msg;
        handler.sendMessage(updateMsg);
    }

    // what the main menu (MainFragment) hands on to this page

    /** 0 while no device has been found by the scan, 1 once one was. */
    public static int scanState = 0;

    public void showStatus(String text) {
        sendStatusMessage(text);
    }

    /** The scan ended: the radar stops and the logo comes back. */
    public void resetScanView() {
        stopRadar();
    }

    public void refresh() {
        updateNotice();
    }

    public void reset() {
        // Both states go back to 0, and the scan view is reset as at the end of a scan.
        connectState = 0;
        scanState = 0;
        resetScanView();
    }

    /** A device answered the BLE scan: its name is shown. */
    public void onBluetoothData(android.bluetooth.BluetoothDevice device, byte[] data) {
        scanState = 1;
        // The address is shown when the device reports no name.
        showStatus(device.getName() != null ? device.getName() : device.getAddress());
    }

    /** USB serial ports were found: the first one is the port to connect. */
    public void onUsbPortsFound(java.util.List<com.hoho.android.usbserial.driver.UsbSerialPort> ports) {
        // An empty list leaves scanState and the chosen port as they were.
        if (!ports.isEmpty()) {
            scanState = 1;
            mainActivity.usbSerialPortCompat = ports.get(0);
        }
    }
}
