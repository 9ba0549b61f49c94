/*
 * Shows a full-screen interstitial ad over the description layout. onCreate builds the ad, asks it
 * to load and show at once, and attaches listeners whose only work is to load again after a close.
 * Each onResume posts mShowFullPageAdTask for 15 seconds later, and onPause removes it, so the
 * delayed ad only appears if the screen stays in front that long. When that task runs, it replaces
 * every listener set in onCreate with its own.
 */
package com.zennebex.superfastcharger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdRequest;

public class DescriptionActivity extends Activity {
    LinearLayout myAppLayoutl;
    Handler addMobHandler = new Handler();
    /**
     * Created while the activity is built on the main thread, so tasks posted here run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    ProgressBar progressBar;
    MyPrefs myPrefs;
    AdRequest adRequest1;
    Interstitial interstitial_Ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description_activity);
        interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
        interstitial_Ad.loadAd();
        interstitial_Ad.showAd();
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
            }
        });
        interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });
        interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {


            }
        });
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                System.out.println("samclosed");
                // Loading again after a close keeps an ad pending for the next show call. This
                // listener only lasts until mShowFullPageAdTask swaps in its own.
                interstitial_Ad.loadAd();

            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });
        myPrefs = new MyPrefs(getApplicationContext());
        myAppLayoutl = (LinearLayout) findViewById(R.id.linear);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delay is in milliseconds, so 15000 is 15 s; each resume posts one run and the
        // matching onPause removes it.
        handler.postDelayed(mShowFullPageAdTask, 15000);
    }

    Runnable mShowFullPageAdTask = new Runnable() {
        public void run() {
            // The handler already runs this on the main thread, so runOnUiThread runs the body at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    interstitial_Ad.loadAd();
                    // A loaded ad shows now; otherwise the loaded listener set next shows it when
                    // loading finishes.
                    if (interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    }
                    interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public void adLoaded() {
                            if (interstitial_Ad.isAdLoaded()) {
                                interstitial_Ad.showAd();
                            }
                        }
                    });
                    interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
                        @Override
                        public void adOpened() {
                        }
                    });
                    interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
                        @Override
                        public void adClicked() {
                        }
                    });
                    // Replaces the close listener from onCreate, so after this task has run, a
                    // closed ad is no longer loaded again.
                    interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                        }
                    });
                    interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                        @Override
                        public void adError(String error) {
                        }
                    });
                }
            });
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending run if the 15 s have not yet passed.
        handler.removeCallbacks(mShowFullPageAdTask);
    }
}
