/*
 * Volley error listener that prints each failure's stack trace and nothing more; the config
 * argument is unused.
 */
package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MoreAppsErrorHandler implements Response.ErrorListener
{
    public MoreAppsErrorHandler(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
