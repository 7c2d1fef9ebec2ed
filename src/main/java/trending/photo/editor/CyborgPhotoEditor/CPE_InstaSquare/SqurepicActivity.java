/*
 * Lets the user place an already-loaded photo inside a screen-width square, dress up the area
 * behind it and the border around it, then capture the square as a new bitmap for the next editing
 * screen. onCreate takes the image from the shared EditorState slot, limits it to screen width,
 * and shows it in the front view with a blurred copy in the background view. It also wires five
 * option icons that switch the visible bottom panel through showOptionPanel. The background can be
 * a blur of adjustable strength, a solid color tint, a random two-color gradient, a tiled pattern,
 * or the blur of a newly picked and cropped photo. The fields currentBitmap, originalBitmap,
 * gradientOrientation and gradientColors are shared by these handlers, and saving runs
 * SaveImageTask, which puts the captured square back into EditorState before starting the next
 * screen.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_InstaSquare;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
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

import adapters.BorderColorAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;

import callbacks.SelectionCallback;
import app.listeners.DismissExitDialogListener;
import app.listeners.ExitDialogListener;

import java.util.Random;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.util.AppUtils;

import app.listeners.EditorState;

import touch.TransformTouchListener;

import trending.photo.editor.CyborgPhotoEditor.R;
import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Passed as this to the three list adapters; the SelectionCallback overrides below apply whichever
 * color, border color or pattern is tapped.
 */
public class SqurepicActivity extends BaseActivity implements SelectionCallback {

    public ImageView bgImageView, squareImageView, backButton, doneButton, originalIcon, enhanceOption, blurOption, colorOption,
            gradientOption, patternOption, addBackground, newGradientButton, randomGradientButton;
    public RecyclerView colorRecycler, patternRecycler, borderColorRecycler;

    /**
     * Palette read from R.array.androidcolors in onCreate; a tapped position in either the color
     * list or the border list indexes into it, so both lists share this order.
     */
    public int[] androidColors;
    /**
     * Picks one of eight gradient directions, 1 to 8; it starts at 1 (top to bottom) and the
     * direction button advances it in a cycle, so it stays in that range.
     */
    public int gradientOrientation = 1;
    /**
     * Lowest scroll target for scrollToCenter, used when stepping back would go before the first
     * item.
     */
    public static final int FIRST_POSITION = 0;
    /**
     * originalBitmap keeps the first width-limited image so the thumbnail can restore its blur;
     * currentBitmap is the source for the blur slider and is replaced when a new background photo
     * is cropped, while the front image keeps the first one.
     */
    public Bitmap originalBitmap, currentBitmap;
    /**
     * Drawable ids for the pattern list; onPatternSelected indexes this array with the tapped
     * position, so the adapter and this array share order.
     */
    public int[] patternResIds = {R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80};
    public GradientDrawable gradientDrawable;
    public SeekBar paddingSeekBar, blurSeekBar;
    public LinearLayoutManager colorLayoutManager, patternLayoutManager, borderLayoutManager;
    public LinearLayout progressLayout, blurBgLayout, colorLayout, gradientLayout, patternLayout, borderColorLayout;
    public Animation slideUpAnimation;
    public ColorAdapter colorAdapter;
    public PatternAdapter patternAdapter;
    public LinearSmoothScroller smoothScroller;
    /**
     * Both slots are refilled with random colors by the new-gradient button and by
     * refreshGradient, while the direction button reuses the current pair.
     */
    public int[] gradientColors = new int[2]; // create an array of colors for the gradient

    /**
     * Screen bounds from AppUtils; images wider than maxWidth are scaled down, and both values
     * bound the decoding of a picked photo.
     */
    public int maxWidth, maxHeight;
    public TextView titleText;
    public RelativeLayout optionContainer;
    /**
     * Sized in onCreate to a square whose side is the screen width; captureView reads that size
     * from its layout params, so the saved image is square.
     */
    public FrameLayout squareContainer;

