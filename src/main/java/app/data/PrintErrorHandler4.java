package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PrintErrorHandler4 implements Response.ErrorListener
{
    public PrintErrorHandler4(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
