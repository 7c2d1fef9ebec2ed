/*
 * Touch handler that makes both rotate buttons fully transparent while a finger is down and opaque
 * again when it lifts.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;

public class CropTouchListener implements View.OnTouchListener {
    public final CPE_CropImageActivitySqurePic activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.rotateLeftButton.setAlpha(0.0f);
            activity.rotateRightButton.setAlpha(0.0f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.rotateLeftButton.setAlpha(1.0f);
            activity.rotateRightButton.setAlpha(1.0f);
        }
        // Returning true consumes every event, which is what keeps the ACTION_UP after an
        // ACTION_DOWN arriving here, and the view's own touch handling never sees them.
        return true;
    }

    public CropTouchListener(CPE_CropImageActivitySqurePic activity){
        this.activity = activity;
    }

}
