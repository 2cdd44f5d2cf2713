/*
 * Runs the one-click quad setup screen: the user picks a brand and model, sets a channel map, and
 * the chosen configuration is written to the flight controller. onCreateView binds the views,
 * loads the brand list from assets into a strip of logos, and fills the model pager for the first
 * brand. Paging through models updates selectedQuad and the part labels. After the next button
 * validates the channel map, the connect dialog opens. beginConfiguration opens a progress dialog
 * and sends the first MSP request. onDataReceived then either adds decoded text to the write
 * progress or passes replies to MspCodec.handleResponse with this fragment's handler, depending on
 * the shared MainActivity.isWritingConfig flag.
 */
package com.dorrelia.android.FCFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.ChannelMapAdapter;
import adapter.ModelPagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import model.QuadBrand;
import model.QuadConfigFile;
import model.QuadModel;
import model.QuadPart;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import protocol.MspCodec;

import service.ConfigDownloadTask;
import api.AccountApi;

import utils.AssetReader;
import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import mb.DeviceTypeUtils;
import app.util.StringUtils;

import view.ModelClipViewPager;
import view.Utils;

public class OneClickConfigurationFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView from getActivity(); mainActivity is the same object cast, so the host
     * must be a MainActivity.
     */
    Context context;
    MainActivity mainActivity;
    private Unbinder unbinder;
    /**
     * Set by showQuadDetails; it stays null until a brand's models are shown. The next button and
     * downloadQuadData both check it.
     */
    QuadModel selectedQuad;
    /**
     * Brands read by AssetReader; a null or empty result shows the no-data hint and enables the
     * pull button.
     */
    List<QuadBrand> quadDataList;
    /**
     * These advertisement views are passed as a group to mainActivity.loadAdvertisement.
     */
    RelativeLayout ad_content;
    SurfaceView ad_video;
    GifImageView ad_img;
    ExpandableLayout ad_expandable;
    TextView ad_show_time;
    TextView open_membership;
    

    ImageLoader imageLoader;
    LinearLayout band_content_ll;
    LinearLayout model_content;
    ModelClipViewPager modelViewpager;
    ModelPagerAdapter modelAdapter;
    TextView next_btn;
    TextView motor_value;
    TextView esc_value;
    TextView fc_value;
    TextView camera_value;
    TextView vtx_value;
    TextView propeller_value;
    TextView pull_data_btn;
    LinearLayout no_data_fc_hint;
    /**
     * Picking a preset writes its channel order into channelMapValue, which the user can still
     * edit before pressing next.
     */
    Spinner spinnerChannelMap;
    EditText channelMapValue;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_btn:
                // The value must be exactly 8 characters and contain each of A, E, R, T, 1, 2, 3
                // and 4. Eight distinct required characters in eight places means each appears
                // exactly once. So "TAER1234" passes, "AETR1233" fails (there is no 4),
                // "AETR12345" fails on length, and "aetr1234" fails because the check is
                // case-sensitive.
                String channelMapString = channelMapValue.getText().toString();
                if (StringUtils.isNotEmpty(channelMapString)){
                    if (channelMapString.length() == 8){
                        if (channelMapString.contains("A") && channelMapString.contains("E") && channelMapString.contains("R") && channelMapString.contains("T") &&
                                channelMapString.contains("1") && channelMapString.contains("2") && channelMapString.contains("3") && channelMapString.contains("4")){
                            if (selectedQuad != null){
                                LedColorDialogs.showConnectDialog(mainActivity, true, true, true);
                            }else{
                                Toast.makeText(context, getString(R.string.please_select_a_quad), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
                }

                break;
            // This listener is attached only while no brands are loaded; see loadBands.
            case R.id.pull_data_btn:
                requestQuadsData();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity)context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_one_click_configuration, null);
        unbinder = ButterKnife.bind(this, rootView);
        imageLoader = ImageLoader.getInstance();
        // Clears the shared write flag, so incoming data goes to MspCodec.handleResponse until a
        // write starts.
        MainActivity.isWritingConfig = false;
        mainActivity.setActiveModule(1);
        setupViews();
        loadBands();
        // Only network types 1 and 2 count as connected; any other value shows a toast and skips
        // the timestamp request.
        int networkType = DeviceTypeUtils.getNetworkType(context);
        if (networkType != 1 && networkType != 2){
            Toast.makeText(context, getString(R.string.device_network_disconnected_alart), Toast.LENGTH_SHORT).show();
        }else{
            requestLatestTimestamp();
        }
        mainActivity.loadAdvertisement(10, ad_expandable, ad_content, ad_img, ad_video, ad_show_time, open_membership);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the advertisement, resets the active module and unbinds the views, after which
        // the bound fields are null.
        mainActivity.releaseAdvertisement();
        if (mainActivity != null){
            mainActivity.resetActiveModule();
        }
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    private void setupViews() {
        next_btn.setOnClickListener(this);
        modelViewpager.setClipTransformer(true, new Utils());
        // Touches on the area around the pager are forwarded to it, so swipes outside the pager's
        // own bounds still move between models.
        model_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return modelViewpager.dispatchTouchEvent(event);
            }
        });

        String[] pwmProtocolList = new String[]{"Default", "FrSky/Futaba/Hitec","Spektrum/Graupner/JR"};
        ChannelMapAdapter channelMapAdapter = new ChannelMapAdapter(context, pwmProtocolList, spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);

        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The preset is read from the spinner's selected item; any label other than the
                // three shown leaves the field unchanged.
                if (view instanceof TextView){
                    String selectpwmProtocolString = spinnerChannelMap.getSelectedItem().toString();
                    if ("Default".equals(selectpwmProtocolString)){
                        channelMapValue.setText("AETR1234");
                    }else if ("FrSky/Futaba/Hitec".equals(selectpwmProtocolString)){
                        channelMapValue.setText("TAER1234");
                    }else if ("Spektrum/Graupner/JR".equals(selectpwmProtocolString)){
                        channelMapValue.setText("RETA1234");

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Clears the brand strip and adds one inflated item per brand. The first brand gets the
     * selected marker, and its models go into the pager as soon as it is inflated. Each logo's
     * click goes to a RebootCompleteTask built with the brand index and that item's marker image.
     */
    final void loadBands() {
        quadDataList = AssetReader.loadQuadBrands(context);
        if (quadDataList == null || quadDataList.size() == 0){
            no_data_fc_hint.setVisibility(View.VISIBLE);
            // The pull button responds only when there is no data; once brands load, its listener
            // is removed.
            pull_data_btn.setOnClickListener(OneClickConfigurationFragment.this);
        }else{
            no_data_fc_hint.setVisibility(View.GONE);
            pull_data_btn.setOnClickListener(null);
            // Removing the old items first keeps a reload from adding the strip twice.
            band_content_ll.removeAllViews();
            for (int index = 0; index < quadDataList.size(); index++) {
                View layout = LayoutInflater.from(context).inflate(R.layout.listitem_one_click_configuration, null);
                ImageView band_iv = (ImageView)layout.findViewById(R.id.band_iv);
                ImageView selectedimg = (ImageView)layout.findViewById(R.id.selectedimg);
                if (index == 0){
                    selectedBandView = selectedimg;
                    selectedBandView.setBackgroundResource(R.drawable.modeldetails_ic_choosebrand_safe);
                    setupModelPager(0);
                }
                QuadBrand quadData = quadDataList.get(index);

                imageLoader.displayImage(quadData.getLogoUrl(), band_iv);
                band_iv.setOnClickListener(new RebootCompleteTask(OneClickConfigurationFragment.this, selectedimg, index));

                band_content_ll.addView(layout);
            }
        }
    }

    private void requestLatestTimestamp() {
        // The reply is handled by DelayedRebootTask2, which is given this fragment.
        AccountApi.post("https://app.vendor.example/api/getLastestQuadDataTimestamp", null, new DelayedRebootTask2(this));
    }

    /**
     * Shows a loading dialog, then posts the JSON {"source":1,"lang":<current language>} as the
     * single form field "buffer"; ApplySettingsTask receives the reply.
     */
    final void requestQuadsData() {
        LedColorDialogs.showLoading(OneClickConfigurationFragment.this.context, getString(R.string.reading_data_in_quad));

        try {
            JSONObject data = new JSONObject();
            data.put("source", 1);
            data.put("lang", LocaleUtils.getLanguage(OneClickConfigurationFragment.this.context));
            Map<String, String> map = new HashMap<>();
            map.put("buffer", data.toString());
            AccountApi.post("https://app.vendor.example/api/getQuadsData", map, new ApplySettingsTask(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Requires valid brand and model indices, because both list lookups throw when out of range.
     * Each part's name is written to the label for its type; types other than the six listed are
     * skipped.
     */
    final void showQuadDetails(int bandIndex, int layerIndex) {
        selectedQuad = (QuadModel) quadDataList.get(bandIndex).getModels().get(layerIndex);
        List<QuadPart> items = ((QuadModel) quadDataList.get(bandIndex).getModels().get(layerIndex)).getParts();
        for (int i=0; i<items.size(); i++) {
            QuadPart item = items.get(i);
            TextView tv = null;
            switch (item.getType()) {
                case "Motor":
                    tv = motor_value;
                    break;
                case "ESC":
                    tv = esc_value;
                    break;
                case "FC":
                    tv = fc_value;
                    break;
                case "Camera":
                    tv = camera_value;
                    break;
                case "VTX":
                    tv = vtx_value;
                    break;
                case "Propeller":
                    tv = propeller_value;
                    break;
            }
            if (tv != null) {
                tv.setText(item.getName());
            }
        }
    }

    /**
     * The selected marker of the highlighted brand; loadBands sets it to the first brand's marker.
     */
    ImageView selectedBandView = null;

    // setup model pager
    void setupModelPager(int bandIndex) {
        // The offscreen limit comes from the brand count, capped at 5: 3 brands give 3 and 8
        // brands give 5.
        if (quadDataList != null){
            modelAdapter = new ModelPagerAdapter(context, quadDataList.get(bandIndex).getModels());
            modelViewpager.setOffscreenPageLimit(Math.min(quadDataList.size(), 5));
            // Removing the old listener before swapping adapters keeps it, and the band index it
            // captured, from firing against the new model list.
            modelViewpager.setOnPageChangeListener(null);
            modelViewpager.setAdapter(modelAdapter);
            modelViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    showQuadDetails(bandIndex, position);
                }
            });

            // set first as default
            showQuadDetails(bandIndex, 0);
        }

    }


    /**
     * These stay null until createProgressDialog runs, so updateProgress checks each one and does
     * nothing for views that are not there yet.
     */
    ProgressBar progressBar;
    TextView progressTitle;
    TextView progressMessage;
    TextView fcWarningText;
    TextView fcWarningButton;
    public void updateProgress(final int progress, final String title, final String message) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressTitle != null) {
            progressTitle.setText(title);
        }
        if (progressMessage != null) {
            progressMessage.setText(message);
        }
    }

    /**
     * Works as an inactivity window: each received chunk cancels it and starts a new one, 2000 ms
     * long with 100 ms ticks, as a DeviceSelectListener.
     */
    CountDownTimer countDownTimer;

    public void cancelProgressTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * While a write is in progress, decoded text is added to receivedData and the timer restarts;
     * otherwise the raw data goes to MspCodec.handleResponse, which reports through handler.
     */
    public void onDataReceived(String data) {
        if (MainActivity.isWritingConfig) {
            receivedData += MspCodec.decode(data);
            startProgressTimer();
        } else {
            MspCodec.handleResponse(mainActivity, data, handler);
        }
    }

    /**
     * receivedData grows during a write; expectedText holds the lines the write should produce,
     * one per newline.
     */
    String receivedData = "";
    String expectedText = "";
    AlertDialog progressDialog;
    Handler handler = new ConfigMessageHandler(this);

    public void startProgressTimer() {
        if (countDownTimer != null)
            cancelProgressTimer();

        // Needs createProgressDialog to have run, because fcWarningButton is null until then.
        fcWarningButton.setVisibility(View.GONE);

        // Double line breaks are collapsed before counting. Progress counts half the received
        // lines against the expected line count: 30 received lines against 20 expected gives
        // 15/20, which is 75. A full or larger count is held at 99.
        receivedData = receivedData.replaceAll("\r\n\r\n", "\r\n");
        String[] receivedList = receivedData.split("\r\n");
        String[] expectedList = expectedText.split("\n");

        int progress = (int)((receivedList.length / 2.0f) / expectedList.length * 100);
        if (progress >= 100)
            progress = 99;

        updateProgress(progress, getString(R.string.writing_data_to_fc), progress + "/100");
        countDownTimer = new DeviceSelectListener(OneClickConfigurationFragment.this, 2000L, 100L);
        countDownTimer.start();
    }

    public void createProgressDialog() {
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout when shown. If the activity is finishing, the dialog is not
        // shown, but the views are still inflated and stored.
        progressDialog = new AlertDialog.Builder(context).create();
        if (!((FragmentActivity) context).isFinishing()){
            progressDialog.show();
        }
        View downloadDialog = ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.dialog_download_firmware, null);
        progressBar = (ProgressBar) downloadDialog.findViewById(R.id.progressBar);
        progressTitle = (TextView) downloadDialog.findViewById(R.id.progressTitle);
        progressMessage = (TextView) downloadDialog.findViewById(R.id.progressMessage);
        fcWarningText = (TextView)downloadDialog.findViewById(R.id.fcWarningText);
        fcWarningButton = (TextView)downloadDialog.findViewById(R.id.fcWarningButton);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setContentView(downloadDialog);
    }

    /**
     * The dialog must exist before loadQuadData, whose first updateProgress call fills its views.
     */
    public void beginConfiguration() {
        LedColorDialogs.hideLoading();
        createProgressDialog();
        loadQuadData();

    }
    private void loadQuadData() {
        updateProgress(0, getString(R.string.checking_board_information), "0/3");
        // Command 1 is registered as pending in MainActivity before the same command is encoded,
        // with no payload, and sent.
        mainActivity.setPendingCommand(1, (List) null);
        mainActivity.sendData(MspCodec.encode(1, (List) null));
    }

    /**
     * Needs the progress dialog's views. Without a connection, it shows the warning text and a
     * button handled by FcWarningClickListener. With one, it hides them and downloads the selected
     * quad's first config file through ConfigDownloadTask, which reports to
     * ConfigDownloadListener. It does nothing if no quad is selected.
     */
    final void downloadQuadData() {
        updateProgress(0, getString(2131690905), "0/1");
        int networkType = DeviceTypeUtils.getNetworkType(context);
        if (networkType != 1 && networkType != 2) {
            // without a network the warning and its button are shown instead
            fcWarningText.setVisibility(View.VISIBLE);
            fcWarningText.setText(getString(2131690909));
            fcWarningButton.setVisibility(View.VISIBLE);
            fcWarningButton.setText(getString(2131690908));
            fcWarningButton.setOnClickListener(new FcWarningClickListener(this));
        } else {
            fcWarningText.setVisibility(View.GONE);
            fcWarningButton.setVisibility(View.GONE);
            fcWarningButton.setOnClickListener(null);
            if (selectedQuad != null) {
                // Only the first config file is used, and the list must contain at least one entry
                // or this lookup throws.
                String fileUrl = ((QuadConfigFile) selectedQuad.getConfigFiles().get(0)).getUrl();
                ConfigDownloadTask downloadTask = new ConfigDownloadTask(context);
                downloadTask.setListener(new ConfigDownloadListener(this));
                downloadTask.execute(new String[]{fileUrl});
            }
        }
    }
}
