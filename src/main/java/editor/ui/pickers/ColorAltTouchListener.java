package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one swatch in the alternate palette. adapter holds the row index
 * captured at bind time, and position holds the view holder.
 */
public class ColorAltTouchListener implements View.OnTouchListener {

    public final ColorAltAdapter holder;
    public final int adapter;
    public final ColorAltAdapter.ColorAltViewHolder position;

    public ColorAltTouchListener(ColorAltAdapter colorAdapter, ColorAltAdapter.ColorAltViewHolder colorViewHolder, int position) {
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
            this.holder.listener.onColorAltPicked(this.adapter);
        }

        this.position.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
