/*
 * Lets the user place stickers over a photo handed over through EditorState.currentBitmap, adjust
 * their hue, alpha and colour tint, and save the combined view as a PNG. onCreate binds the views
 * and calls loadStickerPacks. That method fills the static CPE_PhotoEditingActivity2.stickerPacks
 * list from bundled assets, an encrypted cached JSON or the remote loader. Picking a pack goes
 * through onProgress, which either shows that pack's grid or offers a zip download; a download
 * ends in unzipSticker and parseInfoJson. onSelected adds a StickerView to stickerContainer, and
 * saving or leaving captures mainFrame. The isDownloading flag and the static selectedIndex fields
 * of both adapters are shared across these paths.
 */
package trending.photo.editor.CyborgPhotoEditor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.gallery.StickerGridAdapter;
import app.gallery.StickerListAdapter;

import uz.shift.colorpicker.OnColorChangedListener;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResourceLoadListener;

import model.PhotoItem;

import app.rating.AppPreferences;

import app.util.AppUtils;

import l6.EffectsApiLoader;

import app.zip.ZipExtractor;

import download.CancelListener;
import download.DownloadError;
import download.DownloadListener;
import download.DownloadProgress;
import download.PauseListener;
import download.ProgressListener;
import download.StartListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stickers.StickerInfo;
import stickers.StickerView;

import app.listeners.DismissExitDialogListener;
import app.listeners.EditorState;
import app.listeners.ExitDialogListener;
import app.listeners.FaceSaveRequestListener;
import app.listeners.IntValueListener;
import app.listeners.MediaScanListener;

import downloader.DownloadRequest;
import downloader.DownloadRequestBuilder;

import app.data.AesCipher;
import app.data.AppConstants;

import uz.shift.colorpicker.LineColorPicker;

/**
 * The activity passes itself as this to both sticker adapters and to EffectsApiLoader. Its
 * onProgress and onSelected callbacks choose a pack and place a sticker, and onStickerDownloadDone
 * refreshes the pack row. Most of the other listener methods are empty.
 */
public class CPE_FaceActivity extends BaseActivity implements View.OnClickListener, ResourceLoadListener, IntValueListener {
    /**
     * Pack index 0 is the first bundled asset folder whenever the stickers asset folder has
     * entries, because loadStickerPacks adds asset packs before any remote ones. Its sticker paths
     * are asset-relative rather than file paths.
     */
    public static final int DEFAULT_POSITION = 0;
    public FrameLayout stickerContainer;
    public RecyclerView stickerListRecycler;
    public RecyclerView stickerGridRecycler;
    public ImageView photoView;
    public ImageView backButton;
    public ImageView homeButton;
    public ImageView saveButton;

    public ImageView stickerButton;
    public ImageView stickerAdjustButton;
    public ImageView colorBlenderButton;

    public ImageView clearColorButton;
    public ImageView closeColorButton;

    public ImageView closeAdjustButton;

    public ImageView closeStickerButton;

    public RelativeLayout stickerAdjustLayout;
    public RelativeLayout colorBlenderLayout;
    public FrameLayout mainFrame;
    public LinearLayout stickerLayout;
    public LinearLayout footerLayout;
    /**
     * The sticker last touched or added; the hue bar, alpha bar and colour picker act only on this
     * view, and only while it is a StickerView.
     */
    public View selectedView;
    public SeekBar hueBar, alphaBar;
    /**
     * Filled by setupColorPicker from the rainbow array; colors[0] is the colour the picker is
     * reset to by the clear button and by a nonzero hue.
     */
    public int[] colors;
    public LineColorPicker colorPicker;
    public LinearLayout progressLayout;
    public StickerListAdapter stickerListAdapter;
    public LinearLayout downloadLayout;
    public StickerGridAdapter stickerGridAdapter;
    /**
     * Root for downloaded packs: <external storage>/<app_name>/.stickers/. Each pack gets a folder
     * named after the pack, holding the archive saved as ".zip", its info.json and the extracted
     * images.
     */
    public File stickerDir;
    public TextView downloadButton, progressText, infoText;
    /**
     * Guard shared by onClick, onSelected and onProgress. While true, no new download starts, no
     * sticker is placed and no other pack can be chosen.
     */
    public boolean isDownloading = false;
    public AppPreferences appPreferences;
    public ZipExtractor unzipper = new ZipExtractor();
    public ImageView stickerPackIcon;
    public ProgressBar stickerPackIconProgress;
    public EffectsApiLoader effectsLoader;
    /**
     * The activity's copy of the selected pack index, so onResume can reselect it in
     * StickerListAdapter and rerun onProgress.
     */
    public int selectedIndex = 0;
    public Animation slideUpAnimation;
    public ProgressBar loadingBar;

