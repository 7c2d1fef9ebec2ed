/*
 * Volley string listener that parses the main API response and appends one AppEntry per key of
 * data.main to AppConstants.appDetails. Text that is not valid JSON is logged and dropped with no
 * message to the user, while a wrong flag, an empty main object or a missing field each show a
 * toast through config.context.
 */
package app.data;

import android.widget.Toast;

import catalog.AppEntry;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListHandler implements Response.Listener<String>
{
    public final PhotoEditorConfig config;

    public MainListHandler(PhotoEditorConfig config)
    {
        this.config = config;
    }

    @Override
    public void onResponse(String result)
    {
        JSONObject json, data, mainApps;
        JSONArray names;

        try
        {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try
        {
            if (json.getString("flag").equals("1"))
            {
                data = json.getJSONObject("data");
                mainApps = data.getJSONObject("main");
                // names() returns null for an empty object, which is how an empty main block
                // reaches the toast below.
                names = mainApps.names();
                if (names != null)
                {
                        // length() equals the number of names, so j indexes names: for main =
                        // {"a":{...},"b":{...}} j walks the two keys, each object needing name,
                        // logolink, apilink, version, onoff and id. A missing field throws, keeps
                        // the entries already added and shows the "Downloading Fail" toast.
                        for (int j = 0; j < mainApps.length(); j++)
                        {
                            String name = mainApps.getJSONObject(names.getString(j)).getString("name");
                            String logolink = mainApps.getJSONObject(names.getString(j)).getString("logolink");
                            String apilink = mainApps.getJSONObject(names.getString(j)).getString("apilink");
                            String version = mainApps.getJSONObject(names.getString(j)).getString("version");
                            String onoff = mainApps.getJSONObject(names.getString(j)).getString("onoff");
                            String id = mainApps.getJSONObject(names.getString(j)).getString("id");
                            AppConstants.appDetails.add(new AppEntry(name, logolink, apilink, version, onoff, id));
                        }
                }
                else
                {
                    Toast.makeText(config.context, "Sorry!! Server Not Responding Properly.", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(config.context, "Server Not Responding Sorry!!", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(config.context, "Downloading Fail", Toast.LENGTH_SHORT).show();
        }

    }
}
