package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;
import callbacks.SelectionCallback;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Background colour swatches of the scrapbook and square screens. A tap marks the swatch, then
 * calls the context's onColorSelected with its position. The context must be a SelectionCallback.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {

    /**
     * Marked swatch, -1 for none. Static: the screens clear it when a pattern is picked.
     */
    public static int selectedPosition = -1;
    public int[] colors;
    public SelectionCallback callback;

    public ColorAdapter(Context context, int[] colors) {
        this.colors = colors;
        this.callback = (SelectionCallback) context;
        selectedPosition = -1;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwatchHolder(StringUtils.inflate(parent, R.layout.adapter_color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, final int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                callback.onColorSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public SwatchHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.swatch);
        }
    }
}
