/*
 * Checks the collection screen, which lists saved pictures from the app folder, opens one in the
 * preview, deletes one and sets one as wallpaper. setUp writes three images in the order a, c, b,
 * plus a text file, through SaveActivityTest.savePicture before it builds the activity. Because of
 * this the listing order cannot follow write order, and the text file has to be filtered out. Rows
 * are reached through TextActivityTest.row, and confirmations go through the latest alert dialog's
 * positive button.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.EditorState;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivityTest;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    private CPE_MyCollection collection;
    /**
     * Full paths of the three saved pictures, compared with the contents of
     * EditorState.selectedImages.
     */
    private String a, b, c;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // selectedImages is static; a fresh list keeps entries left by earlier tests out of the
        // expected order.
        EditorState.selectedImages = new ArrayList<>();
        a = SaveActivityTest.savePicture(RuntimeEnvironment.getApplication(), "a.png");
        c = SaveActivityTest.savePicture(RuntimeEnvironment.getApplication(), "c.jpg");
        b = SaveActivityTest.savePicture(RuntimeEnvironment.getApplication(), "b.png");
        // A non-image file is saved beside the pictures, and the expected list of three shows that
        // it is left out.
        SaveActivityTest.savePicture(RuntimeEnvironment.getApplication(), "notes.txt");
        collection = Robolectric.buildActivity(CPE_MyCollection.class).setup().get();
        // One second of looper time lets the activity's listing finish before any test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position, int id) {
        // Returns the view with the given id inside the row at that position of the rv_mycreation
        // list.
        return TextActivityTest.row(collection, R.id.rv_mycreation, position).findViewById(id);
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive click runs any work the button posted to the main looper
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pictures are listed newest name first; a tap opens the first in the preview. */
    @Test
    public void listsPicturesByNameDescendingAndOpensOne() {
        // Names sort descending, giving c.jpg, b.png, a.png; the mixed extensions do not change
        // the order here.
        assertEquals(Arrays.asList(c, b, a), EditorState.selectedImages);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.rv_mycreation).getVisibility());
        row(0, R.id.iv_creationimage).performClick();
        assertEquals(c, EditorState.imagePath);
        assertEquals(CPE_ImageviewActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }

    /** Delete, confirmed, removes the file and its row. */
    @Test
    public void confirmedDeleteRemovesTheFile() {
        // Position 1 is b in the c, b, a order, so after the delete the list keeps c and then a.
        row(1, R.id.iv_deleteme).performClick();
        confirm();
        assertFalse(new File(b).exists());
        assertEquals(Arrays.asList(c, a), EditorState.selectedImages);
    }

    /** Set wallpaper, confirmed, hands the picture's content URI to ATTACH_DATA. */
    @Test
    public void wallpaperAttachesThePicture() {
        // Position 2 is a.png, so the content URI path ends in the app folder's a.png and the type
        // is image/png.
        row(2, R.id.iv_setwall).performClick();
        confirm();
        Intent attach = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("/external/" + collection.getString(R.string.app_name) + "/a.png", attach.getData().getPath());
        assertEquals("image/png", attach.getType());
    }
}
