/*
 * Holds one Volley queue for the whole process behind a static instance that onCreate sets, so
 * getInstance returns null until the application is created. Screens pass requests to
 * addToRequestQueue, which builds the queue on first use. They may call setRetry first to lengthen
 * the timeout of each try.
 */
package com.app.hindi.shayari;

import android.app.Application;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application. It holds the one Volley queue that the screens send their requests through.
 */
public class About_us_controller extends Application {
    private static About_us_controller mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized About_us_controller getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the first request and reused after that, tied to the application context
            // rather than to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void setRetry(Request<?> req) {
        // Each try waits 20000 ms instead of Volley's default 2500 ms, and keeps the default retry
        // count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
