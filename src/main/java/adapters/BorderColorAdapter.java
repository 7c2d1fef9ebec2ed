/*
 * Gives SwatchAdapter one colour per position and keeps its own selection, so the base class can
 * draw, highlight and report each swatch.
 */
package adapters;

import android.content.Context;
import android.widget.ImageView;

/**
 * Photo border colour swatches of the square screen; a tap calls the context's
 * onBorderColorSelected with its position.
 */
public class BorderColorAdapter extends SwatchAdapter {

    /**
     * Marked swatch, -1 for none.
     */
    public int selectedPosition = -1;
    /**
     * The colour for each position. Its length set the item count in the constructor, so a
     * replacement array must keep that length.
     */
    public int[] colors;

    public BorderColorAdapter(Context context, int[] colors) {
        super(context, colors.length);
        this.colors = colors;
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
        callback.onBorderColorSelected(position);
    }

    @Override
    public void show(ImageView swatch, int position) {
        swatch.setBackgroundColor(colors[position]);
    }
}
