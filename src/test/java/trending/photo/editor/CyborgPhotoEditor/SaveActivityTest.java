/*
 * Checks the screen shown after saving, and provides savePicture, which MyCollectionTest also uses
 * to place pictures where the editors save them. The test saves one picture and builds the save
 * activity. It then clicks through the preview, the store and home in turn, reading each started
 * intent from the shadow activity in the order the clicks made them.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.listeners.EditorState;
import app.rating.AppPreferences;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    /** A picture saved as the editors save it: <ext>/<app_name>/<name>.png, its path in EditorState.imagePath. */
    static String savePicture(android.content.Context context, String name) throws Exception {
        // The folder is external storage plus app_name; mkdirs returns false when the folder
        // already exists, and that result is ignored.
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every name gets a 40 by 30 PNG, even one ending in .jpg or .txt, because the name
            // plays no part in the format written.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the path but does not set EditorState.imagePath itself; callers assign it.
        return file.getPath();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** The saved path is shown; the preview, the store (rated "yes") and home (a fresh task) open from it. */
    @Test
    public void saveScreenShowsThePathAndOpensPreviewStoreAndHome() throws Exception {
        EditorState.imagePath = savePicture(org.robolectric.RuntimeEnvironment.getApplication(), "a.png");
        CPE_SaveActivity save = Robolectric.buildActivity(CPE_SaveActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(save);
        // The path text must match EditorState.imagePath exactly.
        assertEquals(EditorState.imagePath, ((TextView) save.findViewById(R.id.textpath)).getText().toString());

        save.findViewById(R.id.clickTV).performClick();
        assertEquals(CPE_ImageviewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        save.findViewById(R.id.calltoActionTV).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent must view the details page for this package, and the click must also
        // set the rate status to "yes".
        assertEquals("https://play.google.com/store/apps/details?id=" + save.getPackageName(), store.getDataString());
        assertEquals("yes", new AppPreferences(save).getRatestatus());

        save.findViewById(R.id.home).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(CPE_MainActivity.class.getName(), home.getComponent().getClassName());
        // Home must carry exactly NEW_TASK and CLEAR_TASK, so the main screen starts in a fresh
        // task with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
