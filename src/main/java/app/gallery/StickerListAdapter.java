/*
 * Horizontal-list adapter that shows one icon per sticker pack, highlights the pack at the static
 * selectedIndex, and reports pack taps to the host context through IntValueListener. Glide loads
 * pack 0's icon from assets. Any other pack gets a folder under stickerDir, and its icon comes
 * from a cached icon.png when present. Otherwise the icon is fetched as a bitmap from the pack's
 * icon source, and a StickerIconSaveListener receives the target file and holder. saveBitmap
 * writes a bitmap as PNG and asks the media scanner to index the file.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.listeners.IntValueListener;
import app.util.StringUtils;
import model.PhotoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import trending.photo.editor.CyborgPhotoEditor.R;

public class StickerListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PhotoItem> stickerPacks;
    public IntValueListener callback;
    /**
     * Static, so every instance shares it. A row is highlighted when its position equals this
     * value.
     */
    public static int selectedIndex = 0;
    public File stickerDir;

    public StickerListAdapter(Context context, ArrayList<PhotoItem> stickerPacks) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        callback = (IntValueListener) context;
        stickerDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), context.getResources().getString(R.string.app_name) + "/.stickers");
        stickerDir.mkdir();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        StickerListAdapter.StickerListHolder mainHolder = (StickerListAdapter.StickerListHolder) holder;

        if (selectedIndex == position) {
            mainHolder.stickerImage.setBackgroundResource(R.drawable.new_icon_back_round_lightgray);
        } else {
            mainHolder.stickerImage.setBackgroundResource(R.drawable.ripple_effect_bg);
        }

        // The spinner is shown on every bind. The asset and cached branches hide it at once; the
        // download branch leaves it visible and passes the holder to StickerIconSaveListener.
        mainHolder.loadProgress.setVisibility(View.VISIBLE);
        // The first pack ships in assets; the others cache their icon under stickerDir
        if (position == 0) {
            RequestBuilder<Drawable> builder = Glide.with(context).load("file:///android_asset/" + stickerPacks.get(position).icon);
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(mainHolder.stickerImage);
            mainHolder.loadProgress.setVisibility(View.GONE);
            mainHolder.premiumStar.setVisibility(View.GONE);
        } else {
            // Each non-asset pack gets its own folder named after the pack. For a pack named
            // Animals, the icon path becomes <storage>/<app_name>/.stickers/Animals/icon.png.
            File stickerCategory = new File(stickerDir.getPath(), stickerPacks.get(position).name);
            stickerCategory.mkdir();
            File iconImage = new File(stickerDir.getPath() + "/" + stickerPacks.get(position).name + "/icon.png");
            // The star appears on every pack except position 0.
            mainHolder.premiumStar.setVisibility(View.VISIBLE);

            // A cached icon is loaded straight from disk, so no network fetch or save step is
            // needed.
            if (iconImage.exists()) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(iconImage.getPath());
                builder.transition(DrawableTransitionOptions.withCrossFade());
                builder.into(mainHolder.stickerImage);
                mainHolder.loadProgress.setVisibility(View.GONE);
            } else {
                // asBitmap gives the listener a Bitmap rather than a Drawable, the type saveBitmap
                // takes.
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                builder.load(stickerPacks.get(position).icon);
                builder.listener(new StickerIconSaveListener(this, iconImage, mainHolder));
                builder.into(mainHolder.stickerImage);
            }
        }

        // A tap reports the pack's position in stickerPacks.
        mainHolder.stickerImage.setOnClickListener(new StickerPackClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.stickerlistitem, parent, false);
        return new StickerListHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is one row per pack, and position 0 is always treated as the asset pack.
        return stickerPacks.size();
    }

    public class StickerListHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage, premiumStar;
        public ProgressBar loadProgress;

        public StickerListHolder(View itemView) {
            super(itemView);
            premiumStar = itemView.findViewById(R.id.primiumstar);
            stickerImage = itemView.findViewById(R.id.stritem);
            loadProgress = itemView.findViewById(R.id.itemloadprogressbas);
        }
    }

    /**
     * A failure in createNewFile is only printed. The FileOutputStream constructor below still
     * throws if the file cannot be opened, and that exception reaches the caller.
     */
    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream ostream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();
            // Scanning makes the saved file visible to media queries. The completion callback does
            // nothing.
            MediaScannerConnection.scanFile(context, new String[]{
                            file.getAbsolutePath()}, null,
                    (path, uri) -> {

                    });
        } catch (Exception e) {
            // Any failure while writing closes the stream and is rethrown as a new IOException
            // that carries no message or cause.
            ostream.close();
            throw new IOException();
        }
    }
}
