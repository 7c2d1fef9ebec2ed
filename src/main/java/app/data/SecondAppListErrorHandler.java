/*
 * Volley error listener that handles failures by printing their stack trace only; the config
 * argument is not stored.
 */
package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SecondAppListErrorHandler implements Response.ErrorListener
{
    public SecondAppListErrorHandler(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
