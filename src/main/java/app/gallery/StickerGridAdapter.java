/*
 * Grid adapter that shows the stickers of one pack, picked by packIndex from a list of PhotoItem
 * packs, and reports taps to the host context. The host context must implement IntValueListener,
 * and each bound cell gets a StickerClickListener that sends the tapped position back through that
 * callback. Glide loads pack 0 from the app's assets, and it loads every other pack from file
 * paths with a cross-fade and an error image.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.listeners.IntValueListener;
import app.util.StringUtils;
import model.PhotoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import trending.photo.editor.CyborgPhotoEditor.R;

public class StickerGridAdapter extends RecyclerView.Adapter {

    public Context context;
    public int packIndex = 0;
    public ArrayList<PhotoItem> stickerPacks;
    public static int selectedIndex = 0;
    public IntValueListener callback;
    public File stickerDir;

    public StickerGridAdapter(Context context, int packIndex, ArrayList<PhotoItem> stickerPacks) {
        this.context = context;
        this.packIndex = packIndex;
        this.stickerPacks = stickerPacks;
        // The context must implement IntValueListener, otherwise construction fails with
        // ClassCastException.
        callback = (IntValueListener) context;
        stickerDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), context.getResources().getString(R.string.app_name) + "/.stickers");
        // mkdir creates only the final .stickers folder, so it succeeds only when the app-name
        // folder already exists. Its result is ignored.
        stickerDir.mkdir();
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {


        StickerGridAdapter.StickerGridHolder mainholder = (StickerGridAdapter.StickerGridHolder) holder;
        // The first pack is bundled in assets; the others are files on storage
        if (packIndex == 0) {
            // This branch runs only when packIndex is 0, so get(0) is the same pack that
            // getItemCount measures. Its entries are asset-relative paths.
            RequestBuilder<Drawable> build = Glide.with(context).load("file:///android_asset/" + stickerPacks.get(0).stickers.get(position));
            build.into(mainholder.stickerImage);
        } else {
            // In pack entries other than pack 0, each sticker entry is a file path.
            // R.drawable.error1 replaces any image that fails to load.
            File stickerFile = new File(stickerPacks.get(packIndex).stickers.get(position));
            RequestBuilder<Drawable> build = Glide.with(context).load(stickerFile.getPath()).error(R.drawable.error1);
            build.transition(DrawableTransitionOptions.withCrossFade());
            build.into(mainholder.stickerImage);
        }

        // A fresh listener is made on every bind, so it always carries the position of the current
        // binding. The value sent to the callback is the sticker's index within this pack, not the
        // pack index.
        mainholder.stickerImage.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.sticker_item, parent, false);
        return new StickerGridHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is one cell per sticker in the current pack. A packIndex outside the list throws
        // IndexOutOfBoundsException here.
        return stickerPacks.get(packIndex).stickers.size();
    }

    public class StickerGridHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;

        public StickerGridHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.imgSticker);
        }
    }
}
