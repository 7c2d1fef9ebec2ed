/*
 * Checks the status-saver flow on Robolectric's external storage. It places files in the statuses
 * folder, opens the listing screen and taps a row. It then opens the saved-statuses and
 * my-collection screens to see where the copy appears. setUp grants permissions so the screens can
 * read and write external storage.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.listeners.EditorState;

import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPE_MyCollection;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class WpActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantPermissions();
    }

    /**
     * A status image of <ext>/WhatsApp/Media/.Statuses is listed; a tap copies it into the app's
     * Statuses folder, which the saved-statuses screen lists and My creations does not.
     */
    @Test
    public void listsAStatusAndATapSavesItIntoTheAppFolder() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        byte[] picture = {1, 2, 3, 4, 5};
        Files.write(new File(statuses, "s1.jpg").toPath(), picture);
        // A .txt file with the same bytes must be skipped; only the .jpg is expected in the list.
        Files.write(new File(statuses, "notes.txt").toPath(), picture);

        WpActivity wp = Robolectric.buildActivity(WpActivity.class).setup().get();
        RecyclerView list = wp.findViewById(R.id.statusRV);
        // The count is read right after setup, so the listing happens while the screen is created.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppHost.waitFor(() -> {
            // Each poll advances the main looper by 20 ms so the list can lay out its rows.
            // Polling stops at the first child or after 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        }, 5000));
        list.getChildAt(0).performClick();
        // The copy is named Status_ plus the original name, in the app-name/Statuses folder, and
        // must hold identical bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), wp.getString(R.string.app_name) + "/Statuses/Status_s1.jpg");
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        SavedStatusActivity savedScreen = Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) savedScreen.findViewById(R.id.savedRV)).getAdapter().getItemCount());
        EditorState.selectedImages = new ArrayList<>();
        Robolectric.buildActivity(CPE_MyCollection.class).setup();
        // The selection list stays empty, which shows my collection does not pick up the saved
        // status.
        assertEquals(new ArrayList<String>(), EditorState.selectedImages);
    }
}
