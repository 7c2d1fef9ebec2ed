/*
 * Volley error listener that discards every error and keeps nothing from the config it receives.
 */
package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorHandler implements Response.ErrorListener
{
    public IgnoreErrorHandler(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        // Errors are ignored here.
    }

}
