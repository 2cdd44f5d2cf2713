/*
 * Robolectric test that fills a MenuState's source list with two file entries and renders their
 * rows through FileListAdapter. It reads the view holder each row keeps as its tag to check which
 * of the spinner and the size text is shown.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fc.config.MenuState;
import fc.config.NamedIndex;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {

    /** A file whose size is still unknown (-1) shows the spinner instead of its size; a sized one hides it. */
    @Test
    public void loadingRowShowsSpinner() {
        MenuState state = new MenuState();
        // There is no setIndex call, so the test relies on a fresh NamedIndex counting as an
        // unknown size.
        NamedIndex loading = new NamedIndex();
        loading.setName("LOG00001.BFL");
        NamedIndex sized = new NamedIndex();
        sized.setName("LOG00002.BFL");
        // The index field carries the file size in bytes here.
        sized.setIndex(2048);
        state.getSourceItems().add(loading);
        state.getSourceItems().add(sized);
        FileListAdapter adapter = new FileListAdapter(RuntimeEnvironment.getApplication(), state);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // getView is given no view to reuse, and the holder is read back from the returned row's
        // tag.
        FileListAdapter.FileViewHolder first = (FileListAdapter.FileViewHolder) adapter.getView(0, null, parent).getTag();
        FileListAdapter.FileViewHolder second = (FileListAdapter.FileViewHolder) adapter.getView(1, null, parent).getTag();

        SpinKitView spinner = first.loadingView;
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(spinner.isIndeterminate());
        assertEquals(View.GONE, first.sizeText.getVisibility());
        assertEquals(View.GONE, second.loadingView.getVisibility());
        assertEquals(View.VISIBLE, second.sizeText.getVisibility());
    }
}
