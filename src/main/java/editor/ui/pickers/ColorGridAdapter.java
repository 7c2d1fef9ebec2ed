/*
 * Shows one swatch per colour in an int array: each cell is inflated from the list-item layout,
 * its image is tinted with its colour, and it gets a ColorGridTouchListener, which reports the
 * position through onColorGridPicked on the ColorPickListener taken from the context.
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

public class ColorGridAdapter extends RecyclerView.Adapter {

    public Context context;
    public int[] colors;
    public ColorPickListener listener;

    public ColorGridAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
        // Throws ClassCastException at construction if the context does not implement
        // ColorPickListener.
        this.listener = (ColorPickListener) context;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ColorGridViewHolder colorViewHolder = (ColorGridViewHolder) holder;
        colorViewHolder.imageView.setColorFilter(colors[position]);
        // Clears the 5-pixel pressed inset that a recycled holder may still carry from an earlier
        // touch.
        colorViewHolder.imageView.setPadding(0, 0, 0, 0);
        // Built per bind so the listener holds this holder's current position.
        colorViewHolder.imageView.setOnTouchListener(new ColorGridTouchListener(this, colorViewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorGridViewHolder(StringUtils.inflate(parent, R.layout.libtext_btxt_lst_item, parent, false));
    }

    public static class ColorGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ColorGridViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.grid_image);
        }
    }
}
