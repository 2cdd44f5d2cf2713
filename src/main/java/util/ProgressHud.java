/*
 * Adds showMessage on top of the inherited LedColorDialogs statics, and showMessage only forwards
 * to showSuccess.
 */
package util;

import app.util.LedColorDialogs;

/**
 * The loading dialog (app.util.LedColorDialogs) under the name the oldest INAV motors page imports;
 * showMessage puts a result line in the open dialog, as showSuccess does.
 */
public abstract class ProgressHud extends LedColorDialogs {

    public static void showMessage(String message) {
        showSuccess(message);
    }
}
