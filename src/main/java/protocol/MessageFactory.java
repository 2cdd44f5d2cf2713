/*
 * Adds reads of parser state (timestamps, dataflash sizes, box names) and a CLI log line to the
 * codec. parseResponse here needs no context from the caller because it uses the application
 * instance.
 */
package protocol;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import f.MspResponseParser;

/**
 * The oldest screens' name for the MSP codec: MspCodec does the work; the few reads only they make
 * are here.
 */
public abstract class MessageFactory extends MspCodec {

    /** An MSP v2 request (codes above 255). */
    public static byte[] createRequestV2(int command, List payload) {
        // Same call as buildMessage; the framing a code gets is decided inside
        // MspProtocol.buildFrame.
        return buildV2(command, payload);
    }

    /** CLI text that arrives while no CLI page shows goes to the log (message -1). */
    public static void dispatchLine(String hex, Handler handler) {
        // obtainMessage sets what = -1 and obj = the decoded text. sendMessage queues it on the
        // handler's thread.
        Message msg = handler.obtainMessage(-1, formatCliText(hex));
        handler.sendMessage(msg);
    }

    /** When the last analog reply came, in milliseconds. */
    public static String getLastUpdateTime() {
        return MspResponseParser.analogTimestamp;
    }

    /** The dataflash summary of the last reply 70. */
    public static model.StorageInfo getStorageInfo() {
        model.StorageInfo info = new model.StorageInfo();
        // A new StorageInfo is made on every call, so later replies never change one already
        // returned.
        info.totalSize = (int) MspResponseParser.flashTotalSize;
        info.usedSize = (int) MspResponseParser.flashUsedSize;
        return info;
    }

    /** Received hex from the link: each complete MSP reply goes to the handler (what = code, obj = data). */
    public static void parseResponse(String hex, Handler handler) {
        // Uses the application instance as the context, so a caller needs only the hex and its
        // handler.
        parseResponse(com.dorrelia.android.runcambf.BaseApplication.getInstance(), hex, handler);
    }

    /** Mode (box) names in the order of the box-name reply; a mode flag bit i belongs to the i-th name. */
    public static List<String> getBoxNames() {
        // When no box names have been parsed, a new empty list is returned; adding to it changes
        // nothing stored.
        return MspResponseParser.boxNames != null ? MspResponseParser.boxNames : new java.util.ArrayList<>();
    }

    /**
     * The same timestamp as getLastUpdateTime.
     */
    public static String getLastMessageTime() {
        return getLastUpdateTime();
    }
}
