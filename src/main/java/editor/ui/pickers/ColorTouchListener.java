/*
 * Turns raw touches on a swatch into a pick: ACTION_DOWN insets the image by 5 pixels, and
 * ACTION_UP calls onColorPicked with the stored position before the inset is cleared.
 */
package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one colour swatch. position holds the row index captured at bind time,
 * and holder holds that row's view holder.
 */
public class ColorTouchListener implements View.OnTouchListener {

    public final ColorAdapter adapter;
    public final int position;
    public final ColorAdapter.ColorViewHolder holder;

    public ColorTouchListener(ColorAdapter colorAdapter, ColorAdapter.ColorViewHolder colorViewHolder, int position) {
        this.adapter = colorAdapter;
        this.holder = colorViewHolder;
        this.position = position;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(@SuppressLint("ClickableViewAccessibility") View v, MotionEvent event) {
        int inset = 5;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.imageView.setPadding(inset, inset, inset, inset);
            // Consuming ACTION_DOWN is what makes the view deliver the rest of the gesture to this
            // listener.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.adapter.listener.onColorPicked(this.position);
        }

        // Any other action, such as a move or a cancel, also clears the inset, so the swatch stops
        // looking pressed and no pick fires.
        this.holder.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
