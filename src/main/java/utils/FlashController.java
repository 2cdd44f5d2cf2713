/*
 * Clears the static BaseMainActivity.isFlashing flag, so code that reads it sees no flash running.
 */
package utils;

import com.dorrelia.android.runcambf.BaseMainActivity;

/** The older flasher's flash state: a new flash starts with no flash marked as running. */
public class FlashController {

    public static void reset() {
        BaseMainActivity.isFlashing = false;
    }
}
