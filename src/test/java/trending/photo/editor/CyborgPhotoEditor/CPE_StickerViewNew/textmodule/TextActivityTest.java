/*
 * Tests the text-entry screen and provides two static helpers that other screen tests reuse.
 * startLikeTheEditor opens the screen with the extras the photo editor sends. row lays out a
 * RecyclerView at a fixed size and returns the item view at a position. The tests type text, pick
 * a colour and a font and press done, then read the result bundle. A blank-text test checks that
 * nothing comes back.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity text;

    /** The text screen as the photo editor starts it (request 222, a new white text). */
    public static TextActivity startLikeTheEditor() {
        Bundle extras = new Bundle();
        extras.putInt("X", 140);
        extras.putInt("Y", 300);
        extras.putString("text", "");
        extras.putString("fontName", "");
        // -1 is 0xFFFFFFFF, opaque white as an ARGB int.
        extras.putInt("tColor", -1);
        // "0" with alpha 0 describes no background; the done test gets "0" back unchanged.
        extras.putString("bgDrawable", "0");
        extras.putInt("bgAlpha", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    public static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Measuring and laying out at a fixed 1080x1920 makes the list bind its visible rows, so
        // the holder lookup finds them. A position beyond the rows that fit would still give null
        // and throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        text = startLikeTheEditor();
    }

    /** Typed text, a tapped colour and a picked font come back as the extras the editor reads. */
    @Test
    public void doneReturnsTheTextAndItsStyle() throws Exception {
        ((EditText) text.findViewById(R.id.addtext)).setText("Hello");
        View red = row(text, R.id.textColorRV, 3).findViewById(R.id.grid_image);
        long now = SystemClock.uptimeMillis();
        // The colour cell is fed a down and an up touch at (5,5) rather than a click, and row 3 is
        // expected to give Color.RED.
        red.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        red.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        row(text, R.id.fontRV, 1).findViewById(R.id.textrelative).performClick();
        text.findViewById(R.id.doneText).performClick();
        // Runs the work posted to the main looper, so the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bundle result = shadowOf(text).getResultIntent().getExtras();
        assertEquals("Hello", result.getString("text"));
        assertEquals(Color.RED, result.getInt("tColor"));
        // Font position 1 maps to the second file in the assets fonts folder, returned with the
        // fonts/ prefix.
        assertEquals("fonts/" + text.getAssets().list("fonts")[1], result.getString("fontName"));
        assertEquals(1, result.getInt("fontPosition"));
        assertEquals("0", result.getString("bgDrawable"));
        // Position extras pass through unchanged: X 140 comes back as sent.
        assertEquals(140, result.getInt("X"));
    }

    /** Done with no text gives the editor nothing. */
    @Test
    public void emptyTextGivesNoResult() {
        ((EditText) text.findViewById(R.id.addtext)).setText("  ");
        text.findViewById(R.id.doneText).performClick();
        // Text made only of spaces counts as empty: the screen stays open and sets no result.
        assertFalse(text.isFinishing());
        assertEquals(null, shadowOf(text).getResultIntent());
    }
}
