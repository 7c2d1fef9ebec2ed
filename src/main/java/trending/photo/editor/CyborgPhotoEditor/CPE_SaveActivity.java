/*
 * Shows the image that was just saved, a one-time rating prompt, a native ad, and navigation that
 * waits for an interstitial ad. The image path comes from the static EditorState. onCreate starts
 * the Facebook native and interstitial loads. Each Facebook error listener falls back to the
 * matching AdMob load, so admobInterstitialAd stays null unless the Facebook interstitial reported
 * an error. Home, the open-image text and Back all go through openWithAd, which either navigates
 * at once or shows an overlay and then shows whichever interstitial is ready. onResume hides that
 * overlay again when the user comes back.
 */
package trending.photo.editor.CyborgPhotoEditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.listeners.EditorState;
import app.listeners.SaveNativeAdListener;

import app.data.AppConstants;

import app.rating.AppPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class CPE_SaveActivity extends AppCompatActivity {
    public ImageView imageView;
    public ImageView backButton, homeButton;
    public TextView pathText, clickText;
    public String imagePath;
    public ProgressBar savingProgressBar;
    public AppPreferences appPreferences;
    public LinearLayout rateLayout;
    public LinearLayout badLayout, averageLayout, loveItLayout, detailLayout;
    public TextView reviewRequestText, titleText, subtitleText, callToActionText;
    public LinearLayout progressLayout;
    public TextView dialogText;
    public NativeAd nativeAd;
    public RelativeLayout nativeLayout;
    /**
     * Created only in loadAdmobInterstitial, which runs only from the Facebook interstitial's
     * onError, so it is null until that error occurs.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    public InterstitialAd fbInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        // A native-ad setup that throws synchronously is swallowed so the rest of the screen still
        // builds. Load errors that arrive later go to the listener instead.
        try {
            String tag = AppConstants.TAG;
            loadFbNativeAd();
        } catch (Exception e) {
        }

        // The interstitial is requested only while the shared canShowAd flag is set. openWithAd
        // clears the flag when it is about to show an ad, which spaces interstitials across
        // screens.
        if (AppConstants.canShowAd) {
            String tag = AppConstants.TAG;
            loadFbInterstitial();
        }

        dialogText = findViewById(R.id.dialogText);
        dialogText.setText(getResources().getString(R.string.showinngads));
        progressLayout = findViewById(R.id.progreebarLL);
        // The overlay starts hidden and is made visible only by openWithAd while an interstitial
        // is pending.
        progressLayout.setVisibility(View.GONE);

        nativeLayout = findViewById(R.id.nativeRL);
        final LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);


        clickText = findViewById(R.id.clickTV);
        clickText.setVisibility(View.GONE);

        savingProgressBar = findViewById(R.id.savingprogressbas);
        try {
            // For the first second clickText is GONE, so the open-image action cannot be
            // triggered. After that the spinner is hidden and the text appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickText.setVisibility(View.VISIBLE);
                    savingProgressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception e) {
            savingProgressBar.setVisibility(View.GONE);
            clickText.setVisibility(View.VISIBLE);
        }

        appPreferences = new AppPreferences(this);
        rateLayout = findViewById(R.id.rateLL);

        detailLayout = findViewById(R.id.detailLL);
        badLayout = findViewById(R.id.bad);
        averageLayout = findViewById(R.id.average);
        loveItLayout = findViewById(R.id.loveit);
        reviewRequestText = findViewById(R.id.reqvesTV);
        titleText = findViewById(R.id.titleTV);
        subtitleText = findViewById(R.id.subtitleTV);
        callToActionText = findViewById(R.id.calltoActionTV);

        // The prompt shows only while the stored status is exactly "no". Any other value, such as
        // the "yes" written by the call-to-action below, keeps it hidden.
        if (appPreferences.getRatestatus().equals("no")) {
            rateLayout.setVisibility(View.VISIBLE);
        } else {
            rateLayout.setVisibility(View.GONE);
        }
        // The three mood buttons share one detail panel and one call-to-action. Each button only
        // swaps the texts and the background, and whichever was picked, tapping the action opens
        // the same store page.
        badLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reviewRequestText.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);

                titleText.setText(R.string.do_you_need_help);
                subtitleText.setText(R.string.don_t_worry_we_are_here_to_help_you);
                callToActionText.setText(R.string.ask_us_for_help);

                callToActionText.setBackgroundResource(R.drawable.gradientbg3);
            }
        });
        averageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reviewRequestText.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.do_you_have_any_suggestion);
                subtitleText.setText(R.string.do_you_want_any_new_features);
                callToActionText.setText(R.string.send_suggestion);

                callToActionText.setBackgroundResource(R.drawable.gradientbg4);
            }
        });

        loveItLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reviewRequestText.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.thank_you_for_your_kindness);
                subtitleText.setText(R.string.we_are_so_lucky_to_have_you_nplease_give_us_5_stars_in_play_store);
                callToActionText.setText(R.string.rate_now);

                callToActionText.setBackgroundResource(R.drawable.gradientbg1);
            }
        });

        callToActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the store link from this app's own package name. If no app can handle the
                // link, ActivityNotFoundException is caught and a toast is shown.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CPE_SaveActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
                // The status is set to rated even when the store could not be opened, so the
                // prompt does not come back on later visits. The native ad area is shown in its
                // place.
                appPreferences.setRatestatus("yes");
                rateLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.VISIBLE);
            }
        });

        imageView = findViewById(R.id.imgview);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pathText = findViewById(R.id.textpath);
        // The path is shown as text and loaded asynchronously by Glide into imageView.
        imagePath = EditorState.imagePath;
        pathText.setText(imagePath);

        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(imagePath);
        // transition sets the option on this same builder, so the following into call keeps the
        // cross-fade.
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(imageView);

        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                // Passing CPE_MainActivity makes openWithAd clear the whole task, so Home leaves
                // no screens behind it.
                openWithAd(CPE_MainActivity.class);
            }
        });
        clickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any class other than CPE_MainActivity is started on top of this screen, without
                // finishing it.
                openWithAd(CPE_ImageviewActivity.class);
            }
        });
        boolean isActive = EditorState.isActive;
    }

    // Shows a loaded interstitial first (after a short delay), then finishes or opens the given screen.
    public final void openWithAd(final Class activityClass) {
        // A loaded interstitial from either network takes the delayed path. With neither loaded,
        // navigation happens at once and no overlay is shown.
        if ((admobInterstitialAd != null && admobInterstitialAd.isLoaded()) || (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())) {
            progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.showinngads));
            // The overlay stays up for 500 ms before navigating. Example: Home is tapped with the
            // Facebook ad loaded. The overlay shows, and 500 ms later canShowAd is false,
            // CPE_MainActivity starts on a cleared task, and then the Facebook ad is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clearing canShowAd stops interstitial requests in later onCreate calls
                        // until enableAdAfterDelay re-enables it. If scheduling that throws, the
                        // flag is restored so ads are not turned off for good.
                        AppConstants.canShowAd = false;
                        AppConstants.enableAdAfterDelay();
                    } catch (Exception e) {
                        AppConstants.canShowAd = true;
                    }
                    // null means "leave this screen". The activity is finished first, and then
                    // each show helper checks its own ad before showing it.
                    if (activityClass == null) {
                        finish();
                        showAdmobInterstitial(CPE_SaveActivity.this);
                        showFbInterstitial(CPE_SaveActivity.this);
                    } else if (activityClass == CPE_MainActivity.class) {
                        Intent intent = new Intent(CPE_SaveActivity.this, CPE_MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task,
                        // this one included, so the main screen starts fresh.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        showAdmobInterstitial(CPE_SaveActivity.this);
                        showFbInterstitial(CPE_SaveActivity.this);
                    } else {
                        startActivity(new Intent(CPE_SaveActivity.this, activityClass));
                        showAdmobInterstitial(CPE_SaveActivity.this);
                        showFbInterstitial(CPE_SaveActivity.this);
                    }
                }
            }, 500);
        } else {
            // This is the same three-way choice as above, without the overlay, the flag change or
            // any ad.
            if (activityClass == null) {
                finish();
            } else if (activityClass == CPE_MainActivity.class) {
                Intent intent = new Intent(CPE_SaveActivity.this, CPE_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                startActivity(new Intent(CPE_SaveActivity.this, activityClass));
            }
        }
    }

    @Override
    public void onResume() {
        // Hides the overlay that openWithAd left visible when it started another screen without
        // finishing this one.
        super.onResume();
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public static final int AD_COUNT = 0;

    /**
     * Does nothing unless the Facebook ad is loaded and has not been invalidated.
     */
    public static void showFbInterstitial(CPE_SaveActivity activity) {
        if (activity.fbInterstitialAd != null && activity.fbInterstitialAd.isAdLoaded() && !activity.fbInterstitialAd.isAdInvalidated()) {
            activity.fbInterstitialAd.show();
        }
    }

    /**
     * Does nothing unless the AdMob ad has finished loading.
     */
    public static void showAdmobInterstitial(CPE_SaveActivity activity) {
        if (activity.admobInterstitialAd != null && activity.admobInterstitialAd.isLoaded()) {
            activity.admobInterstitialAd.show();
        }
    }

    /**
     * On the first call, creates the ad with a listener that only forwards events to its
     * superclass, then requests an ad. On later calls, it re-requests only when the ad is neither
     * loaded nor loading. A loaded or loading ad is left alone.
     */
    public final void loadAdmobInterstitial(Context ctx) {

        if (admobInterstitialAd != null && !admobInterstitialAd.isLoaded() && !admobInterstitialAd.isLoading()) {
            requestAdmobInterstitial();
        } else if (admobInterstitialAd == null) {
            admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
            admobInterstitialAd.setAdUnitId(AppConstants.interstitialAdUnitId);
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    String tag = AppConstants.TAG;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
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
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            requestAdmobInterstitial();
        }
    }

    // Loads the Facebook interstitial; on failure falls back to AdMob.
    public final void loadFbInterstitial() {

        // On the first call, the ad is created and loaded with the listener config. On later calls
        // it is reloaded only while no ad is loaded.
        if (fbInterstitialAd != null && !fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.loadAd();
        } else if (fbInterstitialAd == null) {

            fbInterstitialAd = new InterstitialAd(CPE_SaveActivity.this, AppConstants.fbInterstitialPlacementId);
            InterstitialAdListener interstitialListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    String tag = AppConstants.TAG;
                    // Any Facebook load error starts the AdMob interstitial. That is how
                    // openWithAd can later find admobInterstitialAd loaded.
                    loadAdmobInterstitial(CPE_SaveActivity.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }


            };
            fbInterstitialAd.loadAd(
                    fbInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialListener)
                            .build());
        }
    }

    public final void requestAdmobInterstitial() {
        // Guards against duplicate requests: a request goes out only when the ad object exists and
        // is neither loaded nor loading.
        if (admobInterstitialAd != null && !admobInterstitialAd.isLoaded() && !admobInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    // Loads the Facebook native ad; on failure falls back to an AdMob native ad.
    public final void loadFbNativeAd() {

        // Each call replaces nativeAd, which is why onAdLoaded compares the callback's ad with the
        // current field.
        nativeAd = new NativeAd(this, AppConstants.nativePlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String tag = AppConstants.TAG;
                // On any Facebook error, the AdMob native ad is requested for native_ad_container.
                // Rendering is left to SaveNativeAdListener.
                loadAdmobNativeAd(findViewById(R.id.native_ad_container));
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Callbacks for an earlier or different ad instance are dropped.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                View adView = NativeAdView.render(CPE_SaveActivity.this, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native_ad_container);

                // The rendered view gets full width and a fixed height of 1000 pixels, centred in
                // its parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000);

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContainer.addView(adView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    public void loadAdmobNativeAd(LinearLayout container) {

        // Builds a one-off AdLoader for the AdMob native unit. Loaded ads go to
        // SaveNativeAdListener along with the target container, and load failures are only
        // received by the empty listener.
        AdLoader.Builder builder = new AdLoader.Builder(CPE_SaveActivity.this, AppConstants.nativeAdUnitId);

        builder.forUnifiedNativeAd(new SaveNativeAdListener(this, container));
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().build())
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String tag = AppConstants.TAG;
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The result is set before openWithAd(null) finishes the activity, so the caller gets
        // RESULT_OK whether or not an ad is shown first.
        setResult(RESULT_OK);
        openWithAd(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the AdMob native ad held in the public field, if one was stored. The field is
        // never assigned within this class.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }

    public UnifiedNativeAd unifiedNativeAd;
}
