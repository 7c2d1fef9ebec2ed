/*
 * Click listener on the main activity whose only effect is a short toast. It starts no activity
 * and sends no intent.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class MoreAppsListener implements View.OnClickListener {

    public final CPE_MainActivity activity;

    public MoreAppsListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Toast.makeText(this.activity, "Intent For First Apps With More Apps", Toast.LENGTH_SHORT).show();
    }
}
