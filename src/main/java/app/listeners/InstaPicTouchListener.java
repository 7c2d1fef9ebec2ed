/*
 * Touch listener for the main screen's instaPicView. It works on raw down, up and cancel actions
 * rather than a click, so it handles both the pressed look and the launch. Other actions, such as
 * moves, change nothing.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class InstaPicTouchListener implements View.OnTouchListener {
    public final CPE_MainActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CPE_MainActivity mainActivity = activity;
        // Padding shows the press, and only up sets
        // mode 3 and opens the editor.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mainActivity.instaPicView.setPadding(20, 10, 20, 10);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mainActivity.instaPicView.setPadding(0, 0, 0, 0);
            // EditorState.toolMode is a static value shared with the other main-screen touch
            // listeners, which set 1 and 4; the last tap's value is the one in place.
            EditorState.toolMode = 3;
            mainActivity.openEditorWithPermissions();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mainActivity.instaPicView.setPadding(0, 0, 0, 0);
        }
        // Returning true keeps this listener receiving the gesture's later events.
        return true;
    }

    public InstaPicTouchListener(CPE_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
