/*
 * Gives SwatchAdapter a background colour per position. The mark is stored in a static field
 * shared by every ColorAdapter, so other code can read or reset it without holding the adapter.
 */
package adapters;

import android.content.Context;
import android.widget.ImageView;

/**
 * Background colour swatches of the scrapbook and square screens; a tap calls the context's
 * onColorSelected with its position.
 */
public class ColorAdapter extends SwatchAdapter {

    /**
     * Marked swatch, -1 for none. Static: the screens clear it when a pattern is picked.
     */
    public static int selectedPosition = -1;
    public int[] colors;

    public ColorAdapter(Context context, int[] colors) {
        super(context, colors.length);
        this.colors = colors;
        // Each new adapter clears the shared mark, so a freshly built row starts with nothing
        // highlighted even if an earlier adapter had a pick.
        selectedPosition = -1;
    }

    @Override
    public int selected() {
        return selectedPosition;
    }

    @Override
    public void select(int position) {
        selectedPosition = position;
    }

    @Override
    public void report(int position) {
        callback.onColorSelected(position);
    }

    @Override
    public void show(ImageView swatch, int position) {
        swatch.setBackgroundColor(colors[position]);
    }
}
