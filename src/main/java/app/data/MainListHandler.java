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

    public MainListHandler(PhotoEditorConfig bbc)
    {
        this.config = bbc;
    }

    @Override
    public void onResponse(String obj)
    {
        String result = (String)obj;
        JSONObject jbj, data, dz;
        JSONArray names;

        try
        {
            jbj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try
        {
            if (jbj.getString("flag").equals("1"))
            {
                data = jbj.getJSONObject("data");
                dz = data.getJSONObject("main");
                names = dz.names();
                if (names != null)
                {
                        for (int j = 0; j < dz.length(); j++)
                        {
                            String name = dz.getJSONObject(names.getString(j)).getString("name");
                            String logolink = dz.getJSONObject(names.getString(j)).getString("logolink");
                            String apilink = dz.getJSONObject(names.getString(j)).getString("apilink");
                            String version = dz.getJSONObject(names.getString(j)).getString("version");
                            String onoff = dz.getJSONObject(names.getString(j)).getString("onoff");
                            String id = dz.getJSONObject(names.getString(j)).getString("id");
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
