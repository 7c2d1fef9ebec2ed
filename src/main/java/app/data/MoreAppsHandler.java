/*
 * Volley success listener that reads data.apps from a response flagged "1", appends every entry
 * but this app's own to AppConstants.moreApps, and then calls onMoreAppsLoaded on the config's ad
 * callback.
 */
package app.data;

import android.annotation.SuppressLint;

import apps.AppInfo;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsHandler implements Response.Listener<JSONObject>
{
    public final PhotoEditorConfig config;

    public MoreAppsHandler(PhotoEditorConfig config)
    {
        this.config = config;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            if (response.getString("flag").equals("1"))
            {
                JSONObject data = response.getJSONObject("data");
                JSONArray appArray = data.getJSONArray("apps");
                for (int i = 0; i < appArray.length(); i++)
                {
                    // Compared as strings against AppConstants.appId and skipped on a match; a
                    // missing id or link field throws JSONException, leaving earlier entries in
                    // place and the callback uncalled.
                    if(!appArray.getJSONObject(i).getString("id").equals(AppConstants.appId))
                    {
                        AppConstants.moreApps.add(new AppInfo(
                                appArray.getJSONObject(i).getString("app_link"),
                                appArray.getJSONObject(i).getString("banner_link"),
                                appArray.getJSONObject(i).getString("package_name")));
                    }
                }
                // Also true when the list holds entries only from an earlier response.
                if(config.ads != null && AppConstants.moreApps.size() >= 1)
                {
                    config.ads.onMoreAppsLoaded();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
