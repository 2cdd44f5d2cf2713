/*
 * Opens SettingsActivity, taps the screen-orientation row, picks item 2 in the AlertDialog it
 * shows, and checks both the stored choice and the text on the row.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.FileUtils2;

/** The settings screen's pickers (LedColorDialogs.showSelectDialog). */
@RunWith(RobolectricTestRunner.class)
public class HostDialogsTest {

    @Test
    public void orientationPickIsShownAndStoredForTheHost() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.llScreenOrientation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        // The handling of the pick is posted to the main looper; idling runs it before the stored
        // value and the label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LANDSCAPE", FileUtils2.get(a, "CurrentScreenOrientation"));
        // The expected label is read through its raw resource id, so it follows whatever string
        // resources are current.
        assertEquals(a.getString(2131823322), ((TextView) a.findViewById(R.id.currentScreenOrientationValue)).getText().toString());
    }
}
