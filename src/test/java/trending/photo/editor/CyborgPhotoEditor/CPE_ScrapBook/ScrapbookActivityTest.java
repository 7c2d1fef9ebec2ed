/*
 * Exercises the scrapbook screen under Robolectric through the static EditorState it shares with
 * the crop and photo-editor screens. setUp puts a 200x150 picture in EditorState.currentBitmap and
 * starts the screen in tool mode 4. It then advances the looper so the picture becomes the
 * canvas's last child sticker. The tests press toolbar buttons and list rows as a user would. They
 * then read the canvas layout params, the background's colour filter, the adapters' static
 * selected positions and the intents started for results. Because EditorState and the adapter
 * selections are static, setUp resets isActive and the bitmap before every test.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import app.listeners.EditorState;
import host.AppHost;
import stickers.StickerView;
import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookActivityTest {
    private Bitmap photo;
    private ScrapbookActivity scrap;
    private FrameLayout canvas;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // As the crop tests show, isActive true makes the crop screen return a result instead of
        // opening the editor. It starts false here so the add-image test can see this screen set
        // it.
        EditorState.isActive = false;
        EditorState.toolMode = 4;
        photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        EditorState.currentBitmap = photo;
        scrap = Robolectric.buildActivity(ScrapbookActivity.class, new Intent()).setup().get();
        // Advances the paused main looper past the screen's 200 ms delayed post that places the
        // picture as a sticker; 250 ms leaves a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        canvas = scrap.findViewById(R.id.squrepicRL);
    }

    /**
     * New stickers are added at the end of the canvas frame, so the newest one is at index
     * childCount - 1.
     */
    private StickerView lastSticker() {
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * Rows are bound only after layout, so it polls for up to 5 s for the holder at that position.
     * Clicking a null holder would throw.
     */
    private void tapItem(int recyclerId, int position) throws Exception {
        RecyclerView list = scrap.findViewById(recyclerId);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** S1: after the 200 ms post the picture is a sticker on the canvas. */
    @Test
    public void opensWithPictureAsSticker() {
        assertTrue(lastSticker().bitmap.sameAs(photo));
        // The screen takes the picture and clears the shared slot, so a later screen cannot pick
        // up the same bitmap.
        assertNull(EditorState.currentBitmap);
    }

    /** S3: 16:9 resizes the canvas to that ratio; free fills the parent. */
    @Test
    public void aspectRatioResizesCanvas() {
        scrap.findViewById(R.id.OP_aspectration).performClick();
        // The ratio of width to height is checked with a 0.02 tolerance because the pixel sizes
        // are whole numbers and get rounded.
        scrap.findViewById(R.id.lll_16_9).performClick();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) canvas.getLayoutParams();
        assertTrue(params.width > 0);
        assertEquals(16f / 9f, params.width / (float) params.height, 0.02f);
        scrap.findViewById(R.id.lll_9_16).performClick();
        params = (FrameLayout.LayoutParams) canvas.getLayoutParams();
        assertEquals(9f / 16f, params.width / (float) params.height, 0.02f);
        scrap.findViewById(R.id.lll_free).performClick();
        // Free sets the width back to MATCH_PARENT (-1) rather than to a pixel size.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, canvas.getLayoutParams().width);
    }

    /** S5-S7: colour tints the background; a pattern clears the colour mark and tint; gradients replace the picture. */
    @Test
    public void colourGradientAndPatternChangeBackground() throws Exception {
        ImageView background = scrap.findViewById(R.id.bgsqureimgview);
        scrap.findViewById(R.id.OP_color).performClick();
        tapItem(R.id.colorHV, 2);
        assertEquals(2, ColorAdapter.selectedPosition);
        // Row 2 applies androidColors[2] in SRC_ATOP mode, which keeps the picture's alpha and
        // replaces its colour.
        assertEquals(new PorterDuffColorFilter(scrap.androidColors[2], PorterDuff.Mode.SRC_ATOP), background.getColorFilter());
        scrap.findViewById(R.id.OP_patturn).performClick();
        Drawable before = background.getDrawable();
        tapItem(R.id.patternHV, 1);
        assertEquals(1, PatternAdapter.selectedPosition);
        // A pattern resets the colour adapter's static mark to -1. It also sets the tint to colour
        // 0, fully transparent, so the pattern shows untinted.
        assertEquals(-1, ColorAdapter.selectedPosition);
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), background.getColorFilter());
        // The pattern drawable arrives asynchronously, so the test waits for a different drawable
        // object rather than checking at once.
        assertTrue(AppHost.waitFor(() -> background.getDrawable() != before, 5000));
        scrap.findViewById(R.id.OP_gradient).performClick();
        // The clone keeps the old colours even if the array were changed in place. assertNotSame
        // then shows that a new array was assigned.
        int[] colours = scrap.gradientColors.clone();
        scrap.findViewById(R.id.randomgradient).performClick();
        // Orientation 2 is read again after the border call below, to show that call left it
        // untouched.
        assertEquals(2, scrap.gradientOrientation);
        scrap.findViewById(R.id.newgradient).performClick();
        assertNotSame(colours, scrap.gradientColors);
        // The check passes if either of the first two colours changed.
        assertTrue(colours[0] != scrap.gradientColors[0] || colours[1] != scrap.gradientColors[1]);
        // The scrapbook has no border list: a border selection changes nothing and does not crash.
        scrap.onBorderColorSelected(2);
        assertEquals(2, scrap.gradientOrientation);
    }

    /** S2: addImage -> picker (120) -> crop (369) -> the crop's picture becomes a new sticker. */
    @Test
    public void addImageGoesThroughPickerAndCropToSticker() throws Exception {
        int stickers = canvas.getChildCount();
        scrap.findViewById(R.id.addImage).performClick();
        ShadowActivity shadow = shadowOf(scrap);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Request 120 is the sticker picker; the background picker in the next test uses 111.
        assertEquals(120, pick.requestCode);
        File file = new File(scrap.getCacheDir(), "picked.png");
        // A real PNG in the cache dir gives the picker result a file URI that can actually be
        // read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(369, crop.requestCode);
        assertEquals(CPE_CropImageActivitySqurePic.class.getName(), crop.intent.getComponent().getClassName());
        // The flag is set before the crop starts, so the crop screen hands its picture back as a
        // result.
        assertTrue(EditorState.isActive);
        Bitmap cropped = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The crop's output travels through the shared EditorState.currentBitmap, not the result
        // intent, which is why the result data below is null.
        EditorState.currentBitmap = cropped;
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(stickers + 1, canvas.getChildCount());
        assertSame(cropped, lastSticker().bitmap);
        // The new sticker also becomes the selected one.
        assertSame(lastSticker(), scrap.selectedSticker);
    }

    /** S4 error path: a picked picture that cannot be read starts no crop and leaves the crop's return flag clear. */
    @Test
    public void addBackgroundUnreadableStartsNoCrop() throws Exception {
        scrap.findViewById(R.id.addbg).performClick();
        ShadowActivity shadow = shadowOf(scrap);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        File file = new File(scrap.getCacheDir(), "removed.png");
        // The file is never created, so reading the URI fails.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertNull(shadow.getNextStartedActivityForResult());
        // isActive stays false, so a crop screen opened later will not return a result to this
        // screen.
        assertFalse(EditorState.isActive);
    }

    /** S8: done hands the captured canvas to the photo editor. */
    @Test
    public void doneHandsCaptureToEditor() throws Exception {
        scrap.findViewById(R.id.done).performClick();
        // The capture finishes asynchronously, so the test waits up to 5 s for the editor intent.
        assertTrue(AppHost.waitFor(() -> shadowOf(scrap).peekNextStartedActivity() != null, 5000));
        assertEquals(CPE_PhotoEditingActivity2.class.getName(),
                shadowOf(scrap).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(EditorState.currentBitmap);
        // The bitmap width equals the canvas layout width, so the capture covers the canvas at its
        // set size.
        assertEquals(canvas.getLayoutParams().width, EditorState.currentBitmap.getWidth());
        // The progress overlay is hidden again after the hand-off.
        assertEquals(View.GONE, scrap.findViewById(R.id.progreebarLL).getVisibility());
    }
}
