package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one colour swatch. adapter holds the row index captured at bind time,
 * and position holds that row's view holder.
 */
public class ColorTouchListener implements View.OnTouchListener {

    public final ColorAdapter holder;
    public final int adapter;
    public final ColorAdapter.ColorViewHolder position;

    public ColorTouchListener(ColorAdapter colorAdapter, ColorAdapter.ColorViewHolder colorViewHolder, int position) {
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
            // Consuming DOWN is what delivers the later MOVE and UP events to this listener.
            return true;
        }

        // Only UP picks the colour; MOVE, CANCEL and other actions just clear the pressed inset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.holder.listener.onColorPicked(this.adapter);
        }

        this.position.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
