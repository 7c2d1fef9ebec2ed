/*
 * Turns raw touches on an image tile into a pick: ACTION_DOWN insets the image by 5 pixels, and
 * ACTION_UP calls onImagePicked with the stored position before the inset is cleared.
 */
package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one image tile. position holds the row index captured at bind time,
 * and holder holds that row's view holder.
 */
public class ImageTouchListener implements View.OnTouchListener {

    public final ImageAdapter adapter;
    public final int position;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageTouchListener(ImageAdapter imageAdapter, ImageAdapter.ImageViewHolder imageViewHolder, int position) {
        this.adapter = imageAdapter;
        this.holder = imageViewHolder;
        this.position = position;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(@SuppressLint("ClickableViewAccessibility") View view, MotionEvent event) {
        int inset = 5;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.imageView.setPadding(inset, inset, inset, inset);
            // Consuming ACTION_DOWN is what makes the view deliver the rest of the gesture to this
            // listener.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.adapter.listener.onImagePicked(this.position);
        }

        // Any other action, such as a move or a cancel, also clears the inset, so the tile stops
        // looking pressed and no pick fires.
        this.holder.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
