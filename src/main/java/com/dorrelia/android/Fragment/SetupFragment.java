/*
 * Drives the flight-controller setup screen. It shows attitude, GPS, battery and arming-disable
 * flags, runs the accelerometer and magnetometer calibration buttons, and hosts a 3D model of the
 * craft. Two timers post codes to a main-thread Handler, which sends requests through the hosting
 * MainActivity. Replies come back through handleSetupMessage or onSetupMessage keyed by the same
 * codes and update the bound views. The first reply to code 42 after a view is created builds the
 * GL surface and renderer on a worker thread, then hands back to the Handler to attach the surface
 * and hide the loading mask. The latest heading and the static BTFLMainFragment.versionText link
 * the offset button to the renderer.
 */
package com.dorrelia.android.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.MixerImages;
import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import protocol.MspCodec;

import e.ReceiverInfo;
import e.GpsInfo;
import e.BatteryInfo;
import e.AttitudeInfo;

import app.util.StringUtils;
import app.util.LedColorDialogs;

import java.util.Timer;
import java.util.TimerTask;

import view.CompassView;
import view.GyroView;
import view.ModelRenderer;

public class SetupFragment extends Fragment implements View.OnClickListener {

  @BindView(R.id.reset_settings_btn)
  TextView resetSettingsBtn;

  @BindView(R.id.calibrate_accelerometer_btn)
  TextView calibrateAccelerometerBtn;
  @BindView(R.id.calibrate_magnetometer_btn)
  TextView calibrateMagnetometerBtn;
  @BindView(R.id.compass_view)
  CompassView mCompassView;
  @BindView(R.id.gyro_view)
  GyroView mGyroView;
  @BindView(R.id.info_tv)
  TextView headingPitchRollTv;
  @BindView(R.id.latitude_value)
  TextView latitudeValue;
  @BindView(R.id.longitude_value)
  TextView longitudeValue;
  @BindView(R.id.sats_value)
  TextView satsValue;
  @BindView(R.id.tdfix_value)
  TextView tdfixValue;
  @BindView(R.id.armingDisableFlagsValue)
  TextView armingDisableFlagsValue;
  @BindView(R.id.battery_voltage_value)
  TextView batteryVoltageValue;
  @BindView(R.id.capacity_drawn_value)
  TextView capacityDrawnValue;
  @BindView(R.id.current_draw_value)
  TextView currentDrawValue;
  @BindView(R.id.rssi_value)
  TextView rssiV_value;
  @BindView(R.id.setup_view_rl)
  RelativeLayout setupViewRl;

  @BindView(R.id.surfaceview_mask)
  SpinKitView surfaceviewMask;
  @BindView(R.id.surfaceview_fl)
  FrameLayout surfaceviewFl;
  @BindView(R.id.armingDisableFlagsLl)
  LinearLayout armingDisableFlagsLl;
  @BindView(R.id.armingDisableFlagsLine)
  View armingDisableFlagsLine;

  @BindView(R.id.reset_offset_tv)
  TextView resetOffsetTv;

  @BindView(R.id.more_button_btn)
  LinearLayout moreButtonBtn;

