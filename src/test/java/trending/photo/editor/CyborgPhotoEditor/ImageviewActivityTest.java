/*
 * Tests the saved-picture preview's share buttons. setUp saves a picture with SaveActivityTest's
 * helper and stores its path in EditorState.imagePath before the screen opens. The more button
 * wraps an ACTION_SEND in a chooser; a messaging app that is not installed leads to its store
 * page.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.EditorState;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ImageviewActivityTest {
    private CPE_ImageviewActivity preview;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        EditorState.imagePath = SaveActivityTest.savePicture(RuntimeEnvironment.getApplication(), "shared.png");
        preview = Robolectric.buildActivity(CPE_ImageviewActivity.class).setup().get();
    }

    /** `more` offers the saved picture, as the app's FileProvider content URI, to any app through a chooser. */
    @Test
    public void moreSharesThePictureThroughAChooser() {
        preview.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(preview.getPackageName() + ".provider", stream.getAuthority());
        // The path shows the provider maps the external storage root to /external, followed by the
        // app-name folder and the file name.
        assertEquals("/external/" + preview.getString(R.string.app_name) + "/shared.png", stream.getPath());
    }

    /** Without WhatsApp installed, its button opens the store page for it. */
    @Test
    public void missingAppOpensItsStorePage() {
        preview.findViewById(R.id.wa).performClick();
        Intent market = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The shadow package manager knows no such app, so the button falls back to a market URI
        // for that package.
        assertEquals("market://details?id=com.whatsapp", market.getDataString());
    }
}
