/*
 * Settings screen for language, screen orientation, a reconnect flag and manual connection mode,
 * with a privacy-policy link and an update check. The language and orientation rows open a
 * selection dialog through LedColorDialogs, passing the TextView that shows the current value. The
 * reconnect switch writes the static BaseMainActivity.isNeedReconnect field. The manual-mode
 * switch saves "ON" or "OFF" through FileUtils2. The version row fetches a JSON document and shows
 * an update dialog when the published version is newer than the installed one.
 */
package com.dorrelia.android.runcambf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;

import api.AccountApi;

import app.config.VersionUtils;

import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import app.util.FileUtils2;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public int selectedIndex = 0;
    @BindView(R.id.arming_disable_switch)
    SwitchButton arming_disable_switch;
    @BindView(R.id.llLanguage)
    RelativeLayout llLanguage;
    @BindView(R.id.currentLanguageValue)
    TextView currentLanguageValue;
    @BindView(R.id.llScreenOrientation)
    RelativeLayout llScreenOrientation;
    @BindView(R.id.currentScreenOrientationValue)
    TextView currentScreenOrientationValue;
    @BindView(R.id.llPrivacyPolicy)
    RelativeLayout llPrivacyPolicy;
    @BindView(R.id.app_version)
    LinearLayout appVersionBtn;
    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.manual_connection_mode)
    SwitchButton manualConnectionModeSwitch;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(getColor(2131100193));
        setContentView(2131493487);
        ButterKnife.bind(this);
        // initViews must run after bind, because it uses the bound fields straight away.
        initViews();

    }

    public void initViews() {
        llLanguage.setOnClickListener(this);
        llScreenOrientation.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);

        currentLanguageValue.setText(LocaleUtils.getLanguageName(this));

        return_btn.setOnClickListener(this);
        txt_title.setText(getString(2131820729));

        // A missing or empty stored orientation defaults to "PORTRAIT". Any unrecognised stored
        // value also reaches the last else and shows the same label as portrait.
        String screenOrientation = FileUtils2.get(this, "CurrentScreenOrientation");
        if (!StringUtils.isNotEmpty(screenOrientation)) {
            screenOrientation = "PORTRAIT";
        }
        if (screenOrientation.equals("LANDSCAPE")) {
            currentScreenOrientationValue.setText(getString(2131823322));
        } else if (screenOrientation.equals("REVERSE_LANDSCAPE")) {
            currentScreenOrientationValue.setText(getString(2131823321));
        } else if (screenOrientation.equals("REVERSE_PORTRAIT")) {
            currentScreenOrientationValue.setText(getString(2131823323));
        } else {
            currentScreenOrientationValue.setText(getString(2131823324));
        }
        // The listener is removed before setChecked, so setting the initial state cannot trigger
        // the write-back; the real listener is attached afterwards.
        arming_disable_switch.setOnCheckedChangeListener(null);
        arming_disable_switch.setChecked(BaseMainActivity.isNeedReconnect);
        arming_disable_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // The flag is held only in the static field, with nothing saved here, so a new
                // process starts from whatever value that field is initialised to.
                BaseMainActivity.isNeedReconnect = isChecked;
            }
        });

        manualConnectionModeSwitch.setOnCheckedChangeListener(null);
        String manualConnectionSwitch = FileUtils2.get(this, "ManualConnectionModeSwitch");
        // Only the exact stored string "ON" turns the switch on; a missing, empty, "OFF" or any
        // other value leaves it off.
        if (StringUtils.isNotEmpty(manualConnectionSwitch) && manualConnectionSwitch.equals("ON")) {
            manualConnectionModeSwitch.setChecked(true);
        } else {
            manualConnectionModeSwitch.setChecked(false);
        }

        manualConnectionModeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Each toggle is saved at once as "ON" or "OFF", the two values initViews reads
                // back.
                FileUtils2.save(SettingsActivity.this, "ManualConnectionModeSwitch", isChecked ? "ON" : "OFF");

            }
        });

        String appVersion = LocaleUtils.getAppVersion(this);
        // For example, an app version of "2.1.0" is shown as "Ver.2.1.0".
        appVersionName.setText("Ver." + appVersion);


        appVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate();
            }
        });

    }

    /**
     * Shows a loading dialog and fetches a JSON document over HTTP; the callback hides the dialog
     * first. The JSON is expected to hold an "AppVersion" object containing an optional boolean
     * "hasDetailPage" and per-language objects named "Update_" plus a language code, each with
     * "version_name", "url" and "remarks".
     */
    public void checkForUpdate() {
        LedColorDialogs.showLoading(this, "");
        String versionJson = "https://acme.example/android/store_01.json";
        AccountApi.httpGet(versionJson, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String json) {
                LedColorDialogs.hideLoading();
                // Each substring check looks at the whole response text before the matching JSON
                // lookup. When a key is absent, the branch is skipped. A JSONException is only
                // printed, and no toast or dialog is shown.
                if (StringUtils.isNotEmpty(json) && json.contains("\"AppVersion\"")) {
                    try {
                        JSONObject baseJson = new JSONObject(json);
                        JSONObject appVersionJson = baseJson.getJSONObject("AppVersion");
                        boolean hasDetailPage = false;
                        if (json.contains("\"hasDetailPage\"")) {
                            hasDetailPage = appVersionJson.getBoolean("hasDetailPage");
                        }
                        // For example, language code "fr" looks for "Update_fr". If that text is
                        // absent, "Update_en" is used, and if that is also absent, nothing further
                        // is shown.
                        String langCode = "Update_" + LocaleUtils.getLanguageCode(SettingsActivity.this);
                        if (!json.contains(langCode)) {
                            langCode = "Update_en";
                        }
                        if (json.contains(langCode)) {
                            JSONObject appUpdateJson = appVersionJson.getJSONObject(langCode);
                            String versionName = appUpdateJson.getString("version_name");
                            String currentVersion = LocaleUtils.getAppVersion(SettingsActivity.this);
                            // installed version is older than the published one
                            if (VersionUtils.compareVersion(currentVersion, versionName) == -1) {
                                String url = appUpdateJson.getString("url");
                                String remarks = appUpdateJson.getString("remarks");
                                LedColorDialogs.dismissLoading();
                                LedColorDialogs.showUpdateDialog(SettingsActivity.this, versionName, remarks, url, hasDetailPage);
                                return;
                            }
                            // When the installed version is equal to or newer than the published
                            // one, only a toast string is shown.
                            Toast.makeText(SettingsActivity.this, SettingsActivity.this.getString(2131821047), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLanguage: {
                // The seven language names are fixed strings, each written in its own language,
                // and are not translated through resources.
                LedColorDialogs.showSelectDialog(this, currentLanguageValue, getString(2131823319), new String[]{"English", "Français", "Deutsch", "Español", "Русский", "简体中文", "繁體中文"});
                break;
            }
            case R.id.llScreenOrientation:
                // The four labels are the same strings initViews maps from the stored orientation
                // values, with the portrait default first.
                LedColorDialogs.showSelectDialog(this, currentScreenOrientationValue, getString(2131823325),
                        new String[]{
                                getString(2131823324),
                                getString(2131823323),
                                getString(2131823322),
                                getString(2131823321),
                        });
                break;
            case R.id.llPrivacyPolicy:
                // MemberServicesActivity reads TYPE "PrivacyPolicy" to set its title and load the
                // privacy-policy asset for the current language.
                Intent intent = new Intent(this, MemberServicesActivity.class);
                intent.putExtra("TYPE", "PrivacyPolicy");
                startActivity(intent);
                break;
            case R.id.return_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.debug_mode)
    SwitchButton debugModeSwitch;
}
