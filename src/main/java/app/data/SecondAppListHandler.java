/*
 * Volley success listener with the same shape as AppListHandler, filling
 * AppConstants.secondAppsList instead. Only a response whose flag is the string "1" is read, and
 * its data array must hold objects with all nine fields.
 */
package app.data;

import android.annotation.SuppressLint;

import apps.AppInfo;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondAppListHandler implements Response.Listener<JSONObject>
{
    public final PhotoEditorConfig config;

    public SecondAppListHandler(PhotoEditorConfig config)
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
                JSONArray appArray = response.getJSONArray("data");
                for (int i = 0; i < appArray.length(); i++)
                {
                    // A missing field throws JSONException partway through, keeping the entries
                    // already added and skipping onSecondAppsListLoaded; numeric values are stored
                    // as their text.
                    AppConstants.secondAppsList.add(new AppInfo(
                            appArray.getJSONObject(i).get("name").toString(),
                            appArray.getJSONObject(i).get("id").toString(),
                            appArray.getJSONObject(i).get("app_link").toString(),
                            appArray.getJSONObject(i).get("logo_link").toString(),
                            appArray.getJSONObject(i).get("banner_link").toString(),
                            appArray.getJSONObject(i).get("account").toString(),
                            appArray.getJSONObject(i).get("package_name").toString(),
                            appArray.getJSONObject(i).get("version").toString(),
                            appArray.getJSONObject(i).get("category").toString()));
                }
                // The list is static and never cleared here, so it can be non-empty from an
                // earlier response even when this one's array was empty.
                if(config.ads != null && AppConstants.secondAppsList.size() >= 1)
                {
                    config.ads.onSecondAppsListLoaded();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
