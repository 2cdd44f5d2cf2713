/*
 * Loads, shows and writes back the flight controller's mode ranges through the hosting
 * MainActivity, while onResponse() receives replies by command number. Each resume starts a load
 * session. While awaitingResponse is set, sendFollowUp() chains the replies: a 54 or 4105 reply is
 * followed by 119, then 34. The 119 reply builds modeItems, the 34 reply builds the flat
 * modeEntries list the adapter shows, and the end of the load starts a polling timer. Saving stops
 * polling and writes one mode slot per round trip: each 35 reply advances requestIndex and calls
 * sendModes() again until the slot count is reached.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapter.ModeAdapter;
import analytics.Analytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import flags.BitUtil;
import flags.FeatureRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import model.ChannelInfo;
import model.DeviceInfo;
import model.ModeEntry;
import model.ModeItem;
import model.ModeRecord;

import protocol.MspCodec;

import util.ColorConverter;
import util.ConnectionManager;
import util.StringUtils;

/**
 * The host must be MainActivity, because context is cast to it for every send, timeout and loading
 * call.
 */
public class INAVModesFragment extends Fragment implements View.OnClickListener {
  Context context;
  private Unbinder unbinder;

  TextView saveBtn;
  ListView modesLv;

  private ModeAdapter modeAdapter;

  /**
   * Set by a 54 or 4105 reply. The load chain handles those replies before 119, so the camera name
   * overrides apply when the box names are built.
   */
  boolean cameraControlEnabled = false;

  /**
   * One item per box id from the 119 reply, in reply order. Each item collects the ranges found
   * for its id in the 34 reply.
   */
  public List<ModeItem> modeItems;
  /**
   * The list the adapter shows. It is rebuilt from modeItems on each 34 reply.
   */
  List<ModeEntry> modeEntries;
  /**
   * The last accepted channel reading. New 105 and 113 replies are compared against it to decide
   * whether to redraw.
   */
  List<ChannelInfo> channelInfos;

  Timer pollTimer;
  /**
   * The slot number written by the next mode update. Each 35 reply adds one.
   */
  int requestIndex = 0;
  /**
   * True from startSession() until the 34 reply ends the load. While it is set, sendFollowUp()
   * chains requests and channel changes are not compared.
   */
  boolean awaitingResponse = false;

  private void initViews() {
    saveBtn.setOnClickListener(this);

    // The header is inflated with a null parent and added before setAdapter(), the order ListView
    // needs on older Android versions. The header also shifts list positions by one relative to
    // adapter positions.
    View headerView = LayoutInflater.from(context).inflate(R.layout.inav_modes_lv_header, null);
    TextView header = headerView.findViewById(R.id.header);
    header.setText(getString(R.string.mdl_title));
    modesLv.addHeaderView(headerView);

    modeItems = new ArrayList<>();
    modeEntries = new ArrayList<>();
    // The adapter is built over modeEntries, which the 34 reply later clears and refills in place.
    modeAdapter = new ModeAdapter(context, modeEntries);
    modesLv.setAdapter(modeAdapter);

  }

  /**
   * Picks the first entry in list order that is both configured and changed, and clears its
   * changed flag so it is sent only once. It returns the slot number, box id, aux channel, start
   * step and end step, each passed through MspCodec.toValue(). It returns null when no such entry
   * remains. For example, with requestIndex 2 and an entry of id 1 on aux channel 0 from step 10
   * to 20, it returns the converted forms of 2, 1, 0, 10, 20.
   */
  public List<Integer> buildModeParams() {
    //we only send a single mode back to FC
    //look up next mode that has unsent changes
    for (ModeEntry entry : modeEntries) {
      if (entry.isConfigured() && entry.isChanged()) {
        entry.setChanged(false);

        List<Integer> modeParams = new ArrayList<>();
        int modeSlotIndex = requestIndex;
        modeParams.add(MspCodec.toValue(String.valueOf(modeSlotIndex)));
        modeParams.add(MspCodec.toValue(String.valueOf(entry.getId())));
        modeParams.add(MspCodec.toValue(String.valueOf(entry.getAuxChannel())));
        modeParams.add(MspCodec.toValue(String.valueOf(entry.getStartStep())));
        modeParams.add(MspCodec.toValue(String.valueOf(entry.getEndStep())));
        return modeParams;
      }
    }
    return null;
  }

