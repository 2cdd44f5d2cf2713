/*
 * Turns flight-controller messages into setup-screen readouts: handleMessage takes a command code
 * and payload, updates the bound arming, attitude, GPS and battery views, and most branches then
 * pass the code on to handleStateChange. The 66 and 8208 messages each build a GLSurfaceView once
 * and run its setup on a new thread. handleStateChange then starts status requests, the attitude
 * timer and, when the gps feature is present, the GPS timer. onResume restarts this sequence
 * through restartData, and onPause stops both timers. MainActivity.headingOffset is set from the
 * last heading and is passed to the renderer on every attitude update.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.List;
import java.util.Timer;

import net.cachapa.expandablelayout.ExpandableLayout;

import fc.config.AttitudeData;
import model.BatteryConfig;
import model.BatteryInfo;
import model.FcConfig;
import model.FcConfigV2;
import model.GpsData;
import common.ApiVersion;
import common.BitUtil;
import protocol.MspCodec;
import util.ConnectionManager;
import util.StringUtils;
import view.RateCurveListener;

public class INAVSetupFragment extends Fragment implements View.OnClickListener {
   Handler handler = new SetupHandler(this);
   Context activity;
   RateCurveListener renderer = null;
   GLSurfaceView glSurfaceView;
   /**
    * Makes the GL surface get built only once per inflated view; onCreateView sets it back to
    * false.
    */
   boolean glInitialized = false;
   /**
    * Last heading from a 108 attitude message; updateResetOffset negates it to make the offset.
    */
   int heading = 0;
   /**
    * Null while no timer is running; the start and stop methods keep at most one instance of each
    * timer.
    */
   Timer attitudeTimer;
   Timer gpsTimer;
   /**
    * Set from outside through setBatteryConfig; battery messages are skipped while it is null.
    */
   BatteryConfig batteryConfig;
   private Unbinder unbinder;
   TextView battery_detected_cells_value;
   TextView battery_voltage_value;
   TextView battery_percentage_value;
   TextView battery_remaining_capacity_value;
   TextView battery_full_value;
   TextView battery_thresholds_value;
   TextView drawing_value;
   TextView drawn_value1;
   TextView drawn_value2;
   TextView rssi_value;
   TextView power_draw_value;
   ExpandableLayout arming_disable_flags_expandable;
   LinearLayout arming_disable1;
   LinearLayout arming_disable2;
   LinearLayout arming_disable3;
   LinearLayout arming_disable4;
   LinearLayout arming_disable5;
   LinearLayout arming_disable6;
   LinearLayout arming_disable7;
   LinearLayout arming_disable8;
   ImageView arming_able;
   TextView fixTypeValue;
   TextView satsValue;
   TextView latitudeValue;
   TextView longitudeValue;
   TextView headingPitchRollTv;
   TextView resetSettingsBtn;
   TextView resetOffsetTv;
   SpinKitView surfaceviewMask;
   FrameLayout surfaceviewFl;
   /**
    * Arming flag bits checked in the flight controller status
    */
   int[] armingFlagIds = {0, 1, 2, 3, 8, 9, 10, 11, 12, 13, 14, 15, 26};

   public INAVSetupFragment() {
   }

   /**
    * Fills the offset label from the string resource, with each "0" replaced by
    * MainActivity.headingOffset, and sends clicks on both reset views to onClick. It must run
    * after binding in onCreateView, because the views are null before then.
    */
   private void initResetViews() {
      String offsetStr = getString(2131690759)
            .replace("0", MainActivity.headingOffset);
      resetOffsetTv.setText(offsetStr);
      resetOffsetTv.setOnClickListener(this);
      resetSettingsBtn.setOnClickListener(this);
   }

   private void updateResetOffset(){
      // Stores the negated last heading as the shared offset, so a heading of 90 gives an offset
      // formatted from -90.0, then redraws the label the same way initResetViews does.
      MainActivity.headingOffset = StringUtils.formatDefault(heading * -1.0);
      String offsetStr = getString(2131690759)
            .replace("0", MainActivity.headingOffset);
      resetOffsetTv.setText(offsetStr);
   }

   public void restartData() {

      // Both timers are stopped before the activity is switched to request mode 1.
      stopGpsTimer();
      stopAttitudeTimer();

      ((MainActivity) activity).setRequestMode(1);
      // DelayedRequestRunnable runs 500 ms later on a Handler bound to the calling thread's
      // looper.
      new Handler().postDelayed(new DelayedRequestRunnable(this), 500);
   }

   public void startAttitudeTimer() {
      // A running timer is cancelled first, so two attitude tasks never poll at once.
      if (attitudeTimer != null) {
         stopAttitudeTimer();
      }
      attitudeTimer = new Timer();
      AttitudeTimerTask attiudeTask = new AttitudeTimerTask(this);
      // The first run comes after 1500 ms, then one every 100 ms.
      attitudeTimer.schedule(attiudeTask, 1500, 100);
   }

   public void startGpsTimer() {
      if (gpsTimer != null) {
         stopGpsTimer();
      }
      gpsTimer = new Timer();
      GpsTimerTask gpsTask = new GpsTimerTask(this);
      // The first run comes after 1000 ms, then one every 300 ms.
      gpsTimer.schedule(gpsTask, 1000, 300);
   }


   public void stopAttitudeTimer() {
      if (attitudeTimer != null) {
         // A cancelled Timer cannot be scheduled again, so the field is cleared and the start
         // methods build a new one.
         attitudeTimer.cancel();
         attitudeTimer = null;
      }
   }

   public void stopGpsTimer() {
      if (gpsTimer != null) {
         gpsTimer.cancel();
         gpsTimer = null;
      }
   }

   @Override
   public void onClick(View v) {
      // Set-center stores the current heading as the offset; reset settings hands this fragment
      // and the activity to ConnectionManager.
      switch (v.getId()) {
         case R.id.tv_rceye_set_center:
            updateResetOffset();
            break;
         case R.id.tv_reset_settings:
            ConnectionManager.resetSettings(this, activity);
            break;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      activity = getActivity();
      View thisView = LayoutInflater.from(activity).inflate(2131427859, null);

      // Fills the view fields through INAVSetupFragment_ViewBinding; the Unbinder is kept so
      // onDestroy can clear them.
      unbinder = ButterKnife.bind(this, thisView);

      initResetViews();
      // Each new view needs its own GL surface, so the build-once guard is reset here.
      glInitialized = false;
      return thisView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      ((MainActivity)activity).hideLoading();

      if (unbinder != null) {
         // Unbinding nulls the view fields, so the null checks in handleMessage make most later
         // messages return early.
         this.unbinder.unbind();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (glSurfaceView != null)
         glSurfaceView.onPause();

      stopGpsTimer();
      stopAttitudeTimer();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The surface is resumed only once a renderer exists.
      if (renderer != null) {
         if (glSurfaceView != null) {
            glSurfaceView.onResume();
         }
      }
      // Data is requested again on each resume, matching the timer stops in onPause.
      restartData();
   }

   public void setBatteryConfig(BatteryConfig batteryConfig) {
      this.batteryConfig = batteryConfig;
   }

   /**
    * Branches that return early on null views skip the final handleStateChange call; the arming
    * branch calls it itself before returning.
    */
   public void handleMessage(int cmd, Object sourceObj) {

      String armingFlagName = "";
      switch (cmd) {
         case 150:
         case 8192:
            int armingFlags = MspCodec.getArmingFlags();
            // Builds a marker string such as "##8####26##" for bits 8 and 26; the ## delimiters
            // keep "##1##" from matching inside "##12##".
            for (int flag : armingFlagIds) {
               if (BitUtil.isBitSet(armingFlags, flag)) {
                  armingFlagName += "##" + flag + "##";
               }
            }

            updateArmingFlags(armingFlagName);
            handleStateChange(cmd);

            return;
         case 108:
            // Attitude messages are dropped while renderer is null.
            if (headingPitchRollTv == null || renderer == null) return;
            if (sourceObj != null) {
               AttitudeData data = (AttitudeData) sourceObj;
               float roll = data.getRoll();
               float pitch = data.getPitch();
               heading = data.getHeading();
               headingPitchRollTv.setText(
                     "Heading: " + heading + " deg" +
                           "\nPitch: " + pitch + " deg" +
                           "\nRoll: " + roll + " deg"
               );

               // The shared offset string is parsed on every update, so it must always hold a
               // value Float.parseFloat accepts.
               renderer.updateAttitude(roll, pitch, heading, Float.parseFloat(MainActivity.headingOffset));
            }
            break;
         case 106:
            if (fixTypeValue == null || satsValue == null || latitudeValue == null || longitudeValue == null)
               return;
            if (sourceObj != null) {
               GpsData data = (GpsData) sourceObj;
               String fixTypeStr = getString(2131690597);
               // Fix type 2 or more and fix type 1 pick different labels; 0 or less keeps the
               // default label.
               if (data.getFixType() >= 2) {
                  fixTypeStr = getString(2131690595);
               } else if (data.getFixType() >= 1) {
                  fixTypeStr = getString(2131690594);
               }
               fixTypeValue.setText(fixTypeStr);
               satsValue.setText(data.getNumSat() + "");

               // Coordinates arrive as degrees times 10^7, so 473977418 is shown as 47.3977.
               latitudeValue.setText(StringUtils.formatFourDecimals(data.getLatitude() / 10000000d) + " " + getString(2131690746)); // in decimal degrees
               longitudeValue.setText(StringUtils.formatFourDecimals(data.getLongitude() / 10000000d) + " " + getString(2131690746)); // in decimal degrees
            }
            break;
         case 66:
            if (sourceObj == null) break;
            // This branch builds the surface only when the firmware is below 2.0.0, but the final
            // handleStateChange(66) still runs in either case.
            if (!ApiVersion.isBelow("FCV", "2.0.0")) break;
            FcConfig fcConfig = (FcConfig) sourceObj;
            int rssiMax = fcConfig.getRssiMax();
            if (!glInitialized) {
               glInitialized = true;
               glSurfaceView = new GLSurfaceView(activity);
               glSurfaceView.setBackgroundColor(Color.parseColor("#00000000"));
               glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
               // Asks for 8-bit RGBA, a 16-bit depth buffer and no stencil.
               glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
               // Surface setup runs off the calling thread and is given the RSSI maximum from the
               // config.
               new Thread(new GlSetupRunnable(this, rssiMax)).start();
            }
            break;
         case 110:
         case 8194:
            if (battery_detected_cells_value == null || battery_voltage_value == null ||
                  battery_remaining_capacity_value == null) return;
            // The capacity unit comes from batteryConfig, so no battery text is shown until
            // setBatteryConfig has been called.
            if (sourceObj == null || batteryConfig == null) break;
            BatteryInfo batteryInfo = (BatteryInfo) sourceObj;
            battery_detected_cells_value.setText(batteryInfo.getCellCount() + "");
            battery_voltage_value.setText(batteryInfo.getVoltage() + " V");
            // Fewer decimals are used as the digit count grows: under 5 digits gives 3, 5 gives 2,
            // 6 gives 1, and 7 or more would go below 0, which is clamped to 0. Counts of 1 and 0
            // fall back to formatDefault.
            int decimalSize = ("" + batteryInfo.getRemainingCapacity()).length() < 5 ? 3 : 7 - ("" + batteryInfo.getRemainingCapacity()).length();
            if (decimalSize < 0) decimalSize = 0;
            String str = "";
            double val;
            // Unit 0 shows the raw value in mAh; any other unit divides by 1000 and labels the
            // result Wh.
            if (batteryConfig.getCapacityUnit() == 0) {
               val = batteryInfo.getRemainingCapacity();
            } else {
               val = batteryInfo.getRemainingCapacity() / 1000d;
            }
            str = StringUtils.formatDefault(val);
            // For example, 12500 with a non-zero unit has 5 digits, so 12.5 goes to
            // formatTwoDecimals.
            if (decimalSize == 2) {
               str = StringUtils.formatTwoDecimals(val);
            } else if (decimalSize == 3) {
               str = StringUtils.formatThreeDecimals(val);
            } else if (decimalSize == 4) {
               str = StringUtils.formatFourDecimals(val);
            }
            String unit = "mAh";
            if (batteryConfig.getCapacityUnit() == 0) {
               unit = "mAh";
            } else {
               unit = "Wh";
            }
            // The capacity is shown only when a capacity is configured and the battery reports
            // full; otherwise the text is NA.
            battery_remaining_capacity_value.setText(batteryConfig.getCapacity() > 0 && batteryInfo.isFull() ? str + " " + unit : "NA");
            battery_percentage_value.setText(batteryInfo.getPercentage() + " %");
            battery_full_value.setText(batteryInfo.isFull() + "");
            battery_thresholds_value.setText(batteryInfo.getThresholds() + "");
            drawn_value1.setText(batteryInfo.getMahDrawn() + " mAh");
            // Energy drawn uses the same digit rule on the raw figure, which is always divided by
            // 1000 and shown as Wh.
            decimalSize = ("" + batteryInfo.getMwhDrawn()).length() < 5 ? 3 : 7 - ("" + batteryInfo.getMwhDrawn()).length();
            if (decimalSize < 0) decimalSize = 0;
            val = batteryInfo.getMwhDrawn() / 1000d;
            str = StringUtils.formatDefault(val);
            if (decimalSize == 2) {
               str = StringUtils.formatTwoDecimals(val);
            } else if (decimalSize == 3) {
               str = StringUtils.formatThreeDecimals(val);
            } else if (decimalSize == 4) {
               str = StringUtils.formatFourDecimals(val);
            }
            drawn_value2.setText(str + " Wh");
            drawing_value.setText(batteryInfo.getAmperage() + " A");
            // Firmware 2.0.0 or newer reads getPower; older firmware reads getLegacyPower.
            if (ApiVersion.isAtLeast("FCV", "2.0.0")) {
               power_draw_value.setText(batteryInfo.getPower() + " W");
            } else {
               power_draw_value.setText(batteryInfo.getLegacyPower() + " W");
            }
            // RSSI is on a 0 to 1023 scale, so 511 shows about 49.95 %.
            rssi_value.setText(StringUtils.formatPercent(batteryInfo.getRssi() / 1023d * 100) + " %");
            break;
         case 8208:
            // Builds the surface once with a translucent format and passes the whole config to a
            // setup thread.
            if (sourceObj != null && ApiVersion.isAtLeast("FCV", "2.0.0")) {
               FcConfigV2 config = (FcConfigV2) sourceObj;
               if (!glInitialized) {
                  glInitialized = true;
                  glSurfaceView = new GLSurfaceView(activity);
                  glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                  glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                  new Thread(new GlSetupV2Runnable(this, config)).start();
               }
            }
            break;
      }

      handleStateChange(cmd);
   }

   /**
    * Only 66 and 8208 do anything here. 66 asks firmware 2.0.0 or newer for 8208, and on older
    * firmware it goes straight to the 8208 steps. 8208 ends loading, starts status requests, the
    * attitude timer, the GPS timer when the gps feature is present, connection monitoring and a
    * connection-state refresh.
    */
   private void handleStateChange(int cmd) {
      switch (cmd) {

         case 8208:
            ((MainActivity)activity).hideLoading();
            ((MainActivity)activity).startStatusRequests();
            startAttitudeTimer();
            if (BitUtil.hasFeature("gps")) {
               startGpsTimer();
            }
            ConnectionManager.startMonitoring();
            ((MainActivity)activity).refreshConnectionState();
            break;
         case 66:
            // newer firmware sends its config with 8208, older firmware is done here
            if (ApiVersion.isAtLeast("FCV", "2.0.0")) {
               ((MainActivity)activity).sendCommand(8208, (List) null);
               ((MainActivity)activity).sendPacket(MspCodec.buildMessage(8208, (List) null));
            } else {
               // The recursion is only one level deep, because the 8208 case never calls back into
               // 66.
               handleStateChange(8208);
            }
            break;
      }
   }

   /**
    * Shows one row for each marked bit and hides the others. If any row is visible, the flag panel
    * expands and the arming-able icon becomes invisible; otherwise the panel collapses and the
    * icon is shown.
    */
   private void updateArmingFlags(String data) {

      // Returns while any row is unbound, such as after onDestroy.
      if (arming_disable1 == null || arming_disable2 == null || arming_disable3 == null || arming_disable4 == null
            || arming_disable5 == null || arming_disable6 == null || arming_disable7 == null || arming_disable8 == null) return;
      boolean anyDisabled = false;
      if (data.contains("##8##")) {
         arming_disable1.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable1.setVisibility(View.GONE);
      }

      if (data.contains("##9##")) {
         arming_disable2.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable2.setVisibility(View.GONE);
      }

      if (data.contains("##10##")) {
         arming_disable3.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable3.setVisibility(View.GONE);
      }

      if (data.contains("##11##")) {
         arming_disable4.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable4.setVisibility(View.GONE);
      }

      if (data.contains("##12##")) {
         arming_disable5.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable5.setVisibility(View.GONE);
      }

      if (data.contains("##13##")) {
         arming_disable6.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable6.setVisibility(View.GONE);
      }

      // Row 7 follows bit 26 and row 8 follows bit 15, so rows do not follow bit order.
      if (data.contains("##26##")) {
         arming_disable7.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable7.setVisibility(View.GONE);
      }

      if (data.contains("##15##")) {
         arming_disable8.setVisibility(View.VISIBLE);
         anyDisabled = true;
      } else {
         arming_disable8.setVisibility(View.GONE);
      }

      if (anyDisabled) {
         // The isExpanded checks make expand and collapse get called only when the state changes.
         if (arming_disable_flags_expandable != null && !arming_disable_flags_expandable.isExpanded()) {
            arming_disable_flags_expandable.expand();
         }
         arming_able.setVisibility(View.INVISIBLE);
      } else {
         if (arming_disable_flags_expandable != null && arming_disable_flags_expandable.isExpanded()) {
            arming_disable_flags_expandable.collapse();
         }
         arming_able.setVisibility(View.VISIBLE);
      }
   }

}
