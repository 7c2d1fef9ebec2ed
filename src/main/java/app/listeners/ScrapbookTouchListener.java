/*
 * Touch listener for the main screen's scrapbookView that works on raw actions: a down adds press
 * padding and an up or cancel removes it. Actions other than these three, such as moves, change
 * nothing.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class ScrapbookTouchListener implements View.OnTouchListener {
    public final CPE_MainActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CPE_MainActivity mainActivity = activity;
        // Cancel only undoes the press padding, and up
        // also sets mode 4 first.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mainActivity.scrapbookView.setPadding(20, 10, 20, 10);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mainActivity.scrapbookView.setPadding(0, 0, 0, 0);
            // Writes the static EditorState.toolMode that the other main-screen listeners also
            // set, so only the latest tap's value is in place when the editor opens.
            EditorState.toolMode = 4;
            mainActivity.openEditorWithPermissions();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mainActivity.scrapbookView.setPadding(0, 0, 0, 0);
        }
        // Returning true keeps this listener receiving the rest of the gesture.
        return true;
    }

    public ScrapbookTouchListener(CPE_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
