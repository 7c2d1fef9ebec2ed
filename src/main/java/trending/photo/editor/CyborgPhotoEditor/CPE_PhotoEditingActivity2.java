/*
 * Edits one photo on a single screen. The picture handed over in EditorState.currentBitmap is
 * scaled to screen width, shown plain in backImage and filtered in mainImage, with sticker and
 * text views stacked above in stickerViewContainer. Filters, adjustments and light leaks exist
 * only as state fields, which applyEffects turns into one GPUImage filter group after each change.
 * The filter, adjust and light-effect panels edit working values that close or back restore from
 * saved copies and that done commits. Item lists are static, built from assets plus a cached or
 * fetched catalogue, and SaveImageTask captures mainFrame to a PNG.
 */
package trending.photo.editor.CyborgPhotoEditor;

import app.gallery.EffectsAdapter;
import app.gallery.LeakAdapter;
import app.gallery.StickerGridAdapter;
import app.gallery.StickerListAdapter;

import l6.EffectsApiLoader;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResourceLoadListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;


import app.data.AesCipher;
import app.data.AppConstants;

import download.CancelListener;
import download.DownloadError;
import download.DownloadListener;
import download.DownloadProgress;
import download.PauseListener;
import download.ProgressListener;
import download.StartListener;

import downloader.DownloadRequest;
import downloader.DownloadRequestBuilder;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;


import app.listeners.BitmapSaveRequestListener;
import app.listeners.CancelDialogClickListener;
import app.listeners.ConfirmDialogClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.FilterDownloadProgressListener;
import app.listeners.FilterDownloadCancelListener;
import app.listeners.EffectDownloadProgressListener;
import app.listeners.EffectDownloadCancelListener;
import app.listeners.EditorState;
import app.listeners.EffectLoadCallback;
import app.listeners.EffectDownloadStartListener;
import app.listeners.FilterDownloadCallback;
import app.listeners.IntValueListener;
import app.listeners.InterstitialNavigator;
import app.listeners.LoadingDialogClickListener;
import app.listeners.EditorMediaScanListener;
import app.listeners.EffectDownloadPauseListener;
import app.listeners.FilterDownloadPauseListener;
import app.listeners.RatePromptListener;
import app.listeners.FilterDownloadStartListener;

import model.FilterItem;
import model.LeakItem;
import model.PhotoItem;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import uz.shift.colorpicker.OnColorChangedListener;


import app.rating.AppPreferences;

import stickers.StickerInfo;
import stickers.StickerView;

import textsticker.TextInfo;
import textsticker.TextStickerView;


import trending.photo.editor.CyborgPhotoEditor.CPE_MyImageView.CustomImageView;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;

import app.util.AppUtils;

import uz.shift.colorpicker.LineColorPicker;

import app.zip.ZipExtractor;

public class CPE_PhotoEditingActivity2 extends BaseActivity implements View.OnClickListener, IntValueListener, ResourceLoadListener {

    /**
     * Static, so the item lists outlive this activity. setupContent rebuilds each one only when it
     * is null or shorter than that section's threshold, and then builds the adapters on whatever
     * list object these fields hold. onDestroy resets the adapters' static selections but leaves
     * these lists filled, so the next editor reuses them without reading assets or the cache
     * again.
     */
    public static ArrayList<PhotoItem> stickerPacks = new ArrayList<>();
    public static ArrayList<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<LeakItem> leakItems = new ArrayList<>();

    public ImageView myStoreFilters, closeFilter, doneFilter, closeAdjust, doneAdjust, myStoreLightLeaks, closeLightLeaks, doneLightLeaks, clearColorFilter,
            myStoreStickers, filterOption, adjustOption, lightFxOption, stickerOption, textOption, saveImage, effectInfo,
            closeSticker, flipHorizontalButton, rotateLeaksButton, flipVerticalButton, backImage, blendType, backButton, closeEffectInfo,
            stickerPackIcon;
    public TextView adjustTitle, flipRealPic, downloadStickersButton, filterResetButton, lightFxResetButton, exposureResetButton, contrastResetButton, sharpnessResetButton,
            tempResetButton, highlightResetButton, shadowResetButton, vignetteResetButton, stickerProgressText;
    public LinearLayout mainFooter, mainHeader, stickerPanel, adjustLayout, filterLayout, lightFxLayout, stickerLayout, textLayout, unlockToUseLayout, progressLayout, downloadStickersLayout,
            editInfoLayout, contrastLayout, exposureLayout, highlightLayout, shadowLayout, sharpenLayout, temperatureContainer, vignetteLayout;

    public ProgressBar stickerPackIconProgress, loadingBar;
    public TextView dialogText, stickerInfoText;

    public RecyclerView filterRecycler, leakRecycler, stickerRecycler, stickerListRecycler;
    public SeekBar filterSeekBar, intensitySlider, stickerHueBar, stickerAlphaBar;
    public CustomImageView mainImage;

    /**
     * Working copy of the picture. setupContent takes it from EditorState.currentBitmap and
     * replaces it with a screen-width copy when the source is wider. It is drawn in mainImage
     * under the filter chain and in backImage with no effects, and onDestroy drops the reference.
     */
    public Bitmap editBitmap;

    public Animation slideUpAnimation;
    public LineColorPicker colorPicker;
    /**
     * Holds the captured mainFrame only while SaveImageTask runs: doInBackground sets it and
     * onPostExecute clears it again.
     */
    public Bitmap savingBitmap;

    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager leakLayoutManager;
    public LeakAdapter leakAdapter;
    public EffectsAdapter filterAdapter;
    /**
     * Scroller shared by both effect lists. setupContent assigns it twice, and the second
     * assignment is the one applyEffects uses for filter and leak scrolling alike.
     */
    public RecyclerView.SmoothScroller smoothScroller;
    public StickerGridAdapter stickerPackAdapter;
    public StickerListAdapter stickerAdapter;

    public ImageView vignetteIcon, temperatureIcon, sharpenIcon, shadowIcon, highlightIcon, exposureIcon, contrastIcon;
    public TextView contrastLabel, exposureLabel, highlightLabel, shadowLabel, sharpenLabel, temperatureLabel, vignetteLabel;

    public TextView filterInfoValue, lightFxInfoValue, shadowInfoValue, highlightInfoValue, tempInfoValue, sharpnessInfoValue, contrastInfoValue, exposureInfoValue, vignetteInfoValue;

    public RelativeLayout sliderLayout;
    public TextView sliderValueText;
    public FrameLayout stickerViewContainer;

    public FrameLayout mainFrame;
    /**
     * The sticker view that the hue bar, alpha bar and color picker act on. A new sticker becomes
     * selected in onSelected, and a touch-down on any sticker replaces it. Each control checks
     * that it is a StickerView before using it, so a null or text view is ignored.
     */
    public View selectedView;
    public View previousView;

    public EffectsApiLoader effectsLoader;
    public AppPreferences prefs;

    /**
     * Colors read from the rainbow array resource by setupColorPicker. Element 0 is the picker's
     * neutral choice: it is selected at start, whenever a non-zero hue is set and by the
     * clearColorFilter button.
     */
    public int[] rainbowColors;

    public int screenWidth;

    /**
     * Adjustment values are raw slider positions. Exposure and temperature are neutral at 6 and
     * shown as progress minus 6; the others are neutral at 0. applyEffects adds a filter only for
     * values away from neutral, so the starting values render nothing.
     */
    public int exposureValue = 6;
    public int contrastValue = 0;
    public int sharpnessValue = 0;
    public int highlightValue = 0;
    public int shadowValue = 0;
    public int temperatureValue = 6;

    /**
     * Which field the shared intensity slider edits: 1 exposure, 2 contrast, 3 sharpness, 4
     * highlight, 5 shadow, 6 temperature, 7 vignette. The start value 0 matches no case, so slider
     * moves before a tab is chosen change no field.
     */
    public int activeAdjustment = 0;
    public int vignetteValue = 0;
    /**
     * The saved fields hold the values committed by doneadjust. closeadjust and back copy them
     * into the working fields and re-render, which discards slider moves made since the last done.
     */
    public int savedContrast = 0;
    public int savedExposure = 6;
    public int savedHighlight = 0;
    public int savedShadow = 0;
    public int savedSharpness = 0;
    public int savedTemperature = 6;
    public int savedVignette = 0;

    /**
     * Index 0 in the filter and leak lists means no effect. The saved indexes are what close and
     * back return to.
     */
    public int selectedFilterIndex = 0;
    public int savedFilterIndex = 0;
    public int selectedLeakIndex = 0;
    public int savedLeakIndex = 0;
    /**
     * Lookup filter intensity, equal to filterSeekBar progress divided by 10: progress 10 gives
     * full strength 1.0 and progress 5 gives 0.5.
     */
    public float filterStrength = 1f;
    public float savedFilterStrength = 1f;

    /**
     * Light-leak rotation in quarter turns, cycled 1 to 4 by the rotateLeaks button. applyEffects
     * maps 1, 2, 3 and 4 to 0, 90, 180 and 270 degrees.
     */
    public int rotationStep = 1;
    public int savedRotationStep = 1;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    /**
     * 0 selects a screen blend for the light leak and any other value a lighten blend. Picking a
     * leak copies that item's blendType in, and the blendertype button toggles between 0 and 1.
     */
    public int blendMode = 0;
    public int savedBlendMode = 0;

    /**
     * Decoded lookup table for the selected filter, or null for index 0. applyEffects adds the
     * lookup filter only when this is non-null.
     */
    public Bitmap filterBitmap = null;
    public Bitmap leakBitmap;
    public Dialog progressDialog;

    /**
     * Root folder for downloaded sticker packs. Each pack gets a subfolder named after it, which
     * holds the archive, info.json and the unpacked images.
     */
    public File stickerDir;
    /**
     * Set while a filter or leak selection is loading. onPageChanged, onChanged and the filter
     * seek bar ignore input until applyEffects or a failure branch clears it. findViews also holds
     * it for the first second.
     */
    public boolean busy = false;
    /**
     * Guards sticker pack work: onProgress, onSelected and the download button refuse while it is
     * set. The download button sets it, and unzipStickerPack or the download error handler clears
     * it.
     */
    public boolean downloading = false;
    /**
     * Set by the strength bar, flips, rotation and blend toggle so that the next applyEffects
     * skips auto-scrolling the effect lists. applyEffects resets it after one render.
     */
    public boolean forceRender = false;

    public ZipExtractor unzipper = new ZipExtractor();
    /**
     * When true, the next text result replaces the info on the last child of stickerViewContainer
     * instead of adding a new text view.
     */
    public boolean pendingTextEdit = false;
    /**
     * Slider geometry in pixels, computed by setupIntensitySlider and reused by updateSliderLabel
     * to place the value label over the current tick.
     */
    public int sliderThumbSize;
    public int sliderCenter;
    public int sliderTickGap;
    /**
     * Each flag is set before a remote catalogue request and cleared by the matching download-done
     * callback, so opening a panel does not start a second request while one is running.
     */
    public boolean filterDownloadPending;
    public boolean lightFxDownloadPending;
    public boolean stickerDownloadPending;

