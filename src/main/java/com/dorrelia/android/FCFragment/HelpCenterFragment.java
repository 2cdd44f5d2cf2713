/*
 * Shows a list of help-center entries and refreshes it from a remote service. onCreateView binds
 * the views and fills the list from the copy DeviceRepository returns. When
 * DeviceTypeUtils.getType gives 1 or 2, it also asks the service whether to fetch.
 * fetchHelpCenterData posts the request and hands the reply to ResponseParser; on success,
 * loadHelpCenterList rebuilds the list. Network callbacks stop early once the fragment is no
 * longer added, and onDestroy releases the view bindings.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapter.HelpCenterAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import api.AccountApi;
import api.ResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.HelpCenterItem;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import util.DeviceRepository;
import mb.DeviceTypeUtils;
import app.util.LedColorDialogs;
import app.util.LocaleUtils;

public class HelpCenterFragment extends Fragment {

    Context context;
    MainActivity activity;

    HelpCenterAdapter adapter;

    /**
     * Returned by ButterKnife.bind; it stays null until onCreateView has run, which is why
     * onDestroy checks it.
     */
    private Unbinder unbinder;

    /**
     * The annotated fields below are filled during bind and set to null again by unbind.
     */
    @BindView(2131297913)
    ListView help_center_lv;

    @BindView(2131298696)
    LinearLayout no_data_fc_hint;

    @BindView(2131299056)
    TextView pull_data_btn;

    @BindView(2131296487)
    ExpandableLayout ad_expandable;
    @BindView(2131296486)
    RelativeLayout ad_content;
    @BindView(2131296488)
    GifImageView ad_img;
    @BindView(2131296490)
    SurfaceView ad_video;
    @BindView(2131296489)
    TextView ad_show_time;
    @BindView(2131298732)
    TextView open_membership;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // The cast assumes the host activity is MainActivity and fails with ClassCastException
        // otherwise.
        activity = (MainActivity) context;

        View root = LayoutInflater.from(context).inflate(R.layout.fragment_help_center, null);

        // Binding must come before loadHelpCenterList, which reads no_data_fc_hint and
        // help_center_lv.
        unbinder = ButterKnife.bind(this, root);

        loadHelpCenterList();

        // Only types 1 and 2 contact the service; any other value shows the app_not_share message
        // and leaves the list as stored locally.
        int betaVersion = DeviceTypeUtils.getType(context);
        if (betaVersion == 1 || betaVersion == 2) {
            checkHelpCenterTimestamp();
        } else {
            Toast.makeText(context, getString(R.string.app_not_share), Toast.LENGTH_SHORT).show();
        }

        return root;
    }


    /**
     * 检查帮助中心数据的时间戳，如果有更新则重新获取，没有更新不需要重新获取
     */
    private void checkHelpCenterTimestamp() {
        // Sends no parameters; whether a full fetch follows depends only on ResponseParser.isValid
        // accepting the reply.
        AccountApi.post("https://api.app.example/service/getLastestHelpCenterDataTimestamp", null, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String result) {
                // Responses can arrive after the fragment is detached, when its context and views
                // are stale, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (ResponseParser.isValid(context, result)) {
                    fetchHelpCenterData();
                }
            }
        });
    }


    private void loadHelpCenterList() {

     List<HelpCenterItem>   helpCenterList = DeviceRepository.getHelpCenterList(context);
        // Null and empty lists both count as no data. Each such call replaces the button's
        // listener, so handlers never stack.
        if (null == helpCenterList || helpCenterList.size() == 0) {
            no_data_fc_hint.setVisibility(View.VISIBLE);

            pull_data_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchHelpCenterData();
                }
            });

        } else {
            no_data_fc_hint.setVisibility(View.GONE);
            // A new adapter is built on every call, so a reload after a fetch replaces the
            // previous list contents.
            adapter = new HelpCenterAdapter(context, helpCenterList);
            help_center_lv.setAdapter(adapter);
        }
    }



    private void fetchHelpCenterData() {
        // The loading dialog opens before the request is built and is dismissed in the response
        // callback.
        LedColorDialogs.showLoading(context, getString(R.string.being_acquired_firmware));

        try {
            JSONObject buffer = new JSONObject();
            // The payload goes out as a single JSON string under the form key buffer, carrying
            // source 1 and the language from LocaleUtils.
            buffer.put("source", 1);
            buffer.put("lang", LocaleUtils.getLanguage(context));

            Map<String, String> params = new HashMap<>();
            params.put("buffer", buffer.toString());

            AccountApi.post("https://api.app.example/service/getHelpCenterData", params, new AccountApi.HttpCallback() {
                @Override
                public void onResponse(String result) {
                    if (!isAdded()) {
                        return;
                    }
                    LedColorDialogs.dismissLoading();

                    // On true, loadHelpCenterList reads the list from DeviceRepository again and
                    // rebuilds the view from it.
                    if (ResponseParser.parseHelpCenterData(context, result)) {
                        loadHelpCenterList();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
