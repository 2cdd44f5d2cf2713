/*
 * Forwards straight to AssetReader.loadLatestNotice, so it returns that notice, or null when there
 * is none.
 */
package util;

import android.content.Context;

import model.Notice;

/** The latest notice under the name the oldest Welcome screen uses; AssetReader does the work. */
public abstract class NoticeStore extends utils.AssetReader {

    public static Notice getLatestNotice(Context context) {
        return loadLatestNotice(context);
    }
}
