/*
 * Drives the app's screens under Robolectric as chains of screen-to-screen steps. Each test builds
 * a starting activity and clicks or taps one of its views. It then calls next, which takes the
 * intent that activity started, checks the target class, builds the target and asserts that one
 * key view is shown. The screen that next returns becomes the caller for the following step. setUp
 * clears the static state in AppHost, AppConstants, CPE_MainActivity and EditorState before every
 * test, because the tests show EditorState.toolMode and currentBitmap deciding which screen opens.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.data.AppConstants;
import app.listeners.EditorState;
import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.ExitAdAppsActivity;
import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.PPolicyActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_InstaSquare.SqurepicActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;
import trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook.ScrapbookActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.SavedStatusActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.WpActivity;

/** Each screen opens from its caller and shows its layout's key view. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Statics outlive a single test in the same JVM, so they are reset here. Without this, a
     * currentBitmap or isActive value left by one test would change what the next test sees,
     * whatever order the tests run in.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantPermissions();
        CPE_MainActivity.firstRun = false;
        // One chained assignment sets all four AppConstants flags to false.
        AppConstants.loadExtraApps = AppConstants.loadMoreApps = AppConstants.loadAppsList = AppConstants.loadSecondAppsList = false;
        EditorState.isActive = false;
        EditorState.currentBitmap = null;
    }

    /** Takes the screen the caller started, checks its class, starts it and checks that keyView shows. */
    private static Activity next(Activity caller, Class<? extends Activity> expected, int keyView) throws Exception {
        // Polls with AppHost.waitFor and a limit of 10000 instead of reading the intent at once,
        // because the caller may start the screen late. peek leaves the intent queued for the next
        // line.
        assertTrue(AppHost.waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null, 10000));
        // getNextStartedActivity removes the intent from the queue. A later next on the same
        // caller, as in the mode loop, therefore sees only the next intent that caller starts.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the screen from the caller's own intent, so it gets the same extras and data a
        // real start would pass.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs main-looper work posted within 1100 ms, such as the ad stubs' posted no-fill
        // callbacks, before the view check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // isShown is true only if the view and every ancestor are visible and attached. A missing
        // id gives a NullPointerException, not a failed assertion.
        assertTrue(expected.getSimpleName(), screen.findViewById(keyView).isShown());
        return screen;
    }

    /**
     * Sends a raw DOWN and then an UP at (1,1) instead of calling performClick, so any
     * OnTouchListener on the tile runs, which performClick would skip.
     */
    private static void tap(View tile) {
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Tile index plus one is the expected mode. For example, tapping R.id.instapic (index 2) must
     * set toolMode to 3 and still open ChooseImageActivity.
     */
    @Test
    public void mainMenuOpensItsScreens() throws Exception {
        CPE_MainActivity main = Robolectric.buildActivity(CPE_MainActivity.class).setup().get();
        int[] tiles = {R.id.photoframe, R.id.photoeditor, R.id.instapic, R.id.scarapbook};
        for (int mode = 1; mode <= 4; mode++) {
            tap(main.findViewById(tiles[mode - 1]));
            assertEquals(mode, EditorState.toolMode);
            next(main, ChooseImageActivity.class, R.id.gallery);
        }
        tap(main.findViewById(R.id.wpstatus));
        assertEquals(5, EditorState.toolMode);
        Activity wp = next(main, WpActivity.class, R.id.statusRV);
        wp.findViewById(R.id.savedstatus).performClick();
        next(wp, SavedStatusActivity.class, R.id.savedRV);
        main.findViewById(R.id.myc).performClick();
        next(main, CPE_MyCollection.class, R.id.gotoCreate);
        main.findViewById(R.id.policy).performClick();
        next(main, PPolicyActivity.class, R.id.policyWebView);
        // A back press on the main menu must start ExitAdAppsActivity and also leave the main
        // activity finishing.
        main.onBackPressed();
        next(main, ExitAdAppsActivity.class, R.id.exit_yes);
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenPictureGoesThroughCropToTheEditorOfItsMode() throws Exception {
        // Set before the chooser is built, so the whole flow runs in mode 2.
        EditorState.toolMode = 2;
        ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        choose.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(choose).getNextStartedActivity();
        // Writes the picture as a PNG in the app cache and returns its file Uri as the picker's
        // result, the way a gallery app would.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(300, EditorState.currentBitmap.getWidth());
        next(choose, CPE_CropImageActivitySqurePic.class, R.id.buttonDone);

        // Both arrays are indexed by mode minus one. For example, mode 1 expects CPE_FaceActivity
        // showing saveImage, and mode 3 expects SqurepicActivity showing squreimgview.
        Class<?>[] editors = {CPE_FaceActivity.class, CPE_PhotoEditingActivity2.class, SqurepicActivity.class, ScrapbookActivity.class};
        int[] keyViews = {R.id.saveImage, R.id.saveImage, R.id.squreimgview, R.id.squrepicRL};
        for (int mode = 1; mode <= 4; mode++) {
            EditorState.toolMode = mode;
            // Each crop screen is built without an intent, so its picture here comes only from
            // EditorState. A fresh one is set on every pass.
            EditorState.currentBitmap = picture();
            Activity crop = Robolectric.buildActivity(CPE_CropImageActivitySqurePic.class).setup().get();
            crop.findViewById(R.id.buttonDone).performClick();
            // asSubclass is needed because the editors array is typed Class<?>.
            next(crop, editors[mode - 1].asSubclass(Activity.class), keyViews[mode - 1]);
        }
    }

    @Test
    public void editorsOpenTextFontsSaveAndPreview() throws Exception {
        EditorState.currentBitmap = picture();
        Activity editor = Robolectric.buildActivity(CPE_PhotoEditingActivity2.class).setup().get();
        editor.findViewById(R.id.Op_text).performClick();
        Activity text = next(editor, TextActivity.class, R.id.addtext);
        text.findViewById(R.id.moreFonts).performClick();
        next(text, ResourceDownload.class, R.id.fontdetailsRV);
        editor.findViewById(R.id.saveImage).performClick();
        Activity save = next(editor, CPE_SaveActivity.class, R.id.clickTV);
        save.findViewById(R.id.clickTV).performClick();
        next(save, CPE_ImageviewActivity.class, R.id.imgpreview);

        // A fresh picture is set so the face editor does not depend on what the earlier editor and
        // save screens left in currentBitmap.
        EditorState.currentBitmap = picture();
        Activity face = Robolectric.buildActivity(CPE_FaceActivity.class).setup().get();
        face.findViewById(R.id.saveImage).performClick();
        next(face, CPE_SaveActivity.class, R.id.clickTV);
    }
}
