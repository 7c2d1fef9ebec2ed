/*
 * Click listener that opens the collection screen by passing its class to the main activity's
 * openActivityWithAd. It holds no other state.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_MyCollection;

public final class OpenCollectionListener implements View.OnClickListener {

    public final CPE_MainActivity activity;

    public OpenCollectionListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivityWithAd(CPE_MyCollection.class);
    }
}
