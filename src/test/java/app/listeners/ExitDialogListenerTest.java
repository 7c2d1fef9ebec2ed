package app.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ExitDialogListenerTest {

    private AlertDialog show(Activity activity, DialogInterface.OnClickListener yes) {
        return new AlertDialog.Builder(activity).setPositiveButton("Yes", yes)
                .setNegativeButton("No", new DismissFaceDialogListener(activity)).show();
    }

    /** Index 0 dismisses and finishes the screen; any other index, and "No", only dismiss. */
    @Test
    public void onlyIndexZeroFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog other = show(activity, new ExitDialogListener(activity, 1));
        other.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog no = show(activity, new ExitDialogListener(activity, 0));
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isShowing() || no.isShowing() || activity.isFinishing());
        AlertDialog yes = show(activity, new ExitDialogListener(activity, 0));
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(yes.isShowing());
        assertTrue(activity.isFinishing());
    }
}
