/*
 * Checks how AdConfigResponseHandler applies a config reply against a running splash screen. With
 * flag "1" every id is copied into AppConstants and the show_ads codes switch the app-list flags;
 * any other flag leaves those values alone. setUp starts the local server, waits until the splash
 * has finished its own config request and shown Start, then hides Start and resets the constants
 * under test. Each test therefore sees only the effect of the reply it sends itself.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.AppConstants;
import host.AppHost;
import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;
import trending.photo.editor.CyborgPhotoEditor.R;

@RunWith(RobolectricTestRunner.class)
public class AdConfigResponseHandlerTest {
    private CPE_SplashScreen splash;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        splash = Robolectric.buildActivity(CPE_SplashScreen.class).setup().get();
        // Up to 10 s for the splash's own request; waiting for it keeps a late reply from
        // overwriting what the test asserts.
        assertTrue(AppHost.waitFor(() -> splash.startButton.getVisibility() == View.VISIBLE, 10000));
        // Hidden so that the later VISIBLE assertions prove the handler itself showed Start.
        splash.startButton.setVisibility(View.GONE);
        // A marker that only a stored reply replaces.
        AppConstants.privacyPolicyUrl = "unset";
        AppConstants.loadExtraApps = AppConstants.loadMoreApps = AppConstants.loadAppsList = AppConstants.loadSecondAppsList = false;
    }

    /**
     * The ids are fixed, distinct strings so each can be matched to its constant; only flag,
     * fb_video, version and show_ads vary per test.
     */
    private static JSONObject reply(String flag, String fbVideo, String version, String showAds) throws Exception {
        return new JSONObject().put("flag", flag).put("data", new JSONObject().put("policy_link", "p")
                .put("ad_intertitial", "ai").put("ad_banner", "ab").put("ad_native", "an").put("ad_video", "av")
                .put("fb_intertitial", "fi").put("fb_banner", "fb").put("fb_native", "fn")
                .put("fb_video", fbVideo).put("version", version).put("show_ads", showAds));
    }

    /** Flag "1": ids stored, show_ads codes -> flags (a code after a space is not matched), bad timeout -> 35000, version > 15 -> update dialog. */
    @Test
    public void storesTheConfigAndTurnsShowAdsCodesIntoFlags() throws Exception {
        // Splitting "3, 5,6" on commas gives "3", " 5" and "6", so exactly two of the four list
        // flags turn on; "soon" is not a number.
        new AdConfigResponseHandler(splash).onResponse(reply("1", "soon", "16", "3, 5,6"));
        assertEquals("p", AppConstants.privacyPolicyUrl);
        assertEquals("ai", AppConstants.interstitialAdUnitId);
        assertEquals("ab", AppConstants.bannerAdUnitId);
        assertEquals("an", AppConstants.nativeAdUnitId);
        assertEquals("fi", AppConstants.fbInterstitialPlacementId);
        assertEquals("fn", AppConstants.nativePlacementId);
        assertEquals(35000, AppConstants.adTimeoutMs);
        assertTrue(AppConstants.loadExtraApps && AppConstants.loadSecondAppsList);
        assertFalse(AppConstants.loadMoreApps || AppConstants.loadAppsList);
        // The first-run preference is cleared as part of applying a stored reply.
        assertFalse(splash.preferences.getBoolean("isfirsttime", true));
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update.findViewById(R.id.updatenoewbtn));
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());
    }

    /** Any other flag stores nothing but still shows Start. */
    @Test
    public void anotherFlagStoresNothingButShowsStart() throws Exception {
        // show_ads "3,4,5,6" would turn every flag on if it were applied, so loadExtraApps staying
        // false shows that the flag check comes first.
        new AdConfigResponseHandler(splash).onResponse(reply("0", "1", "1", "3,4,5,6"));
        assertEquals("unset", AppConstants.privacyPolicyUrl);
        assertFalse(AppConstants.loadExtraApps);
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());
        // The policy row is shown on this path as well.
        assertEquals(View.VISIBLE, splash.policyLayout.getVisibility());
    }
}
