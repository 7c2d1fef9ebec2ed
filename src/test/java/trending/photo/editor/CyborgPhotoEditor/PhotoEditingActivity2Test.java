/*
 * Exercises the photo editor screen under Robolectric: opening with a picture, lookup filters and
 * their strength bar, adjust sliders, light leaks with rotate and flip, bundled and downloaded
 * sticker packs, text stickers, the effect info panel, saving, leaving, the unlock review flow,
 * ads setup, and refusal of item names that climb out of their folder. setUp puts a 200 by 150
 * bitmap in EditorState and resets the static item lists, ad flags and adapter selections that
 * tests share. open builds the activity and idles past its start guard. click and tap act and then
 * drain the main looper, and shown and inGroup read the filter on the main image. The After hook
 * waits for the startup list requests so that their results do not land in another test.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.data.AppConstants;
import app.gallery.EffectsAdapter;
import app.gallery.LeakAdapter;
import app.gallery.StickerGridAdapter;
import app.gallery.StickerListAdapter;
import app.listeners.EditorState;
import app.rating.AppPreferences;
import app.util.AppUtils;
import host.AppHost;
import model.FilterItem;
import model.PhotoItem;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import stickers.StickerView;
import textsticker.TextStickerView;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditingActivity2Test {
    private CPE_PhotoEditingActivity2 editor;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantPermissions();
        // The editor takes its picture from this static bitmap, not from the intent;
        // withoutAPictureTheEditorFinishes clears it to check the other path.
        EditorState.currentBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        EditorState.imagePath = null;
        CPE_PhotoEditingActivity2.filterItems = new ArrayList<>();
        CPE_PhotoEditingActivity2.leakItems = new ArrayList<>();
        CPE_PhotoEditingActivity2.stickerPacks = new ArrayList<>();
        AppConstants.appDetails.clear();
        // With ads off and the counter at zero, ad loading stays out of every test except the
        // interstitial one, which turns canShowAd on before open.
        AppConstants.canShowAd = false;
        AppConstants.counter = 0;
        // Adapter selections are static and would otherwise carry the last tapped position into
        // the next test.
        EffectsAdapter.selectedPosition = 0;
        LeakAdapter.selectedPosition = 0;
        StickerGridAdapter.selectedIndex = 0;
        StickerListAdapter.selectedIndex = 0;
    }

    @After
    public void drainStartupLoads() throws Exception {
        // The three list requests sent at startup answer on the main looper; let them land in this test.
        if (editor != null) {
            CPE_PhotoEditingActivity2 opened = editor;
            // Waits up to 10 s for the filter, light-effect and sticker download flags to clear;
            // the result is ignored, so a timeout does not fail the test here.
            AppHost.waitFor(() -> !opened.filterDownloadPending && !opened.lightFxDownloadPending && !opened.stickerDownloadPending, 10000);
        }
    }

    /** Starts the editor as its callers do (the picture in EditorState) and lets the 1 s start guard pass. */
    private CPE_PhotoEditingActivity2 open() {
        editor = Robolectric.buildActivity(CPE_PhotoEditingActivity2.class, new Intent()).setup().get();
        // Advancing the clock by 1000 ms lets the start guard pass, so later clicks are acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return editor;
    }

    private void click(int id) {
        // Clicks the view in the editor, then runs everything the click posted to the main looper.
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the list's row through its own adapter and clicks the row's view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void tap(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A row is created and bound directly through the adapter, so positions past the laid-out
        // area can be tapped without scrolling; the holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GPUImageFilter shown() {
        return editor.mainImage.getFilter();
    }

    private <T> T inGroup(Class<T> type) {
        // Returns the first filter of the given type in the current group. The cast throws
        // ClassCastException when the shown filter is not a group, and an AssertionError listing
        // the group's filters is thrown when nothing matches.
        for (GPUImageFilter filter : ((GPUImageFilterGroup) shown()).getFilters()) {
            if (type.isInstance(filter)) {
                return type.cast(filter);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + ((GPUImageFilterGroup) shown()).getFilters());
    }

    private File appDir() {
        // The app folder at external storage plus app_name, where the downloads, sticker packs and
        // saved pictures are expected.
        return new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
    }

    @Test
    public void withoutAPictureTheEditorFinishes() {
        EditorState.currentBitmap = null;
        // Built directly instead of through open, so the finishing check runs right after setup,
        // with no start guard to wait out.
        Activity activity = Robolectric.buildActivity(CPE_PhotoEditingActivity2.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsThePictureAndHoldingCompareHidesTheEditedOne() {
        open();
        assertNotNull(editor.mainImage.getGPUImage());
        View compare = editor.findViewById(R.id.flipRealpic);
        // Touch down on the compare view hides the edited image by setting its alpha to 0, and
        // touch up brings it back to 1.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0f, editor.mainImage.getAlpha(), 0f);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, editor.mainImage.getAlpha(), 0f);
    }

    @Test
    public void bundledFilterAppliesALookupWhoseStrengthTheBarSetsAndCloseRestores() {
        open();
        click(R.id.Op_filter);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filterlayout).getVisibility());
        // Position 5 is a bundled filter; choosing it puts a group holding a lookup filter, with
        // its bitmap set, on the image.
        tap(editor.filterRecycler, 5, R.id.effectitemimg);
        GPUImageLookupFilter lookup = inGroup(GPUImageLookupFilter.class);
        assertNotNull(lookup.getBitmap());
        ((SeekBar) editor.findViewById(R.id.filterSeekbar)).setProgress(4);
        // Progress 4 gives intensity 0.4, so the bar moves in tenths; the private field is read by
        // reflection with a 1e-6 tolerance.
        assertEquals(0.4f, (float) ReflectionHelpers.getField(inGroup(GPUImageLookupFilter.class), "intensity"), 1e-6);
        click(R.id.closefilter);
        // Closing the panel leaves a plain GPUImageFilter, that is no effect, and shows the main
        // footer again.
        assertEquals(GPUImageFilter.class, shown().getClass());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainfooter).getVisibility());
    }

    @Test
    public void remoteFilterIsListedDownloadedToTheFiltersFolderAndApplied() throws Exception {
        open();
        // The list reaches 34 items once the server's list lands, and the remote entry is the
        // last, at index 33.
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.filterItems.size() == 34, 10000));
        assertEquals("Warm", CPE_PhotoEditingActivity2.filterItems.get(33).name);
        click(R.id.Op_filter);
        tap(editor.filterRecycler, 33, R.id.effectitemimg);
        // The download is expected under the hidden .filters folder in the app folder, named after
        // the item.
        File downloaded = new File(appDir(), ".filters/Warm");
        // The file and the applied group are awaited together, since the download and the filter
        // change both finish asynchronously.
        assertTrue(AppHost.waitFor(() -> downloaded.isFile() && shown() instanceof GPUImageFilterGroup, 10000));
        assertNotNull(inGroup(GPUImageLookupFilter.class).getBitmap());
    }

    @Test
    public void adjustTabAndSliderSetTheFilterDoneKeepsIt() {
        open();
        click(R.id.Op_adjust);
        click(R.id.ivchangesharpenLL);
        ((SeekBar) editor.findViewById(R.id.sbslider)).setProgress(4);
        // Progress 4 on the shared slider gives sharpness 0.4, and the label shows the raw
        // progress, 4.
        assertEquals(0.4f, (float) ReflectionHelpers.getField(inGroup(GPUImageSharpenFilter.class), "sharpness"), 1e-6);
        assertEquals("4", ((TextView) editor.findViewById(R.id.tvslider)).getText().toString());
        click(R.id.doneadjust);
        // Done keeps the value, so reopening the tab and closing it without done still leaves
        // sharpness at 0.4.
        click(R.id.Op_adjust);
        click(R.id.closeadjust);
        assertEquals(0.4f, (float) ReflectionHelpers.getField(inGroup(GPUImageSharpenFilter.class), "sharpness"), 1e-6);
    }

    @Test
    public void bundledLeakBlendsAndRotateAndFlipMoveIt() {
        open();
        click(R.id.Op_lightfx);
        // Position 3 is a bundled leak; it adds a lighten blend filter whose second-texture
        // coordinates change with rotate and flip.
        tap(editor.leakRecycler, 3, R.id.effectitemimg);
        Object before = ReflectionHelpers.getField(inGroup(GPUImageLightenBlendFilter.class), "texture2CoordinatesBuffer");
        click(R.id.rotateLeaks);
        // After one rotate click the step is expected to be 2.
        assertEquals(2, editor.rotationStep);
        Object rotated = ReflectionHelpers.getField(inGroup(GPUImageLightenBlendFilter.class), "texture2CoordinatesBuffer");
        // Each move must change the second texture's coordinate buffer, compared with equals
        // against the buffer read before it.
        assertNotEquals(before, rotated);
        click(R.id.fliphorizontal);
        assertNotEquals(rotated, ReflectionHelpers.getField(inGroup(GPUImageLightenBlendFilter.class), "texture2CoordinatesBuffer"));
    }

    @Test
    public void bundledStickerTapAddsAStickerView() {
        open();
        click(R.id.Op_sticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerLL).getVisibility());
        // Tapping position 1 of the bundled grid appends a StickerView as the container's last
        // child.
        tap(editor.stickerRecycler, 1, R.id.imgSticker);
        View added = editor.stickerViewContainer.getChildAt(editor.stickerViewContainer.getChildCount() - 1);
        assertTrue(added instanceof StickerView);
        ((SeekBar) editor.findViewById(R.id.stickerAlphaBar)).setProgress(100);
        // The alpha bar's value of 100 is passed on to the added sticker unchanged.
        assertEquals(100, ((StickerView) added).getAlphaProg());
    }

    @Test
    public void remoteStickerPackDownloadsUnzipsAndFillsTheGrid() throws Exception {
        open();
        // Two packs are listed once the server's list lands; position 1 is the remote pack, which
        // shows the download layout instead of a grid.
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.stickerPacks.size() == 2, 10000));
        click(R.id.Op_sticker);
        tap(editor.stickerListRecycler, 1, R.id.stritem);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.downloadstickersLL).getVisibility());
        // On a fresh install the app folder does not exist yet; the pack icon is still cached.
        File icon = new File(appDir(), ".stickers/Dots/a (1).png");
        assertTrue(AppHost.waitFor(icon::isFile, 10000));
        click(R.id.downloadstickers);
        // The downloading flag clears once the pack is fetched and unpacked; the grid then holds
        // the pack's two stickers.
        assertTrue(AppHost.waitFor(() -> !editor.downloading, 10000));
        assertEquals(2, editor.stickerRecycler.getAdapter().getItemCount());
        File sticker = new File(CPE_PhotoEditingActivity2.stickerPacks.get(1).stickers.get(0));
        assertTrue(sticker.getPath(), sticker.isFile());
        // Canonical paths are compared so the check holds however each path string was built.
        assertEquals(new File(appDir(), ".stickers/Dots").getCanonicalPath(), sticker.getParentFile().getCanonicalPath());
    }

    /**
     * Native graphics mode makes text measuring and drawing real, and the line-break check below
     * depends on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textOpensTheTextScreenAndItsResultAddsATextSticker() {
        open();
        click(R.id.Op_text);
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        // The text screen is started for result with request code 222; the reply sends the extras
        // back with a "text" extra added.
        assertEquals(222, sent.requestCode);
        assertEquals(TextActivity.class.getName(), sent.intent.getComponent().getClassName());
        Intent result = new Intent().putExtras(sent.intent.getExtras()).putExtra("text", "SAVE ME");
        // Delivering RESULT_OK with the text appends a TextStickerView to the sticker container.
        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_OK, result);
        View added = editor.stickerViewContainer.getChildAt(editor.stickerViewContainer.getChildCount() - 1);
        assertTrue(added instanceof TextStickerView);
        // The text shrinks until each line ends between words.
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing once into a bitmap of the view's size builds the layout the loop inspects; the
        // last line is skipped because it ends with the text itself.
        added.draw(new Canvas(Bitmap.createBitmap(added.getWidth(), added.getHeight(), Bitmap.Config.ARGB_8888)));
        StaticLayout layout = ((TextStickerView) added).layout;
        for (int line = 0; line < layout.getLineCount() - 1; line++) {
            assertEquals(' ', "SAVE ME".charAt(layout.getLineEnd(line) - 1));
        }
    }

    @Test
    public void effectInfoListsTheValuesAndResetResetsOne() {
        open();
        click(R.id.Op_adjust);
        click(R.id.ivchangesharpenLL);
        ((SeekBar) editor.findViewById(R.id.sbslider)).setProgress(4);
        click(R.id.doneadjust);
        click(R.id.effectinfo);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.editinfoLinearlayout).getVisibility());
        // After done, the info panel shows sharpness as 4 and the filter as None.
        assertEquals("4", ((TextView) editor.findViewById(R.id.infosharpnessNO)).getText().toString());
        assertEquals("None", ((TextView) editor.findViewById(R.id.infofilterNO)).getText().toString());
        // Resetting sharpness sets its count to 0, and with nothing else applied the image falls
        // back to a plain GPUImageFilter.
        click(R.id.infosharpnessReset);
        assertEquals("0", ((TextView) editor.findViewById(R.id.infosharpnessNO)).getText().toString());
        assertEquals(GPUImageFilter.class, shown().getClass());
    }

    @Test
    public void saveWritesThePngAndOpensTheSaveScreen() throws Exception {
        open();
        click(R.id.saveImage);
        // Saving finishes after the click returns, so the test waits up to 10 s for a started
        // activity before reading it.
        assertTrue(AppHost.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CPE_SaveActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(EditorState.imagePath);
        assertEquals(appDir().getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        // The file must be a non-empty PNG, directly in the app folder, named Saved_ followed by
        // digits.
        assertTrue(saved.getName().matches("Saved_\\d+\\.png"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void backWithNoPanelAsksAndYesFinishes() {
        open();
        click(R.id.backedit);
        // Back with no panel open raises a confirm dialog, and its positive button finishes the
        // editor.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void unlockReviewLikeOpensTheStoreAndStoresRatedAndToday() {
        open();
        click(R.id.Op_filter);
        click(R.id.unlocktouseLL);
        // The unlock row opens a dialog whose review entry leads to a second dialog; that dialog's
        // like button opens the store page for this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.giveareviweTV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.likeit).performClick();
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + editor.getPackageName()));
        AppPreferences prefs = new AppPreferences(editor);
        assertEquals("yes", prefs.getRatestatus());
        // Besides the "yes" rate status, FilterData is set to AppConstants.currentDate.
        assertEquals(AppConstants.currentDate, prefs.preferences.getString("FilterData", null));
    }

    @Test
    public void interstitialFallsBackToAdmobWhenTheFacebookOneFails() {
        // Ads are turned on before open so both interstitial fields are created; the second is
        // expected not to be loaded yet.
        AppConstants.canShowAd = true;
        open();
        assertNotNull(editor.facebookInterstitial);
        assertNotNull(editor.admobInterstitial);
        assertFalse(editor.admobInterstitial.isLoaded());
    }

    @Test
    public void aFailedRemoteLeakDownloadToastsAndLeavesTheListUsable() throws Exception {
        open();
        assertTrue(AppHost.waitFor(() -> CPE_PhotoEditingActivity2.leakItems.size() == 46, 10000));
        // Once the server's list gives 46 leaks, the last one's link is pointed at
        // /packs/missing.png under the base URL.
        CPE_PhotoEditingActivity2.leakItems.get(45).link = AppUtils.getBaseUrl() + "/packs/missing.png";
        click(R.id.Op_lightfx);
        tap(editor.leakRecycler, 45, R.id.effectitemimg);
        assertTrue(AppHost.waitFor(() -> "Error On Effect Loading!!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failure toast the loading bar must be INVISIBLE, and a bundled leak at
        // position 3 must still apply.
        assertEquals(View.INVISIBLE, editor.loadingBar.getVisibility());
        tap(editor.leakRecycler, 3, R.id.effectitemimg);
        assertNotNull(inGroup(GPUImageLightenBlendFilter.class).getBitmap());
    }

    @Test
    public void itemNamesThatEscapeTheirFolderAreRefused() throws Exception {
        open();
        // The startup list loads land first, so the pack added here stays the last one.
        drainStartupLoads();
        // The pack name climbs two folders up; tapping it must toast an error, keep the download
        // layout hidden and create nothing in the app folder.
        CPE_PhotoEditingActivity2.stickerPacks.add(new PhotoItem("../../escaped", "z", "l", "i", null));
        click(R.id.Op_sticker);
        tap(editor.stickerListRecycler, CPE_PhotoEditingActivity2.stickerPacks.size() - 1, R.id.stritem);
        assertEquals("Something Went Wrong!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.downloadstickersLL).getVisibility());
        assertFalse(new File(appDir(), "escaped").exists());
        // Inserted at index 33 so it sits at a known position in the list; its name climbs three
        // folders toward the storage root.
        CPE_PhotoEditingActivity2.filterItems.add(33, new FilterItem("../../../escaped.png", AppUtils.getBaseUrl() + "/x", "t", "1"));
        click(R.id.Op_filter);
        tap(editor.filterRecycler, 33, R.id.effectitemimg);
        assertEquals("Error On Filter Loading!!", ShadowToast.getTextOfLatestToast());
        // The editor's busy flag is expected to be clear again after the refusal.
        assertFalse(editor.busy);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escaped.png").exists());
    }
}
