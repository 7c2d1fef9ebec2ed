package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one swatch in the colour grid. position holds the row index captured
 * at bind time, and holder holds the view holder.
 */
public class ColorGridTouchListener implements View.OnTouchListener {

    public final ColorGridAdapter adapter;
    public final int position;
    public final ColorGridAdapter.ColorGridViewHolder holder;

    public ColorGridTouchListener(ColorGridAdapter colorGridAdapter, ColorGridAdapter.ColorGridViewHolder colorGridViewHolder, int position) {
        this.adapter = colorGridAdapter;
        this.holder = colorGridViewHolder;
        this.position = position;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(@SuppressLint("ClickableViewAccessibility") View v, MotionEvent event) {
        // Padding is in pixels, so the 5 px inset shrinks the swatch while it is pressed.
        int inset = 5;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.imageView.setPadding(inset, inset, inset, inset);
            return true;
        }

        // Only UP picks the colour; MOVE, CANCEL and other actions just clear the pressed inset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.adapter.listener.onColorGridPicked(this.position);
        }

        this.holder.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
