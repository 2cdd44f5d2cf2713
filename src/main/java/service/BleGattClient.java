/*
 * Drives a BLE link to a device: it picks write, notify, read and data characteristics out of the
 * discovered GATT services, sends commands on one background thread in paced chunks, and
 * reassembles length-prefixed protobuf responses from notifications. Outgoing protobuf requests
 * are a 2-byte little-endian length followed by a serialized Request2, and bytes from the ABF4
 * characteristic are buffered until that length is met, then parsed as a Response and dispatched
 * by command id. Two paced transfers run through handleMessage: an upload that sends pendingFrames
 * one at a time as command 121, and a download that asks for pages by command 122 and keeps each
 * page whose checksum and index check out. Results reach listeners as PropertyChangeSupport events
 * and reach the activity given as context. setGatt and discoverCharacteristics must run before
 * sending, since each sender does nothing while its gatt or characteristic is null.
 */
package service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrelia.android.runcambf.MainActivity;

import msp.MspConstants;
import app.msp.MspProtocol;
import app.net.ProtoMessages;
import app.util.ByteUtil;
import util.ChecksumUtil;
import app.util.DelayedRequests;
import app.util.OtaFlasher;
import app.util.ReleaseRepository;
import app.util.StringUtils;

import com.google.protobuf.ByteString;

import connection.ConnectionType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装BLE操作类：检测服务特征、发送、接收数据。
 */
public class BleGattClient {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Cast to MainActivity when data comes from a characteristic other than ABF4 and when
     * handleMessage answers pending results, so those paths need that activity as the context.
     */
    public Context context;
    /**
     * Source of the BLE_ACTION_DATA events: handleMessage fires one for each parsed Response and,
     * for a verified download page, one more with the page's data bytes; the old value is always
     * null, so each event is delivered even when the new value repeats.
     */
    public final PropertyChangeSupport changeSupport;
    public BluetoothAdapter adapter;
    /**
     * Set through setGatt; every sender checks it before queuing work, and the send tasks read it
     * again through getGatt when they write.
     */
    public BluetoothGatt gatt;
    /**
     * In the FFE0 and 180F groups the same characteristic object is stored here and in notifyChar.
     */
    public BluetoothGattCharacteristic writeChar;//写入数据 特征
    public BluetoothGattCharacteristic readChar;
    public BluetoothGattCharacteristic notifyChar;//读取数据 通知特征
    /**
     * Its presence alone, through isWriteReady, makes sendCommand send plain text commands instead
     * of protobuf messages.
     */
    public BluetoothGattCharacteristic writeRespChar;
    public BluetoothGattCharacteristic responseChar;

    /**
     * Target of the protobuf writes: sendPacket, writeData(int, byte[], int), and sendCommand when
     * no writeRespChar was found.
     */
    public BluetoothGattCharacteristic dataWriteChar;
    public BluetoothGattCharacteristic ffc1Char;
    public BluetoothGattCharacteristic ffc2Char;

    public BluetoothGattCharacteristic firmwareRevisionChar;


    public int chunkSize = 20;//分包大小
    public final int defaultChunkSize = 20;//默认包大小
    public boolean connected = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    public boolean flagP = false;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = false;
    public boolean flagT = false;
    /**
     * Chooses the discovery branch: true needs the 00001000 group, the FFC0 pair and the firmware
     * revision characteristic together, while false accepts the first complete group.
     */
    public boolean legacyMode = false;
    /**
     * Only while this is true does the reply to command 120 start sending frames.
     */
    public boolean pollingEnabled = false;
    /**
     * Position in pendingFrames of the frame being uploaded; a successful command 121 reply moves
     * it on, and it returns to 0 when the upload finishes or a download ends.
     */
    public int frameIndex = 0;
    /**
     * Page number sent with command 122; only its low byte goes out and is checked by parseFrame.
     */
    public int pageIndex = 0;
    /**
     * Counts the 5-byte empty replies to command 122; resetTransfer sets it to 0, and verified
     * data pages leave it unchanged.
     */
    public int retryCount = 0;
    /**
     * Sum of the data bytes taken from verified pages since resetTransfer.
     */
    public int totalBytes = 0;

    /**
     * Holds bytes from the ABF4 characteristic until a whole length-prefixed packet is present;
     * bytes past that packet stay here for the next one.
     */
    public List<Byte> rxBuffer = new ArrayList<>();

