/*
 * Gives SwatchAdapter one drawable resource per position, shown as the tile's image rather than
 * its background. The marked tile is kept in a static field shared by all PatternAdapters.
 */
package adapters;

import android.content.Context;
import android.widget.ImageView;

/**
 * Background pattern tiles of the scrapbook and square screens; a tap calls the context's
 * onPatternSelected with its position.
 */
public class PatternAdapter extends SwatchAdapter {

    /**
     * Marked tile, -1 for none. Static: the screens clear it when a colour is picked.
     */
    public static int selectedPosition = -1;
    public int[] drawables;

    public PatternAdapter(Context context, int[] drawables) {
        super(context, drawables.length);
        this.drawables = drawables;
        // Resetting the shared mark here means a new row starts unmarked, even though the field
        // outlives earlier adapters.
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
        callback.onPatternSelected(position);
    }

    @Override
    public void show(ImageView swatch, int position) {
        swatch.setImageResource(drawables[position]);
    }
}
