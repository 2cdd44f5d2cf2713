/*
 * Hosts the app's side menu and swaps the child screens (WelcomeFragment, FirmwareFragment) in the
 * right-hand pane, collapsing or expanding the menu with an animation. It also drives connection
 * start-up: beginInitialization sends MSP_UID, and each reply arrives as a Message on handler, is
 * logged, and goes to handleMspResponse, which sends the next request. The order is UID, API
 * version, board info, FC version, build info, FC variant, status, box names, dataflash summary
 * and analog. BTFL then asks for feature config, and every path ends in
 * MainActivity.onInitializationFinished with the collected logText. Status text and Bluetooth or
 * USB events are forwarded to the welcome screen only while it is the one shown.
 */
package com.dorrelia.android.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.ConfigStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.dorrelia.android.runcambf.BaseApplication;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.util.LedColorDialogs;

import java.util.List;

/**
 * main and configuration screen menu
 */

public class MainFragment extends Fragment implements View.OnClickListener {
	/**
	 * Returned by ButterKnife.bind in onCreateView. Its unbind in onDestroy nulls the bound view
	 * fields, which toggleMenu checks before animating.
	 */
	private Unbinder unbinder;

	@BindView(R.id.menu_content_ll)
	LinearLayout menuContentLl;
	@BindView(R.id.right_content_rl)
	RelativeLayout rightContentRl;
	@BindView(R.id.expand_btn)
	LinearLayout expandBtn;
	@BindView(R.id.welcome_btn)
	LinearLayout welcomeBtn;
	@BindView(R.id.firmware_btn)
	LinearLayout firmwareBtn;
	@BindView(R.id.welcome_icon)
	ImageView welcomeIcon;
	@BindView(R.id.firmware_icon)
	ImageView firmwareIcon;
	@BindView(R.id.welcome_tv)
	TextView welcomeTv;
	@BindView(R.id.firmware_tv)
	TextView firmwareTv;
	@BindView(R.id.right_zz)
	View rightZz;

	/**
	 * The menu item currently highlighted. selectMenuItem restores its colours when another item
	 * is chosen and ignores a repeated choice of it.
	 */
	LinearLayout selectedBtn;
	ImageView selectedIcon;
	TextView selectedTv;

	/**
	 * At most one of these is non-null, because clearFragmentRefs nulls both before a new child is
	 * created. While the firmware screen is shown, the welcome forwarding methods below therefore
	 * do nothing.
	 */
	WelcomeFragment welcomeFragment;
	public FirmwareFragment firmwareFragment;

	Context context;
	MainActivity mainActivity;
	SharedPreferences preferences;

	/**
	 * Set from the MSP_UID reply. When true, the API version, FC version and board identifier are
	 * not passed to BaseApplication.logEvent again.
	 */
	boolean isKnownDevice;

	/**
	 * Gathers one line per logged reply during a connection. beginInitialization resets it, and
	 * onInitializationFinished receives it.
	 */
	String logText;

	/**
	 * Starts true, so the first toggleMenu call collapses the menu.
	 */
	boolean menuExpanded;

	public MainFragment() {
		welcomeFragment = null;
		firmwareFragment = null;

		logText = "";

		isKnownDevice = false;

		menuExpanded = true;
	}

    /* ================================================================================================================
     * Fragment
     * ==============================================================================================================*/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = getActivity();
		mainActivity = (MainActivity) this.context;

		View view = LayoutInflater.from(context).inflate(R.layout.main_activity, null);

		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		// Binding has to come before initMenuListeners and selectMenuItem, which both use the
		// bound views.
		unbinder = ButterKnife.bind(this, view);

		initMenuListeners();
		// With the welcome item pre-selected, the following selectMenuItem call returns at once
		// and changes no colours.
		selectedBtn = welcomeBtn;
		selectedIcon = welcomeIcon;
		selectedTv = welcomeTv;
		selectMenuItem(welcomeBtn, welcomeIcon, welcomeTv);
		clearFragmentRefs();
		welcomeFragment = new WelcomeFragment();
		showFragment(welcomeFragment);

		// A quarter second after creation the menu collapses, because menuExpanded is still true
		// at that point.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toggleMenu();
			}
		}, 250);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		((MainActivity) context).disconnect();
		((MainActivity) context).resetConnection();

		// Nulling the bound views here makes any later toggleMenu call return early instead of
		// animating.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

