/*
 * Lists LeakItem entries as titled thumbnails and keeps the chosen one in a static
 * selectedPosition shared by all instances. Positions up to 44 load assetImage from the app's
 * assets; higher ones show a star and load a cached file from a .leaks folder on external storage,
 * or, if it is missing, download the image field as a bitmap through LeakSaveListener, which
 * stores it via saveBitmap for later binds. Taps pass through LeakClickListener.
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
import model.LeakItem;
import app.listeners.IntValueListener;
import app.util.StringUtils;

import trending.photo.editor.CyborgPhotoEditor.R;

public class LeakAdapter extends RecyclerView.Adapter {

    public Context context;
    public File folder;
    public IntValueListener listener;
    public ArrayList<LeakItem> items;
    public static int selectedPosition = 0;

    public LeakAdapter(Context context, ArrayList<LeakItem> items) {
        this.items = items;
        this.context = context;
        // Construction throws ClassCastException unless the context implements IntValueListener.
        this.listener = (IntValueListener) context;
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),this.context.getResources().getString(R.string.app_name)+"/.leaks");

        // mkdir only makes the final .leaks level; the bind path's mkdirs also creates missing
        // parents.
        folder.mkdir();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        LeakViewHolder holder = (LeakViewHolder) viewHolder;
        // Visible on every bind; asset and cached loads hide it at once, while a download leaves
        // it to LeakSaveListener.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Each branch sets title background, text color and overlay, since recycled holders keep
        // older styling.
        if(selectedPosition == position){
            StringUtils.applyBackgroundColor(context,R.color.colorAccent,holder.title);
            StringUtils.setTextColor(context,R.color.white,holder.title);
            holder.overlay.setVisibility(View.VISIBLE);
        }
        else {
            StringUtils.applyBackgroundColor(context,R.color.white,holder.title);
            StringUtils.setTextColor(context,R.color.colorPrimaryDark,holder.title);
            holder.overlay.setVisibility(View.GONE);
        }


        // 45 asset-backed items, positions 0 to 44; e.g. 44 reads assetImage from assets while 45
        // uses the cache or downloads image.
        if(position<=44){
            holder.premiumStar.setVisibility(View.GONE);
            // The first entry always reads None.
            if(position==0){
                holder.title.setText("None");
            }else {
                holder.title.setText(items.get(position).name);
            }

            RequestBuilder<Drawable> builder = Glide.with(context).
                    load(StringUtils.stringBuilder("file:///android_asset/").append(items.get(position).assetImage).toString());
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
        }else {
            holder.title.setText(items.get(position).name);
            folder.mkdirs();
            holder.premiumStar.setVisibility(View.VISIBLE);

            // The cache file is thumb_ followed by the item name, no extension; items sharing a
            // name share one cached file.
            File thumbnail = new File(folder, StringUtils.stringBuilder("thumb_").append(items.get(position).name).toString());
            if (thumbnail.exists()) {

                RequestBuilder<Drawable> builder = Glide.with(context).load(thumbnail.getPath());
                // error1 also covers a cached file Glide cannot decode.
                RequestBuilder errorBuilder = builder.error(R.drawable.error1);
                errorBuilder.transition(DrawableTransitionOptions.withCrossFade());
                errorBuilder.into(holder.thumbnail);
                holder.progressBar.setVisibility(View.GONE);

            } else {
                // Asking for a Bitmap lets LeakSaveListener compress the result to JPEG.
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                builder.load(items.get(position).image);
                RequestBuilder errorBuilder = builder.error(R.drawable.error1);
                errorBuilder.listener(new LeakSaveListener(this,thumbnail,position,holder));
                errorBuilder.into(holder.thumbnail);

            }
        }

        // Recreated each bind so the listener holds this row's current position.
        holder.thumbnail.setOnClickListener(new LeakClickListener(this,position));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.itemLayout.setClipToOutline(true);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup,R.layout.item_effects,viewGroup,false);
        return new LeakViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LeakViewHolder extends RecyclerView.ViewHolder {
        public ImageView premiumStar;
        public LinearLayout overlay;
        public TextView title;
        public RelativeLayout itemLayout;
        public ImageView thumbnail;
        public ProgressBar progressBar;


        public LeakViewHolder(View view) {
            super(view);
            premiumStar = view.findViewById(R.id.primiumstar);
            progressBar = view.findViewById(R.id.itemloadprogressbas);
            thumbnail = view.findViewById(R.id.effectitemimg);
            title = view.findViewById(R.id.filtertext);
            overlay = view.findViewById(R.id.mainItemRVOverlay);
            itemLayout = view.findViewById(R.id.mainItemRV);
        }
    }

    /**
     * Static helper taking the adapter for its context: writes a JPEG at quality 50 over any
     * existing file and queues a media scan. Opening failures propagate directly; any exception in
     * compress, flush or close shows Saving Failed, closes the stream and becomes a new
     * IOException with no message.
     */
    public static void saveBitmap(LeakAdapter leaksAdapter, Bitmap bitmap, File file, int position) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaScannerConnection.scanFile(leaksAdapter.context, new String[]{
                            file.getAbsolutePath()}, null,
                    LeakSaveScanListener.INSTANCE);
        } catch (Exception e) {
            Toast.makeText(leaksAdapter.context, "Saving Failed", Toast.LENGTH_SHORT).show();
            fileOutputStream.close();
            throw new IOException();
        }

    }
}
