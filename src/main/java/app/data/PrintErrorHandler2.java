package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PrintErrorHandler2 implements Response.ErrorListener
{
    public PrintErrorHandler2(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
