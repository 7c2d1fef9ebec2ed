/*
 * Builds the home screen of a photo editor. It wires tool tiles and menu rows to listener classes,
 * counts launches in shared preferences, and shows either an update panel or a no-updates panel,
 * plus a rating panel. When AppConstants reports a network and no VPN, it starts native ad loads
 * and queues Volley requests for up to four promoted-app lists, cached in static AppConstants
 * fields. The AdCallback methods onAppsListLoaded, onExtraAppsLoaded and onMoreAppsLoaded redraw
 * the matching RecyclerView. Navigation goes through openActivityWithAd, which starts the target
 * and then shows any interstitial already loaded, from Audience Network or Google Mobile Ads.
 */
package trending.photo.editor.CyborgPhotoEditor;

import base.BaseActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.listeners.SecondNativeAdLoadedListener;
import app.listeners.TurnOnAutoStartListener;
import app.listeners.NewAppsClickListener;
import app.listeners.PhotoFrameTouchListener;
import app.listeners.PlayStoreOpenListener;
import app.listeners.OverlayDismissListener;
import app.listeners.FeedbackThanksListener;
import app.listeners.MoreAppsListener;
import app.listeners.DialogDismissListener;
import app.listeners.DismissAndExitListener;
import app.listeners.AutostartCheckRunnable;
import app.listeners.OpenCollectionListener;
import app.listeners.FirstNativeAdLoadedListener;
import app.listeners.WpStatusTouchListener;
import app.listeners.PrivacyPolicyListener;
import app.listeners.EditorState;
import app.listeners.InstaPicTouchListener;
import app.listeners.ScrapbookTouchListener;
import app.listeners.ReloadClickListener;
import app.listeners.EditorTouchListener;
import app.listeners.MoreFeaturesClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.ShareImageClickListener;
import app.listeners.MainMenuClickListener;

import app.rating.AppPreferences;

import app.data.AppConstants;
import app.data.PhotoEditorConfig;
import app.data.MainListHandler;
import app.data.IgnoreErrorHandler;
import app.data.AppListHandler;
import app.data.AppListErrorHandler;
import app.data.SecondAppListHandler;
import app.data.SecondAppListErrorHandler;
import app.data.ExtraAppsHandler;
import app.data.ExtraAppsErrorHandler;
import app.data.MoreAppsHandler;
import app.data.MoreAppsErrorHandler;
import app.data.AesCipher;

import callbacks.ResourceLoadListener;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import androidx.core.app.ActivityCompat;
import m.VolleyHelper;
import callbacks.AdCallback;
import callbacks.AppsActionListener;
import adapters.AppListAdapter;
import adapters.NewAppsAdapter;
import adapters.TrendingAppsAdapter;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.ExitAdAppsActivity;
import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;
import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.WpActivity;

/**
 * Passed to the data handlers as dataLoader.ads (an AdCallback) and to the many listener classes
 * as their host. Of the callback methods overridden here, only onExtraAppsLoaded, onMoreAppsLoaded
 * and onAppsListLoaded do any work; the others have empty bodies.
 */
public class CPE_MainActivity extends BaseActivity implements AdCallback, AppsActionListener, ResourceLoadListener {

    /**
     * Static, so it outlives this activity instance for the life of the process. It is cleared
     * only inside the online branch of onCreate, so the loading overlay and the delayed autostart
     * check run once per process, on the first onCreate that gets past the network and VPN checks.
     */
    public static boolean firstRun = true;
    public TextView seeMoreFeaturesView;
    public RecyclerView trendingAppsRecycler;
    public TextView seeMoreLatestView;
    public RecyclerView newAppsRecycler;
    public LinearLayout policyContainer;
    public LinearLayout updateAppContainer;
    public LinearLayout newAppsContainer;
    public LinearLayout trendingAppsContainer;
    public RecyclerView firstAppsRecycler;
    public LinearLayout firstAppsContainer;
    public TextView seeMoreFirstAppsView;
    public LinearLayout noUpdatesContainer;
    public Button updateNowButton;
    public ImageView photoFrameView;
    public ImageView photoEditorView;
    public ImageView instaPicView;
    public ImageView scrapbookView;
    public ImageView wpStatusView;
    public LinearLayout myCreationContainer;
    public LinearLayout shareContainer;
    public LinearLayout rateContainer;
    public LinearLayout wonResContainer;
    public TextView rateUsView;
    /**
     * Handle to the "rate" preferences file, which holds the "autostartdone" flag and the "opened"
     * launch counter read in onCreate.
     */
    public SharedPreferences ratePrefs;
    public SharedPreferences.Editor ratePrefsEditor;
    public PhotoEditorConfig dataLoader;

