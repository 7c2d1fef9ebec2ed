/*
 * Shows the user's saved images as tiles from a list of file paths, with Glide loading each path
 * into its tile. Every bind attaches three listeners that share this adapter's paths and context:
 * the image opens the file in the viewer activity, the delete icon leads to a confirmed delete
 * that shrinks paths and refreshes the list, and the wallpaper icon leads to a confirmed hand-off
 * to another app.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.listeners.EditStateListener;
import app.util.StringUtils;

import trending.photo.editor.CyborgPhotoEditor.R;

public class CreationsAdapter extends RecyclerView.Adapter {

    public ArrayList<String> paths;
    public Context context;
    public boolean limitToFive;
    public EditStateListener listener;

    public CreationsAdapter(Context context, ArrayList<String> paths, boolean limitToFive) {
        this.context = context;
        this.paths = paths;
        // The context must also implement EditStateListener or this cast throws
        // ClassCastException; deletions report back through it.
        this.listener = (EditStateListener) context;
        this.limitToFive = limitToFive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup,R.layout.mycreation_item,viewGroup,false);
        return new CreationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CreationViewHolder holder = (CreationViewHolder) viewHolder;
        RequestBuilder<Drawable> builder = Glide.with(context).load(paths.get(position));
        // A 10%-size version is shown while the full image decodes.
        builder.thumbnail(0.1f);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.mycloding_emoji);
        builder.apply(options.centerCrop()).into(holder.image);

        // setClipToOutline exists only from API 21, so older devices skip clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.image.setClipToOutline(true);
        }

        holder.image.setOnClickListener(new CreationOpenListener(this,position));
        holder.deleteButton.setOnClickListener(new CreationDeleteClickListener(this,position));
        holder.setWallpaperButton.setOnClickListener(new WallpaperClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // The cap only applies at six or more paths: with it on, 8 paths show 5 rows, while 5 or
        // fewer paths show their real count.
        if (limitToFive && paths.size() >= 6) {
            return 5;
        }
        return paths.size();
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView setWallpaperButton;
        public ImageView deleteButton;
        public CreationViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_creationimage);
            setWallpaperButton = view.findViewById(R.id.iv_setwall);
            deleteButton = view.findViewById(R.id.iv_deleteme);
        }
    }

}
