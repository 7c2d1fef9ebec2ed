/*
 * Turns a finished tap on the main activity's wpStatusView into opening the editor with
 * EditorState.toolMode set to 5, with padding as pressed feedback.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class WpStatusTouchListener implements View.OnTouchListener {

    public final CPE_MainActivity activity;

    public WpStatusTouchListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same press feedback on wpStatusView: a down pads the view, an up or a cancel
     * resets it, and only an up opens the editor.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CPE_MainActivity activity = this.activity;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Padding is in pixels: the content is inset by 20 px left and right and 10 px top and
            // bottom while the finger is down.
            activity.wpStatusView.setPadding(20, 10, 20, 10);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.wpStatusView.setPadding(0, 0, 0, 0);

            // Mode 5 is set before openEditorWithPermissions so it is already in place during that
            // call.
            EditorState.toolMode = 5;
            activity.openEditorWithPermissions();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.wpStatusView.setPadding(0, 0, 0, 0);
        }
        // Returning true consumes every event, including the first down. That is what makes the
        // view deliver the later up and cancel that reset the padding. It also means the view's
        // own onTouchEvent, and any click listener, does not run for these touches.
        return true;
    }
}
