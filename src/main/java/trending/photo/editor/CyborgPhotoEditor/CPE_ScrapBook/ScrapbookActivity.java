/*
 * Runs a scrapbook editing screen around one image taken from EditorState.currentBitmap: onCreate
 * shrinks it to the screen width if wider, shows a blurred copy as the canvas background, and
 * about 200 ms later places the image itself on the canvas as a sticker. The bottom tabs open one
 * panel at a time, and each panel changes one thing: the background blur level, a colour tint, a
 * random linear gradient, a tiled pattern, a picked and cropped background image, or the canvas
 * aspect ratio. Extra images come in through a pick, decode, crop and addSticker chain driven by
 * request codes in onActivityResult. Bitmaps move between this screen, the crop screen and the
 * next editor only through the static EditorState fields, so each step sets or clears them in a
 * fixed order. Done hides sticker borders, then SaveImageTask renders squareContainer into a
 * bitmap and starts the next editor.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook;

import androidx.appcompat.app.AppCompatActivity;

import adapters.ColorAdapter;
import adapters.PatternAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import aspect.AspectRatio;

import callbacks.SelectionCallback;

import java.io.IOException;
import java.util.Random;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.listeners.DismissExitDialogListener;
import app.listeners.ExitDialogListener;
import listeners.HueChangeListener;
import listeners.OpacityChangeListener;

import app.listeners.EditorState;

import stickers.StickerInfo;
import stickers.StickerView;

import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.R;

import app.util.StringUtils;

import app.util.AppUtils;

/**
 * A scrapbook screen: a resizable canvas with a background (blurred source image, color, gradient,
 * pattern or picked image) and image stickers. Done captures the canvas into EditorState.currentBitmap
 * and opens CPE_PhotoEditingActivity2.
 */
public class ScrapbookActivity extends AppCompatActivity implements SelectionCallback, View.OnClickListener {

    public static final int DEFAULT_REQUEST = 0;
    /**
     * Toolbar buttons, the six option tabs and one icon per aspect-ratio choice.
     * resetRatioSelection tints every ratio icon white, and onClick then gives the chosen one the
     * accent colour.
     */
    public ImageView newGradientButton, randomGradientButton, addBgButton, originalIcon, addImageButton, doneButton,
            backButton, enhanceOption, aspectOption, blurOption, colorOption, gradientOption, patternOption,
            freeIcon, icon11, icon34, icon23, icon32, icon43, icon46, icon64, icon916, icon169;
    /**
     * Labels paired one-to-one with the ratio icons above. titleText shows the name of whichever
     * option panel showOptionPanel last opened.
     */
    public TextView label11, label34, label23, label32, label43, label46, label64, label916, label169, freeLabel,
            titleText;
    /**
     * Image that every background blur is computed from. onCreate sets it and a background crop
     * (request 246) replaces it, and it is downscaled to at most screenWidth both times. Each blur
     * starts again from it, so moving the blur slider never blurs an already blurred copy.
     */
    public Bitmap sourceBitmap;
    /**
     * androidColors is filled in onCreate from R.array.androidcolors and stays unset if that read
     * fails. patternDrawables holds 81 tile resources, ptn0 to ptn80, and the position
     * PatternAdapter passes back indexes it directly.
     */
    public int[] androidColors, patternDrawables = {
            R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4,
            R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9,
            R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14,
            R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19,
            R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24,
            R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29,
            R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34,
            R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39,
            R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44,
            R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49,
            R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54,
            R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59,
            R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64,
            R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69,
            R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74,
            R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79,
            R.drawable.ptn80};
    /**
     * Parent area of the canvas. applyAspectRatio uses its current height as the vertical limit
     * for the canvas.
     */
    public FrameLayout mainContainer;
    public RecyclerView colorList;
    public RecyclerView patternList;
    public SeekBar blurSeekBar;
    /**
     * One scroller shared by both horizontal lists. scrollToPosition sets its target position and
     * then starts it on whichever layout manager it is given.
     */
    public LinearSmoothScroller smoothScroller;
    public LinearLayoutManager colorLayoutManager, patternLayoutManager;
    public PatternAdapter patternAdapter;
    public ColorAdapter colorAdapter;
    public LinearLayout progressLayout;
    public LinearLayout aspectRatioLayout, blurBgLayout, colorLayout, gradientLayout, patternLayout;
    public RelativeLayout optionLayout;
    /**
     * Most recently added sticker. Its alpha and hue progress seed the opacity and hue sliders
     * when it is added.
     */
    public View selectedSticker;
    public LinearLayout borderColorLayout;
    public SeekBar opacitySeekBar, hueSeekBar;
    public LinearLayout free_layout, ratio_1_1_Layout, ratio_2_3_Layout, ratio_3_2_Layout, ratio_3_4_Layout,
            ratio_4_3_Layout, ratio_4_6_Layout, ratio_6_4_Layout, ratio_9_16_Layout, ratio_16_9_Layout;
    /**
     * The canvas. StickerViews are added to it as children, applyAspectRatio and the free-ratio
     * case size it through its layout params, and SaveImageTask captures it as the final image.
     */
    public FrameLayout squareContainer;
    public ImageView backgroundImage;
    /**
     * Read from AppUtils in onCreate. screenWidth caps the width of every source bitmap, and the
     * two together bound the decode size of picked images.
     */
    public int screenWidth, screenHeight;
    /**
     * Loaded once in onCreate and replayed on each panel that showOptionPanel reveals.
     */
    public Animation slideUpAnim;
    /**
     * Replaced with a new drawable on each gradient change rather than changed in place, and then
     * handed to Glide.
     */
    public GradientDrawable gradientDrawable;
    /**
     * Values 1 to 8 stand for TOP_BOTTOM, TR_BL, RIGHT_LEFT, BR_TL, BOTTOM_TOP, BL_TR, LEFT_RIGHT
     * and TL_BR in that order, so each step turns the gradient direction by 45 degrees. For any
     * other value no branch matches and the previous drawable is reused.
     */
    public int gradientOrientation = 1;
    /**
     * Start and end colours of the gradient. randomColor fills both before any gradient is first
     * built from this screen.
     */
    public int[] gradientColors = new int[2];

