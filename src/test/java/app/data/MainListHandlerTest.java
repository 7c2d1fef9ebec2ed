/*
 * Feeds MainListHandler a hand-built server reply with three entries under data.main. It checks
 * that AppConstants.appDetails then holds each entry once, in key order, with its fields copied.
 * The shared static list is cleared before each test, so entries added by other tests do not
 * count.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import catalog.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class MainListHandlerTest {

    @Before
    public void setUp() {
        AppConstants.appDetails.clear();
    }

    private static String entry(String name) {
        // The name doubles as the id, so the assertions can tell the entries apart by name alone.
        return "{\"name\":\"" + name + "\",\"logolink\":\"l\",\"apilink\":\"a\",\"version\":\"2\",\"onoff\":\"1\",\"id\":\"" + name + "\"}";
    }

    /** Each entry of "main" is added once, in order, the last key too. */
    @Test
    public void addsEachEntryOnceInOrder() {
        String reply = "{\"flag\":\"1\",\"data\":{\"main\":{\"a\":" + entry("Filters") + ",\"b\":" + entry("Fonts")
                + ",\"z\":" + entry("End") + "}}}";
        new MainListHandler(new PhotoEditorConfig(RuntimeEnvironment.getApplication())).onResponse(reply);
        assertEquals(3, AppConstants.appDetails.size());
        AppEntry first = AppConstants.appDetails.get(0);
        assertEquals("Filters", first.name);
        // version "2" comes from entry() and shows that fields other than name also reach the
        // AppEntry.
        assertEquals("2", first.version);
        assertEquals("Fonts", AppConstants.appDetails.get(1).name);
        assertEquals("End", AppConstants.appDetails.get(2).name);
    }
}
