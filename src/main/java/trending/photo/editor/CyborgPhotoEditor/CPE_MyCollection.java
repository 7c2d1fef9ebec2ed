/*
 * Lists the saved images found in a folder named after the app on external storage as a two-column
 * grid, and shows a placeholder layout when there are none. `onCreate` refills the shared
 * `EditorState.selectedImages` list through `scanImages` and then hands that same list to
 * `CreationsAdapter`. After a one-second delay it chooses between the grid and the empty view. An
 * AdMob adaptive banner and a Facebook native ad load alongside. The native ad's `onError` falls
 * back to an AdMob native ad through `loadAdMobNativeAd`. As an `EditStateListener`, `onReset`
 * shows the empty view, and both the back action and the "gotoCreate" text set `RESULT_OK` before
 * closing.
 */
package trending.photo.editor.CyborgPhotoEditor;

import app.gallery.CreationsAdapter;

import base.BaseActivity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.CollectionAdListener;
import app.listeners.EditorState;
import app.listeners.EditStateListener;
import app.listeners.CollectionNativeAdListener;

import app.data.AppConstants;

public class CPE_MyCollection extends BaseActivity implements EditStateListener {
    public ImageView backButton;
    public RecyclerView creationList;
    public ProgressBar savingProgressBar;
    public TextView gotoCreateText;
    public LinearLayout noImageLayout;
    public UnifiedNativeAd nativeAd;

