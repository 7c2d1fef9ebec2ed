/*
 * Click listener made for one sticker pack row, holding the adapter and the position the row was
 * bound at. The adapter's callback field is read at click time, not at construction.
 */
package app.gallery;

import android.view.View;

public class StickerPackClickListener implements View.OnClickListener {
    public final StickerListAdapter adapter;
    public final int position;

    public StickerPackClickListener(StickerListAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards the bind-time position to the adapter's callback.
        adapter.callback.onProgress(position);
    }

}
