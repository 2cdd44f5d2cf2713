/*
 * Writes the string "true" under one fixed key; nothing here reads it back or clears it.
 */
package consent;

import android.content.Context;

import app.util.FileUtils2;

/**
 * Keeps the user's acceptance of the user agreement and privacy policy in the app's settings.
 */
public class ConsentStore {
    public static void markAccepted(Context context) {
        FileUtils2.put(context, "PrivacyConsentAccepted", "true");
    }
}
