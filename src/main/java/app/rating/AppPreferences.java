/*
 * Wraps a private SharedPreferences file that stores and reads a rating status string and reads
 * the fonts and stickers version strings. When a key is absent, reads fall back to "no" or "1".
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context application_context) {
        this.preferences = application_context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background; the method
     * always returns null.
     */
    public String setRatestatus(String status) {
        editor = preferences.edit();
        editor.putString("Ratestatus", status);
        editor.apply();
        return null;
    }

    public String getRatestatus() {

        String state = preferences.getString("Ratestatus", "no");
        return state;
    }

    public String getFontsVersion() {

        String version = preferences.getString("FontsVersion", "1");
        return version;
    }

    public String getStickersVersion() {

        String version = preferences.getString("StickersVersion", "1");
        return version;
    }

}
