/*
 * Tests the square-picture screen: padding and border colour around the photo, the colour and
 * pattern backgrounds that exclude each other, the capture handed to the photo editor, the
 * background flow through the picker and the square crop, and the back dialog. setUp sets the
 * shared EditorState fields, hands over a 200x150 bitmap and builds the activity. Results for
 * activities started for a result are fed back with ShadowActivity.receiveResult. RecyclerView
 * items are clicked through tapItem, which waits for layout and idles the main looper afterwards.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_InstaSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import app.listeners.EditorState;
import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class SqurepicActivityTest {
    private Bitmap photo;
    private SqurepicActivity square;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Shared static state is set before the activity is built, and the crop flow later expects
        // isActive to go from false to true.
        EditorState.isActive = false;
        EditorState.toolMode = 3;
        photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        EditorState.currentBitmap = photo;
        square = Robolectric.buildActivity(SqurepicActivity.class, new Intent()).setup().get();
        // Idling the main looper lets posted startup work finish before any test runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Q1-Q2: the photo shows; the padding bar pads it and a border swatch colours its background. */
    @Test
    public void paddingAndBorderColourFrameThePhoto() throws Exception {
        ImageView photoView = square.findViewById(R.id.squreimgview);
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
        // The activity takes the bitmap and clears the static.
        assertNull(EditorState.currentBitmap);
        square.findViewById(R.id.OP_enhance).performClick();
        ((SeekBar) square.findViewById(R.id.padding_seekbar)).setProgress(30);
        // Progress 30 gives 30 pixels of padding; the left and bottom sides are checked.
        assertEquals(30, photoView.getPaddingLeft());
        assertEquals(30, photoView.getPaddingBottom());
        RecyclerView borders = square.findViewById(R.id.border_colorHV);
        assertTrue(AppHost.waitFor(() -> borders.findViewHolderForAdapterPosition(3) != null, 5000));
        borders.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Border swatch 3 sets the photo view's background to androidColors[3].
        assertEquals(square.androidColors[3], ((ColorDrawable) photoView.getBackground()).getColor());
    }

    private View tapItem(int recyclerId, int position) throws Exception {
        RecyclerView list = square.findViewById(recyclerId);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        // The looper is idled after the click so the adapter's rebind runs, and the holder is
        // fetched again because the rebind may have replaced its view.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Q4, Q6: a colour swatch is marked and tints; a pattern unmarks the colour, and a colour unmarks the pattern. */
    @Test
    public void colourAndPatternMarksExcludeEachOther() throws Exception {
        square.findViewById(R.id.OP_color).performClick();
        View swatch = tapItem(R.id.colorHV, 4);
        int accent = square.getColor(R.color.colorAccent);
        assertEquals(4, ColorAdapter.selectedPosition);
        // The marked swatch's background becomes colorAccent.
        assertEquals(accent, ((ColorDrawable) swatch.getBackground()).getColor());
        // The background image is tinted with the chosen colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(square.androidColors[4], PorterDuff.Mode.SRC_ATOP),
                ((ImageView) square.findViewById(R.id.bgsqureimgview)).getColorFilter());
        square.findViewById(R.id.OP_patturn).performClick();
        View pattern = tapItem(R.id.patternHV, 2);
        assertEquals(2, PatternAdapter.selectedPosition);
        // Choosing a pattern sets the colour selection to -1, meaning none is selected.
        assertEquals(-1, ColorAdapter.selectedPosition);
        assertEquals(accent, ((ColorDrawable) pattern.getBackground()).getColor());
        square.findViewById(R.id.OP_color).performClick();
        swatch = tapItem(R.id.colorHV, 1);
        assertEquals(-1, PatternAdapter.selectedPosition);
        assertEquals(1, ColorAdapter.selectedPosition);
    }

    /** Q7: done hands the captured square to the photo editor. */
    @Test
    public void doneHandsCaptureToEditor() throws Exception {
        square.findViewById(R.id.done).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(square).peekNextStartedActivity() != null, 5000));
        assertEquals(CPE_PhotoEditingActivity2.class.getName(),
                shadowOf(square).getNextStartedActivity().getComponent().getClassName());
        // The capture is a square whose side is the screen width in pixels.
        int side = square.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, EditorState.currentBitmap.getWidth());
        assertEquals(side, EditorState.currentBitmap.getHeight());
    }

    /** Q3: addbg -> picker (111) -> square crop (246, isActive) -> the crop, blurred, is the new background. */
    @Test
    public void addBackgroundGoesThroughSquareCrop() throws Exception {
        square.findViewById(R.id.addbg).performClick();
        ShadowActivity shadow = shadowOf(square);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // 111 is the request code the picker is started with.
        assertEquals(111, pick.requestCode);
        File file = new File(square.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300x100 picture is not square, so the later crop has to make it square.
            Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picked file's URI starts the square crop with request 246 and sets
        // EditorState.isActive.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(246, crop.requestCode);
        assertTrue(EditorState.isActive);

        CPE_CropImageActivitySqurePic cropper = Robolectric.buildActivity(CPE_CropImageActivitySqurePic.class, crop.intent).setup().get();
        // The condition never holds, so this is an 1100 ms pause that lets the cropper load the
        // picture.
        AppHost.waitFor(() -> false, 1100);
        cropper.findViewById(R.id.buttonDone).performClick();
        assertTrue(AppHost.waitFor(cropper::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = EditorState.currentBitmap;
        // The crop leaves a square bitmap in EditorState.currentBitmap.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        // The result carries no data, so the screen reads the cropped bitmap from EditorState.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        Bitmap background = ((BitmapDrawable) ((ImageView) square.findViewById(R.id.bgsqureimgview)).getDrawable()).getBitmap();
        // The background is scaled to 0.4 of the crop's width, rounded; for example, a 500-pixel
        // crop gives 200.
        assertEquals(Math.round(cropped.getWidth() * 0.4f), background.getWidth());
        // The screen consumes the cropped bitmap and clears the static.
        assertNull(EditorState.currentBitmap);
    }

    /** Q8: back asks; Yes finishes the screen. */
    @Test
    public void backAsksAndYesFinishes() {
        // Back opens a confirmation dialog, and its positive button finishes the screen.
        square.findViewById(R.id.back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(square.isFinishing());
    }
}
