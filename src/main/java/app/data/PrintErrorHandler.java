package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PrintErrorHandler implements Response.ErrorListener
{
    public PrintErrorHandler(PhotoEditorConfig config)
    {
    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
