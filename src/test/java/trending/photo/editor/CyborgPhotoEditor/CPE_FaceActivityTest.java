/*
 * Tests the face sticker screen end to end under Robolectric: the photo handoff, adding and
 * removing bundled stickers, downloading a remote pack, the offline cache, the tint controls,
 * saving, the handoff to the editor and back handling. setUp resets the static sticker state,
 * gives the activity a 300x200 bitmap through EditorState and builds it. The pack list loads in
 * the background, so tests that need the remote pack wait until stickerPacks has at least two
 * entries. RecyclerView items are reached through itemOf, which waits for layout, and touches go
 * through touch, which sends a down and then an up.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.data.AppConstants;
import app.gallery.StickerGridAdapter;
import app.gallery.StickerListAdapter;
import app.listeners.EditorState;
import app.util.AppUtils;
import host.AppHost;
import stickers.StickerView;

@RunWith(RobolectricTestRunner.class)
public class CPE_FaceActivityTest {
    private Bitmap photo;
    private CPE_FaceActivity face;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantPermissions();
        AppConstants.appDetails.clear();
        // A null pack list makes the activity load the packs again instead of reusing the last
        // test's list.
        CPE_PhotoEditingActivity2.stickerPacks = null;
        // Static selections from earlier tests would otherwise change which pack and grid item are
        // chosen first.
        StickerGridAdapter.selectedIndex = 0;
        StickerListAdapter.selectedIndex = 0;
        EditorState.imagePath = null;
        photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The activity takes this bitmap at creation and clears the static, as the first test
        // asserts.
        EditorState.currentBitmap = photo;
        face = Robolectric.buildActivity(CPE_FaceActivity.class, new Intent()).setup().get();
        // The condition never holds, so this is a 100 ms pause that lets startup work run.
        AppHost.waitFor(() -> false, 100);
    }

    private View itemOf(int recyclerId, int position) throws Exception {
        RecyclerView list = face.findViewById(recyclerId);
        // Fails the assertion if the list has not laid out the holder at that position within 5 s.
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds sticker 0 of the bundled pack through the sticker panel's grid. */
    private StickerView addBundledSticker() throws Exception {
        // Opens the sticker panel first, because the grid lives inside it.
        face.findViewById(R.id.Op_sticker_face).performClick();
        itemOf(R.id.stickerRecyclerview, 0).findViewById(R.id.imgSticker).performClick();
        FrameLayout container = face.findViewById(R.id.RL_stickerview);
        // A new sticker is added as the last child of the container.
        return (StickerView) container.getChildAt(container.getChildCount() - 1);
    }

    /** F1-F3, F5: the photo shows, the panel lists the packs and a bundled grid tap adds a sticker. */
    @Test
    public void showsPhotoAndAddsBundledSticker() throws Exception {
        ImageView photoView = face.findViewById(R.id.photo_view);
        // assertSame shows that the activity shows the bitmap instance it was given, not a copy.
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
        assertNull(EditorState.currentBitmap);
        face.findViewById(R.id.Op_sticker_face).performClick();
        assertEquals(View.VISIBLE, face.findViewById(R.id.stickerLL).getVisibility());
        assertNotNull(itemOf(R.id.stickerListRecyclerview, 0));
        StickerView sticker = addBundledSticker();
        assertNotNull(sticker);
        assertNotNull(sticker.bitmap);
        assertSame(sticker, face.selectedView);
        // An earlier sticker touched again shows its frame, and a tap on its delete corner removes it.
        StickerView second = addBundledSticker();
        // Idling the looper lets the stickers get laid out, so getWidth and getHeight below are
        // non-zero.
        shadowOf(Looper.getMainLooper()).idle();
        // A touch at the centre selects the earlier sticker and moves its frame from the second
        // sticker to it.
        touch(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertSame(sticker, face.selectedView);
        assertTrue(sticker.borderVisible);
        assertFalse(second.borderVisible);
        // A touch at (margin, margin), the delete corner, removes the sticker, which leaves the
        // second sticker as child 0.
        touch(sticker, sticker.margin, sticker.margin);
        assertNull(sticker.getParent());
        assertSame(second, ((FrameLayout) face.findViewById(R.id.RL_stickerview)).getChildAt(0));
    }

    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is sent only if the down left the view attached, because a delete-corner
        // touch removes it on down.
        if (view.getParent() != null) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** F2-F4: a remote pack from the server's list shows the download panel; download fills the grid from info.json. */
    @Test
    public void downloadsRemotePackAndFillsGrid() throws Exception {
        // Position 0 is the bundled pack and position 1 is the first remote pack from the server's
        // list.
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.stickerPacks.size() >= 2, 10000));
        face.findViewById(R.id.Op_sticker_face).performClick();
        itemOf(R.id.stickerListRecyclerview, 1).findViewById(R.id.stritem).performClick();
        assertEquals(View.VISIBLE, face.findViewById(R.id.downloadstickersLL).getVisibility());
        assertEquals("Dots", ((TextView) face.findViewById(R.id.stickerinfoTextv)).getText().toString());
        face.findViewById(R.id.downloadstickers).performClick();
        RecyclerView grid = face.findViewById(R.id.stickerRecyclerview);
        // The download and the unzip run in the background, and the grid is filled from the pack's
        // info.json with two stickers.
        assertTrue(AppHost.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 2, 10000));
        // The archive is saved as ".zip" inside <external storage>/<app_name>/.stickers/Dots.
        File pack = new File(Environment.getExternalStorageDirectory(), face.getString(R.string.app_name) + "/.stickers/Dots");
        assertTrue(new File(pack, ".zip").exists());
        // The pack's first sticker path now points at an extracted file.
        assertTrue(new File(CPE_PhotoEditingActivity2.stickerPacks.get(1).stickers.get(0)).exists());
        itemOf(R.id.stickerRecyclerview, 1).findViewById(R.id.imgSticker).performClick();
        FrameLayout container = face.findViewById(R.id.RL_stickerview);
        assertNotNull(((StickerView) container.getChildAt(0)).bitmap);
    }

    /** F4 error path: a failed download frees the button, leaves the panel and writes no archive. */
    @Test
    public void failedDownloadKeepsPanelAndFreesButton() throws Exception {
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.stickerPacks.size() >= 2, 10000));
        // Pointing the pack at an address that does not exist makes the download fail.
        CPE_PhotoEditingActivity2.stickerPacks.get(1).zipLink = AppUtils.getBaseUrl() + "/packs/missing.zip";
        face.findViewById(R.id.Op_sticker_face).performClick();
        itemOf(R.id.stickerListRecyclerview, 1).findViewById(R.id.stritem).performClick();
        face.findViewById(R.id.downloadstickers).performClick();
        // The flag is set as soon as the download starts and cleared once the failure has been
        // handled.
        assertTrue(face.isDownloading);
        assertTrue(AppHost.waitFor(() -> !face.isDownloading, 10000));
        assertEquals(View.VISIBLE, face.findViewById(R.id.downloadstickersLL).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), face.getString(R.string.app_name) + "/.stickers/Dots/.zip").exists());
    }

    /** F2: the list the loader cached (encrypted) gives the remote packs on the next open without a network. */
    @Test
    public void nextOpenReadsEncryptedCacheOffline() throws Exception {
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.stickerPacks.size() >= 2, 10000));
        // Clearing the list and the network makes the next activity build its list from the cached
        // reply.
        CPE_PhotoEditingActivity2.stickerPacks = null;
        ConnectivityManager network = (ConnectivityManager) face.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // The first activity cleared currentBitmap, so it is set again for the new one.
        EditorState.currentBitmap = photo;
        Robolectric.buildActivity(CPE_FaceActivity.class, new Intent()).setup();
        assertEquals(2, CPE_PhotoEditingActivity2.stickerPacks.size());
        assertEquals("Dots", CPE_PhotoEditingActivity2.stickerPacks.get(1).name);
        assertTrue(CPE_PhotoEditingActivity2.stickerPacks.get(1).zipLink.endsWith("/packs/sticker1.zip"));
    }

    /** F6-F7: hue, alpha and the colour picker act on the selected sticker; clearColorFilter clears the tint. */
    @Test
    public void barsAndPickerTintSelectedSticker() throws Exception {
        // With no sticker selected, the adjust button leaves the panel hidden.
        face.findViewById(R.id.Op_stickerAdjust_face).performClick();
        assertEquals(View.GONE, face.findViewById(R.id.stickerAdjestLL).getVisibility());
        StickerView sticker = addBundledSticker();
        face.findViewById(R.id.Op_stickerAdjust_face).performClick();
        assertEquals(View.VISIBLE, face.findViewById(R.id.stickerAdjestLL).getVisibility());
        ((SeekBar) face.findViewById(R.id.stickerHueBar)).setProgress(90);
        ((SeekBar) face.findViewById(R.id.stickerAlphaBar)).setProgress(100);
        assertEquals(90, sticker.getHueProg());
        assertEquals(100, sticker.getAlphaProg());
        face.findViewById(R.id.Op_colorBlender_face).performClick();
        // Picking colour 3 tints the sticker and resets its hue progress to 0.
        face.colorPicker.setSelectedColorPosition(3);
        assertEquals(face.colors[3], sticker.tintColor);
        assertEquals(0, sticker.getHueProg());
        face.findViewById(R.id.clearColorFilter).performClick();
        // Clearing sets the tint back to colors[0] rather than removing it.
        assertEquals(face.colors[0], sticker.tintColor);
    }

    /** F8: save writes <ext>/<app_name>/Saved_<ms>.png, sets imagePath and opens the save screen. */
    @Test
    public void saveWritesPngAndOpensSaveScreen() throws Exception {
        face.findViewById(R.id.saveImage).performClick();
        // Saving runs in the background, so the test waits for the started activity.
        assertTrue(AppHost.waitFor(() -> shadowOf(face).peekNextStartedActivity() != null, 10000));
        assertEquals(CPE_SaveActivity.class.getName(),
                shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(EditorState.imagePath);
        // The file sits directly in <external storage>/<app_name>.
        assertEquals(new File(Environment.getExternalStorageDirectory(), face.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Saved_\\d+\\.png"));
        assertTrue(saved.length() > 0);
    }

    /** F9: "more" hands the captured frame to the photo editor. */
    @Test
    public void moreHandsCaptureToEditor() {
        face.findViewById(R.id.ediMore).performClick();
        assertEquals(CPE_PhotoEditingActivity2.class.getName(),
                shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(EditorState.currentBitmap);
        // The frame is captured from mainFramLayout, so the bitmap is as wide as that layout.
        assertEquals(face.findViewById(R.id.mainFramLayout).getWidth(), EditorState.currentBitmap.getWidth());
    }

    /** F10: back closes an open panel first; with none open it asks, and Yes finishes. */
    @Test
    public void backClosesPanelThenAsksAndYesFinishes() {
        face.findViewById(R.id.Op_sticker_face).performClick();
        // While a panel is open, back only hides it and shows no dialog.
        face.findViewById(R.id.backedit).performClick();
        assertEquals(View.GONE, face.findViewById(R.id.stickerLL).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        face.findViewById(R.id.backedit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" closes the dialog and leaves the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(face.isFinishing());
        // onBackPressed asks the same question as the back button.
        face.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(face.isFinishing());
    }
}
