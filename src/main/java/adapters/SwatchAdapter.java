/*
 * Base for the colour and pattern rows. Subclasses supply the mark through selected and select,
 * the drawing through show and the callback through report. This class owns inflation,
 * highlighting and the tap order, and the count is fixed at construction.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;
import callbacks.SelectionCallback;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * A row of swatches of the scrapbook and square screens. A tap marks the swatch, then reports its
 * position to the context, which must be a SelectionCallback.
 */
public abstract class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.SwatchHolder> {

    public SelectionCallback callback;
    public int count;

    public SwatchAdapter(Context context, int count) {
        // The cast happens once here, so a context that is not a SelectionCallback fails when the
        // adapter is created, not on the first tap.
        this.callback = (SelectionCallback) context;
        this.count = count;
    }

    /** The marked position, -1 for none. */
    public abstract int selected();

    public abstract void select(int position);

    /** Tells the callback which swatch was picked. */
    public abstract void report(int position);

    public abstract void show(ImageView swatch, int position);

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwatchHolder(StringUtils.inflate(parent, R.layout.adapter_swatch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, final int position) {
        show(holder.swatch, position);
        // Both branches are needed because a recycled row keeps its last background; only the
        // marked position gets colorAccent.
        holder.itemView.setBackgroundColor(position == selected()
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking, then rebinding every row, moves the highlight in one pass, and report
                // runs last. For example, tapping 2 while 0 is marked does select(2), then all
                // rows rebind: row 0 turns transparent, row 2 turns accent, then report(2) runs.
                select(position);
                notifyDataSetChanged();
                report(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public SwatchHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.swatch);
        }
    }
}