  /**
   * The surface is created lazily by the first code 42 reply for each view. surfaceInitialized
   * keeps later replies from building a second one and is reset in onCreateView.
   */
  private GLSurfaceView surfaceView;
  private ModelRenderer renderer = null;
  boolean surfaceInitialized = false;
  Context context;
  /**
   * pollTimer ticks every 1000 ms and fastPollTimer every 100 ms. Both only post message codes to
   * handler, so the requests themselves are sent on the handler's thread.
   */
  Timer pollTimer, fastPollTimer;
  private Unbinder butterKnifeUnbinder;
  /**
   * Holds the last heading from a code 108 reply. resetZAxisOffset negates it to build the offset.
   */
  int heading = 0;
  /**
   * Built with the no-argument constructor, so it delivers on the looper of the thread that
   * creates the fragment. Code 100 requests attitude (108). Code 99 requests arming flags (150)
   * only from API 1.36.0 and GPS (106) only when the gps feature is set. Code 98 attaches the GL
   * surface and code 97 hides the mask.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 100:
          ((MainActivity) context).sendMessage(MspCodec.createMessage(108, null));
          break;
        case 99:
          if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            ((MainActivity) context).sendMessage(MspCodec.createMessage(150, null));
          }
          if (BitUtils.hasFeature("gps")) {
            ((MainActivity) context).sendMessage(MspCodec.createMessage(106, null));
          }
          break;
        case 98:
          // The bound views are null after unbind, so a code 98 that arrives after the fragment is
          // destroyed does nothing.
          if (surfaceviewFl != null) {
            //3D模型添加进去
            surfaceviewFl.addView(surfaceView);
            // The spinner mask stays over the model for 1.5 s after the surface is added.
            handler.sendEmptyMessageDelayed(97, 1500);
          }
          break;
        case 97:
          if (surfaceviewMask != null) {
            surfaceviewMask.setVisibility(View.GONE);
          }
          break;
        default:
          break;
      }
    }
  };
  /**
   * True while the reset button is slid out, so the next toggle slides it back.
   */
  boolean menuExpanded = false;

  //处理飞控返回的数据
  /** The setup menu (BTFLMainFragment) hands replies on under this name. */
  public void handleSetupMessage(int operation, Object data) {
    onSetupMessage(operation, data);
  }

