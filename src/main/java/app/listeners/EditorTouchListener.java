/*
 * Touch handler for the main screen's photo editor view: it adds padding while touched and, on
 * lift, sets the shared tool mode to 2 before asking the activity to open the editor.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class EditorTouchListener implements View.OnTouchListener {
    public final CPE_MainActivity activity;
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CPE_MainActivity activity = this.activity;
        // Down adds padding as the pressed look.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.photoEditorView.setPadding(20,10,20,10);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP){
            activity.photoEditorView.setPadding(0,0,0,0);
            EditorState.toolMode = 2;
            activity.openEditorWithPermissions();
        }
        else if(event.getAction() == MotionEvent.ACTION_CANCEL){
            // A cancelled gesture only clears the padding, so the editor is not opened.
            activity.photoEditorView.setPadding(0,0,0,0);
        }
        // Returning true on ACTION_DOWN is what lets the later UP and CANCEL events reach this
        // handler.
        return true;
    }

    public EditorTouchListener(CPE_MainActivity activity) {
        this.activity = activity;
    }
}
