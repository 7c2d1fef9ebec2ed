/*
 * Handles the JSON reply to the splash screen's config request. On flag "1" it copies the "data"
 * fields into static AppConstants fields, turns the comma-separated "show_ads" codes into feature
 * switches, clears the first-run preference and may show an update dialog. Other screens read
 * these AppConstants fields later. When the flag is "1", when it is some other value and when a
 * JSONException is thrown, the start button and policy layout are made visible.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppConstants;

import com.android.volley.Response;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public class AdConfigResponseHandler implements Response.Listener<JSONObject> {
    public final CPE_SplashScreen screen;

    public AdConfigResponseHandler(CPE_SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject json) {
        try {
            // A missing "flag", "data" or field key throws JSONException, which goes to the outer
            // catch. Fields assigned before the throw keep their new values.
            if (json.getString("flag").equals("1")) {
                JSONObject data = json.getJSONObject("data");
                AppConstants.privacyPolicyUrl = data.getString("policy_link");
                AppConstants.interstitialAdUnitId = data.getString("ad_intertitial");
                AppConstants.bannerAdUnitId = data.getString("ad_banner");
                AppConstants.nativeAdUnitId = data.getString("ad_native");
                AppConstants.videoAdUnitId = data.getString("ad_video");
                AppConstants.fbInterstitialPlacementId = data.getString("fb_intertitial");
                AppConstants.fbBannerPlacementId = data.getString("fb_banner");
                AppConstants.nativePlacementId = data.getString("fb_native");
                try {
                    // Any failure here falls back to 35000, including a missing "fb_video" key,
                    // since JSONException is an Exception. For example "20000" gives 20000, and
                    // "abc" gives 35000.
                    AppConstants.adTimeoutMs = Integer.parseInt(data.getString("fb_video"));
                } catch (Exception e) {
                    AppConstants.adTimeoutMs = 35000;
                }
                AppConstants.latestVersion = data.getString("version");
                // Cleared first so that, if getString on the next line throws, the field is left
                // empty instead of keeping an earlier value.
                AppConstants.apiPrivateKey = "";
                AppConstants.apiPrivateKey = data.getString("show_ads");
                if (AppConstants.interstitialAdUnitId == null) {
                    AppConstants.interstitialAdUnitId = "0";
                }
                if (AppConstants.videoAdUnitId == null) {
                    AppConstants.videoAdUnitId = "0";
                }
                if (AppConstants.bannerAdUnitId == null) {
                    AppConstants.bannerAdUnitId = "0";
                }
                if (AppConstants.nativeAdUnitId == null) {
                    AppConstants.nativeAdUnitId = "0";
                }
                if (AppConstants.fbInterstitialPlacementId == null) {
                    AppConstants.fbInterstitialPlacementId = "0";
                }
                if (AppConstants.fbBannerPlacementId == null) {
                    AppConstants.fbBannerPlacementId = "0";
                }
                if (AppConstants.nativePlacementId == null) {
                    AppConstants.nativePlacementId = "0";
                }
                // "show_ads" is a comma-separated list of enabled option codes
                for (String option : AppConstants.apiPrivateKey.split(",")) {
                    // For example "3,5" sets loadExtraApps and loadAppsList. "1", "2" and unlisted
                    // codes change nothing. Flags are only ever set to true here, never reset.
                    switch (option) {
                        case "1":
                            break;
                        case "2":
                            break;
                        case "3":
                            AppConstants.loadExtraApps = true;
                            break;
                        case "4":
                            AppConstants.loadMoreApps = true;
                            break;
                        case "5":
                            AppConstants.loadAppsList = true;
                            break;
                        case "6":
                            AppConstants.loadSecondAppsList = true;
                            break;
                    }
                }
                // The first-run flag is written as false only after a flag "1" response, so a
                // failed or rejected config leaves the app in first-run state.
                if (this.screen.isFirstTime) {
                    this.screen.prefsEditor = this.screen.preferences.edit();
                    this.screen.prefsEditor.putBoolean("isfirsttime", false);
                    this.screen.prefsEditor.apply();
                }
                try {
                    // For example "16" shows the update dialog and "15" does not. A non-numeric
                    // version is ignored by the empty catch.
                    if (Integer.parseInt(AppConstants.latestVersion) > 15) {
                        CPE_SplashScreen.showUpdateDialog(this.screen);
                    }
                } catch (Exception ignored) {
                }
                this.screen.startButton.setVisibility(View.VISIBLE);
                this.screen.policyLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.screen.startButton.setVisibility(View.VISIBLE);
            this.screen.policyLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            this.screen.startButton.setVisibility(View.VISIBLE);
            this.screen.policyLayout.setVisibility(View.VISIBLE);
        }
    }
}
