/*
 * Shows and edits the OSD settings of a connected device, exchanging keyed integer lists over a
 * method channel, and draws a preview of the element layout. A reply under key 0x54 brings an
 * OsdConfig into onMessage. That method uses the capability flags and the API version to choose
 * which sections show. It fills the steppers, radio groups, adapters and preview, and attaches the
 * change listeners only after the values are loaded. Each edit is written back under key 0x55, and
 * each 0x55 reply triggers a new 0x54 read, so the page is redrawn from what the device now
 * reports. A font upload reads a bundled .mcm asset into 64-line pages and sends one page per 0x57
 * request, advancing on each 0x57 reply with a five-second timeout per chunk.
 */
package com.dorrelia.android.Fragment.btfl;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.OsdElements;
import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.OsdConfig;
import fc.config.OsdElement;
import fc.config.NamedValue;
import fc.config.OsdTimer;
import fc.config.NamedToggle;

import adapters.ElementAdapter;
import adapters.StatisticAdapter;
import adapters.TimerAdapter;
import adapters.WarningAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.MyGrideView;
import view.MyListView;
import view.OSDBtflViewler;
import view.SnappingStepper;

import app.util.StringUtils;
import app.util.ReleaseRepository;
import app.util.AppUtils;
import app.util.DelayedRequests;
import app.util.LedColorDialogs;

import text.format.RichTextBuilder;
import text.format.HeaderSpinnerAdapter;
import text.format.NullSafeSpinnerAdapter;

public class BTFLOSDFragment extends Fragment implements View.OnClickListener {
    public Unbinder unbinder;
    public Context context;

  /**
   * supported and unsupported are alternative panels: a 0x54 reply whose capability value is 0
   * hides this one and shows the other.
   */
  @BindView(2131297217)
  LinearLayout supported;

  @BindView(2131296872)
  TextView noteTv;
  @BindView(2131297194)
  View unsupported;
  @BindView(2131298376)
  View view_link_quality;
  @BindView(2131297597)
  LinearLayout ll_link_quality;
  /**
   * Last configuration received under key 0x54. It is null until the first reply, so the stepper
   * and spinner listeners check it before writing.
   */
  public OsdConfig osdSettings;
  /**
   * Recomputed from the capability flags on each 0x54 reply. sendOsdSettings appends the fields
   * after the video type only while this is true.
   */
  public boolean osdSupported;
  @BindView(2131297991)
  RadioGroup groupVideoTypes;
  @BindView(2131298374)
  RadioButton radioAuto;
  @BindView(2131298386)
  RadioButton radioPal;
  @BindView(2131298385)
  RadioButton radioNtsc;
  @BindView(2131298381)
  RadioButton radioHd;

    @BindView(3)
    RelativeLayout osdAllView;

    @BindView(2131298593)
    TextView saveBtn;

    @BindView(2131297349)
    ImageView full_screen_btn;

    @BindView(4)
    RelativeLayout previewKk;
    @BindView(246)
    View osdPreviewView;

    @BindView(5)
    OSDBtflViewler mOSDViewler;

    @BindView(181)
    View osdElementsView;

    @BindView(249)
    View osdUnitsView;
    @BindView(300)
    View osdVideoTypesView;
    @BindView(163)
    View osdTimerView;

    @BindView(17)
    View osdAlarmView;

    @BindView(306)
    View osdWarningsView;

    @BindView(294)
    View osdStatisticView;

    @BindView(2131298157)
    TextView noOsdChipDetect;

    @BindView(2131297331)
    TextView font_manager_btn;
    @BindView(2131299130)
    TextView uploadFontBtn;



    @BindView(2131298168)
    TextView osd_profile1;

    @BindView(2131298169)
    TextView osd_profile2;

    @BindView(2131298170)
    TextView osd_profile3;

    @BindView(257)
    TextView fontUploadProgressBarTip;

    @BindView(258)
    ProgressBar fontUploadProgressBar;

    @BindView(256)
    RelativeLayout fontUploadProgressBarView;

    @BindView(259)
    ExpandableLayout fontManagerExpandable;

    @BindView(261)
    Spinner fontTypeSpinner;

    @BindView(304)
    Spinner spinnerProfile;

    @BindView(11)
    SnappingStepper rssiStepper;

    @BindView(248)
    SnappingStepper capacityStepper;

    @BindView(20)
    SnappingStepper altitudeStepper;

    @BindView(2131297487)
    LinearLayout minutesStepperLl;

    @BindView(2131297490)
    View minutesStepperLine;
    @BindView(2131298319)
    SnappingStepper linkQualityStepper;

    @BindView(165)
    SnappingStepper minutesStepper;

    @BindView(180)
    MyGrideView elementsGv;

    @BindView(21)
    MyGrideView warningsGv;

    @BindView(293)
    MyGrideView postFlightStatisticGv;

    @BindView(167)
    MyListView timerLv;

    @BindView(2131297989)
    RadioGroup groupUnitType;
    @BindView(2131298384)
    RadioButton radioMetric;
    @BindView(2131298383)
    RadioButton radioImperial;
    @BindView(2)
    RadioButton radioBritish;

    @BindView(192)
    ScrollView osdSv;

    @BindView(2131298134)
    SwitchButton switchLogo;

    public ElementAdapter elementAdapter;
    public TimerAdapter timerAdapter;
    public WarningAdapter warningAdapter;
    public StatisticAdapter statisticAdapter;

