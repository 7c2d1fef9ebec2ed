/*
 * Checks that AppPreferences reports the rate status as "no" by default, and that a stored "yes"
 * is read back by a second instance, so the value lives in persistent preferences and not in the
 * object.
 */
package app.rating;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /** The rate prompt on the main screen's back shows while the status is "no"; rating stores "yes". */
    @Test
    public void rateStatusIsNoUntilRatedAndSurvivesANewInstance() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals("no", preferences.getRatestatus());
        preferences.setRatestatus("yes");
        assertEquals("yes", new AppPreferences(RuntimeEnvironment.getApplication()).getRatestatus());
    }
}
