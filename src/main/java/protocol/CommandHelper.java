/*
 * Adds a reply-code dispatcher and a CLI reader to the codec. Everything else comes from MspCodec.
 */
package protocol;

import android.os.Handler;

/**
 * The backup page's name for the MSP codec (MspCodec builds its requests): a received reply is
 * handed to the page's handler as a message whose what is the reply's MSP code, and CLI text is
 * read out of the received hex.
 */
public abstract class CommandHelper extends MspCodec {

    /** The characters a CLI answer carries (received as hex). */
    public static String formatResponse(String hex) {
        return formatCliOutput(hex);
    }

    /** An MSP v1 reply ("$M>" len code ...) becomes message what = code; anything else is ignored. */
    public static void handleResponse(String hex, Handler handler) {
        // Only the first frame in the hex is looked at, and its payload is dropped. Lowercase hex
        // matches because of toUpperCase. Text shorter than 10 characters, or text not starting
        // with the v1 reply header, is ignored. For "244d3e0064…", characters 8–9 are "64", so the
        // handler gets message what = 100.
        if (hex != null && hex.length() >= 10 && hex.toUpperCase().startsWith("244D3E")) {
            handler.sendEmptyMessage(Integer.parseInt(hex.substring(8, 10), 16));
        }
    }
}
