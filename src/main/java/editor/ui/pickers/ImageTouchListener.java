package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives pressed feedback for one image tile. adapter holds the row index captured at bind time,
 * and position holds that row's view holder.
 */
public class ImageTouchListener implements View.OnTouchListener {

    public final ImageAdapter holder;
    public final int adapter;
    public final ImageAdapter.ImageViewHolder position;

    public ImageTouchListener(ImageAdapter imageAdapter, ImageAdapter.ImageViewHolder imageViewHolder, int position) {
        this.holder = imageAdapter;
        this.position = imageViewHolder;
        this.adapter = position;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(@SuppressLint("ClickableViewAccessibility") View view, MotionEvent event) {
        // Padding is in pixels, so the 5 px inset shrinks the tile while it is pressed.
        int i = 5;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.position.imageView.setPadding(i, i, i, i);
            return true;
        }

        // Only UP picks the image; MOVE, CANCEL and other actions just clear the pressed inset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.holder.listener.onImagePicked(this.adapter);
        }

        this.position.imageView.setPadding(0, 0, 0, 0);
        return true;
    }

}
