/*
 * Drives the main screen under Robolectric against a host started with AppHost. It checks that the
 * three app lists fill from that host and that their items open links, that share writes a banner
 * file and starts a chooser, that back on the seventh launch asks for a rating, and that the first
 * run on one brand offers its auto-start settings. setUp resets the static lists, the load flags
 * and the first-run flag before any activity is built, because these statics outlive a single
 * test. Tests that wait on network results poll with AppHost.waitFor, and laidOut advances the
 * main looper on each poll.
 */
package trending.photo.editor.CyborgPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.data.AppConstants;
import app.rating.AppPreferences;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Base string returned by AppHost.start; the item links are expected at this base plus
     * /apps/sample.html.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.grantPermissions();
        // firstRun is static, so it is forced off here; only the auto-start test turns it back on,
        // after setUp has run.
        CPE_MainActivity.firstRun = false;
        AppConstants.appsList.clear();
        AppConstants.extraApps.clear();
        AppConstants.moreApps.clear();
        AppConstants.secondAppsList.clear();
        AppConstants.appDetails.clear();
        // The chained assignment sets every load flag to true along with the cleared lists, so
        // each test starts from the same list state.
        AppConstants.loadExtraApps = AppConstants.loadMoreApps = AppConstants.loadAppsList = AppConstants.loadSecondAppsList = true;
    }

    private static boolean laidOut(RecyclerView list) {
        // Each poll advances the main looper's clock by 20 ms so posted callbacks and layout
        // passes run, then reports whether the list has any child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildCount() > 0;
    }

    /** The three app lists fill from the server; a tap on an item opens its link. */
    @Test
    public void appListsFillFromTheServerAndAnItemOpensItsLink() throws Exception {
        CPE_MainActivity main = Robolectric.buildActivity(CPE_MainActivity.class).setup().get();
        // The same checks run over all three lists, and each list is expected to hold exactly one
        // item.
        RecyclerView[] lists = {main.firstAppsRecycler, main.newAppsRecycler, main.trendingAppsRecycler};
        for (RecyclerView list : lists) {
            assertTrue(AppHost.waitFor(() -> laidOut(list), 10000));
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(list.isShown());
            // Clearing the recorded starts first means the intent read back comes from this click,
            // not from startup or from the previous list's click.
            shadowOf(main).clearNextStartedActivities();
            list.getChildAt(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(server + "/apps/sample.html", open.getDataString());
        }
        // The second list has no view checked here, so its fill is read through the static list;
        // four app details in total are expected once every load has landed.
        assertTrue(AppHost.waitFor(() -> AppConstants.secondAppsList.size() == 1, 5000));
        assertEquals(4, AppConstants.appDetails.size());
    }

    /** Share writes the banner into <ext>/<app_name>/Share and offers it through a chooser. */
    @Test
    public void shareWritesTheBannerAndStartsAChooser() {
        CPE_MainActivity main = Robolectric.buildActivity(CPE_MainActivity.class).setup().get();
        // The app folder is gone (removed while the menu is open): share makes it again.
        assertTrue(new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)).delete());
        main.findViewById(R.id.share).performClick();
        File banner = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/Share/SharingBanner.png");
        assertTrue(banner.length() > 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its stream extra is checked
        // only by the file name at the end of its string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("SharingBanner.png"));
    }

    /** Back on the seventh launch while unrated shows the rate dialog; "like it" stores "yes" and opens the store. */
    @Test
    public void backOnTheSeventhLaunchAsksForARating() {
        // The launch counter in the "rate" preferences is set to 6 so the launch during setup is
        // the seventh; commit writes it synchronously before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate", 0).edit().putInt("opened", 6).commit();
        CPE_MainActivity main = Robolectric.buildActivity(CPE_MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.likeit).performClick();
        assertEquals("yes", new AppPreferences(main).getRatestatus());
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // After "like it" the dialog must be dismissed, and back must not have finished the
        // activity.
        assertTrue(!rate.isShowing() && !main.isFinishing());
    }

    /** On a maker that holds back auto-start, the first run asks after 2 s; "turn on" opens its settings and remembers it. */
    @Test
    public void autoStartPromptOpensTheMakersSettingsOnce() {
        // The static Build.BRAND is overwritten through reflection so the activity takes its
        // brand-specific auto-start path.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        CPE_MainActivity.firstRun = true;
        CPE_MainActivity main = Robolectric.buildActivity(CPE_MainActivity.class).setup().get();
        // The prompt is delayed by 2 s, so the looper clock is advanced by exactly that much
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.turnonbtn).performClick();
        assertEquals("com.miui.securitycenter", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // "turn on" must store autostartdone in the "rate" preferences as well as start the
        // expected settings package.
        assertTrue(main.getSharedPreferences("rate", 0).getBoolean("autostartdone", false));
        assertTrue(!prompt.isShowing());
    }
}