    /**
     * Builds a linear gradient from gradientColors in the direction chosen by gradientOrientation
     * and loads it into the background view with a cross-fade. Only values 1 to 8 produce a
     * drawable, and the buttons that call this keep the value in that range. It does the same work
     * as refreshGradient, except that it keeps the current colors and does not clear the color
     * tint.
     */
    public static void applyGradient(SqurepicActivity activity) {
        // set the colors of the gradient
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
        //set gradient type to linear gradient
        activity.gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //set gradient radius to 300
        activity.gradientDrawable.setGradientRadius(300);
        //set no rounded corner
        activity.gradientDrawable.setCornerRadius(0);
        //set gradient Drawable to imageview using the image loader.
        RequestBuilder<Drawable> request = Glide.with(activity).load(activity.gradientDrawable);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(activity.bgImageView);
    }

    /**
     * Sets up the whole screen inside one guarded block: finds the views, wires the gradient,
     * picker, thumbnail, slider and list handlers, takes the incoming image from EditorState, and
     * shows its radius-25 blur as the default background with the blur panel open. Any exception
     * on the way, or a missing image, shows a message and finishes the activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_squrepic);
        } catch (Exception ignored) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            // finish() does not end this method; the setup block below still runs and its own
            // handler catches whatever fails there.
            finish();
        }

        try {
            newGradientButton = findViewById(R.id.newgradient);
            randomGradientButton = findViewById(R.id.randomgradient);
            progressLayout = findViewById(R.id.progreebarLL);
            slideUpAnimation = AnimationUtils.loadAnimation(SqurepicActivity.this, R.anim.slide_up);
            // Keeps the current direction and draws two fresh random colors.
            newGradientButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradientColors[0] = randomColor();
                    gradientColors[1] = randomColor();
                    applyGradient(SqurepicActivity.this);
                }
            });

            // Keeps the colors and turns the direction one step, with 8 wrapping back to 1; each
            // step turns the gradient by 45 degrees, e.g. from 1 (top to bottom) to 2 (top-right
            // to bottom-left).
            randomGradientButton.setOnClickListener(new View.OnClickListener() {
                @Override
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
                    applyGradient(SqurepicActivity.this);
                }
            });

            ProgressBar progressBar = findViewById(R.id.progress_bar);
            blurBgLayout = findViewById(R.id.blurbg_LL);
            colorLayout = findViewById(R.id.color_LL);
            gradientLayout = findViewById(R.id.gradient_LL);
            patternLayout = findViewById(R.id.pattern_LL);
            borderColorLayout = findViewById(R.id.border_color_LL);
            paddingSeekBar = findViewById(R.id.padding_seekbar);
            blurSeekBar = findViewById(R.id.blurseekbar);
            optionContainer = findViewById(R.id.optionLL);
            LinearLayout mainSettingLayout = findViewById(R.id.main_optionLL);

            addBackground = findViewById(R.id.addbg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addBackground.setClipToOutline(true);
            }
            // Opens a picker for any image type with request code 111; if no installed app handles
            // ACTION_PICK, it falls back to ACTION_GET_CONTENT. The chosen image comes back
            // through onActivityResult.
            addBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //pick an image
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 111);
                    } else {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 111);
                    }

                }
            });
            originalIcon = findViewById(R.id.original_img_icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                originalIcon.setClipToOutline(true);
            }
            // Restores the first image's blur as the background. It clears any color tint, points
            // currentBitmap back at originalBitmap so later slider changes blur that image, and
            // sets radius 25. The image is set after setProgress, so this radius-25 blur is the
            // one left showing.
            originalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bgImageView.setColorFilter(0);
                    currentBitmap = originalBitmap;
                    blurSeekBar.setProgress(5);
                    bgImageView.setImageBitmap(blurBitmap(currentBitmap, 25));
                }
            });

            titleText = findViewById(R.id.title_option);
            enhanceOption = findViewById(R.id.OP_enhance);
            blurOption = findViewById(R.id.OP_blur);
            colorOption = findViewById(R.id.OP_color);
            gradientOption = findViewById(R.id.OP_gradient);
            patternOption = findViewById(R.id.OP_patturn);
            backButton = findViewById(R.id.back);
            doneButton = findViewById(R.id.done);
            colorRecycler = findViewById(R.id.colorHV);
            borderColorRecycler = findViewById(R.id.border_colorHV);
            patternRecycler = findViewById(R.id.patternHV);

            squareContainer = findViewById(R.id.squrepicRL);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Centered square whose side is the screen width; the saved output takes this size.
            squareContainer.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth, Gravity.CENTER));


            bgImageView = findViewById(R.id.bgsqureimgview);
            squareImageView = findViewById(R.id.squreimgview);
            squareImageView.setOnTouchListener(new TransformTouchListener());

            //get currentBitmap
            try {
                // Takes the image handed over through the shared EditorState slot; a null there
                // ends the activity with a message below.
                currentBitmap = EditorState.currentBitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (currentBitmap == null) {
                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            maxWidth = AppUtils.getScreenWidth(SqurepicActivity.this);
            maxHeight = AppUtils.getScreenHeight(SqurepicActivity.this);

            // Scales down only images wider than the screen, keeping the aspect ratio with integer
            // division; e.g. 2160x2700 on a 1080-wide screen becomes 1080x(2700*1080/2160) =
            // 1080x1350. Narrower images are used as they are.
            if (currentBitmap.getWidth() > maxWidth) {
                currentBitmap = AppUtils.resizeBitmap(currentBitmap, maxWidth, (currentBitmap.getHeight() * maxWidth) / currentBitmap.getWidth());
            }

            // Taken after resizing, so the thumbnail reset blurs the same width-limited image.
            originalBitmap = currentBitmap;

            squareImageView.setImageBitmap(currentBitmap);
            // The shared slot is cleared once the image is held here; the photo picker and
            // SaveImageTask fill it again later.
            EditorState.currentBitmap = null;
            System.gc();

            // Needs the back, done and five option views found above, so it must run after those
            // lookups.
            setupClickListeners();

            //find all colors in string array
            try {
                // Copies each entry of the color array resource as a color int, with 0 for entries
                // that hold no color, and recycles the TypedArray once copied.
                TypedArray arrayColor = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
                int[] colors = new int[arrayColor.length()];
                for (int i = 0; i < arrayColor.length(); i++) {
                    colors[i] = arrayColor.getColor(i, 0);
                }
                arrayColor.recycle();
                androidColors = colors;
            } catch (Exception ignored) {
            }
            //set color adapter to recycler view
            colorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            colorRecycler.setHasFixedSize(true);
            colorRecycler.setLayoutManager(colorLayoutManager);
            colorAdapter = new ColorAdapter(this, androidColors);
            colorRecycler.setAdapter(colorAdapter);

            // Sets equal padding on all four sides of the front image; the view's background
            // color, set from the border list, shows in that padding, so progress 20 gives a
            // 20-pixel border on each side.
            paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    squareImageView.setPadding(progress, progress, progress, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            borderLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            borderColorRecycler.setHasFixedSize(true);
            borderColorRecycler.setLayoutManager(borderLayoutManager);
            BorderColorAdapter borderAdapter = new BorderColorAdapter(this, androidColors);
            borderColorRecycler.setAdapter(borderAdapter);

            patternLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            patternRecycler.setHasFixedSize(true);
            patternRecycler.setLayoutManager(patternLayoutManager);
            patternAdapter = new PatternAdapter(this, patternResIds);
            patternRecycler.setAdapter(patternAdapter);

            // Re-blurs currentBitmap on every change with radius (progress + 1) * 5, so progress 0
            // gives 5 and progress 4 gives 25. Any color tint is cleared first so the blur shows
            // untinted.
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgImageView.setColorFilter(0);
                    bgImageView.setImageBitmap(blurBitmap(currentBitmap, (progress + 1) * 5));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            //set default bg as blureffect
            Bitmap bitmapBlured;
            try {
                // The default background is a radius-25 blur; a failure here ends the activity.
                bitmapBlured = blurBitmap(currentBitmap, 25);
            } catch (Exception e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            RequestBuilder<Drawable> blurRequest = Glide.with(this).load(bitmapBlured);
            blurRequest.transition(DrawableTransitionOptions.withCrossFade());
            blurRequest.into(bgImageView);
            // The same blurred bitmap fills the thumbnail that later restores this background.
            Glide.with(this).load(bitmapBlured).into(originalIcon);

            System.gc();
            bgImageView.setColorFilter(0);
            titleText.setText("Blur\nBackground");
            // Opens with the blur panel visible and its icon tinted as selected.
            showOptionPanel(blurBgLayout, blurOption);

            // Scroller reused by scrollToCenter. Its speed is 300 / densityDpi milliseconds per
            // pixel, e.g. 0.625 ms per pixel at 480 dpi, so a 1000-pixel scroll takes about 625
            // ms.
            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 300F / displayMetrics.densityDpi;
                }
            };
        } catch (Exception ignored) {
            // Any exception during setup shows a message and ends the activity.
            Toast.makeText(this, "Something Went Wrong Sorry!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * Wires the header buttons and the five option icons. Each option sets the two-line title and
     * shows its panel; the enhance icon opens the border-color panel. Done starts SaveImageTask,
     * and back goes through the exit dialog in onBackPressed.
     */
    public final void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveImageTask().execute();
            }
        });

        enhanceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("Enhance\nImage");
                showOptionPanel(borderColorLayout, enhanceOption);
            }
        });

        blurOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("Blur\nBackground");
                showOptionPanel(blurBgLayout, blurOption);
            }
        });

        colorOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("Color\nBackground");
                showOptionPanel(colorLayout, colorOption);
            }
        });

        gradientOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("Gradient\nBackground");
                showOptionPanel(gradientLayout, gradientOption);
                // Each opening of the gradient panel replaces the background with a new random
                // gradient.
                refreshGradient();
            }
        });

        patternOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText("Pattern\nBackground");
                showOptionPanel(patternLayout, patternOption);
            }
        });
    }

    /**
     * Clears the color tint and picks two new random colors, then builds the gradient for the
     * current direction and loads it into the background with a cross-fade.
     */
    public void refreshGradient() {
        bgImageView.setColorFilter(0);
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
        //set gradient type to linear gradient
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //set gradient radius to 300
        gradientDrawable.setGradientRadius(300);
        //set no rounded corner
        gradientDrawable.setCornerRadius(0);
        //set gradient Drawable to imageview using the image loader.
        RequestBuilder<Drawable> request = Glide.with(this).load(gradientDrawable);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(bgImageView);
    }

    /**
     * Hides all five panels and resets all five icons to a white multiply filter, which leaves
     * their colors unchanged. It then shows only panelToShow with the slide-up animation and tints
     * selectedOption with the accent color. Resetting everything first means each call leaves one
     * panel visible and one icon highlighted.
     */
    public final void showOptionPanel(View panelToShow, ImageView selectedOption) {
        gradientLayout.setVisibility(View.GONE);
        borderColorLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        blurBgLayout.setVisibility(View.GONE);
        patternLayout.setVisibility(View.GONE);

        enhanceOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        blurOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        colorOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        gradientOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        patternOption.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        optionContainer.setVisibility(View.VISIBLE);
        panelToShow.setVisibility(View.VISIBLE);
        panelToShow.startAnimation(slideUpAnimation);
        selectedOption.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Applies the tapped palette color as a filter over the background view.
     * ImageView.setColorFilter(int) uses SRC_ATOP, so the background shows as that solid color
     * while the image beneath is kept, and the setColorFilter(0) calls elsewhere remove it. The
     * pattern adapter's shared selectedPosition is set to -1 and the list redrawn before the color
     * list is scrolled.
     */
    @Override
    public void onColorSelected(int position) { // Color Selection Clicked
        PatternAdapter.selectedPosition = -1;
        patternAdapter.notifyDataSetChanged();
        bgImageView.setColorFilter(androidColors[position]);
        scrollToCenter(position, colorLayoutManager);
    }

    /**
     * Sets the front image view's background to the tapped color; it shows through the padding set
     * by paddingSeekBar as a border.
     */
    @Override
    public void onBorderColorSelected(int position) {
        squareImageView.setBackgroundColor(androidColors[position]);
        scrollToCenter(position, borderLayoutManager);
    }

    /**
     * Clears the color list's selection and any tint, then fills the background with the tapped
     * pattern, tiled to the background view's current width and height. A failure while building
     * or loading it shows a message and finishes the activity; the pattern list is then scrolled
     * toward the pick.
     */
    @Override
    public void onPatternSelected(int position) {
        ColorAdapter.selectedPosition = -1;
        colorAdapter.notifyDataSetChanged();
        bgImageView.setColorFilter(0);
        try {
            RequestBuilder<Drawable> request = Glide.with(this).load(createPatternBitmap(patternResIds[position], bgImageView.getWidth(), bgImageView.getHeight()));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(bgImageView);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        scrollToCenter(position, patternLayoutManager);
    }

    // Smooth-scrolls the list so that the selected item moves towards the middle
    public final void scrollToCenter(int position, LinearLayoutManager layoutManager) {
        try {
            // Chooses a scroll target so the tapped item moves toward the middle. When position
            // is the first (completely) visible one or the next, the target steps back one or two
            // items and is clamped at 0, so it is never negative. For example, position 7 next to
            // the first completely visible item targets 5, while position 2 targets 1. Matches
            // against the last (completely) visible item step forward instead. If nothing
            // matches, the target position keeps its previous value.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {
                    smoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(FIRST_POSITION);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {
                    smoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                // For example, position 10 right after a last completely visible item 9 targets
                // 11.
                smoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                // Right after the last partly visible item the step is two, so position 10 after 9
                // targets 12.
                smoothScroller.setTargetPosition(position + 2);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            }
            // Exceptions from starting the scroll are swallowed here, so a failed scroll does not
            // interrupt the selection that was just applied.
            try {
                layoutManager.startSmoothScroll(smoothScroller);
            } catch (Exception e) {
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Blurs a copy of bitmap with RenderScript's intrinsic Gaussian blur. The image is first
     * scaled to 40% per side with rounding, e.g. 1080x1350 to 432x540, which makes the blur
     * cheaper and spreads it wider once the view stretches it; the result keeps the smaller size.
     * The input bitmap is left unchanged, and the RenderScript context, script and both
     * allocations are created per call and destroyed before returning.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(smallBitmap);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, smallBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        blurScript.setRadius((float) radius);
        blurScript.setInput(input);
        // Runs the blur from the input allocation into the output one, whose pixels are then
        // copied back into blurredBitmap.
        blurScript.forEach(output);
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return blurredBitmap;
    }

    /**
     * Returns a fully opaque color with each channel drawn from 0 to 255, using a new Random on
     * each call.
     */
    public int randomColor() {
        Random random = new Random();
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        return Color.argb(255, red, green, blue);
    }

    /**
     * Fills a width-by-height ARGB_8888 bitmap with the pattern drawable repeated in both
     * directions from the top-left corner through a REPEAT BitmapShader; e.g. a 200x200 tile over
     * 1080x1080 repeats 5.4 times per axis. On OutOfMemoryError the activity finishes and null is
     * returned.
     */
    public final Bitmap createPatternBitmap(int patternResId, int width, int height) {
        Rect destRect = new Rect(0, 0, width, height);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Paint paint = new Paint();
        Bitmap patternBitmap = null;
        Shader patternShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), patternResId, options), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(patternShader);
        try {
            patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(patternBitmap);
            canvas.drawRect(destRect, paint);
        } catch (OutOfMemoryError error) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return patternBitmap;
    }

    /**
     * Draws view into a new ARGB_8888 bitmap sized from its layout params rather than its measured
     * size, so the view needs explicit pixel sizes, as set on squareContainer. A 1080-pixel-wide
     * screen gives a 1080x1080 bitmap of 1080*1080*4 = 4,665,600 bytes. The layout call reapplies
     * the view's current bounds before drawing.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Handles three request codes. 111 decodes the picked photo into EditorState, bounded by the
     * screen size, and opens the crop screen with 246; 246 then takes the cropped image from
     * EditorState and makes its radius-25 blur the new background. A successful 555 result
     * finishes this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the crop screen started below with code 246. The cropped image arrives
        // through EditorState, not through the Intent.
        if (requestCode == 246 && resultCode == RESULT_OK) {
            // get current bitmap
            if (EditorState.currentBitmap == null) {
                Toast.makeText(this, "Can Not Handle This Image Please Choose another One !!", Toast.LENGTH_LONG).show();
                return;
            }
            blurSeekBar.setProgress(5);
            try {
                currentBitmap = EditorState.currentBitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Same width limit as in onCreate. Only the background source changes; originalBitmap
            // and the front image keep the first photo, so the thumbnail still restores the
            // original blur.
            if (currentBitmap.getWidth() > maxWidth) {
                currentBitmap = AppUtils.resizeBitmap(currentBitmap, maxWidth, (currentBitmap.getHeight() * maxWidth) / currentBitmap.getWidth());
            }
            EditorState.currentBitmap = null;
            System.gc();
            bgImageView.setImageBitmap(blurBitmap(currentBitmap, 25));
            bgImageView.setColorFilter(0);
        }
        if (requestCode == 111 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A decode exception or a null bitmap shows a message and skips the crop step.
            EditorState.imageUri = data.getData();
            try {
                EditorState.currentBitmap = AppUtils.decodeBitmap(this, EditorState.imageUri, maxWidth, maxHeight);
                if (EditorState.currentBitmap == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (EditorState.imageUri != null) {
                EditorState.isActive = true;
                startActivityForResult(new Intent(SqurepicActivity.this, CPE_CropImageActivitySqurePic.class), 246);
            }
        }

        if (requestCode == 555 && resultCode == RESULT_OK) {
            finish();
        }

    }

    /**
     * Asks for confirmation instead of leaving at once; the Yes and No buttons are handled by
     * listeners built with this activity, and the Yes listener also receives 0.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder exitConfirmationBuilder = new AlertDialog.Builder(this);
        exitConfirmationBuilder.setTitle("Are You Sure ?");
        exitConfirmationBuilder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        ExitDialogListener yesListener = new ExitDialogListener(SqurepicActivity.this, 0);
        exitConfirmationBuilder.setPositiveButton("Yes", yesListener);
        DismissExitDialogListener noListener = new DismissExitDialogListener(SqurepicActivity.this);
        exitConfirmationBuilder.setNegativeButton("No", noListener);
        exitConfirmationBuilder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Captures squareContainer into EditorState.currentBitmap off the UI thread, then opens the
     * next editing screen. onPreExecute shows the progress layout and makes the window ignore
     * touches so no taps arrive during the capture; onPostExecute restores both whatever the
     * outcome.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Boolean> {
        /**
         * Starts true and becomes false only after a capture succeeds; onPostExecute reads this
         * field, and doInBackground returns the same value.
         */
        public boolean failing = true;

        public SaveImageTask() {
        }

        @Override
        protected void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * Exceptions, OutOfMemoryError and any other Throwable all leave failing true instead of
         * ending the task.
         */
        protected Boolean doInBackground(String... params) {
            try {
                EditorState.currentBitmap = captureView(squareContainer);
                failing = false;
            } catch (Exception | OutOfMemoryError e) {
                failing = true;
            } catch (Throwable th) {
                th.printStackTrace();
                failing = true;
            }
            return failing;
        }

        protected void onProgressUpdate(String... values) {
        }

        /**
         * On failure it shows a message and stays on this screen; on success it starts the next
         * editing activity with the capture left in EditorState. This activity is not finished
         * here.
         */
        protected void onPostExecute(Boolean result) {
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (failing) {
                Toast.makeText(SqurepicActivity.this, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
            } else {
                System.gc();
                startActivity(new Intent(SqurepicActivity.this, CPE_PhotoEditingActivity2.class));
            }
        }
    }
}