  /**
   * Starts a load: begins mode task 1, sends a 105 request and marks the session as loading. It
   * then posts ModesRequestTask to run 300 ms later on a Handler for the calling thread.
   */
  public void startSession() {
    //start of connection session, called from onResume
    ((MainActivity) context).startModesTask(1);
    ((MainActivity) context).sendCommand(MspCodec.buildRequest(105, null));
    awaitingResponse = true;
    Handler handler = new Handler();
    final Runnable r = new ModesRequestTask(this);
    handler.postDelayed(r, 300);
  }

  /**
   * Polling stops first so poll requests do not mix with slot writes. SaveTask runs 300 ms later,
   * and the analytics log records the entries as they are now.
   */
  public void saveModes() {
    //stop polling
    stopPolling();
    ((MainActivity) context).startModesTask(2);
    Handler restartHandler = new Handler();
    final Runnable restartRunnable = new SaveTask(this);
    restartHandler.postDelayed(restartRunnable, 300);
    Analytics.logModes(context, modeEntries);
  }

  public void sendModes() {
    // Once requestIndex reaches MspCodec.modeRangeCount, the settings are written. Example: with 3
    // changed entries and 20 slots, slots 0 to 2 get the entries and slots 3 to 19 get zero
    // ranges. The reply for slot 19 makes requestIndex 20, which ends the writes.
    if (requestIndex == MspCodec.modeRangeCount) {
      //all mode slots have been sent
      ((MainActivity) context).hideLoading();
      ((MainActivity) context).writeSettings();
    } else {
      List<Integer> modeParams = buildModeParams();
      if (modeParams != null) {
        //send the current request for mode update
        ((MainActivity) context).setLastCommand(35, modeParams);
        ((MainActivity) context).sendCommand(MspCodec.buildRequest(35, modeParams));
      } else {
        //no changed entry left: send an empty range for this slot
        List<Integer> nullParams = new ArrayList<>();
        int modeSlotIndex = requestIndex;
        nullParams.add(MspCodec.toValue(String.valueOf(modeSlotIndex)));
        nullParams.add(MspCodec.toValue(String.valueOf(0)));
        nullParams.add(MspCodec.toValue(String.valueOf(0)));
        nullParams.add(MspCodec.toValue(String.valueOf(0)));
        nullParams.add(MspCodec.toValue(String.valueOf(0)));
        ((MainActivity) context).setLastCommand(35, nullParams);
        ((MainActivity) context).sendCommand(MspCodec.buildRequest(35, nullParams));
      }
    }
  }

  /**
   * Any running timer is cancelled first, so only one PollTask schedule exists. The first run
   * comes after 1000 ms and later runs every 200 ms, on the Timer's own thread rather than the UI
   * thread.
   */
  public void startPolling() {

    if (pollTimer != null) {
      stopPolling();
    }

    pollTimer = new Timer();
    PollTask timerTask = new PollTask(this);
    pollTimer.schedule(timerTask, 1000, 200);
  }

