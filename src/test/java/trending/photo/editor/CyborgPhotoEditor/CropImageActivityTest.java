/*
 * Tests the square crop screen's three exits, set up through the static EditorState: a 200x100
 * picture, isActive false and tool mode 2. With isActive false, the crop is put back in
 * currentBitmap and the photo editor starts. With isActive true, the screen returns RESULT_OK to
 * its caller and clears the flag. Closing without a crop reports RESULT_CANCELED.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.EditorState;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        EditorState.currentBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        EditorState.isActive = false;
        EditorState.toolMode = 2;
    }

    /**
     * Builds the screen, rotates left once if asked, presses done, then waits up to 5 s for the
     * screen to finish.
     */
    private CPE_CropImageActivitySqurePic cropDone(boolean rotate) throws Exception {
        CPE_CropImageActivitySqurePic crop = Robolectric.buildActivity(CPE_CropImageActivitySqurePic.class).setup().get();
        if (rotate) {
            crop.findViewById(R.id.buttonRotateLeft).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(AppHost.waitFor(crop::isFinishing, 5000));
        return crop;
    }

    /** Rotate then done: the crop (now portrait) is handed on and the photo editor of tool mode 2 starts. */
    @Test
    public void rotatedCropGoesToTheEditorOfTheToolMode() throws Exception {
        CPE_CropImageActivitySqurePic crop = cropDone(true);
        // Rotating the 200x100 landscape picture by 90 degrees gives 100 wide by 200 high, so the
        // whole rotated picture is handed on.
        assertEquals(100, EditorState.currentBitmap.getWidth());
        assertEquals(200, EditorState.currentBitmap.getHeight());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(CPE_PhotoEditingActivity2.class.getName(), next.getComponent().getClassName());
    }

    /** Called back from the square screen (isActive, tool mode 3): a square crop, RESULT_OK, nothing started. */
    @Test
    public void squareScreenGetsASquareCropBack() throws Exception {
        EditorState.toolMode = 3;
        EditorState.isActive = true;
        CPE_CropImageActivitySqurePic crop = cropDone(false);
        // Tool mode 3 yields a square: the width equals the height.
        assertEquals(EditorState.currentBitmap.getWidth(), EditorState.currentBitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getNextStartedActivity());
        // The flag is cleared, so a crop started normally later goes on to the editor.
        assertTrue(!EditorState.isActive);
    }

    /** Closed without a crop: no picture is handed back, so the caller is told it was cancelled. */
    @Test
    public void closeWithoutCropReportsCancelled() {
        CPE_CropImageActivitySqurePic crop = Robolectric.buildActivity(CPE_CropImageActivitySqurePic.class).setup().get();
        crop.findViewById(R.id.buttonclose).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