/* ================================================================================================================
 * public methods
 * ==============================================================================================================*/

	public void onBluetoothData(BluetoothDevice device, byte[] data) {
		// Data is forwarded only while the welcome screen exists and this fragment is attached;
		// otherwise it is dropped.
		if (welcomeFragment != null && this.isAdded()) {
			welcomeFragment.onBluetoothData(device, data);
		}
	}

	public void onUsbPortsFound(List<UsbSerialPort> ports) {
		if (welcomeFragment != null && this.isAdded()) {
			welcomeFragment.onUsbPortsFound(ports);
		}
	}

	public void refreshWelcome() {
		if (welcomeFragment != null && this.isAdded()) {
			welcomeFragment.refresh();
		}
	}

	public void resetWelcome() {
		// This check uses the child's own attachment, unlike the other forwarders, which check
		// this fragment.
		if (welcomeFragment != null && welcomeFragment.isAdded()) {
			welcomeFragment.reset();
		}
	}

	/**
	 * Starts the request chain. After one second the MSP_UID request (code 160) is sent, and its
	 * reply enters handleMspResponse through handler.
	 */
	public void beginInitialization() {
		logText = "";

		// Connection type 99 changes only the status text shown; the same request chain follows
		// either way.
		if (MainActivity.connectionType == 99) {
			showStatus(getString(R.string.ENTER_DEMO_MODE_STRING));
		} else {
			showStatus(getString(R.string.INITIALIZING_STRING));
		}

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				((MainActivity) context).setCurrentCommand(160, null);
				((MainActivity)context).sendData(MspCodec.buildRequest(160, null));
			}

		}, 1000);
	}

	public void showStatus(String statusText) {
		if (welcomeFragment != null && this.isAdded()) {
			welcomeFragment.showStatus(statusText);
		}
	}

	public void showScanPrompt() {
		if (welcomeFragment != null && this.isAdded()) {
			// Resets the welcome screen's static scan state before refreshing its scan view and
			// prompt.
			WelcomeFragment.scanState = 0;
			welcomeFragment.resetScanView();
			showStatus(getString(R.string.CLICK_START_SCAN_STRING));
		}
	}

	/**
	 * The string goes to MspCodec together with handler, the same handler whose handleMessage
	 * feeds handleMspResponse. Null strings are ignored.
	 */
	public void sendCommand(String attributedCmd) {
		if (attributedCmd != null) {
			MspCodec.processData(attributedCmd, handler);
		}
	}

    /* ================================================================================================================
     * private methods
     * ==============================================================================================================*/

	/**
	 * registers the click listeners of the side menu
	 */
	private void initMenuListeners() {
		expandBtn.setOnClickListener(this);
		welcomeBtn.setOnClickListener(this);
		firmwareBtn.setOnClickListener(this);

		// Only the welcome icon starts enabled, matching the welcome item that is shown first.
		firmwareIcon.setEnabled(false);
		welcomeIcon.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// right_zz has this listener only while the menu is expanded, so a tap on it collapses
			// the menu.
			case R.id.right_zz:
				toggleMenu();
				break;
			// Each switch creates a fresh child fragment, replaces the old one in the container
			// and drops the reference to it.
			case R.id.welcome_btn:
				selectMenuItem(welcomeBtn, welcomeIcon, welcomeTv);
				clearFragmentRefs();
				welcomeFragment = new WelcomeFragment();
				showFragment(welcomeFragment);
				break;
			case R.id.firmware_btn:
				selectMenuItem(firmwareBtn, firmwareIcon, firmwareTv);
				clearFragmentRefs();
				firmwareFragment = new FirmwareFragment();
				showFragment(firmwareFragment);
				break;
			case R.id.expand_btn:
				toggleMenu();
				break;
			default:
				break;
		}
	}

	private void clearFragmentRefs() {
		welcomeFragment = null;
		firmwareFragment = null;
	}

	/**
	 * Highlights the given item with an enabled icon, black text and the main colour background.
	 * It reverts the previous item to a disabled icon, white text and the menu background, then
	 * records the new item. Choosing the current item does nothing.
	 */
	public void selectMenuItem(LinearLayout llv, ImageView iv, TextView tv) {
		if (llv == selectedBtn) {
			return;
		}

		iv.setEnabled(true);
		tv.setTextColor(Color.parseColor("#000000"));
		llv.setBackgroundResource(R.color.main_color);

		if (selectedIcon != null) {
			selectedIcon.setEnabled(false);
		}

		if (selectedTv != null) {
			selectedTv.setTextColor(Color.parseColor("#FFFFFF"));
		}

		if (selectedBtn != null) {
			selectedBtn.setBackgroundResource(R.color.left_menu_background_color);
		}

		selectedBtn = llv;
		selectedIcon = iv;
		selectedTv = tv;
	}

	/**
	 * Replaces whatever child is in right_content_fl. commit schedules the change rather than
	 * running it at once.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.right_content_fl, fragment);
		transaction.commit();
	}

	private void toggleMenu() {
		// Returns when the views are unbound, for example when the delayed call from onCreateView
		// runs after onDestroy.
		if (menuContentLl == null || rightContentRl == null || welcomeTv == null || firmwareTv == null) {
			return;
		}

		// The slide distance is five sevenths of the menu width in integer pixels; a width of 700
		// gives 700*5/7 = 500.
		int w = menuContentLl.getMeasuredWidth();

		// Collapsing slides the content pane left and fades both labels out, then hides right_zz
		// and removes its click listener.
		if (menuExpanded) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(rightContentRl, "translationX", 0, -(w * 5 / 7)),
					ObjectAnimator.ofFloat(welcomeTv, "alpha", 1, 0),
					ObjectAnimator.ofFloat(firmwareTv, "alpha", 1, 0)
			);
			set.setDuration(300).start();
			menuExpanded = false;
			if (rightZz != null) {
				rightZz.setVisibility(View.GONE);
				rightZz.setOnClickListener(null);
			}
		} else {
			// Expanding reverses the slide and fade and makes right_zz visible and clickable
			// again.
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(rightContentRl, "translationX", -(w * 5 / 7), 0),
					ObjectAnimator.ofFloat(welcomeTv, "alpha", 0, 1),
					ObjectAnimator.ofFloat(firmwareTv, "alpha", 0, 1)
			);
			set.setDuration(300).start();
			menuExpanded = true;
			if (rightZz != null) {
				rightZz.setVisibility(View.VISIBLE);
				rightZz.setOnClickListener(this);
			}
		}
	}

    /* ================================================================================================================
     * handler
     * ==============================================================================================================*/

	Handler handler = new Handler() {
		// For codes 1 to 5, 99 and 160 the message object is a String appended to logText. For 36
		// a non-null Integer is stored through ConfigStore.setFeatures. Every code, including
		// unlisted ones, is then passed to handleMspResponse.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 99:
				case 160:
					String logInfo = (String) msg.obj;
					logText += logInfo + "\n";
					break;
				case 36:
					if (msg.obj != null) {
						ConfigStore.setFeatures((Integer) msg.obj);
					}
					break;
				default:
					break;
			}
			handleMspResponse(msg.what);
		}
	};

    /* ================================================================================================================
     * chain of MSP requests sent one after another while connecting
     * ==============================================================================================================*/

	private void handleMspResponse(int respondedMsg) {
		// Each case logs the finished reply through MainActivity. Where the chain continues, it
		// records the next command with setCurrentCommand and then sends that request.
		switch (respondedMsg) {
			// Code 0 reports a connection time-out on the welcome screen and sends nothing
			// further.
			case 0:
				showStatus(getString(R.string.CONNECT_TIME_OUT_STRING));
				break;
			// The API version reply leads to MSP_BOARD_INFO (4).
			case 1: {// MSP_API_VERSION
				String apiVersion = MspCodec.getApiVersion();
				if(!isKnownDevice) {
					BaseApplication.logEvent("FC-Device", "API-Version", apiVersion);
				}
				((MainActivity) context).appendLog("get MSP_API_VERSION finished -> API-Version:" + apiVersion);
				((MainActivity) context).setCurrentCommand(4, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(4, null));
				break;
			}
			case 2: {// MSP_FC_VARIANT
				String fcVariant = MspCodec.getFcIdentifier();
				// A null identifier is switched on as an empty String and takes the default case.
				switch (fcVariant == null ? "" : fcVariant) {
					case "BTFL":
						MainActivity.fcType = 1;
						break;
					case "INAV":
						MainActivity.fcType = 2;
						break;
					default:// other flight controllers are treated as Pelritra
						MainActivity.fcType = 1;
						break;
				}

				((MainActivity) context).appendLog("get MSP_FC_VARIANT finished -> FC-Identifier:" + fcVariant);

				// A null identifier sends nothing further. An identifier found inside the text
				// "BTFL|INAV" continues with MSP_STATUS (101). Any other identifier shows an
				// unsupported message, returns the welcome screen to its scan prompt and
				// disconnects.
				if (fcVariant != null) {
					if ("BTFL|INAV".contains(fcVariant)){

						((MainActivity) context).setCurrentCommand(101, null);
						((MainActivity) context).sendData(MspCodec.buildRequest(101, null));
					} else {
						LedColorDialogs.showMessage(context, fcVariant + " is not supported!", "* Currently supported BTFL|INAV.");
						showScanPrompt();
						((MainActivity) context).disconnect();
						((MainActivity) context).resetConnection();
					}
				}
				break;
			}
			// The FC version is logged paired with the identifier, as "BTFL-" followed by the
			// version text for a BTFL board. The chain then asks for MSP_BUILD_INFO (5).
			case 3: {// MSP_FC_VERSION
				String fcVersionStr = MspCodec.getFcVersion();
				String fcId = MspCodec.getFcIdentifier();
				if(!isKnownDevice )
				{
					BaseApplication.logEvent("FC-Device", "FC-Version", (fcId + "-" + fcVersionStr));
				}
				((MainActivity) context).appendLog("get MSP_FC_VERSION finished -> FC-Version:" + fcVersionStr);
				((MainActivity) context).setCurrentCommand(5, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(5, null));
				break;
			}
			// Board info leads to MSP_FC_VERSION (3), so the chain visits 1, 4, 3, 5, 2 in that
			// order rather than numerically.
			case 4:// MSP_BOARD_INFO
				String boardIdStr = MspCodec.getBoardIdentifier();
				if(!isKnownDevice )
				{
					BaseApplication.logEvent("FC-Device",  "Board-Identifier", boardIdStr);
				}
				((MainActivity) context).appendLog("get MSP_BOARD_INFO finished -> Board-Identifier:" + boardIdStr);
				((MainActivity) context).setCurrentCommand(3, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(3, null));
				break;
			case 5: {// MSP_BUILD_INFO
				((MainActivity) context).appendLog("get MSP_BUILD_INFO finished");
				((MainActivity) context).setCurrentCommand(2, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(2, null));
				break;
			}
			// Feature config is the last BTFL step, so it jumps straight to the finish case 99.
			case 36: {// MSP_FEATURE_CONFIG
				((MainActivity) context).appendLog("get MSP_FEATURE_CONFIG finished");
				handleMspResponse(99);
				break;
			}
			case 70: {// MSP_DATAFLASH_SUMMARY
				((MainActivity) context).appendLog("get MSP_DATAFLASH_SUMMARY finished");

				((MainActivity) context).setCurrentCommand(110, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(110, null));
				break;
			}
			case 99:// initialization finished
				((MainActivity) context).onInitializationFinished(logText);
				break;
			case 101: {// MSP_STATUS
				((MainActivity) context).appendLog("get MSP_STATUS finished");

				((MainActivity) context).setCurrentCommand(116, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(116, null));
				break;
			}
			case 110:// MSP_ANALOG
				((MainActivity) context).appendLog("get MSP_ANALOG finished");
				// BTFL continues to MSP_FEATURE_CONFIG (36), INAV finishes here, and any other
				// identifier sends nothing more.
				if (MspCodec.getFcIdentifier().equals("BTFL")) {
					((MainActivity) context).setCurrentCommand(36, null);
					((MainActivity) context).sendData(MspCodec.buildRequest(36, null));
				} else if (MspCodec.getFcIdentifier().equals("INAV")) {
					((MainActivity) context).onInitializationFinished(logText);
				}
				break;
			case 116: {// MSP_BOXNAMES
				((MainActivity) context).appendLog("get MSP_BOXNAMES finished");

				// MSP_DATAFLASH_SUMMARY (70) is requested after a 150 ms pause rather than at
				// once.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						((MainActivity)context).setCurrentCommand(70, null);
						((MainActivity)context).sendData(MspCodec.buildRequest(70, null));
					}
				}, 150);
				break;
			}
			case 160: {// MSP_UID
				String deviceID = MspCodec.getUid();
				((MainActivity) context).appendLog("get MSP_UID finished -> deviceID:" + deviceID);
				// Known IDs are kept as one comma-joined string, so the first save turns "" into
				// "," followed by the ID. A device counts as known when its ID appears anywhere in
				// that string. Otherwise the ID is appended and written synchronously with commit.
				String deviceIDS = preferences.getString("DeviceIDS", "");
				if (deviceIDS != null && deviceIDS.contains(deviceID)) {
					isKnownDevice = true;
				} else {
					isKnownDevice = false;
					preferences.edit().putString("DeviceIDS", (deviceIDS + "," + deviceID)).commit();
				}
				((MainActivity) context).setCurrentCommand(1, null);
				((MainActivity) context).sendData(MspCodec.buildRequest(1, null));
				break;
			}
			default:
				break;
		}
	}

}