  public void stopPolling() {
    if (pollTimer != null) {
      // A cancelled Timer cannot be reused, so the field is cleared and startPolling() creates a
      // new one.
      pollTimer.cancel();
      pollTimer = null;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.save_btn) {
      saveModes();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Stored before initViews(), which inflates the list header with it.
    context = getActivity();

    View view = LayoutInflater.from(context).inflate(R.layout.layout_modes, null);
    // The unbinder is kept so onDestroy() can clear the bound fields.
    unbinder = ButterKnife.bind(this, view);

    initViews();

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    ((MainActivity) context).cancelTimeout();
    ((MainActivity) context).hideLoading();

    // Any pending timeout and the loading indicator are cleared before unbinding, so neither
    // outlives the screen.
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Polling stops while paused. onResume() then starts a full new load, so the mode data is read
    // again each time the screen returns.
    stopPolling();
  }

  @Override
  public void onResume() {
    super.onResume();
    startSession();
  }

  /**
   * Handles one reply by command number, then always passes the same number to sendFollowUp() to
   * continue a load.
   */
  public void onResponse(int cmd, Object response) {
    switch (cmd) {
      case 34:
        if (response != null && modeItems != null) {
          List<ModeRecord> modeRecords = (List<ModeRecord>) response;
          for (ModeItem item : modeItems) {
            for (ModeRecord record : modeRecords) {
              int startStep = record.getStartStep();
              int endStep = record.getEndStep();
              int auxChannelIndex = record.getAuxChannel();
              // A record with both steps at zero is an unused slot and is skipped. Every other
              // record whose box id matches the item adds a configured entry to it, so one mode
              // can hold several ranges.
              if (startStep != 0 || endStep != 0) {
                if (item.getId() == record.getBoxId()) {
                  ModeEntry newEntry = new ModeEntry();
                  newEntry.setId(item.getId());
                  newEntry.setName(item.getName());
                  newEntry.setActive(item.isActive());
                  newEntry.setConfigured(true);
                  newEntry.setStartStep(startStep);
                  newEntry.setEndStep(endStep);
                  newEntry.setAuxChannel(auxChannelIndex);
                  if (item.getEntries() != null) {
                    item.getEntries().add(newEntry);
                  } else {
                    List<ModeEntry> entries = new ArrayList<>();
                    entries.add(newEntry);
                    item.setEntries(entries);
                  }
                }
              }
            }
          }

          if (modeEntries != null) {
            //Use updated modeEntries from modeItems
            modeEntries.clear();
            for (ModeItem item : modeItems) {

              if (item.getEntries() != null && item.getEntries().size() != 0) {
                for (ModeEntry entry : item.getEntries()) {
                  modeEntries.add(entry);
                }
              } else {
                ModeEntry defaultEntry = new ModeEntry();
                defaultEntry.setId(item.getId());
                defaultEntry.setName(item.getName());
                defaultEntry.setAuxChannel(0);
                defaultEntry.setStartStep(0);
                defaultEntry.setEndStep(0);
                defaultEntry.setConfigured(false);
                defaultEntry.setActive(false);
                modeEntries.add(defaultEntry);
              }

            }
            //notify adapter

            if (modeAdapter != null) {
              modeAdapter.refreshState();
              modeAdapter.notifyDataSetChanged();
            }
          }

        }
        break;

      case 119:
        if (response != null && modeItems != null) {
          modeItems.clear();
          List<Integer> modeNameIds = (List<Integer>) response;
          // The loop position, not the box id, selects the flag bit, so the flag string must
          // follow the same order as this list.
          for (int pos = 0; pos < modeNameIds.size(); pos++) {
            ModeItem item = new ModeItem();
            int nameId = modeNameIds.get(pos);
            item.setId(nameId);

            String name = MspCodec.boxNames.get(nameId);
            if (StringUtils.isNotEmpty(name)) {
              //override any camera control names
              if (cameraControlEnabled) {
                switch (nameId) {
                  case 39:
                    name = "CAMERA WI-FI BUTTON";
                    break;
                  case 40:
                    name = "CAMERA POWER BUTTON";
                    break;
                  case 41:
                    name = "CAMERA CHANGE MODE";
                    break;
                }
              }

              item.setName(name);

            } else {
              // An id with no name, or an empty one, is still listed, as UNKNOWN.
              item.setName("UNKNOWN");
            }

            //set mode state
            String boxes = MspCodec.getModeFlags();
            if (StringUtils.isNotBlank(boxes)) {
              // The flag string is parsed to a number, and bit pos sets the state. For example, a
              // parsed value of 5 (binary 101) marks the items at positions 0 and 2 active and the
              // item at position 1 inactive.
              if (BitUtil.isBitSet(ColorConverter.parse(boxes), pos)) {
                //enabled
                item.setActive(true);
              } else {
                item.setActive(false);
              }
            } else {
              item.setActive(false);
            }

            modeItems.add(item);
          }
        }
        break;

      case 113:
        //reflect the current active state of each box in modeEntries
        List<Integer> statusBoxChannels = MspCodec.getBoxIds();
        // Only configured entries are updated. Index i is both the position of the box id in
        // getBoxIds() and the index passed to FeatureRegistry.isActive(). The list redraws only if
        // some state changed.
        if (modeEntries != null && modeEntries.size() != 0 && statusBoxChannels != null) {
          boolean update = false;
          for (ModeEntry entry : modeEntries) {
            for (int i = 0; i < statusBoxChannels.size(); i++) {
              if (entry.isConfigured() && entry.getId() == statusBoxChannels.get(i)) {
                boolean active = FeatureRegistry.isActive(i);
                if (entry.isActive() != active) {
                  update = true;
                  entry.setActive(active);
                }
              }
            }
          }
          if (update) {
            modeAdapter.notifyDataSetChanged();
          }
        }
        // falls through to the channel handling

      case 105:
        if (response != null) {
          List<ChannelInfo> channelInfos = (List<ChannelInfo>) response;
          if (channelInfos != null) {

            // The first channel reply is stored as it is. Later replies are compared only after
            // the load ends and only when the channel count is unchanged.
            if (this.channelInfos == null) {
              this.channelInfos = channelInfos;

            } else if (!awaitingResponse && this.channelInfos.size() == channelInfos.size()) {
              boolean update = false;
              for (int i = 0; i < this.channelInfos.size(); i++) {
                // Channels 0 to 3 are skipped, so a change there alone never redraws the list. For
                // example, with 8 channels, a change only in channel 2 is ignored, while a change
                // in channel 5 stores the new list and redraws.
                if (i < 4) {
                  continue;
                }
                if (this.channelInfos.get(i).getValue() != channelInfos.get(i).getValue()) {
                  update = true;
                  break;
                }
              }
              if (update) {
                this.channelInfos = channelInfos;
                modeAdapter.notifyDataSetChanged();
              }
            }
           }
        }
        break;

      case 54:
      case 4105:
        if (response != null) {
          List<DeviceInfo> deviceInfos = (List<DeviceInfo>) response;
          if (deviceInfos != null) {
            for (DeviceInfo deviceInfo : deviceInfos) {
              // Any device whose name contains this marker turns on the camera name overrides.
              // Nothing in this class sets the flag back to false.
              if (deviceInfo.getName().contains("DORRELIA_DEVICE_CONTROL")) {
                this.cameraControlEnabled = true;
              }
            }
          }
        }
        break;

      case 35:
        // Each 35 reply confirms one slot, so the next sendModes() call writes the following slot.
        requestIndex += 1; //increment request index
        sendModes();
        break;

      case 250:
        // On a 250 reply the same closing steps run as at the end of a load: reset, cancel the
        // timeout, resume updates and start polling.
        ConnectionManager.reset();
        ((MainActivity) context).cancelTimeout();
        ((MainActivity) context).resumeUpdates();
        startPolling();
        break;

    }

    sendFollowUp(cmd);
  }


  /**
   * Does nothing unless a load is in progress, so replies outside a load start no requests here.
   */
  private void sendFollowUp(int cmd) {
    if (awaitingResponse) {
      switch (cmd) {
        case 54:
        case 4105:
          //device config read: request the box ids
          ((MainActivity) context).setLastCommand(119, null);
          ((MainActivity) context).sendCommand(MspCodec.buildRequest(119, null));
          break;

        case 119:
          //box ids read: request the mode ranges
          ((MainActivity) context).setLastCommand(34, null);
          ((MainActivity) context).sendCommand(MspCodec.buildRequest(34, null));
          break;

        case 34:
          //mode ranges read: loading is done
          ((MainActivity) context).cancelTimeout();
          ((MainActivity) context).hideLoading();
          ConnectionManager.reset();
          // Cleared only here. Until the 34 reply, the channel comparison stays off and polling
          // has not started.
          awaitingResponse = false;

          ((MainActivity) context).resumeUpdates();
          //start polling after mode command sent
          startPolling();
          break;
      }
    }
  }

}
