/*
 * The stored CPE_MainActivity only serves as the toast's context; the tapped view is ignored, so
 * one instance works for any number of views.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

/**
 * Only shows a short toast; it starts no activity.
 */
public final class NewAppsClickListener implements View.OnClickListener {
    public final CPE_MainActivity activity;

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity, "Intent For New Apps With More Apps", Toast.LENGTH_SHORT).show();
    }

    public NewAppsClickListener(CPE_MainActivity activity) {
        this.activity = activity;
    }
}
