/*
 * Touch listener for the main screen's photoFrameView. It drives the pressed look and the editor
 * launch from raw touch actions, writing the shared static EditorState.toolMode along the way.
 * Moves and other actions fall through all three branches unchanged.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class PhotoFrameTouchListener implements View.OnTouchListener {

    public final CPE_MainActivity activity;

    public PhotoFrameTouchListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Press feedback: a down pads the view, while an up or a cancel resets it. Only an
     * up opens the editor.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CPE_MainActivity activity = this.activity;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Insets the content by 20 pixels on the left and right and 10 on the top and bottom.
            // For example, the content loses 40 pixels of width while held.
            activity.photoFrameView.setPadding(20, 10, 20, 10);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.photoFrameView.setPadding(0, 0, 0, 0);

            // Mode 1 is set before openEditorWithPermissions so it is already in place during that
            // call.
            EditorState.toolMode = 1;
            activity.openEditorWithPermissions();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.photoFrameView.setPadding(0, 0, 0, 0);
        }
        // Returning true consumes the down event, so the later up and cancel events reach this
        // listener.
        return true;
    }
}
