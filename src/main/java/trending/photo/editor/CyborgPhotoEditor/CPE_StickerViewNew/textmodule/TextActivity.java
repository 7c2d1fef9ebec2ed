/*
 * Text styling screen driven by Intent extras. onCreate reads the incoming style with defaults and
 * builds the font, colour and image pickers and the seek bars. Each change rewrites the shared
 * style fields and calls updatePreview to restyle the EditText. The pickers report through
 * onUpdate for fonts and the ColorPickListener methods for colours and images. done packs these
 * fields, plus the unchanged position and size extras, into the result. Returning from the
 * download screen rebuilds the font list so that new packs appear.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.listeners.IntValueListener;
import app.model.FontItem;
import app.util.AppUtils;

import base.BaseActivity;

import callbacks.ColorPickListener;

import editor.ui.pickers.AssetAdapter;
import editor.ui.pickers.ColorAdapter;
import editor.ui.pickers.ColorAltAdapter;
import editor.ui.pickers.ColorGridAdapter;
import editor.ui.pickers.ImageAdapter;

import packs.AssetPack;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;
import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Text editor started by the photo editor with request 222. The user types the text and picks its
 * font, colour, alpha, shadow and background; done returns them as the extras the editor reads.
 * Fonts are the bundled ones under assets/fonts/ first, then those of the downloaded packs.
 */
public class TextActivity extends BaseActivity implements IntValueListener, ColorPickListener {

    /**
     * Font packs offered for download; filled by ResourceDownload and kept for the process.
     */
    public static ArrayList<FontItem> fontList = new ArrayList<>();

    /**
     * Shared palette for the text, shadow and background colour lists; a picker position indexes
     * straight into it.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF8BC34A, Color.GREEN, 0xFF009688, Color.CYAN, 0xFF2196F3, Color.BLUE, 0xFF673AB7, Color.MAGENTA, 0xFFE91E63, 0xFF795548};

    public EditText textInput;
    public RecyclerView fontRecycler;
    public SeekBar textAlphaBar, shadowBar, bgAlphaBar;
    /**
     * Rebuilt by loadFonts; its indices are the positions kept in fontPosition and
     * AssetAdapter.selectedPosition.
     */
    public ArrayList<AssetPack> fontPacks = new ArrayList<>();
    /**
     * Resource ids of the ptn drawables in order, so an image picker position maps straight to an
     * id.
     */
    public int[] bgImages;
    /**
     * Incoming extras, kept so done can copy the sticker's position, size and rotation back
     * unchanged.
     */
    public Bundle extras;

    /**
     * Empty means the default typeface; otherwise it holds an asset path or an absolute file path.
     */
    public String fontName = "";
    public int fontPosition = 0;
    /**
     * textAlpha is 0-100, shadowProgress 0-20 and bgAlpha 0-255, matching the seek bar maxima.
     */
    public int textColor, textAlpha, shadowColor, shadowProgress, bgColor, bgAlpha;
    /**
     * Drawable resource id of the background image as a String, "0" for a plain colour.
     */
    public String bgDrawable = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // An intent without extras gets an empty bundle, so every read below falls back to its
        // default and done still works.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        textColor = extras.getInt("tColor", Color.WHITE);
        textAlpha = extras.getInt("tAlpha", 100);
        shadowColor = extras.getInt("shadowColor", Color.BLACK);
        shadowProgress = extras.getInt("shadowProg", 5);
        bgColor = extras.getInt("bgColor", Color.BLACK);
        bgAlpha = extras.getInt("bgAlpha", 0);
        // The editor puts bgDrawable as an int but reads it back as a String.
        Object drawable = extras.get("bgDrawable");
        // Whatever type the extra has, its string form is kept; no extra at all means no image.
        bgDrawable = drawable == null ? "0" : String.valueOf(drawable);
        fontName = extras.getString("fontName", "");
        fontPosition = extras.getInt("fontPosition", 0);

        textInput = findViewById(R.id.addtext);
        textInput.setText(extras.getString("text", ""));

        fontRecycler = findViewById(R.id.fontRV);
        // Font rows (libtext_grid_assets) are full-width cells, so they sit in a two-column grid.
        fontRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs after the layout manager is set; loadFonts attaches the adapter itself.
        loadFonts();

