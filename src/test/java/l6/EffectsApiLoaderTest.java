/*
 * Drives EffectsApiLoader against a local ResourceServer and checks what reaches the Host
 * listener, the static filter and font lists and the encrypted preference cache. setUp resets the
 * static lists the loader appends to. loaderFor writes each test's JSON reply under a temporary
 * folder and points a loader at it. Each load runs in the background, so the tests poll
 * host.results with AppHost.waitFor before asserting. The last test also starts the photo editor
 * offline to show it reads the cached reply.
 */
package l6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.data.AesCipher;
import app.data.AppConstants;
import app.rating.AppPreferences;
import app.listeners.EditorState;
import app.util.AppUtils;
import callbacks.ResourceLoadListener;
import catalog.AppEntry;
import host.AppHost;
import model.FilterItem;
import server.ResourceServer;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class EffectsApiLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started on the first loaderFor call and shared by later calls in the same test; it stays
     * null in tests that use the loader's default address, so tearDown checks for null.
     */
    private ResourceServer replies;

    /** The loader's host: records what it is told. */
    static class Host extends ContextWrapper implements ResourceLoadListener {
        /**
         * Each callback adds "<kind> <flag>", so a test can check the order and the values of the
         * calls with one string comparison.
         */
        final List<String> results = new ArrayList<>();

        Host(Context base) {
            super(base);
        }

        public void onFilterDownloadDone(boolean done) {
            results.add("filters " + done);
        }

        public void onLightFxDownloadDone(boolean done) {
            results.add("lightfx " + done);
        }

        public void onStickerDownloadDone(boolean done) {
            results.add("stickers " + done);
        }

        public void onListLoaded(boolean done) {
            results.add("fonts " + done);
        }
    }

    /**
     * JUnit builds a new test instance for every test, so each test starts with an empty results
     * list.
     */
    private final Host host = new Host(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The loader appends to these static lists, and they keep their contents across tests
        // unless they are replaced here.
        CPE_PhotoEditingActivity2.filterItems = new ArrayList<>();
        TextActivity.fontList = new ArrayList<>();
        AppConstants.appDetails.clear();
        AppConstants.canShowAd = false;
    }

    @After
    public void tearDown() {
        if (replies != null) {
            replies.stop();
        }
    }

    /** A loader pointed at a server of this test's own replies: filters come from <dir>/MainFiltersApi.json. */
    private EffectsApiLoader loaderFor(String key, String filtersJson) throws Exception {
        // Each key gets its own subdirectory, and appKey "/" + key makes the loader request from
        // it.
        File data = new File(folder.getRoot(), key);
        data.mkdirs();
        Files.write(new File(data, "MainFiltersApi.json").toPath(), filtersJson.getBytes("UTF-8"));
        // One server serves the whole temporary folder, so a later call with another key only adds
        // a directory.
        if (replies == null) {
            replies = ResourceServer.start(folder.getRoot());
        }
        EffectsApiLoader loader = new EffectsApiLoader(host);
        loader.baseUrl = replies.address();
        loader.appKey = "/" + key;
        return loader;
    }

    private static String item(String key, String name) {
        // Only the key and the name vary, and the other fields are fixed placeholders.
        return "\"" + key + "\":{\"name\":\"" + name + "\",\"filterlink\":\"l\",\"thumblink\":\"t\",\"id\":\"1\"}";
    }

    @Test
    public void fontsFromTheServerFillTheFontListAndStoreTheVersion() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Four entries whose fourth argument is "7", the value the test later expects as the
            // stored fonts version.
            AppConstants.appDetails.add(new AppEntry("n", "l", "a", "7", "1", "" + i));
        }
        // Not built through loaderFor, so the loader uses its default address.
        new EffectsApiLoader(host).loadFonts();
        // Polls for up to 10000 ms and returns true once the condition holds.
        assertTrue(AppHost.waitFor(() -> !host.results.isEmpty(), 10000));
        assertEquals("[fonts true]", host.results.toString());
        assertEquals(1, TextActivity.fontList.size());
        assertEquals("Mono", TextActivity.fontList.get(0).name);
        assertEquals("7", new AppPreferences(host).getFontsVersion());
    }

    @Test
    public void everyKeyOfEachCategoryIsAddedAndTheListCountsTowardThe33() throws Exception {
        // Two categories with three items each, six items in all.
        String json = "{\"flag\":\"1\",\"data\":{\"a\":{" + item("a1", "A1") + "," + item("a2", "A2") + "," + item("a3", "A3")
                + "},\"b\":{" + item("b1", "B1") + "," + item("b2", "B2") + "," + item("b3", "B3") + "}}}";
        EffectsApiLoader loader = loaderFor("k", json);
        // 26 items already listed: adding the six gives 32, one short of 33, so the first load
        // reports false.
        for (int i = 0; i < 26; i++) {
            CPE_PhotoEditingActivity2.filterItems.add(new FilterItem("FL-" + i, "f", "t", null));
        }
        loader.loadFilters();
        assertTrue(AppHost.waitFor(() -> host.results.size() == 1, 10000));
        assertEquals("filters false", host.results.get(0)); // 26 + 6 = 32
        // New items are appended in reply order: a1 to a3 at 26 to 28 and b1 to b3 at 29 to 31.
        assertEquals("A1", CPE_PhotoEditingActivity2.filterItems.get(26).name);
        assertEquals("A3", CPE_PhotoEditingActivity2.filterItems.get(28).name);
        assertEquals("B3", CPE_PhotoEditingActivity2.filterItems.get(31).name);
        // The same six items are appended again with no deduplication, 32 + 6 = 38, which passes
        // 33, so the second load reports true.
        loader.loadFilters();
        assertTrue(AppHost.waitFor(() -> host.results.size() == 2, 10000));
        assertEquals("filters true", host.results.get(1)); // the old items count: 38
        assertEquals(38, CPE_PhotoEditingActivity2.filterItems.size());
    }

    @Test
    public void aFlagOtherThan1ToastsAndReportsFalseAsARequestErrorDoes() throws Exception {
        // A flag of "0" counts as a failure even though the data holds an item.
        EffectsApiLoader loader = loaderFor("off", "{\"flag\":\"0\",\"data\":{\"a\":{" + item("a1", "A1") + "}}}");
        // The light-effects reply for the same key also has flag "0", so loadLightFx fails the
        // same way.
        Files.write(new File(folder.getRoot(), "off/MainLightLeakApi.json").toPath(), "{\"flag\":\"0\"}".getBytes("UTF-8"));
        loader.loadFilters();
        assertTrue(AppHost.waitFor(() -> !host.results.isEmpty(), 10000));
        assertEquals("Server Not Responding Sorry!!", ShadowToast.getTextOfLatestToast());
        assertEquals("[filters false]", host.results.toString());
        assertTrue(CPE_PhotoEditingActivity2.filterItems.isEmpty());
        // A failed load caches nothing.
        assertEquals(null, AppUtils.readPreference(host, AppConstants.filtersCacheKey));
        loader.loadLightFx();
        assertTrue(AppHost.waitFor(() -> host.results.size() == 2, 10000));
        assertEquals("lightfx false", host.results.get(1));
        // No "missing" directory exists, so the request itself fails and is reported as "filters
        // false", like the bad flag.
        loader.appKey = "/missing";
        loader.loadFilters();
        assertTrue(AppHost.waitFor(() -> host.results.size() == 3, 10000));
        assertEquals("filters false", host.results.get(2));
    }

    @Test
    public void theReplyIsCachedEncryptedUnderTheFiltersCacheKeyAndTheEditorReadsItBackOffline() throws Exception {
        new EffectsApiLoader(host).loadFilters();
        assertTrue(AppHost.waitFor(() -> !host.results.isEmpty(), 10000));
        String cached = AppUtils.readPreference(host, AppConstants.filtersCacheKey);
        assertNotNull(cached);
        // The cached string is stored encrypted, so the plain name appears only after
        // AesCipher.decrypt.
        assertFalse(cached.contains("Warm"));
        assertTrue(AesCipher.decrypt(cached).contains("\"Warm\""));

        CPE_PhotoEditingActivity2.filterItems = new ArrayList<>();
        // With no active network the editor has to fall back to the cached reply.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The editor activity needs a current bitmap to start.
        EditorState.currentBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        CPE_PhotoEditingActivity2 editor = Robolectric.buildActivity(CPE_PhotoEditingActivity2.class, new Intent()).setup().get();
        // Having the cache means no filter download is left pending.
        assertFalse(editor.filterDownloadPending);
        // The cached Warm item lands at index 33, after the 33 items that come before it in the
        // list.
        assertEquals(34, CPE_PhotoEditingActivity2.filterItems.size());
        assertEquals("Warm", CPE_PhotoEditingActivity2.filterItems.get(33).name);
    }
}
