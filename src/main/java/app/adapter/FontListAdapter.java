/*
 * Lists FontItem records. Each row shows the name, a Glide-loaded logo and a status text chosen by
 * checking the font folder on external storage when the row is bound. The folder path is built
 * once in the constructor, and onBindViewHolder checks two files under it for each item. A tap
 * passes the row's position, not the item, to the context cast as DownloadStateListener.
 */
package app.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.listener.DownloadStateListener;
import app.model.FontItem;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * One row per downloadable font pack: logo, name and whether it is already downloaded (its
 * .zip and info.json in <ext>/<app_name>/.fonts/<name>/). A tap asks the context's
 * DownloadStateListener to download that pack.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {

    public Context context;
    public ArrayList<FontItem> fonts;
    public File fontDir;

    public FontListAdapter(Context context, ArrayList<FontItem> fonts) {
        this.context = context;
        this.fonts = fonts;
        // Computed once, so the storage root and the app_name string are read only at
        // construction.
        this.fontDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/" + ".fonts/");
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.fontlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        FontItem font = fonts.get(position);
        holder.name.setText(font.name);
        Glide.with(context).load(font.logoLink).into(holder.logo);
        // Both files must exist for the downloaded status; a folder holding only one of them still
        // shows the download text. The check runs on every bind, so a row shows the disk state as
        // of its last rebind.
        boolean downloaded = new File(fontDir, font.name + "/" + ".zip").exists() && new File(fontDir, font.name + "/" + "info.json").exists();
        holder.status.setText(downloaded ? R.string.font_downloaded : R.string.font_download);
        // The bind-time position is handed back, so the listener must index the same list this
        // adapter shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DownloadStateListener) context).startDownload(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView status;

        public FontViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.font_logo);
            name = view.findViewById(R.id.font_name);
            status = view.findViewById(R.id.font_status);
        }
    }
}