        setupList(R.id.textColorRV, new ColorAdapter(this, COLORS));
        setupList(R.id.shadowColorRV, new ColorAltAdapter(this, COLORS));
        setupList(R.id.bgColorRV, new ColorGridAdapter(this, COLORS));
        // Background images are the pattern drawables ptn0, ptn1, ... that the app ships.
        ArrayList<Integer> ids = new ArrayList<>();
        // Ids are probed in order until the first missing name, so a gap ends the list: with only
        // ptn0, ptn1 and ptn3 present, just the first two are offered.
        for (int i = 0; ; i++) {
            int id = getResources().getIdentifier("ptn" + i, "drawable", getPackageName());
            if (id == 0) {
                break;
            }
            ids.add(id);
        }
        bgImages = new int[ids.size()];
        for (int i = 0; i < bgImages.length; i++) {
            bgImages[i] = ids.get(i);
        }
        setupList(R.id.bgImageRV, new ImageAdapter(this, bgImages));

        textAlphaBar = findViewById(R.id.textAlphaSeek);
        textAlphaBar.setMax(100);
        // The bars get their starting values before the listener is attached, so these setProgress
        // calls do not run updatePreview.
        textAlphaBar.setProgress(textAlpha);
        shadowBar = findViewById(R.id.shadowSeek);
        shadowBar.setMax(20);
        shadowBar.setProgress(shadowProgress);
        bgAlphaBar = findViewById(R.id.bgAlphaSeek);
        bgAlphaBar.setMax(255);
        bgAlphaBar.setProgress(bgAlpha);
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three values are reread whichever bar moved, so one listener serves every
                // bar.
                textAlpha = textAlphaBar.getProgress();
                shadowProgress = shadowBar.getProgress();
                bgAlpha = bgAlphaBar.getProgress();
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        textAlphaBar.setOnSeekBarChangeListener(seekListener);
        shadowBar.setOnSeekBarChangeListener(seekListener);
        bgAlphaBar.setOnSeekBarChangeListener(seekListener);

