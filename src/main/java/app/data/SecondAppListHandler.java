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

    public SecondAppListHandler(PhotoEditorConfig bbc)
    {
        this.config = bbc;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject obj)
    {
        JSONObject jdata = (JSONObject)obj;
        try
        {
            if (jdata.getString("flag").equals("1"))
            {
                JSONArray imageArraya = jdata.getJSONArray("data");
                for (int i = 0; i < imageArraya.length(); i++)
                {
                    AppConstants.secondAppsList.add(new AppInfo(
                            imageArraya.getJSONObject(i).get("name").toString(),
                            imageArraya.getJSONObject(i).get("id").toString(),
                            imageArraya.getJSONObject(i).get("app_link").toString(),
                            imageArraya.getJSONObject(i).get("logo_link").toString(),
                            imageArraya.getJSONObject(i).get("banner_link").toString(),
                            imageArraya.getJSONObject(i).get("account").toString(),
                            imageArraya.getJSONObject(i).get("package_name").toString(),
                            imageArraya.getJSONObject(i).get("version").toString(),
                            imageArraya.getJSONObject(i).get("category").toString()));
                }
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
