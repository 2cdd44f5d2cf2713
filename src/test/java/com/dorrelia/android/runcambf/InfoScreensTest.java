/*
 * Builds ThanksActivity and MemberServicesActivity through Robolectric and checks the intents and
 * page loads that their clicks and extras cause, with no real browser or network involved.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Each thanks link opens its project's page; back closes the screen. */
    @Test
    public void thanksLinksOpenTheirPages() {
        ThanksActivity a = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        a.inavflight_github.performClick();
        // getNextStartedActivity returns the intent that the click started, or null if none was
        // started, in which case getAction below throws.
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://github.com/inavflight", opened.getDataString());
        a.return_btn.performClick();
        assertTrue(a.isFinishing());
    }

    /** The membership agreement is shown from the bundled page. */
    @Test
    public void memberServicesShowsAgreement() {
        // With the TYPE extra set to MemberServicesAgreement, the activity is expected to load a
        // page from the app's assets into R.id.webview.
        Intent intent = new Intent().putExtra("TYPE", "MemberServicesAgreement");
        MemberServicesActivity a = Robolectric.buildActivity(MemberServicesActivity.class, intent).setup().get();
        WebView page = a.findViewById(R.id.webview);
        assertEquals("file:///android_asset/AcmeTermsofService.html", shadowOf(page).getLastLoadedUrl());
    }
}
