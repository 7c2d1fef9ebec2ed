package app.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PrintErrorHandler3 implements Response.ErrorListener
{
    public PrintErrorHandler3(PhotoEditorConfig config)
    {

    }

    @Override
    public void onErrorResponse(VolleyError networkError)
    {
        networkError.printStackTrace();
    }
}
