/*
 * Opens the tapped creation in CPE_ImageviewActivity, handing over its file path.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import app.listeners.EditorState;

import trending.photo.editor.CyborgPhotoEditor.CPE_ImageviewActivity;

public class CreationOpenListener implements View.OnClickListener {
    public final CreationsAdapter adapter;
    public final int position;

    public CreationOpenListener(CreationsAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // The path goes through the static EditorState.imagePath rather than an intent extra, so
        // it has to be set before the activity is started.
        EditorState.imagePath = adapter.paths.get(position);
        Intent intent = new Intent(adapter.context, CPE_ImageviewActivity.class);
        adapter.context.startActivity(intent);
    }
}