    /**
     * Rebuilds the background gradient from the activity's current orientation and colours without
     * picking new colours. The new-gradient button calls it after choosing colours, and the rotate
     * button calls it after advancing the orientation. Unlike applyRandomGradient it leaves the
     * ImageView colour filter alone, so a tint picked from the colour list stays on top of the new
     * gradient.
     */
    public static void updateGradientBackground(ScrapbookActivity activity) {
        if (activity.gradientOrientation == 1) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, activity.gradientColors);
        } else if (activity.gradientOrientation == 2) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, activity.gradientColors);
        } else if (activity.gradientOrientation == 3) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, activity.gradientColors);
        } else if (activity.gradientOrientation == 4) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, activity.gradientColors);
        } else if (activity.gradientOrientation == 5) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, activity.gradientColors);
        } else if (activity.gradientOrientation == 6) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, activity.gradientColors);
        } else if (activity.gradientOrientation == 7) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, activity.gradientColors);
        } else if (activity.gradientOrientation == 8) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, activity.gradientColors);
        }
        activity.gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        activity.gradientDrawable.setGradientRadius(300);
        // A corner radius of zero keeps the gradient a plain rectangle that fills the whole
        // background view.
        activity.gradientDrawable.setCornerRadius(0);

        // Glide's cross-fade blends the previous background into the new drawable instead of
        // swapping it instantly.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(activity.gradientDrawable);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(activity.backgroundImage);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its layout-param size, which is the size
     * applyAspectRatio set. That costs four bytes per pixel: a 1080 x 1080 canvas needs 4,665,600
     * bytes, a 1080 x 810 one 3,499,200.
     */
    public static Bitmap captureView(View view) {
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        // Match-parent layout params carry no size, so fall back to the laid-out size
        if (width <= 0 || height <= 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        Bitmap viewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        // Re-applies the view's current bounds before drawing so that its children are positioned
        // for the draw into the bitmap canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return viewBitmap;
    }

    /**
     * Replaces the background with a tiled pattern. It first clears the colour list's highlight
     * through the adapter's static selectedPosition and removes any tint, so only one background
     * source shows as selected. A failure while building or loading the tile bitmap shows a toast
     * and closes the screen.
     */
    @Override
    public void onPatternSelected(int pattern) {
        ColorAdapter.selectedPosition = -1;
        colorAdapter.notifyDataSetChanged();
        // Colour zero is a fully transparent tint, so the filter no longer changes the pixels.
        // This removes a colour picked earlier from the colour list.
        backgroundImage.setColorFilter(0);

        try {
            // The tile bitmap is built at backgroundImage's current measured size, so the pattern
            // covers the view pixel for pixel without Glide scaling the tiles.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(createPatternBitmap(patternDrawables[pattern], backgroundImage.getWidth(), backgroundImage.getHeight()));
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(backgroundImage);
        } catch (Exception | OutOfMemoryError ex) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Brings the tapped pattern into comfortable view in its list after the background has
        // changed.
        scrollToPosition(pattern, patternLayoutManager);
    }

    /**
     * A chosen colour is applied as an ImageView colour filter over the current background,
     * whether that is the blur, the gradient or the pattern, instead of replacing it. The pattern
     * list's highlight is cleared so only the colour shows as selected.
     */
    @Override
    public void onColorSelected(int position) {
        PatternAdapter.selectedPosition = -1;
        patternAdapter.notifyDataSetChanged();
        // setColorFilter with a single int uses SRC_ATOP, so an opaque colour covers every drawn
        // pixel of the background.
        backgroundImage.setColorFilter(androidColors[position]);
        scrollToPosition(position, colorLayoutManager);
    }

    /**
     * Binds the ten aspect-ratio controls. Only the lll_ containers receive clicks, routed to
     * onClick. The ll_ icons and tv_ labels are kept only for highlighting. onCreate runs it
     * before icon11 and label11 are tinted, because those fields are null until it has run.
     */
    public final void initRatioViews() {
        free_layout = findViewById(R.id.lll_free);
        ratio_1_1_Layout = findViewById(R.id.lll_1_1);
        ratio_3_4_Layout = findViewById(R.id.lll_3_4);
        ratio_2_3_Layout = findViewById(R.id.lll_2_3);
        ratio_3_2_Layout = findViewById(R.id.lll_3_2);
        ratio_4_3_Layout = findViewById(R.id.lll_4_3);
        ratio_4_6_Layout = findViewById(R.id.lll_4_6);
        ratio_6_4_Layout = findViewById(R.id.lll_6_4);
        ratio_9_16_Layout = findViewById(R.id.lll_9_16);
        ratio_16_9_Layout = findViewById(R.id.lll_16_9);

        free_layout.setOnClickListener(this);
        ratio_1_1_Layout.setOnClickListener(this);
        ratio_3_4_Layout.setOnClickListener(this);
        ratio_2_3_Layout.setOnClickListener(this);
        ratio_3_2_Layout.setOnClickListener(this);
        ratio_4_3_Layout.setOnClickListener(this);
        ratio_4_6_Layout.setOnClickListener(this);
        ratio_6_4_Layout.setOnClickListener(this);
        ratio_9_16_Layout.setOnClickListener(this);
        ratio_16_9_Layout.setOnClickListener(this);

        freeIcon = findViewById(R.id.ll_free);
        icon11 = findViewById(R.id.ll_1_1);
        icon34 = findViewById(R.id.ll_3_4);
        icon23 = findViewById(R.id.ll_2_3);
        icon32 = findViewById(R.id.ll_3_2);
        icon43 = findViewById(R.id.ll_4_3);
        icon46 = findViewById(R.id.ll_4_6);
        icon64 = findViewById(R.id.ll_6_4);
        icon916 = findViewById(R.id.ll_9_16);
        icon169 = findViewById(R.id.ll_16_9);

        freeLabel = findViewById(R.id.tv_free);
        label11 = findViewById(R.id.tv_1_1);
        label34 = findViewById(R.id.tv_3_4);
        label23 = findViewById(R.id.tv_2_3);
        label32 = findViewById(R.id.tv_3_2);
        label43 = findViewById(R.id.tv_4_3);
        label46 = findViewById(R.id.tv_4_6);
        label64 = findViewById(R.id.tv_6_4);
        label916 = findViewById(R.id.tv_9_16);
        label169 = findViewById(R.id.tv_16_9);
    }

    /**
     * Sizes the canvas to the chosen ratio inside the area available on screen. It reads the
     * display width and mainContainer's height, picks a branch by whether the ratio's height field
     * is greater than its width field, and writes the result to squareContainer's layout params.
     */
    public final void applyAspectRatio(AspectRatio ratio) {
        int[] size;
        // The width limit is the full display width, not mainContainer's width.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // This is read on a click, so the container has been laid out and its height is non-zero
        // here.
        int height = mainContainer.getHeight();
        // Fit the container into the available area while keeping the requested ratio
        if (ratio.height > ratio.width) {
            // Taller-than-wide ratios start from the full container height. If getRatio() returned
            // 0.75 with a container height of 1600 on a 1080-wide screen, the width would be 1200,
            // which is at least 1080, so the size becomes 1080 x 1440.
            int scaledWidth = (int) (((float) height) * ratio.getRatio());
            if (scaledWidth >= point.x) {
                scaledWidth = point.x;
                size = new int[]{scaledWidth, (int) (((float) scaledWidth) / ratio.getRatio())};
            } else {
                size = new int[]{scaledWidth, height};
            }
        } else {
            // Wide and square ratios start from the full screen width. With getRatio() at 1.0 on a
            // 1080-wide screen and a 1500-high container, the height is 1080, which fits, so the
            // canvas is 1080 x 1080. If the height exceeded the container, the height would be
            // pinned and the width derived from it.
            int scaledHeight = (int) (((float) point.x) / ratio.getRatio());
            if (scaledHeight > height) {
                size = new int[]{(int) (((float) height) * ratio.getRatio()), height};
            } else {
                size = new int[]{point.x, scaledHeight};
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], size[1]);
        // Centre gravity keeps the resized canvas in the middle of mainContainer.
        layoutParams.gravity = Gravity.CENTER;
        squareContainer.setLayoutParams(layoutParams);
    }

    /**
     * Wires the back and done buttons and the six option tabs. It must run after all those views
     * have been found; onCreate calls it only after every findViewById. Each tab sets the panel
     * title and opens its own panel through showOptionPanel.
     */
    public final void setOptionListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Borders are hidden before the capture starts so that the selection frames are
                // not drawn into the saved image.
                clearStickerBorders();
                new SaveImageTask().execute(new String[0]);
            }
        });
        enhanceOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.addimage));
                showOptionPanel(borderColorLayout, enhanceOption);
            }
        });
        aspectOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.aspectratio));
                showOptionPanel(aspectRatioLayout, aspectOption);
            }
        });
        blurOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.blurbg));
                showOptionPanel(blurBgLayout, blurOption);
            }
        });
        colorOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.colorbg));
                showOptionPanel(colorLayout, colorOption);
            }
        });
        gradientOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.gradientbg));
                showOptionPanel(gradientLayout, gradientOption);
                // Opening the gradient tab always draws a new random gradient, replacing the
                // current background even if the tab was already open.
                applyRandomGradient();
            }
        });
        patternOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                titleText.setText(getResources().getString(R.string.patturnbg));
                showOptionPanel(patternLayout, patternOption);
            }
        });
    }

    /**
     * Chooses two new random opaque colours, removes any colour tint, and builds a linear gradient
     * in the current orientation. Glide then cross-fades it into the background.
     */
    public void applyRandomGradient() {
        backgroundImage.setColorFilter(0);
        gradientColors[0] = randomColor();
        gradientColors[1] = randomColor();
        if (gradientOrientation == 1) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        } else if (gradientOrientation == 2) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradientColors);
        } else if (gradientOrientation == 3) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        } else if (gradientOrientation == 4) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, gradientColors);
        } else if (gradientOrientation == 5) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        } else if (gradientOrientation == 6) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
        } else if (gradientOrientation == 7) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else if (gradientOrientation == 8) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(300);
        gradientDrawable.setCornerRadius(0);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(gradientDrawable);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(backgroundImage);
    }

    /**
     * Hides all six panels, resets all six tabs to white, and then shows the outer option area
     * plus the one requested panel with the slide-up animation. The calling tab gets the accent
     * tint. Because everything is reset first, at most one panel and one highlighted tab remain
     * after each call.
     */
    public final void showOptionPanel(View view, ImageView imageView) {
        gradientLayout.setVisibility(View.GONE);
        borderColorLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        blurBgLayout.setVisibility(View.GONE);
        patternLayout.setVisibility(View.GONE);
        aspectRatioLayout.setVisibility(View.GONE);
        // A white MULTIPLY tint leaves the icon's own colours unchanged, while the accent tint set
        // at the end darkens the chosen one.
        enhanceOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        blurOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        colorOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        gradientOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        patternOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        aspectOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        optionLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideUpAnim);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already uses
        // the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_scapbook);
            addImageButton = findViewById(R.id.addImage);
            addImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for any image with ACTION_PICK. If no app can handle that, it falls
                    // back to ACTION_GET_CONTENT. Request 120 sends the result down the sticker
                    // path in onActivityResult.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 120);
                    } else {
                        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContentIntent.setType("image/*");
                        startActivityForResult(getContentIntent, 120);
                    }
                }
            });

            newGradientButton = findViewById(R.id.newgradient);
            randomGradientButton = findViewById(R.id.randomgradient);
            progressLayout = findViewById(R.id.progreebarLL);
            slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);

            // Picks new colours but keeps the current orientation.
            newGradientButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    gradientColors[0] = randomColor();
                    gradientColors[1] = randomColor();
                    updateGradientBackground(ScrapbookActivity.this);
                }
            });

            // Cycles through the eight gradient orientations
            randomGradientButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (gradientOrientation == 1) {
                        gradientOrientation = 2;
                    } else if (gradientOrientation == 2) {
                        gradientOrientation = 3;
                    } else if (gradientOrientation == 3) {
                        gradientOrientation = 4;
                    } else if (gradientOrientation == 4) {
                        gradientOrientation = 5;
                    } else if (gradientOrientation == 5) {
                        gradientOrientation = 6;
                    } else if (gradientOrientation == 6) {
                        gradientOrientation = 7;
                    } else if (gradientOrientation == 7) {
                        gradientOrientation = 8;
                    } else if (gradientOrientation == 8) {
                        gradientOrientation = 1;
                    }
                    updateGradientBackground(ScrapbookActivity.this);
                }
            });

            opacitySeekBar = findViewById(R.id.opacity_seekbar);
            hueSeekBar = findViewById(R.id.hue_seekbar);

            // Both slider listeners receive the activity itself, so they work on its state.
            hueSeekBar.setOnSeekBarChangeListener(new HueChangeListener(this));
            opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));

            ProgressBar progressBar = findViewById(R.id.progress_bar);

            aspectRatioLayout = findViewById(R.id.aspect_ratio_LL);
            blurBgLayout = findViewById(R.id.blurbg_LL);
            colorLayout = findViewById(R.id.color_LL);
            gradientLayout = findViewById(R.id.gradient_LL);
            patternLayout = findViewById(R.id.pattern_LL);
            borderColorLayout = findViewById(R.id.border_color_LL);

            blurSeekBar = findViewById(R.id.blurseekbar);
            optionLayout = findViewById(R.id.optionLL);
            LinearLayout mainOptionLayout = findViewById(R.id.main_optionLL);

            addBgButton = findViewById(R.id.addbg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clipping to the outline makes the button's content follow the shape its outline
                // defines.
                addBgButton.setClipToOutline(true);
            }

            // Same pick flow as the add-image button, but with request 111, so the picked image is
            // cropped and then becomes the new background source rather than a sticker.
            addBgButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 111);
                    } else {
                        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContentIntent.setType("image/*");
                        startActivityForResult(getContentIntent, 111);
                    }
                }

            });

            originalIcon = findViewById(R.id.original_img_icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                originalIcon.setClipToOutline(true);
            }
            // Restores the blurred source image as the background, removing any tint, colour,
            // gradient or pattern shown before.
            originalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundImage.setColorFilter(0);
                    blurSeekBar.setProgress(5);
                    backgroundImage.setImageBitmap(blurBitmap(sourceBitmap, 25));
                }
            });

            titleText = findViewById(R.id.title_option);

            enhanceOption = findViewById(R.id.OP_enhance);
            aspectOption = findViewById(R.id.OP_aspectration);
            blurOption = findViewById(R.id.OP_blur);
            colorOption = findViewById(R.id.OP_color);
            gradientOption = findViewById(R.id.OP_gradient);
            patternOption = findViewById(R.id.OP_patturn);

            backButton = findViewById(R.id.back);
            doneButton = findViewById(R.id.done);

            colorList = findViewById(R.id.colorHV);
            patternList = findViewById(R.id.patternHV);

            // The canvas starts as a square of the display width, which is why the 1:1 ratio is
            // highlighted further down.
            mainContainer = findViewById(R.id.mainLL);
            squareContainer = findViewById(R.id.squrepicRL);
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            squareContainer.setLayoutParams(new FrameLayout.LayoutParams(displayWidth, displayWidth, Gravity.CENTER));

            backgroundImage = findViewById(R.id.bgsqureimgview);
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearStickerBorders();
                }
            });

            initRatioViews();

            try {
                sourceBitmap = EditorState.currentBitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // A missing bitmap means the previous screen handed nothing over, so the scrapbook
            // closes rather than build an empty canvas.
            if (sourceBitmap == null) {
                Toast.makeText(ScrapbookActivity.this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            screenWidth = AppUtils.getScreenWidth(this);
            screenHeight = AppUtils.getScreenHeight(this);

            // Wider images are scaled to screen width with the height kept in proportion. For
            // example, 2160 x 2880 on a 1080-wide screen becomes 1080 x (1080 * 2880 / 2160) =
            // 1080 x 1440. The multiplication is done before the integer division so that
            // precision is not lost.
            if (sourceBitmap.getWidth() > screenWidth) {
                sourceBitmap = AppUtils.resizeBitmap(sourceBitmap, screenWidth, screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth());
            }
            // sourceBitmap now holds the image, so the shared handoff slot is cleared and a later
            // read of EditorState.currentBitmap does not return this image again.
            EditorState.currentBitmap = null;
            System.gc();

            setOptionListeners();

            try {
                // Copies each colour out of the typed array and then recycles the array, which
                // must not be read after that. If anything here throws, the catch swallows it and
                // androidColors keeps its previous value.
                final TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
                final int[] colors = new int[colorArray.length()];
                for (int i = 0; i < colorArray.length(); i++) {
                    colors[i] = colorArray.getColor(i, 0);
                }
                colorArray.recycle();
                androidColors = colors;
            } catch (Exception e) {
            }

            // Both lists scroll sideways. They get separate layout managers because
            // scrollToPosition needs the manager of the list that was tapped.
            colorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            colorList.setHasFixedSize(true);
            colorList.setLayoutManager(colorLayoutManager);
            colorAdapter = new ColorAdapter(this, androidColors);
            colorList.setAdapter(colorAdapter);

            patternLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            patternList.setHasFixedSize(true);
            patternList.setLayoutManager(patternLayoutManager);
            patternAdapter = new PatternAdapter(this, patternDrawables);
            patternList.setAdapter(patternAdapter);

            // Each slider change blurs sourceBitmap again with radius (progress + 1) * 5, so
            // progress 0 gives 5 and progress 4 gives 25. It also removes any tint. Every change
            // allocates a new scaled bitmap.
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    backgroundImage.setColorFilter(0);
                    backgroundImage.setImageBitmap(blurBitmap(sourceBitmap, (progress + 1) * 5));
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            Bitmap blurred;
            try {
                // The first background uses radius 25, the same value the original-image icon
                // uses.
                blurred = blurBitmap(sourceBitmap, 25);
            } catch (Exception e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(blurred);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(backgroundImage);

            // The same blurred bitmap feeds the original-image icon. thumbnail(0.1f) lets Glide
            // show a version at one tenth of the size first.
            requestBuilder = Glide.with(this).load(blurred);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(originalIcon);

            System.gc();
            backgroundImage.setColorFilter(0);

            // The screen opens on the add-image panel with its tab highlighted.
            titleText.setText(getResources().getString(R.string.addimage));
            showOptionPanel(borderColorLayout, enhanceOption);

            // calculateSpeedPerPixel returns milliseconds per pixel. At 480 dpi that is 300 / 480
            // = 0.625 ms, so scrolling 1000 pixels takes about 625 ms.
            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return (300f / ((float) displayMetrics.densityDpi));
                }
            };

            // Highlights 1:1 to match the square size given to the canvas earlier in onCreate.
            icon11.setColorFilter(getResources().getColor(R.color.colorAccent));
            label11.setTextColor(getResources().getColor(R.color.colorAccent));
            label11.setBackgroundResource(R.drawable.textviewbg);

            // addSticker centres the sticker using squareContainer's width and height. Both read 0
            // before layout, so the call is posted 200 ms later to give layout time to run first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addSticker(sourceBitmap);
                }
            }, 200);

        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBorderColorSelected(int pos)
    {
        scrollToPosition(pos, null);
    }

    /**
     * Turns off the selection border of every StickerView child of the canvas and leaves other
     * children untouched. It is called before a new sticker is added, when the background is
     * tapped, and before the Done capture.
     */
    public void clearStickerBorders() {
        int childCount = squareContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = squareContainer.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Adds a bitmap to the canvas as a 200 dp square sticker centred in squareContainer, selects
     * it, and loads its alpha and hue into the sliders. On a 1080-wide canvas at density 3, 100 dp
     * is 300 px, so posX = 540 - 300 = 240 and the width is 600 px.
     */
    public void addSticker(Bitmap bitmap) {
        clearStickerBorders();
        StickerInfo componentInfo = new StickerInfo();
        componentInfo.posX = (squareContainer.getWidth() / 2) - dpToPx(this, 100);
        componentInfo.posY = (squareContainer.getHeight() / 2) - dpToPx(this, 100);
        componentInfo.width = dpToPx(this, 200);
        componentInfo.height = dpToPx(this, 200);
        componentInfo.rotation = 0.0f;
        componentInfo.bitmap = bitmap;
        componentInfo.type = "STICKER";

        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(componentInfo);

        squareContainer.addView(stickerView);
        stickerView.listener = new StickerView.StickerListener() {
        };
        // Only the new sticker shows a border, because all borders were cleared at the start of
        // this method.
        stickerView.setBorderVisibility(true);
        selectedSticker = stickerView;
        opacitySeekBar.setProgress(((StickerView) selectedSticker).getAlphaProg());
        hueSeekBar.setProgress(((StickerView) selectedSticker).getHueProg());

        // For an image cropped under request 369 this clears the static slot after the bitmap has
        // passed into StickerInfo, so a later read of EditorState.currentBitmap does not return it
        // again. For the first sticker the slot is already null.
        EditorState.currentBitmap = null;
        System.gc();
    }

    // Picks a smooth-scroll target near the selected item so it moves into view
    public final void scrollToPosition(int pos, LinearLayoutManager layoutManager) {

        try {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == pos) {
                if (pos == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(pos - 1);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == pos) {
                if (pos == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 2) {
                    smoothScroller.setTargetPosition(pos - 1);
                } else {
                    smoothScroller.setTargetPosition(pos - 2);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() == pos) {
                if (pos == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(pos - 1);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == pos) {
                if (pos == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (pos == 2) {
                    smoothScroller.setTargetPosition(pos - 1);
                } else {
                    smoothScroller.setTargetPosition(pos - 2);
                }
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == pos) {
                smoothScroller.setTargetPosition(pos + 1);
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == pos) {
                smoothScroller.setTargetPosition(pos + 2);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == pos) {
                smoothScroller.setTargetPosition(pos + 1);
            } else if (layoutManager.findLastVisibleItemPosition() == pos) {
                smoothScroller.setTargetPosition(pos + 1);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // The scrapbook has no border list: its border selection passes no layout manager.
            return;
        }
        try {
            layoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Shrinks the bitmap to 40% per side before blurring, which cuts the work and makes the same
     * radius look stronger once the result is stretched back. A 1080 x 1440 source is blurred at
     * 432 x 576. The RenderScript context, script and both allocations are created and destroyed
     * on every call, and the output is a new bitmap the caller owns.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth()) * 0.4f), Math.round(((float) bitmap.getHeight()) * 0.4f), false);
        // The output starts as a copy of the scaled input, so the allocation built from it has
        // matching size and format.
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setRadius((float) radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        // The blur result is copied back into outputBitmap before the allocations are destroyed,
        // so the returned pixels outlive them.
        outputAllocation.copyTo(outputBitmap);
        inputAllocation.destroy();
        outputAllocation.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Converts with the system display density and truncates toward zero. At density 2.75, 200 dp
     * becomes 550 px and 100 dp becomes 275 px.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns a fully opaque colour with each of red, green and blue chosen uniformly from 0 to
     * 255, using a new Random on every call.
     */
    public int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Repeats the pattern drawable in both directions across a width x height bitmap. Both sizes must be
     * positive, or createBitmap throws; onPatternSelected catches that as an Exception. Returns
     * null after an out-of-memory error, once the screen is already finishing.
     */
    public final Bitmap createPatternBitmap(int patternResId, int width, int height) {
        Bitmap bitmap;
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), patternResId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawRect(rect, paint);
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return bitmap;
    }

    /**
     * Puts all ten ratio icons and labels back to the unselected look: white icons, white text and
     * the dark primary background. onClick calls it before highlighting the newly chosen ratio, so
     * only one ratio stays highlighted.
     */
    public final void resetRatioSelection() {
        freeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon11.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon34.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon23.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon32.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon43.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon46.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon64.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon916.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon169.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        StringUtils.setTextColor(this, R.color.white, freeLabel);
        StringUtils.setTextColor(this, R.color.white, label11);
        StringUtils.setTextColor(this, R.color.white, label34);
        StringUtils.setTextColor(this, R.color.white, label43);
        StringUtils.setTextColor(this, R.color.white, label23);
        StringUtils.setTextColor(this, R.color.white, label32);
        StringUtils.setTextColor(this, R.color.white, label46);
        StringUtils.setTextColor(this, R.color.white, label64);
        StringUtils.setTextColor(this, R.color.white, label916);
        StringUtils.setTextColor(this, R.color.white, label169);

        freeLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label34.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label23.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label32.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label43.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label46.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label64.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label916.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        label169.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Continues the pick and crop chains. Request 111 decodes a picked image and opens the crop
     * screen as 246, which then becomes the new background source. Request 120 does the same as
     * 369, which becomes a new sticker. A 555 result closes this screen. Each step passes its
     * bitmap on through EditorState.currentBitmap rather than through the Intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 246 returns from cropping a background picked under request 111. The cropped
        // image arrives in EditorState.currentBitmap, not in data, and null means nothing usable came
        // back.
        if (requestCode == 246 && resultCode == RESULT_OK) {
            if (EditorState.currentBitmap == null) {
                Toast.makeText(ScrapbookActivity.this, "Can Not Handle This Image Please Choose another One !!", Toast.LENGTH_LONG).show();
                return;
            }
            // Puts the blur slider back to its preset position before the new image is blurred.
            blurSeekBar.setProgress(5);
            try {
                sourceBitmap = EditorState.currentBitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            if (sourceBitmap.getWidth() > screenWidth) {
                sourceBitmap = AppUtils.resizeBitmap(sourceBitmap, screenWidth, screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth());
            }

            // sourceBitmap now owns the cropped image, so the shared slot is cleared, as it is in
            // onCreate.
            EditorState.currentBitmap = null;
            System.gc();
            Bitmap blurBitmap;
            try {
                blurBitmap = blurBitmap(sourceBitmap, 25);
            } catch (Exception e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(blurBitmap);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(originalIcon);
            // The new blur goes straight into backgroundImage without a cross-fade, and any tint
            // is removed so the fresh image shows unchanged.
            backgroundImage.setImageBitmap(blurBitmap);
            backgroundImage.setColorFilter(0);
        } else if (requestCode == 369 && resultCode == RESULT_OK) {
            if (EditorState.currentBitmap == null) {
                Toast.makeText(ScrapbookActivity.this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
                return;
            }

            // The cropped image becomes a sticker. addSticker clears the shared slot once the
            // sticker holds the bitmap.
            addSticker(EditorState.currentBitmap);
        }

        if (requestCode == 120 && resultCode == RESULT_OK) {
            try {
                // A null data Intent makes this line throw, and the outer catch turns that into
                // the same failure toast.
                EditorState.imageUri = data.getData();
                if (null == EditorState.imageUri) {
                    Toast.makeText(ScrapbookActivity.this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The decode is bounded by the screen size. An IOException is only logged, and
                    // the null check below then reports the failure.
                    EditorState.currentBitmap = AppUtils.decodeBitmap(this, EditorState.imageUri, screenWidth, screenHeight);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (EditorState.currentBitmap != null) {
                    // isActive is set each time just before the crop screen is started from here.
                    EditorState.isActive = true;
                    startActivityForResult(new Intent(this, CPE_CropImageActivitySqurePic.class), 369);
                } else {
                    Toast.makeText(this, "Fail to add image Sorry!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(ScrapbookActivity.this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // This path checks data and its URI before using them, so no exception is needed to reject
        // an empty result.
        if (requestCode == 111 && resultCode == RESULT_OK &&
                data != null && data.getData() != null) {
            EditorState.imageUri = data.getData();

            try {
                EditorState.currentBitmap = AppUtils.decodeBitmap(this, EditorState.imageUri, screenWidth, screenHeight);
                if (EditorState.currentBitmap == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ScrapbookActivity.this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (null != EditorState.imageUri) {
                EditorState.isActive = true;
                startActivityForResult(new Intent(this, CPE_CropImageActivitySqurePic.class), 246);
            }
        }

        if (requestCode == 555 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Never closes the screen directly: it always asks first. Yes is handled by ExitDialogListener
     * built with this activity and 0, and No by DismissExitDialogListener.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        ExitDialogListener positiveListener = new ExitDialogListener(this, 0);
        builder.setPositiveButton("Yes", positiveListener);
        DismissExitDialogListener negativeListener = new DismissExitDialogListener(this);
        builder.setNegativeButton("No", negativeListener);
        builder.show();
    }

    /**
     * Handles taps on the ten ratio containers. Each case clears every ratio highlight, highlights
     * its own icon and label, and resizes the canvas. The two AspectRatio arguments are written in
     * the order shown on the label, for example 9 and 16 for 9:16.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lll_16_9: {
                resetRatioSelection();
                icon169.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label169);
                label169.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(16, 9));
                break;
            }
            case R.id.lll_1_1:
                resetRatioSelection();
                icon11.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label11);
                label11.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(1, 1));
                break;
            case R.id.lll_2_3:
                resetRatioSelection();
                icon23.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label23);
                label23.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(2, 3));
                break;
            case R.id.lll_3_2:
                resetRatioSelection();
                icon32.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label32);
                label32.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(3, 2));
                break;
            case R.id.lll_3_4:
                resetRatioSelection();
                icon34.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label34);
                label34.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(3, 4));
                break;
            case R.id.lll_4_3:
                resetRatioSelection();
                icon43.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label43);
                label43.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(4, 3));
                break;
            case R.id.lll_4_6:
                resetRatioSelection();
                icon46.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label46);
                label46.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(4, 6));
                break;
            case R.id.lll_6_4:
                resetRatioSelection();
                icon64.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label64);
                label64.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(6, 4));
                break;
            case R.id.lll_9_16:
                resetRatioSelection();
                icon916.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, label916);
                label916.setBackgroundResource(R.drawable.textviewbg);
                applyAspectRatio(new AspectRatio(9, 16));
                break;
            case R.id.lll_free:
                resetRatioSelection();
                freeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                StringUtils.setTextColor(this, R.color.colorAccent, freeLabel);
                freeLabel.setBackgroundResource(R.drawable.textviewbg);
                // Free mode gives the container MATCH_PARENT (-1) layout params. captureView treats
                // a non-positive value as "no size" and captures the laid-out size instead.
                squareContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                break;
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the Done save in three AsyncTask stages, called in order: onPreExecute shows progress
     * and blocks touches, doInBackground captures the canvas, and onPostExecute restores the
     * screen and either starts the next editor or reports failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask {
        /**
         * Starts as true, so a run that never reaches the success assignment still reports
         * failure.
         */
        public boolean saveFailed = true;

        public SaveImageTask() {

        }

        public Object doInBackground(Object[] params) {
            try {
                // The capture goes into EditorState.currentBitmap because the next screen is started
                // without extras; that static field is the only carrier of the result.
                EditorState.currentBitmap = captureView(ScrapbookActivity.this.squareContainer);
                saveFailed = false;
            } catch (Exception | OutOfMemoryError e) {
                saveFailed = true;
            } catch (Throwable e) {
                e.printStackTrace();
                saveFailed = true;
            }
            // The result is returned as a Boolean where true means the capture failed, and
            // onPostExecute reads it back that way.
            return Boolean.valueOf(saveFailed);
        }

        public void onPostExecute(Object result) {
            saveFailed = (Boolean) result;
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On failure the user stays on this screen with the composition intact and can try
            // Done again.
            if (saveFailed) {
                Toast.makeText(ScrapbookActivity.this, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
                return;
            }

            System.gc();
            // No extras are passed. The edited composition reaches this activity only through
            // EditorState.currentBitmap, which doInBackground set.
            startActivity(new Intent(ScrapbookActivity.this, CPE_PhotoEditingActivity2.class));
        }

        public void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE is set before the capture and cleared again in onPostExecute on
            // both the success and failure paths, so the two calls must stay paired.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        public void onProgressUpdate(Object[] values) {
        }
    }
}
