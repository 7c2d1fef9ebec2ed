/*
 * Binds a list of image files to grid cells, loading each thumbnail with Glide and passing taps to
 * the hosting context, which must implement StatusClickListener. The adapter keeps the caller's
 * list by reference and never changes it, so a screen refreshes by setting a new adapter.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Grid of status images. A tap reports the file to the screen: WpActivity saves it,
 * SavedStatusActivity opens it.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    /**
     * Implemented by both status screens; the adapter reaches it by casting its context rather
     * than holding a separate listener.
     */
    public interface StatusClickListener {
        void onStatusClicked(File file);
    }

    public Context context;
    public ArrayList<File> files;

    /**
     * context must implement StatusClickListener or the first tap throws ClassCastException; it is
     * also the context used for inflating and for Glide.
     */
    public StatusAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.wp_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // Final so the anonymous listener can capture it; each bind replaces the previous
        // listener, so a recycled holder always reports the file it now shows.
        final File file = files.get(position);
        // Glide decodes off the main thread and cancels an earlier request on the same ImageView,
        // so a rebound cell does not show the previous file.
        Glide.with(context).load(file).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StatusClickListener) context).onStatusClicked(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StatusViewHolder(View view) {
            super(view);
            // Looked up once per holder, not on every bind.
            image = view.findViewById(R.id.status_image);
        }
    }
}
