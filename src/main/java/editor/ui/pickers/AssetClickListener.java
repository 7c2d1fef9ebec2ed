/*
 * Each instance is built for one row with that row's index. A click reports that fixed position,
 * not the row's current position in the adapter.
 */
package editor.ui.pickers;

import android.view.View;

/**
 * Forwards the clicked pack index, held in position, to the owning AssetAdapter's editorListener.
 */
public class AssetClickListener implements View.OnClickListener {

    public final AssetAdapter adapter;
    public final int position;

    public AssetClickListener(AssetAdapter assetAdapter, int index) {
        this.adapter = assetAdapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        this.adapter.editorListener.onUpdate(this.position);
    }

}
