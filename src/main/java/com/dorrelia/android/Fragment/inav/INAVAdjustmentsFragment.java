/*
 * Shows the adjustment ranges in a list, refreshes them from incoming messages, and saves them
 * back as a batch of encoded requests. `onMessage` takes code 52 to replace the whole list. It
 * takes code 105 to refresh the values shown, and to redraw the list when some entry of
 * `MspProtocol.getPortMap()` has moved by more than 200. `pendingLoad` is set in `onResume` and
 * cleared by a code 52 message; while it is set, code 105 skips the movement check. `save` turns
 * every range into a code 53 request and appends one code 250 request with no payload. It then
 * sends the encoded batch through the method channel as `saveDataList`.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.MapOfPairA;

import magnetometer.MapOfPairB;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.firmware.AnalyticsUtil;

import app.msp.MspProtocol;

import fc.config.AdjustmentState;

import adapters.ChannelSettingsAdapter;

import payload.PayloadEncoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import service.ConnectHelper;

public class INAVAdjustmentsFragment extends Fragment {

    public Context context;
    public Unbinder unbinder;
    public ChannelSettingsAdapter adapter;

    @BindView(2131298593)
    TextView save_btn;

    @BindView(2131296456)
    ListView adjustments_lv;

    /**
     * This is the same list object given to the adapter; it is changed in place and then followed
     * by `notifyDataSetChanged`.
     */
    public List<AdjustmentState> items = new ArrayList();
    /**
     * Snapshot of the port map used by code 105 messages. It is null until the first such message,
     * which only records it.
     */
    public Map settingsMap = null;
    public boolean pendingLoad = false;
    public List<Map<Integer, List<Integer>>> requests = new ArrayList<>();

    /**
     * Inflates the layout without a parent, binds the annotated fields, and only then runs
     * `initView`, which would fail on null views if called before binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131493120, null);
        this.unbinder = ButterKnife.bind(this, view);
        this.initView();
        return view;
    }

    private void initView() {
        View listHeader = LayoutInflater.from(this.context).inflate(2131493245, null);
        TextView label = listHeader.findViewById(R.id.label);
        label.setText(getString(2131886241));
        // The header is added before `setAdapter`, which older `ListView` versions require.
        this.adjustments_lv.addHeaderView(listHeader);
        adapter = new ChannelSettingsAdapter(context , items);
        adjustments_lv.setAdapter(adapter);
        this.save_btn.setOnClickListener(v -> {
            AnalyticsUtil.logFeatureClick("Adjustments","Save");
            this.save();
        });

        // A read-only connection hides the only save control, so nothing in this view can call
        // `save`.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            save_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if the view was never created, so the check avoids calling `unbind`
        // on nothing.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    public void onMessage(int code, Object data) {
        // Messages that arrive while the fragment is not attached are dropped.
        if (!isAdded()) return;
        if (code == 52) {
            // A code 52 message with null data keeps the current list but still ends the pending
            // load.
            if (data != null) {
                List<AdjustmentState> ranges = (List<AdjustmentState>) data;
                items.clear();
                for (AdjustmentState state : ranges) {
                    items.add(state);
                }
                adapter.notifyDataSetChanged();
            }
            this.pendingLoad = false;
        }
        if (code == 105) {
            Map settings = MspProtocol.getPortMap();
            adapter.refreshValues();
            if (this.settingsMap == null) {
                this.settingsMap = settings;
                return;
            }
            // During a pending load, values are refreshed but the list is not redrawn on movement.
            if (!this.pendingLoad) {
                Iterator iterator = settings.entrySet().iterator();
                Map.Entry entry;
                int key;
                // refresh once, at the first value that moved more than 200 from the stored snapshot
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        entry = (Map.Entry) iterator.next();
                        key = (Integer) this.settingsMap.get(entry.getKey());
                    } while (key == (Integer) entry.getValue());
                } while (Math.abs(key - (Integer) entry.getValue()) <= 200);
                // The snapshot is replaced only when a jump over 200 is found. For example, with
                // 1500 stored, a reading of 1600 (difference 100) changes nothing, but a later
                // 1750 (difference 250) redraws the list and stores the new map.
                this.settingsMap = settings;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.pendingLoad = true;
    }

    // one request with code 53 per adjustment range; disabled ranges are sent zeroed
    private void buildRequests() {
        for (int index = 0; index < this.items.size(); ++index) {
            AdjustmentState item = this.items.get(index);
            // Disabled ranges have the item objects themselves zeroed, not copies, so the list
            // entries keep zeros after a save.
            if (!item.isEnabled()) {
                item.setAuxChannelIndex(0);
                item.setAuxSwitchChannelIndex(0);
                item.setAdjustmentFunction(0);
                item.setSlotIndex(0);
                item.setRangeStart(0);
                item.setRangeEnd(0);
            }
            List playload = new ArrayList();
            // The first field is the item's position in `items`. The fields go in the order index,
            // slot, aux channel, range start, range end, function, aux switch channel, so
            // reordering these lines changes the payload layout.
            playload.add(MspProtocol.firstByte("" + index));
            playload.add(MspProtocol.firstByte("" + item.getSlotIndex()));
            playload.add(MspProtocol.firstByte("" + item.getAuxChannelIndex()));
            playload.add(MspProtocol.firstByte("" + item.getRangeStart()));
            playload.add(MspProtocol.firstByte("" + item.getRangeEnd()));
            playload.add(MspProtocol.firstByte("" + item.getAdjustmentFunction()));
            playload.add(MspProtocol.firstByte("" + item.getAuxSwitchChannelIndex()));
            this.requests.add(MapOfPairB.mapOf(53, playload));
        }
    }

    public void save() {
        // Cleared first so that a repeated save does not send the previous batch again.
        requests.clear();
        buildRequests();
        // The code 250 request is appended after every code 53 request, so it is always the last
        // one in the batch.
        this.requests.add(MapOfPairA.mapOf(250, new ArrayList<>()));
        String payload = PayloadEncoder.instance.encode(requests);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", payload);
    }

}
