package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one swatch in the colour grid. adapter holds the row index captured
 * at bind time, and position holds the view holder.
 */
public class ColorGridTouchListener implements View.OnTouchListener {

    public final ColorGridAdapter holder;
    public final int adapter;
    public final ColorGridAdapter.ColorGridViewHolder position;

    public ColorGridTouchListener(ColorGridAdapter colorAdapter, ColorGridAdapter.ColorGridViewHolder colorViewHolder, int position) {
        this.holder = colorAdapter;
        this.position = colorViewHolder;
        this.adapter = position;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(@SuppressLint("ClickableViewAccessibility") View v, MotionEvent event) {
        // Padding is in pixels, so the 5 px inset shrinks the swatch while it is pressed.
        int i = 5;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.position.imageView.setPadding(i, i, i, i);
            return true;
        }

        // Only UP picks the colour; MOVE, CANCEL and other actions just clear the pressed inset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.holder.listener.onColorGridPicked(this.adapter);
        }

        this.position.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
