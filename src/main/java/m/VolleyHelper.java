/*
 * A lazily created singleton. getInstance is synchronized so that concurrent first calls still
 * make one queue. Contexts passed on later calls are ignored.
 */
package m;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the app, made on first use with the application context.
 */
public class VolleyHelper {

    private static VolleyHelper instance;
    public RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // The queue is built on the application context, so this process-long object is not tied
        // to the activity that first asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }
}
