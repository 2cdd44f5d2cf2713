/*
 * Drives the settings screen: once ButterKnife has filled the view fields in onCreateView,
 * setupViews restores each displayed choice from CacheUtils entries and wires the rows, switches
 * and keypad buttons to onClick or to listener objects that receive this fragment. Choosing a
 * bluetooth row records pageType, which openPageForType later turns into a MainActivity page
 * switch when closeSettings runs. The debug switch is gated by an in-screen numeric keypad whose
 * keys build the string held by input_password, and verifyDebugPassword either persists the debug
 * flag and unlocks MainActivity or turns the switch back off. Apart from pageType, state is read
 * from and written to MainActivity statics and CacheUtils entries.
 */
package com.dorrelia.android.FCFragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.MemberServicesActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.net.ProtoMessages;

import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import connection.ConnectionType;
import app.util.StringUtils;

import view.PayPsdInputView;

/**
 * Implements the click listener itself, so a single onClick switch on the view id serves every row
 * and keypad key that setupViews registers.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    LinearLayout llBluetoothAdmin;
    LinearLayout llBluetoothOAD;
    LinearLayout llWiFiOAD;
    RelativeLayout llLanguage;
    TextView currentLanguageValue;
    RelativeLayout llScreenOrientation;
    TextView currentScreenOrientationValue;
    RelativeLayout llPrivacyPolicy;
    RelativeLayout llMapType;
    TextView currentMapTypeValue;

    SwitchButton arming_disable_switch;

    TextView bluetooth_settings_title;

    LinearLayout bluetooth_settings_content;

    SwitchButton debugModeSwitch;


    /**
     * Set by onClick before a bluetooth action starts and read by openPageForType; it starts at 1,
     * so closing settings before any bluetooth row was tapped still switches to page 23.
     */
    public int pageType = 1;
    MainActivity mainActivity;

    Context activity;
    private Unbinder unbinder;

    /**
     * Lets MainActivity prepare its navigation first, then moves to the page chosen by pageType.
     */
    public void closeSettings() {
        mainActivity.prepareNavigation();
        openPageForType();
    }

    // Opens the page that belongs to the last chosen bluetooth entry (1 = admin, 2 = OAD)
    public void openPageForType() {
        // Any pageType other than 1 or 2 matches no case, so no dialog is dismissed and no page is
        // switched.
        switch (pageType){
            case 1:
                LedColorDialogs.dismissDialog();
                mainActivity.switchPage(23);
                break;
            case 2:
                LedColorDialogs.dismissDialog();
                mainActivity.switchPage(24);
                break;
        }
    }

    /**
     * Expects a non-null password, since equals is called on it. A match writes ON under
     * DebugModeSwitch, the same key and value setupViews checks to restore the switch, then hides
     * the keypad and clears MainActivity.debugLocked; any other input turns the switch back off
     * and shows a toast, leaving the keypad open.
     */
    public void verifyDebugPassword(String password) {
        if(password.equals("321789")) {
            CacheUtils.writeFile("DebugModeSwitch","ON");
            setPasswordVisible(false);
            MainActivity.debugLocked = false;
        }else {
            debugModeSwitch.setChecked(false);
            Toast.makeText(activity,"The permission password is wrong！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after ButterKnife has bound the fields, because every view used here is still null
     * before that.
     */
    public void setupViews() {
        llBluetoothAdmin.setOnClickListener(this);
        llBluetoothOAD.setOnClickListener(this);
        llWiFiOAD.setOnClickListener(this);

        llLanguage.setOnClickListener(this);
        llMapType.setOnClickListener(this);
        llScreenOrientation.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);

        currentLanguageValue.setText(LocaleUtils.getLanguageName(activity));
        String value = CacheUtils.readFile("CurrentScreenOrientation");
        // A missing or empty cache entry counts as 0, so any stored value other than 1 shows the
        // horizontal label.
        if(!StringUtils.isNotEmpty(value)) {
            value = "0";
        }
        if (value.equals("1")) {
            currentScreenOrientationValue.setText(getString(R.string.vertical));
        } else {
            currentScreenOrientationValue.setText(getString(R.string.horizontal));
        }
        value = CacheUtils.readFile("CurrentMap");
        // Only a stored 1 selects the beta_map label; a missing, empty or different value falls
        // back to the google_map label.
        if (StringUtils.isNotEmpty(value) && value.equals("1")) {
            currentMapTypeValue.setText(getString(R.string.beta_map));
        } else {
            currentMapTypeValue.setText(getString(R.string.google_map));
        }

        // The listener is removed before setChecked and attached again afterwards, so restoring
        // MainActivity.armingDisabled does not reach ArmingSwitchListener as if the user had
        // flipped the switch.
        arming_disable_switch.setOnCheckedChangeListener(null);
        arming_disable_switch.setChecked(MainActivity.armingDisabled);
        arming_disable_switch.setOnCheckedChangeListener(new ArmingSwitchListener(this));

        value = CacheUtils.readFile("DebugModeSwitch");
        boolean isDebugModeOpen = false;
        if(StringUtils.isNotEmpty(value) && value.equals("ON")) {
            isDebugModeOpen = true;
        }
        // The checked state is set before DebugSwitchListener is attached, so restoring ON from
        // the cache does not trigger it.
        debugModeSwitch.setChecked(isDebugModeOpen);
        debugModeSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));

        input_ll.setOnClickListener(this);
        input_num0.setOnClickListener(this);
        input_num1.setOnClickListener(this);
        input_num2.setOnClickListener(this);
        input_num3.setOnClickListener(this);
        input_num4.setOnClickListener(this);
        input_num5.setOnClickListener(this);
        input_num6.setOnClickListener(this);
        input_num7.setOnClickListener(this);
        input_num8.setOnClickListener(this);
        input_num9.setOnClickListener(this);
        input_delete.setOnClickListener(this);
        close_input_password.setOnClickListener(this);
        // Hands this fragment to a MasterSeekListener, which PayPsdInputView receives through
        // setComparePassword.
        input_password.setComparePassword(new MasterSeekListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bluetooth_admin:
                pageType = 1;
                // Only records pageType here; the matching page is opened later through
                // openPageForType.
                LedColorDialogs.showBluetoothDialog(mainActivity,true,false,true);
                break;
            case R.id.ll_bluetooth_oad:
                pageType = 2;
                // The connection type is set to the BLE ordinal before connectDevice is called,
                // and the cast requires the host to be MainActivity.
                MainActivity.connectionType = ConnectionType.BLE.ordinal();
                ((MainActivity) activity).connectDevice(true);
                break;
            case R.id.ll_wifi_oad:
                mainActivity.switchPage(25);
                break;
            case R.id.ll_language:
                // The seven language names are fixed text rather than resources, and
                // showChooseDialog receives the TextView that displays the current choice.
                LedColorDialogs.showChooseDialog(activity, currentLanguageValue, getString(R.string.choose_language_title), new String[]{"English", "Français", "Deutsch", "Español", "Русский", "简体中文", "繁體中文"});
                break;
            case R.id.ll_screen_orientation:
                LedColorDialogs.showChooseDialog(activity, currentScreenOrientationValue, getString(R.string.choose_screen_orientation_title), new String[]{getString(R.string.horizontal), getString(R.string.vertical)});
                break;
            case R.id.ll_privacy_policy:
                Intent intent = new Intent(activity, MemberServicesActivity.class);
                intent.putExtra("TYPE", "PrivacyPolicy");
                activity.startActivity(intent);
                break;
            case R.id.ll_maptype:
                LedColorDialogs.showChooseDialog(activity, currentMapTypeValue, getString(R.string.choose_map_title), new String[]{getString(R.string.google_map), getString(R.string.beta_map)});
                break;
            // Each digit key appends its digit to the text already in input_password, so pressing
            // 4 and then 7 gives 47.
            case R.id.input_num0:
                input_password.setPsd(input_password.getPasswordString()+"0");
                break;
            case R.id.input_num1:
                input_password.setPsd(input_password.getPasswordString()+"1");
                break;
            case R.id.input_num2:
                input_password.setPsd(input_password.getPasswordString()+"2");
                break;
            case R.id.input_num3:
                input_password.setPsd(input_password.getPasswordString()+"3");
                break;
            case R.id.input_num4:
                input_password.setPsd(input_password.getPasswordString()+"4");
                break;
            case R.id.input_num5:
                input_password.setPsd(input_password.getPasswordString()+"5");
                break;
            case R.id.input_num6:
                input_password.setPsd(input_password.getPasswordString()+"6");
                break;
            case R.id.input_num7:
                input_password.setPsd(input_password.getPasswordString()+"7");
                break;
            case R.id.input_num8:
                input_password.setPsd(input_password.getPasswordString()+"8");
                break;
            case R.id.input_num9:
                input_password.setPsd(input_password.getPasswordString()+"9");
                break;
            case R.id.input_delete:
                String deleteResultPassword = input_password.getPasswordString();
                // Backspace drops the last character, so 47 becomes 4; on an empty entry nothing
                // changes.
                if(deleteResultPassword.length()>0) {
                    deleteResultPassword = deleteResultPassword.substring(0,deleteResultPassword.length()-1);
                    input_password.setPsd(deleteResultPassword);
                }
                break;
            case R.id.close_input_password:
                setPasswordVisible(false);
                break;
        }
    }

    public void setPasswordVisible(boolean visible) {
        // Each branch acts only when the layout's state must change, so repeated calls start no
        // extra animation; the fade in on input_password_zz runs for 500 ms and the fade out for
        // 50 ms while the layout expands or collapses.
        if(visible) {
            if(!input_password_expandable.isExpanded()) {
                input_password_expandable.expand();
                ObjectAnimator animator_alpha_in = ObjectAnimator.ofFloat(input_password_zz, "alpha", 0f, 1f);
                AnimatorSet anim_alpha_in = new AnimatorSet();
                anim_alpha_in.playTogether(animator_alpha_in);
                anim_alpha_in.setDuration(500).start();
            }
        }else {
            if(input_password_expandable.isExpanded()) {
                input_password_expandable.collapse();
                ObjectAnimator animator_alpha_out = ObjectAnimator.ofFloat(input_password_zz, "alpha", 1f, 0f);
                AnimatorSet anim_alpha_out = new AnimatorSet();
                anim_alpha_out.playTogether(animator_alpha_out);
                anim_alpha_out.setDuration(50).start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        // This cast makes the fragment usable only inside MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
        // Inflated without a parent; binding must come before setupViews, which reads the bound
        // fields.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_settings, null);

        unbinder = ButterKnife.bind(this, view);
        // Page mode 0 is set here, as in ThanksFragment, while WebViewFragment sets 1.
        mainActivity.setPageMode(0);
        setupViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears every bound field so no view reference outlives the fragment; the null
        // check covers a fragment whose onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void handleResponsePacket(ProtoMessages.Response responsePacket) {
        if(responsePacket!=null) {
            responsePacket.getCommandId();
            responsePacket.getResultCode();
        }
    }

    /**
     * Keypad views, bound by SettingsFragment_ViewBinding like the fields above and wired to
     * onClick in setupViews.
     */
    TextView input_num0;
    TextView input_num1;
    TextView input_num2;
    TextView input_num3;
    TextView input_num4;
    TextView input_num5;
    TextView input_num6;
    TextView input_num7;
    TextView input_num8;
    TextView input_num9;
    LinearLayout input_delete;
    LinearLayout input_ll;
    PayPsdInputView input_password;
    ImageView close_input_password;
    ExpandableLayout input_password_expandable;
    View input_password_zz;

}
