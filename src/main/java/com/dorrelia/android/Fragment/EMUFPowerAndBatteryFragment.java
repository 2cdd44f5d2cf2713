/*
 * Drives a battery and power settings screen that reads configuration from the flight controller,
 * shows live battery readings, writes edits back and runs a voltage and current calibration.
 * Replies arrive through onDeviceMessage, which fills fields and views, then lets continueRequests
 * request the next item of a read cycle while suppressSend is false, and lets dispatchNextStep
 * send the next write after each acknowledged command. ApiVersion decides which layout, option
 * lists and message sequences are used: below 1.36 an older single-meter layout, from 1.36 on
 * per-meter lists that are written one message per entry. When a read or write cycle finishes, a
 * Timer runs StatusPollTask every 500 ms; pausing and starting a new cycle cancel it.
 */
package com.dorrelia.android.Fragment;

import adapter.AmperageAdapter;
import adapter.AmperageSecondAdapter;
import adapter.AmperageSensorAdapter;
import adapter.EscVoltageAdapter;
import adapter.VoltageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import model.AmperageConfig;
import model.AmperageSensorConfig;
import model.BatteryConfig2;
import model.BatteryStatus;
import model.BoardConfig;
import model.CurrentMeterConfig;
import model.EscVoltageItem;
import model.OldVoltageConfig;
import model.VoltageConfig;

import protocol.MspCodec;

import tools.ConnectionManager;
import tools.StringUtils;

import util.ApiVersion;
import util.BitUtil;
import util.SettingsStore;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Every call into the host goes through a cast of context to MainActivity, so the fragment must be
 * attached to that activity or those casts throw ClassCastException.
 */
