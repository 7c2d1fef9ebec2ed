/*
 * Volley error listener that only prints the failure's stack trace; the config argument is
 * ignored.
 */
package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AppListErrorHandler implements Response.ErrorListener
{
    public AppListErrorHandler(PhotoEditorConfig config)
    {
    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
