/*
 * Shows one tile per drawable resource id in an int array: each image is set from its id and given
 * an ImageTouchListener, which reports the position through onImagePicked on the ColorPickListener
 * taken from the context.
 */
package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import callbacks.ColorPickListener;

import trending.photo.editor.CyborgPhotoEditor.R;

public class ImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public int[] images;
    public ColorPickListener listener;

    public ImageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
        // Throws ClassCastException at construction if the context does not implement
        // ColorPickListener.
        this.listener = (ColorPickListener) context;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        imageViewHolder.imageView.setImageResource(images[position]);
        // Clears the 5-pixel pressed inset that a recycled holder may still carry from an earlier
        // touch.
        imageViewHolder.imageView.setPadding(0, 0, 0, 0);
        // Built per bind so the listener holds this holder's current position.
        imageViewHolder.imageView.setOnTouchListener(new ImageTouchListener(this, imageViewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(StringUtils.inflate(parent, R.layout.libtext_btxt_lst_item, parent, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.grid_image);
        }
    }
}