    public List<OsdElement> elementItems = new ArrayList<>();
    /**
     * Filled from getTimers() only on API 1.36.0 and later.
     */
    public List timerItems = new ArrayList<>();
    public List<NamedToggle> warningItems = new ArrayList<>();
    public List<NamedValue> statisticItems = new ArrayList<>();


    /**
     * Set on every onResume and cleared by the next 0x54 reply. While it is set, that reply
     * reapplies the device's profile through switchProfile, and 0x55 replies delay their re-read
     * by 800 ms. The profile buttons get their click listeners five seconds after it is cleared.
     */
    public boolean needsRefresh = false;
    public SharedPreferences prefs;


    /**
     * Maps each spinner label to the base name of its asset file and is rebuilt on every upload.
     * The labels here must match those given to the spinner in initViews exactly, or the lookup
     * finds nothing.
     */
    public Map<String,String> fontNames = new HashMap<>();
    /**
     * Flipped by the full-screen button before toggleFullScreen reads it to pick the icon.
     */
    public boolean isFullScreen = true;
    /**
     * Message 0 closes the loading dialog that switchProfile opens. Message 1 makes the three
     * profile buttons clickable and is posted only by a 0x54 reply that follows a resume.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LedColorDialogs.dismissLoadingDialog();
                    break;
                case 1:
                    // The views may already be unbound by the time this delayed message arrives.
                    if (osd_profile1 != null && osd_profile2 != null && osd_profile3 != null) {
                        osd_profile1.setOnClickListener(BTFLOSDFragment.this);
                        osd_profile2.setOnClickListener(BTFLOSDFragment.this);
                        osd_profile3.setOnClickListener(BTFLOSDFragment.this);
                    }
                    break;

            }
        }
    };

    /**
     * Must run after ButterKnife.bind because it uses the bound views. It wires the listeners and
     * hides sections by API version; the values themselves arrive later with the first 0x54 reply.
     */
    private void initViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        if(ConnectHelper.INSTANCE.getConnectDeviceInfo().e()){
            saveBtn.setVisibility(View.GONE);
        }
        full_screen_btn.setOnClickListener(this);
        previewKk.setOnClickListener(this);
        font_manager_btn.setOnClickListener(this);
        // Font management needs API 1.42.0 or later.
        if (VersionUtils.isVersionBelow("API", "1.42.0")) {
            font_manager_btn.setVisibility(View.GONE);
        }
        uploadFontBtn.setOnClickListener(this);
        fontUploadProgressBarView.setOnClickListener(this);


        // This order is the order shown in the font spinner. uploadFont maps the selected label
        // back to an asset name through fontNames.
        String[] strings=new String[]{getString(R.string.osd_font_names_default),getString(R.string.osd_font_names_bold),getString(R.string.osd_font_names_large),getString(R.string.osd_font_names_extra_large),getString(R.string.osd_font_names_pelritra),getString(R.string.osd_font_names_digital),getString(R.string.osd_font_names_clarity),getString(R.string.osd_font_names_vision),getString(R.string.osd_font_names_impact),getString(R.string.osd_font_names_impact_mini)};
        ArrayAdapter<String> adapter = new HeaderSpinnerAdapter(this.context,strings, fontTypeSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(adapter);


        // onMessage refills these same list objects in place and then calls notifyDataSetChanged
        // on the matching adapter.
        this.elementAdapter = new ElementAdapter(this.context, this, this.elementItems);
        this.elementsGv.setAdapter(this.elementAdapter);

        this.statisticAdapter = new StatisticAdapter(this.context, this, this.statisticItems);
        this.postFlightStatisticGv.setAdapter(this.statisticAdapter);
        this.warningAdapter = new WarningAdapter(this.context, this, this.warningItems);
        this.warningsGv.setAdapter(this.warningAdapter);

        this.timerAdapter = new TimerAdapter(this.context, this, this.timerItems);
        this.timerLv.setAdapter(this.timerAdapter);

        // Each stepper writes only when its value differs from osdSettings. Loading a stepper with
        // the value osdSettings already holds therefore sends no write. Before the first reply
        // osdSettings is null and changes are ignored.
        this.rssiStepper.setOnValueChangeListener(value -> {
            if (osdSettings != null && osdSettings.getRssiChannel() != value) {
                osdSettings.setRssiChannel(value);
                sendOsdSettings();
            }
        });

        this.capacityStepper.setOnValueChangeListener(value -> {
            if (osdSettings != null && osdSettings.getCapacityAlarm() != value) {
                osdSettings.setCapacityAlarm(value);
                sendOsdSettings();
            }
        });

        this.altitudeStepper.setOnValueChangeListener(value -> {
            if (osdSettings != null && osdSettings.getAltitudeAlarm() != value) {
                osdSettings.setAltitudeAlarm(value);
                sendOsdSettings();
            }
        });

        // Minutes carry a real value only below API 1.36.0; from 1.36.0 sendOsdSettings sends two
        // zero bytes in their place.
        this.minutesStepper.setOnValueChangeListener(value -> {
            if (osdSettings != null && osdSettings.getTimerMinutes() != value) {
                osdSettings.setTimerMinutes(value);
                sendOsdSettings();
            }
        });

        this.linkQualityStepper.setOnValueChangeListener(value -> {
            if (osdSettings != null && osdSettings.getLinkQualityAlarm() != value) {
                osdSettings.setLinkQualityAlarm(value);
                sendOsdSettings();
            }
        });
        // The minutes row is made visible only in the API range in which sendOsdSettings sends its
        // value.
        if(VersionUtils.isVersionBelow("API","1.36.0")){
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }


        // Below 1.21.0 the units, alarm, timer, warning and statistic sections are all hidden.
        // From 1.21.0 up to 1.36.0 units and alarms stay visible, but timers, warnings and
        // statistics are hidden.
        if (VersionUtils.isVersionAtLeast("API", "1.21.0")) {
            if(VersionUtils.isVersionBelow("API","1.36.0")) {
                this.osdTimerView.setVisibility(View.GONE);
                this.osdWarningsView.setVisibility(View.GONE);
                this.osdStatisticView.setVisibility(View.GONE);
            }
        }else {
            this.osdUnitsView.setVisibility(View.GONE);
            this.osdAlarmView.setVisibility(View.GONE);
            this.osdTimerView.setVisibility(View.GONE);
            this.osdWarningsView.setVisibility(View.GONE);
            this.osdStatisticView.setVisibility(View.GONE);
        }

        switchLogo.setOnCheckedChangeListener((view, isChecked) -> {
            // commit() writes synchronously, so the flag is stored before the preview rebuilds its
            // elements.
            prefs.edit().putBoolean("OSDLOGO",isChecked).commit();
            mOSDViewler.rebuildElements();
        });

        // The HD video type needs API 1.43.0 or later.
        if (VersionUtils.isVersionBelow("API", "1.43.0")) {
            radioHd.setVisibility(View.GONE);
        }



    }

