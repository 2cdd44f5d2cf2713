/*
 * Stores one boolean per page name and saves it with apply, so the write to disk happens
 * asynchronously and a later save under the same name replaces it.
 */
package storage;

import android.content.Context;

/**
 * Per-page flags kept in the "pages" preferences; the main screens mark a page as opened under
 * its name.
 */
public class PageStorage {

    public static void savePage(Context context, String page, boolean value) {
        context.getSharedPreferences("pages", Context.MODE_PRIVATE).edit().putBoolean(page, value).apply();
    }
}
