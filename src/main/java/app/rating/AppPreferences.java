package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

    }

    /**
     * Saves asynchronously through apply() and always returns null.
     */
    public String setRatestatus(String status) {
        editor = preferences.edit();
        editor.putString("Ratestatus", status);
        editor.apply();
        return null;
    }

    public String getRatestatus() {

        // Returns "no" when no rating status has been stored.
        return preferences.getString("Ratestatus", "no");
    }

    public String getFontsVersion() {

        // Both version keys default to "1". Nothing in this class writes them.
        return preferences.getString("FontsVersion", "1");
    }

    public String getStickersVersion() {

        return preferences.getString("StickersVersion", "1");
    }

}
