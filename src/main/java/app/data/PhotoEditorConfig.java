/*
 * Settings handed to the response handlers: a Context for toasts and an optional AdCallback, null
 * until assigned, that the handlers check before calling.
 */
package app.data;

import android.content.Context;

import callbacks.AdCallback;
import app.util.AppUtils;

public class PhotoEditorConfig
{
    public Context context;
    public String baseUrl = AppUtils.getBaseUrl();
    public String folderPath = "/CyborgPhotoEditor/";
    public String mainApiFile = "/MainApi.json";
    public AdCallback ads;

    public PhotoEditorConfig(Context context)
    {
        this.context = context;
    }
}
