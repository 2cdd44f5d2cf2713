/*
 * Lets the user read and change the password of the connected device; the password must be empty
 * or exactly four digits. onCreateView binds the views and calls init, which labels the screen for
 * BLE or WiFi and, 500 ms later, requests the current password with command 5. Replies arrive as
 * AT text lines in handleCommand or as protobuf responses in handleResponse. Reads fill the box
 * and savedPassword. A confirmed save of command 6 copies the box into savedPassword and stores it
 * with savePassword under a key built from the device name.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import app.util.LedColorDialogs;
import app.util.FileUtils2;
import app.util.StringUtils;

import app.net.ProtoMessages;

public class SettingPasswordFragment extends Fragment implements View.OnClickListener {

    Context context;
    private Unbinder unbinder;

    @BindView(R.id.password_title)
    TextView password_title;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_password_hint)
    TextView edit_password_hint;
    @BindView(R.id.save_btn)
    TextView save_btn;

    MainActivity mainActivity;

    /**
     * The password last known to be on the device. onClick compares against it to skip saves that
     * change nothing, and savePassword writes this field to storage.
     */
    private String savedPassword = "";

    Handler handler = new Handler();

    public SettingPasswordFragment() {
    }

    /**
     * Uses the bound views, so it runs from onCreateView after bind. The box and the field stay
     * empty until the device replies.
     */
    public void init() {
        save_btn.setOnClickListener(this);
        edit_password.setText("");
        savedPassword = "";
        // Any other connection type keeps the labels from the layout.
        if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
            password_title.setText(getString(R.string.password_title_ble));
            edit_password_hint.setText(getString(R.string.password_hint_ble));
        } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
            password_title.setText(getString(R.string.password_title_wifi));
            edit_password_hint.setText(getString(R.string.password_hint_wifi));
        }

        // ask the device for its current password
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection type is read again when the task runs; if it is neither BLE nor
                // WiFi, no request is sent.
                if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
                    mainActivity.sendBleCommand(5, null);
                } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                    mainActivity.sendWifiCommand(5, null);
                }
            }
        }, 500);
    }

    public void handleCommand(String line) {
        if (line != null) {
            if (line.startsWith("AT+GETPSWD=")) {
                String s = line.replace("AT+GETPSWD=", "");
                // A value that StringUtils.isNumeric rejects is shown as an empty box rather than
                // displayed.
                if (StringUtils.isNumeric(s)) {
                    savedPassword = s;
                } else {
                    savedPassword = "";
                }
                if (edit_password != null) {
                    edit_password.setText(savedPassword);
                }
            } else if (line.equals("AT+SETPSWD=TRUE")) {//设置ble密码成功
                LedColorDialogs.dismissLoadingDialog();
                // This assignment has to come before savePassword, because savePassword stores the
                // field, not the text in the box.
                savedPassword = edit_password.getText().toString();
                savePassword();
                mainActivity.hideKeyboard(edit_password);
                Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            } else if (line.equals("AT+SETPSWD=FALSE")) {//设置ble密码失败
                LedColorDialogs.dismissLoadingDialog();
                mainActivity.hideKeyboard(edit_password);
                LedColorDialogs.showMessage(context, getString(R.string.save_save_failed));
            }
        }
    }

    public void handleResponse(ProtoMessages.Response responsePacket) {

        if (responsePacket != null) {
            int commandID = responsePacket.getCommandId();
            int resultCode = responsePacket.getResultCode();

            // The content is checked the same way as the AT+GETPSWD= text; a non-zero result
            // leaves the box and savedPassword unchanged.
            if (commandID == 0x05) {
                if (resultCode == 0) {
                    String s = responsePacket.getContent().toStringUtf8();
                    if (StringUtils.isNumeric(s)) {
                        savedPassword = s;
                    } else {
                        savedPassword = "";
                    }
                    if (edit_password != null) {
                        edit_password.setText(savedPassword);
                    }
                }
            } else if (commandID == 0x06) {
                LedColorDialogs.dismissLoadingDialog();
                if (resultCode == 0) {
                    savedPassword = edit_password.getText().toString();
                    savePassword();
                    mainActivity.hideKeyboard(edit_password);
                    Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                } else {
                    LedColorDialogs.showMessage(context, getString(R.string.save_save_failed));
                }
            }
        }
    }

    /**
     * The key drops every colon from the device name. For example, a device named DEV:01 is stored
     * under TRANSPARENT_PASSWORD_DEV01.
     */
    public void savePassword() {
        FileUtils2.putString(context, "TRANSPARENT_PASSWORD_" + mainActivity.deviceName.replaceAll(":", ""), savedPassword);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_btn) {
            String password = edit_password.getText().toString();
            // an empty password or four digits are accepted
            if (password.equals("") || (password.length() == 4 && StringUtils.isNumeric(password))) {
                LedColorDialogs.showLoadingDialog(context, getString(R.string.common_please_wait));
                // Input that matches savedPassword shows success without contacting the device.
                if (!savedPassword.equals(password)) {
                    if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
                        // An empty password is sent with a null argument instead of an empty
                        // string.
                        if (StringUtils.isNotEmpty(password) && StringUtils.isNumeric(password)) {
                            mainActivity.sendBleCommand(6, password);
                        } else {
                            mainActivity.sendBleCommand(6, null);
                        }
                    } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
                        if (StringUtils.isNotEmpty(password) && StringUtils.isNumeric(password)) {
                            mainActivity.sendWifiCommand(6, password);
                        } else {
                            mainActivity.sendWifiCommand(6, null);
                        }
                    }
                } else {
                    LedColorDialogs.dismissLoadingDialog();
                    mainActivity.hideKeyboard(edit_password);
                    Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other input, such as three digits or letters, gets an error toast; no dialog
                // opens and nothing is sent.
                Toast.makeText(context, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = null;
        // It is inflated with no parent, so the layout parameters of container are not applied.
        view = layoutInflater.inflate(R.layout.layout_fc_silder_password, null);

        unbinder = ButterKnife.bind(this, view);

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
