/*
 * Volley error listener whose whole response is printing the stack trace; the config argument is
 * dropped.
 */
package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ExtraAppsErrorHandler implements Response.ErrorListener
{
    public ExtraAppsErrorHandler(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