    public AdView facebookAdView;
    public com.google.android.gms.ads.AdView admobAdView; //admob
    public FrameLayout adContainer; // adContainerView
    public static final int defaultIndex = 0;
    /**
     * Assigned in `loadFacebookNativeAd` and compared in `onAdLoaded`, so a callback for any other
     * ad object is ignored.
     */
    public NativeAd facebookNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_collection);

        // The banner is loaded inside a try so a failure in ad setup does not stop the rest of
        // `onCreate`.
        try {
            String policyUrl = AppConstants.privacyPolicyUrl;
            loadAdMobBanner();
        } catch (Exception e) {
        }

        // Sets the same `RESULT_OK` that `onBackPressed` sets, so the caller gets the same result
        // either way; only the toast differs.
        gotoCreateText = findViewById(R.id.gotoCreate);
        gotoCreateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CPE_MyCollection.this, "Select Your Editing Option :) !!", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        noImageLayout = findViewById(R.id.noimage);
        creationList = findViewById(R.id.rv_mycreation);

        // Both branches leave an empty list and then scan the folder. The first creates a new list
        // when it is null or empty; the second clears the existing one. So the list always mirrors
        // the disk at the moment this runs. With an external root of `/storage/emulated/0` and an
        // app_name of `X`, the folder is `/storage/emulated/0/X/`.
        if (EditorState.selectedImages == null || EditorState.selectedImages.size() < 1) {
            EditorState.selectedImages = new ArrayList<>();
            scanImages(new File(
                    Environment.getExternalStorageDirectory().toString() + "/"
                            + getString(R.string.app_name) + "/"));
        } else {
            EditorState.selectedImages.clear();
            scanImages(new File(
                    Environment.getExternalStorageDirectory().toString() + "/"
                            + getString(R.string.app_name) + "/"));
        }
        noImageLayout.setVisibility(View.GONE);
        creationList.setVisibility(View.GONE);
        creationList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutMng = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        creationList.setLayoutManager(layoutMng);

        // The adapter receives the same list instance that `scanImages` has just filled
        // synchronously, not a copy.
        CreationsAdapter creationsAdapter = new CreationsAdapter(this, EditorState.selectedImages, false);
        creationList.setAdapter(creationsAdapter);
        // The grid stays invisible and the progress bar stays up until the delayed check below
        // decides what to show.
        creationList.setVisibility(View.INVISIBLE);
        savingProgressBar = findViewById(R.id.savingprogressbas);
        try {
            // A `Handler` built with no arguments posts to the current thread's looper, here the
            // main thread, so the views are changed on the UI thread after 1000 ms. The catch
            // makes the same choice at once if posting throws.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (EditorState.selectedImages.size() <= 0) {
                        noImageLayout.setVisibility(View.VISIBLE);
                        creationList.setVisibility(View.GONE);
                    } else {
                        noImageLayout.setVisibility(View.GONE);
                        creationList.setVisibility(View.VISIBLE);
                    }
                    savingProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            if (EditorState.selectedImages.size() <= 0) {
                noImageLayout.setVisibility(View.VISIBLE);
                creationList.setVisibility(View.GONE);
            } else {
                noImageLayout.setVisibility(View.GONE);
                creationList.setVisibility(View.VISIBLE);
            }
            savingProgressBar.setVisibility(View.GONE);
        }

        // load the Facebook native ad
        try {
            String policyUrl = AppConstants.privacyPolicyUrl;
            loadFacebookNativeAd();
        } catch (Exception e) {
        }
    }

    /**
     * Same banner setup as the image view screen, but this one is called directly from `onCreate`
     * and is given `CollectionAdListener`.
     */
    public final void loadAdMobBanner() {
        adContainer = findViewById(R.id.adContainerView);
        admobAdView = new com.google.android.gms.ads.AdView(this);
        admobAdView.setAdUnitId(AppConstants.bannerAdUnitId);
        adContainer.addView(admobAdView);
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdSize adSize = getAdSize();
        admobAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobAdView.loadAd(adRequest);
        admobAdView.setAdListener(new CollectionAdListener(this));
    }

    /**
     * Same pixel-to-dp conversion as the image view screen. For example, 720 px at density 2.0
     * gives a 360 dp wide banner.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * CollectionAdListener calls this banner loader when the AdMob banner fails. On error it only
     * reads the policy URL and sets up no fallback.
     */
    public final void loadFacebookBanner() {
        facebookAdView = new AdView(this, AppConstants.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookAdView);
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                String policyUrl = AppConstants.privacyPolicyUrl;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Request an ad
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onReset() {
        // Shows the empty view no matter what is in `EditorState.selectedImages`, and leaves the
        // list itself untouched.
        noImageLayout.setVisibility(View.VISIBLE);
        creationList.setVisibility(View.GONE);
    }

    // to scan and fill images to EditorState.selectedImages
    public final void scanImages(File root) {
        // `listFiles` returns null when the path is not a directory or cannot be read. In that
        // case the method returns and the list stays empty, which later shows the empty view.
        File[] list = root.listFiles();
        if (list == null) {
            System.out.println("Empty Folder");
            return;
        }
        for (int i = list.length - 1; i >= 0; i--) {
            String currentImagePath = list[i].toString();
            File file = new File(currentImagePath);
            // The match is a case-sensitive substring test anywhere in the full path. For example,
            // `/X/a.png.bak` is included and `/X/a.PNG` is not.
            if (file.toString().contains(".png") || file.toString().contains(".jpg") || file.toString().contains(".jpeg")) {
                EditorState.selectedImages.add(currentImagePath);
            }
            System.out.println(currentImagePath);
        }
        // Because the list is sorted afterwards, the backward loop order does not matter. The sort
        // is by full path string, so "img_10.png" comes before "img_2.png". After the reverse,
        // "img_2.png" is listed first.
        Collections.sort(EditorState.selectedImages); // Sort and reverse to get
        Collections.reverse(EditorState.selectedImages); // descending order.
    }


    /**
     * On success the ad is rendered into `fb_native_ad_container2`, centred and 1000 px high. On
     * error, an AdMob native ad is requested into `native_ad_container2` instead.
     */
    public final void loadFacebookNativeAd() {

        facebookNativeAd = new NativeAd(this, AppConstants.nativePlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String policyUrl = AppConstants.privacyPolicyUrl;
                // Native ad failed to load
                loadAdMobNativeAd(findViewById(R.id.native_ad_container2));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(CPE_MyCollection.this, facebookNativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native_ad_container2);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContainer.addView(adView, rl);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * `CollectionNativeAdListener` gets this activity and the target layout, so it can place the
     * loaded ad there. Video options are left at their defaults. The failure listener does nothing
     * beyond reading the policy URL.
     */
    public void loadAdMobNativeAd(LinearLayout layout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnitId);
        builder.forUnifiedNativeAd(new CollectionNativeAdListener(this, layout));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String policyUrl = AppConstants.privacyPolicyUrl;
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void callback(View v) {
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onBackPressed() {
        // The result is set before `super.onBackPressed()` finishes the activity, so the caller
        // receives `RESULT_OK`.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook banner and the `UnifiedNativeAd` when they are set, then calls
        // `super` last.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
