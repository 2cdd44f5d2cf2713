/*
 * Shows a thanks screen whose rows each open a fixed web address in whatever app handles
 * ACTION_VIEW. onCreate colours the status bar, inflates the layout and binds the views. It then
 * registers this activity as the single click listener for the eight link rows and the return row.
 * onClick maps each row id to its address and passes it to openUrl, while the return row finishes
 * the activity.
 */
package com.dorrelia.android.runcambf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ThanksActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These fields are bound by ButterKnife.bind in onCreate; each LinearLayout is a tappable row.
     */
    @BindView(2131296720)
    LinearLayout pelritra_github;
    @BindView(R.id.pelritra_patreon)
    LinearLayout pelritra_patreon;
    @BindView(R.id.inavflight_github)
    LinearLayout inavflight_github;
    @BindView(2131297992)
    LinearLayout inavflight_patreon;
    @BindView(R.id.emuflight_github)
    LinearLayout emuflight_github;
    @BindView(R.id.emuflight_patreon)
    LinearLayout emuflight_patreon;
    @BindView(2131297541)
    LinearLayout expresslrs_github;
    @BindView(2131297542)
    LinearLayout expresslrs_opencollective;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(2131300049)
    TextView txt_title;

    /**
     * This depends on the fields bound by ButterKnife.bind, so onCreate calls it last.
     */
    public void setupListeners(){
        pelritra_github.setOnClickListener(this);
        pelritra_patreon.setOnClickListener(this);
        inavflight_github.setOnClickListener(this);
        inavflight_patreon.setOnClickListener(this);
        emuflight_github.setOnClickListener(this);
        emuflight_patreon.setOnClickListener(this);
        expresslrs_github.setOnClickListener(this);
        expresslrs_opencollective.setOnClickListener(this);
        txt_title.setText(getString(2131820736));
        return_btn.setOnClickListener(this);
    }

    // Opens the given address in an external viewer
    public void openUrl(String url){
        // Uri.parse does not validate its input. The intent names no package, so Android chooses,
        // or asks the user to choose, an app that handles ACTION_VIEW for this Uri.
        Uri web_uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(web_uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each link case passes a hard-coded address to openUrl and leaves this activity open, so
        // returning from the opened app shows this screen again. Ids without a case are ignored.
        switch (view.getId()){
            case R.id.pelritra_github:
                openUrl("https://github.com/pelritra");
                break;
            case R.id.pelritra_patreon:
                openUrl("https://www.patreon.com/pelritra");
                break;
            case R.id.inavflight_github:
                openUrl("https://github.com/inavflight");
                break;
            case R.id.inavflight_patreon:
                openUrl("https://www.patreon.com/inavflight");
                break;
            case R.id.emuflight_github:
                openUrl("https://github.com/emuflight");
                break;
            case R.id.emuflight_patreon:
                openUrl("https://www.patreon.com/EmuFlight");
                break;
            case R.id.expresslrs_github:
                openUrl("https://github.com/expresslrs");
                break;
            case R.id.expresslrs_opencollective:
                openUrl("https://opencollective.com/expresslrs");
                break;
            case R.id.return_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getColor(2131100193));

        // The layout must exist before ButterKnife.bind searches it, and bind must run before
        // setupListeners.
        setContentView(2131493517);
        ButterKnife.bind(this);

        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
