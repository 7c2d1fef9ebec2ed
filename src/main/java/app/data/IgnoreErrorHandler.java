package app.data;

import j1.s_2;
import j1.w_2;

public class IgnoreErrorHandler implements s_2.a_2
{
    public IgnoreErrorHandler(PhotoEditorConfig bbc)
    {

    }

    @Override
    public void a(w_2 networkError)
    {
        // Errors are ignored here.
    }

}
