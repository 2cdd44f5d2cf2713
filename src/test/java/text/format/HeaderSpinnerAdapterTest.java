/*
 * Builds a HeaderSpinnerAdapter over "&Filters" and "PT1". It checks that the leading & is dropped
 * from the shown text, and that view 2131299115 is visible for the marked entry but gone for the
 * plain one.
 */
package text.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The adapter inflates its row by number (2131493108) and finds its views by pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class HeaderSpinnerAdapterTest {

    @Test
    public void headerRowsShowWithoutTheirMarker() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderSpinnerAdapter adapter = new HeaderSpinnerAdapter(context, new String[]{"&Filters", "PT1"},
                new Spinner(context));
        FrameLayout parent = new FrameLayout(context);

        // The marked entry is checked through its drop-down row, and the plain entry through the
        // closed spinner's row at 436.
        View header = adapter.getDropDownView(0, null, parent);
        assertEquals("Filters", ((TextView) header.findViewById(2131299106)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(2131299115).getVisibility());

        View row = adapter.getView(1, null, parent);
        assertEquals("PT1", ((TextView) row.findViewById(2131299106)).getText().toString());
        assertEquals(View.GONE, row.findViewById(2131299115).getVisibility());
    }
}
