/*
 * Fills a RecyclerView with one sample-text cell per pack, drawing the text in that pack's
 * typeface. onCreateViewHolder inflates the cell and AssetViewHolder finds its star, text and
 * container views; onBindViewHolder then colours, fills and wires each cell. Positions 0 to 9 load
 * their font from the app's assets, and later positions load it from a file path and show the
 * star. A click on a cell goes to an AssetClickListener built with this adapter and that cell's
 * position.
 */
package editor.ui.pickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.listeners.IntValueListener;

import app.util.StringUtils;

import packs.AssetPack;

import trending.photo.editor.CyborgPhotoEditor.R;

public class AssetAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every AssetAdapter instance shares one highlighted position; the cell whose
     * position equals it is drawn in the accent colour.
     */
    public static int selectedPosition;
    public Context context;
    public ArrayList<AssetPack> packs;
    public IntValueListener editorListener;

    public class AssetViewHolder extends RecyclerView.ViewHolder {
        public TextView premiumStar;
        public TextView text;
        public RelativeLayout textLayout;

        public AssetViewHolder(View view) {
            super(view);
            premiumStar = view.findViewById(R.id.primiumstar);
            text = view.findViewById(R.id.grid_text);
            textLayout = view.findViewById(R.id.textrelative);
        }
    }

    public AssetAdapter(Context context, ArrayList<AssetPack> packs) {
        this.context = context;
        this.packs = packs;
        // The context must implement IntValueListener, or this cast throws ClassCastException at
        // construction.
        this.editorListener = (IntValueListener) context;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
        // Each bind sets the colour explicitly, because a recycled holder keeps the colour of the
        // row it showed before.
        if (selectedPosition == position) {
            StringUtils.setTextColor(context, R.color.colorAccent, assetViewHolder.text);
        } else {
            assetViewHolder.text.setTextColor(Color.WHITE);
        }

        // The first ten fonts are bundled as assets, the rest are downloaded files
        if (position <= 9) {
            assetViewHolder.premiumStar.setVisibility(View.GONE);
            assetViewHolder.text.setText("PHOTO EDITOR");
            assetViewHolder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), packs.get(position).path));
        } else {
            File file = new File(packs.get(position).path);
            assetViewHolder.premiumStar.setVisibility(View.VISIBLE);
            // A missing file replaces the preview with a red prompt; for a pack named X the text
            // reads the re-download line, then Pack Name: X on a second line.
            if (file.exists()) {
                assetViewHolder.text.setText("PHOTO EDITOR");
                assetViewHolder.text.setTypeface(Typeface.createFromFile(packs.get(position).path));
            } else {
                assetViewHolder.text.setText(StringUtils.stringBuilder("Click To Re-download.\nPack Name: ").append(packs.get(position).name).toString());
                // Set after the selection colour, so red wins even on the selected row.
                assetViewHolder.text.setTextColor(Color.RED);
                // Falls back to the first pack's asset font, since the missing file cannot be
                // loaded.
                assetViewHolder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), packs.get(0).path));
            }
        }
        // A new listener is attached on every bind, so it always carries the position this holder
        // now shows.
        assetViewHolder.textLayout.setOnClickListener(new AssetClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetViewHolder(StringUtils.inflate(parent, R.layout.libtext_grid_assets, parent, false));
    }
}