    /**
     * Registers the saved PNG with MediaStore by inserting a row whose DATA column is the file's
     * absolute path and whose MIME type is image/png; the file itself must already be written.
     */
    public static void addToGallery(CPE_FaceActivity activity, File imageFile) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_face);
        } catch (Exception ex) {
            Toast.makeText(CPE_FaceActivity.this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Created before loadStickerPacks runs, because that method may call loadStickers on it
        // when no usable pack list is cached.
        effectsLoader = new EffectsApiLoader(this);
        try {
            progressLayout = findViewById(R.id.progreebarLL);
            loadingBar = findViewById(R.id.progressBar);
            // The spinner is shown for one second and then hidden by the delayed runnable,
            // regardless of what loading is still in progress.
            loadingBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                }
            }, 1000);

            Bitmap bitmapImage;
            try {
                // The bitmap arrives through a static field set by the activity that started this
                // one; null means nothing was handed over, so the activity closes.
                bitmapImage = EditorState.currentBitmap;
            } catch (OutOfMemoryError error) {
                Toast.makeText(CPE_FaceActivity.this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (bitmapImage == null) {
                Toast.makeText(CPE_FaceActivity.this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Clearing the static reference after taking the bitmap leaves photoView as the only
            // holder here, so the image is not kept alive by EditorState once this screen drops
            // it.
            EditorState.currentBitmap = null;
            System.gc();

            stickerContainer = findViewById(R.id.RL_stickerview);
            mainFrame = findViewById(R.id.mainFramLayout);
            stickerGridRecycler = findViewById(R.id.stickerRecyclerview);
            stickerListRecycler = findViewById(R.id.stickerListRecyclerview);
            downloadLayout = findViewById(R.id.downloadstickersLL);
            progressText = findViewById(R.id.stickerProgressTextv);
            infoText = findViewById(R.id.stickerinfoTextv);
            downloadButton = findViewById(R.id.downloadstickers);
            downloadButton.setOnClickListener(this);
            backButton = findViewById(R.id.backedit);
            backButton.setOnClickListener(this);
            homeButton = findViewById(R.id.ediMore);
            homeButton.setOnClickListener(this);
            saveButton = findViewById(R.id.saveImage);
            saveButton.setOnClickListener(this);
            photoView = findViewById(R.id.photo_view);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearBorders();
                }
            });
            photoView.setImageBitmap(bitmapImage);

            stickerButton = findViewById(R.id.Op_sticker_face);
            stickerButton.setOnClickListener(this);
            stickerAdjustButton = findViewById(R.id.Op_stickerAdjust_face);
            stickerAdjustButton.setOnClickListener(this);
            colorBlenderButton = findViewById(R.id.Op_colorBlender_face);
            colorBlenderButton.setOnClickListener(this);

            clearColorButton = findViewById(R.id.clearColorFilter);
            clearColorButton.setOnClickListener(this);
            closeAdjustButton = findViewById(R.id.closesickeradjust);
            closeAdjustButton.setOnClickListener(this);

            closeColorButton = findViewById(R.id.closecolorblender);
            closeColorButton.setOnClickListener(this);

            closeStickerButton = findViewById(R.id.closesticker);
            closeStickerButton.setOnClickListener(this);

            stickerAdjustLayout = findViewById(R.id.stickerAdjestLL);
            colorBlenderLayout = findViewById(R.id.colorBlenderLL);
            stickerLayout = findViewById(R.id.stickerLL);

            footerLayout = findViewById(R.id.mainfooter);
            hueBar = findViewById(R.id.stickerHueBar);
            alphaBar = findViewById(R.id.stickerAlphaBar);
            colorPicker = findViewById(R.id.horizontalPicker);

            stickerPackIconProgress = findViewById(R.id.stickerpackiconProgressbar);
            stickerPackIcon = findViewById(R.id.stickerpackiconIV);
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);

            appPreferences = new AppPreferences(this);
            // Packs live under a dot-prefixed folder inside the app's folder on external storage,
            // alongside the saved images written by SaveImageTask.
            stickerDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/" + getResources().getString(R.string.app_name) + "/.stickers/");

            // Must run after the recyclers, seek bars, appPreferences and effectsLoader are bound,
            // since loadStickerPacks uses all of them.
            loadStickerPacks();

            // The gravity argument of the sticker container's layout params.
            final int gravity = Gravity.CENTER;
            // The frame sizes are only known after layout. The listener runs once, removing itself
            // first, and gives mainFrame and stickerContainer the exact width and height of
            // photoView, so the captured frame covers the photo area.
            ViewTreeObserver vto = photoView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        CPE_FaceActivity.this.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = photoView.getHeight();
                        int width = photoView.getWidth();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, gravity);
                        RelativeLayout.LayoutParams mainFrameParams = new RelativeLayout.LayoutParams(width, height);
                        mainFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        CPE_FaceActivity.this.mainFrame.setLayoutParams(mainFrameParams);
                        CPE_FaceActivity.this.stickerContainer.setLayoutParams(layoutParams);
                    }
                });
            }

            // The colour picker must be set up before any sticker can be tinted; showPanel(null)
            // opens the screen with only the footer visible.
            setupColorPicker();
            showPanel(null);

        } catch (Exception ex) {
            finish();
            Toast.makeText(this, "Something Went Wrong !! Sorry!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress overlay shown while leaving for the editor or saving. It then replays
        // the remembered pack selection so the grid and pack row match selectedIndex.
        progressLayout.setVisibility(View.GONE);
        onProgress(selectedIndex);
        StickerListAdapter.selectedIndex = selectedIndex;
    }

    @Override
    public void onListLoaded(boolean loaded) {

    }

    /**
     * Rebuilds the shared pack list only when it is null or has fewer than two entries, then wires
     * both recyclers and the seek bars. Bundled asset packs always come first. Remote packs come
     * from the decrypted cache when its stored version matches, and otherwise the loader is asked
     * to fetch them. That fetch happens only on a network connection with no VPN.
     */
    public final void loadStickerPacks() {
        // When the app details list is not empty, it must hold at least three entries, since index
        // 2 carries the stickers version. A version differing from the one in AppPreferences means
        // the cache is ignored and a fresh load is requested.
        if (AppConstants.appDetails.size() != 0 && !AppConstants.appDetails.get(2).version.equals(appPreferences.getStickersVersion())) {
            if (CPE_PhotoEditingActivity2.stickerPacks == null || CPE_PhotoEditingActivity2.stickerPacks.size() < 2) {
                CPE_PhotoEditingActivity2.stickerPacks = new ArrayList<>();
                // listAssets returns prefixed paths. For example, a folder "stickers/cats" holding
                // a.png and b.png becomes a pack named "stickers/cats" with icon
                // "stickers/cats/a.png" and both files as its stickers. Each pack folder therefore
                // needs at least one file.
                ArrayList<String> assetsPaths = listAssets("stickers");
                for (int i = 0; i < assetsPaths.size(); i++) {
                    ArrayList<ArrayList<String>> themePaths = new ArrayList<>();
                    themePaths.add(listAssets(assetsPaths.get(i)));
                    CPE_PhotoEditingActivity2.stickerPacks.add(new PhotoItem(assetsPaths.get(i), null, null, themePaths.get(0).get(0), themePaths.get(0)));
                }
                if (AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        effectsLoader.loadStickers();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            if (CPE_PhotoEditingActivity2.stickerPacks == null || CPE_PhotoEditingActivity2.stickerPacks.size() < 2) {
                CPE_PhotoEditingActivity2.stickerPacks = new ArrayList<>();
                boolean stickersDetailsParsedSuccessfully = false;
                String packsContentResult = null;
                ArrayList<String> assetsPaths = listAssets("stickers");
                for (int i = 0; i < assetsPaths.size(); i++) {
                    ArrayList<ArrayList<String>> themePaths = new ArrayList<>();
                    themePaths.add(listAssets(assetsPaths.get(i)));
                    CPE_PhotoEditingActivity2.stickerPacks.add(new PhotoItem(assetsPaths.get(i), null, null, themePaths.get(0).get(0), themePaths.get(0)));
                }
                try {

                    // The cached pack list is stored encrypted in preferences under
                    // stickersCacheKey. Any cipher failure leaves packsContentResult null, which
                    // falls through to a network load.
                    final String encString = AppUtils.readPreference(this, AppConstants.stickersCacheKey);
                    if (encString != null) {
                        packsContentResult = AesCipher.decrypt(encString);
                    }
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                if (packsContentResult != null) {
                    try {
                        // Expected shape:
                        // {"data":{"main":{"<key>":{"name","logolink","ziplink","iconlink"}}}}.
                        // Each entry becomes a PhotoItem with no sticker list yet; its stickers
                        // are filled in from info.json after download.
                        final JSONObject root = new JSONObject(packsContentResult);
                        final JSONObject dataObj = root.getJSONObject("data");
                        final JSONObject stickersPack = dataObj.getJSONObject("main");
                        final JSONArray stickerPackNames = stickersPack.names();
                        if (stickerPackNames != null) {
                            for (int i = 0; i < stickerPackNames.length(); i++) {
                                String name = stickersPack.getJSONObject(stickerPackNames.getString(i)).getString("name");
                                String logoLink = stickersPack.getJSONObject(stickerPackNames.getString(i)).getString("logolink");
                                String zipLink = stickersPack.getJSONObject(stickerPackNames.getString(i)).getString("ziplink");
                                String iconLink = stickersPack.getJSONObject(stickerPackNames.getString(i)).getString("iconlink");
                                CPE_PhotoEditingActivity2.stickerPacks.add(new PhotoItem(name, zipLink, logoLink, iconLink, null));
                            }
                            stickersDetailsParsedSuccessfully = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSON error partway through leaves the packs added so far in the list, but
                    // still marks parsing as failed and asks for a network load.
                    if (!stickersDetailsParsedSuccessfully) {
                        if (AppConstants.isNetworkAvailable(this)) {
                            if (!AppConstants.isVpnActive()) {
                                effectsLoader.loadStickers();
                            } else {
                                Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (AppConstants.isNetworkAvailable(this)) {
                        if (!AppConstants.isVpnActive()) {
                            effectsLoader.loadStickers();
                        } else {
                            Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }


        stickerListRecycler.setHasFixedSize(true);
        // A horizontal layout, so the packs appear as a single scrolling row.
        LinearLayoutManager packLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        stickerListRecycler.setLayoutManager(packLayoutManager);
        // The pack row and the grid share the same static list object, so replacing an entry's
        // stickers list elsewhere changes what a newly built grid adapter shows.
        stickerListAdapter = new StickerListAdapter(this, CPE_PhotoEditingActivity2.stickerPacks);
        stickerListRecycler.setAdapter(stickerListAdapter);


        stickerGridRecycler.setHasFixedSize(true);
        // Four columns, vertical, not reversed.
        stickerGridRecycler.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        // The grid starts on pack 0, the first bundled pack.
        this.stickerGridAdapter = new StickerGridAdapter(this, 0, CPE_PhotoEditingActivity2.stickerPacks);
        stickerGridRecycler.setAdapter(this.stickerGridAdapter);

        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // The hue is applied to the selected sticker. Any nonzero hue moves the colour
                    // picker back to colors[0], so the picker does not show a tint that the hue
                    // has replaced.
                    if (selectedView != null && selectedView instanceof StickerView) {
                        StickerView stickerView = (StickerView) CPE_FaceActivity.this.selectedView;
                        stickerView.setHueProg(progress);
                        if (progress != 0) {
                            colorPicker.setSelectedColor(colors[0]);
                        }
                    }
                } catch (Exception exp) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (CPE_FaceActivity.this.selectedView != null && CPE_FaceActivity.this.selectedView instanceof StickerView) {
                        StickerView stickerView = (StickerView) CPE_FaceActivity.this.selectedView;
                        // Alpha is kept on the sticker itself and read back into the bar in
                        // onTouchDown when another sticker is touched.
                        stickerView.setAlphaProg(progress);
                    }
                } catch (Exception exp) {

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onFilterDownloadDone(boolean isDownloaded) {

    }

    @Override
    public void onLightFxDownloadDone(boolean isDownloaded) {

    }

    @Override
    public void onStickerDownloadDone(boolean isDownloaded) {
        // A successful remote load only refreshes the pack row; the grid adapter is rebuilt later,
        // when a pack is picked.
        if (isDownloaded) {
            stickerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes whichever panel is open and returns to the footer. Only with all three
        // panels hidden does it ask whether to exit without saving.
        if (stickerAdjustLayout.getVisibility() != View.VISIBLE &&
                colorBlenderLayout.getVisibility() != View.VISIBLE
                && stickerLayout.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Are You Sure ?");
            dialogBuilder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
            ExitDialogListener exitListener = new ExitDialogListener(CPE_FaceActivity.this, 0);
            dialogBuilder.setPositiveButton("Yes", exitListener);
            DismissExitDialogListener dismissListener = new DismissExitDialogListener(CPE_FaceActivity.this);
            dialogBuilder.setNegativeButton("No", dismissListener);

            try {
                // show can throw BadTokenException when the activity's window is no longer valid;
                // the dialog is then skipped.
                dialogBuilder.show();
            } catch (WindowManager.BadTokenException e) {

            }
        } else {
            showPanel(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveImage:
                new SaveImageTask().execute();
                break;
            case R.id.backedit:
                onBackPressed();
                break;
            case R.id.ediMore:
                // Borders are cleared and panels closed before capture so selection outlines are
                // not baked into the bitmap. The capture is passed to the next editor through the
                // same static field this screen read on entry.
                this.clearBorders();
                showPanel(null);
                progressLayout.setVisibility(View.VISIBLE);
                EditorState.currentBitmap = CPE_PhotoEditingActivity2.captureView(CPE_FaceActivity.this.mainFrame);
                Intent intent = new Intent(this, CPE_PhotoEditingActivity2.class);
                startActivity(intent);
                break;
            case R.id.Op_sticker_face:
                showPanel(stickerLayout);
                break;
            case R.id.Op_stickerAdjust_face:
                // Adjust and colour panels need at least one child in stickerContainer, as their
                // controls only act on a placed sticker.
                if (stickerContainer.getChildCount() >= 1) {
                    showPanel(stickerAdjustLayout);
                } else {
                    Toast.makeText(CPE_FaceActivity.this, "Please Add Stickers First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Op_colorBlender_face:
                if (stickerContainer.getChildCount() >= 1) {
                    showPanel(colorBlenderLayout);
                } else {
                    Toast.makeText(CPE_FaceActivity.this, "Please Add Stickers First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clearColorFilter:
                // Resets the picker to its first colour and position; whether this also changes
                // the sticker depends on the picker's own listener behaviour.
                colorPicker.setSelectedColor(colors[0]);
                colorPicker.setSelectedColorPosition(0);
                break;
            case R.id.closesticker:
            case R.id.closesickeradjust:
            case R.id.closecolorblender:
                showPanel(null);
                break;
            case R.id.downloadstickers:
                // isDownloading is set before the download starts. It is cleared by the unzip and
                // failure paths, or here when the download cannot start, which blocks a second
                // download and sticker placement until then.
                if (!isDownloading) {
                    isDownloading = true;
                    try {
                        downloadStickerPack();
                    } catch (Exception exp) {
                        isDownloading = false;
                        Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CPE_FaceActivity.this, "Please Wait!!", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onSelected(int pos) {
        clearBorders();
        if (!isDownloading) {
            StickerInfo info = new StickerInfo();
            getResources();
            // The starting size is 140 density-independent pixels. At a density of 3.0, for
            // example, that is 420 by 420 pixels.
            info.height = (int) (Resources.getSystem().getDisplayMetrics().density * 140);
            getResources();
            info.width = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
            info.rotation = 0f;
            // Pack DEFAULT_POSITION is the first bundled asset pack, so its paths are loaded
            // through the android_asset file URI. Every other pack index is read from the file
            // paths in stickers.
            if (StickerGridAdapter.selectedIndex == DEFAULT_POSITION) {
                info.path = new StringBuilder().append("file:///android_asset/").append(CPE_PhotoEditingActivity2.stickerPacks.get(DEFAULT_POSITION).stickers.get(pos)).toString();
            } else {
                File stickerFile = null;
                try {
                    // An index outside the pack's stickers list, or a pack without one, leaves
                    // stickerFile null and leads to the zip or download branch.
                    stickerFile = new File(CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).stickers.get(pos));
                } catch (Exception xcp) {

                }

                if (stickerFile != null && stickerFile.exists()) {
                    info.path = stickerFile.getPath();
                } else {
                    // The archive path matches the one downloadStickerPack writes to:
                    // stickerDir/<pack name>/.zip.
                    File zipFile = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/" + ".zip");
                    File unzippedDir = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name);

                    if (zipFile.exists()) {
                        // unzipSticker re-extracts the archive and rebuilds this pack's sticker
                        // list and grid before the path is taken.
                        unzipSticker(zipFile, unzippedDir);
                        if (stickerFile != null) {
                            info.path = stickerFile.getPath();
                        }
                    } else {
                        // Returning here places no sticker; the user is shown the download panel
                        // for the selected pack.
                        downloadLayout.setVisibility(View.VISIBLE);
                        stickerGridRecycler.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            info.type = "STICKER";
            // The StickerView gets its size, rotation and path before it is added to the container
            // that showPanel checks and that mainFrame captures.
            StickerView sticker = new StickerView(this);
            sticker.setComponentInfo(info);
            stickerContainer.addView(sticker);

            // Of these callbacks, only onTouchDown does work. It makes the touched sticker the
            // selection and loads its alpha and hue into the bars.
            sticker.listener = new StickerView.StickerListener() {

                @Override
                public void onEdit(View view, String type) {

                }

                @Override
                public void onTouchDown(View view) {
                    clearBorders();
                    CPE_FaceActivity.this.selectedView = view;
                    if (selectedView instanceof StickerView) {
                        StickerView stickerView = (StickerView) selectedView;
                        alphaBar.setProgress(stickerView.getAlphaProg());
                        // The hue bar is only moved for a nonzero hue, so touching a sticker with
                        // hue 0 leaves the bar at its previous value.
                        if (stickerView.getHueProg() != 0) {
                            hueBar.setProgress(stickerView.getHueProg());
                        }
                    }
                }

                @Override
                public void onDelete() {

                }

                @Override
                public void onTouchUp(View stickerView) {

                }
            };
            selectedView = sticker;
            sticker.setBorderVisibility(true);
        } else {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Downloads the selected pack's zipLink into stickerDir/<pack name>. The caller sets
     * isDownloading before calling. onComplete extracts and loads the pack, and onError and the
     * extraction-failure path clear the flag and reset the progress text.
     */
    public final void downloadStickerPack(){
        String url = CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).zipLink;
        String path = stickerDir.getPath() + "/" + CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name;
        final DownloadRequestBuilder request = new DownloadRequestBuilder(url, path, ".zip");
        final DownloadRequest downloader = new DownloadRequest(request);
        downloader.startListener = new StartListener() {
            @Override
            public void onStart() {

            }
        };
        downloader.pauseListener = new PauseListener() {
            @Override
            public void onPause() {

            }
        };
        downloader.cancelListener = new CancelListener() {
            @Override
            public void onCancel() {

            }
        };
        downloader.progressListener = new ProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                // Shows whole percent. For example, 512000 of 2048000 bytes gives 51200000 /
                // 2048000 = 25, and the long multiply keeps large files from overflowing int.
                CPE_FaceActivity.this.progressText.setText(getString(R.string._0, (int) (progress.downloadedBytes * 100L / progress.totalBytes), "%"));
            }
        };
        downloader.start(new DownloadListener() {
            @Override
            public void onComplete() {
                try {
                    // Reads StickerGridAdapter.selectedIndex at completion time, so the pack
                    // selection must not change during the download; isDownloading blocks
                    // onProgress for that reason.
                    final File zipSticker = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/" + ".zip");
                    final File dir = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name);
                    unzipSticker(zipSticker, dir);
                } catch (Exception exp) {
                    exp.printStackTrace();
                    isDownloading = false;
                    Toast.makeText(CPE_FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    CPE_FaceActivity.this.progressText.setText(getResources().getString(R.string._02));
                }
            }
            @Override
            public void onError(DownloadError response) {
                isDownloading = false;
                Toast.makeText(CPE_FaceActivity.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                CPE_FaceActivity.this.progressText.setText(getResources().getString(R.string._02));
            }
        });
    }

    /**
     * hides all panels and shows the given one, or the footer when none is given
     *
     * @param panel panel to show
     */
    public final void showPanel(View panel) {
        // Hides every panel first, so at most one panel is visible. INVISIBLE keeps the footer's
        // space in the layout while a panel covers it.
        stickerAdjustLayout.setVisibility(View.GONE);
        colorBlenderLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        if (panel == null) {
            footerLayout.setVisibility(View.VISIBLE);
            footerLayout.startAnimation(slideUpAnimation);
        } else {
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(slideUpAnimation);

            footerLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(int position) {
        if (!isDownloading) {
            if (position == DEFAULT_POSITION) {
                StickerGridAdapter.selectedIndex = position;
                downloadLayout.setVisibility(View.GONE);
                stickerGridRecycler.setVisibility(View.VISIBLE);
                this.stickerGridAdapter = new StickerGridAdapter(this, position, CPE_PhotoEditingActivity2.stickerPacks);
                stickerGridRecycler.setAdapter(this.stickerGridAdapter);
                StickerListAdapter.selectedIndex = position;
                selectedIndex = position;
                stickerListAdapter.notifyDataSetChanged();
            } else {
                // The selection indexes are set before any file lookups, because the later lookups
                // and parseInfoJson read StickerGridAdapter.selectedIndex.
                this.stickerPackIconProgress.setVisibility(View.VISIBLE);
                StickerListAdapter.selectedIndex = position;
                this.selectedIndex = position;
                stickerListAdapter.notifyDataSetChanged();
                StickerGridAdapter.selectedIndex = position;
                File infoFile = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/info.json");
                File zipSticker = new File(stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/" + ".zip");
                if (infoFile.exists() && zipSticker.exists()) {
                    // The flag is raised only for the synchronous parse below and cleared again at
                    // the end of this branch.
                    isDownloading = true;
                    downloadLayout.setVisibility(View.GONE);
                    stickerGridRecycler.setVisibility(View.VISIBLE);
                    ArrayList<String> stickerPaths = parseInfoJson(infoFile.getPath());
                    // An empty result from parseInfoJson, such as an unreadable or empty
                    // info.json, keeps the previous grid and only shows a toast.
                    if (stickerPaths.size() >= 1) {
                        CPE_PhotoEditingActivity2.stickerPacks.get(position).stickers = stickerPaths;
                        this.stickerGridAdapter = new StickerGridAdapter(this, position, CPE_PhotoEditingActivity2.stickerPacks);
                        stickerGridRecycler.setAdapter(this.stickerGridAdapter);
                    } else {
                        Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                    }
                    this.progressText.setText(getResources().getString(R.string._02));
                    isDownloading = false;
                } else {
                    progressText.setVisibility(View.VISIBLE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    stickerGridRecycler.setVisibility(View.GONE);
                    int currentPosition = StickerGridAdapter.selectedIndex;
                    this.infoText.setText(CPE_PhotoEditingActivity2.stickerPacks.get(currentPosition).name);
                    this.downloadButton.setBackgroundResource(R.drawable.gradientbg3);
                    this.downloadButton.setText(getResources().getString(R.string.download));
                    File stickerIconDir = new File(stickerDir.getPath(), CPE_PhotoEditingActivity2.stickerPacks.get(currentPosition).name);
                    // Creating the pack folder up front gives the icon file below a place to be
                    // written.
                    stickerIconDir.mkdirs();
                    File stickerIcon = new File(stickerDir.getPath() + "/" + CPE_PhotoEditingActivity2.stickerPacks.get(currentPosition).name + "/" + "a (1).png");
                    // A previously stored "a (1).png" in the pack folder is shown directly.
                    // Otherwise the pack's logoLink is loaded by Glide, with
                    // FaceSaveRequestListener given that file path.
                    if (stickerIcon.exists()) {
                        RequestBuilder<Drawable> iconRequest = Glide.with(this).load(stickerIcon.getPath());
                        iconRequest.transition(DrawableTransitionOptions.withCrossFade());
                        iconRequest.into(this.stickerPackIcon);
                        stickerPackIconProgress.setVisibility(View.GONE);
                    } else {
                        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap();
                        bitmapRequest.load(CPE_PhotoEditingActivity2.stickerPacks.get(currentPosition).logoLink);
                        bitmapRequest.listener(new FaceSaveRequestListener(CPE_FaceActivity.this, stickerIcon));
                        bitmapRequest.into(this.stickerPackIcon);
                    }
                }
            }
        } else {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageChanged(int selectedPos) {
    }

    /**
     * loads the rainbow colors into the color picker and tints the selected sticker on change
     */
    public final void setupColorPicker() {
        // Reads the rainbow colour array from resources; an entry that is not a colour becomes 0.
        // The TypedArray is recycled once copied.
        TypedArray rainbow = getApplication().getResources().
                obtainTypedArray(R.array.rainbow);
        int[] colorArray = new int[rainbow.length()];
        for (int i = 0; i < rainbow.length(); i++) {
            colorArray[i] = rainbow.getColor(i, 0);
        }
        rainbow.recycle();
        colors = colorArray;
        colorPicker.setColors(colorArray);
        colorPicker.setSelectedColor(colors[0]);


        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                try {
                    if (selectedView != null && selectedView instanceof StickerView) {
                        StickerView stickerView = (StickerView) selectedView;
                        // Hue and colour filter are used one at a time: choosing a colour zeroes
                        // the sticker's hue and the hue bar before the filter is applied.
                        stickerView.setHueProg(0);
                        hueBar.setProgress(0);
                        stickerView.setStickerColorFiter(color);
                    }
                } catch (Exception exp) {
                }
            }
        });
    }

    /**
     * Extracts file into dir, then rebuilds the selected pack's stickers from its info.json and
     * swaps in a new grid adapter. Returns true only when extraction succeeds and at least one
     * path is read. Every path through it clears isDownloading, and every failure shows a toast
     * and resets the progress text.
     */
    public final boolean unzipSticker(File file, File dir) {
        boolean isUnzipped = true;
        try {
            unzipper.unzip(file.getPath(), dir.getPath());
            isUnzipped = true;
        } catch (IOException e) {
            isUnzipped = false;
            e.printStackTrace();
            isDownloading = false;
            Toast.makeText(CPE_FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            CPE_FaceActivity.this.progressText.setText(getResources().getString(R.string._02));
        }
        if (isUnzipped) {
            // The info.json path is derived from the selected pack's name rather than from dir, so
            // both must refer to the same pack.
            ArrayList<String> stickerPaths = parseInfoJson(stickerDir.getPath() + "/" + CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/info.json");
            if (stickerPaths.size() >= 1) {
                CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).stickers = stickerPaths;
                this.stickerGridAdapter = new StickerGridAdapter(this, StickerGridAdapter.selectedIndex, CPE_PhotoEditingActivity2.stickerPacks);
                stickerGridRecycler.setAdapter(this.stickerGridAdapter);
                downloadLayout.setVisibility(View.GONE);
                stickerGridRecycler.setVisibility(View.VISIBLE);
                this.loadingBar.setVisibility(View.GONE);
                isDownloading = false;
                this.progressText.setText(getResources().getString(R.string._02));
                return true;
            } else {
                isDownloading = false;
                Toast.makeText(CPE_FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                CPE_FaceActivity.this.progressText.setText(getResources().getString(R.string._02));
            }
        }
        return false;
    }

    // get the assets folder content
    public ArrayList<String> listAssets(String assetsPath) {
        // Entries are prefixed with the folder path. For example, listing "stickers" with a child
        // "cats" yields "stickers/cats", which can be passed straight back in. A missing folder
        // yields an empty list; an IOException also shows a toast.
        ArrayList<String> assets = new ArrayList<>();
        try {
            String[] files = getAssets().list(assetsPath);
            if (files != null) {
                for (String filename : files) {
                    assets.add(assetsPath + File.separator + filename);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return assets;
    }

    /**
     * info.json is a JSON array of file names inside the selected pack's folder. For example,
     * ["s1.png","s2.png"] for pack "Cats" gives <stickerDir>/Cats/s1.png and
     * <stickerDir>/Cats/s2.png. A parse error returns whatever was collected before it, possibly
     * nothing.
     */
    public final ArrayList<String> parseInfoJson(String filePath) {
        ArrayList<String> stickerPaths = new ArrayList<String>();
        String jsonString = AppUtils.readFile(filePath);
        JSONArray stickerPacksArray;
        try {
            stickerPacksArray = new JSONArray(jsonString);
            for (int i = 0; i < stickerPacksArray.length(); i++) {
                // The pack name comes from StickerGridAdapter.selectedIndex, so callers set that
                // index before parsing.
                stickerPaths.add(stickerDir.getPath() + "/" + CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/"
                        + stickerPacksArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stickerPaths;
    }


    /**
     * hides the border of every sticker view
     */
    public void clearBorders() {
        // Run before every selection and every capture, so borders never appear in the saved or
        // forwarded bitmap.
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof StickerView) {
                ((StickerView) childView).setBorderVisibility(false);
            }
        }
    }


    /**
     * saves the bitmap as a PNG file and scans it into the media store
     *
     * @param bitmap the bitmap to save
     * @throws IOException when the bitmap could not be written
     */
    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // A createNewFile failure is only logged; opening the stream below then decides whether
        // writing can go ahead.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,
                    100, fos);
            fos.flush();
            fos.close();
            // After the stream is closed, the media scanner is asked to index the file, with
            // MediaScanListener receiving the scan result.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()},
                    null,
                    MediaScanListener.INSTANCE);

        } catch (Exception ex) {
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            // Any write or scan failure shows a toast and is reported to the caller as a plain
            // IOException.
            throw new IOException();
        }
    }

    @Override
    public void onChanged(int newValue) {

    }

    @Override
    public void onUpdate(int newValue) {

    }

    /**
     * Saves the sticker composition in three phases. onPreExecute prepares and locks the screen on
     * the UI thread, doInBackground captures mainFrame and writes a timestamped PNG, and
     * onPostExecute unlocks the screen and moves on or reports failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Boolean> {

        public Bitmap bitmap;
        /**
         * Starts as true and becomes false only after the file is written and registered, so any
         * exit path before that counts as a failure.
         */
        public boolean failed = true;


        @Override
        public void onPreExecute() {
            // Borders and panels are cleared before capture. FLAG_NOT_TOUCHABLE stops touches from
            // moving stickers while the frame is captured; onPostExecute clears it.
            CPE_FaceActivity.this.clearBorders();
            CPE_FaceActivity.this.showPanel(null);
            CPE_FaceActivity.this.progressLayout.setVisibility(View.VISIBLE);
            CPE_FaceActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // The capture comes from mainFrame, which onCreate sized to photoView, so it holds
                // the photo and all placed stickers.
                bitmap = CPE_PhotoEditingActivity2.captureView(CPE_FaceActivity.this.mainFrame);
                try {
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                    boolean dirReady = true;
                    if (!dir.exists()) {
                        dirReady = dir.mkdirs();
                    }
                    if (dirReady) {
                        // The name is built from the current time, for example
                        // Saved_1700000000000.png. The full path is kept in EditorState.imagePath
                        // for the activity that opens on success.
                        String title = "Saved_" + System.currentTimeMillis() + ".png";
                        EditorState.imagePath = dir.getPath() + File.separator + title;
                        File file = new File(EditorState.imagePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        // The file is announced to the media scanner by broadcast and also
                        // inserted into MediaStore through addToGallery.
                        CPE_FaceActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        CPE_FaceActivity.addToGallery(CPE_FaceActivity.this, new File(EditorState.imagePath));
                        failed = false;
                    } else {
                        failed = true;
                    }
                } catch (Exception | OutOfMemoryError e) {

                    failed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed = true;
            }
            // Returns failed, so true means the save did not succeed. onPostExecute branches on
            // the field itself rather than on this argument.
            return failed;
        }

        @Override
        public void onProgressUpdate(String... params) {
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Drops the task's bitmap reference and restores touch input before either opening the
            // save screen or showing the failure toast.
            bitmap = null;
            System.gc();
            CPE_FaceActivity.this.progressLayout.setVisibility(View.GONE);
            CPE_FaceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!failed) {
                startActivity(new Intent(CPE_FaceActivity.this, CPE_SaveActivity.class));
            } else {
                Toast.makeText(CPE_FaceActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
