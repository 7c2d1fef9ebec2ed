/*
 * Shows the shared EditorState.currentBitmap in a crop view and lets the user rotate or mirror it.
 * On Done, a background task writes the cropped result back to EditorState.currentBitmap. After a
 * successful crop, EditorState.isActive and EditorState.toolMode decide whether to return
 * RESULT_OK to the caller or open the next editor screen, and the activity then finishes. A
 * Facebook banner is requested at startup; if it reports an error, an AdMob adaptive banner is
 * loaded in its place, and onDestroy releases whichever ad views exist.
 */
package trending.photo.editor.CyborgPhotoEditor;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.CropAdListener;
import app.listeners.CropTouchListener;
import app.listeners.EditorState;
import app.data.AppConstants;

import trending.photo.editor.CyborgPhotoEditor.CPE_InstaSquare.SqurepicActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_ScrapBook.ScrapbookActivity;

public class CPE_CropImageActivitySqurePic extends BaseActivity implements View.OnClickListener {

    public CropImageView cropImageView;
    public ImageView rotateLeftButton, rotateRightButton;
    public LinearLayout progressLayout;
    public ProgressBar savingProgressBar;

    //Banner Ads
    public FrameLayout adContainer;
    public com.google.android.gms.ads.AdView admobAdView;
    public static final int DEFAULT_VALUE = 0;
    public AdView facebookAdView;

    // Admob Banner...

    public final void loadBannerWithAdmob() {
        // Runs only as the fallback, from the Facebook banner's error callback.
        adContainer = findViewById(R.id.adContainerView);
        admobAdView = new com.google.android.gms.ads.AdView(this);
        admobAdView.setAdUnitId(AppConstants.bannerAdUnitId);
        adContainer.addView(admobAdView);

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // This request configuration applies to the Mobile Ads SDK as a whole, not just to this
        // banner.
        MobileAds.setRequestConfiguration(configuration);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Adaptive banners take their width in dp: a screen 1080 pixels wide at density 2.75 gives
        // 1080 / 2.75 = 392 dp after truncation.
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        admobAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);


