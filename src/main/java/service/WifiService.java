/*
 * Tracks whether the Wi-Fi link is up and frames protobuf command packets for a socket link to a
 * device. The constructor looks up the WifiManager and registers a receiver that clears the
 * connected flag when the network reports DISCONNECTED. Outgoing requests get a two-byte
 * little-endian length prefix. Incoming bytes collect in a shared concurrent queue, and
 * decodePacket takes one frame at a time off that queue, then decompresses and parses it. The
 * service also holds the command and passthrough socket clients and forwards raw received data to
 * the hosting activity, so the context must be that activity.
 */
package service;

import app.network.socket.CommandWifiClient;
import app.network.socket.WifiSocketClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.dorrelia.android.runcambf.MainActivity;

import com.google.protobuf.ByteString;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.ElrsWifiSocketClient;
import app.net.ProtoMessages;

import app.util.ByteUtil;

import connection.ConnectionType;

public class WifiService {

    public final static String NAMESPACE = "WIFI_ACTION_DATA";

    private Context mContext;
    private PropertyChangeSupport mPropertyChangeSupport;
    private WifiManager wifiManager;
    private WifiSocketClient mPassthroughWifiClient;

    WifiStateReceiver mWIFIUpdateReceiver;
    private boolean mWIFIConnected = false;
   public boolean isResetPasswordForWIFI = false;
   public boolean bleModeSwitchWifiModeForPassword = false;
    private CommandWifiClient mCommandWifiClient;
    ConnectivityManager connectivityManager;
    /**
     * Producers append received bytes through getCmdCacheData, and decodePacket consumes frames
     * from the head. The concurrent queue lets those two sides run on different threads.
     */
    private Queue<Byte> cmdCacheData = new ConcurrentLinkedQueue<>();

