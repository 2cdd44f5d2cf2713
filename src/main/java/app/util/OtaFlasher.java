/*
 * Sends a firmware ".bin" file from Downloads to the connected device in chunks, with one chunk
 * outstanding at a time. start must run first: it opens the file and resets the byte count and the
 * sequence id. Replies reach onPacket. A success reply to command 105 or 106 increments dataId and
 * calls sendNextChunk, which reads the next chunk on a single-thread executor. sendNextChunk then
 * sends it and schedules a resend that the next reply cancels. Once every byte is sent, command
 * 107 is issued, and its success reply reports 100 to the listener.
 */
package app.util;

import android.os.Environment;

import com.dorrelia.android.runcambf.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.ProtoMessages;
import service.ConnectHelper;

/**
 * 通过wifi进行OTA固件升级的处理类
 */
public class OtaFlasher {

    /**
     * Shared single instance, so state set by one start call is seen by every later caller.
     */
    public static volatile OtaFlasher instance;
    public MainActivity activity;
    public List files;
    public String fileName;
    public OtaListener listener;

    public File file;
    /**
     * Set from the file length by start and compared with sentBytes to detect the end.
     */
    public long totalSize = 0;
    /**
     * Counts bytes read so far. It is updated on the executor thread.
     */
    public int sentBytes = 0;
    /**
     * Sequence id sent with each chunk. It only rises on success replies, so the first chunk goes
     * out with 1 after the 105 reply.
     */
    public AtomicInteger dataId = new AtomicInteger(0);
    public InputStream stream;
    /**
     * One worker thread, so chunk reads happen in order and never overlap.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static OtaFlasher getInstance() {
        if (instance == null) {
            synchronized (OtaFlasher.class) {
                instance = new OtaFlasher();
            }
        }
        return instance;
    }

    /**
     * The file is Downloads/<fileName>.bin. A missing file makes start throw a RuntimeException
     * wrapping the FileNotFoundException.
     */
    public void start(MainActivity activity, List files, String fileName, OtaListener listener){
        this.activity = activity;
        this.files = files;
        this.fileName = fileName;
        this.listener = listener;

        file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), fileName + ".bin");
        totalSize = file.length();
        sentBytes = 0;
        dataId = new AtomicInteger(0);

        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送下一个数据包：按照当前的dataId从输入流读取一段数据，组织数据包，发送到蓝牙server端！
     * */
    public void sendNextChunk() {
        // With 1000 total bytes and 488-byte chunks, chunks of 488, 488 and 24 bytes are sent.
        // After the third reply sentBytes is 1000 and command 107 goes out with no payload.
        if (sentBytes >= totalSize) {
            // Firmware upload complete!
            if (stream != null) {
                try {
                    stream.close();
                    stream = null;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            ConnectHelper.INSTANCE.commandRequest(107, null);
        } else {
            // Load a chunk from file, assemble packet, and send it.
            sendFirmwareChunk();
        }
    }

    /**
     * 接收wifi透传回复: 本OtaFlasher只关心回复状态码，成功则继续发送下一帧，失败则触发OtaListener回调函数！
     * */
    public void onPacket(ProtoMessages.Response res){
        int cmd = res.getCommandId();
        int status = res.getResultCode();
        switch (cmd) {
            case 105:
                // Posted to the UI handler to cancel the pending resend of the packet this reply
                // answers.
                activity.handler.post(DelayedRequests::cancelSend);
                LogUtils.log("收到WifiConstans.B25BeginOTA回复： " + status);
                if(status == 0){
                    // wifi beginOTA命令已收到回复： 成功。继续提交文件流第1帧！
                    dataId.incrementAndGet();
                    LogUtils.log("下次发送DataID: " + dataId + "数据包");
                    sendNextChunk();
                }else if(status == 64){
                    byte[] b = res.getContent().toByteArray();
                    if (listener != null) {
                        listener.onStatus(cmd, b[0], status);
                    }
                }else{
                    byte[] b = res.toByteArray();
                    if (b.length >= 1) {
                        LogUtils.log("发送的包验证失败了，需要重发的序列号是: " + b[0]);
                    }
                    if (listener != null) {
                        listener.onStatus(cmd, 0, status);
                    }
                }
                break;
            case 106:
                activity.handler.post(DelayedRequests::cancelSend);
                LogUtils.log("收到WifiConstans.B25OTAFWBlock回复： " + status);
                if(status == 0){
                    dataId.incrementAndGet();
                    sendNextChunk();
                }else if(status == 64){
                    byte[] b = res.getContent().toByteArray();
                    if (listener != null) {
                        listener.onStatus(cmd, b[0], status);
                    }
                }else{
                    byte[] b = res.toByteArray();
                    if (b.length >= 1) {
                        LogUtils.log(status + "，发送的包验证失败了，需要重发的序列号是:" + b[0]);
                        if (listener != null) {
                            listener.onStatus(cmd, 0, status);
                        }
                    }
                }
                break;
            case 107:
                LogUtils.log("收到WifiConstans.B25EndOTA回复： " + status);
                if(status == 0){
                    // 100 in the dataId position marks a successful finish.
                    listener.onStatus(cmd, 100,status);
                }else if(status == 64){
                    byte[] b = res.getContent().toByteArray();
                    if (listener != null) {
                        listener.onStatus(cmd, b[0], status);
                    }
                }
                break;
        }
    }

    public final void sendFirmwareChunk() {
        executor.execute(() -> {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // The buffer is the link's maximum packet size less 12 bytes. One read may fill
                // less than that near the end of the file.
                byte[] buffer = new byte[ConnectHelper.INSTANCE.getBleService().getMaxPacketSize() - 12];
                int bytesRead = stream.read(buffer);

                // At end of stream nothing is sent or scheduled and sentBytes stays unchanged.
                if (bytesRead != -1) {
                    sentBytes += bytesRead;
                    bos.write(buffer, 0, bytesRead);
                    byte[] payload = bos.toByteArray();
                    // The resend is scheduled on the UI thread, while the write happens on this
                    // worker thread. Both use the same dataId, which only changes on replies.
                    activity.handler.post(() -> {
                        DelayedRequests.scheduleSend(activity, 106, payload, dataId.get());
                    });
                    LogUtils.log("通过可靠传输发送固件数据: dataId: " + dataId);
                    activity.writeBleData(106, payload, dataId.get());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Replaces the listener given to start. Later replies report to the new one.
     */
    public void setListener(OtaListener listener) {
        this.listener = listener;
    }

    /**
     * The second argument is 100 on a successful finish, the first content byte for status 64, and
     * 0 for other failures.
     */
    public interface OtaListener {
        void onStatus(int cmd, int dataId, int status);
    }

}