public class EMUFPowerAndBatteryFragment extends Fragment implements View.OnClickListener {
   LinearLayout vbatChildLl;
   SwitchButton vbatFeaturesSwitch;
   TextView voltageStateValue;
   TextView amperageStateValue;
   TextView mahStateValue;
   TextView connectedStateValue;
   TextView calibrate_btn;
   TextView saveBtn;
   Spinner spinnerVoltage;
   LinearLayout voltageMeterLv1;
   MyListView voltageMeterLv2;
   View voltageMeterView1;
   View voltageMeterView2;
   SnappingStepper capacityStepper;
   Spinner spinnerCurrent;
   MyListView amperageMeterLv;
   LinearLayout amperageMeterLv1;
   LinearLayout amperageMeterLv2;
   View amperageMeterView1;
   View amperageMeterView2;
   View amperageMeterView3;
   Spinner spinnerMeterType;
   SnappingStepper voltageScaleStepper;
   SnappingFloatStepper minVoltageStepper;
   SnappingFloatStepper maxVoltageStepper;
   SnappingFloatStepper warningVoltageStepper;
   SnappingFloatStepper minVoltageOldStepper;
   SnappingFloatStepper maxVoltageOldStepper;
   SnappingFloatStepper warningVoltageOldStepper;
   SwitchButton currentOutputSwitch;
   SwitchButton CurrentMeterFeaturesSwitch;
   /**
    * Cache for getVoltageMeterOptions, filled on first use and then reused, so the option set is
    * fixed by the API version seen at that first call.
    */
   private String[] currentMeterOptions;
   LinearLayout currentMeterChildLl;
   Spinner spinnerCurrentMeterType;
   SnappingStepper currentMeterOffsetStepper;
   SnappingStepper currentMeterScaleStepper;
   View voltageScaleLine;
   LinearLayout voltageScaleLl;
   View currentMeterOffsetLine;
   LinearLayout currentMeterOffsetLl;
   View currentMeterScaleLine;
   LinearLayout currentMeterScaleLl;
   Handler handler = new Handler();
   /**
    * Built lazily by getVoltageSourceOptions through buildLegacyVoltageSourceOptions and kept for
    * the life of the fragment.
    */
   private String[] voltageSourceOptions = null;
   /**
    * Labels for the old voltage meter type spinner; the selected position is the number
    * sendVoltageConfig writes and a message-56 reply selects, so the order of these labels decides
    * the values sent.
    */
   private String[] meterTypeNames = new String[]{"Onboard ADC", "ESC Sensor"};
   View currentOutputLine;
   LinearLayout currentOutputLl;
   /**
    * Built lazily by getAmperageMeterOptions.
    */
   private String[] amperageSourceOptions = null;
   /**
    * Cleared when message 250 is handled; while true, showCalibrationDialog hides every input and
    * shows only the saving text.
    */
   boolean calibrating = false;
   LinearLayout newPowerUi;
   LinearLayout oldPowerUi;
   /**
    * Set from message-32 replies; together with batteryStatus (from message 130) it must be
    * non-null before the calibration dialog fills its rows.
    */
   BatteryConfig2 batteryConfig = null;
   BatteryStatus batteryStatus = null;
   /**
    * Rows shown in voltageMeterLv1 and written back one per message by sendNextVoltageConfig; it
    * holds the same objects as voltageConfigs.
    */
   List<VoltageConfig> voltageItems;
   /**
    * The list from the last message-56 reply; calibration changes the scale of its first entry.
    */
   List<VoltageConfig> voltageConfigs = null;
   /**
    * The last message-128 list; calibration takes its first value as the measured voltage.
    */
   List<EscVoltageItem> voltageSensorConfigs = null;
   VoltageAdapter voltageAdapter;
   List<EscVoltageItem> voltageSensorItems;
   EscVoltageAdapter voltageSensorAdapter;
   /**
    * The last list-form message-40 reply; calibration indexes it by current meter source minus
    * one.
    */
   List<AmperageConfig> amperageConfigs = null;
   List<AmperageSensorConfig> amperageSensorConfigs = null;
   /**
    * Entries with id 10 from message 40, shown in amperageMeterLv1 and written first during a
    * save.
    */
   List<AmperageConfig> amperageItems;
   AmperageAdapter amperageAdapter;
   /**
    * Entries with id 80 from message 40, shown in amperageMeterLv2 and written after
    * amperageItems.
    */
   List<AmperageConfig> amperageSecondItems;
   AmperageSecondAdapter amperageSecondAdapter;
   List<AmperageSensorConfig> amperageSensorItems;
   AmperageSensorAdapter amperageSensorAdapter;
   /**
    * True while no read cycle runs: message-32 replies are dropped and continueRequests is not
    * called. requestData clears it and the end of the read chain sets it again.
    */
   boolean suppressSend = true;
   Context context;
   /**
    * Next entry to write in voltageItems, amperageItems and amperageSecondItems; each is reset to
    * 0 at the start of a write pass and advanced when the matching acknowledgement arrives.
    */
   int voltageIndex = 0;
   int amperageIndex = 0;
   int amperageSecondIndex = 0;
   /**
    * Records which amperage list the last message-41 write came from, so its acknowledgement
    * advances the right index.
    */
   boolean usingSecondList = false;
   /**
    * From message 114; sendPowerConfig echoes all its fields back, taking only the current output
    * flag and the voltage values from the views.
    */
   BoardConfig powerConfig;
   CurrentMeterConfig currentMeterConfig;
   Timer refreshTimer;
   /**
    * Set once a calibration correction is stored; nothing in this class sets them back to false.
    */
   boolean voltageChanged = false;
   boolean amperageChanged = false;
   /**
    * Last computed calibration scales; they are shown in the dialog texts even when out of range
    * and not applied.
    */
   int voltageCorrection = 0;
   int amperageCorrection = 0;
   private Unbinder unbinder;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.context = this.getActivity();
      // Inflated with no parent; the returned view is what the fragment shows.
      View view = LayoutInflater.from(this.context).inflate(2131427734, null);
      // ButterKnife binds the view fields here, and setupUi must run after it because it
      // dereferences them at once; the Unbinder is released in onDestroy.
      this.unbinder = ButterKnife.bind(this, view);
      this.setupUi();
      return view;
   }

   void updateVoltageScaleVisibility() {
      // Only the old layout has the meter type spinner; ESC Sensor hides the scale row and its
      // divider, Onboard ADC shows them, and any other label leaves them as they are.
      if (ApiVersion.isBelow("API", "1.36.0")) {
         String selectedItem = this.spinnerMeterType.getSelectedItem().toString();
         if (selectedItem.equals("ESC Sensor")) {
            this.voltageScaleLl.setVisibility(View.GONE);
            this.voltageScaleLine.setVisibility(View.GONE);
         } else if (selectedItem.equals("Onboard ADC")) {
            this.voltageScaleLl.setVisibility(View.VISIBLE);
            this.voltageScaleLine.setVisibility(View.VISIBLE);
         }
      }

   }

   void updateVbatChildVisibility() {
      // The voltage child settings follow the switch, so the switch must already hold the value
      // from message 36 before this runs.
      if (this.vbatFeaturesSwitch.isChecked()) {
         this.vbatChildLl.setVisibility(View.VISIBLE);
      } else {
         this.vbatChildLl.setVisibility(View.GONE);
      }

   }

   void updateVoltageMeterViews() {
      // Matches on label text: Onboard ADC shows the first view, ESC Sensor the second, and None,
      // Virtual or any other label hides both.
      if (this.spinnerVoltage.getSelectedItem().toString().equals("Onboard ADC")) {
         this.voltageMeterView1.setVisibility(View.VISIBLE);
         this.voltageMeterView2.setVisibility(View.GONE);
      } else if (this.spinnerVoltage.getSelectedItem().toString().equals("ESC Sensor")) {
         this.voltageMeterView2.setVisibility(View.VISIBLE);
         this.voltageMeterView1.setVisibility(View.GONE);
      } else {
         this.voltageMeterView1.setVisibility(View.GONE);
         this.voltageMeterView2.setVisibility(View.GONE);
      }

   }

   /**
    * Labels are in value order so a spinner position equals the source number; ESC Sensor is
    * appended last, only when FCV is at least 0.0.1, so earlier positions never move. Example:
    * below that version the result is None, Onboard ADC, Virtual.
    */
   private String[] buildVoltageSourceOptions() {
      List<String> list = new ArrayList();
      list.add("None");
      list.add("Onboard ADC");
      list.add("Virtual");
      if (ApiVersion.isAtLeast("FCV", "0.0.1")) {
         list.add("ESC Sensor");
      }

      // Copies the list into an array of the same size, one element per position.
      int size = list.size();
      String[] options = new String[size];

      for (int i = 0; i < size; ++i) {
         options[i] = (String) list.get(i);
      }

      return options;
   }

   /**
    * Virtual and ESC Sensor appear only below API 1.35 or for device types "0" and "2"; MSP
    * Sensor/OSD Slave also needs API 1.36. Example: device "1" on 1.40 gets None and Onboard ADC;
    * device "1" on 1.34 gets four labels; device "2" on 1.40 gets all five.
    */
   private String[] buildAmperageSourceOptions() {
      List<String> list = new ArrayList();
      list.add("None");
      list.add("Onboard ADC");
      if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getDeviceType().equals("0") || MspCodec.getDeviceType().equals("2")) {
         list.add("Virtual");
         list.add("ESC Sensor");
         if (ApiVersion.isAtLeast("API", "1.36.0")) {
            list.add("MSP Sensor/OSD Slave");
         }
      }

      int size = list.size();
      String[] options = new String[size];

      for (int i = 0; i < size; ++i) {
         options[i] = (String) list.get(i);
      }

      return options;
   }

   /**
    * Wires both buttons, then builds one of two layouts. Below 1.36 the old controls get their
    * switches and type spinners; otherwise the source spinners and the item lists and adapters are
    * created. The lists exist only on the new branch, so in old mode they stay null and the null
    * checks in onDeviceMessage skip list handling.
    */
   private void setupUi() {
      this.saveBtn.setOnClickListener(this);
      this.calibrate_btn.setOnClickListener(this);
      // From API 1.33 the current output row is hidden; sendPowerConfig still reads the switch,
      // which keeps the state set by the last message-114 reply.
      if (ApiVersion.isAtLeast("API", "1.33.0")) {
         this.currentOutputLine.setVisibility(View.GONE);
         this.currentOutputLl.setVisibility(View.GONE);
      }

      if (ApiVersion.isBelow("API", "1.36.0")) {
         this.newPowerUi.setVisibility(View.GONE);
         this.oldPowerUi.setVisibility(View.VISIBLE);
         // Each switch listener gets this fragment so it can update the matching child group.
         this.vbatFeaturesSwitch.setOnCheckedChangeListener(new VbatSwitchListener(this));
         this.CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new CurrentMeterSwitchListener(this));
         ArrayAdapter<String> meterTypeAdapter = new NullSafeSpinnerAdapter(this.context, this.meterTypeNames, this.spinnerMeterType);
         meterTypeAdapter.setDropDownViewResource(17367049);
         this.spinnerMeterType.setAdapter(meterTypeAdapter);
         this.spinnerMeterType.setOnItemSelectedListener(new MeterTypeSelectListener(this));
         // The old current meter type spinner takes its labels from getVoltageMeterOptions; its
         // position is the type byte sendCurrentMeterConfig writes.
         ArrayAdapter<String> currentMeterTypeAdapter = new NullSafeSpinnerAdapter(this.context, this.getVoltageMeterOptions(), this.spinnerCurrentMeterType);
         currentMeterTypeAdapter.setDropDownViewResource(17367049);
         this.spinnerCurrentMeterType.setAdapter(currentMeterTypeAdapter);
         this.spinnerCurrentMeterType.setOnItemSelectedListener(new CurrentMeterTypeSelectListener(this));
      } else {
         // Both source spinners are positioned straight from the source numbers in message 32 and
         // their positions are written back in message 33, so their label order must follow those
         // numbers.
         ArrayAdapter<String> voltageSourceAdapter = new NullSafeSpinnerAdapter(this.context, this.getVoltageSourceOptions(), this.spinnerVoltage);
         voltageSourceAdapter.setDropDownViewResource(17367049);
         this.spinnerVoltage.setAdapter(voltageSourceAdapter);
         ArrayAdapter<String> amperageSourceAdapter = new NullSafeSpinnerAdapter(this.context, this.getAmperageMeterOptions(), this.spinnerCurrent);
         amperageSourceAdapter.setDropDownViewResource(17367049);
         this.spinnerCurrent.setAdapter(amperageSourceAdapter);
         // voltageAdapter and the two amperage adapters are not attached to lists; onDeviceMessage
         // builds their rows by hand into LinearLayouts, while the two sensor adapters feed the
         // MyListViews.
         this.voltageItems = new ArrayList();
         this.voltageAdapter = new VoltageAdapter(this.context, this.voltageItems);
         this.voltageSensorItems = new ArrayList();
         this.voltageSensorAdapter = new EscVoltageAdapter(this.context, this.voltageSensorItems);
         this.voltageMeterLv2.setAdapter(this.voltageSensorAdapter);
         this.amperageItems = new ArrayList();
         this.amperageAdapter = new AmperageAdapter(this.context, this.amperageItems);
         this.amperageSecondItems = new ArrayList();
         this.amperageSecondAdapter = new AmperageSecondAdapter(this.context, this.amperageSecondItems);
         this.amperageSensorItems = new ArrayList();
         this.amperageSensorAdapter = new AmperageSensorAdapter(this.context, this.amperageSensorItems);
         this.amperageMeterLv.setAdapter(this.amperageSensorAdapter);
      }

   }

   /**
    * Options for the new voltage source spinner: ESC Sensor is added only below API 1.35 or for
    * device types "0" and "2". Example: device "1" on 1.40 gets None and Onboard ADC only.
    */
   private String[] buildLegacyVoltageSourceOptions() {
      List<String> list = new ArrayList();
      list.add("None");
      list.add("Onboard ADC");
      if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getDeviceType().equals("0") || MspCodec.getDeviceType().equals("2")) {
         list.add("ESC Sensor");
      }

      int size = list.size();
      String[] options = new String[size];

      for (int i = 0; i < size; ++i) {
         options[i] = (String) list.get(i);
      }

      return options;
   }

   private void requestData() {
      // Starts a read cycle: polling stops, the activity enters request mode 1, suppressSend is
      // cleared so replies chain, and ResumeTask runs 300 ms later on this thread's looper.
      this.cancelRefreshTimer();
      ((MainActivity) this.context).setRequestMode(1);
      this.suppressSend = false;
      (new Handler()).postDelayed(new ResumeTask(this), 300L);
   }

   /**
    * Sends one amperage entry per call: all of amperageItems first, then all of
    * amperageSecondItems, each as message 41 with an id byte, two scale bytes and two offset
    * bytes. When both lists are used up, or below API 1.36, the activity clears the pending
    * request and saves settings, which ends the write chain.
    */
   private void sendNextAmperageConfig() {
      ArrayList<Integer> list;
      int[] parts;
      if (ApiVersion.isAtLeast("API", "1.36.0")) {
         if (this.amperageIndex < this.amperageItems.size()) {
            // Set before sending so the acknowledgement advances amperageIndex rather than
            // amperageSecondIndex.
            this.usingSecondList = false;
            list = new ArrayList();
            // Values pass through decimal strings into MspCodec.toUint8 and toUint16, whose pair
            // of bytes is added in the order it returns them.
            list.add(MspCodec.toUint8("" + this.amperageItems.get(this.amperageIndex).getId()));
            parts = MspCodec.toUint16("" + this.amperageItems.get(this.amperageIndex).getScale());
            list.add(parts[0]);
            list.add(parts[1]);
            parts = MspCodec.toUint16("" + this.amperageItems.get(this.amperageIndex).getOffset());
            list.add(parts[0]);
            list.add(parts[1]);
            ((MainActivity) this.context).setPendingRequest(41, list);
            ((MainActivity) this.context).sendData(MspCodec.encode(41, list));
         } else if (this.amperageSecondIndex < this.amperageSecondItems.size()) {
            this.usingSecondList = true;
            list = new ArrayList();
            list.add(MspCodec.toUint8("" + this.amperageSecondItems.get(this.amperageSecondIndex).getId()));
            parts = MspCodec.toUint16("" + this.amperageSecondItems.get(this.amperageSecondIndex).getScale());
            list.add(parts[0]);
            list.add(parts[1]);
            parts = MspCodec.toUint16("" + this.amperageSecondItems.get(this.amperageSecondIndex).getOffset());
            list.add(parts[0]);
            list.add(parts[1]);
            ((MainActivity) this.context).setPendingRequest(41, list);
            ((MainActivity) this.context).sendData(MspCodec.encode(41, list));
         } else {
            ((MainActivity) this.context).clearPendingRequest();
            ((MainActivity) this.context).saveSettings();
         }
      } else {
         ((MainActivity) this.context).clearPendingRequest();
         ((MainActivity) this.context).saveSettings();
      }

   }

   /**
    * Sends entry voltageIndex as message 57 with id, scale, divider and multiplier as one byte
    * each; past the last entry, or below API 1.36, it moves on to the current meter write. An
    * empty voltageItems goes straight to the amperage entries.
    */
   private void sendNextVoltageConfig() {
      if (ApiVersion.isAtLeast("API", "1.36.0")) {
         List list;
         if (this.voltageIndex < this.voltageItems.size()) {
            list = new ArrayList();
            list.add(MspCodec.toUint8("" + this.voltageItems.get(this.voltageIndex).getId()));
            list.add(MspCodec.toUint8("" + this.voltageItems.get(this.voltageIndex).getScale()));
            list.add(MspCodec.toUint8("" + this.voltageItems.get(this.voltageIndex).getDivider()));
            list.add(MspCodec.toUint8("" + this.voltageItems.get(this.voltageIndex).getMultiplier()));
            ((MainActivity) this.context).setPendingRequest(57, list);
            ((MainActivity) this.context).sendData(MspCodec.encode(57, list));
         } else {
            this.sendCurrentMeterConfig();
         }
      } else {
         this.sendCurrentMeterConfig();
      }

   }

   private void sendCurrentMeterConfig() {
      // From API 1.36 both amperage indexes restart and the per-entry writes begin. Below it a
      // single message 41 carries scale, offset, the type spinner position and the capacity from
      // the last message-40 reply, so currentMeterConfig must have arrived first.
      if (ApiVersion.isAtLeast("API", "1.36.0")) {
         this.amperageIndex = 0;
         this.amperageSecondIndex = 0;
         this.sendNextAmperageConfig();
      } else {
         ArrayList<Integer> list = new ArrayList();
         int[] parts = MspCodec.toUint16("" + this.currentMeterScaleStepper.getValue());
         list.add(parts[0]);
         list.add(parts[1]);
         parts = MspCodec.toUint16("" + this.currentMeterOffsetStepper.getValue());
         list.add(parts[0]);
         list.add(parts[1]);
         list.add(MspCodec.toUint8("" + this.spinnerCurrentMeterType.getSelectedItemPosition()));
         parts = MspCodec.toUint16("" + this.currentMeterConfig.getCapacity());
         list.add(parts[0]);
         list.add(parts[1]);
         ((MainActivity) this.context).setPendingRequest(41, list);
         ((MainActivity) this.context).sendData(MspCodec.encode(41, list));
      }

   }

   /**
    * Starts the new-API write chain with message 33: the three cell voltages times ten as single
    * bytes (3.5 V gives 35), capacity as two bytes, then both spinner positions as source numbers.
    * Its acknowledgement makes dispatchNextStep call sendVoltageConfig.
    */
   void sendVoltageSettings() {
      String minVoltage = StringUtils.formatNumber(this.minVoltageStepper.getValue() * 10.0F);
      String maxVoltage = StringUtils.formatNumber(this.maxVoltageStepper.getValue() * 10.0F);
      String warningVoltage = StringUtils.formatNumber(this.warningVoltageStepper.getValue() * 10.0F);
      int[] capacity = MspCodec.toUint16("" + this.capacityStepper.getValue());
      String voltageMeterProtocol = "" + this.spinnerVoltage.getSelectedItemPosition();
      String amperageMeterProtocol = "" + this.spinnerCurrent.getSelectedItemPosition();
      List<Integer> list = new ArrayList();
      list.add(MspCodec.toUint8(minVoltage));
      list.add(MspCodec.toUint8(maxVoltage));
      list.add(MspCodec.toUint8(warningVoltage));
      list.add(capacity[0]);
      list.add(capacity[1]);
      list.add(MspCodec.toUint8(voltageMeterProtocol));
      list.add(MspCodec.toUint8(amperageMeterProtocol));
      ((MainActivity) this.context).setPendingRequest(33, list);
      ((MainActivity) this.context).sendData(MspCodec.encode(33, list));
   }

   /**
    * Sends the feature bitmask stored from the last message-36 reply as four bytes in message 37;
    * in the old write chain it follows message 207 and precedes the voltage write.
    */
   private void sendCapacityInfo() {
      int[] warningAndCritical = MspCodec.toUint32("" + SettingsStore.getFeatures());
      List<Integer> list = new ArrayList();
      list.add(warningAndCritical[0]);
      list.add(warningAndCritical[1]);
      list.add(warningAndCritical[2]);
      list.add(warningAndCritical[3]);
      ((MainActivity) this.context).setPendingRequest(37, list);
      ((MainActivity) this.context).sendData(MspCodec.encode(37, list));
   }

   /**
    * Starts the old write chain with message 207, echoing the message-114 board config in a fixed
    * field order. If that config or a needed view is missing, dispatchNextStep(207) is called
    * directly so the chain still moves on to message 37.
    */
   void sendPowerConfig() {
      if (this.powerConfig != null && this.currentOutputSwitch != null && this.voltageScaleStepper != null) {
         ArrayList<Integer> list = new ArrayList();
         int[] parts = MspCodec.toUint16("" + this.powerConfig.getMidRc());
         list.add(parts[0]);
         list.add(parts[1]);
         // Min throttle, max throttle and min command are converted into three arrays and then
         // added in that order, min throttle first.
         int[] warningResult = MspCodec.toUint16("" + this.powerConfig.getMinThrottle());
         parts = MspCodec.toUint16("" + this.powerConfig.getMaxThrottle());
         int[] warningResult2 = MspCodec.toUint16("" + this.powerConfig.getMinCommand());
         list.add(warningResult[0]);
         list.add(warningResult[1]);
         list.add(parts[0]);
         list.add(parts[1]);
         list.add(warningResult2[0]);
         list.add(warningResult2[1]);
         parts = MspCodec.toUint16("" + this.powerConfig.getFailsafeThrottle());
         list.add(parts[0]);
         list.add(parts[1]);
         list.add(MspCodec.toUint8("" + this.powerConfig.getGpsType()));
         list.add(MspCodec.toUint8("" + this.powerConfig.getGpsBaudrate()));
         list.add(MspCodec.toUint8("" + this.powerConfig.getGpsUbxSbas()));
         // The only board field taken from a switch: checked sends 1, unchecked 0.
         list.add(MspCodec.toUint8(this.currentOutputSwitch.isChecked() ? "1" : "0"));
         list.add(MspCodec.toUint8("" + this.powerConfig.getRssiChannel()));
         list.add(MspCodec.toUint8("" + this.powerConfig.getReserved()));
         parts = MspCodec.toUint16("" + this.powerConfig.getMagDeclination());
         list.add(parts[0]);
         list.add(parts[1]);
         // Voltage values are rounded after scaling by ten, so 4.2 V becomes 42; the same four
         // values are sent again by sendVoltageConfig.
         list.add(MspCodec.toUint8("" + this.voltageScaleStepper.getValue()));
         list.add(MspCodec.toUint8("" + Math.round(this.minVoltageOldStepper.getValue() * 10.0F)));
         list.add(MspCodec.toUint8("" + Math.round(this.maxVoltageOldStepper.getValue() * 10.0F)));
         list.add(MspCodec.toUint8("" + Math.round(this.warningVoltageOldStepper.getValue() * 10.0F)));
         ((MainActivity) this.context).setPendingRequest(207, list);
         ((MainActivity) this.context).sendData(MspCodec.encode(207, list));
      } else {
         this.dispatchNextStep(207);
      }

   }

   private void sendVoltageConfig() {
      // From API 1.36 voltageIndex restarts and entries are written one by one. Below it one
      // message 57 carries scale and three voltages times ten, and the meter type byte is added
      // only from API 1.23, giving four or five bytes.
      if (ApiVersion.isAtLeast("API", "1.36.0")) {
         this.voltageIndex = 0;
         this.sendNextVoltageConfig();
      } else {
         ArrayList<Integer> list = new ArrayList();
         list.add(MspCodec.toUint8("" + this.voltageScaleStepper.getValue()));
         list.add(MspCodec.toUint8("" + Math.round(this.minVoltageOldStepper.getValue() * 10.0F)));
         list.add(MspCodec.toUint8("" + Math.round(this.maxVoltageOldStepper.getValue() * 10.0F)));
         list.add(MspCodec.toUint8("" + Math.round(this.warningVoltageOldStepper.getValue() * 10.0F)));
         if (ApiVersion.isAtLeast("API", "1.23.0")) {
            list.add(MspCodec.toUint8("" + this.spinnerMeterType.getSelectedItemPosition()));
         }

         ((MainActivity) this.context).setPendingRequest(57, list);
         ((MainActivity) this.context).sendData(MspCodec.encode(57, list));
      }

   }

   void updateAmperageMeterViews() {
      // Exactly one of the three views shows for Onboard ADC, Virtual or ESC Sensor; None, MSP
      // Sensor/OSD Slave or any other label hides all three.
      if (this.spinnerCurrent.getSelectedItem().toString().equals("Onboard ADC")) {
         this.amperageMeterView1.setVisibility(View.VISIBLE);
         this.amperageMeterView2.setVisibility(View.GONE);
         this.amperageMeterView3.setVisibility(View.GONE);
      } else if (this.spinnerCurrent.getSelectedItem().toString().equals("Virtual")) {
         this.amperageMeterView1.setVisibility(View.GONE);
         this.amperageMeterView2.setVisibility(View.VISIBLE);
         this.amperageMeterView3.setVisibility(View.GONE);
      } else if (this.spinnerCurrent.getSelectedItem().toString().equals("ESC Sensor")) {
         this.amperageMeterView1.setVisibility(View.GONE);
         this.amperageMeterView2.setVisibility(View.GONE);
         this.amperageMeterView3.setVisibility(View.VISIBLE);
      } else {
         this.amperageMeterView1.setVisibility(View.GONE);
         this.amperageMeterView2.setVisibility(View.GONE);
         this.amperageMeterView3.setVisibility(View.GONE);
      }

   }

   void updateCalibrateButton() {
      // Calibration is offered when the voltage source is position 1 or the current source is
      // position 1 or 2, and only from API 1.36. Below 1.36 a matching position leaves visibility
      // unchanged; no match always hides the button.
      if (this.spinnerVoltage.getSelectedItemPosition() == 1 || this.spinnerCurrent.getSelectedItemPosition() == 1 || this.spinnerCurrent.getSelectedItemPosition() == 2) {
         if (ApiVersion.isAtLeast("API", "1.36.0")) {
            this.calibrate_btn.setVisibility(0);
         }
      } else {
         this.calibrate_btn.setVisibility(8);
      }

   }

   void updateCurrentMeterChildVisibility() {
      // Current meter child settings follow the switch, which message 36 sets from the feature
      // bits.
      if (this.CurrentMeterFeaturesSwitch.isChecked()) {
         this.currentMeterChildLl.setVisibility(View.VISIBLE);
      } else {
         this.currentMeterChildLl.setVisibility(View.GONE);
      }

   }

   void updateCurrentMeterVisibility() {
      // Old layout only: scale and offset rows show for any type except None and ESC Sensor.
      if (ApiVersion.isBelow("API", "1.36.0")) {
         String selectedType = this.spinnerCurrentMeterType.getSelectedItem().toString();
         if (!selectedType.equals("None") && !selectedType.equals("ESC Sensor")) {
            this.currentMeterScaleLl.setVisibility(View.VISIBLE);
            this.currentMeterScaleLine.setVisibility(View.VISIBLE);
            this.currentMeterOffsetLl.setVisibility(View.VISIBLE);
            this.currentMeterOffsetLine.setVisibility(View.VISIBLE);
         } else {
            this.currentMeterScaleLl.setVisibility(View.GONE);
            this.currentMeterScaleLine.setVisibility(View.GONE);
            this.currentMeterOffsetLl.setVisibility(View.GONE);
            this.currentMeterOffsetLine.setVisibility(View.GONE);
         }

      }
   }

   public void cancelRefreshTimer() {
      // Setting the field to null lets startRefreshTimer and repeated calls see that nothing is
      // scheduled; Timer.cancel does not stop a task already running.
      if (this.refreshTimer != null) {
         this.refreshTimer.cancel();
         this.refreshTimer = null;
      }

   }

   @Override
   public void onClick(View view) {
      // Compared against fixed view ids: one starts a fresh read through startReadConfig, the
      // other opens the calibration dialog.
      int viewId = view.getId();
      if (viewId == 2131233675) {
         this.startReadConfig();
      } else if (viewId == 2131231273) {
         this.showCalibrationDialog();
      }
   }

   @Override
   public void onDestroy() {
      // The activity's progress dialog and pending request are cleared so nothing outstanding
      // stays tied to this fragment; unbinder is null if onCreateView never ran.
      super.onDestroy();
      ((MainActivity) this.context).hideProgressDialog();
      ((MainActivity) this.context).clearPendingRequest();
      if (this.unbinder != null) {
         this.unbinder.unbind();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Polling stops while hidden; onResume starts a full read, and the end of that chain starts
      // polling again.
      this.cancelRefreshTimer();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.requestData();
   }

   // Sends the next write command once the previous one has been answered.
   private void dispatchNextStep(int messageType) {
      // Maps the code of an acknowledged message to the next write in the chain for the API
      // version; codes not listed, such as read replies, do nothing here. Message 250 ends a
      // calibration: the flag clears, progress hides, the activity is told and polling restarts.
      if (ApiVersion.isAtLeast("API", "1.36.0")) {
         switch (messageType) {
            case 33:
               this.sendVoltageConfig();
               break;
            case 41:
               // Example: one entry in each amperage list. The first ack raises amperageIndex to 1
               // and the second list's entry is sent; the second ack raises amperageSecondIndex to
               // 1 and sendNextAmperageConfig saves settings.
               if (this.usingSecondList) {
                  ++this.amperageSecondIndex;
               } else {
                  ++this.amperageIndex;
               }

               this.sendNextAmperageConfig();
               break;
            case 57:
               ++this.voltageIndex;
               this.sendNextVoltageConfig();
               break;
            case 250:
               this.calibrating = false;
               ((MainActivity) this.context).hideProgressDialog();
               ((MainActivity) this.context).onRequestsFinished();
               this.startRefreshTimer();
         }
      } else {
         // Old chain: 207 leads to 37, then 57, then 41, and the ack of 41 saves settings.
         switch (messageType) {
            case 37:
               this.sendVoltageConfig();
               break;
            case 41:
               this.sendNextAmperageConfig();
               break;
            case 57:
               // In old mode sendNextVoltageConfig goes straight to sendCurrentMeterConfig, whose
               // single message 41 is acknowledged through the case above.
               this.sendNextVoltageConfig();
               break;
            case 207:
               this.sendCapacityInfo();
               break;
            case 250:
               this.calibrating = false;
               ((MainActivity) this.context).hideProgressDialog();
               ((MainActivity) this.context).onRequestsFinished();
               this.startRefreshTimer();
         }
      }
   }

   public String[] getVoltageMeterOptions() {
      // Built once and reused; later calls return the same array even if the API version changes.
      if (this.currentMeterOptions == null) {
         this.currentMeterOptions = this.buildVoltageSourceOptions();
      }

      return this.currentMeterOptions;
   }

   public String[] getAmperageMeterOptions() {
      if (this.amperageSourceOptions == null) {
         this.amperageSourceOptions = this.buildAmperageSourceOptions();
      }

      return this.amperageSourceOptions;
   }

   public String[] getVoltageSourceOptions() {
      if (this.voltageSourceOptions == null) {
         this.voltageSourceOptions = this.buildLegacyVoltageSourceOptions();
      }

      return this.voltageSourceOptions;
   }

   public void startReadConfig() {
      // Starts a read in request mode 2, stopping polling first as requestData does; ReadTask runs
      // 300 ms later.
      this.cancelRefreshTimer();
      ((MainActivity) this.context).setRequestMode(2);
      (new Handler()).postDelayed(new ReadTask(this), 300L);
   }

   public void showCalibrationDialog() {
      // The dialog is created empty and filled through its window after being shown.
      AlertDialog alertDialog = (new AlertDialog.Builder(this.context)).create();
      // The dialog is not shown if the activity is finishing, but the layout is still built and
      // set.
      if (!((FragmentActivity) this.context).isFinishing()) {
         alertDialog.show();
      }

      View view = ((FragmentActivity) this.context).getLayoutInflater().inflate(2131427923, null);
      LinearLayout ll_continue = (LinearLayout) view.findViewById(2131231281);
      TextView warning_tv = (TextView) view.findViewById(2131233396);
      TextView saving_tv = (TextView) view.findViewById(2131233395);
      LinearLayout ll_voltage = (LinearLayout) view.findViewById(2131233399);
      SnappingFloatStepper batteryState_vl = (SnappingFloatStepper) view.findViewById(2131233400);
      LinearLayout ll_amperage = (LinearLayout) view.findViewById(2131233391);
      SnappingFloatStepper amperageState_vl = (SnappingFloatStepper) view.findViewById(2131233392);
      TextView cancel_btn = (TextView) view.findViewById(2131233393);
      TextView apply_btn = (TextView) view.findViewById(2131233394);
      LinearLayout ll_continue1 = (LinearLayout) view.findViewById(2131231282);
      TextView warning_tv1 = (TextView) view.findViewById(2131233398);
      TextView warning_tv2 = (TextView) view.findViewById(2131233390);
      TextView ok_btn1 = (TextView) view.findViewById(2131232150);
      TextView ok_btn2 = (TextView) view.findViewById(2131231042);
      // First step visible and result panel hidden; the apply listener receives both panels and
      // can swap them.
      ll_continue.setVisibility(View.VISIBLE);
      ll_continue1.setVisibility(View.GONE);
      // Rows are set in order and later checks override earlier ones. Example: source 1, 16.2 V, 4
      // cells, not calibrating shows the voltage row, its warning and apply. Zero cells hide both
      // rows and apply and show warning_tv; calibrating hides everything and shows saving_tv. With
      // no config or status, only the step panels change.
      if (this.batteryConfig != null && this.batteryStatus != null) {
         if (this.batteryConfig.getVoltageMeterSource() == 1 && this.batteryStatus.getVoltage() > 0.1F) {
            ll_voltage.setVisibility(View.VISIBLE);
            warning_tv1.setVisibility(View.VISIBLE);
         } else {
            ll_voltage.setVisibility(View.GONE);
            warning_tv1.setVisibility(View.GONE);
         }

         // The amperage row needs source 1 or 2 and a reading above 0.1 A, compared in double
         // precision.
         if ((this.batteryConfig.getCurrentMeterSource() == 1 || this.batteryConfig.getCurrentMeterSource() == 2) && (double) this.batteryStatus.getAmperage() > 0.1D) {
            ll_amperage.setVisibility(View.VISIBLE);
            warning_tv2.setVisibility(View.VISIBLE);
         } else {
            ll_amperage.setVisibility(View.GONE);
            warning_tv2.setVisibility(View.GONE);
         }

         if (this.batteryStatus.getCellCount() == 0) {
            ll_voltage.setVisibility(View.GONE);
            warning_tv1.setVisibility(View.GONE);
            ll_amperage.setVisibility(View.GONE);
            warning_tv2.setVisibility(View.GONE);
            apply_btn.setVisibility(View.GONE);
            warning_tv.setVisibility(View.VISIBLE);
         } else {
            apply_btn.setVisibility(View.VISIBLE);
            warning_tv.setVisibility(View.GONE);
         }

         if (this.calibrating) {
            saving_tv.setVisibility(View.VISIBLE);
            ll_voltage.setVisibility(View.GONE);
            warning_tv1.setVisibility(View.GONE);
            ll_amperage.setVisibility(View.GONE);
            warning_tv2.setVisibility(View.GONE);
            apply_btn.setVisibility(View.GONE);
            warning_tv.setVisibility(View.GONE);
         } else {
            saving_tv.setVisibility(View.GONE);
         }
      }

      // Each listener gets the dialog and the views it toggles; the apply listener also gets both
      // steppers and ok_btn2.
      cancel_btn.setOnClickListener(new CalibrationCancelListener(this, alertDialog));
      apply_btn.setOnClickListener(new CalibrationApplyListener(this, batteryState_vl, amperageState_vl, alertDialog, ll_continue1, ll_continue, warning_tv1, warning_tv2, ok_btn2));
      ok_btn1.setOnClickListener(new CalibrationCloseListener(this, alertDialog));
      // Touching outside the dialog dismisses it.
      alertDialog.setCanceledOnTouchOutside(true);
      alertDialog.getWindow().clearFlags(131072);
      // The custom layout replaces the dialog's content on its window only after show().
      alertDialog.getWindow().setContentView(view);
   }

   public void startRefreshTimer() {
      // Any existing timer is cancelled first, so only one StatusPollTask runs; it starts after 1
      // s and repeats every 500 ms on the Timer's own thread.
      if (this.refreshTimer != null) {
         this.cancelRefreshTimer();
      }

      this.refreshTimer = new Timer();
      StatusPollTask statusPollTask = new StatusPollTask(this);
      this.refreshTimer.schedule(statusPollTask, 1000L, 500L);
   }

   /**
    * Handles one board reply: the case for its code stores data and updates views, then chaining
    * runs. The early returns for missing views or suppressed replies skip both continueRequests
    * and dispatchNextStep for that reply.
    */
   public void onDeviceMessage(int messageType, Object data) {
      messageSwitch:
      switch (messageType) {
         case 32:
            // These views exist only in the new layout, so old-mode message-32 replies stop here.
            if (this.spinnerVoltage == null || this.spinnerCurrent == null || this.minVoltageStepper == null) {
               return;
            }

            // Configuration from message 32 is applied only during a read cycle.
            if (this.suppressSend) {
               return;
            }

            if (data != null) {
               this.batteryConfig = (BatteryConfig2) data;
               // Each listener is removed around setSelection so the programmatic change does not
               // fire selection handlers; the source number is used directly as the spinner
               // position.
               this.spinnerVoltage.setOnItemSelectedListener(null);
               this.spinnerVoltage.setSelection(this.batteryConfig.getVoltageMeterSource());
               this.spinnerVoltage.setOnItemSelectedListener(new VoltageSourceSelectListener(this));
               this.spinnerCurrent.setOnItemSelectedListener(null);
               this.spinnerCurrent.setSelection(this.batteryConfig.getCurrentMeterSource());
               this.spinnerCurrent.setOnItemSelectedListener(new AmperageSourceSelectListener(this));
               this.minVoltageStepper.setValue(this.batteryConfig.getMinCellVoltage());
               this.maxVoltageStepper.setValue(this.batteryConfig.getMaxCellVoltage());
               this.warningVoltageStepper.setValue(this.batteryConfig.getWarningCellVoltage());
               this.capacityStepper.setValue(this.batteryConfig.getCapacity());
               this.updateVoltageMeterViews();
               this.updateAmperageMeterViews();
               this.updateCalibrateButton();
            }
            break;
         case 36:
            if (this.vbatFeaturesSwitch == null || this.CurrentMeterFeaturesSwitch == null) {
               return;
            }

            if (data != null) {
               // The bitmask is stored for sendCapacityInfo, and each switch takes its own bit.
               int featureFlags = ((Integer) data).intValue();
               SettingsStore.setFeatures(featureFlags);
               boolean isSet = BitUtil.hasFlag(featureFlags, SettingsStore.getVbatFeature());
               this.vbatFeaturesSwitch.setChecked(isSet);
               this.updateVbatChildVisibility();
               boolean isSet2 = BitUtil.hasFlag(featureFlags, SettingsStore.getCurrentMeterFeature());
               this.CurrentMeterFeaturesSwitch.setChecked(isSet2);
               this.updateCurrentMeterChildVisibility();
            }
            break;
         case 40:
            if (this.spinnerCurrentMeterType == null || this.currentMeterScaleStepper == null || this.currentMeterOffsetStepper == null) {
               return;
            }

            if (data != null) {
               // Old boards reply with one CurrentMeterConfig; newer ones with a list, which is
               // handled only when the new-layout lists exist.
               if (data instanceof CurrentMeterConfig) {
                  this.currentMeterConfig = (CurrentMeterConfig) data;
                  this.spinnerCurrentMeterType.setSelection(this.currentMeterConfig.getMeterType());
                  this.currentMeterScaleStepper.setValue(this.currentMeterConfig.getScale());
                  this.currentMeterOffsetStepper.setValue(this.currentMeterConfig.getOffset());
                  this.updateCurrentMeterVisibility();
                  break;
               }

               if (this.amperageItems != null && this.amperageSecondItems != null) {
                  this.amperageConfigs = (List) data;
                  this.amperageItems.clear();
                  this.amperageSecondItems.clear();
                  Iterator amperageIterator = this.amperageConfigs.iterator();

                  // The outer loop runs once: the inner loop consumes the iterator and the
                  // labelled break leaves the switch for the chaining code.
                  while (true) {
                     while (amperageIterator.hasNext()) {
                        AmperageConfig amperageConfig = (AmperageConfig) amperageIterator.next();
                        // Only ids 10 and 80 are kept; other entries are dropped from both lists
                        // but stay in amperageConfigs, which calibration indexes. Example: ids 10,
                        // 80, 81 give one entry in each list.
                        if (amperageConfig.getId() == 10) {
                           this.amperageItems.add(amperageConfig);
                        } else if (amperageConfig.getId() == 80) {
                           this.amperageSecondItems.add(amperageConfig);
                        }
                     }

                     this.amperageAdapter.notifyDataSetChanged();
                     this.amperageSecondAdapter.notifyDataSetChanged();
                     // Rows are rebuilt by clearing the layout and asking the adapter for a new
                     // view per position with no view to reuse, so each reply inflates fresh rows.
                     this.amperageMeterLv1.removeAllViews();
                     int c = this.amperageAdapter.getCount();

                     for (int i = 0; i < c; ++i) {
                        View view = this.amperageAdapter.getView(i, null, null);
                        this.amperageMeterLv1.addView(view, i);
                     }

                     this.amperageMeterLv2.removeAllViews();
                     c = this.amperageSecondAdapter.getCount();

                     for (int i = 0; i < c; ++i) {
                        View view = this.amperageSecondAdapter.getView(i, null, null);
                        this.amperageMeterLv2.addView(view, i);
                     }
                     break messageSwitch;
                  }
               }
            }
            break;
         case 56:
            if (this.minVoltageOldStepper == null || this.maxVoltageOldStepper == null || this.warningVoltageOldStepper == null || this.voltageScaleStepper == null) {
               return;
            }

            if (data != null) {
               // OldVoltageConfig comes from older boards and fills the old steppers; a list fills
               // the new voltage rows.
               if (data instanceof OldVoltageConfig) {
                  OldVoltageConfig voltageConfig = (OldVoltageConfig) data;
                  this.minVoltageOldStepper.setValue(voltageConfig.getMinCellVoltage());
                  this.maxVoltageOldStepper.setValue(voltageConfig.getMaxCellVoltage());
                  this.warningVoltageOldStepper.setValue(voltageConfig.getWarningCellVoltage());
                  this.voltageScaleStepper.setValue(voltageConfig.getScale());
                  this.spinnerMeterType.setSelection(voltageConfig.getMeterType());
                  this.updateVoltageScaleVisibility();
               } else if (this.voltageItems != null) {
                  // voltageItems is refilled with the same objects as voltageConfigs, so a scale
                  // changed by calibration is the value sendNextVoltageConfig writes.
                  this.voltageItems.clear();
                  this.voltageConfigs = (List) data;
                  Iterator voltageIterator = this.voltageConfigs.iterator();

                  while (voltageIterator.hasNext()) {
                     VoltageConfig voltageConfig = (VoltageConfig) voltageIterator.next();
                     this.voltageItems.add(voltageConfig);
                  }

                  this.voltageAdapter.notifyDataSetChanged();
                  this.voltageMeterLv1.removeAllViews();

                  int c = this.voltageAdapter.getCount();

                  for (int i = 0; i < c; ++i) {
                     View view = this.voltageAdapter.getView(i, null, null);
                     this.voltageMeterLv1.addView(view, i);
                  }
               }
            }
            break;
         case 114:
            if (data != null) {
               this.powerConfig = (BoardConfig) data;
               if (this.currentOutputSwitch != null) {
                  // Any nonzero value turns the current output switch on.
                  int isCurrentOutputEnabled = this.powerConfig.getCurrentMeterOutput();
                  this.currentOutputSwitch.setChecked(isCurrentOutputEnabled != 0);
               }
            }
            break;
         case 128:
            if (data != null) {
               // A first pass relabels existing rows: when an entry's id matches and its displayed
               // value differs, the row at the same index gets the new value plus " V". A second
               // pass collects ids of 50 and above for the sensor list.
               this.voltageSensorConfigs = (List) data;
               if (this.voltageItems != null && this.voltageSensorItems != null) {
                  List<EscVoltageItem> list = new ArrayList();

                  for (int i = 0; i < this.voltageSensorConfigs.size(); ++i) {
                     int code = this.voltageSensorConfigs.get(i).getId();
                     String newName = this.voltageSensorConfigs.get(i).getValue();

                     for (int j = 0; j < this.voltageItems.size(); ++j) {
                        String oldName = this.voltageItems.get(j).getDisplayedValue();
                        if (this.voltageItems.get(j).getId() == code && (oldName == null || !oldName.equals(newName))) {
                           View view = this.voltageMeterLv1.getChildAt(j);
                           if (view != null && view != null) {
                              TextView textSensor = (TextView) view.findViewById(2131234506);
                              if (textSensor != null) {
                                 textSensor.setText(newName + " V");
                              }
                           }
                        }
                     }

                     if (code >= 50) {
                        EscVoltageItem item = this.voltageSensorConfigs.get(i);
                        list.add(item);
                     }
                  }

                  // The sensor list is replaced only when needed: with the same nonempty size,
                  // entries are compared pairwise by id and value; otherwise it is replaced
                  // outright. Example: [50 "3.9"] against new [50 "4.0"] marks a change and
                  // replaces the list.
                  if (this.voltageSensorItems.size() != 0 && this.voltageSensorItems.size() == list.size()) {
                     boolean changed = false;

                     for (int i = 0; i < list.size(); ++i) {
                        if (((EscVoltageItem) list.get(i)).getId() != this.voltageSensorItems.get(i).getId() || !((EscVoltageItem) list.get(i)).getValue().equals(this.voltageSensorItems.get(i).getValue())) {
                           changed = true;
                        }
                     }

                     if (changed) {
                        this.voltageSensorItems.clear();
                        Iterator changedIterator = list.iterator();

                        while (changedIterator.hasNext()) {
                           EscVoltageItem item = (EscVoltageItem) changedIterator.next();
                           this.voltageSensorItems.add(item);
                        }

                        if (this.voltageSensorAdapter != null) {
                           this.voltageSensorAdapter.notifyDataSetChanged();
                        }
                     }
                  } else {
                     this.voltageSensorItems.clear();
                     Iterator itemIterator = list.iterator();

                     while (itemIterator.hasNext()) {
                        EscVoltageItem item = (EscVoltageItem) itemIterator.next();
                        this.voltageSensorItems.add(item);
                     }

                     if (this.voltageSensorAdapter != null) {
                        this.voltageSensorAdapter.notifyDataSetChanged();
                     }
                  }
               }
            }
            break;
         case 129:
            if (data != null) {
               this.amperageSensorConfigs = (List) data;
               if (this.amperageSensorItems != null && this.amperageItems != null && this.amperageSecondItems != null) {
                  List<AmperageSensorConfig> newList = new ArrayList();

                  for (int i = 0; i < this.amperageSensorConfigs.size(); ++i) {
                     int code = this.amperageSensorConfigs.get(i).getId();
                     String newName = this.amperageSensorConfigs.get(i).getValue();

                     int j;
                     String oldName;
                     for (j = 0; j < this.amperageItems.size(); ++j) {
                        oldName = this.amperageItems.get(j).getDisplayedValue();
                        if (this.amperageItems.get(j).getId() == code && (oldName == null || !oldName.equals(newName))) {
                           View view = this.amperageMeterLv1.getChildAt(j);
                           if (view != null) {
                              TextView textSensor = (TextView) view.findViewById(2131231008);
                              if (textSensor != null) {
                                 textSensor.setText(newName + " A");
                              }
                           }
                        }
                     }

                     // The second amperage layout is relabelled the same way, so a code present in
                     // both lists updates both rows.
                     for (j = 0; j < this.amperageSecondItems.size(); ++j) {
                        oldName = this.amperageSecondItems.get(j).getDisplayedValue();
                        if (this.amperageSecondItems.get(j).getId() == code && (oldName == null || !oldName.equals(newName))) {
                           View view = this.amperageMeterLv2.getChildAt(j);
                           if (view != null) {
                              TextView textSensor = (TextView) view.findViewById(2131231008);
                              if (textSensor != null) {
                                 textSensor.setText(newName + " A");
                              }
                           }
                        }
                     }

                     // Only ids from 50 to 79 go into the sensor list; the rest are used only for
                     // relabelling.
                     if (code >= 50 && code < 80) {
                        AmperageSensorConfig item = (AmperageSensorConfig) this.amperageSensorConfigs.get(i);
                        newList.add(item);
                     }
                  }

                  if (this.amperageSensorItems.size() != 0 && this.amperageSensorItems.size() == newList.size()) {
                     boolean changed = false;

                     for (int i = 0; i < this.amperageSensorItems.size(); ++i) {
                        if (((AmperageSensorConfig) newList.get(i)).getId() != this.amperageSensorItems.get(i).getId() || !((AmperageSensorConfig) newList.get(i)).getValue().equals(this.amperageSensorItems.get(i).getValue())) {
                           changed = true;
                        }
                     }

                     if (changed) {
                        this.amperageSensorItems.clear();
                        Iterator changedIterator = newList.iterator();

                        while (changedIterator.hasNext()) {
                           AmperageSensorConfig item = (AmperageSensorConfig) changedIterator.next();
                           this.amperageSensorItems.add(item);
                        }

                        if (this.amperageSensorAdapter != null) {
                           this.amperageSensorAdapter.notifyDataSetChanged();
                        }
                     }
                  } else {
                     this.amperageSensorItems.clear();
                     Iterator itemIterator = newList.iterator();

                     while (itemIterator.hasNext()) {
                        AmperageSensorConfig item = (AmperageSensorConfig) itemIterator.next();
                        this.amperageSensorItems.add(item);
                     }

                     if (this.amperageSensorAdapter != null) {
                        this.amperageSensorAdapter.notifyDataSetChanged();
                     }
                  }
               }
            }
            break;
         case 130:
            if (this.connectedStateValue == null || this.voltageStateValue == null || this.mahStateValue == null || this.amperageStateValue == null) {
               return;
            }

            if (data != null) {
               // Kept for the calibration dialog. A cell count of 0 or less shows the other
               // string; otherwise "?" in the template becomes the count, for example 4.
               batteryStatus = (BatteryStatus) data;
               int cellCount = batteryStatus.getCellCount();
               String tag = this.getString(2131691652).replace("?", "" + cellCount);
               if (cellCount <= 0) {
                  tag = this.getString(2131691651);
               }

               this.connectedStateValue.setText(tag);
               this.voltageStateValue.setText(batteryStatus.getVoltage() + " V");
               this.mahStateValue.setText(batteryStatus.getMahDrawn() + " mAh");
               this.amperageStateValue.setText(batteryStatus.getAmperage() + " A");
            }
      }

      // Reads chain only during a read cycle, while dispatchNextStep runs for every reply that
      // gets this far, so writes go on whether or not reads are suppressed.
      if (!this.suppressSend) {
         this.continueRequests(messageType);
      }

      this.dispatchNextStep(messageType);
   }

   private void continueRequests(int messageType) {
      // Each read reply requests the next item. Below 1.36: 36, 56, 40, then 114 and finish, where
      // from 1.33 the 114 request is skipped by finishing on 40. From 1.36: 32, 56, 40, finish.
      // Finishing hides progress, clears the pending request, sets suppressSend so later replies
      // do not restart the chain, notifies ConnectionManager and the activity, and starts polling.
      if (ApiVersion.isBelow("API", "1.36.0")) {
         switch (messageType) {
            case 36:
               ((MainActivity) this.context).setPendingRequest(56, (List) null);
               ((MainActivity) this.context).sendData(MspCodec.encode(56, (List) null));
               break;
            case 40:
               if (ApiVersion.isBelow("API", "1.33.0")) {
                  ((MainActivity) this.context).setPendingRequest(114, (List) null);
                  ((MainActivity) this.context).sendData(MspCodec.encode(114, (List) null));
               } else {
                  // Handling 114 here runs the finishing branch without asking the board for
                  // message 114.
                  this.continueRequests(114);
               }
               break;
            case 56:
               ((MainActivity) this.context).setPendingRequest(40, (List) null);
               ((MainActivity) this.context).sendData(MspCodec.encode(40, (List) null));
               break;
            case 114:
               ((MainActivity) this.context).hideProgressDialog();
               ((MainActivity) this.context).clearPendingRequest();
               this.suppressSend = true;
               ConnectionManager.onDataLoaded();
               ((MainActivity) this.context).onRequestsFinished();
               this.startRefreshTimer();
         }
      } else {
         switch (messageType) {
            case 32:
               ((MainActivity) this.context).setPendingRequest(56, (List) null);
               ((MainActivity) this.context).sendData(MspCodec.encode(56, (List) null));
               break;
            case 40:
               ((MainActivity) this.context).hideProgressDialog();
               ((MainActivity) this.context).clearPendingRequest();
               this.suppressSend = true;
               ConnectionManager.onDataLoaded();
               ((MainActivity) this.context).onRequestsFinished();
               this.startRefreshTimer();
               break;
            case 56:
               ((MainActivity) this.context).setPendingRequest(40, (List) null);
               ((MainActivity) this.context).sendData(MspCodec.encode(40, (List) null));
         }
      }

   }

   /**
    * Applies a calibration. Voltage: new scale is old scale times entered over measured. Current:
    * scale times (measured minus nominal) over (entered minus nominal), with nominal the offset
    * divided by 1000 as integers. Results in range are stored in the config lists and flagged; the
    * amperage part also needs the message-40 and message-129 lists.
    */
   void updateCalibrationDialog(AlertDialog alertDialog, SnappingFloatStepper batteryState_vl, SnappingFloatStepper amperageState_vl, TextView warning_tv1, TextView warning_tv2, TextView ok_btn2) {
      if (this.batteryConfig != null && this.voltageConfigs != null && this.voltageSensorConfigs != null) {
         if (this.batteryConfig.getVoltageMeterSource() == 1) {
            float getValue = batteryState_vl.getValue();
            if ((double) getValue != 0.0D) {
               // Example: scale 110, entered 16.8, ESC reading "16.0" gives 110 × 1.05 = 115.5,
               // rounded to 116, which lies in 10 to 255 and is stored. An entered value of 0 is
               // skipped by the check above.
               this.voltageCorrection = Math.round((float) ((VoltageConfig) this.voltageConfigs.get(0)).getScale() * (getValue / Float.parseFloat(((EscVoltageItem) this.voltageSensorConfigs.get(0)).getValue())));
               if (this.voltageCorrection >= 10 && this.voltageCorrection <= 255) {
                  ((VoltageConfig) this.voltageConfigs.get(0)).setScale(this.voltageCorrection);
                  this.voltageChanged = true;
               }
            }
         }

         int currentMeterType;
         if ((currentMeterType = this.batteryConfig.getCurrentMeterSource()) == 1 || currentMeterType == 2) {
            float getValue = amperageState_vl.getValue();
            // Source 1 reads the first list entry and source 2 the second; integer division makes
            // an offset of 1500 a nominal value of 1.
            int nominalValue = ((AmperageConfig) this.amperageConfigs.get(currentMeterType - 1)).getOffset() / 1000;
            // These checks keep both the numerator and the denominator of the ratio from being
            // zero.
            if ((double) getValue != 0.0D && (double) Float.parseFloat(((AmperageSensorConfig) this.amperageSensorConfigs.get(currentMeterType - 1)).getValue()) != (double) nominalValue && (double) getValue != (double) nominalValue) {
               // Example: scale 400, nominal 0, sensor "10.0", entered 12.5 gives 400 × 10 / 12.5
               // = 320, which is nonzero and within ±16000, so it is stored.
               this.amperageCorrection = Math.round((float) ((AmperageConfig) this.amperageConfigs.get(currentMeterType - 1)).getScale() * ((Float.parseFloat(((AmperageSensorConfig) this.amperageSensorConfigs.get(currentMeterType - 1)).getValue()) - (float) nominalValue) / (getValue - (float) nominalValue)));
               if (this.amperageCorrection > -16000 && this.amperageCorrection < 16000 && this.amperageCorrection != 0) {
                  ((AmperageConfig) this.amperageConfigs.get(currentMeterType - 1)).setScale(this.amperageCorrection);
                  this.amperageChanged = true;
               }
            }
         }

         // The dialog changes only after a correction was stored: the voltage stepper goes to 0 or
         // 8, the amperage stepper shows only when current changed, both texts get their
         // correction appended, and ok_btn2 gets the done listener.
         if (this.voltageChanged || this.amperageChanged) {
            if (this.voltageChanged) {
               if (batteryState_vl != null) {
                  batteryState_vl.setValue(0.0F);
               }
            } else if (batteryState_vl != null) {
               batteryState_vl.setValue(8.0F);
            }

            if (this.amperageChanged) {
               if (amperageState_vl != null) {
                  amperageState_vl.setVisibility(View.VISIBLE);
               }
            } else if (amperageState_vl != null) {
               amperageState_vl.setVisibility(View.GONE);
            }

            warning_tv1.setText(this.getString(2131691673) + this.voltageCorrection);
            warning_tv2.setText(this.getString(2131691642) + this.amperageCorrection);
            ok_btn2.setOnClickListener(new CalibrationDoneListener(this, alertDialog));
         }
      }

   }
}
