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
 * Background pattern tiles of the scrapbook and square screens. A tap marks the tile, then calls
 * the context's onPatternSelected with its position. The context must be a SelectionCallback.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternHolder> {

    /**
     * Marked tile, -1 for none. Static: the screens clear it when a colour is picked.
     */
    public static int selectedPosition = -1;
    public int[] drawables;
    public SelectionCallback callback;

    public PatternAdapter(Context context, int[] drawables) {
        this.drawables = drawables;
        this.callback = (SelectionCallback) context;
        selectedPosition = -1;
    }

    @Override
    public PatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatternHolder(StringUtils.inflate(parent, R.layout.adapter_pattern_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PatternHolder holder, final int position) {
        holder.tile.setImageResource(drawables[position]);
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                callback.onPatternSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }

    public static class PatternHolder extends RecyclerView.ViewHolder {
        public ImageView tile;

        public PatternHolder(View view) {
            super(view);
            tile = view.findViewById(R.id.swatch);
        }
    }
}