  /**
   * Dispatches a reply by its request code, and the type of data depends on that code. Bound views
   * are checked for null because replies can arrive after unbind.
   */
  public void onSetupMessage(int operation, Object data) {
    switch (operation) {
      case 106:
        // Returns before the cast when the views are gone or data is null, so nothing is touched.
        if (tdfixValue == null || satsValue == null || latitudeValue == null || longitudeValue == null) {
          return;
        }
        if (data == null) {
          return;
        }
        GpsInfo gpsInfo = (GpsInfo) data;
        tdfixValue.setText(
            gpsInfo.getFix() != 0 ? getString(R.string.gpsFixTrue) : getString(R.string.gpsFixFalse));
        satsValue.setText(gpsInfo.getSatellites() + "");
        // The raw coordinates are divided by 10,000,000. For example, 473977418 becomes 47.3977418
        // before formatting.
        latitudeValue
            .setText(StringUtils.formatCoordinate(gpsInfo.getLatitude() / 10000000.0) + " " + getString(
                R.string.initialSetupAttitude));
        longitudeValue
            .setText(StringUtils.formatCoordinate(gpsInfo.getLongitude() / 10000000.0) + " " + getString(
                R.string.initialSetupAttitude));
        break;
      case 150:
        String text = "";
        // This case ignores data and reads the flags from MspCodec. The value passes through a
        // string, and when the string is not numeric the flags stay 0, so the row shows "Arming
        // Allowed".
        String armingDisable = "" + MspCodec.getArmingDisableFlags();
        int armingDisableFlags = 0;
        if (StringUtils.isNumeric(armingDisable)) {
          armingDisableFlags = Integer.parseInt(armingDisable);
        }
        if (armingDisableFlags == 0) {
          text = "Arming Allowed";
        } else {
          // Lists the index of every set bit, comma separated. For example, flags 9 (bits 0 and 3)
          // give "0,3".
          for (int i = 0; i < 32; i++) {
            if ((armingDisableFlags & (1 << i)) != 0) {
              if (!text.equals("")) {
                text += "," + i;
              } else {
                text += i;
              }
            }
          }
        }
        if (armingDisableFlagsValue != null) {
          armingDisableFlagsValue.setText(text);
        }
        break;
      case 110:
        if (data == null) {
          return;
        }
        BatteryInfo batteryInfo = (BatteryInfo) data;
        if (batteryVoltageValue != null) {
          batteryVoltageValue.setText(batteryInfo.getVoltage() + " V");
        }
        if (capacityDrawnValue != null) {
          capacityDrawnValue.setText(batteryInfo.getMahDrawn() + " mAh");
        }
        if (currentDrawValue != null) {
          currentDrawValue.setText(batteryInfo.getAmperage() + " A");
        }
        if (rssiV_value != null) {
          // Scales the raw RSSI against 1023 to a percentage. For example, 512 gives 512 / 1023 *
          // 100 ≈ 50.05 before formatting.
          rssiV_value
              .setText(StringUtils.formatNumber(batteryInfo.getRssi() / 1023.0 * 100) + "%");
        }
        break;
      case 108:
        if (headingPitchRollTv == null || mCompassView == null || mGyroView == null) {
          return;
        }
        if (data == null) {
          return;
        }

        //更新方向数据
        AttitudeInfo attitudeInfo = (AttitudeInfo) data;
        float roll = attitudeInfo.getRoll(); //横滚
        float pitch = attitudeInfo.getPitch(); //俯仰
        heading = attitudeInfo.getHeading();    //航向
        headingPitchRollTv
            .setText("Heading: " + heading + " deg\nPitch: " + pitch + " deg\nRoll: " + roll
                + " deg");
        mCompassView.setHeading(heading);
        mGyroView.setRoll(roll);
        mGyroView.setPitch(pitch);

        if (renderer != null) {
          // The offset string is parsed as a float on every attitude update, and renderer stays
          // null until the worker thread has built it.
          renderer.setOrientation(roll, pitch, heading, Float.parseFloat(BTFLMainFragment.versionText));
        }
        break;
      case 205:
        // A calibration reply puts the button back into state 1, which also dismisses the
        // calibrating dialog.
        if (calibrateAccelerometerBtn != null) {
          setCalibrationButton("accel", calibrateAccelerometerBtn,
              1);
        }
        break;
      case 206:
        if (calibrateMagnetometerBtn != null) {
          setCalibrationButton("mag", calibrateMagnetometerBtn,
              1);
        }
        break;
      case 42:
        if (data == null) {
          return;
        }
        // The receiver type chooses which model is loaded, but only the first reply after
        // onCreateView builds anything.
        int receiverType = ((ReceiverInfo) data).getType();
        if (!surfaceInitialized) {
          surfaceInitialized = true;
          surfaceView = new GLSurfaceView(context);
          // A translucent format with 8-bit RGBA, a 16-bit depth buffer and no stencil lets the
          // model draw over the layout behind it.
          surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
          surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
          // The model loads off the main thread. It posts code 98 so that addView then runs on the
          // handler's thread rather than on this worker thread.
          new Thread(new Runnable() {
            @Override
            public void run() {
              //返回模型的名称
              String receiverTypeName = MixerImages.getModelName(receiverType);
              // The "custom" model takes one texture and every other model takes two.
              String[] textures = receiverTypeName.equals("custom") ?
                  new String[]{
                      "custom.png"
                  }
                  : new String[]{
                      "bump.png", "speedybee.png"
                  };
              //为3D渲染需要的图片
              renderer = new ModelRenderer(context,
                  textures,
                  receiverTypeName + ".obj",
                  receiverTypeName + ".mtl");
              surfaceView.setRenderer(renderer);
              surfaceView.onResume();
              handler.sendEmptyMessage(98);
            }
          }).start();

        }
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The host activity is cast to MainActivity throughout, so this fragment needs a MainActivity
    // host.
    context = getActivity();
    View view = LayoutInflater.from(context).inflate(R.layout.bf_setup_layout, null);
    // Binding has to happen before setupViews, which uses the bound views right away.
    butterKnifeUnbinder = ButterKnife.bind(this, view);
    setupViews();

    surfaceInitialized = false;
    // After 500 ms, sizes the compass and gyro views to a square of one fifth of the screen width,
    // for example 216 × 216 on a 1080 px screen. The null check skips this if the view was already
    // unbound.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (setupViewRl == null || mCompassView == null || mGyroView == null) {
          return;
        }

        StringUtils
            .setViewSize(mCompassView, StringUtils.getScreenWidth(context) / 5,
                StringUtils.getScreenWidth(context) / 5);
        StringUtils
            .setViewSize(mGyroView, StringUtils.getScreenWidth(context) / 5,
                StringUtils.getScreenWidth(context) / 5);
        mCompassView.setVisibility(View.VISIBLE);
        mGyroView.setVisibility(View.VISIBLE);

      }
    }, 500);
    return view;
  }

  /**
   * Hides the arming-flags row below API 1.36.0, the same bound under which the poll never
   * requests code 150. Each calibration button starts in state 1 if its sensor feature is present
   * and in state 3 otherwise.
   */
  private void setupViews() {
    //检查是否小于 1.36.0
    if (VersionUtils.isVersionBelow("API", "1.36.0")) {
      armingDisableFlagsLl.setVisibility(View.GONE);
      armingDisableFlagsLine.setVisibility(View.GONE);
    }
    if (BitUtils.hasFeature("acc")) {
      setCalibrationButton("accel", calibrateAccelerometerBtn, 1);
    } else {
      setCalibrationButton("accel", calibrateAccelerometerBtn, 3);
    }
    if (BitUtils.hasFeature("mag")) {
      setCalibrationButton("mag", calibrateMagnetometerBtn, 1);
    } else {
      setCalibrationButton("mag", calibrateMagnetometerBtn, 3);
    }

    String string = getString(R.string.initialSetupButtonResetZaxisValue);
    // Every "0" character in the label string is replaced by the current offset text.
    String txt = string.replace("0", BTFLMainFragment.versionText);
    resetOffsetTv.setText(txt);
    resetOffsetTv.setOnClickListener(this);
    //更多操作的菜单
    moreButtonBtn.setOnClickListener(this);
    //重置操作
    resetSettingsBtn.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    // Calibration clicks only reach this method in state 1, because states 2 and 3 remove the
    // listener.
    switch (view.getId()) {
      case R.id.calibrate_accelerometer_btn: //传感器校准
        startAccelCalibration();
        break;
      case R.id.calibrate_magnetometer_btn:
        startMagCalibration();
        break;
      case R.id.reset_offset_tv:      //修正
        resetZAxisOffset();
        break;
      case R.id.more_button_btn:     // 更多操作的按钮
        toggleMoreButton();
        break;
      case R.id.reset_settings_btn: //重置操作
        resetSettings();
        break;
      default:
        break;
    }
  }

  //修正航向
  private void resetZAxisOffset() {
    // The offset becomes the negated current heading, for example heading 90 gives
    // formatAngle(-90.0). It is stored in the static field that the renderer update also reads.
    BTFLMainFragment.versionText = StringUtils.formatAngle(heading * -1.0);
    String string = getString(R.string.initialSetupButtonResetZaxisValue);
    String txt = string.replace("0", BTFLMainFragment.versionText);
    resetOffsetTv.setText(txt);
  }

  /**
   * Resumes GL rendering if the surface exists and restarts polling. onPause undoes both.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (surfaceView != null) {
      surfaceView.onResume();
    }
    startUpdates();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (surfaceView != null) {
      surfaceView.onPause();
    }
    stopPollTimer();
    stopFastPollTimer();
  }

  /**
   * Requests code 42 straight away, then starts both timers, whose first ticks come after one
   * second.
   */
  private void startUpdates() {
    ((MainActivity) context).sendMessage(MspCodec.createMessage(42, null));

    startFastPollTimer();
    startPollTimer();

  }

  private void startPollTimer() {
    // An existing timer is cancelled first, so only one poll timer ever runs.
    if (pollTimer != null) {
      stopPollTimer();
    }
    pollTimer = new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(99);
      }
    };
    pollTimer.schedule(timerTask, 1000, 1000);
  }

  private void stopPollTimer() {
    if (pollTimer != null) {
      pollTimer.cancel();
      pollTimer = null;
      // Also drops ticks already queued, so no request is sent after the timer stops.
      handler.removeMessages(99);
    }
  }

  private void startFastPollTimer() {
    if (fastPollTimer != null) {
      stopFastPollTimer();
    }
    fastPollTimer = new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(100);
      }
    };
    // A 100 ms period means about ten attitude requests per second.
    fastPollTimer.schedule(timerTask, 1000, 100);
  }

  private void stopFastPollTimer() {
    if (fastPollTimer != null) {
      fastPollTimer.cancel();
      fastPollTimer = null;
      handler.removeMessages(100);
    }
  }

  /**
   * After unbinding, the bound fields are null, which is what the null checks in the callbacks
   * guard against.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (butterKnifeUnbinder != null) {
      butterKnifeUnbinder.unbind();
    }
  }

  private void startAccelCalibration() {  //校准加速度
    ((MainActivity) context).showMessage("Accelerometer calibration started");
    //2.校准按钮设置回调（正在校准）
    setCalibrationButton("accel", calibrateAccelerometerBtn, 2);
    //3.校准加速度--飞控协议。
    ((MainActivity) context).sendMessage(MspCodec.createMessage(205, null));
  }

  private void startMagCalibration() {
    ((MainActivity) context).showMessage("Magnetometer calibration started");
    setCalibrationButton("mag", calibrateMagnetometerBtn, 2);
    ((MainActivity) context).sendMessage(
        MspCodec.createMessage(206,
            null));
  }


  //这个设置按钮的样式：1可用（可以校准）2.正在校准（此时不可相应点击事件）3.disable不可用（当前不可用）
  private void setCalibrationButton(String type, TextView calibrateBtn, int type_id) {
    switch(type_id){
      case 1://可以进行校准
        //关闭对话框
        LedColorDialogs.dismiss();
        //设置点击事件
        calibrateBtn.setOnClickListener(this);
        if (type.equals("accel")) { //加速度
          calibrateBtn.setText(getString(R.string.initialSetupButtonCalibrateAccel));
        } else if (type.equals("mag")) {
          calibrateBtn.setText(getString(R.string.initialSetupButtonCalibrateMag));
        }
        calibrateBtn.setTextColor(Color.parseColor("#333333"));
        calibrateBtn.setBackgroundResource(R.drawable.normal_btn_click);
        break;
      case 2://正在校准中
        //去除点击事件
        calibrateBtn.setOnClickListener(null);
        //等待加载完成
        calibrateBtn.setText(getString(R.string.initialSetupButtonCalibratingText));
        calibrateBtn.setTextColor(Color.parseColor("#FFD001"));
        calibrateBtn.setBackgroundResource(R.drawable.calibrating_btn_click_norm);
        LedColorDialogs.show(context,
            getString(R.string.initialSetupButtonCalibratingText));
        break;
      case 3://不可用
        //去除点击事件
        calibrateBtn.setOnClickListener(null);
        if (type.equals("accel")) {
          calibrateBtn.setText(getString(R.string.initialSetupButtonCalibrateAccel));
        } else if (type.equals("mag")) {
          calibrateBtn.setText(getString(R.string.initialSetupButtonCalibrateMag));
        }
        calibrateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        calibrateBtn.setBackgroundResource(R.drawable.bf_btn_enable);
        break;
      default:
        break;
    }
  }

  //重置设置的
  private void resetSettings() {
    LedColorDialogs.showResetDialog(context);
  }

  /**
   * Slides the reset button left by its own measured width over 100 ms, or back to 0. The flag
   * flips at once, so a quick second tap starts the reverse animation from its fixed start point.
   */
  private void toggleMoreButton() {
    int resetSettingsW = resetSettingsBtn.getMeasuredWidth();
    if (menuExpanded) {
      // collapse
      AnimatorSet oa = new AnimatorSet();
      oa.playTogether(
          ObjectAnimator.ofFloat(resetSettingsBtn,  "translationX", -resetSettingsW, 0));
      oa.setDuration(100).start();
      menuExpanded = false;
    } else {
      // expand
      AnimatorSet oa = new AnimatorSet();
      oa.playTogether(
          ObjectAnimator.ofFloat(resetSettingsBtn, "translationX", 0, -resetSettingsW));
      oa.setDuration(100).start();
      menuExpanded = true;
    }
  }
}