    public NativeAd fbNativeAd;
    public NativeAd secondFbNativeAd;
    public InterstitialAd fbInterstitialAd;
    public UnifiedNativeAd firstUnifiedAd;
    public UnifiedNativeAd secondUnifiedAd;
    public com.google.android.gms.ads.InterstitialAd gmsInterstitialAd;

    /**
     * Read from the "autostartdone" key in onCreate, defaulting to false; this class only reads it
     * and never writes it back to preferences.
     */
    public boolean autoStartDone = false;
    /**
     * Launch count as stored before this launch's increment, so the first launch sees 0 and the
     * seventh sees 6. The seventh launch is therefore the first on which onBackPressed can show
     * the rate dialog.
     */
    public int openCount;
    /**
     * Holds the rating status string that this class compares with "yes" and "no"; it is created
     * inside the try block in onCreate.
     */
    public AppPreferences ratingStore;
    /**
     * Full-screen overlay used in two places: during the first-run data load and during the 500 ms
     * wait before an interstitial. loadingText holds its message.
     */
    public LinearLayout loadingBar;
    public TextView loadingText;

    @Override
    public void onBackPressed() {
        if (ratingStore.getRatestatus().equals("no")) {
            if (openCount >= 6) {
                final Dialog dialog = new Dialog(CPE_MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.m_rate_dialog);
                // With cancelable off, the back key cannot dismiss the dialog; it closes only
                // through one of the three listeners below, each of which is given the dialog.
                dialog.setCancelable(false);
                final ImageView closeCross = dialog.findViewById(R.id.closeratedialog);
                final TextView notLikingRate = dialog.findViewById(R.id.notlike);
                final TextView likeIt = dialog.findViewById(R.id.likeit);

                likeIt.setOnClickListener(new PlayStoreOpenListener(this, dialog));
                notLikingRate.setOnClickListener(new FeedbackThanksListener(this, dialog));
                closeCross.setOnClickListener(new DialogDismissListener(this, dialog));

                // show() throws BadTokenException when the activity's window token is no longer
                // valid. Catching it replaces a crash with a toast.
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Toast.makeText(CPE_MainActivity.this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
                }
            } else {
                openActivityWithAd(ExitAdAppsActivity.class);
            }
        } else {
            openActivityWithAd(ExitAdAppsActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Audience Network is initialised here, before loadFbNativeAd and loadFbInterstitial
        // construct any of its ad objects further down or in onResume.
        AudienceNetworkAds.initialize(this);

        loadingBar = findViewById(R.id.loadingbar);
        loadingText = findViewById(R.id.dialogText);
        // The overlay stays hidden unless the first-run branch below shows it.
        loadingBar.setVisibility(View.GONE);
        loadingBar.setOnClickListener(new OverlayDismissListener(this));

        photoFrameView = findViewById(R.id.photoframe);
        photoEditorView = findViewById(R.id.photoeditor);
        instaPicView = findViewById(R.id.instapic);
        scrapbookView = findViewById(R.id.scarapbook);
        wpStatusView = findViewById(R.id.wpstatus);
        newAppsContainer = findViewById(R.id.newappsLL);
        firstAppsContainer = findViewById(R.id.firstappslistLL);
        trendingAppsContainer = findViewById(R.id.trendingappsLL);
        noUpdatesContainer = findViewById(R.id.noupdatesLL);
        updateAppContainer = findViewById(R.id.updateappLL);
        // All five list and update panels start hidden. The version check below reveals one update
        // panel, and the show…List methods reveal the list panels once their data exists.
        newAppsContainer.setVisibility(View.GONE);
        trendingAppsContainer.setVisibility(View.GONE);
        firstAppsContainer.setVisibility(View.GONE);
        noUpdatesContainer.setVisibility(View.GONE);
        updateAppContainer.setVisibility(View.GONE);

        // ratingStore is created before the parse, so a bad latestVersion still leaves it set for the
        // rate checks further down.
        try {
            ratingStore = new AppPreferences(CPE_MainActivity.this);
            int latestVersion = Integer.parseInt(AppConstants.latestVersion);
            // For example, a latestVersion of "16" shows updateAppContainer and "15" shows
            // noUpdatesContainer. A value such as "abc" throws NumberFormatException, so the catch
            // shows noUpdatesContainer.
            if (latestVersion <= 15) {
                noUpdatesContainer.setVisibility(View.VISIBLE);
                updateAppContainer.setVisibility(View.GONE);
            } else {
                noUpdatesContainer.setVisibility(View.GONE);
                updateAppContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            noUpdatesContainer.setVisibility(View.VISIBLE);
            updateAppContainer.setVisibility(View.GONE);
        }

        myCreationContainer = findViewById(R.id.myc);
        policyContainer = findViewById(R.id.policy);
        rateContainer = findViewById(R.id.rate);
        shareContainer = findViewById(R.id.share);
        updateNowButton = findViewById(R.id.updatenow);

        myCreationContainer.setOnClickListener(new OpenCollectionListener(this));
        wonResContainer = findViewById(R.id.wonresLL);
        TextView thankyouText = findViewById(R.id.thankyouTV);
        rateUsView = findViewById(R.id.rateus5TV);
        // Marks the status "yes" right after openPlayStore returns. That includes the case where
        // no store app handled the intent, since openPlayStore catches that error and only shows a
        // toast.
        rateUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                ratingStore.setRatestatus("yes");
            }
        });

        // This check runs only here, so tapping rateUsView does not hide wonResContainer until the
        // next onCreate.
        if (ratingStore.getRatestatus().equals("yes")) {
            wonResContainer.setVisibility(View.GONE);
        } else {
            wonResContainer.setVisibility(View.VISIBLE);
        }

        policyContainer.setOnClickListener(new PrivacyPolicyListener(this));
        rateContainer.setOnClickListener(new MainMenuClickListener(this));
        shareContainer.setOnClickListener(new ShareImageClickListener(this));
        updateNowButton.setOnClickListener(new ReloadClickListener(this));

        // For example, a stored "opened" value of 4 gives openCount 4 and writes 5. apply() writes
        // asynchronously, and openCount keeps the pre-increment value for onBackPressed.
        ratePrefs = getSharedPreferences("rate", MODE_PRIVATE);
        autoStartDone = ratePrefs.getBoolean("autostartdone", false);
        openCount = ratePrefs.getInt("opened", 0);
        ratePrefsEditor = ratePrefs.edit();
        ratePrefsEditor.putInt("opened", openCount + 1);
        ratePrefsEditor.apply();

        trendingAppsRecycler = findViewById(R.id.trendingapps_recyclerview);
        newAppsRecycler = findViewById(R.id.newapps_recyclerview);
        firstAppsRecycler = findViewById(R.id.firstapp_recyclerview);
        RecyclerView myCreationRecycler = findViewById(R.id.rv_mycreation);
        seeMoreFeaturesView = findViewById(R.id.seemore_appfeatures);
        seeMoreLatestView = findViewById(R.id.seemore_lettestapps);
        seeMoreFirstAppsView = findViewById(R.id.seemore_firstapps);
        LinearLayout noImagesLayout = findViewById(R.id.noimage);

        // The five tool tiles use touch listeners rather than click listeners. Each listener
        // receives this activity so it can call back into it.
        photoFrameView.setOnTouchListener(new PhotoFrameTouchListener(this));
        photoEditorView.setOnTouchListener(new EditorTouchListener(this));
        instaPicView.setOnTouchListener(new InstaPicTouchListener(this));
        scrapbookView.setOnTouchListener(new ScrapbookTouchListener(this));
        wpStatusView.setOnTouchListener(new WpStatusTouchListener(this));

        seeMoreFeaturesView.setOnClickListener(new MoreFeaturesClickListener(this));
        seeMoreLatestView.setOnClickListener(new NewAppsClickListener(this));
        seeMoreFirstAppsView.setOnClickListener(new MoreAppsListener(this));

        // When offline, the whole block is skipped: no ads, no list requests, no overlay, and
        // firstRun stays true for a later onCreate.
        if (AppConstants.isNetworkAvailable(this)) {
            if (AppConstants.isVpnActive()) {
                // With a VPN active, no ad or list request is made. The dialog's button goes to
                // DismissAndExitListener, but the dialog is cancelable, so back dismisses it
                // without that listener.
                showNoInternetDialog();
            } else {
                // Any exception thrown while starting the first native ad chain is swallowed here,
                // so list setup below still runs.
                try {
                    String policyUrl = AppConstants.privacyPolicyUrl;
                    loadFbNativeAd();
                } catch (Exception e) {
                }

                // A fresh loader is made on every online onCreate. Its context and ads fields are
                // what the request handlers below are built around.
                dataLoader = new PhotoEditorConfig(CPE_MainActivity.this);
                if (firstRun) {
                    firstRun = false;
                    loadingBar.setVisibility(View.VISIBLE);
                    String loadingMessage = getResources().getString(R.string.loading_app_data);
                    loadingText.setText(loadingMessage);
                    // While this flag is set, the window ignores all touch input, including taps
                    // on the overlay itself. This class never clears the flag.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Handler() binds to the calling thread's looper, the main thread in onCreate,
                    // so the runnable runs on the UI thread 2000 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new AutostartCheckRunnable(this), 2000);
                }

                // appDetails is static and is created lazily. The main request is sent only while
                // the list is empty, so a later onCreate in the same process with a filled list
                // skips it.
                if (AppConstants.appDetails == null) {
                    AppConstants.appDetails = new ArrayList<>();
                }
                if (AppConstants.appDetails.size() < 1) {
                    // Main app details request
                    String mainUrl = dataLoader.baseUrl + dataLoader.folderPath + dataLoader.mainApiFile;
                    // This constructor issues a GET. Its URL is the loader's base URL, folder path
                    // and main API file joined in that order, and its errors go to
                    // IgnoreErrorHandler.
                    StringRequest mainRequest = new StringRequest(mainUrl, new MainListHandler(dataLoader), new IgnoreErrorHandler(dataLoader));
                    VolleyHelper.getInstance(dataLoader.context).add(mainRequest);
                }

                // Stays "00" unless the decryption in the loadSecondAppsList section succeeds.
                String secondAppsUrl = "00";
                // A list already cached is shown straight away. Otherwise it is fetched, and
                // onAppsListLoaded later redraws from AppConstants.appsList.
                if (AppConstants.loadAppsList) {
                    if (AppConstants.appsList == null) {
                        AppConstants.appsList = new ArrayList<>();
                    }
                    // Any cached entry, even just one, counts as loaded and skips the request.
                    if (AppConstants.appsList.size() >= 1) {
                        showFirstAppsList();
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(AppConstants.appIdParamName, AppConstants.appId);
                        // This request and the loadSecondAppsList one go to the same decrypted endpoint and
                        // differ only in "type": "1" here, "0" there.
                        params.put("type", "1");
                        // The cast holds only while dataLoader.context is this activity, which
                        // implements AdCallback. The loadAppsList and loadSecondAppsList sections always set the
                        // callback, while loadExtraApps and loadMoreApps set it only when it is still null.
                        dataLoader.ads = (AdCallback) dataLoader.context;
                        // The body carries two keys: the app id under AppConstants.appIdParamName,
                        // and "type".
                        JSONObject body = new JSONObject(params);
                        String url;
                        try {
                            // The endpoint is decrypted at call time from NativeLoader. If
                            // decryption throws, url falls back to "00" and the request is still
                            // queued with that value.
                            url = AesCipher.decrypt(NativeLoader.getMoreAppList());
                        } catch (Exception e) {
                            e.printStackTrace();
                            url = "00";
                        }
                        AppListHandler responseHandler = new AppListHandler(dataLoader);
                        AppListErrorHandler errorHandler = new AppListErrorHandler(dataLoader);
                        // The POST goes through the shared Volley queue. Success and failure go to
                        // the handlers built above from the same dataLoader.
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
                        VolleyHelper.getInstance(dataLoader.context).add(request);
                    }
                }

                // Same pattern for the extra-apps list: show the cache if it has entries,
                // otherwise post for it. Once onExtraAppsLoaded runs, it redraws from
                // AppConstants.extraApps.
                if (AppConstants.loadExtraApps) {
                    if (AppConstants.extraApps == null) {
                        AppConstants.extraApps = new ArrayList<>();
                    }
                    if (AppConstants.extraApps.size() >= 1) {
                        showNewAppsList();
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(AppConstants.appIdParamName, AppConstants.appId);
                        // The loadAppsList section may already have set this to the same context.
                        // The null check then keeps that value, so the result is the same object
                        // either way.
                        if (dataLoader.ads == null) {
                            dataLoader.ads = (AdCallback) dataLoader.context;
                        }
                        JSONObject body = new JSONObject(params);
                        StringBuilder urlBuilder = new StringBuilder();
                        String baseUrl;
                        try {
                            baseUrl = AesCipher.decrypt(NativeLoader.getNewApps());
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseUrl = "00";
                        }
                        // The decrypted base and NativeLoader's API name are joined with nothing
                        // between them. If decryption failed, the URL is "00" followed by that
                        // name.
                        String url = urlBuilder.append(baseUrl).append(NativeLoader.getNewAppAPIName()).toString();
                        ExtraAppsHandler responseHandler = new ExtraAppsHandler(dataLoader);
                        ExtraAppsErrorHandler errorHandler = new ExtraAppsErrorHandler(dataLoader);
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
                        VolleyHelper.getInstance(dataLoader.context).add(request);
                    }
                }

                // Same pattern again for the trending list in AppConstants.moreApps, which
                // onMoreAppsLoaded redraws through showTrendingAppsList.
                if (AppConstants.loadMoreApps) {
                    if (AppConstants.moreApps == null) {
                        AppConstants.moreApps = new ArrayList<>();
                    }
                    if (AppConstants.moreApps.size() >= 1) {
                        showTrendingAppsList();
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(AppConstants.appIdParamName, AppConstants.appId);
                        if (dataLoader.ads == null) {
                            dataLoader.ads = (AdCallback) dataLoader.context;
                        }
                        JSONObject body = new JSONObject(params);
                        StringBuilder urlBuilder = new StringBuilder();
                        String baseUrl;
                        try {
                            baseUrl = AesCipher.decrypt(NativeLoader.getTrendingApps());
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseUrl = "00";
                        }
                        String url = urlBuilder.append(baseUrl).append(NativeLoader.getTrendingappAPIName()).toString();
                        MoreAppsHandler responseHandler = new MoreAppsHandler(dataLoader);
                        MoreAppsErrorHandler errorHandler = new MoreAppsErrorHandler(dataLoader);
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, responseHandler, errorHandler);
                        VolleyHelper.getInstance(dataLoader.context).add(request);
                    }
                }

                // Unlike the three lists above, this one has no cached-display branch, and
                // onSecondAppsListLoaded is empty. Its data is fetched but never drawn on this
                // screen.
                if (AppConstants.loadSecondAppsList) {
                    if (AppConstants.secondAppsList == null) {
                        AppConstants.secondAppsList = new ArrayList<>();
                    }
                    if (AppConstants.secondAppsList.size() < 1) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(AppConstants.appIdParamName, AppConstants.appId);
                        params.put("type", "0");
                        dataLoader.ads = (AdCallback) dataLoader.context;
                        JSONObject body = new JSONObject(params);
                        try {
                            // On failure the exception is only printed and secondAppsUrl keeps its
                            // "00" default.
                            secondAppsUrl = AesCipher.decrypt(NativeLoader.getMoreAppList());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SecondAppListHandler responseHandler = new SecondAppListHandler(dataLoader);
                        SecondAppListErrorHandler errorHandler = new SecondAppListErrorHandler(dataLoader);
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, secondAppsUrl, body, responseHandler, errorHandler);
                        VolleyHelper.getInstance(dataLoader.context).add(request);
                    }
                }

                // This is a second, independent ad chain: a Google native ad into
                // native_ad_container2, falling back to loadSecondFbNativeAd if it fails.
                try {
                    String policyUrl = AppConstants.privacyPolicyUrl;
                    LinearLayout wrapper = findViewById(R.id.native_ad_container2);
                    loadSecondUnifiedNativeAd(wrapper);
                } catch (Exception e) {
                }
            }
        }

        // The folder sits under the external storage root and is named after the app_name string.
        // mkdir() returns false when the folder already exists or cannot be made, and that result
        // is not checked.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folderName = getResources().getString(R.string.app_name);
        File folder = new File(baseDir, folderName);
        folder.mkdir();
    }

    @Override
    public void onDestroy() {
        if (firstUnifiedAd != null) {
            firstUnifiedAd.destroy();
        }
        if (secondUnifiedAd != null) {
            secondUnifiedAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConstants.canShowAd) {
            String policyUrl = AppConstants.privacyPolicyUrl;
            if (gmsInterstitialAd == null) {
                loadFbInterstitial();
            } else {
                if (gmsInterstitialAd.isLoaded() || gmsInterstitialAd.isLoading()) {
                    return;
                }
                loadFbInterstitial();
            }
        }
    }

    @Override
    public void openUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent openLink = new Intent(Intent.ACTION_VIEW, uriUrl);
        try {
            startActivity(openLink);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CPE_MainActivity.this, "Something Went Wrong Sorry !!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFilterDownloadDone(boolean loaded) {
    }

    @Override
    public void onExtraAppsLoaded() {
        showNewAppsList();
    }

    @Override
    public void onMoreAppsLoaded() {
        showTrendingAppsList();
    }

    @Override
    public void onAppsListLoaded() {
        showFirstAppsList();
    }

    @Override
    public void onLightFxDownloadDone(boolean loaded) {
    }

    @Override
    public void onSecondAppsListLoaded() {
    }

    @Override
    public void onStickerDownloadDone(boolean loaded) {
    }

    @Override
    public void onListLoaded(boolean loaded) {
    }

    public final void showTrendingAppsList() {
        // Any exception is swallowed. Because the container is made visible first, a failure in
        // the adapter step leaves the panel shown without a new list.
        try {
            trendingAppsContainer.setVisibility(View.VISIBLE);
            // Tells the RecyclerView that adapter changes never change its own size, so it can
            // skip re-measuring.
            trendingAppsRecycler.setHasFixedSize(true);
            // A span count of 1 in horizontal orientation gives a single scrolling row.
            trendingAppsRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
            TrendingAppsAdapter trendingAdapter = new TrendingAppsAdapter(this, AppConstants.moreApps);
            trendingAppsRecycler.setAdapter(trendingAdapter);
        } catch (Exception e) {
        }
    }

    public final void showNoInternetDialog() {
        // Reuses the no-internet layout but sets the VPN title. The dialog is cancelable; only the
        // "got it" button runs DismissAndExitListener.
        final Dialog dialog = new Dialog(CPE_MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nonetdialog);
        dialog.setCancelable(true);
        final TextView okButton = dialog.findViewById(R.id.gotit);
        final TextView titleText = dialog.findViewById(R.id.titleofdialog);
        titleText.setText(R.string.vpntitle);
        okButton.setOnClickListener(new DismissAndExitListener(this, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(CPE_MainActivity.this, "No INTERNET Connection!!", Toast.LENGTH_LONG).show();
        }
    }

    public final void showAutoStartDialog() {
        // The turn-on button goes to TurnOnAutoStartListener, and "later" only dismisses the
        // dialog. If the window token is invalid, the dialog is silently not shown.
        final Dialog dialog = new Dialog(CPE_MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.autostart_dialog);
        dialog.setCancelable(true);
        final Button turnOnButton = dialog.findViewById(R.id.turnonbtn);
        final Button turnonLaterButton = dialog.findViewById(R.id.turnolater);
        turnOnButton.setOnClickListener(new TurnOnAutoStartListener(this, dialog));
        turnonLaterButton.setOnClickListener(new DismissDialogClickListener(dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public final void showFirstAppsList() {
        // Same approach as showTrendingAppsList, with a span count of 2 in horizontal orientation,
        // so items fill two rows.
        try {
            firstAppsContainer.setVisibility(View.VISIBLE);
            firstAppsRecycler.setHasFixedSize(true);
            firstAppsRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
            AppListAdapter adapter = new AppListAdapter(this, AppConstants.appsList);
            firstAppsRecycler.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    public final void showNewAppsList() {
        // Single horizontal row fed from AppConstants.extraApps; exceptions are swallowed as in
        // the other show methods.
        try {
            newAppsContainer.setVisibility(View.VISIBLE);
            newAppsRecycler.setHasFixedSize(true);
            newAppsRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
            NewAppsAdapter newAppsAdapter = new NewAppsAdapter(this, AppConstants.extraApps);
            newAppsRecycler.setAdapter(newAppsAdapter);
        } catch (Exception e) {
        }
    }

    public final void loadFbNativeAd() {
        // Start of the first native chain. On success, the Audience Network ad is rendered into
        // fb_native_ad_container; on error, loadUnifiedNativeAd loads a Google native ad into
        // native_ad_container instead.
        fbNativeAd = new NativeAd(this, AppConstants.nativePlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String policyUrl = AppConstants.privacyPolicyUrl;
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                loadUnifiedNativeAd(nativeAdContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // If this method runs again and replaces fbNativeAd, callbacks from the older
                // object fail this identity check and are ignored.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                View adView = NativeAdView.render(CPE_MainActivity.this, fbNativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native_ad_container);
                // The ad view fills the parent's width at a fixed height of 1000 pixels, since
                // layout params take raw pixel values.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContainer.addView(adView, params);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    public final void loadSecondFbNativeAd() {
        // End of the second native chain, reached only after the Google ad in
        // loadSecondUnifiedNativeAd fails. Its onError starts no further fallback.
        secondFbNativeAd = new NativeAd(this, AppConstants.nativePlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMsg = adError.getErrorMessage();
                String policyUrl = AppConstants.privacyPolicyUrl;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (secondFbNativeAd == null || secondFbNativeAd != ad) {
                    return;
                }
                View adView = NativeAdView.render(CPE_MainActivity.this, secondFbNativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_native_ad_container2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContainer.addView(adView, params);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        secondFbNativeAd.loadAd(
                secondFbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    public final void loadFbInterstitial() {
        // Three cases. If an object exists but holds no loaded ad, loadAd() is called on it again.
        // If there is none, one is created with a listener and loaded. If one exists and is
        // already loaded, nothing happens.
        if (fbInterstitialAd != null && !fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.loadAd();
        } else {
            if (fbInterstitialAd == null) {
                fbInterstitialAd = new InterstitialAd(CPE_MainActivity.this, AppConstants.fbInterstitialPlacementId);
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        try {
                            // Switches interstitials off and hands re-enabling to
                            // AppConstants.enableAdAfterDelay. If that call throws, canShowAd is
                            // set back to true so onResume keeps loading ads.
                            AppConstants.canShowAd = false;
                            AppConstants.enableAdAfterDelay();
                        } catch (Exception e) {
                            AppConstants.canShowAd = true;
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String policyUrl = AppConstants.privacyPolicyUrl;
                        // An Audience Network failure falls back to the Google interstitial, with
                        // this activity as its context.
                        loadGmsInterstitial(CPE_MainActivity.this);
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
                                .withAdListener(adListener)
                                .build());
            }
        }
    }

    public final void showFbInterstitial() {
        // Shows the ad only when it is loaded and not invalidated; otherwise the call does
        // nothing.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            if (fbInterstitialAd.isAdInvalidated()) {
                return;
            }
            fbInterstitialAd.show();
        }
    }

    public final void loadGmsInterstitial(final Context context) {
        // If the field is null, the ad is created, given its listener and loaded. If it is already
        // loaded or loading, the inner check fails and nothing happens. If it exists but is idle,
        // the else branch requests a new load.
        if (gmsInterstitialAd == null || gmsInterstitialAd.isLoaded() || gmsInterstitialAd.isLoading()) {
            if (gmsInterstitialAd == null) {
                gmsInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                gmsInterstitialAd.setAdUnitId(AppConstants.interstitialAdUnitId);
                gmsInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load starts no retry or further fallback; the next attempt
                        // comes from onResume calling loadFbInterstitial again.
                        super.onAdFailedToLoad(errorCode);
                        String policyUrl = AppConstants.privacyPolicyUrl;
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
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        // Uses the same cool-down as the Audience Network dismissal: canShowAd
                        // goes false until enableAdAfterDelay restores it, or straight back to
                        // true if that call throws.
                        super.onAdClosed();
                        try {
                            AppConstants.canShowAd = false;
                            AppConstants.enableAdAfterDelay();
                        } catch (Exception e) {
                            AppConstants.canShowAd = true;
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                requestGmsAdLoad();
            }
        } else {
            requestGmsAdLoad();
        }
    }

    public final void requestGmsAdLoad() {
        // This guard prevents a second loadAd while a request is in flight or an ad is waiting to
        // be shown.
        if (gmsInterstitialAd == null || gmsInterstitialAd.isLoaded() || gmsInterstitialAd.isLoading()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        gmsInterstitialAd.loadAd(adRequest);
    }

    public final void openActivityWithAd(final Class targetClass) {
        // If no interstitial is loaded, the target starts at once. If either one is loaded, the
        // overlay shows the ad message for 500 ms, then the target starts and the loaded ad is
        // shown over it. Ad state is read again after the delay, and if both are loaded both show
        // calls run.
        if (gmsInterstitialAd == null || !gmsInterstitialAd.isLoaded()) {
            if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                startActivity(new Intent(CPE_MainActivity.this, targetClass));
                // This branch is reached only when neither ad reported loaded at the checks above.
                // The show steps copy the delayed branches so all three paths end the same way.
                if (gmsInterstitialAd != null && gmsInterstitialAd.isLoaded()) {
                    gmsInterstitialAd.show();
                }
                showFbInterstitial();
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    loadingBar.setVisibility(View.GONE);
                }
                // Only ExitAdAppsActivity finishes this activity. Other targets leave the main
                // screen on the back stack.
                if (ExitAdAppsActivity.class == targetClass) {
                    finish();
                }
            } else {
                loadingBar.setVisibility(View.VISIBLE);
                loadingText.setText(getResources().getString(R.string.showinngads));
                Handler handler = new Handler();
                // The overlay stays up, and the window stays visible, until this delayed runnable
                // hides it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(CPE_MainActivity.this, targetClass));
                        if (gmsInterstitialAd != null && gmsInterstitialAd.isLoaded()) {
                            gmsInterstitialAd.show();
                        }
                        showFbInterstitial();
                        if (loadingBar.getVisibility() == View.VISIBLE) {
                            loadingBar.setVisibility(View.GONE);
                        }
                        if (ExitAdAppsActivity.class == targetClass) {
                            finish();
                        }
                    }
                }, 500);
            }
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.showinngads));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(CPE_MainActivity.this, targetClass));
                    if (gmsInterstitialAd != null && gmsInterstitialAd.isLoaded()) {
                        gmsInterstitialAd.show();
                    }
                    showFbInterstitial();
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    if (ExitAdAppsActivity.class == targetClass) {
                        finish();
                    }
                }
            }, 500);
        }
    }

    /**
     * This is the same load as loadSecondUnifiedNativeAd, with a different loaded listener. A
     * failure here ends the first chain.
     */
    public void loadUnifiedNativeAd(final LinearLayout nativeAdContainer) {
        // Built with the Google native ad unit id from AppConstants. The loaded ad goes to
        // FirstNativeAdLoadedListener together with the container it should fill.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnitId);
        builder.forUnifiedNativeAd(new FirstNativeAdLoadedListener(this, nativeAdContainer));

        // The video and native options are built with their defaults.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // The failure listener does nothing further.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String policyUrl = AppConstants.privacyPolicyUrl;
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * The loaded ad goes to SecondNativeAdLoadedListener. A failure moves on to loadSecondFbNativeAd.
     */
    public void loadSecondUnifiedNativeAd(final LinearLayout nativeAdContainer) {
        // Starts the second native chain with the same ad unit id, options and request as the
        // first chain.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnitId);
        builder.forUnifiedNativeAd(new SecondNativeAdLoadedListener(this, nativeAdContainer));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String policyUrl = AppConstants.privacyPolicyUrl;
                // A Google failure here falls through to the Audience Network ad in
                // loadSecondFbNativeAd, which fills fb_native_ad_container2.
                loadSecondFbNativeAd();
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    public void openPlayStore() {
        // The store details URI is built from this app's own package name.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri storeUri = Uri.parse(storeUrl);
        Intent openStore = new Intent(Intent.ACTION_VIEW, storeUri);
        try {
            startActivity(openStore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CPE_MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void openEditorWithPermissions() {
        // Below API 23, permissions are granted at install, so navigation goes ahead directly.
        // From API 23 on, write, read and camera must all be granted at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePerm = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPerm = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int cameraPerm = checkSelfPermission(Manifest.permission.CAMERA);

            if (writePerm == PackageManager.PERMISSION_GRANTED && readPerm == PackageManager.PERMISSION_GRANTED && cameraPerm == PackageManager.PERMISSION_GRANTED) {
                // A toolMode of 5 opens WpActivity; any other value opens ChooseImageActivity.
                // Both go through openActivityWithAd.
                if (EditorState.toolMode == 5) {
                    openActivityWithAd(WpActivity.class);
                } else {
                    openActivityWithAd(ChooseImageActivity.class);
                }
            } else {
                // Asks for all three permissions together, even if some are already granted. No
                // navigation happens on this path; request code 258 identifies this request in the
                // permission result callback.
                ActivityCompat.requestPermissions(CPE_MainActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 258);
            }
        } else {
            if (EditorState.toolMode == 5) {
                openActivityWithAd(WpActivity.class);
            } else {
                openActivityWithAd(ChooseImageActivity.class);
            }
        }
    }

}
