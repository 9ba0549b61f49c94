/*
 * Keeps one process-wide application object reachable from anywhere, plus one Volley request
 * queue. The queue is created the first time a request is added, so every request shares its
 * worker threads and can be found by its tag.
 */
package com.zennebex.superfastcharger;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue through which the app's requests go.
 */
public class ApplicationFL extends Application {
    /**
     * Null until onCreate runs, so getInstance must not be relied on before then.
     */
    private static ApplicationFL instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ApplicationFL getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
