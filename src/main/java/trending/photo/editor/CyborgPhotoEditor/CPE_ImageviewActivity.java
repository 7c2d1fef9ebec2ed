package trending.photo.editor.CyborgPhotoEditor;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.ImageViewAdListener;
import app.listeners.EditorState;

import trending.photo.editor.CyborgPhotoEditor.CPE_Utilities.ScalingImageView;

import app.data.AppConstants;

public class CPE_ImageviewActivity extends BaseActivity implements View.OnClickListener {
    public ScalingImageView previewImage;
    public ImageView wa, fb, twitter, insta, more;
    /**
     * Copied from `EditorState.imagePath` in `onCreate`. The preview parses it as a URI, while
     * every share case wraps it in a `File`, so it is used as a plain filesystem path.
     */
    public String imagePath = "";
    /**
     * Rewritten by each share case just before use and not read anywhere else in this class.
     */
    public Uri shareUri;
    /**
     * Both ad views stay null until their loaders run, and the AdMob one is only built after the
     * Facebook banner reports an error. For this reason `onDestroy` checks each one for null.
     */
    public AdView facebookAdView; //facebook
    public com.google.android.gms.ads.AdView admobAdView; //admob
    public FrameLayout adContainer;
    public static final int defaultIndex = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imageview);

        // The try keeps any exception from ad setup away from the rest of `onCreate`. It runs
        // before the path check, so a banner is requested even when the activity is about to
        // finish.
        try {
            String policyUrl = AppConstants.privacyPolicyUrl;
            loadFacebookBanner();
        } catch (Exception e) {

        }

        // Without a saved path there is nothing to show or share. The return stops `onCreate`
        // before `findViewById` and the click wiring run.
        if (EditorState.imagePath == null) {
            Toast.makeText(this, " Can't Find Image, Please Re-Save The Image Or Restart The App ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        imagePath = EditorState.imagePath;

        previewImage = findViewById(R.id.imgpreview);

        // `finish()` in the catch does not return, so the click listeners below are still attached
        // while the activity closes.
        try {
            previewImage.setImageURI(Uri.parse(imagePath));
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Please Re-Save Image Or Restart The App !!", Toast.LENGTH_SHORT).show();
            finish();

        }
        // All five share icons and the back button send their clicks to `onClick`, which branches
        // on the view id.
        wa = findViewById(R.id.wa);
        wa.setOnClickListener(this);
        fb = findViewById(R.id.fb);
        fb.setOnClickListener(this);
        twitter = findViewById(R.id.twitter);
        twitter.setOnClickListener(this);
        insta = findViewById(R.id.insta);
        insta.setOnClickListener(this);
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Fallback banner, called in this class only from the Facebook banner's `onError`. It adds the
     * view to `adContainerView` and registers test device ids through `MobileAds` before any
     * request. It sets the adaptive size before `loadAd`, because the size must be known before a
     * load. `ImageViewAdListener` is given this activity.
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
        admobAdView.setAdListener(new ImageViewAdListener(this));
    }

    /**
     * Turns the full display width from pixels into dp for an anchored adaptive banner in the
     * current orientation. For example, 1080 px at density 3.0 gives 360 dp. At density 2.625,
     * 1080 / 2.625 = 411.43, which the int cast truncates to 411.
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
     * Requests a 50 dp high banner into `banner_container`. Only `onError` does anything: it calls
     * `loadAdMobBanner`, which fills the separate `adContainerView`. The other three callbacks are
     * empty.
     */
    public final void loadFacebookBanner() {
        facebookAdView = new AdView(this, AppConstants.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookAdView);
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                String policyUrl = AppConstants.privacyPolicyUrl;
                //call admob banner
                loadAdMobBanner();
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
    public void onClick(View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;


            // Tries the standard package `com.whatsapp` first and the business package
            // `com.whatsapp.w4b` second. If neither has a launch intent, it opens the store page
            // of `com.whatsapp`. The URI is built before the installed check, inside the try. Only
            // `ActivityNotFoundException` is caught, so other exceptions from building the URI are
            // not handled here.
            case R.id.wa:
                try {
                    PackageManager pm = getPackageManager();
                    Intent app = pm.getLaunchIntentForPackage("com.whatsapp");
                    Intent businessApp = pm.getLaunchIntentForPackage("com.whatsapp.w4b");
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        // The authority is the app's package name plus ".provider"; for a package
                        // `a.b` it is `a.b.provider`. It has to match a `FileProvider` declared
                        // with that authority, and the image file has to sit under one of its
                        // configured paths.
                        shareUri = FileProvider.getUriForFile(CPE_ImageviewActivity.this, CPE_ImageviewActivity.this.getPackageName() + ".provider", new File(imagePath));
                    } else {
                        shareUri = Uri.fromFile(new File(imagePath));
                    }

                    if (app != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The same promotional text is built in several cases from the app_name
                        // string and a store link made from `getPackageName()`.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        // `setPackage` limits the send to that one app, so no chooser appears. The
                        // intent fails with `ActivityNotFoundException` if that app has no
                        // matching send activity.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);

                    } else if (businessApp != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.setPackage("com.whatsapp.w4b");
                        startActivity(shareIntent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.whatsapp"));
                        startActivity(intent);
                    }


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CPE_ImageviewActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }

                break;
            // Unlike the other cases, the intent is pinned to `com.facebook.katana` before the
            // installed check and then wrapped in `createChooser`. Because the package is set, the
            // chooser can only list that package's send targets.
            case R.id.fb:
                try {
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(CPE_ImageviewActivity.this, CPE_ImageviewActivity.this.getPackageName() + ".provider", new File(imagePath));
                    } else {
                        shareUri = Uri.fromFile(new File(imagePath));
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.facebook.katana");
                    PackageManager pm = getPackageManager();
                    Intent app = pm.getLaunchIntentForPackage("com.facebook.katana");
                    if (app != null) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(shareIntent, "Share Gif."));

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                        startActivity(intent);

                    }


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CPE_ImageviewActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }

                break;
            // No package is set here. Instead, every activity that accepts an image `ACTION_SEND`
            // is listed, and the first one whose class name contains "twitter" is started directly
            // by component. If none matches, the loop ends with nothing started and no message.
            // This case sends no `EXTRA_TEXT`.
            case R.id.twitter:
                try {
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        shareUri = FileProvider.getUriForFile(CPE_ImageviewActivity.this, CPE_ImageviewActivity.this.getPackageName() + ".provider", new File(imagePath));
                    } else {
                        shareUri = Uri.fromFile(new File(imagePath));
                    }


                    PackageManager pm = getPackageManager();
                    Intent app = pm.getLaunchIntentForPackage("com.twitter.android");
                    if (app != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setType("image/*");
                        List<ResolveInfo> resInfoList = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resInfo : resInfoList) {
                            if (resInfo.activityInfo.name.contains("twitter")) {
                                shareIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(shareIntent);
                                break;
                            }
                        }

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.twitter.android"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                    }


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CPE_ImageviewActivity.this, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                }

                break;
            // The URI is built only after the install check passes, so the store fallback never
            // touches the image file.
            case R.id.insta:
                try {
                    PackageManager pm = getPackageManager();
                    Intent app = pm.getLaunchIntentForPackage("com.instagram.android");
                    if (app != null) {
                        if (sdkVersion >= Build.VERSION_CODES.M) {
                            shareUri = FileProvider.getUriForFile(CPE_ImageviewActivity.this, CPE_ImageviewActivity.this.getPackageName() + ".provider", new File(imagePath));
                        } else {
                            shareUri = Uri.fromFile(new File(imagePath));
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n This Image Was Made By Me on This Special App Download Now ... \n \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                        startActivity(intent);

                    }


                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CPE_ImageviewActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.more:
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(CPE_ImageviewActivity.this, CPE_ImageviewActivity.this.getPackageName() + ".provider", new File(imagePath));
                } else {
                    shareUri = Uri.fromFile(new File(imagePath));
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + getResources().getString(R.string.app_name) + "* App And Have Fun !!..... \n This Image Was Made By Me on This Special App Download Now ... \n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(Intent.createChooser(shareIntent, "Share with"));

                break;
        }

    }

    /**
     * Ad views are destroyed before `super.onDestroy()`. Either one may never have been created,
     * for example when the first banner loads without error or an exception hits ad setup.
     */
    @Override
    public void onDestroy() {
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (admobAdView != null) {
            admobAdView.destroy();
        }
        super.onDestroy();
    }
}