    /**
     * -1 means the 2 length bytes have not been read yet; any other value counts those 2 bytes as
     * well as the packet.
     */
    public int expectedLength = -1; // 当前包的总长度

    /**
     * Holds byte[] page data in arrival order; handleMessage appends each verified page.
     */
    public List receivedChunks;
    /**
     * Holds the byte[] frames to upload, read by index in sendNextFrame.
     */
    public List pendingFrames;

    /**
     * With a single thread, queued sends run one at a time in submission order, so the chunks of
     * two messages never interleave; each task sleeps 20 ms per chunk, which also holds back every
     * task behind it.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Only the adapter is taken from the system BluetoothManager here; no GATT connection exists
     * until setGatt is called.
     */
    public BleGattClient(Context context) {
        this.context = context;
        changeSupport = new PropertyChangeSupport(this);
        adapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    }

    /**
     * The send tasks call this for each chunk, so they use the gatt current at that moment rather
     * than the one present when the task was queued.
     */
    public static BluetoothGatt getGatt(BleGattClient client) {
        return client.gatt;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        // The value is capped at 500 bytes per write. Only writeData(int, byte[], int) uses chunkSize; the other
        // senders always use defaultChunkSize.
        if (chunkSize > 500) {
            this.chunkSize = 500;
        }
    }

    //========================= log export =================================

    public void resetTransfer() {
        // The counters are cleared before requestPage because it sends the current pageIndex and
        // handleMessage checks replies against it, so the download restarts at page 0.
        pageIndex = 0;
        totalBytes = 0;
        retryCount = 0;
        requestPage();
    }

    public void requestRead() {
        // The read is asynchronous; its value arrives later through the GATT callback, not as a
        // return value here.
        if (gatt != null && readChar != null) gatt.readCharacteristic(readChar);
    }

