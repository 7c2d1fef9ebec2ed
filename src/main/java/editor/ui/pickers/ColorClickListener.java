package editor.ui.pickers;

import android.view.View;

/**
 * Forwards the clicked pack index, held in adapter, to the owning AssetAdapter's editorListener.
 */
public class ColorClickListener implements View.OnClickListener {

    public final AssetAdapter position;
    public final int adapter;

    public ColorClickListener(AssetAdapter assetAdapter, int index) {
        this.position = assetAdapter;
        this.adapter = index;
    }

    @Override
    public void onClick(View v) {
        this.position.editorListener.onUpdate(this.adapter);
    }

}
