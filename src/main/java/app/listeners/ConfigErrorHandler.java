/*
 * Error path of the splash screen's config request. With no network it shows the no-network dialog
 * and stops. Otherwise it writes fallback placement IDs and a 10000 ms ad timeout into
 * AppConstants, then reveals the start button and policy layout.
 */
package app.listeners;

import android.view.View;

import app.data.AppConstants;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public class ConfigErrorHandler implements Response.ErrorListener {
    public final CPE_SplashScreen screen;

    public ConfigErrorHandler(CPE_SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Returning here skips the fallback values and leaves the start button and policy layout
        // as they are.
        if (!AppConstants.isNetworkAvailable(screen)) {
            this.screen.showNoNetworkDialog(true);
            return;
        }
        // Built-in placement IDs used when the remote config can't be loaded
        AppConstants.fbInterstitialPlacementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        AppConstants.fbBannerPlacementId = "YOUR_FB_BANNER_PLACEMENT_ID";
        AppConstants.nativePlacementId = "YOUR_FB_NATIVE_PLACEMENT_ID";
        AppConstants.adTimeoutMs = 10000;
        this.screen.startButton.setVisibility(View.VISIBLE);
        this.screen.policyLayout.setVisibility(View.VISIBLE);
    }
}