    public void writeData(final byte[] data) {
        // Raw bytes go to writeChar as they are, with no length prefix or protobuf wrapper, split
        // into pieces of defaultChunkSize.
        if (gatt != null && writeChar != null) {
            // 写入蓝牙数据，分包发送，每包之间延时20毫秒。
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {

                        byte copyFrom[] = new byte[data.length];
                        System.arraycopy(data, 0, copyFrom, 0, data.length);
                        byte[] readyPackage;

                        // Each pass cuts the first defaultChunkSize bytes off the copy: 45 bytes
                        // go out as 20, 20 and 5, and an empty array sends nothing.
                        while (copyFrom.length != 0) {
                            if (copyFrom.length <= defaultChunkSize) {
                                readyPackage = new byte[copyFrom.length];
                                System.arraycopy(copyFrom, 0, readyPackage, 0, copyFrom.length);
                                copyFrom = new byte[0];
                            } else {
                                readyPackage = new byte[defaultChunkSize];
                                System.arraycopy(copyFrom, 0, readyPackage, 0, defaultChunkSize);
                                byte[] tempBytes = new byte[copyFrom.length - defaultChunkSize];
                                System.arraycopy(copyFrom, defaultChunkSize, tempBytes, 0, copyFrom.length - defaultChunkSize);
                                copyFrom = new byte[tempBytes.length];
                                System.arraycopy(tempBytes, 0, copyFrom, 0, tempBytes.length);
                            }
                            writeChar.setValue(readyPackage);
                            writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            // gatt is looked up again for each chunk, so the remaining chunks are
                            // skipped once it becomes null; a no-response write does not wait for
                            // the device to acknowledge.
                            if (getGatt(BleGattClient.this) != null) getGatt(BleGattClient.this).writeCharacteristic(writeChar);

                            try {
                                // The 20 ms pause spaces the writes, so a 45-byte message keeps
                                // the executor thread busy for about 60 ms.
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 发送指令
     */
    public void sendCommand(final int command, final String param) {
        // Only gatt is checked before queuing; the channel is chosen inside the task, from
        // whichever characteristics exist when the task runs.
        if (gatt != null) {
            // 写入蓝牙数据，分包发送，每包之间延时20毫秒。
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    synchronized (this) {
                        byte[] data = null;
                        // Starts as dataWriteChar and becomes writeRespChar only on the
                        // text-command path.
                        BluetoothGattCharacteristic target = dataWriteChar;

                        // With writeRespChar present, a command is a fixed text prefix, with param
                        // appended for commands 2, 4, 6 and 2000001. Any other number leaves cmd
                        // empty, so data stays null and nothing is written.
                        if (isWriteReady()) {
                            target = writeRespChar;
                            String cmd = "";
                            switch (command) {
                                case 1:
                                    cmd = MspConstants.COMMAND_PREFIX_1;
                                    break;
                                case 2:
                                    cmd = MspConstants.COMMAND_PREFIX_2 + param;
                                    break;
                                case 3:
                                    cmd = MspConstants.COMMAND_PREFIX_3;
                                    break;
                                case 4:
                                    cmd = MspConstants.COMMAND_PREFIX_4 + param;
                                    break;
                                case 5:
                                    cmd = MspConstants.COMMAND_PREFIX_5;
                                    break;
                                case 6:
                                    cmd = MspConstants.COMMAND_PREFIX_6 + param;
                                    break;
                                case 7:
                                    cmd = MspConstants.COMMAND_PREFIX_7;
                                    break;
                                case 8:
                                    cmd = MspConstants.COMMAND_PREFIX_8;
                                    break;
                                case 1000001:
                                    cmd = MspConstants.COMMAND_PREFIX_1000001;
                                    break;
                                case 2000001:
                                    cmd = MspConstants.COMMAND_PREFIX_2000001 + param;
                                    break;
                            }
                            // String.getBytes() here uses the platform default charset.
                            if (StringUtils.isNotEmpty(cmd))
                                data = cmd.getBytes();
                        } else if (hasDataChannel()) {
                            // Otherwise the param's bytes become the content of a protobuf
                            // Request2 under this command id, and a null param gives empty
                            // content; with neither characteristic present, data stays null and
                            // nothing is sent.
                            data = param != null ? param.getBytes() : null;
                            data = encodeMessage(command, data);
                        }

                        if (data != null) {
                            // Split data into chunks to avoid exceeding MTU
                            byte copyFrom[] = new byte[data.length];
                            System.arraycopy(data, 0, copyFrom, 0, data.length);
                            byte[] readyPackage;
                            while (copyFrom.length != 0) {
                                if (copyFrom.length <= defaultChunkSize) {
                                    readyPackage = new byte[copyFrom.length];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, copyFrom.length);
                                    copyFrom = new byte[0];
                                } else {
                                    readyPackage = new byte[defaultChunkSize];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, defaultChunkSize);
                                    byte[] tempBytes = new byte[copyFrom.length - defaultChunkSize];
                                    System.arraycopy(copyFrom, defaultChunkSize, tempBytes, 0, copyFrom.length - defaultChunkSize);
                                    copyFrom = new byte[tempBytes.length];
                                    System.arraycopy(tempBytes, 0, copyFrom, 0, tempBytes.length);
                                }
                                target.setValue(readyPackage);
                                // Text commands go to writeRespChar, written with a response as its
                                // write property asks; protobuf messages go to dataWriteChar.
                                target.setWriteType(target == writeRespChar ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                getGatt(BleGattClient.this).writeCharacteristic(target);

                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }


                            // For both text and protobuf commands, the reply is read back from
                            // readChar 100 ms later on the main thread, when that characteristic
                            // exists.
                            if (readChar != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestRead();
                                    }
                                }, 100);
                            }


                        }
                    }

                }
            });

        }
    }


    /**
     * Wraps the payload as a length-prefixed Request2 and writes it to dataWriteChar in
     * defaultChunkSize pieces; setPolling and requestPage send through it.
     */
    public void sendPacket(final int commandId, final byte[] payload) {
        if (gatt != null && dataWriteChar != null) {
            // 写入蓝牙数据，分包发送，每包之间延时20毫秒。
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    synchronized (this) {
                        // encodeMessage returns null only after an IOException, and then nothing
                        // is written.
                        byte[] data = encodeMessage(commandId, payload);
                        if (data != null) {
                            // Split data into chunks to avoid exceeding MTU
                            byte copyFrom[] = new byte[data.length];
                            System.arraycopy(data, 0, copyFrom, 0, data.length);
                            byte[] readyPackage;
                            while (copyFrom.length != 0) {
                                if (copyFrom.length <= defaultChunkSize) {
                                    readyPackage = new byte[copyFrom.length];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, copyFrom.length);
                                    copyFrom = new byte[0];
                                } else {
                                    readyPackage = new byte[defaultChunkSize];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, defaultChunkSize);
                                    byte[] tempBytes = new byte[copyFrom.length - defaultChunkSize];
                                    System.arraycopy(copyFrom, defaultChunkSize, tempBytes, 0, copyFrom.length - defaultChunkSize);
                                    copyFrom = new byte[tempBytes.length];
                                    System.arraycopy(tempBytes, 0, copyFrom, 0, tempBytes.length);
                                }
                                dataWriteChar.setValue(readyPackage);
                                dataWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                getGatt(BleGattClient.this).writeCharacteristic(dataWriteChar);

                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }

                }
            });

        }
    }

    /**
     * Sends one upload frame: buildFrame adds the checksum and index, encodeMessage adds the
     * protobuf wrapper and length, and the result is split by chunkSize. The frameIndex parameter
     * shadows the field, so the task uses the value passed in even if the field changes before it
     * runs.
     */
    public void writeData(final int commandId, final byte[] snippet, final int frameIndex) {
        if (gatt != null && dataWriteChar != null) {
            // 写入蓝牙数据，按chunkSize分包发送，每包之间延时20毫秒。
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    synchronized (this) {
                        byte[] message = buildFrame(frameIndex, snippet);
                        byte[] encodeMessage = encodeMessage(commandId, message);
                        if (encodeMessage != null) {
                            // Split data into chunks to avoid exceeding MTU
                            byte copyFrom[] = new byte[encodeMessage.length];
                            System.arraycopy(encodeMessage, 0, copyFrom, 0, encodeMessage.length);
                            byte[] readyPackage;
                            while (copyFrom.length != 0) {
                                // With chunkSize 500, a 1200-byte message goes out as 500, 500 and
                                // 200 bytes.
                                if (copyFrom.length <= chunkSize) {
                                    readyPackage = new byte[copyFrom.length];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, copyFrom.length);
                                    copyFrom = new byte[0];
                                } else {
                                    readyPackage = new byte[chunkSize];
                                    System.arraycopy(copyFrom, 0, readyPackage, 0, chunkSize);
                                    byte[] tempBytes = new byte[copyFrom.length - chunkSize];
                                    System.arraycopy(copyFrom, chunkSize, tempBytes, 0, copyFrom.length - chunkSize);
                                    copyFrom = new byte[tempBytes.length];
                                    System.arraycopy(tempBytes, 0, copyFrom, 0, tempBytes.length);
                                }
                                dataWriteChar.setValue(readyPackage);
                                dataWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                getGatt(BleGattClient.this).writeCharacteristic(dataWriteChar);

                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }

                }
            });

        }
    }


    //========================= 数据解析 =================================

    public void addListener(PropertyChangeListener l) {
        // The add and register variants all end here, and both remove variants end in
        // removeListener.
        changeSupport.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        addListener(l);
    }

    public void registerListener(PropertyChangeListener l) {
        addListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        removeListener(l);
    }

    public void unregisterListener(PropertyChangeListener l) {
        removeListener(l);
    }

    public int getMaxPacketSize() {
        // Reports chunkSize, the piece size of frame uploads, not defaultChunkSize.
        return getChunkSize();
    }

    /** Asks again for the page whose reply has not come (DelayedRequests' device check). */
    public void checkDevice() {
        requestPage();
    }

    public void onCharacteristicData(Map<String, byte[]> data) {
        // Only the first map entry is used, with its key as the characteristic UUID string; an
        // empty map throws NoSuchElementException.
        byte[] value = data.values().iterator().next();
        String action = data.keySet().iterator().next();
        // Data whose key starts with 0000ABF4 is treated as framed protobuf; anything else goes
        // straight to the activity unbuffered.
        if (action.startsWith("0000ABF4")) {
            // 把新收到的数据追加到缓冲区
            for (int i = 0; i < value.length; i++) {
                rxBuffer.add(value[i]);
            }

            // 如果还没解析出包头，先尝试解析前2个字节
            if (expectedLength == -1) {
                if (rxBuffer.size() < 2) {
                    return; // 长度字段还没全到
                }
                // The length is little-endian: bytes 0x05, 0x01 give 0x0105 = 261, so
                // expectedLength becomes 263. A length of 0 gives expectedLength 2 and an empty
                // packet.
                int byte0 = rxBuffer.get(0) & 0xFF;
                int byte1 = rxBuffer.get(1) & 0xFF;
                int packetSize = (byte1 << 8) | byte0;
                expectedLength = 2 + packetSize;
            }

            // 检查是否已经收到完整包，每次最多处理一个包
            if (expectedLength >= 2 && rxBuffer.size() >= expectedLength) {
                // 提取一个完整包
                byte[] packet = new byte[expectedLength - 2]; // 去掉前2字节长度
                for (int i = 0; i < expectedLength; i++) {
                    if (i < 2) continue; // 跳过长度字段
                    packet[i - 2] = rxBuffer.get(i);
                }

                // 移除已处理的数据
                rxBuffer.subList(0, expectedLength).clear();

                // rxBuffer is already trimmed at this point, and expectedLength is reset only
                // after handleMessage returns. Only one packet is taken per call, so a second
                // complete packet already in rxBuffer waits until the next notification.
                handleMessage(packet);

                // 准备下一包
                expectedLength = -1;
            }

        } else {
            ((MainActivity) context).handleReceivedData(value);
        }
    }

    public void clearCharacteristics() {
        // discoverCharacteristics calls this first, so no characteristic from an earlier service
        // list survives a new discovery.
        this.writeChar = null;
        this.notifyChar = null;
        this.writeRespChar = null;
        this.readChar = null;
        this.responseChar = null;
        this.dataWriteChar = null;
        this.ffc1Char = null;
        this.ffc2Char = null;
        this.firmwareRevisionChar = null;
    }

    /**
     * 组帧：4字节校验和 + 1字节帧序号 + 数据。
     */
    public byte[] buildFrame(int frameIndex, byte[] payload) {
        // The layout is 4 checksum bytes, the frame index as one byte (so 256 wraps to 0), then
        // the payload; a 3-byte payload gives an 8-byte frame.
        byte[] frame = new byte[payload.length + 5];
        frame[0] = 0x00;
        frame[1] = 0x00;
        frame[2] = 0x00;
        frame[3] = 0x00;
        frame[4] = (byte) frameIndex;
        System.arraycopy(payload, 0, frame, 5, payload.length);

        // The checksum covers the index byte and the payload, bytes 4 onward, so the zero
        // placeholders in bytes 0 to 3 are not part of it.
        byte[] checksumBytes = new byte[payload.length + 1];
        System.arraycopy(frame, 4, checksumBytes, 0, checksumBytes.length);

        long checksum = ChecksumUtil.compute(0, checksumBytes, checksumBytes.length);
        // Stored least significant byte first, keeping only the low 32 bits of the long.
        frame[0] = (byte) (checksum & 0xFF);
        frame[1] = (byte) ((checksum >> 8) & 0xFF);
        frame[2] = (byte) ((checksum >> 16) & 0xFF);
        frame[3] = (byte) ((checksum >> 24) & 0xFF);
        return frame;
    }

    public void handleMessage(byte[] buffer) {
        try {
            // The buffer is one packet without its 2 length bytes.
            final ProtoMessages.Response resp = ProtoMessages.Response.parseFrom(ByteUtil.toStream(buffer));
            int commandId = resp.getCommandId();
            int code = resp.getResultCode();
            // Every parsed Response goes to OtaFlasher first, whatever its command id.
            OtaFlasher.getInstance().onPacket(resp);

            switch (commandId) {
                // On success, command 33 is requested through ConnectHelper and the pending result
                // is answered with the code; a failure only produces the final event.
                case 32:
                    if (code == 0) {
                        ConnectHelper.INSTANCE.commandRequest(33, null);
                        ((MainActivity) context).replyToPendingResult(code);
                    }
                    break;
                // Success saves flight data and failure clears it. Both then run the case 33 code,
                // which does more only when the code is 0.
                case 31:
                    if (code == 0) {
                        ReleaseRepository.saveFlightData(context);
                    } else {
                        ReleaseRepository.clearFlightData();
                    }
                    // 继续执行下面的结果回复
                case 33:
                    // On success the content, as UTF-8 text, answers the activity's pendingResult,
                    // which is then set to null so it is answered once; the MSP retry is cleared
                    // as well.
                    if (code == 0) {
                        String json = resp.getContent().toStringUtf8();
                        DelayedRequests.clearMspRetry();
                        MainActivity activity = (MainActivity) context;
                        if (activity.pendingResult != null) {
                            activity.pendingResult.success(json);
                            activity.pendingResult = null;
                        }
                    }
                    break;
                case 30:
                    if (code == 0) {
                        // Successful replies hand the raw content to ReleaseRepository.
                        ByteString payload = resp.getContent();
                        if (payload != null) {
                            ReleaseRepository.onFlightDataReceived(context, payload);
                        }
                    }
                    break;
                case 120:
                    // This is the reply to setPolling; while polling is on, the upload starts or
                    // continues with the frame at frameIndex.
                    if (code == 0) {
                        if (pollingEnabled) sendNextFrame();
                    }
                    break;
                case 121: {
                    // Reply to one uploaded frame: success moves to the next frame, and any other
                    // code sends the same frame again.
                    if (code == 0) {
                        frameIndex++;
                        sendNextFrame();
                    } else {
                        sendNextFrame();
                    }
                    break;
                }
                case 122: {
                    // A reply to the page request has arrived, so the device check scheduled by
                    // requestPage is cancelled first.
                    DelayedRequests.cancelDeviceCheck();

                    if (code == 0) {
                        ByteString payload = resp.getContent();
                        // A 5-byte content is a frame header with no data. While retryCount is 0,
                        // 1 or 2, the next page is asked for 50 ms later, so the fourth such reply
                        // ends the download by resetting both indices and turning polling off.
                        if (payload != null && payload.toByteArray().length == 5) {
                            if (retryCount < 3) {
                                retryCount++;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageIndex += 1;
                                        requestPage();
                                    }
                                }, 50);
                                // This break leaves the switch, so the Response event after it
                                // still fires.
                                break;
                            }
                            frameIndex = 0;
                            pageIndex = 0;
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < receivedChunks.size(); i++) {
                                sb.append(MspProtocol.toHexString((byte[]) receivedChunks.get(i)));
                            }
                            setPolling(false);
                            break;
                        }
                        // Longer content must pass parseFrame for the current pageIndex; verified
                        // data is stored, reported, counted, and then the next page is asked for.
                        // Content that fails the check asks for the same page again.
                        if (payload != null && payload.toByteArray().length > 5) {
                            byte[] bArrData = parseFrame(pageIndex, payload.toByteArray());
                            if (bArrData != null) {
                                receivedChunks.add(bArrData);
                                changeSupport.firePropertyChange("BLE_ACTION_DATA", null, bArrData);
                                totalBytes += bArrData.length;

                                pageIndex +=1;
                                requestPage();
                                break;
                            }
                            requestPage();
                            break;
                        }
                        // Any other content repeats the request for the same page.
                        requestPage();
                        break;
                    }
                    // A non-zero result code also asks for the same page again.
                    requestPage();
                    break;
                }
                default:
                    break;
            }
            // Fired for every parsed Response once the switch is left, including after the early
            // breaks in the 122 branch.
            changeSupport.firePropertyChange("BLE_ACTION_DATA", null, resp);

        } catch (IOException e) {
            // A packet that does not parse as a Response is only logged: no state changes and no
            // event fires.
            e.printStackTrace();
        }
    }

    /**
     * @param commandId Command ID
     * @param content   Command content
     * @return buffer for transfer
     */
    public byte[] encodeMessage(int commandId, byte[] content) {
        try {
            // A null content is encoded as ByteString.EMPTY rather than failing, so a command can be sent
            // with no payload.
            ByteString payload = content != null
                    ? ByteString.copyFrom(content)
                    : ByteString.EMPTY;

            ProtoMessages.Request2 req = ProtoMessages.Request2.newBuilder()
                    .setCommandId(commandId)
                    .setContent(payload)
                    .build();

            // The prefix is the serialized size in two bytes, least significant first, the order
            // onCharacteristicData reads; a size of 300 gives 0x2C 0x01, and only the low 16 bits
            // are written.
            int len = req.getSerializedSize();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(new byte[]{(byte) (0xFF & len), (byte) ((0xFF00 & len) >> 8)});
            req.writeTo(outputStream);
            return outputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 在已发现的服务中搜索特征
     */
    public void discoverCharacteristics(List<BluetoothGattService> gattServices) {
        clearCharacteristics();

        for (BluetoothGattService service : gattServices) {
            String serviceUUID = service.getUuid().toString().toUpperCase(Locale.US);

            // In legacy mode the loop goes on through later services until every required
            // characteristic is set, collecting them from several services.
            if (legacyMode) {
                if (serviceUUID.startsWith("00001000")) {
                    writeChar = readChar = notifyChar = writeRespChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                        int property = c.getProperties();
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        // Property bits are Android's BluetoothGattCharacteristic flags: 2 read, 4
                        // write without response, 8 write, 16 notify. A matching UUID without the
                        // right bit is skipped.
                        if (uuid.startsWith("00001001") && (property & 4) > 0)
                            writeChar = c;

                        if (uuid.startsWith("00001002") && (property & 16) > 0)
                            notifyChar = c;

                        if (uuid.startsWith("00001003") && (property & 8) > 0)
                            writeRespChar = c;

                        if (uuid.startsWith("00001004") && (property & 2) > 0)
                            readChar = c;
                    }

                    // The group counts only as a whole: if any of the four is missing, all four
                    // are cleared.
                    if (writeChar == null || notifyChar == null
                            || writeRespChar == null || readChar == null) {
                        writeChar = readChar = notifyChar = writeRespChar = null;
                    }

                } else if (serviceUUID.equals("F000FFC0-0451-4000-B000-000000000000")) {
                    ffc1Char = ffc2Char = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.equals("F000FFC1-0451-4000-B000-000000000000")) ffc1Char = c;

                        if (uuid.equals("F000FFC2-0451-4000-B000-000000000000")) ffc2Char = c;
                    }
                } else if (serviceUUID.equals("0000180A-0000-1000-8000-00805F9B34FB")) {
                    firmwareRevisionChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.equals("00002A26-0000-1000-8000-00805F9B34FB")) firmwareRevisionChar = c;
                    }
                }

                // Checked after each service, so the set is complete whichever order the services
                // come in, and onReady runs once it is.
                if (writeChar != null && notifyChar != null && isWriteReady()
                        && readChar != null && ffc1Char != null && ffc2Char != null
                        && firmwareRevisionChar != null) {
                    onReady();
                    break;
                }

            } else {
                // Outside legacy mode the first service group whose characteristics are all found
                // wins and the loop stops; an incomplete group is cleared and the next service is
                // tried.
                if (serviceUUID.startsWith("00001000")) {
                    writeChar = readChar = notifyChar = writeRespChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                        int property = c.getProperties();
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.startsWith("00001001") && (property & 4) > 0)
                            writeChar = c;

                        if (uuid.startsWith("00001002") && (property & 16) > 0) {
                            notifyChar = c;
                            // A delayed message 1 is queued on the main-thread handler for each
                            // notify characteristic found, even when its group later turns out
                            // incomplete.
                            handler.sendEmptyMessageDelayed(1, 400L);
                        }

                        if (uuid.startsWith("00001003") && (property & 8) > 0)
                            writeRespChar = c;

                        if (uuid.startsWith("00001004") && (property & 2) > 0)
                            readChar = c;
                    }

                    if (writeChar == null || notifyChar == null
                            || !isWriteReady() || readChar == null) {
                        writeChar = readChar = notifyChar = writeRespChar = null;
                    } else {
                        onReady();
                        break;
                    }

                } else if (serviceUUID.startsWith("0000ABF0")) {
                    // This group adds dataWriteChar (ABF3) for protobuf writes and responseChar
                    // (ABF4), whose data onCharacteristicData reassembles; writeRespChar stays
                    // null here, so sendCommand uses protobuf.
                    writeChar = notifyChar = dataWriteChar = responseChar = null;


                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                        int property = c.getProperties();
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.startsWith("0000ABF1") && (property & 4) > 0)
                            writeChar = c;

                        if (uuid.startsWith("0000ABF2") && (property & 16) > 0) {
                            notifyChar = c;
                            handler.sendEmptyMessageDelayed(1, 400L);
                        }

                        if (uuid.startsWith("0000ABF3") && (property & 4) > 0) {
                            dataWriteChar = c;
                        }


                        if (uuid.startsWith("0000ABF4") && (property & 2) > 0) {
                            responseChar = c;
                            handler.sendEmptyMessageDelayed(4, 400L);
                        }
                    }

                    if (writeChar == null || notifyChar == null || dataWriteChar == null || responseChar == null) {
                        writeChar = notifyChar = dataWriteChar = responseChar = null;
                    } else {
                        onReady();
                        break;
                    }

                } else if (serviceUUID.startsWith("0000FFE0")) {
                    writeChar = notifyChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        // One characteristic serves both directions, so writeChar and notifyChar
                        // hold the same object.
                        if (uuid.startsWith("0000FFE1")) {
                            writeChar = c;
                            notifyChar = c;
                            handler.sendEmptyMessageDelayed(1, 400L);
                        }
                    }

                    if (writeChar == null || notifyChar == null) {
                        writeChar = notifyChar = null;
                    } else {
                        onReady();
                        break;
                    }

                } else if (serviceUUID.startsWith("0000180F")) {
                    writeChar = notifyChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.startsWith("00002A19")) {
                            writeChar = c;
                            notifyChar = c;
                            handler.sendEmptyMessageDelayed(1, 400L);
                        }
                    }

                    if (writeChar == null || notifyChar == null) {
                        writeChar = notifyChar = null;
                    } else {
                        onReady();
                        break;
                    }
                } else if (serviceUUID.startsWith("6E400001")) {
                    // Once complete, this group stops the search without calling onReady, unlike
                    // the other groups.
                    writeChar = notifyChar = null;

                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        String uuid = c.getUuid().toString().toUpperCase(Locale.US);

                        if (uuid.startsWith("6E400003")) {
                            notifyChar = c;
                            handler.sendEmptyMessageDelayed(1, 400L);
                        }

                        if (uuid.startsWith("6E400002"))
                            writeChar = c;
                    }

                    if (writeChar == null || notifyChar == null) {
                        writeChar = notifyChar = null;
                    } else {
                        break;
                    }

                }
            }
        }
    }

    public void onReady() {

    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return changeSupport;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isWriteReady() {
        // Used by sendCommand to choose text commands, and required by the non-legacy 00001000
        // group.
        return writeRespChar != null;
    }

    public boolean hasDataChannel() {
        return dataWriteChar != null;
    }

    /**
     * 校验帧的校验和与序号，通过时返回去掉帧头的数据，否则返回null。
     */
    public byte[] parseFrame(int pageIndex, byte[] buffer) {
        // The buffer needs at least 5 bytes; handleMessage calls this only with more than 5.
        byte[] crcArr = new byte[]{buffer[0], buffer[1], buffer[2], buffer[3]};
        long crc = MspProtocol.bytesToLong(crcArr);
        byte index = buffer[4];

        byte[] valid = new byte[buffer.length - 4];
        System.arraycopy(buffer, 4, valid, 0, valid.length);
        // The checksum covers the index byte and the data, the same span buildFrame covers, and is
        // compared with the first four bytes as MspProtocol.bytesToLong decodes them.
        long checksum = ChecksumUtil.compute(0, valid, valid.length);

        // The page index is compared as the one byte that requestPage sends, so pages from 128 on
        // (a negative byte) match too.
        if (crc == checksum && index == (byte) pageIndex) {
            byte[] data = new byte[buffer.length - 5];
            System.arraycopy(buffer, 5, data, 0, data.length);
            return data;
        } else {
            return null;
        }
    }

    public void requestPage() {
        // Each request also schedules a device check through DelayedRequests, which handleMessage
        // cancels on any command 122 reply.
        sendPacket(122, new byte[]{(byte) pageIndex});
        DelayedRequests.scheduleDeviceCheck(context);
    }

    public void setPolling(boolean start) {
        // The flag is set before the command is queued, so the case 120 reply already sees it; the
        // device gets 1 to start and 0 to stop.
        pollingEnabled = start;
        sendPacket(120, new byte[]{(byte) (start ? 1 : 0)});
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void removeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * 发送下一帧数据。
     */
    public void sendNextFrame() {
        // Sends the frame at frameIndex as command 121; once frameIndex is past the last frame,
        // the upload is over and resetTransfer starts a download from page 0.
        if (frameIndex < pendingFrames.size()) {
            writeData(121, (byte[]) pendingFrames.get(frameIndex), frameIndex);
            return;
        }
        frameIndex = 0;
        resetTransfer();
    }

    public void setConnected(boolean connected) {
        // The shared connect info is updated first, to BLE when connected and to null otherwise,
        // and then the local flag.
        ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectionType(connected ? ConnectionType.BLE : null);
        this.connected = connected;
    }
}
