/*
 * Edits a device's name and password over either BLE or Wi-Fi, chosen by
 * BaseMainActivity.defaultConnectType. onCreateView binds the layout and calls setupViews, which
 * empties both fields, installs text watchers and, 500 ms later, sends command 1 through
 * mainActivity. Strings of the form AT+... passed to handleCommand update savedName and
 * savedPassword, fill the fields and send follow-up commands. A save click in onClick starts a
 * write whose later steps are driven by those strings. savedName and savedPassword hold the last
 * known values, and they decide which field can be edited and what a save sends.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import connection.ConnectionType;

import util.DeviceRepository;
import app.util.LedColorDialogs;
import app.util.StringUtils;

/**
 * Acts as the click listener only for save_btn; the two flight-time buttons get their own
 * anonymous listeners.
 */
public class SettingAdminFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.get_time_counts_btn)
    TextView get_time_counts_btn;
    @BindView(R.id.vid_btn)
    TextView vid_btn;
    @BindView(R.id.clear_times_btn)
    TextView clear_times_btn;
    @BindView(R.id.return_content)
    TextView return_content;
    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.name_title)
    TextView name_title;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_name_hint)
    TextView edit_name_hint;
    @BindView(R.id.password_title)
    TextView password_title;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_password_hint)
    TextView edit_password_hint;
    Context context;
    MainActivity mainActivity;
    @BindView(R.id.GetFlightTime)
    TextView GetFlightTimes;
    @BindView(R.id.ClearFlightTime)
    TextView ClearFlightTimes;
    private Unbinder unbinder;
    /**
     * Last name set from an AT+NAME=/AT+ADDNAME= string or by saveName. It is compared with the
     * edit field to lock the password field and to decide whether a save sends a name.
     */
    private String savedName = "";
    /**
     * Last password accepted from AT+GETPSWD= or confirmed by AT+SETPSWD=TRUE. It is compared with
     * the edit field to lock the name field and to decide whether a save sends command 6.
     */
    private String savedPassword = "";

    public void setupViews() {
        save_btn.setOnClickListener(this);
        edit_name.setText("");
        edit_password.setText("");
        savedPassword = "";
        savedName = "";
        // The two watchers keep the edits exclusive: while the name differs from savedName the
        // password field is disabled, and the password watcher does the reverse, so the user
        // changes only one at a time.
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint turns red for an empty name, matching onClick, which ignores a save
                // when the name is empty.
                if (!s.toString().equals("")) {
                    edit_name_hint.setTextColor(Color.parseColor("#999999"));
                } else {
                    edit_name_hint.setTextColor(Color.parseColor("#FF0000"));
                }

                // Password can only be edited while the name is unchanged
                String name = edit_name.getText().toString();
                if (!getSavedName(SettingAdminFragment.this).equals(name)) {
                    edit_password.setBackgroundResource(2131230956);
                    edit_password.setEnabled(false);
                } else {
                    edit_password.setBackgroundResource(2131230957);
                    edit_password.setEnabled(true);
                }

                // Padding is set again after each background change, because setBackgroundResource
                // can replace the padding with the drawable's own.
                edit_password.setPadding(30, 0, 30, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Name can only be edited while the password is unchanged
                String password = edit_password.getText().toString();
                if (!getSavedPassword(SettingAdminFragment.this).equals(password)) {
                    edit_name.setBackgroundResource(2131230956);
                    edit_name.setEnabled(false);
                } else {
                    edit_name.setBackgroundResource(2131230957);
                    edit_name.setEnabled(true);
                }

                edit_name.setPadding(30, 0, 30, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Labels depend on the connection type. For any other type the layout's own texts remain.
        if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
            name_title.setText(getString(2131823277));
            edit_name.setHint(getString(2131823278));
            edit_name_hint.setText(getString(2131823279));
            password_title.setText(getString(2131823280));
            edit_password_hint.setText(getString(2131823282));
        } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
            name_title.setText(getString(2131823285));
            edit_name.setHint(getString(2131823286));
            edit_name_hint.setText(getString(2131823287));
            password_title.setText(getString(2131823288));
            edit_password_hint.setText(getString(2131823289));
        }

        // Runs 500 ms later on this fragment's handler and sends command 1 through the transport
        // that matches the connection type. For any other type nothing is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
                    mainActivity.sendBleCommand(1, null);
                } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                    mainActivity.sendWifiCommand(1, null);
                }
            }
        }, 500);

        // Both flight-time buttons always use the BLE path, whatever defaultConnectType is.
        GetFlightTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.sendBleCommand(30, null);
            }
        });
        ClearFlightTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.sendBleCommand(31, null);
            }
        });

    }

    /**
     * Dispatches on exact strings or prefixes, and null or unmatched strings are ignored.
     * AT+ADDNAME=FALSE also starts with AT+ADDNAME=, so the second branch excludes it explicitly,
     * letting the failure branch below handle it.
     */
    public void handleCommand(String command) {
        if (command == null) return;

        if (command.startsWith("AT+NAME=")) {
            // Example: AT+NAME=Quad sets savedName to Quad and shows it, then sends command
            // 1000001.
            savedName = command.replace("AT+NAME=", "");
            edit_name.setText(savedName);
            mainActivity.sendBleCommand(1000001, null);
        } else if (command.startsWith("AT+ADDNAME=") && !command.equals("AT+ADDNAME=FALSE")) {
            // Appends to the current name. For example, AT+NAME=Quad followed by AT+ADDNAME=Racer
            // gives QuadRacer, and command 5 is sent after it.
            savedName += command.replace("AT+ADDNAME=", "");
            edit_name.setText(savedName);
            mainActivity.sendBleCommand(5, null);
        } else if (command.equals("AT+SETNAME=TURE")) {
            // The first 12 characters were sent already; send the remainder
            String name = edit_name.getText().toString();
            // Example: for a 15-character name, substring(12) sends the last 3 characters with
            // command 2000001. A name of 12 or fewer characters still sends the command, with an
            // empty string.
            if (name.length() > 12) {
                name = name.substring(12);
                mainActivity.sendBleCommand(2000001, name);
            } else {
                mainActivity.sendBleCommand(2000001, "");
            }
        } else if (command.equals("AT+SETADDNAME=TURE")) {
            // The name write is done, so the name is stored locally. A changed password is then
            // sent with command 6; an unchanged one jumps straight to the success branch, as if
            // the device had confirmed it.
            saveName();
            String password = edit_password.getText().toString();
            if (!savedPassword.equals(password)) {
                if (!password.equals("") && StringUtils.isValidPassword(password)) {
                    mainActivity.sendBleCommand(6, password);
                } else {
                    mainActivity.sendBleCommand(6, "NULL");
                }
            } else {
                handleCommand("AT+SETPSWD=TRUE");
            }

        } else if (command.equals("AT+ADDNAME=FALSE")) {
            LedColorDialogs.dismissProgressDialog();
            LedColorDialogs.showTipDialog(context, getString(2131823283));
        } else if (command.equals("AT+SETNAME=FALSE")) {
            LedColorDialogs.dismissProgressDialog();
            LedColorDialogs.showTipDialog(context, getString(2131823283));
        } else if (command.startsWith("AT+GETPSWD=")) {
            String pwd = command.replace("AT+GETPSWD=", "");
            // Only a password that passes isValidPassword is kept; anything else clears
            // savedPassword.
            if (StringUtils.isValidPassword(pwd)) {
                savedPassword = pwd;
            } else {
                savedPassword = "";
            }
            // ButterKnife's unbind in onDestroy nulls edit_password, so a late string then only
            // updates savedPassword.
            if (edit_password != null) {
                edit_password.setText(savedPassword);
            }
        } else if (command.equals("AT+SETPSWD=TRUE")) {
            // The field text becomes the saved password, so the watchers now treat it as unchanged
            // and unlock the name field.
            savedPassword = edit_password.getText().toString();
            LedColorDialogs.dismissProgressDialog();
            mainActivity.hideKeyboard(edit_name);
            mainActivity.hideKeyboard(edit_password);
            Toast.makeText(context, getString(2131823284), Toast.LENGTH_SHORT).show();
        } else if (command.equals("AT+SETPSWD=FALSE")) {
            LedColorDialogs.dismissProgressDialog();
            mainActivity.hideKeyboard(edit_name);
            mainActivity.hideKeyboard(edit_password);
            LedColorDialogs.showTipDialog(context, getString(2131823283));
        }
    }

    /**
     * Tied to the looper of the thread that creates the fragment, and the delayed task in
     * setupViews runs there.
     */
    Handler handler = new Handler();

    /**
     * Stores the name both in savedName and in DeviceRepository under mainActivity.deviceName. It
     * does nothing once the views are unbound.
     */
    public void saveName() {
        if (edit_name != null) {
            savedName = edit_name.getText().toString();
            DeviceRepository.save(context, mainActivity.deviceName, savedName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131299361) {
            String name = edit_name.getText().toString();
            // An empty name stops the save before any dialog opens.
            if (name.equals("")) {
                return;
            }

            // The progress dialog stays open until a branch of handleCommand, or one of the
            // no-change branches below, dismisses it.
            LedColorDialogs.showProgressDialog(context, getString(2131820823));
            if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
                // When isFeatureBoard is true, BLE follows the same password-first order as Wi-Fi.
                // Other BLE boards send only the name and reach the password step through
                // AT+SETADDNAME=TURE.
                if (mainActivity.isFeatureBoard()) {
                    String password = edit_password.getText().toString();
                    // The password takes priority: if it differs, only command 6 is sent, and the
                    // name is considered only when the password is unchanged.
                    if (!savedPassword.equals(password)) {
                        if (StringUtils.isNotEmpty(password) && StringUtils.isValidPassword(password)) {
                            mainActivity.sendBleCommand(6, password);
                        } else {
                            mainActivity.sendBleCommand(6, null);
                        }
                    } else {
                        if (!savedName.equals(name)) {
                            mainActivity.sendBleCommand(2, name);
                        } else {
                            LedColorDialogs.dismissProgressDialog();
                            mainActivity.hideKeyboard(edit_name);
                            mainActivity.hideKeyboard(edit_password);
                            Toast.makeText(context, getString(2131823284), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!name.equals(savedName)) {
                        if (name.length() > 12) {
                            // Example: a 15-character name sends characters 0 to 11 here, and
                            // handleCommand sends characters 12 to 14 after AT+SETNAME=TURE.
                            name = name.substring(0, 12);
                            mainActivity.sendBleCommand(2, name);
                        } else {
                            //BLE命名
                            mainActivity.sendBleCommand(2, name);
                        }


                    } else {
                        // An unchanged name skips the write and runs the password step directly.
                        handleCommand("AT+SETADDNAME=TURE");
                    }
                }
            } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                String password = edit_password.getText().toString();
                if (!savedPassword.equals(password)) {
                    if (StringUtils.isNotEmpty(password) && StringUtils.isValidPassword(password)) {
                        mainActivity.sendWifiCommand(6, password);
                    } else {
                        mainActivity.sendWifiCommand(6, null);
                    }
                } else {
                    if (!savedName.equals(name)) {
                        mainActivity.sendWifiCommand(2, name);
                    } else {
                        LedColorDialogs.dismissProgressDialog();
                        mainActivity.hideKeyboard(edit_name);
                        mainActivity.hideKeyboard(edit_password);
                        Toast.makeText(context, getString(2131823284), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * The watchers use these static accessors, so each text change compares against the saved
     * value current at that moment.
     */
    static String getSavedName(SettingAdminFragment instance) {
        return instance.savedName;
    }

    static String getSavedPassword(SettingAdminFragment instance) {
        return instance.savedPassword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before setupViews, because its delayed task and its listeners call mainActivity. The
        // cast requires the host activity to be a MainActivity.
        context = getActivity();
        mainActivity = (MainActivity) this.context;
        // Inflated with a null parent, so layout parameters from container are not applied to the
        // root view.
        View view = LayoutInflater.from(context).inflate(2131493484, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }
}
