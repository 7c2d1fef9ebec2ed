package app.data;

import j1.s_2;
import j1.w_2;

public class PrintErrorHandler implements s_2.a_2
{
    public PrintErrorHandler(PhotoEditorConfig bbc)
    {
    }

    @Override
    public void a(w_2 networkError)
    {
        networkError.printStackTrace();
    }
}
