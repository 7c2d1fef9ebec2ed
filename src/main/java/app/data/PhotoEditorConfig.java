package app.data;

import android.content.Context;

import ads.AdCallback;
import util.AppUtils;

public class PhotoEditorConfig
{
    public Context context;
    public String sessionToken = AppUtils.getSessionToken();
    public String folderPath = "/CyborgPhotoEditor/";
    public String mainApiFile = "/MainApi.json";
    public AdCallback ads;

    public PhotoEditorConfig(Context context)
    {
        this.context = context;
    }
}
