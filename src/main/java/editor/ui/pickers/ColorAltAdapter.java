/*
 * Shows one swatch per colour in an int array using the second list-item layout: each image is
 * tinted with its colour and gets a ColorAltTouchListener, which reports the position through
 * onColorAltPicked on the ColorPickListener taken from the context.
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

public class ColorAltAdapter extends RecyclerView.Adapter {

    public Context context;
    public int[] colors;
    public ColorPickListener listener;

    public ColorAltAdapter(Context context, int[] colors) {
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
        ColorAltViewHolder colorViewHolder = (ColorAltViewHolder) holder;
        colorViewHolder.imageView.setColorFilter(colors[position]);
        // Clears the 5-pixel pressed inset that a recycled holder may still carry from an earlier
        // touch.
        colorViewHolder.imageView.setPadding(0, 0, 0, 0);
        // Built per bind so the listener holds this holder's current position.
        colorViewHolder.imageView.setOnTouchListener(new ColorAltTouchListener(this, colorViewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorAltViewHolder(StringUtils.inflate(parent, R.layout.libtext_btxt_lst_item2, parent, false));
    }

    public static class ColorAltViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ColorAltViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.grid_image);
        }
    }
}