    /**
     * Last video type the preview was sized for. It starts at 5, which getVideoType never returns
     * (it gives 0 to 3), so the first resizePreview always sizes the preview.
     */
    public int videoType = 5;

    /**
     * After 500 ms, sets the preview height from its width for the selected type and skips the
     * work when the type is unchanged. With integer division, a 724-pixel-wide preview gets these
     * heights: NTSC (2) 724*235/362 = 470, HD (3) 724*463/853 = 392, auto or PAL 724*288/362 =
     * 576.
     */
    public final void resizePreview() {
        new Handler().postDelayed(() -> {
            if(groupVideoTypes == null){
                return;
            }
            int nowType = getVideoType();
            if (videoType == nowType) {
                return;
            }
            videoType = nowType;
            if (osdPreviewView == null || mOSDViewler == null) {
                return;
            }
            if (videoType == 2) {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 235 / 362);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoType);
            } else if (videoType == 3) {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 463 / 853);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 463 / 853, videoType);
            }else {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 288 / 362);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, videoType);
            }

        }, 500);
    }


@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is the context used for inflation, preferences, toasts and dialogs.
        context=getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.osd_btfl_page, null);
        unbinder= ButterKnife.bind(this, view);
        // The osdConfig preferences file holds the OSDLOGO flag written by the logo switch.
        prefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        initViews();
        // A view reports width 0 until it is laid out, so the initial sizing waits 500 ms before
        // reading the preview's width.
        new Handler().postDelayed(() -> {
            isFullScreen = true;
            toggleFullScreen();
        }, 500);
        return  view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The retry clearing and the upload timeout are stopped before unbinding, so the timer's
        // onFinish cannot run against unbound views.
        DelayedRequests.clearMspRetry();
        cancelUploadTimer();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * Parallel lists, both filled only by flushFontChunk. Entry n of fontPages holds the 64 byte
     * values of page n. Entry n of fontChunks holds the same 64 lines as 256 two-bit values.
     */
    public List<List<Integer>> fontPages = new ArrayList<>();
    public List<List<Integer>> fontChunks = new ArrayList<>();

    /**
     * Reads the chosen font asset, splits it into pages and starts the chunk-by-chunk upload. The
     * upload button has no listener until the upload ends or times out.
     */
    public void uploadFont() {
        if (fontUploadProgressBarView == null) {
            return;
        }
        fontUploadProgressBarView.setVisibility(View.VISIBLE);
        uploadFontBtn.setOnClickListener(null);
        uploadFontBtn.setBackgroundResource(R.drawable.selector_load_cancel_btn);

        fontNames.clear();
        fontNames.put(getString(R.string.osd_font_names_default),"default");
        fontNames.put(getString(R.string.osd_font_names_bold),"bold");
        fontNames.put(getString(R.string.osd_font_names_large),"large");
        fontNames.put(getString(R.string.osd_font_names_extra_large),"extra_large");

        fontNames.put(getString(R.string.osd_font_names_pelritra),"pelritra");
        fontNames.put(getString(R.string.osd_font_names_digital),"digital");
        fontNames.put(getString(R.string.osd_font_names_clarity),"clarity");
        fontNames.put(getString(R.string.osd_font_names_vision),"vision");
        fontNames.put(getString(R.string.osd_font_names_impact),"impact");
        fontNames.put(getString(R.string.osd_font_names_impact_mini),"impact_mini");

        // The spinner's selected label is the key: choosing the bold label gives bold.mcm and the
        // asset path btfl-osd/bold.mcm.
        String fontName = fontNames.get(fontTypeSpinner.getSelectedItem()) + ".mcm";
        String toReadStr = "btfl-osd/" + fontName;
        String body = ReleaseRepository.readAssetText(context,toReadStr);
        // The whole text is trimmed and split on \n. Each line is trimmed again below, which also
        // drops a trailing \r.
        String[] lines = body.trim().split("\n");


        // The first line must read exactly MAX7456. It is then removed so that only the pixel
        // lines are parsed.
        String firstLine = lines[0].trim();
        if (!firstLine.equals("MAX7456")) {
            Toast.makeText(context, "that font file doesnt have the MAX7456 header, giving up", Toast.LENGTH_SHORT).show();
            return;
        }
        lines = Arrays.copyOfRange(lines, 1, lines.length);

        // drop the data of an earlier upload so indices start again at 0
        fontChunks.clear();
        fontPages.clear();

        List<Integer> chunk = new ArrayList<>();
        List<Integer> page = new ArrayList<>();

        // Each line is read as eight binary digits. For 01010110 the inner loop adds 1, 1, 1 and 2
        // to chunk, and the whole line adds 86 to page. A group is flushed when the 65th line
        // arrives, at which point chunk already holds 256 values.
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (chunk.size() == 256) {
                flushFontChunk(chunk, page);
            }

            // each line is split into 2-bit groups
            for (int byteOffset = 0; byteOffset < 8; byteOffset += 2) {

                chunk.add(Integer.parseInt(line.substring(byteOffset, byteOffset + 2), 2));
            }
            page.add(Integer.parseInt(line, 2));
        }
        // Flushes the last group. flushFontChunk keeps it only if it has exactly 64 lines, so a
        // shorter tail is not uploaded.
        flushFontChunk(chunk, page);

        // The index restarts at 0. Each 0x57 reply in onMessage advances it by one and sends
        // the next chunk.
        uploadIndex = 0;
        uploadNextChunk();
    }

    /**
     * Stores a full 64-line group and empties the working lists for the next one. Any other page
     * size leaves both lists untouched.
     */
    public void flushFontChunk(List<Integer> chunk, List<Integer> page) {
        if (page.size() != 0x40) {
            return;
        }

        // Copies are needed because the caller keeps filling these same list objects after the
        // clear() below.
        List<Integer> chunkCopy = new ArrayList<>(chunk);
        List<Integer> pageCopy = new ArrayList<>(page);

        fontChunks.add(chunkCopy);
        fontPages.add(pageCopy);

        chunk.clear();
        page.clear();

    }

    /**
     * Sends one element as its index (its place in the reply) followed by two bytes of its packed value for the
     * current video type, under key 0x55. The 0x55 reply in onMessage then re-requests 0x54.
     */
    public void sendElementData(OsdElement element) {

        Map<Integer, List<Integer>> obj = new HashMap<>();
        List<Integer> data = new ArrayList<Integer>();
        data.add(MspProtocol.firstByte(element.order + ""));

        // The packed value depends on which video-type radio is checked at the moment of the call.
        int[] bytes = MspProtocol.splitBytes2(OsdElements.packElement(element, getVideoType()) + "");


        data.add(bytes[0]);
        data.add(bytes[1]);
        obj.put(0x55, data);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
    }

    /**
     * Maps the checked video radio to auto 0, PAL 1, NTSC 2 and HD 3. It returns 0 when the group
     * is unbound or no radio is checked.
     */
    public int getVideoType(){
        if(groupVideoTypes==null){
            return 0;
        }
        if(groupVideoTypes.getCheckedRadioButtonId()==R.id.radio_pal){
            return 1;
        }else if(groupVideoTypes.getCheckedRadioButtonId()==R.id.radio_ntsc){
            return 2;
        }else if(groupVideoTypes.getCheckedRadioButtonId()==R.id.radio_hd){
            return 3;
        }
        return 0;
    }

    /**
     * Writes the whole settings record, taken from osdSettings and the radio groups, under key
     * 0x55, adding fields by API version. It leads with -1, where element writes lead with an
     * index and timer writes with -2. Below 1.21.0, or while osdSupported is false, the payload is
     * only the lead byte and the video type.
     */
    public void sendOsdSettings() {
        // The payload is read from the views, so nothing is sent once they are unbound.
        if(groupVideoTypes == null){
            return;
        }
        Map<Integer, List<Integer>> obj = new HashMap<>();
        List<Integer> data = new ArrayList<>();
        data.add(MspProtocol.firstByte("-1"));

        data.add(MspProtocol.firstByte(getVideoType() + ""));


        // osdSupported becomes true only after a 0x54 reply has set osdSettings, so the reads
        // below never see a null osdSettings.
        if (osdSupported && VersionUtils.isVersionAtLeast("API", "1.21.0")) {

            // Imperial is sent as 0, metric as 1 and British as 2. If none of the three is
            // checked, no unit byte is written and every later field moves forward by one.
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_imperial) {
                data.add(MspProtocol.firstByte("0"));
            } else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_metric) {
                data.add(MspProtocol.firstByte("1"));
            } else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_British) {
                data.add(MspProtocol.firstByte("2"));
            }

            // The RSSI channel takes one byte. Capacity, minutes, altitude, the first warning-flag
            // field and link quality each take two bytes from splitBytes2.
            data.add(MspProtocol.firstByte(osdSettings.getRssiChannel() + ""));

            int[] bytes = MspProtocol.splitBytes2(osdSettings.getCapacityAlarm() + "");
            data.add(bytes[0]);
            data.add(bytes[1]);

            if(VersionUtils.isVersionBelow("API","1.36.0")){
                int[] bytes1 = MspProtocol.splitBytes2(osdSettings.getTimerMinutes() + "");
                data.add(bytes1[0]);
                data.add(bytes1[1]);
            }else {
                // The two zero bytes keep the altitude field at the same offset on newer versions.
                data.add(0);
                data.add(0);
            }

            int[] bytes2 = MspProtocol.splitBytes2(osdSettings.getAltitudeAlarm() + "");
            data.add(bytes2[0]);
            data.add(bytes2[1]);

            if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {

                // Each enabled warning sets its own bit: enabled warnings with bits 0 and 3 give 1
                // | 8 = 9.
                int flags = 0;
                for (int i = 0; i < warningItems.size(); i++) {
                    if (warningItems.get(i).isEnabled()) {
                        flags |= (1 << warningItems.get(i).getBit());
                    }
                }
                int[] bytes4 = MspProtocol.splitBytes2(flags + "");
                data.add(bytes4[0]);
                data.add(bytes4[1]);

                if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
                    // From 1.41.0 the same flags follow again as four bytes from splitBytes4.
                    int[] bytes5 = MspProtocol.splitBytes4(flags + "");
                    data.add(bytes5[0]);
                    data.add(bytes5[1]);
                    data.add(bytes5[2]);
                    data.add(bytes5[3]);

                    // The profile index is zero-based here and sent one-based, so spinner position
                    // 0 is sent as 1.
                    data.add(MspProtocol.firstByte((osdSettings.getProfileIndex() + 1) + ""));

                    data.add(MspProtocol.firstByte(String.valueOf(osdSettings.getCountL())));
                }


                // The 1.43.0 and 1.46.0 fields sit inside the 1.37.0 branch, so they are sent only
                // together with the warning flags.
                if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                    data.add(MspProtocol.firstByte(osdSettings.getPrimaryFlag() + ""));
                    data.add(MspProtocol.firstByte(osdSettings.getSecondaryFlag() + ""));
                }


                if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                    int[] bytes6 = MspProtocol.splitBytes2(osdSettings.getLinkQualityAlarm() + "");
                    data.add(bytes6[0]);
                    data.add(bytes6[1]);
                }
            }
        }

        obj.put(0x55, data);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
    }

    /**
     * Sends a post-flight statistic as its index, a two-byte 1 or 0 from its switch, and a trailing zero byte (screen 0).
     */
    public void sendTimerData(NamedValue item) {
        Map<Integer, List<Integer>> obj = new HashMap<>();
        List<Integer> data = new ArrayList<Integer>();
        data.add(MspProtocol.firstByte(item.getIndex() + ""));

        int[] bytes = MspProtocol.splitBytes2((item.isFlag() ? 1 : 0) + "");

        data.add(bytes[0]);
        data.add(bytes[1]);

        data.add(MspProtocol.firstByte("0"));

        obj.put(0x55, data);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
    }

    /**
     * Sends a timer: a leading "-2" byte, then its index and its packed source, precision and alarm as two bytes.
     */
    public void sendWarningData(OsdTimer item) {
        Map<Integer, List<Integer>> obj = new HashMap<>();
        List<Integer> data = new ArrayList<Integer>();

        data.add(MspProtocol.firstByte("-2"));


        data.add(MspProtocol.firstByte(item.getIndex() + ""));

        int[] bytes = MspProtocol.splitBytes2(OsdElements.packPosition(item) + "");

        data.add(bytes[0]);
        data.add(bytes[1]);

        obj.put(0x55, data);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);

    }

    /**
     * Handles replies by key: 0x54 carries an OsdConfig to load into the page, 0x57 acknowledges
     * one font chunk, and 0x55 acknowledges a write. Nothing runs once the fragment is no longer
     * added.
     */
    public void onMessage(int dataType, Object data) {
        if(this.isAdded()){
            switch (dataType){
                case 0x54:
                    // A null unit group means the views are unbound, so the reply is dropped.
                    if(groupUnitType==null){
                        return;
                    }
                    if(data!=null){
                        osdSettings = (OsdConfig) data;
                        // Below 1.34.0 a capability value of exactly 1 counts as both supported
                        // and chip-enabled. With cf = 1 on 1.33.0, osdSupported and chipEnabled
                        // are true, and fontChipdEnabled is also true because chipOrVideoSystem
                        // holds below 1.43.0. With cf = 0x11, bits 0 and 4 are set, which gives
                        // the same first two results on any version.
                        int cf = osdSettings.getCapabilityFlags();
                        osdSupported = BitUtils.isBitSet(cf, 0) || (cf == 1 && VersionUtils.isVersionBelow("API", "1.34.0"));
                        boolean chipEnabled = BitUtils.isBitSet(cf, 4) || (cf == 1 && VersionUtils.isVersionBelow("API", "1.34.0"));
                        boolean VIDEO_SYSTEM = VersionUtils.isVersionAtLeast("API", "1.43.0") && BitUtils.isBitSet(cf, 3);
                        boolean chipOrVideoSystem = chipEnabled || VIDEO_SYSTEM;
                        boolean fontChipdEnabled = BitUtils.isBitSet(cf, 5) || (chipOrVideoSystem && VersionUtils.isVersionBelow("API", "1.43.0"));

                        // Any non-zero capability value shows the editor; a value of zero switches
                        // to the unsupported panel in the else branch.
                        boolean packed = cf != 0;

                        boolean fontManageSupport = BitUtils.isBitSet(cf, 6) && VersionUtils.isVersionAtLeast("API", "1.45.0");

                        // The font manager button is enabled only when both the font-chip test and
                        // the chip-or-video-system test pass. The notice below shows when the
                        // second test passes without the first.
                        if (fontChipdEnabled && chipOrVideoSystem) {
                            font_manager_btn.setEnabled(true);
                            font_manager_btn.setBackgroundResource(R.drawable.selector_radius_yellow_btn);
                        } else {
                            font_manager_btn.setEnabled(false);
                            font_manager_btn.setBackgroundResource(R.drawable.selector_radius_gray_btn);

                        }


                        if (chipOrVideoSystem && !fontChipdEnabled) {
                            noOsdChipDetect.setVisibility(View.VISIBLE);
                        } else {
                            noOsdChipDetect.setVisibility(View.GONE);
                        }

                        if (packed) {
                            if(chipEnabled||fontManageSupport) {
                                // The listeners are removed while the radios are set from the
                                // reply and then added back, so loading does not send the values
                                // straight back to the device.
                                groupVideoTypes.setOnCheckedChangeListener(null);
                                if (osdSettings.getVideoType() == 0) {
                                    groupVideoTypes.check(R.id.radio_auto);
                                } else if (osdSettings.getVideoType() == 1) {
                                    groupVideoTypes.check(R.id.radio_pal);
                                } else if (osdSettings.getVideoType() == 2) {
                                    groupVideoTypes.check(R.id.radio_ntsc);
                                }else if (osdSettings.getVideoType() == 3) {
                                    groupVideoTypes.check(R.id.radio_hd);
                                }

                                // updateFontRadios then enables or disables radios according to
                                // the device id.
                                updateFontRadios();
                                groupVideoTypes.setOnCheckedChangeListener((group1, checkedId) -> sendOsdSettings());
                            }

                            // resizePreview acts only if the video type differs from the last one
                            // sized.
                            resizePreview();


                            if (VersionUtils.isVersionAtLeast("API", "1.21.0")) {
                                groupUnitType.setOnCheckedChangeListener(null);
                                if (osdSettings.getUnitType() == 0) {
                                    groupUnitType.check(radioImperial.getId());
                                } else if (osdSettings.getUnitType() == 1) {
                                    groupUnitType.check(radioMetric.getId());
                                } else if (osdSettings.getUnitType() == 2) {
                                    groupUnitType.check(radioBritish.getId());
                                }
                                groupUnitType.setOnCheckedChangeListener((group, checkedId) -> sendOsdSettings());


                                this.rssiStepper.setValue(osdSettings.getRssiChannel());
                                this.capacityStepper.setValue(osdSettings.getCapacityAlarm());
                                this.altitudeStepper.setValue(osdSettings.getAltitudeAlarm());
                                this.minutesStepper.setValue(osdSettings.getTimerMinutes());
                                // Elements are sorted alphabetically by the string resource that
                                // getX() gives, then copied in that order into the shared list.
                                // The preview receives the same list.
                                Collections.sort(osdSettings.getElements(), (o1, o2) -> getString(o1.getX()).compareTo(getString(o2.getX())));
                                this.elementItems.clear();
                                this.elementItems.addAll(osdSettings.getElements());
                                AnalyticsUtil.logOsdUsage(this.currentProfile,elementItems, false);
                                this.elementAdapter.notifyDataSetChanged();

                                this.mOSDViewler.setElements(this, elementItems);

                                if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                                    // Timers, warnings and statistics are refreshed only from
                                    // 1.36.0, the version from which initViews leaves their
                                    // sections visible.
                                    this.timerItems.clear();
                                    this.timerItems.addAll(osdSettings.getTimers());
                                    this.timerAdapter.notifyDataSetChanged();

                                    Collections.sort(osdSettings.getWarnings(), (o1, o2) -> getString(o1.getName()).compareTo(getString(o2.getName())));
                                    this.warningItems.clear();
                                    this.warningItems.addAll(osdSettings.getWarnings());
                                    this.warningAdapter.notifyDataSetChanged();


                                    Collections.sort(osdSettings.getStatistics(), (o1, o2) -> getString(o1.getName()).compareTo(getString(o2.getName())));
                                    this.statisticItems.clear();
                                    this.statisticItems.addAll(osdSettings.getStatistics());
                                    this.statisticAdapter.notifyDataSetChanged();
                                }

                                if (VersionUtils.isVersionAtLeast("API", "1.46.0")) {
                                    this.ll_link_quality.setVisibility(View.VISIBLE);
                                    this.view_link_quality.setVisibility(View.VISIBLE);
                                    linkQualityStepper.setValue(osdSettings.getLinkQualityAlarm());
                                }else {
                                    this.view_link_quality.setVisibility(View.GONE);
                                    this.ll_link_quality.setVisibility(View.GONE);
                                }

                                // Builds one spinner label per profile. A count of 3 gives three
                                // labels and makes buttons 2 and 3 visible; a count of 1 leaves
                                // both buttons as they are.
                                int count = osdSettings.getProfileCount();
                                String[] array = new String[count];
                                for (int i = 0; i < count; i++) {
                                    array[i] = "BTFLOSD Profile " + (i + 1);
                                    if (i == 1) {
                                        this.osd_profile2.setVisibility(View.VISIBLE);
                                    } else if (i == 2) {
                                        this.osd_profile3.setVisibility(View.VISIBLE);
                                    }
                                }
                                ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, array, spinnerProfile);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerProfile.setAdapter(adapter);
                                // The listener is cleared before setSelection so that selecting
                                // the device's profile does not count as a user change.
                                spinnerProfile.setOnItemSelectedListener(null);
                                spinnerProfile.setSelection(osdSettings.getProfileIndex());
                                // After a resume, the displayed profile follows the device's
                                // profile index.
                                if (needsRefresh) {
                                    switchProfile(osdSettings.getProfileIndex());
                                }
                                spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The id from this adapter is used as the profile index. A
                                        // changed index is stored and the full settings record is
                                        // sent.
                                        if (osdSettings != null && osdSettings.getProfileIndex() != (int) id) {
                                            osdSettings.setProfileIndex((int) id);
                                            sendOsdSettings();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        } else {

                            // A capability value of 0 lands here: the preview and editor are
                            // hidden and the unsupported panel shows the styled note.
                            this.osdPreviewView.setVisibility(View.GONE);
                            this.supported.setVisibility(View.GONE);
                            this.unsupported.setVisibility(View.VISIBLE);
                            CharSequence s = RichTextBuilder.create("Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.")
                                    .placeholder("{}")
                                    .highlightColor(Color.parseColor("#C75450"))
                                    .textColor(Color.parseColor("#5B5B5B"))
                                    .build();
                            noteTv.setText(s);

                        }

                        // This runs after either branch, so a non-zero value without bit 0
                        // (outside the pre-1.34.0 case) still hides every editing section.
                        if (!osdSupported) {
                            this.osdElementsView.setVisibility(View.GONE);
                            this.osdPreviewView.setVisibility(View.GONE);
                            this.osdUnitsView.setVisibility(View.GONE);
                            this.osdTimerView.setVisibility(View.GONE);
                            this.osdAlarmView.setVisibility(View.GONE);
                            this.osdWarningsView.setVisibility(View.GONE);
                            this.osdStatisticView.setVisibility(View.GONE);
                        }

                        // The video type choice and the font manager need chipEnabled or
                        // fontManageSupport.
                        if (!chipEnabled&&!fontManageSupport) {
                            osdVideoTypesView.setVisibility(View.GONE);
                            font_manager_btn.setVisibility(View.GONE);
                        }
                    }

                    // This also runs for null data, so one reply after a resume always ends the
                    // refresh state and schedules message 1 five seconds later.
                    if (this.needsRefresh) {
                        this.needsRefresh = false;
                        this.handler.sendEmptyMessageDelayed(1, 5000L);
                    }

                    break;
                case 0x57:
                    // Each acknowledgement advances to the next chunk; uploadNextChunk also
                    // restarts the five-second timeout.
                    uploadIndex++;
                    uploadNextChunk();
                    break;
                case 0x55:
                    // Every acknowledged write is followed by a fresh 0x54 read so the page shows
                    // the stored values. Right after a resume that read waits 800 ms.
                    if (this.needsRefresh) {
                        new Handler().postDelayed(() -> {
                            Map<Integer, List<Integer>> obj = new HashMap<>();
                            List<Integer> data1 = new ArrayList<Integer>();
                            obj.put(0x54, data1);
                            MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
                        }, 800);
                    } else {
                        Map<Integer, List<Integer>> obj = new HashMap<>();
                        List<Integer> data1 = new ArrayList<Integer>();
                        obj.put(0x54, data1);
                        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
                    }
                    break;

            }
        }
    }

    /**
     * Sends key 0xFA with an empty payload through the saveData method rather than
     * actionDataNoDialog. It carries no settings of its own, because each edit was already sent
     * when it was made.
     */
    public final void saveSettings() {
        AnalyticsUtil.logOsdUsage(this.currentProfile,elementItems, false);
        Map<Integer, List<Integer>> obj = new HashMap<>();
        List<Integer> data = new ArrayList<Integer>();
        obj.put(0xFA, data);
        MethodChannelManager.instance.getChannel().invokeMethod("saveData",obj);
    }

    /**
     * Profile shown in the element list and preview, from 0 to 2. switchProfile sets it and
     * updateProfileButtons highlights it.
     */
    public int currentProfile = 0;

    /**
     * Changes which profile the page displays and shows a loading dialog for 1.5 s; it sends
     * nothing to the device. Removing any pending message 0 first keeps an earlier switch from
     * closing this dialog early. It returns at once when the views are unbound.
     */
    public final void switchProfile(int index) {
        if (osd_profile1 == null) {
            return;
        }
        handler.removeMessages(0);
        this.currentProfile = index;
        updateProfileButtons();

        if (elementAdapter != null) {
            elementAdapter.setProfile(this.currentProfile);
        }

        if (mOSDViewler != null) {
            mOSDViewler.setCurrentOsdProfile(currentProfile);
        }
        LedColorDialogs.showLoadingDialog(this.context,"Switch to profile "+(index+1));
        handler.sendEmptyMessageDelayed(0,1500);
    }

    /**
     * From 1.45.0, and only with a non-empty device id: auto, PAL and NTSC are enabled only if the
     * id contains USE_OSD_SD, and HD only if it contains USE_OSD_HD. In every other case the
     * radios keep their current state.
     */
    public final void updateFontRadios(){
        if (VersionUtils.isVersionAtLeast("API", "1.45.0") && !AppUtils.deviceId.equals("")) {
            boolean sdSupport = (AppUtils.deviceId.contains("USE_OSD_SD"));
            radioAuto.setEnabled(true&&sdSupport);
            radioPal.setEnabled(true&&sdSupport);
            radioNtsc.setEnabled(true&&sdSupport);
            boolean hdParamsSupport = (AppUtils.deviceId.contains("USE_OSD_HD"));
            radioHd.setEnabled(true&&hdParamsSupport);
        }
    }


    /**
     * Index of the chunk to send next. uploadFont resets it and each 0x57 reply advances it.
     */
    public int uploadIndex = 0;

    public CountDownTimer uploadTimer;

    /**
     * Restarted for every chunk, so the five-second limit applies to each single reply, not to the
     * whole upload. On expiry it reports a timeout, clears retries and restores the upload button;
     * onTick does nothing.
     */
    public void startUploadTimer() {
        cancelUploadTimer();
        uploadTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The views may be unbound by the time the timer expires.
                if (fontUploadProgressBarView == null) {
                    return;
                }
                Toast.makeText(context, getString(R.string.other_checklist_msp_timeout), Toast.LENGTH_SHORT).show();
                DelayedRequests.clearMspRetry();
                fontUploadProgressBarView.setVisibility(View.GONE);
                uploadFontBtn.setOnClickListener(BTFLOSDFragment.this);
                uploadFontBtn.setBackgroundResource(R.drawable.selector_radius_yellow_btn);
            }
        }.start();
    }

    public void cancelUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
    }

    /**
     * Returns the chunk index, unconverted, followed by at most the first 0x36 (54) byte values of
     * that page. For index 3 the packet is 3 and then page 3's first 54 bytes, 55 values in all.
     */
    public List<Integer> buildUploadPacket(int idx) {

        List<Integer> items = new ArrayList<>();
        items.add(idx);

        int i = 0;
        for (int p : fontPages.get(idx)) {

            if (i >= 0x36) {
                break;
            }
            items.add(p);
            ++i;
        }

        return items;
    }

    /**
     * Sets the icon from isFullScreen, then after 500 ms resizes the preview with the same ratios
     * as resizePreview. It skips the unchanged-type check and does not update videoType, so it
     * always resizes.
     */
    public final void toggleFullScreen(){
        if(full_screen_btn==null){
            return;
        }
        if (isFullScreen) {
            full_screen_btn.setImageResource(R.drawable.close_screen_btn);
        } else {
            full_screen_btn.setImageResource(R.drawable.full_screen_btn);
        }
        new Handler().postDelayed(() -> {
            if(groupVideoTypes == null){
                return;
            }
            int nowType = getVideoType();
            if (osdPreviewView == null || mOSDViewler == null) {
                return;
            }
            if (nowType == 2) {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 235 / 362);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, nowType);
            } else if (nowType == 3) {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 463 / 853);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 463 / 853, nowType);
            }else {
                StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 288 / 362);
                mOSDViewler.setLayout(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, nowType);
            }

        }, 500);
    }


    /**
     * Yellow marks the active button and grey the other two. A value outside 0 to 2 leaves the
     * colours as they were.
     */
    public final void updateProfileButtons(){
        switch (this.currentProfile) {
            case 0:
                osd_profile1.setBackgroundColor(Color.parseColor("#F8D000"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 1:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F8D000"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 2:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F8D000"));
                break;
        }
    }

    /**
     * Shows progress, then sends chunk uploadIndex under key 0x57. Once every chunk is sent it
     * finishes instead: a success toast, the timer and retries cleared, the button restored, and
     * an empty 0x44 request sent. Progress is uploadIndex over the chunk count, so index 32 of 128
     * shows 25%.
     */
    public void uploadNextChunk() {
        if (fontUploadProgressBarTip == null) {
            return;
        }
        startUploadTimer();

        double f = (double) uploadIndex / fontChunks.size();
        String s = StringUtils.formatDecimal(f);

        // The formatted fraction is parsed back and scaled, so its rounding decides the percentage
        // shown.
        int perce = (int) (Float.parseFloat(s) * 100);

        fontUploadProgressBarTip.setText(getString(R.string.osd_font_updating) + "(" + perce + "%)");
        fontUploadProgressBar.setProgress(perce);

        if (uploadIndex < fontChunks.size()) {
            List<Integer> pkt = buildUploadPacket(uploadIndex);

            Map<Integer, List<Integer>> obj = new HashMap<>();
            obj.put(0x57, pkt);
            MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
        } else {

            Toast.makeText(context, getString(R.string.osd_font_update_success), Toast.LENGTH_SHORT).show();
            cancelUploadTimer();
            DelayedRequests.clearMspRetry();
            fontUploadProgressBarView.setVisibility(View.GONE);
            uploadFontBtn.setOnClickListener(this);
            uploadFontBtn.setBackgroundResource(R.drawable.selector_radius_yellow_btn);

            Map<Integer, List<Integer>> obj = new HashMap<>();
            List<Integer> data = new ArrayList<Integer>();
            obj.put(0x44, data);
            MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog",obj);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page for the refresh that the next 0x54 and 0x55 replies carry out.
        needsRefresh = true;
    }

    @Override
    public void onClick(View view) {
        // One handler serves every registered view. The profile buttons reach it only after
        // message 1 attaches them.
        switch (view.getId()) {
            case R.id.osd_profile1:
                switchProfile(0);
                break;
            case R.id.osd_profile2:
                switchProfile(1);
                break;
            case R.id.osd_profile3:
                switchProfile(2);
                break;
            case R.id.full_screen_btn:
                // The state is flipped before toggleFullScreen reads it to choose the icon.
                isFullScreen = !isFullScreen;
                toggleFullScreen();
                break;
            case R.id.font_manager_btn:
                if(fontManagerExpandable.isExpanded()){
                    fontManagerExpandable.collapse();
                }else{
                    fontManagerExpandable.expand();
                }
                break;
            case R.id.btn_save:
                AnalyticsUtil.logFeatureClick("OSD","Save");
                saveSettings();
                break;
            case R.id.btn_upload_font:
                uploadFont();
                break;
        }
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