        findViewById(R.id.moreFonts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 333 returns to onActivityResult, which reloads the fonts whatever the
                // result code.
                startActivityForResult(new Intent(TextActivity.this, ResourceDownload.class), 333);
            }
        });
        findViewById(R.id.cancelText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.doneText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        // Applies the incoming style to the text field once, before any interaction.
        updatePreview();
    }

    public void setupList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        // Every picker list is a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lists the asset fonts, then every file named by the info.json of each pack folder under
     * <ext>/<app_name>/.fonts/.
     */
    public void loadFonts() {
        // The list is rebuilt from scratch each time, with asset fonts first, so their positions
        // stay the same across reloads.
        fontPacks = new ArrayList<>();
        try {
            String[] files = getAssets().list("fonts");
            if (files != null) {
                for (String file : files) {
                    // Asset fonts are named after their file and keep the relative asset path,
                    // which updatePreview loads with createFromAsset.
                    fontPacks.add(newPack(file, "fonts/" + file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        File fontDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + ".fonts/");
        // listFiles gives null when the folder is missing or unreadable, and then no downloaded
        // fonts are added.
        File[] packDirs = fontDir.listFiles();
        if (packDirs != null) {
            for (File packDir : packDirs) {
                File info = new File(packDir, "info.json");
                // A folder without info.json is skipped. A malformed one is logged, and the loop
                // moves on to the next folder.
                if (!info.exists()) {
                    continue;
                }
                try {
                    JSONArray names = new JSONArray(AppUtils.readFile(info.getPath()));
                    for (int i = 0; i < names.length(); i++) {
                        // Each JSON string is a font file name inside the pack folder. The entry
                        // is named after the folder and has an absolute path, which is how
                        // onUpdate and updatePreview tell it from an asset font.
                        fontPacks.add(newPack(packDir.getName(), new File(packDir, names.getString(i)).getPath()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A remembered position past the end, e.g. 7 when only 5 fonts are found, falls back to
        // the first row; fontName is left as it was.
        if (fontPosition >= fontPacks.size()) {
            fontPosition = 0;
        }
        AssetAdapter.selectedPosition = fontPosition;
        fontRecycler.setAdapter(new AssetAdapter(this, fontPacks));
    }

    public AssetPack newPack(String name, String path) {
        return new AssetPack(name, path);
    }

    /**
     * Shows the current choices on the text field itself.
     */
    public void updatePreview() {
        // textAlpha is a percentage scaled to 0-255 for the alpha channel, e.g. 50 gives 127; any
        // alpha already in textColor is replaced.
        textInput.setTextColor(Color.argb(textAlpha * 255 / 100, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        // The preview shadow uses shadowProgress as its radius with no offset.
        textInput.setShadowLayer(shadowProgress, 0, 0, shadowColor);
        Drawable background;
        int resId = 0;
        try {
            // A non-numeric bgDrawable leaves resId at 0, so the plain colour is used.
            resId = Integer.parseInt(bgDrawable);
        } catch (NumberFormatException e) {
        }
        if (resId != 0) {
            // mutate gives this drawable its own state, so setting its alpha does not change other
            // drawables from the same resource.
            background = ContextCompat.getDrawable(this, resId).mutate();
        } else {
            background = new ColorDrawable(bgColor);
        }
        background.setAlpha(bgAlpha);
        textInput.setBackground(background);
        // An empty fontName leaves the current typeface. A leading slash marks a downloaded file
        // and anything else an asset path; a font that fails to load resets to the default.
        if (fontName.length() > 0) {
            try {
                textInput.setTypeface(fontName.startsWith("/") ? Typeface.createFromFile(fontName) : Typeface.createFromAsset(getAssets(), fontName));
            } catch (RuntimeException e) {
                textInput.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public void done() {
        String text = textInput.getText().toString();
        // Text of only whitespace is refused with a toast, and the screen stays open.
        if (text.trim().length() == 0) {
            Toast.makeText(this, "Please Enter Some Text!", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle result = new Bundle();
        // Position, size and rotation are copied from the incoming extras, or zero where they were
        // absent.
        result.putInt("X", extras.getInt("X", 0));
        result.putInt("Y", extras.getInt("Y", 0));
        result.putInt("wi", extras.getInt("wi", 0));
        result.putInt("he", extras.getInt("he", 0));
        result.putFloat("rotation", extras.getFloat("rotation", 0.0f));
        result.putString("text", text);
        result.putString("fontName", fontName);
        result.putInt("fontPosition", fontPosition);
        result.putInt("tColor", textColor);
        result.putInt("tAlpha", textAlpha);
        result.putInt("shadowColor", shadowColor);
        result.putInt("shadowProg", shadowProgress);
        result.putInt("bgColor", bgColor);
        // bgDrawable goes back as a String, even when it came in as an int.
        result.putString("bgDrawable", bgDrawable);
        result.putInt("bgAlpha", bgAlpha);
        Intent intent = new Intent();
        intent.putExtras(result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the font download screen: new packs may be on disk.
        if (requestCode == 333) {
            loadFonts();
        }
    }

    /**
     * A font row was tapped. A downloaded font whose file is gone opens the download screen.
     */
    @Override
    public void onUpdate(int value) {
        AssetPack pack = fontPacks.get(value);
        // A path starting with a slash is a downloaded font. If its file is gone, the download
        // screen opens and the current selection stays as it was.
        if (pack.path.startsWith("/") && !new File(pack.path).exists()) {
            startActivityForResult(new Intent(this, ResourceDownload.class), 333);
            return;
        }
        fontPosition = value;
        fontName = pack.path;
        AssetAdapter.selectedPosition = value;
        // The whole list is rebound, so both the old and the new row show the changed selection.
        fontRecycler.getAdapter().notifyDataSetChanged();
        updatePreview();
    }

    /**
     * The other IntValueListener callbacks have no use on this screen.
     */
    @Override
    public void onSelected(int value) {
    }

    @Override
    public void onChanged(int value) {
    }

    @Override
    public void onPageChanged(int value) {
    }

    @Override
    public void onProgress(int value) {
    }

    @Override
    public void onColorPicked(int position) {
        // The position indexes COLORS, so each colour adapter has to be built on the same array,
        // as all three are.
        textColor = COLORS[position];
        updatePreview();
    }

    @Override
    public void onColorAltPicked(int position) {
        shadowColor = COLORS[position];
        updatePreview();
    }

    @Override
    public void onColorGridPicked(int position) {
        bgColor = COLORS[position];
        // Picking a colour clears the background image, because updatePreview prefers a non-zero
        // image id over bgColor.
        bgDrawable = "0";
        showBackground();
    }

    @Override
    public void onImagePicked(int position) {
        // Stores the resource id as a string; updatePreview parses it back.
        bgDrawable = String.valueOf(bgImages[position]);
        showBackground();
    }

    /**
     * A background picked while its alpha is 0 would not show, so it is made opaque.
     */
    public void showBackground() {
        if (bgAlpha == 0) {
            // setProgress fires the seek listener, which reads the new alpha and runs
            // updatePreview; the call below then refreshes once more.
            bgAlphaBar.setProgress(255);
        }
        updatePreview();
    }
}
