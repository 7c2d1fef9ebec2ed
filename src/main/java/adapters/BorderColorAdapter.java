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
 * Photo border colour swatches of the square screen. A tap marks the swatch, then calls the
 * context's onBorderColorSelected with its position. The context must be a SelectionCallback.
 */
public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.SwatchHolder> {

    /**
     * Marked swatch, -1 for none.
     */
    public int selectedPosition = -1;
    public int[] colors;
    public SelectionCallback callback;

    public BorderColorAdapter(Context context, int[] colors) {
        this.colors = colors;
        this.callback = (SelectionCallback) context;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwatchHolder(StringUtils.inflate(parent, R.layout.adapter_border_color_item, parent, false));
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
                callback.onBorderColorSelected(position);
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
