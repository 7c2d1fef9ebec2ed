/*
 * Click listener that remembers one grid position and, on tap, passes it to the adapter's
 * IntValueListener callback.
 */
package app.gallery;

import android.view.View;

public class StickerClickListener implements View.OnClickListener {
    public final int position;
    public final StickerGridAdapter adapter;

    public StickerClickListener(StickerGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onSelected(position);
    }
}
