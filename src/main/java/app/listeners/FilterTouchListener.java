package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class FilterTouchListener implements View.OnTouchListener {
    public final CPE_MainActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CPE_MainActivity mainActivity = activity;
        // Actions 0, 1 and 3 are down, up and cancel; padding shows the press, and only up sets
        // mode 3 and opens the editor.
        if (motionEvent.getAction() == 0) {
            mainActivity.instaPicView.setPadding(20, 10, 20, 10);
        } else if (motionEvent.getAction() == 1) {
            mainActivity.instaPicView.setPadding(0, 0, 0, 0);
            EditorState.toolMode = 3;
            mainActivity.openEditorWithPermissions();
        } else if (motionEvent.getAction() == 3) {
            mainActivity.instaPicView.setPadding(0, 0, 0, 0);
        }
        // Returning true keeps this listener receiving the gesture's later events.
        return true;
    }

    public FilterTouchListener(CPE_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
