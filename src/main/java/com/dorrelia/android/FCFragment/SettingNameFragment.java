/*
 * Lets the user read and change the name of the connected device over BLE or WiFi. onCreateView
 * binds the views and calls init, which labels the screen for the connection type and, 500 ms
 * later, asks MainActivity to request the current name. Replies come back either as AT text lines
 * in handleCommand or as protobuf responses in handleResponse; both fill the edit box and
 * savedName. On BLE boards that are not extended, saving sends the first 12 characters, sends the
 * rest after AT+SETNAME=TURE, and stores the name through saveName after AT+SETADDNAME=TURE.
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

import app.net.ProtoMessages;

public class SettingNameFragment extends Fragment implements View.OnClickListener {
    Context context;
    private Unbinder unbinder;

    @BindView(R.id.name_title)
    TextView name_title;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_name_hint)
    TextView edit_name_hint;
    @BindView(R.id.save_btn)
    TextView save_btn;

    MainActivity mainActivity;

    /**
     * The name last known to be on the device. A read sets it, AT+ADDNAME chunks extend it, and a
     * confirmed save resets it from the edit box. onClick compares against it to skip sending a
     * name that has not changed.
     */
    private String savedName = "";

    Handler handler = new Handler();

    public SettingNameFragment() {
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views. It empties both the box and
     * savedName, which stay empty until the device replies.
     */
    public void init() {
        save_btn.setOnClickListener(this);

        edit_name.setText("");
        savedName = "";
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint turns grey while the box has text and red when it is empty. This
                // matches onClick, which will not save an empty name.
                if (!s.toString().equals("")) {
                    edit_name_hint.setTextColor(Color.parseColor("#999999"));
                } else {
                    edit_name_hint.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only BLE and WiFi get their own labels; any other connection type keeps the texts from
        // the layout.
        if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
            name_title.setText(getString(R.string.name_title_ble));
            edit_name.setHint(getString(R.string.name_title_ble_hint));
            edit_name_hint.setText(getString(R.string.name_hint_ble));
        } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
            name_title.setText(getString(R.string.name_title_wifi));
            edit_name.setHint(getString(R.string.name_title_wifi_hint));
            edit_name_hint.setText(getString(R.string.name_hint_wifi));
        }

        // ask the device for its current name
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection type is read again when the delayed task runs; if it is neither
                // BLE nor WiFi, no request goes out.
                if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
                    mainActivity.sendBleCommand(1, null);
                } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                    mainActivity.sendWifiCommand(1, null);
                }
            }
        }, 500);
    }

    public void handleCommand(String line) {
        if (line != null) {
            // A BLE read can arrive in pieces. AT+NAME= carries the first part and triggers
            // request 1000001, and the AT+ADDNAME= reply to it is appended. For example,
            // AT+NAME=ABCDEFGHIJKL followed by AT+ADDNAME=MNOP leaves both savedName and the box
            // as ABCDEFGHIJKLMNOP.
            if (line.startsWith("AT+NAME=")) {
                String s = line.replace("AT+NAME=", "");
                savedName = s;
                edit_name.setText(s);
                mainActivity.sendBleCommand(1000001, null);
            } else if (line.startsWith("AT+ADDNAME=") && !line.equals("AT+ADDNAME=FALSE")) {
                String s = line.replace("AT+ADDNAME=", "");
                savedName += s;
                edit_name.setText(savedName);
            } else if (line.equals("AT+SETNAME=TURE")) {//设置ble名称成功
                // send the part of the name beyond the first 12 characters
                String s = edit_name.getText().toString();
                // For ABCDEFGHIJKLMNOP this sends MNOP. A name of 12 characters or fewer still
                // sends 2000001 with an empty string, so the two-step save always gets its second
                // step.
                if (s.length() > 12) {
                    String _s = s.substring(12);
                    mainActivity.sendBleCommand(2000001, _s);
                } else {
                    mainActivity.sendBleCommand(2000001, "");
                }
            } else if (line.equals("AT+SETADDNAME=TURE")) {//设置ble追加名称成功
                // saveName reads the edit box, so the value stored is whatever the box holds when
                // this confirmation arrives.
                saveName();
                LedColorDialogs.dismissLoadingDialog();
                mainActivity.hideKeyboard(edit_name);
                Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            } else if (line.equals("AT+SETNAME=FALSE") || line.equals("AT+ADDNAME=FALSE")) {
                LedColorDialogs.dismissLoadingDialog();
                mainActivity.hideKeyboard(edit_name);
                LedColorDialogs.showMessage(context, getString(R.string.save_save_failed));
            }
        }
    }

    public void handleResponse(ProtoMessages.Response responsePacket) {
        if (responsePacket != null) {
            int commandID = responsePacket.getCommandId();
            int resultCode = responsePacket.getResultCode();

            // A read that comes back with a non-zero resultCode is ignored, and the box keeps its
            // current text.
            if (commandID == 0x01) {
                if (resultCode == 0) {
                    String s = responsePacket.getContent().toStringUtf8();
                    savedName = s;
                    if (edit_name != null && s != null) {
                        edit_name.setText(s);
                    }
                }
            } else if (commandID == 0x02) {
                LedColorDialogs.dismissLoadingDialog();
                mainActivity.hideKeyboard(edit_name);
                if (resultCode == 0) {
                    saveName();
                    Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                } else {
                    LedColorDialogs.showMessage(context, getString(R.string.save_save_failed));
                }
            }
        }
    }

    /**
     * Stores the box's text under mainActivity.deviceName through DeviceRepository and makes it
     * the new savedName. It does nothing once unbind has set edit_name to null.
     */
    public void saveName() {
        if (edit_name != null) {
            savedName = edit_name.getText().toString();
            DeviceRepository.saveDeviceName(context, mainActivity.deviceName, savedName);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_btn) {

            String editName = edit_name.getText().toString();

            // An empty name is ignored: no dialog, no message, nothing sent.
            if (!editName.equals("")) {
                LedColorDialogs.showLoadingDialog(context, getString(R.string.common_please_wait));
                if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {

                    // Extended boards take the whole name in a single command 2. Other boards use
                    // the split save that handleCommand finishes.
                    if (mainActivity.isExtendedBoard()) {
                        if (!savedName.equals(editName)) {
                            mainActivity.sendBleCommand(2, editName);
                        } else {
                            LedColorDialogs.dismissLoadingDialog();
                            mainActivity.hideKeyboard(edit_name);
                            Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!editName.equals(savedName)) {
                            // only the first 12 characters go in the first command
                            if (editName.length() > 12) {
                                // For ABCDEFGHIJKLMNOP this sends ABCDEFGHIJKL; the rest is sent
                                // when AT+SETNAME=TURE arrives.
                                String s = editName.substring(0, 12);
                                mainActivity.sendBleCommand(2, s);
                            } else {
                                mainActivity.sendBleCommand(2, editName);
                            }
                        } else {
                            // An unchanged name skips the device and goes straight to the
                            // final-step branch, which also stores the name and shows success.
                            String line = "AT+SETADDNAME=TURE";
                            handleCommand(line);
                        }
                    }

                } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                    // WiFi sends the full name in one command 2, with no 12-character split.
                    if (!savedName.equals(editName)) {
                        mainActivity.sendWifiCommand(2, editName);
                    } else {
                        LedColorDialogs.dismissLoadingDialog();
                        mainActivity.hideKeyboard(edit_name);
                        Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        context = getActivity();
        mainActivity = (MainActivity) context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = null;
        // It is inflated with no parent, so the layout parameters of container are not applied to
        // the root view.
        view = layoutInflater.inflate(R.layout.layout_fc_silder_name, null);

        unbinder = ButterKnife.bind(this, view);

        // init uses the bound views, so it has to come after bind.
        init();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreateView never ran. After unbind the view fields are null.
        if (unbinder != null)
            unbinder.unbind();
    }
}