    public WifiService(Context context) {
        this.mContext = context;
        mPropertyChangeSupport = new PropertyChangeSupport(this);
        if(wifiManager==null){
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        registerWifiReceiver();
    }

    public static IntentFilter makeWifiReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    private void registerWifiReceiver() {
        //注册广播接收器来监听WIFI连接状态
        if (null == mWIFIUpdateReceiver) {
            mWIFIUpdateReceiver = new WifiStateReceiver(mContext, this);
        }
        mContext.registerReceiver(mWIFIUpdateReceiver, makeWifiReceiverFilter(),Context.RECEIVER_EXPORTED);
    }

    public void addPropertyChangeListener(PropertyChangeListener pl) {
        mPropertyChangeSupport.addPropertyChangeListener(pl);

    }


    /**
     * The context is cast to MainActivity here, so a service built with any other context throws
     * ClassCastException on the first forwarded buffer.
     */
    public void broadcastUpdate(byte[] buf) {
        ((MainActivity) mContext).handleReceivedData(buf);
    }

    /**
     * The handler is detached before close and the field is nulled afterwards, so a repeated call
     * does nothing.
     */
    public void closeCommandWifiClient() {
        if (mCommandWifiClient != null) {
            mCommandWifiClient.setHandler(null);
            mCommandWifiClient.close();
            mCommandWifiClient = null;
        }
    }
    /**
     * Volatile, so a value written by one thread is seen by threads that later read it.
     */
    private volatile boolean isParseBlackboxData = false;

    public boolean isParseBlackboxData() {
        return isParseBlackboxData;
    }

    public void setParseBlackboxData(boolean parseBlackboxData) {
        isParseBlackboxData = parseBlackboxData;
    }

    private ElrsWifiSocketClient mElrsWifiSocketClient;
    public void closeElrsWifiSocketClient() {
    }
    public void closePassthroughWifiClient() {
        if (mPassthroughWifiClient != null) {
            mPassthroughWifiClient.setHandler(null);
            mPassthroughWifiClient.closeConnection();
            mPassthroughWifiClient = null;
        }
    }

    /**
     * Example: a queue holding 0x05 0x00 and then five body bytes gives length 5, so seven bytes
     * are needed. With only six queued, nothing is consumed and null is returned. With seven, all
     * seven are removed and the five body bytes are decompressed and parsed.
     */
    public ProtoMessages.Response decodePacket() {
        ProtoMessages.Response rsl = null;
        if (cmdCacheData.size() < 2) {
            return null;
        }
        // 2-byte little-endian length header
        Iterator<Byte> headerIt = cmdCacheData.iterator();
        int lowbyte = (int) headerIt.next() & 0xff;
        int highbyte = (int) headerIt.next() & 0xff;
        // Low byte first, for example 0x2C then 0x01 gives 0x012C, which is 300.
        int length = (highbyte << 8) | lowbyte;

        // If the body has not fully arrived, nothing is consumed and null is returned. If the
        // length is 2 or less, the header bytes are consumed and null is returned.
        if (length > 2 && cmdCacheData.size() < length + 2) {
            return null;
        }
        // The header is removed only once the whole frame is present, so an incomplete frame's
        // header is read again on the next call.
        cmdCacheData.poll();
        cmdCacheData.poll();
        if (length > 2 && cmdCacheData.size() >= length) {
            byte data[] = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = cmdCacheData.poll();
            }
            try {
                // The body is decompressed before parsing. On IOException the frame's bytes are
                // already gone and null is returned.
                rsl = ProtoMessages.Response.parseFrom(ByteUtil.toStream(ByteUtil.decompress(data)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rsl;
    }

    public void disconnectCurrentWifi() {
        if (wifiManager != null) {
            // The saved network is disabled first so the system does not rejoin it on its own, and
            // then the current connection is dropped.
            wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
            wifiManager.disconnect();
        }
    }

    /**
     * The prefix is the request's serialized size with the low byte first, matching the header
     * decodePacket reads, but the body is written uncompressed. Only the low 16 bits of the size
     * are kept, so a 300-byte request starts with 0x2C, 0x01. Returns null if writing throws.
     */
    public byte[] encodePacket(int command, ByteString data) {

        ProtoMessages.Request2 request = ProtoMessages.Request2.newBuilder().setCommandId(command)
                .setContent(data).build();
        byte[] data_send = null;
        try {
            int totaLength = request.getSerializedSize();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int high = (totaLength & 0xff00) >> 8;
            int low = (totaLength & 0x00ff);
            byte[] buf = new byte[]{(byte) low, (byte) high};
            baos.write(buf);
            request.writeTo(baos);

            data_send = baos.toByteArray();
            return data_send;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Queue<Byte> getCmdCacheData() {
        return cmdCacheData;
    }

    public CommandWifiClient getCommandWifiClient() {
        return mCommandWifiClient;
    }

    public ElrsWifiSocketClient getElrsWifiSocketClient() {
        return mElrsWifiSocketClient;
    }

    public WifiSocketClient getPassthroughWifiClient() {
        return mPassthroughWifiClient;
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return mPropertyChangeSupport;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWIFIConnected() {
        return mWIFIConnected;
    }

    public boolean isWifiOpen() {
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        // With no WifiManager, Wi-Fi is reported as enabled.
        return true;
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        mPropertyChangeSupport.removePropertyChangeListener(pl);
    }

    public void setCommandWifiClient(CommandWifiClient client) {
        mCommandWifiClient = client;
    }

    public void setPassthroughWifiClient(WifiSocketClient client) {
        mPassthroughWifiClient = client;
    }


    /**
     * Every call marks the shared connection type as WIFI, including the receiver's call with
     * false.
     */
    public void setWIFIConnected(boolean wifiConnected) {
        ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectionType(ConnectionType.WIFI);
        mWIFIConnected = wifiConnected;

    }

    /**
     * Only ever clears the connected flag. Moving to a connected state does not set it here, so
     * callers must do that through setWIFIConnected(true).
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        public Context context;
        public final WifiService wifiService;

        public WifiStateReceiver(Context context, WifiService wifiService) {
            this.context = context;
            this.wifiService = wifiService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                    if (wifiService != null) {
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        // States other than DISCONNECTED, and broadcasts that carry no NetworkInfo
                        // extra, leave the flag untouched.
                        if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                            if (wifiService.isWIFIConnected()) {
                                wifiService.setWIFIConnected(false);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs only when both the connectivity manager and the activity's callback exist. The process
     * is first unbound from any specific network, so later sockets use the default route again,
     * and then the callback is unregistered.
     */
    public void unregisterNetworkCallback(){
        if (connectivityManager!=null&&((MainActivity)mContext).networkCallback!=null){
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(((MainActivity)mContext).networkCallback);
        }
    }

}