    /**
     * Two interstitial providers: the Facebook ad is loaded first, and the AdMob ad is only
     * created when the Facebook ad reports an error.
     */
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Adds a MediaStore row that points at the saved PNG by absolute path and marks it image/png,
     * so gallery apps list it. SaveImageTask calls it after the scan broadcast.
     */
    public static void addImageToGallery(CPE_PhotoEditingActivity2 photoEditingActivity, File imageFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        photoEditingActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Shows the Facebook interstitial only when it exists, is loaded and is not invalidated.
     * Otherwise it does nothing, and it never touches the AdMob ad.
     */
    public static void showInterstitial(CPE_PhotoEditingActivity2 photoEditingActivity) {
        if (photoEditingActivity.facebookInterstitial != null && photoEditingActivity.facebookInterstitial.isAdLoaded() && !photoEditingActivity.facebookInterstitial.isAdInvalidated()) {
            photoEditingActivity.facebookInterstitial.show();
        }
    }

    /**
     * Filter selection callback. It returns early while busy or when the item is already selected,
     * then sets busy before resetting the seek bar, so the seek bar listener, which skips work
     * while busy, does not render the old filter at the new strength. Strength resets to 1.0 to
     * match progress 10. The bar is hidden for index 0 because there is nothing to weaken, and
     * applyFilterAt loads the table and renders.
     */
    @Override
    public void onPageChanged(int position) {
        if (this.busy) {
            return;
        }
        if (this.selectedFilterIndex == position) {
            return;
        }
        this.busy = true;
        if (position == 0) {
            this.filterSeekBar.setVisibility(View.INVISIBLE);
        } else {
            this.filterSeekBar.setVisibility(View.VISIBLE);
        }
        this.loadingBar.setVisibility(View.VISIBLE);
        this.filterStrength = 1.0f;
        this.filterSeekBar.setProgress(10);
        this.selectedFilterIndex = position;
        this.filterAdapter.notifyDataSetChanged();
        applyFilterAt(this.selectedFilterIndex);
    }

    /**
     * Same guards as onPageChanged. The item's blend type replaces blendMode before loading.
     */
    @Override
    public void onChanged(int position) {
        if (this.busy) {
            return;
        }
        if (this.selectedLeakIndex == position) {
            return;
        }
        this.busy = true;
        this.loadingBar.setVisibility(View.VISIBLE);
        // The item's blendType overrides the current blend toggle. Bundled leaks from
        // loadLeakItems all carry 1, so they start as lighten blends until the blendertype button
        // is tapped.
        this.blendMode = leakItems.get(position).blendType;
        this.selectedLeakIndex = position;
        this.leakAdapter.notifyDataSetChanged();
        applyLeakAt(this.selectedLeakIndex);
    }

    /**
     * Stores AppConstants.currentDate under the preference key of the panel chosen by
     * AppConstants.counter (0 filters, 1 light effects, 2 stickers, as set by the panel buttons in
     * onClick). It then refreshes that list and re-runs the selection at the adapter's static
     * position. Any other counter value, such as 3 from the text button, does nothing. For filters
     * and leaks, the re-run still returns early when that index is already the selected one.
     */
    public static void saveSelectedFilterData(CPE_PhotoEditingActivity2 photoEditingActivity2) {
        if (AppConstants.counter == 0) {
            AppPreferences prefs = photoEditingActivity2.prefs;
            (prefs.editor = prefs.preferences.edit()).putString("FilterData", AppConstants.currentDate);
            prefs.editor.apply();
            photoEditingActivity2.filterAdapter.notifyDataSetChanged();
            photoEditingActivity2.onPageChanged(EffectsAdapter.selectedPosition);
        } else if (AppConstants.counter == 1) {
            AppPreferences prefs = photoEditingActivity2.prefs;
            (prefs.editor = prefs.preferences.edit()).putString("LightFXDate", AppConstants.currentDate);
            prefs.editor.apply();
            photoEditingActivity2.leakAdapter.notifyDataSetChanged();
            photoEditingActivity2.onChanged(LeakAdapter.selectedPosition);
        } else if (AppConstants.counter == 2) {
            AppPreferences prefs = photoEditingActivity2.prefs;
            (prefs.editor = prefs.preferences.edit()).putString("StickersDate", AppConstants.currentDate);
            prefs.editor.apply();
            photoEditingActivity2.stickerAdapter.notifyDataSetChanged();
            photoEditingActivity2.onProgress(StickerGridAdapter.selectedIndex);
        }
    }

    @Override
    public void onListLoaded(boolean loaded) {
    }

    /**
     * Moves on after saving, with an ad first when one is ready. With neither ad loaded it goes
     * straight to cls, or finishes the activity when cls is null. Otherwise it shows the progress
     * overlay with the showing-ads text and hands cls to InterstitialNavigator after 500 ms.
     * onResume hides the overlay again when the user comes back.
     */
    public static void launchNextScreen(CPE_PhotoEditingActivity2 photoEditingActivity, Class<?> cls) {
        if ((photoEditingActivity.admobInterstitial == null || !photoEditingActivity.admobInterstitial.isLoaded()) && (photoEditingActivity.facebookInterstitial == null || !photoEditingActivity.facebookInterstitial.isAdLoaded())) {
            if (cls == null) {
                photoEditingActivity.finish();
                return;
            }
            photoEditingActivity.startActivity(new Intent(photoEditingActivity, cls));
            return;
        }
        photoEditingActivity.progressLayout.setVisibility(View.VISIBLE);
        photoEditingActivity.dialogText.setText(photoEditingActivity.getResources().getString(R.string.showinngads));
        new Handler().postDelayed(new InterstitialNavigator(photoEditingActivity, cls), 500);
    }

    /**
     * Builds the screen in a fixed order. Views are looked up before listeners are attached,
     * effectsLoader exists before setupContent may call it, and setupIntensitySlider follows
     * setupContent because it lays out ticks from the screenWidth that setupContent measures. Any
     * exception during setup shows a toast and finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(R.layout.activity_photo_editing2);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Interstitial loading starts here, only when AppConstants.canShowAd is set, so that an ad
        // can be ready by the time saving finishes and launchNextScreen checks for one.
        if (AppConstants.canShowAd) {
            loadInterstitialAd();
        }
        try {
            findViews();
            setClickListeners();
            this.effectsLoader = new EffectsApiLoader(this);
            setupContent();
            setupIntensitySlider();
            this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            ViewTreeObserver viewTreeObserver = this.mainImage.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Runs once after the first layout pass and then removes itself. It gives
                // mainFrame and the sticker container the exact pixel size of mainImage, so
                // stickers stay over the picture area and captureView can later read these layout
                // params as the bitmap size.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        CPE_PhotoEditingActivity2.this.mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int mainImageHeight = CPE_PhotoEditingActivity2.this.mainImage.getHeight();
                        int mainImageWidth = CPE_PhotoEditingActivity2.this.mainImage.getWidth();
                        FrameLayout.LayoutParams stickerContainerParams = new FrameLayout.LayoutParams(mainImageWidth, mainImageHeight, Gravity.CENTER);
                        RelativeLayout.LayoutParams mainFrameParams = new RelativeLayout.LayoutParams(mainImageWidth, mainImageHeight);
                        CPE_PhotoEditingActivity2.this.mainFrame.setLayoutParams(mainFrameParams);
                        CPE_PhotoEditingActivity2.this.stickerViewContainer.setLayoutParams(stickerContainerParams);
                    }
                });
            }
            // Starts with no tool panel open: header and footer visible, every panel hidden.
            showPanel(null);
            // Sticker packs live under <external storage>/<app_name>/.stickers; mkdirs also makes
            // the app folder, which a fresh install does not have yet (pack icons are cached here).
            this.stickerDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.app_name) + "/.stickers");
            this.stickerDir.mkdirs();
            setupColorPicker();
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Sorry!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Single switch for the bottom panels. Every panel, the header and the footer are hidden
     * first, so at most one panel is visible. With null, the header and footer come back;
     * otherwise the given panel slides up with slideUpAnimation.
     */
    public final void showPanel(LinearLayout control) {
        mainFooter.setVisibility(View.GONE);
        mainHeader.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        editInfoLayout.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        lightFxLayout.setVisibility(View.GONE);
        if (control == null) {
            mainFooter.setVisibility(View.VISIBLE);
            mainHeader.setVisibility(View.VISIBLE);
            return;
        }
        control.startAnimation(this.slideUpAnimation);
        control.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the picture and fills every list. The bitmap step runs first and can finish the
     * activity. Then, for filters, light leaks and sticker packs in turn, a list that is too short
     * is rebuilt from bundled assets plus either the encrypted cached catalogue or a fresh
     * request, and that list's adapter and layout manager are attached. The sticker hue and alpha
     * bars are wired last.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupContent() {
        this.screenWidth = AppUtils.getScreenWidth(this);
        try {
            if (EditorState.currentBitmap != null) {
                this.editBitmap = EditorState.currentBitmap;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Your Device Has Low Memory Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            // Only images wider than the screen are scaled, and the aspect ratio is kept: a 2160 x
            // 3840 bitmap on a 1080 px screen becomes 1080 x (3840 * 1080 / 2160) = 1080 x 1920.
            if (this.editBitmap.getWidth() > this.screenWidth) {
                this.editBitmap = AppUtils.resizeBitmap(this.editBitmap, this.screenWidth, (this.editBitmap.getHeight() * this.screenWidth) / this.editBitmap.getWidth());
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
            finish();
        }
        // The hand-off field is cleared, so the only reference kept here to the working picture is
        // editBitmap.
        EditorState.currentBitmap = null;
        System.gc();
        if (this.editBitmap == null || this.mainImage == null) {
            Toast.makeText(this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            // The view gets the width-to-height ratio before the bitmap is set; a 1080 x 1920
            // image gives 0.5625.
            this.mainImage.setRatio(((float) this.editBitmap.getWidth()) / this.editBitmap.getHeight());
            this.mainImage.setImageBitmap(this.editBitmap);
            this.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CPE_PhotoEditingActivity2.this.clearBorders();
                }
            });
        } catch (NullPointerException e) {
            Toast.makeText(this, "Can Not Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        this.flipRealPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, the filtered image is fully transparent so backImage shows the
                // unedited picture. Release brings it back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    CPE_PhotoEditingActivity2.this.mainImage.setAlpha(1.0f);
                    CPE_PhotoEditingActivity2.this.clearBorders();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CPE_PhotoEditingActivity2.this.mainImage.setAlpha(0.0f);
                }
                return true;
            }
        });
        // The unfiltered picture is loaded into backImage for the compare button. SaveImageTask
        // swaps a filtered render into it during capture and reloads this original afterwards.
        Glide.with(this).load(this.editBitmap).into(this.backImage);
        this.prefs = new AppPreferences(this);
        //region FILTER LOADING SECTION
        if (!(AppConstants.appDetails.size() == 0 || AppConstants.appDetails.get(0).version.equals(this.prefs.preferences.getString("FilterVersion", "1")))) {
            // Rebuilt only when null or under 33 entries, starting from the bundled list of
            // loadFilterItems. A request needs a network and no active VPN; without a network the
            // bundled list is used and no message appears.
            if (filterItems == null || filterItems.size() < 33) {
                filterItems = new ArrayList<>();
                filterItems = loadFilterItems();
                if (!AppConstants.isNetworkAvailable(this)) {
                } else if (!AppConstants.isVpnActive()) {
                    this.filterDownloadPending = true;
                    this.effectsLoader.loadFilters();

                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (filterItems == null || filterItems.size() < 33) {
            filterItems = new ArrayList<>();
            filterItems = loadFilterItems();
            String filterDecrypt = null;
            try {
                // The cache is an encrypted string in preferences under filtersCacheKey. Each
                // crypto exception is only logged and leaves filterDecrypt null, which leads to
                // the same fresh request as having no cache at all.
                String filterEnc = AppUtils.readPreference(this, AppConstants.filtersCacheKey);
                if (filterEnc != null) {
                    filterDecrypt = AesCipher.decrypt(filterEnc);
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
            if (filterDecrypt != null) {
                boolean parsed = false;
                try {
                    // Cache layout: data holds named groups, each a set of named items with name,
                    // filterlink, thumblink and id. Items are appended after the bundled entries,
                    // so remote filters get the higher indexes that applyFilterAt sends down the
                    // file or download path. A group without items stops parsing and marks the
                    // parse failed, but items appended before it stay in the list.
                    JSONObject data = new JSONObject(filterDecrypt).getJSONObject("data");
                    JSONArray groupNames = data.names();
                    if (groupNames != null) {
                        parsed = true;
                        for (int groupIndex = 0; groupIndex < groupNames.length(); groupIndex++) {
                            JSONObject group = data.getJSONObject(groupNames.getString(groupIndex));
                            JSONArray itemNames = group.names();
                            if (itemNames == null) {
                                parsed = false;
                                break;
                            }
                            for (int itemIndex = 0; itemIndex < itemNames.length(); itemIndex++) {
                                String name = group.getJSONObject(itemNames.getString(itemIndex)).getString("name");
                                String filterLink = group.getJSONObject(itemNames.getString(itemIndex)).getString("filterlink");
                                String thumbLink = group.getJSONObject(itemNames.getString(itemIndex)).getString("thumblink");
                                String ver = group.getJSONObject(itemNames.getString(itemIndex)).getString("id");
                                filterItems.add(new FilterItem(name, filterLink, thumbLink, ver));
                            }
                        }
                    }
                } catch (JSONException e) {
                    parsed = false;
                }
                // A cache that exists but does not parse leads to a fresh request, under the same
                // network and VPN rules as above.
                if (!parsed && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.filterDownloadPending = true;
                        this.effectsLoader.loadFilters();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (AppConstants.isNetworkAvailable(this)) {
                if (!AppConstants.isVpnActive()) {
                    this.filterDownloadPending = true;
                    this.effectsLoader.loadFilters();
                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        this.filterRecycler.setHasFixedSize(true);


        this.filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.filterRecycler.setLayoutManager(this.filterLayoutManager);
        this.filterAdapter = new EffectsAdapter(this, filterItems);
        this.filterRecycler.setAdapter(this.filterAdapter);
        // calculateSpeedPerPixel returns milliseconds per pixel. 300 / densityDpi means 300 ms per
        // inch, slower than the library default of 25; at 480 dpi that is 0.625 ms per pixel.
        this.smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 300.0f / displayMetrics.densityDpi;
            }
        };
        //endregion

        //region LEAK FILTER LOADING SECTION

        if (!(AppConstants.appDetails.size() == 0 || AppConstants.appDetails.get(1).version.equals(this.prefs.preferences.getString("LightFXVersion", "1")))) {
            // Rebuilt only when null or under 33 entries, starting from the bundled leaks of
            // loadLeakItems.
            if (leakItems == null || leakItems.size() < 33) {
                leakItems = new ArrayList<>();
                leakItems = loadLeakItems();
                if (!AppConstants.isNetworkAvailable(this)) {
                } else if (!AppConstants.isVpnActive()) {
                    this.lightFxDownloadPending = true;
                    this.effectsLoader.loadLightFx();
                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (leakItems == null || leakItems.size() < 33) {
            leakItems = new ArrayList<>();
            leakItems = loadLeakItems();
            String lightFxDecrypt = null;
            try {
                String lightFxEnc = AppUtils.readPreference(this, AppConstants.lightFxCacheKey);
                if (lightFxEnc != null) {
                    lightFxDecrypt = AesCipher.decrypt(lightFxEnc);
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
            if (lightFxDecrypt != null) {
                boolean parsed = false;
                try {
                    // Cached leak items also carry effectlink and an integer blendertype. That
                    // integer becomes the item's blendType and, once the item is picked,
                    // blendMode.
                    JSONObject data = new JSONObject(lightFxDecrypt).getJSONObject("data");
                    JSONArray groupNames = data.names();
                    if (groupNames != null) {
                        parsed = true;
                        for (int groupIndex = 0; groupIndex < groupNames.length(); groupIndex++) {
                            JSONObject group = data.getJSONObject(groupNames.getString(groupIndex));
                            JSONArray itemNames = group.names();
                            if (itemNames == null) {
                                parsed = false;
                                break;
                            }
                            for (int itemIndex = 0; itemIndex < itemNames.length(); itemIndex++) {
                                String name = group.getJSONObject(itemNames.getString(itemIndex)).getString("name");
                                String effectLink = group.getJSONObject(itemNames.getString(itemIndex)).getString("effectlink");
                                String thumbLink = group.getJSONObject(itemNames.getString(itemIndex)).getString("thumblink");
                                int blendType = group.getJSONObject(itemNames.getString(itemIndex)).getInt("blendertype");
                                String ver = group.getJSONObject(itemNames.getString(itemIndex)).getString("id");
                                leakItems.add(new LeakItem(name, effectLink, thumbLink, blendType, ver));
                            }
                        }
                    }
                } catch (JSONException e)
                {
                    parsed = false;
                }
                if (!parsed && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.lightFxDownloadPending = true;
                        this.effectsLoader.loadLightFx();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (AppConstants.isNetworkAvailable(this)) {
                if (!AppConstants.isVpnActive()) {
                    this.lightFxDownloadPending = true;
                    this.effectsLoader.loadLightFx();
                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        this.leakRecycler.setHasFixedSize(true);
        this.leakLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.leakRecycler.setLayoutManager(this.leakLayoutManager);
        this.leakAdapter = new LeakAdapter(this, leakItems);
        this.leakRecycler.setAdapter(this.leakAdapter);
        // Replaces the scroller created for the filter list. From here on the field holds this
        // one, and applyEffects drives both lists with it.
        this.smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 300.0f / displayMetrics.densityDpi;
            }
        };
        //endregion

        //region STICKER FILTER LOADING SECTION

        if (!(AppConstants.appDetails.size() == 0 || AppConstants.appDetails.get(2).version.equals(this.prefs.getStickersVersion()))) {
            // Packs are rebuilt when null or under 2 entries. Each subfolder of the stickers asset
            // folder becomes a pack whose name is its asset path, whose icon is its first file and
            // whose sticker list is all of its files; bundled packs have no zip or logo link. For
            // example, a folder stickers/emoji holding a.png gives the name stickers/emoji and the
            // icon stickers/emoji/a.png.
            if (stickerPacks == null || stickerPacks.size() < 2) {
                stickerPacks = new ArrayList<>();
                ArrayList<String> listStickerDir = listAssetFiles("stickers");
                for (int packIndex = 0; packIndex < listStickerDir.size(); packIndex++) {
                    ArrayList<ArrayList<String>> stickerFiles = new ArrayList<>();
                    stickerFiles.add(listAssetFiles(listStickerDir.get(packIndex)));
                    stickerPacks.add(new PhotoItem(listStickerDir.get(packIndex), null, null, stickerFiles.get(0).get(0), stickerFiles.get(0)));
                }
                if (!AppConstants.isNetworkAvailable(this)) {
                } else if (!AppConstants.isVpnActive()) {
                    this.stickerDownloadPending = true;
                    this.effectsLoader.loadStickers();
                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (stickerPacks == null || stickerPacks.size() < 2) {
            stickerPacks = new ArrayList<>();
            ArrayList<String> listStickerDir = listAssetFiles("stickers");
            for (int packIndex = 0; packIndex < listStickerDir.size(); packIndex++) {
                ArrayList<ArrayList<String>> stickerFiles = new ArrayList<>();
                stickerFiles.add(listAssetFiles(listStickerDir.get(packIndex)));
                stickerPacks.add(new PhotoItem(listStickerDir.get(packIndex), null, null, stickerFiles.get(0).get(0), stickerFiles.get(0)));
            }
            String stickersDecrypt = null;
            try {
                String stickersEnc = AppUtils.readPreference(this, AppConstants.stickersCacheKey);
                if (stickersEnc != null) {
                    stickersDecrypt = AesCipher.decrypt(stickersEnc);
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
            if (stickersDecrypt != null) {
                boolean parsed;
                try {
                    // Expected JSON: data.main holds named packs with name, logolink, ziplink and
                    // iconlink. Remote packs carry no sticker list until their info.json is read after
                    // download.
                    JSONObject packs = new JSONObject(stickersDecrypt).getJSONObject("data").getJSONObject("main");
                    JSONArray packNames = packs.names();
                    if (packNames != null) {
                        for (int packIndex = 0; packIndex < packNames.length(); packIndex++) {
                            String name = packs.getJSONObject(packNames.getString(packIndex)).getString("name");
                            String logoLink = packs.getJSONObject(packNames.getString(packIndex)).getString("logolink");
                            String zipLink = packs.getJSONObject(packNames.getString(packIndex)).getString("ziplink");
                            String iconLink = packs.getJSONObject(packNames.getString(packIndex)).getString("iconlink");
                            // Appended after the bundled packs. Index 0 is the only position that
                            // onProgress and onSelected read straight from assets.
                            stickerPacks.add(new PhotoItem(name, zipLink, logoLink, iconLink, null));
                        }
                        parsed = true;
                    } else {
                        parsed = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = false;
                }
                if (!parsed && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.stickerDownloadPending = true;
                        this.effectsLoader.loadStickers();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (AppConstants.isNetworkAvailable(this)) {
                if (!AppConstants.isVpnActive()) {
                    this.stickerDownloadPending = true;
                    this.effectsLoader.loadStickers();
                } else {
                    Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        //endregion
        StickerListAdapter.selectedIndex = 0;
        StickerGridAdapter.selectedIndex = 0;
        this.stickerListRecycler.setHasFixedSize(true);
        LinearLayoutManager stickerListLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.stickerListRecycler.setLayoutManager(stickerListLayout);
        this.stickerAdapter = new StickerListAdapter(this, stickerPacks);
        // The horizontal list shows one entry per pack; the four-column grid below shows the
        // stickers of the selected pack.
        this.stickerListRecycler.setAdapter(this.stickerAdapter);
        this.stickerRecycler.setHasFixedSize(true);
        // Four columns.
        this.stickerRecycler.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        this.stickerPackAdapter = new StickerGridAdapter(this, 0, stickerPacks);
        this.stickerRecycler.setAdapter(this.stickerPackAdapter);
        // Hue applies only to the selected StickerView. A non-zero hue moves the color picker back
        // to its first color, and a picker change sets the hue back to 0, so the two controls do
        // not both show an active tint. Exceptions are swallowed.
        this.stickerHueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int hueProgress, boolean fromUser) {
                try {
                    if (CPE_PhotoEditingActivity2.this.selectedView != null && (CPE_PhotoEditingActivity2.this.selectedView instanceof StickerView)) {
                        ((StickerView) CPE_PhotoEditingActivity2.this.selectedView).setHueProg(hueProgress);
                        if (hueProgress != 0) {
                            CPE_PhotoEditingActivity2.this.colorPicker.setSelectedColor(CPE_PhotoEditingActivity2.this.rainbowColors[0]);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Alpha goes to the selected StickerView. onTouchDown reads it back, so the bar follows
        // whichever sticker was touched last.
        this.stickerAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (CPE_PhotoEditingActivity2.this.selectedView != null && (CPE_PhotoEditingActivity2.this.selectedView instanceof StickerView)) {
                        ((StickerView) CPE_PhotoEditingActivity2.this.selectedView).setAlphaProg(progress);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Fills rainbowColors from the rainbow array resource, recycling the TypedArray once it is
     * read, as that API requires, and selects color 0. A color change resets the selected
     * sticker's hue and the hue bar to 0, then applies the color as a color filter; text stickers
     * are left alone.
     */
    public final void setupColorPicker() {
        TypedArray rainbow = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] colorValues = new int[rainbow.length()];
        for (int i = 0; i < rainbow.length(); i++) {
            colorValues[i] = rainbow.getColor(i, 0);
        }
        rainbow.recycle();
        this.rainbowColors = colorValues;
        this.colorPicker = findViewById(R.id.horizontalPicker);
        this.colorPicker.setColors(this.rainbowColors);
        this.colorPicker.setSelectedColor(this.rainbowColors[0]);
        this.colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                try {
                    View view = CPE_PhotoEditingActivity2.this.selectedView;
                    if (view != null && (view instanceof StickerView)) {
                        ((StickerView) view).setHueProg(0);
                        CPE_PhotoEditingActivity2.this.stickerHueBar.setProgress(0);
                        ((StickerView) CPE_PhotoEditingActivity2.this.selectedView).setStickerColorFiter(color);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sticker pack selection, refused while a download runs. Index 0 is shown straight from
     * assets. Any other pack must stay inside stickerDir. If its info.json or archive is missing,
     * the download panel appears with the pack name and an icon, read from a cached a (1).png or
     * fetched from logoLink. If both files exist, info.json is read into the pack's sticker list
     * and a new grid adapter is bound.
     */
    @Override
    public void onProgress(int position) {
        if (this.downloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (position == 0) {
            StickerGridAdapter.selectedIndex = position;
            this.downloadStickersLayout.setVisibility(View.GONE);
            this.stickerRecycler.setVisibility(View.VISIBLE);
            // Pack 0 gets a fresh grid adapter bound to index 0, so its asset stickers appear at
            // once without any download check.
            this.stickerPackAdapter = new StickerGridAdapter(this, position, stickerPacks);
            this.stickerRecycler.setAdapter(this.stickerPackAdapter);
            StickerListAdapter.selectedIndex = position;
            this.stickerAdapter.notifyDataSetChanged();
        } else {
            // isInsideDirectory rejects a pack name whose canonical path leaves stickerDir, such
            // as one containing ../, before anything is created or read.
            if (!isInsideDirectory(this.stickerDir, new File(this.stickerDir, stickerPacks.get(position).name))) {
                Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                return;
            }
            this.stickerPackIconProgress.setVisibility(View.VISIBLE);
            StickerListAdapter.selectedIndex = position;
            this.stickerAdapter.notifyDataSetChanged();
            StickerGridAdapter.selectedIndex = position;
            StickerListAdapter.selectedIndex = position;
            File jsonFile = new File(this.stickerDir, stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/info.json");
            File zipFile = new File(this.stickerDir, stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/.zip");
            // Both files must exist for the pack to count as downloaded; if either one is missing,
            // the download panel is shown instead of the grid.
            if (!jsonFile.exists() || !zipFile.exists()) {
                this.stickerProgressText.setVisibility(View.VISIBLE);
                this.downloadStickersLayout.setVisibility(View.VISIBLE);
                this.stickerRecycler.setVisibility(View.GONE);
                int packIndex = StickerGridAdapter.selectedIndex;
                this.stickerInfoText.setText(stickerPacks.get(packIndex).name);
                this.downloadStickersButton.setBackgroundResource(R.drawable.gradientbg3);
                this.downloadStickersButton.setText(getResources().getString(R.string.download));
                // The pack folder is created here so the icon can be cached in it before any
                // download.
                new File(this.stickerDir.getPath(), stickerPacks.get(packIndex).name).mkdir();
                File iconFile = new File(this.stickerDir.getPath() + "/" + stickerPacks.get(packIndex).name + "/a (1).png");
                if (iconFile.exists()) {
                    RequestBuilder<Drawable> mLoader = Glide.with(this).load(iconFile.getPath());
                    mLoader.transition(DrawableTransitionOptions.withCrossFade());
                    mLoader.into(this.stickerPackIcon);
                    this.stickerPackIconProgress.setVisibility(View.GONE);
                    return;
                }
                // With no cached icon, Glide fetches logoLink as a bitmap and hands it to
                // BitmapSaveRequestListener along with iconFile. This branch returns without
                // hiding stickerPackIconProgress.
                RequestBuilder<Bitmap> mBitmapLoader = Glide.with(this).asBitmap();
                mBitmapLoader.load(stickerPacks.get(packIndex).logoLink);
                mBitmapLoader.listener(new BitmapSaveRequestListener(this, iconFile));
                mBitmapLoader.into(this.stickerPackIcon);
                return;
            }
            this.downloading = true;
            this.downloadStickersLayout.setVisibility(View.GONE);
            this.stickerRecycler.setVisibility(View.VISIBLE);
            // Entries come back as full paths under the pack folder. An empty list, from a missing
            // or unparsable info.json, keeps the current grid and shows a toast.
            ArrayList<String> readStickerList = readStickerList(jsonFile.getPath());
            if (readStickerList.size() >= 1) {
                stickerPacks.get(position).stickers = readStickerList;
                this.stickerPackAdapter = new StickerGridAdapter(this, position, stickerPacks);
                this.stickerRecycler.setAdapter(this.stickerPackAdapter);
            } else {
                Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
            }
            this.stickerProgressText.setText(getResources().getString(R.string._02));
            this.downloading = false;
        }
    }

    /**
     * Adds the tapped sticker of the current pack as a new 140 dp square StickerView with no
     * rotation. Pack 0 stickers load through the asset URI prefix plus their asset path; other
     * packs use the file path from the pack's list, and when that file is gone but the archive
     * remains, the pack is unpacked first. The new view becomes selectedView with its border
     * shown.
     */
    @Override
    public void onSelected(int selectedStickerIndex) {
        clearBorders();
        if (this.downloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        }
        StickerInfo stickerData = new StickerInfo();
        // dpToPx uses the system density, so at density 3.0 the sticker starts at 420 x 420 px.
        stickerData.height = dpToPx(this, 140);
        stickerData.width = dpToPx(this, 140);
        stickerData.rotation = 0.0f;
        if (StickerGridAdapter.selectedIndex == 0) {
            stickerData.path = "file:///android_asset/" + stickerPacks.get(0).stickers.get(selectedStickerIndex);
        } else {
            File stickerImgFile = null;
            try {
                // Any failure reading the pack's list, such as a null list or an index out of
                // range, leaves stickerImgFile null and leads into the unpack branch below.
                stickerImgFile = new File(stickerPacks.get(StickerGridAdapter.selectedIndex).stickers.get(selectedStickerIndex));
            } catch (Exception e) {
            }
            if (stickerImgFile == null || !stickerImgFile.exists()) {
                File zipFile = new File(this.stickerDir, stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/.zip");
                File unzipDir = new File(this.stickerDir, stickerPacks.get(StickerGridAdapter.selectedIndex).name);
                // Without the archive the pack counts as not downloaded: the download panel
                // returns and no sticker is added.
                if (!zipFile.exists()) {
                    this.downloadStickersLayout.setVisibility(View.VISIBLE);
                    this.stickerRecycler.setVisibility(View.GONE);
                    return;
                }
                unzipStickerPack(zipFile, unzipDir);
                if (stickerImgFile != null) {
                    stickerData.path = stickerImgFile.getPath();
                }
            } else {
                stickerData.path = stickerImgFile.getPath();
            }
        }
        stickerData.type = "STICKER";
        StickerView stkView = new StickerView(this);
        stkView.setComponentInfo(stickerData);
        this.stickerViewContainer.addView(stkView);
        stkView.listener = new StickerView.StickerListener() {

            @Override
            public void onTouchUp(View view) {
            }

            @Override
            public void onEdit(View view, String text) {
            }

            // Touch-down makes this sticker the target of the controls and syncs the bars to it.
            // The hue bar moves only when the sticker's hue is non-zero, so touching a zero-hue
            // sticker leaves the bar where it was.
            @Override
            public void onTouchDown(View view) {
                CPE_PhotoEditingActivity2.this.clearBorders();
                CPE_PhotoEditingActivity2.this.selectedView = view;
                if (view instanceof StickerView) {
                    CPE_PhotoEditingActivity2.this.stickerAlphaBar.setProgress(((StickerView) view).getAlphaProg());
                    if (((StickerView) CPE_PhotoEditingActivity2.this.selectedView).getHueProg() != 0) {
                        CPE_PhotoEditingActivity2.this.stickerHueBar.setProgress(((StickerView) CPE_PhotoEditingActivity2.this.selectedView).getHueProg());
                    }
                }
            }

            @Override
            public void onDelete() {
            }
        };
        this.selectedView = stkView;
        stkView.setBorderVisibility(true);
    }

    /**
     * Decodes an image from the APK assets by relative path. It returns null when the asset cannot
     * be opened or when decoding runs out of memory, and it requests garbage collection before
     * decoding and again after an OutOfMemoryError.
     */
    public Bitmap decodeAssetBitmap(String assetPath) {
        AssetManager mgr = getAssets();
        Bitmap bitmap = null;
        try {
            InputStream in = mgr.open(assetPath);
            try {
                System.gc();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (OutOfMemoryError ex) {
                    System.gc();
                }
            } catch (OutOfMemoryError ex) {
                System.gc();
            }
            in.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    public void onUpdate(int value) {
    }

    /**
     * Unpacks the archive into the given folder, then reads info.json of the pack at the static
     * StickerGridAdapter.selectedIndex and binds a new grid, so callers pass the folder of the
     * currently selected pack. Returns false on an IOException or an empty list. Every branch ends
     * with downloading cleared and the progress text reset, which lets sticker taps through again.
     */
    public final boolean unzipStickerPack(File zipFile, File unzipDirectory) {
        boolean unpacked = true;
        try {
            this.unzipper.unzip(zipFile.getPath(), unzipDirectory.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            this.downloading = false;
            unpacked = false;
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            this.stickerProgressText.setText(getResources().getString(R.string._02));
        }
        if (unpacked) {
            ArrayList<String> readStickerList = readStickerList(this.stickerDir.getPath() + "/" + stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/info.json");
            if (readStickerList.size() >= 1) {
                stickerPacks.get(StickerGridAdapter.selectedIndex).stickers = readStickerList;
                this.stickerPackAdapter = new StickerGridAdapter(this, StickerGridAdapter.selectedIndex, stickerPacks);
                this.stickerRecycler.setAdapter(this.stickerPackAdapter);
                this.downloadStickersLayout.setVisibility(View.GONE);
                this.stickerRecycler.setVisibility(View.VISIBLE);
                this.loadingBar.setVisibility(View.GONE);
                this.downloading = false;
                this.stickerProgressText.setText(getResources().getString(R.string._02));
            } else {
                this.downloading = false;
                Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                this.stickerProgressText.setText(getResources().getString(R.string._02));
                unpacked = false;
            }
        }
        return unpacked;
    }

    public final void downloadStickerPack() {
        // Works on the pack at the static StickerGridAdapter.selectedIndex, which
        // onProgress sets before the download panel is shown.
        String zipUrl = stickerPacks.get(StickerGridAdapter.selectedIndex).zipLink;
        // Pack folder path. The same containment check as in onProgress applies here, and
        // downloading is cleared on rejection because the button handler has already set it.
        String dirPath = this.stickerDir.getPath() + "/" + stickerPacks.get(StickerGridAdapter.selectedIndex).name;
        if (!isInsideDirectory(this.stickerDir, new File(dirPath))) {
            this.downloading = false;
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The archive is saved as a file named ".zip" inside the pack directory.
        // onProgress and onSelected look for that exact name.
        DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(zipUrl, dirPath, ".zip"));
        // The start, pause and cancel listeners have empty bodies; only progress and completion
        // update the screen.
        request.startListener = new StartListener() {
            @Override
            public void onStart() {
            }
        };
        request.pauseListener = new PauseListener() {
            @Override
            public void onPause() {
            }
        };
        request.cancelListener = new CancelListener() {
            @Override
            public void onCancel() {
            }
        };
        // The percentage is computed in long arithmetic with the multiply first: 2,500,000 of
        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, formatted through the _0 string
        // with a percent sign.
        request.progressListener = new ProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                CPE_PhotoEditingActivity2.this.stickerProgressText.setText(CPE_PhotoEditingActivity2.this.getString(R.string._0, Integer.valueOf((int) ((progress.downloadedBytes * 100L) / progress.totalBytes)), "%"));
            }
        };
        request.start(new DownloadListener() {
            @Override
            public void onComplete() {
                try {
                    // Paths are rebuilt from the static index when the download completes, so the
                    // selection must not change meanwhile. The downloading flag makes
                    // onProgress refuse changes.
                    File zipFile = new File(CPE_PhotoEditingActivity2.this.stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/.zip");
                    File unzipDirectory = new File(CPE_PhotoEditingActivity2.this.stickerDir, CPE_PhotoEditingActivity2.stickerPacks.get(StickerGridAdapter.selectedIndex).name);
                    // Completion unpacks at once; unzipStickerPack then binds the grid and clears
                    // downloading.
                    CPE_PhotoEditingActivity2.this.unzipStickerPack(zipFile, unzipDirectory);
                } catch (Exception e) {
                    e.printStackTrace();
                    CPE_PhotoEditingActivity2.this.downloading = false;
                    Toast.makeText(CPE_PhotoEditingActivity2.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    CPE_PhotoEditingActivity2.this.stickerProgressText.setText(CPE_PhotoEditingActivity2.this.getResources().getString(R.string._02));
                }
            }

            // Failure releases the downloading guard and resets the progress text. The download
            // panel stays up, so the button can be tapped again.
            @Override
            public void onError(DownloadError error) {
                CPE_PhotoEditingActivity2.this.downloading = false;
                Toast.makeText(CPE_PhotoEditingActivity2.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                CPE_PhotoEditingActivity2.this.stickerProgressText.setText(CPE_PhotoEditingActivity2.this.getResources().getString(R.string._02));
            }
        });
    }

    /**
     * info.json is a JSON array of file names. Each entry becomes stickerDir/<pack name>/<entry>,
     * using the pack at the static selected index. Content that does not parse yields an empty
     * list, which every caller here treats as failure.
     */
    public final ArrayList<String> readStickerList(String jsonPath) {
        ArrayList<String> arrayList = new ArrayList<>();
        String infoJson = AppUtils.readFile(jsonPath);
        try {
            JSONArray jsonArray = new JSONArray(infoJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(this.stickerDir.getPath() + "/" + stickerPacks.get(StickerGridAdapter.selectedIndex).name + "/" + jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Lists one asset folder level. Entries come back as folder/name paths in the order
     * AssetManager returns them. A null listing gives an empty list, and so does an IOException,
     * which also shows a toast.
     */
    public ArrayList<String> listAssetFiles(String folder) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            String[] files = getAssets().list(folder);
            if (files != null) {
                for (String file : files) {

                    arrayList.add(folder + File.separator + file);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return arrayList;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, against the base plus a
     * trailing separator. With base /x/.stickers, pack a gives /x/.stickers/a and passes; ../a
     * gives /x/a and fails. The separator also makes a sibling such as /x/.stickers2 fail, and the
     * base itself fails. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts with the system display density; the context argument does not affect the result.
     * 200 dp at density 2.75 gives 550 px, with any fraction dropped.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Every button and tab goes to onClick, which switches on the view id. Only the filter
     * strength bar gets its own listener.
     */
    public final void setClickListeners() {
        this.filterOption.setOnClickListener(this);
        this.adjustOption.setOnClickListener(this);
        this.lightFxOption.setOnClickListener(this);
        this.stickerOption.setOnClickListener(this);
        this.textOption.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.saveImage.setOnClickListener(this);
        this.effectInfo.setOnClickListener(this);
        this.rotateLeaksButton.setOnClickListener(this);
        this.flipHorizontalButton.setOnClickListener(this);
        this.flipVerticalButton.setOnClickListener(this);
        this.blendType.setOnClickListener(this);
        this.contrastLayout.setOnClickListener(this);
        this.exposureLayout.setOnClickListener(this);
        this.highlightLayout.setOnClickListener(this);
        this.shadowLayout.setOnClickListener(this);
        this.sharpenLayout.setOnClickListener(this);
        this.temperatureContainer.setOnClickListener(this);
        this.vignetteLayout.setOnClickListener(this);
        this.filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored while busy, which covers the programmatic setProgress in onPageChanged.
                // Progress 7 gives strength 0.7, and forceRender keeps the list from scrolling on
                // every drag step.
                if (!CPE_PhotoEditingActivity2.this.busy) {
                    CPE_PhotoEditingActivity2.this.filterStrength = progress / 10.0f;
                    CPE_PhotoEditingActivity2.this.forceRender = true;
                    CPE_PhotoEditingActivity2.this.applyEffects();
                }
            }
        });
        this.closeSticker.setOnClickListener(this);
        this.filterResetButton.setOnClickListener(this);
        this.lightFxResetButton.setOnClickListener(this);
        this.exposureResetButton.setOnClickListener(this);
        this.contrastResetButton.setOnClickListener(this);
        this.sharpnessResetButton.setOnClickListener(this);
        this.tempResetButton.setOnClickListener(this);
        this.highlightResetButton.setOnClickListener(this);
        this.shadowResetButton.setOnClickListener(this);
        this.vignetteResetButton.setOnClickListener(this);
        this.editInfoLayout.setOnClickListener(this);
        this.closeEffectInfo.setOnClickListener(this);
        this.closeFilter.setOnClickListener(this);
        this.doneFilter.setOnClickListener(this);
        this.myStoreFilters.setOnClickListener(this);
        this.closeAdjust.setOnClickListener(this);
        this.doneAdjust.setOnClickListener(this);
        this.myStoreLightLeaks.setOnClickListener(this);
        this.closeLightLeaks.setOnClickListener(this);
        this.doneLightLeaks.setOnClickListener(this);
        this.clearColorFilter.setOnClickListener(this);
        this.myStoreStickers.setOnClickListener(this);
        this.downloadStickersButton.setOnClickListener(this);
        this.unlockToUseLayout.setOnClickListener(this);
    }

    public final void applyEffects() {

        // The whole chain is rebuilt on every change, so the state fields are the only record of
        // what is applied. Order in the group is the lookup filter, then the adjustments, then the
        // light leak blended last over that result. With nothing active, a plain GPUImageFilter is set instead
        // of an empty group.
        GPUImageFilterGroup groupFilter = new GPUImageFilterGroup();
        boolean hasEffect = false;


        // Apply filter
        if (this.selectedFilterIndex != 0 && this.filterBitmap != null) {
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            filter.setBitmap(this.filterBitmap);
            filter.setIntensity(this.filterStrength);
            groupFilter.addFilter(filter);
            // Auto-scroll runs only after a selection, with forceRender false, and only while the
            // filter panel is open. It moves the list so the chosen item does not sit at an edge.
            // With first visible 5 and selected 5 the target is 4; selected 6 at first visible
            // plus 1 targets 6 - 2 = 4; selected 12, one past the last visible item, targets 13.
            if (!this.forceRender && this.filterLayout.getVisibility() == View.VISIBLE) {
                try {
                    if (this.filterLayoutManager.findFirstVisibleItemPosition() == this.selectedFilterIndex) {
                        if (this.selectedFilterIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 1);
                        }
                    } else if (this.filterLayoutManager.findFirstVisibleItemPosition() + 1 == this.selectedFilterIndex) {
                        if (this.selectedFilterIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 2) {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 1);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 2);
                        }
                    } else if (this.filterLayoutManager.findFirstCompletelyVisibleItemPosition() == this.selectedFilterIndex) {
                        if (this.selectedFilterIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 1);
                        }
                    } else if (this.filterLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == this.selectedFilterIndex) {
                        if (this.selectedFilterIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedFilterIndex == 2) {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 1);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedFilterIndex - 2);
                        }
                    } else if (this.filterLayoutManager.findLastVisibleItemPosition() + 1 == this.selectedFilterIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedFilterIndex + 1);
                    } else if (this.filterLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == this.selectedFilterIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedFilterIndex + 2);
                    } else if (this.filterLayoutManager.findLastVisibleItemPosition() == this.selectedFilterIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedFilterIndex + 1);
                    } else if (this.filterLayoutManager.findLastCompletelyVisibleItemPosition() == this.selectedFilterIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedFilterIndex + 1);
                    }
                    try {
                        this.filterLayoutManager.startSmoothScroll(this.smoothScroller);
                    } catch (Exception e) {
                    }
                } catch (NumberFormatException e) {
                }
            }
            hasEffect = true;
        }
        // exposureValue drives a contrast filter around its neutral 6: value 8 gives contrastP 1.2
        // and contrast 2.0 - 1.2 = 0.8, and value 4 gives contrastP 0.8 and contrast 1.2.
        if (this.exposureValue != 6) {
            float contrastP = 1.0f + (0.1f * (this.exposureValue - 6));
            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            contrastFilter.setContrast(2.0f - contrastP);
            groupFilter.addFilter(contrastFilter);
            hasEffect = true;
        }
        // contrastValue drives an exposure filter: value 3 gives exposure 1.0 + 0.3 = 1.3. Zero
        // adds no filter at all.
        if (this.contrastValue != 0) {
            float exposureP = 1.0f + (0.1f * this.contrastValue);
            GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter();
            exposureFilter.setExposure(exposureP);
            groupFilter.addFilter(exposureFilter);
            hasEffect = true;
        }
        // Sharpness is one tenth of the value: 5 gives 0.5.
        if (this.sharpnessValue != 0) {
            float sharpnessP = 0.1f * this.sharpnessValue;
            GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
            sharpenFilter.setSharpness(sharpnessP);
            groupFilter.addFilter(sharpenFilter);
            hasEffect = true;
        }
        // One shared filter covers both values. Highlight 5 gives highlights 1.0 - 0.4 = 0.6 and
        // shadow 5 gives shadows 0.4; whichever value is still 0 stays at its neutral setting of
        // 1.0 for highlights or 0.0 for shadows.
        if (this.highlightValue != 0 || this.shadowValue != 0) {
            float highlightP = 1.0f - (0.08f * this.highlightValue);
            float shadowP = 0.08f * this.shadowValue;
            GPUImageHighlightShadowFilter highShadowFilter = new GPUImageHighlightShadowFilter();
            highShadowFilter.setHighlights(highlightP);
            highShadowFilter.setShadows(shadowP);
            groupFilter.addFilter(highShadowFilter);
            hasEffect = true;
        }
        // Neutral 6 maps to 5000. Steps below 6 are 200 each and steps above are 400 each: value 3
        // gives 4400 and value 9 gives 6200.
        if (this.temperatureValue != 6) {
            float temperature = 5000.0f + ((this.temperatureValue - 6) * (this.temperatureValue < 6 ? 200 : 400));
            GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
            temperatureFilter.setTemperature(temperature);
            groupFilter.addFilter(temperatureFilter);
            hasEffect = true;
        }
        // Black vignette centred on the image, starting at 0.3 and ending at 1.0 - 0.01 * value:
        // value 20 ends at 0.8.
        if (this.vignetteValue != 0) {
            PointF centerVg = new PointF();
            centerVg.x = 0.5f;
            centerVg.y = 0.5f;
            groupFilter.addFilter(new GPUImageVignetteFilter(centerVg, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (0.01f * this.vignetteValue)));
            hasEffect = true;
        }
        // The leak joins only with a non-zero index and a decoded bitmap. blendMode 0 picks
        // a screen blend (GPUImageScreenBlendFilter) and any other value a lighten blend
        // (GPUImageLightenBlendFilter). Both get the same rotation and flips.
        if (this.selectedLeakIndex != 0 && this.leakBitmap != null) {
            // rotationStep 1 to 4 selects NORMAL, 90, 180 or 270 with the current flips; any other
            // value leaves the filter's default rotation.
            GPUImageTwoInputFilter blendFilter;
            if (this.blendMode == 0) {
                blendFilter = new GPUImageScreenBlendFilter();
                blendFilter.setBitmap(this.leakBitmap);
                if (this.rotationStep == 1) {
                    blendFilter.setRotation(Rotation.NORMAL, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 2) {
                    blendFilter.setRotation(Rotation.ROTATION_90, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 3) {
                    blendFilter.setRotation(Rotation.ROTATION_180, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 4) {
                    blendFilter.setRotation(Rotation.ROTATION_270, this.flipHorizontal, this.flipVertical);
                }
            } else {
                blendFilter = new GPUImageLightenBlendFilter();
                blendFilter.setBitmap(this.leakBitmap);
                if (this.rotationStep == 1) {
                    blendFilter.setRotation(Rotation.NORMAL, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 2) {
                    blendFilter.setRotation(Rotation.ROTATION_90, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 3) {
                    blendFilter.setRotation(Rotation.ROTATION_180, this.flipHorizontal, this.flipVertical);
                } else if (this.rotationStep == 4) {
                    blendFilter.setRotation(Rotation.ROTATION_270, this.flipHorizontal, this.flipVertical);
                }
            }
            groupFilter.addFilter(blendFilter);
            // Same auto-scroll rules as for the filter list, applied to the leak list with the
            // shared scroller.
            if (!this.forceRender && this.lightFxLayout.getVisibility() == View.VISIBLE) {
                try {
                    if (this.leakLayoutManager.findFirstVisibleItemPosition() == this.selectedLeakIndex) {
                        if (this.selectedLeakIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 1);
                        }
                    } else if (this.leakLayoutManager.findFirstVisibleItemPosition() + 1 == this.selectedLeakIndex) {
                        if (this.selectedLeakIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 2) {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 1);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 2);
                        }
                    } else if (this.leakLayoutManager.findFirstCompletelyVisibleItemPosition() == this.selectedLeakIndex) {
                        if (this.selectedLeakIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 1);
                        }
                    } else if (this.leakLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == this.selectedLeakIndex) {
                        if (this.selectedLeakIndex == 0) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 1) {
                            this.smoothScroller.setTargetPosition(0);
                        } else if (this.selectedLeakIndex == 2) {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 1);
                        } else {
                            this.smoothScroller.setTargetPosition(this.selectedLeakIndex - 2);
                        }
                    } else if (this.leakLayoutManager.findLastVisibleItemPosition() + 1 == this.selectedLeakIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedLeakIndex + 1);
                    } else if (this.leakLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == this.selectedLeakIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedLeakIndex + 2);
                    } else if (this.leakLayoutManager.findLastVisibleItemPosition() == this.selectedLeakIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedLeakIndex + 1);
                    } else if (this.leakLayoutManager.findLastCompletelyVisibleItemPosition() == this.selectedLeakIndex) {
                        this.smoothScroller.setTargetPosition(this.selectedLeakIndex + 1);
                    }
                    try {
                        this.leakLayoutManager.startSmoothScroll(this.smoothScroller);
                    } catch (Exception e) {
                    }
                } catch (NumberFormatException e) {
                }
            }
            hasEffect = true;
        }
        // When nothing is active, a plain GPUImageFilter replaces any previous group, so the view
        // shows the image unchanged.
        if (hasEffect) {
            this.mainImage.setFilter(groupFilter);
        } else {
            this.mainImage.setFilter(new GPUImageFilter());
        }
        // Clearing busy here ends the guard set by onPageChanged and onChanged.
        // forceRender lasts for one render only.
        this.busy = false;
        this.forceRender = false;
        this.loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the lookup table for position and renders. Positions up to 32 decode the asset path in
     * the item's link, and 0 clears the table. Higher positions use a file named after the item in
     * <external storage>/<app_name>/.filters: it is decoded when present and otherwise downloaded
     * through FilterDownloadCallback, given a network and no VPN. Each failure branch clears busy
     * and the loading bar so a new pick is accepted; the download branch returns with busy still
     * set.
     */
    public final void applyFilterAt(final int position) {
        if (position <= 32) {
            if (position != 0) {
                this.filterBitmap = decodeAssetBitmap(filterItems.get(position).link);
            } else {
                this.filterBitmap = null;
                System.gc();
            }
            applyEffects();
            return;
        }
        String filterName = filterItems.get(position).name;
        // mkdirs creates the folder on first use; the containment check then rejects item names
        // that resolve outside it.
        File filterPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.filters/");
        filterPath.mkdirs();
        File file = new File(filterPath, filterName);
        if (!isInsideDirectory(filterPath, file)) {
            this.busy = false;
            this.loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A table downloaded earlier is read straight from disk, with no network check.
        if (file.exists()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                this.filterBitmap = BitmapFactory.decodeFile(file.getPath(), options);
                applyEffects();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
            }
        } else if (!AppConstants.isNetworkAvailable(this)) {
            this.busy = false;
            this.loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
        } else if (!AppConstants.isVpnActive()) {
            // The URL is taken from selectedFilterIndex, which onPageChanged sets to position
            // before calling here.
            DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(filterItems.get(this.selectedFilterIndex).link, filterPath.getPath(), filterName));
            request.startListener = new FilterDownloadStartListener(this);
            request.pauseListener = new FilterDownloadPauseListener(this);
            request.cancelListener = new FilterDownloadCancelListener(this);
            request.progressListener = new FilterDownloadProgressListener(this);
            request.start(new FilterDownloadCallback(this, filterPath, filterName));
        } else {
            this.busy = false;
            this.loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of the remote filter catalogue request. Success refreshes the list; either way the
     * pending flag clears, so opening the filter panel may request again.
     */
    @Override
    public void onFilterDownloadDone(boolean loaded) {
        if (loaded) {
            this.filterAdapter.notifyDataSetChanged();
        }
        this.filterDownloadPending = false;
    }

    /**
     * Same handling for the light-effect catalogue and its list.
     */
    @Override
    public void onLightFxDownloadDone(boolean loaded) {
        if (loaded) {
            this.leakAdapter.notifyDataSetChanged();
        }
        this.lightFxDownloadPending = false;
    }

    /**
     * Same handling for the sticker catalogue; the pack list adapter is the one refreshed.
     */
    @Override
    public void onStickerDownloadDone(boolean loaded) {
        if (loaded) {
            this.stickerAdapter.notifyDataSetChanged();
        }
        this.stickerDownloadPending = false;
    }

    /**
     * Same flow as applyFilterAt for light leaks. Positions up to 44 decode from assets and 0
     * clears the leak; higher positions use the .leaks folder, or a download handled by
     * EffectLoadCallback.
     */
    public final void applyLeakAt(final int position) {
        if (position <= 44) {
            if (position != 0) {
                this.leakBitmap = decodeAssetBitmap(leakItems.get(position).link);
            } else {
                this.leakBitmap = null;
                System.gc();
            }
            applyEffects();
        } else {
            String effectName = leakItems.get(position).name;
            File effectPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.leaks/");
            effectPath.mkdirs();
            File file = new File(effectPath, effectName);
            if (!isInsideDirectory(effectPath, file)) {
                this.busy = false;
                this.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (file.exists()) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    this.leakBitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    applyEffects();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
                }
            } else if (!AppConstants.isNetworkAvailable(this)) {
                this.busy = false;
                this.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
            } else if (!AppConstants.isVpnActive()) {
                // The URL is taken from selectedLeakIndex, which onChanged sets to position before
                // calling here.
                DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(leakItems.get(this.selectedLeakIndex).link, effectPath.getPath(), effectName));
                request.startListener = new EffectDownloadStartListener(this);
                request.pauseListener = new EffectDownloadPauseListener(this);
                request.cancelListener = new EffectDownloadCancelListener(this);
                request.progressListener = new EffectDownloadProgressListener(this);
                request.start(new EffectLoadCallback(this, effectPath, effectName));
            } else {
                this.busy = false;
                this.loadingBar.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void hideOptions() {

    }

    public final void clearSelections() {

    }

    /**
     * Scales the slider thumb to 30 dp and lays 13 tick dots across the slider. At a 1080 px
     * screen with a 90 px thumb, dotSize is 30, the gap is (1080 - 180) / 12 = 75, the dots sit
     * 120 px down, and their left edges run from 90 - 15 = 75 to 75 + 12 * 75 = 975. The dots
     * reuse the unscaled thumb image, sized down by their layout params.
     */
    public final void setupIntensitySlider() {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
        this.sliderThumbSize = AppUtils.dpToPixels(this, 30.0f);
        Bitmap thumbScaled = AppUtils.resizeBitmap(thumb, this.sliderThumbSize, this.sliderThumbSize);
        this.intensitySlider.setThumb(new BitmapDrawable(getResources(), thumbScaled));
        int dotSize = this.sliderThumbSize / 3;
        int dotTop = this.sliderThumbSize + dotSize;
        this.sliderCenter = this.screenWidth / 2;
        this.sliderTickGap = (this.screenWidth - (this.sliderThumbSize * 2)) / 12;
        int dotLeft = this.sliderThumbSize - (dotSize / 2);
        // one tick mark per slider step
        int dot = 0;
        while (dot < 13) {
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
            dotParams.setMargins(dotLeft, dotTop, 0, 0);
            ImageView dotView = new ImageView(this);
            dotView.setLayoutParams(dotParams);
            dotView.setImageBitmap(thumb);
            this.sliderLayout.addView(dotView);
            dotLeft += this.sliderTickGap;
            dot++;
        }
        this.intensitySlider.bringToFront();
        this.intensitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Writes the raw progress into the field picked by activeAdjustment. Neutral
                // values such as 6 for exposure are handled in applyEffects, not here.
                switch (CPE_PhotoEditingActivity2.this.activeAdjustment) {
                    case 1:
                        exposureValue = seekBar.getProgress();
                        break;
                    case 2:
                        contrastValue = seekBar.getProgress();
                        break;
                    case 3:
                        sharpnessValue = seekBar.getProgress();
                        break;
                    case 4:
                        highlightValue = seekBar.getProgress();
                        break;
                    case 5:
                        shadowValue = seekBar.getProgress();
                        break;
                    case 6:
                        temperatureValue = seekBar.getProgress();
                        break;
                    case 7:
                        vignetteValue = seekBar.getProgress();
                        break;
                }
                // updateSliderLabel sets the same progress again and moves the label. The render
                // follows, and any exception it throws only triggers garbage collection.
                CPE_PhotoEditingActivity2.this.updateSliderLabel(seekBar.getProgress());
                try {
                    CPE_PhotoEditingActivity2.this.applyEffects();
                } catch (Exception e) {
                    System.gc();
                }
                if (fromUser) {
                    CPE_PhotoEditingActivity2.this.updateSliderLabel(progress);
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

    /**
     * Resets all seven icons to a white multiply tint and all labels to white on colorPrimaryDark,
     * then gives the chosen icon and label the accent color, so only one tab looks active.
     */
    public final void selectAdjustTab(ImageView selectedIcon, TextView selectedLabel) {
        this.contrastIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.exposureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.highlightIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.sharpenIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.temperatureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        this.vignetteIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
        this.contrastLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.exposureLabel.setTextColor(getResources().getColor(R.color.white));
        this.exposureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.highlightLabel.setTextColor(getResources().getColor(R.color.white));
        this.highlightLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.shadowLabel.setTextColor(getResources().getColor(R.color.white));
        this.shadowLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.sharpenLabel.setTextColor(getResources().getColor(R.color.white));
        this.sharpenLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.temperatureLabel.setTextColor(getResources().getColor(R.color.white));
        this.temperatureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.vignetteLabel.setTextColor(getResources().getColor(R.color.white));
        this.vignetteLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        selectedIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        selectedLabel.setTextColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Exposure and temperature show progress minus 6, so 6 reads 0; the others show the raw
     * progress. The label's left margin is sliderCenter - sliderThumbSize + (progress - 6) *
     * sliderTickGap: with centre 540, thumb 90 and gap 75, progress 8 gives 600 and progress 6
     * gives 450. Any exception is reported as low memory.
     */
    public final void updateSliderLabel(int progress) {
        try {
            this.intensitySlider.setProgress(progress);
            if (this.activeAdjustment == 1) {
                this.sliderValueText.setText(String.valueOf(progress - 6));
            } else if (this.activeAdjustment == 2) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.activeAdjustment == 3) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.activeAdjustment == 4) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.activeAdjustment == 5) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.activeAdjustment == 6) {
                this.sliderValueText.setText(String.valueOf(progress - 6));
            } else if (this.activeAdjustment == 7) {
                this.sliderValueText.setText(String.valueOf(progress));
            }
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) this.sliderValueText.getLayoutParams();
            int labelPos = (this.sliderCenter - this.sliderThumbSize) + ((progress - 6) * this.sliderTickGap);
            labelParams.setMargins(labelPos, AppUtils.dpToPixels(this, 5.0f), 0, 0);
            this.sliderValueText.setLayoutParams(labelParams);
        } catch (Exception e) {
            System.gc();
            Toast.makeText(this, "Low Memory Detected Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the selection border on every sticker and text sticker and leaves selectedView
     * unchanged. It runs before new selections, when panels open and before saving.
     */
    public void clearBorders() {
        int count = this.stickerViewContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.stickerViewContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Receives the text editor result for request code 222, which the text button starts. The
     * extras carry position, size, text, font, colors, alphas, shadow, background and rotation
     * under the keys the button sent, with defaults for any that are missing. A result with no
     * data is ignored; a cancelled result clears pendingTextEdit and the borders.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 222) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();

            TextInfo textInfo = new TextInfo();
            textInfo.posX = extras.getInt("X", 0);
            textInfo.posY = extras.getInt("Y", 0);
            textInfo.width = extras.getInt("wi", dpToPx(this, 200));
            textInfo.height = extras.getInt("he", dpToPx(this, 200));
            textInfo.text = extras.getString("text", "");
            textInfo.fontName = extras.getString("fontName", "");
            textInfo.textColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
            textInfo.textAlpha = extras.getInt("tAlpha", 100);
            textInfo.shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
            textInfo.shadowProgress = extras.getInt("shadowProg", 5);
            textInfo.bgColor = extras.getInt("bgColor", 0);
            textInfo.bgDrawable = extras.getString("bgDrawable", "0");
            textInfo.bgAlpha = extras.getInt("bgAlpha", 255);
            textInfo.rotation = extras.getFloat("rotation", 0.0f);
            textInfo.fontPosition = extras.getInt("fontPosition", 0);
            TextStickerView textStickView = new TextStickerView(this);
            // The edit branch casts the container's last child, so that child has to be a
            // TextStickerView.
            if (this.pendingTextEdit) {
                this.pendingTextEdit = false;
                FrameLayout container = this.stickerViewContainer;
                ((TextStickerView) container.getChildAt(container.getChildCount() - 1)).setTextInfo(textInfo);
            } else {
                clearBorders();
                this.stickerViewContainer.addView(textStickView);
                textStickView.setTextInfo(textInfo);
                textStickView.listener = new TextStickerView.TextTouchListener() {
                };
                textStickView.setBorderVisibility(true);
            }
        } else if (requestCode == 222) {
            this.pendingTextEdit = false;
            clearBorders();
        }
    }

    /**
     * Saves the edited picture. onPreExecute, on the UI thread, renders the filtered bitmap into
     * backImage, hides mainImage and blocks touches, so mainFrame holds plain views: the rendered
     * picture plus the stickers. doInBackground captures mainFrame, writes the PNG and registers
     * it. onPostExecute restores the views and touch input, then moves on to CPE_SaveActivity or
     * shows a failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Boolean> {
        /**
         * Starts true, so any exit before the write completes reports failure; only a finished
         * write sets it false. doInBackground returns this flag, which means true signals failure.
         */
        public boolean failed = true;

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                CPE_PhotoEditingActivity2.this.savingBitmap = CPE_PhotoEditingActivity2.captureView(CPE_PhotoEditingActivity2.this.mainFrame);
                try {
                    File path = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/" + CPE_PhotoEditingActivity2.this.getResources().getString(R.string.app_name));
                    // Fails when the folder neither exists nor can be created.
                    if (!(path.exists() || path.mkdirs())) {
                        this.failed = true;
                    } else {
                        // Files are named Saved_ plus the current time in milliseconds, for
                        // example Saved_1700000000000.png, in <external storage>/<app_name>. The
                        // full path is stored in EditorState.imagePath.
                        String filename = "Saved_" + System.currentTimeMillis() + ".png";
                        EditorState.imagePath = path.getPath() + File.separator + filename;
                        File file = new File(EditorState.imagePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            CPE_PhotoEditingActivity2.this.savingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // The file gets a media scan broadcast and also a direct MediaStore
                        // insert.
                        CPE_PhotoEditingActivity2.this
                                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        addImageToGallery(CPE_PhotoEditingActivity2.this, new File(EditorState.imagePath));
                        this.failed = false;

                    }
                } catch (Exception | OutOfMemoryError e) {
                    this.failed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                this.failed = true;
            }
            return this.failed;
        }

        @Override
        public void onProgressUpdate(String... progress) {
        }

        @Override
        public void onPostExecute(Boolean res) {
            CPE_PhotoEditingActivity2.this.mainImage.setVisibility(View.VISIBLE);
            CPE_PhotoEditingActivity2.this.flipRealPic.setVisibility(View.VISIBLE);
            // backImage held the filtered render during capture; the original goes back in for the
            // compare button.
            Glide.with(CPE_PhotoEditingActivity2.this).load(CPE_PhotoEditingActivity2.this.editBitmap).into(CPE_PhotoEditingActivity2.this.backImage);
            CPE_PhotoEditingActivity2.this.savingBitmap = null;
            System.gc();
            // FLAG_NOT_TOUCHABLE was set in onPreExecute. Clearing it gives touch input back once
            // saving ends.
            CPE_PhotoEditingActivity2.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Success goes through launchNextScreen, which may show an interstitial first.
            if (!this.failed) {
                CPE_PhotoEditingActivity2.launchNextScreen(CPE_PhotoEditingActivity2.this, CPE_SaveActivity.class);
            } else {
                Toast.makeText(CPE_PhotoEditingActivity2.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            CPE_PhotoEditingActivity2.this.clearBorders();
            CPE_PhotoEditingActivity2.this.flipRealPic.setVisibility(View.GONE);
            CPE_PhotoEditingActivity2.this.filterSeekBar.setVisibility(View.INVISIBLE);
            // Render the filtered image offscreen to get a bitmap for the preview
            Bitmap bitmap = CPE_PhotoEditingActivity2.this.mainImage.getGPUImage().getBitmapWithFilterApplied();
            CPE_PhotoEditingActivity2.this.mainImage.setVisibility(View.GONE);
            CPE_PhotoEditingActivity2.this.progressLayout.setVisibility(View.VISIBLE);
            CPE_PhotoEditingActivity2.this.dialogText.setText(CPE_PhotoEditingActivity2.this.getResources().getString(R.string.saving_image));
            CPE_PhotoEditingActivity2.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try {
                CPE_PhotoEditingActivity2.this.backImage.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap sized from its layout params, which therefore must
     * hold pixel sizes, as set by the layout listener in onCreate. The view is laid out again at
     * its current bounds before drawing.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Resets the adapters' static selections so the next editor starts on item 0; the static item
     * lists themselves are kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.editBitmap = null;
        System.gc();
        EffectsAdapter.selectedPosition = 0;
        LeakAdapter.selectedPosition = 0;
        StickerListAdapter.selectedIndex = 0;
        StickerGridAdapter.selectedIndex = 0;
    }

    /**
     * Writes a PNG at quality 100 and asks the media scanner to index it. Any exception after the
     * stream opens shows a toast and is rethrown as a bare IOException; one thrown while opening
     * the stream propagates unchanged.
     */
    public void saveBitmapToFile(Bitmap bmp, File file) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, EditorMediaScanListener.INSTANCE);
        } catch (Exception e) {
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            throw new IOException();
        }
    }

    /**
     * Builds one LeakItem per file in the leaks asset folder, named Leak-1, Leak-2 and so on in
     * listing order, with no thumbnail or id and blend type 1. An empty folder gives a toast and
     * null.
     */
    public final ArrayList<LeakItem> loadLeakItems() {
        ArrayList<String> leakAssets = listAssetFiles("leaks");
        int counter = 1;
        if (leakAssets.size() > 0) {
            ArrayList<LeakItem> arrayList = new ArrayList<>();
            for (int i = 0; i < leakAssets.size(); i++) {
                arrayList.add(new LeakItem(("Leak-") + counter, leakAssets.get(i), null, 1, null));
                counter++;
            }
            return arrayList;
        }
        Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Pairs the i-th file in filters with the i-th in filterthumbs and names them FL-1, FL-2 and
     * so on, so both folders must list the same number of files in matching order. Unequal counts
     * give a toast and null.
     */
    public final ArrayList<FilterItem> loadFilterItems() {
        ArrayList<String> thumbs = listAssetFiles("filterthumbs");
        ArrayList<String> filters = listAssetFiles("filters");
        if (filters.size() == thumbs.size()) {
            ArrayList<FilterItem> arrayList = new ArrayList<>();
            for (int i = 0; i < filters.size(); i++) {
                arrayList.add(new FilterItem(("FL-" + (i + 1)), filters.get(i), thumbs.get(i), null));
            }
            return arrayList;
        }
        Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Back closes the open panel first, checking in this order: edit info, stickers, adjust, text,
     * filter, light effects. The adjust, filter and light-effect panels also roll back to their
     * saved values and re-render, as their close buttons do. An open text layout swallows the
     * press. With no panel open, an exit confirmation dialog appears, and a dead window token is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        if (editInfoLayout.getVisibility() == View.VISIBLE) {
            showPanel(null);
        } else if (stickerPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            clearSelections();
            showPanel(null);
            this.contrastValue = this.savedContrast;
            this.exposureValue = this.savedExposure;
            this.highlightValue = this.savedHighlight;
            this.shadowValue = this.savedShadow;
            this.sharpnessValue = this.savedSharpness;
            this.temperatureValue = this.savedTemperature;
            this.vignetteValue = this.savedVignette;
            applyEffects();
        } else if (this.textLayout.getVisibility() == View.VISIBLE) {

        } else if (this.filterLayout.getVisibility() == View.VISIBLE) {
            clearSelections();
            showPanel(null);
            this.filterSeekBar.setVisibility(View.INVISIBLE);
            this.selectedFilterIndex = this.savedFilterIndex;
            this.filterStrength = this.savedFilterStrength;
            this.filterSeekBar.setProgress((int) (this.filterStrength * 10.0f));
            EffectsAdapter.selectedPosition = this.selectedFilterIndex;
            this.filterAdapter.notifyDataSetChanged();
            applyFilterAt(this.selectedFilterIndex);
            this.unlockToUseLayout.setVisibility(View.GONE);
        } else if (this.lightFxLayout.getVisibility() == View.VISIBLE) {
            clearSelections();
            showPanel(null);
            this.selectedLeakIndex = this.savedLeakIndex;
            this.rotationStep = this.savedRotationStep;
            this.blendMode = this.savedBlendMode;
            LeakAdapter.selectedPosition = this.selectedLeakIndex;
            this.leakAdapter.notifyDataSetChanged();
            this.leakBitmap = null;
            System.gc();
            applyLeakAt(this.selectedLeakIndex);
            this.unlockToUseLayout.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are You Sure ?");
            builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
            builder.setPositiveButton("Yes", new ConfirmDialogClickListener(this, 0));
            builder.setNegativeButton("No", new DismissDialogListener(this));
            try {
                builder.show();
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * Central dispatcher for all buttons and adjustment tabs, keyed by view id. The panel buttons
     * set AppConstants.counter (0 filters, 1 light effects, 2 stickers, 3 text), which
     * saveSelectedFilterData and the unlock dialog read later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The adjust panel always opens on exposure, with the slider moved to its current
            // value.
            case R.id.Op_adjust:
                clearBorders();
                clearSelections();
                adjustTitle.setText(getString(R.string.exposer));
                hideOptions();
                showPanel(adjustLayout);
                activeAdjustment = 1;
                selectAdjustTab(exposureIcon, exposureLabel);
                updateSliderLabel(exposureValue);
                exposureLayout.setFocusable(true);
                return;
            case R.id.Op_filter:
                clearBorders();
                AppConstants.counter = 0;
                // A list of exactly 33 means no remote filters were added, so another catalogue
                // request is made when none is pending.
                if (!this.filterDownloadPending && filterItems != null && filterItems.size() == 33 && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.filterDownloadPending = true;
                        this.effectsLoader.loadFilters();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
                clearSelections();
                if (selectedFilterIndex == 0) {
                    filterSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    filterSeekBar.setVisibility(View.VISIBLE);
                }
                hideOptions();
                showPanel(filterLayout);
                return;
            case R.id.Op_lightfx:
                clearBorders();
                AppConstants.counter = 1;
                // Same rule for light effects, with a list of exactly 45.
                if (!this.lightFxDownloadPending && leakItems != null && leakItems.size() == 45 && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.lightFxDownloadPending = true;
                        this.effectsLoader.loadLightFx();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
                clearSelections();
                hideOptions();
                showPanel(lightFxLayout);
                return;
            case R.id.Op_sticker:
                AppConstants.counter = 2;
                // A single pack means only the bundled one is present, so the sticker catalogue is
                // requested again.
                if (!this.stickerDownloadPending && stickerPacks != null && stickerPacks.size() == 1 && AppConstants.isNetworkAvailable(this)) {
                    if (!AppConstants.isVpnActive()) {
                        this.stickerDownloadPending = true;
                        this.effectsLoader.loadStickers();
                    } else {
                        Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    }
                }
                // The sticker panel opens directly rather than through showPanel. The footer
                // becomes invisible but keeps its space, and the header stays.
                stickerPanel.setVisibility(View.VISIBLE);
                editInfoLayout.setVisibility(View.GONE);
                stickerPanel.startAnimation(slideUpAnimation);
                mainFooter.setVisibility(View.INVISIBLE);
                return;


            case R.id.Op_text:



                AppConstants.counter = 3;
                Intent textAddIntent = new Intent(this, TextActivity.class);
                Bundle textExtras = new Bundle();
                // The 200 dp text box starts centred: a 1080 px wide container at density 3 gives
                // X = 540 - 300 = 240.
                textExtras.putInt("X", this.stickerViewContainer.getWidth() / 2 - dpToPx(this, 100));
                textExtras.putInt("Y", this.stickerViewContainer.getHeight() / 2 - dpToPx(this, 100));
                textExtras.putInt("wi", dpToPx(this, 200));
                textExtras.putInt("he", dpToPx(this, 200));
                textExtras.putString("text", "");
                textExtras.putString("fontName", "");
                textExtras.putInt("tColor", Color.WHITE);
                textExtras.putInt("tAlpha", 100);
                textExtras.putInt("shadowColor", Color.BLACK);
                textExtras.putInt("shadowProg", 5);
                textExtras.putString("bgDrawable", "0");
                textExtras.putInt("bgColor", Color.BLACK);
                textExtras.putInt("bgAlpha", 0);
                textExtras.putFloat("rotation", 0.0f);
                textExtras.putString("view", "mosaic");
                textAddIntent.putExtras(textExtras);
                // The result arrives in onActivityResult with request code 222.
                startActivityForResult(textAddIntent, 222);
                return;
            case R.id.backedit:
                onBackPressed();
                return;
            case R.id.blendertype:
                // Toggles between the screen (0) and lighten (1) blends; forceRender keeps the
                // list from scrolling.
                this.forceRender = true;
                if (this.blendMode == 0) {
                    this.blendMode = 1;
                } else {
                    this.blendMode = 0;
                }
                applyEffects();
                return;
            case R.id.clearColorFilter:
                this.colorPicker.setSelectedColor(this.rainbowColors[0]);
                this.colorPicker.setSelectedColorPosition(0);
                return;
            case R.id.closeadjust:
                clearSelections();
                showPanel(null);
                // Discards slider changes made since the last done by restoring the saved values.
                this.contrastValue = this.savedContrast;
                this.exposureValue = this.savedExposure;
                this.highlightValue = this.savedHighlight;
                this.shadowValue = this.savedShadow;
                this.sharpnessValue = this.savedSharpness;
                this.temperatureValue = this.savedTemperature;
                this.vignetteValue = this.savedVignette;
                applyEffects();
                return;
            case R.id.closeeffectinfo:
                showPanel(null);
                return;
            case R.id.closefilter:
                clearSelections();
                showPanel(null);
                this.filterSeekBar.setVisibility(View.INVISIBLE);
                // Restores the committed filter and strength and reloads it through applyFilterAt,
                // which may read from disk or download again.
                this.selectedFilterIndex = this.savedFilterIndex;
                this.filterStrength = this.savedFilterStrength;
                this.filterSeekBar.setProgress((int) (this.filterStrength * 10.0f));
                EffectsAdapter.selectedPosition = this.selectedFilterIndex;
                this.filterAdapter.notifyDataSetChanged();
                applyFilterAt(this.selectedFilterIndex);
                this.unlockToUseLayout.setVisibility(View.GONE);
                return;

            case R.id.closesticker:
                showPanel(null);
                return;
            case R.id.closelightleaks:
                clearSelections();
                // The leak bitmap is dropped before the saved leak is reloaded. Flips are not part
                // of the saved state.
                this.selectedLeakIndex = this.savedLeakIndex;
                this.rotationStep = this.savedRotationStep;
                this.blendMode = this.savedBlendMode;
                LeakAdapter.selectedPosition = this.selectedLeakIndex;
                this.leakAdapter.notifyDataSetChanged();
                this.leakBitmap = null;
                System.gc();
                applyLeakAt(this.selectedLeakIndex);
                showPanel(null);
                this.unlockToUseLayout.setVisibility(View.GONE);
                return;
            case R.id.doneadjust:
                clearSelections();
                showPanel(null);
                // Commits the working adjustment values as the ones that close and back return to.
                this.savedContrast = this.contrastValue;
                this.savedExposure = this.exposureValue;
                this.savedHighlight = this.highlightValue;
                this.savedShadow = this.shadowValue;
                this.savedSharpness = this.sharpnessValue;
                this.savedTemperature = this.temperatureValue;
                this.savedVignette = this.vignetteValue;
                return;
            case R.id.donefilter:
                clearSelections();
                this.filterSeekBar.setVisibility(View.INVISIBLE);
                showPanel(null);
                this.savedFilterIndex = this.selectedFilterIndex;
                this.savedFilterStrength = this.filterStrength;
                this.unlockToUseLayout.setVisibility(View.GONE);
                return;
            case R.id.donelightleaks:
                clearSelections();
                showPanel(null);
                this.savedBlendMode = this.blendMode;
                this.savedLeakIndex = this.selectedLeakIndex;
                this.savedRotationStep = this.rotationStep;
                this.unlockToUseLayout.setVisibility(View.GONE);
                return;
            case R.id.downloadstickers:
                if (this.downloading) {
                    Toast.makeText(this, "Please Wait!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The guard is set before starting; unzipStickerPack and the download error
                // handler clear it.
                this.downloading = true;
                try {
                    downloadStickerPack();
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.effectinfo:
                // Fills the summary panel. Exposure and temperature are shown relative to their
                // neutral 6.
                if (this.selectedFilterIndex == 0) {
                    this.filterInfoValue.setText("None");
                } else {
                    this.filterInfoValue.setText(filterItems.get(this.selectedFilterIndex).name);
                }
                if (this.selectedLeakIndex == 0) {
                    this.lightFxInfoValue.setText("None");
                } else {
                    this.lightFxInfoValue.setText(leakItems.get(this.selectedLeakIndex).name);
                }
                if (this.exposureValue == 6) {
                    this.exposureInfoValue.setText("0");
                } else {
                    this.exposureInfoValue.setText(("" + (this.exposureValue - 6)));
                }
                this.contrastInfoValue.setText(("" + this.contrastValue));
                this.sharpnessInfoValue.setText(("" + this.sharpnessValue));
                if (this.temperatureValue == 6) {
                    this.tempInfoValue.setText("0");
                } else {
                    this.tempInfoValue.setText(("" + (this.temperatureValue - 6)));
                }
                this.highlightInfoValue.setText(("" + this.highlightValue));
                this.shadowInfoValue.setText(("" + this.shadowValue));
                this.vignetteInfoValue.setText(("" + this.vignetteValue));
                this.editInfoLayout.setVisibility(View.VISIBLE);
                this.stickerPanel.setVisibility(View.GONE);
                this.editInfoLayout.startAnimation(this.slideUpAnimation);
                return;
            case R.id.fliphorizontal:
                // Flips only affect the light-leak blend filter.
                this.forceRender = true;
                if (this.flipHorizontal) {
                    this.flipHorizontal = false;
                } else {
                    this.flipHorizontal = true;
                }
                applyEffects();
                return;
            case R.id.flipvertical:
                this.forceRender = true;
                if (this.flipVertical) {
                    this.flipVertical = false;
                } else {
                    this.flipVertical = true;
                }
                applyEffects();
                return;
            case R.id.infocontrastReset:
                if (this.contrastValue == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Contrast !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each reset clears both the working and the saved value, so close and back cannot
                // bring the old value back.
                this.contrastValue = 0;
                this.savedContrast = 0;
                applyEffects();
                this.contrastInfoValue.setText("0");
                return;
            case R.id.infoexposerReset:
                if (this.exposureValue == 6) {
                    Toast.makeText(this, "0 Is The Default Value For Exposer !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.exposureValue = 6;
                this.savedExposure = 6;
                applyEffects();
                this.exposureInfoValue.setText("0");
                return;
            case R.id.infofilterReset:
                if (this.selectedFilterIndex == 0) {
                    Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Filter reset sets both the working and the saved index to 0, so applyEffects
                // leaves out the lookup filter.
                this.selectedFilterIndex = 0;
                this.savedFilterIndex = 0;
                this.filterStrength = 10.0f;
                this.savedFilterStrength = 10.0f;
                applyEffects();
                this.filterInfoValue.setText("None");
                EffectsAdapter.selectedPosition = 0;
                this.filterAdapter.notifyDataSetChanged();
                return;
            case R.id.infoflightfxReset:
                if (this.selectedLeakIndex == 0) {
                    Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Leak reset also returns rotation and blend to their start values.
                this.selectedLeakIndex = 0;
                this.savedLeakIndex = 0;
                this.rotationStep = 1;
                this.savedRotationStep = 1;
                this.savedBlendMode = 0;
                this.blendMode = 0;
                this.leakBitmap = null;
                System.gc();
                applyEffects();
                this.lightFxInfoValue.setText("None");
                LeakAdapter.selectedPosition = 0;
                this.leakAdapter.notifyDataSetChanged();
                return;
            case R.id.infohighReset:
                if (this.highlightValue == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Highlight !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.highlightValue = 0;
                this.savedHighlight = 0;
                applyEffects();
                this.highlightInfoValue.setText("0");
                return;
            case R.id.infoshadowReset:
                if (this.shadowValue == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Shadow !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.shadowInfoValue.setText("0");
                this.shadowValue = 0;
                this.savedShadow = 0;
                applyEffects();
                return;
            case R.id.infosharpnessReset:
                if (this.sharpnessValue == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Sharpness !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.sharpnessValue = 0;
                this.savedSharpness = 0;
                applyEffects();
                this.sharpnessInfoValue.setText("0");
                return;
            case R.id.infotempReset:
                if (this.temperatureValue == 6) {
                    Toast.makeText(this, "0 Is The Default Value For Temperature !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.temperatureValue = 6;
                this.savedTemperature = 6;
                applyEffects();
                this.tempInfoValue.setText("0");
                return;
            case R.id.infovignetteReset:
                if (this.vignetteValue == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Vignette !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.vignetteValue = 0;
                this.savedVignette = 0;
                applyEffects();
                this.vignetteInfoValue.setText("0");
                return;
            case R.id.ivchangecontrastLL:
                // Each tab switches the slider target, highlights itself and moves the slider to
                // that field's value.
                this.activeAdjustment = 2;
                selectAdjustTab(this.contrastIcon, this.contrastLabel);
                updateSliderLabel(this.contrastValue);
                this.adjustTitle.setText(getString(R.string.contrast));
                return;
            case R.id.ivchangeexposureLL:
                this.activeAdjustment = 1;
                selectAdjustTab(this.exposureIcon, this.exposureLabel);
                updateSliderLabel(this.exposureValue);
                this.adjustTitle.setText(getString(R.string.exposer));
                return;
            case R.id.ivchangehighlightLL:
                this.activeAdjustment = 4;
                selectAdjustTab(this.highlightIcon, this.highlightLabel);
                updateSliderLabel(this.highlightValue);
                this.adjustTitle.setText(getString(R.string.highlight));
                return;
            case R.id.iveditshadowLL:
                this.activeAdjustment = 5;
                selectAdjustTab(this.shadowIcon, this.shadowLabel);
                updateSliderLabel(this.shadowValue);
                this.adjustTitle.setText(getString(R.string.shadow));
                return;
            case R.id.ivchangesharpenLL:
                this.activeAdjustment = 3;
                selectAdjustTab(this.sharpenIcon, this.sharpenLabel);
                updateSliderLabel(this.sharpnessValue);
                this.adjustTitle.setText(getString(R.string.sharpness));
                return;
            case R.id.ivchangetemperatureLL:
                this.activeAdjustment = 6;
                selectAdjustTab(this.temperatureIcon, this.temperatureLabel);
                updateSliderLabel(this.temperatureValue);
                this.adjustTitle.setText(getString(R.string.temperature));
                return;
            case R.id.ivchangevignetteLL:
                selectAdjustTab(this.vignetteIcon, this.vignetteLabel);
                this.activeAdjustment = 7;
                updateSliderLabel(this.vignetteValue);
                this.adjustTitle.setText(getString(R.string.vignette));
                return;
            case R.id.rotateLeaks:
                this.forceRender = true;
                // Cycles 1, 2, 3, 4 and back to 1.
                if (this.rotationStep == 1) {
                    this.rotationStep = 2;
                } else if (this.rotationStep == 2) {
                    this.rotationStep = 3;
                } else if (this.rotationStep == 3) {
                    this.rotationStep = 4;
                } else if (this.rotationStep == 4) {
                    this.rotationStep = 1;
                }
                applyEffects();
                return;
            case R.id.saveImage: {
                // A new task runs per tap. onPreExecute blocks touches until onPostExecute, so a
                // second save cannot start meanwhile.
                new SaveImageTask().execute(new String[0]);

                return;
            }
            case R.id.unlocktouseLL:
                // Full-screen translucent dialog. Feature 1 is Window.FEATURE_NO_TITLE, and the
                // dialog is not cancelable with back or an outside tap.
                Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.watchvideo_tounlock_dialog);
                dialog.setCancelable(false);
                TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
                TextView dialogdiscriptionTV = (TextView) dialog.findViewById(R.id.dialogdiscriptionTV);
                TextView watchavideoTV = (TextView) dialog.findViewById(R.id.watchavideoTV);
                TextView ortv = (TextView) dialog.findViewById(R.id.ortv);
                TextView giveareviweTV = (TextView) dialog.findViewById(R.id.giveareviweTV);
                ImageView dialogicon = (ImageView) dialog.findViewById(R.id.dialogicon);
                ImageView closedialog = (ImageView) dialog.findViewById(R.id.closedialog);
                // The review option appears only when the stored rate status is no.
                if (this.prefs.getRatestatus().equals("no")) {
                    ortv.setVisibility(View.VISIBLE);
                    giveareviweTV.setVisibility(View.VISIBLE);
                    giveareviweTV.setOnClickListener(new RatePromptListener(this, dialog));
                }
                // The description text depends on which panel opened the dialog; with counter 0
                // the layout's own text stays.
                if (AppConstants.counter == 1) {
                    dialogdiscriptionTV.setText(getResources().getString(R.string.watch_a_video_ad_to_unlock_all_nthe_lightfx_packs_for_1_day_usage_till_today_12am));
                } else if (AppConstants.counter == 2) {
                    dialogdiscriptionTV.setText(getResources().getString(R.string.watch_a_video_ad_to_unlock_all_nthe_sticker_packs_for_1_day_usage_till_today_12am));
                }
                watchavideoTV.setOnClickListener(new LoadingDialogClickListener(this, dialog));
                closedialog.setOnClickListener(new CancelDialogClickListener(this, dialog));
                try {
                    dialog.show();
                    return;
                } catch (WindowManager.BadTokenException e2) {
                    Toast.makeText(this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Hides the overlay that launchNextScreen shows, for when the user returns from the next
        // screen or from an ad.
        super.onResume();
        this.progressLayout.setVisibility(View.GONE);
    }

    /**
     * AdMob fallback, reached from the Facebook ad's error callback. An existing ad that is
     * neither loaded nor loading is requested again. When none exists, one is created with
     * listener methods that only call through, and then requested. An existing ad that is loaded
     * or loading is left alone.
     */
    public final void loadAdmobInterstitial(Context context) {
        com.google.android.gms.ads.InterstitialAd admob = this.admobInterstitial;
        if (admob != null && !admob.isLoaded() && !this.admobInterstitial.isLoading()) {
            requestAdmobAd();
        } else if (this.admobInterstitial == null) {
            this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            this.admobInterstitial.setAdUnitId(AppConstants.interstitialAdUnitId);
            this.admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            requestAdmobAd();
        }
    }

    /**
     * Facebook interstitial, loaded from onCreate when ads are allowed. An existing unloaded ad is
     * loaded again; otherwise a new one is built with a listener whose only action is to fall back
     * to AdMob on error.
     */
    public final void loadInterstitialAd() {
        if (this.facebookInterstitial != null && !this.facebookInterstitial.isAdLoaded()) {
            this.facebookInterstitial.loadAd();
        } else if (this.facebookInterstitial == null) {
            InterstitialAd ad = new InterstitialAd(this, AppConstants.fbInterstitialPlacementId);
            this.facebookInterstitial = ad;
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    CPE_PhotoEditingActivity2.this.loadAdmobInterstitial(CPE_PhotoEditingActivity2.this);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }
    }

    /**
     * Requests an AdMob ad only when one exists and is neither loaded nor loading, so repeated
     * calls do not stack requests.
     */
    public final void requestAdmobAd() {
        com.google.android.gms.ads.InterstitialAd admob = this.admobInterstitial;
        if (admob != null && !admob.isLoaded() && !this.admobInterstitial.isLoading()) {
            this.admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Looks up every view field. setupContent, setClickListeners and the slider setup all
     * dereference these fields, so this must run first.
     */
    public final void findViews() {
        mainFooter = findViewById(R.id.mainfooter);
        mainHeader = findViewById(R.id.mainheader);
        unlockToUseLayout = findViewById(R.id.unlocktouseLL);
        progressLayout = findViewById(R.id.progreebarLL);
        dialogText = findViewById(R.id.dialogText);
        loadingBar = findViewById(R.id.progressBar);
        // For the first second the loading bar shows and busy is set, so filter and leak
        // selections are ignored while the screen settles.
        loadingBar.setVisibility(View.VISIBLE);
        try {
            busy = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    busy = false;
                }
            }, 1000);
        } catch (Exception e) {

        }

        closeFilter = findViewById(R.id.closefilter);
        doneFilter = findViewById(R.id.donefilter);
        myStoreFilters = findViewById(R.id.mystorefilters);
        doneAdjust = findViewById(R.id.doneadjust);
        closeAdjust = findViewById(R.id.closeadjust);
        adjustTitle = findViewById(R.id.adjustTextviewTitle);
        myStoreLightLeaks = findViewById(R.id.mystorelightleak);
        doneLightLeaks = findViewById(R.id.donelightleaks);
        closeLightLeaks = findViewById(R.id.closelightleaks);
        stickerPackIconProgress = findViewById(R.id.stickerpackiconProgressbar);
        stickerPackIcon = findViewById(R.id.stickerpackiconIV);
        stickerInfoText = findViewById(R.id.stickerinfoTextv);
        stickerProgressText = findViewById(R.id.stickerProgressTextv);
        myStoreStickers = findViewById(R.id.mystoreStickers);

        clearColorFilter = findViewById(R.id.clearColorFilter);
        downloadStickersButton = findViewById(R.id.downloadstickers);
        downloadStickersLayout = findViewById(R.id.downloadstickersLL);
        stickerRecycler = findViewById(R.id.stickerRecyclerview);
        // The download panel starts hidden, with the sticker grid visible.
        this.downloadStickersLayout.setVisibility(View.GONE);
        this.stickerRecycler.setVisibility(View.VISIBLE);



        adjustLayout = findViewById(R.id.adjustlayout);
        filterLayout = findViewById(R.id.filterlayout);
        stickerLayout = findViewById(R.id.stickerlayout);
        textLayout = findViewById(R.id.textlayout);
        lightFxLayout = findViewById(R.id.lightfxlayout);




        filterOption = findViewById(R.id.Op_filter);
        adjustOption = findViewById(R.id.Op_adjust);
        lightFxOption = findViewById(R.id.Op_lightfx);
        stickerOption = findViewById(R.id.Op_sticker);
        textOption = findViewById(R.id.Op_text);

        backButton = findViewById(R.id.backedit);
        saveImage = findViewById(R.id.saveImage);
        effectInfo = findViewById(R.id.effectinfo);
        filterRecycler = findViewById(R.id.filterRecyclerview);


        rotateLeaksButton = findViewById(R.id.rotateLeaks);
        flipHorizontalButton = findViewById(R.id.fliphorizontal);
        flipVerticalButton = findViewById(R.id.flipvertical);
        blendType = findViewById(R.id.blendertype);

        leakRecycler = findViewById(R.id.leaksRecyclerview);



        filterSeekBar = findViewById(R.id.filterSeekbar);
        backImage = findViewById(R.id.backImageview);
        mainImage = findViewById(R.id.mainImageview);
        intensitySlider = findViewById(R.id.sbslider);
        sliderValueText = findViewById(R.id.tvslider);
        sliderLayout = findViewById(R.id.rlslider);

        contrastIcon = findViewById(R.id.ivchangecontrast);
        exposureIcon = findViewById(R.id.ivchangeexposure);
        highlightIcon = findViewById(R.id.ivchangehighlight);
        shadowIcon = findViewById(R.id.ivchangeshadow);
        sharpenIcon = findViewById(R.id.ivchangesharpen);
        temperatureIcon = findViewById(R.id.ivchangetemperature);
        vignetteIcon = findViewById(R.id.ivchangevignette);

        contrastLayout = findViewById(R.id.ivchangecontrastLL);
        exposureLayout = findViewById(R.id.ivchangeexposureLL);
        highlightLayout = findViewById(R.id.ivchangehighlightLL);
        shadowLayout = findViewById(R.id.iveditshadowLL);
        sharpenLayout = findViewById(R.id.ivchangesharpenLL);
        temperatureContainer = findViewById(R.id.ivchangetemperatureLL);
        vignetteLayout = findViewById(R.id.ivchangevignetteLL);

        contrastLabel = findViewById(R.id.ivchangecontrastTV);
        exposureLabel = findViewById(R.id.ivchangeexposureTV);
        highlightLabel = findViewById(R.id.ivchangehighlightTV);
        shadowLabel = findViewById(R.id.iveditshadowTV);
        sharpenLabel = findViewById(R.id.ivchangesharpenTV);
        temperatureLabel = findViewById(R.id.ivchangetemperatureTV);
        vignetteLabel = findViewById(R.id.ivchangevignetteTV);


        stickerListRecycler = findViewById(R.id.stickerListRecyclerview);
        closeSticker = findViewById(R.id.closesticker);

        stickerViewContainer = findViewById(R.id.RL_stickerview);

        stickerPanel = findViewById(R.id.stickerLL);



        mainFrame = findViewById(R.id.mainFramLayout);
        // From API 21, children of mainFrame are clipped to its outline, so stickers dragged to
        // the edge do not draw past the frame's background shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mainFrame.setClipToOutline(true);

        }

        stickerHueBar = findViewById(R.id.stickerHueBar);
        stickerAlphaBar = findViewById(R.id.stickerAlphaBar);

        filterInfoValue = findViewById(R.id.infofilterNO);
        lightFxInfoValue = findViewById(R.id.infolightfxNO);
        exposureInfoValue = findViewById(R.id.infoexposerNO);
        contrastInfoValue = findViewById(R.id.infocontrastNO);
        sharpnessInfoValue = findViewById(R.id.infosharpnessNO);
        tempInfoValue = findViewById(R.id.infotempNO);
        highlightInfoValue = findViewById(R.id.infohighNO);
        shadowInfoValue = findViewById(R.id.infoshadowNO);
        vignetteInfoValue = findViewById(R.id.infovignetteNO);

        filterResetButton = findViewById(R.id.infofilterReset);
        lightFxResetButton = findViewById(R.id.infoflightfxReset);
        exposureResetButton = findViewById(R.id.infoexposerReset);
        contrastResetButton = findViewById(R.id.infocontrastReset);
        sharpnessResetButton = findViewById(R.id.infosharpnessReset);
        tempResetButton = findViewById(R.id.infotempReset);
        highlightResetButton = findViewById(R.id.infohighReset);
        shadowResetButton = findViewById(R.id.infoshadowReset);
        vignetteResetButton = findViewById(R.id.infovignetteReset);




        editInfoLayout = findViewById(R.id.editinfoLinearlayout);

        closeEffectInfo = findViewById(R.id.closeeffectinfo);

        this.flipRealPic = findViewById(R.id.flipRealpic);

    }
}
