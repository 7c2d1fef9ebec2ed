/*
 * Lists the effect filters as titled thumbnails and tracks the chosen one in a static
 * selectedPosition. Positions up to 32 read their picture from the app's assets; higher ones carry
 * a star and read a cached file from a .filters folder on external storage, or, when that file is
 * missing, download the item's image as a bitmap with EffectSaveListener attached, which calls
 * saveBitmap so later binds find the cache. Taps go through EffectClickListener, which updates the
 * selection.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import model.FilterItem;
import app.listeners.IntValueListener;
import app.util.StringUtils;

import trending.photo.editor.CyborgPhotoEditor.R;

public class EffectsAdapter extends RecyclerView.Adapter {
    public Context context;
    public File folder;
    public IntValueListener listener;
    /**
     * Static, so all EffectsAdapter instances share one selection and it persists across adapter
     * recreation while the process lives.
     */
    public static int selectedPosition = 0;
    public ArrayList<FilterItem> items;

    public EffectsAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
        // The context must implement IntValueListener or this cast throws ClassCastException.
        listener = (IntValueListener) context;
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), this.context.getResources().getString(R.string.app_name) + "/.filters");
        // mkdir creates only the last level and returns false if the app-name folder is missing;
        // binding calls mkdirs, which also makes parents.
        folder.mkdir();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EffectViewHolder effectHolder = (EffectViewHolder) holder;
        // The spinner starts visible on every bind; asset and cached loads hide it at once, while
        // a download leaves it to EffectSaveListener.
        effectHolder.progressBar.setVisibility(View.VISIBLE);
        // Both branches set every style, since recycled holders keep whatever an earlier bind
        // applied.
        if (selectedPosition == position) {
            StringUtils.applyBackgroundColor(context, R.color.colorAccent, effectHolder.title);
            StringUtils.setTextColor(context, R.color.white, effectHolder.title);
            effectHolder.overlay.setVisibility(View.VISIBLE);
        } else {
            StringUtils.applyBackgroundColor(context, R.color.white, effectHolder.title);
            StringUtils.setTextColor(context, R.color.colorPrimaryDark, effectHolder.title);
            effectHolder.overlay.setVisibility(View.GONE);
        }


        // Positions 0 to 32, 33 items, come from assets with no star; e.g. position 32 loads from
        // assets and 33 takes the cache-or-download path.
        if (position <= 32) {
            effectHolder.premiumStar.setVisibility(View.GONE);

            // Position 0 is titled None whatever its item's name.
            if (position == 0) {
                effectHolder.title.setText("None");
            } else {
                effectHolder.title.setText(items.get(position).name);
            }

            RequestBuilder<Drawable> builder = Glide.with(context).
                    load(StringUtils.stringBuilder("file:///android_asset/").append(items.get(position).image).toString());
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(effectHolder.thumbnail);
            effectHolder.progressBar.setVisibility(View.GONE);
        } else {
            effectHolder.premiumStar.setVisibility(View.VISIBLE);
            effectHolder.title.setText(items.get(position).name);
            folder.mkdirs();
            // The cache name is thumb_ plus the item name with no extension, so an item named X
            // maps to thumb_X and two items with the same name share a file.
            File thumbnail = new File(folder, StringUtils.stringBuilder("thumb_").append(items.get(position).name).toString());
            if (thumbnail.exists()) {

                RequestBuilder<Drawable> builder = Glide.with(context).load(thumbnail.getPath());
                builder.transition(DrawableTransitionOptions.withCrossFade());
                builder.into(effectHolder.thumbnail);

                effectHolder.progressBar.setVisibility(View.GONE);
            } else {
                // Requesting a Bitmap gives EffectSaveListener pixels it can compress to JPEG.
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                builder.load(items.get(position).image);
                RequestBuilder errorBuilder = builder.error(R.drawable.error1);
                errorBuilder.listener(new EffectSaveListener(this, thumbnail,position,effectHolder));
                    errorBuilder.into(effectHolder.thumbnail);

            }
        }
        // A new listener per bind keeps the captured position in step with the row.
        effectHolder.thumbnail.setOnClickListener(new EffectClickListener(this,position));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            effectHolder.itemLayout.setClipToOutline(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_effects, parent, false);
        return new EffectViewHolder(view);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView premiumStar;
        public ImageView thumbnail;
        public TextView title;
        public LinearLayout overlay;
        public RelativeLayout itemLayout;
        public ProgressBar progressBar;

        public EffectViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.itemloadprogressbas);
            premiumStar = view.findViewById(R.id.primiumstar);
            thumbnail = view.findViewById(R.id.effectitemimg);
            title = view.findViewById(R.id.filtertext);
            overlay = view.findViewById(R.id.mainItemRVOverlay);
            itemLayout = view.findViewById(R.id.mainItemRV);
        }
    }

    /**
     * Overwrites file with a JPEG at quality 50, then asks the media scanner to index it. A
     * failure while opening the stream propagates without a toast; any exception during compress,
     * flush or close shows Saving Failed, closes the stream and is rethrown as a new IOException
     * with no message.
     */
    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(context, new String[]{
                            file.getAbsolutePath()}, null,
                    EffectSaveScanListener.INSTANCE);
        } catch (Exception e) {
            Toast.makeText(context, "Saving Failed", Toast.LENGTH_SHORT).show();
            fileOutputStream.close();
            throw new IOException();
        }
    }

}
