/*
 * Shows a thanks page whose rows each open an external page in a browser: onCreateView binds the
 * six rows through ButterKnife, setupClickListeners routes them all to onClick, and onClick maps
 * each row id to a fixed address that openUrl sends out as a view intent.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

public class ThanksFragment extends Fragment implements View.OnClickListener {

    Context activity;
    private Unbinder unbinder;

    LinearLayout pelritra_github;
    LinearLayout pelritra_patreon;
    LinearLayout inavflight_github;
    LinearLayout inavflight_patreon;
    LinearLayout emuflight_github;
    LinearLayout emuflight_patreon;

    MainActivity mainActivity;

    /**
     * Builds an ACTION_VIEW intent for the parsed address and lets the system choose the app;
     * startActivity throws ActivityNotFoundException if no app can handle it.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    public void setupClickListeners() {
        pelritra_github.setOnClickListener(this);
        pelritra_patreon.setOnClickListener(this);
        inavflight_github.setOnClickListener(this);
        inavflight_patreon.setOnClickListener(this);
        emuflight_github.setOnClickListener(this);
        emuflight_patreon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case pairs one row id with its fixed address; an id not listed here does nothing.
        switch (v.getId()) {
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        // The host must be MainActivity or this cast throws; binding comes before
        // setupClickListeners because the row fields are null until then.
        mainActivity = (MainActivity) activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_thanks, null);
        unbinder = ButterKnife.bind(this, view);
        mainActivity.setPageMode(0);
        setupClickListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound row fields when the fragment is destroyed; skipped if onCreateView
        // never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