        admobAdView.setAdListener(new CropAdListener(this));
    }


    /**
     * Task to save cropped image asynchronously.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveCroppedImageTask extends AsyncTask<String, String, Boolean> {

        /**
         * Starts true, so anything short of a successful crop counts as failure; onPostExecute
         * reads this field rather than its argument, which carries the same value.
         */
        public boolean failed = true;

        @Override
        public void onPreExecute() {
            // FLAG_NOT_TOUCHABLE blocks all touches on the window while saving, so Done cannot
            // start a second task and the crop frame cannot change mid-save; both exit paths in
            // onPostExecute clear the flag.
            progressLayout.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // Runs off the UI thread; the result replaces the shared bitmap that the caller or
                // the next screen reads.
                EditorState.currentBitmap = cropImageView.getCroppedImage();
                failed = false;
            } catch (OutOfMemoryError oom) {
                failed = true;
            } catch (Exception e) {
                failed = true;
            }
            return failed;
        }

        @Override
        public void onProgressUpdate(String... progress) {
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (failed) {
                Toast.makeText(CPE_CropImageActivitySqurePic.this, "Something Went Wrong Please Try Again !!", Toast.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {

                // isActive means this screen was opened to re-crop for a caller, so the crop goes
                // back with RESULT_OK and the flag is cleared. Otherwise toolMode 1, 2, 3 or 4
                // chooses the next screen, and any other mode also returns RESULT_OK.
                if (EditorState.isActive) {
                    setResult(RESULT_OK);
                    EditorState.isActive = false;
                } else if (EditorState.toolMode == 1) {
                    Intent intent = new Intent(CPE_CropImageActivitySqurePic.this,
                            CPE_FaceActivity.class);
                    startActivityForResult(intent, 369);
                } else if (EditorState.toolMode == 2) {
                    Intent intent = new Intent(CPE_CropImageActivitySqurePic.this,
                            CPE_PhotoEditingActivity2.class);
                    startActivityForResult(intent, 369);
                } else if (EditorState.toolMode == 3) {
                    Intent intent = new Intent(CPE_CropImageActivitySqurePic.this, SqurepicActivity.class);
                    startActivityForResult(intent, 369);
                } else if (EditorState.toolMode == 4) {
                    if (EditorState.isActive) {
                        setResult(RESULT_OK);
                        EditorState.isActive = false;
                    } else {
                        Intent intent = new Intent(CPE_CropImageActivitySqurePic.this, ScrapbookActivity.class);
                        startActivity(intent);
                    }
                } else {
                    setResult(RESULT_OK);

                }

                // Reached on every success branch: touch input is restored and the activity
                // finishes, whether it returned a result or started another screen.
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                finish();
            }

        }
    }



    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image_squrepic);

        if (EditorState.currentBitmap == null) {
            Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            finish();
        }

        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);

        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.progreebarLL);

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setVisibility(View.INVISIBLE);

        cropImageView.setImageBitmap(EditorState.currentBitmap);
        cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);

        cropImageView.setShowCropOverlay(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);

        // A fixed 1:1 frame is used only when re-cropping for toolMode 3 with isActive set; every
        // other case allows a free rectangle.
        if (EditorState.toolMode == 3 && EditorState.isActive) {
            cropImageView.setAspectRatio(1, 1);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setFixedAspectRatio(true);

        } else {
            cropImageView.setFixedAspectRatio(false);
        }

        cropImageView.setOnTouchListener(new CropTouchListener(this));

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

        // Errors during ad setup are swallowed so that a failing ad does not stop the crop screen
        // from opening.
        try {
            String policyUrl = AppConstants.privacyPolicyUrl;
            loadBannerWithAN();
        } catch (Exception e) {
        }

        savingProgressBar = findViewById(R.id.savingprogressbas);


        try {
            // The crop view stays hidden behind the spinner for one second after creation; if
            // posting the delay throws, the view is shown at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    savingProgressBar.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } catch (Exception e) {
            savingProgressBar.setVisibility(View.GONE);
            cropImageView.setVisibility(View.VISIBLE);
        }

        // The crop view now holds the image, so the shared static reference is cleared and
        // System.gc() is hinted to reclaim memory; the save task fills the field again with the
        // crop.
        EditorState.currentBitmap = null;
        System.gc();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonclose:
                onBackPressed();
                break;
            case R.id.buttonDone:
                try {
                    // Each tap builds a new task, since an AsyncTask instance can run only once.
                    new SaveCroppedImageTask().execute();
                } catch (Exception e) {

                }
                break;

            case R.id.buttonRotateLeft:
                // Turns the image by 90 degrees per tap, so four taps bring it back to where it
                // started.
                this.cropImageView.rotateImage(90);
                break;
            case R.id.buttonRotateRight:
                // mirrors the image horizontally
                // Each tap toggles the flip, so two taps restore the original.
                cropImageView.flipImageHorizontally();
                break;

        }

    }


    @Override
    public void onBackPressed() {

        // Closing without a crop hands nothing back, so the caller is told it was cancelled.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public final void loadBannerWithAN() {

        // Requests the Facebook 50-dp-high banner. Its error callback hides it and falls back to
        // AdMob, and a successful load makes it visible.
        facebookAdView = new AdView(this, AppConstants.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(facebookAdView);

        // Request an ad
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String policyUrl = AppConstants.privacyPolicyUrl;
                loadBannerWithAdmob();
                facebookAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                facebookAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        }).build());
    }

    @Override
    public void onDestroy() {
        // Both views are checked for null because the AdMob view exists only after the Facebook
        // banner failed, and the Facebook view only if ad setup got that far.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (admobAdView != null) {
            admobAdView.destroy();
        }
        super.onDestroy();
    }
}
